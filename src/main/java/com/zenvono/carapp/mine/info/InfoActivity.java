/*
 * Loads the profile with info() and fills the avatar and text views. Tapping the name or phone row
 * opens its editor with the current text. Tapping the avatar row opens a popup that either takes a
 * photo, asking for camera permission first if needed, or picks an image. onActivityResult writes
 * the photo to head.jpg in the cache dir and uploads it. A successful upload posts
 * "EVENT_SETTINGS", and onEvent answers that by reloading the profile. Each request signs appid
 * and timestamp and puts the stored User's session headers on SessionHeaders; only a success
 * removes them again.
 */
package com.zenvono.carapp.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.account.EditNameActivity;
import com.zenvono.carapp.account.EditPhoneActivity;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.account.InfoBody;
import com.zenvono.carapp.module.account.InfoFileBody;
import com.zenvono.carapp.module.account.InfoFileListResponse;
import com.zenvono.carapp.module.account.InfoListContent;
import com.zenvono.carapp.module.account.InfoListResponse;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.view.PhotoPopupWindow;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The user's profile from info(). The avatar is taken with the camera or picked from the album and
 * uploaded; name and phone open their editors, whose "EVENT_SETTINGS" reloads this screen.
 */
public class InfoActivity extends BaseActivity {

    /**
     * Used both as the permission request code and as the camera's activity request code;
     * onRequestPermissionsResult and onActivityResult tell them apart by it.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private static final int REQUEST_IMAGE_GET = 101;

    private RoundedImageView mInfoHeadIcon;
    private TextView mInfoName;
    private TextView mInfoPhone;
    private TextView mInfoSex;
    private TextView mInfoEmail;
    private TextView mInfoArea;

    /**
     * Replaced by a new popup on each tap of the avatar row.
     */
    private PhotoPopupWindow mPhotoPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        mInfoHeadIcon = findViewById(R.id.info_head_icon);
        mInfoName = findViewById(R.id.info_name);
        mInfoPhone = findViewById(R.id.info_phone);
        mInfoSex = findViewById(R.id.info_sex);
        mInfoEmail = findViewById(R.id.info_email);
        mInfoArea = findViewById(R.id.info_area);
        findViewById(R.id.info_back).setOnClickListener(this);
        findViewById(R.id.info_head_rl).setOnClickListener(this);
        findViewById(R.id.info_name_rl).setOnClickListener(this);
        findViewById(R.id.info_phone_rl).setOnClickListener(this);
        // The first load; later loads come only through onEvent.
        doRefresh();
    }

    /**
     * Both editors post "EVENT_SETTINGS" after a save, and so does an avatar upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only this exact string reloads; any other String event is ignored.
        if (msg.equals("EVENT_SETTINGS")) {
            doRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.info_back:
                finish();
                break;
            case R.id.info_name_rl:
                intent = new Intent(mBaseActivity, EditNameActivity.class);
                // The editor starts from the name currently shown, which is empty until info() has
                // answered.
                intent.putExtra("name", mInfoName.getText().toString());
                startActivity(intent);
                break;
            case R.id.info_phone_rl:
                intent = new Intent(mBaseActivity, EditPhoneActivity.class);
                intent.putExtra("phone", mInfoPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.info_head_rl:
                mPhotoPopupWindow = new PhotoPopupWindow(mBaseActivity,
                        // 拍照
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhotoPopupWindow.dismiss();
                                // Without camera permission the camera is not started here; the
                                // permission request uses the capture code, so that
                                // onRequestPermissionsResult can start it once permission is
                                // granted.
                                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
                                } else {
                                    // No output file is given, so the result arrives as a small
                                    // Bitmap under the "data" extra.
                                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
                                }
                            }
                        },
                        // 从相册选择
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhotoPopupWindow.dismiss();
                                // Any image type may be picked; the chosen content Uri comes back
                                // in data.getData().
                                Intent getPhotoIntent = new Intent(Intent.ACTION_PICK);
                                getPhotoIntent.setType("image/*");
                                startActivityForResult(getPhotoIntent, REQUEST_IMAGE_GET);
                            }
                        });
                // Shown at the bottom centre of the window, anchored to the tapped row.
                mPhotoPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is refused, or the grant array is empty, nothing happens.
        if (requestCode == REQUEST_IMAGE_CAPTURE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * The photo (the camera's small picture, or the picked image as it is) is written to one file
     * in the cache and uploaded from there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a result without an Intent stops here, and nothing is written or uploaded.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The same cache file is used each time, so every new avatar overwrites the last one.
        File head = new File(getCacheDir(), "head.jpg");
        try {
            OutputStream out = new FileOutputStream(head);
            // The camera thumbnail is JPEG-compressed at quality 90; a picked image is copied byte
            // for byte in whatever format it already has.
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == REQUEST_IMAGE_GET) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            out.close();
        } catch (Exception e) {
            // Any failure while reading or writing shows this toast and skips the upload.
            ToastUtils.showText(mBaseActivity, "图片读取失败");
            return;
        }
        // The upload starts only after the file has been fully written and closed.
        uploadHead(head.getPath());
    }

    /**
     * The session headers must be set before each request; success callbacks remove them.
     */
    private void putSessionHeaders() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
    }

    /**
     * Signs only appid and timestamp; the uploaded file is not part of the signature.
     */
    private String sign(String timestamp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        try {
            return SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
            return "";
        }
    }

    private void uploadHead(String filePath) {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        InfoFileBody body = new InfoFileBody();
        body.setAppid("YOUR_APP_ID");
        // The same timestamp string is signed and sent in the body.
        body.setSign(sign(timestamp));
        body.setTimestamp(timestamp);
        putSessionHeaders();
        CarAppRequest.INSTANCE.uploadInfoFile(filePath, body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                ToastUtils.showText(mBaseActivity, ((InfoFileListResponse) obj).msg);
                //通知刷新
                EventBus.getDefault().post("EVENT_SETTINGS");
            }

            @Override
            public void onNetworkAnomaly(String message) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }

    /**
     * Fills the profile from info(); onCreate calls it, and so does onEvent on "EVENT_SETTINGS".
     */
    private void doRefresh() {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        InfoBody body = new InfoBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign(timestamp));
        body.setTimestamp(timestamp);
        putSessionHeaders();
        CarAppRequest.INSTANCE.info(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                InfoListContent info = ((InfoListResponse) obj).data;
                // The avatar shown comes from wxHeadImg.
                Glide.with(mBaseActivity).load(info.wxHeadImg).into(mInfoHeadIcon);
                mInfoName.setText(info.name);
                mInfoPhone.setText(info.mobile);
                mInfoSex.setText(info.sex);
                mInfoEmail.setText(info.email);
                // Province and city are joined with one space.
                mInfoArea.setText(info.province + " " + info.city);
            }

            @Override
            public void onNetworkAnomaly(String message) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }
}
