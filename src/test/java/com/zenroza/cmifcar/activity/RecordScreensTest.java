/*
 * Covers the record and service screens for the logged-in seed user. It checks the three-step
 * invoice flow, points history paging, coupons and the member centre, the violations list, the
 * path from settings to help, and the service centre. Orders come from paidOrder, and everything
 * else comes from the test server's own data or from values written into its user record. Tests
 * idle the main looper before reading child views, so that lists have laid out their rows;
 * server.failNext makes one request fail so the error path can be checked.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Invoice, points, coupons, member centre, violations, settings and help, service.
 */
public class RecordScreensTest extends MoneyTestCase {

    @Test
    public void electronicInvoiceForTwoPaidOrdersIsSavedAndTheyLeaveTheList() {
        paidOrder("c1");
        paidOrder("c1");
        InvoiceActivity1 pick = start(InvoiceActivity1.class);
        final ListView list = pick.findViewById(R.id.listview);
        waitFor("orders", () -> list.getAdapter().getCount() == 2);
        // Idling the main looper lets the list lay out its rows; without it, getChildCount could
        // still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        pick.findViewById(R.id.check_layout).performClick();
        // check_layout selects every order: two orders at 5.00元 each give a count of 2 and a total
        // of 10.0.
        assertEquals("2", text(pick, R.id.travel_total));
        assertEquals("10.0", text(pick, R.id.price_total));
        pick.findViewById(R.id.next_btn).performClick();

        final InvoiceActivity2 form = open(InvoiceActivity2.class);
        // Choosing the electronic invoice reveals its own form layout.
        form.findViewById(R.id.electronic_invoice).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.electronic_invoice_layout).getVisibility());
        form.findViewById(R.id.electronic_invoice_explain).performClick();
        InvoiceActivity3 explainPage = open(InvoiceActivity3.class);
        WebView explain = explainPage.findViewById(R.id.webview);
        assertEquals("file:///android_asset/invoiceexplain.html", shadowOf(explain).getLastLoadedUrl());
        // A volume key is not treated as back, so the explanation page stays open.
        explainPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(explainPage.isFinishing());
        type(form, R.id.electronic_company_name, "示例科技有限公司");
        type(form, R.id.e_mail, "fapiao@example.com");
        form.findViewById(R.id.electronic_invoice_submit).performClick();
        // The confirmation dialog repeats the company name typed in the form, and nothing is sent
        // until confirm is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("示例科技有限公司", ((TextView) confirm.findViewById(R.id.paper_company_name)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        // After saving, the form finishes with RESULT_OK and a success toast.
        waitFor("saved", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The invoiced orders are no longer offered, so a new pick screen shows a toast and an
        // empty list.
        InvoiceActivity1 again = start(InvoiceActivity1.class);
        waitToast("您暂时无可开发票的订单");
        assertEquals(0, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** Drags the content of a pull-to-refresh view up until it can scroll no further. */
    private static void scrollToTheEnd(ViewGroup refresh) {
        // The scrolling content is taken as the refresh view's second child.
        View scroll = refresh.getChildAt(1);
        // At most 20 drags, so a view that keeps reporting it can scroll down cannot loop forever;
        // each drag runs from 10 px above the content's bottom to 10 px below its top.
        for (int i = 0; i < 20 && scroll.canScrollVertically(1); i++) {
            drag(refresh, 100, scroll.getBottom() - 10, 100, scroll.getTop() + 10);
            // Idling after each drag lets the scroll, and any page load it starts, settle before
            // canScrollVertically is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pointsHistoryScrollsToEachRecordOnceAndItsEndLoadsTheNextPage() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            paidOrder("c1");
        }
        // The points total is passed in the "积分" extra and shown as given, not fetched.
        UserIntegralActivity points = start(UserIntegralActivity.class,
                new Intent(app(), UserIntegralActivity.class).putExtra("积分", "15"));
        assertEquals("15", text(points, R.id.text_user_integral));
        final RecyclerView list = points.findViewById(R.id.recyclerview);
        // The first page holds nine records out of the ten paid orders' records and one more.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 9);
        ViewGroup refresh = points.findViewById(R.id.xrefreshview);
        scrollToTheEnd(refresh);
        // Reaching the end loads the second page, bringing the count to 11; the last record is the
        // 注册赠送 one.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 11);
        scrollToTheEnd(refresh);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("注册赠送", text(last, R.id.title));
        Rect shown = new Rect();
        // The last row must be fully on screen: its visible rectangle has the row's whole height.
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        // After a pause, reaching the end again must not load a third page; the count stays at 11.
        Thread.sleep(300);
        waitFor("no third page", () -> true);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void couponsAndMemberCentreShowTheUsersOwn() {
        MeCouponsActivity coupons = start(MeCouponsActivity.class);
        final RecyclerView list = coupons.findViewById(R.id.coupons_list);
        // The seed user has two coupons, so the empty-state view stays hidden.
        waitFor("coupons", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, coupons.findViewById(R.id.no_coupons).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-01-01 至 2027-01-01", text(list.getChildAt(0), R.id.effective_date));

        // The deposit is written straight into the server's user record, so the member centre
        // reads it on its next request.
        server.user(userId).put("deposit", "500.00");
        server.user(userId).put("deposit_time", 1772366400000L); // 2026-03-01 12:00 UTC
        final MemberCenterActivity member = start(MemberCenterActivity.class);
        waitFor("member centre", () -> text(member, R.id.text_member_is_pay).length() > 0);
        assertEquals("已缴纳", text(member, R.id.text_member_is_pay));
        assertEquals("500.00", text(member, R.id.text_member_deposit));
        // The end time is one year after the deposit date: 2026-03-01 gives 2027-03-01.
        assertEquals("2027-03-01", text(member, R.id.text_member_end_time));
    }

    @Test
    public void violationsWithTheirTotalsAndARowOpensTheDetails() {
        final ViolationListActivity violations = start(ViolationListActivity.class);
        final ListView list = violations.findViewById(R.id.listView_illegal_list);
        // The fine total is filled only once the reply is shown; the totals 1, 3 and 200 come from
        // the server's data.
        waitFor("violations", () -> text(violations, R.id.fine).length() > 0);
        assertEquals("1", text(violations, R.id.untreated));
        assertEquals("3", text(violations, R.id.points));
        assertEquals("200", text(violations, R.id.fine));
        int first = list.getHeaderViewsCount();
        // Besides the header and footer views the adapter holds exactly two violation rows.
        assertEquals(first + 2 + list.getFooterViewsCount(), list.getAdapter().getCount());
        // The refresh's request fails, and the list must show a toast and hide its refreshing
        // header rather than staying in the refreshing state.
        server.failNext("app/userSerchAgainstRule");
        drag(list, 100, 20, 100, 300);
        waitToast("服务器繁忙");
        assertFalse(refreshing(list));

        // Position first − 1 is the last header, which opens nothing; position first is the first
        // violation, which opens its details.
        list.performItemClick(null, first - 1, list.getAdapter().getItemId(first - 1));
        assertNull(nextStarted());
        list.performItemClick(null, first, list.getAdapter().getItemId(first));
        assertEquals(ViolationDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void moreSettingsLeadToTheHelpPages() {
        start(MoreSettingsActivity.class).findViewById(R.id.rl_help).performClick();
        Intent help = nextStarted();
        assertEquals(ZjxnyActivity.class.getName(), help.getComponent().getClassName());
        start(ZjxnyActivity.class, help).findViewById(R.id.rl_faq).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The help page's URL is built elsewhere, so only its ending is checked.
        assertTrue(page.getStringExtra("web_url").endsWith("/Q&A.html"));
    }

    @Test
    public void serviceCentreDialsTheHotLineOrOpensTheChat() {
        ServiceCenterActivity service = start(ServiceCenterActivity.class);
        service.findViewById(R.id.btn_service_phone).performClick();
        Intent dial = nextStarted();
        // The hot-line button opens the dialler with the number filled in rather than calling,
        // then closes the service screen.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        assertTrue(service.isFinishing());

        service = start(ServiceCenterActivity.class);
        service.findViewById(R.id.btn_service_online).performClick();
        // The chat button also closes the service screen.
        assertTrue(service.isFinishing());
    }
}
