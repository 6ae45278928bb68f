/*
 * Shows brand search results in a RecyclerView. onCreateViewHolder inflates an item_result_brand
 * row, and onBindViewHolder gives the holder the BrandListItem at that position, whose name the
 * holder displays. A tap on a row's container is reported as a position index through
 * BrandClickListener, and the caller maps that index back into its own list.
 * setOnItemClickListener has to be called before any row is tapped, because the click handler
 * calls the listener directly.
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
import com.zenvono.carapp.module.search.BrandListItem;

import java.util.ArrayList;

/**
 * 品牌搜索结果列表适配器
 */
public class ResultBrandAdapter extends RecyclerView.Adapter<ResultBrandAdapter.BrandViewHolder> {

    private Context context;
    /**
     * Stored by reference rather than copied. Its size drives getItemCount, so it must not be
     * null.
     */
    private ArrayList<BrandListItem> brands;

    public ResultBrandAdapter(Context context, ArrayList<BrandListItem> brands){
        this.context = context;
        this.brands = brands;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_brand, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        holder.bind(brands.get(position), position);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView label;
        public BrandViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_result_brand_ll);
            label = itemView.findViewById(R.id.item_result_brand_text);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, so a recycled holder reports
                    // the row it currently shows, not the row it was created for.
                    clickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(BrandListItem item, int position){
            label.setText(item.name);
        }
    }

    /**
     * Stays null until setOnItemClickListener runs. Holders read it only when a tap happens, so it
     * can be set after the rows are created.
     */
    private BrandClickListener clickListener;
    public void setOnItemClickListener(BrandClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface BrandClickListener{
        void onItemClick(int index);
    }
}
