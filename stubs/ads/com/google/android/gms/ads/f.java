// Stand-in for the ads library's interstitial ad: shows nothing and fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class f {

    public f(Context context) {
    }

    /** Takes the ad unit id and does nothing with it. */
    public void a(String adUnitId) {
    }
}
