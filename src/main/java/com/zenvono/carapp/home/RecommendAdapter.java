/*
 * Shows recommended entries from a JSON array as image-only rows, loading each item's "img" URL
 * with Glide. RecyclerView's create and bind calls go to createItemHolder and bindItemHolder. A
 * tap goes back through the RecommendClickListener with the row's layout position, and the owner
 * reads the matching item from the same array.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    private Context context;
    private RecommendClickListener listener;
    /**
     * The array is held by reference, so the count and each bind read the caller's array directly.
     */
    private JSONArray items;

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    RecommendAdapter(Context context, JSONArray items){
        this.context = context;
        this.items = items;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public RecommendViewHolder createItemHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend, parent ,false);
        return new RecommendViewHolder(itemView);
    }

    /**
     * A JSONException for this position is printed, and the holder's image keeps what it showed
     * before.
     */
    public void bindItemHolder(RecommendViewHolder holder, int position){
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

    public void setListener(RecommendClickListener listener){
        this.listener = listener;
    }

    public interface RecommendClickListener {
        void onItemClick(int position);
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        private JSONObject item;

        /**
         * Taps call the listener directly, so setListener must run before any row is tapped. The
         * position passed on indexes the same items array.
         */
        public RecommendViewHolder (View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_classical_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject item){
            this.item = item;
            try {
                // If "img" is missing, no load starts and the image keeps its earlier content.
                Glide.with(context).load(this.item.getString("img")).into(image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
