/*
 * Binds one car's JSON record into the top section of the details screen. That section holds a
 * looping photo banner with a page counter, the name, shop and id, prices in yuan or in
 * ten-thousands, and tag badges. The constructor only looks up views. bindCar reads the fields,
 * formats them and wires the back, share and bargain buttons, so none of those controls act until
 * it has run. The share buttons build a web-page message for the WeChat SDK, and the bargain
 * button opens the bargain screen only when isLoggedIn finds a stored account, otherwise the login
 * screen. A missing key makes getString throw, and the catch at the end of bindCar then skips
 * every later step.
 */
package com.zenvono.carapp.car.carDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.app.CarAppApplication;
import com.zenvono.carapp.car.CutCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.utils.BitmapUtils;
import com.zenvono.carapp.utils.MyUtils;
import com.zenvono.carapp.view.BannerViewHolder;
import com.zenvono.carapp.view.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.cynolia.comm.base.util.ToastUtils;
import com.zhpan.viewpager.holder.HolderCreator;
import com.zhpan.viewpager.holder.ViewHolder;
import com.zhpan.viewpager.view.CircleViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 功能：详情页：车辆详情
 */

class CarInfoHolder extends RecyclerView.ViewHolder {
    /**
     * Context given to the constructor; the bargain button and isLoggedIn use this one, while
     * bindCar takes its Activity from its own parameter.
     */
    private Context context;
    //轮播图
    private CircleViewPager circlePager;
    /**
     * Inner pager of the banner, taken from circlePager in bindCar so the photo counter can follow
     * page scrolls.
     */
    private ViewPager viewPager;
    //返回
    private ImageView backImage;
    //分享
    private SharePopupWindow shareDialog;
    private ImageView shareImage;
    //名称
    private TextView nameText;
    //价钱
    private TextView priceText;
    /**
     * Unit label, shown only when the price is written in ten-thousands.
     */
    private TextView wanPriceText;
    //新车价
    private TextView oldPriceText;
    //砍价按钮
    private Button cutButton;
    //店铺
    private TextView shopText;
    //车辆标签
    LinearLayout flagsLayout;
    TextView trainText;
    TextView newText;
    TextView zeroText;
    TextView valueText;
    TextView saleText;
    //车辆编号
    private TextView carNumberText;
    //车辆图片数量
    private TextView picNumberText;

    /**
     * Only caches child views; no listener is set and no text is filled until bindCar runs.
     */
    CarInfoHolder(View view, Context context) {
        super(view);
        this.context = context;
        backImage = view.findViewById(R.id.holder_car_top_back);
        shareImage = view.findViewById(R.id.holder_car_top_share);
        nameText = view.findViewById(R.id.holder_car_top_name);
        priceText = view.findViewById(R.id.holder_car_top_price);
        wanPriceText = view.findViewById(R.id.holder_car_top_price_wang);
        oldPriceText = view.findViewById(R.id.holder_car_top_price_old);
        cutButton = view.findViewById(R.id.holder_car_top_btn_cut);
        shopText = view.findViewById(R.id.holder_car_top_shop);
        carNumberText = view.findViewById(R.id.holder_car_top_number_car);
        picNumberText = view.findViewById(R.id.holder_car_top_number_pic);
        flagsLayout = view.findViewById(R.id.home_flag_all_linear);
        trainText = view.findViewById(R.id.home_flag_train_text);
        newText = view.findViewById(R.id.home_flag_new_text);
        zeroText = view.findViewById(R.id.home_flag_zero_text);
        valueText = view.findViewById(R.id.home_flag_value_text);
        saleText = view.findViewById(R.id.home_flag_sale_text);
        circlePager = view.findViewById(R.id.circle_viewpager_car);
    }

