/*
 * Drives the map tab of the main screen against the test server. It follows the path from the
 * station markers through a station's car pager and the reserve or rent dialogs to the car tab. It
 * also covers cars delivered to a picked place, and the refusals. markers and station read the
 * four stations back from the map view, and tapStation clicks the marker with a given id. page
 * finds the car page a ViewPager currently shows. call reads order fields from the server that no
 * Api class returns. server.changeNext rewrites a coming reply for a path, and finishedRequests
 * with count tells when a request has finished on the server.
 */
package com.zenroza.cmifcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.ChangeUserCardIdActivity;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.OpenDoorNowActivity;
import com.zenroza.cmifcar.activity.OrderDialogActivity;
import com.zenroza.cmifcar.activity.SelectStartSiteActivity;
import com.zenroza.cmifcar.activity.ServiceCenterActivity;
import com.zenroza.cmifcar.api.HaveOrderOrReserveApi;
import com.zenroza.cmifcar.info.LocalPointInfo;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * The map tab: my position and the stations, a station's cars, reserving or renting one of them, a car brought
 * from the nearest station, the service centre.
 */
public class OrderFragmentTest extends MainScreenTestCase {

    /** The map surface, where each station is a marker view. */
    static ViewGroup markers(FragMainActivity main) {
        // The map's first child holds one view per station marker; the tests expect four.
        return (ViewGroup) ((MapView) main.findViewById(R.id.bmapView)).getChildAt(0);
    }

    static LocalPointInfo station(View marker) {
        // Each marker view's tag is its Marker, whose extra-info Bundle carries the station under
        // OrderFragment.POINT_FLAG.
        return ((Marker) marker.getTag()).getExtraInfo().getParcelable(OrderFragment.POINT_FLAG);
    }

    /** The main screen with the stations on the map, and the cars of a tapped station. */
    static FragMainActivity tapStation(String pointId) {
        // Waiting for all four markers first keeps the tap from searching a half-built map.
        FragMainActivity main = startMain();
        waitFor("stations", () -> markers(main).getChildCount() == 4);
        tapStation(main, pointId);
        return main;
    }

    static void tapStation(FragMainActivity main, String pointId) {
        // Only the first four children are searched; an id not among them clicks nothing, and the
        // caller's later wait then fails.
        for (int i = 0; i < 4; i++) {
            if (pointId.equals(station(markers(main).getChildAt(i)).get_id())) {
                markers(main).getChildAt(i).performClick();
            }
        }
    }

