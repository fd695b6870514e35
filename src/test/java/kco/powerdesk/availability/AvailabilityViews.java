package kco.powerdesk.availability;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.availability.adapter.AvailabilityAdapter;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.availability.ui.SaveResponseDialogActivity;
import kco.powerdesk.testing.App;

import org.robolectric.shadows.ShadowDialog;

/** What the availability tests do on screen: rows of lists, suggestions, dialogs. */
final class AvailabilityViews {
    private AvailabilityViews() {
    }

    /** Opens an item of the dashboard's Availability menu. */
    static <A extends Activity> A open(MainActivity main, int itemId, Class<A> type) {
        return App.start(App.clickPopupItem(main, R.string.label_availability, itemId), type);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when no progress dialog shows. */
    static boolean settled() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** The row view at a position, after laying the list out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The shown colleagues as "Name Type" (selected ones marked *), comma separated. */
    static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (Availability employee : ((AvailabilityAdapter) list.getAdapter()).getAvailabilityList()) {
            names.append(names.length() > 0 ? ", " : "").append(employee.getEmployeeName()).append(' ')
                    .append(employee.getAvailabilityType()).append(employee.isSelected() ? " *" : "");
        }
        return names.toString();
    }

    /** Types into a suggestion field and taps the first suggestion. */
    static void pick(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        App.idle();
        View suggestion = field.getAdapter().getView(0, null, (ViewGroup) field.getParent());
        field.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        App.idle();
    }

    /** The list (on any page of the screen) whose adapter has this type, once it exists. */
    static RecyclerView list(Activity activity, Class<?> adapterType) {
        RecyclerView[] found = new RecyclerView[1];
        App.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), adapterType)) != null);
        return found[0];
    }

    private static RecyclerView find(View root, Class<?> adapterType) {
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = find(((ViewGroup) root).getChildAt(i), adapterType);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        App.idle();
    }

    /** Taps the positive button of the alert that shows. */
    static void confirm() {
        App.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    /** The answer dialog that SaveResponseDialogActivity hosts. */
    static Dialog responseDialog(SaveResponseDialogActivity activity) {
        App.idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("response_dialog")).getDialog();
    }

    /** Taps the action of the snackbar that shows. */
    static void snackbarAction(Activity activity) {
        App.waitFor(() -> activity.findViewById(R.id.snackbar_action) != null);
        activity.findViewById(R.id.snackbar_action).performClick();
        App.idle();
    }
}
