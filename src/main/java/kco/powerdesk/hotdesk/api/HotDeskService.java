/*
 * Declares the HotDesk web API as a Retrofit interface, where each method returns an unexecuted
 * Call that the caller runs with execute or enqueue. Apart from the token request, which posts
 * form fields, every POST sends a LinkedHashMap as its JSON body through the Gson converter that
 * RemoteApi installs, so body keys appear in insertion order. The Authorization header is not
 * added automatically; each call takes its value from the caller.
 */
package kco.powerdesk.hotdesk.api;

import java.util.LinkedHashMap;

import kco.powerdesk.hotdesk.models.AlreadyBookedResponse;
import kco.powerdesk.hotdesk.models.AuthResponse;
import kco.powerdesk.hotdesk.models.BookDeskResponse;
import kco.powerdesk.hotdesk.models.DeskStatusResponse;
import kco.powerdesk.hotdesk.models.FloorResponse;
import kco.powerdesk.hotdesk.models.GetBookedResponse;
import kco.powerdesk.hotdesk.models.GiveUpResponse;
import kco.powerdesk.hotdesk.models.OfficeResponse;
import kco.powerdesk.hotdesk.models.RecentDeskResponse;
import kco.powerdesk.hotdesk.models.RequirementDetailedMasterResponse;
import kco.powerdesk.hotdesk.models.RequirementResponse;
import kco.powerdesk.hotdesk.models.UserVaccinationResponse;
import kco.powerdesk.hotdesk.models.UserWiseBookedResponse;
import kco.powerdesk.hotdesk.models.UsersResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface HotDeskService {

    /**
     * Sends grant_type, UserName and Password URL-encoded in the body, and is the only call here
     * without an Authorization header.
     */
    @FormUrlEncoded
    @POST("GetAPIToken")
    Call<AuthResponse> getToken(@Field("grant_type") String grantType,
                                @Field("UserName") String userName,
                                @Field("Password") String password);

    @POST("HotDesk/GetOffices")
    Call<OfficeResponse> getOffices(@Body LinkedHashMap<String, String> empMapObject,
                                    @Header("Authorization") String token);

    @POST("HotDesk/GetFloors")
    Call<FloorResponse> getFloorsOfOffice(@Body LinkedHashMap<String, String> hashMap,
                                          @Header("Authorization") String credential);

    @POST("HotDesk/GetFloorDirectionAndTimeWiseSeatsStatus")
    Call<DeskStatusResponse> getDeskStatus(@Body LinkedHashMap<String, String> hashMap,
                                           @Header("Authorization") String credential);

    /**
     * Shares DeskStatusResponse with the seat-status call, so both are parsed into the same model.
     */
    @POST("HotDesk/BookedDeskDetails")
    Call<DeskStatusResponse> getBookedDeskDetails(@Body LinkedHashMap<String, String> hashMap,
                                                  @Header("Authorization") String credential);

    @POST("HotDesk/GetBookingDetails")
    Call<AlreadyBookedResponse> getBookingDetails(@Body LinkedHashMap<String, String> hashMap,
                                                  @Header("Authorization") String credential);

    /**
     * Parsed into the same AlreadyBookedResponse as the booking-details call.
     */
    @POST("HotDesk/GetBookingToDateTime")
    Call<AlreadyBookedResponse> getBookingToDateTime(@Body LinkedHashMap<String, String> hashMap,
                                                     @Header("Authorization") String token);

    /**
     * BookDeskResponse also serves the update and extend calls below.
     */
    @POST("HotDesk/BookSeats")
    Call<BookDeskResponse> bookDesks(@Body LinkedHashMap<String, String> hashMap,
                                     @Header("Authorization") String credential);

    @POST("HotDesk/UpdateSeatsBooking")
    Call<BookDeskResponse> updateDesks(@Body LinkedHashMap<String, String> hashMap,
                                       @Header("Authorization") String credential);

    /**
     * Object-valued maps let the body carry numbers, lists or nested maps, which Gson serializes
     * by their runtime type.
     */
    @POST("HotDesk/GetCurrentBookings")
    Call<GetBookedResponse> getCurrentDeskBookings(@Body LinkedHashMap<String, Object> hashMap,
                                                   @Header("Authorization") String credential);

    @POST("HotDesk/GetUpcomingBookings")
    Call<GetBookedResponse> getUpcomingDeskBookings(@Body LinkedHashMap<String, Object> hashMap,
                                                    @Header("Authorization") String credential);

    /**
     * RequirementResponse is reused by delete, check-in, cancel and the requirement calls.
     */
    @POST("HotDesk/DeleteBooking")
    Call<RequirementResponse> deleteBooking(@Body LinkedHashMap<String, String> hashMap,
                                                   @Header("Authorization") String credential);

    @POST("HotDesk/ExtendBookingTime")
    Call<BookDeskResponse> extendBookingTime(@Body LinkedHashMap<String, String> hashMap,
                                             @Header("Authorization") String credential);

    @POST("HotDesk/DeskBookingCheckin")
    Call<RequirementResponse> checkInToDesk(@Body LinkedHashMap<String, String> hashMap,
                                            @Header("Authorization") String token);

    /**
     * This call and the next share UsersResponse but post to different endpoints.
     */
    @POST("HotDesk/GetResourcesBySearch")
    Call<UsersResponse> getSearchedUsers(@Body LinkedHashMap<String, String> hashMap,
                                         @Header("Authorization") String token);

    @POST("HotDesk/AutoSuggestEmpSearch")
    Call<UsersResponse> getResourcesBySearch(@Body LinkedHashMap<String, String> hashMap,
                                             @Header("Authorization") String token);

    /**
     * Unlike the two search calls above, this one is parsed into UserWiseBookedResponse.
     */
    @POST("HotDesk/AutoSuggestEmpSearchByEmpID")
    Call<UserWiseBookedResponse> getUserWiseBookings(@Body LinkedHashMap<String, String> hashMap,
                                                             @Header("Authorization") String token);

    @POST("HotDesk/GetMyTeamMembersBookings")
    Call<GetBookedResponse> getTeamMemberBookings(@Body LinkedHashMap<String, String> hashMap,
                                                             @Header("Authorization") String token);

    /**
     * RecentDeskResponse is also the result type of the give-up-and-book-another call.
     */
    @POST("HotDesk/HotDeskLast3bookingsrebook")
    Call<RecentDeskResponse> getRecent3Bookings(@Body LinkedHashMap<String, String> hashMap,
                                                @Header("Authorization") String token);

    @POST("HotDesk/CancelBooking")
    Call<RequirementResponse> cancelBooking(@Body LinkedHashMap<String, String> hashMap,
                                            @Header("Authorization") String token);

    @POST("HotDesk/GetDeskRequirements")
    Call<RequirementResponse> getDeskRequirements(@Body LinkedHashMap<String, String> hashMap,
                                                  @Header("Authorization") String token);

    @POST("HotDesk/StationaryITListByRequirementID")
    Call<RequirementDetailedMasterResponse> getStationaryOrITListByReqId(@Body LinkedHashMap<String, String> hashMap,
                                                  @Header("Authorization") String token);


    /**
     * The only GET, so it has no body and sends just the header.
     */
    @GET("HotDesk/GetDeskRequirementMaster")
    Call<RequirementResponse> getRequirementMaster(@Header("Authorization") String token);

    /**
     * Object values are needed here for the same reason as the other Object-valued bodies.
     */
    @POST("HotDesk/AddDeskRequirements")
    Call<RequirementResponse> addDeskRequirements(@Body LinkedHashMap<String, Object> hashMap,
                                                  @Header("Authorization") String token);

    @POST("HotDesk/HotDeskCancellationAfterCheckinBookAnotherOption")
    Call<RecentDeskResponse> giveUpAndBookAnotherSeat(@Body LinkedHashMap<String, String> hashMap,
                                                      @Header("Authorization") String token);

    /**
     * Writing and reading the vaccination status both return UserVaccinationResponse.
     */
    @POST("HotDesk/AddVaccinatedStatus")
    Call<UserVaccinationResponse> addVaccinatedStatus(@Body LinkedHashMap<String, Object> hashMap,
                                                  @Header("Authorization") String token);

    @POST("HotDesk/GetUsersVaccinationStatus")
    Call<UserVaccinationResponse> getVaccinationStatus(@Body LinkedHashMap<String, String> hashMap,
                                                      @Header("Authorization") String token);

    /**
     * GiveUpResponse is used only by this call.
     */
    @POST("HotDesk/HotDeskCancellationAfterCheckinGiveUpOption")
    Call<GiveUpResponse> giveUpSeat(@Body LinkedHashMap<String, String> hashMap,
                                    @Header("Authorization") String token);

 }
