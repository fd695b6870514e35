/*
 * Lazily builds one shared Retrofit client for the expense service and hands it out on every call.
 * The base URL is read from ApiMaterial once, when the class loads. The client uses a Gson
 * converter and an OkHttp client whose read and connect timeouts are both five minutes. Service
 * interfaces such as ExpenseService resolve their endpoint paths against this base URL.
 */
package kco.powerdesk.expense.api;

import java.util.concurrent.TimeUnit;

import kco.powerdesk.utils.ApiMaterial;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteApi {

    private static String expenseApi = new ApiMaterial().getExpenseApi();

    public static String BASE_CATEGORY_ICON_PATH= new ApiMaterial().getExpenseApiImage();

    /**
     * Public and not final, so any code can change the page size for every screen that reads it.
     */
    public static int RECORDS_PER_PAGE = 15;

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Built only on the first call; later calls return the cached instance with the same base
        // URL and timeouts.
        if (retrofit == null) {
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .readTimeout(5, TimeUnit.MINUTES)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .build();

            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(expenseApi)
                    .client(okClient)
                    .build();
        }
        return retrofit;
    }
}
