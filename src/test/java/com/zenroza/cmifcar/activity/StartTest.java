/*
 * Starts the app as the launcher would, through SplashActivity, and checks where start-up leads:
 * the map tab, the pending-payment screen when an order is unpaid, or the login screen when the
 * token is rejected. The launch helper idles one second and requires the splash to have finished.
 * hasStarted collects every started screen into a list owned by the caller, so checks do not
 * depend on the order in which screens start. Native graphics mode makes the view draw real pixels
 * for the screenshot.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.HandReturnCarApi;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start from the launcher (the README's start command runs launcherOpensTheMapTab: it prints the screen
 * reached and its visible texts, and draws it to target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends MainScreenTestCase {

    /** The splash from the launcher intent, one second later. */
    static SplashActivity launch() {
        // Resolving the launcher intent from the package manager starts the same entry screen the
        // home screen would.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = start(SplashActivity.class, launcher);
        // Idling the main looper for one second runs the splash's delayed step, after which it
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void launcherOpensTheMapTab() throws IOException {
        // Storing isFirstRun as false in "share" makes start-up take the not-first-run path.
        app().getSharedPreferences("share", 0).edit().putBoolean("isFirstRun", false).commit();
        setPosition(STATION_LAT, STATION_LNG, "北京市东城区东长安街1号", "北京市");
        launch();
        FragMainActivity main = open(FragMainActivity.class);
        ViewGroup map = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bmapView)).getChildAt(0);
        // The map's first child group must reach four child views before the map tab counts as
        // ready.
        waitFor("stations", () -> map.getChildCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bmapView).getVisibility());

        View root = main.getWindow().getDecorView();
        System.out.println("Activity: " + main.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; if width or height were 0, createBitmap
        // would throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The stream is closed even if compress fails; the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    static void printTexts(View v) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their non-empty texts are printed as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Whether the app has started a screen of this type (the started screens come in any order). */
    static boolean hasStarted(Class<?> type, List<String> seen) {
        // Drains every queued start into seen, so a screen started during an earlier poll still
        // counts.
        for (Intent i; (i = nextStarted()) != null; ) {
            seen.add(i.getComponent().getClassName());
        }
        return seen.contains(type.getName());
    }

    @Test
    public void startChecksForAnUnpaidOrder() {
        // an unpaid rental: the pending payment opens over the main screen
        String orderId = rentCar();
        // Returning the rented car by hand leaves its order unpaid.
        assertNotNull(send(new HandReturnCarApi(UserManager.getPresonalId(app()), orderId, server.handReturnCode(orderId))).success);
        List<String> seen = new ArrayList<>();
        launch();
        waitFor("pending payment", () -> hasStarted(NotPayMentActivity.class, seen));
        assertTrue(seen.contains(FragMainActivity.class.getName()));
        // a login the server no longer knows: cleared, and the login screen opens
        UserManager.setAccess_Token(app(), "expired");
        seen.clear();
        launch();
        waitFor("login", () -> hasStarted(LoginActivity.class, seen));
        // With the rejected token exactly two screens start: the main screen and the login screen.
        assertEquals(2, seen.size());
        assertTrue(seen.contains(FragMainActivity.class.getName()));
        // The rejected token is cleared to an empty string.
        assertEquals("", UserManager.getACCESS_token(app()));
    }
}
