// Stand-in for the firm's servers: the Finance area, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The finance REST API under /api/finance/: the timesheet suggestions (meetings and calls found in
 * the calendar, KcoATJIntegration/*) with the clients, matters, tasks, team leaders, resources and
 * colleagues their rows are filled from, the client search of the client financials
 * (Master/ClientDetails) and that client's report page /nextgen/ClientFinance.aspx. Suggestions
 * live in finance.json, dated DaysAgo days before today; a submitted one keeps what was submitted
 * under "Submitted" and is listed as submitted from then on.
 */
public class FinanceModule implements Module {
    private static final String API = "/api/finance/KcoATJIntegration/";
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.rest("POST", API + "GetClientDetails", r -> ok("ClientDetails", search(finance().getAsJsonArray("clients"), r.param("SearchKeyword"), "ClientName")));
        s.rest("POST", API + "GetMatterDetails", this::matters);
        s.rest("POST", API + "GetResourcesForTimesheet", this::resources);
        s.rest("POST", API + "GetKCOTagResourceDetails", r -> ok("Table", people(allEmployees(), r.param("SearchKeyword"), "UserId", "UserName")));
        s.rest("POST", API + "GetTaskMasterDetails", r -> ok("Table", search(finance().getAsJsonArray("tasks"), r.param("SearchKeyword"), "vchrTask")));
        s.rest("POST", API + "GetTLForFTOMatterDetails", r -> ok("Table", people(finance().getAsJsonArray("teamLeaders"), r.param("SearchKeyword"), "EmpId", "EmpName")));
        s.rest("POST", API + "GetUsercalldetails", this::suggestions);
        s.rest("POST", API + "SaveOfficeIntegartionTimeSheet", this::submit);
        s.rest("POST", "/api/finance/Master/ClientDetails", this::financeClients);
        s.page("/nextgen/ClientFinance.aspx", this::report);
    }

    private JsonObject finance() {
        return s.data("finance");
    }

    private static JsonObject ok(String listName, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "200");
        o.addProperty("Message", "");
        JsonObject ds = new JsonObject();
        ds.add(listName, rows);
        o.add("ds", ds);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean matches(String text, String term) {
        return term != null && !term.trim().isEmpty()
                && text.toLowerCase(Locale.ENGLISH).contains(term.trim().toLowerCase(Locale.ENGLISH));
    }

    /** The rows one of whose fields contains the typed text (case ignored). */
    private static JsonArray search(JsonArray rows, String term, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            for (String f : fields) {
                if (matches(str(e.getAsJsonObject(), f), term)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), field).equals(value == null ? "" : value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray allEmployees() {
        JsonArray ids = new JsonArray();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            ids.add(e.getAsJsonObject().get("EmpID"));
        }
        return ids;
    }

    private String name(String empId) {
        JsonObject e = s.employee(empId);
        return e == null ? "" : str(e, "EmpName");
    }

    /** The employees of these ids whose name contains the typed text, as {idKey, nameKey}. */
    private JsonArray people(JsonArray ids, String term, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            String n = name(id.getAsString());
            if (matches(n, term)) {
                JsonObject o = new JsonObject();
                o.addProperty(idKey, id.getAsString());
                o.addProperty(nameKey, n);
                out.add(o);
            }
        }
        return out;
    }

    /** Matters by name or file number, only the chosen client's when a client id other than "0" is sent. */
    private Object matters(Request r) {
        String client = r.param("ClientMasterID");
        JsonArray out = new JsonArray();
        for (JsonElement e : search(finance().getAsJsonArray("matters"), r.param("SearchKeyword"), "MatterName", "FileNo")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (client == null || client.equals("0") || client.equals(str(m, "ClientMasterID"))) {
                m.addProperty("ClientName", str(find(finance().getAsJsonArray("clients"), "ClientMasterID", str(m, "ClientMasterID")), "ClientName"));
                out.add(m);
            }
        }
        return ok("MatterDetails", out);
    }

    /**
     * The people whose timesheets the login may fill: a partner anyone's, anyone else their own
     * and those they assist.
     */
    private Object resources(Request r) {
        JsonObject login = s.employee(r.param("LoginID"));
        JsonArray ids = new JsonArray();
        if (login != null) {
            if (login.has("Partner") && login.get("Partner").getAsBoolean()) {
                ids = allEmployees();
            } else {
                ids.add(login.get("EmpID"));
                if (login.has("Assists")) {
                    ids.addAll(login.getAsJsonArray("Assists"));
                }
            }
        }
        return ok("Table", people(ids, r.param("SearchKeyword"), "ResourceId", "ResourceName"));
    }

    private static LocalDate day(JsonObject suggestion) {
        return LocalDate.now().minusDays(suggestion.get("DaysAgo").getAsLong());
    }

    private static LocalDate parse(String date, LocalDate otherwise) {
        try {
            return LocalDate.parse(date.trim(), SENT);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The employee's suggestions of the date range, pending or submitted, oldest first. */
    private Object suggestions(Request r) {
        String emp = r.param("EmpID");
        LocalDate from = parse(String.valueOf(r.param("FromDate")), LocalDate.MIN);
        LocalDate to = parse(String.valueOf(r.param("ToDate")), LocalDate.MAX);
        boolean submitted = "submitted".equalsIgnoreCase(r.param("TStype"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : finance().getAsJsonArray("suggestions")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate d = day(o);
            if (str(o, "EmpID").equals(emp) && !d.isBefore(from) && !d.isAfter(to) && o.has("Submitted") == submitted) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> day(o)).thenComparing(o -> java.time.LocalTime.parse(str(o, "Time"),
                DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))));
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            out.add(row(o));
        }
        return ok("Table1", out);
    }

    /** A suggestion as the app reads it; a submitted one with what was submitted. */
    private JsonObject row(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String k : new String[] {"ID", "MSType", "MSTeamTitle", "MSTeamDuration", "MSTeamOtherKCOAttendees",
                "MSTeamOtherKCOAttendeesIDs", "MSTeamExternalAttendees"}) {
            row.addProperty(k, str(o, k));
        }
        row.addProperty("MSTeamDateTime", day(o).format(SHOWN) + "|" + str(o, "Time"));
        row.addProperty("CallDate", day(o).format(SENT));
        row.addProperty("employeeId", str(o, "EmpID"));
        JsonObject sub = o.getAsJsonObject("Submitted");
        // The matter submitted, or for a pending row the one the meeting was matched to, if any.
        JsonObject matter = find(finance().getAsJsonArray("matters"), "CaseInfoID", str(sub == null ? o : sub, "CaseInfoID"));
        if (matter != null) {
            row.addProperty("ClientMasterID", str(matter, "ClientMasterID"));
            row.addProperty("ClientName", str(find(finance().getAsJsonArray("clients"), "ClientMasterID", str(matter, "ClientMasterID")), "ClientName"));
            row.addProperty("CaseInfoID", str(matter, "CaseInfoID"));
            row.addProperty("MatterName", str(matter, "MatterName"));
            row.addProperty("FileName", str(matter, "FileNo"));
            row.addProperty("IsFTOMatter", str(matter, "IsFTOMatter"));
        }
        if (sub != null) {
            JsonObject task = find(finance().getAsJsonArray("tasks"), "intId", str(sub, "TaskID"));
            row.addProperty("TimesheetID", str(sub, "TimesheetID"));
            row.addProperty("TaskID", str(sub, "TaskID"));
            row.addProperty("TaskName", str(task, "vchrTask"));
            row.addProperty("Narration", str(sub, "Narration"));
            row.addProperty("TSDuration", str(sub, "TotalTime"));
            row.addProperty("SubmittedBy", name(str(sub, "LoginID")));
            row.addProperty("ClientNameFTOMatter", str(sub, "ClientNameFTOMatter"));
            row.addProperty("TLIDFTOMatter", str(sub, "TLIDFTOMatter"));
            row.addProperty("TLNameFTOMatter", name(str(sub, "TLIDFTOMatter")));
            List<String> names = new ArrayList<>();
            for (String id : str(sub, "TagPeople").split(",")) {
                if (!id.trim().isEmpty()) {
                    names.add(name(id.trim()));
                }
            }
            row.addProperty("MSTeamOtherKCOAttendees", String.join(",", names));
            row.addProperty("MSTeamOtherKCOAttendeesIDs", str(sub, "TagPeople"));
        }
        return row;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        try {
            return p.length == 2 ? Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Why this row cannot be saved ("" when it can). */
    private String refusal(JsonObject row, JsonObject suggestion, JsonObject matter) {
        if (suggestion == null || matter == null || str(row, "Date").isEmpty() || minutes(str(row, "TotalTime")) == 0) {
            return "RequiredFieldBlank";
        }
        if (matter.has("Closed") && matter.get("Closed").getAsBoolean()) {
            return "ClosedMatter";
        }
        if (matter.has("Members") && !matter.getAsJsonArray("Members").contains(new JsonPrimitive(Long.parseLong(str(row, "EmployeeId").trim())))) {
            return "ResourceIsNotAllowed";
        }
        if (str(matter, "IsFTOMatter").equals("Y") && (str(row, "ClientNameFTOMatter").trim().isEmpty() || str(row, "TLIDFTOMatter").matches("0?"))) {
            return "FTOMatterBlank";
        }
        return minutes(str(row, "TotalTime")) > 24 * 60 ? "TotalTimeExceeding" : "";
    }

    /** Saves each sent row that passes the checks; every row comes back with its RowNo and SaveStatus. */
    private Object submit(Request r) {
        JsonArray sent = r.json().getAsJsonArray();
        JsonArray suggestions = finance().getAsJsonArray("suggestions");
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject row = e.getAsJsonObject();
            JsonObject suggestion = find(suggestions, "ID", str(row, "MSID"));
            if (suggestion != null && !str(suggestion, "EmpID").equals(str(row, "EmployeeId"))) {
                suggestion = null;
            }
            JsonObject matter = find(finance().getAsJsonArray("matters"), "CaseInfoID", str(row, "CaseInfoId"));
            String status = refusal(row, suggestion, matter);
            if (status.isEmpty()) {
                long id = 7000;
                for (JsonElement o : suggestions) {
                    JsonObject sub = o.getAsJsonObject().getAsJsonObject("Submitted");
                    id = Math.max(id, sub == null ? 0 : Long.parseLong(str(sub, "TimesheetID")));
                }
                JsonObject sub = new JsonObject();
                sub.addProperty("TimesheetID", String.valueOf(id + 1));
                for (String[] k : new String[][] {{"CaseInfoID", "CaseInfoId"}, {"TaskID", "TaskId"}, {"Narration", "Narration"},
                        {"TotalTime", "TotalTime"}, {"TagPeople", "TagPeople"}, {"IsFTOMatter", "IsFTOMatter"},
                        {"ClientNameFTOMatter", "ClientNameFTOMatter"}, {"TLIDFTOMatter", "TLIDFTOMatter"}, {"LoginID", "LoginID"}}) {
                    sub.addProperty(k[0], str(row, k[1]));
                }
                suggestion.add("Submitted", sub);
            }
            JsonObject result = new JsonObject();
            result.addProperty("RowNo", Integer.parseInt(str(row, "RowNumber")));
            result.addProperty("MSID", str(row, "MSID"));
            result.addProperty("SaveStatus", status);
            out.add(result);
        }
        JsonObject o = ok("Table", out);
        o.addProperty("Message", "Saved");
        return o;
    }

    /** The client search of the client financials: {ClientName, intClientMasterID}. */
    private Object financeClients(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : search(finance().getAsJsonArray("clients"), r.param("Search"), "ClientName")) {
            JsonObject o = new JsonObject();
            o.add("ClientName", e.getAsJsonObject().get("ClientName"));
            o.add("intClientMasterID", e.getAsJsonObject().get("ClientMasterID"));
            out.add(o);
        }
        return ok("Table", out);
    }

    /** The client's figures and its matters. */
    private String report(Request r) {
        JsonObject client = find(finance().getAsJsonArray("clients"), "ClientMasterID", r.query.get("ClientMasterId"));
        if (client == null) {
            return Html.page("Client Financials", "<p>No client found.</p>");
        }
        JsonObject f = client.getAsJsonObject("Financials");
        StringBuilder b = new StringBuilder("<p>" + Html.esc(str(f, "Period")) + ", " + Html.esc(str(f, "Currency")) + "</p><table>");
        for (String k : new String[] {"Billed", "Collected", "Outstanding", "UnbilledWIP"}) {
            b.append("<tr><th>").append(k.equals("UnbilledWIP") ? "Unbilled WIP" : k).append("</th><td id=\"").append(k).append("\">")
                    .append(String.format(Locale.ENGLISH, "%,d", f.get(k).getAsLong())).append("</td></tr>");
        }
        b.append("</table><h4>Matters</h4><ul>");
        for (JsonElement m : finance().getAsJsonArray("matters")) {
            if (str(m.getAsJsonObject(), "ClientMasterID").equals(str(client, "ClientMasterID"))) {
                b.append("<li>").append(Html.esc(str(m.getAsJsonObject(), "FileNo") + " " + str(m.getAsJsonObject(), "MatterName"))).append("</li>");
            }
        }
        return Html.page(str(client, "ClientName"), b.append("</ul>").toString());
    }
}
