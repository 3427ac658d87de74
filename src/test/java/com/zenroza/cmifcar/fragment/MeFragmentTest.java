/*
 * Works the me tab against the test server: the logged-out view and its login button, and the seed
 * user's profile and wallet figures. It also covers a head image picked from the gallery, cropped
 * and uploaded, each shortcut's target screen, and a rejected token clearing the login.
 * cropHeadImage walks the result chain in order: the chooser dialog, then ACTION_PICK, then the
 * crop intent. Each step is taken with getNextStartedActivityForResult and answered with
 * receiveResult. The first upload waits for the fragment's mSignMore, and after
 * server.setSign(true, false) the second upload ends in the failure toast.
 */
package com.zenroza.cmifcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.CameraSelectDialogActivity;
import com.zenroza.cmifcar.activity.ChangeUserCardIdActivity;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.InvoiceActivity1;
import com.zenroza.cmifcar.activity.LoginActivity;
import com.zenroza.cmifcar.activity.MeCouponsActivity;
import com.zenroza.cmifcar.activity.MemberCenterActivity;
import com.zenroza.cmifcar.activity.MoreSettingsActivity;
import com.zenroza.cmifcar.activity.NotPayMentActivity;
import com.zenroza.cmifcar.activity.OrderListActivity;
import com.zenroza.cmifcar.activity.ServiceCenterActivity;
import com.zenroza.cmifcar.activity.UserBalanceActivity;
import com.zenroza.cmifcar.activity.UserDataActivity;
import com.zenroza.cmifcar.activity.UserDepositActivity;
import com.zenroza.cmifcar.activity.UserIntegralActivity;
import com.zenroza.cmifcar.activity.ViolationListActivity;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The me tab: profile and wallet, the head image, the shortcuts.
 */
public class MeFragmentTest extends MainScreenTestCase {

    static FragMainActivity meTab() {
        FragMainActivity main = startMain();
        click(main, R.id.id_tab_me);
        return main;
    }

    static MeFragment fragment(FragMainActivity main) {
        // Finds the MeFragment among the attached fragments; get() throws if none is attached.
        return (MeFragment) main.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
    }

    static void waitProfile(FragMainActivity main) {
        // The null check comes first because the tab's views may not exist yet.
        waitFor("profile", () -> main.findViewById(R.id.user_name) != null
                && "张三".equals(text(main.getWindow().getDecorView(), R.id.user_name)));
    }

    /** Taps the head image, picks a photo from the gallery and answers the crop. */
    static void cropHeadImage(FragMainActivity main) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(main, R.id.user_head_image);
        IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        CameraSelectDialogActivity chooser = start(CameraSelectDialogActivity.class, choose.intent);
        click(chooser, R.id.select_gallery);
        // Returning the chooser's result for the original request makes the main screen start the
        // gallery pick that follows.
        returnResult(chooser, main, choose.intent);

        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app().getCacheDir(), "picked.jpg");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request names its output Uri, and the test writes a few bytes there itself
        // before reporting RESULT_OK.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result Intent carries no data, so the screen has to use the output Uri it chose.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void profileAndWalletOrLogin() {
        FragMainActivity main = meTab();
        // With no user logged in, the tab shows the logged-out layout.
        waitFor("me tab", () -> main.findViewById(R.id.layout_not_login) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_not_login).getVisibility());
        click(main, R.id.layout_not_login_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logInSeedUser();
        // The tab is left and re-entered after logging in so that it loads the profile.
        click(main, R.id.id_tab_order);
        click(main, R.id.id_tab_me);
        waitProfile(main);
        View root = main.getWindow().getDecorView();
        assertEquals(View.GONE, main.findViewById(R.id.layout_not_login).getVisibility());
        assertEquals("13800000000", text(root, R.id.user_mobile));
        assertEquals("200.00", text(root, R.id.user_balance_text));
        assertEquals("10", text(root, R.id.user_integral_text));
        // The deposit shows 0 while the balance shows 200.00; the two fields are not formatted
        // alike.
        assertEquals("0", text(root, R.id.user_deposit_text));
    }

    @Test
    public void headImageFromTheGalleryIsCroppedAndUploaded() throws IOException {
        String userId = logInSeedUser();
        FragMainActivity main = meTab();
        waitProfile(main);
        MeFragment me = fragment(main);
        // The fragment's mSignMore must be set before the upload starts.
        waitFor("upload signature", () -> me.mSignMore != null);
        cropHeadImage(main);
        waitToast("上传成功");
        String headImg = server.user(userId).get("head_img").toString();
        // The stored head_img must be a file: Uri.
        assertEquals("file", Uri.parse(headImg).getScheme());

        server.setSign(true, false);
        FragMainActivity again = meTab();
        waitProfile(again);
        cropHeadImage(again);
        // The progress dialog is captured before the failure toast so that its closing can be
        // checked afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitToast("上传失败");
        assertFalse(progress.isShowing());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        logInSeedUser();
        FragMainActivity main = meTab();
        waitProfile(main);
        // Pairs of view id and expected activity class; each click's started intent is taken off
        // the queue, so each check reads the intent its own click started.
        Object[][] shortcuts = {
                {R.id.violation_of_the_query, ViolationListActivity.class}, {R.id.not_payment, NotPayMentActivity.class},
                {R.id.user_deposit, UserDepositActivity.class}, {R.id.user_integral, UserIntegralActivity.class},
                {R.id.user_change_data, UserDataActivity.class}, {R.id.user_balance, UserBalanceActivity.class},
                {R.id.me_order_form_, OrderListActivity.class}, {R.id.identity_verify_rlt, ChangeUserCardIdActivity.class},
                {R.id.more_setting_, MoreSettingsActivity.class}, {R.id.call_center_, ServiceCenterActivity.class},
                {R.id.invoice_and_reimbursement, InvoiceActivity1.class}, {R.id.member_center_layout, MemberCenterActivity.class},
                {R.id.me_coupons_, MeCouponsActivity.class}};
        for (Object[] s : shortcuts) {
            click(main, (Integer) s[0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), started.getComponent().getClassName());
            if (s[1] == UserIntegralActivity.class) {
                // The integral screen receives the points, 10, as a string extra keyed 积分.
                assertEquals("10", started.getStringExtra("积分"));
            }
        }
    }

    @Test
    public void expiredLoginShowsTheLoggedOutView() {
        logInSeedUser();
        // A stored id with a token the server rejects: the tab must show the identity toast, swap
        // to the logged-out layout and reset the stored id to an empty string.
        UserManager.setAccess_Token(app(), "expired");
        FragMainActivity main = meTab();
        waitToast("用户身份异常，请重新登录");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_user_info).getVisibility());
        assertEquals("", UserManager.getPresonalId(app()));
    }
}
