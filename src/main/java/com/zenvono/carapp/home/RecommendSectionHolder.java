/*
 * Fills the home screen's recommendation block from one JSON object. It shows a two-column grid of
 * recommended entries from "recommend", and four-column grids of price ranges, body types and
 * brands from the nested "fixedSift". Tapping a recommended entry opens a car list for the stored
 * city. A price, body-type or brand tap stores a new SiftData under the key "SiftData", posts a
 * BrandTypeEvent with that choice on the default EventBus, then opens MainActivity with item "1"
 * and finishes this activity. The two "more" views open MainActivity the same way without setting
 * a filter.
 */
package com.zenvono.carapp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.SiftData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

class RecommendSectionHolder extends RecyclerView.ViewHolder {
    private Context context;
    private RecyclerView recommendRecycler;
    private RecyclerView priceRecycler;
    private RecyclerView modelRecycler;
    private RecyclerView brandRecycler;
    private LinearLayout allLayout;
    private TextView moreText;
    private ImageView moreImage;

    RecommendSectionHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        recommendRecycler = itemView.findViewById(R.id.home_rv_recommend);
        priceRecycler = itemView.findViewById(R.id.home_rv_recommend_price);
        modelRecycler = itemView.findViewById(R.id.home_rv_recommend_model);
        brandRecycler = itemView.findViewById(R.id.home_rv_recommend_brand);
        allLayout = itemView.findViewById(R.id.home_rv_recommend_all_linear);
        moreText = itemView.findViewById(R.id.home_rv_recommend_text_more);
        moreImage = itemView.findViewById(R.id.home_rv_recommend_img_more);
    }

    /**
     * The context parameter is cast to the Activity that starts and finishes screens, while the
     * adapters and the recommend tap use the constructor's context, so callers must pass an
     * Activity. The "more" listeners are set before the try, so they work even when the JSON below
     * cannot be read.
     */
    public void bind(JSONObject jsonObject, Context context){
        final Activity activity = (Activity) context;
        // The text and the image both open MainActivity with item "1" and close this activity,
        // with nothing stored or posted.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("item", "1");
                activity.startActivity(intent);
                activity.finish();
            }
        });
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("item", "1");
                activity.startActivity(intent);
                activity.finish();
            }
        });
        // All four grids share one try, so a missing key stops setup at that point. Without
        // "recommend" no grid is filled, and a bad "fixedSift" leaves only the recommend grid set.
        // Exceptions here are dropped without output.
        try {
            final JSONArray recommends = jsonObject.getJSONArray("recommend");
            RecommendAdapter recommendAdapter = new RecommendAdapter(this.context,recommends);
            recommendAdapter.setListener(new RecommendAdapter.RecommendClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        Location location = DataStorageFactory.getInstance(RecommendSectionHolder.this.context, DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
                        // Falls back to 南京 when no Location has been stored.
                        String city = location != null ? location.city : "南京";
                        Intent intent = new Intent(RecommendSectionHolder.this.context,CarListActivity.class);
                        // id and name come from the tapped entry, found by the layout position the
                        // adapter reports.
                        intent.putExtra("id", recommends.getJSONObject(position).getString("id"));
                        intent.putExtra("city", city);
                        intent.putExtra("name", recommends.getJSONObject(position).getString("name"));
                        RecommendSectionHolder.this.context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            recommendRecycler.setAdapter(recommendAdapter);
            // Two columns for the recommend grid. The price, body-type and brand grids below use
            // four.
            recommendRecycler.setLayoutManager(new GridLayoutManager(this.context, 2));

            // fixedSift is read as text and then parsed, so the value can be a JSON object or a
            // string that holds one.
            JSONObject fixedSift = new JSONObject(jsonObject.getString("fixedSift"));
            final JSONArray prices = fixedSift.getJSONArray("price");
            PriceAdapter priceAdapter = new PriceAdapter(this.context, prices);
            priceAdapter.setListener(new PriceAdapter.PriceClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        JSONObject jsonObject = prices.getJSONObject(position);
                        String priceMin = jsonObject.getString("min");
                        String priceMax = jsonObject.getString("max");
                        String priceName = jsonObject.getString("title");
                        // A fresh SiftData with only the price fields set is stored under
                        // "SiftData", replacing the record kept under that key.
                        SiftData siftData = new SiftData();
                        siftData.priceName = priceName;
                        siftData.priceMin = priceMin;
                        siftData.priceMax = priceMax;
                        DataStorageFactory.getInstance(activity, DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftData, "SiftData");
                        // Min, max and title fill the last three of the ten event arguments, and
                        // the other seven are empty.
                        EventBus.getDefault().post(new BrandTypeEvent("","","","","","","",priceMin,priceMax,priceName));
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("item", "1");
                        activity.startActivity(intent);
                        // The store and the post both happen before the switch to MainActivity,
                        // and then this activity is closed.
                        activity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            priceRecycler.setAdapter(priceAdapter);
            priceRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));

            final JSONArray bodyTypes = fixedSift.getJSONArray("bodyList");
            ModelAdapter modelAdapter = new ModelAdapter(this.context,bodyTypes);
            modelAdapter.setListener(new ModelAdapter.ModelClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // The body type is identified by the item's title, not by an id.
                        String type = bodyTypes.getJSONObject(position).getString("title");
                        SiftData siftData = new SiftData();
                        siftData.type = type;
                        DataStorageFactory.getInstance(activity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftData, "SiftData");
                        // The body type goes in the sixth argument, and the other nine are empty.
                        EventBus.getDefault().post(new BrandTypeEvent("","","","","",type,"","","",""));
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("item", "1");
                        activity.startActivity(intent);
                        activity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            modelRecycler.setAdapter(modelAdapter);
            modelRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));

            final JSONArray brands = fixedSift.getJSONArray("brand");
            BrandAdapter brandAdapter = new BrandAdapter(this.context,brands);
            brandAdapter.setListener(new BrandAdapter.BrandClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        JSONObject jsonObject = brands.getJSONObject(position);
                        // Both values are kept: the id goes in brand and the title in brandName.
                        String brandId = jsonObject.getString("id");
                        String brandName = jsonObject.getString("title");
                        SiftData siftData = new SiftData();
                        siftData.brand = brandId;
                        siftData.brandName = brandName;
                        DataStorageFactory.getInstance(activity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftData, "SiftData");
                        // Brand id and name fill the first two arguments, as in SiftData, whose
                        // name the Buy tab shows.
                        EventBus.getDefault().post(new BrandTypeEvent(brandId, brandName, "", "", "", "", "", "", "", ""));
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("item", "1");
                        activity.startActivity(intent);
                        activity.finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            brandRecycler.setAdapter(brandAdapter);
            brandRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));

        }catch (Exception e){

        }
    }
}
