/*
 * Form for adding another password to a listed network, opened by WifiPasswordActivity with
 * "wifi-id" and "wifi-ssid" extras. The SSID is shown read-only. updatePasswordListener takes a
 * location reading and starts UpdatePasswordTask, which reads wifiId and both text fields from
 * this activity's package-visible fields. Any menu item, including up, finishes with RESULT_OK and
 * "isReload" false; a successful update finishes with "isReload" true.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.GPSTracker;

public class UpdateExistWifiActivity extends ActionBarActivity {

    /**
     * Stays "" when the intent carries no extras; read by UpdatePasswordTask.
     */
    String wifiId = "";
    EditText passwordEditText, publisherEditText;
    private TextView ssidTextView;
    /**
     * Created, shown and dismissed by UpdatePasswordTask.
     */
    ProgressDialog progressDialog;
    private GPSTracker gpsTracker;
    private CheckBox agreeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_exist_wifi);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();

        String wifiSsid = "";
        if (extras != null) {
            wifiId = extras.getString("wifi-id");
            wifiSsid = extras.getString("wifi-ssid");
        }

        if(gpsTracker == null) {
            gpsTracker = new GPSTracker(UpdateExistWifiActivity.this);
        }

        ssidTextView = (TextView) findViewById(R.id.ssidNameTV);
        passwordEditText = (EditText) findViewById(R.id.updateExistPasswordET);
        publisherEditText = (EditText) findViewById(R.id.updateExistPublisherET);
        agreeCheckBox = (CheckBox) findViewById(R.id.updateExistAgreementCB);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        ssidTextView.setText(wifiSsid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.update_wifi_menu, menu);
        return true;
    }

    /**
     * Every item, whatever its id, ends the screen without asking the caller to reload.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        Intent returnIntent = new Intent();
        returnIntent.putExtra("isReload", false);
        setResult(RESULT_OK, returnIntent);
        finish();
        return true;
    }

    /**
     * Coordinates from a successful reading, or 0.0 for each otherwise, are passed to the task as
     * two values; stopUsingGPS runs only after a successful read.
     */
    public void updatePasswordListener(View v) {
        Double lat = 0.0, lng = 0.0;
        gpsTracker.getLocation();

        if (gpsTracker.canGetLocation()) {
            lat = gpsTracker.getLatitude();
            lng = gpsTracker.getLongitude();
            gpsTracker.stopUsingGPS();
        }

        UpdatePasswordTask updatePasswordTask = new UpdatePasswordTask(this);
        updatePasswordTask.execute(lat, lng);
    }
}
