/*
 * Gson target for a team-leader reply: a "Status" string and a "ds" object whose "Table" array
 * becomes a list of TeamLeader entries.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamLeaderResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("ds")
    private TeamLeaderDataset teamLeaderDataset;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply has no "ds" key; check it before calling getTeamLeaderList.
     */
    public TeamLeaderDataset getTeamLeaderDataset() {
        return teamLeaderDataset;
    }

    public class TeamLeaderDataset{
        @SerializedName("Table")
        private ArrayList<TeamLeader> teamLeaderList=new ArrayList<>();

        public ArrayList<TeamLeader> getTeamLeaderList() {
            return teamLeaderList;
        }
    }
}
