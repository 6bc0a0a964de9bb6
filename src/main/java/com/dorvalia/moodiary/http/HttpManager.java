/*
 * Supplies the single Retrofit client for the app's REST services, built for the current server
 * root with Gson conversion and RxJava 3 call adapters. getInstance creates the manager lazily.
 * getBaseUrl picks the root from a system property or the built-in constant. getRetrofit rebuilds
 * the client whenever that root has changed between calls.
 */
package com.dorvalia.moodiary.http;

import com.dorvalia.moodiary.http.constants.HttpConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description : 网络请求管理
 */
public class HttpManager {

    /**
     * System property naming another server root (e.g. the local stand-in), used instead of
     * HttpConstants.BASE_URL when set.
     */
    public static final String SERVER_PROPERTY = "moodiary.server";

    /**
     * volatile lets the double-checked lock in getInstance publish the instance fully built to
     * other threads.
     */
    private static volatile HttpManager instance;

    private Retrofit retrofit;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Server root with a trailing slash: the system property when set, else HttpConstants.BASE_URL.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return HttpConstants.BASE_URL;
        }
        url = url.trim();
        // Retrofit requires a base URL ending in a slash, so a property ending in /api is returned
        // ending in /api/; surrounding spaces are trimmed first.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Callers never call subscribeOn; the RxJava 3 adapter's create() is asynchronous (OkHttp
     * enqueue), so every call runs off the calling thread.
     * Rebuilt only when the server root has changed.
     */
    public synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
