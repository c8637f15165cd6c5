/*
 * Holds one shared password with its publisher and last update time, filled key by key by the
 * service parser.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

import java.util.Calendar;

/**
 * Password Instance
 *
 */
public class WifiPassword {

    private String password;
    private String publisher;
    /**
     * Starts at creation time and stays there when the server omits the update time or sends it in
     * another format.
     */
    private Calendar lastUpdate = Calendar.getInstance();

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLastUpdate(Calendar lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public Calendar getLastUpdate() {
        return lastUpdate;
    }
}
