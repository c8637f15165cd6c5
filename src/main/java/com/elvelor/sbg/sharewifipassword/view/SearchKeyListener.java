/*
 * Gives the search field's Enter key the same handling as SearchClickListener.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final MainActivity activity;
    SearchKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Acts only on the key-down of Enter, so one press does not search twice. Returning true
        // consumes the key; other keys return false so the field still receives typing.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)) {

            if(!activity.searchEditText.getText().toString().isEmpty()) {
                activity.searchWifi(activity.searchEditText.getText().toString());
            } else {
                activity.loadWifis(null);
            }
            return true;
        }

        return false;
    }
}
