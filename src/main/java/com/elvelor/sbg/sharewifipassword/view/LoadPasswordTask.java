/*
 * Fetches one network's record by id off the UI thread and shows it in WifiPasswordActivity.
 * onPreExecute empties the activity's password list, doInBackground calls
 * WifiService.findWifiById, and onPostExecute fills the screen. The title becomes the SSID, the
 * location row is shown when a place name exists, and the passwords are appended before the
 * adapter is notified.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.os.AsyncTask;
import android.view.View;

import com.elvelor.sbg.sharewifipassword.service.WifiService;
import com.elvelor.sbg.sharewifipassword.wifi.WifiNetwork;

class LoadPasswordTask extends AsyncTask<String, Object, WifiNetwork> {

    final WifiPasswordActivity activity;
    LoadPasswordTask(WifiPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * With no id argument this returns an empty WifiNetwork rather than null. findWifiById may
     * return null, and onPasswordLoaded then does nothing.
     */
    protected WifiNetwork loadPassword(String... values) {
        WifiNetwork wifiNetwork = new WifiNetwork();

        if(values.length > 0) {
            String wifiId = values[0];

            WifiService wifiService = new WifiService();
            wifiNetwork = wifiService.findWifiById(wifiId);
        }

        return wifiNetwork;
    }

    protected void onPasswordLoaded(WifiNetwork wifiNetwork) {

        if(wifiNetwork != null) {
            if(!wifiNetwork.getSsid().isEmpty()) {
                activity.getSupportActionBar().setTitle(wifiNetwork.getSsid());
            }

            if(wifiNetwork.getLocationName() != null && !wifiNetwork.getLocationName().isEmpty()) {
                activity.locationLayout.setVisibility(View.VISIBLE);
                activity.locationNameTextView.setText(wifiNetwork.getLocationName());
            }

            // Passwords are appended, not replaced; onPreExecute has already cleared the list, so
            // a reload does not duplicate rows.
            if(!wifiNetwork.getPasswords().isEmpty()) {
                for(Object password : wifiNetwork.getPasswords()) {
                    activity.passwords.add(password);
                }

                activity.passwordAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected WifiNetwork doInBackground(String... params) {
        return loadPassword(params);
    }

    @Override
    protected void onPostExecute(WifiNetwork wifiNetwork) {
        onPasswordLoaded(wifiNetwork);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the fetch, so the old passwords disappear at once while the
        // new ones load.
        activity.passwords.clear();
        activity.passwordAdapter.notifyDataSetChanged();
    }
}
