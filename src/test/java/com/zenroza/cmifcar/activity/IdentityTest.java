/*
 * Tests the real-name screen, the five identity-photo upload screens, the driver-licence screen
 * and the one-page registration against the fake server. The five arrays DOCS, TILES, STATES,
 * SCREENS and UPLOAD are parallel: index i describes one document in every array, so all five must
 * keep the same order and length. Each test first sets server state (review results, signature
 * availability, blanked user fields), then drives the screens with typing, taps and takePhoto, and
 * finally checks the screen text or the server's user record. Photos alternate between camera and
 * gallery by index, so both paths are covered.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.info.SpinnerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * Real-name data and the review state of the documents, uploading the five identity photos,
 * the driver-licence screen, the one-page registration, and the checks these screens make.
 */
public class IdentityTest extends AccountTestCase {

    /**
     * Keys of the documents in the server's user record; the key plus "_auth" holds that
     * document's review state.
     */
    private static final String[] DOCS = {"driver_license_img", "idcard_front_img", "idcard_back_img", "idcard_hand_img",
            "student_img"};
    /**
     * Tiles on the real-name screen; each one opens the upload screen at the same index in
     * SCREENS.
     */
    private static final int[] TILES = {R.id.rl_driver_img, R.id.rl_id_car_positive_img, R.id.rl_id_card_reverse_img,
            R.id.rl_id_card_statehandheld, R.id.student_id_card_layout};
    /**
     * Views on the real-name screen whose text shows each document's review state.
     */
    private static final int[] STATES = {R.id.rl_driver_img_state, R.id.rl_id_car_positive_state,
            R.id.img_id_card_reverse_state, R.id.rl_id_card_statehandheld_state, R.id.student_id_card_text};
    private static final Class<?>[] SCREENS = {UploadDrverActivity.class, UploadIdCardPositiveActivity.class,
            UploadIdCardReverseActivity.class, UploadIdCardHandHeldActivity.class, UploadStudentIdCardActivity.class};
    /** Each upload screen's photo tile and submit button. */
    private static final int[][] UPLOAD = {{R.id.rl_driver_card, R.id.btn_driver_card_submit},
            {R.id.rl_id_card_positive, R.id.btn_id_card_positive_submit},
            {R.id.rl_id_card_reverse, R.id.btn_id_card_reverse_submit},
            {R.id.rl_id_card_handheld, R.id.btn_id_card_handheld_submit},
            {R.id.rl_student_id_card, R.id.btn_student_id_card_submit}};
    /**
     * An 18-digit number that the screens accept as a licence number; the 10-digit "1101051990"
     * used below is refused as badly formatted.
     */
    private static final String LICENCE = "110105199001011235";

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Idling runs whatever the selection listener posts before the next step, so a later
        // spinner is read or set only after the earlier pick has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String selected(Activity a, int spinner) {
        // The spinners hold SpinnerInfo items, and the displayed name is what the asserts compare.
        return ((SpinnerInfo) ((Spinner) a.findViewById(spinner)).getSelectedItem()).getName();
    }

    /** Fills the one-page registration with this code, takes the licence photo from the gallery and agrees to the terms. */
    private static void fillRegistration(UserRegistrActivity registr, String code) {
        type(registr, R.id.input_tel, "13900000003");
        type(registr, R.id.code_input, code);
        type(registr, R.id.name_input, "王五");
        type(registr, R.id.password_input, "abc123");
        type(registr, R.id.password_input_prove, "abc123");
        type(registr, R.id.site_input, "建国路1号");
        type(registr, R.id.idcard_input, LICENCE);
        // The licence photo is taken from the gallery here; the submit checks require a photo
        // before they ask about the terms.
        click(registr, R.id.dirve_code_image);
        takePhoto(registr, false);
        // The terms screen must be agreed and its result handed back, otherwise submit stops with
        // the terms message.
        click(registr, R.id.Text_registr_web);
        VipServeFundActivity terms = open(VipServeFundActivity.class);
        click(terms, R.id.serve_fund_agree);
        back(registr, terms);
    }

    /** Tapping submit while the upload signature is missing says the upload failed and hides the progress. */
    private static void uploadFails(Activity a, int submit) {
        // Clearing toasts first makes sure the wait below can only be met by a toast caused by
        // this tap.
        ShadowToast.reset();
        click(a, submit);
        // The latest dialog right after the tap is the upload progress, which must be gone once
        // the failure is shown.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitToast("上传失败");
        assertFalse(progress.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aCompleteRecordIsShownLockedWithTheDocumentsReviewStates() {
        // The seed user's record is complete and every document is approved, so the screen shows
        // the data read-only.
        logInSeedUser();
        ChangeUserCardIdActivity card = start(ChangeUserCardIdActivity.class);
        // The record and the review states are both waited on before any assert, since either may
        // arrive later than the other.
        waitFor("the record", () -> "张三".equals(text(card, R.id.input_name)));
        waitFor("the states", () -> "审核成功".equals(text(card, R.id.student_id_card_text)));
        assertEquals("110105199001011234", text(card, R.id.input_persion_number));
        assertEquals("北京市", selected(card, R.id.province_spinner));
        assertEquals("朝阳区", selected(card, R.id.country_spinner));
        // A complete record hides the save button and disables the tiles, so nothing can be
        // changed.
        assertEquals(View.GONE, card.findViewById(R.id.save).getVisibility());
        for (int state : STATES) {
            assertEquals("审核成功", text(card, state));
        }
        assertFalse(card.findViewById(R.id.rl_driver_img).isEnabled());
    }

    @Test
    public void realNameDataIsSavedWithTheAreaCodesPicked() {
        String id = logInSeedUser();
        Map<String, Object> user = server.user(id);
        // Blanking these three fields makes the record incomplete, which leaves the form editable
        // and the save button shown.
        for (String k : new String[]{"real_name", "id_card", "address"}) {
            user.put(k, "");
        }
        ChangeUserCardIdActivity card = start(ChangeUserCardIdActivity.class);
        waitFor("the states", () -> "审核成功".equals(text(card, R.id.rl_driver_img_state)));
        type(card, R.id.input_name, "李四");
        type(card, R.id.input_persion_number, "440305199202022345");
        // Positions 2, 1 and 1 in the province, city and district spinners pick the entries whose
        // codes are 440000, 440300 and 440305; the district shown must be 南山区.
        select(card, R.id.province_spinner, 2);
        select(card, R.id.city_spinner, 1);
        select(card, R.id.country_spinner, 1);
        assertEquals("南山区", selected(card, R.id.country_spinner));
        type(card, R.id.address, "科技园1号");
        click(card, R.id.save);
        waitFor("the save", card::isFinishing);
        assertEquals("保存成功", toast());
        // The server stores the area codes of the picked entries, not their spinner positions,
        // together with the typed name and address.
        assertEquals("440000 440300 440305 李四 科技园1号", user.get("province_id") + " " + user.get("city_id") + " "
                + user.get("region_id") + " " + user.get("real_name") + " " + user.get("address"));
    }

    @Test
    public void eachIdentityPhotoIsTakenCroppedUploadedAndThenPending() {
        String id = logInSeedUser();
        for (String doc : DOCS) {
            // Every document is marked rejected, so each tile opens its upload screen.
            server.review(id, doc, false);
        }
        server.setSign(false, true);
        // A controller is kept so that the screen can be paused and resumed after the uploads.
        ActivityController<ChangeUserCardIdActivity> controller =
                Robolectric.buildActivity(ChangeUserCardIdActivity.class).setup();
        ChangeUserCardIdActivity card = controller.get();
        waitFor("the states", () -> "审核失败".equals(text(card, R.id.student_id_card_text)));
        for (int i = 0; i < DOCS.length; i++) {
            click(card, TILES[i]);
            @SuppressWarnings("unchecked")
            Activity upload = open((Class<Activity>) SCREENS[i]);
            click(upload, UPLOAD[i][0]);
            // Even indexes 0, 2 and 4 use the camera and odd indexes 1 and 3 use the gallery.
            takePhoto(upload, i % 2 == 0);
            // Submitting before the upload signature has arrived would fail, so the test waits for
            // it first.
            waitForSign(upload);
            click(upload, UPLOAD[i][1]);
            waitFor("the upload", upload::isFinishing);
            // A fresh upload sets the document's review state to "0", and the stored value is a
            // uri whose path names an existing file.
            assertEquals("0", server.user(id).get(DOCS[i] + "_auth"));
            assertTrue(new File(Uri.parse((String) server.user(id).get(DOCS[i])).getPath()).isFile());
        }
        // Pausing and resuming makes the screen read the states again, and every one must now say
        // pending.
        controller.pause().resume();
        for (int state : STATES) {
            waitFor("pending", () -> "待审核".equals(text(card, state)));
        }
    }

    @Test
    public void theLicenceIsDeletedThenANewNumberAndPhotoGoToReview() {
        String id = logInSeedUser();
        UserIdtentityVerifyActivity licence = start(UserIdtentityVerifyActivity.class);
        // The seed user's licence is approved, so the delete icon is shown.
        waitFor("the approved licence", () -> licence.findViewById(R.id.img_user_delete).getVisibility() == View.VISIBLE);
        click(licence, R.id.img_user_delete);
        waitFor("the deletion", () -> licence.findViewById(R.id.img_user_card_add).getVisibility() == View.VISIBLE);
        // Deleting blanks the licence image on the server and shows the add icon again.
        assertEquals("", server.user(id).get("driver_license_img"));

        assertTrue(licence.findViewById(R.id.img_user_card).isClickable());
        click(licence, R.id.img_user_card);
        takePhoto(licence, true);
        assertEquals(View.VISIBLE, licence.findViewById(R.id.img_user_card_succed).getVisibility());
        type(licence, R.id.edit_user_new_card, LICENCE);
        waitForSign(licence);
        View submit = licence.findViewById(R.id.modify_user_card);
        // The submit button must have height and lie wholly inside the window, so that a user can
        // reach it after the photo is shown.
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        assertTrue(submit.getHeight() > 0 && at[1] + submit.getHeight() <= licence.getWindow().getDecorView().getHeight());
        click(licence, R.id.modify_user_card);
        waitToast("上传成功，正在审核");
        assertEquals(View.VISIBLE, licence.findViewById(R.id.img_user_card_state_audit).getVisibility());
        // The number is stored on the server as typed and the licence returns to review state "0".
        assertEquals(LICENCE + " 0", server.user(id).get("driver_license_num") + " " + server.user(id).get("driver_license_img_auth"));
    }

    @Test
    public void theOnePageRegistrationSendsTheCodeToThePlainNumberAndUploadsTheLicence() {
        UserRegistrActivity registr = start(UserRegistrActivity.class);
        type(registr, R.id.input_tel, "13900000003");
        // The code goes to the number as typed, so the fake server records a code under exactly
        // "13900000003".
        click(registr, R.id.code_btn);
        waitFor("the code", () -> server.lastCode("13900000003") != null);
        fillRegistration(registr, server.lastCode("13900000003"));
        waitForSign(registr);
        click(registr, R.id.submit_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Success is seen when the screen holds the uploaded licence uri and the progress dialog
        // has closed.
        waitFor("the upload", () -> registr.mDriverLicenseImg != null && !progress.isShowing());
        assertTrue(new File(Uri.parse(registr.mDriverLicenseImg).getPath()).isFile());
    }

    @Test
    public void aSubmitWithoutTheUploadSignatureSaysTheUploadFailed() {
        String id = logInSeedUser();
        // This setting leaves the screens with no upload signature, which is the case uploadFails
        // checks.
        server.setSign(true, false);
        for (int i = 0; i < SCREENS.length; i++) {
            @SuppressWarnings("unchecked")
            Activity upload = start((Class<Activity>) SCREENS[i]);
            click(upload, UPLOAD[i][0]);
            takePhoto(upload, i % 2 == 0);
            uploadFails(upload, UPLOAD[i][1]);
        }
        // A rejected licence makes the licence screen's photo tile clickable.
        server.review(id, "driver_license_img", false);
        UserIdtentityVerifyActivity licence = start(UserIdtentityVerifyActivity.class);
        waitFor("the rejected licence", () -> licence.findViewById(R.id.img_user_card).isClickable());
        type(licence, R.id.edit_user_new_card, LICENCE);
        click(licence, R.id.img_user_card);
        takePhoto(licence, true);
        uploadFails(licence, R.id.modify_user_card);

        UserRegistrActivity registr = start(UserRegistrActivity.class);
        fillRegistration(registr, "123456");
        uploadFails(registr, R.id.submit_btn);
    }

    @Test
    public void identityScreensCheckTheirFieldsInOrder() {
        String id = logInSeedUser();
        server.user(id).put("real_name", "");
        ChangeUserCardIdActivity card = start(ChangeUserCardIdActivity.class);
        waitFor("the states", () -> "审核成功".equals(text(card, R.id.rl_driver_img_state)));
        refused(card, R.id.save, "您输入的姓名为空");
        type(card, R.id.input_name, "李四");
        refused(card, R.id.save, "您输入的身份证号码为空");
        type(card, R.id.input_persion_number, "440305199202022345");
        refused(card, R.id.save, "您输入的详细地址为空");

        refused(start(UploadDrverActivity.class), R.id.btn_driver_card_submit,
                "请上传您的驾驶证照片");

        server.review(id, "driver_license_img", false);
        UserIdtentityVerifyActivity licence = start(UserIdtentityVerifyActivity.class);
        waitFor("the rejected licence", () -> licence.findViewById(R.id.img_user_card).isClickable());
        // The licence screen asks for the number first, then the photo, and only then checks the
        // number's format.
        refused(licence, R.id.modify_user_card, "请输入驾驶证号码");
        type(licence, R.id.edit_user_new_card, "1101051990");
        refused(licence, R.id.modify_user_card, "驾驶执照图不能为空");
        click(licence, R.id.img_user_card);
        takePhoto(licence, false);
        refused(licence, R.id.modify_user_card, "您的驾驶证号码输入格式不正确请重新输入");

        UserRegistrActivity registr = start(UserRegistrActivity.class);
        // The code button with no number refuses before any code is sent.
        refused(registr, R.id.code_btn, "请输入您的手机号码!");
        // Each row is the expected message, then optionally a field id name and the value typed
        // before the tap. The trace shows the order: empty fields from phone to licence number
        // first, then licence format, then whether the passwords match (the deliberately different
        // "abc124" is only reported after the licence is valid), and finally the photo.
        String[][] steps = {{"手机号码不能为空!"}, {"验证码不能为空!", "input_tel", "13900000003"},
                {"用户名称不能为空!", "code_input", "123456"}, {"密码不能为空!", "name_input", "王五"},
                {"请仔细确认您的密码!", "password_input", "abc123"}, {"详细地址不能为空!", "password_input_prove", "abc124"},
                {"证件号码不能为空!", "site_input", "建国路1号"},
                {"您的驾驶证号码输入格式不正确请重新输入", "idcard_input", "1101051990"},
                {"两次输入密码不一致！", "idcard_input", LICENCE}, {"驾驶执照图不能为空", "password_input_prove", "abc123"}};
        for (String[] step : steps) {
            if (step.length > 1) {
                // The id name in the row is turned into the resource id through getIdentifier.
                type(registr, registr.getResources().getIdentifier(step[1], "id", registr.getPackageName()), step[2]);
            }
            refused(registr, R.id.submit_btn, step[0]);
        }
        click(registr, R.id.dirve_code_image);
        takePhoto(registr, true);
        // Once the photo is there, the terms are the last check.
        refused(registr, R.id.submit_btn, "请您先阅读服务条款");

        click(registr, R.id.code_btn);
        waitFor("the code", () -> server.lastCode("13900000003") != null);
        String first = server.lastCode("13900000003");
        // Advancing the main looper clock by 61 seconds lets the code button be used again, and a
        // second code must then differ from the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(registr, R.id.code_btn);
        waitFor("a second code", () -> !first.equals(server.lastCode("13900000003")));
        assertNotEquals(first, server.lastCode("13900000003"));
    }
}
