/*
 * Reuses CollectActivity's screen for viewed cars. It retitles the screen and overrides the three
 * hooks that build the list request, read the list from the response, and build the clear request.
 * The caller supplies the signature, the timestamp and the callback. These hooks only pack them
 * into history bodies.
 */
package com.zenvono.carapp.mine.history;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.mine.collect.CollectActivity;
import com.zenvono.carapp.module.collect.CollectListItem;
import com.zenvono.carapp.module.history.HistoryBody;
import com.zenvono.carapp.module.history.HistoryClearBody;
import com.zenvono.carapp.module.history.HistoryListResponse;
import com.cynolia.httpclient.HttpCallback;

import java.util.ArrayList;

/**
 * The cars the user viewed, from history(); a row opens the car, "清空" clears the history. It is
 * the favourites' screen asking history and clearHistory instead.
 */
public class HistoryActivity extends CollectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title view can be looked up only after super.onCreate has set the layout that holds
        // collect_title.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.collect_title)).setText(R.string.mine_history);
    }

    @Override
    protected void requestList(String sign, String timestamp, HttpCallback callback) {
        // The sign and timestamp come from the caller; this only puts them with appid into a
        // HistoryBody.
        HistoryBody body = new HistoryBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.history(body, callback);
    }

    @Override
    protected ArrayList<? extends CollectListItem> items(Object response) {
        // The response must be a HistoryListResponse; its data list is returned as it is.
        return ((HistoryListResponse) response).data;
    }

    @Override
    protected void requestClear(String sign, String timestamp, HttpCallback callback) {
        // Packs the caller's sign and timestamp into a HistoryClearBody and sends it through
        // clearHistory.
        HistoryClearBody body = new HistoryClearBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.clearHistory(body, callback);
    }
}
