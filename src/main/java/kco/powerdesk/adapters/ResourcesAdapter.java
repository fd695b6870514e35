/*
 * Lists resources by name, highlights the selected ones, and filters them by a search string
 * through the platform Filter. mMainList holds all resources and mFilteredList the rows shown;
 * both start as the very list passed in. performFiltering builds the list of matches on a worker
 * thread. publishResults then swaps that list in on the UI thread and reports the new count to the
 * resources screen or the partners screen, chosen by the context's type. Index-based methods such
 * as getItem and updateItem work on the shown list.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.KCOPartnersActivity;
import kco.powerdesk.KCOResourcesActivity;
import kco.powerdesk.R;
import kco.powerdesk.availability.model.KCOResource;

public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.MyViewHolder> implements Filterable {
    /**
     * Until a non-empty filter runs, both fields point to the same list object, so a write through
     * one is seen through the other.
     */
    private List<KCOResource> mMainList, mFilteredList;
    private Context context;

    public ResourcesAdapter(Context context, List<KCOResource> mainList) {
        this.context = context;
        mMainList = mainList;
        mFilteredList = mainList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;
        public TextView resourceView;


        public MyViewHolder(View view) {
            super(view);
            resourceView = view.findViewById(R.id.resource_view);
            rootView = view.findViewById(R.id.parent_view);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.resource_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        KCOResource kcoResource = mFilteredList.get(position);
        holder.resourceView.setText(kcoResource.getResourceName());
        // The background is set on both branches so a recycled row drops a previous selection
        // highlight.
        if (kcoResource.isSelected()) {
            holder.rootView.setBackgroundColor(Color.parseColor("#60034996"));
        } else {
            holder.rootView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public KCOResource getItem(int index) {
        return mFilteredList.get(index);
    }

    public void updateItem(KCOResource kcoResource, int index) {
        // The index is a position in the shown list; while both fields point to the same list,
        // this also replaces the entry in mMainList.
        mFilteredList.set(index, kcoResource);
        notifyDataSetChanged();

    }

    public void updateAllItems(List<KCOResource> resourceList){
        mMainList.clear();
        mMainList.addAll(resourceList);

        mFilteredList.clear();
        mFilteredList.addAll(resourceList);

        notifyDataSetChanged();

    }

    public List<KCOResource> getResourceList() {
        return mFilteredList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<KCOResource> result;

                if (charString.isEmpty()) {

                    // An empty query yields the main list itself, not a copy, so the two fields
                    // point to one list again.
                    result = mMainList;
                } else {

                    List<KCOResource> filteredList = new ArrayList<>();

                    for (KCOResource item : mMainList) {

                        // Only the query is trimmed; both sides are lowercased. For example, " Ann
                        // " becomes "ann" and matches "Joanna".
                        if (item.getResourceName().toLowerCase().contains(charString.toLowerCase().trim())) {
                            filteredList.add(item);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredList = (ArrayList<KCOResource>) filterResults.values;
                notifyDataSetChanged();
                // Any context that is not the resources screen is treated as the partners screen.
                if (context instanceof KCOResourcesActivity){
                    KCOResourcesActivity.updateViewsOnResourceDetails(mFilteredList.size());
                }else{
                    KCOPartnersActivity.updateViewsOnResourceDetails(mFilteredList.size());
                }

            }
        };
    }
}
