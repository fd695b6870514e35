package kco.powerdesk.poll.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One response shape is shared by the details, save and status update calls.
 */
public class AnswerResponse {

    @Expose
    @SerializedName("Status")
    private String status = "";

    @Expose
    @SerializedName("Message")
    private String message = "";

    @Expose
    @SerializedName("SecureKey")
    private String secureKey = "";

    /**
     * The default keeps getDs() non-null when the key is missing. An explicit JSON null still
     * replaces it.
     */
    @Expose
    @SerializedName("ds")
    private Ds ds = new Ds();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public Ds getDs() {
        return ds;
    }

    /**
     * Table holds the poll questions and Table1 their answer options.
     */
    public class Ds {

        @Expose
        @SerializedName("Table")
        private List<Question> pollList = new ArrayList<>();

        @Expose
        @SerializedName("Table1")
        private List<AnswerOption> answerOptionList = new ArrayList<>();

        public List<Question> getPollList() {
            return pollList;
        }

        public List<AnswerOption> getAnswerOptionList() {
            return answerOptionList;
        }
    }
}
