/*
 * Sends JSON posts and GETs through one shared OkHttpClient. httpPost blocks and returns the open
 * Response, which the caller owns and should close; httpPostResponse runs it on a new thread with
 * listener callbacks, and httpGetResponse turns a failure into null.
 */
package com.velritec.fgsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.velritec.fgsdk.module.user.bean.RetRecord;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LibHttpUtils {
    /**
     * One client for every call, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface OnRequestListener {
        void beforeRequest(Object obj);

        /**
         * Called on the request's own thread.
         */
        void afterRequestSuccess(Response response);

        /**
         * Called on the main thread.
         */
        void afterRequestFailed(RetRecord retRecord);
    }

    public static Response httpPost(String url, String json) throws IOException {
        // execute blocks the calling thread; only transport failures throw, while error statuses
        // come back as ordinary responses.
        return client.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build()).execute();
    }

    /**
     * Posts the JSON off the main thread.
     */
    public static void httpPostResponse(final String url, final String json, final OnRequestListener listener) {
        // Runs on the caller's thread, with the JSON text, before the request thread starts.
        listener.beforeRequest(json);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any answer, even an error status, reaches afterRequestSuccess on the worker
                    // thread.
                    listener.afterRequestSuccess(httpPost(url, json));
                } catch (final IOException e) {
                    // A failure is reported on the main thread as an errno 0, code 0 record.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.afterRequestFailed(LibDataUtils.buildRetRecord(0, "网络异常：" + e.getMessage(), 0, null));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A synchronous GET: the response, or null when the request fails.
     */
    public static Response httpGetResponse(String url) {
        try {
            return client.newCall(new Request.Builder().url(url).build()).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Null on any IOException, so callers must check before use.
            return null;
        }
    }
}
