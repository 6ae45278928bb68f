/*
 * Renders a shop's cars, one JSON object per grid cell, with image, name, year, mileage, price and
 * tag badges. The adapter hands each position's object to the holder's bind, which formats the
 * numeric strings into 万-based units and toggles badge views by searching the tags text. Row taps
 * and taps on the service icon both go to one listener with the row position, so setListener must
 * be called before the list can be tapped. A JSONException during binding is logged, and the
 * remaining fields of that cell are left as they were.
 */
package com.zenvono.carapp.shop.shopDetails;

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

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopCarAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray cars;
    private ShopCarClickListener listener;

    ShopCarAdapter(Context context, JSONArray cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShopCarViewHolder)holder, position);
    }

    @Override public int getItemCount() {
        return cars.length();
    }

    public ShopCarViewHolder newViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_car, parent, false);
        // 创建一个ViewHolder
        ShopCarViewHolder holder = new ShopCarViewHolder(view);
        return holder;
    }

    public void bindItem(ShopCarViewHolder holder, int position) {
        // If the element at this position is not a JSON object, the exception is logged and the
        // recycled holder keeps its previous content.
        try {
            holder.bind(cars.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(ShopCarClickListener listener) {
        this.listener = listener;
    }

    public interface ShopCarClickListener {
        void onCarClick(int pos);

        void onServiceClick(int pos);
    }

    class ShopCarViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView year;
        TextView mileage;
        TextView price;
        ImageView serviceButton;
        View noFlag;
        View haveFlag;
        LinearLayout flagContainer;
        TextView trainFlag;
        TextView newFlag;
        TextView zeroFlag;
        TextView valueFlag;
        TextView saleFlag;

        /**
         * Last object bound into this holder; reassigned on every bind.
         */
        private JSONObject car;

        public ShopCarViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.shop_car_img);
            title = view.findViewById(R.id.shop_car_title);
            year = view.findViewById(R.id.shop_car_year);
            mileage = view.findViewById(R.id.shop_car_mile);
            price = view.findViewById(R.id.shop_car_price);
            serviceButton = view.findViewById(R.id.shop_car_kefu);
            noFlag = view.findViewById(R.id.view_no_flag);
            haveFlag = view.findViewById(R.id.view_have_flag);
            flagContainer = view.findViewById(R.id.home_flag_all_linear);
            trainFlag = view.findViewById(R.id.home_flag_train_text);
            newFlag = view.findViewById(R.id.home_flag_new_text);
            zeroFlag = view.findViewById(R.id.home_flag_zero_text);
            valueFlag = view.findViewById(R.id.home_flag_value_text);
            saleFlag = view.findViewById(R.id.home_flag_sale_text);
            // 给这个对象添加一个子项点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    listener.onCarClick(getLayoutPosition());
                }
            });

            // 给这个对象添加一个子 view 的点击事件
            serviceButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    listener.onServiceClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject car) {
            this.car = car;
            try {
                Glide.with(context).load(this.car.getString("carImg")).into(image);
                title.setText(this.car.getString("name"));
                // Keeps the first four characters as the year, e.g. "2016-05-01" becomes "2016年";
                // a value shorter than four characters throws StringIndexOutOfBoundsException,
                // which the JSONException catch below does not handle.
                year.setText(this.car.getString("year").substring(0, 4) + "年");
                // Mileage is divided by 10000 and rounded half-up to one decimal, e.g. "123456"
                // gives 12.3456, then 12.3, shown as "12.3万公里".
                double mile = Double.valueOf(this.car.getString("mileage")) / 10000;
                double mileageWan = BigDecimal.valueOf(mile).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
                mileage.setText(String.valueOf(mileageWan) + "万公里");
                // Price is divided by 10000 and rounded half-up to two decimals, e.g. "125000"
                // gives 12.5 and displays "12.5万".
                double carPrice = Double.valueOf(this.car.getString("price")) / 10000;
                double priceWan = BigDecimal.valueOf(carPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
                // A rounded value whose text starts with "0" is below one 万, e.g. "8500" gives
                // 0.85, so the raw price is shown as a whole number, "8500", instead.
                if (String.valueOf(priceWan).substring(0, 1).equals("0")) {
                    price.setText(String
                        .valueOf((int)Double.valueOf(this.car.getString("price")).doubleValue()));
                } else {
                    price.setText(String.valueOf(priceWan) + "万");
                }
                // The tags value is compared as raw text; the literal "[]" means no tags, which
                // hides the badge row and shows the no-flag view.
                if (this.car.getString("tags") == null || this.car.getString("tags")
                    .equals("[]")) {
                    flagContainer.setVisibility(View.GONE);
                    noFlag.setVisibility(View.VISIBLE);
                    haveFlag.setVisibility(View.GONE);
                } else {
                    flagContainer.setVisibility(View.VISIBLE);
                    noFlag.setVisibility(View.GONE);
                    haveFlag.setVisibility(View.VISIBLE);
                    // Each badge is matched by substring search in the tags text, so any number of
                    // the five can show at once; every branch sets GONE explicitly so a recycled
                    // cell does not keep badges from an earlier car.
                    String flagList = this.car.getString("tags");
                    if (flagList.contains("练手车")) {
                        trainFlag.setVisibility(View.VISIBLE);
                    } else {
                        trainFlag.setVisibility(View.GONE);
                    }
                    if (flagList.contains("准新车")) {
                        newFlag.setVisibility(View.VISIBLE);
                    } else {
                        newFlag.setVisibility(View.GONE);
                    }
                    if (flagList.contains("0过户")) {
                        zeroFlag.setVisibility(View.VISIBLE);
                    } else {
                        zeroFlag.setVisibility(View.GONE);
                    }
                    if (flagList.contains("超值")) {
                        valueFlag.setVisibility(View.VISIBLE);
                    } else {
                        valueFlag.setVisibility(View.GONE);
                    }
                    if (flagList.contains("急售")) {
                        saleFlag.setVisibility(View.VISIBLE);
                    } else {
                        saleFlag.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
