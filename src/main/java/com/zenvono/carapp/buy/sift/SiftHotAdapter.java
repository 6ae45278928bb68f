/*
 * Lays out the values of a JSONArray as tappable single-choice tags in a RecyclerView. The picked
 * tag is drawn with a red background and white text, and the rest are grey with dark text. Which
 * tag is picked is held in selectedFlags, one entry per array element, and every bind reads it.
 * The defaultValue passed in selects the first row whose text equals it, once that row is bound.
 * Tapping a tag clears every flag, sets its own, redraws all rows through notifyDataSetChanged and
 * finally reports the position to the listener set through setListener.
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

public class SiftHotAdapter extends RecyclerView.Adapter<SiftHotAdapter.SiftHotViewHolder> {

    private Context context;
    private JSONArray data;
    private List<Boolean> selectedFlags;
    private OnSiftHotClickListener listener;
    private boolean defaultSelected = false;
    private String selectedValue;

    public SiftHotAdapter(Context context, JSONArray data, String defaultValue) {
        this.context = context;
        this.data = data;
        this.selectedValue = defaultValue;

        // The flags are built once to the array's length at construction. If the array later
        // grows, bind for a new index throws inside its try, and the exception is only printed.
        this.selectedFlags = new ArrayList<>();
        for (int i = 0; i < this.data.length(); i++) {
            selectedFlags.add(false);
        }
    }

    @Override
    public SiftHotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sift_hot, parent, false);
        return new SiftHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SiftHotViewHolder holder, int position) {
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    public void setListener(OnSiftHotClickListener listener) {
        this.listener = listener;
    }

    class SiftHotViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameView;

        public SiftHotViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.item_sift_hot_linear);
            nameView = itemView.findViewById(R.id.item_sift_hot_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tag is tapped, so it reflects moves since the
                    // row was bound. The flags are updated before the redraw, so each rebound row
                    // sees the new choice.
                    int pos = getLayoutPosition();
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        selectedFlags.set(i, false);
                    }
                    selectedFlags.set(pos, true);
                    notifyDataSetChanged();
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray data, final int position) {
            try {
                // data.get throws a JSONException for an index beyond the array, and the catch
                // below leaves the row as it was.
                nameView.setText(data.get(position).toString());
                itemView.setTag(layout);
                itemView.setTag(nameView);

                // Each branch sets both the background and the text colour, so no style from a
                // recycled row survives.
                if (selectedFlags.get(position)) {
                    layout.setBackgroundResource(R.drawable.butten_red);
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    layout.setBackgroundResource(R.drawable.butten_gry);
                    nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                }

                // A JSON number 5 matches a defaultValue of "5" through toString, and defaultValue
                // must be non-null. The first matching bind also sets that row's flag; after that,
                // only the flags decide.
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

    public interface OnSiftHotClickListener {
        void onItemClick(int position);
    }
}
