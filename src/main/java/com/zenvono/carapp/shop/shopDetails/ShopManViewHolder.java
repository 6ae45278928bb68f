/*
 * Shows one shop's staff array as a horizontally scrolling list, with a link to the shop's full
 * staff list. bind builds a new ShopManAdapter over the array and gives it to the RecyclerView
 * with a horizontal LinearLayoutManager. The "more" row opens MoreManActivity for the shop id. A
 * booking tap on a staff entry opens ShopSubscribeActivity with the shop id and that entry's id,
 * or opens LoginActivity when no account is stored.
 */
package com.zenvono.carapp.shop.shopDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvono.carapp.R;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.shop.MoreManActivity;
import com.zenvono.carapp.shop.ShopSubscribeActivity;

import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

class ShopManViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private LinearLayout moreLayout;
    private RecyclerView recyclerView;
    private ShopManAdapter adapter;

    ShopManViewHolder(final View itemView, Context context) {
        super(itemView);
        this.context = context;
        moreLayout = itemView.findViewById(R.id.holder_shop_man_linear_more);
        recyclerView = itemView.findViewById(R.id.holder_shop_man_rv);
    }

    /**
     * The listeners capture shopId and data, so taps use the values from the latest bind; the
     * context must be an Activity, because it is cast here.
     */
    public void bind(JSONArray data, String shopId){
        final Activity activity = (Activity) context;
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MoreManActivity.class);
                intent.putExtra("shopId", shopId);
                activity.startActivity(intent);
            }
        });
        adapter = new ShopManAdapter(context, data);
        adapter.setListener(new ShopManAdapter.ShopManClickListener() {
            @Override
            public void onGoClick(int position) {
                if (isLoggedIn()) {
                    try {
                        Intent intent = new Intent(activity, ShopSubscribeActivity.class);
                        intent.putExtra("shopId", shopId);
                        // position indexes data directly, so the adapter must list the entries in
                        // array order; a missing entry or id is swallowed and nothing opens.
                        intent.putExtra("manId", data.getJSONObject(position).getString("id"));
                        activity.startActivity(intent);
                    }catch (Exception ex){

                    }
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
            @Override
            public void onManClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The same check as in the details holder: logged in means a User is stored under "User" with
     * an account that is not an empty string.
     */
    public boolean isLoggedIn(){
        User user = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if(user==null)return false;
        if (user.userAccount.equals(""))return false;
        return true;
    }

}
