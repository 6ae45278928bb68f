/*
 * Shows a list of brands from a JSON array. Each row has an image that Glide loads from the item's
 * "img" URL and a caption taken from its "title". RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createItemHolder and bindItemHolder. The holder keeps the
 * object it was bound to. It reports taps through the listener given to setListener, passing the
 * row's layout position so the owner can index the same array.
 */
package com.zenvono.carapp.home;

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

class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {
    private Context context;
    private BrandClickListener listener;
    /**
     * The constructor keeps the caller's array itself, and getItemCount reads its length on every
     * call, so the row count follows that array.
     */
    private JSONArray items;

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    BrandAdapter(Context context, JSONArray items){
        this.context = context;
        this.items = items;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses the same brand layout.
     */
    public BrandViewHolder createItemHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_brand, parent ,false);
        return new BrandViewHolder(itemView);
    }

    /**
     * If the position does not hold a JSON object, the JSONException is printed and the holder
     * keeps what it showed before. A recycled row can then still show an earlier brand.
     */
    public void bindItemHolder(BrandViewHolder holder, int position){
        try {
            holder.bind(items.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public void setListener(BrandClickListener listener){
        this.listener = listener;
    }

    public interface BrandClickListener {
        void onItemClick(int position);
    }

    class BrandViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView title;
        private JSONObject brand;

        /**
         * The tap handler calls the listener with no check, so setListener must run before any row
         * is tapped. getLayoutPosition is the index the owner uses to read the same items array.
         */
        public BrandViewHolder (View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_img_recommend_brand);
            title = itemView.findViewById(R.id.home_text_recommend_brand);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject brand){
            this.brand = brand;
            try {
                // The image load starts first. If "img" is missing, the exception skips the title
                // update as well.
                Glide.with(context).load(this.brand.getString("img")).into(image);
                title.setText(this.brand.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
