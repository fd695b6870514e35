/*
 * Gson maps the "dt" array onto RequestType rows. The list starts empty, so a reply without "dt"
 * still gives a usable list.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the cab request types.
 */
public class RequestTypeResponse {
    @SerializedName("dt")
    @Expose
    private List<RequestType> requestTypeList = new ArrayList<>();

    public List<RequestType> getRequestTypeList() {
        return requestTypeList;
    }
}
