package kco.powerdesk.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dpizarro.autolabel.library.AutoLabelUI;
import java.time.Duration;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.testing.App;
import kco.powerdesk.travel.ui.AddTravelRequestScreen;
import kco.powerdesk.travel.ui.TravelRequestsScreen;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the travel tests: the dashboard's Travel popup, the list, the entry dialogs. */
final class TravelScreens {
    private TravelScreens() {
    }

    /** Logs in and opens "Travel Requests" from the Travel tile's popup; waits for the first page. */
    static TravelRequestsScreen openList(String user, String password) {
        MainActivity main = App.login(user, password);
        TravelRequestsScreen list = App.start(App.clickPopupItem(main, R.string.label_travel, R.id.action_add_travel), TravelRequestsScreen.class);
        App.waitFor(() -> rows(list).getAdapter().getItemCount() > 0 || list.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        return list;
    }

    static RecyclerView rows(TravelRequestsScreen list) {
        RecyclerView recycler = list.findViewById(R.id.main_recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 20000);
        return recycler;
    }

    /** The text of the list's row at position (id, requester, dates, mode). */
    static String rowText(TravelRequestsScreen list, int position) {
        RecyclerView recycler = rows(list);
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_view)).getText().toString();
    }

    /** Taps the list's "add" button and waits for the new request's purposes. */
    static AddTravelRequestScreen newRequest(TravelRequestsScreen list) {
        list.findViewById(R.id.add_request).performClick();
        AddTravelRequestScreen screen = App.next(list, AddTravelRequestScreen.class);
        App.waitFor(() -> ((android.widget.Spinner) screen.findViewById(R.id.travel_purpose_spinner)).getCount() > 1);
        return screen;
    }

    /** Taps the row of the request and waits until the request is shown. */
    static AddTravelRequestScreen view(TravelRequestsScreen list, int position) {
        RecyclerView recycler = rows(list);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        AddTravelRequestScreen screen = App.next(list, AddTravelRequestScreen.class);
        App.waitFor(() -> screen.findViewById(R.id.bottom_layout).getVisibility() == View.GONE);
        return screen;
    }

    /** The entry dialog of a child screen, once its masters are loaded. */
    static Dialog entryDialog(AppCompatActivity child, String tag) {
        App.waitFor(() -> child.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) child.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        App.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return dialog;
    }

    /** Types into an auto-complete field and picks the suggestion that contains the wanted text. */
    static void pick(Dialog dialog, int id, String typed, String wanted) {
        AutoCompleteTextView field = dialog.findViewById(id);
        field.setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        App.waitFor(() -> indexOf(field, wanted) >= 0);
        // As a tap on the suggestion does: the text becomes the item's, then the item listener runs.
        int index = indexOf(field, wanted);
        Object item = field.getAdapter().getItem(index);
        View row = field.getAdapter().getView(index, null, (ViewGroup) field.getParent());
        field.setText(((Filterable) field.getAdapter()).getFilter().convertResultToString(item));
        field.getOnItemClickListener().onItemClick(null, row, index, index);
        App.idle();
    }

    private static int indexOf(AutoCompleteTextView field, String wanted) {
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            Object item = field.getAdapter().getItem(i);
            String text = item instanceof kco.powerdesk.travel.models.Pax ? ((kco.powerdesk.travel.models.Pax) item).getVchrEmpName() : String.valueOf(item);
            if (text.contains(wanted)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a date button and picks the date in the picker. */
    static void date(Dialog dialog, int buttonId, int year, int month, int day) {
        dialog.findViewById(buttonId).performClick();
        App.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    /** Types the name of the "Others" pax picked last. */
    static void otherName(Dialog dialog, String name) {
        AutoLabelUI tags = dialog.findViewById(R.id.selected_pax_view);
        ViewGroup label = tags.getLabel(tags.getChildCount() - 1);
        ((EditText) label.getChildAt(1)).setText(name);
    }

    /** Lets the calls that a pick started come back (the screen shows nothing for them). */
    static void settle() {
        long until = System.currentTimeMillis() + 800;
        App.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Picks the spinner item with this text. */
    static void select(Dialog dialog, int id, String text) {
        android.widget.Spinner spinner = dialog.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** Picks a pax; "Others" also gets its typed name. */
    static void pax(Dialog dialog, String name) {
        pick(dialog, R.id.pax_auto_complete, name.substring(0, 3), name);
    }

    /** Saves the entry dialog. */
    static void save(Dialog dialog) {
        dialog.findViewById(R.id.save_button).performClick();
        App.idle();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Waits for an alert, returns its message and taps its positive button. */
    static String answerAlert() {
        App.waitFor(() -> alert() != null);
        androidx.appcompat.app.AlertDialog alert = alert();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        return message;
    }

    /** The alert of a travel screen shown last that is still on screen, if any. */
    static androidx.appcompat.app.AlertDialog alert() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof android.app.Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i) instanceof androidx.appcompat.app.AlertDialog && shown.get(i).isShowing()
                    && owner.getClass().getName().startsWith("kco.powerdesk.travel.")) {
                return (androidx.appcompat.app.AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Adds a rail journey Mumbai to Pune for Asha Rao, on personal account. */
    static void addRail(AddTravelRequestScreen screen) {
        screen.findViewById(R.id.add_rail_button).performClick();
        Dialog dialog = entryDialog(App.next(screen, kco.powerdesk.travel.ui.AddRailRequestScreen.class), "add_rail_dialog");
        pick(dialog, R.id.source_auto_complete, "Mum", "Mumbai (BOM)");
        pick(dialog, R.id.destination_auto_complete, "Pun", "Pune (PNQ)");
        date(dialog, R.id.date_button, 2025, 6, 1);
        type(dialog, R.id.class_box, "CC");
        pax(dialog, "Asha Rao");
        dialog.findViewById(R.id.radio_personal).performClick();
        save(dialog);
    }

    /** The request as the stand-in keeps it. */
    static com.google.gson.JsonObject stored(String requestId) {
        for (com.google.gson.JsonElement e : App.serverData("travel").getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("RequestId").getAsString().equals(requestId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The texts of the rows of a section's container, top first. */
    static String section(AddTravelRequestScreen screen, int containerId) {
        ViewGroup container = screen.findViewById(containerId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            text.append(allText(container.getChildAt(i))).append('\n');
        }
        return text.toString();
    }

    static String allText(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static void assertRows(AddTravelRequestScreen screen, int containerId, int count) {
        assertEquals(count, ((ViewGroup) screen.findViewById(containerId)).getChildCount());
    }
}
