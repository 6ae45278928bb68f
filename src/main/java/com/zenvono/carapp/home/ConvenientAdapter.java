/*
 * Shows a grid of shortcut tiles, each an icon and a name taken from one JSON object in the given
 * array. A tile tap is reported to a ConvenientItemListener by layout position. Errors while
 * reading a tile's fields are swallowed without logging.
 */
package com.zenvono.carapp.home;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页快捷项Adapter。
 */

class ConvenientAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray items;
    private ConvenientItemListener listener;

    ConvenientAdapter(Context context, JSONArray array) {
        this.context = context;
        this.items = array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ConvenientItemHolder inflateHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.item_home_tabs_new, parent, false);
        return new ConvenientItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ConvenientItemHolder) holder, position);
    }

    public void bindHolder(ConvenientItemHolder holder, int position) {
        try {
            // When the object at this position cannot be read, the error is logged and the
            // recycled holder keeps its previous icon and name.
            holder.bind(items.getJSONObject(position), position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    class ConvenientItemHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView icon;
        TextView label;

        ConvenientItemHolder(View view) {
            super(view);

            this.itemLayout = view.findViewById(R.id.item_home_convenient_linear);

            icon = view.findViewById(R.id.item_home_convenient_img);
            label = view.findViewById(R.id.item_home_convenient_text);

            // The listener field is read at tap time rather than when the holder is built.
            // setListener may therefore come after holders exist, but it must come before a tap.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }

        void bind(JSONObject item, int position) {
            try {
                // get, not getString, passes the stored value to Glide in whatever type it was
                // put, so a number or a URL string reaches load unchanged. If "img" or "name" is
                // missing, the exception is swallowed and the tile keeps whatever it showed
                // before.
                Glide.with(context).load(item.get("img")).into(icon);
                label.setText(item.getString("name"));

            } catch (Exception e) {
            }
        }
    }

    //item listener
    public interface ConvenientItemListener {
        void onItemClick(int position);
    }

    /**
     * Stored once on the adapter and read by every holder on each tap.
     */
    public void setListener(ConvenientItemListener listener) {
        this.listener = listener;
    }
}
