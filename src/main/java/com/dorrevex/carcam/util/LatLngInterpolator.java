/*
 * Interpolates a position between two coordinates for a fraction, where fraction 0 yields the
 * first point. Linear blends latitude and longitude separately, LinearFixed does the same but
 * crosses the 180th meridian the shorter way, and Spherical follows the great-circle arc on a unit
 * sphere.
 */
package com.dorrevex.carcam.util;

import com.google.android.gms.maps.model.LatLng;

/**
 * Easing function for LatLng interpolation.
 */

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Example: from longitude 170 to -170, the delta -340 becomes +20, so fraction 0.5 gives 180
     * instead of the 0 that Linear would give.
     */
    class LinearFixed implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    /**
     * Slerp: the weights sin((1 - f)θ)/sinθ and sin(fθ)/sinθ scale the two points' 3-D unit
     * vectors, and atan2 turns the sum back into latitude and longitude in degrees.
     */
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = Math.sin(angle);
            // sinθ is near zero both when the points coincide and when they are antipodal; either
            // case returns from rather than dividing by it.
            if (sinAngle < 1E-6) {
                return from;
            }
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }

        /**
         * Haversine central angle in radians: from (0°, 0°) to (0°, 90°), latTerm is 0, lngTerm is
         * sin²45° = 0.5, and 2·asin(√0.5) = π/2.
         */
        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            double latTerm = Math.pow(Math.sin((fromLat - toLat) / 2), 2);
            double lngTerm = Math.pow(Math.sin((fromLng - toLng) / 2), 2);
            return 2 * Math.asin(Math.sqrt(latTerm + (Math.cos(fromLat) * Math.cos(toLat)) * lngTerm));
        }
    }
}
