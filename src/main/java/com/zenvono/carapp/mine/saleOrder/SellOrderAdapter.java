/*
 * Each SellOrderListItem is shown in an item_buy_order row, filled in by the holder's bind method.
 * The adapter keeps the list it was given and grows it in place through addItems, which redraws
 * every row. A tap on a row passes its layout position to the listener set by
 * setItemClickListener, so the position indexes this same list.
 */
package com.zenvono.carapp.mine.saleOrder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.sellOrder.SellOrderListItem;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Rows of the user's sell orders, on the buy order row: the car, its registration, mileage, city
 * and plate, the valuation and when the order was made.
 */
public class SellOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This list is held by reference: addItems appends to this very list, so the caller's list
     * passed to the constructor grows as well.
     */
    private ArrayList<SellOrderListItem> items;
    /**
     * The listener stays null until setItemClickListener is called, and the row click calls it
     * directly.
     */
    private OnItemClickListener itemClickListener;

    public SellOrderAdapter(Context context, ArrayList<SellOrderListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends a further page to the shown list.
     */
    public void addItems(ArrayList<SellOrderListItem> items) {
        // notifyDataSetChanged rebinds all rows, not just the appended range.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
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
                    // getLayoutPosition is read at tap time, so the position reflects the row's
                    // current place in the list.
                    itemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(SellOrderListItem item) {
            // Glide loads the image asynchronously into picView.
            Glide.with(context).load(item.img).into(picView);
            titleView.setText(item.name);
            // year is the registration month, yyyy-MM.
            yearView.setText(item.year.substring(0, 4) + "年");
            // Mileage in km, shown in 10 000 km to one decimal.
            BigDecimal mile = new BigDecimal(item.mileage).divide(new BigDecimal(10000));
            // Dividing by 10000 always terminates, so divide needs no scale. For example, 123456
            // km gives 12.3456, which rounds half up to 12.3万公里.
            mileView.setText(mile.setScale(1, BigDecimal.ROUND_HALF_UP) + "万公里");
            cityView.setText(item.city);
            licenseView.setText(item.license);
            // An empty price means the model has no price data to value it with.
            if (item.price == null || item.price.equals("")) {
                // A null price is treated the same as an empty one.
                priceView.setText("暂无估价");
            } else {
                // For example, 156789 becomes 15.6789 and is shown as 估价15.68万 after two-decimal
                // half-up rounding.
                BigDecimal price = new BigDecimal(item.price).divide(new BigDecimal(10000));
                priceView.setText("估价" + price.setScale(2, BigDecimal.ROUND_HALF_UP) + "万");
            }
            numberView.setText("订单编号：" + item.orderNumber);
            // A null time shows as empty; otherwise every T is replaced by a space.
            String sTime = item.time == null ? "" : item.time.replace("T", " ");
            timeView.setText("提交时间：" + sTime);
        }
    }

    /**
     * The position passed is the row's layout position in the adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
