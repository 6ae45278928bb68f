/*
 * Fills the home page header row: a looping, auto-playing image carousel, a city label, and
 * entries for search and location. bind first sets the city text from the Location saved in
 * database-backed storage. It then loads each banner's "img" into the pager and wires the clicks.
 * A banner page opens its "url" in WebViewActivity, the search text starts SearchActivity with the
 * city the label currently shows, and the location area starts LocationActivity. The search intent
 * reads the label, so it depends on showCity having run earlier in the same bind.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.home.location.LocationActivity;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.search.SearchActivity;
import com.zenvono.carapp.view.BannerViewHolder;
import com.zhpan.viewpager.holder.HolderCreator;
import com.zhpan.viewpager.holder.ViewHolder;
import com.zhpan.viewpager.view.CircleViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 首页轮播图。
 */

class BannerHolder extends RecyclerView.ViewHolder {

    private CircleViewPager banner;
    private LinearLayout locationLayout;
    private TextView locationText;
    private TextView searchText;
    private Context context;

    BannerHolder(View itemView,final Context context) {
        super(itemView);
        this.context = context;
        this.searchText = itemView.findViewById(R.id.home_search_text);
        this.locationLayout = itemView.findViewById(R.id.home_linear_location);
        this.locationText = itemView.findViewById(R.id.home_text_location);
        this.banner = itemView.findViewById(R.id.circle_viewpager_home);
    }

    private void showCity(){
        // Loads the object stored under the key "Location". A null result, such as when nothing
        // has been saved yet, falls back to the fixed default city text.
        Location lo = DataStorageFactory.getInstance(context, DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
        if (lo != null){
            locationText.setText(lo.city);
        }else {
            locationText.setText("南京");
        }
    }

    public void bind(final JSONArray banners) {

        showCity();

        List<String> images = new ArrayList<>();
        // A banner without "img" is logged and skipped, so images can end up with fewer entries
        // than banners.
        for (int i = 0; i < banners.length(); i++) {
            try {
                images.add(banners.getJSONObject(i).getString("img"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        banner.setShowIndicator(false);
        banner.setCanLoop(true);
        banner.setAutoPlay(true);
        // Pages change every 3000 ms and wrap from the last page back to the first, with no
        // indicator dots shown.
        banner.setInterval(3000);
        banner.setOnPageClickListener(new CircleViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                try {
                    // The pager reports the real page index, the index into banners, looping
                    // or not. An index outside the array throws JSONException, which is logged.
                    if (banner.isCanLoop()) {
                        // Both branches do the same thing. A non-empty "url" opens in
                        // WebViewActivity with a fixed title, an empty one does nothing, and a
                        // missing one throws into the catch below.
                        if (!banners.getJSONObject(i).getString("url").equals("")) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("title", "示例应用");
                            intent.putExtra("url", banners.getJSONObject(i).getString("url"));
                            context.startActivity(intent);
                        }
                    } else {
                        if (!banners.getJSONObject(i).getString("url").equals("")) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("title", "示例应用");
                            intent.putExtra("url", banners.getJSONObject(i).getString("url"));
                            context.startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The pager gets the collected image URLs, and this factory supplies a new
        // BannerViewHolder to render each page.
        banner.setPages(images, new HolderCreator<ViewHolder>() {
            @Override
            public ViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        setClickListeners();
    }

    private void setClickListeners() {
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read at click time, so the intent carries whatever showCity set:
                // the saved city or the default.
                String cityName = locationText.getText().toString();
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("city",cityName);
                context.startActivity(intent);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LocationActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
