/*
 * Rows are inflated from item_subscribe, and each holder only caches the row's views.
 * onBindViewHolder sets every text and the image on each bind, so a recycled row keeps nothing
 * from its previous item. The list is held by reference and never changed by the adapter.
 */
package com.zenvono.carapp.mine.subscribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.subscribe.SubscribeListItem;

import java.util.ArrayList;

/**
 * Rows of the user's bookings: what was booked, the service and adviser, where and when.
 */
public class SubscribeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SubscribeListItem> items;

    public SubscribeAdapter(Context context, ArrayList<SubscribeListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscribeListItem item = items.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        // Glide loads the image asynchronously into the row's picView.
        Glide.with(context).load(item.img).into(h.picView);
        // The type line below shows type alone when userName is null or empty; otherwise it shows
        // type followed by the adviser name after a bar.
        h.titleView.setText(item.name);
        // A car viewing has no adviser.
        h.typeView.setText(item.userName == null || item.userName.equals("") ? item.type : item.type + " | 顾问：" + item.userName);
        h.addressView.setText(item.address);
        // The booking time is shown as received, with no reformatting.
        h.timeView.setText("预约时间：" + item.time);
        h.numberView.setText("订单编号：" + item.orderNumber);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is static, so it holds no adapter reference, and its fields are filled once in
     * the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView typeView;
        TextView addressView;
        TextView timeView;
        TextView numberView;

        ItemViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_subscribe_pic);
            titleView = itemView.findViewById(R.id.item_subscribe_title);
            typeView = itemView.findViewById(R.id.item_subscribe_type);
            addressView = itemView.findViewById(R.id.item_subscribe_address);
            timeView = itemView.findViewById(R.id.item_subscribe_time);
            numberView = itemView.findViewById(R.id.item_subscribe_number);
        }
    }
}
