/*
 * Drives the add and update screens end to end: each screen is built from the intent its parent
 * started, its fields are filled and save or send is clicked, and returnResult hands the finished
 * screen's result back so the parent's reload can be checked against the server's data. Each flow
 * first checks that an invalid entry keeps the screen open and posts nothing.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelor.sbg.sharewifipassword.AppTestBase;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.WifiService;
import com.elvelor.sbg.sharewifipassword.wifi.WifiPassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddAndUpdateTest extends AppTestBase {

    @Test
    public void addsANetworkFromTheAddScreenAndTheMainListReloads() {
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("HomeNet");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The connected network's SSID is what the current-wifi button copies into the SSID box.
        shadowOf(wifi).setConnectionInfo(connection);
        // A fix is set so that the main list, loaded near it, can show the saved network after the
        // result.
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity main = openMain();

        shadowOf(main).clickMenuItem(R.id.add_wifi);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        AddNewWifiActivity add = Robolectric.buildActivity(AddNewWifiActivity.class, started).setup().get();

        add.passwordEditText.setText("pw1");
        // A password with no SSID is refused and the screen stays open.
        click(add.findViewById(R.id.saveBtn));
        assertFalse(add.isFinishing());

        click(add.findViewById(R.id.currentWifiBtn));
        assertEquals("HomeNet", add.ssidEditText.getText().toString());
        add.passwordEditText.setText("");
        click(add.findViewById(R.id.saveBtn));
        assertFalse(add.isFinishing());
        // An SSID query for "" matches every stored network at any distance in WifiServiceStub, so
        // 0 shows neither refused save reached the server.
        assertEquals(0, new WifiService().getWifiListBySsid("").size());

        add.passwordEditText.setText("pw1");
        click(add.findViewById(R.id.saveBtn));
        assertTrue(add.isFinishing());
        // HomeNet appears only once the result is handed back, since the main list was loaded
        // before the save.
        returnResult(main, started, add);
        assertEquals(Collections.singletonList("HomeNet"), ssids(main));
    }

    @Test
    public void sendsANewPasswordFromTheUpdateScreenAndItShowsFirst() {
        share("HomeNet", "old", "", PARIS_LAT, PARIS_LNG);
        // "1" is the wid the server gave the share just above.
        Intent intent = new Intent().putExtra("wifi-id", "1").putExtra("wifi-ssid", "HomeNet");
        WifiPasswordActivity passwords = Robolectric.buildActivity(WifiPasswordActivity.class, intent).setup().get();

        shadowOf(passwords).clickMenuItem(R.id.add_wifi);
        Intent started = shadowOf(passwords).getNextStartedActivityForResult().intent;
        UpdateExistWifiActivity update = Robolectric.buildActivity(UpdateExistWifiActivity.class, started).setup().get();
        assertEquals("HomeNet", ((TextView) update.findViewById(R.id.ssidNameTV)).getText().toString());

        click(update.findViewById(R.id.sendBtn));
        assertFalse(update.isFinishing());
        // The send with an empty password is refused, so the network still has only its first
        // password.
        assertEquals(1, new WifiService().findWifiById("1").getPasswords().size());

        update.passwordEditText.setText("new");
        click(update.findViewById(R.id.sendBtn));
        assertTrue(update.isFinishing());
        // From here background work waits, so the next asserts can see the list emptied before the
        // reload's answer arrives.
        holdWorker();
        returnResult(passwords, started, update);
        ListView list = (ListView) passwords.findViewById(R.id.passwordListView);
        assertEquals(0, list.getCount());
        runWorker();
        idle();
        assertEquals(2, list.getCount());
        // The server puts an update at the head of password-list, so the new password shows first.
        assertEquals("new", ((WifiPassword) list.getItemAtPosition(0)).getPassword());
    }

    @Test
    public void leavingAScreenByItsMenuGivesNoReload() {
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.add_wifi);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        AddNewWifiActivity add = Robolectric.buildActivity(AddNewWifiActivity.class, started).setup().get();
        // Shared after the main list loaded, so only a reload could bring it in.
        share("HomeNet", "pw1", "", PARIS_LAT, PARIS_LNG);

        // Leaving by the home item finishes the screen without asking for a reload, so the list
        // stays empty though a nearby network exists.
        shadowOf(add).clickMenuItem(android.R.id.home);
        assertTrue(add.isFinishing());
        returnResult(main, started, add);

        assertEquals(Collections.emptyList(), ssids(main));
    }
}
