/*
 * Lazily builds one shared Retrofit instance against the finance API base URL. It uses Gson
 * conversion and an OkHttp client whose connect and read timeouts are five minutes, and services
 * are created from it with create.
 */
package kco.powerdesk.clientfinance.api;

import java.util.concurrent.TimeUnit;

import kco.powerdesk.utils.ApiMaterial;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteApi {
    private static Retrofit retrofit = null;
    /**
     * Resolved once when the class is initialised; the built Retrofit keeps this base URL for the
     * life of the process.
     */
    private static String financeApi = new ApiMaterial().getFinanceApi();

    public static Retrofit getClient() {
        // Builds only on the first call; later calls return the same instance with the same
        // settings.
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(5, TimeUnit.MINUTES)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .build();
            //Creating the Retrofit instance
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(financeApi)
                    .client(okHttpClient)
                    .build();

        }
        return retrofit;
    }
}
