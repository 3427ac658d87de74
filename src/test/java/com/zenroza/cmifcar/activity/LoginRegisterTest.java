/*
 * Tests log in, SMS registration and password reset, with the checks each screen makes before and
 * after it asks the fake server. Screens are opened from one another and their results are handed
 * back with back, so the login screen stays under the registration and reset flows and is reused
 * afterwards. Codes are read from the fake server by mobile number, and wrong codes are made by
 * picking a value certain to differ from the real one. Each form's messages are checked one at a
 * time by filling a single field between taps.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;

/**
 * Log in, register with an SMS code, reset a forgotten password, and the checks they
 * make before and after asking the server.
 */
public class LoginRegisterTest extends AccountTestCase {

    /**
     * A number the seed data does not hold, so it can be registered.
     */
    private static final String NEW_MOBILE = "13900000001";

    private static LoginActivity loginScreen() {
        return start(LoginActivity.class);
    }

    private static void logInOn(LoginActivity login, String mobile, String password) {
        type(login, R.id.edit_user_full_name, mobile);
        type(login, R.id.edit_user_password, password);
        click(login, R.id.btn_user_login);
    }

    @Test
    public void loggingInStoresTheUserAndItsToken() {
        LoginActivity login = loginScreen();
        logInOn(login, SEED_MOBILE, SEED_PASSWORD);
        waitFor("login to finish", login::isFinishing);
        // The stored personal id must belong to the server user with the mobile that was typed,
        // and the phone, name and a non-empty token are kept as well.
        assertEquals(SEED_MOBILE, server.user(UserManager.getPresonalId(app())).get("mobile"));
        assertEquals(SEED_MOBILE, UserManager.getPresonalPhone(app()));
        assertEquals("张三", UserManager.getPresonalName(app()));
        assertFalse(TextUtils.isEmpty(UserManager.getACCESS_token(app())));
    }

