/*
 * Keeps an API token in a static field and queries the FG server for a user's record. queryUser
 * sends the token it is given, starts a thread for the blocking request, and calls the listener on
 * that thread, with an errno 0 record on failure.
 */
package com.velritec.fgsdk.module.user;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.Constants;
import com.velritec.fgsdk.module.user.impl.QueryUserListener;

public class UserApi {
    private static final String QUERY_USER_URL = Constants.DOMAIN_URL + "/api/appsdk/userinfo";

    /**
     * Null until setApi_token is called; queryUser does not read it.
     */
    private static String api_token;

    public static String getApi_token() {
        return api_token;
    }

    public static void setApi_token(String token) {
        api_token = token;
    }

    /**
     * The user's record for the token, handed to the listener on a request thread.
     */
    public static void queryUser(final String token, final QueryUserListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onUserInfo(FGSDKApi.request(QUERY_USER_URL, "api_token", token));
            }
        }).start();
    }
}
