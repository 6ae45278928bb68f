/*
 * Shows SiftBodyListItem entries as a single-choice list of images with titles in a RecyclerView.
 * Each image is loaded from the item's img through Glide, and the chosen title is coloured red.
 * selectedFlags keeps one Boolean per item and sets the title colour on every bind. The
 * selectedTitle given to the constructor picks the first item with an equal title when that item
 * is first bound. A tap clears the flags, sets the tapped row, rebinds all rows and then hands the
 * position to the listener from setListener.
 */
package com.zenvono.carapp.buy.sift;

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
import com.zenvono.carapp.module.buy.SiftBodyListItem;

import java.util.ArrayList;
import java.util.List;

public class SiftModelAdapter extends RecyclerView.Adapter<SiftModelAdapter.SiftModelViewHolder> {

	private Context context;
	private ArrayList<SiftBodyListItem> items;
	private List<Boolean> selectedFlags;
	private OnSiftModelClickListener listener;
	private boolean defaultSelected = false;
	private String selectedTitle;

	public SiftModelAdapter(Context context, ArrayList<SiftBodyListItem> items, String selectedTitle) {
		this.context = context;
		this.items = items;
		this.selectedTitle = selectedTitle;

		// There is one flag per item as of construction. Items appended later make bind throw an
		// IndexOutOfBoundsException, which nothing here catches.
		this.selectedFlags = new ArrayList<>();
		for (int i = 0; i < this.items.size(); i++) {
			selectedFlags.add(false);
		}
	}

	@Override
	public SiftModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_sift_model, parent, false);
		return new SiftModelViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SiftModelViewHolder holder, int position) {
		holder.bind(items.get(position), position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setListener(OnSiftModelClickListener listener) {
		this.listener = listener;
	}

	class SiftModelViewHolder extends RecyclerView.ViewHolder {

		LinearLayout layout;
		ImageView image;
		TextView nameView;

		public SiftModelViewHolder(View itemView) {
			super(itemView);

			layout = itemView.findViewById(R.id.item_sift_model_linear);
			image = itemView.findViewById(R.id.item_sift_model_image);
			nameView = itemView.findViewById(R.id.item_sift_model_name);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = getLayoutPosition();
					for (int i = 0; i < selectedFlags.size(); i++) {
						selectedFlags.set(i, false);
					}
					// Updating the flags before notifyDataSetChanged lets every rebind see the
					// single new choice. The listener must be set, since it is called without a
					// check.
					selectedFlags.set(pos, true);
					notifyDataSetChanged();
					listener.onItemClick(getLayoutPosition());
				}
			});
		}

		void bind(SiftBodyListItem data, final int position) {

			// Glide replaces any earlier request on this view, so a recycled row does not end up
			// showing the previous row's image once the new one loads.
			Glide.with(context).load(data.img).into(image);
			nameView.setText(data.title);
			itemView.setTag(nameView);

			if (selectedFlags.get(position)) {
				nameView.setTextColor(context.getResources().getColor(R.color.color_FC3B2F));
			} else {
				nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
			}

			// Rows are matched by title, and selectedTitle must be non-null. The first matching
			// bind also sets that row's flag, so later rebinds keep the highlight.
			if (!defaultSelected && selectedTitle.equals(data.title)) {
				defaultSelected = true;
				selectedFlags.set(position, true);

				nameView.setTextColor(context.getResources().getColor(R.color.color_FC3B2F));
			}

		}
	}

	public interface OnSiftModelClickListener {
		void onItemClick(int position);
	}
}
