// Stand-in for Google Maps (no pre-AndroidX version is served): only the members this app calls.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    /**
     * Works without Maps initialization here, unlike the real factory, which throws.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
