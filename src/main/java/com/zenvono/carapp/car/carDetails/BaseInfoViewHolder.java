/*
 * Fills a car's basic-information card from one JSON object: color, distance, emission and three
 * dates. It also wires a button that opens ConfigurationCarActivity with eleven dimension and body
 * values read from the nested "modelData" object. Each date keeps only the part before a "T", so
 * "2018-05-01T08:00:00" shows "2018-05-01", while a plain "2018-05-01" is shown as is. A missing
 * key stops the filling at that point without a message, and later fields keep whatever text they
 * had.
 */
package com.zenvono.carapp.car.carDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.ConfigurationCarActivity;

import org.json.JSONObject;

/**
 * 基础信息
 */
class BaseInfoViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private TextView colorText;
    private TextView mileText;
    private TextView standardText;
    private TextView firstTimeText;
    private TextView xianDateText;
    private TextView yearDateText;

    private Button lookAllButton;

    /**
     * The context is stored here and later cast to Activity in bind, so callers must pass an
     * Activity.
     */
    BaseInfoViewHolder(View itemView, Context ctx) {
        super(itemView);
        context = ctx;
        colorText       = itemView.findViewById(R.id.item_base_color);
        mileText        = itemView.findViewById(R.id.item_base_mile);
        standardText    = itemView.findViewById(R.id.item_base_standard);
        firstTimeText   = itemView.findViewById(R.id.item_base_first_time);
        xianDateText    = itemView.findViewById(R.id.item_base_date_xian);
        yearDateText    = itemView.findViewById(R.id.item_base_date_year);

        lookAllButton   = itemView.findViewById(R.id.item_base_btn_look_all);
    }

    public void bind(final JSONObject data) {
        // The cast is done once, before the try block, so the click listener below can start an
        // activity; a context that is not an Activity makes this cast fail before any field is
        // filled.
        final Activity activity = (Activity) context;
	    try {
		    colorText.setText(data.getString("color"));
            mileText.setText(data.getString("distance"));
            standardText.setText(data.getString("emission"));
            String registerDate = data.getString("register_date");
		    // Cutting at the first "T" drops the time part of a date-time string such as
		    // "2019-03-12T00:00:00".
		    if(registerDate.contains("T"))
			    firstTimeText.setText(registerDate.substring(0, registerDate.indexOf("T")));
		    else
		        firstTimeText.setText(registerDate);

            // Uses the same cut as the register date, here for the value shown in the xian date
            // field.
            String tciDate = data.getString("tci_date");
            if(tciDate.contains("T"))
                xianDateText.setText(tciDate.substring(0, tciDate.indexOf("T")));
            else
                xianDateText.setText(tciDate);

            String eti = data.getString("eti_date");
            if(eti.contains("T"))
                yearDateText.setText(eti.substring(0, eti.indexOf("T")));
            else
                yearDateText.setText(eti);
	    } catch (Exception e) {
	    }

        // The listener reads modelData only when the button is clicked, so a missing modelData or
        // key makes that click do nothing. The extras are keyed "one" to "eleven" purely by
        // position, from lwh as "one" to trunk as "eleven".
        lookAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(activity, ConfigurationCarActivity.class);
	                intent.putExtra("one", data.getJSONObject("modelData").getString("lwh"));
	                intent.putExtra("two", data.getJSONObject("modelData").getString("wheelbase"));
	                intent.putExtra("three", data.getJSONObject("modelData").getString("frontGauge"));
	                intent.putExtra("four", data.getJSONObject("modelData").getString("rearTrack"));
	                intent.putExtra("five", data.getJSONObject("modelData").getString("min"));
	                intent.putExtra("six", data.getJSONObject("modelData").getString("kg"));
	                intent.putExtra("seven", data.getJSONObject("modelData").getString("structure"));
	                intent.putExtra("eight", data.getJSONObject("modelData").getString("doorNum"));
	                intent.putExtra("nine", data.getJSONObject("modelData").getString("seatNum"));
	                intent.putExtra("ten", data.getJSONObject("modelData").getString("tank"));
	                intent.putExtra("eleven", data.getJSONObject("modelData").getString("trunk"));
	                activity.startActivity(intent);
                } catch (Exception e) {

                }

            }
        });
    }

}
