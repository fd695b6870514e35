// Stand-in for the firm's servers: the older web pages (timesheets, expenses, leave, out of office, travel requests), written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The pages under page_url_main that the web screens load, but those of Pages2Module. A list page
 * shows the employee's records for a date (a GET form with the date picker txtDatePicker changes
 * it), each with links that call the screen's AndroidInterface methods; a form page posts back to
 * itself, saves into data/pages.json's lists and answers with a page whose script calls the
 * screen's saved-callback. Dates travel as dd-MMMM-yyyy (English month names) and are stored as
 * yyyy-MM-dd. A leave is one employee's (EmpID; AppliedBy who asked), as Pages2Module's team
 * reports read them.
 */
public class PagesModule implements Module {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH);
    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.page("/pd/Timesheet/TimeSheetDetails.aspx", this::timesheets);
        s.page("/pd/Timesheet/AddTimesheet.aspx", this::timesheetForm);
        s.page("/pd/TimeSheet/MoveToMatter.aspx", this::moveTimesheet);
        s.page("/pd/Expense/ExpenseDetails.aspx", this::expenses);
        s.page("/pd/Expense/AddExpense.aspx", r -> expenseForm(r, "C"));
        s.page("/pd/Expense/UpdateExpense.aspx", r -> expenseForm(r, "C"));
        s.page("/pd/Expense/AddOfficeExpense.aspx", r -> expenseForm(r, "O"));
        s.page("/pd/Expense/UpdateOfficeExpense.aspx", r -> expenseForm(r, "O"));
        s.page("/pd/Request/LeaveDetails.aspx", this::leaves);
        s.page("/pd/Request/addLeave.aspx", this::leaveForm);
        s.page("/pd/Request/updateLeave.aspx", this::leaveForm);
        s.page("/pd/Request/AddLeaveOtherDtls.aspx", this::leaveDetails);
        s.page("/pd/Request/Outofofficedetails.aspx", this::outOfOffice);
        s.page("/pd/Request/AddOutofoffice.aspx", this::outOfOfficeForm);
        s.page("/pd/Request/ResourceList.aspx", r -> resources(r, "Out of office: choose people", "onClickAddOutofOffice"));
        s.page("/pd/Request/ResourceListforLeave.aspx", r -> resources(r, "Leave: choose people", "onClickAddLeave"));
        s.page("/pd/Request/ResourceListforTravelRequest.aspx", r -> resources(r, "Travel: choose travellers", "onClickAddTravelRequest"));
        s.page("/pd/Request/TravelDetails.aspx", this::travels);
        s.page("/pd/Request/addTravelRequest.aspx", this::travelForm);
        s.page("/pd/Request/EditTravelRequest.aspx", this::travelForm);
        s.page("/pd/Request/AddTravelOtherDtls.aspx", this::travelDetails);
    }

    // ---- data ----

    private JsonArray list(String name) {
        JsonObject pages = s.data("pages");
        if (!pages.has(name)) {
            pages.add(name, new JsonArray());
        }
        return pages.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray list, String field, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id == null ? "" : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject core(String list, String field, Object id) {
        return find(s.data("core").getAsJsonArray(list), field, String.valueOf(id));
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) ? "" : StandInServer.text(o.get(field));
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A form field on a post, else the query's. */
    private static String in(Request r, String name) {
        String v = r.method.equals("POST") ? r.form.get(name) : null;
        v = v != null ? v : r.query.get(name);
        return v == null ? "" : v.trim();
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(text.trim());
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    private static LocalDate dayOr(String text, LocalDate fallback) {
        LocalDate d = text == null ? null : day(text);
        return d == null ? fallback : d;
    }

    private static String shown(String isoDate) {
        LocalDate d = day(isoDate);
        return d == null ? isoDate : DAY.format(d);
    }

    private static List<String> ids(String text) {
        List<String> out = new ArrayList<>(Arrays.asList(text.split("[,@\\s]+")));
        out.removeAll(Arrays.asList("", "0"));
        return out;
    }

    private String empName(String id) {
        JsonObject e = s.employee(id);
        return e == null ? "#" + id : e.get("EmpName").getAsString();
    }

    private String names(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids(ids)) {
            out.add(empName(id));
        }
        return String.join(", ", out);
    }

    private String matterName(Object caseInfoId) {
        JsonObject m = core("matters", "CaseInfoID", caseInfoId);
        return m == null ? "" : m.get("MatterName").getAsString() + " (" + m.get("ClientName").getAsString() + ")";
    }

    private static boolean covers(JsonObject leave, LocalDate d) {
        LocalDate from = day(str(leave, "FromDate"));
        LocalDate to = day(str(leave, "ToDate"));
        return from != null && to != null && !d.isBefore(from) && !d.isAfter(to);
    }

    private static boolean involves(JsonObject o, String empId) {
        return str(o, "EmpID").equals(empId) || ids(str(o, "ResourceIds")).contains(empId);
    }

    // ---- HTML pieces ----

    private static String picker(Request r, String empField, LocalDate d) {
        return "<form method=\"get\"><input type=\"hidden\" name=\"" + empField + "\" value=\"" + Html.esc(r.param(empField))
                + "\"><input id=\"txtDatePicker\" name=\"Date\" value=\"" + DAY.format(d) + "\"> <button type=\"submit\">Show</button></form>";
    }

    private static String field(String label, String name, Object value) {
        return "<p>" + Html.esc(label) + "<br><input name=\"" + name + "\" value=\"" + Html.esc(value) + "\"></p>";
    }

    private static String choice(String label, String name, String selected, List<String[]> options) {
        StringBuilder b = new StringBuilder("<p>" + Html.esc(label) + "<br><select name=\"" + name + "\">");
        for (String[] o : options) {
            b.append("<option value=\"").append(Html.esc(o[0])).append('"').append(o[0].equals(selected) ? " selected" : "")
                    .append('>').append(Html.esc(o[1])).append("</option>");
        }
        return b.append("</select></p>").toString();
    }

    private static String button(String next, String text) {
        return "<button type=\"submit\" name=\"next\" value=\"" + next + "\">" + Html.esc(text) + "</button> ";
    }

    private static String form(String error, String body, String buttons) {
        return (error.isEmpty() ? "" : "<p style=\"color:#b00\">" + Html.esc(error) + "</p>") + "<form method=\"post\">" + body + buttons + "</form>";
    }

    private static String table(List<String> rows, String... heads) {
        if (rows.isEmpty()) {
            return "<p>Nothing for this date.</p>";
        }
        StringBuilder b = new StringBuilder("<table><tr>");
        for (String h : heads) {
            b.append("<th>").append(Html.esc(h)).append("</th>");
        }
        b.append("</tr>");
        for (String row : rows) {
            b.append("<tr>").append(row).append("</tr>");
        }
        return b.append("</table>").toString();
    }

    private static String cells(Object... values) {
        StringBuilder b = new StringBuilder();
        for (Object v : values) {
            b.append("<td>").append(v instanceof Raw ? ((Raw) v).html : Html.esc(v)).append("</td>");
        }
        return b.toString();
    }

    private static Raw links(String... textAndScript) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < textAndScript.length; i += 2) {
            b.append(Html.link(textAndScript[i], textAndScript[i + 1])).append(' ');
        }
        return new Raw(b.toString().trim());
    }

    /** HTML put into a table cell as it is. */
    private static final class Raw {
        final String html;

        Raw(String html) {
            this.html = html;
        }
    }

    /** The answer to a saved form: the page's script hands the result to the app. */
    private static String saved(String title, String call) {
        return Html.page(title, "<p>Saved.</p><script>" + call + ";</script>");
    }

    private List<String[]> options(String list, String idField, String nameField) {
        List<String[]> out = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray(list)) {
            out.add(new String[] {str(e.getAsJsonObject(), idField), str(e.getAsJsonObject(), nameField)});
        }
        return out;
    }

    // ---- timesheets ----

    private String timesheets(Request r) {
        String emp = r.param("EmpID");
        LocalDate d = dayOr(r.param("Date"), LocalDate.now());
        List<String> rows = new ArrayList<>();
        double total = 0;
        for (JsonElement e : list("timesheets")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "EmpID").equals(emp) && d.equals(day(str(t, "Date")))) {
                String id = str(t, "TimesheetId");
                total += t.get("Hours").getAsDouble();
                JsonObject task = core("taskTypes", "TaskID", str(t, "TaskID"));
                rows.add(cells(matterName(str(t, "CaseInfoID")), str(task, "TaskName"), str(t, "Hours"), str(t, "Description"),
                        links("Edit", Html.call("onClickEditTimeSheet", id), "Repeat", Html.call("onClickRepeatTimeSheet", id))));
            }
        }
        return Html.page("Timesheet of " + empName(emp), picker(r, "EmpID", d)
                + table(rows, "Matter", "Task", "Hours", "Description", "") + "<p>Total hours: " + total + "</p>");
    }

    /** New entry (CaseInfoID, Date, parentTimesheetid), edit (timeSheetID) or repeat (repeatTimeSheetID). */
    private String timesheetForm(Request r) {
        String emp = r.param("EmpID");
        JsonArray all = list("timesheets");
        JsonObject editing = find(all, "TimesheetId", r.param("timeSheetID"));
        JsonObject source = editing != null ? editing : find(all, "TimesheetId", r.param("repeatTimeSheetID"));
        JsonObject parent = find(all, "TimesheetId", r.param("parentTimesheetid"));
        String caseId = source != null ? str(source, "CaseInfoID") : num(in(r, "CaseInfoID")) == 0 && parent != null
                ? str(parent, "CaseInfoID") : in(r, "CaseInfoID");
        String error = "";
        if (r.method.equals("POST")) {
            LocalDate d = day(in(r, "Date"));
            double hours;
            try {
                hours = Double.parseDouble(in(r, "Hours"));
            } catch (NumberFormatException e) {
                hours = 0;
            }
            if (s.employee(emp) == null || core("matters", "CaseInfoID", caseId) == null) {
                error = "Unknown employee or matter.";
            } else if (d == null) {
                error = "Enter the date as dd-MMMM-yyyy.";
            } else if (hours <= 0 || hours > 24) {
                error = "Hours must be more than 0 and at most 24.";
            } else {
                JsonObject t = editing;
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("TimesheetId", StandInServer.nextId(all, "TimesheetId"));
                    t.addProperty("EmpID", num(emp));
                    t.addProperty("ParentTimesheetId", parent == null ? 0 : parent.get("TimesheetId").getAsLong());
                    all.add(t);
                }
                t.addProperty("CaseInfoID", num(caseId));
                t.addProperty("Date", d.toString());
                t.addProperty("TaskID", num(in(r, "TaskID")));
                t.addProperty("Hours", hours);
                t.addProperty("Description", in(r, "Description"));
                // 1 closes the form; an entry's own id opens a follow-up entry under it.
                String id = in(r, "next").equals("followup") ? str(t, "TimesheetId") : "1";
                return saved("Timesheet saved", Html.call("onTimeSheetSaved", id, DAY.format(d)));
            }
        }
        LocalDate d = dayOr(in(r, "Date"), source != null && editing != null ? day(str(source, "Date")) : LocalDate.now());
        String title = editing != null ? "Edit timesheet" : source != null ? "Repeat timesheet" : parent != null ? "Follow-up timesheet" : "Add timesheet";
        String body = "<p>Matter: " + Html.esc(matterName(caseId)) + "</p>"
                + (parent != null ? "<p>Follow-up of entry " + Html.esc(str(parent, "TimesheetId")) + "</p>" : "")
                + field("Date", "Date", DAY.format(d))
                + choice("Task", "TaskID", r.form.getOrDefault("TaskID", str(source, "TaskID")), options("taskTypes", "TaskID", "TaskName"))
                + field("Hours", "Hours", r.form.getOrDefault("Hours", str(source, "Hours")))
                + field("Description", "Description", r.form.getOrDefault("Description", str(source, "Description")));
        String move = editing == null ? "" : "<p>" + Html.link("Move to another matter", Html.call("onMoveTimeSheet", str(editing, "TimesheetId"))) + "</p>";
        return Html.page(title, form(error, body, button("save", "Save") + button("followup", "Save and add a follow-up")) + move);
    }

    private String moveTimesheet(Request r) {
        JsonObject t = find(list("timesheets"), "TimesheetId", r.param("TimesheetId"));
        JsonObject m = core("matters", "CaseInfoID", r.param("CaseInfoID"));
        if (t == null || m == null || !str(t, "EmpID").equals(r.param("EmpID"))) {
            return Html.page("Move timesheet", "<p>No such timesheet entry of yours, or no such matter.</p>");
        }
        if (r.method.equals("POST")) {
            t.add("CaseInfoID", m.get("CaseInfoID"));
            return saved("Timesheet moved", Html.call("onTimeSheetSaved", str(t, "TimesheetId"), shown(str(t, "Date"))));
        }
        return Html.page("Move timesheet", "<p>Entry of " + Html.esc(shown(str(t, "Date"))) + ", " + Html.esc(str(t, "Hours")) + " hours on "
                + Html.esc(matterName(str(t, "CaseInfoID"))) + "</p><p>Move to: " + Html.esc(matterName(str(m, "CaseInfoID"))) + "</p>"
                + form("", "", button("move", "Move")));
    }

    // ---- expenses ----

    private String ledgerName(JsonObject o) {
        for (JsonElement e : s.data("core").getAsJsonArray("officeLedgers")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "Accountid").equals(str(o, "AccountId")) && str(l, "SubAccountId").equals(str(o, "SubAccountId"))
                    && str(l, "SubSubAccountId").equals(str(o, "SubSubAccountId"))) {
                return String.join(" / ", str(l, "Ledger"), str(l, "SubLedger"), str(l, "SubSubLedger")).replaceAll("( / )+$", "");
            }
        }
        return "";
    }

    private String expenses(Request r) {
        String emp = r.param("EmpID");
        LocalDate d = dayOr(r.param("Date"), LocalDate.now());
        List<String> rows = new ArrayList<>();
        for (JsonElement e : list("expenses")) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "EmpID").equals(emp) && d.equals(day(str(x, "Date")))) {
                boolean client = str(x, "VoucherType").equals("C");
                rows.add(cells(client ? "Client: " + matterName(str(x, "CaseInfoID")) : "Office: " + ledgerName(x),
                        str(core("expenseTypes", "ExpenseId", str(x, "ExpenseId")), "ExpenseName"), str(x, "Amount"), str(x, "Description"),
                        links("Edit", Html.call("onClickEditExpense", str(x, "ExpenseVoucherId"), str(x, "VoucherType")))));
            }
        }
        return Html.page("Expenses of " + empName(emp), picker(r, "EmpID", d) + table(rows, "For", "Type", "Amount", "Description", ""));
    }

    /** A client ("C") or office ("O") expense: new with CaseInfoID or the ledger ids, or edit by ExpenseVoucherId. */
    private String expenseForm(Request r, String voucherType) {
        String emp = r.param("EmpID");
        JsonArray all = list("expenses");
        JsonObject editing = find(all, "ExpenseVoucherId", r.param("ExpenseVoucherId"));
        if (r.param("ExpenseVoucherId") != null && (editing == null || !str(editing, "EmpID").equals(emp))) {
            return Html.page("Expense", "<p>No such expense of yours.</p>");
        }
        JsonObject x = editing != null ? editing.deepCopy() : new JsonObject();
        if (editing == null) {
            x.addProperty("VoucherType", voucherType);
            x.addProperty("CaseInfoID", num(in(r, "CaseInfoID")));
            x.addProperty("AccountId", num(in(r, "AccountId")));
            x.addProperty("SubAccountId", num(in(r, "SubAccountId")));
            x.addProperty("SubSubAccountId", num(in(r, "SubSubAccountId")));
        }
        boolean client = str(x, "VoucherType").equals("C");
        String target = client ? matterName(str(x, "CaseInfoID")) : ledgerName(x);
        String error = "";
        if (r.method.equals("POST")) {
            LocalDate d = day(in(r, "Date"));
            double amount;
            try {
                amount = Double.parseDouble(in(r, "Amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (s.employee(emp) == null || target.isEmpty()) {
                error = client ? "Unknown employee or matter." : "Unknown employee or ledger.";
            } else if (d == null) {
                error = "Enter the date as dd-MMMM-yyyy.";
            } else if (amount <= 0) {
                error = "Enter an amount above 0.";
            } else {
                if (editing == null) {
                    x.addProperty("ExpenseVoucherId", StandInServer.nextId(all, "ExpenseVoucherId"));
                    x.addProperty("EmpID", num(emp));
                    all.add(x);
                } else {
                    x = editing;
                }
                x.addProperty("Date", d.toString());
                x.addProperty("ExpenseId", num(in(r, "ExpenseId")));
                x.addProperty("Amount", amount);
                x.addProperty("Description", in(r, "Description"));
                return saved("Expense saved", Html.call("onExpenseSaved", str(x, "ExpenseVoucherId"), DAY.format(d)));
            }
        }
        LocalDate d = dayOr(in(r, "Date"), editing != null ? day(str(editing, "Date")) : LocalDate.now());
        String body = "<p>" + (client ? "Matter: " : "Ledger: ") + Html.esc(target) + "</p>" + field("Date", "Date", DAY.format(d))
                + choice("Expense type", "ExpenseId", r.form.getOrDefault("ExpenseId", str(x, "ExpenseId")), options("expenseTypes", "ExpenseId", "ExpenseName"))
                + field("Amount", "Amount", r.form.getOrDefault("Amount", str(x, "Amount")))
                + field("Description", "Description", r.form.getOrDefault("Description", str(x, "Description")));
        return Html.page((editing == null ? "Add " : "Edit ") + (client ? "client" : "office") + " expense", form(error, body, button("save", "Save")));
    }

    // ---- leave ----

    private String leaves(Request r) {
        String emp = r.param("EmpID");
        LocalDate d = dayOr(r.param("Date"), LocalDate.now());
        List<String> rows = new ArrayList<>();
        for (JsonElement e : list("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if ((str(l, "EmpID").equals(emp) || str(l, "AppliedBy").equals(emp)) && covers(l, d)) {
                rows.add(cells(empName(str(l, "EmpID")), str(l, "LeaveType"), shown(str(l, "FromDate")), shown(str(l, "ToDate")),
                        str(l, "Status"), links("Edit", Html.call("onClickEditLeaveRequest", str(l, "LeaveId")))));
            }
        }
        return Html.page("Leave of " + empName(emp), picker(r, "EmpID", d) + table(rows, "For", "Type", "From", "To", "Status", ""));
    }

    /** New leave for ResourceId (one id, or several: a leave each) from Date, or edit by RequestId (a LeaveId). */
    private String leaveForm(Request r) {
        String emp = r.param("EmpID");
        JsonArray all = list("leaves");
        JsonObject editing = find(all, "LeaveId", r.param("RequestId"));
        if (r.param("RequestId") != null && editing == null) {
            return Html.page("Leave", "<p>No such leave request.</p>");
        }
        String resources = editing != null ? str(editing, "EmpID") : in(r, "ResourceId");
        String error = "";
        if (r.method.equals("POST")) {
            LocalDate from = day(in(r, "FromDate"));
            LocalDate to = day(in(r, "ToDate"));
            if (s.employee(emp) == null || ids(resources).isEmpty()) {
                error = "Unknown employee or nobody to apply for.";
            } else if (from == null || to == null) {
                error = "Enter the dates as dd-MMMM-yyyy.";
            } else if (to.isBefore(from)) {
                error = "The leave cannot end before it starts.";
            } else {
                List<JsonObject> saved = new ArrayList<>();
                for (String person : ids(resources)) {
                    JsonObject l = editing;
                    if (l == null) {
                        l = new JsonObject();
                        l.addProperty("LeaveId", StandInServer.nextId(all, "LeaveId"));
                        l.addProperty("EmpID", num(person));
                        l.addProperty("AppliedBy", num(emp));
                        l.addProperty("Status", "Pending");
                        all.add(l);
                    }
                    l.addProperty("LeaveType", in(r, "LeaveType"));
                    l.addProperty("FromDate", from.toString());
                    l.addProperty("ToDate", to.toString());
                    l.addProperty("Reason", in(r, "Reason"));
                    saved.add(l);
                }
                String id = str(saved.get(0), "LeaveId");
                return saved("Leave saved", in(r, "next").equals("details") ? Html.call("onUpdateOtherDtls", id, DAY.format(from))
                        : Html.call("onLeaveSaved", id, DAY.format(from)));
            }
        }
        LocalDate d = dayOr(in(r, "Date"), LocalDate.now());
        List<String[]> types = new ArrayList<>();
        for (JsonElement t : s.data("pages").getAsJsonArray("leaveTypes")) {
            types.add(new String[] {t.getAsString(), t.getAsString()});
        }
        String body = "<p>For: " + Html.esc(names(resources)) + "</p>"
                + choice("Leave type", "LeaveType", r.form.getOrDefault("LeaveType", str(editing, "LeaveType")), types)
                + field("From", "FromDate", r.form.getOrDefault("FromDate", editing != null ? shown(str(editing, "FromDate")) : DAY.format(d)))
                + field("To", "ToDate", r.form.getOrDefault("ToDate", editing != null ? shown(str(editing, "ToDate")) : DAY.format(d)))
                + field("Reason", "Reason", r.form.getOrDefault("Reason", str(editing, "Reason")));
        return Html.page(editing == null ? "Apply for leave" : "Edit leave", form(error, body,
                button("save", "Save") + (editing == null ? "" : button("details", "Save and edit other details"))));
    }

    private String leaveDetails(Request r) {
        JsonObject l = find(list("leaves"), "LeaveId", r.param("requestId"));
        if (l == null) {
            return Html.page("Leave details", "<p>No such leave request.</p>");
        }
        if (r.method.equals("POST")) {
            for (String k : new String[] {"ContactNo", "Address", "HandoverTo"}) {
                l.addProperty(k, in(r, k));
            }
            return saved("Leave details saved", Html.call("onLeaveDetailsSaved", str(l, "LeaveId"),
                    DAY.format(dayOr(r.param("Date"), day(str(l, "FromDate"))))));
        }
        String body = "<p>" + Html.esc(str(l, "LeaveType")) + ", " + Html.esc(shown(str(l, "FromDate"))) + " to " + Html.esc(shown(str(l, "ToDate")))
                + "</p>" + field("Contact number while away", "ContactNo", str(l, "ContactNo"))
                + field("Address while away", "Address", str(l, "Address")) + field("Work handed over to", "HandoverTo", str(l, "HandoverTo"));
        return Html.page("Y".equalsIgnoreCase(r.param("Edit")) ? "Edit leave details" : "Leave details", form("", body, button("save", "Save")));
    }

    // ---- out of office ----

    private String outOfOffice(Request r) {
        String emp = r.param("EmpID");
        LocalDate d = dayOr(r.param("Date"), LocalDate.now());
        List<String> rows = new ArrayList<>();
        for (JsonElement e : list("outOfOffice")) {
            JsonObject o = e.getAsJsonObject();
            if (involves(o, emp) && d.equals(day(str(o, "Date")))) {
                String forWhat = num(str(o, "CaseInfoID")) == 0 ? "Office" : matterName(str(o, "CaseInfoID"));
                rows.add(cells(names(str(o, "ResourceIds")), forWhat, str(o, "Place"), str(o, "FromTime") + " - " + str(o, "ToTime"),
                        str(o, "Purpose"), links("Edit", Html.call("onClickEditOutOfOffice", str(o, "RequestId")))));
            }
        }
        return Html.page("Out of office", picker(r, "EmpID", d) + table(rows, "Who", "For", "Where", "When", "Purpose", ""));
    }

    /** New entry (EmpID, CaseInfoID, ResourceIds, Date) or edit (RequestID). */
    private String outOfOfficeForm(Request r) {
        JsonArray all = list("outOfOffice");
        JsonObject editing = find(all, "RequestId", r.param("RequestID"));
        if (r.param("RequestID") != null && editing == null) {
            return Html.page("Out of office", "<p>No such entry.</p>");
        }
        String emp = editing != null ? str(editing, "EmpID") : r.param("EmpID");
        String resources = editing != null ? str(editing, "ResourceIds") : in(r, "ResourceIds");
        String caseId = editing != null ? str(editing, "CaseInfoID") : in(r, "CaseInfoID");
        String error = "";
        if (r.method.equals("POST")) {
            LocalDate d = day(in(r, "Date"));
            if (s.employee(emp) == null || ids(resources).isEmpty()) {
                error = "Unknown employee or nobody chosen.";
            } else if (num(caseId) != 0 && core("matters", "CaseInfoID", caseId) == null) {
                error = "Unknown matter.";
            } else if (d == null) {
                error = "Enter the date as dd-MMMM-yyyy.";
            } else if (in(r, "Place").isEmpty()) {
                error = "Enter where you will be.";
            } else {
                JsonObject o = editing;
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("RequestId", StandInServer.nextId(all, "RequestId"));
                    o.addProperty("EmpID", num(emp));
                    o.addProperty("CaseInfoID", num(caseId));
                    o.addProperty("ResourceIds", String.join(",", ids(resources)));
                    all.add(o);
                }
                o.addProperty("Date", d.toString());
                for (String k : new String[] {"FromTime", "ToTime", "Place", "Purpose"}) {
                    o.addProperty(k, in(r, k));
                }
                return saved("Out of office saved", Html.call("fnSaveOutofoffice", str(o, "RequestId"), DAY.format(d)));
            }
        }
        LocalDate d = dayOr(in(r, "Date"), editing != null ? day(str(editing, "Date")) : LocalDate.now());
        String body = "<p>Who: " + Html.esc(names(resources)) + "<br>For: " + Html.esc(num(caseId) == 0 ? "Office" : matterName(caseId)) + "</p>"
                + field("Date", "Date", DAY.format(d)) + field("From (hh:mm)", "FromTime", r.form.getOrDefault("FromTime", str(editing, "FromTime")))
                + field("To (hh:mm)", "ToTime", r.form.getOrDefault("ToTime", str(editing, "ToTime")))
                + field("Place", "Place", r.form.getOrDefault("Place", str(editing, "Place")))
                + field("Purpose", "Purpose", r.form.getOrDefault("Purpose", str(editing, "Purpose")));
        return Html.page(editing == null ? "Add out of office" : "Edit out of office", form(error, body, button("save", "Save")));
    }

    /** Staff to choose from (the employee first, checked); the button hands the checked ids to the app. */
    private String resources(Request r, String title, String method) {
        String emp = r.param("EmpID") != null ? r.param("EmpID") : r.param("EmpId");
        if (s.employee(emp) == null) {
            return Html.page(title, "<p>Unknown employee.</p>");
        }
        StringBuilder b = new StringBuilder();
        String booking = r.param("CostBookTo");
        if ("C".equals(booking)) {
            b.append("<p>Billed to: ").append(Html.esc(matterName(r.param("CaseInfoId")))).append("</p>");
        } else if ("O".equals(booking)) {
            b.append("<p>Billed to cost centre: ").append(Html.esc(str(core("costCenters", "CostCenterId", r.param("CostCenterId")), "CostCenterDescription"))).append("</p>");
        }
        List<String> people = new ArrayList<>(List.of(s.employee(emp).get("EmpID").getAsString()));
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            if (!people.contains(e.getAsJsonObject().get("EmpID").getAsString())) {
                people.add(e.getAsJsonObject().get("EmpID").getAsString());
            }
        }
        for (String id : people) {
            b.append("<p><label><input type=\"checkbox\" name=\"res\" value=\"").append(id).append('"').append(id.equals(people.get(0)) ? " checked" : "")
                    .append("> ").append(Html.esc(empName(id))).append("</label></p>");
        }
        String script = "AndroidInterface." + method + "(Array.prototype.map.call(document.querySelectorAll('input[name=res]:checked'),"
                + "function(c){return c.value;}).join(','))";
        return Html.page(title, b + "<button type=\"button\" onclick=\"" + Html.esc(script) + "\">Next</button>");
    }

    // ---- travel requests ----

    private String travels(Request r) {
        String emp = r.param("EmpID");
        LocalDate d = dayOr(r.param("Date"), LocalDate.now());
        List<String> rows = new ArrayList<>();
        for (JsonElement e : list("travelRequests")) {
            JsonObject t = e.getAsJsonObject();
            if (involves(t, emp) && d.equals(day(str(t, "TravelDate")))) {
                rows.add(cells(names(str(t, "ResourceIds")), str(t, "FromCity") + " to " + str(t, "ToCity"), billedTo(t), str(t, "Purpose"),
                        links("Edit", Html.call("onClickEditTravelRequest", str(t, "RequestId")))));
            }
        }
        return Html.page("Travel requests", picker(r, "EmpID", d) + table(rows, "Travellers", "Journey", "Billed to", "Purpose", ""));
    }

    private String billedTo(JsonObject t) {
        switch (str(t, "CostBookTo")) {
            case "C": return matterName(str(t, "CaseInfoID"));
            case "O": return str(core("costCenters", "CostCenterId", str(t, "CostCenterId")), "CostCenterDescription");
            default: return "";
        }
    }

    /** New request (EmpId, Date, CostBookTo, CaseInfoID, CostCenterId, ResourceIds) or edit (RequestId). */
    private String travelForm(Request r) {
        JsonArray all = list("travelRequests");
        JsonObject editing = find(all, "RequestId", r.param("RequestId"));
        if (r.param("RequestId") != null && editing == null) {
            return Html.page("Travel request", "<p>No such travel request.</p>");
        }
        JsonObject t = editing != null ? editing.deepCopy() : new JsonObject();
        if (editing == null) {
            t.addProperty("EmpID", num(in(r, "EmpId")));
            t.addProperty("ResourceIds", String.join(",", ids(in(r, "ResourceIds"))));
            t.addProperty("CostBookTo", in(r, "CostBookTo"));
            t.addProperty("CaseInfoID", num(in(r, "CaseInfoID")));
            t.addProperty("CostCenterId", num(in(r, "CostCenterId")));
        }
        String error = "";
        if (r.method.equals("POST")) {
            LocalDate go = day(in(r, "TravelDate"));
            LocalDate back = day(in(r, "ReturnDate"));
            if (s.employee(str(t, "EmpID")) == null || ids(str(t, "ResourceIds")).isEmpty()) {
                error = "Unknown employee or no traveller.";
            } else if (billedTo(t).isEmpty()) {
                error = "Bill the travel to a matter or a cost centre.";
            } else if (go == null || back == null || back.isBefore(go)) {
                error = "Enter the travel and return dates (dd-MMMM-yyyy); the return cannot come first.";
            } else if (in(r, "FromCity").isEmpty() || in(r, "ToCity").isEmpty()) {
                error = "Enter where from and where to.";
            } else {
                if (editing == null) {
                    t.addProperty("RequestId", StandInServer.nextId(all, "RequestId"));
                    all.add(t);
                } else {
                    t = editing;
                }
                t.addProperty("TravelDate", go.toString());
                t.addProperty("ReturnDate", back.toString());
                for (String k : new String[] {"FromCity", "ToCity", "Purpose"}) {
                    t.addProperty(k, in(r, k));
                }
                String id = str(t, "RequestId");
                return saved("Travel request saved", in(r, "next").equals("transport")
                        ? Html.call("onSaveTravelOtherDtls", id, DAY.format(go), editing == null ? "N" : "Y")
                        : Html.call("onSaveTravelRequest", id, DAY.format(go)));
            }
        }
        LocalDate d = dayOr(in(r, "Date"), LocalDate.now());
        String body = "<p>Travellers: " + Html.esc(names(str(t, "ResourceIds"))) + "<br>Billed to: " + Html.esc(billedTo(t)) + "</p>"
                + field("From", "FromCity", r.form.getOrDefault("FromCity", str(t, "FromCity")))
                + field("To", "ToCity", r.form.getOrDefault("ToCity", str(t, "ToCity")))
                + field("Travel date", "TravelDate", r.form.getOrDefault("TravelDate", editing != null ? shown(str(t, "TravelDate")) : DAY.format(d)))
                + field("Return date", "ReturnDate", r.form.getOrDefault("ReturnDate", editing != null ? shown(str(t, "ReturnDate")) : DAY.format(d)))
                + field("Purpose", "Purpose", r.form.getOrDefault("Purpose", str(t, "Purpose")));
        return Html.page(editing == null ? "New travel request" : "Edit travel request",
                form(error, body, button("save", "Save") + button("transport", "Save and go to local transport")));
    }

    private String travelDetails(Request r) {
        JsonObject t = find(list("travelRequests"), "RequestId", r.param("RequestId"));
        if (t == null) {
            return Html.page("Local transport", "<p>No such travel request.</p>");
        }
        if (r.method.equals("POST")) {
            for (String k : new String[] {"TransportMode", "Pickup", "DropAt"}) {
                t.addProperty(k, in(r, k));
            }
            return saved("Local transport saved", Html.call("onSaveTravelRequest", str(t, "RequestId"),
                    DAY.format(dayOr(r.param("Date"), day(str(t, "TravelDate"))))));
        }
        List<String[]> modes = Arrays.asList(new String[] {"Cab", "Cab"}, new String[] {"Train", "Train"}, new String[] {"Own", "Own arrangement"});
        String body = "<p>" + Html.esc(str(t, "FromCity")) + " to " + Html.esc(str(t, "ToCity")) + " on " + Html.esc(shown(str(t, "TravelDate"))) + "</p>"
                + choice("Mode", "TransportMode", str(t, "TransportMode"), modes) + field("Pick up at", "Pickup", str(t, "Pickup"))
                + field("Drop at", "DropAt", str(t, "DropAt"));
        return Html.page("Y".equalsIgnoreCase(r.param("Edit")) ? "Edit local transport" : "Local transport", form("", body, button("save", "Save")));
    }
}
