/*
 * Collects the details for an offline car valuation (city, two-level plate prefix,
 * brand/series/model, registration month, mileage, phone and an optional photo) and submits them
 * in a signed request, opening a result screen or finishing when the server replies. The brand
 * choice arrives through EventBus, the city is reread from local storage on every resume, and the
 * plate parts and earliest registration date are fetched from the server on demand. Photos come
 * from the camera or gallery and pass through an external crop activity, which writes into a file
 * whose Uri is held in mImageUri across recreation. When that crop returns, the file's path
 * becomes filePath for the upload. Every request signs the appid, timestamp and fields, adds
 * session headers while a user is stored, and removes them again in its success callback.
 */
package com.zenvono.carapp.evaluation;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.brand.BrandTimeBody;
import com.zenvono.carapp.module.brand.BrandTimeListResponse;
import com.zenvono.carapp.module.evaluation.EvaluationOfflineBody;
import com.zenvono.carapp.module.evaluation.EvaluationOfflineListResponse;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.license.LicenseBody;
import com.zenvono.carapp.module.license.LicenseListResponse;
import com.zenvono.carapp.module.license.LicenseTwoBody;
import com.zenvono.carapp.module.license.LicenseTwoListResponse;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.utils.DateEndUtil;
import com.zenvono.carapp.utils.DateSelectListener;
import com.zenvono.carapp.view.PhotoPopupWindow;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ClickGuard;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.dialog.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Screen state lives in fields that different callbacks fill at different times, so submission
 * reads most inputs back from the views rather than from fields; brand, series and model ids are
 * the exception.
 */
public class EvaluationOfflineActivity extends BaseActivity {

    @BindView(R.id.evaluation_offline_linear_city)
    LinearLayout mEvaluationOfflineLinearCity;
    @BindView(R.id.evaluation_offline_text_city)
    TextView mEvaluationOfflineTextCity;
    @BindView(R.id.evaluation_offline_linear_brand)
    LinearLayout mEvaluationOfflineLinearBrand;
    @BindView(R.id.evaluation_offline_linear_time)
    LinearLayout mEvaluationOfflineLinearTime;
    @BindView(R.id.evaluation_offline_linear_mile)
    LinearLayout mEvaluationOfflineLinearMile;
    @BindView(R.id.evaluation_offline_linear_mobile)
    LinearLayout mEvaluationOfflineLinearMobile;
    @BindView(R.id.evaluation_offline_img)
    ImageView mEvaluationOfflineImg;
    @BindView(R.id.evaluation_offline_back)
    ImageView mBack;
    @BindView(R.id.evaluation_offline_btn_start)
    Button mEvaluationOfflineBtnStart;
    @BindView(R.id.evaluation_offline_img_add)
    ImageView mEvaluationOfflineImgAdd;
    @BindView(R.id.evaluation_offline_img_license_one)
    ImageView mEvaluationOfflineImgLicenseOne;
    @BindView(R.id.evaluation_offline_text_brand)
    TextView mEvaluationOfflineTextBrand;
    @BindView(R.id.evaluation_offline_text_time)
    TextView mEvaluationOfflineTextTime;
    /**
     * Declared as EditText because mileage and phone are typed; onCreate restricts mileage to
     * decimal numbers and attaches the range watcher.
     */
    @BindView(R.id.evaluation_offline_text_mile)
    EditText mEvaluationOfflineTextMile;
    @BindView(R.id.evaluation_offline_text_mobile)
    EditText mEvaluationOfflineTextMobile;
    @BindView(R.id.evaluation_offline_img_license_two)
    ImageView mEvaluationOfflineImgLicenseTwo;
    @BindView(R.id.evaluation_offline_text_license_one)
    TextView mEvaluationOfflineTextLicenseOne;
    @BindView(R.id.evaluation_offline_text_license_two)
    TextView mEvaluationOfflineTextLicenseTwo;
    /**
     * Overlay that holds the first-level plate grid; it is shown before the fetch starts, and
     * tapping the overlay itself or picking a cell hides it.
     */
    @BindView(R.id.evaluation_offline_license_rl_rv)
    RelativeLayout mEvaluationOfflineLicenseRlRv;
    @BindView(R.id.evaluation_offline_license_rv)
    RecyclerView mEvaluationOfflineLicenseRv;
    /**
     * Same overlay arrangement for the second-level grid, which is opened only after a first-level
     * value is shown.
     */
    @BindView(R.id.evaluation_offline_license_two_rl_rv)
    RelativeLayout mEvaluationOfflineLicenseTwoRlRv;
    @BindView(R.id.evaluation_offline_license_two_rv)
    RecyclerView mEvaluationOfflineLicenseTwoRv;

