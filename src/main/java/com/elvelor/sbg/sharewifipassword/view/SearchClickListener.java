/*
 * Search button handler: non-empty text runs searchWifi, which replaces the list with SSID
 * matches, and empty text falls back to loadWifis(null), a full reload.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final MainActivity activity;
    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.searchEditText.getText().toString().isEmpty()) {
            activity.searchWifi(activity.searchEditText.getText().toString());
        } else {
            activity.loadWifis(null);
        }
    }
}
