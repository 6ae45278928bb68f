package com.zenvono.carapp.mine.saleOrder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvono.carapp.module.sellOrder.SellOrderListItem;

import java.util.ArrayList;

/**
 * Skeleton: written in full by its issue.
 */
public class SellOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SellOrderAdapter(Context context, ArrayList<SellOrderListItem> items) {
    }

    public void setItems(ArrayList<SellOrderListItem> items) {
    }

    public void setItemClickListener(OnItemClickListener listener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
