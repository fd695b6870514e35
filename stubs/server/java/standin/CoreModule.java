// Stand-in for the firm's servers: login, version, push-token, master data and contact card, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/** The SOAP operations of login, logout and master-data sync, the hot-desk token, photos and the contact card. */
public class CoreModule implements Module {
    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.soap("ValidateUser", this::login);
        s.soap("ValidateUserForADLogin", this::login);
        s.soap("saveGCMID", this::saveToken);
        s.soap("GetLatestAppVersion", p -> {
            JsonElement v = core().getAsJsonObject("appVersions").get(p.getOrDefault("deviceName", ""));
            return v == null ? "0" : v.getAsString();
        });
        s.soap("Logout", this::logout);
        s.soap("GetTimesheetTaskMasterData", p -> rows(core().getAsJsonArray("taskTypes"), "TaskID", "TaskName"));
        s.soap("GetExpenseMasterData", p -> rows(core().getAsJsonArray("expenseTypes"), "ExpenseId", "ExpenseName"));
        s.soap("GetMatterData", p -> matters(p.get("EmployeeID"), "Members", "CaseInfoID", "NoOfTimesheets", "MatterName", "FileName", "ClientName"));
        s.soap("GetWeeklyUpdateMatterData", p -> matters(p.get("EmployeeID"), "Leads", "CaseInfoID", "MatterName", "FileName", "ClientName"));
        s.soap("GetMatterDataWithSecretoryUser", p -> matters(p.get("EmployeeID"), "Assists", "CaseInfoID", "MatterName", "FileName", "ClientName", "WIPHRS"));
        s.soap("GetOfficeLedger", p -> rows(ofLocation("officeLedgers", p.get("EmployeeID")),
                "Accountid", "Ledger", "SubAccountId", "SubLedger", "SubSubAccountId", "SubSubLedger"));
        s.soap("GetCostCenter", p -> rows(ofLocation("costCenters", p.get("EmployeeID")), "CostCenterId", "CostCenterDescription"));
        s.soap("getDesignationList", p -> new SoapJson(core().getAsJsonArray("designations")));
        s.soap("GetUserWiseAccessControl", this::access);
        s.soap("getResources", this::resources);
        s.soap("getResponsiblePartner", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : core().getAsJsonArray("employees")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("Partner") && o.get("Partner").getAsBoolean()) {
                    out.add(row("EmpId", o.get("EmpID"), "EmpName", o.get("EmpName")));
                }
            }
            return out;
        });
        s.soap("SendEmail", this::sendEmail);
        s.rest("POST", "/api/hotdesk/GetAPIToken", this::apiToken);
        s.rest("GET", "/files/photo/*", this::photo);
        s.page("/vcard/MobQRCode.aspx", this::contactCard);
        s.page("/selftravel", this::selfTravel);
    }

    private JsonObject core() {
        return s.data("core");
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The named fields of each object, in that order. */
    private static List<Map<String, Object>> rows(Iterable<JsonElement> list, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : fields) {
                m.put(f, e.getAsJsonObject().get(f));
            }
            out.add(m);
        }
        return out;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean has(JsonObject o, String listName, long id) {
        JsonArray a = o.getAsJsonArray(listName);
        return a != null && a.contains(new JsonPrimitive(id));
    }

    private JsonObject byUserName(String userName) {
        for (JsonElement e : core().getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equalsIgnoreCase(userName == null ? "" : userName.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject checkPassword(String userName, String password) {
        JsonObject e = byUserName(userName);
        return e != null && e.get("Password").getAsString().equals(password) ? e : null;
    }

    private String designation(JsonObject emp) {
        for (JsonElement d : core().getAsJsonArray("designations")) {
            if (d.getAsJsonObject().get("id").getAsLong() == emp.get("DesignationId").getAsLong()) {
                return d.getAsJsonObject().get("Des").getAsString();
            }
        }
        return "";
    }

    private void record(JsonObject emp, String action, String device) {
        JsonObject o = new JsonObject();
        o.add("EmpID", emp.get("EmpID"));
        o.addProperty("Action", action);
        o.addProperty("DeviceID", device);
        o.addProperty("Time", ZonedDateTime.now().toString());
        core().getAsJsonArray("sessions").add(o);
    }

    private Object login(Map<String, String> p) {
        JsonObject e = checkPassword(p.get("UserName"), p.get("Password"));
        if (e == null) {
            return row("EmpID", 0, "EmpName", "", "Designation", "", "UserID", "", "UserPhotoURL", "",
                    "LoginStatus", "Invalid user name or password!");
        }
        record(e, "login", p.getOrDefault("DeviceID", ""));
        boolean photo = e.get("Photo").getAsBoolean();
        return row("EmpID", e.get("EmpID"), "EmpName", e.get("EmpName"), "Designation", designation(e), "UserID", e.get("UserID"),
                "UserPhotoURL", photo ? s.base() + "/files/photo/" + e.get("EmpID").getAsString() + ".jpg" : "",
                "LoginStatus", "Success");
    }

    /** Stores the push token for the employee (EmpID or UserID); the same token keeps its id. */
    private Object saveToken(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("EmpId"));
        String token = p.getOrDefault("GCMID", "").trim();
        if (emp == null || token.isEmpty()) {
            return "0";
        }
        JsonArray devices = core().getAsJsonArray("devices");
        for (JsonElement d : devices) {
            if (d.getAsJsonObject().get("GCMID").getAsString().equals(token)) {
                d.getAsJsonObject().add("EmpID", emp.get("EmpID"));
                return d.getAsJsonObject().get("Id").getAsString();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("Id", StandInServer.nextId(devices, "Id"));
        d.addProperty("GCMID", token);
        d.addProperty("Device", p.getOrDefault("Device", ""));
        d.add("EmpID", emp.get("EmpID"));
        devices.add(d);
        return d.get("Id").getAsString();
    }

    /** Records the logout and forgets the employee's push tokens. */
    private Object logout(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("EmployeeID"));
        if (emp == null) {
            return "0";
        }
        record(emp, "logout", "");
        JsonArray devices = core().getAsJsonArray("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAsJsonObject().get("EmpID").equals(emp.get("EmpID"))) {
                devices.remove(i);
            }
        }
        return "1";
    }

    /**
     * Matters of the employee: "Members" = matters they work on (or shared ones), "Leads" = matters
     * they lead, "Assists" = matters of the partners they assist and their own.
     */
    private Object matters(String employeeId, String kind, String... fields) {
        JsonObject emp = s.employee(employeeId);
        List<JsonElement> found = new ArrayList<>();
        if (emp == null) {
            return new ArrayList<>();
        }
        long empId = emp.get("EmpID").getAsLong();
        JsonArray timesheets = s.data("pages").getAsJsonArray("timesheets");
        for (JsonElement e : core().getAsJsonArray("matters")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            boolean mine = m.has("Shared") && m.get("Shared").getAsBoolean() || has(m, "Members", empId);
            boolean take = kind.equals("Leads") ? has(m, "Leads", empId) : mine;
            if (kind.equals("Assists") && emp.has("Assists")) {
                for (JsonElement boss : emp.getAsJsonArray("Assists")) {
                    take |= has(m, "Members", boss.getAsLong());
                }
            }
            if (take) {
                long count = 0;
                for (JsonElement t : timesheets == null ? new JsonArray() : timesheets) {
                    JsonObject o = t.getAsJsonObject();
                    count += o.get("EmpID").getAsLong() == empId && o.get("CaseInfoID").getAsLong() == m.get("CaseInfoID").getAsLong() ? 1 : 0;
                }
                m.addProperty("NoOfTimesheets", count);
                found.add(m);
            }
        }
        return rows(found, fields);
    }

    /** Entries of the list that have no LocationId or the employee's one. */
    private List<JsonElement> ofLocation(String list, String employeeId) {
        JsonObject emp = s.employee(employeeId);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : core().getAsJsonArray(list)) {
            JsonElement loc = e.getAsJsonObject().get("LocationId");
            if (emp != null && (loc == null || loc.equals(emp.get("LocationId")))) {
                out.add(e);
            }
        }
        return out;
    }

    private Object access(Map<String, String> p) {
        JsonObject emp = s.employee(p.get("EmployeeID"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (emp != null) {
            JsonObject rights = emp.getAsJsonObject("Access");
            for (JsonElement f : core().getAsJsonArray("features")) {
                JsonElement v = rights.get(f.getAsString());
                out.add(row("FeatureName", f, "IsAccessible", v == null ? 0 : v));
            }
        }
        return out;
    }

    /** Staff by kind (isLegal 1 legal, 0 other, 2 all) and office (LocationIds: ids split by , or @; "0" or "" for all). */
    private Object resources(Map<String, String> p) {
        long legal = id(p.getOrDefault("isLegal", "2"));
        List<String> locations = new ArrayList<>(Arrays.asList(p.getOrDefault("LocationIds", "").split("[,@\\s]+")));
        locations.removeAll(Arrays.asList("", "0"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : core().getAsJsonArray("employees")) {
            JsonObject o = e.getAsJsonObject();
            if ((legal == 2 || o.get("IsLegal").getAsLong() == legal)
                    && (locations.isEmpty() || locations.contains(o.get("LocationId").getAsString()))) {
                out.add(row("resourceId", o.get("EmpID"), "locationId", o.get("LocationId"), "designationId", o.get("DesignationId"),
                        "resourceName", o.get("EmpName"), "workingStatus", o.get("WorkingStatus"), "email", o.get("Email"),
                        "isLegal", o.get("IsLegal")));
            }
        }
        return out;
    }

    /** Keeps the mail in the outbox; returns its id, or 0 when there is no recipient. */
    private Object sendEmail(Map<String, String> p) {
        if (p.getOrDefault("ToMailIds", "").isBlank()) {
            return "0";
        }
        JsonArray emails = core().getAsJsonArray("emails");
        JsonObject m = new JsonObject();
        m.addProperty("Id", StandInServer.nextId(emails, "Id"));
        for (String k : new String[] {"Flag", "ToMailIds", "FilePath", "EmployeeId", "SearchKey"}) {
            m.addProperty(k, p.getOrDefault(k, ""));
        }
        emails.add(m);
        return m.get("Id").getAsString();
    }

    /** OAuth-style password grant for the hot-desk API; the token is kept in core.tokens. */
    private Object apiToken(Request r) {
        JsonObject out = new JsonObject();
        JsonObject emp = checkPassword(r.param("UserName"), r.param("Password"));
        if (!"password".equals(r.param("grant_type")) || emp == null) {
            out.addProperty("error", emp == null ? "invalid_grant" : "unsupported_grant_type");
            out.addProperty("error_description", emp == null ? "The user name or password is incorrect." : "The grant type is not supported.");
            return Reply.json(400, out);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        core().getAsJsonObject("tokens").add(token, emp.get("EmpID"));
        ZonedDateTime now = ZonedDateTime.now();
        out.addProperty("access_token", token);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", 86399);
        out.add("EmpName", emp.get("EmpName"));
        out.add("EmailId", emp.get("Email"));
        out.add("UserId", emp.get("UserID"));
        out.add("EmployeeId", emp.get("EmpID"));
        out.addProperty(".issued", now.format(DateTimeFormatter.RFC_1123_DATE_TIME));
        out.addProperty(".expires", now.plusDays(1).format(DateTimeFormatter.RFC_1123_DATE_TIME));
        return out;
    }

    /** A small generated JPEG for an employee who has a photo: a figure on a colour of their own. */
    private Object photo(Request r) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject emp = s.employee(name.replaceFirst("(?i)\\.jpe?g$", ""));
        if (emp == null || !emp.get("Photo").getAsBoolean()) {
            return Reply.text(404, "No photo: " + name);
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(emp.get("EmpID").getAsLong() % 12 / 12f, 0.5f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(30, 14, 36, 36);
        g.fillOval(14, 56, 68, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return Reply.bytes("image/jpeg", out.toByteArray());
    }

    private String contactCard(Request r) {
        JsonObject emp = s.employee(r.param("EmpCode"));
        if (emp == null) {
            return Html.page("Contact", "<p>No employee with code " + Html.esc(r.param("EmpCode")) + ".</p>");
        }
        String office = "";
        for (JsonElement l : core().getAsJsonArray("locations")) {
            if (l.getAsJsonObject().get("LocationId").equals(emp.get("LocationId"))) {
                office = l.getAsJsonObject().get("Name").getAsString();
            }
        }
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nFN:" + emp.get("EmpName").getAsString() + "\nTITLE:" + designation(emp)
                + "\nORG:KCO;" + office + "\nTEL;TYPE=CELL:" + emp.get("Mobile").getAsString() + "\nEMAIL:" + emp.get("Email").getAsString()
                + "\nEND:VCARD";
        return Html.page(emp.get("EmpName").getAsString(), (emp.get("Photo").getAsBoolean()
                ? "<img src=\"/files/photo/" + emp.get("EmpID").getAsString() + ".jpg\" width=\"96\" height=\"96\">" : "")
                + "<p>" + Html.esc(designation(emp)) + "<br>" + Html.esc(office) + "</p><p><a href=\"tel:" + Html.esc(emp.get("Mobile"))
                + "\">" + Html.esc(emp.get("Mobile")) + "</a><br><a href=\"mailto:" + Html.esc(emp.get("Email")) + "\">"
                + Html.esc(emp.get("Email")) + "</a></p><pre>" + Html.esc(vcard) + "</pre>");
    }

    /** The outside travel-booking site: a form that keeps booking requests, and the list of them. */
    private String selfTravel(Request r) {
        JsonArray bookings = core().getAsJsonArray("selfTravelBookings");
        if (r.method.equals("POST") && r.param("from") != null && r.param("to") != null) {
            JsonObject b = new JsonObject();
            b.addProperty("Id", StandInServer.nextId(bookings, "Id"));
            for (String k : new String[] {"traveller", "from", "to", "date"}) {
                b.addProperty(k, r.param(k));
            }
            bookings.add(b);
        }
        StringBuilder list = new StringBuilder("<table><tr><th>#</th><th>Traveller</th><th>From</th><th>To</th><th>Date</th></tr>");
        for (JsonElement e : bookings) {
            JsonObject b = e.getAsJsonObject();
            list.append("<tr><td>").append(Html.esc(b.get("Id"))).append("</td><td>").append(Html.esc(b.get("traveller")))
                    .append("</td><td>").append(Html.esc(b.get("from"))).append("</td><td>").append(Html.esc(b.get("to")))
                    .append("</td><td>").append(Html.esc(b.get("date"))).append("</td></tr>");
        }
        return Html.page("Self travel booking", "<form method=\"post\">Traveller <input name=\"traveller\"><br>From <input name=\"from\">"
                + "<br>To <input name=\"to\"><br>Date <input name=\"date\" type=\"date\"><br><input type=\"submit\" value=\"Book\"></form>"
                + list + "</table>");
    }
}
