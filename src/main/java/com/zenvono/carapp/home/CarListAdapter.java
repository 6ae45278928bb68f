/*
 * Renders a JSON array of car listings as grid cards and reports taps back through a
 * CarItemListener. Each row binds the object at its position and shows the picture by URL, the
 * name, the first four characters of "year", the mileage in units of ten thousand, a price, and
 * tag badges. A tap on the card or on the service icon forwards the holder's layout position, and
 * the adapter itself decides nothing about what a tap does.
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

public class CarListAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray cars;
    private CarItemListener listener;

    public CarListAdapter(Context context, JSONArray cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public CarHolder inflateHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.item_car_grid, parent, false);
        return new CarHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CarHolder) holder, position);
    }

    /**
     * When the object at this position cannot be read, the error is logged and bind is skipped, so
     * the recycled holder keeps showing the previous car's views.
     */
    public void bindHolder(CarHolder holder, int position) {
        try {
            holder.bind(cars.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row for each element of the array given to the constructor.
        return cars.length();
    }

    class CarHolder extends RecyclerView.ViewHolder {

        private JSONObject car;
        ImageView picture;
        TextView title;
        TextView year;
        TextView mileage;
        TextView price;
        ImageView serviceIcon;

        //flags
        LinearLayout flagLayout;
        TextView trainFlag;
        TextView newFlag;
        TextView zeroFlag;
        TextView valueFlag;
        TextView saleFlag;

        public CarHolder(final View itemView) {
            super(itemView);

            this.picture = itemView.findViewById(R.id.item_car_list_pic);
            this.title = itemView.findViewById(R.id.item_car_grid_title);
            this.year = itemView.findViewById(R.id.item_car_list_year);
            this.mileage = itemView.findViewById(R.id.item_car_list_mile);
            this.price = itemView.findViewById(R.id.item_car_list_price);
            this.serviceIcon = itemView.findViewById(R.id.item_car_list_kefu);
            this.flagLayout = itemView.findViewById(R.id.ho_flag_all_linear);
            this.trainFlag = itemView.findViewById(R.id.ho_flag_train_text);
            this.newFlag = itemView.findViewById(R.id.ho_flag_new_text);
            this.zeroFlag = itemView.findViewById(R.id.ho_flag_zero_text);
            this.valueFlag = itemView.findViewById(R.id.ho_flag_value_text);
            this.saleFlag = itemView.findViewById(R.id.home_flag_sale_text);

            // Listeners are attached once per holder and read the position when the tap happens.
            // The reported index therefore follows the holder as it is recycled onto other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getLayoutPosition());
                }
            });

            serviceIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onServiceClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject car) {
            this.car = car;
            try {
                Glide.with(context).load(this.car.getString("carImg")).into(picture);
                title.setText(this.car.getString("name"));
                // Expects at least four characters. For example, "2016-05" is shown as "2016"
                // followed by the year suffix.
                year.setText(this.car.getString("year").substring(0, 4) + "年");
                // Mileage is divided by 10000 and rounded half-up to one decimal. For example,
                // "86500" gives 8.65, which becomes 8.7 and is shown with the
                // ten-thousand-kilometre suffix.
                double miles = Double.valueOf(this.car.getString("mileage")) / 10000;
                // BigDecimal.valueOf(double) takes the double's decimal text, so 0.15 rounds to
                // 0.2.
                BigDecimal milesDecimal = BigDecimal.valueOf(miles);
                double roundedMiles = milesDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//保留一位小数
                this.mileage.setText(String.valueOf(roundedMiles) + "万公里");
                double yuan = Double.valueOf(this.car.getString("price"));
                // Price in yuan is converted to units of ten thousand and rounded half-up to two
                // decimals. For example, 158000 gives 15.80, and its double text is "15.8".
                BigDecimal wanDecimal = BigDecimal.valueOf(yuan / 10000);
                double roundedWan = wanDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留两位小数
                // The first character of the rounded text chooses the format. 158000 gives "15.8"
                // followed by the ten-thousand suffix. 8500 gives 0.85, which starts with "0", so
                // the plain yuan amount 8500 is shown instead. 9999 rounds up to 1.0, so it is
                // shown as 1.0 ten-thousand.
                if (String.valueOf(roundedWan).substring(0, 1).equals("0")) {
                    this.price.setText(String.valueOf((int) yuan));
                } else {
                    this.price.setText(String.valueOf(roundedWan) + "万");
                }

                // A "tags" value whose text is "[]" hides the whole badge row. Otherwise each
                // badge is decided by a substring test on the raw tags text.
                if (this.car.getString("tags") == null || this.car.getString("tags").equals("[]")) {
                    flagLayout.setVisibility(View.GONE);
                } else {
                    flagLayout.setVisibility(View.VISIBLE);
                    String tags = this.car.getString("tags");
                    // Every badge is explicitly shown or hidden because holders are recycled. A
                    // badge left untouched would keep its state from an earlier car.
                    if (tags.contains("练手车")) {
                        trainFlag.setVisibility(View.VISIBLE);
                    } else {
                        trainFlag.setVisibility(View.GONE);
                    }
                    if (tags.contains("准新车")) {
                        newFlag.setVisibility(View.VISIBLE);
                    } else {
                        newFlag.setVisibility(View.GONE);
                    }
                    if (tags.contains("0过户")) {
                        zeroFlag.setVisibility(View.VISIBLE);
                    } else {
                        zeroFlag.setVisibility(View.GONE);
                    }
                    if (tags.contains("超值")) {
                        valueFlag.setVisibility(View.VISIBLE);
                    } else {
                        valueFlag.setVisibility(View.GONE);
                    }
                    if (tags.contains("急售")) {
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

    /**
     * Both click handlers in CarHolder call this listener, so it has to be set before any row can
     * be tapped.
     */
    public void setListener(CarItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the tapped row's layout position, which indexes the cars array the adapter
     * was built with.
     */
    public interface CarItemListener {
        void onItemClick(int position);

        void onServiceClick(int position);
    }
}
