package kco.powerdesk.expense.api;

import java.util.LinkedHashMap;

import kco.powerdesk.expense.model.ApprovalMattersResponse;
import kco.powerdesk.expense.model.ApproverResponse;
import kco.powerdesk.expense.model.BankDetailsResponse;
import kco.powerdesk.expense.model.CategoryResponse;
import kco.powerdesk.expense.model.CostCentersResponse;
import kco.powerdesk.expense.model.ExpenseDetails;
import kco.powerdesk.expense.model.ExpenseResponse;
import kco.powerdesk.expense.model.InputParam;
import kco.powerdesk.expense.model.MatterApproverResponse;
import kco.powerdesk.expense.model.MattersResponse;
import kco.powerdesk.expense.model.OCRInputParam;
import kco.powerdesk.expense.model.OCRResponse;
import kco.powerdesk.expense.model.OtherPayToResponse;
import kco.powerdesk.expense.model.PayToResponse;
import kco.powerdesk.expense.model.SaveExpenseInputParam;
import kco.powerdesk.expense.model.SaveExpenseResponse;
import kco.powerdesk.expense.model.UpdateExpenseStatusInputParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * POJO Approach To Get The Data
 */
public interface ExpenseService {

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     */
    @POST("Expense/GetClientMatter")
    Call<MattersResponse> getClientMatterList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * expense category list
     */
    @POST("Expense/GetExpenseCategory")
    Call<CategoryResponse> getExpenseCategoryList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * expense list
     */
    @POST("Expense/GetExpenseList")
    Call<ExpenseResponse> getExpenseList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get searched expense details
     */
    @POST("Expense/GetUniversalSearchExpenseList")
    Call<ExpenseResponse> getSearchedExpenseList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * pay to list
     */
    @POST("Expense/GetPayToList")
    Call<PayToResponse> getPayToList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * other pay to list
     */
    @POST("Expense/GetOtherPayToList")
    Call<OtherPayToResponse> getOtherPayToList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * get other pay to bank details
     */
    @POST("Expense/GetOtherPayToBankDetails")
    Call<BankDetailsResponse> getPayToBankDetails(@Body LinkedHashMap<String, String> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * expense details
     */
    @POST("Expense/GetExpenseDetails")
    Call<ExpenseDetails> getExpenseDetails(@Body LinkedHashMap<String, String> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * expense details to view
     */
    @POST("Expense/GetSubExpenseDetailsView")
    Call<ExpenseDetails> getExpenseDetailsToView(@Body LinkedHashMap<String, String> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * save Expense
     */
    @POST("Expense/SaveExpense")
    Call<SaveExpenseResponse> saveExpense(@Body SaveExpenseInputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Edit Expense
     */
    @POST("Expense/EditExpense")
    Call<SaveExpenseResponse> editExpense(@Body SaveExpenseInputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Delete Expense
     */
    @POST("Expense/DeleteExpense")
    Call<ExpenseResponse> deleteExpense(@Body LinkedHashMap<String, String> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Save Approvals
     */
    @POST("Expense/SaveExpenseApprover")
    Call<MatterApproverResponse> saveExpenseApprover(@Body LinkedHashMap<String, Object> object);


    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Is User Approver
     */
    @POST("Expense/GetUserIsApproverOrNot")
    Call<ApproverResponse> getUserIsApproverOrNot(@Body LinkedHashMap<String, String> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Update Expense Status
     */
    @POST("Expense/UpdateExpensesStatus")
    Call<SaveExpenseResponse> updateExpenseStatus(@Body UpdateExpenseStatusInputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get OCR details
     */
    @POST("Expense/GetOCRData")
    Call<OCRResponse> getOCRData(@Body OCRInputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Matter wise expense list
     */
    @POST("Expense/GetMatterWiseExpenseListPendingForApproval")
    Call<ExpenseResponse> getMatterWiseExpenseList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Resource wise expense list
     */
    @POST("Expense/GetResourceWiseExpenseListPendingForApproval")
    Call<ExpenseResponse> getResourceWiseExpenseList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Expense list pending for approval
     */
    @POST("Expense/GetExpenseListPendingForApproval")
    Call<ExpenseResponse> getAllPendingForApprovalExpenseList(@Body LinkedHashMap<String, Object> pendingForApprovalExpenseMap);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to approve multiple request
     */
    @POST("Expense/ApproveMultipleSubRequest")
    Call<SaveExpenseResponse> approveMultipleExpenseRequest(@Body LinkedHashMap<String, String> approvedRequestMap);


    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to reject multiple request
     */
    @POST("Expense/RejectMultipleSubRequest")
    Call<SaveExpenseResponse> rejectMultipleExpenseRequest(@Body LinkedHashMap<String, String> rejectRequestMap);


    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Matter List Pending for approval
     */
    @POST("Expense/GetMatterListPendingForApproval")
    Call<ApprovalMattersResponse> getApprovalMatterList(@Body LinkedHashMap<String, Object> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Pay to list PendingFor Approval
     */
    @POST("Expense/GetResourceListPendingForApproval")
    Call<PayToResponse> getApprovalResourceList(@Body LinkedHashMap<String, Object> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Cost Center List
     */
    @POST("Expense/GetCostCenterList")
    Call<CostCentersResponse> getCostCenterList(@Body LinkedHashMap<String, String> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Office Matter List
     */
    @POST("Expense/GetExpenseOfficeLedger")
    Call<MattersResponse> getOfficeMatterList(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Status Wise Approve Rejected Expenses
     */
    @POST("Expense/GetStatusWiseApproveRejectedExpenses")
    Call<ExpenseResponse> getStatusWiseApprovedRejectedExpenses(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Searched Status Wise Approve Rejected Expenses
     */
    @POST("Expense/GetUniversalSearchExpenseForAprroveRejectedScreen")
    Call<ExpenseResponse> getSearchedStatusWiseApprovedRejectedExpenses(@Body InputParam object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Searched Matter List Pending for approval
     */
    @POST("Expense/GetUniversalSearchExpensePendingForApprovalScreen")
    Call<ApprovalMattersResponse> getSearchedApprovalMatterList(@Body LinkedHashMap<String, Object> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details
     * Searched Pay to list PendingFor Approval
     */
    @POST("Expense/GetUniversalSearchExpensePendingForApprovalScreen")
    Call<PayToResponse> getSearchedApprovalResourceList(@Body LinkedHashMap<String, Object> object);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get details of searched
     * expense pending for approval
     */
    @POST("Expense/GetUniversalSearchExpensePendingForApprovalScreen")
    Call<ExpenseResponse> getAllSearchedPendingForApprovalExpenseList(@Body LinkedHashMap<String, Object> pendingForApprovalExpenseMap);

    /**
     * This is a POST call
     * 1. url: end portion of complete url to be hit with
     * called with params to get approval details
     */
    @POST("Expense/ExpenseDetailsGetApproverdetails")
    Call<MatterApproverResponse> getExpenseApprovalDetails(@Body LinkedHashMap<String, String> expenseIdParam);
}
