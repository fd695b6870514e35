/*
 * Lists closed requests, showing each one's close date and question, and forwards a tap on a row
 * to the context that created the adapter. That context must implement
 * OnClosedRequestActionListener; the constructor casts it and fails at once otherwise. The list is
 * held as the same object the caller passed, so addItem also grows the caller's list.
 */
package kco.powerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kco.powerdesk.R;
import kco.powerdesk.availability.model.Request;

public class ClosedRequestsAdapter extends RecyclerView.Adapter<ClosedRequestsAdapter.MyViewHolder> {

    private  OnClosedRequestActionListener  mOnRequestActionListener;
    private Context                         mContext;
    private List<Request>                   mRequestsList;

    public interface OnClosedRequestActionListener {

        void onTapClosedRequestView(int position, Request relRequest);
    }

    public ClosedRequestsAdapter(Context context, List<Request> requestsList) {

        mContext = context;
        mRequestsList = requestsList;

        try {

            mOnRequestActionListener = (OnClosedRequestActionListener) context;

        } catch (ClassCastException classCastException) {

            // Rethrown with the context's description so the failing host is named in the error.
            throw new ClassCastException(mContext.toString() + " must implement OnClosedRequestActionListener");
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView         dateView, questionView;
        public LinearLayout     rootView;

        public MyViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.date_view);
            questionView = itemView.findViewById(R.id.que_view);
            rootView = itemView.findViewById(R.id.main_layout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.closed_request_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // position is captured at bind time; because addItem rebinds every row, the captured index
        // stays in step with the list.
        final Request       relRequest = mRequestsList.get(position);

        holder.dateView.setText("Closed On: " + relRequest.getRequestDate());
        holder.questionView.setText("Question: " + relRequest.getQuestion());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnRequestActionListener.onTapClosedRequestView(position, relRequest);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRequestsList.size();
    }

    public void addItem(Request newRequest) {

        // Appends to the shared list and rebinds all rows rather than just the new one.
        mRequestsList.add(newRequest);
        notifyDataSetChanged();
    }
}
