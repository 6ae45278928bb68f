/*
 * Lists series from a JSON array of objects, one row per object showing its "name" string, and
 * passes the position of a tapped row to one listener. The adapter inflates each row, hands the
 * holder the whole array and a position to render, and reports the array's length as its item
 * count.
 */
package com.zenvono.carapp.evaluation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;

public class SelectSeriesAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray data;
    /**
     * Consulted only when a row's inner layout is tapped, so it must be set through
     * setOnItemClickListener before any tap.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail while createHolder remains the only source of holders.
        bindItem((SelectSeriesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectSeriesAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public SelectSeriesViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_series, parent, false);
        return new SelectSeriesViewHolder(v);
    }

    public void bindItem(SelectSeriesViewHolder holder, int position) {
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class SelectSeriesViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameText;

        public SelectSeriesViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_series_select_linear);
            nameText = itemView.findViewById(R.id.item_series_select_name);
            // The click target is the inner layout, so taps outside it on the row are not
            // reported.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position comes from the last layout pass and serves the caller
                    // as an index into the same array.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray array, int position) {
            try {
                // An element such as {"name": "A"} shows "A". A non-object element, a missing
                // "name" or an out-of-range position is printed and leaves the row's previous text
                // in place.
                nameText.setText(array.getJSONObject(position).getString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
