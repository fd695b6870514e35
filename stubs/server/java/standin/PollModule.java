// Stand-in for the firm's servers: the Poll area, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The notification inbox REST API under /api/poll/PollNotification/: each employee's
 * notifications (newest first, a page at a time), their read flags, the unread count, the polls
 * with their options and each employee's answers, all kept in poll.json. A notification is unread
 * until its employee opens it; a poll counts as unread until it is answered. Each module's icon is
 * a small solid image at /files/poll/icon/&lt;module&gt;.png.
 */
public class PollModule implements Module {
    private static final String API = "/api/poll/PollNotification/";

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.rest("POST", API + "GetPollNotificationDataList", this::list);
        s.rest("POST", API + "GetPollNotificationCount", this::count);
        s.rest("POST", API + "UpdateNotificationStatus", this::markRead);
        s.rest("POST", API + "GetPollNotificationDetails", this::details);
        s.rest("POST", API + "SavePollNotificationResponse", this::answer);
        s.rest("GET", "/files/poll/icon/*", this::icon);
    }

    private JsonObject poll() {
        return s.data("poll");
    }

    private static JsonObject reply(String status, String message, JsonObject ds) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.addProperty("SecureKey", "");
        o.add("ds", ds);
        return o;
    }

    private static JsonObject tables(JsonArray table, JsonArray table1) {
        JsonObject ds = new JsonObject();
        ds.add("Table", table);
        ds.add("Table1", table1);
        return ds;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonPrimitive emp(String id) {
        try {
            return new JsonPrimitive(Long.parseLong(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(0);
        }
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), field).equals(value == null ? "" : value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The employee's answers to this poll. */
    private List<JsonObject> answers(String notificationId, JsonPrimitive empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : poll().getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "NotificationID").equals(notificationId) && a.get("EmpID").equals(empId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** Answered (a poll) or opened (anything else) by this employee. */
    private boolean done(JsonObject n, JsonPrimitive empId) {
        return str(n, "ModuleFlag").equals("Poll") ? !answers(str(n, "NotificationID"), empId).isEmpty()
                : n.getAsJsonArray("ReadBy").contains(empId);
    }

    /** The employee's notifications, newest first. */
    private List<JsonObject> inbox(JsonPrimitive empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : poll().getAsJsonArray("notifications")) {
            if (e.getAsJsonObject().getAsJsonArray("EmpIDs").contains(empId)) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    private Object list(Request r) {
        JsonPrimitive empId = emp(r.param("EmpId"));
        List<JsonObject> all = inbox(empId);
        int perPage = Math.max(1, Integer.parseInt(r.param("RecordsPerPage")));
        int from = (Math.max(1, Integer.parseInt(r.param("PageNo"))) - 1) * perPage;
        JsonArray page = new JsonArray();
        for (JsonObject n : all.subList(Math.min(from, all.size()), Math.min(from + perPage, all.size()))) {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"NotificationID", "RequestName", "ModuleFlag", "NotificationAction", "AddedNotificationTime", "ParentID", "TSEdit"}) {
                row.add(k, n.get(k));
            }
            row.addProperty("IsReponsed", done(n, empId) ? "Y" : "N");
            row.addProperty("ImagePath", s.base() + "/files/poll/icon/" + str(n, "ModuleFlag") + ".png");
            page.add(row);
        }
        JsonObject total = new JsonObject();
        total.addProperty("TotalCount", all.size());
        JsonArray count = new JsonArray();
        count.add(total);
        return reply("200", "", tables(page, count));
    }

    private Object count(Request r) {
        JsonPrimitive empId = emp(r.param("EmpId"));
        int unread = 0;
        for (JsonObject n : inbox(empId)) {
            unread += done(n, empId) ? 0 : 1;
        }
        JsonObject row = new JsonObject();
        row.addProperty("PollNotificationCount", unread);
        JsonArray table = new JsonArray();
        table.add(row);
        return reply("200", "", tables(table, new JsonArray()));
    }

    private Object markRead(Request r) {
        JsonPrimitive empId = emp(r.param("ResourceID"));
        JsonObject n = find(poll().getAsJsonArray("notifications"), "NotificationID", r.param("NotificationId"));
        if (n == null || !n.getAsJsonArray("EmpIDs").contains(empId)) {
            return reply("404", "No such notification", null);
        }
        if ("Y".equals(r.param("ActionType")) && !n.getAsJsonArray("ReadBy").contains(empId)) {
            n.getAsJsonArray("ReadBy").add(empId);
        }
        return reply("200", "Updated", null);
    }

    /** The question and its options; an option this employee chose carries the id of that answer. */
    private Object details(Request r) {
        JsonPrimitive empId = emp(r.param("UserId"));
        String id = String.valueOf(r.param("NotificationId")).trim();
        JsonObject n = find(poll().getAsJsonArray("notifications"), "NotificationID", id);
        JsonObject p = find(poll().getAsJsonArray("polls"), "NotificationID", id);
        if (n == null || p == null || !n.getAsJsonArray("EmpIDs").contains(empId)) {
            return reply("404", "No poll found for notification " + id, null);
        }
        List<JsonObject> mine = answers(id, empId);
        JsonObject question = new JsonObject();
        question.addProperty("NotificationID", id);
        question.add("RequestName", n.get("RequestName"));
        question.add("AnswerType", p.get("AnswerType"));
        question.add("SendAnonymously", p.get("SendAnonymously"));
        JsonArray questions = new JsonArray();
        questions.add(question);
        JsonArray options = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Options")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject chosen = null;
            for (JsonObject a : mine) {
                chosen = str(a, "NotificationAnswerId").equals(str(o, "NotificationAnswerId")) ? a : chosen;
            }
            o.addProperty("NotificationResponseID", chosen == null ? "0" : str(chosen, "NotificationResponseID"));
            o.addProperty("SendAnonymously", mine.isEmpty() ? str(p, "SendAnonymously") : str(mine.get(0), "SendAnonymously"));
            options.add(o);
        }
        return reply("200", "", tables(questions, options));
    }

    /** Replaces the employee's answer to the poll with the chosen option ids (one for a Single poll). */
    private Object answer(Request r) {
        JsonPrimitive empId = emp(r.param("ResourceID"));
        String id = String.valueOf(r.param("NotificationID")).trim();
        JsonObject n = find(poll().getAsJsonArray("notifications"), "NotificationID", id);
        JsonObject p = find(poll().getAsJsonArray("polls"), "NotificationID", id);
        if (n == null || p == null || !n.getAsJsonArray("EmpIDs").contains(empId)) {
            return reply("404", "No poll found for notification " + id, null);
        }
        List<String> chosen = new ArrayList<>();
        for (String a : String.valueOf(r.param("NotificationAnswerId")).split(",")) {
            if (find(p.getAsJsonArray("Options"), "NotificationAnswerId", a) == null) {
                return reply("400", "Choose an option of this poll", null);
            }
            chosen.add(a.trim());
        }
        if (str(p, "AnswerType").equalsIgnoreCase("Single") && chosen.size() != 1) {
            return reply("400", "Choose one option", null);
        }
        JsonArray all = poll().getAsJsonArray("answers");
        for (JsonObject old : answers(id, empId)) {
            all.remove(old);
        }
        for (String a : chosen) {
            JsonObject row = new JsonObject();
            row.addProperty("NotificationResponseID", String.valueOf(StandInServer.nextId(all, "NotificationResponseID")));
            row.addProperty("NotificationID", id);
            row.add("EmpID", empId);
            row.addProperty("NotificationAnswerId", a);
            row.addProperty("SendAnonymously", "Y".equals(r.param("SendAnonymously")) ? "Y" : "N");
            row.addProperty("DeviceType", String.valueOf(r.param("DeviceType")));
            all.add(row);
        }
        return reply("200", "Thank you for your response!", null);
    }

    /** A solid 48 px square in the module's own colour. */
    private Object icon(Request r) throws Exception {
        List<String> modules = Arrays.asList("poll", "travel", "hotdesk", "expense", "availability", "timesheet", "timesheetnotification");
        String module = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "").toLowerCase();
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((modules.indexOf(module) + 1) / 8f, 0.6f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
