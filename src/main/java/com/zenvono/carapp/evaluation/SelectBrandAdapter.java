/*
 * Lists brands from a JSON array of objects. Each row shows an image that Glide loads from the
 * object's "img" string and a name from its "title" string. Taps on a row's inner layout are
 * reported to a single listener by position. The adapter inflates the row layout, gives the holder
 * the array and position to render, and sizes the list by the array's length.
 */
package com.zenvono.carapp.evaluation;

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

import org.json.JSONArray;

public class SelectBrandAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray data;
    /**
     * Used only when a row's inner layout is tapped; it must be set through setOnItemClickListener
     * before that happens.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because every holder comes from createHolder.
        bindItem((SelectBrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectBrandAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public SelectBrandViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_brand, parent, false);
        return new SelectBrandViewHolder(v);
    }

    public void bindItem(SelectBrandViewHolder holder, int position) {
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class SelectBrandViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView imageView;
        TextView nameText;

        /**
         * The holder is an inner class, so it can reach the adapter's listener and context for the
         * click handler and for Glide.
         */
        public SelectBrandViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_brand_select_linear);
            imageView = itemView.findViewById(R.id.item_brand_select_img);
            nameText = itemView.findViewById(R.id.item_brand_select_name);
            // The listener is attached to the inner layout, not the whole row view, so only taps
            // that land on that layout are reported.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONArray array, int position) {
            try {
                // The image is loaded first, so if the object lacks "img" the exception also skips
                // the title, and a recycled row keeps its previous name. For example, {"img": u,
                // "title": "A"} loads u into the image and shows "A".
                Glide.with(context).load(array.getJSONObject(position).getString("img")).into(imageView);
                nameText.setText(array.getJSONObject(position).getString("title"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
