/*
 * Lays out a shop page as exactly three rows: a header bound to the shop object, a car grid bound
 * to its "cars" array and a staff list bound to its "users" array. getItemViewType maps position
 * directly to type. onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * each holder its data plus the shop's "id".
 */
package com.zenvono.carapp.shop.shopDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailsAdapter extends RecyclerView.Adapter {
    private Context context;


    private LayoutInflater inflater;
    /**
     * Holds the last computed type; only positions 0 to 2 reassign it, so any other position would
     * return whatever type was computed before.
     */
    private int viewType = 0;
    private JSONObject shop;
    private JSONArray cars;
    private JSONArray users;

    @Override public int getItemViewType(int position) {
        switch (position) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
        }
        return viewType;
    }

    public ShopDetailsAdapter(Context context, JSONObject shop) {
        this.context = context;
        try {
            this.shop = shop;
            // If "cars" is missing, the exception also skips the "users" read, leaving both arrays
            // null.
            this.cars = shop.getJSONArray("cars");
            this.users = shop.getJSONArray("users");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ShopDetailsViewHolder(inflater
                .inflate(R.layout.holder_shop_top, parent, false), context);
        } else if (viewType == 1) { return new ShopCarHolder(
            inflater.inflate(R.layout.holder_shop_car, parent, false), context); } else if (viewType
            == 2) { return new ShopManViewHolder(
            inflater.inflate(R.layout.holder_shop_man, parent, false), context); }
        return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((ShopDetailsViewHolder)holder).bind(shop);
        } else if (getItemViewType(position) == 1) {
            // A missing shop "id" is swallowed, leaving that row unbound.
            try {
                ((ShopCarHolder)holder).bindCars(cars, shop.getString("id"));
            } catch (Exception e) {
            }
        } else if (getItemViewType(position) == 2) {
            try {
                ((ShopManViewHolder)holder).bind(users, shop.getString("id"));
            } catch (Exception e) {
            }
        }
    }

    @Override public int getItemCount() {
        // Always three rows, one per section, whatever the arrays contain.
        return 3;
    }

}
