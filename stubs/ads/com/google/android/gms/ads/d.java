// Stand-in for the ads library's request builder: holds no ad logic.
package com.google.android.gms.ads;

public class d {

    /** Builds the request that AdView.a takes. */
    public d a() {
        return this;
    }
}
