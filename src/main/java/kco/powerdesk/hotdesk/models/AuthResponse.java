/*
 * Holds the sign-in token reply read by Gson: the access token with its type and lifetime, the
 * signed-in user's name, email and ids, and two error fields. Every field starts as an empty
 * string, so a key absent from the JSON reads as "" rather than null. An explicit JSON null still
 * stores null.
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken = "";
    @SerializedName("EmpName")
    @Expose
    private String userName = "";
    @SerializedName("EmailId")
    @Expose
    private String emailId = "";
    @SerializedName("UserId")
    @Expose
    private String userId = "";
    @SerializedName("EmployeeId")
    @Expose
    private String employeeId = "";
    @SerializedName(".issued")
    @Expose
    private String issued = "";
    @SerializedName(".expires")
    @Expose
    private String expires = "";

    @SerializedName("token_type")
    @Expose
    private String tokenType = "";
    /**
     * Kept as a String; Gson reads a JSON number here as its text.
     */
    @SerializedName("expires_in")
    @Expose
    private String expiresIn = "";
    @SerializedName("error")
    @Expose
    private String error = "";
    @SerializedName("error_description")
    @Expose
    private String errorDescription = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getIssued() {
        return issued;
    }

    public String getExpires() {
        return expires;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

}
