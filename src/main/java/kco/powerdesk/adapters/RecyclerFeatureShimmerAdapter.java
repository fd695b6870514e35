/*
 * Fills a grid with placeholder tiles from the grid_item_shimmer layout and binds only each item's
 * name; it has no click handling. It takes the same kind of GridItemObject list as the feature
 * adapter and shows one tile per item.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.utils.GridItemObject;

public class RecyclerFeatureShimmerAdapter extends RecyclerView.Adapter<RecyclerFeatureShimmerAdapter.RecyclerViewHolders> {

    private List<GridItemObject> itemList;
    private Context context;


    public RecyclerFeatureShimmerAdapter(Context context, List<GridItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;

    }

    /**
     * Refreshes every tile after the caller changes the list it passed in.
     */
    public void notifyNewDataInAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_shimmer, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        // Only the name is set; the icon keeps whatever the layout defines.
        holder.mFeatureName.setText(itemList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public TextView mFeatureName;
        public ImageView mFeatureIcon;

        public RecyclerViewHolders(View itemView) {
            super(itemView);


            mFeatureName = itemView.findViewById(R.id.featureName);
            mFeatureIcon = itemView.findViewById(R.id.featureIcon);


        }


    }




}
