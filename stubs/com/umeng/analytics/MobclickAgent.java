// Stand-in for Umeng's analytics (not served): logs the sign-in.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static void onProfileSignIn(String provider, String puid) {
        Log.i("MobclickAgent", "onProfileSignIn " + provider + " " + puid);
    }
}
