package kco.powerdesk.utils;

/**
 * Holds the fixed base URLs for backend services as constants, so every instance returns the same
 * strings and nothing is set up in the constructor.
 */
public class ApiMaterial {
    private final String selfTravelBookLink = "https://www.quest2travel.in/examplecorp";

    /**
     * Each service base ends with "/" so a relative endpoint path can be appended directly;
     * without it the last segment and the path would run together.
     */
    private final String expenseApi = "https://mobileapi.examplecorp.example/ProdExpenseSource/api/";
    /**
     * Same service host as the expense API, but it points to the icon folder rather than the api
     * path.
     */
    private final String expenseApiImage = "https://mobileapi.examplecorp.example/ProdExpenseSource/ExpenseAppIcons/";

    private final String ocrApi = "https://mobileapi.examplecorp.example/ProdExpenseOCRSource/api/";
    private final String pctApi = "https://mobileapi.examplecorp.example/ProdPCTRequestSource/api/";

    private final String travelApi = "https://mobileapi.examplecorp.example/ProdTravelSource/api/";
    private final String hotDeskApi = "https://mobileapi.examplecorp.example/ProdHotDeskSource/api/";

    private final String pollApi = "https://mobileapi.examplecorp.example/PollNotificationAPISource/api/";
    private final String financeApi = "https://mobileapi.examplecorp.example/ProdNextGenSource/api/";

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
