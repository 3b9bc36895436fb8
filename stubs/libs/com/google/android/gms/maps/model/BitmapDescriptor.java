// Stand-in for Google Maps (no pre-AndroidX version is served): a marker image, only the members this app calls.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
