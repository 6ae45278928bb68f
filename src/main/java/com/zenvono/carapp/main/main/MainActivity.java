/*
 * Hosts five screens (home, buy, sale, shop and mine) as child activities run by a
 * LocalActivityManager, shows their windows as pages of a pager, and keeps a bottom tab bar on the
 * same index as the pager. onCreate builds the tabs, wires the listeners and starts every child
 * once while filling the id and Intent lists. It then shows the page given by the launching
 * Intent's "item" extra. A page change from either the tabs or the pager reaches onPageSelected,
 * which highlights the tab and starts that child again so it becomes the resumed one. Lifecycle
 * events and activity results are passed on to the children, and two back presses within two
 * seconds clear the stored login flag and broadcast an exit action.
 */
package com.zenvono.carapp.main.main;

import android.Manifest;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvono.carapp.R;
import com.zenvono.carapp.callback.ActivityResultListener;
import com.zenvono.carapp.main.BuyActivity;
import com.zenvono.carapp.main.HomeActivity;
import com.zenvono.carapp.main.MineActivity;
import com.zenvono.carapp.main.SaleActivity;
import com.zenvono.carapp.main.ShopActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.utils.PreferenceUtils;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

  /**
   * Page indices; they match the order in which addActivities registers the children and the order
   * of the tab items.
   */
  public static final int PAGE_HOME = 0;
  public static final int PAGE_BUY = 1;
  public static final int PAGE_SALE = 2;
  public static final int PAGE_SHOP = 3;
  public static final int PAGE_MINE = 4;

  @BindView(R.id.main_pager) NoScrollViewPager mViewPager;
  @BindView(R.id.main_tab) PageNavigationView mTabLayout;

  /**
   * Built in onCreate before setListener runs, since the tab and pager listeners both call it.
   */
  private NavigationController mController;
  /**
   * Parallel lists filled by getView: entry i holds the manager id and the Intent of page i.
   */
  private final List<String> mPageIds = new ArrayList<>();
  private final List<Intent> mPageIntents = new ArrayList<>();
  /**
   * Time of the last back press that showed the exit hint; 0 means there has been none yet.
   */
  private long mPressedTime = 0L;
  private LocalActivityManager mManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // Single mode: only one child is resumed at a time.
    mManager = new LocalActivityManager(this, true);
    // Passes the saved state so the manager can restore its children's state.
    mManager.dispatchCreate(savedInstanceState);

    // An alpha of 100 out of 255 gives a partly see-through light grey.
    mTabLayout.setBackgroundColor(Color.argb(100, 246, 246, 246));//设置背景颜色
    mController = mTabLayout.custom()
        .addItem(newItem(R.drawable.normal_home, R.drawable.selected_home, "首页"))
        .addItem(newItem(R.drawable.normal_buy, R.drawable.selected_buy, "买车"))
        .addItem(newItem(R.drawable.normal_sale, R.drawable.selected_sale, "卖车"))
        .addItem(newItem(R.drawable.normal_shop, R.drawable.selected_shop, "门店"))
        .addItem(newItem(R.drawable.normal_mine, R.drawable.selected_mine, "我的"))
        .build();                                                                  //完成自动构建
    setListener();
    // Must run before setCurrentItem, because the pager needs its adapter and showPage needs the
    // filled lists.
    addActivities();
    // The launching Intent must carry "item" as a string holding a digit from 0 to 4; if the extra
    // is missing, parseInt throws. With "3" the pager moves to the shop page.
    mViewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("item")));
    // With "0" the pager's current item does not change, so no page-selected callback fires; this
    // direct call starts the chosen child in every case.
    showPage(mViewPager.getCurrentItem());

    // Runs after the pages are set up, so the children have already started when the permission
    // dialog appears.
    permissionRequest();
  }

  /**
   * Builds one tab with its normal and checked icons and its label, using dark text when
   * unselected and the main red when selected.
   */
  private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
    NormalItemView normalItemView = new NormalItemView(this);
    normalItemView.initialize(drawable, checkedDrawable, text);
    normalItemView.setTextDefaultColor(ContextCompat.getColor(mBaseActivity, R.color.color_161619));                  //设置未选中文字的颜色
    normalItemView.setTextCheckedColor(ContextCompat.getColor(mBaseActivity, R.color.mainRed));                  //设置选中文字的颜色
    return normalItemView;
  }

  /**
   * Starting a page again resumes it: in single mode the manager keeps only the page on screen
   * resumed, and that page is the one results are handed to.
   */
  private void showPage(int index) {
    mManager.startActivity(mPageIds.get(index), mPageIntents.get(index));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Called after super so the children follow the host's lifecycle; in single mode only the
    // current child is resumed.
    mManager.dispatchResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // isFinishing tells the manager whether the children are being paused for good.
    mManager.dispatchPause(isFinishing());
  }

  @Override
  protected void onStop() {
    super.onStop();
    mManager.dispatchStop();
  }

  @Override
  protected void onDestroy() {
    // The children are destroyed before the host's own teardown in super.onDestroy.
    mManager.dispatchDestroy(isFinishing());
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results arrive at the host; only the page on screen receives them, and only if it implements
    // ActivityResultListener.
    Activity page = mManager.getCurrentActivity();
    if (page instanceof ActivityResultListener) {
      ((ActivityResultListener) page).onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void permissionRequest() {
    // Runtime permission checks exist only from API 23; on older versions nothing is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Collects only the permissions not yet granted, then asks for all of them in one request
      // with request code 123.
      ArrayList<String> permissions = new ArrayList<>();
      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }

      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
      }

      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_LOGS);
      }

      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_PHONE_STATE);
      }

      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.WAKE_LOCK);
      }
      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.RECORD_AUDIO);
      }
      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.CALL_PHONE);
      }
      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_PHONE_STATE);
      }
      //Camera
      if (ContextCompat.checkSelfPermission(mBaseActivity,
          Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.CAMERA);
      }

      // 权限请求
      ActivityCompat.requestPermissions(mBaseActivity,
          permissions.toArray(new String[permissions.size()]), 123);
    }
  }

  /**
   * Links the tab bar and the pager in both directions.
   */
  private void setListener() {
    mController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
      @Override
      public void onSelected(int index, int old) {
        // Moving the pager fires onPageSelected, which starts the page; an index outside 0 to 4
        // does nothing.
        switch (index) {
          case PAGE_HOME:
            mViewPager.setCurrentItem(PAGE_HOME);
            mController.setSelect(PAGE_HOME);
            break;
          case PAGE_BUY:
            mViewPager.setCurrentItem(PAGE_BUY);
            mController.setSelect(PAGE_BUY);
            break;
          case PAGE_SALE:
            mViewPager.setCurrentItem(PAGE_SALE);
            mController.setSelect(PAGE_SALE);
            break;
          case PAGE_SHOP:
            mViewPager.setCurrentItem(PAGE_SHOP);
            mController.setSelect(PAGE_SHOP);
            break;
          case PAGE_MINE:
            mViewPager.setCurrentItem(PAGE_MINE);
            mController.setSelect(PAGE_MINE);
            break;
        }
      }

      @Override
      public void onRepeat(int index) {
      }
    });
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Keeps the tab highlight in step when the pager changes page, and starts that child again
        // so it becomes the current, resumed one.
        mController.setSelect(i);
        showPage(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * Each page gets its own Intent, which the manager keeps to show that page again. The names are
   * the manager's ids for the pages, and list order fixes the page indices.
   */
  private void addActivities() {
    // Each getView call also starts its child, so after these calls every page exists and the last
    // one started stays current until showPage runs.
    List<View> views = new ArrayList<>();
    Intent intent = new Intent();
    intent.setClass(mBaseActivity, HomeActivity.class);
    views.add(getView("activity_home", intent));
    intent = new Intent(mBaseActivity, BuyActivity.class);
    views.add(getView("activity_buy", intent));
    intent = new Intent(mBaseActivity, SaleActivity.class);
    views.add(getView("activity_sale", intent));
    intent = new Intent(mBaseActivity, ShopActivity.class);
    views.add(getView("activity_shop", intent));
    intent = new Intent(mBaseActivity, MineActivity.class);
    views.add(getView("activity_mine", intent));
    // The adapter holds the decor views, and the order in this list becomes the pager index.
    MainAdapter mainAdapter = new MainAdapter(views);
    mViewPager.setAdapter(mainAdapter);
  }

  /**
   * Records the id and Intent at the next index, starts the child under that id and returns its
   * window's decor view for the pager to show.
   */
  private View getView(String name, Intent intent) {
    mPageIds.add(name);
    mPageIntents.add(intent);
    Window subActivityWindow = this.mManager.startActivity(
        name, intent);
    return subActivityWindow.getDecorView();
  }

  @Override public void onBackPressed() {
    // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms comes 1500
    // ms later, which is not over 2000, so it takes the exit path. A press at 13000 ms would show
    // the hint again.
    long currentTime = System.currentTimeMillis();
    if ((currentTime - mPressedTime) > 2000) {
      ToastUtils.show(mBaseActivity, getString(R.string.tips_main_exit));
      mPressedTime = currentTime;
    } else {
      // Clears the login flag and broadcasts "com.zenvono.exit". This method does not finish the
      // activity itself.
      PreferenceUtils.put(mBaseActivity, "isLogin", false);
      sendBroadcast(new Intent("com.zenvono.exit"));
    }
  }

  //    判断是否登录
  public boolean isLogin() {
    // Loads the User saved under the key "User" from the database-backed storage.
    User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
    // Returns true only when a stored user exists and its account is not the empty string.
    if (user != null) {
      if (!user.userAccount.equals("")) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
}
