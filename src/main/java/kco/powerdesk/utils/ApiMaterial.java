/*
 * Supplies the app's backend endpoint strings and one booking link. Each field is filled from a
 * string resource through the application instance when an ApiMaterial is constructed. The getters
 * only hand those stored values back, and nothing changes them after construction, so an instance
 * can be created wherever an endpoint is needed.
 */
package kco.powerdesk.utils;

import kco.powerdesk.AppController;
import kco.powerdesk.R;

/**
 * Holds the base URLs for backend services, read from the string resources (res/values/settings.xml),
 * so every instance returns the same strings.
 */
public class ApiMaterial {
    /**
     * Field initializers run in declaration order on each construction, before the empty
     * constructor body, so AppController.getInstance() must already be usable whenever an
     * ApiMaterial is created.
     */
    private final String selfTravelBookLink = AppController.getInstance().getString(R.string.self_travel_book_link);

    private final String expenseApi = AppController.getInstance().getString(R.string.expense_api);
    private final String expenseApiImage = AppController.getInstance().getString(R.string.expense_api_image);

    private final String ocrApi = AppController.getInstance().getString(R.string.ocr_api);
    private final String pctApi = AppController.getInstance().getString(R.string.pct_api);

    private final String travelApi = AppController.getInstance().getString(R.string.travel_api);
    private final String hotDeskApi = AppController.getInstance().getString(R.string.hot_desk_api);

    private final String pollApi = AppController.getInstance().getString(R.string.poll_api);
    private final String financeApi = AppController.getInstance().getString(R.string.finance_api);

    public ApiMaterial() {

    }

    public String getExpenseApi() {
        return expenseApi;
    }

    public String getExpenseApiImage() {
        return expenseApiImage;
    }

    public String getOcrApi() {
        return ocrApi;
    }

    public String getPctApi() {
        return pctApi;
    }

    public String getTravelApi() {
        return travelApi;
    }

    public String getHotDeskApi() {
        return hotDeskApi;
    }

    public String getPollApi() {
        return pollApi;
    }

    public String getFinanceApi() {
        return financeApi;
    }

    public String getSelfTravelBookLink() {
        return selfTravelBookLink;
    }
}
