/*
 * Stand-in for AdMob's AdListener, which is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
