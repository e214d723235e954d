/*
 * Builds and caches the Retrofit clients used for API calls. The authenticated and no-auth clients
 * are created lazily against BASE_URL. BASE_URL must therefore be set before their first use, and
 * clearRetrofit must be called after it changes. Both add a Basic Authorization header. The
 * authenticated OkHttpClient also adds the stored user's g-auth token, read on each request. Both
 * log full bodies with credential header values masked.
 */
package com.tellavo.oa.common.service;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.utils.LogUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    public static final String URL_FOR_DEMO = "http://oa-api.example/";
    public static final String URL_FOR_UAT = "http://oa-api-uat.example/";
    /**
     * Read only when a client is built; a change has no effect on cached clients until
     * clearRetrofit.
     */
    public static String BASE_URL = "";
    private static Retrofit retrofit, noAuthRetrofit;
    /**
     * Shared by both getClient overloads. It is built once and is not reset by clearRetrofit.
     */
    private static OkHttpClient okHttpClient;

    private RetrofitHelper() {
    }
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOKHttpClient())
                    .baseUrl(BASE_URL)
                    .build();
        }
        return retrofit;
    }
    /**
     * Not cached: each call builds a new Retrofit for the given base URL, reusing the shared
     * authenticated OkHttpClient.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOKHttpClient())
                .baseUrl(baseUrl)
                .build();
    }
    public static synchronized Retrofit getNoAuthClient() {
        if (noAuthRetrofit == null) {
            noAuthRetrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getNoAuthHttpClient())
                    .baseUrl(BASE_URL)
                    .build();
        }
        return noAuthRetrofit;
    }

    private static synchronized OkHttpClient getOKHttpClient(){
        if(okHttpClient != null)
            return okHttpClient;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (isAuthHeaderLine(message)) {
                LogUtils.e(false, redactHeaderLine(message));
                return;
            }
            if (message.startsWith("<")) {
                int urlIndex = message.indexOf("http");
                int parenIndex = message.indexOf("(");
                // A status line missing either 'http' or '(' is not logged at all.
                if (urlIndex != -1 && parenIndex != -1) {
                    LogUtils.e(false, message.substring(0, urlIndex) + message.substring(parenIndex));
                }
            } else {
                LogUtils.e(false, message);
            }
            if (message.startsWith("{")) {
                LogUtils.json(message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    request.addHeader("Authorization", "Basic <APP_CLIENT_CREDENTIALS>");
                    // Read on every request, so a login or logout applies to the next call without
                    // rebuilding the client.
                    UserDataBean.DataBean bean = SharedPreferencesManager.getInstance().getUser();
                    if (bean != null) {
                        // Token type Bearer with token abc gives the header value "Bearer abc".
                        request.addHeader("g-auth", bean.getTokenType() + " " + bean.getAccessToken());
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(logging)
                .build();
        return okHttpClient;
    }

    /**
     * Not cached, unlike getOKHttpClient. getNoAuthClient calls it only when rebuilding its
     * Retrofit.
     */
    private static synchronized OkHttpClient getNoAuthHttpClient() {
        // Same masking as the authenticated sink, but status lines keep their URL.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (isAuthHeaderLine(message)) {
                LogUtils.e(false, redactHeaderLine(message));
                return;
            }
            LogUtils.e(false, message);
            if (message.startsWith("{")) {
                LogUtils.json(message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    request.addHeader("Authorization", "Basic <APP_CLIENT_CREDENTIALS>");
                    return chain.proceed(request.build());
                })
                .addInterceptor(logging)
                .build();
    }
    private static boolean isAuthHeaderLine(String message) {
        // A missing colon or one at index 0 means the line is not a header; otherwise the trimmed
        // name is compared without regard to case.
        int colon = message.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        String name = message.substring(0, colon).trim();
        return name.equalsIgnoreCase("Authorization") || name.equalsIgnoreCase("g-auth");
    }

    private static String redactHeaderLine(String message) {
        // Keeps the header name and colon and replaces the whole value with a fixed mask.
        return message.substring(0, message.indexOf(':') + 1) + " ██";
    }

    /**
     * Forces both cached Retrofits to be rebuilt with the current BASE_URL on next use; the
     * authenticated OkHttpClient is kept.
     */
    public static void clearRetrofit() {
        retrofit = null;
        noAuthRetrofit = null;
    }
}
