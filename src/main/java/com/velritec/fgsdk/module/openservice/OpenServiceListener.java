package com.velritec.fgsdk.module.openservice;

import org.json.JSONObject;

public interface OpenServiceListener {
    void entrySuccess(JSONObject data);
}
