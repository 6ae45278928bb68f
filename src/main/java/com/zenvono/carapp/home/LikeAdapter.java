/*
 * Renders car listings from a JSON array. Each row shows a photo, name, year, mileage and price,
 * plus a strip of up to five tag badges. Binding runs from onBindViewHolder through bindItemHolder
 * into the holder's bind, which turns raw numbers into 万-based text and sets the visibility of
 * each badge. Taps on the row and on its service icon go to the LikeClickListener with the row's
 * layout position, and the owner uses that position to index the same array.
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

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeViewHolder> {
    private Context context;
    private LikeClickListener listener;
    /**
     * The array is held by reference, so the item count and every bind read the caller's array
     * directly.
     */
    private JSONArray items;

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    LikeAdapter(Context context, JSONArray items){
        this.context = context;
        this.items = items;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public LikeViewHolder createItemHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_like, parent ,false);
        return new LikeViewHolder(itemView);
    }

    /**
     * If the item at this position is not a JSON object, the exception is printed and the holder's
     * views keep the content of the car it showed before.
     */
    public void bindItemHolder(LikeViewHolder holder, int position){
        try {
            holder.bind(items.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public void setListener(LikeClickListener listener){
        this.listener = listener;
    }

    /**
     * Both callbacks receive the layout position. onItemClick is for a tap anywhere on the row,
     * and onServiceClick is only for the service icon.
     */
    public interface LikeClickListener {
        void onItemClick(int position);
        void onServiceClick(int position);
    }

    class LikeViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView title;
        TextView year;
        TextView mileage;
        TextView price;
        ImageView service;
        /**
         * noFlagView and haveFlagView are alternatives. bind shows exactly one of them, depending
         * on whether the car has any tags.
         */
        View noFlagView, haveFlagView;
        LinearLayout flagLayout;
        TextView trainFlag, newCarFlag, zeroTransferFlag, overValueFlag, urgentSaleFlag;
        private JSONObject car;

        public LikeViewHolder (View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_hot_img);
            title = itemView.findViewById(R.id.home_hot_title);
            year = itemView.findViewById(R.id.home_hot_year);
            mileage = itemView.findViewById(R.id.home_hot_mile);
            price = itemView.findViewById(R.id.home_hot_price);
            service = itemView.findViewById(R.id.home_hot_kefu);
            noFlagView = itemView.findViewById(R.id.view_no_flag);
            haveFlagView = itemView.findViewById(R.id.view_have_flag);
            flagLayout = itemView.findViewById(R.id.home_flag_all_linear);
            trainFlag = itemView.findViewById(R.id.home_flag_train_text);
            newCarFlag = itemView.findViewById(R.id.home_flag_new_text);
            zeroTransferFlag = itemView.findViewById(R.id.home_flag_zero_text);
            overValueFlag = itemView.findViewById(R.id.home_flag_value_text);
            urgentSaleFlag = itemView.findViewById(R.id.home_flag_sale_text);

            // Both handlers call the listener directly, so setListener must run before any row is
            // tapped. The service icon has its own click handler, so its taps go to onServiceClick
            // and not to onItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getLayoutPosition());
                }
            });

            service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onServiceClick(getLayoutPosition());
                }
            });
        }

        /**
         * Every value is read with getString, so a missing key throws a JSONException and the rest
         * of bind is skipped. The views after that point keep the content of the previous car.
         */
        void bind(JSONObject car){
            this.car = car;
            try {
                Glide.with(context).load(this.car.getString("carImg")).into(image);
                title.setText(this.car.getString("name"));
                // Keeps the first four characters as the year, so "2016-05-01" is shown as 2016年.
                // The value must have at least four characters.
                year.setText(this.car.getString("year").substring(0, 4) + "年");
                // Mileage is shown in units of ten thousand with one decimal. For example, 35600
                // becomes 3.56, rounds half-up to 3.6 and is shown as 3.6万公里.
                double miles = Double.valueOf(this.car.getString("mileage")) / 10000;
                // BigDecimal.valueOf starts from the double's shortest decimal text, so half-up
                // rounding works on a value like 3.55 as written and not on its binary
                // approximation.
                BigDecimal decimal = BigDecimal.valueOf(miles).setScale(1, BigDecimal.ROUND_HALF_UP);
                double roundedMiles = decimal.doubleValue();
                mileage.setText(String.valueOf(roundedMiles)+"万公里");
                // Price is converted from yuan to 万 with two decimals. For example, 85000 gives
                // 8.50, and doubleValue drops the trailing zero, so 8.5万 is shown.
                double yuan = Double.valueOf(this.car.getString("price"));
                double wan = yuan/10000;
                BigDecimal priceDecimal = BigDecimal.valueOf(wan).setScale(2, BigDecimal.ROUND_HALF_UP);
                double roundedWan = priceDecimal.doubleValue();
                String wanText = String.valueOf(roundedWan);
                // A leading 0 means the amount rounds to less than one 万, and then the whole-yuan
                // amount is shown instead. For example, 5000 gives 0.5, so the text is 5000, and
                // the cast drops any fraction of a yuan. From 9950 up the value rounds to 1.0 and
                // keeps the 万 form, while 9949 still shows as 9949.
                if ( wanText.substring(0, 1).equals("0") ) {
                    price.setText(String.valueOf((int) yuan));
                }else {
                    price.setText(String.valueOf(roundedWan) + "万");
                }
                // The tags value is read as text. An empty JSON array reads as "[]", which takes
                // the else branch and hides the badge strip.
                if ( this.car.getString("tags") != null && !this.car.getString("tags").equals("[]")){
                    flagLayout.setVisibility(View.VISIBLE);
                    noFlagView.setVisibility(View.GONE);
                    haveFlagView.setVisibility(View.VISIBLE);
                    // Each label is matched by substring anywhere in the tags text. Every badge is
                    // set in both directions, so a recycled row drops the badges of its previous
                    // car.
                    String t = this.car.getString("tags");
                    if ( t.contains("练手车") ) {
                        trainFlag.setVisibility(View.VISIBLE);
                    }else {
                        trainFlag.setVisibility(View.GONE);
                    }
                    if ( t.contains("准新车") ) {
                        newCarFlag.setVisibility(View.VISIBLE);
                    }else {
                        newCarFlag.setVisibility(View.GONE);
                    }
                    if ( t.contains("0过户") ) {
                        zeroTransferFlag.setVisibility(View.VISIBLE);
                    }else {
                        zeroTransferFlag.setVisibility(View.GONE);
                    }
                    if ( t.contains("超值") ) {
                        overValueFlag.setVisibility(View.VISIBLE);
                    }else {
                        overValueFlag.setVisibility(View.GONE);
                    }
                    if ( t.contains("急售") ) {
                        urgentSaleFlag.setVisibility(View.VISIBLE);
                    }else {
                        urgentSaleFlag.setVisibility(View.GONE);
                    }
                }else{
                    flagLayout.setVisibility(View.GONE);
                    noFlagView.setVisibility(View.VISIBLE);
                    haveFlagView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
