/*
 * Stand-in for the youth Banner library's carousel, not the library: a pager of images (loaded
 * with Glide) that turns to the next one every few seconds once started, back to the first after
 * the last, and reports taps.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /**
     * Three seconds here; the library's default delay is 2000 ms and can be changed with
     * setDelayTime, which this stub lacks.
     */
    private static final int DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>();
    private OnBannerListener listener;
    private boolean started;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            // Jumps back from the last image to the first; the library loops without that jump by
            // padding its pager with extra pages.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            handler.postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The images to show: anything Glide loads, such as URLs.
     */
    public Banner setImages(List<?> images) {
        this.images = new ArrayList<>(images);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the images set, from the first, and starts turning them.
     */
    public Banner start() {
        started = true;
        viewPager.setAdapter(new Images());
        restart();
        return this;
    }

    private void restart() {
        handler.removeCallbacks(flip);
        if (started && images.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(flip, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    private class Images extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide is called directly; the library loads images through the ImageLoader the app
            // sets, and this stub has no setter for one.
            Glide.with(getContext()).load(images.get(position)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
