/*
 * Entry activity that relies entirely on the SDK base class; both overridden hooks are left empty,
 * so they add no behaviour of their own.
 */
package com.raldania.xxsf.vivo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.velritec.fgsdk.tencent.FGSDKWXEntryActivity;

public class WXEntryActivity extends FGSDKWXEntryActivity {

    @Override
    protected void afterOnNewIntent(Intent intent) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

}
