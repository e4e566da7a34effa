package com.velritec.bean;

import org.json.JSONObject;

/**
 * A user's record as the FG server gives it.
 */
public class UserInfoBean {
    private JSONObject data;

    public UserInfoBean(JSONObject data) {
        this.data = data;
    }

    public String bean2String() {
        return data.toString();
    }
}
