// Stand-in for vivo's union SDK (sign-in and billing are not rebuilt). Sign-in hands out a local
// account with a fresh token, billing always answers unpaid, and there is no real-name service.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk " + appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Always gives the same account, vivo-local with openid vivo-local-openid, and a fresh random
     * token; vivo's SDK gives the player's own vivo account.
     */
    public static void login(Activity activity) {
        final String token = UUID.randomUUID().toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                accountCallback.onVivoAccountLogin("vivo-local", "vivo-local-openid", token);
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        Log.i(TAG, "reportRoleInfo " + info);
    }

    /**
     * Logs the order and always reports it unpaid, with no order number; vivo's SDK runs its own
     * payment screen.
     */
    public static void pay(Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        Log.i(TAG, "pay " + info);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(null, false, "unpaid");
            }
        });
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoFailed();
    }
}
