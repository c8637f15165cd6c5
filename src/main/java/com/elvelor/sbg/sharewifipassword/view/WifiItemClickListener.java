/*
 * Opens the detail screen for the tapped row, passing its id and SSID. The position indexes
 * MainActivity.wifiList, the same list the adapter shows.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.view.View;
import android.widget.AdapterView;

import com.elvelor.sbg.sharewifipassword.wifi.WifiNetwork;

class WifiItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    WifiItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openWifiPassword(((WifiNetwork)activity.wifiList.get(position)).getWid(), ((WifiNetwork)activity.wifiList.get(position)).getSsid());
    }
}
