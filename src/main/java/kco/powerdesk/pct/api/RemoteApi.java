/*
 * Builds one Retrofit client for the PCT API the first time it is asked for, with Gson for JSON
 * and 60-second read and connect timeouts, and returns that same instance to every later caller.
 */
package kco.powerdesk.pct.api;

import java.util.concurrent.TimeUnit;

import kco.powerdesk.utils.ApiMaterial;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteApi {

    /**
     * Read once, when the class first loads, and used as the base URL only when the client is
     * first built.
     */
    private static String pctApi = new ApiMaterial().getPctApi();
    private static Retrofit retrofit = null;
    public static int RECORDS_PER_PAGE = 10;

    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(pctApi)
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
