// Stand-in for the firm's servers: the Pages2 area (weekly update, future events, bill generation,
// conflict search and checks, timesheet compliance, mandate tracker, reports, grey list), written
// for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The web pages of the weekly update, future events, bill generation requests, conflict search and
 * conflict checks, timesheet compliance, mandate tracker, the reports hub and the grey list, over
 * data/pages2.json (leaves and timesheets are read from data/pages.json). Each page's links call
 * the AndroidInterface methods of the screen that shows it; each form posts back to its own URL,
 * saves, and answers with a page whose script calls the screen's saved-callback.
 */
public class Pages2Module implements Module {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final String WU = "/pd/WeeklyUpdate/";
    private StandInServer s;

    /** One weekly-update category: its list page, its add/edit page and their bridge calls. */
    private static final class Kind {
        final String key, title, list, form, edit, saved, idParam;
        final boolean matter;
        final String[] fields;

        Kind(String key, String title, String list, String form, String edit, String saved, String idParam, boolean matter,
             String... fields) {
            this.key = key;
            this.title = title;
            this.list = list;
            this.form = form;
            this.edit = edit;
            this.saved = saved;
            this.idParam = idParam;
            this.matter = matter;
            this.fields = fields;
        }
    }

    private static final Kind[] KINDS = {
        new Kind("clientMatterTime", "New Client / Matter", "WeeklyUpdateClientMatter", "WeeklyUpdateNewClientMatter",
                "onClickEditTimeSheet", "onTimeSheetSaved", "timeSheetId", true, "Hours", "Description"),
        new Kind("conferences", "Conference / Training", "WeeklyUpdateConferenceTraining", "WeeklyUpdateNewConferenceTraining",
                "onClickEditConferenceTraining", "onTrainingSaved", "conferenceId", false, "Type", "Name", "Venue", "Role"),
        new Kind("deals", "Deals Closed", "WeeklyUpdateDealsClosed", "WeeklyUpdateNewDealsClosed",
                "onClickEditDeal", "onDealSaved", "dealId", true, "DealValue", "Description"),
        new Kind("inPress", "In Press", "WeeklyUpdateInPresses", "WeeklyUpdateNewInPress",
                "onClickEditInPress", "onInPressSaved", "mainId", false, "Publication", "Headline"),
        new Kind("marketingInitiatives", "Marketing Initiatives", "WeeklyUpdateMarketingInitiatives",
                "WeeklyUpdateNewMarketingInitiatives", "onClickEditMarketingInitiative", "onMarketingInitiativeSaved",
                "marketingInitiativesId", false, "Initiative", "Details"),
        new Kind("meetingPlans", "Meeting Plans", "WeeklyUpdateMarketingPlans", "WeeklyUpdateNewMarketingPlans",
                "onClickEditMarketingPlan", "onMarketingPlanSaved", "marketingPlansId", false, "Client", "Purpose", "MeetingDate"),
        new Kind("pitches", "Pitches", "WeeklyUpdatePitches", "WeeklyUpdateNewPitches",
                "onClickEditPitches", "onPitchesSaved", "pitchesId", false, "Client", "PracticeArea", "Status"),
    };
    /** In-press items a week may hold. */
    static final int MAX_IN_PRESS = 10;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        for (Kind k : KINDS) {
            s.page(WU + k.list + ".aspx", r -> weekList(k, r));
            s.page(WU + k.form + ".aspx", r -> weekForm(k, r));
        }
        s.page("/pd/FutureEvent/FutureEventList.aspx", this::eventList);
        s.page("/pd/FutureEvent/FutureEventEdit.aspx", this::eventForm);
        s.page("/pd/Request/BillGenerationRequestDetails.aspx", this::billList);
        s.page("/pd/Request/AddBillGenerationRequest.aspx", this::billForm);
        s.page("/pd/ConflictSearch/ConflictSearchReport.aspx", this::conflictSearch);
        s.page("/pd/Request/CCFEmailInquiryList.aspx", this::inquiryList);
        s.page("/pd/Request/CCFReviewList.aspx", this::reviewList);
        s.page("/pd/Request/CCFEmailInquiry.aspx", this::inquiryForm);
        s.page("/pd/Request/CCFPreviewDetails.aspx", this::inquiryPreview);
        s.page("/pd/TimeSheet/MonthlyTsConfitmation.aspx", this::monthlyConfirmation);
        s.page("/pd/TimeSheet/TSComplianceRating.aspx", this::complianceRating);
        s.page("/pd/Timesheet/TargetVsActualTSReport.aspx", this::targetVsActual);
        s.page("/pd/Timesheet/TimeSheetUnlockReason.aspx", this::unlockReason);
        s.page("/pd/Timesheet/TSWeeklyPeriodDetails.aspx", this::weekDetails);
        s.page("/pd/Timesheet/WeeklyTSUnlockApproval.aspx", this::unlockApproval);
        s.page("/pd/Timesheet/MandateTracker.aspx", this::mandates);
        s.page("/pd/Timesheet/MandateTrackerUnlock.aspx", this::mandateUnlock);
        s.page("/pd/Timesheet/ReportsList.aspx", this::reportsList);
        s.page("/pd/Reports/attendanceReport.aspx", this::attendanceReport);
        s.page("/pd/Reports/TeamLeaveCountReport.aspx", this::teamLeaveCount);
        s.page("/pd/Reports/DailyTeamAttendanceReport.aspx", this::dailyAttendance);
        s.page("/pd/Reports/BilliningDetailsReport.aspx", this::billingReport);
        s.page("/pd/Timesheet/TimesheetReport.aspx", this::timesheetReport);
        s.page(WU + "WeeklyUpdateDashboard.aspx", this::weeklyDashboard);
        s.page(WU + "WeeklyUpdateCountDashboard.aspx", this::countDashboard);
        s.page(WU + "WeeklyUpdateDetails.aspx", this::countDetails);
        s.page(WU + "WeeklyUpdateSubDetails.aspx", this::countSubDetails);
        s.page("/pd/Request/GreyListRequest.aspx", this::greyList);
    }

    // ---- helpers ----

    private JsonObject data() {
        return s.data("pages2");
    }

    private JsonArray list(String key) {
        return list(data(), key);
    }

    private static JsonArray list(JsonObject area, String key) {
        if (!area.has(key)) {
            area.add(key, new JsonArray());
        }
        return area.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String field) {
        return StandInServer.text(o.get(field));
    }

    private static String val(JsonObject o, String field) {
        return o == null ? "" : str(o, field);
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject find(JsonArray a, String field, long id) {
        for (JsonElement e : a) {
            if (num(str(e.getAsJsonObject(), field)) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The employee id the page was asked for (EmpId, EmpID, empId or loginId), as a number. */
    private static long who(Request r) {
        String v = r.query.containsKey("EmpId") ? r.query.get("EmpId") : r.query.get("loginId");
        return num(v == null ? "" : v);
    }

    private String name(long empId) {
        JsonObject e = s.employee(String.valueOf(empId));
        return e == null ? "#" + empId : e.get("EmpName").getAsString();
    }

    private JsonObject matter(long caseInfoId) {
        for (JsonElement e : s.data("core").getAsJsonArray("matters")) {
            if (e.getAsJsonObject().get("CaseInfoID").getAsLong() == caseInfoId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String matterName(long caseInfoId) {
        JsonObject m = matter(caseInfoId);
        return m == null ? "" : m.get("ClientName").getAsString() + " / " + m.get("MatterName").getAsString();
    }

    private static boolean member(JsonObject matter, long empId) {
        for (String l : new String[] {"Members", "Leads"}) {
            if (matter.has(l) && matter.getAsJsonArray(l).contains(new JsonPrimitive(empId))) {
                return true;
            }
        }
        return false;
    }

    /** A day given as dd-MMM-yyyy (or the first of "start@end"); today when blank or unreadable. */
    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.split("@")[0].trim(), DAY);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    static LocalDate monday(LocalDate d) {
        return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    private static String show(String iso) {
        try {
            return LocalDate.parse(iso).format(DAY);
        } catch (RuntimeException e) {
            return iso;
        }
    }

    private static String q(Request r, String name) {
        String v = r.query.get(name);
        return v == null ? "" : v;
    }

    private static String f(Request r, String name) {
        String v = r.form.get(name);
        return v == null ? "" : v.trim();
    }

    private static boolean post(Request r) {
        return r.method.equals("POST");
    }

    /** A page whose script calls the screen's callback once it has loaded. */
    private static String callback(String title, String message, String method, Object... args) {
        return Html.page(title, "<p>" + Html.esc(message) + "</p><script>" + Html.call(method, args) + ";</script>");
    }

    private static String input(String label, String id, Object value) {
        return label + " <input id=\"" + id + "\" name=\"" + id + "\" value=\"" + Html.esc(value) + "\"><br>";
    }

    private static String area(String label, String id, Object value) {
        return label + "<br><textarea id=\"" + id + "\" name=\"" + id + "\">" + Html.esc(value) + "</textarea><br>";
    }

    private static String select(String label, String id, JsonArray options, String selected) {
        StringBuilder b = new StringBuilder(label + " <select id=\"" + id + "\" name=\"" + id + "\">");
        for (JsonElement e : options) {
            String v = str(e.getAsJsonObject(), "Id");
            b.append("<option value=\"").append(Html.esc(v)).append('"').append(v.equals(selected) ? " selected" : "")
                    .append('>').append(Html.esc(e.getAsJsonObject().get("Name"))).append("</option>");
        }
        return b.append("</select><br>").toString();
    }

    private static JsonArray options(String... idName) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < idName.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", idName[i]);
            o.addProperty("Name", idName[i + 1]);
            a.add(o);
        }
        return a;
    }

    private static String form(String fields, String button) {
        return "<form method=\"post\">" + fields + "<input type=\"submit\" value=\"" + Html.esc(button) + "\"></form>";
    }

    private static String js(String id) {
        return "document.getElementById('" + id + "').value";
    }

    /** A table: header cells, then rows of HTML cells. */
    private static String table(List<String[]> rows, String... head) {
        StringBuilder b = new StringBuilder("<table><tr>");
        for (String h : head) {
            b.append("<th>").append(Html.esc(h)).append("</th>");
        }
        b.append("</tr>");
        for (String[] row : rows) {
            b.append("<tr>");
            for (String c : row) {
                b.append("<td>").append(c).append("</td>");
            }
            b.append("</tr>");
        }
        if (rows.isEmpty()) {
            b.append("<tr><td colspan=\"").append(head.length).append("\">No records found.</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private String names(String resourceIds) {
        List<String> out = new ArrayList<>();
        for (String id : resourceIds.split("@")) {
            if (num(id) > 0) {
                out.add(name(num(id)));
            }
        }
        return String.join(", ", out);
    }

    // ---- weekly update ----

    private List<JsonObject> items(Kind k, long empId, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(k.key)) {
            JsonObject o = e.getAsJsonObject();
            LocalDate w = LocalDate.parse(str(o, "WeekStart"));
            if ((empId == 0 || num(str(o, "EmpId")) == empId) && !w.isBefore(monday(from)) && !w.isAfter(to)) {
                out.add(o);
            }
        }
        return out;
    }

    private String describe(Kind k, JsonObject o) {
        StringBuilder b = new StringBuilder();
        if (k.matter) {
            b.append(Html.esc(matterName(num(str(o, "CaseInfoID"))))).append(": ");
        }
        for (String field : k.fields) {
            b.append(Html.esc(str(o, field))).append(' ');
        }
        return b.toString().trim();
    }

    /** The week's list: the week's dates in txtDatePicker / txtDatePicker1, the rows with their edit links. */
    private String weekList(Kind k, Request r) {
        long emp = who(r);
        LocalDate start = monday(day(q(r, "Date")));
        LocalDate end = start.plusDays(6);
        List<String[]> rows = new ArrayList<>();
        List<JsonObject> mine = items(k, emp, start, end);
        for (JsonObject o : mine) {
            Object[] args = k.key.equals("inPress") ? new Object[] {str(o, "PressNo"), str(o, "MainId")} : new Object[] {str(o, "Id")};
            rows.add(new String[] {describe(k, o), Html.link("Edit", Html.call(k.edit, args))});
        }
        String base = "?EmpId=" + emp + "&Date=";
        String body = "Week <input id=\"txtDatePicker\" value=\"" + start.format(DAY) + "\" readonly> to <input id=\"txtDatePicker1\" value=\""
                + end.format(DAY) + "\" readonly><br><a href=\"" + base + start.minusDays(7).format(DAY) + "\">Previous week</a> | <a href=\""
                + base + start.plusDays(7).format(DAY) + "\">Next week</a>" + table(rows, k.title, "");
        if (k.key.equals("inPress")) {
            body += "<script>" + Html.call("sendItemCount", String.valueOf(mine.size())) + ";</script>";
        }
        return Html.page(k.title, body);
    }

    /** The add or edit form of a weekly-update item; a post saves it and calls the saved-callback with its id. */
    private String weekForm(Kind k, Request r) {
        long emp = who(r);
        JsonArray all = list(k.key);
        JsonObject item = k.key.equals("inPress") ? inPressItem(r) : find(all, "Id", num(q(r, k.idParam)));
        if (item != null && num(str(item, "EmpId")) != emp) {
            return Html.page(k.title, "<p>Not your entry.</p>");
        }
        long caseId = num(q(r, "caseInfoId"));
        if (caseId == 0 && item != null && item.has("CaseInfoID")) {
            caseId = item.get("CaseInfoID").getAsLong();
        }
        String week = item != null ? str(item, "WeekStart") : monday(day(q(r, "date"))).toString();
        if (post(r)) {
            if (item == null) {
                item = new JsonObject();
                item.addProperty("EmpId", emp);
                item.addProperty("WeekStart", week);
                if (k.key.equals("inPress")) {
                    List<JsonObject> sameWeek = items(k, emp, LocalDate.parse(week), LocalDate.parse(week));
                    if (sameWeek.size() >= MAX_IN_PRESS) {
                        return Html.page(k.title, "<p>At most " + MAX_IN_PRESS + " in-press items a week.</p>");
                    }
                    item.addProperty("MainId", sameWeek.isEmpty() ? StandInServer.nextId(all, "MainId") : sameWeek.get(0).get("MainId").getAsLong());
                    item.addProperty("PressNo", sameWeek.size() + 1);
                }
                item.addProperty("Id", StandInServer.nextId(all, "Id"));
                all.add(item);
            }
            if (k.matter) {
                item.addProperty("CaseInfoID", caseId);
            }
            for (String field : k.fields) {
                item.addProperty(field, f(r, field));
            }
            String id = k.key.equals("inPress") ? str(item, "MainId") : str(item, "Id");
            return callback(k.title, "Saved.", k.saved, id);
        }
        StringBuilder fields = new StringBuilder("<p>Week of " + Html.esc(show(week)) + "</p>");
        if (k.matter) {
            fields.append("<p>Matter: ").append(Html.esc(matterName(caseId))).append("</p>");
            if (k.key.equals("deals")) {
                fields.append("<p>").append(Html.link("Change matter", Html.call("onClickMatterView"))).append("</p>");
            }
        }
        for (String field : k.fields) {
            fields.append(input(field, field, val(item, field)));
        }
        return Html.page(k.title, form(fields.toString(), "Save"));
    }

    private JsonObject inPressItem(Request r) {
        long main = num(q(r, "mainId"));
        long no = num(q(r, "inPressNo"));
        for (JsonElement e : list("inPress")) {
            JsonObject o = e.getAsJsonObject();
            if (main > 0 && num(str(o, "MainId")) == main && num(str(o, "PressNo")) == no) {
                return o;
            }
        }
        return null;
    }

    // ---- future events ----

    private String eventList(Request r) {
        long emp = who(r);
        LocalDate from = day(q(r, "Date"));
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list("futureEvents")) {
            JsonObject o = e.getAsJsonObject();
            boolean own = num(str(o, "EmpId")) == emp;
            boolean visible = own || num(str(o, "VisibleToId")) == 1 || ("@" + str(o, "ResourceIds") + "@").contains("@" + emp + "@");
            if (visible && !LocalDate.parse(str(o, "ToDate")).isBefore(from)) {
                rows.add(new String[] {Html.esc(show(str(o, "FromDate")) + " - " + show(str(o, "ToDate"))), Html.esc(o.get("EventName")),
                        Html.esc(o.get("Venue")), Html.esc(names(str(o, "ResourceIds"))),
                        own ? Html.link("Edit", Html.call("onClickEditEvent", str(o, "EventId"))) : ""});
            }
        }
        return Html.page("Future Events", "<p>From " + Html.esc(from.format(DAY)) + "</p><p>"
                + Html.link("Add event", Html.call("onClickEditEvent", "0")) + "</p>"
                + table(rows, "Dates", "Event", "Venue", "Attendees", ""));
    }

    private String eventForm(Request r) {
        long emp = num(q(r, "empId"));
        JsonArray all = list("futureEvents");
        JsonObject ev = find(all, "EventId", num(q(r, "eventId")));
        if (ev != null && num(str(ev, "EmpId")) != emp) {
            return Html.page("Future Event", "<p>Not your event.</p>");
        }
        String picked = q(r, "resourceIds");
        String resources = picked.isEmpty() || picked.equals("0") ? ev == null ? "" : str(ev, "ResourceIds") : picked;
        if (post(r)) {
            LocalDate fromDate = day(f(r, "txtFromDate"));
            LocalDate toDate = f(r, "txtToDate").isEmpty() ? fromDate : day(f(r, "txtToDate"));
            if (f(r, "txtEventName").isEmpty() || toDate.isBefore(fromDate)) {
                return Html.page("Future Event", "<p>Give the event a name and an end on or after its start.</p>");
            }
            if (ev == null) {
                ev = new JsonObject();
                ev.addProperty("EventId", StandInServer.nextId(all, "EventId"));
                ev.addProperty("EmpId", emp);
                all.add(ev);
            }
            ev.addProperty("FromDate", fromDate.toString());
            ev.addProperty("ToDate", toDate.toString());
            ev.addProperty("EventName", f(r, "txtEventName"));
            ev.addProperty("EventTypeId", num(f(r, "ddlEventType")));
            ev.addProperty("Venue", f(r, "txtVenue"));
            ev.addProperty("VisibleToId", num(f(r, "ddlVisibleTo")));
            ev.addProperty("EventDetails", f(r, "txtEventDetail"));
            ev.addProperty("ResourceIds", f(r, "hdnResourceIds"));
            return callback("Future Event", "Saved.", "onEventSaved", fromDate.format(DAY));
        }
        String fields = input("From", "txtFromDate", ev == null ? "" : show(str(ev, "FromDate")))
                + input("To", "txtToDate", ev == null ? "" : show(str(ev, "ToDate")))
                + input("Event", "txtEventName", val(ev, "EventName"))
                + select("Type", "ddlEventType", list("eventTypes"), val(ev, "EventTypeId"))
                + input("Venue", "txtVenue", val(ev, "Venue"))
                + select("Visible to", "ddlVisibleTo", list("visibleTo"), val(ev, "VisibleToId"))
                + area("Details", "txtEventDetail", val(ev, "EventDetails"))
                + "<input type=\"hidden\" id=\"hdnResourceIds\" name=\"hdnResourceIds\" value=\"" + Html.esc(resources) + "\">"
                + "<p>Attendees: " + Html.esc(names(resources)) + " " + Html.link("Pick attendees", "AndroidInterface.onClickResources("
                + js("txtFromDate") + "," + js("txtToDate") + "," + js("txtEventName") + "," + js("ddlEventType") + "," + js("txtVenue") + ","
                + js("ddlVisibleTo") + "," + js("txtEventDetail") + "," + js("hdnResourceIds") + ")") + "</p>";
        return Html.page(ev == null ? "Add Future Event" : "Edit Future Event", form(fields, "Save"));
    }

    // ---- bill generation requests ----

    private String billList(Request r) {
        long emp = who(r);
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list("billRequests")) {
            JsonObject o = e.getAsJsonObject();
            if (num(str(o, "EmpId")) == emp) {
                rows.add(new String[] {Html.esc(o.get("RequestDate")), Html.esc(o.get("ClientName")),
                        Html.esc(str(o, "FromMonth") + "/" + str(o, "FromYear") + " - " + str(o, "ToMonth") + "/" + str(o, "ToYear")),
                        Html.esc(o.get("Status")), Html.link("Edit", Html.call("onClickBillRequest", str(o, "CaseInfoID") + "#" + str(o, "RequestId")))});
            }
        }
        return Html.page("Bill Generation Requests", table(rows, "Requested", "Client", "Period", "Status", ""));
    }

    private String billForm(Request r) {
        long emp = who(r);
        JsonArray all = list("billRequests");
        JsonObject req = find(all, "RequestId", num(q(r, "billGenerationId")));
        if (req != null && num(str(req, "EmpId")) != emp) {
            return Html.page("Bill Generation Request", "<p>Not your request.</p>");
        }
        long caseId = num(q(r, "caseInfoId"));
        String resources = q(r, "resourceIds").isEmpty() && req != null ? str(req, "Responsibility") : q(r, "resourceIds");
        if (post(r)) {
            String client = caseId > 0 && matter(caseId) != null ? matter(caseId).get("ClientName").getAsString() : f(r, "txtClientName");
            if (client.isEmpty()) {
                return Html.page("Bill Generation Request", "<p>Choose a matter or type the client's name.</p>");
            }
            if (req == null) {
                req = new JsonObject();
                req.addProperty("RequestId", StandInServer.nextId(all, "RequestId"));
                req.addProperty("EmpId", emp);
                req.addProperty("Status", "Pending");
                all.add(req);
            }
            req.addProperty("CaseInfoID", caseId);
            req.addProperty("ClientName", client);
            String[][] map = {{"RequestDate", "txtReqDate"}, {"FromMonth", "ddlMonth"}, {"FromYear", "ddlYear"}, {"ToMonth", "ddlToMonth"},
                {"ToYear", "ddlToYear"}, {"Instructions", "txtInstructions"}, {"ClosureDate", "txtClosuredate"}};
            for (String[] m : map) {
                req.addProperty(m[0], f(r, m[1]));
            }
            req.addProperty("Responsibility", f(r, "hdnResponsibility"));
            return callback("Bill Generation Request", "Saved.", "onBillRequestSaved", str(req, "RequestId"));
        }
        JsonArray months = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            months.addAll(options(String.valueOf(m), java.time.Month.of(m).getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH)));
        }
        JsonArray years = new JsonArray();
        for (int y = LocalDate.now().getYear() - 2; y <= LocalDate.now().getYear() + 1; y++) {
            years.addAll(options(String.valueOf(y), String.valueOf(y)));
        }
        String client = caseId > 0 ? "<p>Matter: " + Html.esc(matterName(caseId)) + "</p>"
                : input("Client", "txtClientName", val(req, "ClientName"));
        String args = "(" + js("txtReqDate") + ",'" + caseId + "'," + js("ddlMonth") + "," + js("ddlYear") + "," + js("ddlToMonth") + ","
                + js("ddlToYear") + "," + js("txtInstructions") + "," + js("txtClosuredate") + "," + js("hdnResponsibility") + ")";
        String fields = client + "<p>" + Html.link("Choose matter", "AndroidInterface.onClickMatterView" + args) + "</p>"
                + input("Request date", "txtReqDate", req == null ? LocalDate.now().format(DAY) : str(req, "RequestDate"))
                + select("From", "ddlMonth", months, val(req, "FromMonth")) + select("", "ddlYear", years, val(req, "FromYear"))
                + select("To", "ddlToMonth", months, val(req, "ToMonth")) + select("", "ddlToYear", years, val(req, "ToYear"))
                + area("Instructions", "txtInstructions", val(req, "Instructions"))
                + input("Closure date", "txtClosuredate", val(req, "ClosureDate"))
                + "<input type=\"hidden\" id=\"hdnResponsibility\" name=\"hdnResponsibility\" value=\"" + Html.esc(resources) + "\">"
                + "<p>Responsible: " + Html.esc(names(resources)) + " " + Html.link("Choose resources", "AndroidInterface.onClickResources" + args) + "</p>";
        return Html.page(req == null ? "Add Bill Generation Request" : "Edit Bill Generation Request", form(fields, "Save"));
    }

    // ---- conflict search ----

    /** Searches clients, matters and the parties of conflict checks; a search with hits gets a report file to e-mail. */
    private String conflictSearch(Request r) {
        long emp = who(r);
        String key = q(r, "q").trim();
        StringBuilder body = new StringBuilder("<form method=\"get\"><input type=\"hidden\" name=\"EmpId\" value=\"" + emp
                + "\">Party <input name=\"q\" value=\"" + Html.esc(key) + "\"> <input type=\"submit\" value=\"Search\"></form>");
        if (key.isEmpty()) {
            return Html.page("Conflict Search", body.toString());
        }
        String k = key.toLowerCase(Locale.ROOT);
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("matters")) {
            JsonObject m = e.getAsJsonObject();
            if ((str(m, "ClientName") + " " + str(m, "MatterName")).toLowerCase(Locale.ROOT).contains(k)) {
                rows.add(new String[] {"Matter", str(m, "ClientName"), str(m, "MatterName"), str(m, "FileName")});
            }
        }
        for (JsonElement e : list("conflictChecks")) {
            JsonObject c = e.getAsJsonObject();
            if ((str(c, "ClientName") + " " + str(c, "OpposingParties")).toLowerCase(Locale.ROOT).contains(k)) {
                rows.add(new String[] {"Conflict check #" + str(c, "Id"), str(c, "ClientName"), "v. " + str(c, "OpposingParties"), str(c, "Status")});
            }
        }
        List<String[]> cells = new ArrayList<>();
        StringBuilder csv = new StringBuilder("Source,Client,Matter / Parties,Reference\n");
        for (String[] row : rows) {
            String[] esc = new String[row.length];
            for (int i = 0; i < row.length; i++) {
                esc[i] = Html.esc(row[i]);
            }
            cells.add(esc);
            csv.append(String.join(",", row)).append('\n');
        }
        body.append(table(cells, "Source", "Client", "Matter / Parties", "Reference"));
        if (!rows.isEmpty()) {
            String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
            String file = "ConflictSearch_" + emp + "_" + time + ".csv";
            String url = s.putFile("ConflictSearch/" + file, csv.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject search = new JsonObject();
            search.addProperty("SearchKey", time);
            search.addProperty("EmpId", emp);
            search.addProperty("Query", key);
            search.addProperty("FileName", file);
            search.addProperty("Hits", rows.size());
            list("conflictSearches").add(search);
            body.append("<p>").append(Html.link("E-mail this report", Html.call("sendReportDownloadURL", file, url, time))).append("</p>");
        }
        return Html.page("Conflict Search", body.toString());
    }

    // ---- conflict checks ----

    private JsonArray partners() {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("Partner") && o.get("Partner").getAsBoolean()) {
                a.addAll(options(str(o, "EmpID"), str(o, "EmpName")));
            }
        }
        return a;
    }

    private String inquiryList(Request r) {
        long emp = who(r);
        List<String[]> rows = new ArrayList<>();
        int toReview = 0;
        for (JsonElement e : list("conflictChecks")) {
            JsonObject c = e.getAsJsonObject();
            if (num(str(c, "EmpId")) == emp) {
                rows.add(new String[] {Html.esc(c.get("ClientName")), Html.esc("v. " + str(c, "OpposingParties")), Html.esc(c.get("Status")),
                        str(c, "Status").equals("Draft") ? Html.link("Edit", Html.call("onClickEditEmailInquiry", str(c, "Id"))) : ""});
            }
            toReview += num(str(c, "ReviewerId")) == emp && str(c, "Status").equals("Pending Review") ? 1 : 0;
        }
        return Html.page("Conflict Checks", "<p>" + Html.link("To review (" + toReview + ")", Html.call("onClickReviewList")) + "</p>"
                + table(rows, "Client", "Opposing parties", "Status", ""));
    }

    private String reviewList(Request r) {
        long emp = who(r);
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list("conflictChecks")) {
            JsonObject c = e.getAsJsonObject();
            if (num(str(c, "ReviewerId")) == emp && str(c, "Status").equals("Pending Review")) {
                rows.add(new String[] {Html.esc(name(num(str(c, "EmpId")))), Html.esc(c.get("ClientName")),
                        Html.esc("v. " + str(c, "OpposingParties")), Html.link("Review", Html.call("onClickReviewEmailInquiry", str(c, "Id")))});
            }
        }
        return Html.page("Review Conflict Checks", table(rows, "Requested by", "Client", "Opposing parties", ""));
    }

    private static boolean review(Request r) {
        return q(r, "IsReview").toUpperCase(Locale.ROOT).startsWith("Y");
    }

    /** Own inquiries are edited while they are drafts; a reviewer adds a comment to one waiting for review. */
    private JsonObject inquiry(Request r, long emp) {
        JsonObject c = find(list("conflictChecks"), "Id", num(q(r, "ConflictCheckId")));
        if (c == null) {
            return null;
        }
        boolean ok = review(r) ? num(str(c, "ReviewerId")) == emp && str(c, "Status").equals("Pending Review")
                : num(str(c, "EmpId")) == emp && str(c, "Status").equals("Draft");
        return ok ? c : new JsonObject();
    }

    private String inquiryForm(Request r) {
        long emp = who(r);
        JsonObject c = inquiry(r, emp);
        if (c != null && c.size() == 0 || c == null && review(r)) {
            return Html.page("Conflict Check", "<p>This conflict check cannot be changed now.</p>");
        }
        if (post(r)) {
            if (review(r)) {
                c.addProperty("ReviewComment", f(r, "txtReviewComment"));
            } else {
                if (f(r, "txtClientName").isEmpty() || f(r, "txtOpposingParties").isEmpty()) {
                    return Html.page("Conflict Check", "<p>Name the client and the opposing parties.</p>");
                }
                if (c == null) {
                    JsonArray all = list("conflictChecks");
                    c = new JsonObject();
                    c.addProperty("Id", StandInServer.nextId(all, "Id"));
                    c.addProperty("EmpId", emp);
                    c.addProperty("Status", "Draft");
                    c.addProperty("ReviewComment", "");
                    all.add(c);
                }
                c.addProperty("ClientName", f(r, "txtClientName"));
                c.addProperty("OpposingParties", f(r, "txtOpposingParties"));
                c.addProperty("MatterDescription", f(r, "txtMatterDescription"));
                c.addProperty("ReviewerId", num(f(r, "ddlReviewer")));
            }
            return callback("Conflict Check", "Saved.", "onPreviewEmailInquiry", str(c, "Id"));
        }
        String fields;
        if (review(r)) {
            fields = "<p>" + Html.esc(name(num(str(c, "EmpId")))) + ": " + Html.esc(c.get("ClientName")) + " v. " + Html.esc(c.get("OpposingParties"))
                    + "<br>" + Html.esc(c.get("MatterDescription")) + "</p>" + area("Review comment", "txtReviewComment", str(c, "ReviewComment"));
        } else {
            fields = input("Client", "txtClientName", val(c, "ClientName"))
                    + input("Opposing parties", "txtOpposingParties", val(c, "OpposingParties"))
                    + area("Matter", "txtMatterDescription", val(c, "MatterDescription"))
                    + select("Reviewing partner", "ddlReviewer", partners(), val(c, "ReviewerId"));
        }
        return Html.page("Conflict Check", form(fields, "Preview"));
    }

    /**
     * The preview: the requester submits a draft for review, the reviewer approves it (the inquiry
     * is e-mailed to every employee) or returns it to the requester; "Edit" goes back to the form.
     */
    private String inquiryPreview(Request r) {
        long emp = who(r);
        JsonObject c = inquiry(r, emp);
        if (c == null || c.size() == 0) {
            return Html.page("Preview", "<p>This conflict check cannot be changed now.</p>");
        }
        String id = str(c, "Id");
        if (post(r)) {
            String action = f(r, "action");
            if (review(r) && action.equals("approve")) {
                c.addProperty("Status", "Sent");
                List<String> to = new ArrayList<>();
                for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
                    to.add(str(e.getAsJsonObject(), "Email"));
                }
                JsonArray emails = s.data("core").getAsJsonArray("emails");
                JsonObject mail = new JsonObject();
                mail.addProperty("Id", StandInServer.nextId(emails, "Id"));
                mail.addProperty("Flag", "CONFLICT_CHECK");
                mail.addProperty("ToMailIds", String.join(",", to));
                mail.addProperty("EmployeeId", String.valueOf(emp));
                mail.addProperty("SearchKey", id);
                mail.addProperty("FilePath", "");
                emails.add(mail);
                return callback("Preview", "Conflict check e-mailed.", "onSavedEmailInquiry", id);
            } else if (review(r) && action.equals("return")) {
                c.addProperty("Status", "Draft");
                return callback("Preview", "Returned to the requester.", "onSaveReviewInquiry", id);
            } else if (!review(r) && action.equals("submit")) {
                c.addProperty("Status", "Pending Review");
                return callback("Preview", "Sent for review.", "onSavedEmailInquiry", id);
            }
            return Html.page("Preview", "<p>Unknown action.</p>");
        }
        String buttons = review(r)
                ? "<button name=\"action\" value=\"approve\">Approve and e-mail</button><button name=\"action\" value=\"return\">Return to requester</button>"
                : "<button name=\"action\" value=\"submit\">Submit for review</button>";
        return Html.page("Preview Details", "<p>Requested by " + Html.esc(name(num(str(c, "EmpId")))) + "<br>Client: " + Html.esc(c.get("ClientName"))
                + "<br>Opposing parties: " + Html.esc(c.get("OpposingParties")) + "<br>Matter: " + Html.esc(c.get("MatterDescription"))
                + "<br>Reviewing partner: " + Html.esc(name(num(str(c, "ReviewerId")))) + "<br>Review comment: " + Html.esc(c.get("ReviewComment"))
                + "</p><p>" + Html.link("Edit", Html.call("onBackEmailInquiry", id, review(r) ? "Y" : "N")) + "</p><form method=\"post\">"
                + buttons + "</form>");
    }

    // ---- timesheet compliance ----

    private List<JsonObject> locks(long emp) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("tsLocks")) {
            if (num(str(e.getAsJsonObject(), "EmpId")) == emp) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject lock(Request r, long emp) {
        JsonObject l = find(list("tsLocks"), "LockId", num(q(r, "TSLockId")));
        return l != null && num(str(l, "EmpId")) == emp ? l : null;
    }

    private static String week(JsonObject lock) {
        LocalDate w = LocalDate.parse(str(lock, "WeekStart"));
        return w.format(DAY) + " - " + w.plusDays(6).format(DAY);
    }

    /** The locked weeks with their unlock and detail links, and the month's confirmation. */
    private String monthlyConfirmation(Request r) {
        long emp = who(r);
        String month = YearMonth.now().toString();
        JsonArray confirmations = list("monthConfirmations");
        JsonObject confirmed = null;
        for (JsonElement e : confirmations) {
            JsonObject o = e.getAsJsonObject();
            confirmed = num(str(o, "EmpId")) == emp && str(o, "Month").equals(month) ? o : confirmed;
        }
        if (post(r) && confirmed == null) {
            confirmed = new JsonObject();
            confirmed.addProperty("EmpId", emp);
            confirmed.addProperty("Month", month);
            confirmed.addProperty("ConfirmedOn", LocalDate.now().toString());
            confirmations.add(confirmed);
            return callback("Weekly TS Unlocking", "Month confirmed.", "OnTimeSheetConfirmed", "N");
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonObject l : locks(emp)) {
            boolean locked = str(l, "IsLocked").equals("Y");
            String pending = str(l, "ApprovalStatus").equals("Pending") ? "Unlock requested" : "";
            rows.add(new String[] {Html.esc(week(l)), Html.esc(l.get("Hours")), locked ? "Locked" : "Open", Html.esc(pending),
                    Html.link("Details", Html.call("OnWeekPeriodDetails", str(l, "LockId"), str(l, "IsLocked")))
                    + (locked && pending.isEmpty() ? " " + Html.link("Unlock", Html.call("OnTimeSheetUnlockReason", str(l, "LockId"), "Y")) : "")});
        }
        String note = q(r, "IsUnLocked").equals("Y") ? "<p>Your unlock request has been sent for approval.</p>" : "";
        String confirm = confirmed != null ? "<p>" + Html.esc(YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)))
                + " confirmed on " + Html.esc(show(str(confirmed, "ConfirmedOn"))) + ".</p>"
                : form("<p>I confirm my timesheets for " + Html.esc(YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))) + ".</p>",
                "Confirm month");
        return Html.page("Weekly TS Unlocking", note + table(rows, "Week", "Hours", "Status", "", "") + confirm);
    }

    /** Per month: weeks that were locked for late filing, and the rating that gives (A none, B one, C more). */
    private String complianceRating(Request r) {
        Map<String, Integer> late = new LinkedHashMap<>();
        for (JsonObject l : locks(who(r))) {
            String m = YearMonth.from(LocalDate.parse(str(l, "WeekStart"))).toString();
            late.merge(m, 1, Integer::sum);
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : late.entrySet()) {
            rows.add(new String[] {Html.esc(e.getKey()), String.valueOf(e.getValue()), e.getValue() == 0 ? "A" : e.getValue() == 1 ? "B" : "C"});
        }
        return Html.page("TS Delay", table(rows, "Month", "Late weeks", "Rating"));
    }

    /** Per month with a target: the target hours against the hours of the timesheets filed (data/pages.json). */
    private String targetVsActual(Request r) {
        long emp = who(r);
        JsonArray timesheets = list(s.data("pages"), "timesheets");
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list("targets")) {
            JsonObject t = e.getAsJsonObject();
            if (num(str(t, "EmpId")) != emp) {
                continue;
            }
            double actual = 0;
            for (JsonElement ts : timesheets) {
                JsonObject o = ts.getAsJsonObject();
                if (num(str(o, "EmpID")) == emp && str(o, "Date").startsWith(str(t, "Month"))) {
                    actual += Double.parseDouble(str(o, "Hours").isEmpty() ? "0" : str(o, "Hours"));
                }
            }
            rows.add(new String[] {Html.esc(t.get("Month")), Html.esc(t.get("TargetHours")), String.valueOf(actual)});
        }
        return Html.page("TS Actual vs Target", table(rows, "Month", "Target", "Actual"));
    }

    private String unlockReason(Request r) {
        long emp = num(q(r, "EmpID"));
        JsonObject l = lock(r, emp);
        String back = "<p>" + Html.link("Back", Html.call("TSOnBack", "1")) + "</p>";
        if (l == null || !str(l, "IsLocked").equals("Y")) {
            return Html.page("Unlock", "<p>This week is not locked.</p>" + back);
        }
        if (post(r)) {
            if (f(r, "txtReason").isEmpty()) {
                return Html.page("Unlock", "<p>Give a reason.</p>" + back);
            }
            l.addProperty("UnlockReason", f(r, "txtReason"));
            l.addProperty("ApprovalStatus", "Pending");
            return callback("Unlock", "Unlock requested.", "OnTimeSheetConfirmedFromUnlockReason", "Y");
        }
        return Html.page("Unlock", "<p>Week " + Html.esc(week(l)) + ", " + Html.esc(l.get("Hours")) + " hours filed.</p>"
                + form(area("Reason", "txtReason", str(l, "UnlockReason")), "Request unlock") + back);
    }

    private String weekDetails(Request r) {
        long emp = num(q(r, "EmpID"));
        JsonObject l = lock(r, emp);
        String back = "<p>" + Html.link("Back", Html.call("TSOnBack", "1")) + "</p>";
        if (l == null) {
            return Html.page("Weekly Update Summary", "<p>No such week.</p>" + back);
        }
        LocalDate w = LocalDate.parse(str(l, "WeekStart"));
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list(s.data("pages"), "timesheets")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(str(o, "Date"));
            if (num(str(o, "EmpID")) == emp && !d.isBefore(w) && d.isBefore(w.plusDays(7))) {
                rows.add(new String[] {Html.esc(show(str(o, "Date"))), Html.esc(matterName(num(str(o, "CaseInfoID")))), Html.esc(o.get("Hours"))});
            }
        }
        boolean canUnlock = str(l, "IsLocked").equals("Y") && !str(l, "ApprovalStatus").equals("Pending");
        return Html.page("Weekly Update Summary", "<p>Week " + Html.esc(week(l)) + ": " + Html.esc(l.get("Hours")) + " hours, "
                + (str(l, "IsLocked").equals("Y") ? "locked" : "open") + ".</p>" + table(rows, "Date", "Matter", "Hours")
                + (canUnlock ? "<p>" + Html.link("Request unlock", Html.call("OnTimeSheetUnlockFromDetails", str(l, "LockId"), str(l, "IsLocked"))) + "</p>" : "")
                + back);
    }

    /** The unlock requests waiting for this approver; approving unlocks the week. */
    private String unlockApproval(Request r) {
        long emp = num(q(r, "EmpID"));
        if (post(r)) {
            JsonObject l = find(list("tsLocks"), "LockId", num(f(r, "lockId")));
            if (l != null && num(str(l, "ApproverId")) == emp && str(l, "ApprovalStatus").equals("Pending")) {
                boolean approve = f(r, "action").equals("approve");
                l.addProperty("ApprovalStatus", approve ? "Approved" : "Rejected");
                l.addProperty("IsLocked", approve ? "N" : "Y");
            }
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list("tsLocks")) {
            JsonObject l = e.getAsJsonObject();
            if (num(str(l, "ApproverId")) == emp && str(l, "ApprovalStatus").equals("Pending")) {
                rows.add(new String[] {Html.esc(name(num(str(l, "EmpId")))), Html.esc(week(l)), Html.esc(l.get("UnlockReason")),
                        "<form method=\"post\"><input type=\"hidden\" name=\"lockId\" value=\"" + Html.esc(l.get("LockId"))
                        + "\"><button name=\"action\" value=\"approve\">Approve</button><button name=\"action\" value=\"reject\">Reject</button></form>"});
            }
        }
        return Html.page("TS Unlock Approval", table(rows, "Employee", "Week", "Reason", ""));
    }

    // ---- mandate tracker ----

    private JsonObject mandate(long caseId) {
        JsonArray all = list("mandates");
        JsonObject m = find(all, "CaseInfoID", caseId);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("CaseInfoID", caseId);
            m.addProperty("Status", "Received");
            m.addProperty("UnlockReason", "");
            all.add(m);
        }
        return m;
    }

    private String mandates(Request r) {
        long emp = num(q(r, "EmpID"));
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("matters")) {
            JsonObject m = e.getAsJsonObject();
            if (member(m, emp)) {
                JsonObject md = mandate(m.get("CaseInfoID").getAsLong());
                boolean locked = str(md, "Status").equals("Locked");
                rows.add(new String[] {Html.esc(str(m, "FileName")), Html.esc(matterName(m.get("CaseInfoID").getAsLong())),
                        locked ? "Mandate pending: time entry locked" : Html.esc(md.get("Status")),
                        locked ? Html.link("Unlock", Html.call("OnManadateUnlockReason", str(m, "CaseInfoID"))) : ""});
            }
        }
        return Html.page("Mandate Tracker", table(rows, "File", "Matter", "Mandate", ""));
    }

    private String mandateUnlock(Request r) {
        long emp = num(q(r, "EmpID"));
        long caseId = num(q(r, "CaseInfoID"));
        JsonObject m = matter(caseId);
        String back = "<p>" + Html.link("Back", Html.call("MandateOnBack")) + "</p>";
        if (m == null || !member(m, emp) || !str(mandate(caseId), "Status").equals("Locked")) {
            return Html.page("Unlock", "<p>This matter is not locked.</p>" + back);
        }
        if (post(r)) {
            if (f(r, "txtReason").isEmpty()) {
                return Html.page("Unlock", "<p>Give a reason.</p>" + back);
            }
            JsonObject md = mandate(caseId);
            md.addProperty("Status", "Unlocked");
            md.addProperty("UnlockReason", f(r, "txtReason"));
            md.addProperty("UnlockedBy", emp);
            return callback("Unlock", "Unlocked.", "OnMandateConfirmedFromUnlockReason", String.valueOf(caseId));
        }
        return Html.page("Unlock", "<p>" + Html.esc(matterName(caseId)) + "</p>" + form(area("Reason", "txtReason", ""), "Unlock") + back);
    }

    // ---- reports ----

    private String reportsList(Request r) {
        String[][] reports = {{"attendanceReport", "My Attendance"}, {"TeamLeaveCountReport", "Team Leave Count"},
            {"DailyTeamAttendanceReport", "Daily Team Attendance"}, {"TimesheetReport", "Timesheet Report"},
            {"BilliningDetailsReport", "Billing Details"}, {"WeeklyUpdateDashboard", "Weekly Update Dashboard"},
            {"WeeklyUpdateCountDashboard", "Weekly Update Count"}};
        StringBuilder b = new StringBuilder("<ul>");
        for (String[] rep : reports) {
            b.append("<li>").append(Html.link(rep[1], Html.call("onClickReportItem", rep[0], rep[1]))).append("</li>");
        }
        return Html.page("Reports", b.append("</ul>").toString());
    }

    private List<JsonObject> leaves(long emp, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(s.data("pages"), "leaves")) {
            JsonObject l = e.getAsJsonObject();
            if ((emp == 0 || num(str(l, "EmpID")) == emp) && !LocalDate.parse(str(l, "ToDate")).isBefore(from)
                    && !LocalDate.parse(str(l, "FromDate")).isAfter(to)) {
                out.add(l);
            }
        }
        return out;
    }

    /** The employee's leave in the month of Date, each with its edit link. */
    private String attendanceReport(Request r) {
        long emp = num(q(r, "EmpID"));
        YearMonth month = YearMonth.from(day(q(r, "Date")));
        String base = "?EmpID=" + emp + "&Designation=" + q(r, "Designation") + "&Date=";
        List<String[]> rows = new ArrayList<>();
        for (JsonObject l : leaves(emp, month.atDay(1), month.atEndOfMonth())) {
            rows.add(new String[] {Html.esc(show(str(l, "FromDate")) + " - " + show(str(l, "ToDate"))), Html.esc(l.get("LeaveType")),
                    Html.esc(l.get("Status")), Html.link("Edit", Html.call("onClickEditLeaveRequestFromReport", str(l, "LeaveId")))});
        }
        return Html.page("My Attendance", "<p><a href=\"" + base + month.minusMonths(1).atDay(1).format(DAY) + "\">Previous month</a> "
                + Html.esc(month.toString()) + " <a href=\"" + base + month.plusMonths(1).atDay(1).format(DAY) + "\">Next month</a></p>"
                + table(rows, "Dates", "Type", "Status", ""));
    }

    private List<JsonObject> team(long emp) {
        JsonObject me = s.employee(String.valueOf(emp));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            if (me != null && e.getAsJsonObject().get("LocationId").equals(me.get("LocationId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private String teamLeaveCount(Request r) {
        YearMonth month = YearMonth.from(day(q(r, "Date")));
        List<String[]> rows = new ArrayList<>();
        for (JsonObject e : team(num(q(r, "EmpID")))) {
            long days = 0;
            for (JsonObject l : leaves(e.get("EmpID").getAsLong(), month.atDay(1), month.atEndOfMonth())) {
                LocalDate a = LocalDate.parse(str(l, "FromDate")), b = LocalDate.parse(str(l, "ToDate"));
                a = a.isBefore(month.atDay(1)) ? month.atDay(1) : a;
                b = b.isAfter(month.atEndOfMonth()) ? month.atEndOfMonth() : b;
                days += b.toEpochDay() - a.toEpochDay() + 1;
            }
            rows.add(new String[] {Html.esc(e.get("EmpName")), String.valueOf(days)});
        }
        return Html.page("Team Leave Count " + month, table(rows, "Employee", "Days of leave"));
    }

    private String dailyAttendance(Request r) {
        LocalDate d = day(q(r, "Date"));
        List<String[]> rows = new ArrayList<>();
        for (JsonObject e : team(num(q(r, "EmpID")))) {
            boolean away = !leaves(e.get("EmpID").getAsLong(), d, d).isEmpty();
            rows.add(new String[] {Html.esc(e.get("EmpName")), away ? "On leave" : Html.esc(e.get("WorkingStatus"))});
        }
        return Html.page("Daily Team Attendance " + d.format(DAY), table(rows, "Employee", "Status"));
    }

    private String billingReport(Request r) {
        long emp = num(q(r, "EmpID"));
        JsonObject me = s.employee(String.valueOf(emp));
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : list("billRequests")) {
            JsonObject b = e.getAsJsonObject();
            boolean mine = num(str(b, "EmpId")) == emp || ("@" + str(b, "Responsibility") + "@").contains("@" + emp + "@");
            if (me != null && me.has("Assists")) {
                for (JsonElement boss : me.getAsJsonArray("Assists")) {
                    mine |= ("@" + str(b, "Responsibility") + "@").contains("@" + boss.getAsLong() + "@");
                }
            }
            if (mine) {
                JsonObject m = matter(num(str(b, "CaseInfoID")));
                rows.add(new String[] {Html.esc(b.get("RequestDate")), Html.esc(b.get("ClientName")), Html.esc(m == null ? "" : str(m, "WIPHRS")),
                        Html.esc(b.get("Status"))});
            }
        }
        return Html.page("Billing Details", table(rows, "Requested", "Client", "WIP hours", "Status"));
    }

    private String timesheetReport(Request r) {
        long emp = num(q(r, "EmpID"));
        YearMonth month = YearMonth.from(day(q(r, "Date")));
        Map<Long, Double> hours = new LinkedHashMap<>();
        for (JsonElement e : list(s.data("pages"), "timesheets")) {
            JsonObject o = e.getAsJsonObject();
            if (num(str(o, "EmpID")) == emp && str(o, "Date").startsWith(month.toString())) {
                hours.merge(num(str(o, "CaseInfoID")), Double.parseDouble(str(o, "Hours").isEmpty() ? "0" : str(o, "Hours")), Double::sum);
            }
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<Long, Double> h : hours.entrySet()) {
            rows.add(new String[] {Html.esc(matterName(h.getKey())), String.valueOf(h.getValue())});
        }
        return Html.page("Timesheet Report " + month, table(rows, "Matter", "Hours"));
    }

    /** The employee's weekly-update counts for the last four weeks, and the same as a file to download. */
    private String weeklyDashboard(Request r) {
        long emp = who(r);
        LocalDate first = monday(LocalDate.now()).minusWeeks(3);
        List<String[]> rows = new ArrayList<>();
        StringBuilder csv = new StringBuilder("Category");
        for (int w = 0; w < 4; w++) {
            csv.append(',').append(first.plusWeeks(w).format(DAY));
        }
        csv.append('\n');
        for (Kind k : KINDS) {
            String[] row = new String[5];
            row[0] = Html.esc(k.title);
            csv.append(k.title);
            for (int w = 0; w < 4; w++) {
                LocalDate start = first.plusWeeks(w);
                row[w + 1] = String.valueOf(items(k, emp, start, start).size());
                csv.append(',').append(row[w + 1]);
            }
            csv.append('\n');
            rows.add(row);
        }
        String file = "WeeklyUpdate_" + emp + "_" + LocalDate.now() + ".csv";
        String url = s.putFile("reports/" + file, csv.toString().getBytes(StandardCharsets.UTF_8));
        String[] head = new String[5];
        head[0] = "Category";
        for (int w = 0; w < 4; w++) {
            head[w + 1] = first.plusWeeks(w).format(DAY);
        }
        return Html.page("Weekly Update Dashboard", table(rows, head) + "<p>"
                + Html.link("Download", Html.call("sendReportDownloadURL", url, file)) + "</p>");
    }

    /** Everyone's counts for the week of Date (of one office unless locationId is 0), each leading to its details. */
    private String countDashboard(Request r) {
        LocalDate start = monday(day(q(r, "Date")));
        String from = start.format(DAY), to = start.plusDays(6).format(DAY);
        long location = num(q(r, "locationId"));
        List<String[]> rows = new ArrayList<>();
        for (Kind k : KINDS) {
            int n = 0;
            for (JsonObject o : items(k, 0, start, start)) {
                JsonObject e = s.employee(str(o, "EmpId"));
                n += location == 0 || e != null && e.get("LocationId").getAsLong() == location ? 1 : 0;
            }
            rows.add(new String[] {Html.esc(k.title), Html.link(String.valueOf(n), Html.call("onClickDetailedItem", from, to, "WeeklyUpdateDetails", k.key, k.title))});
        }
        String base = "?EmpId=" + q(r, "EmpId") + "&locationId=" + location + "&Date=";
        return Html.page("Weekly Update Count " + from + " - " + to, "<p><a href=\"" + base + start.minusDays(7).format(DAY)
                + "\">Previous week</a> | <a href=\"" + base + start.plusDays(7).format(DAY) + "\">Next week</a></p>"
                + table(rows, "Category", "Entries"));
    }

    private Kind kind(String key) {
        for (Kind k : KINDS) {
            if (k.key.equalsIgnoreCase(key)) {
                return k;
            }
        }
        return KINDS[0];
    }

    private String countDetails(Request r) {
        Kind k = kind(q(r, "flag"));
        LocalDate from = day(q(r, "fromDate")), to = day(q(r, "toDate"));
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : items(k, 0, from, to)) {
            counts.merge(num(str(o, "EmpId")), 1, Integer::sum);
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<Long, Integer> c : counts.entrySet()) {
            rows.add(new String[] {Html.esc(name(c.getKey())), Html.link(String.valueOf(c.getValue()), Html.call("onClickSubDetailedItem",
                    q(r, "fromDate"), q(r, "toDate"), "WeeklyUpdateSubDetails", k.key, k.title + ": " + name(c.getKey()), String.valueOf(c.getKey())))});
        }
        return Html.page(k.title, table(rows, "Employee", "Entries"));
    }

    private String countSubDetails(Request r) {
        Kind k = kind(q(r, "flag"));
        List<String[]> rows = new ArrayList<>();
        for (JsonObject o : items(k, num(q(r, "empId")), day(q(r, "fromDate")), day(q(r, "toDate")))) {
            rows.add(new String[] {Html.esc(show(str(o, "WeekStart"))), describe(k, o)});
        }
        return Html.page(k.title + ": " + name(num(q(r, "empId"))), table(rows, "Week", k.title));
    }

    // ---- grey list ----

    private String greyList(Request r) {
        long emp = who(r);
        JsonArray all = list("greyList");
        if (post(r)) {
            if (f(r, "txtCompany").isEmpty() || f(r, "txtReason").isEmpty()) {
                return Html.page("Grey List Request", "<p>Name the company and give the reason.</p>");
            }
            JsonObject g = new JsonObject();
            g.addProperty("RequestId", StandInServer.nextId(all, "RequestId"));
            g.addProperty("EmpId", emp);
            g.addProperty("Company", f(r, "txtCompany"));
            g.addProperty("Reason", f(r, "txtReason"));
            g.addProperty("Status", "Pending");
            g.addProperty("RequestedOn", LocalDate.now().toString());
            all.add(g);
            return callback("Grey List Request", "Request sent.", "onGreyListRequestSaved", str(g, "RequestId"));
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject g = e.getAsJsonObject();
            if (num(str(g, "EmpId")) == emp) {
                rows.add(new String[] {Html.esc(show(str(g, "RequestedOn"))), Html.esc(g.get("Company")), Html.esc(g.get("Reason")), Html.esc(g.get("Status"))});
            }
        }
        return Html.page("Grey List Request", form(input("Company", "txtCompany", "") + area("Reason", "txtReason", ""), "Request")
                + table(rows, "Requested", "Company", "Reason", "Status"));
    }
}
