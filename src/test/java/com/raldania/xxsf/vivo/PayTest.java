/*
 * Drives payments from the game page through the bridge and checks the toasts the player sees.
 * Each test signs in, makes an order on the test server with newOrder, pays it through
 * bridge().pay and then sets its status with setStatus. It waits on the toast count because the
 * answers arrive later.
 */
package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppCase {

    /**
     * The server numbers orders FG1, FG2 and so on, and the money of 6 shows up later as
     * productPrice=600.
     */
    private String newOrder() throws Exception {
        JSONObject goods = new JSONObject().put("goodsname", "元宝").put("goodsdesc", "60元宝").put("money", 6);
        return post("/api/game/order", goods).getJSONObject("data").getString("order_no");
    }

    private void setStatus(String orderNo, int status) throws Exception {
        post("/api/vivo/notify", new JSONObject().put("order_no", orderNo).put("status", status));
    }

    @Test
    public void payFromThePageGoesThroughVivo() throws Exception {
        startSignedIn();
        // An empty string and text that is not JSON each give one toast, hence the count of 2.
        bridge().pay("");
        bridge().pay("no json");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("支付参数异常，请联系客服", ShadowToast.getTextOfLatestToast());
        String orderNo = newOrder();
        bridge().pay("{\"order_no\":\"" + orderNo + "\"}");
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        String payInfo = lastLog("VivoUnionSDK");
        // accessKey is a fresh random UUID on each call, so only its presence is matched; the V
        // before the order number comes from the server's vivopay answer.
        assertTrue(payInfo, payInfo.matches("pay productName=元宝, productDesc=60元宝, productPrice=600, accessKey=.+"
                + ", appId=YOUR_VIVO_APP_ID, orderNumber=V" + orderNo + ", openId=vivo-local-openid"));
        setStatus(orderNo, 2);
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderStatusReachesThePlayer() throws Exception {
        startSignedIn();
        String orderNo = newOrder();
        bridge().pay("{\"order_no\":\"" + orderNo + "\"}");
        await(() -> ShadowToast.shownToastCount() == 1);
        setStatus(orderNo, 1);
        await(() -> ShadowToast.showedToast("支付成功"));
        // Orders are numbered from FG1, so FG0 is never known, and the server's lookup error text
        // reaches the player as a toast.
        bridge().pay("{\"order_no\":\"FG0\"}");
        await(() -> ShadowToast.showedToast("不存在：FG0"));
    }
}
