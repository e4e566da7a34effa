package com.raldania.xxsf.vivo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.raldania.xxsf.vivo.jsbridge.JsBridge;
import com.raldania.xxsf.vivo.ui.MainActivity;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgserver.FGServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app as Android would, against the FG stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    static final Pattern GAME_PAGE = Pattern.compile(Pattern.quote(Constants.DOMAIN_URL) + "/game/index_5wxv2\\.html\\?code=(.+)");
    static FGServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new FGServer(Constants.DOMAIN_URL, FGSDKApi.getConfig("FG_APP_KEY"));
        }
        server.key = FGSDKApi.getConfig("FG_APP_KEY");
        server.openingTime = 0;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
        server = null;
    }

    /** Starts MainActivity with the permissions granted. */
    MainActivity start() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts the app and waits until the game page is loaded; returns its api_token. */
    String startSignedIn() {
        start();
        return awaitGamePage(null);
    }

    JsBridge bridge() {
        return (JsBridge) shadowOf(activity.getX5WebView()).getJavascriptInterface("android");
    }

    String loadedUrl() {
        return shadowOf(activity.getX5WebView()).getLastLoadedUrl();
    }

    /** Waits for a game page whose token is not the one given; returns its token. */
    String awaitGamePage(String oldToken) {
        await(() -> {
            Matcher m = GAME_PAGE.matcher(String.valueOf(loadedUrl()));
            return m.matches() && !m.group(1).equals(oldToken);
        });
        Matcher m = GAME_PAGE.matcher(loadedUrl());
        m.matches();
        return m.group(1);
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    /** A request of the game page's or vivo's own to the stand-in server. */
    static JSONObject post(String path, JSONObject body) throws JSONException {
        return new JSONObject(new HttpConnectionUtil().setHost(Constants.DOMAIN_URL + path).setParams(body).post());
    }
}