    @Test
    public void aNewNumberRegistersWithTheSmsCodeAndThenLogsIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.text_user_regist);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.input_number, NEW_MOBILE);
        // Agreeing on the terms screen and handing its result back stands in for ticking the box
        // on the register screen.
        click(register, R.id.user_deal);
        VipServeFundActivity terms = open(VipServeFundActivity.class);
        click(terms, R.id.serve_fund_agree);
        back(register, terms);
        click(register, R.id.next_btn);

        InputCaptchaActivity captcha = open(InputCaptchaActivity.class);
        // The code the fake server recorded for this number is typed, just as a user would type
        // the SMS.
        type(captcha, R.id.input_captcha, server.lastCode(NEW_MOBILE));
        click(captcha, R.id.next_btn);
        SetPasswordActivity password = open(SetPasswordActivity.class);
        type(password, R.id.input_password, "abc123");
        click(password, R.id.confirm_btn);
        // Results are handed back from the innermost screen outwards, and registration finishes
        // only when the password screen's result reaches it.
        back(captcha, password);
        back(register, captcha);
        assertTrue(register.isFinishing());
        assertEquals("注册成功", toast());

        // The login screen opened at the start is still under the finished flow and is used to log
        // in with the new account.
        logInOn(login, NEW_MOBILE, "abc123");
        waitFor("login to finish", login::isFinishing);
        assertEquals(NEW_MOBILE, UserManager.getPresonalPhone(app()));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = loginScreen();
        click(login, R.id.text_user_forget);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        type(reset, R.id.phone_number, SEED_MOBILE);
        click(reset, R.id.reset_get_captcha);
        waitToast("验证码发送成功");
        type(reset, R.id.captcha, server.lastCode(SEED_MOBILE));
        type(reset, R.id.new_password, "654321");
        type(reset, R.id.confirm_password, "654320");
        // The delete icon clears the mismatched confirmation before the right one is typed.
        click(reset, R.id.del_confirm_password);
        assertEquals("", text(reset, R.id.confirm_password));
        type(reset, R.id.confirm_password, "654321");
        click(reset, R.id.confirm_btn);
        waitFor("reset to finish", reset::isFinishing);
        assertEquals("修改成功，请重新登录", toast());

        logInOn(login, SEED_MOBILE, "654321");
        waitFor("login to finish", login::isFinishing);
    }

    @Test
    public void loginChecksItsFieldsInOrderAndStaysOnAWrongPassword() {
        LoginActivity login = loginScreen();
        refused(login, R.id.btn_user_login, "账户不能为空");
        type(login, R.id.edit_user_full_name, SEED_MOBILE);
        // A password of spaces counts as empty.
        type(login, R.id.edit_user_password, "   ");
        refused(login, R.id.btn_user_login, "密码不能为空");
        type(login, R.id.edit_user_password, "wrong");
        refused(login, R.id.btn_user_login, "用户名或密码错误");
        // A wrong password leaves no token stored.
        assertTrue(TextUtils.isEmpty(UserManager.getACCESS_token(app())));
    }

    @Test
    public void registrationChecksTheNumberTermsAndCodeBeforeGoingOn() {
        RegisterActivity register = start(RegisterActivity.class);
        refused(register, R.id.next_btn, "您输入的手机号为空,请重新输入");
        type(register, R.id.input_number, "1390000");
        refused(register, R.id.next_btn, "请输入正确的手机号");
        type(register, R.id.input_number, SEED_MOBILE);
        refused(register, R.id.next_btn, "请您先阅读服务条款,并同意");
        click(register, R.id.agree_deal);
        // An already registered number is refused on this screen and nothing else is started.
        refused(register, R.id.next_btn, "该手机号已注册");
        assertNull(shadowOf(app()).peekNextStartedActivity());

        type(register, R.id.input_number, NEW_MOBILE);
        click(register, R.id.next_btn);
        InputCaptchaActivity captcha = open(InputCaptchaActivity.class);
        refused(captcha, R.id.next_btn, "您输入的验证码为空,请重新输入");
        // Choosing "111111" when the real code is "000000", and "000000" otherwise, always gives a
        // wrong code.
        type(captcha, R.id.input_captcha, "000000".equals(server.lastCode(NEW_MOBILE)) ? "111111" : "000000");
        click(captcha, R.id.next_btn);
        SetPasswordActivity password = open(SetPasswordActivity.class);
        refused(password, R.id.confirm_btn, "您输入的密码为空,请重新输入");
        type(password, R.id.input_password, "abc123");
        // The captcha screen does not check the code itself; the wrong code is only reported when
        // the password screen submits, and the captcha screen stays open.
        refused(password, R.id.confirm_btn, "验证码错误或已过期");
        assertFalse(captcha.isFinishing());
    }

    @Test
    public void resetChecksItsFieldsInOrderAndAWrongCodeChangesNothing() {
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        refused(reset, R.id.reset_get_captcha, "您输入的手机号为空，请重新输入");
        type(reset, R.id.phone_number, SEED_MOBILE);
        click(reset, R.id.reset_get_captcha);
        waitFor("the code", () -> server.lastCode(SEED_MOBILE) != null);
        refused(reset, R.id.confirm_btn, "您输入的验证码为空，请重新输入");
        type(reset, R.id.captcha, "000000".equals(server.lastCode(SEED_MOBILE)) ? "111111" : "000000");
        refused(reset, R.id.confirm_btn, "新密码为空，请重新输入");
        type(reset, R.id.new_password, "654321");
        refused(reset, R.id.confirm_btn, "请再次填写确认密码");
        type(reset, R.id.confirm_password, "654320");
        refused(reset, R.id.confirm_btn, "两次密码不一致，请重新输入");
        type(reset, R.id.confirm_password, "654321");
        // A wrong code on reset is reported as the identity error, and the seed password is left
        // as it was.
        refused(reset, R.id.confirm_btn, "用户身份异常，请重新登录");
        assertEquals(SEED_PASSWORD, server.user(logInSeedUser()).get("password"));
    }
}
