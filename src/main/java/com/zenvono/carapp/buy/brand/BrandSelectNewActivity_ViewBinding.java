/*
 * Connects views in a BrandSelectNewActivity layout to the activity's fields in the ButterKnife
 * binding pattern, and routes taps on the back and not-limit views to its onViewClick. The
 * constructor looks up each view by id in the source view, casts it to the field's type and
 * assigns it. It also keeps the two clickable views so their listeners can be removed later.
 * unbind reverses this: it nulls every field it set and detaches both listeners, and it may run
 * only once per binding.
 */
package com.zenvono.carapp.buy.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.SideBar;

public class BrandSelectNewActivity_ViewBinding implements Unbinder
{
	private BrandSelectNewActivity target;
	private View viewBack;
	private View viewNotLimit;

	public BrandSelectNewActivity_ViewBinding(final BrandSelectNewActivity target, View source)
	{
		this.target = target;
		// findRequiredView throws if the id is missing from source, and the description string
		// names the field and method in that error.
		View backView = Utils.findRequiredView(source, R.id.location_back, "field 'mBack' and method 'onViewClick'");
		target.mBack = Utils.castView(backView, R.id.location_back, "field 'mBack'",ImageView.class);
		this.viewBack = backView;
		// The debouncing listener drops a second tap that comes before clicks are re-enabled on
		// the main thread, so one rapid double tap does not run onViewClick twice.
		backView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onViewClick(view);
			}
		});
		// Each of these lookups throws if the id is absent or the view is not of the given class.
		target.mLocationLocation = Utils.findRequiredViewAsType(source, R.id.location_location, "field 'mLocationLocation'",TextView.class);
		target.mLocationBtnLocate = Utils.findRequiredViewAsType(source, R.id.location_btn_locate, "field 'mLocationBtnLocate'",Button.class);
		target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'",EditTextWithDel.class);
		target.mSortListView = Utils.findRequiredViewAsType(source, R.id.location_country_lv, "field 'mSortListView'",ListView.class);
		target.mLocationDialog = Utils.findRequiredViewAsType(source, R.id.location_dialog, "field 'mLocationDialog'",TextView.class);
		target.mLocationSideBar = Utils.findRequiredViewAsType(source, R.id.location_side_bar, "field 'mLocationSideBar'",SideBar.class);
		target.mBrandHotRv = Utils.findRequiredViewAsType(source, R.id.brand_hot_rv, "field 'mBrandHotRv'",RecyclerView.class);
		View notLimitView = Utils.findRequiredView(source, R.id.select_brand_new_not_limit, "field 'mSelectBrandNewNotLimit' and method 'onViewClick'");
		target.mSelectBrandNewNotLimit = Utils.castView(notLimitView, R.id.select_brand_new_not_limit, "field 'mSelectBrandNewNotLimit'",LinearLayout.class);
		this.viewNotLimit = notLimitView;
		notLimitView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onViewClick(view);
			}
		});
	}

	@Override
	public void unbind()
	{
		BrandSelectNewActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target reference is cleared before the fields, so a second unbind reaches the check
		// above and throws instead of clearing anything again.
		this.target = null;
		target.mBack = null;
		target.mLocationLocation = null;
		target.mLocationBtnLocate = null;
		target.mEtSearch = null;
		target.mSortListView = null;
		target.mLocationDialog = null;
		target.mLocationSideBar = null;
		target.mBrandHotRv = null;
		target.mSelectBrandNewNotLimit = null;
		// The listeners are removed because each one holds the target, and a view that outlives
		// the unbind would otherwise keep the activity reachable.
		this.viewBack.setOnClickListener(null);
		this.viewBack = null;
		this.viewNotLimit.setOnClickListener(null);
		this.viewNotLimit = null;
	}
}
