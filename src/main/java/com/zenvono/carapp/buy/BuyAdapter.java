package com.zenvono.carapp.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvono.carapp.module.buy.BuySiftListItem;

import java.util.ArrayList;

/**
 * Skeleton: written in full by its issue.
 */
public class BuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onKefuClick(int position);
    }

    public BuyAdapter(Context context, ArrayList<BuySiftListItem> items) {
    }

    public void addItems(ArrayList<BuySiftListItem> items) {
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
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
