/*
 * Runs the account page: it fetches the user's profile from the server on create, on every resume
 * and on login or profile-change events, then fills in the name, invite code and avatar. Login
 * state comes from a User record stored in a database under the key "User". A record with a
 * non-empty userAccount counts as logged in. Before each info request, the user's session values
 * go into the shared SessionHeaders as "TC5U_API" and "U-INFO", and a successful reply removes
 * them again. A failed reply triggers one more identical request. Each menu entry opens its screen
 * when logged in and the login screen otherwise; the customer-chat entry also checks storage and
 * phone-state permissions first.
 */
package com.zenvono.carapp.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.m7.imkfsdk.ChatSdk;
import com.m7.imkfsdk.utils.PermissionUtil;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.mine.buyOrder.BuyOrderActivity;
import com.zenvono.carapp.mine.collect.CollectActivity;
import com.zenvono.carapp.mine.coupon.CouponActivity;
import com.zenvono.carapp.mine.cut.CutActivity;
import com.zenvono.carapp.mine.feedback.FeedBackActivity;
import com.zenvono.carapp.mine.history.HistoryActivity;
import com.zenvono.carapp.mine.info.InfoActivity;
import com.zenvono.carapp.mine.invite.InviteActivity;
import com.zenvono.carapp.mine.message.MessageActivity;
import com.zenvono.carapp.mine.saleOrder.SaleOrderActivity;
import com.zenvono.carapp.mine.set.SetActivity;
import com.zenvono.carapp.mine.subscribe.SubscribeActivity;
import com.zenvono.carapp.module.account.InfoBody;
import com.zenvono.carapp.module.account.InfoListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.datastorage.DataStorageFactory;

public class MineActivity extends BaseActivity{

