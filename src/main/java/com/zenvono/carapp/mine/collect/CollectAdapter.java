/*
 * Shows a list of car items as rows of the item_mine_car layout. Each row loads the car picture
 * with Glide and writes name, year with mileage, and price. The year, mileage and price text comes
 * from the static helpers carInfo and wan, which CutAdapter also calls. A tap on a row hands its
 * layout position to the listener given to setOnItemClickListener, and that listener must be set
 * before the first tap.
 */
package com.zenvono.carapp.mine.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.collect.CollectListItem;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Rows of cars (favourites, and the viewed cars of the history): picture, name, year and mileage,
 * price.
 */
public class CollectAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy; getItemCount and onBindViewHolder read it on
     * every call, so it must not shrink without the RecyclerView being told.
     */
    private ArrayList<? extends CollectListItem> items;
    /**
     * Stays null until setOnItemClickListener is called; a row tapped before then throws
     * NullPointerException in onClick.
     */
    private OnItemClickListener onItemClickListener;

    public CollectAdapter(Context context, ArrayList<? extends CollectListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_car, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectListItem item = items.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        Glide.with(context).load(item.carImg).into(h.picView);
        h.titleView.setText(item.name);
        h.infoView.setText(carInfo(item.year, item.mileage));
        h.priceView.setText(wan(item.price) + "万");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * "2020年 | 7.8万公里" from the year and the mileage in km.
     */
    public static String carInfo(String year, String mileage) {
        // Dividing by 10000 always gives a finite decimal, so divide without a rounding mode
        // cannot throw here; a mileage that is not a decimal number throws NumberFormatException.
        BigDecimal mile = new BigDecimal(mileage).divide(new BigDecimal(10000));
        // Rounds half up to one decimal and keeps trailing zeros: 78350 gives 7.835 and then
        // "7.8", 78500 gives "7.9", and 70000 gives "7.0".
        return year + "年 | " + mile.setScale(1, BigDecimal.ROUND_HALF_UP) + "万公里";
    }

    /**
     * Yuan in 10 000 yuan, to two decimals without trailing zeros: 31700 gives "3.17".
     */
    public static String wan(String yuan) {
        BigDecimal price = new BigDecimal(yuan).divide(new BigDecimal(10000));
        // toPlainString matters after stripTrailingZeros: 100000 gives 10.00, which strips to
        // 1E+1, and that prints as "10"; 31750 gives 3.175, which rounds to "3.18".
        return price.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView infoView;
        TextView priceView;

        ItemViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_mine_car_pic);
            titleView = itemView.findViewById(R.id.item_mine_car_title);
            infoView = itemView.findViewById(R.id.item_mine_car_info);
            priceView = itemView.findViewById(R.id.item_mine_car_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it indexes the same list the adapter is
                    // showing at that moment.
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
