/*
 * Fills the installment card with a down payment and a monthly payment taken from the car's JSON.
 * Each amount is shown in units of ten thousand when it rounds to at least one unit, and as a
 * plain number below that. The go button opens StagingActivity with the car's name and price.
 */
package com.zenvono.carapp.car.carDetails;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.StagingActivity;

import java.math.BigDecimal;

import org.json.JSONObject;

/***
 * 分期
 */
class FenqiViewHolder extends RecyclerView.ViewHolder {

    private TextView downPayText;
    private TextView monthPayText;

    private TextView goButton;

    private Context context;

    FenqiViewHolder(View itemView, Context ctx) {
        super(itemView);
        context = ctx;
        downPayText     = itemView.findViewById(R.id.holder_car_fenqi_one);
        monthPayText    = itemView.findViewById(R.id.holder_car_fenqi_two);

        //去分期
        goButton        = itemView.findViewById(R.id.holder_car_fenqi_go);
    }


    public void bind(final JSONObject data) {
        try {
            //去分期
	        goButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
			        try {
				        Intent previewIntent = new Intent(context, StagingActivity.class);
				        previewIntent.putExtra("name", data.getString("name"));
				        previewIntent.putExtra("price", data.getString("price"));
				        context.startActivity(previewIntent);
			        } catch (Exception e) {
			        }
		        }
	        });
	        double downPay = Double.valueOf(data.getString("downPay"));
            double downPayWan = BigDecimal.valueOf(downPay/10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // Follows the same rule as the prices in the like list: 3000 gives 0.3 and shows
            // "一成首付3000", while 25000 gives 2.5 and shows "一成首付2.5万".
            if(String.valueOf(downPayWan).substring(0, 1).equals("0")) {
                downPayText.setText("一成首付" + String.valueOf((int)downPay));
            } else {
                downPayText.setText("一成首付" + String.valueOf(downPayWan) + "万");
            }
            // A missing or unparsable downPay skips this step, leaving the monthly text as it was.
            double monthPay = Double.valueOf(data.getString("monthPay"));
            double monthPayWan = BigDecimal.valueOf(monthPay/10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            if(String.valueOf(monthPayWan).substring(0, 1).equals("0")) {
                monthPayText.setText("月供" + String.valueOf((int)monthPay));
            } else {
                monthPayText.setText("月供" + String.valueOf(monthPayWan) + "万");
            }

        } catch (Exception e) {
        }
    }
}
