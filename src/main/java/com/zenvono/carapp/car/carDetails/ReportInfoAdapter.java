/*
 * Lists report groups from a JSON array, each row showing a title and the counts of failed and
 * passed items with their icons. The RecyclerView callbacks delegate to createReportHolder and
 * bindReportHolder, which hand each array object to ReportItemHolder.bindReport. Tapping a row
 * reports its layout position to the listener given through setListener, which must be set before
 * any tap.
 */
package com.zenvono.carapp.car.carDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：详情页：检测报告适配器
 */

class ReportInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnReportClickListener listener;
    /**
     * Each element must be an object with title, falseNum and trueNum; getItemCount returns the
     * array length.
     */
    private JSONArray reportList;
    ReportInfoAdapter(Context context,JSONArray reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    public ReportItemHolder createReportHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_info, parent, false);
        return new ReportItemHolder(view);
    }

    public void bindReportHolder(ReportItemHolder holder, int position) {
        try {
            // A non-object element or an index outside the array is logged, and the holder keeps
            // its previous content.
            holder.bindReport(reportList.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return reportList.length();
    }

    public void setListener(OnReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All holders are made by createReportHolder, so the cast holds.
        bindReportHolder((ReportItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    //检测报告holder
    class ReportItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout itemLayout;
        TextView falseText;
        ImageView falseImage;
        TextView trueText;
        ImageView trueImage;
        /**
         * The last object bound to this holder, replaced on each bind.
         */
        private JSONObject report;

        public ReportItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_report_title);
            itemLayout = view.findViewById(R.id.item_report_linear_all);
            falseText = view.findViewById(R.id.item_report_false_text);
            falseImage = view.findViewById(R.id.item_report_false_img);
            trueText = view.findViewById(R.id.item_report_true_text);
            trueImage = view.findViewById(R.id.item_report_true_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the index into the same array the listener's owner holds, so
                    // the click handler can read the matching entry.
                    listener.onReportClick(getLayoutPosition());
                }
            });
        }

        void bindReport(JSONObject report) {
            this.report = report;
            try {
                // A missing title throws before either count is set, and the catch leaves both
                // counts as they were.
                titleText.setText(this.report.getString("title"));
                // Counts are compared as text, and only the exact string "0" clears the text and
                // hides the icon. For example, falseNum 3 shows "3项" and makes the icon visible.
                if (!this.report.getString("falseNum").equals("0")) {
                    falseText.setText(new StringBuilder().append(this.report.getString("falseNum")).append("项").toString());
                    falseImage.setVisibility(View.VISIBLE);
                } else {
                    falseText.setText("");
                    falseImage.setVisibility(View.GONE);
                }
                if (!this.report.getString("trueNum").equals("0")) {
                    trueText.setText(new StringBuilder().append(this.report.getString("trueNum")).append("项").toString());
                    trueImage.setVisibility(View.VISIBLE);
                } else {
                    trueText.setText("");
                    trueImage.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnReportClickListener {
        void onReportClick(int index);
    }
}
