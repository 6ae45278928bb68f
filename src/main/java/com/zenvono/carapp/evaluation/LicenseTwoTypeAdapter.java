/*
 * Renders each element of a JSON array as a text row using the second license row layout, and
 * passes the tapped row's position to one listener. The adapter inflates rows, gives each holder
 * the whole array plus its position for rendering, and takes its item count from the array's
 * length.
 */
package com.zenvono.carapp.evaluation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;

public class LicenseTwoTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray data;
    /**
     * Looked up at tap time rather than when holders are created, so it has to be set through
     * setOnItemClickListener before any row is tapped.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createHolder is the only source of holders for this adapter.
        bindItem((LicenseTwoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LicenseTwoTypeAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public LicenseTwoViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_license_two_type, parent, false);
        return new LicenseTwoViewHolder(v);
    }

    public void bindItem(LicenseTwoViewHolder holder, int position) {
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class LicenseTwoViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public LicenseTwoViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_license_type_two_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the row's place in the most recent layout pass,
                    // used by the caller as an index into the array.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray array, int position) {
            try {
                // Elements are shown with toString, so a string, number or nested JSON value all
                // render. If the position is out of range, the exception is printed and the row
                // keeps whatever text it showed before.
                textView.setText(array.get(position).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
