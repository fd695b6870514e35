/*
 * Keeps a single Retrofit client for the travel API, built over its own OkHttp client with Gson
 * conversion and 60-second read and connect timeouts, for every travel screen that creates a
 * service from it.
 */
package kco.powerdesk.travel.api;

import java.util.concurrent.TimeUnit;

import kco.powerdesk.utils.ApiMaterial;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteApi {

    /**
     * Taken from ApiMaterial once, when the class loads, and fixed into the client as its base
     * URL.
     */
    private static String travelApi = new ApiMaterial().getTravelApi();
    private static Retrofit retrofit = null;

    /**
     * Built on the first call, then the same instance is returned.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(travelApi)
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
