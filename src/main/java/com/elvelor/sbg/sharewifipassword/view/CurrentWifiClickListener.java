/*
 * Fills AddNewWifiActivity's SSID field with the name of the network the device is connected to,
 * as returned by getConnectedSsid.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.view.View;

class CurrentWifiClickListener implements View.OnClickListener {

    final AddNewWifiActivity activity;
    CurrentWifiClickListener(AddNewWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ssidEditText.setText(activity.getConnectedSsid());
    }
}
