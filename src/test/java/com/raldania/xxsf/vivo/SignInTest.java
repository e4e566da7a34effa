/*
 * Checks sign-in from app start to the loaded game page. It covers an authtoken the server has
 * already seen, a login the server refuses, the countdown before the game opens, denied
 * permissions and a failed opening check. Several tests call the activity's vivo login callback
 * directly, then wait on dialogs, page loads or listener calls, since the answers come back
 * asynchronously.
 */
package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldania.xxsf.vivo.jsbridge.JsBridge;
import com.raldania.xxsf.vivo.ui.MainActivity;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.openservice.OpenServiceListener;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.yanzhenjie.permission.PermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class SignInTest extends AppCase {

    @Test
    public void startSignsInAndLoadsTheGamePage() {
        String token = startSignedIn();
        assertTrue(server.knowsToken(token));
        assertTrue(activity.getX5WebView().getSettings().getJavaScriptEnabled());
        assertTrue(bridge() instanceof JsBridge);
    }

    @Test
    public void anOverdueTokenLogsInAgain() {
        String start = startSignedIn();
        // The server remembers every authtoken it has checked: the first use of token-once gets
        // retcode 0, the second 20001, so the second call must end on a different game page from
        // the first.
        activity.onVivoAccountLogin("vivo-local", "vivo-local-openid", "token-once");
        String first = awaitGamePage(start);
        activity.onVivoAccountLogin("vivo-local", "vivo-local-openid", "token-once");
        assertNotEquals(first, awaitGamePage(first));
    }

    @Test
    public void aRefusedPlatformLoginOffersToLogInAgain() {
        startSignedIn();
        // An empty openid makes the server refuse the login with 缺少openid，登陆失败, which the app
        // shows in a dialog offering 重新登陆.
        activity.onVivoAccountLogin("vivo-local", "", "token-without-openid");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("缺少openid，登陆失败", shadowOf(dialog).getMessage());
        assertEquals("重新登陆", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The retry meets the same refusal and shows it in a new dialog.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("缺少openid，登陆失败", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void beforeTheOpeningACountdownLeadsIntoTheGame() {
        // Opening one hour (3,600,000 ms) ahead makes openprep answer with the formatted date and
        // 3600 seconds left.
        server.openingTime = System.currentTimeMillis() + 3_600_000;
        start();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(server.openingTime));
        assertTrue(((TextView) dialog.findViewById(R.id.fg_dialog_content_tv)).getText().toString().contains(date));
        // After 3500 of the 3600 seconds the game page must not be loaded yet; 200 more seconds
        // pass the end of the countdown, which loads it and closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3_500));
        assertFalse(String.valueOf(loadedUrl()).matches(GAME_PAGE.pattern()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertTrue(server.knowsToken(awaitGamePage(null)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionsDeniedForGoodOpenTheSettingsDialogAndAskAgainAfterTheSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // getNextStartedActivity removes each intent it returns, so every call consumes one;
        // draining PermissionActivity's own request lets the null check after the denial show that
        // the denial alone starts nothing.
        Intent ask = shadowOf(main).getNextStartedActivity();
        String[] permissions = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        shadowOf(main).getNextStartedActivity(); // its own request to the system
        // -1 is PackageManager.PERMISSION_DENIED, one for each requested permission, so the
        // request is expected to hold three.
        permissionActivity.onRequestPermissionsResult(0, permissions, new int[]{-1, -1, -1});
        AlertDialog settingDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settingDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // Coming back from the settings screen, even cancelled, starts PermissionActivity again to
        // ask once more.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedOpeningCheckReachesTheListener() {
        startSignedIn();
        server.stop();
        server = null;
        // A one-element array lets the anonymous listener hand the record back to the test.
        final RetRecord[] failure = new RetRecord[1];
        FGSDKApi.checkOpenService(Constants.DOMAIN_URL + "/api/appsdk/openprep", eLogin.VIVO, new OpenServiceListener() {
            @Override
            public void entrySuccess(JSONObject data) {
            }

            @Override
            public void entryFailed(RetRecord record) {
                failure[0] = record;
            }
        });
        await(() -> failure[0] != null);
        assertEquals(0, failure[0].getErrno());
        assertTrue(failure[0].getMessage().startsWith("网络异常"));
    }
}
