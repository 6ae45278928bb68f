/*
 * Binds the inspection-report part of the details screen. That part holds a certificate image,
 * three summary texts, a tappable list of report groups, and three fragment pages switched by tabs
 * with a sliding underline. bindData fills the data first, then builds the pages, sizes the
 * underline, listens to page changes and wires the tab taps. The dark tab and the underline follow
 * the pager through onPageSelected and onPageScrolled, and tab taps move the pager directly.
 * Errors in the data block are caught inside it, so the tabs and pages are still set up when a
 * field is missing.
 */
package com.zenvono.carapp.car.carDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.car.carReport.ReportOneFragment;
import com.zenvono.carapp.car.carReport.ReportThreeFragment;
import com.zenvono.carapp.car.carReport.ReportTwoFragment;
import com.zenvono.carapp.fragment.BaseFragment;
import com.zenvono.carapp.buy.PagerSlideAdapter;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：详情页：检测报告
 */

class CarReportHolder extends RecyclerView.ViewHolder {
    /**
     * Context from the constructor, used for Glide and the report adapter; activity and
     * baseActivity come from bindData instead.
     */
    private Context context;
    private Activity activity;
    /**
     * The same object as activity; it must be a BaseActivity to supply the support fragment
     * manager and to start the report list screen.
     */
    private BaseActivity baseActivity;

    private ImageView certificateImage;
    private LinearLayout oneLayout;
    private TextView oneText;
    private LinearLayout twoLayout;
    private TextView twoText;
    private LinearLayout threeLayout;
    private TextView threeText;
    private ViewPager viewPager;
    private ImageView tabLine;

    /**
     * Screen width in pixels, set by setupTabLine and used to place the underline.
     */
    private int pageWidth;
    /**
     * Page selected when the pages are built; its tab is the one darkened at the start.
     */
    private int currentPage = 0;
    /**
     * Kept as a field so setupFragments can clear and refill the same list that goes to the pager
     * adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private RecyclerView reportList;
    private ReportInfoAdapter reportAdapter;
    private TextView appearanceText;
    private TextView interiorText;
    private TextView skeletonText;
    private NestedScrollView scrollView;

    CarReportHolder(View view, Context context) {
        super(view);
        this.context = context;
        certificateImage = view.findViewById(R.id.holder_car_report_img_one);
        oneLayout = view.findViewById(R.id.holder_car_report_linear_one);
        oneText = view.findViewById(R.id.holder_car_report_text_one);
        twoLayout = view.findViewById(R.id.holder_car_report_linear_two);
        twoText = view.findViewById(R.id.holder_car_report_text_two);
        threeLayout = view.findViewById(R.id.holder_car_report_linear_three);
        threeText = view.findViewById(R.id.holder_car_report_text_three);
        viewPager = view.findViewById(R.id.holder_car_report_view_pager);
        tabLine = view.findViewById(R.id.holder_car_report_tab_line);
        reportList = view.findViewById(R.id.car_report_info_rv);
        appearanceText = view.findViewById(R.id.holder_car_report_img_main_one);
        interiorText = view.findViewById(R.id.holder_car_report_img_main_two);
        skeletonText = view.findViewById(R.id.holder_car_report_img_main_three);
        scrollView = view.findViewById(R.id.holder_car_report_nestedScrollView);
        // Makes the scroll content stretch to the viewport height when it is shorter.
        scrollView.setFillViewport(true);
    }


    /**
     * context must be an Activity that is also a BaseActivity, or the casts throw before anything
     * is bound. The four setup calls come after the try, so they run even when data binding stops
     * early.
     */
    public void bindData(JSONObject car, Context context) {
        activity = (Activity) context;
        baseActivity = (BaseActivity) activity;
        try {
            // optString yields an empty string for a missing key, so these lines do not throw.
            Glide.with(this.context).load(car.optString("certificate")).into(certificateImage);

            //外观
            appearanceText.setText(car.optString("appearance"));
            //内饰
            interiorText.setText(car.optString("interior"));
            //骨架
            skeletonText.setText(car.optString("skeleton"));
            //检测报告
            final JSONArray evaluations = new JSONArray(car.getString("eva"));
            reportAdapter = new ReportInfoAdapter(this.context,evaluations);
            reportAdapter.setListener(new ReportInfoAdapter.OnReportClickListener() {
                @Override
                public void onReportClick(int index) {
                    try {
                    // Each report entry passes its title and its "item" string to the list screen;
                    // index is the adapter's layout position.
                    String title = evaluations.getJSONObject(index).getString("title");
                    String item = evaluations.getJSONObject(index).getString("item");
                        Intent intent = new Intent(baseActivity,ReportInfoListActivity.class);
                        intent.putExtra("title",title);
                        intent.putExtra("info",item);
                        baseActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            reportList.setAdapter(reportAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL,false);
            reportList.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {}

        setupFragments();
        setupTabLine();
        setupPageListener();
        setupTabClicks();
    }

    //装配碎片
    private void setupFragments() {
        // fragments is a field: a new bind replaces its three pages rather than adding three more.
        fragments.clear();
        fragments.add(new ReportOneFragment());
        fragments.add(new ReportTwoFragment());
        fragments.add(new ReportThreeFragment());
        //碎片适配器
        PagerSlideAdapter adapter = new PagerSlideAdapter(baseActivity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        // Only the tab of the starting page is darkened here.
        switch (currentPage) {
            case 0:
                oneText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
                break;
            case 1:
                twoText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
                break;
            case 2:
                threeText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
                break;
        }
    }

    //页面改变监听
    private void setupPageListener() {
        // A new bind replaces the listener of the earlier bind instead of adding another.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
                // The underline moves one third of the scroll: on a 1080 px screen, position 1
                // with a 540 px offset gives 360 + 180 = 540 px of left margin. pageWidth comes
                // from setupTabLine, which bindData calls before this listener is added.
                lp.leftMargin = pageWidth / 3 * position + positionOffsetPixels / 3;
                tabLine.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                //设置tab默认状态
                resetTabColors();
                switch (position) {
                    case 0:
                        //设置状态
                        oneText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
                        break;
                    case 1:
                        twoText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
                        break;
                    case 2:
                        threeText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //重置颜色
    private void resetTabColors() {
        oneText.setTextColor(ContextCompat.getColor(activity, R.color.color_676D73));
        twoText.setTextColor(ContextCompat.getColor(activity, R.color.color_676D73));
        threeText.setTextColor(ContextCompat.getColor(activity, R.color.color_676D73));
    }

    //设置tabLine（适配不同手机）
    private void setupTabLine() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The full display width is taken as the pager width; the underline gets a third of it,
        // e.g. 1080 px gives a 360 px line.
        pageWidth = displayMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
        lp.width = pageWidth / 3;
        tabLine.setLayoutParams(lp);
    }
    //点击事件
    private void setupTabClicks() {
        oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches the page and sets the colours itself; onPageSelected sets the
                // same colours again when the page changes.
                viewPager.setCurrentItem(0);
                resetTabColors();
                oneText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
            }
        });
        twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                resetTabColors();
                twoText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
            }
        });
        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                resetTabColors();
                threeText.setTextColor(ContextCompat.getColor(activity, R.color.color_161619));
            }
        });
    }
}
