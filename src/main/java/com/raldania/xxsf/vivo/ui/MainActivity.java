/*
 * Hosts the game in an X5 web view and connects it to the Vivo union SDK for login, payment, role
 * reporting and exit. Login runs in this order: permission check, Vivo login, a signed server
 * check of the auth token, platform login, then an open-service check before the game URL is
 * loaded with api_token. Payment asks the platform for an order, fetches Vivo order keys from the
 * server, then opens Vivo pay. The openid saved at Vivo login goes into every VivoPayInfo, so a
 * Vivo login must have completed before a payment is built.
 */
package com.raldania.xxsf.vivo.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.velritec.bean.LoginBean;
import com.velritec.bean.TPLoginBean;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.e.ePay;
import com.velritec.fgsdk.module.openservice.OpenServiceListener;
import com.velritec.fgsdk.module.pay.impl.PayListener;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.UserListener;
import com.velritec.fgsdk.ui.FGMainActivity;
import com.velritec.fgsdk.utils.LibHttpUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;
import com.velritec.fgsdk.utils.LibSysUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleDialog;
import com.yanzhenjie.permission.RationaleListener;
import com.raldania.xxsf.vivo.HttpConnectionUtil;
import com.raldania.xxsf.vivo.R;
import com.raldania.xxsf.vivo.comm.VivoConfig;
import com.raldania.xxsf.vivo.comm.VivoLoginRetCode;
import com.raldania.xxsf.vivo.jsbridge.JsBridge;
import com.raldania.xxsf.vivo.utils.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Vivo account callback, registered in onOtherCreate, so Vivo login
 * results arrive in onVivoAccountLogin below.
 */
public class MainActivity extends FGMainActivity implements VivoAccountCallback {
    /**
     * Request code given to the settings dialog; onOtherActivityResult matches it to restart the
     * permission check when the user comes back.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    public static final String TAG = "XXSF-Common";
    /**
     * Endpoint that checks a Vivo auth token; getVivoUserInfo posts a signed body here.
     */
    private static final String CHECK_AUTH_TOKEN_URL = Constants.DOMAIN_URL + "/api/appsdk/vivouser";
    private static final String CREATE_VIVO_ORDER_URL = "";

    /**
     * Token from a successful platform login; it is formatted into the game URL once the
     * open-service check passes.
     */
    private String api_token;
    private VivoPayInfo mVivoPayInfo;

    /**
     * Supplies the third-party login entry. Its doAuth starts Vivo login directly, without the
     * permission check that executeOtherLogin runs first. afterAuth only logs the errno.
     */
    @Override
    protected TPLoginBean getTPLoginBean() {
        TPLoginBean tpBean = new TPLoginBean();
        tpBean.setTitle("oppo登陆");
        tpBean.setResourceId(R.drawable.tp);
        tpBean.setListener(new UserListener() {
            @Override
            public void beforeAuth() {

            }

            @Override
            public void doAuth() {
                otherLogin();
            }

            @Override
            public void afterAuth(RetRecord result) {
                Log.i(TAG, "登陆" + result.getErrno());
            }
        });

        return tpBean;
    }

    @Override
    protected void afterInitView(TPLoginBean tpBean) {

    }

    @Override
    protected String getGameUrl() {
        // mHomeUrl is replaced by the result of getHostUrl after login and the open-service check
        // succeed.
        return mHomeUrl;
    }

    @Override
    protected void onOtherCreate(Bundle savedInstanceState) {
        // Registration happens at creation, before any otherLogin call, so the login result is
        // delivered to this activity.
        VivoUnionSDK.registerAccountCallback(this, this);

        // Exposes JsBridge to page JavaScript as "android"; JsBridge casts its context to
        // MainActivity, so it must receive this activity.
        getX5WebView().addJavascriptInterface(new JsBridge(this),"android");
    }

    @Override
    protected void onOtherResume() {
        // Calls the page's global onResume function; onOtherPause calls the matching onPause.
        getX5WebView().loadUrl("javascript:onResume()");
    }

