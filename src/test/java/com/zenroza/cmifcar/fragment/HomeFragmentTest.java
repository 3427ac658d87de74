/*
 * Opens the home tab against the test server. It checks that news items and the first banner image
 * start WebActivity with server URLs, and that a pull on the refresh view replaces the news
 * adapter. It also checks that news and ad requests still finish once each when the screen is
 * destroyed mid-load, and that every community button has a click handler.
 */
package com.zenroza.cmifcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.WebActivity;

import org.junit.Test;

import java.util.List;

/**
 * The home tab: the ad banner, the news list, pull to refresh and the community entries.
 */
public class HomeFragmentTest extends MainScreenTestCase {

    static FragMainActivity homeTab() {
        FragMainActivity main = startMain();
        click(main, R.id.id_tab_home);
        // Waits for the list and its adapter both, since the adapter is only set once news
        // arrives.
        waitFor("news", () -> main.findViewById(R.id.list_home_news) != null
                && ((ListView) main.findViewById(R.id.list_home_news)).getAdapter() != null);
        return main;
    }

    static String webUrl(FragMainActivity main) {
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Also asserts that the started screen is WebActivity before reading web_url.
        return web.getStringExtra("web_url");
    }

    @Test
    public void bannerAndNewsOpenTheirPages() {
        FragMainActivity main = homeTab();
        ListView news = (ListView) main.findViewById(R.id.list_home_news);
        assertEquals(2, news.getAdapter().getCount());
        shadowOf(news).performItemClick(0);
        // News pages come from /files/ on the server, while the banner opens one fixed page.
        assertTrue(webUrl(main).startsWith(server.baseUrl() + "/files/"));

        ImageView ad = (ImageView) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor("ad image", () -> ad.getDrawable() != null);
        ad.performClick();
        assertEquals(server.baseUrl() + "/files/page.html", webUrl(main));

        ListAdapter before = news.getAdapter();
        View refresh = main.findViewById(R.id.xrefreshview);
        drag(refresh, 100, 20, 100, 300);
        // The refresh is detected by a new adapter instance, not by changed contents.
        waitFor("news again", () -> news.getAdapter() != before);
    }

    @Test
    public void newsAndAdsArrivingAfterTheScreenClosed() {
        FragMainActivity main = startMain();
        List<String> done = finishedRequests();
        // The tab's requests are started and the activity destroyed inside one block synchronized
        // on the server; each of the two requests must then finish exactly once.
        synchronized (server) {
            click(main, R.id.id_tab_home);
            shadowOf(Looper.getMainLooper()).idle();
            mainScreen.pause().stop().destroy();
        }
        waitFor("news and ads", () -> count(done, "cncernews") == 1 && count(done, "toppic") == 1);
    }

    @Test
    public void communityEntries() {
        FragMainActivity main = homeTab();
        for (int id : new int[]{R.id.button_hot_home, R.id.button_subject_home, R.id.button_recommend_home, R.id.button_attention_home}) {
            // performClick returns true only when an OnClickListener is set, so every button must
            // have one.
            assertTrue(main.findViewById(id).performClick());
        }
    }
}
