/*
 * Start screen that lists shared networks. Both loadWifis and searchWifi first copy a GPSTracker
 * reading into CurrentLocation's static latitude and longitude, then start LoadWifisTask or
 * SearchWifiTask, which fill wifiList and notify wifiListAdapter. Tapping a row opens
 * WifiPasswordActivity (request 5); the menu opens AddNewWifiActivity (request 6) or reloads. When
 * either child returns RESULT_OK with "isReload" true, the list is rebuilt from scratch. Fields
 * are package-visible so the listener and task classes can reach them.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.GPSTracker;
import com.elvelor.sbg.sharewifipassword.wifi.CurrentLocation;
import com.elvelor.sbg.sharewifipassword.wifi.WifiListAdapter;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

    /**
     * Raw list shared with the adapter; WifiItemClickListener casts its items to WifiNetwork.
     */
    ArrayList wifiList;
    WifiListAdapter wifiListAdapter;
    private GPSTracker gpsTracker;
    EditText searchEditText;
    private InterstitialAd interstitialAd;
    /**
     * Set true by the load and search tasks when they start, and false again after a non-empty
     * result.
     */
    boolean loading = false;

    /**
     * A null filter empties the list first, so LoadWifisTask's append yields a full refresh; a
     * non-null filter keeps the current rows. With no location fix, CurrentLocation keeps its
     * earlier values.
     */
    public void loadWifis(String filter) {
        if(filter == null) {
            wifiList.clear();
            wifiListAdapter.notifyDataSetChanged();
        }

        gpsTracker.getLocation();

        if(gpsTracker.canGetLocation()) {
            CurrentLocation.latitude = gpsTracker.getLatitude();
            CurrentLocation.longitude = gpsTracker.getLongitude();

            gpsTracker.stopUsingGPS();
        }

        LoadWifisTask loadWifisTask = new LoadWifisTask(this);
        loadWifisTask.execute(filter);
    }

    /**
     * Request code 5 is checked in onActivityResult; WifiPasswordActivity reads the "wifi-id" and
     * "wifi-ssid" keys.
     */
    public void openWifiPassword(String wifiId, String wifiSsid) {
        Intent intent = new Intent(this, WifiPasswordActivity.class);
        intent.putExtra("wifi-id", wifiId);
        intent.putExtra("wifi-ssid", wifiSsid);
        startActivityForResult(intent, 5);
    }

    /**
     * Same location refresh as loadWifis; SearchWifiTask then replaces the list with the matches.
     */
    public void searchWifi(String ssid) {
        gpsTracker.getLocation();

        if(gpsTracker.canGetLocation()) {
            CurrentLocation.latitude = gpsTracker.getLatitude();
            CurrentLocation.longitude = gpsTracker.getLongitude();

            gpsTracker.stopUsingGPS();
        }

        SearchWifiTask searchWifiTask = new SearchWifiTask(this);
        searchWifiTask.execute(ssid);
    }

    public void openAddWifi() {
        Intent intent = new Intent(this, AddNewWifiActivity.class);
        // Request code 6 is checked in onActivityResult alongside 5.
        startActivityForResult(intent, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            if(requestCode == 5 || requestCode == 6) {
                // Both child screens send "isReload"; the default false means a result without the
                // extra causes no reload.
                boolean isReload = data.getBooleanExtra("isReload", false);
                if(isReload) {
                    loadWifis(null);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // On versions after GINGERBREAD, the main thread's StrictMode policy is replaced with one
        // that permits everything, so disk or network work on that thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Set wifi list
        final ListView wifiListView = (ListView) findViewById(R.id.wifiListView);
        // The adapter is given this same list instance, so the tasks change it in place and call
        // notifyDataSetChanged instead of swapping adapters.
        wifiList = new ArrayList();
        wifiListAdapter = new WifiListAdapter(this, R.layout.wifilist_row, wifiList);
        wifiListView.setAdapter(wifiListAdapter);

        // Interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        if(gpsTracker == null) {
            gpsTracker = new GPSTracker(MainActivity.this);
        }

        // Set onclick event for wifi listitem
        wifiListView.setOnItemClickListener(new WifiItemClickListener(this));

        searchEditText = (EditText) findViewById(R.id.searchET);
        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        final Button searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new SearchClickListener(this));

        // The first load runs on every creation of the activity, including recreation.
        loadWifis(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.add_wifi) {
            openAddWifi();
        } else if(id == R.id.reload_wifi) {
            loadWifis(null);
        }

        // Both handled items still fall through to the base class for the return value.
        return super.onOptionsItemSelected(item);
    }
}
