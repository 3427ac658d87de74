package com.zenroza.cmifcar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.location.LocationClient;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.api.PostOrderCarinsApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.Collections;
import java.util.Locale;

/**
 * Base of the main screens' tests: the device's position, the main screen as the launcher opens it, a
 * finished screen's result handed back to it, and a rental the test starts from.
 */
public abstract class MainScreenTestCase extends ServerTestCase {

    /** The position of the first seed station (天安门东站). */
    public static final double STATION_LAT = 39.915, STATION_LNG = 116.404;

    /** Sets the device's last known position, and the address and city the geocoder gives for it. */
    protected static void setPosition(double lat, double lng, String address, String city) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, address);
        a.setLocality(city);
        ShadowGeocoder geocoder = Shadow.extract(LocationClient.geocoder(app()));
        geocoder.setFromLocation(Collections.singletonList(a));
    }

    /** The main screen's lifecycle, as the last startMain() made it. */
    protected static ActivityController<FragMainActivity> mainScreen;

    /** The main screen as the launcher opens it after the first run, at the seed station. */
    protected static FragMainActivity startMain() {
        app().getSharedPreferences("share", 0).edit().putBoolean("isFirstRun", false).commit();
        setPosition(STATION_LAT, STATION_LNG, "北京市东城区东长安街1号", "北京市");
        mainScreen = Robolectric.buildActivity(FragMainActivity.class).setup();
        return mainScreen.get();
    }

    /** Starts the screen that {@code from} asked for a result, taps its button {@code confirm}, waits for it to finish and hands its result back. */
    protected static IntentForResult confirmForResult(Activity from, Class<? extends Activity> type, int confirm) {
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity screen = start(type, request.intent);
        click(screen, confirm);
        waitFor(type.getSimpleName() + " to finish", screen::isFinishing);
        returnResult(screen, from, request.intent);
        return request;
    }

    /** Hands a finished screen's result back to the screen that started it for a result, which then shows again. */
    protected static void returnResult(Activity from, Activity to, Intent request) {
        ShadowActivity shadow = shadowOf(from);
        boolean main = mainScreen != null && mainScreen.get() == to;
        if (main) {
            mainScreen.pause().stop();
        }
        shadowOf(to).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        if (main) {
            mainScreen.restart().start().resume();
        }
    }

    /** The seed user logged in, with an active rental of car c1 at the first station; returns the order id. */
    protected static String rentCar() {
        String userId = logInSeedUser();
        return send(new PostOrderCarinsApi(userId, "c1", "0")).success.getData().get_id();
    }
}
