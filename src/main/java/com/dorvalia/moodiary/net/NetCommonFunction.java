/*
 * Fetches a config document over plain HTTP GET and reports the body or an error through the
 * onResult callback. getConfig and getPushConfig both go through get. get resolves the URL against
 * the current server root, runs the request on a new thread each call and posts exactly one
 * onSuccess or onFail to the main looper. read drains the response stream into a UTF-8 string.
 */
package com.dorvalia.moodiary.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Description : 配置获取. GET on a background thread; the answer comes back on the main thread.
 */
public class NetCommonFunction {

    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 10000;

    public interface onResult {
        void onSuccess(int code, String result);

        void onFail(String error);
    }

    public static void getConfig(String url, onResult result) {
        get(url, result);
    }

    public static void getPushConfig(String url, onResult result) {
        get(url, result);
    }

    private static void get(String url, onResult result) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(NetAddress.resolve(url)).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                int code = connection.getResponseCode();
                // Outside 2xx the body is not read, and onFail gets HTTP plus the code, such as
                // HTTP 404.
                if (code < 200 || code >= 300) {
                    handler.post(() -> result.onFail("HTTP " + code));
                    return;
                }
                String body = read(connection.getInputStream());
                handler.post(() -> result.onSuccess(code, body));
            } catch (Exception e) {
                // Formatted here so the posted lambda captures a final string; timeouts and
                // malformed URLs also arrive this way.
                String error = e.toString();
                handler.post(() -> result.onFail(error));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
