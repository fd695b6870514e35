/*
 * Uses the same lazy, cached-client pattern as RemoteApi, but points at the OCR base URL from
 * ApiMaterial. It keeps its own Retrofit field, so OCR calls and expense calls go through separate
 * client instances with separate base URLs.
 */
package kco.powerdesk.expense.api;

import java.util.concurrent.TimeUnit;

import kco.powerdesk.utils.ApiMaterial;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteOCRApi {

    private static String ocrApi = new ApiMaterial().getOcrApi();

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The five-minute read timeout caps how long a single OCR reply may take before the call
        // fails.
        if (retrofit == null) {
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .readTimeout(5, TimeUnit.MINUTES)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .build();

            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(ocrApi)
                    .client(okClient)
                    .build();
        }
        return retrofit;
    }
}
