/*
 * Shows bargain records in the same item_mine_car layout as CollectAdapter. It reuses that
 * adapter's carInfo and wan helpers for year and mileage, asking price and the user's offer. The
 * extra line in the layout is made visible here to carry the offer. A row tap reports its layout
 * position to the listener.
 */
package com.zenvono.carapp.mine.cut;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.mine.collect.CollectAdapter;
import com.zenvono.carapp.module.cut.CutRecordListItem;

import java.util.ArrayList;

/**
 * Rows of the user's bargain offers: the car as in the favourites, its asking price and the
 * user's offer.
 */
public class CutAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CutRecordListItem> items;
    /**
     * Stays null until setOnItemClickListener is called; a tap before then throws
     * NullPointerException.
     */
    private OnItemClickListener onItemClickListener;

    public CutAdapter(Context context, ArrayList<CutRecordListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_car, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutRecordListItem item = items.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        Glide.with(context).load(item.carImg).into(h.picView);
        h.titleView.setText(item.name);
        // For example, year "2020" and mileage "78000" give "2020年 | 7.8万公里".
        h.infoView.setText(CollectAdapter.carInfo(item.year, item.mileage));
        // The asking price in units of 10 000 yuan: a price of 158000 gives "售价15.8万".
        h.priceView.setText("售价" + CollectAdapter.wan(item.price) + "万");
        // The offer is formatted the same way: 150000 gives "我的出价：15万", since wan strips trailing
        // zeros.
        h.offerView.setText("我的出价：" + CollectAdapter.wan(item.customer_price) + "万");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView infoView;
        TextView priceView;
        TextView offerView;

        ItemViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_mine_car_pic);
            titleView = itemView.findViewById(R.id.item_mine_car_title);
            infoView = itemView.findViewById(R.id.item_mine_car_info);
            priceView = itemView.findViewById(R.id.item_mine_car_price);
            offerView = itemView.findViewById(R.id.item_mine_car_extra);
            // Set once when the holder is created, because every row of this adapter fills the
            // offer line.
            offerView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time and indexes this adapter's list.
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }
}
