/*
 * Lays out the home page as six fixed rows, one per section, each with its own view type and
 * holder class. The constructor splits the response into the parts each section binds: banners,
 * navigation icons, outlets, the advertising object parsed from a string, and the like list. The
 * recommend section receives the whole response object. Position, view type and section are the
 * same number, 0 to 5, so creation and binding dispatch on it, and each cast in onBindViewHolder
 * matches the holder created for that number.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页适配器。
 */

public class HomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONObject data;
    private JSONArray banners;
    private JSONArray navigation;
    private JSONArray outlets;
    private JSONObject advertising;
    private JSONArray likes;
    private int viewType = 0;
    private LayoutInflater inflater;
    private String tabsJson = "[{\"name\":\"买车\"},{\"name\":\"卖车\"},{\"name\":\"金融\"},{\"name\":\"保障\"},{\"name\":\"门店\"}]";

    public HomeAdapter(Context context, JSONObject data) {
        this.context = context;
        // Keys are read in order, and the first missing or mistyped one throws. That leaves it and
        // every later field null, and data is kept only if the first three reads succeed.
        try {
            banners = data.getJSONArray("banners");
            navigation = data.getJSONArray("navigation_icon");
            outlets = data.getJSONArray("outlet");
            this.data = data;
            // advertising is read as text and parsed into a new JSONObject. Text that is not a
            // JSON object throws, which also leaves likes null.
            advertising = new JSONObject(data.getString("advertising"));
            likes = data.getJSONArray("like");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new BannerHolder(inflater.inflate(R.layout.holder_home_banner, parent, false), this.context);
        } else if (viewType == 1) {
            return new ConvenientRowHolder(inflater.inflate(R.layout.holder_home_convenient, parent, false), this.context);
        } else if (viewType == 2) {
            return new HomeShopViewHolder(inflater.inflate(R.layout.holder_home_shop, parent, false), this.context);
        } else if (viewType == 3) {
            return new RecommendSectionHolder(inflater.inflate(R.layout.holder_home_recommend, parent, false), this.context);
        } else if (viewType == 4) {
            return new AdContainerHolder(inflater.inflate(R.layout.holder_home_ad, parent, false), this.context);
        } else if (viewType == 5) {
            return new LikeSectionHolder(inflater.inflate(R.layout.holder_home_like, parent, false), this.context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns the position itself, so each branch casts to the holder that
        // onCreateViewHolder built for the same number.
        if (getItemViewType(position) == 0) {
            ((BannerHolder) holder).bind(banners);
        } else if (getItemViewType(position) == 1) {
            ((ConvenientRowHolder) holder).bind(navigation, context);
        } else if (getItemViewType(position) == 2) {
            ((HomeShopViewHolder) holder).bindShops(outlets);
        } else if (getItemViewType(position) == 3) {
            ((RecommendSectionHolder) holder).bind(data, context);
        } else if (getItemViewType(position) == 4) {
            ((AdContainerHolder) holder).bind(advertising);
        } else if (getItemViewType(position) == 5) {
            ((LikeSectionHolder) holder).bind(likes);
        }

    }

    @Override
    public int getItemCount() {
        // Six sections in fixed order: banner, shortcuts, shops, recommend, ad, like.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps positions 0 to 5 to the same view type through the viewType field. Since
        // getItemCount is 6, only those positions are requested.
        switch (position) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            case 3:
                viewType = 3;
                break;
            case 4:
                viewType = 4;
                break;
            case 5:
                viewType = 5;
                break;
        }
        return viewType;
    }
}
