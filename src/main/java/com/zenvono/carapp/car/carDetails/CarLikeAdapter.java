/*
 * Lists recommended cars from a JSON array in a RecyclerView. Each row shows an image loaded with
 * Glide, the name, the year, and the mileage and price converted to units of ten thousand. It also
 * shows up to five tag labels, chosen by matching text in the "tags" value. Taps on a row and on
 * its service icon go to the CarLikeListener with the row's layout position, so the listener must
 * be set before rows can be tapped. If a row's JSON lacks a key, filling stops at that key and the
 * error is logged.
 */
package com.zenvono.carapp.car.carDetails;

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

/**
 *
 * 猜你喜欢
 */
class CarLikeAdapter extends RecyclerView.Adapter<CarLikeAdapter.CarLikeViewHolder> {

    /**
     * Each element is one car object, and its index is the row position passed to the listener.
     * The adapter reads the array passed in directly.
     */
    private JSONArray array;

    private  Context context;

    private CarLikeListener listener;

    CarLikeAdapter(Context ctx, JSONArray data) {
        context = ctx;
        array = data;
    }

    @Override
    public CarLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_car_like, parent, false);
        return new CarLikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarLikeViewHolder holder, int position) {
        try {
            holder.bind(array.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class CarLikeViewHolder extends RecyclerView.ViewHolder {

        ImageView picture;

        TextView titleText;
        TextView yearText;
        TextView mileageText;
        TextView priceText;

        ImageView serviceIcon;
        private JSONObject car;

        //标签
	    LinearLayout tagsLayout;//整标签的布局
	    TextView trainTag;//练手车
	    TextView newTag;//准新车
	    TextView zeroTransferTag;//0过户
	    TextView valueTag;//超值
	    TextView saleTag;//急售

        public CarLikeViewHolder(final View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.item_car_like_pic);

            titleText       = itemView.findViewById(R.id.item_car_like_title);
            yearText        = itemView.findViewById(R.id.item_car_like_year);
            mileageText     = itemView.findViewById(R.id.item_car_like_mile);
            priceText       = itemView.findViewById(R.id.item_car_like_price);

            //客服按钮
            serviceIcon = itemView.findViewById(R.id.item_car_like_kefu);

	        //标签
	        tagsLayout = itemView.findViewById(R.id.home_flag_all_linear);
	        trainTag = itemView.findViewById(R.id.home_flag_train_text);
	        newTag = itemView.findViewById(R.id.home_flag_new_text);
	        zeroTransferTag = itemView.findViewById(R.id.home_flag_zero_text);
	        valueTag = itemView.findViewById(R.id.home_flag_value_text);
	        saleTag = itemView.findViewById(R.id.home_flag_sale_text);

            // Listeners are set once per holder and read getLayoutPosition at click time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });

            // The icon has its own listener, so a tap on it goes to onServiceClick rather than to
            // the row's onItemClick.
            serviceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onServiceClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject data) {
            this.car = data;
            try {
                Glide.with(context)
	                .load(car.getString("carImg"))
                    .into(picture);
	            titleText.setText(car.getString("name"));
                // Keeps the first four characters, so "2018-06-01" shows as "2018年".
                String year = car.getString("year").substring(0, 4);
                yearText.setText(year+"年");

	            double mileage = Double.valueOf(car.getString("mileage"));
                // Converts mileage to units of ten thousand kilometres, rounded half up to one
                // decimal: 123456 becomes 12.3456, shown as "12.3万公里".
                double mileageWan = BigDecimal.valueOf(mileage/10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	            mileageText.setText(String.valueOf(mileageWan)+"万公里");

                double price = Double.valueOf(car.getString("price"));
                // Converts price to units of ten thousand, rounded half up to two decimals: 85000
                // becomes 8.5, shown as "8.5万".
                double priceWan = BigDecimal.valueOf(price/10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                // A leading "0" means the rounded value is under one ten-thousand unit, so the raw
                // price is shown with no unit and its fraction cut off: 5000 gives 0.5 and shows
                // "5000". A value of 9996 rounds to 1.0 and shows "1.0万".
                if(String.valueOf(priceWan).substring(0, 1).equals("0")) {
                    priceText.setText(String.valueOf((int)price));
                } else {
                    priceText.setText(String.valueOf(priceWan)+"万");
                }

	            // Tags are read as raw text, and "[]" means an empty list, which hides the whole
	            // tag row. Otherwise each label is shown only if its text appears anywhere in that
	            // string.
	            if(car.getString("tags") != null && !car.getString("tags").equals("[]")) {
		            tagsLayout.setVisibility(View.VISIBLE);
		            String tags = car.getString("tags");
		            // Every tag is set to VISIBLE or GONE explicitly because a recycled row may
		            // still show the tags of the car it held before.
		            if(tags.contains("练手车")) {
			            trainTag.setVisibility(View.VISIBLE);
		            } else {
			            trainTag.setVisibility(View.GONE);
		            }
		            if(tags.contains("准新车")) {
			            newTag.setVisibility(View.VISIBLE);
		            } else {
			            newTag.setVisibility(View.GONE);
		            }
		            if(tags.contains("0过户")) {
			            zeroTransferTag.setVisibility(View.VISIBLE);
		            } else {
			            zeroTransferTag.setVisibility(View.GONE);
		            }
		            if(tags.contains("超值")) {
			            valueTag.setVisibility(View.VISIBLE);
		            } else {
			            valueTag.setVisibility(View.GONE);
		            }
		            if(tags.contains("急售")) {
			            saleTag.setVisibility(View.VISIBLE);
		            } else {
			            saleTag.setVisibility(View.GONE);
		            }
	            } else {
		            tagsLayout.setVisibility(View.GONE);
	            }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both callbacks get the layout position of the tapped row, which indexes the same JSON array
     * the adapter shows.
     */
    public interface CarLikeListener {
        void onItemClick(int position);
        void onServiceClick(int position);
    }

    public void setListener(CarLikeListener listener) {
        this.listener = listener;
    }
}
