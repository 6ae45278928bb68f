/*
 * Binds shop records to RecyclerView rows. Each row shows the shop's image, name, number of cars
 * on sale and brand, and a tap reports the row's position to one listener. The adapter keeps a
 * reference to the caller's list, so the positions it reports index that same list. More shops are
 * added through addItems.
 */
package com.zenvono.carapp.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.shopList.ShopListItem;

import java.util.ArrayList;

/**
 * Shop list of the Shops tab over the caller's own list, not a copy: addItems grows the list the
 * tab's click handler reads.
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ShopViewHolder> {

    private Context context;
    private ArrayList<ShopListItem> items;
    /**
     * Set by setOnItemClickListener; every row's click goes to it.
     */
    private OnItemClickListener listener;

    public ShopListAdapter(Context context, ArrayList<ShopListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false);
        return new ShopViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        // Rows are rebound when recycled, so bind sets every view each time, including reloading
        // the image.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends to the list the adapter was built with and rebinds every row.
     */
    public void addItems(ArrayList<ShopListItem> items) {
        this.items.addAll(items);
        // notifyDataSetChanged rebinds every row, not only the new ones. An empty page still
        // triggers it.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {

        ImageView shopImage;
        TextView nameText;
        TextView numberText;
        TextView brandText;

        public ShopViewHolder(View itemView) {
            super(itemView);
            shopImage = itemView.findViewById(R.id.item_shop_list_img);
            nameText = itemView.findViewById(R.id.item_shop_list_name);
            numberText = itemView.findViewById(R.id.item_shop_list_number);
            brandText = itemView.findViewById(R.id.item_shop_list_brand);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so it matches the row's current
                    // place even after items were added.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(ShopListItem item) {
            // Glide ties the load to the context and puts the image into the recycled view,
            // replacing the earlier row's request for that view.
            Glide.with(context).load(item.shopImg).into(shopImage);
            nameText.setText(item.shopName);
            // shopNum is concatenated into the fixed label as is, without formatting.
            numberText.setText("在售车源" + item.shopNum + "辆");
            brandText.setText(item.brandName);
        }
    }
}
