package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raldania.xxsf.vivo.jsbridge.JsBridge;

import org.junit.Test;

public class SignInTest extends AppCase {

    @Test
    public void startSignsInAndLoadsTheGamePage() {
        String token = startSignedIn();
        assertTrue(server.knowsToken(token));
        assertTrue(activity.getX5WebView().getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(activity.getX5WebView()).getJavascriptInterface("android") instanceof JsBridge);
    }
}
