/*
 * Runs the guest quick-login flow. It posts a signed request, stores the returned api_token, then
 * queries the user profile and passes the result to a UserListener through FGSDKApi.runMThread.
 * getInstance has to be called before anything else: it fills the static activity, preferences
 * helper and head-icon path that every instance shares, and each call overwrites them. The class
 * also holds a Handler-based GET helper that runs the request on a new thread and hands its result
 * back to the handler's thread, plus helpers for the "userInfo" preferences entry.
 */
package com.velritec.fgsdk.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velritec.bean.UserInfoBean;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.QueryUserListener;
import com.velritec.fgsdk.module.user.impl.UserListener;
import com.velritec.fgsdk.ui.dialog.FGDialogManagerUtils;
import com.velritec.fgsdk.utils.LibDataUtils;
import com.velritec.fgsdk.utils.LibFormatTools;
import com.velritec.fgsdk.utils.LibHttpUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;
import com.velritec.fgsdk.utils.LibSharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUserQuickLogin {

    // DEBUG TAG
    private static final String TAG = "QUICK LOGIN";

    /**
     * Static, so every instance uses the activity passed to the most recent getInstance call;
     * runMainThread posts to its UI thread.
     */
    private static Activity context;

    // 5GAME SHAREDPREF TOOL
    private static LibSharedPreferencesUtils sharedUtils;

    // 头像存储路径
    private static String head_icon_path;

    /***
     * QUICK LOGIN URL
     */
    private final static String QUICK_LOGIN_URL = Constants.DOMAIN_URL + "/api/appsdk/quickLogin";

    /**
     * 状态码
     */
    private final int QUICK_LOGIN_SUCCESS_CODE = 1001;
    /**
     * Also used as the errno of every locally built failure record, together with code 302.
     */
    private final int QUICK_LOGIN_FAIL_CODE = 0;

    public static LibSharedPreferencesUtils getSharedPreferences() {
        return sharedUtils;
    }

    /**
     * Re-runs init each time and returns a new object; only the static state is shared between the
     * returned instances.
     */
    public static PlatformUserQuickLogin getInstance(Activity context) {
        PlatformUserQuickLogin.init(context);
        return new PlatformUserQuickLogin();
    }

    private String key = "userInfo";

    /**
     * INIT
     */
    private static void init(Activity activity) {
        PlatformUserQuickLogin.context = activity;
        PlatformUserQuickLogin.sharedUtils = LibSharedPreferencesUtils
                .getInstance(PlatformUserQuickLogin.context);
        // Head icons go in a "headicon" folder under the app's private files directory, created
        // with its parents if it does not exist.
        head_icon_path = PlatformUserQuickLogin.context.getFilesDir()
                .getAbsolutePath() + "/headicon";
        File headIconFolder = new File(head_icon_path);
        if (!headIconFolder.exists()) {
            headIconFolder.mkdirs();
            // LibFormatTools.getInstance() runs only on the call that creates the folder, normally
            // the first run after install.
            LibFormatTools.getInstance();
        }

    }

    /**
     * 判断是否有登录用户
     * @return
     */
    private boolean isLogin() {
        UserInfoBean userInfoBean = getUserInfoFromStorage();
        return userInfoBean != null;
    }

    private UserInfoBean getUserInfoFromStorage(){
        UserInfoBean bean = null;
        sharedUtils.getInfo(key);
        return bean;
    }
    /**
     * Stores the bean's bean2String() form under `key`; the return value is true on every path.
     */
    private boolean writeStorage(UserInfoBean bean){
        String str = bean.bean2String();
        sharedUtils.putInfo(key,str);
        return true;
    }

    // 主线程更新UI
    private void runMainThread(final RetRecord record, final UserListener listener) {
        // Delivers the record through afterAuth on the stored activity's UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.afterAuth(record);
            }
        });
    }

    // handler 用于处理子线程更新主线程ui

    private OnCompleteRequestListener listener;

    public interface OnCompleteRequestListener{
        void onSuccess(String response);
        void onFailed(String response);
    }
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * instance; getInstance must therefore run on a thread that has one, such as the main thread.
     */
    private Handler mhandle = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String str = data.getString("response_str");
            // `what` carries 1001 or 0 as set in request(); any other value is ignored.
            switch (msg.what) {
                case QUICK_LOGIN_SUCCESS_CODE: // 快速登陆成功
                    listener.onSuccess(str);
                    break;

                case QUICK_LOGIN_FAIL_CODE: // 快速登陆失败

                    listener.onFailed(str);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Saves the listener in a field the handler reads, so a second request started before the
     * first completes sends both results to the newer listener.
     */
    private Response request(final String url, OnCompleteRequestListener listener){
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = LibHttpUtils.httpGetResponse(url);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // With no response, onFailed receives the fixed "网络异常" text instead of a server
                // body.
                if (response == null) {
                    bundle.putString("response_str", "网络异常");
                    msg.what = QUICK_LOGIN_FAIL_CODE;
                    msg.setData(bundle);
                    mhandle.sendMessage(msg);

                } else {
                    try {
                        String str = response.body().string();
                        bundle.putString("response_str", str);
                        msg.setData(bundle);
                        // The body is read before the status is checked, so non-200 replies still
                        // pass their body text to onFailed.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            msg.what = QUICK_LOGIN_SUCCESS_CODE;
                        } else {
                            msg.what = QUICK_LOGIN_FAIL_CODE;
                        }
                        mhandle.sendMessage(msg);
                    } catch (IOException e) {
                        // An empty message has no "response_str", so getData() returns an empty
                        // Bundle and onFailed receives null.
                        mhandle.sendEmptyMessage(QUICK_LOGIN_FAIL_CODE);
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        return null;
    }

    /**
     * 快速登录
     *
     * @param listener 监听器
     */
    public void quickLogin(final UserListener listener) {
        // If building the JSON throws, `params` stays null and is still passed to httpPostResponse
        // below.
        String params = null;
        JSONObject obj = new JSONObject();

        try {
            // 请求参数及签名
            obj.put("regtime", "" + System.currentTimeMillis());
            obj.put("sdkappid", FGSDKApi.getConfig("SDK_APP_ID"));
            obj.put("channel_id", FGSDKApi.getConfig("CHANNEL_ID"));
            // The sign covers `regtime`, `sdkappid` and `channel_id` as put so far, plus "&key="
            // and the app key, hashed with MD5.
            obj.put("sign", LibMD5Utils.getMD5(LibMD5Utils.buildSignStr(obj) + "&key=" + FGSDKApi.getConfig("FG_APP_KEY")));
            params = obj.toString();
        } catch (JSONException e) {
            Log.e(TAG, "快速登陆参数异常 : " + e.getMessage());
            e.printStackTrace();
        }

        LibHttpUtils.httpPostResponse(QUICK_LOGIN_URL, params, new LibHttpUtils.OnRequestListener() {
            @Override
            public void beforeRequest(Object obj) {

            }

            @Override
            public void afterRequestSuccess(Response response) {
                if(response != null && response.code() == HttpURLConnection.HTTP_OK){
                    try {
                        String body_str = response.body().string();
                        final RetRecord record = LibDataUtils.JsonStr2RetRecord(body_str);
                        // Only errno 1001 counts as success: open dialogs are cleared,
                        // `data.api_token` is saved, and that token is used at once to query the
                        // user, whose record is forwarded. A null record or any other errno is
                        // forwarded unchanged. A missing `api_token` throws JSONException, which
                        // is reported as a failure below.
                        if (record != null && record.getErrno() == QUICK_LOGIN_SUCCESS_CODE) {
                            // 清除弹窗
                            FGDialogManagerUtils.clearDialog();
                            // 保存api_token
                            UserApi.setApi_token(record.getData().getString("api_token"));
                            // 快速登录成功之后，获取用户信息
                            UserApi.queryUser(UserApi.getApi_token(), new QueryUserListener() {
                                @Override
                                public void onUserInfo(RetRecord rr) {
                                    FGSDKApi.runMThread.execute(rr, listener);
                                }
                            });
                        } else {
                            // 快速登录失败
                            FGSDKApi.runMThread.execute(record, listener);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        FGSDKApi.runMThread.execute(LibDataUtils.buildRetRecord(QUICK_LOGIN_FAIL_CODE, "游客登陆失败，详情：" + e.getMessage(), 302, null), listener);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        FGSDKApi.runMThread.execute(LibDataUtils.buildRetRecord(QUICK_LOGIN_FAIL_CODE, "游客登陆失败，详情：" + e.getMessage(), 302, null), listener);
                    }
                }else if(response != null){
                    try {
                        // The server body is appended to the message, when it can be read.
                        FGSDKApi.runMThread.execute(LibDataUtils.buildRetRecord(QUICK_LOGIN_FAIL_CODE, "游客登陆失败，请稍后再试～！" + response.body().string(), 302, null), listener);
                    } catch (IOException e) {
                        e.printStackTrace();
                        FGSDKApi.runMThread.execute(LibDataUtils.buildRetRecord(QUICK_LOGIN_FAIL_CODE, "游客登陆失败，请稍后再试～！", 302, null), listener);
                    }
                }else {
                    // A null response in the success callback is reported with the same errno 0 /
                    // 302 failure record.
                    FGSDKApi.runMThread.execute(LibDataUtils.buildRetRecord(QUICK_LOGIN_FAIL_CODE, "游客登陆失败，请稍后再试～！", 302, null), listener);
                }
            }

            @Override
            public void afterRequestFailed(RetRecord retRecord) {
                // Transport failures pass through the record supplied by LibHttpUtils, with
                // nothing added.
                FGSDKApi.runMThread.execute(retRecord, listener);
            }
        });


    }

}
