/*
 * Shows outlet (shop) search results in a RecyclerView. Each OutletsListItem fills an inflated
 * item_result_shop row that displays only its shopName. A tap on the row's container is sent to
 * ShopClickListener as the row position, which the caller maps back into the list it supplied.
 * setOnItemClickListener has to be called before any tap, because the click handler calls the
 * listener without a check.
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
import com.zenvono.carapp.module.search.OutletsListItem;

import java.util.ArrayList;

/**
 * 商家搜索结果列表适配器
 */
public class ResultShopAdapter extends RecyclerView.Adapter<ResultShopAdapter.ShopViewHolder> {

    private Context context;
    /**
     * Stored by reference; its size is the item count and its elements are bound by position, so
     * it must not be null.
     */
    private ArrayList<OutletsListItem> shops;

    public ResultShopAdapter(Context context, ArrayList<OutletsListItem> shops){
        this.context = context;
        this.shops = shops;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent lets the
        // row's layout params be applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_shop, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        holder.bind(shops.get(position), position);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    class ShopViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView label;
        public ShopViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_result_shop_ll);
            label = itemView.findViewById(R.id.item_result_shop_text);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getLayoutPosition when the tap happens, so it
                    // follows the holder through recycling.
                    clickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(OutletsListItem item, int position){
            label.setText(item.shopName);
        }
    }

    /**
     * Null until setOnItemClickListener runs, and read by each holder only when a row is tapped.
     */
    private ShopClickListener clickListener;
    public void setOnItemClickListener(ShopClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface ShopClickListener {
        void onItemClick(int index);
    }
}
