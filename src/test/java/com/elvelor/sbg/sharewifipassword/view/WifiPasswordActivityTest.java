/*
 * Checks the password screen. Opened from a tap on the main list, it shows the SSID as its title,
 * the location name, and the passwords newest first with publisher and date; a tap on a password
 * copies it to the clipboard and shows a dialog titled "Copied!".
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelor.sbg.sharewifipassword.AppTestBase;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.WifiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WifiPasswordActivityTest extends AppTestBase {

    /**
     * Reads a TextView inside a row built by the list's adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapOnARowOpensThatNetworksPasswords() {
        share("HomeNet", "first", "Cafe Central", PARIS_LAT, PARIS_LNG);
        // "1" is the wid of the network just shared; this adds a second, newer password with a
        // publisher name.
        new WifiService().updateWifiPassword("1", "second", "Ann");
        giveFix(PARIS_LAT, PARIS_LNG);
        MainActivity main = openMain();

        // The tap runs the item click listener, which starts the password screen for a result;
        // that intent is then used to build the screen.
        shadowOf((ListView) main.findViewById(R.id.wifiListView)).performItemClick(0);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        WifiPasswordActivity activity = Robolectric.buildActivity(WifiPasswordActivity.class, started).setup().get();

        assertEquals(WifiPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("HomeNet", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.locationLayout.getVisibility());
        assertEquals("Cafe Central", activity.locationNameTextView.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.passwordListView);
        assertEquals(2, list.getCount());
        // A null convertView makes the adapter build a fresh row, so its fields can be read
        // without a layout pass.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("second", text(newest, R.id.password));
        assertEquals("Ann", text(newest, R.id.publisherTxt));
        // The server stamps lastupdate with the current time, so the row should show today's date
        // in day/month/year form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(newest, R.id.lastUpdate));
        View oldest = list.getAdapter().getView(1, null, list);
        assertEquals("first", text(oldest, R.id.password));
        // The first password was shared with no publisher name, and the row shows this default
        // text in its place.
        assertEquals("Someone in the world", text(oldest, R.id.publisherTxt));
    }

    @Test
    public void aTapOnAPasswordCopiesIt() {
        share("HomeNet", "s3cret", "", PARIS_LAT, PARIS_LNG);
        Intent intent = new Intent().putExtra("wifi-id", "1").putExtra("wifi-ssid", "HomeNet");
        WifiPasswordActivity activity = Robolectric.buildActivity(WifiPasswordActivity.class, intent).setup().get();

        shadowOf((ListView) activity.findViewById(R.id.passwordListView)).performItemClick(0);
        // idle drains what the tap posted before the clipboard and dialog are read.
        idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        assertEquals("Copied!", dialog.getTitleText());
    }
}