    /**
     * Avatar view: loadPage fills it with the server's wxHeadImg, "EVENT_EXIT" resets it to the
     * bundled head_new, and tapping it opens InfoActivity or LoginActivity.
     */
    @BindView(R.id.mine_head_icon)
    RoundedImageView mMineHeadIcon;
    @BindView(R.id.mine_text_name)
    TextView mMineTextName;
    @BindView(R.id.mine_text_invite_code)
    TextView mMineTextInviteCode;
    @BindView(R.id.mine_info_more)
    ImageView mMineInfoMore;
    @BindView(R.id.mine_image_message)
    ImageView mMineImageMessage;
    @BindView(R.id.mine_image_settings)
    ImageView mMineImageSettings;
    @BindView(R.id.mine_rl_top)
    RelativeLayout mMineRlTop;
    @BindView(R.id.mine_linear_orders_buy)
    LinearLayout mMineLinearOrdersBuy;
    @BindView(R.id.mine_linear_orders_sale)
    LinearLayout mMineLinearOrdersSale;
    @BindView(R.id.mine_linear_orders_subscribe)
    LinearLayout mMineLinearOrdersSubscribe;
    @BindView(R.id.mine_linear_orders_price)
    LinearLayout mMineLinearOrdersPrice;
    @BindView(R.id.mine_linear_collect)
    LinearLayout mMineLinearCollect;
    @BindView(R.id.mine_linear_coupon)
    LinearLayout mineLinearCoupon;
    @BindView(R.id.mine_linear_history)
    LinearLayout mMineLinearHistory;
    @BindView(R.id.mine_linear_invite)
    LinearLayout mMineLinearInvite;
    @BindView(R.id.mine_linear_feedback)
    LinearLayout mMineLinearFeedback;
    @BindView(R.id.mine_linear_phone)
    LinearLayout mMineLinearPhone;
    /**
     * Disabled in onCreate, so the pull gesture never starts a refresh; refreshing is driven only
     * by onCreate, onResume and events.
     */
    @BindView(R.id.mine_swipe_refresh)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.mine_info_rl_all)
    RelativeLayout mMineInfoRlAll;
    /**
     * Logged-in panel; loadPage makes it visible and hides mMineAllLinearNo, and "EVENT_EXIT" does
     * the reverse.
     */
    @BindView(R.id.mine_all_linear_have)
    LinearLayout mMineAllLinearHave;
    @BindView(R.id.mine_all_linear_no)
    LinearLayout mMineAllLinearNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout, and mSwipe on the next line is only set once this has run.
        ButterKnife.bind(this);
        mSwipe.setEnabled(false);
        // 注册订阅者
        EventBus.getDefault().register(this);

        // onResume follows onCreate in the lifecycle and calls doRefresh too, so opening the page
        // sends two info requests.
        doRefresh();
        Log.e("TAG","101010101010");

    }
    /**
     * "EVENT_LOGIN" and "EVENT_SETTINGS" (a profile edit) refresh, "EVENT_EXIT" shows the
     * logged-out look; any other string is ignored. Delivery is on the main thread because both
     * branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("EVENT_LOGIN") || msg.equals("EVENT_SETTINGS")){
            Log.e("TAG","88888888");
            doRefresh();
        }else if (msg.equals("EVENT_EXIT")){
            Log.e("TAG","999999999");
            // Clears exactly the three things loadPage fills, so the logged-out look shows no
            // stale account data.
            mMineTextName.setText("");
            mMineTextInviteCode.setText("");
            Glide.with(mBaseActivity).load(R.drawable.head_new).into(mMineHeadIcon);
            mMineAllLinearHave.setVisibility(View.GONE);
            mMineAllLinearNo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        Log.e("TAG","7777777");
        // Every return to this page, for example back from LoginActivity or InfoActivity, sends a
        // fresh info request.
        doRefresh();
        super.onResume();
    }

    /**
     * Registration in onCreate and unregistration here must stay paired; without this, EventBus
     * would keep a reference to the destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        // 注销订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the stored User on every call rather than caching it, so a login or logout saved
     * elsewhere is seen on the next click. A stored user is expected to have a non-null
     * userAccount, because equals is called on it.
     */
    public boolean isLogin(){

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class,"User");
        if (user != null && !user.userAccount.equals("")) {
            return true;
        }else {
            return false;
        }

    }
    /**
     * 刷新页面数据
     */
    private void doRefresh(){
        Log.e("TAG","4444444");
        //验签
        // 待签名的参数放入到一个hashmap里
        HashMap<String, String> params = new HashMap<>();
        // Exactly two parameters are signed, appid and timestamp; the InfoBody below carries those
        // same two values along with the resulting sign.
        params.put("appid", "YOUR_APP_ID");
        // Seconds from SignUtil, computed once and reused for both the signed map and the body so
        // that the two agree.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        // If signParams throws, the exception is swallowed and sign stays "", so the request is
        // still sent with an empty sign.
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }

        InfoBody infoBody = new InfoBody();
        infoBody.setAppid("YOUR_APP_ID");
        infoBody.setSign(sign);
        infoBody.setTimestamp(timestamp);

        //存储Session信息
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class,"User");
        // Session headers are added only for a logged-in user. SessionHeaders is a single shared
        // instance, so whatever is put here stays attached until removeHeader is called.
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO",user.info);
        }

        // The reply path splits four ways: a body success fills the page, a failure resends once,
        // a network anomaly only logs, and a headers-only success does nothing.
        CarAppRequest.INSTANCE.info(infoBody, new HttpCallback() {
            @Override
            public void onSuccess(Object body) {
                // The stored user is loaded again here instead of reusing the outer one, so header
                // removal follows the login state at reply time. Headers are removed only on
                // success; after a network anomaly they stay set.
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class,"User");
                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }
                // This assumes the request layer delivers an InfoListResponse for the info call;
                // any other type would throw ClassCastException here.
                InfoListResponse infoListResponse = (InfoListResponse)body;
                Log.e("TAG","11111");
                loadPage(infoListResponse);
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                Log.e("TAG","66666666");
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
                Log.e("TAG","5555555");
                //重新刷新一次
                Log.e("TAG","44444448888888888");
                //验签
                // 待签名的参数放入到一个hashmap里
                HashMap<String, String> params = new HashMap<>();
                params.put("appid", "YOUR_APP_ID");
                // A fresh timestamp is taken, so the retry is signed with the time it is actually
                // sent rather than the first attempt's time.
                String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
                params.put("timestamp", timestamp);
                String sign = "";
                try {
                    sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
                } catch (Exception e) {
                }

                InfoBody infoBody = new InfoBody();
                infoBody.setAppid("YOUR_APP_ID");
                infoBody.setSign(sign);
                infoBody.setTimestamp(timestamp);

                //存储Session信息
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class,"User");
                if (user != null && !user.userAccount.equals("")) {
                    // Puts the headers again because the first attempt failed without reaching the
                    // removal in onSuccess; putting the same keys a second time just sets them
                    // again.
                    SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
                    SessionHeaders.getInstance().putHeader("U-INFO",user.info);
                }

                CarAppRequest.INSTANCE.info(infoBody, new HttpCallback() {
                    @Override
                    public void onSuccess(Object body) {
                        // Same cleanup and page fill as the outer onSuccess, so a successful retry
                        // looks identical to a first-try success.
                        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class,"User");
                        if (user != null && !user.userAccount.equals("")) {
                            SessionHeaders.getInstance().removeHeader("TC5U_API");
                            SessionHeaders.getInstance().removeHeader("U-INFO");
                        }
                        InfoListResponse infoListResponse = (InfoListResponse)body;
                        Log.e("TAG","1111188888888888");
                        loadPage(infoListResponse);
                    }

                    @Override
                    public void onNetworkAnomaly(String errorMsg) {
                        Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                        Log.e("TAG","666666668888888");
                    }

                    @Override
                    public void onFailure(String failedCode, String failedMsg) {
                        // End of the retry chain: a second failure is only logged and the page is
                        // left as it was.
                        Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
                        Log.e("TAG","5555555888888888");
                    }

                    @Override
                    public void onSuccess(Headers headers) {
                    }
                });
            }

            @Override
            public void onSuccess(Headers headers) {
            }
        });
    }

    /**
     * Any successful reply switches to the logged-in panel. The name, invite code and avatar are
     * filled in (the ones "EVENT_EXIT" clears), and a null name leaves the previous text.
     * infoListResponse.data must be non-null.
     */
    private void loadPage(InfoListResponse infoListResponse) {
        Log.e("TAG","22222");
        mMineAllLinearHave.setVisibility(View.VISIBLE);
        mMineAllLinearNo.setVisibility(View.GONE);
        // A null name skips setText, so the old text stays; after "EVENT_EXIT" that is the empty
        // string.
        if (infoListResponse.data.name != null) {
            Log.e("TAG","3333333");
            mMineTextName.setText(infoListResponse.data.name);
        }
        // Java string concatenation turns a null code into the text "null", for example
        // "邀请码：null".
        mMineTextInviteCode.setText("邀请码：" + infoListResponse.data.code);
        // Glide loads the URL asynchronously and replaces whatever image the avatar showed before,
        // including the head_new placeholder.
        Glide.with(mBaseActivity).load(infoListResponse.data.wxHeadImg).into(mMineHeadIcon);
    }

    @OnClick({R.id.mine_head_icon, R.id.mine_image_message, R.id.mine_image_settings,
            R.id.mine_linear_orders_buy, R.id.mine_linear_orders_sale,
            R.id.mine_linear_orders_subscribe, R.id.mine_linear_orders_price,
            R.id.mine_linear_collect, R.id.mine_linear_coupon, R.id.mine_linear_history,
            R.id.mine_linear_invite, R.id.mine_linear_feedback, R.id.mine_linear_phone,R.id.mine_info_rl_all,R.id.mine_info_more})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mine_head_icon:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, InfoActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_image_message:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, MessageActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_image_settings:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, SetActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_orders_buy:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, BuyOrderActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_orders_sale:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, SaleOrderActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_orders_subscribe:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, SubscribeActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_orders_price:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, CutActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_collect:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, CollectActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_coupon:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, CouponActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_history:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, HistoryActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_invite:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, InviteActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_feedback:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, FeedBackActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_linear_phone:
                // The user is loaded again here because the chat needs user.chatCode, and the
                // permission callback below captures this local.
                if (isLogin()) {
                    //存储Session信息
                    User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class,"User");
                    if (user != null && !user.userAccount.equals("")) {

                        // Both permissions must already be granted to start the chat right away;
                        // if either is missing, the request path is taken.
                        if(PermissionUtil.hasPermissions(mBaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                            // The same chatCode value is passed for both of the last two init
                            // arguments.
                            new ChatSdk(mBaseActivity).init("YOUR_CHAT_ACCESS_ID",user.chatCode,user.chatCode);
                        } else {
                            // Request code 17. Once granted, the chat starts.
                            PermissionUtil.requestPermissions(mBaseActivity, 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    new ChatSdk(mBaseActivity).init("YOUR_CHAT_ACCESS_ID",user.chatCode,user.chatCode);
                                }

                                @Override
                                public void onDenied(String[] deniedPermission) {
                                    // Denial shows a toast and then finishes this page after 2000
                                    // ms. The Handler is created on the main thread, so the finish
                                    // also runs there.
                                    Toast.makeText(mBaseActivity, "权限不够", Toast.LENGTH_SHORT).show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBaseActivity.finish();
                                        }
                                    }, 2000);
                                }
                            });
                        }
                    }
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The profile row and its arrow share one case with the same destination as the
            // avatar, InfoActivity.
            case R.id.mine_info_rl_all:
            case R.id.mine_info_more:
                if (isLogin()) {
                    intent = new Intent(mBaseActivity, InfoActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(mBaseActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Only ids listed in @OnClick reach this method, so this branch is never taken with
            // the current bindings.
            default:
                break;
        }
    }
}
