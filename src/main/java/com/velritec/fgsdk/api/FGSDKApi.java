/*
 * Talks to the FG server with signed JSON posts and routes the answers to SDK listeners. init must
 * run before anything that calls getConfig, since it stores the meta-data bundle getConfig reads,
 * and setActivity supplies the activity for dialogs and open-service checks. request blocks and
 * turns every caught failure into a record; login and getFGOrder each start a thread that calls
 * it, login hands its record to the main thread through runMThread, and getFGOrder calls its
 * PayListeners on that worker thread while it polls the order.
 */
package com.velritec.fgsdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.velritec.bean.LoginBean;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.e.ePay;
import com.velritec.fgsdk.module.openservice.OpenServiceApi;
import com.velritec.fgsdk.module.openservice.OpenServiceListener;
import com.velritec.fgsdk.module.pay.impl.PayListener;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.UserListener;
import com.velritec.fgsdk.ui.dialog.FGDialogManagerUtils;
import com.velritec.fgsdk.utils.LibDataUtils;
import com.velritec.fgsdk.utils.LibHttpUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FGSDKApi {
    private static final String LOGIN_URL = Constants.DOMAIN_URL + "/api/appsdk/login";
    private static final String ORDER_URL = Constants.DOMAIN_URL + "/api/appsdk/getorder";
    /**
     * The order's status is asked for every ORDER_QUERY_INTERVAL ms, ORDER_QUERY_TIMES times at most.
     */
    private static final int ORDER_QUERY_TIMES = 30;
    /**
     * With ORDER_QUERY_TIMES this bounds polling to 30 waits of 2000 ms, about a minute plus the
     * requests' own time.
     */
    private static final long ORDER_QUERY_INTERVAL = 2000;

    /**
     * Null until init runs, so getConfig throws NullPointerException before then.
     */
    private static Bundle config;
    private static Activity activity;

    /**
     * Hands a record to the listener's afterAuth on the main thread.
     */
    public static final MThread runMThread = new MThread();

    public static class MThread {
        public void execute(final RetRecord record, final UserListener listener) {
            // Posting to the main looper means afterAuth runs in a later main-thread task, even
            // when execute is itself called there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.afterAuth(record);
                }
            });
        }
    }

    /**
     * Reads the SDK settings (SDK_APP_ID, CHANNEL_ID, FG_APP_KEY) from the app's meta-data.
     */
    public static void init(Context context) {
        try {
            config = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static String getConfig(String key) {
        // A missing key gives the string "null" rather than null, and numeric meta-data comes back
        // as its digits.
        return String.valueOf(config.get(key));
    }

    /**
     * Posts the fields (name, value, ...) with sdkappid and their sign, on the calling thread.
     * Every failure comes back as a record with errno 0.
     */
    public static RetRecord request(String url, Object... fields) {
        try {
            JSONObject params = new JSONObject();
            // Fields are read as name, value pairs: ("order_no", "A1", "type", 0) becomes
            // {"order_no":"A1","type":0}. An odd count throws uncaught
            // ArrayIndexOutOfBoundsException, a repeated name keeps its last value, and a null
            // value leaves the name out.
            for (int i = 0; i < fields.length; i += 2) {
                params.put((String) fields[i], fields[i + 1]);
            }
            // Added after the fields, so it replaces any field of that name, and before the sign,
            // so it is signed.
            params.put("sdkappid", getConfig("SDK_APP_ID"));
            // The sign covers every field so far, sorted, with the key appended:
            // "order_no=A1&sdkappid=7&type=0&key=K" is hashed to MD5 hex; sign itself is added
            // afterwards and is not part of it.
            params.put("sign", LibMD5Utils.getMD5(LibMD5Utils.buildSignStr(params) + "&key=" + getConfig("FG_APP_KEY")));
            Response response = LibHttpUtils.httpPost(url, params.toString());
            String body = response.body().string();
            if (response.code() != HttpURLConnection.HTTP_OK) {
                // Non-200: errno 0, the body (read first for this case) as message, the HTTP
                // status as code, no data.
                return LibDataUtils.buildRetRecord(0, body, response.code(), null);
            }
            return LibDataUtils.JsonStr2RetRecord(body);
        } catch (IOException | JSONException e) {
            // Network and parse failures alike become errno 0 and code 0, with the exception's
            // message behind a fixed prefix.
            return LibDataUtils.buildRetRecord(0, "网络异常：" + e.getMessage(), 0, null);
        }
    }

    /**
     * FG platform login with a third-party account; afterAuth gets the server's record.
     */
    public static void login(final eLogin type, final LoginBean bean, final UserListener listener) {
        listener.beforeAuth();
        new Thread(new Runnable() {
            @Override
            public void run() {
                runMThread.execute(request(LOGIN_URL, "channel_id", getConfig("CHANNEL_ID"), "type", type.ordinal(),
                        "openid", bean.getOpenid(), "nickname", bean.getNickname(), "headico", bean.getHeadico()), listener);
            }
        }).start();
    }

    public static void checkOpenService(String url, eLogin type, OpenServiceListener listener) {
        OpenServiceApi.checkOpenService(activity, url, type, listener);
    }

    /**
     * Fetches the FG order for orderListener, then asks for its status until it is paid (1) or failed (2)
     * and hands the last answer to resultListener.
     */
    public static void getFGOrder(final String order_no, final ePay type, final PayListener orderListener, final PayListener resultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RetRecord record = request(ORDER_URL, "order_no", order_no, "type", type.ordinal());
                orderListener.onPay(record);
                // The check comes before each wait, so a first record that is not pending skips
                // polling and both listeners get the same record. With errno 1001 and status 0 the
                // loop waits 2 s and asks again, stopping at status 1 or 2 or after 30 more
                // requests.
                for (int i = 0; i < ORDER_QUERY_TIMES && isPaying(record); i++) {
                    try {
                        Thread.sleep(ORDER_QUERY_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt ends polling early; resultListener still gets the last
                        // record.
                        break;
                    }
                    record = request(ORDER_URL, "order_no", order_no, "type", type.ordinal());
                }
                resultListener.onPay(record);
            }
        }).start();
    }

    private static boolean isPaying(RetRecord record) {
        int status = record.getData() == null ? 0 : record.getData().optInt("status");
        // Any errno but 1001, such as the 0 of a network failure, stops polling at once.
        return record.getErrno() == 1001 && status != 1 && status != 2;
    }

    public static void showSimpleButtonDialog(String message, String buttonText, final View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
        // Registered so FGDialogManagerUtils.clearDialog can dismiss it with the SDK's other
        // dialogs.
        FGDialogManagerUtils.addDialog(dialog);
    }
}
