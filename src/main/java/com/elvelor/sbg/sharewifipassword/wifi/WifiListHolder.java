/*
 * Caches the SSID TextView of a network row for reuse.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

import android.widget.TextView;

class WifiListHolder {
        protected TextView ssidView;
    }
