/*
 * Shows one evaluation result: the car details and four price values arrive as intent string
 * extras and are copied into text views. Four fragments share a ViewPager, with one tab label per
 * page and an indicator line a quarter of the screen wide under the tabs. A tab can be changed by
 * swiping or by tapping its row; either way, every label is first reset to grey and the label for
 * the chosen page is turned black. onCreate must bind the views before any other step, and the
 * screen width must be measured before the scroll listener that uses it is attached.
 */
package com.zenvono.carapp.evaluation;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.evaluation.result.ResultFourFragment;
import com.zenvono.carapp.evaluation.result.ResultOneFragment;
import com.zenvono.carapp.evaluation.result.ResultThreeFragment;
import com.zenvono.carapp.evaluation.result.ResultTwoFragment;
import com.zenvono.carapp.fragment.BaseFragment;
import com.zenvono.carapp.buy.PagerSlideAdapter;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResultActivity extends BaseActivity {
    /**
     * List order is the tab order: index 0 is the first fragment and first tab, and so on up to 3.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.evaluation_result_back)
    ImageView mBack;
    @BindView(R.id.evaluation_result_name)
    TextView mEvaluationResultName;
    @BindView(R.id.evaluation_result_time)
    TextView mEvaluationResultTime;
    @BindView(R.id.evaluation_result_license)
    TextView mEvaluationResultLicense;
    @BindView(R.id.evaluation_result_mile)
    TextView mEvaluationResultMile;
    @BindView(R.id.result_server_price_one)
    TextView mResultServerPriceOne;
    @BindView(R.id.result_server_price_two)
    TextView mResultServerPriceTwo;
    @BindView(R.id.result_server_price_three)
    TextView mResultServerPriceThree;
    @BindView(R.id.result_server_price_four)
    TextView mResultServerPriceFour;
    @BindView(R.id.evaluation_result_text_one)
    TextView mEvaluationResultTextOne;
    @BindView(R.id.evaluation_result_linear_one)
    LinearLayout mEvaluationResultLinearOne;
    @BindView(R.id.evaluation_result_text_two)
    TextView mEvaluationResultTextTwo;
    @BindView(R.id.evaluation_result_linear_two)
    LinearLayout mEvaluationResultLinearTwo;
    @BindView(R.id.evaluation_result_text_three)
    TextView mEvaluationResultTextThree;
    @BindView(R.id.evaluation_result_linear_three)
    LinearLayout mEvaluationResultLinearThree;
    @BindView(R.id.evaluation_result_text_four)
    TextView mEvaluationResultTextFour;
    @BindView(R.id.evaluation_result_linear_four)
    LinearLayout mEvaluationResultLinearFour;
    @BindView(R.id.evaluation_result_tab_line)
    ImageView mTabLine;
    @BindView(R.id.evaluation_result_view_pager)
    ViewPager mViewPager;

    /**
     * Screen width in pixels, set in initWidth; the tab indicator width and its scroll offset are
     * both based on a quarter of it.
     */
    private int screenWidth;
    /**
     * Starting page, which is 0 here, so the first tab opens selected.
     */
    private int page = 0;
    private String name;
    private String time;
    private String license;
    private String mileage;
    /**
     * The four price strings shown in the result_server_price views; any extra that is missing
     * stays null.
     */
    private String one;
    private String two;
    private String three;
    private String four;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_result);
        // Binding must come before initData and the other steps, because they all use the bound
        // views.
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        license = getIntent().getStringExtra("license");
        mileage = getIntent().getStringExtra("mileage");
        one = getIntent().getStringExtra("one");
        two = getIntent().getStringExtra("two");
        three = getIntent().getStringExtra("three");
        four = getIntent().getStringExtra("four");
        // Order matters: the pager and its first highlight are set up first, then screenWidth is
        // measured before setListener attaches the callback that divides it, and the text is
        // filled last.
        initData();
        initWidth();
        setListener();
        loadData();
    }

    private void initData() {
        mFragmentList.add(new ResultOneFragment());
        mFragmentList.add(new ResultTwoFragment());
        mFragmentList.add(new ResultThreeFragment());
        mFragmentList.add(new ResultFourFragment());
        PagerSlideAdapter adapter = new PagerSlideAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);

        // This runs before setListener, so no page callback fires for the start page, and the
        // switch below highlights it directly.
        mViewPager.setCurrentItem(page);
        switch (page) {
            case 0:
                mEvaluationResultTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
            case 1:
                mEvaluationResultTextTwo.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
            case 2:
                mEvaluationResultTextThree.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
            case 3:
                mEvaluationResultTextFour.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;

        }
    }

    private void setListener(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
                // Each tab is a quarter of the screen wide, so the line starts at the left edge of
                // the current tab and moves a quarter of the scrolled pixels; with screenWidth
                // 1080, position 1 and 540 pixels scrolled, leftMargin is 270 + 135 = 405.
                lp.leftMargin = screenWidth / 4 * position + positionOffsetPixels / 4;
                mTabLine.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // All four labels go grey first, so only the label for the new page is left black;
                // a position outside 0 to 3 would leave all four grey.
                resetTextView();
                switch (position) {
                    case 0:
                        mEvaluationResultTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                        break;
                    case 1:
                        mEvaluationResultTextTwo.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                        break;
                    case 2:
                        mEvaluationResultTextThree.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                        break;
                    case 3:
                        mEvaluationResultTextFour.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Applies the grey used for unselected tabs to all four labels; each caller then sets one
     * label to black.
     */
    private void resetTextView() {
        mEvaluationResultTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_95949C));
        mEvaluationResultTextTwo.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_95949C));
        mEvaluationResultTextThree.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_95949C));
        mEvaluationResultTextFour.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_95949C));

    }

    private void initWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
        // Integer division, so with a width of 1081 the line is 270 pixels wide, matching the
        // per-tab step used in onPageScrolled.
        lp.width = screenWidth / 4;
        mTabLine.setLayoutParams(lp);
    }

    @OnClick({R.id.evaluation_result_back,R.id.evaluation_result_linear_one,R.id.evaluation_result_linear_two,R.id.evaluation_result_linear_three,R.id.evaluation_result_linear_four})
    public void onViewClick(View view){
        // The tab cases move the pager and set the label colors directly, so the highlight is
        // correct even if no page callback fires for the tap.
        switch (view.getId()){
            case R.id.evaluation_result_back:
                finish();
                break;
            case R.id.evaluation_result_linear_four:
                mViewPager.setCurrentItem(3);
                resetTextView();
                mEvaluationResultTextFour.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
            case R.id.evaluation_result_linear_one:
                mViewPager.setCurrentItem(0);
                resetTextView();
                mEvaluationResultTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
            case R.id.evaluation_result_linear_three:
                mViewPager.setCurrentItem(2);
                resetTextView();
                mEvaluationResultTextThree.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
            case R.id.evaluation_result_linear_two:
                mViewPager.setCurrentItem(1);
                resetTextView();
                mEvaluationResultTextTwo.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.black));
                break;
        }
    }

    private void loadData(){
        // A missing extra arrives as null, and TextView shows null as empty text, so absent values
        // leave blank fields instead of failing.
        mEvaluationResultName.setText(name);
        mEvaluationResultTime.setText(time);
        mEvaluationResultLicense.setText(license);
        mEvaluationResultMile.setText(mileage);
        mResultServerPriceOne.setText(one);
        mResultServerPriceTwo.setText(two);
        mResultServerPriceThree.setText(three);
        mResultServerPriceFour.setText(four);
    }
}
