/*
 * Retrofit interface for the finance and timesheet back end. Each method POSTs its map, serialised
 * to a JSON object by the Gson converter set in RemoteApi, to a path relative to the base URL. It
 * returns a Call that the caller runs with enqueue or execute. searchClient and getClientDetails
 * return different ClientResponse types, one from the atj models and one from this package.
 */
package kco.powerdesk.clientfinance.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kco.powerdesk.atj.models.MatterFileResponse;
import kco.powerdesk.atj.models.ResourceResponse;
import kco.powerdesk.atj.models.SubmittedResponse;
import kco.powerdesk.atj.models.TagUserResponse;
import kco.powerdesk.atj.models.TaskCategoryResponse;
import kco.powerdesk.atj.models.TeamLeaderResponse;
import kco.powerdesk.atj.models.TimesheetResponse;
import kco.powerdesk.clientfinance.model.ClientResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FinanceService {
    /**
     * The JSON body keeps the map's insertion order, as LinkedHashMap preserves it.
     */
    @POST("KcoATJIntegration/GetClientDetails")
    Call<kco.powerdesk.atj.models.ClientResponse> searchClient(@Body LinkedHashMap<String, String> maps);

    /**
     * The dashboard screen's client search sends UserId, SecureKey and Search keys here and reads
     * the reply as this package's ClientResponse.
     */
    @POST("Master/ClientDetails")
    Call<ClientResponse> getClientDetails(@Body LinkedHashMap<String, String> maps);

    @POST("KcoATJIntegration/GetMatterDetails")
    Call<MatterFileResponse> searchMatterFile(@Body LinkedHashMap<String, String> maps);

    @POST("KcoATJIntegration/GetResourcesForTimesheet")
    Call<ResourceResponse> searchResources(@Body LinkedHashMap<String, String> maps);

    @POST("KcoATJIntegration/GetKCOTagResourceDetails")
    Call<TagUserResponse> searchTagUsers(@Body LinkedHashMap<String, String> maps);

    @POST("KcoATJIntegration/GetTaskMasterDetails")
    Call<TaskCategoryResponse> searchTaskCategories(@Body LinkedHashMap<String, String> maps);

    @POST("KcoATJIntegration/GetTLForFTOMatterDetails")
    Call<TeamLeaderResponse> searchTeamLeader(@Body LinkedHashMap<String, String> maps);

    @POST("KcoATJIntegration/GetUsercalldetails")
    Call<TimesheetResponse> getTimesheetDetails(@Body LinkedHashMap<String, String> maps);

    /**
     * Sends a JSON array, one object per timesheet entry map, in a single request.
     */
    @POST("KcoATJIntegration/SaveOfficeIntegartionTimeSheet")
    Call<SubmittedResponse> submitTimesheets(@Body ArrayList<LinkedHashMap<String, String>> maps);
}
