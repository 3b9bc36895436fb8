// Stand-in for Google Maps (no pre-AndroidX version is served): a marker that keeps its place and heading, only
// the members this app calls.
package com.google.android.gms.maps.model;

public class Marker {

    private LatLng position;
    private float rotation;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the position; no marker on a map moves.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }
}
