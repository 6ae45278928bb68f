/*
 * Lists body-type choices from a JSON array as plain text rows, each captioned from its item's
 * "title". RecyclerView's create and bind calls go to createItemHolder and bindItemHolder. Taps go
 * back through the ModelClickListener with the row's layout position, which the owner uses to
 * index the same array and read the chosen type.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ModelViewHolder> {
    private Context context;
    private ModelClickListener listener;
    /**
     * The array is held by reference, so the count and each bind read the caller's array directly.
     */
    private JSONArray items;

    @Override
    public void onBindViewHolder(ModelViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    ModelAdapter(Context context, JSONArray items){
        this.context = context;
        this.items = items;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ModelViewHolder createItemHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_model, parent ,false);
        return new ModelViewHolder(itemView);
    }

    /**
     * A JSONException for this position is printed, and the holder keeps the title it showed
     * before.
     */
    public void bindItemHolder(ModelViewHolder holder, int position){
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

    public void setListener(ModelClickListener listener){
        this.listener = listener;
    }

    public interface ModelClickListener {
        void onItemClick(int position);
    }

    class ModelViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        private JSONObject item;

        /**
         * Taps call the listener directly, so setListener must run before any row is tapped.
         * getLayoutPosition is the index the owner uses to read the tapped item from the same
         * array.
         */
        public ModelViewHolder (View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.home_text_recommend_model);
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
                // A missing "title" is printed and leaves the recycled row's earlier text in
                // place.
                title.setText(this.item.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
