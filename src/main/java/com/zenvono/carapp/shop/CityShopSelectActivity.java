/*
 * Reuses the city picker and adds a check around it: it records the stored city when the screen
 * opens and compares it with the stored city when the screen closes. Both reads load the Location
 * record under the key "Location" from the database store. The picker's own code runs between the
 * two reads and does the storing.
 */
package com.zenvono.carapp.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.evaluation.CitySelectActivity;
import com.zenvono.carapp.evaluation.CitySelectActivity_ViewBinding;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.SideBar;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * City picker of the Shops tab: the same picker as CitySelectActivity, which stores the picked
 * city as "Location" and finishes. Leaving with another city stored than at the start shows the
 * Shops tab again (MainActivity made anew on page 3), which reads it.
 */
public class CityShopSelectActivity extends CitySelectActivity {

  @BindView(R.id.location_location)
  TextView mLocationLocation;
  @BindView(R.id.location_btn_locate)
  Button mLocationBtnLocate;
  @BindView(R.id.et_search)
  EditTextWithDel mEtSearch;
  @BindView(R.id.location_country_lv)
  ListView mSortListView;
  @BindView(R.id.location_dialog)
  TextView mLocationDialog;
  @BindView(R.id.location_side_bar)
  SideBar mLocationSideBar;
  @BindView(R.id.location_back)
  ImageView mLocationBack;
  @BindView(R.id.location_location_btn_text)
  Button mLocationLocationBtnText;
  @BindView(R.id.location_quan_guo_title)
  LinearLayout mLocationQuanGuoTitle;
  @BindView(R.id.location_quan_guo_linear)
  LinearLayout mLocationQuanGuoLinear;

  /**
   * The city stored when the picker opened, null when none was.
   */
  private String startCity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This read comes before super.onCreate, so the recorded city is the one stored before any of
    // the picker's setup runs. A missing record leaves startCity null.
    Location location = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
    startCity = location != null ? location.city : null;
    super.onCreate(savedInstanceState);
  }

  /**
   * ButterKnife binds this class's fields (its own binding); the picker's code works on its own
   * fields, which its binding sets on the same views.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // This runs after super.setContentView, so the layout's views already exist when the picker's
    // binding looks them up on the decor view.
    new CitySelectActivity_ViewBinding(this, getWindow().getDecorView());
  }

  @Override
  public void finish() {
    Location location = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
    // A null startCity never equals a stored city, so any city picked when none was stored counts
    // as a change. An unchanged city, or no stored Location at all, leaves the main screen alone.
    if (location != null && !location.city.equals(startCity)) {
      Intent intent = new Intent(mBaseActivity, MainActivity.class);
      intent.putExtra("item", "3");
      // CLEAR_TOP removes the activities above an existing MainActivity in the task, so returning
      // lands on it with the "item" extra.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
    // The main screen is started before this picker finishes, so leaving goes straight to it.
    super.finish();
  }
}
