// Stand-in for the firm's servers: the Availability area, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Availability: offices, teams, PQE ranges and profiles; day-by-day availability; specialization
 * tags; requests to colleagues, their responses, the team lead's approval, the requester's
 * acceptance and closing. A Y response of a team member waits for the team lead's approval; a
 * lead's own response is approved at once.
 */
public class AvailabilityModule implements Module {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.soap("getAvailabilityUserProfileList", this::profile);
        s.soap("geAvailabilityOfficesList", this::offices);
        s.soap("getAvailabilityTeamList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement t : data().getAsJsonArray("teams")) {
                String office = p.getOrDefault("companyid", "0");
                if (office.equals("0") || office.isEmpty() || t.getAsJsonObject().get("CompanyId").getAsString().equals(office)) {
                    out.add(row("TeamId", t.getAsJsonObject().get("TeamId"), "TeamName", t.getAsJsonObject().get("TeamName")));
                }
            }
            return new SoapJson(out);
        });
        s.soap("getAvailabilityPQEList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement q : data().getAsJsonArray("pqe")) {
                out.add(row("Id", q.getAsJsonObject().get("Id"), "PQE", q.getAsJsonObject().get("PQE")));
            }
            return new SoapJson(out);
        });
        s.soap("getAvailabilityListByDate", this::listByDate);
        s.soap("getAvailabilityByEmployee", this::week);
        s.soap("SaveAvailability", this::saveAvailability);
        s.soap("GetResourceForSetAvailability", this::resourcesToSet);
        s.soap("getSpecializationMasterTag", p -> new SoapJson(data().getAsJsonArray("specializations")));
        s.soap("getSpecializationTagByEmployee", p -> {
            List<Object> out = new ArrayList<>();
            JsonObject profile = profile(p.get("EmpID"));
            for (JsonElement tag : profile == null ? new JsonArray() : profile.getAsJsonArray("Tags")) {
                out.add(specialization(tag.getAsLong()));
            }
            return new SoapJson(out);
        });
        s.soap("SaveEmployeeSpecializationTag", this::saveTags);
        s.soap("AddNewSpecialization", p -> {
            String name = p.getOrDefault("SpecializationName", "").trim();
            if (name.isEmpty() || s.employee(p.get("UserId")) == null) {
                return "0";
            }
            return specializationByName(name) != null ? "-1" : String.valueOf(addSpecialization(name));
        });
        s.soap("deleteResourceSpecializationTag", p -> {
            JsonObject profile = profile(p.get("ResourceID"));
            int removed = 0;
            for (String id : ids(p.get("SpecializeTagIDs"))) {
                if (profile != null && profile.getAsJsonArray("Tags").remove(new JsonPrimitive(Long.parseLong(id)))) {
                    removed++;
                }
            }
            return String.valueOf(removed);
        });
        s.soap("GetResourcesAndTeams", this::resourcesAndTeams);
        s.soap("GetOfficeLocationList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement o : data().getAsJsonArray("offices")) {
                out.add(row("Id", o.getAsJsonObject().get("CompanyId"), "Name", o.getAsJsonObject().get("CompanyName")));
            }
            return new SoapJson(out);
        });
        s.soap("SendAvailabilityRequest", this::sendRequest);
        s.soap("SendPushNotificationForReceivers", p -> push(p.get("RequestId"), "availability_request", true));
        s.soap("SendPushNotificationForAvailabilitySenders", p -> push(p.get("RequestId"), "availability_response", false));
        s.soap("getActiveRequestList", this::activeRequests);
        s.soap("getActiveRequestDetailByID", this::activeRequestDetail);
        s.soap("SaveUpdateAvailabilityResponse", this::saveResponse);
        s.soap("GetRequestListForApproval", this::approvals);
        s.soap("ApproveOrRejectAvailabilityRequest", this::approveOrReject);
        s.soap("getMyRequestList", this::myRequests);
        s.soap("getMyRequestDetailByID", this::myRequestDetail);
        s.soap("GetRequestListForAcceptance", this::acceptanceList);
        s.soap("AcceptAvailabilityRequest", this::accept);
        s.soap("CloseAvailabilityRequest", this::close);
    }

    private JsonObject data() {
        return s.data("availability");
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String id : (text == null ? "" : text).split("[,\\s]+")) {
            if (id.matches("\\d+")) {
                out.add(id);
            }
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o == null ? "" : StandInServer.text(o.get(field));
    }

    private JsonObject find(String list, String field, String id) {
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), field).equals(id == null ? "" : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The availability profile of an employee (by EmpID or UserID). */
    private JsonObject profile(String id) {
        JsonObject emp = s.employee(id);
        return emp == null ? null : find("profiles", "EmpID", str(emp, "EmpID"));
    }

    private String name(String empId) {
        JsonObject emp = s.employee(empId);
        return emp == null ? "" : str(emp, "EmpName");
    }

    private JsonObject teamOf(String empId) {
        if (!empId.matches("\\d+")) {
            return null;
        }
        for (JsonElement t : data().getAsJsonArray("teams")) {
            if (t.getAsJsonObject().getAsJsonArray("Members").contains(new JsonPrimitive(Long.parseLong(empId)))) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The team lead who approves this employee's responses, or null for a lead. */
    private String approverOf(String empId) {
        JsonObject team = teamOf(empId);
        return team == null || str(team, "LeadId").equals(empId) ? null : str(team, "LeadId");
    }

    private boolean leads(String leadId, String empId) {
        JsonObject team = teamOf(empId);
        return team != null && str(team, "LeadId").equals(leadId);
    }

    private String designation(JsonObject emp) {
        for (JsonElement d : s.data("core").getAsJsonArray("designations")) {
            if (str(d.getAsJsonObject(), "id").equals(str(emp, "DesignationId"))) {
                return str(d.getAsJsonObject(), "Des");
            }
        }
        return "";
    }

    private String officeName(String id) {
        JsonObject office = find("offices", "CompanyId", id);
        return office == null ? "NA" : str(office, "CompanyName");
    }

    // ---- profile, offices, availability

    private Object profile(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("UserID"));
        JsonObject profile = profile(p.get("UserID"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (emp != null && profile != null) {
            JsonObject team = teamOf(str(emp, "EmpID"));
            out.add(row("UserName", str(emp, "EmpName"), "Designation", designation(emp), "TeamName", team == null ? "" : str(team, "TeamName"),
                    "TotalExp", str(profile, "TotalExp") + " years", "Office", officeName(str(emp, "LocationId"))));
        }
        return new SoapJson(out);
    }

    private Object offices(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("EmpID"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement o : data().getAsJsonArray("offices")) {
            String id = str(o.getAsJsonObject(), "CompanyId");
            out.add(row("CompanyId", id, "CompanyName", str(o.getAsJsonObject(), "CompanyName"),
                    "EmpCompany", emp != null && str(emp, "LocationId").equals(id) ? "1" : "0"));
        }
        return new SoapJson(out);
    }

    private String typeOn(String empId, LocalDate day) {
        for (JsonElement e : data().getAsJsonArray("availability")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "EmpID").equals(empId) && LocalDate.parse(str(o, "Date"), DAY).equals(day)) {
                return str(o, "Type");
            }
        }
        JsonObject profile = find("profiles", "EmpID", empId);
        return profile != null && profile.has("DefaultType") ? str(profile, "DefaultType") : "U";
    }

    /** One type for a range of working days: the common type, else P when any day is (partly) free. */
    private String typeOver(String empId, LocalDate from, LocalDate to) {
        Set<String> types = new LinkedHashSet<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                types.add(typeOn(empId, d));
            }
        }
        if (types.size() <= 1) {
            return types.isEmpty() ? "U" : types.iterator().next();
        }
        return types.contains("A") || types.contains("P") ? "P" : types.contains("N") ? "N" : "U";
    }

    private static boolean all(String id) {
        return id == null || id.trim().isEmpty() || id.trim().equals("0");
    }

    /** Colleagues of the asking employee matching office, team, designation and PQE, with their availability. */
    private Object listByDate(Map<String, String> p) {
        LocalDate from = LocalDate.parse(p.get("Date").trim(), DAY);
        String toDate = p.getOrDefault("ToDate", "").trim();
        LocalDate to = toDate.isEmpty() ? from : LocalDate.parse(toDate, DAY);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            JsonObject emp = e.getAsJsonObject();
            String id = str(emp, "EmpID");
            JsonObject profile = find("profiles", "EmpID", id);
            JsonObject team = teamOf(id);
            JsonObject pqe = all(p.get("PQEID")) ? null : find("pqe", "Id", p.get("PQEID"));
            if (id.equals(str(s.employee(p.get("EmpID")), "EmpID")) || profile == null
                    || !all(p.get("OfficeID")) && !str(emp, "LocationId").equals(p.get("OfficeID").trim())
                    || !all(p.get("TeamID")) && (team == null || !str(team, "TeamId").equals(p.get("TeamID").trim()))
                    || !all(p.get("Designation")) && !str(emp, "DesignationId").equals(p.get("Designation").trim())
                    || pqe != null && (profile.get("TotalExp").getAsInt() < pqe.get("From").getAsInt()
                            || profile.get("TotalExp").getAsInt() >= pqe.get("To").getAsInt())) {
                continue;
            }
            List<String> tags = new ArrayList<>();
            for (JsonElement tag : profile.getAsJsonArray("Tags")) {
                tags.add(str(specialization(tag.getAsLong()), "Name"));
            }
            out.add(row("intEmpId", id, "vchrEmpName", str(emp, "EmpName"), "AvailabilityType", typeOver(id, from, to),
                    "Level", designation(emp), "TeamName", team == null ? "" : str(team, "TeamName"),
                    "DesignationType", str(emp, "IsLegal").equals("1") ? "Legal" : "Support", "SpecializationTags", String.join(", ", tags)));
        }
        return new SoapJson(out);
    }

    /** Monday to Friday from FromDate. */
    private Object week(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("EmpID"));
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate day = LocalDate.parse(p.get("FromDate").trim(), DAY);
        for (int i = 0; i < 5 && emp != null; i++, day = day.plusDays(1)) {
            out.add(row("WeekDate", DAY.format(day), "AvailabilityType", typeOn(str(emp, "EmpID"), day)));
        }
        return new SoapJson(out);
    }

    private Object saveAvailability(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("EmpID")), by = s.employee(p.get("AddedBy"));
        String type = p.getOrDefault("AvailabilityType", "").trim().toUpperCase();
        if (emp == null || by == null || !type.matches("[UNPA]")) {
            return "0";
        }
        String empId = str(emp, "EmpID"), byId = str(by, "EmpID");
        if (!empId.equals(byId) && !leads(byId, empId)) {
            return "0";
        }
        LocalDate day = LocalDate.parse(p.get("AvailabilityDate").trim(), DAY);
        JsonArray list = data().getAsJsonArray("availability");
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "EmpID").equals(empId) && LocalDate.parse(str(o, "Date"), DAY).equals(day)) {
                o.addProperty("Type", type);
                o.addProperty("AddedBy", Long.parseLong(byId));
                return str(o, "Id");
            }
        }
        JsonObject o = new JsonObject();
        long id = StandInServer.nextId(list, "Id");
        o.addProperty("Id", id);
        o.addProperty("EmpID", Long.parseLong(empId));
        o.addProperty("Date", DAY.format(day));
        o.addProperty("Type", type);
        o.addProperty("AddedBy", Long.parseLong(byId));
        list.add(o);
        return String.valueOf(id);
    }

    /** The employee and the members of the teams the employee leads, by name search. */
    private Object resourcesToSet(Map<String, String> p) {
        String empId = str(s.employee(p.get("EmpId")), "EmpID");
        String search = p.getOrDefault("Search", "").trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            String id = str(e.getAsJsonObject(), "EmpID");
            String name = str(e.getAsJsonObject(), "EmpName");
            if ((id.equals(empId) || leads(empId, id)) && name.toLowerCase().contains(search)) {
                out.add(row("EmpId", id, "EmpName", name));
            }
        }
        return out;
    }

    // ---- specializations

    private JsonObject specialization(long id) {
        return find("specializations", "SpecializationID", String.valueOf(id));
    }

    private JsonObject specializationByName(String name) {
        for (JsonElement e : data().getAsJsonArray("specializations")) {
            if (str(e.getAsJsonObject(), "Name").equalsIgnoreCase(name.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private long addSpecialization(String name) {
        JsonArray list = data().getAsJsonArray("specializations");
        JsonObject o = new JsonObject();
        long id = StandInServer.nextId(list, "SpecializationID");
        o.addProperty("SpecializationID", id);
        o.addProperty("Name", name.trim());
        list.add(o);
        return id;
    }

    /** Records {"records":[{"TagId":"12","Name":"Tax"}]}: a TagId of 0 names a tag, new ones join the master list. */
    private Object saveTags(Map<String, String> p) {
        JsonObject profile = profile(p.get("EmpID"));
        if (profile == null) {
            return "0";
        }
        int added = 0;
        JsonArray records = com.google.gson.JsonParser.parseString(p.get("SpecializeTags")).getAsJsonObject().getAsJsonArray("records");
        for (JsonElement r : records) {
            String name = str(r.getAsJsonObject(), "Name").trim();
            JsonObject tag = all(str(r.getAsJsonObject(), "TagId")) ? specializationByName(name)
                    : specialization(r.getAsJsonObject().get("TagId").getAsLong());
            long id = tag != null ? tag.get("SpecializationID").getAsLong() : name.isEmpty() ? 0 : addSpecialization(name);
            JsonPrimitive value = new JsonPrimitive(id);
            if (id > 0 && !profile.getAsJsonArray("Tags").contains(value)) {
                profile.getAsJsonArray("Tags").add(value);
                added++;
            }
        }
        return String.valueOf(added);
    }

    // ---- requests

    /** Resources (Ids = their team's id) and teams (Ids = their members but the asker). */
    private Object resourcesAndTeams(Map<String, String> p) {
        String me = str(s.employee(p.get("UserId")), "EmpID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            String id = str(e.getAsJsonObject(), "EmpID");
            JsonObject team = teamOf(id);
            if (!id.equals(me) && find("profiles", "EmpID", id) != null) {
                out.add(row("Id", id, "Name", str(e.getAsJsonObject(), "EmpName"), "Type", "RESOURCE", "Ids", team == null ? "0" : str(team, "TeamId")));
            }
        }
        for (JsonElement t : data().getAsJsonArray("teams")) {
            List<String> members = new ArrayList<>();
            for (JsonElement m : t.getAsJsonObject().getAsJsonArray("Members")) {
                if (!m.getAsString().equals(me)) {
                    members.add(m.getAsString());
                }
            }
            if (!members.isEmpty()) {
                out.add(row("Id", str(t.getAsJsonObject(), "TeamId"), "Name", str(t.getAsJsonObject(), "TeamName"), "Type", "TEAM",
                        "Ids", String.join(",", members)));
            }
        }
        return new SoapJson(out);
    }

    /** EmployeeIDs "0" asks everyone with a profile, which needs the broadcast right. */
    private Object sendRequest(Map<String, String> p) {
        JsonObject by = s.employee(p.get("AddedBy"));
        String question = p.getOrDefault("Question", "").trim();
        if (by == null || question.isEmpty()) {
            return "0";
        }
        String me = str(by, "EmpID");
        JsonArray receivers = new JsonArray();
        boolean broadcast = p.getOrDefault("EmployeeIDs", "").trim().equals("0");
        if (broadcast) {
            JsonElement right = by.getAsJsonObject("Access").get("CanSendBroadcastRequest");
            if (right == null || right.getAsInt() != 1) {
                return "0";
            }
            for (JsonElement e : data().getAsJsonArray("profiles")) {
                if (!str(e.getAsJsonObject(), "EmpID").equals(me)) {
                    receivers.add(e.getAsJsonObject().get("EmpID"));
                }
            }
        } else {
            for (String id : ids(p.get("EmployeeIDs"))) {
                if (!id.equals(me) && find("profiles", "EmpID", id) != null && !receivers.contains(new JsonPrimitive(Long.parseLong(id)))) {
                    receivers.add(Long.parseLong(id));
                }
            }
        }
        if (receivers.isEmpty()) {
            return "0";
        }
        JsonArray tags = new JsonArray();
        for (String id : ids(p.get("SpecializeTags"))) {
            tags.add(Long.parseLong(id));
        }
        JsonArray list = data().getAsJsonArray("requests");
        long id = StandInServer.nextId(list, "RequestId");
        JsonObject o = new JsonObject();
        o.addProperty("RequestId", id);
        o.addProperty("AddedBy", Long.parseLong(me));
        o.addProperty("Question", question);
        o.add("Tags", tags);
        o.add("Receivers", receivers);
        o.addProperty("SendAnonymously", p.getOrDefault("SendAnonymously", "N"));
        o.addProperty("LocationId", p.getOrDefault("LocationId", "NA"));
        o.addProperty("Duration", p.getOrDefault("Duration", ""));
        o.addProperty("AddedOn", STAMP.format(LocalDateTime.now()));
        o.addProperty("Status", "Open");
        list.add(o);
        return String.valueOf(id);
    }

    /** Records the push the service would send, to the receivers or to the sender. */
    private Object push(String requestId, String type, boolean toReceivers) {
        JsonObject request = find("requests", "RequestId", requestId);
        if (request == null) {
            return "0";
        }
        JsonObject o = new JsonObject();
        o.addProperty("RequestId", request.get("RequestId").getAsLong());
        o.addProperty("Type", type);
        if (toReceivers) {
            o.add("To", request.getAsJsonArray("Receivers"));
        } else {
            JsonArray to = new JsonArray();
            to.add(request.get("AddedBy"));
            o.add("To", to);
        }
        data().getAsJsonArray("pushes").add(o);
        return "1";
    }

    private JsonObject responseOf(String requestId, String empId) {
        for (JsonElement e : data().getAsJsonArray("responses")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "RequestId").equals(requestId) && str(o, "ResourceID").equals(empId)) {
                return o;
            }
        }
        return null;
    }

    private boolean receives(JsonObject request, String empId) {
        return empId.matches("\\d+") && request.getAsJsonArray("Receivers").contains(new JsonPrimitive(Long.parseLong(empId)));
    }

    private String tagNames(JsonObject request) {
        List<String> names = new ArrayList<>();
        for (JsonElement tag : request.getAsJsonArray("Tags")) {
            JsonObject sp = specialization(tag.getAsLong());
            if (sp != null) {
                names.add(str(sp, "Name"));
            }
        }
        return String.join(", ", names);
    }

    private String sender(JsonObject request) {
        return str(request, "SendAnonymously").equalsIgnoreCase("Y") ? "Anonymous" : name(str(request, "AddedBy"));
    }

    private String location(JsonObject request) {
        String id = str(request, "LocationId");
        return id.equalsIgnoreCase("NA") || id.isEmpty() ? "NA" : officeName(id);
    }

    private Object activeRequests(Map<String, String> p) {
        String me = str(s.employee(p.get("EmpId")), "EmpID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "Status").equals("Open") && receives(r, me)) {
                JsonObject response = responseOf(str(r, "RequestId"), me);
                out.add(row("RequestId", str(r, "RequestId"), "AddedOn", str(r, "AddedOn"), "Question", str(r, "Question"),
                        "RequestBy", sender(r), "RespondedOn", response == null ? "" : str(response, "RespondedOn"),
                        "ResponseFlag", response == null ? "" : str(response, "Response"),
                        "ResponseStatus", response == null ? "" : str(response, "Status"), "Status", str(r, "Status"),
                        "Location", location(r), "Duration", str(r, "Duration")));
            }
        }
        return new SoapJson(out);
    }

    private Object activeRequestDetail(Map<String, String> p) {
        String me = str(s.employee(p.get("EmpId")), "EmpID");
        JsonObject r = find("requests", "RequestId", p.get("RequestId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (r != null && (receives(r, me) || str(r, "AddedBy").equals(me))) {
            JsonObject response = responseOf(str(r, "RequestId"), me);
            String role = str(r, "AddedBy").equals(me) ? "requester" : approverOf(me) == null ? "approver" : "responder";
            out.add(row("RequestBy", sender(r), "AddedOn", str(r, "AddedOn"), "UserAvailRole", role,
                    "ResponseFlag", response == null ? "" : str(response, "Response"),
                    "RespondedOn", response == null ? "" : str(response, "RespondedOn"),
                    "Question", str(r, "Question"), "Specialization", tagNames(r), "Duration", str(r, "Duration"),
                    "Location", location(r), "RemarksToRequester", response == null ? "" : str(response, "RemarksToRequester"),
                    "RemarksToApprover", response == null ? "" : str(response, "RemarksToApprover")));
        }
        return new SoapJson(out);
    }

    /** Saves or changes the receiver's answer to an open request; Y waits for the approver. */
    private Object saveResponse(Map<String, String> p) {
        String me = str(s.employee(p.get("ResourceID")), "EmpID");
        JsonObject r = find("requests", "RequestId", p.get("RequestID"));
        String answer = p.getOrDefault("Response", "").trim().toUpperCase();
        if (r == null || !str(r, "Status").equals("Open") || !receives(r, me) || !answer.matches("[YN]")) {
            return "0";
        }
        JsonObject response = responseOf(str(r, "RequestId"), me);
        if (response == null) {
            JsonArray list = data().getAsJsonArray("responses");
            response = new JsonObject();
            response.addProperty("ResponseId", StandInServer.nextId(list, "ResponseId"));
            response.addProperty("RequestId", r.get("RequestId").getAsLong());
            response.addProperty("ResourceID", Long.parseLong(me));
            list.add(response);
        }
        response.addProperty("Response", answer);
        response.addProperty("RespondedOn", STAMP.format(LocalDateTime.now()));
        response.addProperty("RemarksToRequester", p.getOrDefault("RemarksToRequester", ""));
        response.addProperty("RemarksToApprover", p.getOrDefault("RemarksToApprover", ""));
        response.addProperty("Status", answer.equals("N") ? "" : approverOf(me) == null ? "Approved" : "Pending");
        return str(response, "ResponseId");
    }

    /** Y responses of the approver's team members that wait for a decision; RequestId is the response's id. */
    private Object approvals(Map<String, String> p) {
        String me = str(s.employee(p.get("EmpId")), "EmpID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("responses")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject r = find("requests", "RequestId", str(o, "RequestId"));
            if (str(o, "Status").equals("Pending") && me.equals(approverOf(str(o, "ResourceID"))) && str(r, "Status").equals("Open")) {
                out.add(row("RequestId", str(o, "ResponseId"), "ResourceName", name(str(o, "ResourceID")),
                        "RespondedOn", str(o, "RespondedOn"), "Question", str(r, "Question"), "RequestBy", sender(r),
                        "AddedOn", str(r, "AddedOn"), "Duration", str(r, "Duration"),
                        "RemarksToRequester", str(o, "RemarksToRequester"), "RemarksToApprover", str(o, "RemarksToApprover")));
            }
        }
        return new SoapJson(out);
    }

    private Object approveOrReject(Map<String, String> p) {
        String me = str(s.employee(p.get("ModifiedBy")), "EmpID");
        String status = p.getOrDefault("Status", "");
        if (!status.equals("Approved") && !status.equals("Rejected")) {
            return "0";
        }
        int changed = 0;
        for (String id : ids(p.get("RequestIds"))) {
            JsonObject o = find("responses", "ResponseId", id);
            if (o != null && str(o, "Status").equals("Pending") && me.equals(approverOf(str(o, "ResourceID")))) {
                o.addProperty("Status", status);
                changed++;
            }
        }
        return String.valueOf(changed);
    }

    private Object myRequests(Map<String, String> p) {
        String me = str(s.employee(p.get("Empid")), "EmpID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "AddedBy").equals(me)) {
                out.add(row("RequestId", str(r, "RequestId"), "AddedOn", str(r, "AddedOn"), "Question", str(r, "Question"),
                        "Location", location(r), "SendAnonymously", str(r, "SendAnonymously"), "Status", str(r, "Status"),
                        "Duration", str(r, "Duration")));
            }
        }
        return new SoapJson(out);
    }

    private Object myRequestDetail(Map<String, String> p) {
        String me = str(s.employee(p.get("EmpId")), "EmpID");
        JsonObject r = find("requests", "RequestId", p.get("RequestId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (r != null && str(r, "AddedBy").equals(me)) {
            out.add(row("AddedOn", str(r, "AddedOn"), "Question", str(r, "Question"), "SendAnonymously", str(r, "SendAnonymously"),
                    "Specialization", tagNames(r), "Status", str(r, "Status"), "Duration", str(r, "Duration"), "Location", location(r)));
        }
        return new SoapJson(out);
    }

    private Object acceptanceList(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("responses")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "RequestId").equals(p.getOrDefault("RequestId", "").trim())) {
                out.add(row("ResponseId", str(o, "ResponseId"), "ReceiverID", str(o, "ResourceID"), "ReceiverName", name(str(o, "ResourceID")),
                        "RespondedOn", str(o, "RespondedOn"), "ResponseFlag", str(o, "Response"), "Status", str(o, "Status"),
                        "RemarksToRequester", str(o, "RemarksToRequester")));
            }
        }
        return new SoapJson(out);
    }

    /** The requester accepts approved responses (RequestIds are response ids) of an open request. */
    private Object accept(Map<String, String> p) {
        String me = str(s.employee(p.get("AcceptedBy")), "EmpID");
        int changed = 0;
        for (String id : ids(p.get("RequestIds"))) {
            JsonObject o = find("responses", "ResponseId", id);
            JsonObject r = o == null ? null : find("requests", "RequestId", str(o, "RequestId"));
            if (r != null && str(r, "AddedBy").equals(me) && str(r, "Status").equals("Open") && str(o, "Status").equals("Approved")) {
                o.addProperty("Status", "Accepted");
                changed++;
            }
        }
        return String.valueOf(changed);
    }

    private Object close(Map<String, String> p) {
        String me = str(s.employee(p.get("ModifiedBy")), "EmpID");
        int changed = 0;
        for (String id : ids(p.get("RequestIds"))) {
            JsonObject r = find("requests", "RequestId", id);
            if (r != null && str(r, "AddedBy").equals(me) && str(r, "Status").equals("Open")) {
                r.addProperty("Status", "Closed");
                changed++;
            }
        }
        return String.valueOf(changed);
    }
}
