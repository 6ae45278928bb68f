/*
 * Fills the top section of a shop details list from one shop's JSON record: the name, stock count,
 * address, phone, distance from the user's stored location and an auto-playing image banner. bind
 * also sets every click handler, and each handler captures the record it was given, so later taps
 * act on the data from the latest bind. The phone and order taps first check the stored User and
 * send a user who is not logged in to LoginActivity. The address tap offers a popup for driving
 * directions in Amap or Baidu Map, which launches only when that app's package is installed.
 */
package com.zenvono.carapp.shop.shopDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zenvono.carapp.R;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.shop.ShopSubscribeActivity;
import com.zenvono.carapp.utils.MyUtils;
import com.zenvono.carapp.view.BannerViewHolder;
import com.zenvono.carapp.view.MapChoicePopup;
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
 * View references are looked up once in the constructor, so bind can run again on a recycled item
 * without further lookups; the context passed in must be an Activity, because bind casts it.
 */
class ShopDetailsViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ImageView backButton;
    private TextView mainTitle;
    private TextView shopNameView;
    private TextView brandView;
    private TextView numberView;
    private TextView mileView;
    private TextView addressView;
    private Button orderButton;
    private TextView phoneView;
    /**
     * The four brand buttons are package-visible and only looked up in the constructor; bind never
     * touches them.
     */
    Button newButton;
    Button benzButton;
    Button bmwButton;
    Button audiButton;

    /**
     * Set again on every address tap; the popup's own two buttons read this field to dismiss it,
     * so it must be assigned before the popup is shown.
     */
    private MapChoicePopup mapPopup;

    private CircleViewPager banner;


    ShopDetailsViewHolder(final View itemView, Context context) {
        super(itemView);
        this.context = context;
        backButton = itemView.findViewById(R.id.holder_shop_top_back);
        mainTitle = itemView.findViewById(R.id.holder_shop_top_main_title);
        shopNameView = itemView.findViewById(R.id.holder_shop_top_shop_name);
        brandView = itemView.findViewById(R.id.holder_shop_top_brand);
        numberView = itemView.findViewById(R.id.holder_shop_top_number);
        mileView = itemView.findViewById(R.id.holder_shop_top_mile);
        addressView = itemView.findViewById(R.id.holder_shop_top_address);
        orderButton = itemView.findViewById(R.id.holder_shop_top_btn_order);
        phoneView = itemView.findViewById(R.id.holder_shop_top_phone);
        newButton = itemView.findViewById(R.id.shop_brand_btn_new);
        benzButton = itemView.findViewById(R.id.shop_brand_btn_ben_chi);
        bmwButton = itemView.findViewById(R.id.shop_brand_btn_bao_ma);
        audiButton = itemView.findViewById(R.id.shop_brand_btn_ao_di);

        banner = itemView.findViewById(R.id.circle_viewpager_shop);
    }

    public void bind(final JSONObject data){
        // The cast lets the listeners call finish and startActivity; a context that is not an
        // Activity throws ClassCastException here, before any listener is set.
        final Activity activity = (Activity) context;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedIn()){
                    // The number is read from the view rather than from the record, so it is
                    // whatever the fill step below set; an empty field makes the tap do nothing.
                    String str = phoneView.getText().toString();
                    if(!str.equals(""))
                    activity.startActivity(MyUtils.callNumber(str));
                }else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Lat and Lon are stored as strings; a missing key or an unparsable value
                    // throws, the outer catch swallows it and no popup appears.
                    double lat = Double.valueOf(data.getString("Lat"));
                    double lon = Double.valueOf(data.getString("Lon"));
                    String name = data.getString("address");
                    final LatLng latLng = new LatLng(lat, lon);
                    // The first listener handles the Amap choice and the second the Baidu Map
                    // choice; each dismisses the popup first and shows a toast instead of
                    // launching when the app is absent.
                    mapPopup = new MapChoicePopup(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mapPopup.dismiss();
                                if (isAmapInstalled(activity))
                                    openAmapRoute(activity, latLng, name);
                                else
                                    ToastUtils.showText(activity, "请安装高德地图");
                            }catch (Exception ex){
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mapPopup.dismiss();
                                if (isBaiduMapInstalled(activity))
                                    openBaiduRoute(activity, latLng, name);
                                else
                                    ToastUtils.showText(activity, "请安装百度地图");
                            }catch (Exception ex){
                            }

                        }
                    });
                    // A freshly inflated copy of the details layout serves only as the anchor
                    // view; the popup sits at the bottom centre with no offset.
                    View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_shop_details, null);
                    mapPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }catch (Exception ex){

                }
            }
        });

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedIn()) {
                    try {
                        Intent intent = new Intent(activity, ShopSubscribeActivity.class);
                        // The shop id comes from the record's "id"; manId is sent empty here,
                        // whereas the staff list holder passes the chosen staff member's id.
                        intent.putExtra("shopId", data.getString("id"));
                        intent.putExtra("manId", "");
                        activity.startActivity(intent);
                    }catch (Exception ex){

                    }
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // One try covers all filling steps: a missing number, address, phone or coordinate is
        // shown empty, and any other failure (e.g. a missing "img") skips everything after it.
        try {
            mainTitle.setText(data.getString("name"));
            shopNameView.setText(data.getString("name"));
            numberView.setText("在售车源" + data.optString("number") + "辆");
            addressView.setText(data.optString("address"));
            phoneView.setText(data.optString("phone"));
            //获取距离
            GDLocation gdLocation = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(GDLocation.class, "GDLocation");
            // optString gives "" for a missing key rather than null, so the null checks never
            // fail; the empty checks keep Double.valueOf from throwing. With no stored location
            // or no coordinates, mileView keeps its old text.
            if(gdLocation!=null && data.optString("Lat")!=null && data.optString("Lon")!=null && !data.optString("Lat").equals("") && !data.optString("Lon").equals("")) {
                // The stored user location is passed first and the shop second; the result is
                // treated as metres.
                double metres = MyUtils.getDistance((Double.valueOf(gdLocation.latitude)),
                        (Double.valueOf(gdLocation.longitude)),
                        (Double.valueOf(data.getString("Lat"))),
                        (Double.valueOf(data.getString("Lon"))));
                // Kilometres are rounded to one decimal, half up: 12345 m gives 12.3 and 960 m
                // gives 1.0.
                double km = BigDecimal.valueOf(metres / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A leading 0 means the rounded value is below 1 km, so metres are shown as a
                // truncated integer instead: 940 m rounds to 0.9 and shows as 940m, while 960 m
                // rounds to 1.0 and shows as 1.0km.
                if (String.valueOf(km).substring(0, 1).equals("0")) {
                    mileView.setText(String.valueOf((int) metres) + "m");
                } else
                    mileView.setText(String.valueOf(km) + "km");
            }
            ///轮播
            JSONArray arrayImgs = new JSONArray(data.getString("img"));
            // "img" holds a JSON array encoded as a string, so it is parsed a second time; an
            // empty array gives a banner with no pages.
            List<String> pics = new ArrayList<>();
            for(int i=0; i<arrayImgs.length(); i++){
                try {
                    // Each element is kept by its string form; an element that fails to load is
                    // logged and skipped, so the remaining pictures still appear.
                    pics.add(arrayImgs.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The indicator dots sit at the end with radius 3, and white and mainRed are the two
            // indicator colours; pages loop and advance by themselves every 3000 ms.
            banner.setShowIndicator(true);
            banner.setIndicatorGravity(CircleViewPager.IndicatorGravity.END);
            banner.setIndicatorRadius(3);
            banner.setIndicatorColor(activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.mainRed));
            banner.setCanLoop(true);
            banner.setAutoPlay(true);
            banner.setInterval(3000);
            // Page taps are accepted but do nothing.
            banner.setOnPageClickListener(new CircleViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                }
            });

            // Each banner page is drawn by a new BannerViewHolder made by this creator.
            banner.setPages(pics ,new HolderCreator<ViewHolder>() {
                @Override
                public ViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });

        }catch (Exception ex){
        }
    }

    /**
     * Reads storage on every call, so each tap sees the current stored state; logged in means a
     * User is stored under "User" and its account is not an empty string.
     */
    public boolean isLoggedIn(){
        User user = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if(user==null)return false;
        if (user.userAccount.equals(""))return false;
        return true;
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context,"com.baidu.BaiduMap");
    }

    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context,"com.autonavi.minimap");
    }

    /**
     * Builds a list of the names of all installed packages and checks it for an exact match; a
     * null list from the package manager counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);

    }
    /**
     * 打开高德地图导航功能
     * @param context
     * @param endpoint 终点的经纬度
     * @param endName  终点名称
     */
    public void openAmapRoute(Context context,LatLng endpoint, String endName) {
        StringBuilder url = new StringBuilder();
        // Builds an Amap route-planning URI to the given coordinates with dev and t both set to 0;
        // the destination name is appended exactly as given.
        url.append("amapuri://route/plan/?dlat=").append(endpoint.latitude)
                .append("&dlon=").append(endpoint.longitude)
                .append("&dname=").append(endName)
                .append("&dev=")
                .append(0)
                .append("&t=").append(0);
        Intent intent = new Intent();
        // A VIEW action with the DEFAULT category lets the system pass the amapuri URI to the app
        // that handles that scheme.
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url.toString()));
        context.startActivity(intent);
    }

    /**
     * 打开百度地图导航功能
     * @param context
     * @param endpoint  终点经纬度
     * @param endName   终点名称
     */
    public void openBaiduRoute(Context context, LatLng endpoint,String endName) {
        Intent intent = new Intent();
        // The destination is given as latlng followed by the name after a | separator, with
        // driving mode; this intent sets only the data and no action.
        String url = "baidumap://map/direction?" + "destination=latlng:" + endpoint.latitude + "," + endpoint.longitude + "|name:" + endName + "&mode=driving";
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
