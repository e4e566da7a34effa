/*
 * FGSDKApi.login calls beforeAuth first, then afterAuth on the main thread.
 */
package com.velritec.fgsdk.module.user.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

public interface UserListener {
    void beforeAuth();

    void doAuth();

    void afterAuth(RetRecord result);
}
