/*
 * Shows a car's name and price, then works out a down payment and three monthly installments from
 * that price. The name and price arrive as intent extras. onCreate formats the price and defaults
 * to the 10% option, and clicking one of the three option rows recomputes everything for 10%, 30%
 * or 50%. Each installment spreads the remaining balance, plus 0.6% of it for each 12 months of
 * term, over 12, 24 or 36 months. resetTextView greys all three option labels before the chosen
 * one is darkened, so only one looks selected at a time.
 */
package com.zenvono.carapp.car;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.BaseActivity;

import java.math.BigDecimal;

public class StagingActivity extends BaseActivity {

    private String name;
    /**
     * Kept as a field because onViewClick parses it again on every option click.
     */
    private String priceString;
    @BindView(R.id.staging_back_new)
    ImageView mBack;
    @BindView(R.id.staging_car_name)
    TextView mStagingCarName; //车名
    @BindView(R.id.shop_linear_city)
    LinearLayout mShopLinearCity;
    @BindView(R.id.staging_car_price)
    TextView mStagingCarPrice;  //车名对应的价格
    @BindView(R.id.shop_linear_address)
    LinearLayout mShopLinearAddress;
    @BindView(R.id.shop_rl_top)
    RelativeLayout mShopRlTop;
    @BindView(R.id.staging_text_one)
    TextView mStagingTextOne; //总价款 10%  
    @BindView(R.id.staging_linear_one)
    LinearLayout mStagingLinearOne;  //总价款10%
    @BindView(R.id.staging_text_two)
    TextView mStagingTextTwo; //30% 对应总价款
    @BindView(R.id.staging_linear_two)
    LinearLayout mStagingLinearTwo;
    @BindView(R.id.staging_text_three)
    TextView mStagingTextThree;   //总价款 50%
    @BindView(R.id.staging_linear_three)
    LinearLayout mStagingLinearThree;   //总价款 50%
    @BindView(R.id.staging_linear_all)
    RelativeLayout mStagingLinearAll;

    @BindView(R.id.staging_result_top_text)
    TextView mStagingResultTopText;   //上方首付的金额
    @BindView(R.id.staging_result_all_linear)
    LinearLayout mStagingResultAllLinear;  //包含 按照12 24 36 分期付款的线性布局
    @BindView(R.id.staging_linear_top_text)
    RelativeLayout mStagingLinearTopText;  //代表首付的线性布局
    @BindView(R.id.staging_result_one)
    TextView mStagingResultOne;    //第一种付款 月供信息
    @BindView(R.id.staging_text_one2)
    RelativeLayout mStagingTextOne2;
    @BindView(R.id.staging_result_two)
    TextView mStagingResultTwo;   //第二种
    @BindView(R.id.staging_linear_one3)
    RelativeLayout mStagingLinearOne3;
    @BindView(R.id.staging_result_three)
    TextView mStagingResultThree;   //第三种
    @BindView(R.id.shop_all_rl_shop)
    RelativeLayout mShopAllRlShop;

