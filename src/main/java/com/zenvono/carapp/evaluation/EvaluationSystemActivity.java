/*
 * Collects the inputs for an instant valuation and opens EvaluationResultActivity with the
 * server's figures. The city comes from the stored Location, and the brand, series and model ids
 * arrive as a BrandTypeEvent on the default EventBus. The two plate parts are picked from grids
 * that the license and licenseTwo requests fill, and the registration month comes from a picker
 * built from the model's release date. Order matters: plate part two needs part one, the date
 * needs the brand text, and startEvaluation checks every field in turn before it sends anything.
 * Each request puts the session headers on just before it is sent and removes them in its data
 * reply.
 */
package com.zenvono.carapp.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.brand.BrandTimeBody;
import com.zenvono.carapp.module.brand.BrandTimeListResponse;
import com.zenvono.carapp.module.evaluation.EvaluationSystemBody;
import com.zenvono.carapp.module.evaluation.EvaluationSystemListResponse;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.license.LicenseBody;
import com.zenvono.carapp.module.license.LicenseListResponse;
import com.zenvono.carapp.module.license.LicenseTwoBody;
import com.zenvono.carapp.module.license.LicenseTwoListResponse;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.utils.DateEndUtil;
import com.zenvono.carapp.utils.DateSelectListener;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ClickGuard;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Instant valuation: city, plate, brand/series/model, registration date and mileage, valued at
 * once by the server. The twin of EvaluationOfflineActivity without the phone and the photo.
 */
public class EvaluationSystemActivity extends BaseActivity {

    @BindView(R.id.evaluation_system_back)
    ImageView mBack;
    @BindView(R.id.evaluation_system_text_city)
    TextView mEvaluationSystemTextCity;
    @BindView(R.id.evaluation_system_linear_city)
    LinearLayout mEvaluationSystemLinearCity;
    @BindView(R.id.evaluation_system_text_license_one)
    TextView mEvaluationSystemTextLicenseOne;
    @BindView(R.id.evaluation_system_img_license_one)
    ImageView mEvaluationSystemImgLicenseOne;
    @BindView(R.id.evaluation_system_text_license_two)
    TextView mEvaluationSystemTextLicenseTwo;
    @BindView(R.id.evaluation_system_img_license_two)
    ImageView mEvaluationSystemImgLicenseTwo;
    @BindView(R.id.evaluation_system_text_brand)
    TextView mEvaluationSystemTextBrand;
    @BindView(R.id.evaluation_system_linear_brand)
    LinearLayout mEvaluationSystemLinearBrand;
    @BindView(R.id.evaluation_system_text_time)
    TextView mEvaluationSystemTextTime;
    @BindView(R.id.evaluation_system_linear_time)
    LinearLayout mEvaluationSystemLinearTime;
    @BindView(R.id.evaluation_system_text_mile)
    EditText mEvaluationSystemTextMile;
    @BindView(R.id.evaluation_system_linear_mile)
    LinearLayout mEvaluationSystemLinearMile;
    @BindView(R.id.evaluation_system_btn_start)
    Button mEvaluationSystemBtnStart;
    @BindView(R.id.evaluation_system_license_rv)
    RecyclerView mEvaluationSystemLicenseRv;
    @BindView(R.id.evaluation_system_license_rl_rv)
    RelativeLayout mEvaluationSystemLicenseRlRv;
    @BindView(R.id.evaluation_system_license_two_rv)
    RecyclerView mEvaluationSystemLicenseTwoRv;
    @BindView(R.id.evaluation_system_license_two_rl_rv)
    RelativeLayout mEvaluationSystemLicenseTwoRlRv;

    /**
     * Replaced by a new adapter each time the level-one list loads.
     */
    private LicenseOneTypeAdapter licenseOneAdapter;
    private LicenseTwoTypeAdapter licenseTwoAdapter;

    /**
     * One picker helper, reused for every date selection.
     */
    private final DateEndUtil dateEndUtil = new DateEndUtil();

