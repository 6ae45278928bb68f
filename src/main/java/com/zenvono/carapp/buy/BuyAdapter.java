/*
 * Reuses all of BuyListAdapter's data and binding and changes only the layout each holder
 * inflates. OnItemActionListener adds no methods, so setOnItemActionListener does the same as
 * setListener.
 */
package com.zenvono.carapp.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvono.carapp.R;
import com.zenvono.carapp.module.buy.BuySiftListItem;

import java.util.ArrayList;

/**
 * The two-column grid of the Buy list: BuyListAdapter's cars, each in a cell
 * (item_buy_change_grid, same views) instead of a row. Like it, it keeps the caller's list, so
 * addItems grows the list the caller's click handlers read.
 */
public class BuyAdapter extends BuyListAdapter {

    public interface OnItemActionListener extends ItemClickListener {
    }

    public BuyAdapter(Context context, ArrayList<BuySiftListItem> items) {
        super(context, items);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        setListener(listener);
    }

    @Override
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets parent supply the cell's layout params without adding the cell
        // to parent; the list adds it itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_change_grid, parent, false));
    }
}
