package com.zenroza.cmifcar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenroza.cmifcar.api.PostLoginApi;
import com.zenroza.cmifcar.bean.LoginBean;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.PersonalInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.CarServer;

/**
 * Base of the tests that reach the replacement server: it starts the server once, points the app at it
 * through the app's own setting (the cmifcar.server property, read when the app starts), and gives each
 * test the seed state and no stored user.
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
}
