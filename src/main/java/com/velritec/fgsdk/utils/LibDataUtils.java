/*
 * Builds RetRecord values, either from an FG server JSON body or from given parts.
 */
package com.velritec.fgsdk.utils;

import com.velritec.fgsdk.module.user.bean.RetRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class LibDataUtils {

    public static RetRecord JsonStr2RetRecord(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Missing fields give 0, an empty message and null data, so a body without errno reads as
        // failure.
        return buildRetRecord(obj.optInt("errno"), obj.optString("message"), obj.optInt("code"), obj.optJSONObject("data"));
    }

    public static RetRecord buildRetRecord(int errno, String message, int code, JSONObject data) {
        return new RetRecord(errno, message, code, data);
    }
}
