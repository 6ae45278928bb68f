/*
 * Lists strings in an AdapterView by writing each one onto the Button with id tv_city inside a row
 * inflated from the constructor's layout id, whose root must be a LinearLayout. A recycled row is
 * reused as it is, and only its button text is replaced.
 */
package com.zenvono.carapp.buy.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvono.carapp.R;

import java.util.List;

public class CityButtonAdapter extends ArrayAdapter<String> {

	private int layoutResId;

	public CityButtonAdapter(Context context, int layoutResId, List<String> strings) {
		super(context, layoutResId, strings);
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LinearLayout row;
		if (view == null) {
			row = (LinearLayout) LayoutInflater.from(getContext()).inflate(layoutResId, null);
		} else {
			row = (LinearLayout) view;
		}

		Button tvCity = row.findViewById(R.id.tv_city);
		tvCity.setText(getItem(position));

		return row;
	}
}
