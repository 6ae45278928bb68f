/*
 * The map-app choice sheet: it passes its two listeners, with the AMap and Baidu Maps labels, to
 * the shared two-choice window.
 */
package com.zenvono.carapp.view;

import android.app.Activity;
import android.view.View;

import com.zenvono.carapp.R;

/**
 * Asks which map app plans the route: AMap or Baidu Maps. Same window as PhotoPopupWindow with
 * other choices; the caller's listeners check that the app is installed and open its URI.
 */
public class MapChoicePopup extends PhotoPopupWindow {

    public MapChoicePopup(Activity activity, View.OnClickListener amapListener, View.OnClickListener baiduListener) {
        // The first listener is bound to the top choice.
        super(activity, amapListener, baiduListener, R.string.popup_map_amap, R.string.popup_map_baidu);
    }
}
