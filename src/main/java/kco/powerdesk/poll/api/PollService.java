package kco.powerdesk.poll.api;

import java.util.LinkedHashMap;

import kco.powerdesk.poll.model.AnswerResponse;
import kco.powerdesk.poll.model.NotificationsResponse;
import kco.powerdesk.poll.model.PollCountResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints that each post a map as the JSON body. LinkedHashMap keeps keys in the order
 * they were put.
 */
public interface PollService {

    @POST("PollNotification/GetPollNotificationDataList")
    Call<NotificationsResponse> getNotificationList(@Body LinkedHashMap<String,Object> map);

    @POST("PollNotification/GetPollNotificationDetails")
    Call<AnswerResponse> getPollDetails(@Body LinkedHashMap<String,String> map);

    @POST("PollNotification/SavePollNotificationResponse")
    Call<AnswerResponse> savePollResponse(@Body LinkedHashMap<String,String> map);

    @POST("PollNotification/UpdateNotificationStatus")
    Call<AnswerResponse> updateNotificationStatus(@Body LinkedHashMap<String,String> map);

    @POST("PollNotification/GetPollNotificationCount")
    Call<PollCountResponse> getUnreadNotificationCount(@Body LinkedHashMap<String,String> map);
}
