/*
 * Supplies the car grid cells, each an item_shop_car view showing a car's image, title, year,
 * mileage, price and tag labels. The adapter keeps the caller's list and reads positions from it
 * in bind, and addItems appends to that same list before redrawing every row. Clicks on a cell or
 * on its service button go to the registered OnItemClickListener with the cell's layout position,
 * so the listener must be set before rows can be tapped.
 */
package com.zenvono.carapp.shop;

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
import com.zenvono.carapp.module.carDetails.MoreCarListItem;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MoreCarAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, so addItems and any outside change to it show
     * up in getItemCount and bind.
     */
    private ArrayList<MoreCarListItem> items;
    private Context context;
    /**
     * Set by setOnItemClickListener; both click handlers call it without a null check.
     */
    private OnItemClickListener listener;

    public MoreCarAdapter(Context context, ArrayList<MoreCarListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses the single view type built by inflateViewHolder, so this cast always
        // holds.
        bindItemView((CarViewHolder) holder, position);
    }

    public CarViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shop_car, parent, false);
        return new CarViewHolder(v);
    }

    public void bindItemView(CarViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    class CarViewHolder extends RecyclerView.ViewHolder {

        ImageView carImage;
        TextView titleText;
        TextView yearText;
        TextView mileageText;
        TextView priceText;
        ImageView serviceButton;

        View noFlagView;
        View haveFlagView;
        LinearLayout flagLayout;
        TextView trainFlagText;//练手车
        TextView newFlagText;//准新车
        TextView zeroFlagText;//零过户
        TextView overValueFlagText;//超值
        TextView urgentSaleFlagText;//急售


        public CarViewHolder(View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.shop_car_img);
            titleText = itemView.findViewById(R.id.shop_car_title);
            yearText = itemView.findViewById(R.id.shop_car_year);
            mileageText = itemView.findViewById(R.id.shop_car_mile);
            priceText = itemView.findViewById(R.id.shop_car_price);
            serviceButton = itemView.findViewById(R.id.shop_car_kefu);

            noFlagView = itemView.findViewById(R.id.view_no_flag);
            haveFlagView = itemView.findViewById(R.id.view_have_flag);
            flagLayout = itemView.findViewById(R.id.home_flag_all_linear);
            trainFlagText = itemView.findViewById(R.id.home_flag_train_text);
            newFlagText = itemView.findViewById(R.id.home_flag_new_text);
            zeroFlagText = itemView.findViewById(R.id.home_flag_zero_text);
            overValueFlagText = itemView.findViewById(R.id.home_flag_value_text);
            urgentSaleFlagText = itemView.findViewById(R.id.home_flag_sale_text);

            // getLayoutPosition gives the row's position at the moment of the click, which the
            // listener uses to index its own list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
            serviceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onServiceClick(getLayoutPosition());
                }
            });
        }

        void bind(MoreCarListItem item, int position) {
            Glide.with(context).load(item.carImg).into(carImage);
            titleText.setText(item.name);

            // The first four characters are taken as the year, e.g. "2016-05" gives "2016年"; a
            // year string shorter than four characters throws.
            yearText.setText(item.year.substring(0, 4) + "年");

            // Mileage is converted to units of 10,000 km and rounded half-up to one
            // decimal, e.g. 35600 → 3.56 → "3.6万公里".
            Double mileage = Double.valueOf(item.mileage) / 10000;
            BigDecimal bigDecimal = BigDecimal.valueOf(mileage);
            Double mileageWan = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            mileageText.setText(String.valueOf(mileageWan) + "万公里");

            // Prices are in yuan and are shown in units of 10,000, rounded half-up to two
            // decimals, e.g. 85000 → 8.5 → "8.5万".
            Double priceYuan = Double.valueOf(item.price);
            BigDecimal bigDecimalPrice = BigDecimal.valueOf(priceYuan / 10000);
            Double priceWan = bigDecimalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // When the rounded value starts with 0 (a price under 9,950 yuan), the whole yuan
            // amount is shown instead, e.g. 5000 → 0.5 → "5000".
            if (String.valueOf(priceWan).substring(0, 1).equals("0")) {
                priceText.setText(String.valueOf((int) priceYuan.doubleValue()));
            } else {
                priceText.setText(String.valueOf(priceWan) + "万");
            }

            // Tags are matched against their raw string; null or "[]" means no tags, which shows
            // the no-flag spacer instead of the label row.
            if (item.tags == null || item.tags.equals("[]")) {
                flagLayout.setVisibility(View.GONE);
                noFlagView.setVisibility(View.VISIBLE);
                haveFlagView.setVisibility(View.GONE);

            } else {
                flagLayout.setVisibility(View.VISIBLE);
                noFlagView.setVisibility(View.GONE);
                haveFlagView.setVisibility(View.VISIBLE);

                // Each label is set visible or gone on every bind, because a recycled holder may
                // still show labels from an earlier car.
                String tag = item.tags;
                //练手车,准新车,0过户,超值,急售
                if (tag.contains("练手车")) {
                    trainFlagText.setVisibility(View.VISIBLE);
                } else {
                    trainFlagText.setVisibility(View.GONE);
                }

                if (tag.contains("准新车")) {
                    newFlagText.setVisibility(View.VISIBLE);
                } else {
                    newFlagText.setVisibility(View.GONE);
                }

                if (tag.contains("0过户")) {
                    zeroFlagText.setVisibility(View.VISIBLE);
                } else {
                    zeroFlagText.setVisibility(View.GONE);
                }

                if (tag.contains("超值")) {
                    overValueFlagText.setVisibility(View.VISIBLE);
                } else {
                    overValueFlagText.setVisibility(View.GONE);
                }

                if (tag.contains("急售")) {
                    urgentSaleFlagText.setVisibility(View.VISIBLE);
                } else {
                    urgentSaleFlagText.setVisibility(View.GONE);
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so the count reflects addItems at once.
        return items.size();
    }

    /**
     * Appends to the held list in place and redraws every row, not just the new ones.
     */
    public void addItems(ArrayList<MoreCarListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onServiceClick(int position);
    }

}
