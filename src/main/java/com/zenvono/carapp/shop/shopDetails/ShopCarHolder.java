/*
 * A section holder that shows a shop's cars in a two-column grid and a button leading to the full
 * car list. bindCars wires the more button to MoreCarActivity with the shop id, builds a fresh
 * ShopCarAdapter over the given array and attaches a listener. A car tap opens DetailsCarActivity.
 * A service tap sends a logged-out user to LoginActivity, or else checks two permissions and
 * starts the chat SDK with the stored user's chat code. Logged-in state is read from the stored
 * "User" record each time.
 */
package com.zenvono.carapp.shop.shopDetails;

import android.Manifest;
import com.m7.imkfsdk.ChatSdk;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.m7.imkfsdk.utils.PermissionUtil;
import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.shop.MoreCarActivity;

import org.json.JSONArray;

class ShopCarHolder extends RecyclerView.ViewHolder {

    private ShopCarAdapter adapter;
    private Context context;

    private RecyclerView recycler;
    private LinearLayout moreButton;

    ShopCarHolder(View view, Context context) {
        super(view);
        this.context = context;

        moreButton = view.findViewById(R.id.holder_shop_car_linear_more);
        recycler = view.findViewById(R.id.holder_shop_car_rv);
    }

    // 绑定数据
    public void bindCars(final JSONArray cars, final String shopId) {
        // The context passed to the constructor must be an Activity or this cast fails; the
        // activity is needed to start screens and to finish itself on permission denial.
        final Activity activity = (Activity)context;
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(activity, MoreCarActivity.class);
                intent.putExtra("shopId", shopId);
                activity.startActivity(intent);
            }
        });

        // A new adapter and layout manager are created on every bind, so rebinding replaces the
        // grid's data rather than updating it.
        adapter = new ShopCarAdapter(this.context, cars);
        adapter.setListener(new ShopCarAdapter.ShopCarClickListener() {

            @Override public void onCarClick(int pos) {
                // Opens car details with the car's "id" and "carImg" ("" when absent). If the id is
                // missing, the exception is swallowed and the tap does nothing.
                try {
                    Intent intent = new Intent(activity, DetailsCarActivity.class);
                    intent.putExtra("carId", cars.getJSONObject(pos).getString("id"));
                    intent.putExtra("carImg", cars.getJSONObject(pos).optString("carImg"));
                    activity.startActivity(intent);
                } catch (Exception e) {}
            }

            @Override public void onServiceClick(int pos) {
                if (isLoggedIn()) {
                    if (!PermissionUtil
                        .hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE)) {
                        // Request code 17 tags this request so the permission result can be
                        // matched back to it.
                        PermissionUtil.requestPermissions(activity, 17,
                            new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                            }, new PermissionUtil.PermissionCallback() {
                                @Override public void onDenied(String[] permissions) {
                                    Toast.makeText(activity, "权限不够", Toast.LENGTH_SHORT).show();
                                    // A Handler on the calling thread's looper finishes the
                                    // hosting activity once the toast has had 2000 ms on screen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override public void run() {
                                            activity.finish();
                                        }
                                    }, 2000);  //停留两秒
                                }

                                @Override public void onGranted() {

                                }
                            });
                    }

                    User curUser = xiaofei.library.datastorage.DataStorageFactory
                        .getInstance(activity.getApplicationContext(), 0).load(User.class, "User");
                    // The chat SDK is started only for a stored user with a non-empty account,
                    // using chatCode for both trailing arguments.
                    if (curUser != null && !curUser.userAccount.equals("")) {
                        ChatSdk chatSdk = new ChatSdk(activity);
                        chatSdk.init("YOUR_ACCESS_ID", curUser.chatCode,
                            curUser.chatCode);
                    }
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        recycler.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Returns true only when a stored "User" record exists and its userAccount is not the empty
     * string; storage instance 0 is the same one read in onServiceClick.
     */
    public boolean isLoggedIn() {
        User curUser = xiaofei.library.datastorage.DataStorageFactory
            .getInstance(context.getApplicationContext(), 0).load(User.class, "User");
        if (curUser != null && !curUser.userAccount.equals("")) {
            return true;
        } else {
            return false;
        }
    }
}
