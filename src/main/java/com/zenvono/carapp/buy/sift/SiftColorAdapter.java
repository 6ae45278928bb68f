/*
 * Shows SiftColorListItem entries as a single-choice list of colour swatches with titles in a
 * RecyclerView. Each swatch is painted from the item's rgb string, and the chosen title is
 * coloured red. selectedFlags holds one Boolean per item and decides the title colour on each
 * bind. The constructor's selectedId marks the first item whose id equals it, when that item is
 * first bound. A tap clears all flags, sets the tapped row's flag, rebinds all rows and then
 * passes the position to the listener from setListener.
 */
package com.zenvono.carapp.buy.sift;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.module.buy.SiftColorListItem;

import java.util.ArrayList;
import java.util.List;

public class SiftColorAdapter extends RecyclerView.Adapter<SiftColorAdapter.SiftColorViewHolder> {

    private Context context;
    private ArrayList<SiftColorListItem> items;
    private List<Boolean> selectedFlags;
    private OnSiftColorClickListener listener;
    private boolean defaultSelected = false;
    private String selectedId;

    public SiftColorAdapter(Context context, ArrayList<SiftColorListItem> items, String selectedId) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;

        // The flags are sized from items once. An item added later has no flag, and its bind
        // throws an IndexOutOfBoundsException that nothing here catches.
        this.selectedFlags = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            selectedFlags.add(false);
        }
    }

    @Override
    public SiftColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sift_color, parent, false);
        return new SiftColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SiftColorViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnSiftColorClickListener listener) {
        this.listener = listener;
    }

    class SiftColorViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        RoundedImageView image;
        TextView nameView;

        public SiftColorViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.item_sift_color_linear);
            image = itemView.findViewById(R.id.item_sift_color_img);
            nameView = itemView.findViewById(R.id.item_sift_color_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getLayoutPosition();
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        selectedFlags.set(i, false);
                    }
                    // Setting the flags before notifyDataSetChanged means every rebound row sees
                    // exactly one selection. setListener must have been called, because the
                    // listener is used without a check.
                    selectedFlags.set(pos, true);
                    notifyDataSetChanged();
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(SiftColorListItem data, final int position) {

            // rgb must be a string that Color.parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB". Anything else throws an IllegalArgumentException, which bind does not
            // catch.
            image.setBackgroundColor(Color.parseColor(data.rgb));
            nameView.setText(data.title);
            itemView.setTag(nameView);

            // Both branches set the title colour, so a recycled holder does not carry over the
            // last row's highlight.
            if (selectedFlags.get(position)) {
                nameView.setTextColor(context.getResources().getColor(R.color.color_FC3B2F));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            // selectedId must be non-null and is matched against the item id. The highlight
            // is set at the first matching bind, with that row's flag, so later rebinds keep it.
            if (!defaultSelected && selectedId.equals(data.id)) {
                defaultSelected = true;
                selectedFlags.set(position, true);

                nameView.setTextColor(context.getResources().getColor(R.color.color_FC3B2F));
            }

        }
    }

    public interface OnSiftColorClickListener {
        void onItemClick(int position);
    }
}