    @BindView(R.id.staging_result_top_text_wan)
    TextView mStagingResultTopTextWan;   //首付下的万

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_new);
        // Must follow setContentView so the views exist when the annotated fields and click
        // handlers are filled in.
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        // priceString must parse as a double. An empty price counts as "0", so the empty check
        // below hides the monthly payments instead of the parse throwing first.
        priceString = getIntent().getStringExtra("price");
        if (priceString.equals("")) priceString = "0";
        mStagingCarName.setText(name);
        /**
         *  原价格priceString 除以10000转换为以万为单位; 使用bigdecimal 四舍五入保留2位数
         */
        double b = Double.valueOf(priceString);
        // The price is scaled to units of ten thousand and rounded half-up to two places; 125000
        // gives 12.5, and 9960 gives 0.996, which rounds to 1.0.
        BigDecimal three = BigDecimal.valueOf(b / 10000);
        double doub = three.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String substring = String.valueOf(doub).substring(0, 1);
        // Values whose rounded form begins with "0" are under one ten-thousand and are shown as
        // whole yuan, so 8000 shows "价格：8000" with any fraction truncated by the int cast.
        if (substring.equals("0")) {
            mStagingCarPrice.setText("价格：" + String.valueOf((int) b));
        } else {
            mStagingCarPrice.setText("价格：" + String.valueOf(doub) + "万");
        }

        // 10% of the price, matching the option that is highlighted below; 100000 gives 10000,
        // which is 1.0 in units of ten thousand.
        double a = Double.valueOf(priceString) * 0.1;  //首付
        BigDecimal one = BigDecimal.valueOf(a / 10000);
        double downPayWan = one.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String substring1 = String.valueOf(downPayWan).substring(0, 1);
        if (substring1.equals("0")) {
            // The ten-thousand label beside the amount is hidden whenever the raw yuan figure is
            // shown, and shown again in the scaled case.
            mStagingResultTopText.setText(String.valueOf((int) a));
            mStagingResultTopTextWan.setVisibility(View.GONE);
        } else {
            mStagingResultTopText.setText(String.valueOf(downPayWan));
            mStagingResultTopTextWan.setVisibility(View.VISIBLE);
        }

        /* 默认选中10%后面的文本样式 */
        resetTextView();
        // resetTextView must run first, or a label highlighted earlier would stay dark next to
        // this one.
        mStagingTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_161619));

        /* 下方默认12个月 24个月 36个月月供 */
        if (priceString.equals("") || priceString.equals("0") || priceString.equals("00") || priceString.equals("000")) {
            // A price that is empty or written as one to three zeros hides the installment rows,
            // so no zero payments are shown.
            mStagingResultAllLinear.setVisibility(View.GONE);
        } else {
            mStagingResultAllLinear.setVisibility(View.VISIBLE);
            Double price = Double.valueOf(priceString);  // 原价款
            Double payPercent = Double.valueOf(priceString) * 0.1;  // 首付10%
            Double remain = price - payPercent;   //剩余待付款的总价
            // For a price of 100000 the remainder is 90000, and 12 months gives (90000 + 540) / 12
            // = 7545.0; 24 months gives 3795.0 and 36 months gives 2545.0.
            Double monthPay12 = (remain + remain * 0.006 * 1) / 12;   //12个月  每月所付款
            Double monthPay24 = (remain + remain * 0.006 * 2) / 24;   //24个月  每月所付款
            Double monthPay36 = (remain + remain * 0.006 * 3) / 36;   //36个月  每月所付款
            // BigDecimal.valueOf(double) takes the double's decimal text, which is then rounded
            // half-up to two places.
            double monthPay12Rounded = BigDecimal.valueOf(monthPay12).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double monthPay24Rounded = BigDecimal.valueOf(monthPay24).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double monthPay36Rounded = BigDecimal.valueOf(monthPay36).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // String.valueOf on the rounded double drops trailing zeros, so 7545.00 is shown as
            // "7545.0".
            mStagingResultOne.setText("月供" + String.valueOf(monthPay12Rounded) + "元");
            mStagingResultTwo.setText("月供" + String.valueOf(monthPay24Rounded) + "元");
            mStagingResultThree.setText("月供" + String.valueOf(monthPay36Rounded) + "元");
        }
    }

    /**
     * Wired to the three option rows and the back arrow; the click listeners are attached through
     * ButterKnife when the activity binds its views.
     */
    @OnClick({R.id.staging_linear_one, R.id.staging_linear_three, R.id.staging_linear_two, R.id.staging_back_new})
    public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.staging_back_new:
                    // Closes the screen; the other cases all recompute and redraw the payment
                    // figures.
                    finish();
                    break;
            case R.id.staging_linear_one:   // 第一个按钮  点击首付10%
                // Repeats the startup steps for the 10% option, so tapping it after another option
                // restores the initial figures.
                resetTextView();
                mStagingTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_161619));
                Double a = Double.valueOf(priceString) * 0.1;
                BigDecimal one = BigDecimal.valueOf(a / 10000);
                double downPay10Wan = one.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String substring1 = String.valueOf(downPay10Wan).substring(0, 1);
                if (substring1.equals("0")) {
                    // a is a boxed Double, so it is unboxed before the int cast truncates the
                    // fraction.
                    mStagingResultTopText.setText(String.valueOf((int) ((double) a)));
                    mStagingResultTopTextWan.setVisibility(View.GONE);
                } else {
                    mStagingResultTopText.setText(String.valueOf(downPay10Wan));
                    mStagingResultTopTextWan.setVisibility(View.VISIBLE);
                }

                // Same zero check as in onCreate; the down payment above is still shown when the
                // installment rows are hidden.
                if (priceString.equals("") || priceString.equals("0") || priceString.equals("00") || priceString.equals("000")) {
                    mStagingResultAllLinear.setVisibility(View.GONE);
                } else {
                    mStagingResultAllLinear.setVisibility(View.VISIBLE);
                    Double price = Double.valueOf(priceString);  // 原价款
                    Double payPercent = Double.valueOf(priceString) * 0.1;  // 首付10%
                    Double remain = price - payPercent;   //剩余待付款的总价
                    Double monthPay12 = (remain + remain * 0.006 * 1) / 12;   //12个月  每月所付款
                    Double monthPay24 = (remain + remain * 0.006 * 2) / 24;   //24个月  每月所付款
                    Double monthPay36 = (remain + remain * 0.006 * 3) / 36;   //36个月  每月所付款
                    double monthPay12Rounded = BigDecimal.valueOf(monthPay12).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double monthPay24Rounded = BigDecimal.valueOf(monthPay24).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double monthPay36Rounded = BigDecimal.valueOf(monthPay36).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mStagingResultOne.setText("月供" + String.valueOf(monthPay12Rounded) + "元");
                    mStagingResultTwo.setText("月供" + String.valueOf(monthPay24Rounded) + "元");
                    mStagingResultThree.setText("月供" + String.valueOf(monthPay36Rounded) + "元");
                }
                break;
            case R.id.staging_linear_two:  //  第二个按钮  点击首付30%
                resetTextView();
                mStagingTextTwo.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_161619));
                // 30% of the price: for 100000 this is 30000, shown as 3.0 with the ten-thousand
                // label.
                Double c = Double.valueOf(priceString) * 0.3;
                BigDecimal two = BigDecimal.valueOf(c / 10000);
                double downPay30Wan = two.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String substring4 = String.valueOf(downPay30Wan).substring(0, 1);
                if (substring4.equals("0")) {
                    mStagingResultTopText.setText(String.valueOf((int) ((double) c)));
                    mStagingResultTopTextWan.setVisibility(View.GONE);
                } else {
                    mStagingResultTopText.setText(String.valueOf(downPay30Wan));
                    mStagingResultTopTextWan.setVisibility(View.VISIBLE);
                }

                if (priceString.equals("") || priceString.equals("0") || priceString.equals("00") || priceString.equals("000")) {
                    mStagingResultAllLinear.setVisibility(View.GONE);
                } else {
                    mStagingResultAllLinear.setVisibility(View.VISIBLE);
                    Double price = Double.valueOf(priceString);  // 原价款
                    Double payPercent = Double.valueOf(priceString) * 0.3;  // 首付30%
                    Double remain = price - payPercent;   //剩余待付款的总价
                    // With a 30% down payment on 100000 the remainder is 70000, and 12 months
                    // gives 70420 / 12 = 5868.333…, shown as 5868.33.
                    Double monthPay12 = (remain + remain * 0.006 * 1) / 12;   //12个月  每月所付款
                    Double monthPay24 = (remain + remain * 0.006 * 2) / 24;   //24个月  每月所付款
                    Double monthPay36 = (remain + remain * 0.006 * 3) / 36;   //36个月  每月所付款
                    double monthPay12Rounded = BigDecimal.valueOf(monthPay12).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double monthPay24Rounded = BigDecimal.valueOf(monthPay24).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double monthPay36Rounded = BigDecimal.valueOf(monthPay36).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mStagingResultOne.setText("月供" + String.valueOf(monthPay12Rounded) + "元");
                    mStagingResultTwo.setText("月供" + String.valueOf(monthPay24Rounded) + "元");
                    mStagingResultThree.setText("月供" + String.valueOf(monthPay36Rounded) + "元");
                }
                break;
            case R.id.staging_linear_three:  //  第三个按钮  点击首付50%
                resetTextView();
                mStagingTextThree.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_161619));
                // 50% of the price: for 100000 this is 50000, shown as 5.0 with the ten-thousand
                // label.
                Double d = Double.valueOf(priceString) * 0.5;
                BigDecimal three = BigDecimal.valueOf(d / 10000);
                double downPay50Wan = three.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String substring5 = String.valueOf(downPay50Wan).substring(0, 1);
                if (substring5.equals("0")) {
                    mStagingResultTopText.setText(String.valueOf((int) ((double) d)));
                    mStagingResultTopTextWan.setVisibility(View.GONE);
                } else {
                    mStagingResultTopText.setText(String.valueOf(downPay50Wan));
                    mStagingResultTopTextWan.setVisibility(View.VISIBLE);
                }


                if (priceString.equals("") || priceString.equals("0") || priceString.equals("00") || priceString.equals("000")) {
                    mStagingResultAllLinear.setVisibility(View.GONE);
                } else {
                    mStagingResultAllLinear.setVisibility(View.VISIBLE);
                    Double price = Double.valueOf(priceString);  // 原价款
                    Double payPercent = Double.valueOf(priceString) * 0.5;  // 首付50%
                    Double remain = price - payPercent;   //剩余待付款的总价
                    // With a 50% down payment on 100000 the remainder is 50000, and 36 months
                    // gives 50900 / 36 = 1413.888…, shown as 1413.89.
                    Double monthPay12 = (remain + remain * 0.006 * 1) / 12;   //12个月  每月所付款
                    Double monthPay24 = (remain + remain * 0.006 * 2) / 24;   //24个月  每月所付款
                    Double monthPay36 = (remain + remain * 0.006 * 3) / 36;   //36个月  每月所付款
                    double monthPay12Rounded = BigDecimal.valueOf(monthPay12).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double monthPay24Rounded = BigDecimal.valueOf(monthPay24).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double monthPay36Rounded = BigDecimal.valueOf(monthPay36).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mStagingResultOne.setText("月供" + String.valueOf(monthPay12Rounded) + "元");
                    mStagingResultTwo.setText("月供" + String.valueOf(monthPay24Rounded) + "元");
                    mStagingResultThree.setText("月供" + String.valueOf(monthPay36Rounded) + "元");
                }
                break;
        }
    }

    /**
     * Sets all three option labels to the unselected grey; each caller then darkens the one it
     * chose.
     */
    private void resetTextView() {
        mStagingTextOne.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_676D73));
        mStagingTextTwo.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_676D73));
        mStagingTextThree.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_676D73));
    }
}
