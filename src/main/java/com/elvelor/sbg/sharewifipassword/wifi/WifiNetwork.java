/*
 * Holds one shared network as parsed from the service: its id, SSID, location name, coordinates
 * and the passwords published for it.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

import java.util.ArrayList;

/**
 * Wifi network instance
 *
 */
public class WifiNetwork {
    private String wid;
    private String locationName;
    private String ssid;
    /**
     * Coordinates have setters but no getters, so they are stored but never read back out.
     */
    private double lat;
    private double lng;
    /**
     * getPasswords returns this live list, and the parser adds to it directly, so the list is
     * never null.
     */
    private ArrayList passwords = new ArrayList();

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public ArrayList getPasswords() {
        return passwords;
    }
}
