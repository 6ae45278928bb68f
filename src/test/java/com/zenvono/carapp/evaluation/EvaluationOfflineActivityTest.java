/*
 * Tests the offline valuation form end to end: sign-in checks, filling through `Screens.fill`, a
 * photo taken through the camera and then cropped, and submission to the test server. Camera and
 * crop results are faked by writing an 8×8 PNG to the file each step names, then feeding the
 * activity the matching result. Each test's assertions show which path a submission takes: the
 * result screen opens for a model with prices, and a toast is shown and the form closes for one
 * without. The class also checks that a crop finishing after recreation still shows the photo, and
 * that validation messages follow a fixed order.
 */
package com.zenvono.carapp.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.testing.Server;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageView.class)
public class EvaluationOfflineActivityTest {

    /**
     * Id prefix of this screen's views, for example "evaluation_offline_img_license_one", resolved
     * by `Screens.view`.
     */
    private static final String FORM = "evaluation_offline";

    /**
     * The app targets SDK 28, where MediaStore still takes a photo's file path (_data); Robolectric's
     * fake media provider refuses it as under scoped storage, so the resolver's own answers stand in.
     */
    @BeforeClass
    public static void server() {
        Server.start();
        // Set before any activity is built, so every test in the class runs without the fake media
        // provider.
        System.setProperty("robolectric.installFakeMediaProvider", "false");
    }

    @AfterClass
    public static void mediaProvider() {
        // Cleared afterwards so later test classes in the same JVM get the default provider again.
        System.clearProperty("robolectric.installFakeMediaProvider");
    }

    private static EvaluationOfflineActivity open(String mobile) {
        // The mobile field is set after `setup()`, so the text the test types is the text the form
        // holds.
        EvaluationOfflineActivity activity = Robolectric.buildActivity(EvaluationOfflineActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.evaluation_offline_text_mobile)).setText(mobile);
        return activity;
    }

    /** What the camera or the crop screen writes to the file the app names. */
    private static void writePhoto(File file) throws Exception {
        // The directory may not exist yet in the test file system.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 image, so an intrinsic width of 8 later proves the shown drawable was decoded
            // from this file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void photoAndFormAreValuedAndTheResultOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in with the same number that is typed into the form.
        Server.signIn(app, "13900000002");
        // With storage mounted the app can name files for the camera and the crop.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EvaluationOfflineActivity activity = open("13900000002");
        Screens.fill(activity, FORM, "北辰", "流云", "2017款 1.6L 自动时尚型", "6");

        Screens.tap(activity.findViewById(R.id.evaluation_offline_img_add));
        // The photo control opens a popup, and its first choice starts the camera.
        Screens.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_choice_first));
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a content URI from the app's FileProvider authority, not a raw file
        // URI.
        assertEquals("com.zenvono.carapp.fileProvider", shot.getAuthority());
        // Stands in for the camera by writing the shot where the app later reads it.
        writePhoto(new File(Environment.getExternalStorageDirectory(), "icon.jpg"));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A successful camera result starts the crop screen next.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Writes the crop output at the path the crop intent names.
        writePhoto(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the camera and the crop screen, started for their results
        }
        // A width of 8 shows that the cropped file is now displayed.
        assertEquals(8, ((ImageView) activity.findViewById(R.id.evaluation_offline_img_add)).getDrawable().getIntrinsicWidth());

        Screens.tap(activity.findViewById(R.id.evaluation_offline_btn_start));
        // The result screen only starts after the server's valuation reply arrives.
        Server.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluationResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("北辰 流云 2017款 1.6L 自动时尚型", shown.getStringExtra("name"));
        // The private-sale price ("three") comes back positive for this model.
        assertTrue(Long.parseLong(shown.getStringExtra("three")) > 0);
    }

    /** Request codes: 1 the camera, 3 the crop screen. */
    @Test
    public void aCropEndingAfterTheScreenWasRecreatedShowsThePhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<EvaluationOfflineActivity> controller = Robolectric.buildActivity(EvaluationOfflineActivity.class).setup();
        writePhoto(new File(Environment.getExternalStorageDirectory(), "icon.jpg"));
        // Request code 1 is sent directly, so no camera intent is needed to reach the crop step.
        shadowOf(controller.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(controller.get()).getNextStartedActivityForResult();
        writePhoto(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The activity is recreated between starting the crop and receiving its result, so the
        // photo can only appear if the crop target survives recreation.
        EvaluationOfflineActivity activity = controller.recreate().get();
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(8, ((ImageView) activity.findViewById(R.id.evaluation_offline_img_add)).getDrawable().getIntrinsicWidth());

        // with no external storage the crop has no file to name, and its end changes nothing
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // This part has no assertion: it passes as long as neither result throws.
        EvaluationOfflineActivity unmounted = Robolectric.buildActivity(EvaluationOfflineActivity.class).setup().get();
        shadowOf(unmounted).callOnActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(unmounted).callOnActivityResult(3, Activity.RESULT_OK, null);
    }

    @Test
    public void noPriceDataSaysItWillCallBackAndCloses() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), "13700000003");
        EvaluationOfflineActivity activity = open("13700000003");
        Screens.fill(activity, FORM, "天枢", "凌霄", "2025款 2.0T 混动四驱版", "0.5");

        Screens.tap(activity.findViewById(R.id.evaluation_offline_btn_start)); // with the default photo
        // Finishing only happens after the server's reply, so the test waits for it.
        Server.waitFor(activity::isFinishing);
        assertEquals("提交成功，我们会24小时内联系您上门验车，请保持电话畅通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrBadFieldsAnswerWithAMessage() throws Exception {
        // Not signed in and with an empty phone field, the sign-in check fires before any form
        // check.
        EvaluationOfflineActivity activity = open("");
        Screens.tap(activity.findViewById(R.id.evaluation_offline_btn_start));
        assertEquals("登录后可估价", ShadowToast.getTextOfLatestToast());

        Server.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        Screens.tap(activity.findViewById(R.id.evaluation_offline_btn_start));
        // Once signed in, the empty plate is reported next.
        assertEquals("请选择车辆牌照一级名称", ShadowToast.getTextOfLatestToast());

        // The phone field is still empty from `open("")`, and "." is not a valid mileage.
        Screens.fill(activity, FORM, "青山", "晨曦", "2018款 1.5L 手动舒适型", ".");
        Screens.tap(activity.findViewById(R.id.evaluation_offline_btn_start));
        // With the form filled, the missing phone number is reported before the mileage.
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.evaluation_offline_text_mobile)).setText("13800000001");
        Screens.tap(activity.findViewById(R.id.evaluation_offline_btn_start));
        // Only once the phone is given is the mileage "." rejected, showing that mileage is
        // checked last.
        assertEquals("里程范围是0.10到99.99", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
