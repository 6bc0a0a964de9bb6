/*
 * A stand-in for the billing/config service (VIP prices, WeChat prepay orders, order restore, VIP
 * expiry, ad and push config), which can't be had. It runs on this machine on 127.0.0.1 and answers
 * UNPAID: no membership, expiry 0 (in the past), every restore fails. Only a test's own call to
 * setPaid(true) makes it answer as if getOrderNo() had been paid for.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class MoodiaryServer {

    private static final String[] PRICE_IDS = {"fp_quarter", "fp_year", "fp_week"};
    private static final String[] PRICE_TITLES = {"季卡", "年卡", "周卡"};
    private static final int[] PRICE_DAYS = {90, 365, 7};
    private static final double[] PRICES = {18, 48, 6};
    private static final String[] ORIGINAL_PRICES = {"30", "98", "10"};

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final long createTime = System.currentTimeMillis() / 1000L;
    private final String orderNo;
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    /** Expiry in seconds of the paid membership; 0 while unpaid. */
    private volatile long paidUntil;

    /** port 0 picks a free port. */
    public MoodiaryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        orderNo = String.valueOf(createTime) + (100000 + random.nextInt(900000));
        server.createContext("/vip/price", ex -> answer(ex, this::price, "applicationId"));
        server.createContext("/vip/order", ex -> answer(ex, this::order,
                "applicationId", "identify", "fixedPricesId", "payTitle", "scene"));
        server.createContext("/vip/resume", ex -> answer(ex, this::resume, "applicationId", "identify", "orderNo"));
        server.createContext("/vip/time", ex -> answer(ex, p -> status(), "applicationId", "identify"));
        server.createContext("/vip/wxTime", ex -> answer(ex, p -> status(), "userId"));
        server.createContext("/config/ad", ex -> config(ex, adConfig()));
        server.createContext("/config/push", ex -> config(ex, pushConfig()));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Server root with a trailing slash, the value for the system property "moodiary.server". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For tests only: true = the order getOrderNo() is paid for a year from now; false = unpaid. */
    public void setPaid(boolean paid) {
        paidUntil = paid ? System.currentTimeMillis() / 1000L + 365L * 24 * 3600 : 0;
    }

    /** The one order number this server knows; it restores only while paid. */
    public String getOrderNo() {
        return orderNo;
    }

    /** Parameters of the last request to path (e.g. "/vip/order"), or null. */
    public synchronized Map<String, String> getLastParams(String path) {
        return lastParams.get(path);
    }

    public static void main(String[] args) throws IOException {
        MoodiaryServer s = new MoodiaryServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println(s.getUrl());
    }

    private interface Api {
        JsonObject handle(Map<String, String> params);
    }

    private void answer(HttpExchange ex, Api api, String... required) throws IOException {
        Map<String, String> params = params(ex);
        synchronized (this) {
            lastParams.put(ex.getHttpContext().getPath(), params);
        }
        for (String key : new String[]{"appId", "appTime", "appSign"}) {
            if (!params.containsKey(key)) {
                send(ex, 400, envelope(null, 400));
                return;
            }
        }
        for (String key : required) {
            if (!params.containsKey(key)) {
                send(ex, 400, envelope(null, 400));
                return;
            }
        }
        JsonObject body = api.handle(params);
        send(ex, body == null ? 400 : 200, body == null ? envelope(null, 400) : body);
    }

    private JsonObject price(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < PRICE_IDS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("fpApplicationId", params.get("applicationId"));
            item.addProperty("fpCreateTime", createTime);
            item.addProperty("fpDuration", PRICE_DAYS[i]);
            item.addProperty("fpId", PRICE_IDS[i]);
            item.addProperty("fpIsDeleted", false);
            item.addProperty("fpNo", i + 1);
            item.addProperty("fpOriginalPrice", ORIGINAL_PRICES[i]);
            item.addProperty("fpPrice", PRICES[i]);
            item.addProperty("fpTitle", PRICE_TITLES[i]);
            item.addProperty("fpUpdateTime", createTime);
            list.add(item);
        }
        return envelope(list, 200);
    }

    /** A prepay answer for a known price id; an unknown one gets HTTP 400. */
    private JsonObject order(Map<String, String> params) {
        boolean known = false;
        for (String id : PRICE_IDS) {
            known |= id.equals(params.get("fixedPricesId"));
        }
        if (!known) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("appid", params.get("appId"));
        data.addProperty("noncestr", hex(16));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("partnerid", "stand-in");
        data.addProperty("prepayid", "wx" + hex(14));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        // The sign is an uppercase MD5 hex of the six fields, written as key=value& in ascending
        // key order and ending in '&' with nothing after it. WeChat Pay's own sign is different:
        // it appends key= and the merchant key before hashing, so this one only has the shape of a
        // real sign.
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signed.append(key).append('=').append(data.get(key).getAsString()).append('&');
        }
        data.addProperty("sign", md5(signed.toString()));
        return envelope(data, 200);
    }

    /** Succeeds only for getOrderNo() while paid; otherwise statusCode 400 with expiry 0. */
    private JsonObject resume(Map<String, String> params) {
        long until = paidUntil;
        boolean ok = until > 0 && orderNo.equals(params.get("orderNo"));
        return envelope(member(ok ? until : 0), ok ? 200 : 400);
    }

    private JsonObject status() {
        return envelope(member(paidUntil), 200);
    }

    private JsonObject member(long until) {
        JsonObject data = new JsonObject();
        data.addProperty("memberExpireTime", until);
        data.addProperty("memberSurplusTime", Math.max(0, until - System.currentTimeMillis() / 1000L));
        return data;
    }

    private JsonObject adConfig() {
        JsonObject data = new JsonObject();
        data.addProperty("moodiary", 30);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", data);
        return body;
    }

    private JsonObject pushConfig() {
        JsonObject data = new JsonObject();
        data.addProperty("flag", 1);
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", data);
        return body;
    }

    private void config(HttpExchange ex, JsonObject body) throws IOException {
        synchronized (this) {
            lastParams.put(ex.getHttpContext().getPath(), params(ex));
        }
        send(ex, 200, body);
    }

    private JsonObject envelope(com.google.gson.JsonElement data, int statusCode) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("dictionaryArray", new JsonObject());
        body.addProperty("statusCode", statusCode);
        body.addProperty("timeStamp", System.currentTimeMillis());
        return body;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            decode(new String(out.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
