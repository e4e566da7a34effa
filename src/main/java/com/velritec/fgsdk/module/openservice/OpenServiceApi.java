/*
 * Checks, before a guest or user login, whether the server is in an opening-preparation window,
 * and then either lets the login go ahead or shows a countdown dialog. checkOpenService posts a
 * signed request and reads `errno` from the reply: 1001 passes `data` straight to `entrySuccess`,
 * 0 opens the dialog on the UI thread, and any other value goes to `entryFailed`. The dialog
 * counts down the server-given seconds, and when the countdown ends it notifies the listener kept
 * in a static field. Because that field is static, a newer check replaces the listener that a
 * pending dialog will call.
 */
package com.velritec.fgsdk.module.openservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velritec.fgsdk.R;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.ui.myview.cv.CountdownView;
import com.velritec.fgsdk.utils.LibDataUtils;
import com.velritec.fgsdk.utils.LibHttpUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;
import com.velritec.fgsdk.utils.LibSysUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenServiceApi {
    private static String CHECK_OPEN_SERVICE_URL = Constants.DOMAIN_URL + "/api/appsdk/openprep";

    private static OpenServiceListener openServiceListener;

    /**
     * 游客登录、用户登录前，检测是否在开服准备时间
     *
     * @param activity
     * @param url
     * @param loginType
     * @param listener
     */
    public static void checkOpenService(final Activity activity, String url,final eLogin loginType, final OpenServiceListener listener) {
        // Kept so entryService can reach the listener once the countdown ends, after this call has
        // returned.
        openServiceListener = listener;
        JSONObject params_obj = new JSONObject();
        try {
            params_obj.put("sdkappid", FGSDKApi.getConfig("SDK_APP_ID"));
            // Sends the enum's ordinal, so reordering the eLogin constants changes the value the
            // server receives.
            params_obj.put("type", loginType.ordinal());
            // buildSignStr runs before `sign` is put, so only `sdkappid` and `type` are signed;
            // the app key is appended as "&key=..." before the MD5 hash is taken.
            params_obj.put("sign",
                    LibMD5Utils.getMD5(LibMD5Utils.buildSignStr(params_obj) + "&key=" + FGSDKApi.getConfig("FG_APP_KEY")));

        } catch (JSONException e) {
            e.printStackTrace();
            // A null body skips the request, so the listener gets no callback when the parameters
            // fail to build.
            params_obj = null;
        }

        if(params_obj != null) {
            LibHttpUtils.httpPostResponse(CHECK_OPEN_SERVICE_URL, params_obj.toString(), new LibHttpUtils.OnRequestListener() {
                @Override
                public void beforeRequest(Object obj) {

                }

                @Override
                public void afterRequestSuccess(Response response) {
                    // A null response falls through without calling the listener.
                    if(response != null){
                        if(response.code() == HttpURLConnection.HTTP_OK){
                            try {
                                String body_str = response.body().string();
                                final JSONObject body_obj = new JSONObject(body_str);
                                // Here the listener is called on the HTTP callback's thread, while
                                // errno 0 switches to the UI thread before building the dialog.
                                if(body_obj.optInt("errno") == 1001){ // 不在预约中
                                    listener.entrySuccess(body_obj.optJSONObject("data"));
                                }else if(body_obj.optInt("errno") == 0){ // 在开服预约中
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showOpenServiceDialog(activity, body_obj.optJSONObject("data"));
                                        }
                                    });
                                }else{
                                    // Any errno other than 0 or 1001 is reported with the server's
                                    // `message` text appended.
                                    listener.entryFailed(LibDataUtils.buildRetRecord(0, "开服检测失败，请稍后再试～！" + body_obj.optString("message"), 0, null));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failure to read the body or parse the JSON is reported with
                                // the exception text; both catches build the same record.
                                listener.entryFailed(LibDataUtils.buildRetRecord(0, "开服检测失败，详情：" + e.getMessage(), 0, null));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.entryFailed(LibDataUtils.buildRetRecord(0, "开服检测失败，详情：" + e.getMessage(), 0, null));
                            }
                        }else{
                            listener.entryFailed(LibDataUtils.buildRetRecord(0, "开服检测失败，请稍后再试～！", 0, null));
                        }
                    }
                }

                @Override
                public void afterRequestFailed(RetRecord retRecord) {
                    listener.entryFailed(retRecord);
                }
            });
        }
    }

    private static void entryService(final Dialog openServiceDialog, JSONObject data) {
        // The listener is notified before the dialog is dismissed, with the same `data` the dialog
        // was opened with.
        openServiceListener.entrySuccess(data);
        openServiceDialog.dismiss();
    }

    @SuppressLint("ResourceType")
    private static void showOpenServiceDialog(final Activity activity, final JSONObject data) {
        final Dialog openServiceDialog = new Dialog(activity, R.style.fg_custom_dialog);
        View dialog_view = activity.getLayoutInflater().inflate(R.layout.fg_open_service_dialog, null);
        // 进入服务按钮
        Button button = dialog_view.findViewById(R.id.entry_service_btn);
        // 弹窗内容
        TextView fg_dialog_content = dialog_view.findViewById(R.id.fg_dialog_content_tv);
        // The `date` string from the server fills the placeholder in the notice text; a missing
        // key yields an empty string.
        fg_dialog_content.setText(LibSysUtils.FormatString(activity.getString(R.string.fg_open_service_notice_content_txt), data.optString("date")));
        // 倒计时，转为毫秒级别
        long countdown_time = data.optLong("time") * 1000L;
        CountdownView countdownView = dialog_view.findViewById(R.id.count_down_cv);
        countdownView.start(countdown_time);
        // The end listener is attached after start(), and onEnd is the only path in this class
        // that calls entryService.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // 倒计时结束，进入服务
                entryService(openServiceDialog, data);
            }
        });
        openServiceDialog.setContentView(dialog_view);
        // Touches outside the dialog do not close it, so the countdown end is the way this code
        // completes the login.
        openServiceDialog.setCanceledOnTouchOutside(false);
        openServiceDialog.show();
    }
}
