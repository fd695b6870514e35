/*
 * Holds a cost-center row and its name text view, looked up once so binding does not search the
 * row again.
 */
package kco.powerdesk.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kco.powerdesk.R;

public class CostCenterItemHolder extends RecyclerView.ViewHolder {

    protected View          centerView;
    protected TextView      centerNameView;

    public CostCenterItemHolder(View v)
    {
        super(v);

        centerView = v;
        centerNameView = v.findViewById(R.id.center_name);
    }
}
