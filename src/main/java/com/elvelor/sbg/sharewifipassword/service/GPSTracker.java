/*
 * Tracks the device position through Android's LocationManager: getLocation registers this object
 * as a listener on each enabled provider and seeds the stored fix from that provider's last known
 * location, and onLocationChanged then replaces the fix as updates arrive. canGetLocation,
 * getLatitude and getLongitude only read the stored fix, so they reflect the latest getLocation
 * call or callback. Call getLocation before the getters, and stopUsingGPS when done, because
 * updates keep arriving until the listener is removed.
 */
package com.elvelor.sbg.sharewifipassword.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Reads the phone's position from the GPS or the network provider, whichever is on.
 */
public class GPSTracker implements LocationListener {

    // At most one update a minute, and only after a move of ten metres.
    private static final long MIN_TIME_BETWEEN_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final LocationManager locationManager;
    /**
     * Written by both getLocation and the listener callback; null means no fix yet.
     */
    private Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks each provider that is on for updates and takes its last known fix, GPS first. Returns
     * null when no provider is on, none has a fix or the location permission is not granted.
     */
    public Location getLocation() {
        // Cleared first, so a fix from an earlier call or callback is not returned when no
        // provider is on now.
        location = null;
        try {
            // GPS is tried first, so when both providers are on, its last known fix wins; the
            // network fix is used only if GPS has none.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BETWEEN_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(provider);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without the permission the request throws; the trace is printed and whatever fix was
            // read before the throw, often null, is returned.
            e.printStackTrace();
        }
        return location;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Gives 0.0 with no fix, the same as a real fix at 0,0; canGetLocation tells the two
        // apart.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * Ends the updates that getLocation asked for.
     */
    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }
}
