/*
 * Feeds the city list. getView shows each city's name and, for the first city of its letter, that
 * letter as a header. Sections are letter char codes, so the side bar can jump with
 * getPositionForSection, which scans from the top. setCities swaps the list and redraws.
 */
package com.zenvono.carapp.home.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.view.location.CityItem;

import java.util.List;

/**
 * ListView adapter for cities grouped by index letter. A section is the char code of a letter, and
 * the first city of each letter shows that letter as a header.
 */
public class CitySortAdapter extends BaseAdapter implements SectionIndexer {
	private List<CityItem> cities = null;
	private Context context;

	public CitySortAdapter(Context context, List<CityItem> cities) {
		this.context = context;
		this.cities = cities;
	}

	/**
	 * Takes the given list as is; LocationActivity passes either the full sorted list or a
	 * filtered one.
	 */
	public void setCities(List<CityItem> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		CityViewHolder viewHolder;
		final View row;
		final CityItem city = cities.get(position);

		// A null view means a new row: it is inflated, and its two text views are cached in a
		// holder kept as the row tag. Otherwise the tagged holder is reused.
		if (view == null) {
			viewHolder = new CityViewHolder();
			row = LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
			viewHolder.nameView = row.findViewById(R.id.tv_city_name);
			//城市拼音首字母
			viewHolder.letterView = row.findViewById(R.id.tv_catagory);
			row.setTag(viewHolder);
		} else {
			row = view;
			viewHolder = (CityViewHolder) row.getTag();
		}

		// Only the first row of a letter shows the header; recycled rows must hide it again.
		int section = getSectionForPosition(position);

		// With letters A, B, B at positions 0 to 2, position 1 equals getPositionForSection('B')
		// and shows B, while position 2 does not and hides the header.
		if (position == getPositionForSection(section)) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(city.getLetter());
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(city.getName());

		return row;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the letter's first char as an int; 'B' gives 66.
		return cities.get(position).getLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// The first city under the letter, or -1 when no city is filed under it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getLetter();
			// Upper-cased before the comparison, so a section must be an upper-case char code to
			// match.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		// No section objects are offered; the side bar works with char codes instead.
		return null;
	}

	static final class CityViewHolder {
		TextView letterView;
		TextView nameView;
	}
}
