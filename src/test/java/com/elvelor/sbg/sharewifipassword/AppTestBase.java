/*
 * Base for the Robolectric tests. Before each test it starts a fresh WifiServiceStub server, sets
 * the service URL property to it, grants location permissions, makes AsyncTask background work run
 * inline and resets the static CurrentLocation; after each test it stops the server and clears the
 * property. Because the server is new for each test, stored networks start empty and wids restart
 * at "1", which tests pass straight into intents. The helpers set the GPS fix, seed networks,
 * decide when background work runs and read the main list.
 */
package com.elvelor.sbg.sharewifipassword;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elvelor.sbg.sharewifipassword.service.WifiService;
import com.elvelor.sbg.sharewifipassword.stub.WifiServiceStub;
import com.elvelor.sbg.sharewifipassword.view.MainActivity;
import com.elvelor.sbg.sharewifipassword.wifi.CurrentLocation;
import com.elvelor.sbg.sharewifipassword.wifi.WifiNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the service stand-in on a loopback port, with the location permissions
 * granted as an install does and the AsyncTasks run in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final double PARIS_LAT = 48.8566, PARIS_LNG = 2.3522;
    protected WifiServiceStub service;
    private final List<Runnable> worker = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        service = new WifiServiceStub();
        System.setProperty("sharewifipassword.service.url", service.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Runnable::run does each task's background work at once on the calling thread; the task's
        // result still goes through the main looper, which idle drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The fields are static, so without this reset a fix stored by an earlier test would carry
        // over.
        CurrentLocation.latitude = 0.0;
        CurrentLocation.longitude = 0.0;
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty("sharewifipassword.service.url");
    }

    /** Gives the host's GPS provider a fix, or with null turns every provider off. */
    protected static void giveFix(Double lat, Double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is always off, so GPS is the only source; with null the GPS
        // provider goes off too and getLocation finds no fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, lat != null);
        if (lat != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            // The simulated location becomes the provider's last known fix, which
            // GPSTracker.getLocation reads.
            shadowOf(manager).simulateLocation(location);
        }
    }

    protected static void share(String ssid, String password, String locationName, double lat, double lng) {
        // Seeds through WifiService itself, so the record reaches this test's server in the form
        // the app sends; wids follow call order: 1, 2 and so on.
        new WifiService().addWifiPassword(ssid, password, locationName, "", lat, lng);
    }

    /** Keeps the AsyncTasks' background work back until runWorker, as a busy worker thread does. */
    protected void holdWorker() {
        // Each task's background work is queued instead of run; the override lasts until the next
        // test's setup replaces it.
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
    }

    protected void runWorker() {
        // The loop checks the live queue rather than a copy, so work queued by a running task also
        // runs, in first-in order.
        while (!worker.isEmpty()) {
            worker.remove(0).run();
        }
    }

    protected static void click(View view) {
        // The click listener runs at once; idle then drains what it posted, such as task results.
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result that child set to parent, as the platform does when child finishes. */
    protected static void returnResult(Activity parent, Intent started, Activity child) {
        // Activities built apart are not linked, so the child's code and data are carried back by
        // hand; started must be the intent the parent launched, so the shadow can match the
        // request.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Creates the launcher screen and lets its first load finish. */
    protected static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The SSIDs that the main screen's list shows, in its order. */
    protected static List<String> ssids(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.wifiListView);
        List<String> ssids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The cast requires the list adapter to hold only WifiNetwork items.
            ssids.add(((WifiNetwork) list.getItemAtPosition(i)).getSsid());
        }
        return ssids;
    }
}
