/*
 * Drives the messages tab of the main screen against the test server, covering paging, the unread
 * badge, opening and deleting messages, and the empty state. messageTab starts the main screen,
 * switches to the tab and waits until the list holds an exact row count. list and position then
 * read that list back. The logged-in seed user starts with one message, m1, and the counts rely on
 * it: one row after login alone, none once m1 is deleted. Server-side steps, made through Api
 * sends or server helpers, come before the tab is opened, because the list is checked only after
 * it loads.
 */
package com.zenroza.cmifcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.ChangeUserCardIdActivity;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.MsgOrderSuccessActivity;
import com.zenroza.cmifcar.activity.OrderListActivity;
import com.zenroza.cmifcar.api.AccessBalanceApi;
import com.zenroza.cmifcar.api.DelMessageApi;
import com.zenroza.cmifcar.api.HandReturnCarApi;
import com.zenroza.cmifcar.api.PostAllMsgApi;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;
import com.zenroza.cmifcar.api.PostReserveCarApi;
import com.zenroza.cmifcar.info.AllMessageInfo;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

/**
 * The messages tab: the list page by page, the unread badge from a push, opening and deleting a message.
 */
public class MessageFragmentTest extends MainScreenTestCase {

    /**
     * Null until the tab's view exists, which is why every wait checks for null before reading the
     * adapter.
     */
    static ListView list(FragMainActivity main) {
        return (ListView) main.findViewById(R.id.message_autolist);
    }

    /** The load-more footer, after the refresh view's header and list. */
    static View footer(FragMainActivity main) {
        return ((ViewGroup) main.findViewById(R.id.xrefreshview)).getChildAt(2);
    }

    /**
     * count is the exact number of loaded rows expected, and the wait's description names it, such
     * as "4 messages".
     */
    static FragMainActivity messageTab(int count) {
        FragMainActivity main = startMain();
        click(main, R.id.id_tab_message);
        waitFor(count + " messages", () -> list(main) != null && list(main).getAdapter().getCount() == count);
        return main;
    }

    @Test
    public void messagesPageByPageAndPushBadge() {
        String userId = logInSeedUser();
        FragMainActivity main = startMain();
        View badge = main.findViewById(R.id.img_unread_messages);
        // The broadcast carries JPush's message-received action, the package name as category and
        // an explicit package, so it reaches the app itself; the badge must show before any
        // message is loaded.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "您有新消息"));
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);

        // Ten reviews plus the seeded message make eleven messages, more than fit on one page.
        for (int i = 0; i < 10; i++) {
            server.review(userId, "student_img", true);
        }
        click(main, R.id.id_tab_message);
        // Checked straight after the click, before the list loads: opening the tab alone hides the
        // badge.
        assertEquals(View.GONE, badge.getVisibility());
        // The first page holds nine rows; the footer click fetches the rest (9 + 2 = 11), and the
        // footer then shows its no-more text.
        waitFor("first page", () -> list(main) != null && list(main).getAdapter().getCount() == 9);
        View footer = footer(main);
        footer.performClick();
        waitFor("second page", () -> list(main).getAdapter().getCount() == 11);
        assertEquals("没有更多了", ((android.widget.TextView) footer).getText().toString());
    }

    @Test
    public void aLaterEmptyPageKeepsTheLoadedMessages() {
        logInSeedUser();
        // Set before the tab opens, so the first-page reply claims ten messages while only one
        // exists, which makes the footer ask for a second page that comes back empty.
        server.changeNext("app/messageList", reply -> {
            reply.put("totalCount", "10");
            return reply;
        });
        FragMainActivity main = messageTab(1);
        // Taken after the first page, so count reaches 1 only when the second-page request has
        // finished.
        List<String> done = finishedRequests();
        footer(main).performClick();
        waitFor("second page", () -> count(done, "app/messageList") == 1);
        // The empty second page must neither switch to the no-messages layout nor drop the row
        // already shown.
        assertEquals(View.VISIBLE, list(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_not_message).getVisibility());
        assertEquals(1, list(main).getAdapter().getCount());
    }

    /**
     * Returns the index of the first row whose message_type_id equals type, or throws an
     * AssertionError naming the type when no row matches.
     */
    static int position(ListView list, String type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.equals(((AllMessageInfo) list.getAdapter().getItem(i)).getMessage_type_id())) {
                return i;
            }
        }
        throw new AssertionError("no message of type " + type);
    }

    @Test
    public void messageOpensTheScreenOfItsType() {
        String userId = logInSeedUser();
        // After the reservation, review, rental, return and balance payment below, the list holds
        // four messages, among them types 3, 4 and 7.
        assertNotNull(send(new PostReserveCarApi(userId, "c1")).success);
        server.review(userId, "student_img", true);
        String orderId = send(new PostOrderCarinsApi(userId, "c1", "1")).success.getData().get_id();
        assertNotNull(send(new HandReturnCarApi(userId, orderId, server.handReturnCode(orderId))).success);
        assertNotNull(send(new AccessBalanceApi(userId, orderId, SEED_PASSWORD)).success);
        FragMainActivity main = messageTab(4);
        ListView list = list(main);

        // Type 3 starts the order list for a result, with request code 400.
        shadowOf(list).performItemClick(position(list, "3"));
        IntentForResult orders = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OrderListActivity.class.getName(), orders.intent.getComponent().getClassName());
        assertEquals(400, orders.requestCode);

        // Type 4 starts MsgOrderSuccessActivity with the reservation's id; reservation ids begin
        // with r.
        shadowOf(list).performItemClick(position(list, "4"));
        Intent reservation = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgOrderSuccessActivity.class.getName(), reservation.getComponent().getClassName());
        assertTrue(reservation.getStringExtra("reserveId").startsWith("r"));

        // Type 7 opens the identity-card screen.
        shadowOf(list).performItemClick(position(list, "7"));
        assertEquals(ChangeUserCardIdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressDeletesAMessage() {
        logInSeedUser();
        FragMainActivity main = messageTab(1);
        ListView list = list(main);
        // The long-click listener is called directly with row 0 and its view; item 0 of the dialog
        // it shows deletes the message.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitToast("删除成功");
        assertEquals(0, list.getAdapter().getCount());
        // Reads the messages back from the server with PostAllMsgApi, showing the delete reached
        // the server and not just the adapter.
        assertEquals(0, send(new PostAllMsgApi(UserManager.getPresonalId(app()), "0", "9")).success.getData().size());
    }

    @Test
    public void loggedOutOrNoMessages() {
        FragMainActivity main = startMain();
        click(main, R.id.id_tab_message);
        // Logged out, the tab shows the login toast and the empty layout instead of the list.
        waitToast("请先登录");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_not_message).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());
        logInSeedUser();
        // Deleting m1, the seed user's only message, leaves a fresh main screen with nothing to
        // list.
        assertNotNull(send(new DelMessageApi(UserManager.getPresonalId(app()), "m1")).success);
        FragMainActivity empty = startMain();
        click(empty, R.id.id_tab_message);
        waitFor("no messages", () -> list(empty) != null && list(empty).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_not_message).getVisibility());
    }
}
