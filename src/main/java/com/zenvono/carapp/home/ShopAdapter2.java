/*
 * Shows a list of shops, each as a row with the shop image, name, car count, up to three car
 * thumbnails and the distance from the stored location. onBindViewHolder hands the shop at the
 * bound position to its holder's bind, which fills every view from that JSON object, with Glide
 * loading the images. Each holder wires its row and three car slots to the adapter-wide
 * ShopClickListener when it is built and reports getLayoutPosition. setListener must therefore be
 * called before the first tap. getItemCount reads the length of the held array on each call.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.utils.MyUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 展商详图适配器 只显示一家展商的时候
 */
class ShopAdapter2 extends RecyclerView.Adapter<ShopAdapter2.ShopViewHolder> {

    /**
     * Supplies the inflater, the Glide requests and the application context for the location
     * store.
     */
    private Context context;

    private JSONArray shops;

    /**
     * Shared by every holder and read at click time, so replacing it also changes what rows
     * already on screen report to.
     */
    private ShopClickListener listener;

    ShopAdapter2(Context context, JSONArray shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_shop, parent, false);
        return new ShopViewHolder(view);
    }

    /**
     * An entry at position that is not an object throws JSONException. The exception is printed,
     * and the recycled holder keeps showing its previous shop.
     */
    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        try {
            holder.bind(shops.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, so an entry that is not an object still takes a row.
        return shops.length();
    }

    public void setListener(ShopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up views once and attaches four click handlers. bind may then run many times as the
     * row is recycled.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder{

        /**
         * The last shop bound; bind reads every value from it.
         */
        private JSONObject shop;

        LinearLayout itemLayout;
        ImageView shopImage;
        TextView shopName;
        TextView shopNumber;
        TextView mileage;

        ImageView carImageOne;
        ImageView carImageTwo;
        ImageView carImageThree;

        LinearLayout carLayoutOne;
        LinearLayout carLayoutTwo;
        LinearLayout carLayoutThree;

        public ShopViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_home_shop_linear_all);
            shopImage = itemView.findViewById(R.id.item_home_shop_pic);
            shopName = itemView.findViewById(R.id.item_home_shop_name);
            shopNumber = itemView.findViewById(R.id.item_home_shop_number);
            mileage = itemView.findViewById(R.id.item_home_shop_mile);

            carImageOne = itemView.findViewById(R.id.item_home_shop_car_img_one);
            carImageTwo = itemView.findViewById(R.id.item_home_shop_car_img_two);
            carImageThree = itemView.findViewById(R.id.item_home_shop_car_img_three);
            carLayoutOne = itemView.findViewById(R.id.item_home_shop_car_linear_one);
            carLayoutTwo = itemView.findViewById(R.id.item_home_shop_car_linear_two);
            carLayoutThree = itemView.findViewById(R.id.item_home_shop_car_linear_three);

            //触发item
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position indexes the same shops array that the listener in
                    // HomeShopViewHolder indexes.
                    listener.onItemClick(getLayoutPosition());
                }
            });

            //车节点
            carLayoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCarOneClick(getLayoutPosition());
                }
            });
            carLayoutTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCarTwoClick(getLayoutPosition());
                }
            });
            carLayoutThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCarThreeClick(getLayoutPosition());
                }
            });

        }

        /**
         * All fields are read in order inside one try. A missing key reads as empty and car slots
         * past the end of cars are cleared, so a cars array with two entries still gets its
         * distance.
         */
        void bind(JSONObject shop){
            this.shop = shop;
            try {
                Glide.with(context).load(this.shop.optString("shopImg")).into(shopImage);
                shopName.setText(this.shop.optString("shopName"));
                // optString gives an empty string for a missing shopNum, so the label then has
                // nothing between its two fixed parts.
                shopNumber.setText("在售车源"+this.shop.optString("shopNum")+"辆");

                // Slots 0 to 2 match carLayoutOne to carLayoutThree. A slot without a car loads
                // null, which clears its image.
                JSONArray cars = this.shop.has("cars") ? this.shop.getJSONArray("cars") : new JSONArray();
                Glide.with(context).load(cars.length() > 0 ? cars.getJSONObject(0).optString("carImg") : null).into(carImageOne);
                Glide.with(context).load(cars.length() > 1 ? cars.getJSONObject(1).optString("carImg") : null).into(carImageTwo);
                Glide.with(context).load(cars.length() > 2 ? cars.getJSONObject(2).optString("carImg") : null).into(carImageThree);

                //距离的计算
                GDLocation gdLocation = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(GDLocation.class, "GDLocation");
                // Distance is written only when a stored GDLocation exists and the shop has
                // non-empty lat and lon. Otherwise mileage stays empty.
                mileage.setText("");
                if (gdLocation != null) {
                    // getString throws JSONException when lat or lon is absent. The catch below
                    // then leaves mileage empty, because it was cleared first.
                    if (this.shop.getString("lat") != null && this.shop.getString("lon") != null
                            && !this.shop.getString("lat").equals("") && !this.shop.getString("lon").equals("")) {
                        // Both coordinate pairs are parsed with Double.valueOf, the stored
                        // location first. The result is divided by 1000 for km and cast for m, so
                        // it is handled as meters.
                        double distance = MyUtils.getDistance(Double.valueOf(gdLocation.latitude), Double.valueOf(gdLocation.longitude)
                                , Double.valueOf(this.shop.getString("lat")), Double.valueOf(this.shop.getString("lon")));
                        double m_to_km = distance / 1000;
                        BigDecimal bigDecimal = BigDecimal.valueOf(m_to_km);
                        // Rounds kilometers to one decimal half-up, e.g. 12345 m gives 12.345 and
                        // then 12.3, shown as 12.3km.
                        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        double m_to_km_one = bigDecimal.doubleValue();
                        // A rounded value starting with 0 means under 950 m. For example, 940 m
                        // rounds to 0.9 and shows 940m, while 960 m rounds to 1.0 and shows 1.0km.
                        if (String.valueOf(m_to_km_one).substring(0, 1).equals("0")) {
                            mileage.setText(String.valueOf((int) distance) + "m");
                        } else {
                            mileage.setText(String.valueOf(m_to_km_one) + "km");
                        }
                    }
                }

            } catch (JSONException e) {
                // Reached when lat or lon is absent, or when a cars value or entry is not the
                // expected JSON type. Views set before the failure keep their new values.
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented in HomeShopViewHolder. Each method gets the row's layout position, and the three
     * car methods match the first, second and third car slots in order.
     */
    public interface ShopClickListener{
        void onItemClick(int position);

        void onCarOneClick(int position);
        void onCarTwoClick(int position);
        void onCarThreeClick(int position);
    }
}
