/*
 * Receives calls from the game page's JavaScript and forwards login, payment and role-info
 * requests to MainActivity, which registers it as the "android" object. Each method returns an
 * empty string. Input JSON that fails to parse is printed and dropped, so nothing reaches the
 * activity for that call.
 */
package com.raldania.xxsf.vivo.jsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.velritec.fgsdk.tencent.X5.JsInteration;
import com.umeng.analytics.MobclickAgent;
import com.raldania.xxsf.vivo.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge extends JsInteration{
    private MainActivity context;
    private boolean isStop = true;
    public JsBridge(Context c) {
        super(c);
        // The context must be a MainActivity; any other Context throws ClassCastException here.
        context = (MainActivity)c;
    }

    @JavascriptInterface
    public String fg(String user_name){
        Log.d("VELRITEC",user_name);
        // Signs the user into Umeng analytics under provider "FG" with the name the page sent.
        MobclickAgent.onProfileSignIn("FG",user_name);
        return "";
    }

    @Override
    @JavascriptInterface
    public String showLogin(String arg){
        context.otherLogin();
        return "";
    }

    @JavascriptInterface
    public String loginSuccess(String userInfo){
        try {
            Log.i("web端一键绑定结果", userInfo);
            JSONObject obj = new JSONObject(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    @JavascriptInterface
    public String pay(String order){
        context.pay(order);
        return "";
    }

    @JavascriptInterface
    public String uploadUserInfo(String info) {
        try {
            JSONObject obj = new JSONObject(info);
            context.uploadUserInfo(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
