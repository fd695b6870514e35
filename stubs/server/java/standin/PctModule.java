// Stand-in for the firm's servers: the Pct area (pre-clearance of trade and trade execution REST API), written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The PCT REST API under /api/pct/: PCT users, family members, DP ids, companies and holdings,
 * equity and mutual-fund pre-clearance requests, their approvals (kept in the data) and the
 * executions reported against approved requests. Every reply carries a string Status ("200" on
 * success) and a Message; rows go under "dt", paged rows under "ds"."Table" with "ds"."Table1".
 * The secure key is not checked.
 */
public class PctModule implements Module {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final Pattern RELATIVE = Pattern.compile("today(?:([+-])(\\d+))?");
    private static final long LUMPSUM_QUARTER_LIMIT = 1500000;
    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        // users and masters
        rest("AddPCTRequest/GetUserIdFromLogin", r -> dt(users(u -> u.get("EmpID").getAsString().equals(str(r, "EmpID")))));
        rest("AddPCTRequest/CheckDeclarationFormSubmitted", r -> dt(users(u -> u.get("UserId").getAsString().equals(str(r, "AddedBy")))));
        rest("AddPCTRequest/BindNatureOfTrade", r -> dt(list("natureOfTrade")));
        rest("AddPCTRequest/BindTypeOfSecurity", r -> dt(list("typesOfSecurity")));
        rest("AddPCTRequest/BindPCTFamilyMember", r -> dt(family(str(r, "AddedBy"), str(r, "AddedBy"))));
        rest("MutualFundRequest/BindMFNatureofTrade", r -> dt(list("mfNatureOfTrade")));
        rest("MutualFundRequest/BindMFFamilyMember", r -> dt(family(str(r, "AddedBy"), "MySelf")));
        rest("MutualFundRequest/BindRedeemtypeType", r -> dt(list("redemptionTypes")));
        rest("MutualFundRequest/BindTranferType", r -> dt(list("transferTypes")));
        // equity requests
        rest("AddPCTRequest/GetDPID", this::dpIds);
        rest("AddPCTRequest/SelectBSENSEData", r -> dt(companies(str(r, "ExchangeType"), c -> true)));
        rest("AddPCTRequest/SelectBSENSEUserWiseData", r -> dt(companies(str(r, "ExchangeType"),
                c -> holding(str(r, "FamilyMemberId"), str(r, "DPID"), c.get("BSENSEId").getAsString()) > 0)));
        rest("AddPCTRequest/PendingPCTRequestSellQty", this::pendingSellQty);
        rest("AddPCTRequest/IsPCTAddedin6MonthBefore", this::addedIn6Months);
        rest("AddPCTRequest/PCTInsertRecord", this::saveRequest);
        rest("AddPCTRequest/ReadData", this::readRequest);
        rest("ViewPCTRequest/PCTViewList", r -> page(r, requestRows(str(r, "UserID"), false, null, null), "UserID"));
        rest("ViewPCTRequest/DeletePCTRecords", r -> delete(arr("requests"), "PreClearanceOfTradeId", str(r, "PreClearanceOfTradeIds")));
        // equity executions
        rest("AddPCTRequest/ExecutionTradeRequestRead", r -> page(r, requestRows(str(r, "AddedBy"), true,
                date(str(r, "FromDate")), date(str(r, "Todate"))), "AddedBy"));
        rest("AddPCTRequest/ExecutionTradeRequestSelect", this::requestsToExecute);
        rest("AddPCTRequest/UpdateExecutionTradeRecord", this::saveExecutions);
        // mutual-fund requests
        rest("MutualFundRequest/BindFolioNoRE", r -> dt(rows(arr("folios"), f -> f.get("HolderId").getAsString().equals(str(r, "EmpID")), "FolioNo")));
        rest("MutualFundRequest/SelectAMCByThereFolioNoRE", this::amcFolio);
        rest("MutualFundRequest/AutosuggestAMCDetails", r -> dt(rows(arr("amcs"), a -> has(a, "AMCName", str(r, "AMCName")), "AMCID", "AMCName")));
        rest("MutualFundRequest/AutosuggestSchemeDetailsbythereAMCName", r -> dt(rows(arr("schemes"),
                c -> inAmc(c, str(r, "AMCID")) && has(c, "SchemeName", str(r, "schemeName")), "SchemeId", "SchemeName")));
        rest("MutualFundRequest/GetSchemeDetailsForRedemption", this::heldSchemes);
        rest("MutualFundRequest/GetCurrentHoldingDetails", this::holdingAmount);
        rest("MutualFundRequest/Is15LCrosslumpsumpAmount", this::quarterLimit);
        rest("MutualFundRequest/IsMutualFundAddedIn2MonthBefore", this::addedIn2Months);
        rest("MutualFundRequest/MutualFundInsertRecord", this::saveMfRequest);
        rest("MutualFundRequest/MutualFundReadData", this::readMfRequest);
        rest("MutualFundRequest/MutualFundPCTViewList", r -> page(r, mfRows(str(r, "UserID"), false, null, null), "UserID"));
        rest("MutualFundRequest/DeleteMutualFundRecords", r -> delete(arr("mfRequests"), "MFPreClearanceOfTradeId", str(r, "MFPreClearanceOfTradeId")));
        // mutual-fund executions
        rest("MutualFundRequest/MutualFundTRequestRead", r -> page(r, mfRows(str(r, "AddedBy"), true,
                date(str(r, "FromDate")), date(str(r, "Todate"))), "AddedBy"));
        rest("MutualFundRequest/MutualFundRequestSelect", this::mfRequestsToExecute);
        rest("MutualFundRequest/UpdateExecutionMutualFundRecord", this::saveMfExecutions);
    }

    private void rest(String path, StandInServer.RestHandler h) {
        s.rest("POST", "/api/pct/" + path, h);
    }

    // ---- data and replies ----

    private JsonObject pct() {
        return s.data("pct");
    }

    private JsonArray arr(String name) {
        return pct().getAsJsonArray(name);
    }

    private List<JsonObject> list(String name) {
        return rows(arr(name), o -> true);
    }

    /** A body field as text ("" when absent). */
    private static String str(Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }

    private static String str(JsonObject o, String name) {
        return StandInServer.text(o.get(name)).trim();
    }

    private static long num(String text) {
        try {
            return Math.round(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long num(JsonObject o, String name) {
        return num(str(o, name));
    }

    private static boolean has(JsonObject o, String field, String text) {
        return str(o, field).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    /** Copies of the matching objects, with only the given fields when some are named. */
    private static List<JsonObject> rows(JsonArray from, Predicate<JsonObject> keep, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : from) {
            JsonObject o = e.getAsJsonObject();
            if (keep.test(o)) {
                JsonObject row = new JsonObject();
                for (String f : fields.length == 0 ? o.keySet().toArray(new String[0]) : fields) {
                    row.add(f, o.get(f));
                }
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray from, String field, String value) {
        for (JsonElement e : from) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        m.put("Message", message);
        return m;
    }

    private static Map<String, Object> dt(List<JsonObject> rows) {
        Map<String, Object> m = status("200", rows.isEmpty() ? "No records found!" : "Success");
        m.put("dt", rows);
        return m;
    }

    private static Map<String, Object> ds(List<JsonObject> rows, int total) {
        Map<String, Object> m = status("200", total == 0 ? "No records found!" : "Success");
        JsonObject count = new JsonObject();
        count.addProperty("TotalRecords", total);
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("Table", rows);
        tables.put("Table1", List.of(count));
        m.put("ds", tables);
        return m;
    }

    /** One page (PageNo, RecordsPerPage) of the rows that match Search, for a known PCT user. */
    private Object page(Request r, List<JsonObject> all, String userField) {
        if (user(str(r, userField)) == null) {
            return status("401", "No PCT user " + str(r, userField) + "!");
        }
        String q = str(r, "Search").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            StringBuilder values = new StringBuilder();
            for (Map.Entry<String, JsonElement> v : o.entrySet()) {
                values.append(StandInServer.text(v.getValue()).toLowerCase(Locale.ROOT)).append('\n');
            }
            if (values.indexOf(q) >= 0) {
                found.add(o);
            }
        }
        int size = (int) Math.max(1, num(str(r, "RecordsPerPage")));
        int from = (int) Math.max(0, (num(str(r, "PageNo")) - 1) * size);
        return ds(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())), found.size());
    }

    /** "today", "today-N", "today+N" or dd-MMM-yyyy; null when blank or unreadable. */
    static LocalDate date(String text) {
        Matcher m = RELATIVE.matcher(text == null ? "" : text.trim());
        if (m.matches()) {
            long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
            return LocalDate.now().plusDays("-".equals(m.group(1)) ? -n : n);
        }
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private static String day(JsonObject o, String field) {
        LocalDate d = date(str(o, field));
        return d == null ? "" : d.format(DAY);
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    private static boolean between(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ---- users, family, names ----

    private JsonObject user(String userId) {
        return find(arr("users"), "UserId", userId);
    }

    private List<JsonObject> users(Predicate<JsonObject> keep) {
        return rows(arr("users"), keep, "UserId", "RoleId", "SubmittedCount");
    }

    /** The PCT user themself (under selfId) and their declared family members. */
    private List<JsonObject> family(String userId, String selfId) {
        List<JsonObject> out = new ArrayList<>();
        if (user(userId) == null) {
            return out;
        }
        JsonObject self = new JsonObject();
        self.addProperty("intDeclarationID", selfId);
        self.addProperty("FamilyName", "Self (" + holderName(userId) + ")");
        out.add(self);
        out.addAll(rows(arr("familyMembers"), f -> str(f, "UserId").equals(userId), "intDeclarationID", "FamilyName"));
        return out;
    }

    /** The name of a PCT user (their employee's name) or of a family member. */
    private String holderName(String holderId) {
        JsonObject u = user(holderId);
        if (u != null) {
            JsonObject emp = s.employee(str(u, "EmpID"));
            return emp == null ? holderId : str(emp, "EmpName");
        }
        JsonObject f = find(arr("familyMembers"), "intDeclarationID", holderId);
        return f == null ? holderId : str(f, "FamilyName");
    }

    // ---- equity: DP ids, companies, holdings ----

    private long holding(String holderId, String dpId, String bseCode) {
        JsonObject h = holdingRow(holderId, dpId, bseCode);
        return h == null ? 0 : num(h, "Qty");
    }

    private JsonObject holdingRow(String holderId, String dpId, String bseCode) {
        for (JsonElement e : arr("holdings")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "HolderId").equals(holderId) && str(h, "DPID").equals(dpId) && str(h, "BSECode").equals(bseCode)) {
                return h;
            }
        }
        return null;
    }

    /** DataFrom USER: the holder's DP ids; DataFrom BSECode: the holder's quantity of one company on one DP. */
    private Object dpIds(Request r) {
        String holder = str(r, "EmpID");
        List<JsonObject> out = rows(arr("dpIds"), d -> str(d, "HolderId").equals(holder), "Id", "DPID", "ClientID");
        if (str(r, "DataFrom").equalsIgnoreCase("BSECode")) {
            out.removeIf(d -> !str(d, "DPID").equals(str(r, "DPTitle")));
            for (JsonObject d : out) {
                d.addProperty("TotalSecurities", String.valueOf(holding(holder, str(r, "DPTitle"), str(r, "BSECode"))));
            }
        } else {
            for (JsonObject d : out) {
                d.addProperty("FamilyName", holderName(holder));
            }
        }
        return dt(out);
    }

    private List<JsonObject> companies(String text, Predicate<JsonObject> keep) {
        return rows(arr("companies"), c -> has(c, "CompanyName", text) && keep.test(c), "CompanyName", "BSENSEId");
    }

    private Object pendingSellQty(Request r) {
        long qty = 0;
        for (JsonElement e : arr("requests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "AddedBy").equals(str(r, "AddedBy")) && str(q, "BSECode").equals(str(r, "BSECode"))
                    && str(q, "DPID").equals(str(r, "DPID")) && str(q, "NatureOfTrade").equals("Sell") && str(q, "Status").equals("Pending")) {
                qty += num(q, "NoOfSecurities");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("PendingQty", String.valueOf(qty));
        return dt(List.of(row));
    }

    /** Counts: approved opposite trades of the same company in the last six months (the holding period). */
    private Object addedIn6Months(Request r) {
        LocalDate since = LocalDate.now().minusMonths(6);
        int count = 0;
        for (JsonElement e : arr("requests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "AddedBy").equals(str(r, "AddedBy")) && str(q, "BSECode").equals(str(r, "BSECode"))
                    && !str(q, "NatureOfTrade").equalsIgnoreCase(str(r, "NatureOfTrade")) && str(q, "Status").equals("Approved")
                    && !str(q, "PreClearanceOfTradeId").equals(str(r, "PCTId")) && between(date(str(q, "RequestedOn")), since, null)) {
                count++;
            }
        }
        return counts("Counts", count);
    }

    private static Object counts(String field, int count) {
        JsonObject row = new JsonObject();
        row.addProperty(field, count);
        return dt(List.of(row));
    }

    // ---- equity requests ----

    private Object saveRequest(Request r) {
        JsonObject in = r.obj();
        String userId = str(in, "AddedBy");
        long qty = num(in, "NoOfSecurities");
        if (user(userId) == null) {
            return status("401", "No PCT user " + userId + "!");
        }
        if (find(arr("companies"), "BSENSEId", str(in, "BSECode")) == null || qty < 1
                || find(arr("natureOfTrade"), "NatureOfTrade", str(in, "NatureOfTrade")) == null) {
            return status("400", "Company, nature of trade and a quantity are required!");
        }
        if (str(in, "NatureOfTrade").equals("Sell") && qty > holding(str(in, "TradeBy"), str(in, "DPID"), str(in, "BSECode"))) {
            return status("400", "No. Of Securities should not be greater than Current Holding");
        }
        JsonArray all = arr("requests");
        String id = str(in, "PreClearanceOfTradeId");
        JsonObject q = id.equals("0") || id.isEmpty() ? new JsonObject() : find(all, "PreClearanceOfTradeId", id);
        if (q == null || q.has("Status") && (!str(q, "Status").equals("Pending") || !str(q, "AddedBy").equals(userId))) {
            return status("400", "Only your pending requests can be changed!");
        }
        boolean added = !q.has("Status");
        if (added) {
            long next = StandInServer.nextId(all, "PreClearanceOfTradeId");
            q.addProperty("PreClearanceOfTradeId", next);
            q.addProperty("PCTRequestNo", String.format("PCT/%04d", next));
            q.addProperty("AddedBy", userId);
            all.add(q);
        }
        for (String f : new String[] {"TradeBy", "NatureOfTrade", "TypeOfSecurity", "TypeOfSecurityId", "BSECode", "CompanyName", "DPID",
                "ClientID", "TentativeSharePrice", "TradeValue", "CurrentHolding", "IsConnectedPerson", "PCTRemark"}) {
            q.addProperty(f, str(in, f));
        }
        q.addProperty("NoOfSecurities", qty);
        q.addProperty("Status", "Pending");
        q.addProperty("RequestedOn", today());
        q.addProperty("ReviewedOn", "");
        q.addProperty("ApprovedValidtill", "");
        return status("200", added ? "PCT request " + str(q, "PCTRequestNo") + " submitted successfully!"
                : "PCT request " + str(q, "PCTRequestNo") + " updated successfully!");
    }

    private JsonObject requestRow(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("PreClearanceOfTradeId", str(q, "PreClearanceOfTradeId"));
        o.addProperty("PCTRequestNo", str(q, "PCTRequestNo"));
        o.addProperty("RequestedFor", holderName(str(q, "TradeBy")));
        o.addProperty("CompanyName", str(q, "CompanyName"));
        o.addProperty("NatureOfTrade", str(q, "NatureOfTrade"));
        o.addProperty("RequestedOn", day(q, "RequestedOn"));
        o.addProperty("ApprovedValidtill", day(q, "ApprovedValidtill"));
        o.addProperty("PreClearanceOfTradeStatus", str(q, "Status"));
        return o;
    }

    /** The user's requests, newest first; for executions only the approved ones requested within from..to, with what was executed. */
    private List<JsonObject> requestRows(String userId, boolean executions, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = arr("requests").size() - 1; i >= 0; i--) {
            JsonObject q = arr("requests").get(i).getAsJsonObject();
            if (!str(q, "AddedBy").equals(userId)) {
                continue;
            }
            if (!executions) {
                out.add(requestRow(q));
            } else if (str(q, "Status").equals("Approved") && between(date(str(q, "RequestedOn")), from, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("PreClearanceOfTradeId", str(q, "PCTRequestNo"));
                o.addProperty("TradeBy", holderName(str(q, "TradeBy")));
                o.addProperty("CompanyName", str(q, "CompanyName"));
                o.addProperty("NatureOfTrade", str(q, "NatureOfTrade"));
                o.addProperty("RequestedOn", day(q, "RequestedOn"));
                o.addProperty("ReviewedOn", day(q, "ReviewedOn"));
                o.addProperty("NoOfSecurities", str(q, "NoOfSecurities"));
                long traded = 0;
                String on = "", price = "";
                for (JsonObject x : executionsOf("executions", "PreClearanceOfTradeId", str(q, "PreClearanceOfTradeId"))) {
                    traded += num(x, "TradedQty");
                    on = day(x, "TradedOn");
                    price = str(x, "TradedPrice");
                }
                o.addProperty("TradedExecuteOn", on);
                o.addProperty("IsTraded", traded > 0 ? "Y" : "N");
                o.addProperty("TradedExecuteQty", String.valueOf(traded));
                o.addProperty("TradedExecutedPrice", price);
                out.add(o);
            }
        }
        return out;
    }

    private Object readRequest(Request r) {
        JsonObject q = find(arr("requests"), "PreClearanceOfTradeId", str(r, "PreClearanceOfTradeId"));
        if (q == null) {
            return ds(List.of(), 0);
        }
        JsonObject o = requestRow(q);
        for (String f : new String[] {"TradeBy", "TypeOfSecurity", "BSECode", "NoOfSecurities", "TentativeSharePrice", "TradeValue",
                "CurrentHolding", "ClientID"}) {
            o.addProperty(f, str(q, f));
        }
        o.addProperty("DP_ID", str(q, "DPID"));
        o.addProperty("IsConnected", String.valueOf(str(q, "IsConnectedPerson").equals("Y")));
        return ds(List.of(o), 1);
    }

    /** Deletes the requests (ids split by commas) if every one of them is still pending. */
    private Object delete(JsonArray all, String idField, String ids) {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject q = find(all, idField, id.trim());
            if (q == null || !str(q, "Status").equals("Pending")) {
                return status("400", "Only pending requests can be deleted!");
            }
            gone.add(q);
        }
        for (JsonObject q : gone) {
            all.remove(q);
        }
        return status("200", "Request deleted successfully");
    }

    // ---- equity executions ----

    private List<JsonObject> executionsOf(String list, String idField, String id) {
        return rows(arr(list), x -> str(x, idField).equals(id));
    }

    /** What is left of a request: its quantity (or amount) less everything reported as traded or not traded. */
    private long balance(JsonObject q, String total, String list, String idField, String traded, String notTraded) {
        long left = num(q, total);
        for (JsonObject x : executionsOf(list, idField, str(q, idField))) {
            left -= num(x, traded) + num(x, notTraded);
        }
        return left;
    }

    private long tradeBalance(JsonObject q) {
        return balance(q, "NoOfSecurities", "executions", "PreClearanceOfTradeId", "TradedQty", "NotTradedQty");
    }

    private Object requestsToExecute(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("requests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "AddedBy").equals(str(r, "AddedBy")) && str(q, "Status").equals("Approved") && tradeBalance(q) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("PreClearanceOfTradeId", str(q, "PreClearanceOfTradeId"));
                o.addProperty("CompanyName", str(q, "CompanyName"));
                o.addProperty("NatureOfTrade", str(q, "NatureOfTrade"));
                o.addProperty("TradeBy", holderName(str(q, "TradeBy")));
                o.addProperty("RequestedOn", day(q, "RequestedOn"));
                o.addProperty("ReviewedOn", day(q, "ReviewedOn"));
                o.addProperty("NoOfSecurities", str(q, "NoOfSecurities"));
                o.addProperty("TradedBalanceQty", String.valueOf(tradeBalance(q)));
                o.addProperty("BSECode", str(q, "BSECode"));
                o.addProperty("CurrentHolding", String.valueOf(holding(str(q, "TradeBy"), str(q, "DPID"), str(q, "BSECode"))));
                o.addProperty("DP_ID", str(q, "DPID"));
                o.addProperty("ClientID", str(q, "ClientID"));
                o.addProperty("TradeById", str(q, "TradeBy"));
                o.addProperty("RecordFrom", "PCT");
                o.addProperty("TentativeSharePrice", str(q, "TentativeSharePrice"));
                out.add(o);
            }
        }
        return ds(out, out.size());
    }

    /**
     * Checks every row first (an approved request of the user, something reported, no more than its
     * balance in total), then stores the executions and moves the traded quantity into or out of the
     * holding.
     */
    private Object saveExecutions(Request r) {
        String userId = str(r, "AddedBy");
        JsonArray rows = r.obj().has("ExecutionTradeDatatable") ? r.obj().getAsJsonArray("ExecutionTradeDatatable") : new JsonArray();
        Map<String, Long> reported = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject x = e.getAsJsonObject();
            JsonObject q = find(arr("requests"), "PreClearanceOfTradeId", str(x, "PreClearanceOfTradeId"));
            long qty = num(x, "TradedQty") + num(x, "NotTradedQty");
            if (q == null || !str(q, "AddedBy").equals(userId) || !str(q, "Status").equals("Approved") || qty < 1
                    || num(x, "TradedQty") < 0 || num(x, "NotTradedQty") < 0 || date(str(x, "TradedOn")) == null) {
                return status("400", "Invalid execution of PCT No. " + str(x, "PreClearanceOfTradeId") + "!");
            }
            long sum = reported.merge(str(q, "PreClearanceOfTradeId"), qty, Long::sum);
            if (sum > tradeBalance(q)) {
                return status("400", "Executed and not executed quantity of " + str(q, "PCTRequestNo")
                        + " is more than its balance of " + tradeBalance(q) + "!");
            }
        }
        if (rows.size() == 0) {
            return status("400", "No execution rows were sent!");
        }
        JsonArray executions = arr("executions");
        for (JsonElement e : rows) {
            JsonObject x = e.getAsJsonObject();
            JsonObject q = find(arr("requests"), "PreClearanceOfTradeId", str(x, "PreClearanceOfTradeId"));
            JsonObject stored = new JsonObject();
            stored.addProperty("Id", StandInServer.nextId(executions, "Id"));
            stored.add("PreClearanceOfTradeId", q.get("PreClearanceOfTradeId"));
            stored.addProperty("TradedQty", num(x, "TradedQty"));
            stored.addProperty("NotTradedQty", num(x, "NotTradedQty"));
            stored.addProperty("TradedPrice", str(x, "TradedPrice"));
            stored.addProperty("TradedOn", day(x, "TradedOn"));
            stored.addProperty("AddedBy", userId);
            executions.add(stored);
            JsonObject h = holdingRow(str(q, "TradeBy"), str(q, "DPID"), str(q, "BSECode"));
            if (h == null) {
                h = new JsonObject();
                for (String f : new String[] {"DPID", "ClientID", "BSECode"}) {
                    h.addProperty(f, str(q, f));
                }
                h.addProperty("HolderId", str(q, "TradeBy"));
                h.addProperty("Qty", 0);
                arr("holdings").add(h);
            }
            long change = num(x, "TradedQty") * (str(q, "NatureOfTrade").equals("Sell") ? -1 : 1);
            h.addProperty("Qty", Math.max(0, num(h, "Qty") + change));
        }
        return status("200", "Trade execution details saved successfully!");
    }

    // ---- mutual funds: folios, AMCs, schemes, holdings ----

    private static boolean inAmc(JsonObject scheme, String amcId) {
        return amcId.isEmpty() || amcId.equals("0") || str(scheme, "AMCID").equals(amcId);
    }

    private String amcName(String amcId) {
        JsonObject a = find(arr("amcs"), "AMCID", amcId);
        return a == null ? "" : str(a, "AMCName");
    }

    private String schemeName(String schemeId) {
        JsonObject c = find(arr("schemes"), "SchemeId", schemeId);
        return c == null ? "" : str(c, "SchemeName");
    }

    /** By folio (AMCID "0"): the folio's AMC; by AMC (FolioNo "0"): the trader's folio with that AMC. */
    private Object amcFolio(Request r) {
        String folioNo = str(r, "FolioNo");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("folios")) {
            JsonObject f = e.getAsJsonObject();
            boolean match = folioNo.equals("0") ? str(f, "HolderId").equals(str(r, "Tradeby")) && str(f, "AMCID").equals(str(r, "AMCID"))
                    : str(f, "FolioNo").equals(folioNo);
            if (match) {
                JsonObject o = new JsonObject();
                o.addProperty("AMCID", str(f, "AMCID"));
                o.addProperty("AMCName", amcName(str(f, "AMCID")));
                o.addProperty("FolioNo", str(f, "FolioNo"));
                out.add(o);
            }
        }
        return out.isEmpty() ? status("404", "No folio found!") : dt(out);
    }

    /** Schemes held in the folio (for redemption and STP); Name carries "holding id#flag". */
    private Object heldSchemes(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("mfHoldings")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject c = find(arr("schemes"), "SchemeId", str(h, "SchemeId"));
            if (c != null && str(h, "FolioNo").equals(str(r, "FolioNo")) && inAmc(c, str(r, "AMCID")) && num(h, "Amount") > 0
                    && has(c, "SchemeName", str(r, "schemeName"))) {
                JsonObject o = new JsonObject();
                o.addProperty("SchemeId", str(c, "SchemeId"));
                o.addProperty("SchemeName", str(c, "SchemeName"));
                o.addProperty("Name", str(h, "Id") + "#1");
                out.add(o);
            }
        }
        return dt(out);
    }

    private JsonObject mfHolding(String id, String folioNo, String schemeId) {
        for (JsonElement e : arr("mfHoldings")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "Id").equals(id) || id.isEmpty() && str(h, "FolioNo").equals(folioNo) && str(h, "SchemeId").equals(schemeId)) {
                return h;
            }
        }
        return null;
    }

    private Object holdingAmount(Request r) {
        JsonObject h = mfHolding(str(r, "ID"), str(r, "FolioNo"), str(r, "SchemeID"));
        if (h == null || !str(h, "FolioNo").equals(str(r, "FolioNo"))) {
            return dt(List.of());
        }
        JsonObject o = new JsonObject();
        o.addProperty("HoldingAmount", str(h, "Amount"));
        return dt(List.of(o));
    }

    /** CountLumpsumAmt 1 when this amount with the user's other requests for the scheme this quarter passes 15 lakh. */
    private Object quarterLimit(Request r) {
        LocalDate now = LocalDate.now();
        long sum = num(str(r, "MFamount"));
        for (JsonElement e : arr("mfRequests")) {
            JsonObject q = e.getAsJsonObject();
            LocalDate on = date(str(q, "RequestedOn"));
            if (str(q, "AddedBy").equals(str(r, "Addedby")) && str(q, "SchemeID").equals(str(r, "SchemeID")) && !str(q, "Status").equals("Rejected")
                    && on != null && on.getYear() == now.getYear() && on.get(IsoFields.QUARTER_OF_YEAR) == now.get(IsoFields.QUARTER_OF_YEAR)
                    && !str(q, "MFPreClearanceOfTradeId").equals(str(r, "PreClearanceID"))) {
                sum += num(q, "Amount");
            }
        }
        return counts("CountLumpsumAmt", sum > LUMPSUM_QUARTER_LIMIT ? 1 : 0);
    }

    /** Counts: approved lumpsum investments in the scheme in the last two months, when redeeming or transferring it. */
    private Object addedIn2Months(Request r) {
        LocalDate since = LocalDate.now().minusMonths(2);
        int count = 0;
        for (JsonElement e : arr("mfRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (!str(r, "NatureOfTrade").equals("Lumpsum") && str(q, "AddedBy").equals(str(r, "Addedby"))
                    && str(q, "SchemeID").equals(str(r, "SchemeID")) && str(q, "NatureOfTrade").equals("Lumpsum")
                    && str(q, "Status").equals("Approved") && between(date(str(q, "RequestedOn")), since, null)) {
                count++;
            }
        }
        return counts("Counts", count);
    }

    // ---- mutual-fund requests ----

    private Object saveMfRequest(Request r) {
        JsonObject in = r.obj();
        String userId = str(in, "AddedBy");
        String nature = str(in, "NatureOfTrade");
        long amount = num(in, nature.equals("Lumpsum") ? "LumpsumAmt" : nature.equals("Redemption") ? "RedemptionAmt" : "STPAmt");
        if (user(userId) == null) {
            return status("401", "No PCT user " + userId + "!");
        }
        if (find(arr("mfNatureOfTrade"), "NatureOfTrade", nature) == null || find(arr("schemes"), "SchemeId", str(in, "SchemeID")) == null
                || str(in, "FolioNo").isEmpty() || amount < 1) {
            return status("400", "Nature of trade, folio, scheme and an amount are required!");
        }
        JsonArray all = arr("mfRequests");
        String id = str(in, "MFPreClearanceOfTradeId");
        JsonObject q = id.equals("0") || id.isEmpty() ? new JsonObject() : find(all, "MFPreClearanceOfTradeId", id);
        if (q == null || q.has("Status") && (!str(q, "Status").equals("Pending") || !str(q, "AddedBy").equals(userId))) {
            return status("400", "Only your pending requests can be changed!");
        }
        boolean added = !q.has("Status");
        if (added) {
            long next = StandInServer.nextId(all, "MFPreClearanceOfTradeId");
            q.addProperty("MFPreClearanceOfTradeId", next);
            q.addProperty("PCTRequestNo", String.format("MF/%04d", next));
            q.addProperty("AddedBy", userId);
            all.add(q);
        }
        for (String f : new String[] {"TradeBy", "NatureOfTrade", "FolioNo", "AMCID", "SchemeID", "RedemptionType", "STPSchemeId", "STPType",
                "CurrentHoldingAmt", "REID", "REFlag", "IsConnectedPerson", "HoldingPeriodMFRemark"}) {
            q.addProperty(f, str(in, f));
        }
        if (str(q, "TradeBy").equals("MySelf")) { // the self entry of BindMFFamilyMember
            q.addProperty("TradeBy", userId);
        }
        q.addProperty("Amount", amount);
        q.addProperty("Status", "Pending");
        q.addProperty("RequestedOn", today());
        q.addProperty("ReviewedOn", "");
        q.addProperty("ApprovedValidtill", "");
        return status("200", "Mutual fund request " + str(q, "PCTRequestNo") + (added ? " submitted" : " updated") + " successfully!");
    }

    private JsonObject mfRow(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("MFPreClearanceOfTradeId", str(q, "MFPreClearanceOfTradeId"));
        o.addProperty("PCTRequestNo", str(q, "PCTRequestNo"));
        o.addProperty("RequestedFor", holderName(str(q, "TradeBy")));
        o.addProperty("AMCName", amcName(str(q, "AMCID")));
        o.addProperty("SchemeName", schemeName(str(q, "SchemeID")));
        o.addProperty("NatureOfTrade", str(q, "NatureOfTrade"));
        o.addProperty("RequestedOn", day(q, "RequestedOn"));
        o.addProperty("ApprovedValidtill", day(q, "ApprovedValidtill"));
        o.addProperty("PreClearanceOfTradeStatus", str(q, "Status"));
        return o;
    }

    private long mfBalance(JsonObject q) {
        return balance(q, "Amount", "mfExecutions", "MFPreClearanceOfTradeId", "TradedAmount", "NotTradedAmount");
    }

    /** The user's MF requests, newest first; for executions only the approved ones requested within from..to, with what was executed. */
    private List<JsonObject> mfRows(String userId, boolean executions, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = arr("mfRequests").size() - 1; i >= 0; i--) {
            JsonObject q = arr("mfRequests").get(i).getAsJsonObject();
            if (!str(q, "AddedBy").equals(userId)) {
                continue;
            }
            if (!executions) {
                out.add(mfRow(q));
            } else if (str(q, "Status").equals("Approved") && between(date(str(q, "RequestedOn")), from, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("PCTID", str(q, "PCTRequestNo"));
                o.addProperty("TradeBy", holderName(str(q, "TradeBy")));
                o.addProperty("AMCName", amcName(str(q, "AMCID")));
                o.addProperty("SchemeName", schemeName(str(q, "SchemeID")));
                o.addProperty("NatureOfTrade", str(q, "NatureOfTrade"));
                o.addProperty("RequestedOn", day(q, "RequestedOn"));
                o.addProperty("ReviewedOn", day(q, "ReviewedOn"));
                long traded = 0;
                String on = "";
                for (JsonObject x : executionsOf("mfExecutions", "MFPreClearanceOfTradeId", str(q, "MFPreClearanceOfTradeId"))) {
                    traded += num(x, "TradedAmount");
                    on = day(x, "TradedOn");
                }
                o.addProperty("TradedExecuteOn", on);
                o.addProperty("InvestedAmount", str(q, "Amount"));
                o.addProperty("TradedExecuteAmount", String.valueOf(traded));
                out.add(o);
            }
        }
        return out;
    }

    private Object readMfRequest(Request r) {
        JsonObject q = find(arr("mfRequests"), "MFPreClearanceOfTradeId", str(r, "MFPreClearanceOfTradeID"));
        if (q == null) {
            return ds(List.of(), 0);
        }
        JsonObject o = mfRow(q);
        // the self entry of BindMFFamilyMember is "MySelf"
        o.addProperty("TradeBy", str(q, "TradeBy").equals(str(q, "AddedBy")) ? "MySelf" : str(q, "TradeBy"));
        o.addProperty("FolioNo", str(q, "FolioNo"));
        o.addProperty("AMCId", str(q, "AMCID"));
        o.addProperty("SchemeId", str(q, "SchemeID"));
        o.addProperty("RedemptionID", str(q, "REID"));
        o.addProperty("RedemptionFlag", str(q, "REFlag"));
        o.addProperty("LumpsumAmt", str(q, "NatureOfTrade").equals("Lumpsum") ? str(q, "Amount") : "0");
        o.addProperty("IsConnected", String.valueOf(str(q, "IsConnectedPerson").equals("Y")));
        o.addProperty("RedemptionType", str(q, "RedemptionType"));
        o.addProperty("STPType", str(q, "STPType"));
        o.addProperty("STPSchemeId", str(q, "STPSchemeId"));
        o.addProperty("STPSchemeName", schemeName(str(q, "STPSchemeId")));
        return ds(List.of(o), 1);
    }

    // ---- mutual-fund executions ----

    private Object mfRequestsToExecute(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("mfRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "AddedBy").equals(str(r, "AddedBy")) && str(q, "Status").equals("Approved") && mfBalance(q) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("MFPreClearanceOfTradeId", str(q, "MFPreClearanceOfTradeId"));
                o.addProperty("FolioNo", str(q, "FolioNo"));
                o.addProperty("AMCName", amcName(str(q, "AMCID")));
                o.addProperty("SchemeName", schemeName(str(q, "SchemeID")));
                o.addProperty("NatureOfTrade", str(q, "NatureOfTrade"));
                o.addProperty("TradeBy", holderName(str(q, "TradeBy")));
                o.addProperty("RequestedOn", day(q, "RequestedOn"));
                o.addProperty("ReviewedOn", day(q, "ReviewedOn"));
                o.addProperty("Amount", num(q, "Amount"));
                o.addProperty("BalanceAmount", mfBalance(q));
                o.addProperty("RecordFrom", "MFPCT");
                o.addProperty("TradeById", str(q, "TradeBy"));
                o.addProperty("AMCId", str(q, "AMCID"));
                o.addProperty("SchemeId", str(q, "SchemeID"));
                out.add(o);
            }
        }
        return ds(out, out.size());
    }

    /** As for equity: check every row, then store them and move the executed amount into or out of the folio's holding. */
    private Object saveMfExecutions(Request r) {
        String userId = str(r, "AddedBy");
        JsonArray rows = r.obj().has("ExecutionMFDatatable") ? r.obj().getAsJsonArray("ExecutionMFDatatable") : new JsonArray();
        Map<String, Long> reported = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject x = e.getAsJsonObject();
            JsonObject q = find(arr("mfRequests"), "MFPreClearanceOfTradeId", str(x, "MFPreClearanceOfTradeId"));
            long amount = num(x, "TradedAmount") + num(x, "NotTradedAmount");
            if (q == null || !str(q, "AddedBy").equals(userId) || !str(q, "Status").equals("Approved") || amount < 1
                    || num(x, "TradedAmount") < 0 || num(x, "NotTradedAmount") < 0 || date(str(x, "TradedOn")) == null) {
                return status("400", "Invalid execution of MF PCT No. " + str(x, "MFPreClearanceOfTradeId") + "!");
            }
            if (str(q, "NatureOfTrade").equals("Redemption") && num(x, "NAV") < 1 && num(x, "Units") < 1) {
                return status("400", "NAV & Units can't be 0 or blank!");
            }
            long sum = reported.merge(str(q, "MFPreClearanceOfTradeId"), amount, Long::sum);
            if (sum > mfBalance(q)) {
                return status("400", "Executed and unexecuted amount of " + str(q, "PCTRequestNo") + " is more than its balance of "
                        + mfBalance(q) + "!");
            }
        }
        if (rows.size() == 0) {
            return status("400", "No execution rows were sent!");
        }
        JsonArray executions = arr("mfExecutions");
        for (JsonElement e : rows) {
            JsonObject x = e.getAsJsonObject();
            JsonObject q = find(arr("mfRequests"), "MFPreClearanceOfTradeId", str(x, "MFPreClearanceOfTradeId"));
            JsonObject stored = new JsonObject();
            stored.addProperty("Id", StandInServer.nextId(executions, "Id"));
            stored.add("MFPreClearanceOfTradeId", q.get("MFPreClearanceOfTradeId"));
            for (String f : new String[] {"TradedAmount", "NotTradedAmount", "NAV", "Units"}) {
                stored.addProperty(f, num(x, f));
            }
            stored.addProperty("TradedOn", day(x, "TradedOn"));
            stored.addProperty("AddedBy", userId);
            executions.add(stored);
            JsonObject h = mfHolding(str(q, "REID"), str(q, "FolioNo"), str(q, "SchemeID"));
            if (h == null) {
                h = new JsonObject();
                h.addProperty("Id", StandInServer.nextId(arr("mfHoldings"), "Id"));
                h.addProperty("FolioNo", str(q, "FolioNo"));
                h.addProperty("SchemeId", str(q, "SchemeID"));
                h.addProperty("Amount", 0);
                arr("mfHoldings").add(h);
            }
            long change = num(x, "TradedAmount") * (str(q, "NatureOfTrade").equals("Lumpsum") ? 1 : -1);
            h.addProperty("Amount", Math.max(0, num(h, "Amount") + change));
        }
        return status("200", "MF trade execution details saved successfully!");
    }
}
