/*
 * Drives the order list, order details and pending-payment screens against the test server, with
 * orders made by the inherited helpers before each screen starts. Each test starts a screen, polls
 * with waitFor until the server reply has filled it, then checks the views, the intents the screen
 * started and the server's stored user record. The list tests depend on the server sending newest
 * orders first, nine to a page.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;
import com.zenroza.cmifcar.api.UnPaidMoneyApi;

import org.junit.Test;

import refreshview.XRefreshViewFooter;

/**
 * My orders, an order's details, pending payment from the balance.
 */
public class OrderScreensTest extends MoneyTestCase {

    @Test
    public void ordersListedNewestFirstAPaidOneOpensItsDetailsTheOneInUseReturnsToTheCarTab() {
        // The paid order on c1 is made first and c2 is then rented and left in use, so newest
        // first puts the order in use at position 0 and the paid one at position 1.
        String paid = paidOrder("c1");
        send(new PostOrderCarinsApi(userId, "c2", "0"));
        OrderListActivity orders = start(OrderListActivity.class);
        final ListView list = orders.findViewById(R.id.order_autolist);
        waitFor("orders", () -> list.getAdapter().getCount() == 2);
        // the paid order's row reused for the order in use, as after scrolling
        View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        // The order in use has no tv2 text and no iv_1 image, so these checks pass only if the
        // adapter clears what it set for the paid order instead of leaving it in the reused view.
        assertEquals("", text(reused, R.id.tv2));
        assertNull(((ImageView) reused.findViewById(R.id.iv_1)).getDrawable());

        // pulled to refresh, and a row tapped before the reply
        waitFor("rows", () -> list.getChildCount() == 2);
        // Dragging from y 20 down to y 300 pulls the refresh view, so the list reloads; the row is
        // then pressed and released at its top plus 5 while that reload is still pending.
        drag(orders.findViewById(R.id.xrefreshview), 100, 20, 100, 300);
        View row = list.getChildAt(1);
        touch(list, MotionEvent.ACTION_DOWN, 100, row.getTop() + 5);
        touch(list, MotionEvent.ACTION_UP, 100, row.getTop() + 5);
        waitFor("orders again", () -> list.getAdapter().getCount() == 2);
        // Nothing may start from a tap made during the reload, even after the list has come back
        // with both orders.
        assertNull(nextStarted());

        // Position 1 is the older, paid order: its details screen gets the order id under the
        // "orderId" extra.
        list.performItemClick(null, 1, 1);
        Intent details = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(paid, details.getStringExtra("orderId"));

        // Position 0, the order still in use, opens no details: the list ends with RESULT_OK
        // instead.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        assertTrue(orders.isFinishing());
    }

    @Test
    public void detailsShowThePaidOrder() {
        String orderId = paidOrder("c1");
        final OrderDetailsActivity details = start(OrderDetailsActivity.class,
                new Intent(app(), OrderDetailsActivity.class).putExtra("orderId", orderId));
        // The id field is filled only once the reply is shown, so the checks below read the
        // server's values and not the layout defaults.
        waitFor("details", () -> text(details, R.id.text_drive_car_id).equals(orderId));
        assertEquals("已支付", text(details, R.id.text_drive_car_state));
        assertEquals("5.00元", text(details, R.id.text_drive_car_money));
        // returnedOrder advances 10 × 60000 − 20000 = 580000 ms, which is 9 min 40 s; because
        // billing counts each started minute, that is shown as ten minutes, charged 5.00元.
        assertEquals("10分钟", text(details, R.id.text_drive_car_runtime));
        // The station and plate come from the test server's data for car c1.
        assertEquals("天安门东站", text(details, R.id.text_drive_car_branches));
        assertEquals("京AD10001", text(details, R.id.text_drive_car_license_plate));
    }

    @Test
    public void pendingOrderIsPaidFromTheBalanceWithThePasswordAndAWrongOneIsRefused() {
        String orderId = returnedOrder("c1");
        final NotPayMentActivity pay = start(NotPayMentActivity.class);
        waitFor("unpaid order", () -> text(pay, R.id.text_not_payment_order).equals(orderId));
        // This screen formats the same 5.00元 amount with one decimal, as 5.0元.
        assertEquals("5.0元", text(pay, R.id.text_not_payment_money));

        ((EditText) pay.findViewById(R.id.edit_not_payment_password)).setText("654321");
        pay.findViewById(R.id.btn_not_payment_pay).performClick();
        waitToast("密码错误");
        // A refused payment also opens the failure screen, while the payment screen stays open for
        // another try and the balance is untouched.
        Intent failure = nextStarted();
        assertEquals(CarFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals("支付失败", text(start(CarFailureActivity.class, failure), R.id.text_failure_info));
        assertFalse(pay.isFinishing());
        assertEquals("200.00", server.user(userId).get("remain_money"));

        ((EditText) pay.findViewById(R.id.edit_not_payment_password)).setText(SEED_PASSWORD);
        pay.findViewById(R.id.btn_not_payment_pay).performClick();
        waitFor("payment", pay::isFinishing);
        Intent success = nextStarted();
        assertEquals("支付成功", text(start(SuccessIsTheCarActivity.class, success), R.id.text_success_info));
        // The right password takes the 5.00元 charge from the 200.00 balance, leaving 195.00.
        assertEquals("195.00", server.user(userId).get("remain_money"));
        // With the order paid, the unpaid-money request no longer succeeds.
        assertNull(send(new UnPaidMoneyApi(userId)).success);
    }

    @Test
    public void ordersComeNineAPageAndTheFooterLoadsTheNextUntilAllAreShown() {
        // Ten paid orders make one more than a page holds: nine come first and the tenth comes
        // only when the footer is clicked.
        for (int i = 0; i < 10; i++) {
            paidOrder("c1");
        }
        OrderListActivity orders = start(OrderListActivity.class);
        final ListView list = orders.findViewById(R.id.order_autolist);
        waitFor("first page", () -> list.getAdapter().getCount() == 9);
        final TextView footer = findFooter(orders);
        footer.performClick();
        waitFor("second page", () -> list.getAdapter().getCount() == 10);
        // Once every order is shown, the footer's text changes to say there are no more.
        assertEquals("没有更多了", footer.getText().toString());
    }

    /**
     * The footer is taken to be the refresh view's last child; the cast fails if another view
     * follows it.
     */
    private static XRefreshViewFooter findFooter(Activity a) {
        android.view.ViewGroup group = a.findViewById(R.id.xrefreshview);
        return (XRefreshViewFooter) group.getChildAt(group.getChildCount() - 1);
    }
}
