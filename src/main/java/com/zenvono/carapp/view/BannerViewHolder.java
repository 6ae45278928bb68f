/*
 * Supplies the banner pager with one image view per page and fills it from a URL string.
 */
package com.zenvono.carapp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhpan.viewpager.holder.ViewHolder;

/**
 * One page of a banner: the page's image, loaded from its URL.
 */
public class BannerViewHolder implements ViewHolder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // createView runs before onBind, which loads into the view kept here. CENTER_CROP fills
        // the page and cuts off whatever overflows.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, String data, int position) {
        // data is the page's image URL. Glide replaces any earlier load into the same view.
        Glide.with(context).load(data).into(imageView);
    }
}
