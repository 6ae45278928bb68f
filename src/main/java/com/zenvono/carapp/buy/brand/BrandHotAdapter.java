/*
 * Shows a list of brand entries from a JSONArray in a RecyclerView, each row with a Glide-loaded
 * image and a title. onBindViewHolder takes the JSON object at the row's position and hands it to
 * the holder's bind, which fills both views. A tap on a row reports its position to the listener
 * given through setListener. That listener must be set before the first tap, since the click
 * handler calls it without a check. The row count is read from the stored array each time, so it
 * follows that array's current length.
 */
package com.zenvono.carapp.buy.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrandHotAdapter extends RecyclerView.Adapter<BrandHotAdapter.BrandHotViewHolder> {

    private Context context;
    private JSONArray data;
    private OnBrandClickListener listener;

    BrandHotAdapter(Context context, JSONArray data){
        this.context = context;
        this.data = data;
    }

    @Override
    public BrandHotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brand_hot, parent, false);
        return new BrandHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandHotViewHolder holder, int position) {
        // An element that is not a JSON object makes getJSONObject throw. The exception is only
        // printed, so that holder keeps whatever a previous bind left in it.
        try {
            holder.bind(data.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    public void setListener(OnBrandClickListener listener){
        this.listener = listener;
    }

    class BrandHotViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        private JSONObject data;

        public BrandHotViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_brand_hot_img);
            title = itemView.findViewById(R.id.item_brand_hot_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time, so the listener gets the row's
                    // current position rather than the one it had when it was bound.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject data){
            this.data = data;
            try {
                // The image is requested first, so a missing "img" key also leaves the title
                // unset; an entry missing either key shows an empty row, not the recycled one.
                Glide.with(context).load(this.data.getString("img")).into(image);
                title.setText(this.data.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
                Glide.clear(image);
                title.setText("");
            }
        }
    }

    public interface OnBrandClickListener {
        void onItemClick(int position);
    }
}