    @Override
    protected void onOtherRestart() {

    }

    @Override
    protected void onOtherStart() {

    }

    @Override
    protected void onOtherPause() {
        getX5WebView().loadUrl("javascript:onPause()");
    }

    @Override
    protected void onOtherStop() {
    }

    /**
     * Shows the Vivo exit dialog. The activity finishes only on confirm; cancel leaves it running.
     */
    private void otherOnExit() {
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                finish();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    protected void onOtherDestroy() {

    }

    @Override
    protected boolean onOtherKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onOtherNewIntent(Intent intent) {

    }

    @Override
    protected boolean onOtherKeyDown(int keyCode, KeyEvent event) {
        // The Home key pauses the page through SDKAPPUSE.onPause, a different function from the
        // one onOtherPause calls, and the event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            getX5WebView().loadUrl("javascript:SDKAPPUSE.onPause()");
        }
        // Back returns true so the key is consumed here and the Vivo exit dialog opens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            otherOnExit();
            return true;
        }

        return false;
    }

    @Override
    protected void onOtherBackPressed() {
        // The back-pressed path leads to the same exit dialog as the Back key.
        otherOnExit();
    }

    @Override
    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the settings screen opened with REQUEST_CODE_SETTING reruns the
        // permission check, so login can continue once permissions are granted.
        if (requestCode == REQUEST_CODE_SETTING) {
            startCheckPermission();
        }
    }

    /**
     * Reports the player's role to Vivo from the page's JSON. optString turns missing keys into
     * empty strings, and an empty level becomes "1". Example: {"roleId":"7","serverId":"s1"}
     * reports role 7 at level 1 on server s1 with empty names.
     */
    public void uploadUserInfo(JSONObject obj) {
        String server_id = obj.optString("serverId");
        String server_name = obj.optString("serverName");
        String role_id = obj.optString("roleId");
        String role_name = obj.optString("roleName");
        String role_level = obj.optString("level");
        if (role_level.equals("")) {
            role_level = "1";
        }

        // VivoRoleInfo takes role id, level, role name, server id and server name in that order.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(role_id, role_level, role_name, server_id, server_name));

    }

    /**
     * Builds and launches a Vivo payment from order data that getVivoOrderInfo has extended with
     * accessKey and orderNumber; a null object does nothing.
     */
    private void otherPayClient(JSONObject obj) {
        if (obj != null) {
            // money is multiplied by 100 and passed as a string, so money 6 becomes "600". optInt
            // gives 0 for a missing or non-numeric value, which yields "0". The last argument is
            // the openid from the latest Vivo login.
            mVivoPayInfo = new VivoPayInfo(
                    obj.optString("goodsname"),
                    obj.optString("goodsdesc"),
                    (obj.optInt("money") * 100) + "",
                    JsonParser.getString(obj, "accessKey"),
                    VivoConfig.APPID,
                    JsonParser.getString(obj, "orderNumber"),
                    mOpenId);
            VivoUnionSDK.pay(this, mVivoPayInfo, mVivoPayCallback);
        }
    }
    private void authRealName() {
        VivoUnionSDK.getRealNameInfo(this, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {

            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }
    /**
     * Default listener for checkPermissions when the caller passes null. It toasts on success and
     * opens the settings dialog only when a denial is permanent.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            Toast.makeText(MainActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。

            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {

                AndPermission.defaultSettingDialog(MainActivity.this, REQUEST_CODE_SETTING)
                        .show();

            }
        }
    };

    /**
     * Entry point for JsBridge.pay. An empty order string shows the error toast at once. optString
     * yields "" rather than null for a missing order_no, so order_no stays null, and the same
     * toast shows, only when the string fails to parse.
     */
    @Override
    public void pay(String order_info) {
        if (!LibSysUtils.isEmpty(order_info)) {
            String order_no = null;
            try {
                JSONObject order_obj = new JSONObject(order_info);
                order_no = order_obj.optString("order_no");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (order_no != null) {
                // getFGOrder takes two listeners. The first receives the created platform order
                // and, on errno 1001, passes its data to getVivoOrderInfo. The second reports the
                // final payment status.
                FGSDKApi.getFGOrder(order_no, ePay.VIVOPAY, new PayListener() {
                    @Override
                    public void onPay(RetRecord result) {
                        if (result != null && result.getErrno() == 1001) {
                            JSONObject data_obj = result.getData();
                            getVivoOrderInfo(data_obj);
                        }
                    }
                }, new PayListener() {
                    @Override
                    public void onPay(RetRecord retRecord) {
                        String pay_result_msg = "";
                        if (retRecord != null && retRecord.getErrno() == 1001) {
                            try {
                                // status 1 gives the success message, 2 the failure message and
                                // any other value the undefined-status message. A missing or
                                // non-integer status throws, so the message stays empty.
                                switch (retRecord.getData().getInt("status")) {
                                    case 1:
                                        pay_result_msg = "支付成功";
                                        break;
                                    case 2:
                                        pay_result_msg = "支付失败";
                                        break;
                                    default:
                                        pay_result_msg = "未定义的支付状态";
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any errno other than 1001 shows the server's own message.
                            pay_result_msg = retRecord.getMessage();
                        }
                        // The copy is needed because the anonymous Runnable can capture only
                        // effectively final locals.
                        final String final_msg = pay_result_msg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, final_msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            } else {
                Toast.makeText(this, "支付参数异常，请联系客服", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "支付参数异常，请联系客服", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Receives Vivo's result for payments launched by otherPayClient and only shows a toast. The
     * platform's status arrives separately through the second listener in pay.
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String orderId, boolean result, String msg) {
            if (result) {
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 检查敏感权限。
     */
    public void checkPermissions(PermissionListener listener, String... permissions) {
        // A null listener falls back to the shared permissionListener.
        if(listener == null){
            listener = permissionListener;
        }
        AndPermission.with(this)
                .permission(permissions)
                .callback(listener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 自定义对话框，取消时退出应用。
                        RationaleDialog rationaleDialog = AndPermission.rationaleDialog(MainActivity.this, rationale);
                        rationaleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });

                        rationaleDialog.show();
                    }
                })

                .start();
    }

    /**
     * 启动权限检查。
     */
    private void startCheckPermission() {
        // 需要检查的敏感权限。
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };

        // 接受申请结果的回调。
        PermissionListener listener = new PermissionListener() {

            // The Vivo login starts only once the request succeeds for all three permissions.
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                otherLogin();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // A permanent denial opens the settings dialog, and the check resumes in
                // onOtherActivityResult. Any other denial repeats the request at once, so this
                // path reaches login only through onSucceed.
                if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {

                    AndPermission.defaultSettingDialog(MainActivity.this, REQUEST_CODE_SETTING)
                            .show();

                } else {
                    startCheckPermission();
                }

            }
        };
        // Passing this non-null listener means the default permissionListener is not used for this
        // request.
        checkPermissions(listener, permissions);
    }

    @Override
    public void showLogin(String arg) {
        // Called from JsBridge.showLogin; it goes straight to Vivo login without the permission
        // check.
        otherLogin();
    }

    public void otherLogin() {
        VivoUnionSDK.login(this);
    }
    /**
     * Vivo openid from the latest login. It is null until onVivoAccountLogin runs and is then used
     * as the payer id in otherPayClient.
     */
    private String mOpenId;

    @Override
    public void onVivoAccountLogin(String userName, String openid, String authtoken) {
        // Saved at once, before and regardless of the outcome of the server token check.
        mOpenId = openid;
        getVivoUserInfo(userName, openid, authtoken);
    }

    @Override
    public void onVivoAccountLogout(int i) {

    }

    @Override
    public void onVivoAccountLoginCancel() {

    }
    /**
     * Verifies the Vivo auth token with the server, then passes a LoginBean holding the openid and
     * Vivo user name to doPlatformLogin. Only an HTTP 200 with errno 1001 is read. retcode SUCCESS
     * continues the login and AUTHTOKEN_OVERDUE restarts Vivo login. Other retcodes, failed
     * requests and exceptions end with no further action.
     */
    private void getVivoUserInfo(String name, String openid, String authtoken) {

        try {
            // Declared final so the response callback can fill it and pass it on.
            final LoginBean login_bean = new LoginBean();
            login_bean.setOpenid(openid);
            login_bean.setNickname(name);
            JSONObject params_obj = new JSONObject();
            params_obj.put("sdkappid", FGSDKApi.getConfig("SDK_APP_ID"));
            params_obj.put("authtoken", authtoken);

            // The sign covers sdkappid and authtoken and is added only afterwards, so it never
            // covers itself. The MD5 input is the built sign string followed by "&key=" and
            // FG_APP_KEY.
            String str_sign = LibMD5Utils.buildSignStr(params_obj);
            params_obj.put("sign", LibMD5Utils.getMD5(str_sign + "&key=" + FGSDKApi.getConfig("FG_APP_KEY")));

            LibHttpUtils.httpPostResponse(CHECK_AUTH_TOKEN_URL, params_obj.toString(), new LibHttpUtils.OnRequestListener() {
                @Override
                public void beforeRequest(Object result) {

                }

                @Override
                public void afterRequestSuccess(Response result) {

                    if (result != null && result.code() == 200) {
                        try {
                            String body_str = result.body().string();
                            JSONObject body_json = new JSONObject(body_str);
                            // getInt throws when errno is missing; the JSONException branch
                            // catches it and the login stops.
                            if (body_json.getInt("errno") == 1001) {
                                // data is read as a string and parsed again, which works whether
                                // the server sends an object or a JSON-encoded string, because
                                // optString returns an object's JSON text.
                                String data_str = body_json.optString("data");
                                JSONObject body_data = new JSONObject(data_str);
                                login_bean.setHeadico("");
                                // optInt returns 0 for a missing retcode, which equals SUCCESS, so
                                // the login continues.
                                switch (body_data.optInt("retcode")) {
                                    case VivoLoginRetCode.SUCCESS:
                                        doPlatformLogin(login_bean);
                                        break;
                                    case VivoLoginRetCode.AUTHTOKEN_OVERDUE:
                                        // Restarting Vivo login comes back here through
                                        // onVivoAccountLogin when that login succeeds.
                                        VivoUnionSDK.login(MainActivity.this);
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterRequestFailed(RetRecord result) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs into the platform with the Vivo bean. Errno 1001 stores the user data and api_token and
     * then runs the open-service check. Errno 0 shows a dialog whose button retries this method
     * with the same bean. Other errnos do nothing.
     */
    private void doPlatformLogin(final LoginBean login_bean) {

        if (login_bean != null) {
            FGSDKApi.login(eLogin.VIVO,login_bean, new UserListener() {

                @Override
                public void beforeAuth() {
                }

                @Override
                public void doAuth() {

                }

                @Override
                public void afterAuth(RetRecord result) {
                    switch (result.getErrno()) {
                        case 1001:
                            userInfo_obj = result.getData();
                            api_token = result.getData().optString("api_token");
                            // The game page loads only after this check succeeds.
                            FGSDKApi.checkOpenService(Constants.DOMAIN_URL + "/api/appsdk/openprep", eLogin.VIVO,new OpenServiceListener() {
                                @Override
                                public void entrySuccess(JSONObject data) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // mHomeUrl takes the host page URL from the server,
                                            // and the loaded URL is that value formatted with
                                            // api_token through LibSysUtils.FormatString.
                                            mHomeUrl = getHostUrl();
                                            Log.i(TAG, mHomeUrl);
                                            getX5WebView().loadUrl(LibSysUtils.FormatString(mHomeUrl,api_token));
                                        }
                                    });
                                    platformLoginSuccess(userInfo_obj);
                                }

                                @Override
                                public void entryFailed(final RetRecord record) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed open-service check passes its record back
                                            // into afterAuth, so the errno switch runs again: 0
                                            // offers the retry dialog, and 1001 would run the
                                            // check once more.
                                            afterAuth(record);
                                        }
                                    });
                                }
                            });
                            break;
                        // This retry reuses the same bean, so the openid and nickname stay the
                        // same.
                        case 0:
                            FGSDKApi.showSimpleButtonDialog(result.getMessage(), "重新登陆", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doPlatformLogin(login_bean);
                                }
                            });
                            break;
                    }
                }
            });
        }
    }
    private Timer timer;
    /**
     * Platform user data from the last successful login, passed to platformLoginSuccess.
     */
    private JSONObject userInfo_obj;

    private void platformLoginSuccess(JSONObject object) {

    }

    /**
     * Fetches Vivo's accessKey and orderNumber for a platform order, writes them into data_obj and
     * launches payment. The body is signed the same way as the token check. Only an HTTP 200 with
     * errno 1001 continues. A failed request shows its message, and any other outcome ends with no
     * further action.
     */
    private void getVivoOrderInfo(final JSONObject data_obj) {
        String url = Constants.DOMAIN_URL + "/api/appsdk/vivopay";
        JSONObject params_json = new JSONObject();
        try {
            params_json.put("sdkappid", FGSDKApi.getConfig("SDK_APP_ID"));
            params_json.put("order_no", data_obj.optString("order_no"));
            String str_sign = LibMD5Utils.buildSignStr(params_json);
            params_json.put("sign", LibMD5Utils.getMD5(str_sign + "&key=" + FGSDKApi.getConfig("FG_APP_KEY")));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LibHttpUtils.httpPostResponse(url, params_json.toString(), new LibHttpUtils.OnRequestListener() {
            @Override
            public void beforeRequest(Object result) {

            }

            @Override
            public void afterRequestSuccess(Response result) {
                if (result != null && result.code() == 200) {
                    try {
                        String body_str = result.body().string();
                        if (body_str != null) {
                            JSONObject body_obj = new JSONObject(body_str);

                            // optInt treats a missing errno as 0, so such a response ends here
                            // without an exception.
                            if (body_obj.optInt("errno") == 1001) {
                                JSONObject vivo_obj = body_obj.optJSONObject("data");
                                // data_obj is changed in place, so otherPayClient sees the order
                                // fields together with these two keys.
                                data_obj.put("accessKey", vivo_obj.optString("accessKey"));
                                data_obj.put("orderNumber", vivo_obj.optString("orderNumber"));
                                otherPayClient(data_obj);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterRequestFailed(RetRecord result) {
                if (result != null) {
                    Toast.makeText(MainActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected FGMainActivity.LoginMode getLoginMode() {
        return FGMainActivity.LoginMode.THIRDPARTY;
    }

    @Override
    protected void executeOtherLogin() {
        // This login path always runs the permission check before Vivo login.
        startCheckPermission();
    }

    /**
     * Asks the server for the game host URL, sending the SDK app id, and returns the host URL
     * followed by "/index_5wxv2.html?code={1}". Example: hosturl "H" gives
     * "H/index_5wxv2.html?code={1}". It returns null when the response is empty, when errno is not
     * 1001 or when the JSON fails to parse.
     */
    public static String getHostUrl(){
        String url = Constants.DOMAIN_URL + "/api/appsdk/gethosturl";
        HttpConnectionUtil connectionUtil = new HttpConnectionUtil();

        JSONObject paramsObj = new JSONObject();

        try {
            paramsObj.put("sdkappid", FGSDKApi.getConfig("SDK_APP_ID"));
            String response_str = connectionUtil.setHost(url).setParams(paramsObj).post();
            if(response_str!=null && !"".equals(response_str)){
                JSONObject bodyObject = new JSONObject(response_str);
                if(bodyObject != null && bodyObject.optInt("errno") == 1001){
                    JSONObject dataObject = bodyObject.optJSONObject("data");
                    return dataObject.optString("hosturl")+"/index_5wxv2.html?code={1}";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
