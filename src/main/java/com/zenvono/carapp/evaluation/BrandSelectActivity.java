/*
 * Lets the user drill down through brand, series and model lists fetched from the server, then
 * broadcasts the chosen combination and closes. onCreate picks the first request from the type
 * extra. Each list loader builds a RecyclerView adapter whose item click records the chosen id and
 * name in the activity's fields, swaps which of the three lists is visible and fires the next
 * request. getSeriesList reads brandId and getModelList reads seriesId, so the levels must be
 * chosen in that order. Each request is signed with a timestamp and, for a logged-in user, carries
 * session headers that the result callback removes again. The final pick is posted as a
 * BrandTypeEvent on EventBus.
 */
package com.zenvono.carapp.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.brand.BrandBody;
import com.zenvono.carapp.module.brand.BrandListResponse;
import com.zenvono.carapp.module.brand.ModelBody;
import com.zenvono.carapp.module.brand.ModelListResponse;
import com.zenvono.carapp.module.brand.SeriesBody;
import com.zenvono.carapp.module.brand.SeriesListResponse;
import com.zenvono.carapp.module.buy.BuyBrandBody;
import com.zenvono.carapp.module.buy.BuyBrandListResponse;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

public class BrandSelectActivity extends BaseActivity {

    @BindView(R.id.brand_select_back)
    ImageView mBack;
    @BindView(R.id.brand_select_rv)
    RecyclerView mBrandSelectRv;
    @BindView(R.id.brand_select_title)
    TextView mBrandSelectTitle;
    @BindView(R.id.brand_select_series_rv)
    RecyclerView mBrandSelectSeriesRv;
    @BindView(R.id.brand_select_model_rv)
    RecyclerView mBrandSelectModelRv;

    /**
     * Selections made so far. They start empty and are overwritten at each level, so allTitle
     * later joins whatever the three name fields hold at that moment.
     */
    private String brandId = "";
    private String seriesId = "";
    private String modelId = "";
    private String brandName = "";
    private String seriesName = "";
    private String modelName = "";
    /**
     * Value of the type extra: "brand" selects the brand endpoint, and any other value selects the
     * buy-brand endpoint.
     */
    private String intentType;
    private String allTitle = "";

