/*
 * Shows a full-screen splash layout, seeds the local database with default filter, location and
 * push records, and after a three-second delay opens the main screen. onCreate writes the records
 * through DataStorageFactory's database store and then queues a delayed message on the handler.
 * The handler's handleMessage does the navigation, and onDestroy drops any queued message so
 * navigation happens only while the activity is alive. The two filter records are overwritten on
 * every launch, while the location and push records are written only when none is stored yet.
 */
package com.zenvono.carapp.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.zenvono.carapp.R;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.PushSave;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.module.model.SiftSave;
import com.zenvono.carapp.module.model.User;
import com.cynolia.widget.base.BaseActivity;

import xiaofei.library.datastorage.DataStorageFactory;

public class WelcomeActivity extends BaseActivity {

    /**
     * Created with the no-argument constructor while the activity is constructed, so it binds to
     * the main thread's looper and handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message content is ignored: any message opens MainActivity with extra item "0"
            // and finishes the splash, so Back cannot return here.
            Intent intent = new Intent(mBaseActivity, MainActivity.class);
            intent.putExtra("item", "0");
            startActivity(intent);
            finish();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, because the framework rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);

        // Every filter field is reset to an empty string and stored under key SiftData, replacing
        // any selection kept from the previous session.
        SiftData siftData = new SiftData();
        siftData.brandName = "";
        siftData.priceName = "";
        siftData.brand = "";
        siftData.series = "";
        siftData.seriesName = "";
        siftData.type = "";
        siftData.hotTag = "";
        siftData.priceMin = "";
        siftData.priceMax = "";
        siftData.ageMin = "";
        siftData.ageMax = "";
        siftData.distanceMin = "";
        siftData.distanceMax = "";
        siftData.volumeMin = "";
        siftData.volumeMax = "";
        siftData.emission = "";
        siftData.color = "";
        siftData.gearbox = "";
        siftData.seatNum = "";
        DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftData, "SiftData");

        // Same reset for the second filter record, stored under key SiftSave.
        SiftSave siftSave = new SiftSave();
        siftSave.modelName = "";
        siftSave.hotName = "";
        siftSave.minAge = "";
        siftSave.maxAge = "";
        siftSave.minMile = "";
        siftSave.maxMile = "";
        siftSave.minVolume = "";
        siftSave.maxVolume = "";
        siftSave.standardName = "";
        siftSave.colorId = "";
        siftSave.boxName = "";
        siftSave.seatName = "";
        DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftSave, "SiftSave");

        // Loaded first so that a previously stored location survives; only when load returns null
        // is the fixed default stored, with isLocation "false".
        GDLocation gdLocation = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(GDLocation.class, "GDLocation");
        if (gdLocation == null) {
            gdLocation = new GDLocation();
            gdLocation.longitude = "119.510421";
            gdLocation.latitude = "32.204089";
            gdLocation.city = "南京";
            gdLocation.isLocation = "false";
            DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(gdLocation, "GDLocation");
        }

        // The push setting defaults to "true" only when no record exists; an existing choice is
        // left untouched.
        PushSave pushSave = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(PushSave.class, "PushSave");
        if (pushSave == null) {
            pushSave = new PushSave();
            pushSave.isPush = "true";
            DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(pushSave, "PushSave");
        }

        // Message 0 is delivered after 3000 ms and is what triggers handleMessage above.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen early must not open the main screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Picks the next screen from the stored User record: LoginActivity when there is no record or
     * its account is empty, MainActivity otherwise. It then finishes the splash.
     */
    public void goToRelativeActivity() {
        Intent intent;

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user == null || user.userAccount.equals("")) {
            intent = new Intent(mBaseActivity, LoginActivity.class);
        } else {
            intent = new Intent(mBaseActivity, MainActivity.class);
        }

        startActivity(intent);
        finish();
    }

}
