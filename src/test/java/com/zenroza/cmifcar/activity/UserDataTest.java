/*
 * Tests the my-data screen, log out, and the screens that change name, e-mail, password and mobile
 * number, all against the test server. Each test logs the seed user in and drives the screens
 * through the inherited helpers. It then checks what the screen shows, the server's stored user
 * record, and the session that UserManager keeps. The mobile change is reached two ways: through a
 * password dialog on my data, or through a code sent to the old number. Both end on the same
 * new-number screen, which enterNewMobile fills in.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * My data and log out, changing name, e-mail and password and the mobile number, and
 * what these screens do with a rejected session or a wrong field.
 */
public class UserDataTest extends AccountTestCase {

    /**
     * A number other than the seed user's, so the server sends its code to a number that is not in
     * use; codes are read back by number through server.lastCode.
     */
    private static final String NEW_MOBILE = "13900000002";

    /**
     * 张三 is the seed user's name; waiting for it means the server's record has been shown before
     * callers click anything.
     */
    private static UserDataActivity myData() {
        UserDataActivity data = start(UserDataActivity.class);
        waitFor("my data", () -> "张三".equals(text(data, R.id.textview_name)));
        return data;
    }

    /** Types the new number, asks for its code and confirms with the code the server sent. */
    private static void enterNewMobile(ChangeUserNewMobileActivity screen) {
        type(screen, R.id.edit_input_new_mobile, NEW_MOBILE);
        click(screen, R.id.user_gain_code2);
        // The code request is sent asynchronously, so the test polls for it and then reads the
        // code the server stored.
        waitFor("the code", () -> server.lastCode(NEW_MOBILE) != null);
        type(screen, R.id.user_input_code, server.lastCode(NEW_MOBILE));
        click(screen, R.id.btn_user_modify_mobile);
    }

    @Test
    public void myDataShowsTheServersRecordAndLogOutForgetsTheUser() {
        logInSeedUser();
        UserDataActivity data = myData();
        assertEquals(SEED_MOBILE, text(data, R.id.textview_modile));
        assertEquals("110105199001011234", text(data, R.id.textview_cardid));
        assertEquals("zhangsan@example.com", text(data, R.id.textview_email));
        // Logging out finishes the screen and empties both the personal id and the access token.
        click(data, R.id.agree_btn);
        assertTrue(data.isFinishing());
        assertTrue(TextUtils.isEmpty(UserManager.getPresonalId(app())));
        assertTrue(TextUtils.isEmpty(UserManager.getACCESS_token(app())));
    }

    @Test
    public void aNewNameAndEmailAreSavedAndShown() {
        String id = logInSeedUser();
        UserDataActivity data = myData();
        click(data, R.id.user_fullname);
        ChangeUserFullNameActivity name = open(ChangeUserFullNameActivity.class);
        // The spaces around the name are trimmed: both the screen and the server end up with 李四.
        type(name, R.id.edit_change_fullname, " 李四 ");
        click(name, R.id.btn_change_fullname);
        back(data, name);
        assertEquals("李四", text(data, R.id.textview_name));

        click(data, R.id.user_email);
        ChangeUserEmailActivity email = open(ChangeUserEmailActivity.class);
        type(email, R.id.edit_change_email, "lisi@example.com");
        click(email, R.id.ben_change_email);
        back(data, email);
        assertEquals("lisi@example.com", text(data, R.id.textview_email));
        assertEquals("李四", server.user(id).get("full_name"));
        assertEquals("lisi@example.com", server.user(id).get("email"));
    }

    @Test
    public void aNewPasswordIsSavedAndLogsOut() {
        String id = logInSeedUser();
        UserDataActivity data = myData();
        click(data, R.id.user_password_alter);
        ChangeUserPasswordActivity password = open(ChangeUserPasswordActivity.class);
        type(password, R.id.edit_user_old_password, SEED_PASSWORD);
        type(password, R.id.edit_user_new_password, "abc123");
        type(password, R.id.edit_user_affirm_new_password, "abc123");
        click(password, R.id.btn_user_modify_password);
        // A saved password ends the session: the screen finishes, a toast asks for a new login and
        // the personal id is cleared.
        waitFor("the change", password::isFinishing);
        assertEquals("修改成功，请重新登录", toast());
        assertTrue(TextUtils.isEmpty(UserManager.getPresonalId(app())));
        assertEquals("abc123", server.user(id).get("password"));
    }

    @Test
    public void theMobileChangesAfterThePasswordCheckAndTheNewNumbersCode() {
        String id = logInSeedUser();
        UserDataActivity data = myData();
        click(data, R.id.user_change_mobile);
        // Changing the mobile from my data first asks for the password in a dialog, and only the
        // right one opens the new-number screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_password)).setText(SEED_PASSWORD);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChangeUserNewMobileActivity mobile = open(ChangeUserNewMobileActivity.class);
        enterNewMobile(mobile);
        back(data, mobile);
        assertEquals(NEW_MOBILE, text(data, R.id.textview_modile));
        assertEquals(NEW_MOBILE, server.user(id).get("mobile"));
    }

