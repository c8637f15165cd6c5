/*
 * Activity form for sharing a new network: the user types SSID, password, place name and
 * publisher, or fills the SSID from the current connection through CurrentWifiClickListener.
 * addWifiListener takes one GPS reading and hands the coordinates to SaveWifiTask. That task reads
 * the four text fields straight from this activity's package-visible fields and creates and
 * dismisses progressDialog here. The caller gets an "isReload" boolean back: false when leaving
 * through the menu, true from SaveWifiTask after a successful save.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.GPSTracker;

public class AddNewWifiActivity extends ActionBarActivity {

    /**
     * Package-visible so SaveWifiTask and CurrentWifiClickListener can read and set them; assigned
     * in onCreate, so null before it runs.
     */
    EditText ssidEditText, passwordEditText, locationNameEditText, publisherEditText;
    /**
     * Created and shown by SaveWifiTask.onPreExecute, and dismissed by that task when the save
     * ends.
     */
    ProgressDialog progressDialog;
    private GPSTracker gpsTracker;
    private CheckBox agreeCheckBox;

    /**
     * Returns the SSID that WifiManager reports for the current connection. Android wraps a UTF-8
     * name in double quotes; they are taken off, so the text field gets the name itself.
     */
    final String getConnectedSsid() {
        WifiManager wifiManager =  (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Takes one location reading and starts the save. If the tracker reports no location, both
     * coordinates stay 0.0 and are sent as is. stopUsingGPS is called only after a successful
     * read.
     */
    public void addWifiListener(View v) {
        Double lat = 0.0, lng = 0.0;
        gpsTracker.getLocation();

        if(gpsTracker.canGetLocation()) {
            lat = gpsTracker.getLatitude();
            lng = gpsTracker.getLongitude();
            gpsTracker.stopUsingGPS();
        }

        // A new task is built on each click, since an AsyncTask instance can be executed only
        // once.
        SaveWifiTask saveWifiTask = new SaveWifiTask(this);
        saveWifiTask.execute(lat, lng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_wifi);

        if(gpsTracker == null) {
            gpsTracker = new GPSTracker(AddNewWifiActivity.this);
        }

        ssidEditText = (EditText) findViewById(R.id.ssidET);
        passwordEditText = (EditText) findViewById(R.id.passwordET);
        locationNameEditText = (EditText) findViewById(R.id.locationNameET);
        publisherEditText = (EditText) findViewById(R.id.publisherET);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeTOSCB);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        final View getCurrentWifiBtn = findViewById(R.id.currentWifiBtn);
        getCurrentWifiBtn.setOnClickListener(new CurrentWifiClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_wifi_menu, menu);
        return true;
    }

    /**
     * The add_wifi item is consumed with no action here, because saving goes through
     * addWifiListener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if(item.getItemId() == R.id.add_wifi) {
            return true;
        } else {
            // Any other item, including the up button enabled in onCreate, returns isReload false
            // so MainActivity does not reload its list.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isReload", false);
            setResult(RESULT_OK, returnIntent);
            finish();
            return super.onOptionsItemSelected(item);
        }

    }
}