    /** The page a pager shows. */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages lie side by side, page n starting at n times the pager width: with item 1
            // shown in a 480-pixel pager, the child at left 480 is returned.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * A GET of an app/ path with the stored user's token, for what no Api class reads back (the location and
     * driver of an order).
     */
    static JsonObject call(String path) {
        try {
            // The token goes as the access_token query parameter and is read from the stored
            // login, so a user must be logged in first.
            URL url = new URL(server.baseUrl() + "/" + path + "?access_token=" + UserManager.getACCESS_token(app()));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
                // state 0 means success; the failure message carries the path and the whole reply,
                // so a failing call shows what came back.
                assertEquals(path + ": " + reply, 0, reply.get("state").getAsInt());
                return reply;
            }
        } catch (java.io.IOException e) {
            // IO failures become assertion failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void mapShowsStationsAroundMeAndRecentres() {
        FragMainActivity main = startMain();
        waitFor("stations", () -> markers(main).getChildCount() == 4);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            ids.add(station(markers(main).getChildAt(i)).get_id());
        }
        // Four distinct ids mean no station is drawn twice.
        assertEquals(4, ids.size());
        MapView map = (MapView) main.findViewById(R.id.bmapView);
        // Dragging 100 pixels leftwards moves the map centre east, so its longitude ends more than
        // 0.001 degrees past the station's.
        drag(map, 200, 150, 100, 150);
        assertTrue(map.getMap().getMapStatus().target.longitude > STATION_LNG + 0.001);
        click(main, R.id.location);
        // The location button puts the centre back on STATION_LNG and STATION_LAT, to within 1e-9.
        assertEquals(STATION_LNG, map.getMap().getMapStatus().target.longitude, 1e-9);
        assertEquals(STATION_LAT, map.getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void stationTapShowsItsCars() {
        FragMainActivity main = tapStation("p1");
        View panel = main.findViewById(R.id.CarMessage);
        waitFor("cars", () -> panel.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) panel.findViewById(R.id.car_item_viewpager);
        View car = page(pager);
        // The first page shows station p1's first car with its range, charge and price per minute.
        assertEquals("北汽EV160", text(car, R.id.car_pager_title));
        assertEquals("京AD10001", text(car, R.id.car_pager_brand));
        assertEquals("续航：130公里", text(car, R.id.car_pager_mile));
        assertEquals("剩余电量：86%", text(car, R.id.car_power));
        assertEquals("0.50元/分钟", text(car, R.id.cost_rules));
        click(main, R.id.car_item_rightbutton);
        // Lets the pager's scroll to the next page finish, since page() compares child positions
        // with the current item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("京AD10002", text(page(pager), R.id.car_pager_brand));
    }

    @Test
    public void reservedCarShowsInCarTab() {
        logInSeedUser();
        FragMainActivity main = tapStation("p1");
        waitFor("cars", () -> main.findViewById(R.id.CarMessage).getVisibility() == View.VISIBLE);
        click(main, R.id.car_item_reserve_button);
        // Confirming the reservation dialog returns request code 300; the car tab then lists the
        // reserved car and its station.
        assertEquals(300, confirmForResult(main, OrderDialogActivity.class, R.id.confirm_bt).requestCode);
        waitFor("reservation", () -> main.findViewById(R.id.have_reservation_list) != null
                && main.findViewById(R.id.have_reservation_list).getVisibility() == View.VISIBLE);
        View tab = main.findViewById(R.id.have_reservation_list);
        assertEquals("京AD10001", text(tab, R.id.reserve_car_id));
        assertEquals("天安门东站", text(tab, R.id.text_point_name));
        assertEquals("车辆信息", text(main.getWindow().getDecorView(), R.id.text_carinfo));
    }

    @Test
    public void rentedCarShowsInCarTab() {
        logInSeedUser();
        FragMainActivity main = tapStation("p1");
        waitFor("cars", () -> main.findViewById(R.id.CarMessage).getVisibility() == View.VISIBLE);
        click(main, R.id.car_item_order_button);
        // Renting goes through the open-door dialog, with request code 200.
        assertEquals(200, confirmForResult(main, OpenDoorNowActivity.class, R.id.open_door_bt).requestCode);
        waitFor("rental", () -> main.findViewById(R.id.car_detail_info_no_null) != null
                && main.findViewById(R.id.car_detail_info_no_null).getVisibility() == View.VISIBLE);
        // The car's plate fills in after the rental panel shows, so it needs its own wait.
        waitFor("car details", () -> "京AD10001".equals(text(main.getWindow().getDecorView(), R.id.order_car_id)));
    }

    @Test
    public void carBroughtToAPickedPlace() {
        logInSeedUser();
        FragMainActivity main = startMain();
        View panel = main.findViewById(R.id.GetCarMessage);
        // The delivery panel's address is filled in from my position before anything is tapped.
        waitFor("position", () -> "北京市东城区东长安街1号".equals(text(panel, R.id.user_site)));
        click(main, R.id.button1);
        waitFor("nearest cars", () -> panel.getVisibility() == View.VISIBLE);
        View toggle = panel.findViewById(R.id.btn_toggle_send_car);
        // The toggle is driven with a down and up touch pair rather than performClick; switched
        // on, it shows the driver cost.
        touch(toggle, MotionEvent.ACTION_DOWN, 10, 10);
        touch(toggle, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.driver_cost_textview).getVisibility());
        // After the layout pass, the panel's first child spans the whole window width.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getWindow().getDecorView().getWidth(), ((ViewGroup) panel).getChildAt(0).getWidth());

        click(main, R.id.get_car_position);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Picking a place is a result request with code 100. It is played here by starting
        // SelectStartSiteActivity with that intent and handing its result back through
        // returnResult.
        assertEquals(100, request.requestCode);
        SelectStartSiteActivity site = start(SelectStartSiteActivity.class, request.intent);
        waitFor("city", () -> "北京市".equals(text(site.getWindow().getDecorView(), R.id.text_select_city)));
        ((EditText) site.findViewById(R.id.edit_input_text_place)).setText("王府井");
        ListView places = (ListView) site.findViewById(R.id.list_select_site);
        // The typed text gives exactly one place; choosing it fills the panel with that place's
        // name and address.
        waitFor("places", () -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        shadowOf(places).performItemClick(0);
        returnResult(site, main, request.intent);
        assertEquals("王府井步行街 北京市东城区王府井大街", text(panel, R.id.user_site));

        click(main, R.id.getcar_btn_order);
        waitToast("下订单成功。。");
        // The new order is read straight from the server: it keeps the picked address, has
        // haveDriver "1" after the toggle, and has order_type 2.
        JsonObject order = call("app/haveOrderOrReserve").getAsJsonObject("data").getAsJsonObject("order");
        assertEquals("王府井步行街 北京市东城区王府井大街", order.get("location").getAsString());
        assertEquals("1", order.get("haveDriver").getAsString());
        assertEquals(2, order.get("order_type").getAsInt());
    }

    @Test
    public void serviceButtonOpensServiceCentre() {
        FragMainActivity main = startMain();
        click(main, R.id.button2);
        // button2 starts the service centre even without a login.
        assertEquals(ServiceCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A station reply that leaves its car list out. */
    private static final UnaryOperator<Map<String, Object>> WITHOUT_CAR_LIST = reply -> {
        ((Map<?, ?>) reply.get("data")).remove("carList");
        // The data map is changed in place and the same reply is returned, so the app gets data
        // with no carList key at all.
        return reply;
    };

    @Test
    public void refusalsOnTheMap() {
        // a station without a free car
        FragMainActivity main = tapStation("p3");
        // Station p3 has no free car, so the tap gives a toast and no car panel.
        waitToast("抱歉，该网点没有可用车辆！");
        assertEquals(View.GONE, main.findViewById(R.id.CarMessage).getVisibility());
        // the same when the server leaves the empty car list out
        server.changeNext("carListByPoint", WITHOUT_CAR_LIST);
        // Clears the earlier toast, so the wait needs a new toast with the same text.
        ShadowToast.reset();
        main = tapStation("p3");
        waitToast("抱歉，该网点没有可用车辆！");
        // logged out: no reservation screen
        main = tapStation("p1");
        // main is reassigned in this test, so the lambda reads this effectively final copy.
        FragMainActivity shown = main;
        waitFor("cars", () -> shown.findViewById(R.id.CarMessage).getVisibility() == View.VISIBLE);
        click(main, R.id.car_item_reserve_button);
        // Logged out, the reserve button only shows a toast and starts no activity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // identity not approved: the reservation is refused and the identity screen opens
        String userId = logInSeedUser();
        // With driver_license_img_auth set to 0 on the server's user record, the reservation
        // confirmed below is refused.
        server.user(userId).put("driver_license_img_auth", "0");
        click(main, R.id.car_item_reserve_button);
        // Logged in now, the same button starts the reservation dialog for a result.
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        OrderDialogActivity dialog = start(OrderDialogActivity.class, request.intent);
        click(dialog, R.id.confirm_bt);
        // the dialog's own start stays on Robolectric's list of started activities: wait for the next one
        waitFor("refused", () -> ChangeUserCardIdActivity.class.getName().equals(
                shadowOf(dialog).peekNextStartedActivity().getComponent().getClassName()));
        // The refusal leaves the dialog open, and the server holds neither an order nor a
        // reservation.
        assertFalse(dialog.isFinishing());
        assertNull(send(new HaveOrderOrReserveApi(userId)).success.getData());
        // no free car anywhere: the delivery panel has no car to order, whether the list is empty or left out
        for (int i = 1; i <= 7; i++) {
            // Setting car_state 1 on cars c1 to c7 leaves no free car, so ordering from the
            // delivery panel creates nothing.
            server.carRecord("c" + i).put("car_state", "1");
        }
        click(main, R.id.button1);
        View panel = main.findViewById(R.id.GetCarMessage);
        waitFor("nearest cars", () -> panel.getVisibility() == View.VISIBLE);
        click(main, R.id.getcar_btn_order);
        assertNull(send(new HaveOrderOrReserveApi(userId)).success.getData());
        // A nearest-cars reply without carList must be handled too; the test waits only for that
        // request to finish.
        server.changeNext("carListByRecentlyPoint", WITHOUT_CAR_LIST);
        List<String> done = finishedRequests();
        click(main, R.id.button1);
        waitFor("no nearest cars", () -> count(done, "carListByRecentlyPoint") == 1);
    }

    @Test
    public void stationsOrCarsArrivingAfterTheScreenClosed() {
        List<String> done = finishedRequests();
        // Start, idle and destroy all run while holding the server's monitor, and the stations
        // request is awaited only afterwards, so the app may handle its reply after the screen is
        // destroyed.
        synchronized (server) {
            startMain();
            shadowOf(Looper.getMainLooper()).idle();
            mainScreen.pause().stop().destroy();
        }
        // done was taken before the screen started, so any finished localPointList request counts.
        waitFor("stations", () -> count(done, "localPointList") > 0);
        // a station without a free car tapped, and the screen closed before its reply
        FragMainActivity main = startMain();
        waitFor("stations again", () -> markers(main).getChildCount() == 4);
        // The same holds for a station tap: p3's car reply is awaited after the second screen is
        // destroyed.
        synchronized (server) {
            tapStation(main, "p3");
            shadowOf(Looper.getMainLooper()).idle();
            mainScreen.pause().stop().destroy();
        }
        waitFor("cars", () -> count(done, "carListByPoint") == 1);
    }
}
