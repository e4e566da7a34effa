package com.raldania.xxsf.vivo;

import com.velritec.fgsdk.utils.LibHttpUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

/**
 * A synchronous JSON POST, through the SDK's LibHttpUtils.
 */
public class HttpConnectionUtil {
    private String host;
    private JSONObject params;

    public HttpConnectionUtil setHost(String host) {
        this.host = host;
        return this;
    }

    public HttpConnectionUtil setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    /**
     * The response body, or null when the request fails or is not answered with 200.
     */
    public String post() {
        try (Response response = LibHttpUtils.httpPost(host, params.toString())) {
            return response.code() == HttpURLConnection.HTTP_OK ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
