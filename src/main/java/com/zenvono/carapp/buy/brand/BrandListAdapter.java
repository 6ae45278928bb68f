/*
 * Shows BrandItem rows, each with a name, an id and an image loaded by Glide, plus a category
 * heading above the first row whose category starts with a given character. getView asks
 * getSectionForPosition for the row's section and getPositionForSection for where that section
 * starts; the two agree only on that first row. The list is held by reference, not copied. Changes
 * to it therefore show after notifyDataSetChanged(), which setBrands calls when it swaps in a new
 * list.
 */
package com.zenvono.carapp.buy.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.view.location.BrandItem;

import java.util.List;

/**
 * ListView adapter for brands grouped by category. A section is the char code of the first
 * character of a category.
 */
public class BrandListAdapter extends BaseAdapter implements SectionIndexer {
	private List<BrandItem> brands = null;
	private Context context;

	public BrandListAdapter(Context context, List<BrandItem> brands) {
		this.context = context;
		this.brands = brands;
	}

	public void setBrands(List<BrandItem> brands) {
		this.brands = brands;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		CityViewHolder viewHolder;
		final View row;
		final BrandItem brand = brands.get(position);

		// A new row finds its views once and keeps them in its tag; a recycled row takes them back
		// from the tag instead of searching again.
		if (view == null) {
			viewHolder = new CityViewHolder();
			row = LayoutInflater.from(context).inflate(R.layout.item_select_brand_new, null);
			viewHolder.nameView = row.findViewById(R.id.tv_city_name_new);
			row.setTag(viewHolder);
			viewHolder.imageView = row.findViewById(R.id.tv_city_img);
			viewHolder.idView = row.findViewById(R.id.tv_city_id_new);
			//品牌汉字首字母
			viewHolder.categoryView = row.findViewById(R.id.tv_catagory_new);
		} else {
			row = view;
			viewHolder = (CityViewHolder) row.getTag();
		}

		// Only the first row of a section shows the header. For categories A, A, B, rows 0 and 2
		// show one and row 1 hides it.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {

			viewHolder.categoryView.setVisibility(View.VISIBLE);
			viewHolder.categoryView.setText(brand.getCategory());
		} else {
			// Recycled rows may still carry a visible header, so this branch has to hide it.
			viewHolder.categoryView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(this.brands.get(position).getName());
		viewHolder.idView.setText(this.brands.get(position).getId());

		// Glide ties the load to the ImageView, so a recycled row's earlier request is replaced
		// rather than finishing into the wrong row.
		Glide.with(context).load(this.brands.get(position).getImage()).into(viewHolder.imageView);

		return row;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The category must be non-empty. For example, "B" yields section 66.
		return brands.get(position).getCategory().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// The scan runs from the top, so the first matching row wins. It returns -1 when no
		// category starts with that character.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = brands.get(i).getCategory();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are added or removed above a
		// row.
		return position;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Built once per inflated row and stored as that row's tag.
	 */
	static final class CityViewHolder {
		TextView categoryView;
		TextView nameView;
		ImageView imageView;
		TextView idView;
	}
}
