/*
 * Sends a new network on a background thread. onPreExecute shows a non-cancelable spinner on
 * AddNewWifiActivity. saveWifi passes the form fields plus the latitude and longitude given to
 * execute to WifiService.addWifiPassword, and onSaveFinished dismisses the spinner. On success the
 * activity finishes with RESULT_OK and "isReload" true, telling MainActivity to refresh; on
 * failure the form stays open.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.WifiService;

class SaveWifiTask extends AsyncTask<Double, Object, Boolean> {

    final AddNewWifiActivity activity;
    SaveWifiTask(AddNewWifiActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects latitude then longitude; with fewer than two values it returns false and sends
     * nothing. SSID and password must both be non-empty, while place name and publisher may be
     * empty.
     */
    protected Boolean saveWifi(Double... values) {
        boolean isDone = false;

        if(values.length >= 2) {
            Double lat = values[0];
            Double lng = values[1];

            // Both branches apply the same rule; the older-version branch compares with equals("")
            // instead of isEmpty.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                if (!activity.ssidEditText.getText().toString().isEmpty() && !activity.passwordEditText.getText().toString().isEmpty()) {
                    WifiService wifiService = new WifiService();
                    isDone = wifiService.addWifiPassword(activity.ssidEditText.getText().toString(), activity.passwordEditText.getText().toString(), activity.locationNameEditText.getText().toString(), activity.publisherEditText.getText().toString(), lat, lng);
                }
            } else {
                if (!activity.ssidEditText.getText().toString().equals("") && !activity.passwordEditText.getText().toString().equals("")) {
                    WifiService wifiService = new WifiService();
                    isDone = wifiService.addWifiPassword(activity.ssidEditText.getText().toString(), activity.passwordEditText.getText().toString(), activity.locationNameEditText.getText().toString(), activity.publisherEditText.getText().toString(), lat, lng);
                }
            }
        }

        return isDone;
    }

    protected void onSaveFinished(Boolean isDone) {
        // The dialog is made in onPreExecute, so it is normally set here.
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        // Only success closes the screen; a false result leaves the typed values for another try.
        if(isDone) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isReload", true);
            activity.setResult(AddNewWifiActivity.RESULT_OK, returnIntent);
            activity.finish();
        }
    }

    @Override
    protected Boolean doInBackground(Double... params) {
        return saveWifi(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onSaveFinished(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle(R.string.please_wait_txt);
        activity.progressDialog.setMessage(activity.getString(R.string.loading_txt));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }
}
