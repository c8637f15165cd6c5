/*
 * Looks up networks by SSID through WifiService.getWifiListBySsid off the UI thread, then replaces
 * MainActivity's list with the matches. It clears the list itself, so an empty result leaves the
 * list empty. The loading flag follows LoadWifisTask's rule: set at start, reset only when
 * something was found.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.os.AsyncTask;

import com.elvelor.sbg.sharewifipassword.service.WifiService;

import java.util.ArrayList;

class SearchWifiTask extends AsyncTask<String, Object, Boolean> {

    final MainActivity activity;
    final ArrayList found = new ArrayList();

    SearchWifiTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Collects the search results, which onSearchFinished puts in place of the list contents. With
     * no argument, the search uses an empty string.
     */
    protected Boolean searchWifis(String... values) {
        boolean isNew = false;
        activity.loading = true;

        String ssid = "";
        if(values.length > 0) {
            ssid = values[0];
        }

        WifiService wifiService = new WifiService();
        ArrayList wifiList = wifiService.getWifiListBySsid(ssid);

        if(wifiList != null && wifiList.size() > 0) {
            for(Object wifiNetwork : wifiList) {
                isNew = true;
                found.add(wifiNetwork);
            }
        }

        return isNew;
    }

    protected void onSearchFinished(Boolean isNew) {
        // Clearing after the fetch keeps the old rows visible while the search runs.
        activity.wifiList.clear();
        activity.wifiList.addAll(found);
        activity.wifiListAdapter.notifyDataSetChanged();
        if(isNew) {
            activity.loading = false;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return searchWifis(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onSearchFinished(aBoolean);
    }
}
