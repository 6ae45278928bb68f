/*
 * Feeds a RecyclerView with purchase order rows from a list the caller passes in and keeps by
 * reference. Because it is the same list, appending through addItems also changes the caller's
 * list. There is a single row layout: onCreateViewHolder inflates it, and onBindViewHolder has the
 * row's holder format one item's picture, text fields, mileage, price and time. A tap on a row
 * reports its layout position to the listener given to setOnItemClickListener, which must be set
 * before any row is tapped.
 */
package com.zenvono.carapp.mine.buyOrder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.buyOrder.BuyOrderListItem;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BuyOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BuyOrderListItem> items;
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BuyOrderAdapter(Context context, ArrayList<BuyOrderListItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inflates with the parent so layout params apply, but with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_buy_order, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The new items go after the positions already shown, and notifyDataSetChanged redraws every
     * row.
     */
    public void addItems(ArrayList<BuyOrderListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView picView;

        TextView titleView;

        TextView yearView;

        TextView mileView;

        TextView priceView;

        TextView licenseView;

        TextView cityView;

        TextView numberView;

        TextView timeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_buy_order_pic);
            titleView = itemView.findViewById(R.id.item_buy_order_title);
            yearView = itemView.findViewById(R.id.item_buy_order_year);
            mileView = itemView.findViewById(R.id.item_buy_order_mile);
            priceView = itemView.findViewById(R.id.item_buy_order_price);
            licenseView = itemView.findViewById(R.id.item_buy_order_license);
            cityView = itemView.findViewById(R.id.item_buy_order_city);
            numberView = itemView.findViewById(R.id.item_buy_order_number);
            timeView = itemView.findViewById(R.id.item_buy_order_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's current place in the layout. The activity
                    // uses it as an index into the same list.
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(BuyOrderListItem item, int position) {
            Glide
                    .with(context)
                    .load(item.carImg)
                    .into(picView);

            titleView.setText(item.name);

            // Keeps the first four characters of year, so year must be at least four characters
            // long.
            yearView.setText(item.year.substring(0, 4) + "年");

            numberView.setText("订单编号：" + item.orderNumber);

            // Mileage is shown in units of ten thousand, rounded half up to one decimal. Example:
            // 123456 becomes 12.3456 and then 12.3.
            double dMile = Double.valueOf(item.mileage);
            dMile = dMile / 10000;
            BigDecimal b = BigDecimal.valueOf(dMile);
            double dMileBig = b.setScale(1, b.ROUND_HALF_UP).doubleValue();
            mileView.setText(String.valueOf(dMileBig) + "万公里");

            // Price is divided by ten thousand and rounded half up to two decimals. Example:
            // 123456 gives 12.35, followed by the suffix.
            double dPrice = Double.valueOf(item.price);
            dPrice = dPrice / 10000;
            BigDecimal bPrice = BigDecimal.valueOf(dPrice);
            double dPriceBig = bPrice.setScale(2, bPrice.ROUND_HALF_UP).doubleValue();
            // A rounded value below 1 prints starting with "0", so such prices show the raw amount
            // cut to an integer instead. Example: 5000 gives 0.5 and is shown as 5000, while 9999
            // rounds to 1.0 and keeps the suffix.
            if (String.valueOf(dPriceBig).substring(0, 1).equals("0")) {
                priceView.setText(String.valueOf((int) Double.valueOf(item.price).doubleValue()));
            } else {
                priceView.setText(String.valueOf(dPriceBig) + "万");
            }

            // A missing time, an empty time or the text "null" all show the label with nothing
            // after it.
            if (item.time == null || item.time.equals("") || item.time.equals("null")) {
                timeView.setText("预约时间：");
            } else {
                String sTime = item.time;
                // For a value with a T separator, only the date part before the T is kept.
                if (sTime.contains("T")) {
                    sTime = sTime.substring(0, sTime.indexOf("T"));
                }
                timeView.setText("预约时间：" + sTime);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

}
