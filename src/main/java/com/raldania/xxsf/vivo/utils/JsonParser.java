/*
 * Reads a field as text; a missing key gives an empty string, not an exception.
 */
package com.raldania.xxsf.vivo.utils;

import org.json.JSONObject;

public class JsonParser {

    public static String getString(JSONObject obj, String key) {
        return obj.optString(key);
    }
}
