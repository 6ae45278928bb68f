/*
 * Turns the "photos" string of a car record into a vertical list of images through
 * CarPhotoAdapter. Each bind builds a new adapter and layout manager, and taps go to a listener
 * that does nothing. A parse failure is logged and leaves the list as it was.
 */
package com.zenvono.carapp.car.carDetails;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：详情页：照片列表holder
 */

class CarPhotoHolder extends RecyclerView.ViewHolder {
    private Context context;
    private RecyclerView photoList;
    private CarPhotoAdapter photoAdapter;

    CarPhotoHolder(View view, Context context) {
        super(view);
        this.context = context;
        photoList = view.findViewById(R.id.holder_car_photo_rv);
    }

    public void bindPhotos(JSONObject photos) {
        try {
            // The photos value is JSON array text, so it is parsed from its string form.
            JSONArray array = new JSONArray(photos.getString("photos"));
            photoAdapter = new CarPhotoAdapter(context, array);
            photoAdapter.setListener(new CarPhotoAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int index) {

                }
            });
            photoList.setAdapter(photoAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
            // Vertical and not reversed, so photos run top to bottom in array order.
            photoList.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
