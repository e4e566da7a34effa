package com.velritec.fgsdk.module.openservice;

import com.velritec.fgsdk.module.user.bean.RetRecord;

import org.json.JSONObject;

public interface OpenServiceListener {
    void entrySuccess(JSONObject data);

    /**
     * The check failed; the record has errno 0 and says why. May be called off the main thread.
     */
    void entryFailed(RetRecord record);
}
