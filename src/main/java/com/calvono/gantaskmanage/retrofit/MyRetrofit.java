/*
 * Keeps one lazily built Retrofit client per backend, all on a single shared OkHttpClient, and
 * rebuilds a client when its base URL no longer matches the current URL field. The URLs come from
 * JVM system properties with built-in defaults, and every accessor and mutator is synchronized on
 * the class, so rebuilds and reads do not interleave.
 */
package com.calvono.gantaskmanage.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyRetrofit {
    public static String BASE_URL_FORMAL = setting("gantaskmanage.base_url_formal", "https://server.example:1005/plaf-prod-api/");
    public static String BASE_URL_TEST = setting("gantaskmanage.base_url_test", "https://server.example:2005/plaf-test-api/");
    /**
     * Depends on BASE_URL_FORMAL being initialised above it, because static fields initialise in
     * declaration order.
     */
    public static String BASE_URL = BASE_URL_FORMAL;
    public static String LUBAN_URL_FORMAL = setting("gantaskmanage.luban_url_formal", "https://luban.example:1005/");
    public static String LUBAN_URL_TEST = setting("gantaskmanage.luban_url_test", "https://luban.example:2005/");
    public static String LUBAN_URL = LUBAN_URL_FORMAL;
    public static String MAP_URL = setting("gantaskmanage.map_url", "https://map.example:1005/");
    public static String BAIDU_URL = setting("gantaskmanage.baidu_url", "https://aip.example/");

    /**
     * Every Retrofit built here shares this client, so all backends use the same connection pool
     * and timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit;
    private static Retrofit lubanRetrofit;
    private static Retrofit mapRetrofit;
    private static Retrofit baiduRetrofit;
    private static Retrofit urlUploadRetrofit;

    static String setting(String key, String def) {
        return System.getProperty(key, def);
    }

    private static Retrofit build(String baseUrl) {
        // Retrofit tries converters in the order they were added, so String and primitive bodies
        // go through the scalars converter and everything else falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static Retrofit forUrl(Retrofit current, String baseUrl) {
        // HttpUrl.get normalises the string before the comparison and throws
        // IllegalArgumentException if the string is not a valid http or https URL.
        if (current == null || !current.baseUrl().equals(HttpUrl.get(baseUrl))) {
            return build(baseUrl);
        }
        return current;
    }

    public static synchronized Retrofit retrofit() {
        retrofit = forUrl(retrofit, BASE_URL);
        return retrofit;
    }

    public static synchronized Retrofit lubanRetrofit() {
        lubanRetrofit = forUrl(lubanRetrofit, LUBAN_URL);
        return lubanRetrofit;
    }

    public static synchronized Retrofit mapRetrofit() {
        mapRetrofit = forUrl(mapRetrofit, MAP_URL);
        return mapRetrofit;
    }

    public static synchronized Retrofit baiduRetrofit() {
        baiduRetrofit = forUrl(baiduRetrofit, BAIDU_URL);
        return baiduRetrofit;
    }

    public static synchronized Retrofit getUrlUploadRetrofit() {
        // Returns null until changeUrlUploadIp has been called.
        return urlUploadRetrofit;
    }

    public static synchronized void changeUrlUploadIp(String ip) {
        // Retrofit rejects a base URL whose path lacks a trailing slash, so one is appended when
        // it is missing.
        urlUploadRetrofit = build(ip.endsWith("/") ? ip : ip + "/");
    }

    public static synchronized void changeIp() {
        retrofit = build(BASE_URL);
    }

    public static synchronized void changeEnvironment(boolean isFormal) {
        BASE_URL = isFormal ? BASE_URL_FORMAL : BASE_URL_TEST;
        LUBAN_URL = isFormal ? LUBAN_URL_FORMAL : LUBAN_URL_TEST;
        // mapRetrofit and baiduRetrofit are left as they are, because their URLs have no test
        // variant.
        retrofit = build(BASE_URL);
        lubanRetrofit = build(LUBAN_URL);
    }
}
