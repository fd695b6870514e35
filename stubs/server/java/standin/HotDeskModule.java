// Stand-in for the firm's servers: the HotDesk area, written for tests and local runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The hot-desk REST API under /api/hotdesk/HotDesk/: offices, floors and desks, bookings of desks
 * for a time window (a master booking with one seat booking per desk and user), check-ins, give-ups,
 * extensions, desk requirements and vaccination answers, all kept in hotdesk.json. Every call needs
 * the bearer token of GetAPIToken (CoreModule); without it the reply is 401 Unauthorized.
 * A booking or a change queues the push the firm's server would send to each booked user under
 * "pushes" (hotdesk_alert with its reminder times), listed by GET /admin/hotdesk/pushes for a test
 * to hand to the app; seeded bookings that have not ended queue theirs when the data is first used.
 */
public class HotDeskModule implements Module {
    private static final DateTimeFormatter FORMAT = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy hh:mm a").toFormatter(Locale.ENGLISH);
    private static final String BASE = "/api/hotdesk/HotDesk/";
    private StandInServer s;

    interface Call { Object handle(Request r, JsonObject emp) throws Exception; }

    @Override
    public void register(StandInServer s) {
        this.s = s;
        post("GetOffices", this::offices);
        post("GetFloors", this::floors);
        post("GetFloorDirectionAndTimeWiseSeatsStatus", this::deskStatus);
        post("BookedDeskDetails", this::bookedDeskDetails);
        post("GetBookingDetails", this::bookingDetails);
        post("GetBookingToDateTime", this::bookingToDateTime);
        post("BookSeats", (r, e) -> book(r, e, null));
        post("UpdateSeatsBooking", (r, e) -> book(r, e, r.param("DeskBookingMasterId")));
        post("GetCurrentBookings", (r, e) -> bookingPage(r, true));
        post("GetUpcomingBookings", (r, e) -> bookingPage(r, false));
        post("DeleteBooking", this::deleteBooking);
        post("ExtendBookingTime", this::extend);
        post("DeskBookingCheckin", this::checkIn);
        post("GetResourcesBySearch", (r, e) -> users(r.param("SearchTxt")));
        post("AutoSuggestEmpSearch", (r, e) -> users(r.param("SearchTxtforEmp")));
        post("AutoSuggestEmpSearchByEmpID", this::userWiseBookings);
        post("GetMyTeamMembersBookings", this::teamBookings);
        post("HotDeskLast3bookingsrebook", this::recentBookings);
        post("CancelBooking", this::cancelSeat);
        post("GetDeskRequirements", this::deskRequirements);
        post("StationaryITListByRequirementID", (r, e) -> reply("200", "", filter(hd().getAsJsonArray("requirementItems"),
                "DeskRequirementMasterId", r.param("DeskRequirementMasterId")), null));
        route("GET", "GetDeskRequirementMaster", (r, e) -> reply("200", "", hd().getAsJsonArray("requirementMaster"), null));
        post("AddDeskRequirements", this::addRequirements);
        post("HotDeskCancellationAfterCheckinBookAnotherOption", (r, e) -> giveUp(r, e, true));
        post("AddVaccinatedStatus", this::addVaccination);
        post("GetUsersVaccinationStatus", this::vaccination);
        post("HotDeskCancellationAfterCheckinGiveUpOption", (r, e) -> giveUp(r, e, false));
        s.rest("GET", "/admin/hotdesk/pushes", r -> hd().getAsJsonArray("pushes"));
    }

    private void post(String op, Call c) {
        route("POST", op, c);
    }

    private void route(String method, String op, Call c) {
        s.rest(method, BASE + op, r -> {
            JsonObject emp = s.tokenEmployee(r);
            if (emp == null) {
                JsonObject denied = new JsonObject();
                denied.addProperty("Message", "Authorization has been denied for this request.");
                return Reply.json(401, denied);
            }
            return c.handle(r, emp);
        });
    }

    // ---- data ----

