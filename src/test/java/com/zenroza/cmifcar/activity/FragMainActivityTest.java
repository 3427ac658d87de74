/*
 * Drives the main screen through Robolectric and checks what the user sees: the guide pager, the
 * update dialogs, tab titles and label colours, the back-key toast and exit, the tab shown after a
 * recreate, and the unread badge. Each test starts the screen, acts on its views or sends it a
 * broadcast, and then idles the main looper where the result is posted rather than immediate. The
 * update test depends on the fake server reporting a newer version and serving the bundled apk.
 * The leaving test briefly installs its own SecurityManager so that the app's exit call can be
 * caught and checked.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/**
 * The main screen: the intro guide on the first run, the update check, the tabs and leaving the app.
 */
public class FragMainActivityTest extends MainScreenTestCase {

    @Test
    public void introGuideOnFirstRunOnly() {
        FragMainActivity main = start(FragMainActivity.class);
        GuideViewPagerActivity guide = open(GuideViewPagerActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        // Dragging from x 280 to x 20 at a fixed y of 200 is a leftward swipe, which moves the
        // pager to the next page.
        drag(pager, 280, 200, 20, 200);
        // One second of looper time lets the page settle before the current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(!guide.isFinishing());
        // The same swipe on the last page finishes the guide instead of moving it.
        drag(pager, 280, 200, 20, 200);
        assertTrue(guide.isFinishing());
        // A second start launches nothing, so a null from nextStarted shows the guide appears on
        // the first run only.
        start(FragMainActivity.class);
        assertNull(nextStarted());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // The server reports version 2 as the latest, so the check finds a newer build and offers
        // it.
        server.setLatestVersion(2);
        FragMainActivity main = startMain();
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, which replaces the notice with the download
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在更新", shadowOf(download).getTitle().toString());
        // The download runs in the background, so the test waits until the install activity has
        // been started.
        waitFor("install", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Equal lengths show that the whole apk served by the fake server reached the file the
        // install intent points to.
        assertEquals(new File(server.getClass().getResource("/files/cmifcar-update.apk").getFile()).length(),
                new File(install.getData().getPath()).length());
    }

    /**
     * Text of the title bar, which changes with the selected tab.
     */
    static String title(FragMainActivity main) {
        return ((TextView) main.findViewById(R.id.text_carinfo)).getText().toString();
    }

    /**
     * Current text colour of a tab label; the selected tab's label is green.
     */
    static int colour(FragMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsAndLeaving() {
        FragMainActivity main = startMain();
        int green = main.getResources().getColor(R.color.new_green);
        int[][] tabs = {{R.id.id_tab_car_info, R.id.id_tab_car_info_text}, {R.id.id_tab_message, R.id.id_tab_message_text},
                {R.id.id_tab_home, R.id.id_tab_home_text}, {R.id.id_tab_me, R.id.id_tab_me_text}};
        String[] titles = {"车辆信息", "消息", "中机汇", "我的"};
        // Each of the first four tabs must set its own title and turn its own label green, while
        // the order tab's label is never green.
        for (int i = 0; i < 4; i++) {
            click(main, tabs[i][0]);
            assertEquals(titles[i], title(main));
            assertEquals(green, colour(main, tabs[i][1]));
            assertTrue(green != colour(main, R.id.id_tab_order_text));
        }
        // The order tab replaces the text title with an icon instead of setting a title.
        click(main, R.id.id_tab_order);
        assertEquals(View.GONE, main.findViewById(R.id.text_carinfo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_title_icon).getVisibility());
        assertEquals(green, colour(main, R.id.id_tab_order_text));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only warns and leaves the screen open.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission, so that the finally block can put the old manager
        // back, but it throws on exit, so the second back press's exit call is caught here instead
        // of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The message carries the exit status, which must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen is marked finishing before the exit call is made.
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedScreenShowsOneTab() {
        startMain();
        // Recreating the screen restores its content layout; exactly one visible child shows that
        // the restored tabs do not overlap.
        ViewGroup content = (ViewGroup) mainScreen.recreate().get().findViewById(R.id.content_layout);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void unreadBadgeOnlyForALoggedInUser() {
        FragMainActivity main = startMain();
        // A JPush notification-received broadcast, limited to this app's package and category, as
        // the push library would send it.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app().getPackageName())
                .setPackage(app().getPackageName());
        app().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // With no access token stored, the notification does not show the badge.
        assertEquals(View.GONE, main.findViewById(R.id.img_unread_messages).getVisibility());
        // Storing any token is enough for the screen to treat the user as logged in.
        UserManager.setAccess_Token(app(), "token");
        app().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_unread_messages).getVisibility());
    }
}
