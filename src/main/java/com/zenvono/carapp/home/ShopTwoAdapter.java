/*
 * Binds the same shop rows as ShopAdapter2, but inflates item_home_shop_two. HomeShopViewHolder
 * uses it whenever the shop array does not hold exactly one entry. onBindViewHolder passes the
 * JSON object at each position to the holder's bind, which sets the image, name, car count, three
 * car thumbnails and distance. Holders forward row and car-slot taps to the single
 * ShopTwoClickListener with their layout position, so setListener has to run before the user can
 * tap.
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

class ShopTwoAdapter extends RecyclerView.Adapter<ShopTwoAdapter.ShopTwoViewHolder> {

    /**
     * Used for inflation, Glide loads and the application context that reaches the location store.
     */
    private Context context;

    private JSONArray shops;

    /**
     * One listener for all holders, read on each click rather than stored per row.
     */
    private ShopTwoClickListener listener;

    ShopTwoAdapter(Context context, JSONArray shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public ShopTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_shop_two, parent, false);
        return new ShopTwoViewHolder(view);
    }

    /**
     * If the entry at position is not a JSON object, the exception is printed and the holder still
     * shows whatever it was last bound to.
     */
    @Override
    public void onBindViewHolder(ShopTwoViewHolder holder, int position) {
        try {
            holder.bind(shops.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Matches the held array's current length, including entries that are not objects.
        return shops.length();
    }

    public void setListener(ShopTwoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Views and click handlers are set up once per holder, and bind refills the views each time
     * the row is reused.
     */
    class ShopTwoViewHolder extends RecyclerView.ViewHolder{

        /**
         * Source for every value bind reads after the assignment.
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

        public ShopTwoViewHolder(View itemView) {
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
                    // The position given to the listener indexes the shops array held by this
                    // adapter and by HomeShopViewHolder.
                    listener.onItemClick(getLayoutPosition());
                }
            });

            //车节点
            carLayoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Slot one; the listener reads cars[0] of the tapped shop.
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
                    // Slot three; the listener needs a third entry in cars to open anything.
                    listener.onCarThreeClick(getLayoutPosition());
                }
            });

        }

        /**
         * 绑定数据
         * @param shop
         */
        void bind(JSONObject shop){
            // Steps run in order within one try. A missing key reads as empty and car slots past
            // the end of cars are cleared, so a recycled row keeps nothing of the previous shop.
            this.shop = shop;
            // JSONException can come from cars not being an array or an entry not being an object,
            // or from a missing lat or lon. In each case later steps are skipped.
            try {
                //展商图片
                Glide.with(context).load(this.shop.optString("shopImg")).into(shopImage);
                //展商名称
                shopName.setText(this.shop.optString("shopName"));
                //展商车源
                shopNumber.setText("在售车源"+this.shop.optString("shopNum")+"辆");

                //车辆列表
                JSONArray cars = this.shop.has("cars") ? this.shop.getJSONArray("cars") : new JSONArray();
                // A slot without a car loads null, which clears its image.
                Glide.with(context).load(cars.length() > 0 ? cars.getJSONObject(0).optString("carImg") : null).into(carImageOne);
                Glide.with(context).load(cars.length() > 1 ? cars.getJSONObject(1).optString("carImg") : null).into(carImageTwo);
                // With cars of length 2, for example, slots one and two load images and slot three
                // loads null.
                Glide.with(context).load(cars.length() > 2 ? cars.getJSONObject(2).optString("carImg") : null).into(carImageThree);

                //距离的计算
                GDLocation gdLocation = DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(GDLocation.class, "GDLocation");
                // Mileage is set only with a stored GDLocation and non-empty lat and lon.
                // Otherwise the text stays empty.
                mileage.setText("");
                if (gdLocation != null) {
                    // getString throws for an absent lat or lon, so an empty result is possible
                    // only for a key that is present but blank. Either case leaves mileage as
                    // cleared.
                    if (this.shop.getString("lat") != null && this.shop.getString("lon") != null
                            && !this.shop.getString("lat").equals("") && !this.shop.getString("lon").equals("")) {
                        // The stored latitude and longitude come first, then the shop's. The
                        // result is read as meters, since it is divided by 1000 for km below.
                        double distance = MyUtils.getDistance(Double.valueOf(gdLocation.latitude), Double.valueOf(gdLocation.longitude)
                                , Double.valueOf(this.shop.getString("lat")), Double.valueOf(this.shop.getString("lon")));
                        double m_to_km = distance / 1000;
                        BigDecimal bigDecimal = BigDecimal.valueOf(m_to_km);
                        // One decimal place, half-up, e.g. 3.456 km becomes 3.5.
                        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        double m_to_km_one = bigDecimal.doubleValue();
                        // Checks the first character of the rounded value: 0.9 falls below 950 m
                        // and shows whole meters, e.g. 800m, while 1.0 and above shows km, e.g.
                        // 3.5km.
                        if (String.valueOf(m_to_km_one).substring(0, 1).equals("0")) {
                            mileage.setText(String.valueOf((int) distance) + "m");
                        } else {
                            mileage.setText(String.valueOf(m_to_km_one) + "km");
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented in HomeShopViewHolder with the same handling as ShopAdapter2's listener. Car
     * methods one to three stand for car slots 0 to 2.
     */
    public  interface ShopTwoClickListener{
        void onItemClick(int position);

        void onCarOneClick(int position);
        void onCarTwoClick(int position);
        void onCarThreeClick(int position);
    }
}
