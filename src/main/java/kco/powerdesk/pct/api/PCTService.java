/*
 * Declares the pre-clearance of trade HTTP endpoints for Retrofit to implement. Every method is a
 * POST to a path resolved against the Retrofit base URL, and its single argument is sent as the
 * request body through the configured converter. Each returns a Call that does nothing until the
 * caller runs execute or enqueue, and a Call runs only once. Equity calls sit under AddPCTRequest
 * and ViewPCTRequest paths and mostly take typed input models. Mutual fund calls sit under
 * MutualFundRequest and, apart from the list call, take LinkedHashMap bodies.
 */
package kco.powerdesk.pct.api;

import java.util.LinkedHashMap;

import kco.powerdesk.pct.models.AMCBase;
import kco.powerdesk.pct.models.AddUpdatePCTRequestInput;
import kco.powerdesk.pct.models.AddUpdateResponse;
import kco.powerdesk.pct.models.CompaniesForBuyInput;
import kco.powerdesk.pct.models.CompaniesForSellInput;
import kco.powerdesk.pct.models.CompanyBase;
import kco.powerdesk.pct.models.DpIdBase;
import kco.powerdesk.pct.models.DpIdInput;
import kco.powerdesk.pct.models.FolioBase;
import kco.powerdesk.pct.models.GetSinglePCTRequestInput;
import kco.powerdesk.pct.models.HoldingAmountBase;
import kco.powerdesk.pct.models.MFRequestBase;
import kco.powerdesk.pct.models.NatureOfTradeBase;
import kco.powerdesk.pct.models.NatureOfTradeInput;
import kco.powerdesk.pct.models.PCTBase;
import kco.powerdesk.pct.models.PCTRequestsInput;
import kco.powerdesk.pct.models.RedemptionTypeBase;
import kco.powerdesk.pct.models.SchemeBase;
import kco.powerdesk.pct.models.TradeByBase;
import kco.powerdesk.pct.models.TradeByInput;
import kco.powerdesk.pct.models.TransferTypeBase;
import kco.powerdesk.pct.models.TypeOfSecurityBase;
import kco.powerdesk.pct.models.UserIdBase;
import kco.powerdesk.pct.models.UserIdInput;
import kco.powerdesk.pct.models.WIPBase;
import kco.powerdesk.pct.models.WIPForSellInput;
import kco.powerdesk.pcttradeexecution.models.ExecutionData;
import kco.powerdesk.pcttradeexecution.models.MFExecutionData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PCTService {


    /**
     * getUserId and getFormSubmittedCount send the same UserIdInput and read the same UserIdBase
     * response model, differing only in path.
     */
    @POST("AddPCTRequest/GetUserIdFromLogin")
    Call<UserIdBase> getUserId(@Body UserIdInput input);

    @POST("AddPCTRequest/CheckDeclarationFormSubmitted")
    Call<UserIdBase> getFormSubmittedCount(@Body UserIdInput input);

    /**
     * PCTRequestsInput is also the body of getPCTMutualFundList; the two differ in path and in
     * response type.
     */
    @POST("ViewPCTRequest/PCTViewList")
    Call<PCTBase> getPCTList(@Body PCTRequestsInput input);

    @POST("AddPCTRequest/PendingPCTRequestSellQty")
    Call<WIPBase> getWIPQtyForSell(@Body WIPForSellInput input);

    /**
     * NatureOfTradeInput is the body for both this call and getTypesOfSecurity.
     */
    @POST("AddPCTRequest/BindNatureOfTrade")
    Call<NatureOfTradeBase> getNatureOfTradeList(@Body NatureOfTradeInput input);

    @POST("AddPCTRequest/BindTypeOfSecurity")
    Call<TypeOfSecurityBase> getTypesOfSecurity(@Body NatureOfTradeInput input);

    @POST("AddPCTRequest/BindPCTFamilyMember")
    Call<TradeByBase> getTradeByList(@Body TradeByInput input);

    /**
     * Buy and sell company lists use separate endpoints and input models but share the CompanyBase
     * response.
     */
    @POST("AddPCTRequest/SelectBSENSEData")
    Call<CompanyBase> getCompanyListForBuy(@Body CompaniesForBuyInput input);

    @POST("AddPCTRequest/SelectBSENSEUserWiseData")
    Call<CompanyBase> getCompanyListForSell(@Body CompaniesForSellInput input);

    @POST("AddPCTRequest/GetDPID")
    Call<DpIdBase> getDPIDList(@Body DpIdInput input);

    @POST("AddPCTRequest/PCTInsertRecord")
    Call<AddUpdateResponse> addOrUpdatePCTRequest(   // Adds or updates a PCT request
            @Body AddUpdatePCTRequestInput input
    );

    /**
     * The body is a String-to-String map, and a LinkedHashMap yields its keys in the order callers
     * put them. The response uses PCTBase, the same model as the list call.
     */
    @POST("ViewPCTRequest/DeletePCTRecords")
    Call<PCTBase> deletePCTRequest(         // Deletes a PCT request
            @Body LinkedHashMap<String, String> pctDeleteMap
    );

    @POST("AddPCTRequest/ReadData")
    Call<PCTBase> getPCTRequestDetails(         // Gets the details of a single PCT request
                                                @Body GetSinglePCTRequestInput input
    );

    /**
     * Shares the HoldingAmountBase response with the mutual fund holding and limit checks further
     * down.
     */
    @POST("AddPCTRequest/IsPCTAddedin6MonthBefore")
    Call<HoldingAmountBase> isPCTAddedIn6MonthBefore(
            @Body LinkedHashMap<String, String> is6MonthBeforePCTMap
    );

    /**
     * The execution endpoints take maps with Object values, so one body can carry non-string
     * values, unlike the String-only maps elsewhere. Both this read and the select below return
     * ExecutionData.
     */
    @POST("AddPCTRequest/ExecutionTradeRequestRead")
    Call<ExecutionData> getTradeExecutionList(
            @Body LinkedHashMap<String, Object> executionListMap
    );

    @POST("AddPCTRequest/ExecutionTradeRequestSelect")
    Call<ExecutionData> getTradeExecutionListToSubmit(
            @Body LinkedHashMap<String, Object> executionListToSubmitMap
    );

    /**
     * Returns the same AddUpdateResponse model as the add-or-update endpoints.
     */
    @POST("AddPCTRequest/UpdateExecutionTradeRecord")
    Call<AddUpdateResponse> updateTradeExecutionRecord(
            @Body LinkedHashMap<String, Object> updateTradeExecutionMap
    );


    /**
     * The mutual fund lookups from here on all use MutualFundRequest paths with String-valued map
     * bodies until the execution calls.
     */
    @POST("MutualFundRequest/BindFolioNoRE")
    Call<FolioBase> getFolioNumbers(      // Gets folio numbers
            @Body LinkedHashMap<String, String> folioNumbersMap
    );


    @POST("MutualFundRequest/SelectAMCByThereFolioNoRE")
    Call<AMCBase> getAMCFolio(      // Gets the AMC for a folio
            @Body LinkedHashMap<String, String> amcFolioMap
    );


    @POST("MutualFundRequest/AutosuggestAMCDetails")
    Call<AMCBase> getAMCDetails(      // Gets AMC details
            @Body LinkedHashMap<String, String> amcDetailsMap
    );


    @POST("MutualFundRequest/BindMFNatureofTrade")
    Call<NatureOfTradeBase> getMFNatureOfTradeList(  // Gets mutual fund nature of trade
            @Body LinkedHashMap<String, String> mfNatureOfTrade
    );


    @POST("MutualFundRequest/BindRedeemtypeType")
    Call<RedemptionTypeBase> getRedemptionTypeData(  // Gets mutual fund redemption types
            @Body LinkedHashMap<String, String> mfRedemptionType
    );


    @POST("MutualFundRequest/BindTranferType")
    Call<TransferTypeBase> getTransferTypeData(  // Gets mutual fund transfer types
            @Body LinkedHashMap<String, String> mfTransferType
    );


    @POST("MutualFundRequest/BindMFFamilyMember")
    Call<TradeByBase> getMFTradeByList(          // Gets mutual fund trade by list
            @Body LinkedHashMap<String, String> mfRequestBy
    );


    /**
     * Both scheme lookups return SchemeBase, so one response model serves the general and the
     * redemption and STP lookups.
     */
    @POST("MutualFundRequest/AutosuggestSchemeDetailsbythereAMCName")
    Call<SchemeBase> getSchemeDetailsByAMC(      // Gets mutual fund schemes by AMC
            @Body LinkedHashMap<String, String> mfSchemeDetailsByAMC
    );


    @POST("MutualFundRequest/GetSchemeDetailsForRedemption")
    Call<SchemeBase> getSchemesByAMCForRedemptionAndSTP(    // Gets mutual fund schemes by AMC for redemption & STP
            @Body LinkedHashMap<String, String> mfSchemesByAMCForRedemptionAndSTP
    );


    @POST("MutualFundRequest/GetCurrentHoldingDetails")
    Call<HoldingAmountBase> getCurrentHoldingDetails(      // Gets current holding details
            @Body LinkedHashMap<String, String> mfCurrentHoldingDetails
    );


    /**
     * This and the 15L check return HoldingAmountBase, like the holding details call above and the
     * equity six-month check.
     */
    @POST("MutualFundRequest/IsMutualFundAddedIn2MonthBefore")
    Call<HoldingAmountBase> isFundAddedIn2MonthBefore(      // Checks whether a mutual fund was added in the 2 months before
            @Body LinkedHashMap<String, String> mf2MonthBefore
    );


    @POST("MutualFundRequest/Is15LCrosslumpsumpAmount")
    Call<HoldingAmountBase> is15LLimitCrossed(      // Checks whether the mutual fund 15L limit is crossed
            @Body LinkedHashMap<String, String> mf15LLimitCross
    );


    /**
     * These two mutual fund execution calls mirror the equity pair, with Object-valued maps and
     * MFExecutionData responses.
     */
    @POST("MutualFundRequest/MutualFundTRequestRead")
    Call<MFExecutionData> getMFTMutualFundList(       // Gets mutual fund trade requests
            @Body LinkedHashMap<String, Object> mfExecutionListMap
        );


    @POST("MutualFundRequest/MutualFundRequestSelect")
    Call<MFExecutionData> getMFTradeExecutionListToSubmit(   // Selects mutual fund trade requests
            @Body LinkedHashMap<String, Object> mfExecutionListToSubmit
        );


    /**
     * addOrUpdatePCTRequest takes a typed AddUpdatePCTRequestInput, while this sends a
     * String-valued map; both return AddUpdateResponse.
     */
    @POST("MutualFundRequest/MutualFundInsertRecord")
    Call<AddUpdateResponse> addOrUpdateMFRequest(   // Adds or updates a mutual fund trade request
            @Body LinkedHashMap<String, String> addMFRequestMap
    );


    @POST("MutualFundRequest/MutualFundReadData")
    Call<MFRequestBase> getMFRequestDetails(   // Gets mutual fund request details
            @Body LinkedHashMap<String, String> mfRequestDetailsMap
    );


    /**
     * The only mutual fund endpoint with a typed body, reusing PCTRequestsInput from getPCTList.
     */
    @POST("MutualFundRequest/MutualFundPCTViewList")
    Call<MFRequestBase> getPCTMutualFundList(   // Gets the mutual fund request list
            @Body PCTRequestsInput pctRequestsInput
    );


    /**
     * Returns PCTBase, like deletePCTRequest.
     */
    @POST("MutualFundRequest/DeleteMutualFundRecords")
    Call<PCTBase> deleteMFRequest(         // Deletes a mutual fund request
            @Body LinkedHashMap<String, String> mfDeleteMap
    );


    /**
     * Takes an Object-valued map and returns AddUpdateResponse, matching
     * updateTradeExecutionRecord.
     */
    @POST("MutualFundRequest/UpdateExecutionMutualFundRecord")
    Call<AddUpdateResponse> updateMFExecutionRecord(   // Updates a mutual fund execution trade request
            @Body LinkedHashMap<String, Object> updateMFExecutionMap
    );


}
