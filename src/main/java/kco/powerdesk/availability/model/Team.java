package kco.powerdesk.availability.model;

/**
 * <h2>Team</h2>
 * This POJO class is used to store an id and a name for the availability filters: a team, or a
 * PQE range (GetPQEProvider reuses it).
 */
public class Team {

    private String teamId;
    private String teamName;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
