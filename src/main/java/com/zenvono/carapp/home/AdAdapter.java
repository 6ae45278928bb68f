/*
 * Shows a single advertisement image from one JSON object and opens the ad's link in
 * WebViewActivity when it is tapped. The adapter reports one row and hands the same object to that
 * row's holder. The holder saves the "url" read during bind, and its click handler uses that saved
 * value, so a tap only does something once bind has run.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.common.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页底部广告适配器。
 */

class AdAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONObject ad;

    AdAdapter(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public AdHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_ad, parent, false);
        return new AdHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AdHolder) holder, position);
    }

    public void bindHolder(AdHolder holder, int position) {
        holder.bind(ad);
    }

    @Override
    public int getItemCount() {
        // Fixed at one row because the whole ad object is a single item, which is also why
        // bindHolder ignores position.
        return 1;
    }

    class AdHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        private JSONObject adData;
        String url;

        AdHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            image = view.findViewById(R.id.home_article_image);
        }

        void bind(JSONObject adData) {
            this.adData = adData;
            try {
                // A missing "url" reads as "", an ad without a link.
                url = this.adData.optString("url");
                // getString throws JSONException when "img" is absent. The catch logs it and
                // leaves the image as it was, but url has already been set on the line above, so
                // the tap still works.
                Glide.with(context).load(this.adData.getString("img")).into(image);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View view) {
            // An empty url makes the tap do nothing. Any other value opens the web page with a
            // fixed title.
            if (!url.equals("")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "示例应用");
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }
    }
}
