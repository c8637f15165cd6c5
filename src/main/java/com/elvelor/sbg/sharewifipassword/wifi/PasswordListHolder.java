/*
 * Caches the three TextViews of a password row for reuse.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

import android.widget.TextView;

class PasswordListHolder {
    protected TextView lastUpdateView;
    protected TextView passwordView;
    protected TextView publisherView;
}
