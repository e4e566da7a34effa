// Stand-in for the FG game server (not rebuilt): a small in-memory HTTP server on this machine that
// answers the SDK's URLs from what it is sent. Besides them: /api/game/order makes an order (the
// game page's part) and /api/vivo/notify sets its status, 1 paid or 2 failed (vivo's part).
package com.velritec.fgserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velritec.fgsdk.utils.LibMD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FGServer implements HttpHandler {
    private final String url;
    private final HttpServer server;
    /** The key that signs every SDK request. */
    public String key;
    /** Before this time (ms) openprep answers with the time left. */
    public long openingTime;
    private final Set<String> checkedTokens = new HashSet<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int next;

    /** Serves at url's host and port. */
    public FGServer(String url, String key) throws IOException {
        this.url = url;
        this.key = key;
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean knowsToken(String apiToken) {
        return users.containsKey(apiToken);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject out;
        try {
            JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            out = answer(exchange.getRequestURI().getPath(), in);
        } catch (JSONException e) {
            out = error(e.getMessage());
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }

    private JSONObject answer(String path, JSONObject in) throws JSONException {
        switch (path) {
            case "/api/appsdk/gethosturl":
                return ok(new JSONObject().put("hosturl", url + "/game"));
            case "/api/game/order":
                JSONObject order = new JSONObject().put("order_no", "FG" + (++next)).put("status", 0)
                        .put("goodsname", in.getString("goodsname")).put("goodsdesc", in.optString("goodsdesc"))
                        .put("money", in.getInt("money"));
                orders.put(order.getString("order_no"), order);
                return ok(order);
            case "/api/vivo/notify":
                return ok(known(orders, in.optString("order_no")).put("status", in.getInt("status")));
        }
        String sign = (String) in.remove("sign");
        if (!LibMD5Utils.getMD5(LibMD5Utils.buildSignStr(in) + "&key=" + key).equals(sign)) {
            return error("签名错误");
        }
        switch (path) {
            case "/api/appsdk/vivouser":
                String token = in.optString("authtoken");
                int retcode = token.isEmpty() ? 20000 : checkedTokens.add(token) ? 0 : 20001;
                return ok(new JSONObject().put("retcode", retcode));
            case "/api/appsdk/login":
                if (in.optString("openid").isEmpty()) {
                    return error("缺少openid，登陆失败");
                }
                return ok(newUser(in.getString("openid"), in.optString("nickname")));
            case "/api/appsdk/quickLogin":
                return ok(newUser("guest" + (++next), "游客" + next));
            case "/api/appsdk/userinfo":
                return ok(known(users, in.optString("api_token")));
            case "/api/appsdk/openprep":
                long left = openingTime - System.currentTimeMillis();
                if (left <= 0) {
                    return ok(new JSONObject());
                }
                return new JSONObject().put("errno", 0).put("data", new JSONObject()
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(openingTime)))
                        .put("time", (left + 999) / 1000));
            case "/api/appsdk/getorder":
                return ok(known(orders, in.optString("order_no")));
            case "/api/appsdk/vivopay":
                String orderNo = known(orders, in.optString("order_no")).getString("order_no");
                return ok(new JSONObject().put("accessKey", UUID.randomUUID().toString()).put("orderNumber", "V" + orderNo));
        }
        return error("未知接口：" + path);
    }

    private JSONObject newUser(String openid, String nickname) throws JSONException {
        String apiToken = UUID.randomUUID().toString();
        JSONObject user = new JSONObject().put("api_token", apiToken).put("openid", openid).put("nickname", nickname);
        users.put(apiToken, user);
        return user;
    }

    private static JSONObject known(Map<String, JSONObject> records, String key) throws JSONException {
        if (!records.containsKey(key)) {
            throw new JSONException("不存在：" + key);
        }
        return records.get(key);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("errno", 1001).put("data", data);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("errno", 0).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
