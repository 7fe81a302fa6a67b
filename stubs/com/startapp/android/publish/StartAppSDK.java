/*
 * Stand-in for the StartApp SDK, which is not rebuilt here: nothing to start without a network.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
