/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves. A layout can
 * hold it like any View; it serves no ad and draws nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
