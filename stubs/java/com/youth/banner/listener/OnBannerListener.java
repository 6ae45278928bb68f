/*
 * Stand-in for the youth Banner library's click listener, not the library: told which image was
 * tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * position: the tapped image's index in the list given to setImages.
     */
    void OnBannerClick(int position);
}
