/*
 * Runs the home screen's "like" grid. bind builds a LikeAdapter over the given car array in two
 * columns and answers its taps. A row tap opens the car detail screen with the car's id and image.
 * A service-icon tap opens login when no user is stored; otherwise it requests any missing storage
 * and phone-state permissions and starts the chat SDK with the stored user's chat code. Login
 * state comes from the User record kept under the key "User" in the DataStorageFactory database
 * store.
 */
package com.zenvono.carapp.home;

import android.Manifest;
import com.m7.imkfsdk.ChatSdk;
import com.m7.imkfsdk.utils.PermissionUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.User;

import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

class LikeSectionHolder extends RecyclerView.ViewHolder {
    private Context context;
    private LikeAdapter likeAdapter;
    /**
     * A new adapter replaces the previous one on each bind.
     */
    private RecyclerView recyclerView;

    LikeSectionHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        recyclerView = itemView.findViewById(R.id.home_rv_like);
    }

    /**
     * The constructor's context must be an Activity, because it is cast here and used to start
     * screens, request permissions and finish. The click handlers read from the items passed to
     * this call.
     */
    public void bind(final JSONArray items){
        final Activity activity = (Activity) context;
        likeAdapter = new LikeAdapter(context, items);
        likeAdapter.setListener(new LikeAdapter.LikeClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    Intent intent = new Intent(activity, DetailsCarActivity.class);
                    // The tap position indexes the same items array the adapter shows. If the item
                    // or its keys cannot be read, the exception is dropped and the tap has no
                    // effect.
                    intent.putExtra("carId", items.getJSONObject(position).getString("id"));
                    intent.putExtra("carImg", items.getJSONObject(position).getString("carImg"));
                    activity.startActivity(intent);
                }catch (Exception e){

                }
            }

            @Override
            public void onServiceClick(int position) {
                if ( isLoggedIn() ) {
                    String[] permissionList = {                //通过必要权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    };
                    // Permissions are requested only when they are missing, with 0x11 as the
                    // request code. A denial shows a toast and closes the activity after 2000 ms.
                    // The chat setup below runs right after the request is made and does not wait
                    // for onGranted.
                    if (!PermissionUtil.hasPermissions(activity, permissionList)) {
                        PermissionUtil.requestPermissions(activity, 0x11, permissionList, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onDenied(String[] deniedPermissions) {    //回调操作
                                Toast.makeText(activity, "权限不够", Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        activity.finish();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onGranted() {

                            }
                        });
                    }
                    // The User is loaded again here instead of reusing the result of isLoggedIn.
                    User user = DataStorageFactory.getInstance(activity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                    if ( user != null && !user.userAccount.equals("") ) {
                        ChatSdk chatSdk = new ChatSdk(activity);
                        // chatCode is passed as both of the last two init arguments.
                        chatSdk.init("YOUR_ACCESS_ID", user.chatCode, user.chatCode);
                    }
                }else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
        recyclerView.setAdapter(likeAdapter);
        // Two columns, so the cars fill the grid two per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * A user counts as logged in when a User is stored under "User" and its userAccount is not
     * empty.
     */
    public boolean isLoggedIn() {
        User user = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if ( user == null || user.userAccount.equals("") ) {
            return false;
        } else {
            return true;
        }
    }
}
