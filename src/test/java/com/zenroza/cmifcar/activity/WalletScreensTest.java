/*
 * Drives the deposit and balance screens through Robolectric against the test server. The deposit
 * test covers a recharge by either payment route, a refund, and a reload after a failed load. The
 * balance test covers two recharges whose records then list as pending. Every payment form ends on
 * the failure notice with state 0 and stays open, which assertUnpaid checks after the test waits
 * for a started activity. Results are fed to the deposit screen with receiveResult, so its
 * handling of RESULT_OK and RESULT_CANCELED is tested without the recharge forms returning
 * anything themselves.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The balance and its records, the deposit; recharges go through the billing stand-in, which answers unpaid.
 */
public class WalletScreensTest extends MoneyTestCase {

    /** The payment ends unpaid: the failure notice for a payment (state 0) and the form stays. */
    private static void assertUnpaid(Activity form) {
        // Takes the activity the form started; each caller first waits until
        // peekNextStartedActivity is non-null, because the payment reply arrives asynchronously.
        Intent notice = nextStarted();
        assertEquals(CarFailureActivity.class.getName(), notice.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, notice.getIntExtra("state", -1));
        assertFalse(form.isFinishing());
    }

    @Test
    public void depositPaidByAlipayOrWeChatStaysUnpaidAndARefundEmptiesIt() {
        server.user(userId).put("deposit", "500.00");
        final UserDepositActivity deposit = start(UserDepositActivity.class);
        waitFor("deposit", () -> "500.00".equals(text(deposit, R.id.text_user_deposit)));

        deposit.findViewById(R.id.user_deposit_zfb_alipay).performClick();
        // The request Intent is kept because receiveResult later uses it to tie each result to the
        // start it answers.
        Intent alipay = nextStarted();
        final DepositRechargeZfbActivity zfb = start(DepositRechargeZfbActivity.class, alipay);
        type(zfb, R.id.wx_deposit_edit, "99");
        zfb.findViewById(R.id.wx_deposit_commit_btn).performClick();
        waitFor("alipay", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertUnpaid(zfb);
        zfb.finish();
        // Finishing without setting a result leaves Android's default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(zfb).getResultCode());
        shadowOf(deposit).receiveResult(alipay, Activity.RESULT_CANCELED, null);
        assertEquals("500.00", text(deposit, R.id.text_user_deposit));
        // A cancelled result left 500.00 unchanged, and two OK results of 50 each must give 600.00
        // (500 + 50 + 50), so each result adds its Deposit extra to the shown amount.
        shadowOf(deposit).receiveResult(alipay, Activity.RESULT_OK, new Intent().putExtra("Deposit", "50"));
        shadowOf(deposit).receiveResult(alipay, Activity.RESULT_OK, new Intent().putExtra("Deposit", "50"));
        assertEquals("600.00", text(deposit, R.id.text_user_deposit));

        deposit.findViewById(R.id.user_deposit_wx_alipay).performClick();
        final DepositRechargeWxActivity wx = open(DepositRechargeWxActivity.class);
        // A lone "." counts as no amount: the commit shows the enter-an-amount toast.
        type(wx, R.id.wx_deposit_edit, ".");
        wx.findViewById(R.id.wx_deposit_commit_btn).performClick();
        assertEquals("请输入您要充值的金额", ShadowToast.getTextOfLatestToast());
        type(wx, R.id.wx_deposit_edit, "100");
        wx.findViewById(R.id.wx_deposit_commit_btn).performClick();
        waitFor("wechat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertUnpaid(wx);

        // Confirming the refund dialog must zero both the shown deposit and the server record; the
        // screen then formats zero as 0.0, unlike the two-decimal 500.00.
        deposit.findViewById(R.id.refund_deposit).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        refund.findViewById(R.id.confirm).performClick();
        waitToast("退款成功");
        assertEquals("0.0", text(deposit, R.id.text_user_deposit));
        assertEquals("0", server.user(userId).get("deposit"));

        // a recharge that returns after the deposit failed to load shows the deposit loaded anew
        server.failNext("app/userInfo");
        final UserDepositActivity unloaded = start(UserDepositActivity.class);
        waitFor("failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The server value changes before the result arrives, and the shown text must become the
        // server's 99.00, not the extra's 99.
        server.user(userId).put("deposit", "99.00");
        shadowOf(unloaded).receiveResult(alipay, Activity.RESULT_OK, new Intent().putExtra("Deposit", "99"));
        waitFor("deposit", () -> "99.00".equals(text(unloaded, R.id.text_user_deposit)));
    }

    @Test
    public void balanceRechargedByWeChatOrAlipayStaysUnpaidAndBothShowAsPendingInTheRecords() {
        final UserBalanceActivity balance = start(UserBalanceActivity.class);
        // Relies on the server seeding the user with a 200.00 balance.
        waitFor("balance", () -> "200.00".equals(text(balance, R.id.text_user_balance)));

        balance.findViewById(R.id.user_balance_wx_alipay).performClick();
        final BalanceRechargeWxActivity wx = open(BalanceRechargeWxActivity.class);
        type(wx, R.id.wx_deposit_edit, "50");
        wx.findViewById(R.id.wx_deposit_commit_btn).performClick();
        waitFor("wechat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertUnpaid(wx);

        balance.findViewById(R.id.user_balance_zfb_alipay).performClick();
        final BalanceRechargeZfbActivity zfb = open(BalanceRechargeZfbActivity.class);
        type(zfb, R.id.wx_deposit_edit, "30.5");
        zfb.findViewById(R.id.wx_deposit_commit_btn).performClick();
        waitFor("alipay", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertUnpaid(zfb);
        // Neither unpaid recharge changed the stored remain_money.
        assertEquals("200.00", server.user(userId).get("remain_money"));

        balance.findViewById(R.id.more_btn_user_balance).performClick();
        PrepaidPhonereCordsActivity records = open(PrepaidPhonereCordsActivity.class);
        final ListView list = records.findViewById(R.id.record_autolist);
        // The adapter count includes header and footer views, so two records means 2 plus both
        // counts.
        waitFor("records", () -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first record sits at position getHeaderViewsCount(); it must be the last recharge
        // made, the 30.5 one, shown as 30.50.
        String newest = ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.record_content)).getText().toString();
        assertTrue(newest, newest.endsWith("充值（待支付）30.50元"));

        // Drops totalCount from the next record-list reply only; the refresh must still end and
        // keep the two records.
        server.changeNext("app/selectRecharge", reply -> {
            reply.remove("totalCount");
            return reply;
        });
        // A downward drag from y 20 to y 300 pulls the list to refresh.
        drag(list, 100, 20, 100, 300);
        waitFor("refresh without a total", () -> !refreshing(list));
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
        // A failed refresh must show the server-busy toast and also stop the refresh indicator.
        server.failNext("app/selectRecharge");
        drag(list, 100, 20, 100, 300);
        waitToast("服务器繁忙");
        assertFalse(refreshing(list));
    }
}
