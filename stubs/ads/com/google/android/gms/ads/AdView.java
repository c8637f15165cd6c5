// Stand-in for the ads library's banner view: shows nothing and fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request that d.a() builds and loads nothing. */
    public void a(d request) {
    }
}
