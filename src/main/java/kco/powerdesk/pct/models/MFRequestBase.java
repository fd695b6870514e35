/*
 * Gson model of a response envelope: Status and Message text plus a ds object whose Table array
 * fills a list of MFRequest records and whose Table1 array carries TotalRecords counts.
 */
package kco.powerdesk.pct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MFRequestBase {

    @SerializedName("Status")
    @Expose
    private String status = "";
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ds")
    @Expose
    private MFRequestBase.Dataset dataset;


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MFRequestBase.Dataset getDataset() {
        return dataset;
    }


    /**
     * Non-static inner class, so calling new Dataset() needs an enclosing MFRequestBase instance.
     */
    public class Dataset {
        @SerializedName("Table")
        @Expose
        private List<MFRequest> mfRequestList = new ArrayList<>();

        @SerializedName("Table1")
        @Expose
        private List<MFRequestBase.Table1> table1 = new ArrayList<>();

        public List<MFRequest> getMfRequestList() {
            return mfRequestList;
        }

        public List<MFRequestBase.Table1> getTable1() {
            return table1;
        }
    }

    public class Table1 {
        @SerializedName("TotalRecords")
        @Expose
        private int totalRecords;

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

    }
}
