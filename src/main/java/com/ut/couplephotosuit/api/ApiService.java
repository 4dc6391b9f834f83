/*
 * Retrofit interface for the app-data fetch: a GET of appdata with the package name as the package
 * query.
 */
package com.ut.couplephotosuit.api;

import com.ut.couplephotosuit.api.response.AppListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("appdata")
    Call<AppListResponse> getAppData(@Query("package") String packageName);
}