    private SelectBrandAdapter selectBrandAdapter;
    private SelectSeriesAdapter selectSeriesAdapter;
    private SelectModelAdapter selectModelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_select);
        ButterKnife.bind(this);

        // Undone in onDestroy; without the unregister the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        intentType = intent.getStringExtra("type");

        // Both paths end in loadBrandSelect, so the brand level is shown the same way whichever
        // endpoint supplied it.
        if (intentType.equals("brand")) {
            getBrandList();
        } else {
            getBuyBrandList();
        }
    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandEvent(String msg) {
        if (msg.equals("EVENT_BRAND")) {

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.brand_select_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.brand_select_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the signed request for the full brand list. The map holds the same appid and
     * timestamp that the body sends, because the signature is computed over those values. If
     * signing throws, sign stays empty and the request is still sent.
     */
    private void getBrandList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_APP_KEY");
        } catch (Exception e) {

        }

        BrandBody body = new BrandBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);

        // Session headers are attached only for a stored user with a non-empty account; a guest
        // request goes without them.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (!(user == null) && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        // The call is asynchronous. Only onSuccess(Object) moves the flow on; the other three
        // callbacks just log.
        CarAppRequest.INSTANCE.brand(body, new HttpCallback() {

            @Override
            public void onNetworkAnomaly(String failedMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Headers headers) {
                // Only whether the session header arrived is logged, never its value
                Log.v("OkHttp", "onSuccess TC5U_API: "+(headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String errorCode, String failedMsg){
                Log.v("OkHttp", "onFailure failedMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // The User record is reloaded here, and the two session headers are removed after
                // a result arrives, but only for a logged-in user.
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (!(user == null) && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                // The result is cast to the brand endpoint's response type; its data is a JSON
                // array string that is passed on unparsed.
                BrandListResponse brandListResponse = (BrandListResponse) result;
                loadBrandSelect(brandListResponse.data);
            }
        });
    }

    /**
     * Same signing and header steps as getBrandList, but against the buy-brand endpoint, whose
     * payload wraps the list inside an object.
     */
    private void getBuyBrandList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_APP_KEY");
        } catch (Exception e) {

        }

        BuyBrandBody body = new BuyBrandBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (!(user == null) && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.buyBrand(body, new HttpCallback() {

            @Override
            public void onNetworkAnomaly(String failedMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Headers headers) {
                // Only whether the session header arrived is logged, never its value
                Log.v("OkHttp", "onSuccess TC5U_API: "+(headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String errorCode, String failedMsg){
                Log.v("OkHttp", "onFailure failedMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Object result) {
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (!(user == null) && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                BuyBrandListResponse buyBrandListResponse = (BuyBrandListResponse) result;
                try {
                    // Here data is a JSON object whose all member holds the list. For example,
                    // data {"all":[{"id":"1","title":"X"}]} yields the string
                    // [{"id":"1","title":"X"}] through getString, and loadBrandSelect parses that
                    // string back. If all is missing, the exception is caught and no list is
                    // shown.
                    JSONObject jsonObject = new JSONObject(buyBrandListResponse.data);
                    loadBrandSelect(jsonObject.getString("all"));
                } catch(Exception e) {

                }
            }
        });
    }

    /**
     * Parses the brand array and installs it in the first list. The array is final so that the
     * click listener indexes into exactly the items the adapter shows. If parsing fails, no
     * adapter is set.
     */
    private void loadBrandSelect(String value) {
        try {
            final JSONArray jsonArray = new JSONArray(value);
            selectBrandAdapter = new SelectBrandAdapter(mBaseActivity, jsonArray);
            selectBrandAdapter.setOnItemClickListener(new SelectBrandAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int postion) {
                    try {
                        // Brand entries carry id and title, while series and model entries carry
                        // id and name.
                        brandId = jsonArray.getJSONObject(postion).getString("id");
                        brandName = jsonArray.getJSONObject(postion).getString("title");
                        mBrandSelectTitle.setText(brandName);

                        // Only the series list stays visible; it fills in once the response to
                        // getSeriesList arrives.
                        mBrandSelectRv.setVisibility(View.GONE);
                        mBrandSelectSeriesRv.setVisibility(View.VISIBLE);
                        mBrandSelectModelRv.setVisibility(View.GONE);

                        // Must follow the brandId assignment, because getSeriesList signs and
                        // sends the current brandId.
                        getSeriesList();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mBrandSelectRv.setAdapter(selectBrandAdapter);
            LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
            mBrandSelectRv.setLayoutManager(recyclerViewLayoutManager);
        } catch (Exception e) {

        }

    }

    /**
     * Requests the series of the chosen brand. brandId is both signed and set in the body, so the
     * two always carry the same value.
     */
    private void getSeriesList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("brandId", brandId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_APP_KEY");
        } catch (Exception e) {

        }

        SeriesBody body = new SeriesBody();
        body.setAppid("YOUR_APP_ID");
        body.setBrandId(brandId);
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (!(user == null) && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.series(body, new HttpCallback() {

            @Override
            public void onNetworkAnomaly(String failedMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Headers headers) {
                // Only whether the session header arrived is logged, never its value
                Log.v("OkHttp", "onSuccess TC5U_API: "+(headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String errorCode, String failedMsg){
                Log.v("OkHttp", "onFailure failedMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Object result) {
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (!(user == null) && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                // Passed whole; loadSeriesSelect parses its data field as a JSON array.
                SeriesListResponse seriesListResponse = (SeriesListResponse) result;
                loadSeriesSelect(seriesListResponse);
            }
        });
    }

    /**
     * Follows the same pattern as loadBrandSelect for the second level; an unparsable data field
     * leaves the series list without an adapter.
     */
    private void loadSeriesSelect(SeriesListResponse result) {
        try {
            final JSONArray jsonArray = new JSONArray(result.data);
            selectSeriesAdapter = new SelectSeriesAdapter(mBaseActivity, jsonArray);
            selectSeriesAdapter.setOnItemClickListener(new SelectSeriesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int postion) {
                    try {
                        // seriesId must be set before getModelList runs, because that method reads
                        // it.
                        seriesId = jsonArray.getJSONObject(postion).getString("id");
                        seriesName = jsonArray.getJSONObject(postion).getString("name");
                        mBrandSelectTitle.setText(seriesName);

                        // Hides the brand and series lists and shows only the model list, which
                        // fills in when the response to getModelList arrives.
                        mBrandSelectRv.setVisibility(View.GONE);
                        mBrandSelectSeriesRv.setVisibility(View.GONE);
                        mBrandSelectModelRv.setVisibility(View.VISIBLE);

                        getModelList();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mBrandSelectSeriesRv.setAdapter(selectSeriesAdapter);
            LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
            mBrandSelectSeriesRv.setLayoutManager(recyclerViewLayoutManager);
        } catch (Exception e) {

        }
    }

    /**
     * Requests the models of the chosen series with the same signing and header handling as the
     * other requests, using seriesId in place of brandId.
     */
    private void getModelList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("seriesId", seriesId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_APP_KEY");
        } catch (Exception e) {

        }

        ModelBody body = new ModelBody();
        body.setAppid("YOUR_APP_ID");
        body.setSeriesId(seriesId);
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (!(user == null) && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.model(body, new HttpCallback() {

            @Override
            public void onNetworkAnomaly(String failedMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Headers headers) {
                // Only whether the session header arrived is logged, never its value
                Log.v("OkHttp", "onSuccess TC5U_API: "+(headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String errorCode, String failedMsg){
                Log.v("OkHttp", "onFailure failedMsg: "+failedMsg);
            }

            @Override
            public void onSuccess(Object result) {
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (!(user == null) && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                ModelListResponse modelListResponse = (ModelListResponse) result;
                loadModelSelect(modelListResponse);
            }
        });
    }

    /**
     * Installs the model list. Choosing a model ends the whole flow.
     */
    private void loadModelSelect(ModelListResponse result) {
        try {
            final JSONArray jsonArray = new JSONArray(result.data);
            selectModelAdapter = new SelectModelAdapter(mBaseActivity, jsonArray);
            selectModelAdapter.setOnItemClickListener(new SelectModelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int postion) {
                    try {
                        modelId = jsonArray.getJSONObject(postion).getString("id");
                        modelName = jsonArray.getJSONObject(postion).getString("name");

                        // All three lists are hidden because the activity finishes right after the
                        // event is posted.
                        mBrandSelectRv.setVisibility(View.GONE);
                        mBrandSelectSeriesRv.setVisibility(View.GONE);
                        mBrandSelectModelRv.setVisibility(View.GONE);

                        // The names are joined with no separator. For example, brand "A", series
                        // "B3" and model "2.0T" give "AB32.0T".
                        allTitle = brandName + seriesName + modelName;

                        // Subscribers receive the three ids, the three names and the joined title;
                        // the last three arguments are empty strings.
                        EventBus.getDefault().post(new BrandTypeEvent(brandId, brandName, seriesId, seriesName, modelId, modelName, allTitle, "", "", ""));
                        finish();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mBrandSelectModelRv.setAdapter(selectModelAdapter);
            LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
            mBrandSelectModelRv.setLayoutManager(recyclerViewLayoutManager);
        } catch (Exception e) {

        }
    }


}
