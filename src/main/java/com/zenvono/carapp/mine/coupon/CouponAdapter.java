/*
 * Shows coupons as item_coupon rows with a price, a title, a validity range and a claim button.
 * The button's text and enabled state come from the item's type. A row tap and a tap on the button
 * go to two separate callbacks of one listener, each with the row's layout position.
 */
package com.zenvono.carapp.mine.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.module.coupon.CouponListItem;

import java.util.ArrayList;

/**
 * Rows of coupons: value, title, validity and whether it can still be claimed (type "0"),
 * is claimed ("1") or has expired ("2").
 */
public class CouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CouponListItem> items;
    /**
     * Stays null until setOnItemClickListener is called; either tap before then throws
     * NullPointerException.
     */
    private OnItemClickListener onItemClickListener;

    public CouponAdapter(Context context, ArrayList<CouponListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponListItem item = items.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        // The price string is shown after "¥" exactly as received, without the wan formatting.
        h.priceView.setText("¥" + item.price);
        h.titleView.setText(item.title);
        h.dateView.setText("有效期：" + item.start_date + "至" + item.end_date);
        // Any type other than "0" or "1" shows "已过期", not only "2"; a null type throws
        // NullPointerException.
        h.getView.setText(item.type.equals("0") ? "领取" : item.type.equals("1") ? "已领取" : "已过期");
        // A disabled view does not react to taps, so onGetClick fires only for claimable coupons.
        h.getView.setEnabled(item.type.equals("0"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView titleView;
        TextView dateView;
        TextView getView;

        ItemViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.item_coupon_price);
            titleView = itemView.findViewById(R.id.item_coupon_title);
            dateView = itemView.findViewById(R.id.item_coupon_date);
            getView = itemView.findViewById(R.id.item_coupon_get);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the row except the claim button opens the details.
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });
            // The button has its own listener, so a tap on it claims the coupon and does not also
            // fire onItemClick.
            getView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onGetClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * A tap on the row shows the coupon, a tap on "领取" claims it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onGetClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }
}
