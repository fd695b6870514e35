/*
 * Holds a reply whose "ds.Table" array becomes a list of Desk and whose "ds.Table1" array becomes
 * a list of Table1 rows, each holding one "Teams" string. Status defaults to "", while message and
 * ds are null when absent. Callers reach the data with getDs() and then getDeskList() or
 * getTeamsList().
 */
package kco.powerdesk.hotdesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeskStatusResponse {

    @SerializedName("Status")
    @Expose
    private String status="";
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ds")
    @Expose
    private Ds ds;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Ds getDs() {
        return ds;
    }

    public class Ds {
        @SerializedName("Table")
        @Expose
        private List<Desk> deskList = new ArrayList<>();
        @SerializedName("Table1")
        @Expose
        private List<Table1> teamsList = new ArrayList<>();

        public List<Desk> getDeskList() {
            return deskList;
        }

        public List<Table1> getTeamsList() {
            return teamsList;
        }
    }

    public class Table1 {
        @SerializedName("Teams")
        @Expose
        private String teams = "";

        public String getTeams() {
            return teams;
        }
    }
}
