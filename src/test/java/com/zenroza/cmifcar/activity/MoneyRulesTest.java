/*
 * Tests the rules shared by the money and records screens against the fake server: paging of
 * records, what empty lists show, what happens on an expired token, and the order in which forms
 * ask for fields. Records are created with the recharge API before the screen starts, so the first
 * load already sees them. Toasts and started intents are read through Robolectric shadows after
 * each tap.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.CreateRechargeApi;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the money and records screens rest on: paging, empty lists, the identity error (-4) and the
 * order in which forms ask for their fields.
 */
public class MoneyRulesTest extends MoneyTestCase {

    /**
     * Data rows only: header and footer views, such as a loading footer, are taken off the adapter
     * count.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void recordsComeNineAPageAndTheNextLoadsWhenTheEndOfTheListShows() {
        // Twelve recharge records are created, so a nine-row first page leaves three for the
        // second page.
        for (int i = 1; i <= 12; i++) {
            send(new CreateRechargeApi(userId, String.valueOf(i), "ye"));
        }
        PrepaidPhonereCordsActivity records = start(PrepaidPhonereCordsActivity.class);
        final ListView list = records.findViewById(R.id.record_autolist);
        waitFor("first page", () -> rows(list) >= 9);
        // Scrolling by one list height on each poll brings the end of the list into view, which
        // triggers the next page until all 12 rows are there.
        waitFor("second page", () -> {
            list.scrollListBy(list.getHeight()); // the user scrolls down to the end
            return rows(list) == 12;
        });
        assertEquals(View.GONE, records.findViewById(R.id.not_prepaid).getVisibility());
    }

    @Test
    public void emptyListsSayThereIsNothing() {
        PrepaidPhonereCordsActivity records = start(PrepaidPhonereCordsActivity.class);
        final View none = records.findViewById(R.id.not_prepaid);
        waitFor("no records", () -> none.getVisibility() == View.VISIBLE);

        final NotPayMentActivity pay = start(NotPayMentActivity.class);
        waitFor("nothing to pay", () -> "暂无待支付订单".equals(text(pay, R.id.text_not_payment_money)));
        // Tapping pay with nothing owed repeats the same message as a toast.
        pay.findViewById(R.id.btn_not_payment_pay).performClick();
        assertEquals("暂无待支付订单", ShadowToast.getTextOfLatestToast());

        start(InvoiceActivity1.class);
        waitToast("您暂时无可开发票的订单");
    }

    @Test
    public void anIdentityErrorClearsTheStoredUserAndTheRecordsOpenTheLogin() {
        // The fake server rejects this token with the identity error.
        UserManager.setAccess_Token(app(), "expired");
        start(NotPayMentActivity.class);
        waitToast("用户身份异常，请重新登录");
        // The identity error clears the stored user, leaving an empty personal id.
        assertEquals("", UserManager.getPresonalId(app()));

        UserManager.setAccess_Token(app(), "expired");
        final PrepaidPhonereCordsActivity records = start(PrepaidPhonereCordsActivity.class);
        waitFor("login", records::isFinishing);
        // The records screen goes further: it finishes and starts the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void formsNameTheFirstMissingFieldInScreenOrder() {
        // The form needs the amount and the list of order ids as extras.
        InvoiceActivity2 form = start(InvoiceActivity2.class, new Intent(app(), InvoiceActivity2.class)
                .putExtra("invoice_price", "5.0").putExtra("invoice_id", new ArrayList<>(Arrays.asList("o1"))));
        form.findViewById(R.id.paper_invoice).performClick();
        // Each pair is the message for a missing field and the value typed to fill it, in screen
        // order: each submit must name the first empty field and no other.
        String[][] fields = {{"请填写公司抬头", "示例科技有限公司"}, {"请填写收件人", "李四"}, {"请填写联系电话", "13900000000"},
                {"请填写详细地址", "建国路88号"}};
        int[] ids = {R.id.paper_company_name, R.id.recipient, R.id.phone_number, R.id.detail_address};
        for (int i = 0; i < ids.length; i++) {
            form.findViewById(R.id.paper_invoice_submit).performClick();
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            type(form, ids[i], fields[i][1]);
        }
        form.findViewById(R.id.paper_invoice_submit).performClick();
        // Once every field is filled, the submit opens a confirm dialog that shows the entered
        // recipient.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("李四", ((TextView) confirm.findViewById(R.id.paper_recipient_name)).getText().toString());

        BalanceRechargeWxActivity recharge = start(BalanceRechargeWxActivity.class);
        recharge.findViewById(R.id.wx_deposit_commit_btn).performClick();
        assertEquals("请输入您要充值的金额", ShadowToast.getTextOfLatestToast());
        // Without an amount the recharge starts no payment screen.
        assertNull(nextStarted());
    }
}
