/*
 * Stand-in for AdMob's InterstitialAd, which is not rebuilt here: no network, no real ads.
 * loadAd loads at once and tells the listener on the main thread; show puts the ad on screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    // how many interstitials were put on screen
    public static int shown;
    String adUnitId;
    AdListener adListener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // posted, since the listener may be set after loadAd
    public void loadAd(AdRequest request) {
        // Loads without an ad unit ID, unlike AdMob, which throws.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
