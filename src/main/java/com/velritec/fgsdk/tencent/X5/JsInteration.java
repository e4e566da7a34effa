/*
 * Forwards the page's showLogin and pay calls to the FGMainActivity it was built with, returning
 * an empty string each time. The constructor casts the context, so any other context type throws
 * ClassCastException.
 */
package com.velritec.fgsdk.tencent.X5;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.velritec.fgsdk.ui.FGMainActivity;

/**
 * The page's bridge to the game activity.
 */
public class JsInteration {
    private final FGMainActivity activity;

    public JsInteration(Context context) {
        activity = (FGMainActivity) context;
    }

    @JavascriptInterface
    public String showLogin(String arg) {
        activity.showLogin(arg);
        return "";
    }

    @JavascriptInterface
    public String pay(String order) {
        activity.pay(order);
        return "";
    }
}
