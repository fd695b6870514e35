/*
 * Lays out feature tiles in a grid, each with a name and a tinted icon, and dims tiles with one
 * module status. Tile taps are reported to the hosting context. That context must implement
 * FeatureItemClickListener, and the constructor checks this at once, so a wrong host fails at
 * creation rather than on the first tap. The holder looks up the tapped item from its current
 * adapter position and passes that GridItemObject to the listener.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.utils.GridItemObject;

public class RecyclerFeatureAdapter extends RecyclerView.Adapter<RecyclerFeatureAdapter.RecyclerViewHolders> {
    private List<GridItemObject> itemList;
    private Context context;
    private FeatureItemClickListener mFeatureItemClickListener;

    public RecyclerFeatureAdapter(Context context, List<GridItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
        try {
            mFeatureItemClickListener = (FeatureItemClickListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the context named in the message, so it shows which host lacks the
            // interface.
            throw new ClassCastException(context + " must implement FeatureItemClickListener");
        }
    }

    /**
     * The adapter reads the list passed to the constructor directly, so callers use this after
     * changing that list.
     */
    public void notifyNewDataInAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {

        // module status 2 is shown dimmed
        if (itemList.get(position).getModuleStatus() == 2) {
            holder.mGridLayout.setAlpha(0.4f);
        } else {
            // Alpha is reset for every other status because a recycled holder may still carry 0.4
            // from a dimmed tile.
            holder.mGridLayout.setAlpha(1f);
        }
        holder.mFeatureName.setText(itemList.get(position).getName());
        holder.mFeatureIcon.setImageResource(itemList.get(position).getImage());
        // getImageColor() is a colour resource id, resolved through the context before the icon is
        // tinted.
        holder.mFeatureIcon.setColorFilter(ContextCompat.getColor(context, itemList.get(position).getImageColor()));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mFeatureName;
        public ImageView mFeatureIcon;
        public LinearLayout mGridLayout;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            mGridLayout = itemView.findViewById(R.id.grid_layout);
            mFeatureName = itemView.findViewById(R.id.featureName);
            mFeatureIcon = itemView.findViewById(R.id.featureIcon);

            // Taps register on the grid layout view inside the tile.
            mGridLayout.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the holder has no current position, for example during
            // a pending data change; reading index -1 would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            GridItemObject obj = itemList.get(position);
            mFeatureItemClickListener.onFeatureItemClicked(view, obj);
        }

    }

    public interface FeatureItemClickListener {
        void onFeatureItemClicked(View view, GridItemObject itemObject);
    }

}
