/*
 * Drives the signed-in app through its JavaScript bridge, lifecycle and keys, and checks the
 * effects in the log, the web view's last loaded URL and the exit dialogs.
 */
package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.raldania.xxsf.vivo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BridgeTest extends AppCase {

    @Test
    public void thePageReportsRolesSignsInAndLogsIn() {
        String token = startSignedIn();
        bridge().uploadUserInfo("{\"serverId\":\"s1\",\"serverName\":\"一服\",\"roleId\":\"r1\",\"roleName\":\"剑仙\",\"level\":\"\"}");
        // Bad JSON must not throw; the next assertion shows the log still holds the first report.
        bridge().uploadUserInfo("no json");
        // An empty level is reported as 1.
        assertEquals("reportRoleInfo roleId=r1, roleLevel=1, roleName=剑仙, serviceAreaId=s1, serviceAreaName=一服", lastLog("VivoUnionSDK"));
        bridge().fg("player1");
        assertEquals("onProfileSignIn FG player1", lastLog("MobclickAgent"));
        bridge().loginSuccess("{\"uid\":1}");
        assertEquals("{\"uid\":1}", lastLog("web端一键绑定结果"));
        bridge().showLogin("");
        // A second login must load a game page with a new token that the server knows.
        assertTrue(server.knowsToken(awaitGamePage(token)));
    }

    @Test
    public void keysAndLifecycleReachThePageAndTheExitDialog() {
        startSignedIn();
        controller.pause();
        // Each lifecycle step reaches the page as a javascript: URL.
        assertEquals("javascript:onPause()", loadedUrl());
        controller.resume();
        assertEquals("javascript:onResume()", loadedUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertEquals("javascript:SDKAPPUSE.onPause()", loadedUrl());
        // Back is consumed and opens the exit dialog; its negative button keeps the activity
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        // onBackPressed also opens a dialog, whose positive button finishes the activity.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void wxEntryActivityStartsAndTakesNewIntents() {
        // newIntent after setup reaches the onNewIntent hook.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup()
                .newIntent(new Intent()).get();
        assertFalse(entry.isFinishing());
    }
}
