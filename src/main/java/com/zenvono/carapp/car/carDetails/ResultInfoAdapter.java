/*
 * Shows check results from a JSON array as rows in a RecyclerView. Each element is an object whose
 * "title" text fills a row and whose "status" picks which of two icons is visible. The
 * RecyclerView's create and bind callbacks forward to createHolder and bindHolder, and bindHolder
 * passes the element at the row's position to the holder's bind. Row clicks are reported by
 * position to the listener given through setListener.
 */
package com.zenvono.carapp.car.carDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 展示检测报告数据
 */
class ResultInfoAdapter extends RecyclerView.Adapter<ResultInfoAdapter.ResultInfoViewHolder> {
    private Context context;
    /**
     * Row source: getItemCount returns its length, so row position n shows element n.
     */
    private JSONArray items;
    private OnItemClickListener listener;

    ResultInfoAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ResultInfoViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public ResultInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    public ResultInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_result_info_list, parent, false);
        return new ResultInfoViewHolder(itemView);

    }


    /**
     * If the element at this position isn't a JSON object, the exception is only printed and the
     * reused row keeps whatever it showed before.
     */
    public void bindHolder(ResultInfoViewHolder holder, int position) {
        try {
            holder.bind(items.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    class ResultInfoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView trueImage,falseImage;
        private  JSONObject json;

        public ResultInfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_report_info_title);
            falseImage = itemView.findViewById(R.id.item_report_info_false_img);
            trueImage = itemView.findViewById(R.id.item_report_info_true_img);
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's layout position, not the element. setListener must have
                    // been called before any row is clicked, because listener is used without a
                    // check.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject item) {
            json = item;
            try {
                titleView.setText(json.getString("title"));
                // Only the exact string "1" shows the true icon, and any other status such as "0"
                // shows the false icon. Both visibilities are set on every bind because holders
                // are reused. A missing key stops the bind early and leaves the old icons in
                // place.
                if(json.getString("status").equals("1")) {
                    trueImage.setVisibility(View.VISIBLE);
                    falseImage.setVisibility(View.GONE);
                } else {
                    falseImage.setVisibility(View.VISIBLE);
                    trueImage.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }
}
