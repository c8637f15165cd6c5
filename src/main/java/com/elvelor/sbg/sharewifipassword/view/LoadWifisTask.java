/*
 * Loads networks through WifiService.getWifiListByGeo on a background thread and appends them to
 * MainActivity's list on the UI thread. The activity's loading flag is set when the fetch starts.
 * It is set back to false only when at least one network came back.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.os.AsyncTask;

import com.elvelor.sbg.sharewifipassword.service.WifiService;

import java.util.ArrayList;

class LoadWifisTask extends AsyncTask<String, Object, Boolean> {

    final MainActivity activity;
    /**
     * Filled during doInBackground and read only in onLoadFinished; each task instance has its own
     * buffer.
     */
    final ArrayList found = new ArrayList();

    LoadWifisTask(MainActivity activity) {
        this.activity = activity;
    }

    protected Boolean loadAllWifis(String... values) {
        boolean isNew = false;
        activity.loading = true;

        WifiService wifiService = new WifiService();
        ArrayList wifiList;
        wifiList = wifiService.getWifiListByGeo();

        if(wifiList != null && wifiList.size() > 0) {
            for(Object wifiNetwork : wifiList) {
                isNew = true;
                // Kept here off the UI thread; onLoadFinished appends them. Clearing happens in
                // MainActivity.loadWifis when its filter is null.
                found.add(wifiNetwork);
            }
        }

        return isNew;
    }

    /**
     * Appends rather than replaces; a full refresh depends on loadWifis having cleared the list
     * first.
     */
    protected void onLoadFinished(Boolean isNew) {
        activity.wifiList.addAll(found);
        activity.wifiListAdapter.notifyDataSetChanged();
        if(isNew) {
            activity.loading = false;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadAllWifis(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onLoadFinished(aBoolean);
    }

    @Override
    protected void onPreExecute() {
    }
}
