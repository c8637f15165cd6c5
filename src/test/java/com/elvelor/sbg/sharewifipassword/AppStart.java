package com.elvelor.sbg.sharewifipassword;

import android.Manifest;
import android.widget.ListView;

import com.elvelor.sbg.sharewifipassword.stub.WifiServiceStub;
import com.elvelor.sbg.sharewifipassword.view.MainActivity;
import com.elvelor.sbg.sharewifipassword.wifi.WifiNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the service stand-in on a loopback
 * port, the location permissions granted, then MainActivity; prints what the main screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WifiServiceStub service = new WifiServiceStub();
        System.setProperty("sharewifipassword.service.url", service.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println(activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.wifiListView);
        if (list.getAdapter().isEmpty()) {
            System.out.println("No shared network nearby.");
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("- " + ((WifiNetwork) list.getAdapter().getItem(i)).getSsid());
        }
        service.stop();
    }
}
