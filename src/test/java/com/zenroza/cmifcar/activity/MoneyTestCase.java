package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenroza.cmifcar.ServerTestCase;
import com.zenroza.cmifcar.api.AccessBalanceApi;
import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.api.HandReturnCarApi;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;
import com.zenroza.cmifcar.https.ResponseListener;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The money and records screens' tests: the seed user is logged in, and orders are made as the car tab makes
 * them (rent now, return by hand, pay from the balance).
 */
abstract class MoneyTestCase extends ServerTestCase {

    String userId;

    @Before
    public void logInUser() {
        userId = logInSeedUser();
    }

    /** Sends one request through the app's HTTP layer; the reply when it succeeded, else null. */
    static <T> T call(Api<T> api) {
        final Object[] reply = new Object[1];
        final boolean[] done = new boolean[1];
        api.setListener(new ResponseListener<T>() {
            @Override
            protected void onSuccess(T data) {
                reply[0] = data;
            }

            @Override
            protected void onFinish() {
                done[0] = true;
            }
        });
        api.request();
        waitFor("reply", () -> done[0]);
        @SuppressWarnings("unchecked")
        T t = (T) reply[0];
        return t;
    }

    /** Rents the car now and returns it by hand ten minutes later: an order returned and unpaid, 5.00 元. */
    String returnedOrder(String carId) {
        String orderId = call(new PostOrderCarinsApi(userId, carId, "0")).getData().get_id();
        server.advanceTime(10 * 60000L - 2000); // billed by the started minute
        assertNotNull(call(new HandReturnCarApi(userId, orderId, server.handReturnCode(orderId))));
        return orderId;
    }

    String paidOrder(String carId) {
        String orderId = returnedOrder(carId);
        assertNotNull(call(new AccessBalanceApi(userId, orderId, SEED_PASSWORD)));
        return orderId;
    }

    static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <A extends Activity> A start(Class<A> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The next screen any part of the app started (also from the application context). */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