    @Test
    public void theOldNumbersCodeLeadsToTheNewNumberWhichComesBack() {
        String id = logInSeedUser();
        // The old-number path starts from the number the screen shows and needs the code sent to
        // it before next_step.
        ChangeUserMobileActivity old = start(ChangeUserMobileActivity.class);
        assertEquals(SEED_MOBILE, text(old, R.id.text_user_mobile));
        click(old, R.id.user_gain_code);
        waitFor("the code", () -> server.lastCode(SEED_MOBILE) != null);
        type(old, R.id.edit_change_mobile, server.lastCode(SEED_MOBILE));
        click(old, R.id.next_step);
        ChangeUserNewMobileActivity mobile = open(ChangeUserNewMobileActivity.class);
        enterNewMobile(mobile);
        back(old, mobile);
        assertTrue(old.isFinishing());
        // After the new number is confirmed, the old-number screen finishes and returns the new
        // number in the "UserMobile" extra.
        assertEquals(NEW_MOBILE, shadowOf(old).getResultIntent().getStringExtra("UserMobile"));
        assertEquals(NEW_MOBILE, server.user(id).get("mobile"));
    }

    @Test
    public void aRejectedSessionForgetsTheUserAndNoSessionSendsNothing() {
        // Without any session the screen only asks for a login.
        start(UserDataActivity.class);
        assertEquals("请重新登录", toast());

        logInSeedUser();
        // An access token the server rejects makes the app forget the user; the test polls because
        // the rejection comes with the reply.
        UserManager.setAccess_Token(app(), "stale");
        start(UserDataActivity.class);
        waitFor("the rejection", () -> TextUtils.isEmpty(UserManager.getPresonalId(app())));
        assertEquals("用户身份异常，请重新登录", toast());

        String id = logInSeedUser();
        UserManager.setAccess_Token(app(), "stale");
        ChangeUserFullNameActivity name = start(ChangeUserFullNameActivity.class);
        type(name, R.id.edit_change_fullname, "李四");
        click(name, R.id.btn_change_fullname);
        waitFor("the rejection", () -> TextUtils.isEmpty(UserManager.getPresonalId(app())));
        // On a change screen the rejection also clears the session, but the screen stays open and
        // the server keeps the old name.
        assertFalse(name.isFinishing());
        assertEquals("张三", server.user(id).get("full_name"));
    }

    @Test
    public void changeScreensCheckTheirFieldsInOrderAndKeepTheDataOnAServerRefusal() {
        String id = logInSeedUser();
        refused(start(ChangeUserFullNameActivity.class), R.id.btn_change_fullname,
                "姓名不能为空！");
        refused(start(ChangeUserEmailActivity.class), R.id.ben_change_email,
                "邮箱不能为空！");

        ChangeUserPasswordActivity password = start(ChangeUserPasswordActivity.class);
        // Fields are checked in a fixed order: the new password first, then the old one, then the
        // repeat, then whether the two new ones match; each fill moves the refusal on to the next
        // check.
        refused(password, R.id.btn_user_modify_password, "新密码不能为空！");
        type(password, R.id.edit_user_new_password, "abc123");
        refused(password, R.id.btn_user_modify_password, "旧密码不能为空！");
        type(password, R.id.edit_user_old_password, "wrong");
        refused(password, R.id.btn_user_modify_password, "请再次输入您的密码！");
        type(password, R.id.edit_user_affirm_new_password, "abc124");
        refused(password, R.id.btn_user_modify_password, "输入的密码不一致！请确认您的密码");
        type(password, R.id.edit_user_affirm_new_password, "abc123");
        // Every field now passes the local checks, but the old password is wrong: the server
        // refuses, the progress dialog closes, the screen stays open, the user stays logged in and
        // the password is unchanged.
        click(password, R.id.btn_user_modify_password);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the refusal", () -> !progress.isShowing());
        assertFalse(password.isFinishing());
        assertEquals(id, UserManager.getPresonalId(app()));
        assertEquals(SEED_PASSWORD, server.user(id).get("password"));

        ChangeUserNewMobileActivity mobile = start(ChangeUserNewMobileActivity.class);
        // Both buttons check the number first; only with a number present is the empty code
        // refused.
        refused(mobile, R.id.user_gain_code2, "新的手机号不能为空");
        refused(mobile, R.id.btn_user_modify_mobile, "新的手机号不能为空");
        type(mobile, R.id.edit_input_new_mobile, NEW_MOBILE);
        refused(mobile, R.id.btn_user_modify_mobile, "验证码不能为空");
        click(mobile, R.id.user_gain_code2);
        waitFor("the code", () -> server.lastCode(NEW_MOBILE) != null);
        // Types a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(mobile, R.id.user_input_code, "000000".equals(server.lastCode(NEW_MOBILE)) ? "111111" : "000000");
        refused(mobile, R.id.btn_user_modify_mobile, "验证码错误或已过期");
        assertEquals(SEED_MOBILE, server.user(id).get("mobile"));

        UserDataActivity data = myData();
        click(data, R.id.user_change_mobile);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty password in the dialog is refused locally with a toast; a wrong one is refused
        // with 密码错误, and neither opens the new-number screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("请输入密码");
        click(data, R.id.user_change_mobile);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_password)).setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("密码错误");
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }
}
