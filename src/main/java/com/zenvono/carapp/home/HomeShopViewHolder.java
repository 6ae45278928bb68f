/*
 * Fills the home screen's horizontal shop strip from a JSON array of shops and turns taps in that
 * strip into screen launches. bindShops picks ShopAdapter2 when the array holds exactly one shop
 * and ShopTwoAdapter otherwise. It then attaches a listener whose callbacks look up the tapped
 * row's position in that same shops array. A row tap opens ShopDetailsActivity with the shop's id,
 * and a tap on car slot one, two or three opens DetailsCarActivity with that car's id and image
 * from the shop's cars array. The context given to the constructor must be an Activity, because
 * bindShops casts it before it starts those screens.
 */
package com.zenvono.carapp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.shop.ShopDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one home-screen row whose only bound view is the home_rv_shop list. The list's adapter and
 * layout manager are replaced on every bindShops call.
 */
class HomeShopViewHolder extends RecyclerView.ViewHolder{

    /**
     * Used to build the adapters and, cast to Activity, to start screens. The cast runs at the top
     * of every bindShops call, so a context that is not an Activity throws ClassCastException
     * there even when shops is null.
     */
    private Context context;

    /**
     * Assigned only when bindShops sees exactly one shop. It keeps its old value when a later bind
     * takes the other branch, but only the adapter set on the list is shown.
     */
    private ShopAdapter2 shopAdapter;
    private ShopTwoAdapter shopTwoAdapter;

    private RecyclerView recyclerView;

    HomeShopViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        recyclerView = itemView.findViewById(R.id.home_rv_shop);
    }

    /**
     * Rebuilds the horizontal list for the given shops. With null nothing changes, so the list
     * keeps whatever adapter it had. With an empty array the ShopTwoAdapter branch runs and shows
     * no rows. The anonymous listeners capture the final shops and activity, so each callback
     * resolves its position against the array passed to this call.
     */
    public void bindShops(final JSONArray shops){
        final Activity activity = (Activity) context;
        if (shops != null) {
            // 只有一家展商时使用单独的布局
            if (shops.length() == 1) {
                // This adapter inflates item_home_shop, while the other branch's adapter inflates
                // item_home_shop_two. Both report the same four callbacks with a layout position.
                shopAdapter = new ShopAdapter2(context, shops);
                //触发
                shopAdapter.setListener(new ShopAdapter2.ShopClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Any JSON failure, such as a shop without an id, is swallowed, so the tap
                        // then opens nothing.
                        try {
                            Intent intent = new Intent(activity, ShopDetailsActivity.class);
                            intent.putExtra("id", shops.getJSONObject(position).getString("id"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCarOneClick(int position) {
                        try {
                            // Slot one maps to cars[0]. A shop with an empty or missing cars array
                            // throws JSONException here and the tap is ignored. carId and carImg
                            // are the extra keys the car screen receives.
                            JSONObject shop = shops.getJSONObject(position);
                            Intent intent = new Intent(activity, DetailsCarActivity.class);
                            intent.putExtra("carId",
                                    shop.getJSONArray("cars").getJSONObject(0).getString("id"));
                            intent.putExtra("carImg",
                                    shop.getJSONArray("cars").getJSONObject(0).getString("carImg"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCarTwoClick(int position) {
                        try {
                            // Same as slot one but reads cars[1], so on a shop with a single car
                            // this tap does nothing.
                            JSONObject shop = shops.getJSONObject(position);
                            Intent intent = new Intent(activity, DetailsCarActivity.class);
                            intent.putExtra("carId",
                                    shop.getJSONArray("cars").getJSONObject(1).getString("id"));
                            intent.putExtra("carImg",
                                    shop.getJSONArray("cars").getJSONObject(1).getString("carImg"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCarThreeClick(int position) {
                        try {
                            // Reads cars[2], so this slot opens a car only when the shop has at
                            // least three.
                            JSONObject shop = shops.getJSONObject(position);
                            Intent intent = new Intent(activity, DetailsCarActivity.class);
                            intent.putExtra("carId",
                                    shop.getJSONArray("cars").getJSONObject(2).getString("id"));
                            intent.putExtra("carImg",
                                    shop.getJSONArray("cars").getJSONObject(2).getString("carImg"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                recyclerView.setAdapter(shopAdapter);
                // A new LinearLayoutManager starts at the first shop, so each bind shows the strip
                // from its start.
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);
            } else {
                // Reached for any length other than one, including zero. The listener below
                // repeats the one-shop listener case for case, so both layouts open the same
                // screens with the same extras. A change to one set of extras must be made in
                // both.
                shopTwoAdapter = new ShopTwoAdapter(context, shops);
                shopTwoAdapter.setListener(new ShopTwoAdapter.ShopTwoClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            Intent intent = new Intent(activity, ShopDetailsActivity.class);
                            intent.putExtra("id", shops.getJSONObject(position).getString("id"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCarOneClick(int position) {
                        // cars[0] of the tapped shop, as in the one-shop branch.
                        try {
                            JSONObject shop = shops.getJSONObject(position);
                            Intent intent = new Intent(activity, DetailsCarActivity.class);
                            intent.putExtra("carId",
                                    shop.getJSONArray("cars").getJSONObject(0).getString("id"));
                            intent.putExtra("carImg",
                                    shop.getJSONArray("cars").getJSONObject(0).getString("carImg"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCarTwoClick(int position) {
                        try {
                            JSONObject shop = shops.getJSONObject(position);
                            Intent intent = new Intent(activity, DetailsCarActivity.class);
                            intent.putExtra("carId",
                                    shop.getJSONArray("cars").getJSONObject(1).getString("id"));
                            intent.putExtra("carImg",
                                    shop.getJSONArray("cars").getJSONObject(1).getString("carImg"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCarThreeClick(int position) {
                        try {
                            // cars[2] again; a shop with fewer than three cars throws here and the
                            // tap is dropped.
                            JSONObject shop = shops.getJSONObject(position);
                            Intent intent = new Intent(activity, DetailsCarActivity.class);
                            intent.putExtra("carId",
                                    shop.getJSONArray("cars").getJSONObject(2).getString("id"));
                            intent.putExtra("carImg",
                                    shop.getJSONArray("cars").getJSONObject(2).getString("carImg"));
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                recyclerView.setAdapter(shopTwoAdapter);
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // Horizontal, not reversed, so shops scroll sideways in array order.
                recyclerView.setLayoutManager(manager);
            }
        }
    }
}
