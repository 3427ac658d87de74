/*
 * Calls the app's request classes directly through send and reads the returned Outcome. The
 * Outcome exposes the success value, the error with its state and message, whether onError ran,
 * and whether a transport error ended the call. The cases cover the token (missing, stored, not
 * attached), an unreachable host, and a server that answers 403. They also carry a reservation
 * through rental, billing, return and payment from the balance, and registration with an SMS code.
 * Two tests point the static Api.URL at other addresses before sending.
 */
package com.zenroza.cmifcar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenroza.cmifcar.ServerTestCase;
import com.zenroza.cmifcar.bean.CarListByPointBean;
import com.zenroza.cmifcar.bean.LocalPointTwentyMeterBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.OrderCarBean;
import com.zenroza.cmifcar.bean.UserDataInfoBean;
import com.zenroza.cmifcar.info.CarDetailInfo;
import com.zenroza.cmifcar.info.HaveOrderOrReserveInfo;
import com.zenroza.cmifcar.info.UnPaidMoneyInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's HTTP layer (Api, the Volley clients, Gson, ResponseListener) against the replacement server.
 */
public class DataLayerTest extends ServerTestCase {

    @Test
    public void tokenIsSentFromTheStoreAndAMissingOneIsAnIdentityError() {
        // Before any login no token is stored, so the call gets no success value, an error with
        // state -4 and the please-log-in toast.
        Outcome<UserDataInfoBean> loggedOut = send(new UserInfoApi("u1", "0"));
        assertNull(loggedOut.success);
        assertEquals(-4, loggedOut.error.getState());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        String userId = logInSeedUser();
        Outcome<UserDataInfoBean> loggedIn = send(new UserInfoApi(userId, "0"));
        assertFalse(loggedIn.errorCalled);
        assertEquals("张三", loggedIn.success.getData().getFull_name());
        assertEquals("200.00", loggedIn.success.getData().getWallet().getRemain_money());

        // A call without the token attached reaches a public path; the Chinese message arrives intact.
        Outcome<Meta> wrongPassword = send(new PostLoginApi(SEED_MOBILE, "wrong").setAttachToken(false));
        assertTrue(wrongPassword.errorCalled);
        assertEquals(wrongPassword.error.getMsg(), ShadowToast.getTextOfLatestToast());
        assertTrue(wrongPassword.error.getMsg().matches(".*[\\u4e00-\\u9fa5].*"));
    }

    @Test
    public void transportErrorShowsTheErrorTextAndFinishesWithoutOnError() {
        // Nothing is expected to listen on loopback port 1, so the connection fails.
        Api.URL = "http://127.0.0.1:1";
        Outcome<CarListByPointBean> outcome = send(new CarListByPointApi("p1").setAttachToken(false));
        // A transport failure shows the network-failure toast but does not reach onError, which
        // only the server's error replies reach in these tests.
        assertTrue(outcome.transportError);
        assertFalse(outcome.errorCalled);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestIsTriedFourTimesEachAndThenReported() throws Exception {
        // Counts every request that reaches the handler, first tries and retries alike.
        final AtomicInteger tries = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when building Api.URL.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            tries.incrementAndGet();
            // Sends 403 with the two-byte body {}; the declared length must match the bytes
            // written.
            ex.sendResponseHeaders(403, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        refusing.start();
        try {
            Api.URL = "http://127.0.0.1:" + refusing.getAddress().getPort();
            assertTrue(send(new CarListByPointApi("p1").setAttachToken(false)).transportError);
            // One send reaches the server four times; the second send brings the total to eight,
            // so the retry count starts over for each request.
            assertEquals(4, tries.get());
            assertTrue(send(new CarListByPointApi("p1").setAttachToken(false)).transportError);
            assertEquals(8, tries.get());
        } finally {
            // stop(0) closes at once, and the finally block frees the port even when an assertion
            // fails.
            refusing.stop(0);
        }
    }

    @Test
    public void reservationBecomesARentalWhichIsReturnedAndPaidFromTheBalance() {
        String userId = logInSeedUser();
        assertEquals(0, send(new PostReserveCarApi(userId, "c1")).success.getState());
        HaveOrderOrReserveInfo current = send(new HaveOrderOrReserveApi(userId)).success;
        assertEquals("c1", current.getData().getReserve().getCar_id());
        assertTrue(current.getData().getReserve().getRemain_time() > 0);
        // With nothing billed yet, the unpaid query answers as an error with state 1.
        assertEquals(1, send(new UnPaidMoneyApi(userId)).error.getState());

        OrderCarBean rental = send(new PostOrderCarinsApi(userId, "c1", "0")).success;
        assertNotNull(rental.getData());
        current = send(new HaveOrderOrReserveApi(userId)).success;
        assertNull(current.getData().getReserve());
        String orderId = current.getData().getOrder().get_id();
        assertEquals(0, current.getData().getOrder().getOrder_state());

        // 30 minutes less 20 s is 29:40, billed as 30 started minutes; at 0.50 a minute that makes
        // 15.0.
        server.advanceTime(30 * 60 * 1000L - 20000); // billed by the started minute
        CarDetailInfo detail = send(new CarDetailApi("c1", userId, orderId)).success;
        assertEquals(30.0, detail.getData().getRuntime(), 0.01);
        assertEquals(15.0, Double.parseDouble(detail.getData().getTotal_price()), 0.001);

        LocalPointTwentyMeterBean near = send(new LocalPointTwentyMeterApi(userId, "116.404", "39.915")).success;
        String pointId = near.getData().get_id();
        assertEquals(0, send(new ReturnCarApi(userId, orderId, pointId, "116.404", "39.915")).success.getState());
        // Once the car is returned, the car detail for that order answers as an error with state
        // 2.
        assertEquals(2, send(new CarDetailApi("c1", userId, orderId)).error.getState());

        UnPaidMoneyInfo unpaid = send(new UnPaidMoneyApi(userId)).success;
        assertEquals(orderId, unpaid.getData().getOrderId());
        assertEquals(15.0, unpaid.getData().getUnPaidMoney(), 0.001);
        // A wrong password fails the payment; the right one pays 15.00 out of 200.00, leaving
        // 185.00, and the unpaid query then errors.
        assertTrue(send(new AccessBalanceApi(userId, orderId, "bad")).errorCalled);
        assertEquals(0, send(new AccessBalanceApi(userId, orderId, SEED_PASSWORD)).success.getState());
        assertTrue(send(new UnPaidMoneyApi(userId)).errorCalled);
        assertEquals("185.00", send(new UserInfoApi(userId, "0")).success.getData().getWallet().getRemain_money());
    }

    @Test
    public void smsCodeSentToTheEncryptedNumberRegistersThePlainNumber() {
        send(new RegisterCodeApi("13900000001").setAttachToken(false));
        // The code is read from the server's record of what it sent to that number.
        String code = server.lastCode("13900000001");
        assertNotNull(code);
        Outcome<Meta> registered = send(new UserRegistrApi("13900000001", code, "654321").setAttachToken(false));
        assertEquals(0, registered.success.getState());
        assertNotNull(logIn("13900000001", "654321"));
    }
}
