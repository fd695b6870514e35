/*
 * Shows office ledger entries in the same row layout and holder used for matters, and hands a
 * tapped entry to a static handler of the ledger list screen. The ledger fills the matter-name
 * slot, the sub-ledger the client slot and the sub-sub-ledger the file slot, with empty parts
 * hidden. filter() works like the matter adapter's: a background thread filters a snapshot, and on
 * the UI thread only the result of the latest call replaces the shown list.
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

import kco.powerdesk.OfficeLedgersListActivity;
import kco.powerdesk.R;
import kco.powerdesk.utils.OfficeLedgerModel;

public class OfficeLedgersAdapter extends RecyclerView.Adapter<MatterItemHolder> {

    private Context mContext;
    private List<OfficeLedgerModel> listItems;
    private List<OfficeLedgerModel> filterList;
    // Counts filter() calls so only the latest result is applied.
    private int mFilterGeneration;

    public OfficeLedgersAdapter(Context context, List<OfficeLedgerModel> item) {
        listItems = item;
        mContext = context;
        filterList = new ArrayList<>();
        filterList.addAll(listItems);
    }

    @Override
    public MatterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.matter_item, parent, false);
        return new MatterItemHolder(v);
    }

    @Override
    public void onBindViewHolder(MatterItemHolder holder, final int position) {
        final OfficeLedgerModel listItem = filterList.get(position);
        // The favourite button of the shared layout has no role for ledgers.
        holder.favView.setVisibility(View.GONE);
        holder.matterNameView.setText(listItem.getLedger());
        // length() is called on the sub-ledger strings, so they must be non-null; an empty string
        // hides its line. Visibility is set on both branches because holders are recycled.
        if (listItem.getSubLedger().length()>0) {
            holder.clientNameView.setText(listItem.getSubLedger());
            holder.clientNameView.setVisibility(View.VISIBLE);
        }else {
            holder.clientNameView.setVisibility(View.GONE);
        }
        if (listItem.getSubSubLedger().length()>0) {
            holder.fileNameView.setText(listItem.getSubSubLedger());
            holder.fileNameView.setVisibility(View.VISIBLE);
        }else {
            holder.fileNameView.setVisibility(View.GONE);
        }
        holder.matterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole model is passed, not an id.
                OfficeLedgersListActivity.onClickOfficeLedgerView(listItem);
            }
        });


    }

    @Override
    public int getItemCount() {
        return (null != filterList ? filterList.size() : 0);
    }

    public void filter(final String text) {
        // Each call gets a new number; a worker whose number is no longer current discards its
        // result when it arrives.
        final int generation = ++mFilterGeneration;
        final List<OfficeLedgerModel> source = new ArrayList<>(listItems);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<OfficeLedgerModel> results = new ArrayList<>();
                // Null or empty text restores every entry.
                if (TextUtils.isEmpty(text)) {
                    results.addAll(source);
                } else {
                    for (OfficeLedgerModel model : source) {
                        // Matches the lowercased query as a substring of any of the three ledger
                        // levels.
                        if (model.getLedger().toLowerCase().contains(text.toLowerCase()) || model.getSubLedger().toLowerCase().contains(text.toLowerCase())
                                || model.getSubSubLedger().toLowerCase().contains(text.toLowerCase())) {
                            results.add(model);
                        }
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mFilterGeneration) {
                            return;
                        }
                        filterList.clear();
                        filterList.addAll(results);
                        notifyDataSetChanged();
                        // Reports the new visible count to the ledger list screen.
                        OfficeLedgersListActivity.updateViewsOnLedgerDetails(filterList.size());
                    }
                });
            }
        }).start();
    }

}
