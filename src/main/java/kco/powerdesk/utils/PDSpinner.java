/*
 * Spinner that also notifies the item-selected listener when code selects the position that is
 * already selected, which the stock spinner skips because it only reports changes; both
 * setSelection overloads do this.
 */
package kco.powerdesk.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class PDSpinner extends AppCompatSpinner {

    public PDSpinner(Context context) {
        super(context);
    }

    public PDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // The check must run before super.setSelection, because after that call the positions
        // would always be equal.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            try {
                // With no listener set this call throws NullPointerException, which is ignored;
                // the one-argument overload checks for null instead.
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            } catch (NullPointerException ignored) {}
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }
}