    /**
     * Both adapters are rebuilt from scratch on every successful fetch, replacing whatever the
     * grid held before.
     */
    private LicenseOneTypeAdapter licenseOneAdapter;
    private LicenseTwoTypeAdapter licenseTwoAdapter;

    /**
     * One picker helper reused for every registration-date selection; getBrandTime shows it once
     * the earliest date is known.
     */
    private final DateEndUtil dateEndUtil = new DateEndUtil();

    /**
     * licenseOne is set when a first-level cell is tapped and is sent as licensePlate by
     * getLicenseTwo, so the second-level list depends on it.
     */
    private String licenseOne;//车辆牌照一级名称
    private String licenseTwo;//车辆牌照二级名称

    /**
     * These ids are written only by onBrandEvent and go unchanged into the brand-time and
     * evaluation requests; they stay null until a BrandTypeEvent arrives.
     */
    private String brandId;//品牌id
    private String seriesId;//车系id
    private String modelId;//车型id
    private String allTitle;//品牌名称

    /**
     * Null until a large crop returns, then the encoded path of mImageUri; a null or empty value
     * makes the start button upload a bundled default image instead.
     */
    private String filePath;


    /**
     * A new popup is built on each tap of the add-image view, and the permission callback
     * dismisses whichever one was built last.
     */
    private PhotoPopupWindow mPhotoPopupWindow;

    /**
     * Camera output name at the root of external storage; each capture overwrites the same file,
     * and onActivityResult rebuilds the same path to read it back.
     */
    private static final String IMAGE_FILE_NAME = "icon.jpg";
    /**
     * Request codes for startActivityForResult; the permission requests use the separate codes 200
     * and 300, which onRequestPermissionsResult checks.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    private static final int REQUEST_BIG_IMAGE_CUTTING = 3;
    /**
     * Target file of the large crop. It is set just before the crop activity starts and is saved
     * in onSaveInstanceState, so the result can still find it if this activity was recreated
     * meanwhile.
     */
    private Uri mImageUri;

    /**
     * Receives the brand, series and model chosen elsewhere while this activity is registered,
     * which is between onCreate and onDestroy. Only the title is shown; getBrandTime and
     * startEvaluation test that text for emptiness before they use the ids.
     */
    @Subscribe
    public void onBrandEvent(BrandTypeEvent event) {
        brandId = event.brandId;
        seriesId = event.seriesId;
        modelId = event.modelId;
        mEvaluationOfflineTextBrand.setText(event.allTitle);
    }

    /**
     * Views are bound before registering with EventBus, so an incoming brand event can already set
     * text. The saved mImageUri is restored here, before onActivityResult can deliver a large-crop
     * result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_offline);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            mImageUri = savedInstanceState.getParcelable("mImageUri");
        }

        // Shows the stored city at once; onResume repeats this after returning from other screens.
        setAddress();

        // Decimal number input, together with the 0 to 99.99 range watcher below, keeps mileage
        // within what startEvaluation later accepts above 0.1.
        mEvaluationOfflineTextMile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //限制行驶里程范围
        setRegion(mEvaluationOfflineTextMile, 0.00, 99.99);
    }

    /**
     * Length at which onTextChanged stops range-checking; "99.99", the largest allowed value, is
     * exactly five characters.
     */
    private int WORD_MAX_LENGTH = 5;

