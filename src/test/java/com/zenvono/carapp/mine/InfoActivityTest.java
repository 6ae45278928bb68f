/*
 * Drives the profile screen and its editors against the test server, and each test signs in with a
 * fresh phone so no state carries over between tests. A test builds a screen with Robolectric and
 * waits for the server-backed fields to fill. It then clicks a row and either checks the intent
 * the screen started, or builds the target activity from that intent and drives it too. Results
 * are read from the views and from the User record the app keeps in local storage, so an editor is
 * checked both by what it shows and by what it saves.
 */
package com.zenvono.carapp.mine;

import static com.zenvono.carapp.mine.MineTesting.click;
import static com.zenvono.carapp.mine.MineTesting.newPhone;
import static com.zenvono.carapp.mine.MineTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.account.EditNameActivity;
import com.zenvono.carapp.account.EditPhoneActivity;
import com.zenvono.carapp.main.MineActivity;
import com.zenvono.carapp.mine.info.InfoActivity;
import com.zenvono.carapp.mine.set.SetActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import xiaofei.library.datastorage.DataStorageFactory;

/** The profile, its editors and logging out. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Runs once per class, so every test in it talks to the same running server.
     */
    @BeforeClass
    public static void server() {
        Server.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Loads the User the app keeps under the key "User". Each call loads it again, so a check made
     * after an editor finishes sees what that editor wrote.
     */
    private static User storedUser() {
        return DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).load(User.class, "User");
    }

    @Test
    public void showsTheProfileAndReloadsAfterANameEdit() throws Exception {
        String phone = newPhone();
        Server.signIn(RuntimeEnvironment.getApplication(), phone);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The phone field is filled from a server reply, so the test waits for it before reading
        // any profile text.
        Server.waitFor(() -> text(info, R.id.info_phone).equals(phone));
        // A new user's default name is "用户" plus the last four digits of the 11-digit phone: for
        // "13570000043", substring(7) is "0043", which gives "用户0043".
        assertEquals("用户" + phone.substring(7), text(info, R.id.info_name));

        info.findViewById(R.id.info_name_rl).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(EditNameActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is built from the intent the profile started, not from a fresh one, so it
        // gets the extras needed to prefill the current name.
        EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class, edit).setup().get();
        EditText name = editName.findViewById(R.id.edit_name_et);
        assertEquals("用户" + phone.substring(7), name.getText().toString());
        name.setText("新名字");
        click(editName.findViewById(R.id.edit_name_btn_save));
        // Saving goes through the server, so the editor finishes only after the reply arrives. The
        // profile, still open underneath, must then refresh to show the new name.
        Server.waitFor(editName::isFinishing);
        Server.waitFor(() -> text(info, R.id.info_name).equals("新名字"));

        info.findViewById(R.id.info_phone_rl).performClick();
        // The phone row passes the current number as the "phone" extra, which is the same extra
        // the phone-edit tests below build by hand.
        assertEquals(phone, shadowOf(info).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void uploadsAPhotoPickedFromTheAlbum() throws Exception {
        String phone = newPhone();
        Server.signIn(RuntimeEnvironment.getApplication(), phone);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The profile's own request shares the session headers: the photo is picked once it is in.
        Server.waitFor(() -> text(info, R.id.info_phone).equals(phone));
        info.findViewById(R.id.info_head_rl).performClick();
        // The popup is a private field of the screen, so it is read by reflection under the name
        // mPhotoPopupWindow, and renaming that field breaks this lookup.
        PopupWindow popup = ReflectionHelpers.getField(info, "mPhotoPopupWindow");
        assertTrue(popup.isShowing());
        // The second popup choice must start an ACTION_PICK intent for the album.
        popup.getContentView().findViewById(R.id.popup_choice_second).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A temporary file holding a few bytes is enough here, because the test only checks that
        // the upload reply is reported.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Hands the result straight to the screen as if the picker had returned this file's URI.
        // Success shows only through the toast.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForToast("头像上传成功");
    }

    @Test
    public void changesThePhoneWithACodeSentToTheNewOne() throws Exception {
        String oldPhone = newPhone();
        Server.signIn(RuntimeEnvironment.getApplication(), oldPhone);
        // Opened directly with the old number as its "phone" extra, just as the profile's phone
        // row passes it.
        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class,
                new Intent().putExtra("phone", oldPhone)).setup().get();
        String newPhone = newPhone();
        ((EditText) edit.findViewById(R.id.edit_phone_et)).setText(newPhone);
        // The code is whatever Server.printedCode returns around this request. Waiting for the
        // toast inside the block makes sure the send has finished before the block returns.
        String code = Server.printedCode(() -> {
            click(edit.findViewById(R.id.edit_phone_code_get));
            waitForToast("验证码已发送");
        });
        ((EditText) edit.findViewById(R.id.edit_phone_code_et)).setText(code);
        click(edit.findViewById(R.id.edit_phone_btn_save));
        Server.waitFor(edit::isFinishing);
        // After saving, the stored account must be the new number, and isLogin, kept as the string
        // "true", must still be set.
        assertEquals(newPhone, storedUser().userAccount);
        assertEquals("true", storedUser().isLogin);
    }

    @Test
    public void aPhoneChangeAfterTheScreenWasRecreatedKeepsTheSession() throws Exception {
        String oldPhone = newPhone();
        User user = Server.signIn(RuntimeEnvironment.getApplication(), oldPhone);
        ActivityController<EditPhoneActivity> controller = Robolectric.buildActivity(EditPhoneActivity.class,
                new Intent().putExtra("phone", oldPhone)).setup();
        String newPhone = newPhone();
        ((EditText) controller.get().findViewById(R.id.edit_phone_et)).setText(newPhone);
        String code = Server.printedCode(() -> {
            click(controller.get().findViewById(R.id.edit_phone_code_get));
            waitForToast("验证码已发送");
        });
        // Recreating throws away the screen's views, so both fields are typed again on the new
        // instance. The code sent before recreation must still be accepted.
        EditPhoneActivity edit = controller.recreate().get();
        ((EditText) edit.findViewById(R.id.edit_phone_et)).setText(newPhone);
        ((EditText) edit.findViewById(R.id.edit_phone_code_et)).setText(code);
        click(edit.findViewById(R.id.edit_phone_btn_save));
        Server.waitFor(edit::isFinishing);
        assertEquals(newPhone, storedUser().userAccount);
        // The stored tc5uAPI must equal the one from sign-in, so the phone change keeps the same
        // session.
        assertEquals(user.tc5uAPI, storedUser().tc5uAPI);
    }

    @Test
    public void logOutLeavesAnEmptyUserAndTheMineTabLoggedOut() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), newPhone());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waits until the Mine tab shows its signed-in panel, so the later check that the panel is
        // hidden proves that logging out changed it.
        Server.waitFor(() -> mine.findViewById(R.id.mine_all_linear_have).getVisibility() == View.VISIBLE);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_exit).performClick();
        // The settings screen finishes only once logging out has completed.
        Server.waitFor(set::isFinishing);
        // Logging out leaves a stored User with an empty account, not a missing User, so
        // storedUser() returns an object here.
        assertEquals("", storedUser().userAccount);
        // The Mine tab is not recreated, so the hidden panel shows that it reacted to the logout
        // while it was still open.
        assertEquals(View.GONE, mine.findViewById(R.id.mine_all_linear_have).getVisibility());
        click(mine.findViewById(R.id.mine_linear_collect));
        // Compared as a class-name string: once logged out, the favourites entry leads to the
        // login screen.
        assertEquals("com.zenvono.carapp.login.LoginActivity",
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
