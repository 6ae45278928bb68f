/*
 * Holds a nested vertical RecyclerView that shows the home page advertisement, fed with one JSON
 * object through AdAdapter.
 */
package com.zenvono.carapp.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvono.carapp.R;

import org.json.JSONObject;

/**
 * 首页底部广告View
 */

class AdContainerHolder extends RecyclerView.ViewHolder {
    private RecyclerView adList;
    private Context context;

    AdContainerHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.adList = itemView.findViewById(R.id.home_rv_ad);
    }

    /**
     * Each bind creates a new AdAdapter.
     */
    public void bind(JSONObject data) {
        adList.setAdapter(new AdAdapter(this.context, data));
        // A vertical LinearLayoutManager stacks the single ad row. It is replaced on every bind,
        // together with the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        adList.setLayoutManager(layoutManager);
    }
}
