/*
 * Shows series search results in a RecyclerView. Each SeriesListItem is bound to an inflated
 * item_result_series row that displays its name. A tap on the row's container is passed to
 * SeriesClickListener as a position index, and the caller resolves that index against the list it
 * handed in. setOnItemClickListener must be called before rows can be tapped, because the click
 * handler invokes the listener directly.
 */
package com.zenvono.carapp.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.module.search.SeriesListItem;

import java.util.ArrayList;

/**
 * 系列搜索结果列表适配器
 */
public class ResultSeriesAdapter extends RecyclerView.Adapter<ResultSeriesAdapter.SeriesViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, and used directly for both the item count and binding, so it
     * must be non-null.
     */
    private ArrayList<SeriesListItem> series;

    public ResultSeriesAdapter(Context context, ArrayList<SeriesListItem> series){
        this.context = context;
        this.series = series;
    }
    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches rows itself, so attachToRoot is false; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_series, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        holder.bind(series.get(position), position);
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView label;
        public SeriesViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_result_series_ll);
            label = itemView.findViewById(R.id.item_result_series_text);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is evaluated on each tap, so a holder reused for another
                    // row reports that row's index.
                    clickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(SeriesListItem item, int position){
            label.setText(item.name);
        }
    }

    /**
     * Stays null until setOnItemClickListener assigns it. Holders read it only when a tap happens,
     * so it may be set after the adapter is attached.
     */
    private SeriesClickListener clickListener;
    public void setOnItemClickListener(SeriesClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface SeriesClickListener {
        void onItemClick(int index);
    }
}
