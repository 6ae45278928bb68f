/*
 * Builds the car details screen as a RecyclerView with one row per section, in a fixed order: top
 * info, installment, basic info, report, photos and a "you may like" list. Each row's position and
 * view type are the same number, from 0 to 5. onCreateViewHolder inflates the layout and holder
 * for that type, and onBindViewHolder hands the holder its data. The first five sections all get
 * the whole details JSON object; the last gets the "list" array inside "like".
 */
package com.zenvono.carapp.car.carDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 详情里的适配器
 */
public class CarHomeAdapter extends RecyclerView.Adapter{

    private Context context;

    private JSONObject topData = null;

    private JSONObject fenqiData = null;

    private JSONObject baseData = null;

    private JSONObject reportData = null;

    private JSONObject photoData = null;

    private JSONArray likeData = null;

    private LayoutInflater inflater = null;

    /**
     * Holds the last value returned by getItemViewType and is kept between calls, so a position
     * outside 0 to 5 returns whichever type was computed before.
     */
    private int viewType = 0;

    public CarHomeAdapter(Context ctx, JSONObject data) {
        context = ctx;
        try {
            // The first five sections share this same object, and each holder reads its own keys
            // from it.
            topData = data;
            fenqiData = data;
            baseData = data;
            reportData = data;
            photoData = data;
            // The five fields above are set before this line can throw, so they survive a missing
            // like list. If "like" or its "list" is absent, the catch leaves likeData null and
            // getItemCount drops the last row.
            likeData = data.getJSONObject("like").getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type has its own layout and holder class, and these must stay paired with the casts
        // in onBindViewHolder.
        if(viewType == 0) {
            View view = inflater.inflate(R.layout.holder_car_top, parent, false);
            return new CarInfoHolder(view, context);
        } else if(viewType == 1) {
            View view2 = inflater.inflate(R.layout.holder_car_fenqi, parent, false);
            return new FenqiViewHolder(view2, context);
        } else if(viewType == 2) {
            View view3 = inflater.inflate(R.layout.holder_car_base, parent, false);
            return new BaseInfoViewHolder(view3, context);
        } else if(viewType == 3) {
            View view4 = inflater.inflate(R.layout.holder_car_report, parent, false);
            return new CarReportHolder(view4, context);
        } else if(viewType == 4) {
            View view5 = inflater.inflate(R.layout.holder_car_photo, parent, false);
            return new CarPhotoHolder(view5, context);
        } else if(viewType == 5) {
            View view6 = inflater.inflate(R.layout.holder_car_like, parent, false);
            return new CarLikeHolder(view6, context);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast must match the holder created for the same type in onCreateViewHolder; for
        // example, type 2 is always a BaseInfoViewHolder bound with baseData.
        if(getItemViewType(position) == 0) {
            ((CarInfoHolder)holder).bindCar(topData, context);
        } else if(getItemViewType(position) == 1) {
            ((FenqiViewHolder)holder).bind(fenqiData);
        } else if(getItemViewType(position) == 2) {
            ((BaseInfoViewHolder)holder).bind(baseData);
        } else if(getItemViewType(position) == 3) {
            ((CarReportHolder)holder).bindData(reportData, context);
        } else if(getItemViewType(position) == 4) {
            ((CarPhotoHolder)holder).bindPhotos(photoData);
        } else if(getItemViewType(position) == 5) {
            ((CarLikeHolder)holder).bind(likeData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping is the identity for positions 0 to 5; for example, position 3 gives type 3,
        // the report section.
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
            default:
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Six sections, one row each; without a "like" list the last section is left out.
        return likeData == null ? 5 : 6;
    }


}
