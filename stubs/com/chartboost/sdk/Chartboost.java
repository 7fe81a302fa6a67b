/*
 * Stand-in for the Chartboost ad SDK, which is not rebuilt here: no network, no real ads.
 * It keeps one cached interstitial per location and puts it "on screen" when shown.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    static Set<String> cached = new HashSet<String>();
    // the location of the interstitial on screen, or null
    public static String onScreen;
    // how many interstitials were put on screen
    public static int shown;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(String location) {
        cached.add(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) {
            onScreen = location;
            shown++;
        }
    }

    // closes an interstitial on screen; false when there is none
    public static boolean onBackPressed() {
        if (onScreen == null)
            return false;
        onScreen = null;
        return true;
    }
}
