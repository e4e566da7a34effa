/*
 * Hosts the game page in a WebView with JavaScript on and hands each lifecycle, new-intent and
 * activity-result event to an abstract hook after the platform's own handling, while keys go to
 * their hooks first and back only to its hook. onCreate keeps a fixed order: register with
 * FGSDKApi, set up the view, afterInitView, onOtherCreate, load the game URL, then third-party
 * login when that mode is chosen.
 */
package com.velritec.fgsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.velritec.bean.TPLoginBean;
import com.velritec.fgsdk.R;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.utils.LibSysUtils;

/**
 * The game activity: a web view for the game's page; the channel shell fills in its hooks.
 */
public abstract class FGMainActivity extends Activity {

    /**
     * The only mode; any other value from getLoginMode, such as null, skips executeOtherLogin.
     */
    public enum LoginMode {
        THIRDPARTY
    }

    protected String mHomeUrl;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so the hooks below can already use FGSDKApi's dialogs and open-service
        // checks.
        FGSDKApi.setActivity(this);
        setContentView(R.layout.fg_activity_main);
        webView = findViewById(R.id.fg_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // getTPLoginBean is called once, here, and its result goes straight to afterInitView.
        afterInitView(getTPLoginBean());
        onOtherCreate(savedInstanceState);
        // getGameUrl is called twice; null or empty loads nothing here.
        if (!LibSysUtils.isEmpty(getGameUrl())) {
            webView.loadUrl(getGameUrl());
        }
        // Login starts after the page load has been requested, still within onCreate.
        if (getLoginMode() == LoginMode.THIRDPARTY) {
            executeOtherLogin();
        }
    }

    /**
     * Null until onCreate has set the content view.
     */
    public WebView getX5WebView() {
        return webView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        onOtherStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onOtherRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onOtherResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onOtherPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onOtherStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onOtherDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onOtherNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onOtherActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the event and super is skipped; false falls through to
        // the platform's handling.
        return onOtherKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onOtherKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back closes nothing unless the hook does.
        onOtherBackPressed();
    }

    public abstract void pay(String order_info);

    public abstract void showLogin(String arg);

    protected abstract TPLoginBean getTPLoginBean();

    protected abstract void afterInitView(TPLoginBean tpBean);

    protected abstract String getGameUrl();

    protected abstract LoginMode getLoginMode();

    protected abstract void executeOtherLogin();

    protected abstract void onOtherCreate(Bundle savedInstanceState);

    protected abstract void onOtherStart();

    protected abstract void onOtherRestart();

    protected abstract void onOtherResume();

    protected abstract void onOtherPause();

    protected abstract void onOtherStop();

    protected abstract void onOtherDestroy();

    protected abstract void onOtherNewIntent(Intent intent);

    protected abstract void onOtherActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract boolean onOtherKeyDown(int keyCode, KeyEvent event);

    protected abstract boolean onOtherKeyUp(int keyCode, KeyEvent event);

    protected abstract void onOtherBackPressed();
}
