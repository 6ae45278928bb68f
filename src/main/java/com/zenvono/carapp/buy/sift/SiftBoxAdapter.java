/*
 * Shows the values of a JSONArray as single-choice boxes in a RecyclerView. The chosen box has a
 * red background and white text, and the others are grey with dark text. The selection lives in
 * selectedFlags, one Boolean per array element, which bind reads to pick the style. The
 * constructor's default value marks the first row whose text equals it, the first time that row is
 * bound. A tap clears all flags, sets the tapped one, rebinds every row and then reports the
 * position to the listener set through setListener.
 */
package com.zenvono.carapp.buy.sift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SiftBoxAdapter extends RecyclerView.Adapter<SiftBoxAdapter.SiftBoxViewHolder> {

    private Context context;
    private JSONArray data;
    private List<Boolean> selectedFlags;
    private OnSiftBoxClickListener listener;
    private boolean defaultSelected = false;
    private String selectedValue;

    public SiftBoxAdapter(Context context, JSONArray data, String defaultValue) {
        this.context = context;
        this.data = data;
        this.selectedValue = defaultValue;

        // The flag list is sized once from the array's length, so the array must not grow after
        // construction. A bind past the end throws inside bind's try, and the exception is only
        // printed.
        this.selectedFlags = new ArrayList<>();
        for (int i = 0; i < this.data.length(); i++) {
            selectedFlags.add(false);
        }
    }

    @Override
    public SiftBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sift_box, parent, false);
        return new SiftBoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SiftBoxViewHolder holder, int position) {
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    public void setListener(OnSiftBoxClickListener listener) {
        this.listener = listener;
    }

    class SiftBoxViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameView;

        public SiftBoxViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.item_sift_box_linear);
            nameView = itemView.findViewById(R.id.item_sift_box_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getLayoutPosition();
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        selectedFlags.set(i, false);
                    }
                    // The flags change before notifyDataSetChanged, so every rebound row already
                    // sees the new single selection. The listener, which must be set by now, is
                    // called last.
                    selectedFlags.set(pos, true);
                    notifyDataSetChanged();
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray data, final int position) {
            try {
                // data.get throws a JSONException for an index past the end of the array. The
                // catch below prints it, and the row keeps its old look.
                nameView.setText(data.get(position).toString());
                itemView.setTag(layout);
                itemView.setTag(nameView);

                // Both branches set the background and the text colour, so a recycled holder never
                // keeps the previous row's style.
                if (selectedFlags.get(position)) {
                    layout.setBackgroundResource(R.drawable.butten_red);
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    layout.setBackgroundResource(R.drawable.butten_gry);
                    nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                }

                // The comparison goes through toString, so a JSON number 5 matches "5", and
                // defaultValue must be non-null. The first matching bind also sets that row's flag,
                // so later rebinds keep the highlight through the flags.
                if (!defaultSelected && selectedValue.equals(data.get(position).toString())) {
                    defaultSelected = true;
                    selectedFlags.set(position, true);

                    layout.setBackgroundResource(R.drawable.butten_red);
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnSiftBoxClickListener {
        void onItemClick(int position);
    }
}
