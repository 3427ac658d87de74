package com.zenroza.cmifcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.api.PostLoginApi;
import com.zenroza.cmifcar.bean.LoginBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.https.VolleyQueueHolder;
import com.zenroza.cmifcar.info.PersonalInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.CarServer;

/**
 * Base of the tests that reach the replacement server: it starts the server once, points the app at it
 * through the app's own setting (the cmifcar.server property, read when the app starts), and gives each
 * test the seed state and no stored user; and what the tests do with the app: send one of its requests, click,
 * touch and drag, type and read a view, open the screen the app started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    public static final String SEED_MOBILE = "13800000000";
    public static final String SEED_PASSWORD = "123456";

    protected static CarServer server;

    @BeforeClass
    public static void pointAppAtServer() {
        if (server == null) {
            server = CarServer.start(0);
        }
        System.setProperty(CMIFCarApp.SERVER_PROPERTY, server.baseUrl());
    }

    @Before
    public void freshState() {
        server.reset();
        PreferenceUtil.getDefault(app()).edit().clear().commit();
    }

    /** Cancels the app's requests still under way, so that no reply of this test reaches the next one. */
    @After
    public void cancelRequests() {
        VolleyQueueHolder.getQueue().cancelAll(request -> true);
    }

    protected static CMIFCarApp app() {
        return (CMIFCarApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The addresses of the app's requests that finish from now on (their reply handed to the app), in that order. */
    protected static List<String> finishedRequests() {
        List<String> urls = Collections.synchronizedList(new ArrayList<String>());
        VolleyQueueHolder.getQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** How many of these addresses are of this path. */
    protected static int count(List<String> urls, String path) {
        int n = 0;
        for (String url : urls.toArray(new String[0])) {
            n += url.contains("/" + path + "?") || url.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }

    /** Logs in through the app's login call and stores the user as LoginActivity does; returns the user id. */
    protected static String logIn(String mobile, String password) {
        final PersonalInfo[] user = new PersonalInfo[1];
        PostLoginApi api = new PostLoginApi(mobile, password);
        api.setAttachToken(false);
        api.setListener(new ResponseListener<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean data) {
                user[0] = data.getData().getUser();
            }
        });
        api.request();
        waitFor("login", () -> user[0] != null);
        UserManager.setPresonalId(app(), user[0].getId());
        UserManager.setPresonalPhone(app(), user[0].getUsername());
        UserManager.setAccess_Token(app(), user[0].getAccess_token());
        UserManager.setPresonalMobile(app(), user[0].getUsername());
        UserManager.setPresonalName(app(), user[0].getFull_name());
        return user[0].getId();
    }

    protected static String logInSeedUser() {
        return logIn(SEED_MOBILE, SEED_PASSWORD);
    }

    /** What one request ended in: the reply on success, or the meta of an error, and whether it finished. */
    public static class Outcome<T> {
        public T success;
        public Meta error;
        public boolean errorCalled;
        public boolean transportError;
        public boolean finished;
    }

    /** Sends one request through the app's HTTP layer and waits until it has finished. */
    protected static <T> Outcome<T> send(Api<T> api) {
        final Outcome<T> outcome = new Outcome<T>();
        api.setListener(new ResponseListener<T>() {
            @Override
            protected void onSuccess(T t) {
                outcome.success = t;
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                outcome.errorCalled = true;
                outcome.error = meta;
            }

            @Override
            public void onErrorResponse(io.teldalio.common.http.InvocationError error) {
                outcome.transportError = true;
                super.onErrorResponse(error);
            }

            @Override
            protected void onFinish() {
                outcome.finished = true;
            }
        });
        assertNotNull("sent", api.request());
        waitFor("reply to " + api.getClass().getSimpleName(), () -> outcome.finished);
        return outcome;
    }

    protected static void waitToast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A finger put down on the view, moved halfway and to the end, and lifted. */
    protected static void drag(View v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(v, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The next screen any part of the app started (also from the application context), or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The screen built and shown as the system would, with this intent. */
    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <A extends Activity> A start(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits for the app to start a screen, then builds it with the intent the app sent. */
    protected static <A extends Activity> A open(Class<A> type) {
        waitFor(type.getSimpleName() + " to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }
}
