/*
 * Shows a scrolling list of cars for sale, one card per BuySiftListItem, with image, name, year,
 * mileage, price and up to five tag badges. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindHolder. Each ItemHolder formats its
 * item's fields in bind. The adapter keeps the list given to its constructor and appends later
 * pages to it through addItems. Taps on a card or its kefu icon are passed on, by row position, to
 * the ItemClickListener set through setListener, which is read at tap time.
 */
package com.zenvono.carapp.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.buy.BuySiftListItem;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * This is the same list object the caller passed in, so when addItems appends to it the
     * caller's list grows too.
     */
    private ArrayList<BuySiftListItem> items;

    public BuyListAdapter(Context context, ArrayList<BuySiftListItem> items){
        this.context = context;
        this.items = items;
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent so the RecyclerView's layout params apply. It
        // always returns an ItemHolder, which the cast in onBindViewHolder relies on.
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_change_list, parent, false);
        return new ItemHolder(view);
    }

    public void bindHolder(ItemHolder holder, int position) {
        // The position comes from RecyclerView and indexes items directly, so it must stay within
        // the list's current size.
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(ArrayList<BuySiftListItem> items){
        // Appends a further page, then redraws every row, because the inserted range isn't
        // reported on its own.
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemHolder instances.
        bindHolder((ItemHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Looks up each child view once when the holder is created, so bind only sets values on
     * recycled rows.
     */
    class ItemHolder extends RecyclerView.ViewHolder{
        ImageView picView;
        TextView titleView, yearView, mileView, priceView;
        ImageView kefuView;
        LinearLayout flagLayout;
        TextView trainView, newView, zeroView, valueView, saleView;

        public ItemHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_buy_change_list_pic);
            titleView = itemView.findViewById(R.id.item_buy_change_list_title);
            yearView = itemView.findViewById(R.id.item_buy_change_list_year);
            mileView = itemView.findViewById(R.id.item_buy_change_list_mile);
            priceView = itemView.findViewById(R.id.item_buy_change_list_price);
            kefuView = itemView.findViewById(R.id.item_buy_change_list_kefu);
            flagLayout = itemView.findViewById(R.id.home_flag_all_linear);
            trainView = itemView.findViewById(R.id.home_flag_train_text);
            newView = itemView.findViewById(R.id.home_flag_new_text);
            zeroView = itemView.findViewById(R.id.home_flag_zero_text);
            valueView = itemView.findViewById(R.id.home_flag_value_text);
            saleView = itemView.findViewById(R.id.home_flag_sale_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's position at the moment of the tap, not the
                    // position it was bound with.
                    listener.onItemClick(getLayoutPosition());
                }
            });

            kefuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onKefuClick(getLayoutPosition());
                }
            });
        }

        void bind(BuySiftListItem item, int position){
            Glide.with(context).load(item.carImg).into(picView);
            titleView.setText(item.name);
            // Keeps the first four characters as the year, e.g. "2016-05-01" becomes "2016年". The
            // year string must have at least four characters.
            yearView.setText(item.year.substring(0,4)+"年");
            // Mileage arrives as a string and is shown in units of ten thousand, rounded half-up
            // to one decimal: "56789" → 5.6789 → 5.7 → "5.7万公里".
            double mile = Double.valueOf(item.mileage)/10000;
            BigDecimal bigMile = BigDecimal.valueOf(mile);
            double roundMile = bigMile.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            mileView.setText(String.valueOf(roundMile)+"万公里");
            double allPrice = Double.valueOf(item.price);
            double price = allPrice/10000;
            BigDecimal bigP = BigDecimal.valueOf(price);
            // Converts the price to units of ten thousand, rounded half-up to two decimals, e.g.
            // "123456" → 12.3456 → 12.35 → "12.35万".
            double roundPrice = bigP.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // A rounded value starting with "0" is below one unit, so the whole price is shown
            // instead: "8500" → 0.85 → "8500". But "9999" rounds up to 1.0 and shows "1.0万".
            if(String.valueOf(roundPrice).substring(0,1).equals("0")){
                priceView.setText(String.valueOf((int)allPrice));
            }else {
                priceView.setText(String.valueOf(roundPrice) + "万");
            }

            // tags is matched as raw text. The badge row is hidden when tags is null or exactly
            // "[]".
            if(item.tags != null && !item.tags.equals("[]")){
                flagLayout.setVisibility(View.VISIBLE);

                String flagTag = item.tags;
                // Each badge is set to VISIBLE or GONE in both branches because holders are
                // recycled. Otherwise a row would keep the previous item's badges.
                if(flagTag.contains("练手车")){
                    trainView.setVisibility(View.VISIBLE);
                }else {
                    trainView.setVisibility(View.GONE);
                }

                if(flagTag.contains("准新车")){
                    newView.setVisibility(View.VISIBLE);
                }else {
                    newView.setVisibility(View.GONE);
                }

                if(flagTag.contains("0过户")){
                    zeroView.setVisibility(View.VISIBLE);
                }else {
                    zeroView.setVisibility(View.GONE);
                }

                if(flagTag.contains("超值")){
                    valueView.setVisibility(View.VISIBLE);
                }else {
                    valueView.setVisibility(View.GONE);
                }

                if(flagTag.contains("急售")){
                    saleView.setVisibility(View.VISIBLE);
                }else {
                    saleView.setVisibility(View.GONE);
                }
            }else {
                flagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read inside the click handlers at tap time, so it may be set after holders already exist.
     */
    private ItemClickListener listener;

    public interface ItemClickListener{
        void onItemClick(int position);
        void onKefuClick(int position);
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }
}
