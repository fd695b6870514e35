package kco.powerdesk.expense.api;

import kco.powerdesk.expense.model.OCRInputParam;
import kco.powerdesk.expense.model.OCRResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Same endpoint path as ExpenseService.getOCRData; which host it reaches depends on the Retrofit
 * client that creates it.
 */
public interface ExpenseOCRService {
    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     */
    @POST("Expense/GetOCRData")
    Call<OCRResponse> getOCRData(@Body OCRInputParam inputParam);
}
