/*
 * Runs the guest quick login against the test server and checks what the UserListener receives in
 * three cases: success, a signing key the server does not share, and no server at all. quickLogin
 * keeps the record from afterAuth in the field and waits until it is set, and JUnit makes a new
 * instance for each test, so it starts null.
 */
package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.velritec.fgsdk.module.user.PlatformUserQuickLogin;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.UserListener;

import org.junit.Test;

public class QuickLoginTest extends AppCase {
    private RetRecord result;

    private RetRecord quickLogin() {
        PlatformUserQuickLogin.getInstance(activity).quickLogin(new UserListener() {
            @Override
            public void beforeAuth() {
            }

            @Override
            public void doAuth() {
            }

            @Override
            public void afterAuth(RetRecord record) {
                // The record must be delivered on the main thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                result = record;
            }
        });
        await(() -> result != null);
        return result;
    }

    @Test
    public void aGuestGetsTheRecordOfANewUser() throws Exception {
        startSignedIn();
        RetRecord record = quickLogin();
        assertEquals(1001, record.getErrno());
        assertEquals(UserApi.getApi_token(), record.getData().getString("api_token"));
        assertTrue(server.knowsToken(UserApi.getApi_token()));
    }

    @Test
    public void aRefusedGuestLoginReachesTheListener() {
        startSignedIn();
        // With a different key the server's check of the request's MD5 signature fails, and it
        // answers errno 0 with 签名错误.
        server.key = "another key";
        RetRecord record = quickLogin();
        assertEquals(0, record.getErrno());
        assertEquals("签名错误", record.getMessage());
    }

    @Test
    public void aGuestLoginWithoutTheServerReachesTheListener() {
        startSignedIn();
        server.stop();
        server = null;
        RetRecord record = quickLogin();
        assertEquals(0, record.getErrno());
        assertTrue(record.getMessage().startsWith("网络异常"));
    }
}
