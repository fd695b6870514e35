// Stand-in for the firm's servers: the Poll area, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The poll REST API under /api/poll/: the employee's notifications (data/poll.json). */
public class PollModule implements Module {
    @Override
    public void register(StandInServer s) {
        // The bell badge: how many of the employee's notifications are still unanswered.
        s.rest("POST", "/api/poll/PollNotification/GetPollNotificationCount", r -> {
            String emp = r.obj().has("EmpId") ? r.obj().get("EmpId").getAsString() : "";
            int unread = 0;
            for (JsonElement e : s.data("poll").getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject();
                unread += n.get("EmpID").getAsString().equals(emp) && n.get("IsReponsed").getAsString().equals("N") ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("PollNotificationCount", unread);
            JsonArray table = new JsonArray();
            table.add(row);
            JsonObject ds = new JsonObject();
            ds.add("Table", table);
            JsonObject out = new JsonObject();
            out.addProperty("Status", "200");
            out.addProperty("Message", "Success");
            out.add("ds", ds);
            return out;
        });
    }
}
