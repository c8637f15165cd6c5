/*
 * Static latitude and longitude, starting at 0.0, read by service queries.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

/**
 * Current location values
 *
 */
public class CurrentLocation {
    public static Double latitude = 0.0d;
    public static  Double longitude = 0.0d;
}
