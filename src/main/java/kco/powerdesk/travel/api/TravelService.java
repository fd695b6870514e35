/*
 * Retrofit turns each method here into a POST: the argument is serialized to JSON as the body, and
 * the reply is parsed into the named response type. A Retrofit such as the one from
 * RemoteApi.getClient in this package builds the implementation, with the travel base URL,
 * 60-second timeouts and Gson conversion. Calls that take an InputParam or RequestIdInputParam
 * send those models; the others send a LinkedHashMap, whose insertion order sets the order of keys
 * in the JSON. Each returned Call runs once, through execute or enqueue.
 */
package kco.powerdesk.travel.api;

import java.util.LinkedHashMap;

import kco.powerdesk.travel.models.AirlineModeResponse;
import kco.powerdesk.travel.models.AttachmentResponse;
import kco.powerdesk.travel.models.CityResponse;
import kco.powerdesk.travel.models.ClientOfficeResponse;
import kco.powerdesk.travel.models.CostCentersResponse;
import kco.powerdesk.travel.models.CountryResponse;
import kco.powerdesk.travel.models.CurrencyResponse;
import kco.powerdesk.travel.models.InputParam;
import kco.powerdesk.travel.models.MatterFileNameResponse;
import kco.powerdesk.travel.models.PaxResponse;
import kco.powerdesk.travel.models.RequestIdInputParam;
import kco.powerdesk.travel.models.RequestTypeResponse;
import kco.powerdesk.travel.models.ResponseBase;
import kco.powerdesk.travel.models.TravelDetailsResponse;
import kco.powerdesk.travel.models.TravelOptionResponse;
import kco.powerdesk.travel.models.TravelPurposeResponse;
import kco.powerdesk.travel.models.UploadFileResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The travel REST calls: each a POST of a JSON body (carrying the SecureKey) to a path under the
 * travel base URL.
 */
public interface TravelService {

    // Requests: list, details, the new request's id, the e-mail, the travelled status
    @POST("Travel/GetTravelList")
    Call<ResponseBase> getTravelList(@Body InputParam object);

    /**
     * This returns the request for viewing; the ForEdit variant below posts the same kind of body
     * to its own path and is parsed into the same TravelDetailsResponse.
     */
    @POST("Travel/GetTravelRequest")
    Call<TravelDetailsResponse> getTravelRequest(@Body RequestIdInputParam object);

    @POST("Travel/GetTravelRequestForEdit")
    Call<TravelDetailsResponse> getTravelRequestFoEdit(@Body RequestIdInputParam object);

    @POST("Travel/GetRequestId")
    Call<ResponseBase> getRequestId(@Body RequestIdInputParam object);

    /**
     * This call and the status update take maps of string values only, so Gson writes every entry
     * as a JSON string.
     */
    @POST("Travel/SendRequestEmail")
    Call<ResponseBase> sendRequestEmail(@Body LinkedHashMap<String, String> object);

    @POST("Travel/UpdateIsTravelledStatus")
    Call<ResponseBase> updateIsTravelledStatus(@Body LinkedHashMap<String, String> object);

    // Saving a section replaces all its rows of the request
    @POST("Travel/AddUpdateFlightRequest")
    Call<ResponseBase> addUpdateFlightRequest(@Body LinkedHashMap<String, Object> object);

    @POST("Travel/AddUpdateHotelRequest")
    Call<ResponseBase> addUpdateHotelRequest(@Body LinkedHashMap<String, Object> object);

    @POST("Travel/AddUpdateRailRequest")
    Call<ResponseBase> addUpdateRailRequest(@Body LinkedHashMap<String, Object> object);

    @POST("Travel/AddUpdateCabRequest")
    Call<ResponseBase> addUpdateCabRequest(@Body LinkedHashMap<String, Object> object);

    @POST("Travel/AddUpdateVisaRequest")
    Call<ResponseBase> addUpdateVisaRequest(@Body LinkedHashMap<String, Object> object);

    @POST("Travel/AddUpdateInsuranceRequest")
    Call<ResponseBase> addUpdateInsuranceRequest(@Body LinkedHashMap<String, Object> object);

    @POST("Travel/AddUpdateForexRequest")
    Call<ResponseBase> addUpdateForexRequest(@Body LinkedHashMap<String, Object> object);

    // Attachments of one entry
    @POST("Travel/GetResponseAttachments")
    Call<AttachmentResponse> getResponseAttachments(@Body LinkedHashMap<String, String> object);

    /**
     * The body is a map of strings, so any file content sent here must go as text inside a string
     * value.
     */
    @POST("Travel/UploadAttachment")
    Call<UploadFileResponse> uploadAttachment(@Body LinkedHashMap<String, String> object);

    // Masters
    @POST("Travel/GetPurposesOfTravel")
    Call<TravelPurposeResponse> getPurposesOfTravel(@Body LinkedHashMap<String, String> object);

    @POST("Travel/GetTravelOptions")
    Call<TravelOptionResponse> getTravelOptions(@Body LinkedHashMap<String, String> object);

    @POST("Travel/GetAirlineModeList")
    Call<AirlineModeResponse> getAirlineModeList(@Body InputParam object);

    /**
     * The place and city searches both parse into CityResponse and share the City row type.
     */
    @POST("Travel/GetPlacesList")
    Call<CityResponse> getPlacesList(@Body InputParam object);

    @POST("Travel/GetCitiesList")
    Call<CityResponse> getCitiesList(@Body InputParam object);

    @POST("Travel/GetPaxList")
    Call<PaxResponse> getPaxList(@Body InputParam object);

    @POST("Travel/GetClientOfficeList")
    Call<ClientOfficeResponse> getClientOfficeList(@Body InputParam object);

    /**
     * The file-name list reuses the ClientOfficeResponse type of the client-office list above.
     */
    @POST("Travel/GetClientFileNameList")
    Call<ClientOfficeResponse> getClientFileNameList(@Body InputParam object);

    @POST("Travel/GetMatterFileNameList")
    Call<MatterFileNameResponse> getMatterFileNameList(@Body LinkedHashMap<String, String> object);

    /**
     * This shares MatterFileNameResponse with the matter-file list above.
     */
    @POST("Travel/GetClientFileNumber")
    Call<MatterFileNameResponse> getClientFileNumber(@Body LinkedHashMap<String, String> object);

    @POST("Travel/GetCostCenterList")
    Call<CostCentersResponse> getCostCenterList(@Body LinkedHashMap<String, String> object);

    @POST("Travel/GetCountryList")
    Call<CountryResponse> getCountryList(@Body InputParam object);

    @POST("Travel/GetCurrencyList")
    Call<CurrencyResponse> getCurrencyList(@Body InputParam object);

    @POST("Travel/GetRequestTypeList")
    Call<RequestTypeResponse> getRequestTypeList(@Body InputParam object);
}
