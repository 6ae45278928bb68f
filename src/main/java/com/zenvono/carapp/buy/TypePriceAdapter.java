/*
 * Shows a JSON array of objects as rows titled by their "title" value and keeps a single
 * selection. A tap clears every flag in the parallel selected list and marks the tapped row. It
 * then rebinds all rows so only that row gets the highlight color, and finally reports the
 * position to the listener.
 */
package com.zenvono.carapp.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TypePriceAdapter
        extends RecyclerView.Adapter<TypePriceAdapter.PriceViewHolder> {

    private Context context;
    private JSONArray data;
    /**
     * One flag per data entry, all false at start; the list is sized once here, so it lines up
     * with data only while data's length stays the same.
     */
    private List<Boolean> selected;
    private PriceSelectListener listener;

    public TypePriceAdapter(Context context, JSONArray data) {

        super();
        this.context = context;
        this.data = data;
        selected = new ArrayList<>();
        for (int i = 0; i < data.length(); i ++) {
            selected.add(false);
        }
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {

        bindHolder(holder, position);
    }

    /**
     * onCreateViewHolder and onBindViewHolder only delegate to these two public methods.
     */
    public PriceViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_type_price, parent, false);
        return new PriceViewHolder(view);
    }

    public void bindHolder(PriceViewHolder holder, int position) {

        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {

        return data.length();
    }

    public void setOnItemSelectListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public PriceViewHolder(View view) {

            super(view);
            titleText = view.findViewById(R.id.item_type_price_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    // Clearing all flags before setting one keeps at most one row selected.
                    // notifyDataSetChanged makes every visible row rebind and repaint its color.
                    for (int i = 0; i < selected.size(); i ++) {
                        selected.set(i, false);
                    }
                    selected.set(position, true);
                    notifyDataSetChanged();
                    // The listener is called without a null check, so setOnItemSelectListener must
                    // run before the first tap.
                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray arr, int position) {

            try {
                // A missing entry or "title" key throws here; the catch only logs it, so a
                // recycled row keeps its previous text and color.
                JSONObject obj = arr.getJSONObject(position);
                titleText.setText(obj.getString("title"));
                // The row's tag holds its title TextView.
                itemView.setTag(titleText);
                if (selected.get(position)) {
                    titleText.setTextColor(context.getResources().getColor(R.color.color_FC3B2F));
                } else {
                    titleText.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public interface PriceSelectListener {

        void onItemSelected(int position);
    }

}
