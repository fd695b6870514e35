// Stand-in for the firm's servers: the Travel area, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The travel REST API under /api/travel/Travel/: travel requests with their sections (flight, hotel,
 * rail, cab, visa, insurance, forex rows), the attachments of each row, the travelled status and
 * the masters the entry screens pick from. Requests live in travel.json; a saved section replaces
 * that section's rows.
 */
public class TravelModule implements Module {
    private static final String API = "/api/travel/Travel/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /** Section name (as the app's ActionFrom / DocumentActionFrom / ActionType), its reply table and row id prefix. */
    private static final String[][] SECTIONS = {
        {"Flight", "Table1", "Flight", "F"}, {"Hotel", "Table2", "Hotel", "H"}, {"Cab", "Table3", "Cab", "C"},
        {"Visa", "Table4", "Visa", "V"}, {"Insurance", "Table5", "Insurance", "I"}, {"ForexAdv", "Table6", "Forex", "Forex"},
        {"Rail", "Table7", "Rail", "RL"}};
    /** Sent key -> the key the screens read back. */
    private static final String[][] RENAMED = {{"PAXId", "ResourceId"}, {"DateOfTravel", "DateOfTravelForView"},
        {"FromDate", "FromDateForView"}, {"ToDate", "ToDateForView"}, {"DOB", "DOBForView"}};

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.rest("POST", API + "GetTravelList", this::travelList);
        s.rest("POST", API + "GetTravelRequest", this::travelRequest);
        s.rest("POST", API + "GetTravelRequestForEdit", this::travelRequest);
        s.rest("POST", API + "GetRequestId", this::requestId);
        for (String[] sec : SECTIONS) {
            s.rest("POST", API + "AddUpdate" + sec[2] + "Request", r -> saveSection(r, sec));
        }
        s.rest("POST", API + "SendRequestEmail", this::sendEmail);
        s.rest("POST", API + "UpdateIsTravelledStatus", this::updateTravelled);
        s.rest("POST", API + "GetResponseAttachments", this::attachments);
        s.rest("POST", API + "UploadAttachment", this::upload);
        s.rest("POST", API + "GetPurposesOfTravel", r -> ok("dt", travel().get("purposes")));
        s.rest("POST", API + "GetTravelOptions", r -> ok("ds", table(travel().getAsJsonArray("travelOptions"))));
        s.rest("POST", API + "GetAirlineModeList", r -> ok("dt", travel().get("airlineModes")));
        s.rest("POST", API + "GetPlacesList", r -> ok("dt", search(travel().getAsJsonArray("places"), "City", r.param("SearchTerm"))));
        s.rest("POST", API + "GetCitiesList", this::cities);
        s.rest("POST", API + "GetPaxList", this::pax);
        s.rest("POST", API + "GetClientOfficeList", r -> ok("dt", search(travel().getAsJsonArray("offices"), "MatterName", r.param("Keywords"))));
        s.rest("POST", API + "GetClientFileNameList", this::clients);
        s.rest("POST", API + "GetMatterFileNameList", this::matters);
        s.rest("POST", API + "GetClientFileNumber", this::fileNumber);
        s.rest("POST", API + "GetCostCenterList", this::costCenters);
        s.rest("POST", API + "GetCountryList", r -> ok("dt", travel().get("countries")));
        s.rest("POST", API + "GetCurrencyList", r -> ok("dt", travel().get("currencies")));
        s.rest("POST", API + "GetRequestTypeList", r -> ok("dt", travel().get("requestTypes")));
    }

    private JsonObject travel() {
        return s.data("travel");
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = status("200", "");
        o.add(key, value);
        return o;
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject table(JsonArray rows) {
        JsonObject ds = new JsonObject();
        ds.add("Table", rows);
        return ds;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ENGLISH).contains(part == null ? "" : part.trim().toLowerCase(Locale.ENGLISH));
    }

    /** The rows whose field contains the typed text (case ignored). */
    private static JsonArray search(JsonArray rows, String field, String term) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (contains(str(e.getAsJsonObject(), field), term)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject request(String id) {
        return find(travel().getAsJsonArray("requests"), "RequestId", id == null ? "" : id.trim());
    }

    private String empName(String empId) {
        return str(s.employee(empId), "EmpName");
    }

    private static JsonArray rows(JsonObject request, String section) {
        if (!request.has(section)) {
            request.add(section, new JsonArray());
        }
        return request.getAsJsonArray(section);
    }

    private static boolean assigned(JsonObject request) {
        try {
            return Long.parseLong(str(request, "AssignedBy")) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- requests ----

    /** The employee's requests (added by or for them), newest first, filtered by the keywords, one page. */
    private Object travelList(Request r) {
        JsonObject p = r.obj();
        String emp = str(p, "AddedBy");
        String keywords = str(p, "SearchKeywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : travel().getAsJsonArray("requests")) {
            JsonObject q = e.getAsJsonObject();
            if ((str(q, "AddedBy").equals(emp) || str(q, "RequestedById").equals(emp)) && matches(q, keywords)) {
                found.add(q);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("RequestId").getAsLong(), a.get("RequestId").getAsLong()));
        int size = Math.max(1, p.has("PageSize") ? p.get("PageSize").getAsInt() : 15);
        int page = Math.max(1, p.has("CurrentPage") ? p.get("CurrentPage").getAsInt() : 1);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            out.add(listRow(found.get(i), found.size()));
        }
        return ok("ds", table(out));
    }

    /** Blank keywords match all; else the id, purpose, requester or any text of a row must contain them. */
    private boolean matches(JsonObject q, String keywords) {
        if (keywords.isBlank()) {
            return true;
        }
        StringBuilder text = new StringBuilder(str(q, "RequestId")).append(' ').append(purposeName(str(q, "TravelPurposeID")))
                .append(' ').append(empName(str(q, "RequestedById")));
        for (String[] sec : SECTIONS) {
            for (JsonElement row : rows(q, sec[0])) {
                for (Map.Entry<String, JsonElement> f : view(q, sec, row.getAsJsonObject()).entrySet()) {
                    text.append(' ').append(StandInServer.text(f.getValue()));
                }
            }
        }
        return contains(text.toString(), keywords);
    }

    private String purposeName(String id) {
        return str(find(travel().getAsJsonArray("purposes"), "ID", id), "TarvelPurposeName");
    }

    private JsonObject listRow(JsonObject q, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("TotalRecords", total);
        o.add("RequestId", q.get("RequestId"));
        o.addProperty("AddedByUser", empName(str(q, "AddedBy")));
        o.add("AddedBy", q.get("AddedBy"));
        o.addProperty("AssignedToId", str(q, "AssignedToId"));
        o.addProperty("LocationId", str(s.employee(str(q, "RequestedById")), "LocationId"));
        o.add("AddedOn", q.get("AddedOn"));
        List<String> types = new ArrayList<>();
        String date = "";
        for (String[] sec : SECTIONS) {
            for (JsonElement row : rows(q, sec[0])) {
                if (date.isEmpty()) {
                    JsonObject v = view(q, sec, row.getAsJsonObject());
                    date = str(v, v.has("DateOfTravelForView") ? "DateOfTravelForView" : "FromDateForView");
                }
            }
            if (rows(q, sec[0]).size() > 0) {
                types.add(sec[3]);
            }
        }
        o.addProperty("TravelType", String.join(" | ", types));
        o.addProperty("AirlineModeName", str(find(travel().getAsJsonArray("airlineModes"), "AirlineModeId", str(q, "AirlineModeId")), "AirlineMode"));
        o.addProperty("DateOfTravel", date);
        o.addProperty("TravelPurpose", purposeName(str(q, "TravelPurposeID")));
        return o;
    }

    /** The request's details (Table) and each section's rows (Table1..Table7). */
    private Object travelRequest(Request r) {
        JsonObject q = request(r.param("RequestId"));
        if (q == null) {
            return status("404", "No travel request " + r.param("RequestId") + " found!");
        }
        JsonObject d = new JsonObject();
        for (String k : new String[] {"RequestId", "AddedBy", "AddedOn", "AssignedBy", "AssignedToId", "AirlineModeId", "TravelPurposeID"}) {
            d.addProperty(k, str(q, k));
        }
        d.addProperty("RequestedBy", empName(str(q, "RequestedById")));
        d.addProperty("RequestedFor", empName(str(q, "RequestedById")));
        d.addProperty("LocationId", str(s.employee(str(q, "RequestedById")), "LocationId"));
        d.addProperty("TravelPurpose", purposeName(str(q, "TravelPurposeID")));
        JsonArray details = new JsonArray();
        details.add(d);
        JsonObject ds = table(details);
        for (String[] sec : SECTIONS) {
            JsonArray out = new JsonArray();
            for (JsonElement row : rows(q, sec[0])) {
                out.add(view(q, sec, row.getAsJsonObject()));
            }
            ds.add(sec[1], out);
        }
        JsonObject o = status("200", "");
        o.add("ds", ds);
        return o;
    }

    /**
     * A stored row as the screens read it: the saved fields under their read-back keys, plus the
     * names of its pax, client, matter, office, cost centre, country, currency and modes, its
     * attachment count and whether its travelled status may be reported (booked requests only).
     */
    private JsonObject view(JsonObject q, String[] sec, JsonObject row) {
        JsonObject v = row.deepCopy();
        String name = sec[2].equals("Forex") ? "ForexAdv" : sec[2];
        v.addProperty(name + "TravelRequestId", str(row, "Id"));
        v.addProperty(name + "TravelResponseId", str(row, "ResponseId").isEmpty() ? "0" : str(row, "ResponseId"));
        v.remove("Id");
        v.remove("ResponseId");
        for (String k : new String[] {"ResourceId", "PaxName", "IsOfficeMatter", "CaseInfoId", "AccountIds", "Remarks", "CompanyId",
                "CurrentFileNames", "ActualFileNames", "BookingResourceIds"}) {
            v.addProperty(k, str(row, k));
        }
        v.addProperty("OfficeId", str(row, "OfficeId").isEmpty() ? "0" : str(row, "OfficeId"));
        v.addProperty("CostCenterId", str(row, "CostCenterId").isEmpty() ? "0" : str(row, "CostCenterId"));
        v.addProperty("CostCenter", str(find(s.data("core").getAsJsonArray("costCenters"), "CostCenterId", str(row, "CostCenterId")), "CostCenterDescription"));
        v.addProperty("PaxNameView", paxNames(str(row, "ResourceId"), str(row, "PaxName")));
        JsonObject matter = find(s.data("core").getAsJsonArray("matters"), "CaseInfoID", str(row, "CaseInfoId"));
        v.addProperty("ClientName", str(matter, "ClientName"));
        v.addProperty("MatterName", str(matter, "MatterName"));
        String kind = str(row, "IsOfficeMatter");
        v.addProperty("FileName", kind.equalsIgnoreCase("C") ? "Client : " + str(matter, "ClientName") + " | " + str(matter, "MatterName")
                : kind.equalsIgnoreCase("O") ? "Office : " + str(find(travel().getAsJsonArray("offices"), "AccountID", str(row, "AccountIds")), "MatterName")
                : "Personal");
        v.addProperty("AssignedToId", str(q, "AssignedToId"));
        String files = str(row, "CurrentFileNames");
        v.addProperty(name + "AttchmentCount", files.isBlank() ? 0 : files.split("\\|").length);
        v.addProperty("IsTravelled", str(row, "IsTravelled"));
        v.addProperty("IsTravelledVisible", assigned(q) ? 1 : 0);
        v.addProperty("AirlineMode", str(find(travel().getAsJsonArray("airlineModes"), "AirlineModeId", str(row, "AirlineModeId")), "AirlineMode"));
        v.addProperty("RequestType", str(find(travel().getAsJsonArray("requestTypes"), "RequestTypeId", str(row, "RequestTypeId")), "RequestType"));
        v.addProperty("CountryName", str(find(travel().getAsJsonArray("countries"), "CountryId", str(row, "CountryId")), "CountryName"));
        v.addProperty("CurrencyName", str(find(travel().getAsJsonArray("currencies"), "CurrencyId", str(row, "CurrencyId")), "CurrencyName"));
        v.addProperty("AmountForView", str(row, "Amount"));
        v.addProperty("CityForMobile", str(row, "City"));
        return v;
    }

    /** The names of the pax ids, the "Others" pax standing for the typed names, e.g. "Asha Rao, Jane Doe". */
    private String paxNames(String ids, String otherNames) {
        List<String> names = new ArrayList<>();
        String others = str(travel().getAsJsonObject("otherPax"), "intEmpId");
        for (String id : ids.split(",")) {
            if (id.trim().equals(others)) {
                names.add(otherNames);
            } else if (!id.isBlank()) {
                names.add(empName(id.trim()));
            }
        }
        return String.join(", ", names);
    }

    /** A new request's id (RequestId "0"), or the same id after updating the mode and purpose of an unbooked one. */
    private Object requestId(Request r) {
        JsonObject p = r.obj();
        JsonObject emp = s.employee(str(p, "RequestedById"));
        if (emp == null) {
            return status("400", "Unknown employee!");
        }
        if (find(travel().getAsJsonArray("purposes"), "ID", str(p, "TravelPurpose")) == null) {
            return status("400", "Select a valid purpose of travel!");
        }
        JsonObject q;
        if (str(p, "RequestId").equals("0")) {
            JsonArray all = travel().getAsJsonArray("requests");
            q = new JsonObject();
            q.addProperty("RequestId", StandInServer.nextId(all, "RequestId"));
            q.add("AddedBy", emp.get("EmpID"));
            q.add("RequestedById", emp.get("EmpID"));
            q.addProperty("AddedOn", LocalDate.now().format(DAY));
            q.addProperty("AssignedBy", "0");
            q.addProperty("AssignedToId", "0");
            all.add(q);
        } else {
            q = request(str(p, "RequestId"));
            if (q == null) {
                return status("404", "No travel request " + str(p, "RequestId") + " found!");
            }
            if (assigned(q)) {
                return status("400", "The request is already assigned and cannot be changed!");
            }
        }
        q.addProperty("AirlineModeId", str(p, "AirlineModeId"));
        q.addProperty("TravelPurposeID", str(p, "TravelPurpose"));
        JsonObject o = status("200", "");
        o.addProperty("ReqId", q.get("RequestId").getAsString());
        return o;
    }

    /** Replaces the section's rows of the request with the sent ones; each pax's travelled flag joins its row. */
    private Object saveSection(Request r, String[] sec) {
        JsonObject p = r.obj();
        JsonObject q = request(str(p, "RequestId"));
        if (q == null) {
            return status("404", "No travel request " + str(p, "RequestId") + " found!");
        }
        if (assigned(q)) {
            return status("400", "The request is already assigned and cannot be changed!");
        }
        Map<String, List<String>> travelled = new LinkedHashMap<>();
        if (p.has("TravelPaxIds")) {
            for (JsonElement e : p.getAsJsonArray("TravelPaxIds")) {
                JsonObject t = e.getAsJsonObject();
                travelled.computeIfAbsent(str(t, "RowNumber"), k -> new ArrayList<>()).add(str(t, "Istravelled") + "|" + str(t, "PaxId"));
            }
        }
        long next = nextRowId();
        JsonArray saved = new JsonArray();
        JsonArray sent = p.has("TravelSectionDataTable") ? p.getAsJsonArray("TravelSectionDataTable") : new JsonArray();
        for (int i = 0; i < sent.size(); i++) {
            JsonObject row = sent.get(i).getAsJsonObject().deepCopy();
            for (String[] k : RENAMED) {
                if (row.has(k[0])) {
                    row.add(k[1], row.remove(k[0]));
                }
            }
            row.addProperty("Id", next++);
            if (travelled.containsKey(str(row, "RowNumber"))) {
                row.addProperty("IsTravelled", String.join(",", travelled.get(str(row, "RowNumber"))));
            }
            row.remove("RowNumber");
            saved.add(row);
        }
        q.add(sec[0], saved);
        return status("200", sec[2] + " saved");
    }

    /** Row ids are unique across all sections of all requests. */
    private long nextRowId() {
        long max = 5000;
        for (JsonElement e : travel().getAsJsonArray("requests")) {
            for (String[] sec : SECTIONS) {
                for (JsonElement row : rows(e.getAsJsonObject(), sec[0])) {
                    max = Math.max(max, row.getAsJsonObject().get("Id").getAsLong());
                }
            }
        }
        return max + 1;
    }

    /** Records the request's e-mail to its requester (only a new, known request). */
    private Object sendEmail(Request r) {
        JsonObject q = request(r.param("RequestId"));
        if (q == null) {
            return status("404", "No travel request " + r.param("RequestId") + " found!");
        }
        JsonArray emails = travel().getAsJsonArray("emails");
        JsonObject m = new JsonObject();
        m.addProperty("Id", StandInServer.nextId(emails, "Id"));
        m.add("RequestId", q.get("RequestId"));
        m.addProperty("To", str(s.employee(str(q, "RequestedById")), "Email"));
        m.addProperty("Subject", "Travel request " + str(q, "RequestId") + " for " + purposeName(str(q, "TravelPurposeID")));
        emails.add(m);
        return status("200", "Mail sent");
    }

    private JsonObject row(JsonObject q, String section, String rowId) {
        return q == null ? null : find(rows(q, section), "Id", rowId == null ? "" : rowId.trim());
    }

    private static String section(String actionFrom) {
        for (String[] sec : SECTIONS) {
            if (sec[0].equalsIgnoreCase(actionFrom) || sec[2].equalsIgnoreCase(actionFrom)) {
                return sec[0];
            }
        }
        return "";
    }

    /** Sets the travelled flag of each of the row's pax (only on a booked request). */
    private Object updateTravelled(Request r) {
        JsonObject q = request(r.param("RequestID"));
        JsonObject row = row(q, section(r.param("ActionType")), r.param("SubRequestID"));
        if (row == null) {
            return status("404", "No such travel entry found!");
        }
        if (!assigned(q)) {
            return status("400", "The request is not booked yet!");
        }
        List<String> pairs = new ArrayList<>();
        for (String pax : r.param("ResourceID").split(",")) {
            pairs.add(r.param("IsTravelled") + "|" + pax.trim());
        }
        row.addProperty("IsTravelled", String.join(",", pairs));
        return status("200", "Travelled status has been updated!");
    }

    /** The files attached to one row, each with the URL it downloads from. */
    private Object attachments(Request r) {
        JsonObject row = row(request(r.param("RequestId")), section(r.param("ActionFrom")), r.param("TravelRequestId"));
        if (row == null) {
            return status("404", "No such travel entry found!");
        }
        JsonArray out = new JsonArray();
        String[] current = str(row, "CurrentFileNames").split("\\|");
        String[] actual = str(row, "ActualFileNames").split("\\|");
        for (int i = 0; i < current.length; i++) {
            if (!current[i].isBlank()) {
                JsonObject a = new JsonObject();
                a.addProperty("ActualFileName", i < actual.length ? actual[i] : current[i]);
                a.addProperty("AttachmentPathUrl", s.base() + "/files/travel/" + current[i]);
                out.add(a);
            }
        }
        return ok("dt", out);
    }

    /** Stores the uploaded file, adds it to the row's files and answers the names it was stored under. */
    private Object upload(Request r) {
        JsonObject row = row(request(r.param("RequestId")), section(r.param("DocumentActionFrom")), r.param("TravelRequestId"));
        if (row == null) {
            return status("404", "No such travel entry found!");
        }
        byte[] bytes = Base64.getDecoder().decode(r.param("AttachedFilesbytesData"));
        if (bytes.length == 0 || bytes.length > 4096 * 1024) {
            return status("400", "Attachment should be 1 byte to 4 MB in size!");
        }
        String actual = r.param("ActualFileName");
        String current = "TR" + str(row, "Id") + "_" + System.currentTimeMillis() + "_" + actual.replaceAll("[^A-Za-z0-9._-]", "_");
        s.putFile("travel/" + current, bytes);
        for (String[] k : new String[][] {{"CurrentFileNames", current}, {"ActualFileNames", actual}, {"BookingResourceIds", r.param("ResourceId")}}) {
            row.addProperty(k[0], str(row, k[0]).isBlank() ? k[1] : str(row, k[0]) + "|" + k[1]);
        }
        JsonObject o = status("200", "Attachment uploaded");
        o.addProperty("CurrentFileNames", current);
        o.addProperty("ActualFileNames", actual);
        o.addProperty("ResourceId", r.param("ResourceId"));
        return o;
    }

    // ---- masters ----

    /** Cities containing the typed text, and always "Other" for one that is not listed. */
    private Object cities(Request r) {
        JsonArray all = travel().getAsJsonArray("cities");
        JsonArray out = search(all, "City", r.param("SearchTerm"));
        JsonObject other = find(all, "City", "Other");
        if (!out.contains(other)) {
            out.add(other);
        }
        return ok("dt", out);
    }

    /** Every employee, then the "Others" pax whose name is typed in. */
    private Object pax(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            JsonObject emp = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("intEmpId", str(emp, "EmpID"));
            p.addProperty("vchrEmpName", str(emp, "EmpName"));
            p.addProperty("intDesignationId", str(emp, "DesignationId"));
            p.addProperty("vchrDesignation", str(find(s.data("core").getAsJsonArray("designations"), "id", str(emp, "DesignationId")), "Des"));
            out.add(p);
        }
        out.add(travel().get("otherPax"));
        return ok("dt", out);
    }

    /** The clients (of core.json's matters) whose name contains the keywords. */
    private Object clients(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : search(s.data("core").getAsJsonArray("matters"), "ClientName", r.param("Keywords"))) {
            JsonObject m = e.getAsJsonObject();
            if (find(out, "intClientMasterId", str(m, "ClientId")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("intCaseInfoId", "");
                c.addProperty("ClientName", str(m, "ClientName"));
                c.addProperty("MatterName", "");
                c.addProperty("intClientMasterId", str(m, "ClientId"));
                c.addProperty("AccountID", "");
                c.addProperty("MatterStatus", "C");
                c.addProperty("intCompanyId", "1");
                out.add(c);
            }
        }
        return ok("dt", out);
    }

    private static JsonObject matterFile(JsonObject m) {
        JsonObject f = new JsonObject();
        f.addProperty("intMatterCodeId", str(m, "CaseInfoID"));
        f.addProperty("MatterName", str(m, "MatterName"));
        f.addProperty("intClientMasterId", str(m, "ClientId"));
        f.addProperty("CompanyID", "1");
        f.addProperty("intCaseInfoID", str(m, "CaseInfoID"));
        f.addProperty("ClientName", str(m, "ClientName"));
        f.addProperty("MatterStatus", "C");
        return f;
    }

    /** The matters of the client ("0": of any client) whose name or file number contains the prefix. */
    private Object matters(Request r) {
        String client = r.param("ClientInfoId");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("core").getAsJsonArray("matters")) {
            JsonObject m = e.getAsJsonObject();
            if ((client == null || client.equals("0") || client.equals(str(m, "ClientId")))
                    && (contains(str(m, "MatterName"), r.param("prefix")) || contains(str(m, "FileName"), r.param("prefix")))) {
                out.add(matterFile(m));
            }
        }
        return ok("dt", out);
    }

    /** The client and case of one matter (prefix = its matter code). */
    private Object fileNumber(Request r) {
        JsonArray out = new JsonArray();
        JsonObject m = find(s.data("core").getAsJsonArray("matters"), "CaseInfoID", r.param("prefix"));
        if (m != null) {
            out.add(matterFile(m));
        }
        return ok("dt", out);
    }

    /** The cost centres of the employee's location (or of the whole firm) whose name contains the search text. */
    private Object costCenters(Request r) {
        String location = str(s.employee(r.param("EmployeeId")), "LocationId");
        JsonArray out = new JsonArray();
        for (JsonElement e : search(s.data("core").getAsJsonArray("costCenters"), "CostCenterDescription", r.param("Search"))) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "LocationId").isEmpty() || str(c, "LocationId").equals(location)) {
                JsonObject o = new JsonObject();
                o.add("Id", c.get("CostCenterId"));
                o.add("Column1", c.get("CostCenterDescription"));
                out.add(o);
            }
        }
        return ok("dt", out);
    }
}
