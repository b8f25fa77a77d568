// Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves: a plain
// grey View that layouts can hold. loadAd fetches nothing; it logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner ad requested");
    }
}
