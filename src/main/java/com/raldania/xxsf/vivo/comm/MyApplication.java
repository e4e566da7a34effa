/*
 * Initialises the Vivo union SDK with the configured app id during the base application's
 * third-party setup.
 */
package com.raldania.xxsf.vivo.comm;

import com.velritec.fgsdk.ui.FGApplication;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends FGApplication{

    @Override
    protected void initTPParams() {
        VivoUnionSDK.initSdk(this, VivoConfig.APPID, false);
    }
}
