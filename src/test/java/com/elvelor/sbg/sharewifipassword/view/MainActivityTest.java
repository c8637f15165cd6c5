/*
 * Checks the main screen's list against networks shared to the WifiServiceStub server: the nearby
 * list built from the GPS fix, the reload item, search by button and by Enter, when the list
 * changes between background work and the UI thread, and which activity results reload. The Paris
 * points lie within the server's 5 km radius of the Paris fix, and the Lyon points lie well
 * outside it.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.elvelor.sbg.sharewifipassword.AppTestBase;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.wifi.CurrentLocation;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void listsTheNetworksNearTheFix() {
        share("HomeNet", "pw1", "Cafe", PARIS_LAT, PARIS_LNG);
        // Far from the fix, so it is left out of the nearby list.
        share("LyonNet", "pw2", "Gare", 45.76, 4.84);
        giveFix(PARIS_LAT, PARIS_LNG);

        MainActivity activity = openMain();

        assertEquals("Share Wifi Password", activity.getSupportActionBar().getTitle());
        assertEquals(Collections.singletonList("HomeNet"), ssids(activity));
        // The fix used for loading is also kept in the static CurrentLocation, which the base
        // class resets between tests.
        assertEquals(PARIS_LAT, CurrentLocation.latitude, 1e-9);
        assertEquals(PARIS_LNG, CurrentLocation.longitude, 1e-9);
    }

    @Test
    public void withNoProviderOnTheScreenOpensAndSendsZero() {
        share("NullIsland", "pw1", "", 0.0, 0.0);
        share("HomeNet", "pw2", "", PARIS_LAT, PARIS_LNG);
        // With no provider on, no fix is found and the screen asks for networks near 0,0, so only
        // the one shared at 0,0 shows.
        giveFix(null, null);

        assertEquals(Collections.singletonList("NullIsland"), ssids(openMain()));
    }

    @Test
    public void reloadMenuItemReloadsAndEmptiesTheListWhenNothingIsNear() {
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity activity = openMain();
        // Shared after the first load, so it shows only once a reload runs.
        share("HomeNet", "pw1", "", PARIS_LAT, PARIS_LNG);

        shadowOf(activity).clickMenuItem(R.id.reload_wifi);
        idle();
        assertEquals(Collections.singletonList("HomeNet"), ssids(activity));

        // The reload must use this new fix and not the old one, so the list empties.
        giveFix(45.76, 4.84);
        shadowOf(activity).clickMenuItem(R.id.reload_wifi);
        idle();
        assertEquals(Collections.emptyList(), ssids(activity));
    }

    @Test
    public void searchesByButtonAndEnterAndAnEmptyBoxBringsTheNearbyListBack() {
        share("HomeNet", "pw1", "", PARIS_LAT, PARIS_LNG);
        // 0.01 degrees of latitude is about 1.1 km, inside 5 km but farther than HomeNet, so it
        // lists second; the server orders by distance, nearest first.
        share("CafeGuest", "pw2", "", PARIS_LAT + 0.01, PARIS_LNG);
        share("LyonHome", "pw3", "", 45.76, 4.84);
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity activity = openMain();
        assertEquals(Arrays.asList("HomeNet", "CafeGuest"), ssids(activity));

        activity.searchEditText.setText("home");
        click(activity.findViewById(R.id.searchBtn));
        // Search ignores case and distance: "home" finds both, HomeNet first as the nearer one.
        assertEquals(Arrays.asList("HomeNet", "LyonHome"), ssids(activity));

        activity.searchEditText.setText("CAFE");
        // Enter key down in the box runs the same search as the button.
        activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(Collections.singletonList("CafeGuest"), ssids(activity));

        activity.searchEditText.setText("");
        click(activity.findViewById(R.id.searchBtn));
        // An empty box brings back the nearby list, without LyonHome.
        assertEquals(Arrays.asList("HomeNet", "CafeGuest"), ssids(activity));
    }

    @Test
    public void theListChangesOnlyOnTheUiThreadAndIsNotifiedOfEachChange() {
        share("HomeNet", "pw1", "", PARIS_LAT, PARIS_LNG);
        share("LyonHome", "pw2", "", 45.76, 4.84);
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity activity = openMain();
        holdWorker();

        activity.searchEditText.setText("home");
        click(activity.findViewById(R.id.searchBtn));
        runWorker();
        // After the background work but before idle, wifiList still holds the one nearby entry:
        // the two search hits go into it only when the main looper runs.
        assertEquals(1, activity.wifiList.size());
        idle();
        assertEquals(Arrays.asList("HomeNet", "LyonHome"), ssids(activity));

        shadowOf(activity).clickMenuItem(R.id.reload_wifi);
        // A reload empties the list at once on the UI thread, before its background work.
        assertEquals(Collections.emptyList(), ssids(activity));
        runWorker();
        // The background work leaves the emptied list untouched; the nearby result lands after
        // idle.
        assertEquals(0, activity.wifiList.size());
        idle();
        assertEquals(Collections.singletonList("HomeNet"), ssids(activity));
    }

    @Test
    public void searchKeyListenerActsOnlyOnEnterKeyDown() {
        share("HomeNet", "pw1", "", PARIS_LAT, PARIS_LNG);
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity activity = openMain();
        // Built directly so that onKey can be called without a key dispatch.
        SearchKeyListener listener = new SearchKeyListener(activity);
        activity.searchEditText.setText("nothing like it");

        assertEquals(false, listener.onKey(activity.searchEditText, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // A key other than Enter, and Enter on key up, both return false and search nothing, so
        // the list keeps HomeNet and does not show the empty result of this query.
        assertEquals(false, listener.onKey(activity.searchEditText, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        idle();
        assertEquals(Collections.singletonList("HomeNet"), ssids(activity));
    }

    @Test
    public void resultsReloadOnlyWhenOkWithIsReloadFromTheTwoScreens() {
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity activity = openMain();
        share("HomeNet", "pw1", "", PARIS_LAT, PARIS_LNG);
        Intent reload = new Intent().putExtra("isReload", true);

        activity.onActivityResult(6, Activity.RESULT_CANCELED, reload);
        activity.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("isReload", false));
        activity.onActivityResult(7, Activity.RESULT_OK, reload);
        idle();
        // A cancelled result, an OK result with isReload false and request code 7 with OK and
        // isReload true all leave the list unloaded, though HomeNet now exists.
        assertEquals(Collections.emptyList(), ssids(activity));

        // Request code 5 with RESULT_OK and isReload true does reload and brings in HomeNet.
        activity.onActivityResult(5, Activity.RESULT_OK, reload);
        idle();
        assertEquals(Collections.singletonList("HomeNet"), ssids(activity));
    }
}