    /** The area's data; seeded bookings given relative to today get their dates on first use. */
    private JsonObject hd() {
        JsonObject d = s.data("hotdesk");
        LocalDateTime now = now();
        for (JsonElement e : d.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("From")) {
                continue;
            }
            if (b.has("Day")) {
                LocalDate day = now.toLocalDate().plusDays(b.get("Day").getAsLong());
                b.addProperty("From", fmt(LocalDateTime.of(day, LocalTime.parse(b.get("FromTime").getAsString()))));
                b.addProperty("To", fmt(LocalDateTime.of(day, LocalTime.parse(b.get("ToTime").getAsString()))));
            } else {
                b.addProperty("From", fmt(now.plusMinutes(b.get("StartsInMin").getAsLong())));
                b.addProperty("To", fmt(now.plusMinutes(b.get("EndsInMin").getAsLong())));
            }
            if (to(b).isAfter(now)) {
                for (JsonObject seat : seats(b)) {
                    push(d, b, seat, "Booked", "Desk booked");
                }
            }
        }
        return d;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }

    private static String fmt(LocalDateTime t) {
        return FORMAT.format(t);
    }

    /** The date-time of the app's text form, or null. */
    private static LocalDateTime parse(String text) {
        try {
            return text == null ? null : LocalDateTime.parse(text.trim(), FORMAT);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDateTime from(JsonObject booking) {
        return parse(booking.get("From").getAsString());
    }

    private static LocalDateTime to(JsonObject booking) {
        return parse(booking.get("To").getAsString());
    }

    private static String str(JsonObject o, String field) {
        return StandInServer.text(o.get(field));
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), field).equals(value == null ? "" : value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), field).equals(value == null ? "" : value.trim())) {
                out.add(e);
            }
        }
        return out;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The app's reply shape: Status, Message and a data set with Table (and Table1 when given). */
    private static Map<String, Object> reply(String status, String message, Object table, Object table1) {
        Map<String, Object> ds = new LinkedHashMap<>();
        ds.put("Table", table == null ? new JsonArray() : table);
        if (table1 != null) {
            ds.put("Table1", table1);
        }
        return row("Status", status, "Message", message, "ds", ds);
    }

    private static Map<String, Object> message(String status, String message) {
        return row("Status", status, "Message", message, "ds", null);
    }

    private String name(String empId) {
        JsonObject e = s.employee(empId);
        return e == null ? "" : e.get("EmpName").getAsString();
    }

    private JsonObject person(String empId) {
        JsonObject p = find(hd().getAsJsonArray("people"), "EmpId", empId);
        return p == null ? new JsonObject() : p;
    }

    private String team(String empId) {
        return str(person(empId), "Team");
    }

    private JsonObject desk(String deskId) {
        return find(hd().getAsJsonArray("desks"), "HotDeskDetailId", deskId);
    }

    private JsonObject floor(String floorId) {
        return find(hd().getAsJsonArray("floors"), "FloorId", floorId);
    }

    private String officeName(String officeId) {
        JsonObject o = find(hd().getAsJsonArray("offices"), "intCBranchID", officeId);
        return o == null ? "" : str(o, "BranchName");
    }

    /** Bookings still holding their desks (given-up ones are left out). */
    private List<JsonObject> live() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : hd().getAsJsonArray("bookings")) {
            if (!e.getAsJsonObject().has("GivenUp")) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> from(a).compareTo(from(b)));
        return out;
    }

    private static List<JsonObject> seats(JsonObject booking) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : booking.getAsJsonArray("Seats")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject bookingOf(String masterId) {
        return find(hd().getAsJsonArray("bookings"), "DeskBookingMasterId", masterId);
    }

    /** The master booking that holds this seat booking, or null. */
    private JsonObject bookingOfSeat(String seatId) {
        for (JsonElement e : hd().getAsJsonArray("bookings")) {
            if (find(e.getAsJsonObject().getAsJsonArray("Seats"), "DeskBookingId", seatId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean overlaps(JsonObject booking, LocalDateTime from, LocalDateTime to) {
        return from(booking).isBefore(to) && to(booking).isAfter(from);
    }

    /** The live booking other than except whose seat holds this desk in the window, with that seat. */
    private JsonObject[] holder(String deskId, LocalDateTime from, LocalDateTime to, String except) {
        for (JsonObject b : live()) {
            if (str(b, "DeskBookingMasterId").equals(except) || !overlaps(b, from, to)) {
                continue;
            }
            for (JsonObject seat : seats(b)) {
                if (str(seat, "HotDeskDetailId").equals(deskId)) {
                    return new JsonObject[] {b, seat};
                }
            }
        }
        return null;
    }

    // ---- offices, floors, desks ----

    private Object offices(Request r, JsonObject emp) {
        String home = str(person(r.param("UserID")), "DefaultOfficeId");
        JsonArray out = new JsonArray();
        for (JsonElement e : hd().getAsJsonArray("offices")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("DefaultOffice", str(o, "intCBranchID").equals(home) ? 1 : 0);
            out.add(o);
        }
        return reply("200", "", out, null);
    }

    private Object floors(Request r, JsonObject emp) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : filter(hd().getAsJsonArray("floors"), "OfficeId", r.param("OfficeId"))) {
            out.add(row("FloorId", str(e.getAsJsonObject(), "FloorId"), "FloorName", str(e.getAsJsonObject(), "FloorName")));
        }
        return reply("200", "", out, null);
    }

    private Object deskStatus(Request r, JsonObject emp) {
        LocalDateTime from = parse(r.param("FromDateTime"));
        LocalDateTime to = parse(r.param("ToDateTime"));
        if (from == null || to == null || !to.isAfter(from)) {
            return message("204", "Invalid time window.");
        }
        String user = r.param("UserId");
        String direction = r.param("Direction") == null ? "" : r.param("Direction");
        List<Object> out = new ArrayList<>();
        Set<String> teams = new LinkedHashSet<>();
        for (JsonElement e : filter(hd().getAsJsonArray("desks"), "FloorId", r.param("FloorId"))) {
            JsonObject d = e.getAsJsonObject();
            if (!direction.isEmpty() && !str(d, "Direction").equalsIgnoreCase(direction)) {
                continue;
            }
            JsonObject[] held = holder(str(d, "HotDeskDetailId"), from, to, null);
            String status = d.get("Blocked").getAsBoolean() ? "UnAvailable" : held != null ? "Booked" : "Available";
            Map<String, Object> m = row("HotDeskDetailId", str(d, "HotDeskDetailId"), "DeskNo", str(d, "DeskNo"),
                    "SeatTag", str(d, "SeatTag"), "SeatStatus", status, "IsTeamMember", "0", "MonitorStatus", str(d, "MonitorStatus"),
                    "HotDeskName", str(d, "DeskNo"), "ExtensionNo", str(d, "ExtensionNo"), "vchrEmpName", "", "UserId", "",
                    "FromDateTime", "", "ToDateTime", "", "BookedBy", "");
            if (held != null) {
                String holderId = str(held[1], "UserId");
                m.put("IsTeamMember", !team(holderId).isEmpty() && team(holderId).equals(team(user)) ? "1" : "0");
                m.put("vchrEmpName", name(holderId));
                m.put("UserId", holderId);
                m.put("FromDateTime", str(held[0], "From"));
                m.put("ToDateTime", str(held[0], "To"));
                m.put("BookedBy", name(str(held[0], "AddedBy")));
                if (!team(holderId).isEmpty()) {
                    teams.add(team(holderId));
                }
            }
            out.add(m);
        }
        return reply("200", "", out, List.of(row("Teams", String.join(", ", teams))));
    }

    private Object bookedDeskDetails(Request r, JsonObject emp) {
        LocalDateTime from = parse(r.param("FromDateTime"));
        LocalDateTime to = parse(r.param("ToDateTime"));
        if (from == null || to == null) {
            return message("204", "Invalid time window.");
        }
        JsonObject d = desk(r.param("HotDeskDetailId"));
        List<Object> out = new ArrayList<>();
        for (JsonObject b : live()) {
            for (JsonObject seat : seats(b)) {
                if (d != null && str(seat, "HotDeskDetailId").equals(str(d, "HotDeskDetailId")) && overlaps(b, from, to)) {
                    out.add(row("HotDeskDetailId", str(d, "HotDeskDetailId"), "DeskNo", str(d, "DeskNo"), "SeatTag", str(d, "SeatTag"),
                            "ExtensionNo", str(d, "ExtensionNo"), "vchrEmpName", name(str(seat, "UserId")), "UserId", str(seat, "UserId"),
                            "FromDateTime", str(b, "From"), "ToDateTime", str(b, "To"), "BookedBy", name(str(b, "AddedBy"))));
                }
            }
        }
        return reply("200", "", out, null);
    }

    // ---- one booking ----

    private Object bookingDetails(Request r, JsonObject emp) {
        JsonObject b = bookingOf(r.param("DeskBookingMasterId"));
        if (b == null || b.has("GivenUp")) {
            return message("201", "Booking not found.");
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject seat : seats(b)) {
            JsonObject d = desk(str(seat, "HotDeskDetailId"));
            out.add(row("DeskBookingId", str(seat, "DeskBookingId"), "OfficeId", str(b, "OfficeId"), "UserId", str(seat, "UserId"),
                    "vchrEmpName", name(str(seat, "UserId")), "FloorId", str(b, "FloorId"), "Direction", str(b, "Direction"),
                    "FromDateTime", str(b, "From"), "ToDateTime", str(b, "To"), "HotDeskDetailId", str(d, "HotDeskDetailId"),
                    "DeskNo", str(d, "DeskNo"), "SeatTag", str(d, "SeatTag")));
        }
        return reply("200", "", out, null);
    }

    private Object bookingToDateTime(Request r, JsonObject emp) {
        JsonObject b = bookingOfSeat(r.param("DeskBookingId"));
        if (b == null || b.has("GivenUp")) {
            return message("201", "Booking not found.");
        }
        return reply("200", "", List.of(row("DeskBookingId", r.param("DeskBookingId"), "ToDateTime", str(b, "To"),
                "FromDateTime", str(b, "From"))), null);
    }

    /** BookSeats, or UpdateSeatsBooking when masterId is given. */
    private Object book(Request r, JsonObject emp, String masterId) {
        JsonObject old = masterId == null ? null : bookingOf(masterId);
        if (masterId != null && (old == null || old.has("GivenUp"))) {
            return message("204", "Booking not found.");
        }
        LocalDateTime from = parse(r.param("FromDateTime"));
        LocalDateTime to = parse(r.param("ToDateTime"));
        String[] users = r.param("UserId") == null ? new String[0] : r.param("UserId").split("\\s*,\\s*");
        String[] deskIds = r.param("SeatId") == null ? new String[0] : r.param("SeatId").split("\\s*,\\s*");
        JsonObject floor = floor(r.param("FloorId"));
        if (from == null || to == null || !to.isAfter(from) || !to.isAfter(now())) {
            return message("204", "The booking window is not valid: the end must be after the start and in the future.");
        }
        if (floor == null || users.length == 0 || users.length != deskIds.length) {
            return message("204", "Select one user for each desk.");
        }
        List<Object> taken = new ArrayList<>();
        for (int i = 0; i < deskIds.length; i++) {
            JsonObject d = desk(deskIds[i]);
            if (d == null || !str(d, "FloorId").equals(str(floor, "FloorId")) || d.get("Blocked").getAsBoolean()) {
                return message("204", "Desk " + (d == null ? deskIds[i] : str(d, "DeskNo")) + " cannot be booked.");
            }
            JsonObject[] held = holder(deskIds[i], from, to, masterId);
            if (held != null) {
                taken.add(row("HotDeskDetailId", deskIds[i], "UserId", str(held[1], "UserId"), "vchrEmpName", name(str(held[1], "UserId")),
                        "DeskBookingId", str(held[1], "DeskBookingId"), "DeskNo", str(d, "DeskNo"), "FloorName", str(floor, "FloorName"),
                        "Direction", str(held[0], "Direction")));
            }
        }
        if (!taken.isEmpty()) {
            return reply("202", "Some of the desks are already booked.", taken, null);
        }
        List<Object> busy = new ArrayList<>();
        for (String user : users) {
            for (JsonObject b : live()) {
                if (str(b, "DeskBookingMasterId").equals(masterId) || !overlaps(b, from, to)) {
                    continue;
                }
                for (JsonObject seat : seats(b)) {
                    if (str(seat, "UserId").equals(user)) {
                        JsonObject d = desk(str(seat, "HotDeskDetailId"));
                        busy.add(row("vchrEmpName", name(user), "FloorName", str(floor(str(b, "FloorId")), "FloorName"),
                                "Direction", str(b, "Direction"), "DeskNo", str(d, "DeskNo"), "HotDeskDetailId", str(d, "HotDeskDetailId"),
                                "UserId", user, "DeskBookingId", str(seat, "DeskBookingId")));
                    }
                }
            }
        }
        if (!busy.isEmpty()) {
            return reply("203", "These users already have a desk in this time window:", busy, null);
        }
        JsonArray all = hd().getAsJsonArray("bookings");
        JsonObject b = old != null ? old : new JsonObject();
        long seatId = nextSeatId();
        JsonArray seats = new JsonArray();
        for (int i = 0; i < deskIds.length; i++) {
            JsonObject kept = null;
            for (JsonObject seat : old == null ? List.<JsonObject>of() : seats(old)) {
                if (str(seat, "HotDeskDetailId").equals(deskIds[i]) && str(seat, "UserId").equals(users[i])) {
                    kept = seat;
                }
            }
            if (kept == null) {
                kept = new JsonObject();
                kept.addProperty("DeskBookingId", seatId++);
                kept.addProperty("HotDeskDetailId", deskIds[i]);
                kept.addProperty("UserId", Long.parseLong(users[i]));
            }
            seats.add(kept);
        }
        if (old == null) {
            b.addProperty("DeskBookingMasterId", StandInServer.nextId(all, "DeskBookingMasterId"));
            b.addProperty("AddedBy", emp.get("EmpID").getAsLong());
            all.add(b);
        } else {
            b.addProperty("ModifiedBy", emp.get("EmpID").getAsLong());
            dropRequirementsOfSeats(old, seats);
        }
        b.addProperty("OfficeId", str(floor, "OfficeId"));
        b.addProperty("FloorId", str(floor, "FloorId"));
        b.addProperty("Direction", r.param("Direction") == null ? "" : r.param("Direction"));
        b.addProperty("From", fmt(from));
        b.addProperty("To", fmt(to));
        b.addProperty("Extended", "");
        b.add("Seats", seats);
        List<Object> table = new ArrayList<>();
        for (JsonObject seat : seats(b)) {
            table.add(row("HotDeskDetailId", str(seat, "HotDeskDetailId"), "DeskBookingId", str(seat, "DeskBookingId"),
                    "UserId", str(seat, "UserId"), "vchrEmpName", name(str(seat, "UserId")),
                    "DeskNo", str(desk(str(seat, "HotDeskDetailId")), "DeskNo"), "FloorName", str(floor, "FloorName"),
                    "Direction", str(b, "Direction")));
            push(b, seat, "Booked", old == null ? "Desk booked" : "Desk booking changed");
        }
        String id = str(b, "DeskBookingMasterId");
        return reply("200", (old == null ? "Desk/s booked successfully." : "Booking updated successfully.") + "|Booking ID: " + id, table, null);
    }

    private long nextSeatId() {
        long max = 0;
        for (JsonElement e : hd().getAsJsonArray("bookings")) {
            max = Math.max(max, StandInServer.nextId(e.getAsJsonObject().getAsJsonArray("Seats"), "DeskBookingId") - 1);
        }
        return max + 1;
    }

    /** Requirements of the booking's seats that the new seat list no longer holds are dropped. */
    private void dropRequirementsOfSeats(JsonObject booking, JsonArray keep) {
        for (JsonObject seat : seats(booking)) {
            if (find(keep, "DeskBookingId", str(seat, "DeskBookingId")) == null) {
                removeWhere(hd().getAsJsonArray("requirements"), "DeskBookingId", str(seat, "DeskBookingId"));
            }
        }
    }

    private static void removeWhere(JsonArray list, String field, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (str(list.get(i).getAsJsonObject(), field).equals(value)) {
                list.remove(i);
            }
        }
    }

    /**
     * Queues the push of the firm's server to the seat's user: the booking notification and, when
     * booked, its reminders 30 minutes before the start (booking), 15 minutes after it (swipe-in)
     * and 30 minutes before the end (extension).
     */
    private void push(JsonObject b, JsonObject seat, String actionType, String title) {
        push(hd(), b, seat, actionType, title);
    }

    private void push(JsonObject data0, JsonObject b, JsonObject seat, String actionType, String title) {
        JsonObject d = find(data0.getAsJsonArray("desks"), "HotDeskDetailId", str(seat, "HotDeskDetailId"));
        String where = str(d, "DeskNo") + ", " + str(find(data0.getAsJsonArray("floors"), "FloorId", str(b, "FloorId")), "FloorName");
        boolean booked = actionType.equals("Booked");
        LocalDateTime from = from(b);
        LocalDateTime to = to(b);
        JsonObject data = new JsonObject();
        data.addProperty("hotdesk_title", title);
        data.addProperty("hotdesk_alert", booked ? where + " from " + str(b, "From") + " to " + str(b, "To") + "." : where + ": " + title.toLowerCase() + ".");
        data.addProperty("action_type", actionType);
        data.addProperty("seat_booking_master_id", str(b, "DeskBookingMasterId"));
        data.addProperty("seat_booking_id", str(seat, "DeskBookingId"));
        data.addProperty("reminder_datetime_1", booked ? fmt(from.minusMinutes(30)) : "");
        data.addProperty("reminder_datetime_1_message", booked ? "Your desk " + str(d, "DeskNo") + " is booked from " + str(b, "From") + "." : "");
        data.addProperty("reminder_datetime_2", booked ? fmt(from.plusMinutes(15)) : "");
        data.addProperty("reminder_datetime_2_message", "");
        data.addProperty("reminder_datetime_3", booked ? fmt(to.minusMinutes(30)) : "");
        data.addProperty("reminder_datetime_3_message", booked ? "Your desk booking ends at " + str(b, "To") + ". Extend it?" : "");
        JsonObject p = new JsonObject();
        p.add("EmpId", seat.get("UserId"));
        p.add("data", data);
        data0.getAsJsonArray("pushes").add(p);
    }

    private Object deleteBooking(Request r, JsonObject emp) {
        JsonObject b = bookingOf(r.param("DeskBookingMasterId"));
        if (b == null || b.has("GivenUp")) {
            return message("201", "Booking not found.");
        }
        for (JsonObject seat : seats(b)) {
            if (seat.has("CheckedIn")) {
                return message("201", "Someone has checked in to this booking: give up the desk instead.");
            }
        }
        for (JsonObject seat : seats(b)) {
            removeWhere(hd().getAsJsonArray("requirements"), "DeskBookingId", str(seat, "DeskBookingId"));
            push(b, seat, "Deleted", "Desk booking deleted");
        }
        hd().getAsJsonArray("bookings").remove(b);
        return message("200", "Booking deleted successfully.");
    }

    private Object cancelSeat(Request r, JsonObject emp) {
        JsonObject b = bookingOfSeat(r.param("DeskBookingId"));
        if (b == null || b.has("GivenUp")) {
            return message("201", "Booking not found.");
        }
        JsonObject seat = find(b.getAsJsonArray("Seats"), "DeskBookingId", r.param("DeskBookingId"));
        if (seat.has("CheckedIn")) {
            return message("201", "You have already checked in to this desk.");
        }
        removeWhere(hd().getAsJsonArray("requirements"), "DeskBookingId", str(seat, "DeskBookingId"));
        b.getAsJsonArray("Seats").remove(seat);
        if (b.getAsJsonArray("Seats").isEmpty()) {
            hd().getAsJsonArray("bookings").remove(b);
        }
        return message("200", "Desk booking " + str(seat, "DeskBookingId") + " cancelled.");
    }

    private Object checkIn(Request r, JsonObject emp) {
        JsonObject b = bookingOfSeat(r.param("DeskBookingId"));
        if (b == null || b.has("GivenUp")) {
            return message("201", "Booking not found.");
        }
        JsonObject seat = find(b.getAsJsonArray("Seats"), "DeskBookingId", r.param("DeskBookingId"));
        LocalDateTime now = now();
        if (seat.has("CheckedIn")) {
            return message("201", "Already checked in.");
        }
        if (now.isBefore(from(b).minusMinutes(30)) || !now.isBefore(to(b))) {
            return message("201", "Check-in is open from 30 minutes before the booking starts until it ends.");
        }
        seat.addProperty("CheckedIn", fmt(now));
        JsonObject c = new JsonObject();
        c.add("DeskBookingId", seat.get("DeskBookingId"));
        c.add("EmpId", seat.get("UserId"));
        c.add("ModifiedBy", emp.get("EmpID"));
        c.addProperty("Time", fmt(now));
        hd().getAsJsonArray("checkins").add(c);
        return message("200", "Checked in to " + str(desk(str(seat, "HotDeskDetailId")), "DeskNo") + ".");
    }

    private Object extend(Request r, JsonObject emp) {
        JsonObject b = bookingOfSeat(r.param("DeskBookingId"));
        LocalDateTime to = parse(r.param("ToDateTime"));
        if (b == null || b.has("GivenUp")) {
            return message("204", "Booking not found.");
        }
        if (to == null || !to.isAfter(to(b)) || !to.toLocalDate().equals(to(b).toLocalDate())) {
            return message("204", "The new end must be later on the same day.");
        }
        List<Object> taken = new ArrayList<>();
        for (JsonObject seat : seats(b)) {
            JsonObject[] held = holder(str(seat, "HotDeskDetailId"), to(b), to, str(b, "DeskBookingMasterId"));
            if (held != null) {
                taken.add(row("HotDeskDetailId", str(seat, "HotDeskDetailId"), "UserId", str(held[1], "UserId"),
                        "vchrEmpName", name(str(held[1], "UserId")), "DeskNo", str(desk(str(seat, "HotDeskDetailId")), "DeskNo")));
            }
        }
        if (!taken.isEmpty()) {
            return reply("202", "The desk is booked by someone else after your booking ends.", taken, null);
        }
        b.addProperty("To", fmt(to));
        b.addProperty("Extended", "Extended till " + fmt(to));
        b.addProperty("ModifiedBy", emp.get("EmpID").getAsLong());
        List<Object> table = new ArrayList<>();
        for (JsonObject seat : seats(b)) {
            table.add(row("HotDeskDetailId", str(seat, "HotDeskDetailId"), "DeskBookingId", str(seat, "DeskBookingId")));
        }
        return reply("200", "Booking extended till " + fmt(to) + ".", table, null);
    }

    /** Gives up a checked-in booking: it ends now and frees its desks. */
    private Object giveUp(Request r, JsonObject emp, boolean bookAnother) {
        JsonObject b = bookingOf(r.param("DeskBookingMasterId"));
        if (b == null || b.has("GivenUp")) {
            return message("201", "Booking not found.");
        }
        b.addProperty("To", fmt(now()));
        b.addProperty("GivenUp", fmt(now()));
        if (!bookAnother) {
            return reply("200", "You have given up the desk/s.", List.of(row("msg", "Given up")), null);
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject seat : seats(b)) {
            out.add(recent(b, seat));
        }
        return reply("200", "You have given up the desk/s.", out, null);
    }

    private Map<String, Object> recent(JsonObject b, JsonObject seat) {
        JsonObject d = desk(str(seat, "HotDeskDetailId"));
        return row("HotDeskDetailId", str(d, "HotDeskDetailId"), "DeskBookingMasterId", str(b, "DeskBookingMasterId"),
                "OfficeId", str(b, "OfficeId"), "OfficeName", officeName(str(b, "OfficeId")), "FloorId", str(b, "FloorId"),
                "FloorName", str(floor(str(b, "FloorId")), "FloorName"), "Direction", str(b, "Direction"),
                "BookingFromDateTime", str(b, "From"), "BookingToDateTime", str(b, "To"), "BookedForId", str(seat, "UserId"),
                "BookedForName", name(str(seat, "UserId")), "DeskNo", str(d, "DeskNo"));
    }

    // ---- lists ----

    private boolean involves(JsonObject b, String empId) {
        if (str(b, "AddedBy").equals(empId)) {
            return true;
        }
        for (JsonObject seat : seats(b)) {
            if (str(seat, "UserId").equals(empId)) {
                return true;
            }
        }
        return false;
    }

    /** Current: holds a desk some time today; upcoming: starts after today. */
    private List<JsonObject> bookingsOf(String empId, boolean current) {
        LocalDateTime today = now().toLocalDate().atStartOfDay();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : live()) {
            boolean isCurrent = from(b).isBefore(today.plusDays(1)) && to(b).isAfter(today);
            boolean isUpcoming = !from(b).isBefore(today.plusDays(1));
            if (involves(b, empId) && (current ? isCurrent : isUpcoming)) {
                out.add(b);
            }
        }
        return out;
    }

    private Map<String, Object> bookedRow(JsonObject b, String empId) {
        List<String> desks = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> extensions = new ArrayList<>();
        int checkedIn = 0;
        String checkInSeat = "";
        for (JsonObject seat : seats(b)) {
            JsonObject d = desk(str(seat, "HotDeskDetailId"));
            desks.add(str(d, "DeskNo"));
            names.add(name(str(seat, "UserId")));
            if (!str(d, "ExtensionNo").isEmpty()) {
                extensions.add(str(d, "ExtensionNo"));
            }
            checkedIn += seat.has("CheckedIn") ? 1 : 0;
            if (checkInSeat.isEmpty() || str(seat, "UserId").equals(empId)) {
                checkInSeat = str(seat, "DeskBookingId");
            }
        }
        return row("DeskBookingMasterId", str(b, "DeskBookingMasterId"), "FloorName", str(floor(str(b, "FloorId")), "FloorName"),
                "Direction", str(b, "Direction"), "BookingFromDateTime", str(b, "From"), "BookingToDateTime", str(b, "To"),
                "BookedBy", name(str(b, "AddedBy")), "BookedForName", String.join(", ", names), "DeskNo", String.join(", ", desks),
                "CheckIn", checkedIn, "CheckinOption", checkInSeat, "ExtensionNo", String.join(", ", extensions),
                "IsExtendedBooking", str(b, "Extended"));
    }

    private Object bookingPage(Request r, boolean current) {
        String empId = r.param("UserId");
        String search = r.param("SearchTxt") == null ? "" : r.param("SearchTxt").trim().toLowerCase();
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject b : bookingsOf(empId, current)) {
            Map<String, Object> row = bookedRow(b, empId);
            if ((row.get("DeskNo") + " " + row.get("FloorName") + " " + row.get("BookedForName")).toLowerCase().contains(search)) {
                all.add(row);
            }
        }
        if (all.isEmpty()) {
            return message("201", current ? "No current bookings." : "No upcoming bookings.");
        }
        int page = Math.max(1, Integer.parseInt(r.param("PageNo")));
        int size = Math.max(1, Integer.parseInt(r.param("RecordsPerPage")));
        List<Map<String, Object>> slice = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return reply("200", "", slice, List.of(row("TotalRecords", all.size())));
    }

    private Object userWiseBookings(Request r, JsonObject emp) {
        String empId = r.param("intEmpID");
        List<Object> current = new ArrayList<>();
        List<Object> upcoming = new ArrayList<>();
        for (JsonObject b : bookingsOf(empId, true)) {
            current.add(bookedRow(b, empId));
        }
        for (JsonObject b : bookingsOf(empId, false)) {
            upcoming.add(bookedRow(b, empId));
        }
        return reply("200", "", current, upcoming);
    }

    /** One row per desk that another member of the user's team holds today. */
    private Object teamBookings(Request r, JsonObject emp) {
        String empId = r.param("UserId");
        String team = team(empId);
        List<Object> out = new ArrayList<>();
        LocalDateTime today = now().toLocalDate().atStartOfDay();
        for (JsonObject b : live()) {
            if (!overlaps(b, today, today.plusDays(1))) {
                continue;
            }
            for (JsonObject seat : seats(b)) {
                String user = str(seat, "UserId");
                if (!team.isEmpty() && !user.equals(empId) && team.equals(team(user))) {
                    Map<String, Object> row = bookedRow(b, empId);
                    row.put("DeskNo", str(desk(str(seat, "HotDeskDetailId")), "DeskNo"));
                    row.put("BookedForName", name(user));
                    out.add(row);
                }
            }
        }
        return reply("200", "", out, null);
    }

    /** The user's last three desks (most recent first) that are free in the given window. */
    private Object recentBookings(Request r, JsonObject emp) {
        String empId = r.param("UserId");
        LocalDateTime from = parse(r.param("FromDateTime"));
        LocalDateTime to = parse(r.param("ToDateTime"));
        if (from == null || to == null) {
            return message("204", "Invalid time window.");
        }
        List<JsonObject> started = new ArrayList<>();
        for (JsonElement e : hd().getAsJsonArray("bookings")) {
            if (from(e.getAsJsonObject()).isBefore(now())) {
                started.add(e.getAsJsonObject());
            }
        }
        started.sort((a, b) -> from(b).compareTo(from(a)));
        List<Object> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject b : started) {
            for (JsonObject seat : seats(b)) {
                String deskId = str(seat, "HotDeskDetailId");
                if (out.size() < 3 && str(seat, "UserId").equals(empId) && seen.add(deskId) && holder(deskId, from, to, null) == null) {
                    out.add(recent(b, seat));
                }
            }
        }
        return reply("200", "", out, null);
    }

    private Object users(String text) {
        String t = text == null ? "" : text.trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data("core").getAsJsonArray("employees")) {
            JsonObject o = e.getAsJsonObject();
            if (!t.isEmpty() && o.get("EmpName").getAsString().toLowerCase().contains(t)) {
                JsonObject des = find(s.data("core").getAsJsonArray("designations"), "id", str(o, "DesignationId"));
                out.add(row("intEmpId", str(o, "EmpID"), "vchrEmpName", str(o, "EmpName"), "vchrDesignation", des == null ? "" : str(des, "Des")));
            }
        }
        return reply("200", "", out, null);
    }

    // ---- requirements and vaccination ----

    private Object deskRequirements(Request r, JsonObject emp) {
        JsonObject b = bookingOf(r.param("DeskBookingMasterId"));
        if (b == null) {
            return message("201", "Booking not found.");
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject seat : seats(b)) {
            for (JsonElement e : filter(hd().getAsJsonArray("requirements"), "DeskBookingId", str(seat, "DeskBookingId"))) {
                JsonObject q = e.getAsJsonObject();
                out.add(row("HotDeskDetailId", str(seat, "HotDeskDetailId"), "DeskRequirementMasterId", str(q, "DeskRequirementMasterId"),
                        "RequirementDetails", str(q, "RequirementDetails"), "DeskRequirementDetailId", str(q, "DeskRequirementDetailId"),
                        "RequirementDetailsForOther", str(q, "RequirementDetailsForOther")));
            }
        }
        return reply("200", "", out, null);
    }

    /** Each seat named in the rows gets exactly the rows given for it. */
    private Object addRequirements(Request r, JsonObject emp) {
        JsonArray rows = r.obj().getAsJsonArray("DeskRequirementDetails");
        JsonArray store = hd().getAsJsonArray("requirements");
        Set<String> cleared = new LinkedHashSet<>();
        for (JsonElement e : rows == null ? new JsonArray() : rows) {
            JsonObject q = e.getAsJsonObject();
            String seatId = str(q, "DeskBookingId");
            if (bookingOfSeat(seatId) == null || str(q, "DeskRequirementMasterId").isEmpty()) {
                return message("201", "Requirement for an unknown booking or category.");
            }
            if (cleared.add(seatId)) {
                removeWhere(store, "DeskBookingId", seatId);
            }
            JsonObject saved = new JsonObject();
            for (String f : new String[] {"DeskBookingId", "DeskRequirementMasterId", "RequirementDetails", "DeskRequirementDetailId",
                    "RequirementDetailsForOther", "AddedBy"}) {
                saved.addProperty(f, str(q, f));
            }
            store.add(saved);
        }
        return message("200", "Requirements saved.");
    }

    private Object addVaccination(Request r, JsonObject emp) {
        JsonArray rows = r.obj().getAsJsonArray("VaccinatedStatus");
        for (JsonElement e : rows == null ? new JsonArray() : rows) {
            JsonObject v = e.getAsJsonObject();
            JsonObject b = bookingOfSeat(str(v, "deskBookingId"));
            String answer = str(v, "isFullyVaccinated");
            if (b == null || answer.isEmpty()) {
                continue;
            }
            String user = str(find(b.getAsJsonArray("Seats"), "DeskBookingId", str(v, "deskBookingId")), "UserId");
            JsonArray store = hd().getAsJsonArray("vaccination");
            JsonObject known = find(store, "EmpId", user);
            if (known == null) {
                known = new JsonObject();
                known.addProperty("EmpId", user);
                known.addProperty("IsPartiallyVaccinated", "N");
                store.add(known);
            }
            known.addProperty("IsFullyVaccinated", answer);
            if (answer.equals("Y")) {
                known.addProperty("IsPartiallyVaccinated", "Y");
            }
        }
        return message("200", "Vaccination status saved.");
    }

    private Object vaccination(Request r, JsonObject emp) {
        List<Object> out = new ArrayList<>();
        String ids = r.param("VaccinatedEmpIds") == null ? "" : r.param("VaccinatedEmpIds");
        for (String id : ids.split("\\s*,\\s*")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject known = find(hd().getAsJsonArray("vaccination"), "EmpId", id);
            out.add(row("EmpId", id, "IsFullyVaccinated", known == null ? "N" : str(known, "IsFullyVaccinated"),
                    "IsPartiallyVaccinated", known == null ? "N" : str(known, "IsPartiallyVaccinated")));
        }
        return reply("200", "", out, null);
    }
}
