/*
 * Detail screen for one network. It reads "wifi-id" and "wifi-ssid" from the launching intent,
 * builds a password list over the passwords field, and starts LoadPasswordTask, which fills the
 * title, location row and list. Tapping a password copies it through PasswordItemClickListener.
 * The add_wifi item opens UpdateExistWifiActivity (request 5); when that returns "isReload" true,
 * a thank-you toast appears and the passwords load again. Any other item finishes with "isReload"
 * false, so MainActivity does not reload.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.wifi.PasswordListAdapter;

import java.util.ArrayList;

public class WifiPasswordActivity extends ActionBarActivity {

    /**
     * Made visible by LoadPasswordTask when the record has a place name.
     */
    LinearLayout locationLayout;
    TextView locationNameTextView;
    /**
     * Shared with the adapter and read by position in PasswordItemClickListener; LoadPasswordTask
     * clears and refills it.
     */
    ArrayList passwords;
    PasswordListAdapter passwordAdapter;
    /**
     * An empty id means there is nothing to load, and the update screen is not opened.
     */
    private String wifiId = "";
    private String wifiSsid = "";

    private void openUpdatePassword() {
        if(!wifiId.isEmpty()) {
            Intent intent = new Intent(this, UpdateExistWifiActivity.class);
            // Same extra keys that UpdateExistWifiActivity reads in its onCreate.
            intent.putExtra("wifi-id", wifiId);
            intent.putExtra("wifi-ssid", wifiSsid);
            startActivityForResult(intent, 5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            if(requestCode == 5) {
                boolean isReload = data.getBooleanExtra("isReload", false);
                if(isReload) {
                    // The reload reuses the stored id; LoadPasswordTask clears the list first, so
                    // rows are replaced, not doubled.
                    if(!wifiId.isEmpty()) {
                        Toast.makeText(this, "Thank you for update new wifi password.", Toast.LENGTH_LONG).show();
                        LoadPasswordTask loadPasswordTask = new LoadPasswordTask(this);
                        loadPasswordTask.execute(wifiId);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifipassword);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wifiId = extras.getString("wifi-id");
            wifiSsid = extras.getString("wifi-ssid");
        }

        locationLayout = (LinearLayout)findViewById(R.id.locationLL);
        locationNameTextView = (TextView) findViewById(R.id.locationNameTV);

        final ListView passwordListView = (ListView) findViewById(R.id.passwordListView);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        passwords = new ArrayList();
        passwordAdapter = new PasswordListAdapter(this.getBaseContext(), R.layout.passwordlist_row, passwords);
        passwordListView.setAdapter(passwordAdapter);

        // Without an id the list stays empty and only the SSID-less screen is shown.
        if(!wifiId.isEmpty()) {
            LoadPasswordTask loadPasswordTask = new LoadPasswordTask(this);
            loadPasswordTask.execute(wifiId);
        }

        passwordListView.setOnItemClickListener(new PasswordItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_password_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if(item.getItemId() == R.id.add_wifi) {
            openUpdatePassword();
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isReload", false);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
        // Every item is reported as handled, so nothing reaches the base class.
        return true;
    }

}
