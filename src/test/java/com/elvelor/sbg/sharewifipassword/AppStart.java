package com.elvelor.sbg.sharewifipassword;

import android.widget.ListView;

import com.elvelor.sbg.sharewifipassword.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the service stand-in on a loopback
 * port and the location permissions granted (by AppTestBase), then MainActivity; prints what the
 * main screen shows. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println(activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.wifiListView);
        if (list.getCount() == 0) {
            System.out.println("No shared network nearby.");
        }
        for (String ssid : ssids(list)) {
            System.out.println("- " + ssid);
        }
    }
}
