/*
 * Shows a list of matters in a RecyclerView, lets the user toggle each matter's favourite flag,
 * and forwards row taps to one of three list screens. The matter kind given to the constructor
 * decides, at every branch, which set of favourite database calls and which screen's static
 * handlers receive events. The full list is kept as given, while a separate list holds the rows
 * shown. filter() rebuilds the shown list on a background thread and posts the result back to the
 * UI thread, where only the result of the newest call is applied.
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

import kco.powerdesk.MatterListActivity;
import kco.powerdesk.MatterListSecretoryUserActivity;
import kco.powerdesk.MatterListTLRMActivity;
import kco.powerdesk.R;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.MatterModel;

public class MatterDetailsAdapter extends RecyclerView.Adapter<MatterItemHolder> {

    private Context mContext;
    private PowerDeskDatabase mPowerDeskDatabase;
    /**
     * Kept by reference, so later changes to the caller's list are seen by the next filter() call.
     */
    private List<MatterModel> listItems;
    /**
     * Rows on screen, starting as a full copy of listItems. It holds the same model objects, so a
     * favourite toggled through a shown row is also set on the matching entry in listItems.
     */
    private List<MatterModel> filterList;
    // 11: matter list, 22: TLRM matter list, 33: secretory user matter list
    private int mMatterKind;
    // Counts filter() calls so only the latest result is applied.
    private int mFilterGeneration;

    public MatterDetailsAdapter(Context context, List<MatterModel> item, PowerDeskDatabase database, int matterKind) {
        listItems = item;
        mContext = context;
        mPowerDeskDatabase = database;
        mMatterKind = matterKind;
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
        // Positions index the filtered list, not listItems.
        final MatterModel listItem = filterList.get(position);
        holder.matterNameView.setText(listItem.getMatterName());
        holder.clientNameView.setText(listItem.getClientName());
        holder.fileNameView.setText(listItem.getFileName());
        // Visibility is set on both branches because holders are recycled; without the reset, a
        // row with no WIP hours could keep a previous row's visible text.
        if (listItem.getWipHours() != null) {
            holder.wipHoursView.setText("WIP hours : " + listItem.getWipHours());
            holder.wipHoursView.setVisibility(View.VISIBLE);
        } else {
            holder.wipHoursView.setVisibility(View.GONE);
        }

        if (listItem.getIsFavourite()) {
            holder.favView.setImageResource(R.drawable.ic_action_fav);
        } else {
            holder.favView.setImageResource(R.drawable.ic_action_un_fav);
        }
        holder.favView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database is opened for this single write and closed right after. The
                // in-memory flag is flipped before the kind is checked, so the model changes even
                // when the kind matches none of the three branches.
                mPowerDeskDatabase.open();

                if (listItem.getIsFavourite()) {
                    listItem.setIsFavourite(false);
                    if (mMatterKind == GeneralUtilities.MATTER_GENERAL) {
                        mPowerDeskDatabase.deleteFavouriteMatter(listItem.getMatterId());
                    } else if (mMatterKind == GeneralUtilities.MATTER_TL_RM) {
                        mPowerDeskDatabase.deleteTLRMFavouriteMatter(listItem.getMatterId());
                    } else if (mMatterKind == GeneralUtilities.MATTER_SECRETORY) {
                        mPowerDeskDatabase.deleteSecretoryUserFavouriteMatter(listItem.getMatterId());
                    }
                } else {
                    listItem.setIsFavourite(true);
                    if (mMatterKind == GeneralUtilities.MATTER_GENERAL) {
                        mPowerDeskDatabase.addFavouriteMatter(listItem.getMatterId());
                    } else if (mMatterKind == GeneralUtilities.MATTER_TL_RM) {
                        mPowerDeskDatabase.addTLRMFavouriteMatter(listItem.getMatterId());
                    } else if (mMatterKind == GeneralUtilities.MATTER_SECRETORY) {
                        mPowerDeskDatabase.addSecretoryUserFavouriteMatter(listItem.getMatterId());
                    }

                }
                mPowerDeskDatabase.close();
                // Rebinding redraws the star icon from the flipped flag.
                notifyDataSetChanged();
            }
        });
        holder.matterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A kind other than the three known values makes the tap do nothing.
                if (mMatterKind == GeneralUtilities.MATTER_GENERAL) {
                    MatterListActivity.onClickMatterView(listItem.getMatterId());
                } else if (mMatterKind == GeneralUtilities.MATTER_TL_RM) {
                    MatterListTLRMActivity.onClickMatterView(listItem.getMatterId());
                } else if (mMatterKind == GeneralUtilities.MATTER_SECRETORY) {
                    MatterListSecretoryUserActivity.onClickMatterView(listItem.getMatterId());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return (null != filterList ? filterList.size() : 0);
    }

    public void filter(final String text) {
        // Each call gets a new number. For example, filter("ab") then filter("abc") take
        // generations 1 and 2; if the first worker finishes last, its posted check sees 1 != 2 and
        // drops the older result.
        final int generation = ++mFilterGeneration;
        // The worker reads this copy rather than listItems itself.
        final List<MatterModel> source = new ArrayList<>(listItems);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MatterModel> result = new ArrayList<>();
                // Null or empty text keeps every matter.
                if (TextUtils.isEmpty(text)) {
                    result.addAll(source);
                } else {
                    for (MatterModel model : source) {
                        // Case-insensitive substring match on matter, client or file name. The
                        // query is not trimmed, so "smith " does not match "Smith".
                        if (model.getMatterName().toLowerCase().contains(text.toLowerCase()) || model.getClientName().toLowerCase().contains(text.toLowerCase())
                                || model.getFileName().toLowerCase().contains(text.toLowerCase())) {
                            result.add(model);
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
                        filterList.addAll(result);
                        notifyDataSetChanged();
                        // Reports the new row count to the screen that matches the matter kind.
                        if (mMatterKind == GeneralUtilities.MATTER_GENERAL) {
                            MatterListActivity.updateViewsOnMatterDetails(filterList.size());
                        } else if (mMatterKind == GeneralUtilities.MATTER_TL_RM) {
                            MatterListTLRMActivity.updateViewsOnMatterDetails(filterList.size());
                        } else if (mMatterKind == GeneralUtilities.MATTER_SECRETORY) {
                            MatterListSecretoryUserActivity.updateViewsOnMatterDetails(filterList.size());
                        }
                    }
                });
            }
        }).start();
    }

}
