/*
 * Runs the main screen's car tab against the test server in each state a user can be in: a running
 * rental, a reservation, none, an unpaid return, and a token the server rejects. State is set up
 * by direct API calls (reserve, rentCar), then carTab opens the tab and waits for the section that
 * state shows. Time moves on two clocks: server.advanceTime changes what the server bills and
 * reports, and idleFor on the main looper fires the tab's 5 s poll timers. waitPolls combines the
 * two. The polling test counts finished carDetail requests to show that polls run one at a time
 * and not while the screen is stopped.
 */
package com.zenroza.cmifcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.BNDemoGuideActivity;
import com.zenroza.cmifcar.activity.CancelOrderActivity;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.HandReturnCarActivity;
import com.zenroza.cmifcar.activity.MsgOrderSuccessActivity;
import com.zenroza.cmifcar.activity.NotPayMentActivity;
import com.zenroza.cmifcar.activity.OpenDoorActivity;
import com.zenroza.cmifcar.api.CancelReserveApi;
import com.zenroza.cmifcar.api.CarDetailApi;
import com.zenroza.cmifcar.api.HandReturnCarApi;
import com.zenroza.cmifcar.api.HaveOrderOrReserveApi;
import com.zenroza.cmifcar.api.PostReserveCarApi;
import com.zenroza.cmifcar.api.UnPaidMoneyApi;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The car tab: the current rental or reservation and what can be done with it.
 */
public class CarInfoFragmentTest extends MainScreenTestCase {

    /**
     * One hour in milliseconds, used to move the server clock past the 12 and 24 hour marks.
     */
    static final long HOUR = 60 * 60000L;

    /** The main screen on the car tab, once the view for this state shows. */
    static FragMainActivity carTab(final int section) {
        FragMainActivity main = startMain();
        click(main, R.id.id_tab_car_info);
        // Both checks are needed: the section can be absent before the tab's view exists, and
        // present but hidden in other states.
        waitFor("car tab", () -> main.findViewById(section) != null && main.findViewById(section).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The seed user logged in, with car c1 reserved; returns the reservation's id. */
    static String reserve() {
        String userId = logInSeedUser();
        assertNotNull(send(new PostReserveCarApi(userId, "c1")).success);
        // The id comes from the current order-or-reserve query; the reserve call's own reply is
        // only checked for success.
        return send(new HaveOrderOrReserveApi(userId)).success.getData().getReserve().get_id();
    }

    static String screenText(FragMainActivity main, int id) {
        // Searches the whole decor view, so ids anywhere in the window are found.
        return text(main.getWindow().getDecorView(), id);
    }

    /** Lets the 5 s polls run until the condition holds. */
    static void waitPolls(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            // Each check first advances the looper 5 s so one due poll fires, then reads the
            // condition; waitFor repeats both until it holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return condition.call();
        });
    }