    /**
     * The context must be an Activity, because it is cast for finish, for finding the image text
     * view and for the share popup. carInfo needs id, name, shopName, price, newPrice, photos and
     * tags at bind time, and url and name again when sharing; price and newPrice must parse as
     * numbers.
     */
    public void bindCar(JSONObject carInfo, Context context) {
        try {
            final Activity activity = (Activity) context;
            // Looked up in the activity's layout, not in this holder's view; its text at tap time
            // is passed on as the car image when bargaining.
            final TextView imgText = activity.findViewById(R.id.car_details_img_string);

            //返回
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            //分享
            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener shares to a WeChat chat and the second to the Moments
                    // timeline; the two bodies differ only in the scene.
                    shareDialog = new SharePopupWindow(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                shareDialog.dismiss();
                                // Without WeChat available nothing is sent and a toast asks the
                                // user to install it.
                                if (MyUtils.isWeixinAvailable(activity)) {
                                    WXWebpageObject webpageObject = new WXWebpageObject();
                                    //链接
                                    webpageObject.webpageUrl = carInfo.getString("url");
                                    WXMediaMessage message = new WXMediaMessage(webpageObject);
                                    //名称
                                    message.title = carInfo.getString("name");
                                    //简介
                                    message.description = "我在淘车无忧看中这辆车,快来看看吧";
                                    //图片
                                    Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
                                    byte[] bytes = BitmapUtils.bmpToByteArray(bmp, true);
                                    message.thumbData = bytes;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // The current time in milliseconds serves as the request's
                                    // transaction id.
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = message;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    //向微信发送请求
                                    CarAppApplication.weiXinApi.sendReq(req);
                                } else {
                                    ToastUtils.showText(activity, "请安装微信");
                                }
                            } catch (Exception e) {}
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                shareDialog.dismiss();
                                if (MyUtils.isWeixinAvailable(activity)) {
                                    WXWebpageObject webpageObject = new WXWebpageObject();
                                    webpageObject.webpageUrl = carInfo.getString("url");
                                    WXMediaMessage message = new WXMediaMessage(webpageObject);
                                    message.title = carInfo.getString("name");
                                    message.description = "我在淘车无忧看中这辆车,快来看看吧";
                                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
                                    byte[] bytes = BitmapUtils.bmpToByteArray(bitmap, true);
                                    message.thumbData = bytes;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = message;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    CarAppApplication.weiXinApi.sendReq(req);
                                } else {
                                    ToastUtils.showText(activity, "请安装微信");
                                }
                            } catch (Exception e) {}
                        }
                    });
                    //显示窗口 bottom
                    View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_car_details,null);
                    shareDialog.showAtLocation(rootView,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            //跳转砍车页面
            cutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登录
                    if (isLoggedIn() == true) {
                        try {
                            // Extras carry the id, name, both prices, shop name and the banner
                            // image text; if any key is missing, getString throws and the bargain
                            // screen is not opened.
                            Intent intent = new Intent(CarInfoHolder.this.context, CutCarActivity.class).putExtra("carId", carInfo.getString("id"));
                            intent.putExtra("carImg", imgText.getText().toString());
                            intent.putExtra("name", carInfo.getString("name"));
                            intent.putExtra("price", carInfo.getString("price"));
                            intent.putExtra("newPrice", carInfo.getString("newPrice"));
                            intent.putExtra("shopName", carInfo.getString("shopName"));
                            CarInfoHolder.this.context.startActivity(intent);
                        } catch (Exception e) {}
                    } else {
                        CarInfoHolder.this.context.startActivity(new Intent(CarInfoHolder.this.context, LoginActivity.class));
                    }
                }
            });
            //存放照片
            final JSONArray urls = new JSONArray(carInfo.getString("photos"));
            //照片数量
            final String photoCount = String.valueOf(urls.length());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                try {
                    // Each element is turned into its string form, so the banner receives plain
                    // strings.
                    list.add(urls.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //初始化轮播
            circlePager.setShowIndicator(false);
            circlePager.setCanLoop(true);
            circlePager.setAutoPlay(true);//自动轮播
            circlePager.setInterval(3000);
            // Page taps are received but do nothing.
            circlePager.setOnPageClickListener(new CircleViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                }
            });
            //设置轮播数据
            circlePager.setPages(list,new HolderCreator<ViewHolder>() {
                @Override
                public ViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });

            //车辆编号
            carNumberText.setText(new StringBuilder().append("   车辆编号:").append(carInfo.getString("id")).append("   ").toString());

            //名称
            nameText.setText(carInfo.getString("name"));

            //店铺
            shopText.setText(carInfo.getString("shopName"));

            viewPager = circlePager.getViewPager();
            //更新图片计数
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // photoCount is kept as text and parsed again on every scroll callback.
                    int photo = Integer.parseInt(photoCount);
                    //第一张和最后一张是头尾图，是最后、首张的重复，所以不做改变
                    if (position != 0 && position != photo + 1) {
                        picNumberText.setText(new StringBuilder().append(position).append("/").append(photoCount).toString());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            });
            //价格
            double d = Double.valueOf(carInfo.getString("price"));
            double bd = BigDecimal.valueOf(d / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String n = String.valueOf(bd).substring(0, 1);
            if (n.equals("0")) {
                // The int cast drops any fractional yuan, e.g. 8000.7 shows "8000".
                priceText.setText(String.valueOf((int) d));
                wanPriceText.setVisibility(View.GONE);
            } else {
                priceText.setText(String.valueOf(bd));
                wanPriceText.setVisibility(View.VISIBLE);
            }
            //新车价
            double d2 = Double.valueOf(carInfo.getString("newPrice"));
            double bd2 = BigDecimal.valueOf(d2 / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String n2 = String.valueOf(bd2).substring(0, 1);
            if (n2.equals("0")) {
                oldPriceText.setText("新车价" + String.valueOf((int) d2));
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPriceText.setText(new StringBuilder().append("新车价").append(String.valueOf(bd2)).append("万").toString());
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            //标签
            if(carInfo.getString("tags")==null||carInfo.getString("tags").equals("[]")) {
                flagsLayout.setVisibility(View.GONE);
            } else {
                flagsLayout.setVisibility(View.VISIBLE);
                // Badges are matched as substrings of the raw tags text, so each of the five shows
                // whenever its word appears anywhere in it, in any order.
                String tag = carInfo.getString("tags");
                //练手车
                if (tag.contains("练手车")) {
                    trainText.setVisibility(View.VISIBLE);
                } else {
                    trainText.setVisibility(View.GONE);
                }
                //准新车
                if (tag.contains("准新车")) {
                    newText.setVisibility(View.VISIBLE);
                } else {
                    newText.setVisibility(View.GONE);
                }
                //0过户
                if (tag.contains("0过户")) {
                    zeroText.setVisibility(View.VISIBLE);
                } else {
                    zeroText.setVisibility(View.GONE);
                }
                //超值
                if (tag.contains("超值")) {
                    valueText.setVisibility(View.VISIBLE);
                } else {
                    valueText.setVisibility(View.GONE);
                }
                //急售
                if (tag.contains("急售")) {
                    saleText.setVisibility(View.VISIBLE);
                } else {
                    saleText.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //判断是否登录
    public boolean isLoggedIn(){
        boolean result;
        // Loads the stored User under the key "User" from the database storage on every call.
        User user = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // No stored user, or one with an empty account, counts as logged out.
        if (user == null|| user.userAccount.equals("")) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }
}
