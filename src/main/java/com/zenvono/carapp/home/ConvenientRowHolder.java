/*
 * Builds the home page shortcut row: three fixed tiles followed by one tile per valid entry of the
 * navigation array, shown five per row in a grid through ConvenientAdapter. Each entry becomes a
 * Convenient and is then turned back into a JSON object with img, name, url and type. That single
 * array feeds both the adapter and the click handler, so a grid position is also an index into it.
 * A tap on a fixed tile restarts MainActivity with the tile's type as the "item" extra and
 * finishes the current activity. Any other tile opens its url in WebViewActivity.
 */
package com.zenvono.carapp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.Convenient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页中心快捷项。
 */

class ConvenientRowHolder extends RecyclerView.ViewHolder {

    private RecyclerView convenientRecycler;
    private Context context;

    ConvenientRowHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.convenientRecycler = itemView.findViewById(R.id.home_rv_convenient);
    }

    public void bind(JSONArray data, Context context) {

        // The cast throws ClassCastException when the context passed in is not an Activity. The
        // click handler needs the Activity to finish it after starting MainActivity.
        final Activity activity = (Activity) context;

        List<Convenient> convenientList = new ArrayList<>();

        // The fixed tiles carry types "1", "2" and "3" with an empty url, so only their type
        // decides where a tap goes.
        Convenient cDefault1 = new Convenient();
        cDefault1.setImg(R.drawable.buy_car_new);
        cDefault1.setName("买车");
        cDefault1.setUrl("");
        cDefault1.setType("1");

        Convenient cDefault2 = new Convenient();
        cDefault2.setImg(R.drawable.sell_car_new);
        cDefault2.setName("卖车");
        cDefault2.setUrl("");
        cDefault2.setType("2");

        Convenient cDefault3 = new Convenient();
        cDefault3.setImg(R.drawable.shop_new);
        cDefault3.setName("门店");
        cDefault3.setUrl("");
        cDefault3.setType("3");

        convenientList.add(cDefault1);
        convenientList.add(cDefault2);
        convenientList.add(cDefault3);

        // The loop is skipped for null and for data whose text is empty, "{}" or "[]".
        if (data != null && !data.toString().equals("") && !data.toString().equals("{}") && !data.toString().equals("[]")) {
            for (int x = 0; x < data.length(); x++) {
                try {
                    // An entry missing img, name or url throws before it is added, so it is
                    // silently dropped. Entries from the array get an empty type, which sends
                    // their taps to the url branch.
                    Convenient convenient = new Convenient();
                    convenient.setImg(data.getJSONObject(x).getString("img"));
                    convenient.setName(data.getJSONObject(x).getString("name"));
                    convenient.setUrl(data.getJSONObject(x).getString("url"));
                    convenient.setType("");
                    convenientList.add(convenient);
                } catch (Exception e) {
                }
            }
        }
        // Rebuilt on each bind. This same object is given to the adapter and captured by the
        // listener, which keeps click positions in step with the displayed tiles.
        final JSONArray tabArray = new JSONArray();

        for (int y = 0; y < convenientList.size(); y++) {
            JSONObject tabs = new JSONObject();
            try {
                tabs.put("img", convenientList.get(y).getImg());
                tabs.put("name", convenientList.get(y).getName());
                tabs.put("url", convenientList.get(y).getUrl());
                tabs.put("type", convenientList.get(y).getType());
                tabArray.put(tabs);
            } catch (Exception e) {
            }
        }
        ConvenientAdapter adapter = new ConvenientAdapter(this.context, tabArray);
        adapter.setListener(new ConvenientAdapter.ConvenientItemListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // For example, a tap at position 1 reads type "2" and restarts MainActivity
                    // with item "2". Position 3, the first tile from the data, has type "", so its
                    // non-empty url opens with its name as the page title.
                    if (tabArray.getJSONObject(position).getString("type").equals("1")) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("item", "1");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (tabArray.getJSONObject(position).getString("type").equals("2")) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("item", "2");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (tabArray.getJSONObject(position).getString("type").equals("3")) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("item", "3");
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        if (!tabArray.getJSONObject(position).getString("url").equals("")) {
                            // Web pages are started from the holder's stored context, while the
                            // fixed tiles use the Activity passed to bind. HomeAdapter supplies
                            // its same context field for both.
                            Intent intent = new Intent(ConvenientRowHolder.this.context, WebViewActivity.class);
                            intent.putExtra("title", tabArray.getJSONObject(position).getString("name"));
                            intent.putExtra("url", tabArray.getJSONObject(position).getString("url"));
                            ConvenientRowHolder.this.context.startActivity(intent);
                        }
                    }

                } catch (Exception e) {
                }
            }
        });
        this.convenientRecycler.setAdapter(adapter);
        // Five columns: the three fixed tiles plus up to two tiles from the data fill the first
        // row, and further tiles wrap to the next row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 5);
        this.convenientRecycler.setLayoutManager(layoutManager);
    }
}
