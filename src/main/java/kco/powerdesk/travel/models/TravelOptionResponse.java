/*
 * Unlike the flat "dt" replies, this one nests its rows a level down. Gson reads Status and
 * Message at the top, then the "ds" object, whose "Table" array becomes the option list. Every
 * field starts non-null, so a reply lacking "ds" still gives an empty list.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing the "travelled" statuses under ds.Table.
 */
public class TravelOptionResponse {
    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message = "";
    @SerializedName("ds")
    @Expose
    private Dataset dataset = new Dataset();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Dataset getDataset() {
        return dataset;
    }

    /**
     * Stands for the "ds" object and exists only to reach its "Table" array.
     */
    public static class Dataset {
        @SerializedName("Table")
        @Expose
        private List<TravelOption> optionList = new ArrayList<>();

        public List<TravelOption> getOptionList() {
            return optionList;
        }
    }
}
