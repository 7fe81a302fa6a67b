/*
 * Stand-in for StartApp's interstitial, which is not rebuilt here: no network, no real ads.
 * loadAd loads one at once; showAd puts a loaded one on screen.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    // how many ads were put on screen
    public static int shown;
    boolean loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean showAd() {
        if (!loaded)
            return false;
        loaded = false;
        shown++;
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
