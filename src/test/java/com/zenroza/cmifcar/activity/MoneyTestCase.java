package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenroza.cmifcar.ServerTestCase;
import com.zenroza.cmifcar.api.AccessBalanceApi;
import com.zenroza.cmifcar.api.HandReturnCarApi;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;

import org.junit.Before;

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

    /** Rents the car now and returns it by hand ten minutes later: an order returned and unpaid, 5.00 元. */
    String returnedOrder(String carId) {
        String orderId = send(new PostOrderCarinsApi(userId, carId, "0")).success.getData().get_id();
        server.advanceTime(10 * 60000L - 20000); // billed by the started minute
        assertNotNull(send(new HandReturnCarApi(userId, orderId, server.handReturnCode(orderId))).success);
        return orderId;
    }

    /** Whether a pull-to-refresh list (AutoListView) still shows its refreshing header. */
    static boolean refreshing(ListView list) {
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    String paidOrder(String carId) {
        String orderId = returnedOrder(carId);
        assertNotNull(send(new AccessBalanceApi(userId, orderId, SEED_PASSWORD)).success);
        return orderId;
    }
}
