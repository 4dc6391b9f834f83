package com.ut.couplephotosuit.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The app-data server: the stub server from stubs/server on this machine. Tests may point it
     * at their own server before a screen fetches.
     */
    public static String BASE_URL = "http://127.0.0.1:8765/";

    /**
     * Callbacks run on the main thread, as Retrofit does by itself on a device.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }
}
