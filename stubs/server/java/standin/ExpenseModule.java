// Stand-in for the firm's servers: the Expense area (the expense REST API, its OCR endpoint and the
// category icons), written for tests and local runs. Receipt text is read with Debian's tesseract-ocr.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Expenses are kept in expense.json as {@code expenses[]}, each with its matter lines
 * ({@code Matters[]}, the sub-expenses that are approved one by one) and attachments. Status ids:
 * 1 draft, 2 rejected, 3 in progress, 5 processed; a line's IsApproved is 0 pending, 1 approved,
 * 2 rejected.
 */
public class ExpenseModule implements Module {
    private static final String API = "/api/expense/Expense/";
    private static final String OTHER_PAY_TO_ID = "999999999";
    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        post("GetClientMatter", this::clientMatters);
        post("GetExpenseOfficeLedger", this::officeLedgers);
        post("GetExpenseCategory", r -> reply("200", "Success", "Table", ex().getAsJsonArray("categories")));
        post("GetExpenseList", r -> myList(r, false));
        post("GetUniversalSearchExpenseList", r -> myList(r, true));
        post("GetPayToList", this::payToList);
        post("GetOtherPayToList", this::otherPayToList);
        post("GetOtherPayToBankDetails", this::bankDetails);
        post("GetExpenseDetails", this::details);
        post("GetSubExpenseDetailsView", this::subDetails);
        post("SaveExpense", this::save);
        post("EditExpense", this::save);
        post("DeleteExpense", this::delete);
        post("GetUserIsApproverOrNot", r -> reply("200", "Success", "Table1",
                List.of(Map.of("IsApprover", isApprover(str(r.obj(), "UserId")) ? "True" : "False"))));
        post("UpdateExpensesStatus", this::submitDrafts);
        post("ExpenseDetailsGetApproverdetails", this::approverDetails);
        post("SaveExpenseApprover", this::saveApprovers);
        post("GetExpenseListPendingForApproval", r -> pendingList(r, "All"));
        post("GetMatterListPendingForApproval", r -> pendingList(r, "Matter"));
        post("GetResourceListPendingForApproval", r -> pendingList(r, "Resource"));
        post("GetUniversalSearchExpensePendingForApprovalScreen", r -> pendingList(r, str(r.obj(), "ExpenseStatus")));
        post("GetMatterWiseExpenseListPendingForApproval", this::matterWise);
        post("GetResourceWiseExpenseListPendingForApproval", this::resourceWise);
        post("ApproveMultipleSubRequest", r -> decide(r, true));
        post("RejectMultipleSubRequest", r -> decide(r, false));
        post("GetCostCenterList", this::costCenters);
        post("GetStatusWiseApproveRejectedExpenses", this::history);
        post("GetUniversalSearchExpenseForAprroveRejectedScreen", this::history);
        s.rest("POST", "/api/ocr/Expense/GetOCRData", this::ocr);
        s.rest("GET", "/files/ExpenseAppIcons/*", this::icon);
    }

    private void post(String op, StandInServer.RestHandler h) {
        s.rest("POST", API + op, h);
    }

    private JsonObject ex() {
        return s.data("expense");
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static int num(JsonObject o, String key) {
        String v = str(o, key);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    /** A reply with Status, Message and the given ds tables (name, list, name, list...). */
    private static Map<String, Object> reply(String status, String message, Object... tables) {
        Map<String, Object> ds = new LinkedHashMap<>();
        for (int i = 0; i < tables.length; i += 2) {
            ds.put((String) tables[i], tables[i + 1]);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Status", status);
        out.put("Message", message);
        out.put("ds", ds);
        return out;
    }

    private String empName(String id) {
        JsonObject e = s.employee(id);
        return e == null ? "" : e.get("EmpName").getAsString();
    }

    private boolean isApprover(String empId) {
        for (JsonElement e : ex().getAsJsonArray("approvers")) {
            if (e.getAsString().equals(empId.trim())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject expense(String id) {
        for (JsonElement e : ex().getAsJsonArray("expenses")) {
            if (str(e.getAsJsonObject(), "ExpenseId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The expense that holds this matter line, and the line: {expense, line}. */
    private JsonObject[] line(String subId) {
        for (JsonElement e : ex().getAsJsonArray("expenses")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Matters")) {
                if (str(m.getAsJsonObject(), "ClientOfficeExpenseId").equals(subId)) {
                    return new JsonObject[]{e.getAsJsonObject(), m.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private JsonObject category(String id) {
        for (JsonElement c : ex().getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "ExpenseCategoryId").equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject matter(String caseInfoId) {
        for (JsonElement m : s.data("core").getAsJsonArray("matters")) {
            if (str(m.getAsJsonObject(), "CaseInfoID").equals(caseInfoId)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** Valid when everything a submit needs is there: category, amount, vendor, date, invoice and matters adding up. */
    private boolean valid(JsonObject e) {
        JsonArray ms = e.getAsJsonArray("Matters");
        double sum = 0;
        for (JsonElement m : ms) {
            sum += amount(str(m.getAsJsonObject(), "Amount"));
        }
        return num(e, "ExpenseCategoryId") > 0 && amount(str(e, "Amount")) > 0 && !str(e, "VendorName").isBlank()
                && !str(e, "ExpenseDate").isBlank() && !str(e, "InvoiceNumber").isBlank() && ms.size() > 0
                && Math.abs(sum - amount(str(e, "Amount"))) < 0.005;
    }

    private static double amount(String a) {
        try {
            return Double.parseDouble(a.trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static int count(JsonObject e, boolean preApproved) {
        int n = 0;
        for (JsonElement a : e.getAsJsonArray("AttachedFiles")) {
            if (str(a.getAsJsonObject(), "IsPreApproved").equals("1") == preApproved) {
                n++;
            }
        }
        return n;
    }

    /** A list row: the expense, or one matter line of it (m) with its own amount and state. */
    private Map<String, Object> row(JsonObject e, JsonObject m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ExpenseId", str(e, "ExpenseId"));
        r.put("ClientOfficeExpenseId", m == null ? "0" : str(m, "ClientOfficeExpenseId"));
        r.put("RequestNo", str(e, "RequestNo"));
        r.put("ExpenseStatusId", m == null ? str(e, "ExpenseStatusId") : str(m, "ExpenseStatusId"));
        r.put("ExpenseCategoryId", str(e, "ExpenseCategoryId"));
        r.put("ExpenseDate", str(e, "ExpenseDate"));
        r.put("VendorName", str(e, "VendorName"));
        r.put("Amount", m == null ? str(e, "Amount") : str(m, "Amount"));
        r.put("AttachmentCount", String.valueOf(count(e, false) + count(e, true)));
        r.put("CategoryIconName", str(category(str(e, "ExpenseCategoryId")), "CategoryIconName"));
        r.put("IsDataValid", valid(e) ? "Valid" : "Invalid");
        r.put("PayTo", str(e, "PayTo"));
        r.put("OtherPayToName", str(e, "OtherPayToName"));
        r.put("ExpenseRequestType", str(e, "ExpenseRequestType"));
        r.put("IsApproved", m == null ? 0 : num(m, "IsApproved"));
        r.put("PreapprovedAttachmentCount", count(e, true));
        r.put("IsReSubmitted", m != null && str(m, "IsReSubmitted").equals("Yes") ? "Yes" : "No");
        return r;
    }

    /** Text a search looks in: request no, vendor, pay-to, category, invoice, amount and matters. */
    private String searchText(JsonObject e, JsonObject m) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"RequestNo", "VendorName", "PayTo", "OtherPayToName", "InvoiceNumber", "Amount", "Note"}) {
            b.append(str(e, k)).append(' ');
        }
        b.append(str(category(str(e, "ExpenseCategoryId")), "ExpenseCategoryName")).append(' ');
        for (JsonElement x : e.getAsJsonArray("Matters")) {
            if (m == null || x == m) {
                b.append(str(x.getAsJsonObject(), "MatterName")).append(' ');
            }
        }
        return b.toString();
    }

    /** One page (1-based) of the rows with Table1's TotalRecords; an empty result says so. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, JsonObject in, String table, String none) {
        int per = Math.max(1, num(in, "RecordsPerPage") == 0 ? 15 : num(in, "RecordsPerPage"));
        int pageNo = Math.max(1, num(in, "PageNo"));
        List<Map<String, Object>> out = rows.subList(Math.min(rows.size(), (pageNo - 1) * per), Math.min(rows.size(), pageNo * per));
        return reply(rows.isEmpty() ? "204" : "200", rows.isEmpty() ? none : "Success", table, new ArrayList<>(out),
                "Table1", List.of(Map.of("TotalRecords", rows.size())));
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ex().getAsJsonArray("expenses")) {
            list.add(0, e.getAsJsonObject());
        }
        return list;
    }

    // ---- masters ----

    private Object clientMatters(Request r) {
        JsonObject in = r.obj();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement x : s.data("core").getAsJsonArray("matters")) {
            JsonObject m = x.getAsJsonObject();
            boolean member = m.has("Shared") || m.getAsJsonArray("Members") != null
                    && m.getAsJsonArray("Members").toString().matches(".*\\b" + Pattern.quote(str(in, "UserId").trim()) + "\\b.*");
            if (member && (contains(str(m, "MatterName"), str(in, "Search")) || contains(str(m, "ClientName"), str(in, "Search")))) {
                rows.add(Map.of("intCaseInfoId", str(m, "CaseInfoID"), "MatterName", str(m, "MatterName"),
                        "intClientMasterId", str(m, "ClientId")));
            }
        }
        return reply("200", "Success", "Table", rows);
    }

    private Object officeLedgers(Request r) {
        String search = str(r.obj(), "Search");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (JsonElement x : s.data("core").getAsJsonArray("officeLedgers")) {
            JsonObject l = x.getAsJsonObject();
            if (contains(str(l, "Ledger"), search)) {
                rows.putIfAbsent(str(l, "Accountid"), Map.of("AccountID", str(l, "Accountid"), "Ledger", str(l, "Ledger")));
            }
        }
        return reply("200", "Success", "Table", new ArrayList<>(rows.values()));
    }

    private Object costCenters(Request r) {
        String search = str(r.obj(), "Search");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement x : s.data("core").getAsJsonArray("costCenters")) {
            JsonObject c = x.getAsJsonObject();
            if (contains(str(c, "CostCenterDescription"), search)) {
                rows.add(Map.of("Id", str(c, "CostCenterId"), "Column1", str(c, "CostCenterDescription")));
            }
        }
        return reply("200", "Success", "Table", rows);
    }

    private Object payToList(Request r) {
        String search = str(r.obj(), "Search");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement x : s.data("core").getAsJsonArray("employees")) {
            JsonObject e = x.getAsJsonObject();
            if (contains(str(e, "EmpName"), search)) {
                rows.add(Map.of("intEmpId", str(e, "EmpID"), "vchrEmpName", str(e, "EmpName")));
            }
        }
        if (contains("Other", search)) {
            rows.add(Map.of("intEmpId", OTHER_PAY_TO_ID, "vchrEmpName", "Other"));
        }
        return reply("200", "Success", "Table", rows);
    }

    private Object otherPayToList(Request r) {
        String search = str(r.obj(), "Search");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement x : ex().getAsJsonArray("otherPayTo")) {
            JsonObject o = x.getAsJsonObject();
            if (contains(str(o, "PayToOtherName"), search) || contains(str(o, "PayToCode"), search)) {
                rows.add(Map.of("PayToOtherID", str(o, "PayToOtherID"), "PayToOtherName", str(o, "PayToOtherName"),
                        "PayToOtherNameWithCode", str(o, "PayToOtherName") + " (" + str(o, "PayToCode") + ")"));
            }
        }
        return reply("200", "Success", "Table", rows);
    }

    private Object bankDetails(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement x : ex().getAsJsonArray("otherPayTo")) {
            if (str(x.getAsJsonObject(), "PayToOtherID").equals(str(r.obj(), "OtherPayToId"))) {
                rows.add(x.getAsJsonObject());
            }
        }
        return reply("200", "Success", "Table", rows);
    }

    // ---- my expenses ----

    private Object myList(Request r, boolean search) {
        JsonObject in = r.obj();
        String user = str(in, "UserId").trim();
        String status = str(in, "ExpenseStatusId");
        String text = search ? str(in, "SearchTxt") : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject e : newestFirst()) {
            if (!str(e, "CreatedBy").equals(user)) {
                continue;
            }
            if (status.equals("1")) {
                if (str(e, "ExpenseStatusId").equals("1") && contains(searchText(e, null), text)) {
                    rows.add(row(e, null));
                }
                continue;
            }
            for (JsonElement x : e.getAsJsonArray("Matters")) {
                JsonObject m = x.getAsJsonObject();
                if (!str(e, "ExpenseStatusId").equals("1") && str(m, "ExpenseStatusId").equals(status) && contains(searchText(e, m), text)) {
                    rows.add(row(e, m));
                }
            }
        }
        return page(rows, in, "Table", "No expenses found");
    }

    private List<Map<String, Object>> attachments(JsonObject e) {
        List<Map<String, Object>> files = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray("AttachedFiles")) {
            JsonObject a = x.getAsJsonObject();
            files.add(Map.of("FileName", str(a, "FileName"), "FileSize", str(a, "FileSize"),
                    "IsPreApproved", str(a, "IsPreApproved"), "FullFilePath", s.base() + "/files/" + str(a, "Path")));
        }
        return files;
    }

    private Map<String, Object> saved(JsonObject e, JsonObject m) {
        Map<String, Object> t = new LinkedHashMap<>();
        for (String k : new String[]{"ExpenseId", "ExpenseCategoryId", "PayTo", "PayToId", "Amount", "VendorName", "ExpenseDate",
                "InvoiceNumber", "Note", "OtherPayToName", "PayToCode", "PayToOtherID", "BankName", "AccountNumber", "IFSCCode",
                "BankAddress", "PAN", "GSTNumber", "ExpenseRequestType"}) {
            t.put(k, str(e, k));
        }
        t.put("ExpenseCategoryName", str(category(str(e, "ExpenseCategoryId")), "ExpenseCategoryName"));
        int status = num(m == null ? e : m, "ExpenseStatusId");
        t.put("ExpenseStatusId", str(e, "ExpenseStatusId").equals("1") ? 1 : status);
        int approved = 0;
        for (JsonElement x : e.getAsJsonArray("Matters")) {
            if (m == null || x == m) {
                approved = Math.max(approved, num(x.getAsJsonObject(), "IsApproved") == 1 ? 1 : 0);
            }
        }
        t.put("IsApproved", approved);
        if (m != null) {
            String approver = str(m, "ApproverId");
            t.put("Amount", str(m, "Amount"));
            t.put("MatterName", str(m, "MatterName"));
            t.put("ApproverName", approver.isEmpty() ? "" : empName(approver));
            t.put("InstructedBy", str(m, "InstructedBy"));
            t.put("ApprovedByName", str(m, "ApprovedBy").isEmpty() ? "" : empName(str(m, "ApprovedBy")));
            t.put("ApprovalRemark", str(m, "ApprovalRemark"));
            t.put("RequestStatus", status == 2 ? "Rejected" : status == 5 ? "Processed"
                    : num(m, "IsApproved") == 1 ? "Approved" : "Pending for approval");
            t.put("ExpenseStatusName", t.get("RequestStatus"));
        } else {
            t.put("MatterName", "");
            t.put("RequestStatus", "Draft");
        }
        return t;
    }

    private List<Map<String, Object>> matterRows(JsonObject e, JsonObject only) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray("Matters")) {
            JsonObject m = x.getAsJsonObject();
            if (only != null && m != only) {
                continue;
            }
            Map<String, Object> t = new LinkedHashMap<>();
            for (String k : new String[]{"IsClientOrOffice", "MatterId", "MatterName", "Amount", "ClientOfficeExpenseId",
                    "ExpenseStatusId", "CostCenterId", "CostCenterName"}) {
                t.put(k, str(m, k));
            }
            t.put("ExpenseId", str(e, "ExpenseId"));
            t.put("IsApproved", num(m, "IsApproved"));
            rows.add(t);
        }
        return rows;
    }

    private Object details(Request r) {
        JsonObject in = r.obj();
        JsonObject e = expense(str(in, "ExpenseId"));
        if (e == null) {
            return reply("404", "Expense not found", "Table", List.of(), "Table1", List.of(), "Table2", List.of());
        }
        String sub = str(in, "SubExpenseId");
        JsonObject[] l = sub.isEmpty() || sub.equals("0") ? null : line(sub);
        JsonObject m = l == null ? null : l[1];
        return reply("200", "Success", "Table", List.of(saved(e, m)), "Table1", attachments(e), "Table2", matterRows(e, m));
    }

    private Object subDetails(Request r) {
        JsonObject[] l = line(str(r.obj(), "SubExpenseId"));
        if (l == null) {
            return reply("404", "Expense not found", "Table", List.of(), "Table1", List.of(), "Table2", List.of());
        }
        return reply("200", "Success", "Table", List.of(saved(l[0], l[1])), "Table1", attachments(l[0]), "Table2", matterRows(l[0], l[1]));
    }

    private Object save(Request r) {
        JsonObject in = r.obj();
        String user = str(in, "CreatedBy");
        JsonArray all = ex().getAsJsonArray("expenses");
        JsonObject e = str(in, "ExpenseId").equals("0") || str(in, "ExpenseId").isEmpty() ? null : expense(str(in, "ExpenseId"));
        if (e == null && !(str(in, "ExpenseId").equals("0") || str(in, "ExpenseId").isEmpty())) {
            return saveReply("500", "Expense not found", "0", "0", "", "N", "");
        }
        // The same invoice of the same vendor for the same amount and date is refused as a duplicate.
        for (JsonElement x : all) {
            JsonObject o = x.getAsJsonObject();
            if (o != e && str(o, "CreatedBy").equals(user) && !str(in, "InvoiceNumber").isBlank()
                    && str(o, "InvoiceNumber").equalsIgnoreCase(str(in, "InvoiceNumber").trim())
                    && str(o, "VendorName").equalsIgnoreCase(str(in, "VendorName").trim())
                    && amount(str(o, "Amount")) == amount(str(in, "Amount")) && str(o, "ExpenseDate").equals(str(in, "ExpenseDate"))) {
                JsonArray ms = o.getAsJsonArray("Matters");
                String sub = ms.size() > 0 ? str(ms.get(0).getAsJsonObject(), "ClientOfficeExpenseId") : "0";
                return saveReply("205", "This expense is already entered as " + str(o, "RequestNo") + ". Do you want to open it?",
                        str(o, "ExpenseId"), sub, str(o, "ExpenseRequestType"), "N", "");
            }
        }
        if (e == null) {
            e = new JsonObject();
            long id = StandInServer.nextId(all, "ExpenseId");
            e.addProperty("ExpenseId", id);
            e.addProperty("RequestNo", "EXP-" + (1000 + id));
            e.addProperty("CreatedBy", user);
            e.add("AttachedFiles", new JsonArray());
            e.add("Matters", new JsonArray());
            all.add(e);
        }
        for (String k : new String[]{"ExpenseCategoryId", "PayTo", "PayToId", "Amount", "VendorName", "ExpenseDate", "InvoiceNumber",
                "Note", "OtherPayToName", "PayToCode", "PayToOtherID", "BankName", "AccountNumber", "IFSCCode", "BankAddress", "PAN",
                "GSTNumber", "ExpenseRequestType"}) {
            e.addProperty(k, str(in, k).trim());
        }
        int status = num(in, "ExpenseStatusId") == 0 ? 1 : num(in, "ExpenseStatusId");
        e.addProperty("ExpenseStatusId", status == 1 ? 1 : 3);
        // Attachments: those that come with bytes are new, those without keep their stored file.
        JsonArray files = new JsonArray();
        for (JsonElement x : in.has("AttachedFiles") ? in.getAsJsonArray("AttachedFiles") : new JsonArray()) {
            JsonObject a = x.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("FileName", str(a, "FileName"));
            f.addProperty("FileSize", str(a, "FileSize"));
            f.addProperty("IsPreApproved", str(a, "IsPreApproved").equals("1") ? "1" : "0");
            if (!str(a, "bytesData").isEmpty()) {
                String path = "expense/" + str(e, "ExpenseId") + "/" + str(a, "FileName");
                s.putFile(path, Base64.getDecoder().decode(str(a, "bytesData")));
                f.addProperty("Path", path);
            } else {
                for (JsonElement old : e.getAsJsonArray("AttachedFiles")) {
                    if (str(old.getAsJsonObject(), "FileName").equals(str(a, "FileName"))) {
                        f.addProperty("Path", str(old.getAsJsonObject(), "Path"));
                    }
                }
            }
            files.add(f);
        }
        e.add("AttachedFiles", files);
        // Matter lines: new ones get an id, edited ones keep theirs, deleted ones go.
        List<String> deleted = Arrays.asList(str(in, "DeletedSubRequestIds").split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement x : e.getAsJsonArray("Matters")) {
            if (!deleted.contains(str(x.getAsJsonObject(), "ClientOfficeExpenseId"))) {
                kept.add(x);
            }
        }
        boolean resubmit = str(in, "IsExpRjected").equals("Y");
        long newLineId = nextLineId();
        for (JsonElement x : in.has("MatterDetails") ? in.getAsJsonArray("MatterDetails") : new JsonArray()) {
            JsonObject d = x.getAsJsonObject();
            JsonObject m = null;
            for (JsonElement k : kept) {
                if (!str(d, "ClientOfficeExpenseId").isEmpty() && str(k.getAsJsonObject(), "ClientOfficeExpenseId").equals(str(d, "ClientOfficeExpenseId"))) {
                    m = k.getAsJsonObject();
                }
            }
            if (m == null) {
                m = new JsonObject();
                m.addProperty("ClientOfficeExpenseId", newLineId++);
                m.addProperty("IsApproved", 0);
                kept.add(m);
            }
            for (String k : new String[]{"IsClientOrOffice", "MatterId", "MatterName", "Amount", "CostCenterId", "CostCenterName"}) {
                m.addProperty(k, str(d, k));
            }
            if (status != 1 && num(m, "IsApproved") != 1) {
                if (num(m, "IsApproved") == 2 || resubmit) {
                    m.addProperty("IsReSubmitted", "Yes");
                }
                m.addProperty("IsApproved", 0);
                m.addProperty("ExpenseStatusId", "3");
            } else if (status == 1) {
                m.addProperty("ExpenseStatusId", "1");
            }
        }
        e.add("Matters", kept);
        String needsApprover = "N";
        List<String> lines = new ArrayList<>();
        if (status != 1) {
            for (JsonElement x : kept) {
                JsonObject m = x.getAsJsonObject();
                lines.add(str(m, "ClientOfficeExpenseId"));
                if (num(m, "IsApproved") == 0 && str(m, "ApproverId").isEmpty() && !defaultApprover(m, user)) {
                    needsApprover = "Y";
                }
            }
        }
        JsonArray ms = e.getAsJsonArray("Matters");
        String firstLine = ms.size() > 0 ? str(ms.get(0).getAsJsonObject(), "ClientOfficeExpenseId") : "0";
        String message = status == 1 ? "Expense " + str(e, "RequestNo") + " saved to draft." : "Expense " + str(e, "RequestNo") + " submitted for approval.";
        return saveReply("200", message, str(e, "ExpenseId"), firstLine, str(e, "ExpenseRequestType"), needsApprover, String.join(",", lines));
    }

    private long nextLineId() {
        long max = 0;
        for (JsonElement e : ex().getAsJsonArray("expenses")) {
            max = Math.max(max, StandInServer.nextId(e.getAsJsonObject().getAsJsonArray("Matters"), "ClientOfficeExpenseId") - 1);
        }
        return max + 1;
    }

    private static Map<String, Object> saveReply(String status, String message, String expenseId, String subId, String type,
                                                 String approverScreen, String lines) {
        Map<String, Object> out = reply(status, message, "Table", List.of(Map.of("Column1", expenseId, "SubRequestId", subId,
                "ExpenseRequestType", type)));
        out.put("IsAppoverScreen", approverScreen);
        out.put("RequestId", expenseId);
        out.put("RequestDetailsId", lines);
        out.put("RequestExpenseType", type);
        return out;
    }

    /** A client matter goes to its lead when the lead is someone else; true when one was set. */
    private boolean defaultApprover(JsonObject m, String user) {
        if (!str(m, "IsClientOrOffice").equals("Client")) {
            return false;
        }
        JsonObject matter = matter(str(m, "MatterId"));
        if (matter == null || matter.getAsJsonArray("Leads") == null) {
            return false;
        }
        for (JsonElement lead : matter.getAsJsonArray("Leads")) {
            if (!lead.getAsString().equals(user)) {
                m.addProperty("ApproverId", lead.getAsString());
                return true;
            }
        }
        return false;
    }

    private Object delete(Request r) {
        JsonObject in = r.obj();
        JsonObject e = expense(str(in, "ExpenseId"));
        if (e == null) {
            return reply("404", "Expense not found", "Table", List.of());
        }
        String sub = str(in, "SubExpenseId");
        JsonArray ms = e.getAsJsonArray("Matters");
        for (JsonElement x : ms) {
            if ((sub.isEmpty() || sub.equals("0") || str(x.getAsJsonObject(), "ClientOfficeExpenseId").equals(sub))
                    && num(x.getAsJsonObject(), "IsApproved") == 1) {
                return reply("400", "An approved expense cannot be deleted", "Table", List.of());
            }
        }
        if (!sub.isEmpty() && !sub.equals("0") && ms.size() > 1) {
            for (int i = 0; i < ms.size(); i++) {
                if (str(ms.get(i).getAsJsonObject(), "ClientOfficeExpenseId").equals(sub)) {
                    e.addProperty("Amount", String.valueOf(amount(str(e, "Amount")) - amount(str(ms.get(i).getAsJsonObject(), "Amount"))));
                    ms.remove(i);
                }
            }
        } else {
            ex().getAsJsonArray("expenses").remove(e);
        }
        return reply("200", "Expense deleted", "Table", List.of());
    }

    private Object submitDrafts(Request r) {
        JsonObject in = r.obj();
        String user = str(in, "ModifiedBy");
        List<String> done = new ArrayList<>();
        for (String id : str(in, "ExpenseId").split(",")) {
            JsonObject e = expense(id.trim());
            if (e == null || !str(e, "CreatedBy").equals(user) || !str(e, "ExpenseStatusId").equals("1") || !valid(e)) {
                continue;
            }
            e.addProperty("ExpenseStatusId", 3);
            for (JsonElement x : e.getAsJsonArray("Matters")) {
                JsonObject m = x.getAsJsonObject();
                m.addProperty("ExpenseStatusId", "3");
                if (!defaultApprover(m, user)) {
                    for (JsonElement a : ex().getAsJsonArray("approvers")) {
                        if (str(m, "ApproverId").isEmpty() && !a.getAsString().equals(user)) {
                            m.addProperty("ApproverId", a.getAsString());
                        }
                    }
                }
            }
            done.add(str(e, "RequestNo"));
        }
        return done.isEmpty() ? reply("400", "No valid draft to submit", "Table", List.of())
                : reply("200", String.join(", ", done) + " submitted for approval.", "Table", List.of());
    }

    private Object approverDetails(Request r) {
        JsonObject in = r.obj();
        JsonObject e = expense(str(in, "ExpenseId"));
        if (e == null) {
            return reply("404", "Expense not found");
        }
        List<String> ids = Arrays.asList(str(in, "ExpenseDetailsIds").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray("Matters")) {
            JsonObject m = x.getAsJsonObject();
            if (!ids.contains(str(m, "ClientOfficeExpenseId"))) {
                continue;
            }
            List<Map<String, Object>> approvers = new ArrayList<>();
            List<String> names = new ArrayList<>();
            if (!str(m, "ApproverId").isEmpty()) {
                names.add(str(m, "ApproverId"));
            }
            for (JsonElement a : ex().getAsJsonArray("approvers")) {
                if (!a.getAsString().equals(str(e, "CreatedBy")) && !names.contains(a.getAsString())) {
                    names.add(a.getAsString());
                }
            }
            for (String id : names) {
                approvers.add(Map.of("ResourceId", id, "ResourceName", empName(id), "isSelected", id.equals(str(m, "ApproverId")) ? "Y" : "N"));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ExpenseDetailsId", str(m, "ClientOfficeExpenseId"));
            d.put("Amount", str(m, "Amount"));
            d.put("MatterName", str(m, "MatterName"));
            d.put("CostCenter", str(m, "CostCenterName"));
            d.put("AccountDetails", str(m, "IsClientOrOffice") + " " + str(m, "MatterId"));
            d.put("InstructedBy", str(m, "InstructedBy"));
            d.put("ApproverList", approvers);
            list.add(d);
        }
        Map<String, Object> out = reply("200", "Success");
        out.put("RequestId", str(e, "ExpenseId"));
        out.put("RequestDetailsId", str(in, "ExpenseDetailsIds"));
        out.put("RequestExpenseType", str(in, "ExpenseType"));
        out.put("MatterApproverList", list);
        return out;
    }

    private Object saveApprovers(Request r) {
        JsonObject in = r.obj();
        JsonArray chosen = in.has("ExpenseApprovers") && in.get("ExpenseApprovers").isJsonArray() ? in.getAsJsonArray("ExpenseApprovers") : new JsonArray();
        for (JsonElement x : chosen) {
            JsonObject a = x.getAsJsonObject();
            JsonObject[] l = line(str(a, "SubExpenseId"));
            if (l == null || !str(l[0], "ExpenseId").equals(str(in, "ExpenseId")) || !isApprover(str(a, "ApproverId"))) {
                return reply("400", "Approver could not be set");
            }
            l[1].addProperty("ApproverId", str(a, "ApproverId"));
            l[1].addProperty("InstructedBy", str(a, "InstructedBy"));
        }
        return reply("200", "Approver saved successfully.");
    }

    // ---- approvals ----

    /** The lines waiting for this approver: {expense, line} pairs, newest first. */
    private List<JsonObject[]> pending(String approver, Predicate<JsonObject[]> keep) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject e : newestFirst()) {
            for (JsonElement x : e.getAsJsonArray("Matters")) {
                JsonObject m = x.getAsJsonObject();
                JsonObject[] pair = {e, m};
                if (str(m, "ExpenseStatusId").equals("3") && num(m, "IsApproved") == 0 && str(m, "ApproverId").equals(approver.trim())
                        && keep.test(pair)) {
                    out.add(pair);
                }
            }
        }
        return out;
    }

    private Object pendingList(Request r, String kind) {
        JsonObject in = r.obj();
        String text = str(in, "SearchTxt");
        List<JsonObject[]> lines = pending(str(in, "UserId"), p -> contains(searchText(p[0], p[1]) + empName(str(p[0], "CreatedBy")), text));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Boolean> seen = new LinkedHashMap<>();
        for (JsonObject[] p : lines) {
            if (kind.equalsIgnoreCase("Matter")) {
                String key = str(p[1], "IsClientOrOffice") + "/" + str(p[1], "MatterId");
                if (seen.put(key, true) == null) {
                    rows.add(Map.of("MatterName", str(p[1], "MatterName"), "MatterId", str(p[1], "MatterId"),
                            "IsClientOrOffice", str(p[1], "IsClientOrOffice"), "IsApproved", 0));
                }
            } else if (kind.equalsIgnoreCase("Resource")) {
                String name = empName(str(p[0], "CreatedBy"));
                if (seen.put(name, true) == null) {
                    rows.add(Map.of("PayTo", name, "t", str(p[0], "CreatedBy")));
                }
            } else {
                rows.add(row(p[0], p[1]));
            }
        }
        return page(rows, in, "Table", "Nothing is pending for your approval");
    }

    private Object matterWise(Request r) {
        JsonObject in = r.obj();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject[] p : pending(str(in, "UserId"), p -> str(p[1], "MatterId").equals(str(in, "MatterId"))
                && str(p[1], "IsClientOrOffice").equals(str(in, "IsClientOrOffice")))) {
            rows.add(row(p[0], p[1]));
        }
        return page(rows, in, "Table", "Nothing is pending for your approval");
    }

    private Object resourceWise(Request r) {
        JsonObject in = r.obj();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject[] p : pending(str(in, "UserId"), p -> empName(str(p[0], "CreatedBy")).equals(str(in, "ResourceName")))) {
            rows.add(row(p[0], p[1]));
        }
        return page(rows, in, "Table", "Nothing is pending for your approval");
    }

    private Object decide(Request r, boolean approve) {
        JsonObject in = r.obj();
        String by = str(in, "ModifiedBy");
        if (!approve && str(in, "RejectionRemark").isBlank()) {
            return reply("400", "Enter rejection reason");
        }
        int n = 0;
        for (String id : str(in, "SubRequestId").split(",")) {
            JsonObject[] l = line(id.trim());
            if (l == null || !str(l[1], "ApproverId").equals(by) || num(l[1], "IsApproved") != 0 || !str(l[1], "ExpenseStatusId").equals("3")) {
                continue;
            }
            l[1].addProperty("IsApproved", approve ? 1 : 2);
            l[1].addProperty("ApprovedBy", by);
            l[1].addProperty("ApprovedOn", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            l[1].addProperty("ApprovalRemark", approve ? "" : str(in, "RejectionRemark").trim());
            if (!approve) {
                l[1].addProperty("ExpenseStatusId", "2");
            }
            n++;
        }
        if (n == 0) {
            return reply("400", "Nothing was " + (approve ? "approved" : "rejected"));
        }
        return reply("200", n + " expense(s) " + (approve ? "approved" : "rejected") + " successfully.");
    }

    private Object history(Request r) {
        JsonObject in = r.obj();
        String kind = str(in, "ExpenseStatus");
        String text = str(in, "SearchTxt");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject e : newestFirst()) {
            for (JsonElement x : e.getAsJsonArray("Matters")) {
                JsonObject m = x.getAsJsonObject();
                int d = num(m, "IsApproved");
                if (str(m, "ApprovedBy").equals(str(in, "UserId").trim()) && d > 0
                        && (kind.equalsIgnoreCase("All") || kind.equalsIgnoreCase("Approved") && d == 1 || kind.equalsIgnoreCase("Rejected") && d == 2)
                        && contains(searchText(e, m) + empName(str(e, "CreatedBy")), text)) {
                    rows.add(row(e, m));
                }
            }
        }
        return page(rows, in, "Table", "No expenses found");
    }

    // ---- receipt OCR and icons ----

    /** Reads the posted image with tesseract and picks the invoice date, number, vendor and amount out of its text. */
    private Object ocr(Request r) throws Exception {
        String data = str(r.obj(), "bytesData");
        if (data.isEmpty()) {
            return reply("400", "No image received", "Table1", List.of());
        }
        File image = File.createTempFile("receipt", ".img");
        try {
            Files.write(image.toPath(), Base64.getDecoder().decode(data));
            ProcessBuilder pb = new ProcessBuilder("tesseract", image.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.environment().put("OMP_THREAD_LIMIT", "1"); // one thread: tesseract's OpenMP spins on a busy machine
            Process p = pb.start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0 || text.isBlank()) {
                return reply("400", "No text could be read from the receipt", "Table1", List.of());
            }
            return reply("200", "Success", "Table1", List.of(receipt(text)));
        } finally {
            image.delete();
        }
    }

    static Map<String, Object> receipt(String text) {
        String date = "", number = "", vendor = "", amount = "";
        for (String raw : text.split("\\R")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            Matcher m;
            if (vendor.isEmpty() && line.matches("(?i).*[a-z]{3}.*") && !line.matches("(?i).*(invoice|bill|date|total|amount|gst|tax|receipt).*")) {
                vendor = line;
            }
            if (number.isEmpty() && (m = Pattern.compile("(?i)(?:invoice|bill|receipt)\\s*(?:no|number|#)?\\.?\\s*[:#-]?\\s*([A-Z0-9][A-Z0-9/-]*\\d[A-Z0-9/-]*)").matcher(line)).find()) {
                number = m.group(1);
            }
            if (date.isEmpty()) {
                date = date(line);
            }
            if ((m = Pattern.compile("(?i)(?:grand\\s+total|total|amount)[^0-9]*([0-9][0-9,]*(?:\\.[0-9]{1,2})?)").matcher(line)).find()) {
                amount = m.group(1).replace(",", ""); // the last total on the receipt wins
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("InvoiceDate", date);
        out.put("InvoiceNumber", number);
        out.put("VendorName", vendor);
        out.put("Amount", amount);
        return out;
    }

    /** A date in the line as "dd MMM yyyy" (the app's format), from dd/mm/yyyy, dd-mm-yyyy or "12 Mar 2024". */
    private static String date(String line) {
        Matcher m = Pattern.compile("\\b(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{4})\\b").matcher(line);
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        if (m.find() && Integer.parseInt(m.group(2)) >= 1 && Integer.parseInt(m.group(2)) <= 12) {
            return String.format("%02d %s %s", Integer.parseInt(m.group(1)), months[Integer.parseInt(m.group(2)) - 1], m.group(3));
        }
        m = Pattern.compile("(?i)\\b(\\d{1,2})[ -]([a-z]{3})[a-z]*[ ,-]+(\\d{4})\\b").matcher(line);
        if (m.find()) {
            for (String month : months) {
                if (month.equalsIgnoreCase(m.group(2))) {
                    return String.format("%02d %s %s", Integer.parseInt(m.group(1)), month, m.group(3));
                }
            }
        }
        return "";
    }

    /** A category icon: a small PNG of one solid shape in the category's colour. */
    private Object icon(Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        String colour = null;
        for (JsonElement c : ex().getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "CategoryIconName").equalsIgnoreCase(name)) {
                colour = str(c.getAsJsonObject(), "IconColour");
            }
        }
        if (colour == null) {
            return Reply.text(404, "Not found: " + r.path);
        }
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillOval(2, 2, 44, 44);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
