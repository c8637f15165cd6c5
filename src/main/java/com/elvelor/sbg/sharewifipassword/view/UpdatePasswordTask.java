/*
 * Sends a new password for an existing network on a background thread. onPreExecute shows a
 * non-cancelable "sending" spinner on UpdateExistWifiActivity. updatePassword calls
 * WifiService.updateWifiPassword with the activity's wifiId, password and publisher text, and
 * onUpdateFinished dismisses the spinner. A true result finishes the activity with "isReload" true
 * so WifiPasswordActivity fetches again; false leaves the form open.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.elvelor.sbg.sharewifipassword.R;
import com.elvelor.sbg.sharewifipassword.service.WifiService;

class UpdatePasswordTask extends AsyncTask<Double, Object, Boolean> {

    final UpdateExistWifiActivity activity;
    UpdatePasswordTask(UpdateExistWifiActivity activity) {
        this.activity = activity;
    }

    /**
     * Fewer than two arguments or an empty password gives false and sends nothing; the publisher
     * may be empty.
     */
    protected Boolean updatePassword(Double... values) {
        boolean isDone = false;

        if(values.length >= 2) {
            if(!activity.passwordEditText.getText().toString().isEmpty()) {
                WifiService wifiService = new WifiService();
                isDone = wifiService.updateWifiPassword(activity.wifiId, activity.passwordEditText.getText().toString(), activity.publisherEditText.getText().toString());
            }
        }

        return isDone;
    }

    protected void onUpdateFinished(Boolean isDone) {
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        if(isDone) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isReload", true);
            activity.setResult(UpdateExistWifiActivity.RESULT_OK, returnIntent);
            activity.finish();
        }
    }

    @Override
    protected Boolean doInBackground(Double... params) {
        return updatePassword(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onUpdateFinished(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle(R.string.please_wait_txt);
        activity.progressDialog.setMessage(activity.getString(R.string.sending_txt));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }
}
