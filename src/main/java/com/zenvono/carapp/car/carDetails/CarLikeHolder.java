/*
 * Shows the "you may like" list inside the car details screen, using a CarLikeAdapter over the
 * given array and a vertical LinearLayoutManager. Tapping a car opens DetailsCarActivity with that
 * car's id and image, then finishes the current activity. Tapping the service icon needs a stored
 * User with a non-empty account; without one, it opens LoginActivity. With one, it checks storage
 * and phone-state permissions and starts a chat SDK session keyed by the user's chat code.
 */
package com.zenvono.carapp.car.carDetails;

import android.app.Activity;
import com.m7.imkfsdk.ChatSdk;
import com.m7.imkfsdk.utils.PermissionUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 猜你喜欢
 */
class CarLikeHolder extends RecyclerView.ViewHolder {

    private Context context;

    private RecyclerView list;

    private CarLikeAdapter adapter;

    CarLikeHolder(View itemView, Context ctx) {
        super(itemView);
        context = ctx;
        list = itemView.findViewById(R.id.holder_car_like_rv);

    }

    /**
     * Creates a new adapter on every bind, so rebinding this row replaces the list with the given
     * array.
     */
    public void bind(final JSONArray array) {
	    // The context must be an Activity, since both callbacks start activities and one finishes
	    // it.
	    final Activity activity = (Activity) context;
        adapter = new CarLikeAdapter(context, array);

        adapter.setListener(new CarLikeAdapter.CarLikeListener() {
            @Override
            public void onItemClick(int position) {
                try {
	                JSONObject carData = array.getJSONObject(position);
	                Intent intent = new Intent(activity, DetailsCarActivity.class);
                    intent.putExtra("carId", carData.getString("id"));
                    intent.putExtra("carImg", carData.getString("carImg"));
	                activity.startActivity(intent);
	                // Finishing the current details screen means a liked car replaces it, instead
	                // of stacking another details screen on top.
	                activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceClick(final int position) {
	            try {
		            if(isLoggedIn()) {
			            // The permission request is asynchronous, and the code after it does not
			            // wait for onGranted before starting the chat. A denial shows a short
			            // toast and finishes the activity two seconds later.
			            if(!PermissionUtil.hasPermissions(activity,
					            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
				            PermissionUtil.requestPermissions(activity, 17,
						            new String[]{
								            "android.permission.WRITE_EXTERNAL_STORAGE",
								            "android.permission.READ_PHONE_STATE"},
						            new PermissionUtil.PermissionCallback() {
							            @Override public void onDenied(
									            String[] permissions) {
								            Toast.makeText(activity, "权限不够", Toast.LENGTH_SHORT).show();
								            new Handler().postDelayed(new Runnable() {
									            @Override public void run() {
										            activity.finish();
									            }
								            }, 2000);
							            }
							            @Override
							            public void onGranted() {
							            }
						            });
			            }

			            // Loads the user again, the same way isLoggedIn does, to read its chat
			            // code for the session.
			            User user = DataStorageFactory.getInstance(activity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
			            if(user != null && !user.userAccount.equals("")) {
				            ChatSdk chatSdk = new ChatSdk(activity);
				            chatSdk.init("YOUR_KF_APP_KEY",
						            user.chatCode, user.chatCode);
			            }
		            } else {
			            activity.startActivity(new Intent(activity, LoginActivity.class));
		            }
	            } catch (Exception e) {
		            e.printStackTrace();
	            }
            }
        });

        list.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
    }

	/**
	 * Reads the stored "User" record; a missing record or an empty account counts as not logged
	 * in.
	 */
	public boolean isLoggedIn() {
		User user = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
		return user != null && !user.userAccount.equals("");
	}
}
