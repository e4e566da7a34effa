/*
 * Fields are set once in the constructor. Records built on a local failure carry errno 0; code
 * holds the HTTP status for a non-200 answer, and data may be null.
 */
package com.velritec.fgsdk.module.user.bean;

import org.json.JSONObject;

/**
 * An FG server answer: errno 1001 is success.
 */
public class RetRecord {
    private int errno;
    private String message;
    private int code;
    private JSONObject data;

    public RetRecord(int errno, String message, int code, JSONObject data) {
        this.errno = errno;
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }
}
