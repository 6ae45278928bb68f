/*
 * Shows each entry of a JSON array of photos as one image in a RecyclerView, loading it with
 * Glide. onCreateViewHolder and onBindViewHolder delegate to the typed helpers, and the item count
 * is the array length. Taps pass the item's layout position to the listener given through
 * setListener.
 */
package com.zenvono.carapp.car.carDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：详情页：照片列表适配器
 */

class CarPhotoAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating items and as the Glide context.
     */
    private Context context;
    /**
     * Must be set before any item is tapped, because the click handler calls it directly.
     */
    private OnPhotoClickListener listener;
    private JSONArray photos;

    CarPhotoAdapter(Context context, JSONArray photos) {
        this.context = context;
        this.photos = photos;
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhotoHolder(PhotoViewHolder holder, int position) {
        holder.loadPhoto(photos, position);
    }

    @Override
    public int getItemCount() {
        return photos.length();
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createPhotoHolder, so the cast holds.
        bindPhotoHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    //照片holder
    class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView photoImage;
        public PhotoViewHolder(View view) {
            super(view);
            photoImage = view.findViewById(R.id.item_car_photo_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the position in the current layout, which matches
                    // the array index while the list is unchanged.
                    listener.onPhotoClick(getLayoutPosition());
                }
            });
        }
        void loadPhoto(JSONArray array,int position) {
            try {
                // The raw array element is handed to Glide; an index outside the array raises
                // JSONException, which is only logged.
                Glide.with(context).load(array.get(position)).into(photoImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int index);
    }
}
