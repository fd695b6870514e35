/*
 * Displays cost centers and filters them by case-insensitive substring match on a background
 * thread. listItems is the full set and filterList the rows shown. filter bumps a generation
 * counter, snapshots the full list, computes matches off the UI thread, then posts the result
 * back; only the newest call's result is applied, after which the adapter rebinds and reports the
 * count to CostCentersListActivity. The context must be an Activity, since results are delivered
 * with runOnUiThread.
 */
package kco.powerdesk.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.CostCentersListActivity;
import kco.powerdesk.R;
import kco.powerdesk.utils.CostCenter;

public class CostCentersAdapter extends RecyclerView.Adapter<CostCenterItemHolder> {

    private Context                         mContext;
    private List<CostCenter>                filterList;
    private List<CostCenter>                listItems;
    /**
     * Compared on the UI thread to drop results of superseded calls, e.g. typing "a" then "ab"
     * makes generations 1 and 2; if the result for 1 arrives after the second call, 1 differs from
     * 2 and it is discarded.
     */
    private int                             filterGeneration;

    public CostCentersAdapter(Context context, List<CostCenter> items) {

        listItems = items;
        mContext = context;

        // Starts as a copy of all items so every center shows before any filtering.
        filterList = new ArrayList<CostCenter>();
        filterList.addAll(listItems);
    }

    @Override
    public CostCenterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cost_center_item, parent, false);

        return new CostCenterItemHolder(v);
    }

    @Override
    public void onBindViewHolder(CostCenterItemHolder holder, int position) {

        final CostCenter            listItem = filterList.get(position);

        holder.centerNameView.setText(listItem.getCostCenterDetails());
        holder.centerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CostCentersListActivity.onClickCostCenterView(listItem);
            }
        });
    }

    @Override
    public int getItemCount() {

        if (filterList != null) {

            return filterList.size();
        }

        return 0;
    }

    public void filter(final String text) {

        final int generation = ++filterGeneration;
        // The worker reads this copy, not listItems, so later changes to listItems do not affect a
        // running filter.
        final List<CostCenter> source = new ArrayList<CostCenter>(listItems);

        new Thread(new Runnable() {
            @Override
            public void run() {

                final List<CostCenter> result = new ArrayList<CostCenter>();

                // Null or empty text shows every item.
                if (TextUtils.isEmpty(text)) {

                    result.addAll(source);

                } else {

                    for (CostCenter item : source) {

                        // Both sides are lowercased, so "ab" matches "Lab Costs".
                        if (item.getCostCenterDetails().toLowerCase().contains(text.toLowerCase())) {

                            result.add(item);
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (generation != filterGeneration) {

                            return;
                        }

                        filterList = result;

                        notifyDataSetChanged();

                        // Reports the shown count after rebinding.
                        CostCentersListActivity.updateViewsOnCentersDetails(filterList.size());
                    }
                });
            }
        }).start();
    }
}
