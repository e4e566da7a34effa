/*
 * Entry activity that leaves its work to two hooks: afterOnCreate runs once the platform's
 * onCreate has finished, and afterOnNewIntent after onNewIntent, so a subclass sees a created
 * activity and the newly delivered intent.
 */
package com.velritec.fgsdk.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * WeChat's entry activity; the app's subclass adds its hooks.
 */
public abstract class FGSDKWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        afterOnNewIntent(intent);
    }

    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected abstract void afterOnNewIntent(Intent intent);
}