    static int background(FragMainActivity main, int id) {
        // Returns the drawable resource the background was created from, so colour states compare
        // as resource ids.
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rentalShowsCarStateAndIsPolled() {
        rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        waitFor("car state", () -> "京AD10001".equals(screenText(main, R.id.order_car_id)));
        assertEquals("北汽EV160", screenText(main, R.id.order_car_brand));
        assertEquals("86%", screenText(main, R.id.Text_electricity));
        assertEquals("130", screenText(main, R.id.text_mileage_count_number));
        assertEquals("0.50", screenText(main, R.id.text_price_count_number));
        // Reads the shown minutes first; after a 10-minute server jump the next poll must show
        // minutes + 10 and half that as the total, the 0.50 per-minute price. For example, 2.0
        // becomes 12.0 and 6.00.
        double minutes = Double.parseDouble(screenText(main, R.id.text_time_count_number));
        server.advanceTime(10 * 60000L);
        waitPolls("next poll", () -> String.valueOf(minutes + 10).equals(screenText(main, R.id.text_time_count_number)));
        assertEquals(String.format("%.2f", (minutes + 10) / 2), screenText(main, R.id.text_total_price));
    }

    /** Lets the replies under way arrive (half a second). */
    static void settle() {
        // Waits on the wall clock, because replies come from the server and looper time does not
        // move them.
        long end = System.currentTimeMillis() + 500;
        waitFor("replies", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void pollsOneAtATimeOnlyWhileShown() {
        rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        waitFor("car state", () -> "京AD10001".equals(screenText(main, R.id.order_car_id)));
        settle();
        // The list is read again by every later count, so it must reflect requests as they finish.
        List<String> done = finishedRequests();
        // One 5 s advance brings one carDetail poll; after settling the count is still one, so
        // that reply did not start another at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("poll", () -> count(done, "carDetail") == 1);
        settle();
        assertEquals(1, count(done, "carDetail"));
        // the screen left while a poll is under way: its reply starts no further poll
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        mainScreen.pause().stop();
        waitFor("poll", () -> count(done, "carDetail") == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        settle();
        assertEquals(2, count(done, "carDetail"));
        // Restarting the screen resumes polling, seen as the third request.
        mainScreen.restart().start().resume();
        waitFor("polls again", () -> count(done, "carDetail") == 3);
        // the screen left while the next poll waits: it does not run
        mainScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        settle();
        assertEquals(3, count(done, "carDetail"));
        mainScreen.destroy();
        // Destroying the screen must remove it from the fragment's static linkedList.
        assertFalse(CarInfoFragment.linkedList.contains(main));
    }

    @Test
    public void doorsLockAndOpen() {
        String orderId = rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        click(main, R.id.img_closedoor);
        waitToast("车门已关闭....");
        // The server's central locking status reads 0 after closing and 1 after opening.
        assertEquals("0", lockState(orderId));
        click(main, R.id.img_opendoor);
        waitToast("车门已开启....");
        assertEquals("1", lockState(orderId));
    }

    static String lockState(String orderId) {
        // Uses the stored personal id, so the seed user must still be logged in when this runs.
        return send(new CarDetailApi("c1", UserManager.getPresonalId(app()), orderId)).success.getData().getCondition()
                .getCentralLckingStatus();
    }

    @Test
    public void honkFindsTheCar() {
        rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        click(main, R.id.car_honking_layout);
        waitToast("寻车成功");
    }

    @Test
    public void returnAtTheStationOpensPayment() {
        String orderId = rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        click(main, R.id.end_need_car);
        waitToast("还车成功");
        // After the return, the tab starts the payment screen, switches to the empty section, and
        // the server lists the order as unpaid.
        assertEquals(NotPayMentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.car_detail_info_null).getVisibility());
        assertEquals(orderId, send(new UnPaidMoneyApi(UserManager.getPresonalId(app()))).success.getData().getOrderId());
    }

    @Test
    public void returnByHandWithTheCode() {
        String orderId = rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        // The help icon is waited for, since it must be visible before the click.
        waitFor("help icon", () -> main.findViewById(R.id.img_carinfo_help).getVisibility() == View.VISIBLE);
        click(main, R.id.img_carinfo_help);
        HandReturnCarActivity hand = open(HandReturnCarActivity.class);
        String code = server.handReturnCode(orderId);
        // The hand-return code fills four fields, one character each: field i gets character i.
        int[] fields = {R.id.one_edittext, R.id.two_edittext, R.id.three_edittext, R.id.four_edittext};
        for (int i = 0; i < 4; i++) {
            ((EditText) hand.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        click(hand, R.id.confirm_button);
        waitToast("还车成功");
        assertTrue(hand.isFinishing());
        assertEquals(orderId, send(new UnPaidMoneyApi(UserManager.getPresonalId(app()))).success.getData().getOrderId());
    }

    @Test
    public void routeToTheReservedCar() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reserve();
        FragMainActivity main = carTab(R.id.have_reservation_list);
        click(main, R.id.layout_pick_up_line);
        BNDemoGuideActivity guide = open(BNDemoGuideActivity.class);
        // The start label must end with the coordinates 116.404, 39.915 in full-width parentheses.
        assertTrue(text(guide.getWindow().getDecorView(), R.id.guide_start).endsWith("（116.404, 39.915）"));
    }

    @Test
    public void cancelTheReservation() {
        reserve();
        FragMainActivity main = carTab(R.id.have_reservation_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds into a 15-minute reservation the countdown reads 14 : 58, so the check fixes
        // only the minutes and the tens of seconds.
        assertTrue(screenText(main, R.id.text_car_order_minute), screenText(main, R.id.text_car_order_minute).startsWith("14 : 5"));
        click(main, R.id.cancel_order_extview);
        confirmForResult(main, CancelOrderActivity.class, R.id.confirm_bt_);
        waitFor("no reservation", () -> main.findViewById(R.id.car_detail_info_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.have_reservation_list).getVisibility());
    }

    @Test
    public void openTheReservedCar() {
        reserve();
        FragMainActivity main = carTab(R.id.have_reservation_list);
        click(main, R.id.open_door_textview);
        // The open-door screen returns the car id under the CancelOrder extra, and the order
        // created from it has order_type 1.
        assertEquals("c1", confirmForResult(main, OpenDoorActivity.class, R.id.open_door_bt).intent.getStringExtra("CancelOrder"));
        waitFor("rental", () -> main.findViewById(R.id.car_detail_info_no_null).getVisibility() == View.VISIBLE);
        assertEquals(1, send(new HaveOrderOrReserveApi(UserManager.getPresonalId(app()))).success.getData().getOrder().getOrder_type());
    }

    @Test
    public void reservationDetailsFromTheHeader() {
        reserve();
        FragMainActivity main = carTab(R.id.have_reservation_list);
        waitFor("details button", () -> main.findViewById(R.id.img_carinfo_more).getVisibility() == View.VISIBLE);
        click(main, R.id.img_carinfo_more);
        MsgOrderSuccessActivity details = open(MsgOrderSuccessActivity.class);
        View root = details.getWindow().getDecorView();
        waitFor("details", () -> "北汽EV160  京AD10001".equals(text(root, R.id.reserve_detail_car)));
        assertEquals("天安门东站\n北京市东城区东长安街", text(root, R.id.reserve_detail_point));
        // Just after a 15-minute reservation begins the remaining time reads 14 minutes, so
        // partial minutes are dropped.
        assertEquals("剩余取车时间：14分钟", text(root, R.id.reserve_detail_remain));
    }

    @Test
    public void carTabWithoutARental() {
        String reserveId = reserve();
        FragMainActivity main = carTab(R.id.have_reservation_list);
        // Clearing the stored user makes the next visit show the not-logged-in toast and the empty
        // section instead of the reservation.
        UserManager.setDataIsNull(app());
        // Leaving and re-entering the tab makes it load again; the test uses this three times.
        click(main, R.id.id_tab_order);
        click(main, R.id.id_tab_car_info);
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.car_detail_info_null).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.have_reservation_list).getVisibility());
        logInSeedUser();
        // The reservation is cancelled so that a rental can start, and that rental is then
        // returned by hand to leave an unpaid order.
        assertNotNull(send(new CancelReserveApi(UserManager.getPresonalId(app()), reserveId)).success);
        String orderId = rentCar();
        assertNotNull(send(new HandReturnCarApi(UserManager.getPresonalId(app()), orderId, server.handReturnCode(orderId))).success);
        click(main, R.id.id_tab_order);
        click(main, R.id.id_tab_car_info);
        waitToast("您有未支付的订单,请到待支付款项中查看");
        assertEquals(View.VISIBLE, main.findViewById(R.id.car_detail_info_null).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.car_detail_info_no_null).getVisibility());
        // a login the server no longer knows: the loading dialog closes
        UserManager.setAccess_Token(app(), "stale");
        click(main, R.id.id_tab_order);
        click(main, R.id.id_tab_car_info);
        waitToast("身份验证异常请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reservationRunsOutWhileTheOpenDoorScreenIsOpen() {
        reserve();
        FragMainActivity main = carTab(R.id.have_reservation_list);
        click(main, R.id.open_door_textview);
        // Both clocks move the reservation's full 15 minutes while the open-door screen is up, so
        // the tab falls back to the empty section; confirming afterwards must still start a
        // rental.
        server.advanceTime(15 * 60000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitFor("reservation ended", () -> main.findViewById(R.id.car_detail_info_null).getVisibility() == View.VISIBLE);
        confirmForResult(main, OpenDoorActivity.class, R.id.open_door_bt);
        waitFor("rental", () -> main.findViewById(R.id.car_detail_info_no_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rentalTurnsYellowAfter12HoursRedAfter24AndEndsWhenReturned() {
        String orderId = rentCar();
        FragMainActivity main = carTab(R.id.car_detail_info_no_null);
        waitFor("car state", () -> "京AD10001".equals(screenText(main, R.id.order_car_id)));
        // The background is green at first, yellow after 12 hours and red after 24; each server
        // jump is followed by polls until the colour changes.
        assertEquals(R.drawable.carinfo_bg_green, background(main, R.id.timeout_bg_layout));
        server.advanceTime(12 * HOUR);
        waitPolls("yellow", () -> background(main, R.id.timeout_bg_layout) == R.drawable.carinfo_bg_yellow);
        server.advanceTime(12 * HOUR);
        waitPolls("red", () -> background(main, R.id.timeout_bg_layout) == R.drawable.carinfo_bg_red);
        // The car is returned through the API, not the screen, so only a poll can notice that the
        // rental ended.
        assertNotNull(send(new HandReturnCarApi(UserManager.getPresonalId(app()), orderId, server.handReturnCode(orderId))).success);
        waitPolls("rental ended", () -> main.findViewById(R.id.car_detail_info_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.car_detail_info_no_null).getVisibility());
    }
}