    /**
     * Adds a TextWatcher that keeps the field's number between min and max, with -1 for either
     * bound turning the checks off. onTextChanged collapses "00" to "0" and clamps both bounds
     * once the change starts past the second character; afterTextChanged clamps only the upper
     * bound. Example: typing "150" leaves "1" and "15" alone (start 0 and 1), then the third
     * character (start 2) parses 150 > 99.99 and the text becomes "99.99".
     */
    public void setRegion(final EditText editText, final double min, final double max) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mEvaluationOfflineTextMile.getText().toString();
                // A leading double zero is turned into a single "0" and the cursor is put back at
                // the end.
                if (str.equals("00")) {
                    mEvaluationOfflineTextMile.setText("0");
                    mEvaluationOfflineTextMile.setSelection(mEvaluationOfflineTextMile.getText().length());
                } else {
                    // Five characters, such as "12.34", is treated as complete and is not
                    // range-checked in this callback.
                    if (str.length() == WORD_MAX_LENGTH) { //到达最长字符长度，不做范围检查
                    } else {
                        // start is where the change begins, so the first two characters typed are
                        // never checked here; for example "9" and "99" pass straight through.
                        if (start > 1 && min != -1 && max != -1) {
                            double sums = Double.parseDouble(s.toString());
                            String temp = s.toString();
                            if (sums > max) {
                                temp = String.valueOf(max);
                                // setText fires this watcher again with the clamped value; "99.99"
                                // then has length 5 and skips the check, so the nested call stops
                                // there.
                                editText.setText(temp);
                            } else if (sums < min) {
                                temp = String.valueOf(min);
                                editText.setText(temp);
                            }
                            // The cursor goes to the end of whatever text remains, clamped or not,
                            // so typing continues after the last character.
                            editText.setSelection(temp.length());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With either bound at -1 the watcher leaves the text untouched.
                if (s == null || s.equals("") || min == -1 || max == -1) {
                    return;
                }
                double sum = 0;

                // Text that is not a number, such as a lone ".", leaves sum at 0, so nothing is
                // clamped.
                try {
                    sum = Double.parseDouble(s.toString());
                } catch (NumberFormatException n) {

                }

                // Only the upper bound is enforced after a change; values that are too small are
                // turned away at submit time by the 0.1 check in startEvaluation.
                if (sum > max) {
                    editText.setText(String.valueOf(max));
                    editText.setSelection(String.valueOf(max).length());
                }

            }
        });

    }

    /**
     * Unregisters before the views go away, matching the registration in onCreate, so no brand
     * event reaches a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the crop target Uri; without it a recreated activity would get the large-crop result
     * with mImageUri null and show nothing.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mImageUri", mImageUri);
    }

    /**
     * Loads the Location stored under the key "Location" in the database-backed storage and shows
     * its city, or a fixed default city when none is stored.
     */
    private void setAddress() {
        Location location = DataStorageFactory.getInstance(mBaseActivity, DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
        if (location != null) {
            mEvaluationOfflineTextCity.setText(location.city);
        } else {
            mEvaluationOfflineTextCity.setText("南京");
        }
    }

    /**
     * Rereads the stored location each time the screen returns, so a Location stored while another
     * screen was on top is shown.
     */
    @Override
    public void onResume() {
        setAddress();
        super.onResume();
    }

    /**
     * One handler for every clickable view, dispatched by view id.
     */
    @OnClick({R.id.evaluation_offline_back, R.id.evaluation_offline_linear_city, R.id.evaluation_offline_linear_brand,
            R.id.evaluation_offline_btn_start, R.id.evaluation_offline_linear_time, R.id.evaluation_offline_img_license_one,
            R.id.evaluation_offline_img_license_two, R.id.evaluation_offline_img_add, R.id.evaluation_offline_license_rl_rv, R.id.evaluation_offline_license_two_rl_rv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.evaluation_offline_back:
                finish();

                break;
            case R.id.evaluation_offline_linear_city:
                // The city screen is started without a result; the new city is picked up through
                // setAddress in onResume.
                Intent intent = new Intent(mBaseActivity, CitySelectActivity.class);
                startActivity(intent);

                break;
            case R.id.evaluation_offline_linear_brand:
                Intent intent1 = new Intent(mBaseActivity, BrandSelectActivity.class);
                // The "type" extra tells BrandSelectActivity what to select; the choice comes back
                // as a BrandTypeEvent, not as an activity result.
                intent1.putExtra("type", "brand");
                startActivity(intent1);

                break;

            case R.id.evaluation_offline_linear_time:

                // ClickGuard drops taps that follow too soon after the previous one, so repeated
                // taps do not send repeated date requests.
                if (ClickGuard.INSTANCE.isFastClick()) {
                    return;
                }

                // The date request needs modelId, which is only set together with the brand text,
                // so an empty brand shows a prompt instead.
                if (mEvaluationOfflineTextBrand.getText().toString().equals("")) {
                    ToastUtils.showText(mBaseActivity, "请先选择品牌车型");
                } else {
                    getBrandTime();
                }

                break;
            case R.id.evaluation_offline_img_add:

                // The first listener handles the camera and the second the gallery. Each either
                // asks for the missing permissions, and onRequestPermissionsResult then continues
                // under code 300 or 200, or dismisses the popup and starts at once.
                mPhotoPopupWindow = new PhotoPopupWindow(mBaseActivity,
                        // 拍照
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The camera path needs both CAMERA and storage write, because the
                                // capture is written to external storage before it is cropped.
                                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                                } else {
                                    mPhotoPopupWindow.dismiss();
                                    imageCapture();
                                }
                            }
                        },
                        // 从相册选择
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                                } else {
                                    mPhotoPopupWindow.dismiss();
                                    Intent getPhotoIntent = new Intent(Intent.ACTION_PICK);
                                    getPhotoIntent.setType("image/*");
                                    // resolveActivity returns null when no app handles ACTION_PICK
                                    // for images; starting the intent anyway would throw
                                    // ActivityNotFoundException, so a toast is shown instead.
                                    if (getPhotoIntent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(getPhotoIntent, REQUEST_IMAGE_GET);
                                    } else {
                                        Toast.makeText(mBaseActivity, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                // A freshly inflated copy of the layout is passed as the anchor, and the popup is
                // placed at the bottom centre.
                View rootview = LayoutInflater.from(this).inflate(R.layout.activity_evaluation_offline, null);//弹窗的锚点布局
                mPhotoPopupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


                break;


            case R.id.evaluation_offline_img_license_one://车辆牌照一级名称


                // The overlay becomes visible at once and the grid inside it is filled only when
                // the license response arrives.
                mEvaluationOfflineLicenseRlRv.setVisibility(View.VISIBLE);

                getLicenseOne();

                break;
            case R.id.evaluation_offline_license_rl_rv:

                mEvaluationOfflineLicenseRlRv.setVisibility(View.GONE);

                break;

            case R.id.evaluation_offline_img_license_two://车辆牌照二级名称


                // The second-level request is keyed by licenseOne, so nothing is fetched until a
                // first-level value has been chosen.
                if (mEvaluationOfflineTextLicenseOne.getText().toString().equals("")) {
                    ToastUtils.showText(mBaseActivity, "请选择车辆牌照一级名称");
                } else {
                    mEvaluationOfflineLicenseTwoRlRv.setVisibility(View.VISIBLE);
                    getLicenseTwo();
                }

                break;
            case R.id.evaluation_offline_license_two_rl_rv:

                mEvaluationOfflineLicenseTwoRlRv.setVisibility(View.GONE);

                break;


            //评估
            case R.id.evaluation_offline_btn_start:


                //防止重复点击
                if (ClickGuard.INSTANCE.isFastClick()) {
                    return;
                }

                // isLogin checks for a stored user with a non-empty account; without one, nothing
                // is uploaded.
                if (!isLogin()) {
                    ToastUtils.showText(mBaseActivity, "登录后可估价");
                    return;
                }

                // When no cropped photo has been taken, the bundled default drawable is written to
                // a new file so the upload always has a file to send.
                if (filePath == null || filePath.equals("")) {

                    //未选择图片时使用默认图片
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.offline_default);

                    // The directory name comes from the current milliseconds, so each submission
                    // gets a directory of its own under the app's internal files dir.
                    String path = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis();

                    File filePat = new File(path);

                    // startEvaluation is called only inside this branch, after the directory is
                    // created and the image written.
                    if (!filePat.exists()) {

                        filePat.mkdirs();

                        String Imagepath = path + "/" + System.currentTimeMillis() + ".jpg";

                        File filePatphoto = new File(Imagepath);

                        // A write failure is only logged, and the path is still handed to
                        // startEvaluation.
                        try {
                            filePatphoto.createNewFile();
                            FileOutputStream fos = new FileOutputStream(filePatphoto);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 20, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        startEvaluation(Imagepath);

                    }

                } else {
                    startEvaluation(filePath);
                }


                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker, camera or crop leaves filePath and the
     * preview as they were. Gallery and camera results go on to the large crop, whose result sets
     * the preview and filePath; a small crop result is shown from the returned bitmap.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    try {
                        // A result with no data or no Uri ends in a NullPointerException, which is
                        // caught and logged, and no crop is started.
                        startBigPhotoZoom(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_IMAGE_CAPTURE:
                    // Rebuilds the path imageCapture wrote to, since the camera writes to
                    // EXTRA_OUTPUT and returns no data for it.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startBigPhotoZoom(temp);
                    break;
                case REQUEST_SMALL_IMAGE_CUTTING:
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                case REQUEST_BIG_IMAGE_CUTTING:
                    if (mImageUri != null) {
                        // The crop activity wrote its output to mImageUri, so the preview loads
                        // that file.
                        mEvaluationOfflineImgAdd.setImageURI(mImageUri);

                        filePath = mImageUri.getEncodedPath();
                    }

                    break;
            }
        }
    }

    /**
     * Continues the popup action once the system permission dialog answers: code 200 opens the
     * gallery picker and code 300 starts the camera. A denial only dismisses the popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // Only the first result is read; for code 200 that is the single storage permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoPopupWindow.dismiss();
                Intent getPhotoIntent = new Intent(Intent.ACTION_PICK);
                getPhotoIntent.setType("image/*");
                if (getPhotoIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(getPhotoIntent, REQUEST_IMAGE_GET);
                } else {
                    Toast.makeText(mBaseActivity, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                }
            } else {
                mPhotoPopupWindow.dismiss();
            }
        } else if (requestCode == 300) {
            // For code 300 the first result is CAMERA, the first entry in the requested array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoPopupWindow.dismiss();
                imageCapture();
            } else {
                mPhotoPopupWindow.dismiss();
            }
        }
    }

    private void imageCapture() {
        File file = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
        Intent intent;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.zenvono.carapp.fileProvider", file);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Asks a crop activity for a square 300 by 300 bitmap returned in the result extras under
     * "data", which setPicToView reads for REQUEST_SMALL_IMAGE_CUTTING. Returning pixels inline
     * keeps the output small because intent extras are limited in size.
     */
    public void startSmallPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");

        // aspectX,aspectY是分别是宽，高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY是裁剪图片宽和高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
    }

    /**
     * Crops a captured file into a new timestamped JPEG under bigIcon on external storage, with a
     * 1:1 aspect and 600 by 600 output. The target Uri is stored in mImageUri before the crop
     * starts, because the result carries no image and onActivityResult reads the file from there.
     * The source file is turned into a media-store content Uri first, so the crop app reads it
     * through the content resolver.
     */
    public void startBigPhotoZoom(File origUri) {
        //裁剪后保存到文件中
        String sdStatus = Environment.getExternalStorageState();
        Uri imageUri = null;
        // When external storage is not mounted, imageUri stays null, the crop is given no output
        // target, and mImageUri keeps its previous value.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();

            path += "/bigIcon";
            File file = new File(path);
            if (!file.exists()) {
                // mkdirs returns false when the directory could not be created; this is only
                // logged, and the Uri below is built either way.
                boolean b = file.mkdirs();
                if (!b) {
                    Log.e("TAG", "文件夹创建失败");
                } else {
                    Log.e("TAG", "文件夹创建成功");
                }
            }

            // The current milliseconds make the name, such as 123.jpg, so each crop gets a new
            // file and earlier crops are not overwritten.
            imageUri = Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));

            mImageUri = imageUri;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageContentUri(mBaseActivity, origUri), "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        //不通过intent返回图片数据
        intent.putExtra("return-data", false);
        //裁剪结果写入imageUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_BIG_IMAGE_CUTTING);
    }

    /**
     * Same crop set-up as the File overload, for a gallery result whose Uri is already a content
     * Uri and is passed on as it is.
     */
    public void startBigPhotoZoom(Uri uri) {
        //裁剪后保存到文件中
        String sdStatus = Environment.getExternalStorageState();
        Uri imageUri = null;
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();

            path += "/bigIcon";
            File file = new File(path);
            if (!file.exists()) {
                boolean b = file.mkdirs();
                if (!b) {
                    Log.e("TAG", "文件夹创建失败");
                } else {
                    Log.e("TAG", "文件夹创建成功");
                }
            }

            imageUri = Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));

            mImageUri = imageUri;

        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        //不通过intent返回图片数据
        intent.putExtra("return-data", false);
        //裁剪结果写入imageUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_BIG_IMAGE_CUTTING);
    }

    //将文件转换为媒体库的content Uri
    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, so it does not stay open.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Reads the inline bitmap from a small crop, saves it as a full-quality JPEG under smallIcon
     * when external storage is mounted, and always shows it in the preview. filePath is not set
     * here, so a small crop does not change what the start button uploads.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            String sdStatus = Environment.getExternalStorageState();
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getPath();

                path += "/smallIcon";
                File file = new File(path);
                if (!file.exists()) {
                    boolean b = file.mkdirs();
                    if (!b) {
                        Log.e("TAG", "文件夹创建失败");
                    } else {
                        Log.e("TAG", "文件夹创建成功");
                    }
                }

                File tempImage = new File(file, System.currentTimeMillis() + ".jpg");


                try {
                    // Write errors are only logged; the bitmap is still shown below.
                    FileOutputStream fos = new FileOutputStream(tempImage);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            mEvaluationOfflineImgAdd.setImageBitmap(photo);

        }
    }

    /**
     * Requests the first-level plate names. The signature covers appid and timestamp, and the body
     * carries the same values. If signing throws, the request goes out with an empty sign. Session
     * headers are added for a stored user and removed in the success callback, before the list is
     * handed to loadLicenseOne.
     */
    private void getLicenseOne() {
        //sign
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        // The timestamp string is computed once and used in both the signed params and the body,
        // so the two always match.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception ignored) {
        }

        LicenseBody body = new LicenseBody();

        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        // Same logged-in test as isLogin: a stored user with a non-empty account.
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.license(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                // Logs only whether the header came back, not its value.
                Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onSuccess(Object data) {

                // The user is reloaded inside the callback because it runs later, and the headers
                // are removed only when the same logged-in test still holds.
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                LicenseListResponse responseBean = (LicenseListResponse) data;

                loadLicenseOne(responseBean);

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
     * Parses responseBean.data as a JSON array of plate names, one per cell in a 10-column grid.
     * Tapping a cell stores that element's string in licenseOne, hides the overlay and shows the
     * name. A parse error is swallowed, and the grid keeps whatever adapter it had before.
     */
    private void loadLicenseOne(LicenseListResponse responseBean) {

        try {
            JSONArray array = new JSONArray(responseBean.data);

            licenseOneAdapter = new LicenseOneTypeAdapter(mBaseActivity, array);

            licenseOneAdapter.setOnItemClickListener(new LicenseOneTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // array is captured by the listener, so the position indexes the same list
                        // the adapter was built from.
                        licenseOne = array.get(position).toString();

                        mEvaluationOfflineLicenseRlRv.setVisibility(View.GONE);
                        mEvaluationOfflineTextLicenseOne.setText(licenseOne);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mEvaluationOfflineLicenseRv.setAdapter(licenseOneAdapter);

            // Ten columns per row in the plate grid.
            GridLayoutManager manager = new GridLayoutManager(mBaseActivity, 10);
            mEvaluationOfflineLicenseRv.setLayoutManager(manager);

        } catch (Exception e) {

        }
    }

    /**
     * Requests the second-level plate names for the chosen first-level name. licenseOne goes into
     * both the signed params and the body as licensePlate, next to appid and timestamp; header
     * handling matches getLicenseOne.
     */
    private void getLicenseTwo() {
        //sign
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("licensePlate", licenseOne);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception ignored) {
        }

        LicenseTwoBody body = new LicenseTwoBody();

        body.setAppid("YOUR_APP_ID");
        body.setLicensePlate(licenseOne);
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.licenseTwo(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onSuccess(Object data) {

                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                LicenseTwoListResponse responseBean = (LicenseTwoListResponse) data;

                loadLicenseTwo(responseBean);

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
     * Same as loadLicenseOne for the second level; a tap sets licenseTwo, hides its overlay and
     * shows the value.
     */
    private void loadLicenseTwo(LicenseTwoListResponse responseBean) {
        try {
            JSONArray array = new JSONArray(responseBean.data);

            licenseTwoAdapter = new LicenseTwoTypeAdapter(mBaseActivity, array);

            licenseTwoAdapter.setOnItemClickListener(new LicenseTwoTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        licenseTwo = array.get(position).toString();

                        mEvaluationOfflineLicenseTwoRlRv.setVisibility(View.GONE);
                        mEvaluationOfflineTextLicenseTwo.setText(licenseTwo);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mEvaluationOfflineLicenseTwoRv.setAdapter(licenseTwoAdapter);

            GridLayoutManager manager = new GridLayoutManager(mBaseActivity, 10);
            mEvaluationOfflineLicenseTwoRv.setLayoutManager(manager);

        } catch (Exception e) {

        }
    }

    /**
     * Requests the earliest registration date for modelId and opens the year-month picker, ranging
     * from that year to the current year and starting at that date. Signing and session-header
     * handling match the license requests.
     */
    private void getBrandTime() {
        //sign
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("modelId", modelId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception ignored) {
        }

        BrandTimeBody body = new BrandTimeBody();

        body.setAppid("YOUR_APP_ID");
        body.setModelId(modelId);
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.brandTime(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onSuccess(Object data) {
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                BrandTimeListResponse responseBean = (BrandTimeListResponse) data;


                // The date is read by position, with year in characters 0 to 3 and month in 5 to
                // 6; for example "2015-03" gives year 2015 and "03".
                int initMinYear = Integer.parseInt(responseBean.data.substring(0, 4));
                int initMinMonth = Integer.parseInt(responseBean.data.substring(5, 7));

                // The format starts with yyyy, so its first four characters are the current year,
                // which becomes the picker's upper bound.
                int nowYear = Integer.parseInt(new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(0, 4));

                int mm = 0;
                // For "2015-03" character 5 is "0", so the month comes from character 6 alone and
                // is 3; for "2015-11" the two-digit value 11 is used.
                if (responseBean.data.substring(5, 6).equals("0")) {//01到09月 需要转换为1-9
                    mm = Integer.parseInt(responseBean.data.substring(6, 7));
                } else {
                    mm = initMinMonth;
                }


                int[] initMinDateTime = new int[]{initMinYear, mm};


                dateEndUtil.show(mBaseActivity, initMinYear, nowYear, initMinDateTime, new DateSelectListener() {
                    @Override
                    public void onDateSelected(int[] time) {
                        // The picked value is shown as year and month joined by a dash without
                        // zero padding, for example "2016-5", and this text is sent later as the
                        // date.
                        mEvaluationOfflineTextTime.setText(time[0] + "-" + time[1]);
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

    /**
     * Validates the form in a fixed order (city, plate level one, plate level two, brand, date,
     * mileage, phone); the first empty field shows a prompt and stops. Mileage must then be at
     * least 0.1. The request sends path with the signed body and shows a loading dialog that each
     * callback dismisses; a null data reply confirms the submission and closes the screen,
     * otherwise the valuation opens in EvaluationResultActivity.
     */
    private void startEvaluation(String path) {

        String city = mEvaluationOfflineTextCity.getText().toString();
        String plateOne = mEvaluationOfflineTextLicenseOne.getText().toString();
        String plateTwo = mEvaluationOfflineTextLicenseTwo.getText().toString();
        String brand = mEvaluationOfflineTextBrand.getText().toString();
        String time = mEvaluationOfflineTextTime.getText().toString();
        String mile = mEvaluationOfflineTextMile.getText().toString();
        String mobile = mEvaluationOfflineTextMobile.getText().toString();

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
        } else if (mobile.equals("")) {
            ToastUtils.showText(mBaseActivity, "请输入您的手机号");
        } else {

            // Text that cannot be parsed, such as ".", leaves 0 and is turned away by the 0.1
            // check; for example "0.05" is rejected and "12.5" passes.
            double mileDouble = 0;
            try {
                mileDouble = Double.parseDouble(mile);
            } catch (NumberFormatException ignored) {//"." 不是数字
            }

            if (mile.equals("0") || mile.equals("0.") || mileDouble < 0.1) {
                ToastUtils.showText(mBaseActivity, "里程范围是0.10到99.99");
            } else {

                // The two plate levels are joined with no separator into the single licencePlate
                // value sent to the server.
                String licensePlate = plateOne + plateTwo;

                //loadingDialog
                LoadingDialog.getInstance().show(mBaseActivity, "处理中");

                //sign
                HashMap<String, String> params = new HashMap<>();
                params.put("appid", "YOUR_APP_ID");
                params.put("city", city);
                // The ids come from the last brand event, not from the brand text that was checked
                // above.
                params.put("brandId", brandId);
                params.put("seriesId", seriesId);
                params.put("modelId", modelId);
                params.put("date", time);
                params.put("mileage", mile);
                params.put("licencePlate", licensePlate);
                params.put("mobile", mobile);
                // Timestamp taken right before signing, and the same string is put into the body.
                String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
                params.put("timestamp", timestamp);
                String sign = "";
                try {
                    sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
                } catch (Exception ignored) {

                }

                EvaluationOfflineBody body = new EvaluationOfflineBody();

                body.setAppid("YOUR_APP_ID");
                body.setCity(city);
                body.setBrandId(brandId);
                body.setSeriesId(seriesId);
                body.setModelId(modelId);
                body.setDate(time);
                body.setMileage(mile);
                body.setMobile(mobile);
                body.setLicencePlate(licensePlate);
                body.setSign(sign);
                body.setTimestamp(timestamp);

                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
                    SessionHeaders.getInstance().putHeader("U-INFO", user.info);
                }

                CarAppRequest.INSTANCE.uploadEvaluationOffline(path, body, new HttpCallback() {
                    @Override
                    public void onSuccess(Headers headers) {
                        Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                        if (user != null && !user.userAccount.equals("")) {
                            SessionHeaders.getInstance().removeHeader("TC5U_API");
                            SessionHeaders.getInstance().removeHeader("U-INFO");
                        }

                        //若请求成功，隐藏loading
                        LoadingDialog.getInstance().dismiss();

                        EvaluationOfflineListResponse responseBean = (EvaluationOfflineListResponse) data;

                        // A null data field means no instant valuation: the prompt says the car
                        // will be inspected in person, and the screen finishes.
                        if (responseBean.data == null) {
                            //提示
                            ToastUtils.showText(mBaseActivity, "提交成功，我们会24小时内联系您上门验车，请保持电话畅通");
                            //finish
                            EvaluationOfflineActivity.this.finish();
                        } else {

                            // The result screen receives the car details and the prices from the
                            // first four entries of status, under the extras "one" to "four".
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


                    }

                    // Each failure path dismisses the loading dialog and only logs; the session
                    // headers are left as they were set.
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

                        Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);

                    }
                });

            }

        }
    }

    /**
     * Same validation and signed body as startEvaluation, without the mileage range check and
     * without a file, sent through evaluationOffline. A null data reply only shows an empty-result
     * toast and the screen stays open.
     */
    private void startEvaluationNoPic() {

        String city = mEvaluationOfflineTextCity.getText().toString();
        String plateOne = mEvaluationOfflineTextLicenseOne.getText().toString();
        String plateTwo = mEvaluationOfflineTextLicenseTwo.getText().toString();
        String brand = mEvaluationOfflineTextBrand.getText().toString();
        String time = mEvaluationOfflineTextTime.getText().toString();
        String mile = mEvaluationOfflineTextMile.getText().toString();
        String mobile = mEvaluationOfflineTextMobile.getText().toString();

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
        } else if (mobile.equals("")) {
            ToastUtils.showText(mBaseActivity, "请输入您的手机号");
        } else {

            // Plate levels are joined with no separator, the same as in startEvaluation.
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
            params.put("mileage", mile);
            params.put("licencePlate", licensePlate);
            params.put("mobile", mobile);
            String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
            params.put("timestamp", timestamp);
            String sign = "";
            try {
                sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
            } catch (Exception ignored) {

            }

            EvaluationOfflineBody body = new EvaluationOfflineBody();

            body.setAppid("YOUR_APP_ID");
            body.setCity(city);
            body.setBrandId(brandId);
            body.setSeriesId(seriesId);
            body.setModelId(modelId);
            body.setDate(time);
            body.setMileage(mile);
            body.setMobile(mobile);
            body.setLicencePlate(licensePlate);
            body.setSign(sign);
            body.setTimestamp(timestamp);

            User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

            if (user != null && !user.userAccount.equals("")) {
                SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
                SessionHeaders.getInstance().putHeader("U-INFO", user.info);
            }

            CarAppRequest.INSTANCE.evaluationOffline(body, new HttpCallback() {
                @Override
                public void onSuccess(Headers headers) {
                    Log.v("OkHttp", "onSuccess TC5U_API present: " + (headers.get("TC5U_API") != null));
                }

                @Override
                public void onSuccess(Object data) {
                    User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                    if (user != null && !user.userAccount.equals("")) {
                        SessionHeaders.getInstance().removeHeader("TC5U_API");
                        SessionHeaders.getInstance().removeHeader("U-INFO");
                    }

                    //若请求成功，隐藏loading
                    LoadingDialog.getInstance().dismiss();

                    EvaluationOfflineListResponse responseBean = (EvaluationOfflineListResponse) data;

                    // Unlike the photo path, an empty reply here keeps the screen open.
                    if (responseBean.data == null) {
                        //提示
                        ToastUtils.showText(mBaseActivity, "估价结果为空");
                    } else {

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

                    Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);

                }
            });

        }

    }

    /**
     * Logged in means a User is stored under "User" with a non-empty account; the request methods
     * use the same test to decide whether to send session headers.
     */
    public boolean isLogin() {

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        return user != null && !user.userAccount.equals("");
    }
}