    /**
     * Set only when a cell of the level-one grid is tapped, then sent as licensePlate by
     * getLicenseTwo.
     */
    private String licenseOne;//车辆牌照一级名称
    private String licenseTwo;//车辆牌照二级名称

    /**
     * These three ids stay null until a BrandTypeEvent arrives, and they are sent as-is in the
     * brandTime and valuation requests.
     */
    private String brandId;//品牌id
    private String seriesId;//车系id
    private String modelId;//车型id

    /**
     * Sets the brand text as well as the ids; that text being non-empty is what allows the date
     * picker to open and lets validation pass the brand check.
     */
    @Subscribe
    public void onBrandEvent(BrandTypeEvent event) {
        brandId = event.brandId;
        seriesId = event.seriesId;
        modelId = event.modelId;
        mEvaluationSystemTextBrand.setText(event.allTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_system);
        ButterKnife.bind(this);
        // Registered for the whole life of the activity, so the event is received while another
        // screen is on top; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setAddress();

        // Accepts only unsigned decimal input, so a minus sign cannot be typed.
        mEvaluationSystemTextMile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //限制行驶里程范围
        setRegion(mEvaluationSystemTextMile, 99.99);
    }

    /**
     * A mileage above max is replaced by max as it is typed.
     */
    private void setRegion(final EditText editText, final double max) {
        // Clamps only the upper end; the lower bound of 0.1 is checked in startEvaluation.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as "" or ".", leaves sum at 0 and the field
                // unchanged.
                double sum = 0;
                try {
                    sum = Double.parseDouble(s.toString());
                } catch (NumberFormatException n) {

                }
                // Typing "123" gives 123 > 99.99, so the text becomes "99.99" and the cursor moves
                // to position 5. setText fires this watcher again, but 99.99 is not above max, so
                // the loop stops.
                if (sum > max) {
                    editText.setText(String.valueOf(max));
                    editText.setSelection(String.valueOf(max).length());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setAddress() {
        // Reads the Location stored under the key "Location"; when none is stored, a fixed default
        // city is shown.
        Location location = DataStorageFactory.getInstance(mBaseActivity, DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
        if (location != null) {
            mEvaluationSystemTextCity.setText(location.city);
        } else {
            mEvaluationSystemTextCity.setText("南京");
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a Location stored while another screen was on top shows here on
        // return.
        setAddress();
        super.onResume();
    }

    @OnClick({R.id.evaluation_system_back, R.id.evaluation_system_linear_city, R.id.evaluation_system_img_license_one,
            R.id.evaluation_system_img_license_two, R.id.evaluation_system_linear_brand, R.id.evaluation_system_linear_time,
            R.id.evaluation_system_btn_start, R.id.evaluation_system_license_rl_rv, R.id.evaluation_system_license_two_rl_rv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.evaluation_system_back:
                finish();
                break;
            case R.id.evaluation_system_linear_city:
                startActivity(new Intent(mBaseActivity, CitySelectActivity.class));
                break;
            case R.id.evaluation_system_linear_brand:
                Intent intent = new Intent(mBaseActivity, BrandSelectActivity.class);
                intent.putExtra("type", "brand");
                startActivity(intent);
                break;
            case R.id.evaluation_system_linear_time:
                // Taps that ClickGuard counts as too fast are dropped, so a burst of taps does not
                // send several brandTime requests or open several pickers.
                if (ClickGuard.INSTANCE.isFastClick()) {
                    return;
                }
                // The check uses the visible brand text, which only onBrandEvent sets, so modelId
                // is filled before getBrandTime uses it.
                if (mEvaluationSystemTextBrand.getText().toString().equals("")) {
                    ToastUtils.showText(mBaseActivity, "请先选择品牌车型");
                } else {
                    getBrandTime();
                }
                break;
            case R.id.evaluation_system_img_license_one://车辆牌照一级名称
                // The overlay is shown at once and the grid fills when the reply arrives;
                // getLicenseOne is called again on every tap.
                mEvaluationSystemLicenseRlRv.setVisibility(View.VISIBLE);
                getLicenseOne();
                break;
            // Tapping the overlay hides it without changing the chosen value.
            case R.id.evaluation_system_license_rl_rv:
                mEvaluationSystemLicenseRlRv.setVisibility(View.GONE);
                break;
            case R.id.evaluation_system_img_license_two://车辆牌照二级名称
                // Level two is requested with the level-one text the user chose; without it the
                // overlay stays hidden.
                if (mEvaluationSystemTextLicenseOne.getText().toString().equals("")) {
                    ToastUtils.showText(mBaseActivity, "请选择车辆牌照一级名称");
                } else {
                    mEvaluationSystemLicenseTwoRlRv.setVisibility(View.VISIBLE);
                    getLicenseTwo();
                }
                break;
            case R.id.evaluation_system_license_two_rl_rv:
                mEvaluationSystemLicenseTwoRlRv.setVisibility(View.GONE);
                break;
            //评估
            case R.id.evaluation_system_btn_start:
                //防止重复点击
                if (ClickGuard.INSTANCE.isFastClick()) {
                    return;
                }
                startEvaluation();
                break;
        }
    }

    /**
     * Puts the signed-in user's session headers on the next request.
     */
    private void putSessionHeaders() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // Adds the headers only for a stored User whose userAccount is not empty; otherwise the
        // request goes out without them.
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }
    }

    private void removeSessionHeaders() {
        // The User is loaded again at reply time, and the headers are removed only if a signed-in
        // User is stored then.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().removeHeader("TC5U_API");
            SessionHeaders.getInstance().removeHeader("U-INFO");
        }
    }

    private void getLicenseOne() {
        //sign
        HashMap<String, String> params = new HashMap<>();
        // Only appid and timestamp are signed here; the body's timestamp is read back from the
        // map, so both carry the same string.
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", String.valueOf(SignUtil.currentTimeSeconds()));
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception ignored) {
        }

        LicenseBody body = new LicenseBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(params.get("timestamp"));

        putSessionHeaders();

        CarAppRequest.INSTANCE.license(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                // Logs only whether the response carries a TC5U_API header; nothing else is read
                // from it.
                Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onSuccess(Object data) {
                removeSessionHeaders();
                loadLicenseOne((LicenseListResponse) data);
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
            }

            @Override
            public void onFailure(String errorCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }
        });
    }

    /**
     * data is a JSON array string, and each element fills one cell of a ten-column grid.
     */
    private void loadLicenseOne(LicenseListResponse responseBean) {
        try {
            final JSONArray array = new JSONArray(responseBean.data);
            licenseOneAdapter = new LicenseOneTypeAdapter(mBaseActivity, array);
            licenseOneAdapter.setOnItemClickListener(new LicenseOneTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // The tapped element's string form becomes licenseOne; the overlay closes
                        // and the text shows the choice.
                        licenseOne = array.get(position).toString();
                        mEvaluationSystemLicenseRlRv.setVisibility(View.GONE);
                        mEvaluationSystemTextLicenseOne.setText(licenseOne);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mEvaluationSystemLicenseRv.setAdapter(licenseOneAdapter);
            // A parse failure of data is swallowed below, leaving the grid as it was.
            mEvaluationSystemLicenseRv.setLayoutManager(new GridLayoutManager(mBaseActivity, 10));
        } catch (Exception e) {

        }
    }

    private void getLicenseTwo() {
        //sign
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        // licenseOne is signed and sent as licensePlate, so the level-two list depends on the
        // level-one choice.
        params.put("licensePlate", licenseOne);
        params.put("timestamp", String.valueOf(SignUtil.currentTimeSeconds()));
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception ignored) {
        }

        LicenseTwoBody body = new LicenseTwoBody();
        body.setAppid("YOUR_APP_ID");
        body.setLicensePlate(licenseOne);
        body.setSign(sign);
        body.setTimestamp(params.get("timestamp"));

        putSessionHeaders();

        CarAppRequest.INSTANCE.licenseTwo(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onSuccess(Object data) {
                removeSessionHeaders();
                loadLicenseTwo((LicenseTwoListResponse) data);
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
            }

            @Override
            public void onFailure(String errorCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }
        });
    }

    private void loadLicenseTwo(LicenseTwoListResponse responseBean) {
        try {
            final JSONArray array = new JSONArray(responseBean.data);
            licenseTwoAdapter = new LicenseTwoTypeAdapter(mBaseActivity, array);
            licenseTwoAdapter.setOnItemClickListener(new LicenseTwoTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // As at level one, the tapped element's string becomes licenseTwo and the
                        // overlay closes.
                        licenseTwo = array.get(position).toString();
                        mEvaluationSystemLicenseTwoRlRv.setVisibility(View.GONE);
                        mEvaluationSystemTextLicenseTwo.setText(licenseTwo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mEvaluationSystemLicenseTwoRv.setAdapter(licenseTwoAdapter);
            mEvaluationSystemLicenseTwoRv.setLayoutManager(new GridLayoutManager(mBaseActivity, 10));
        } catch (Exception e) {

        }
    }

    /**
     * Asks when the model came out ("yyyy-MM") and offers the months from then to now.
     */
    private void getBrandTime() {
        //sign
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        // modelId comes from the last BrandTypeEvent and is part of the signed fields.
        params.put("modelId", modelId);
        params.put("timestamp", String.valueOf(SignUtil.currentTimeSeconds()));
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception ignored) {
        }

        BrandTimeBody body = new BrandTimeBody();
        body.setAppid("YOUR_APP_ID");
        body.setModelId(modelId);
        body.setSign(sign);
        body.setTimestamp(params.get("timestamp"));

        putSessionHeaders();

        CarAppRequest.INSTANCE.brandTime(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onSuccess(Object data) {
                removeSessionHeaders();

                BrandTimeListResponse responseBean = (BrandTimeListResponse) data;
                // This needs data to have at least seven characters, with digits at 0-3 and 5-6;
                // for "2015-08" it gives year 2015 and month 8.
                int initMinYear = Integer.parseInt(responseBean.data.substring(0, 4));
                int initMinMonth = Integer.parseInt(responseBean.data.substring(5, 7));
                // The current year comes from the device clock, formatted as four digits.
                int nowYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())));

                // Passes the parsed release year and month and the current year; the picker's
                // result comes back through onDateSelected.
                dateEndUtil.show(mBaseActivity, initMinYear, nowYear, new int[]{initMinYear, initMinMonth}, new DateSelectListener() {
                    @Override
                    public void onDateSelected(int[] time) {
                        // The month is not zero-padded, so [2016, 3] shows as "2016-3", and this
                        // text is what startEvaluation sends as date.
                        mEvaluationSystemTextTime.setText(time[0] + "-" + time[1]);
                    }
                });
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
            }

            @Override
            public void onFailure(String errorCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }
        });
    }

    private void startEvaluation() {
        // Every value except the three ids is read back from the views, so whatever is shown is
        // what gets sent.
        String city = mEvaluationSystemTextCity.getText().toString();
        String plateOne = mEvaluationSystemTextLicenseOne.getText().toString();
        String plateTwo = mEvaluationSystemTextLicenseTwo.getText().toString();
        String brand = mEvaluationSystemTextBrand.getText().toString();
        String time = mEvaluationSystemTextTime.getText().toString();
        String mile = mEvaluationSystemTextMile.getText().toString();

        // Text that does not parse leaves mileDouble at 0, which the 0.1 check below rejects;
        // empty text is caught one step earlier.
        double mileDouble = 0;
        try {
            mileDouble = Double.parseDouble(mile);
        } catch (NumberFormatException ignored) {
        }

        // The checks run in screen order, and only the first missing field is reported. For
        // example, "0.05" reaches the range message, while "12.5" passes.
        if (city.equals("")) {
            ToastUtils.showText(mBaseActivity, "请选择卖车城市");
        } else if (plateOne.equals("")) {
            ToastUtils.showText(mBaseActivity, "请选择车辆牌照一级名称");
        } else if (plateTwo.equals("")) {
            ToastUtils.showText(mBaseActivity, "请选择车辆牌照二级名称");
        } else if (brand.equals("")) {
            ToastUtils.showText(mBaseActivity, "请选择品牌车系");
        } else if (time.equals("")) {
            ToastUtils.showText(mBaseActivity, "请选择上牌时间");
        } else if (mile.equals("")) {
            ToastUtils.showText(mBaseActivity, "请输入行驶里程");
        } else if (mileDouble < 0.1) {
            ToastUtils.showText(mBaseActivity, "里程范围是0.10到99.99");
        } else {
            // The plate is the level-one and level-two texts joined with nothing between them.
            String licensePlate = plateOne + plateTwo;

            //loadingDialog
            LoadingDialog.getInstance().show(mBaseActivity, "处理中");

            //sign
            HashMap<String, String> params = new HashMap<>();
            params.put("appid", "YOUR_APP_ID");
            params.put("city", city);
            params.put("brandId", brandId);
            params.put("seriesId", seriesId);
            params.put("modelId", modelId);
            params.put("date", time);
            // Mileage is sent as the typed text, not as the parsed double.
            params.put("mileage", mile);
            params.put("licencePlate", licensePlate);
            params.put("timestamp", String.valueOf(SignUtil.currentTimeSeconds()));
            String sign = "";
            try {
                sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
            } catch (Exception ignored) {
            }

            EvaluationSystemBody body = new EvaluationSystemBody();
            body.setAppid("YOUR_APP_ID");
            body.setCity(city);
            body.setBrandId(brandId);
            body.setSeriesId(seriesId);
            body.setModelId(modelId);
            body.setDate(time);
            body.setMileage(mile);
            body.setLicencePlate(licensePlate);
            body.setSign(sign);
            body.setTimestamp(params.get("timestamp"));

            putSessionHeaders();

            CarAppRequest.INSTANCE.evaluationSystem(body, new HttpCallback() {
                @Override
                public void onSuccess(Headers headers) {
                    Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
                }

                @Override
                public void onSuccess(Object data) {
                    removeSessionHeaders();
                    //若请求成功，隐藏loading
                    LoadingDialog.getInstance().dismiss();

                    // The reply must carry name, time, license, mileage and at least four status
                    // entries; index 0 to 3 are passed as the extras "one" to "four".
                    EvaluationSystemListResponse responseBean = (EvaluationSystemListResponse) data;

                    Intent intent = new Intent(mBaseActivity, EvaluationResultActivity.class);
                    intent.putExtra("name", responseBean.data.name);
                    intent.putExtra("time", responseBean.data.time);
                    intent.putExtra("license", responseBean.data.license);
                    intent.putExtra("mileage", responseBean.data.mileage);
                    intent.putExtra("one", responseBean.data.status.get(0).price);
                    intent.putExtra("two", responseBean.data.status.get(1).price);
                    intent.putExtra("three", responseBean.data.status.get(2).price);
                    intent.putExtra("four", responseBean.data.status.get(3).price);
                    startActivity(intent);
                }

                @Override
                public void onNetworkAnomaly(String errorMsg) {
                    //隐藏loading
                    LoadingDialog.getInstance().dismiss();
                    Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                }

                @Override
                public void onFailure(String errorCode, String failedMsg) {
                    //隐藏loading
                    LoadingDialog.getInstance().dismiss();
                    // The server's failure message is shown as a toast, after the dialog is
                    // dismissed.
                    ToastUtils.showText(mBaseActivity, failedMsg);
                }
            });
        }
    }
}
