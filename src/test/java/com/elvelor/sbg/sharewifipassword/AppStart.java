/*
 * Prints the main screen's title and listed SSIDs, or a line saying none is near, after the base
 * class setup; it asserts nothing.
 */
package com.elvelor.sbg.sharewifipassword;

import com.elvelor.sbg.sharewifipassword.view.MainActivity;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the service stand-in on a loopback
 * port and the location permissions granted (by AppTestBase), then MainActivity; prints what the
 * main screen shows. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = openMain();

        System.out.println(activity.getSupportActionBar().getTitle());
        if (ssids(activity).isEmpty()) {
            System.out.println("No shared network nearby.");
        }
        for (String ssid : ssids(activity)) {
            System.out.println("- " + ssid);
        }
    }
}
