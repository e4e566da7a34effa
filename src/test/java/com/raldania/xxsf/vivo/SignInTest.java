package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldania.xxsf.vivo.jsbridge.JsBridge;
import com.raldania.xxsf.vivo.ui.MainActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        activity.onVivoAccountLogin("vivo-local", "vivo-local-openid", "token-once");
        String first = awaitGamePage(start);
        activity.onVivoAccountLogin("vivo-local", "vivo-local-openid", "token-once");
        assertNotEquals(first, awaitGamePage(first));
    }

    @Test
    public void aRefusedPlatformLoginOffersToLogInAgain() {
        startSignedIn();
        activity.onVivoAccountLogin("vivo-local", "", "token-without-openid");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("缺少openid，登陆失败", shadowOf(dialog).getMessage());
        assertEquals("重新登陆", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("缺少openid，登陆失败", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void beforeTheOpeningACountdownLeadsIntoTheGame() {
        server.openingTime = System.currentTimeMillis() + 3_600_000;
        start();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(server.openingTime));
        assertTrue(((TextView) dialog.findViewById(R.id.fg_dialog_content_tv)).getText().toString().contains(date));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3_500));
        assertFalse(String.valueOf(loadedUrl()).matches(GAME_PAGE.pattern()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertTrue(server.knowsToken(awaitGamePage(null)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionsDeniedForGoodOpenTheSettingsDialogAndAskAgain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Intent ask = shadowOf(main).getNextStartedActivity();
        String[] permissions = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get()
                .onRequestPermissionsResult(0, permissions, new int[]{-1, -1, -1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
