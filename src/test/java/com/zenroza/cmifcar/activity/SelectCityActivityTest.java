/*
 * Checks which city SelectCityActivity returns and stores from its current-city row and its search
 * list, and that SelectStartSiteActivity then searches places in that stored city. Without a
 * location the row does nothing. Once located, the row returns the located city and stores it. A
 * city stored by hand is returned as is, and a city picked from the search list is both returned
 * and stored.
 */
package com.zenroza.cmifcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenroza.cmifcar.MainScreenTestCase;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.manager.UserManager;

import org.junit.Test;

/**
 * The city that the place search of a delivery uses: located, stored, or picked from the city list.
 */
public class SelectCityActivityTest extends MainScreenTestCase {

    /**
     * The screen returns its choice in the "city" extra of its result intent.
     */
    static String cityResult(SelectCityActivity screen) {
        return shadowOf(screen).getResultIntent().getStringExtra("city");
    }

    @Test
    public void cityLocatedStoredOrPicked() {
        SelectCityActivity unlocated = start(SelectCityActivity.class);
        click(unlocated, R.id.relative_current_city);
        // With no position set yet there is no city to return, so tapping the row leaves the
        // screen open.
        assertFalse(unlocated.isFinishing());
        setPosition(STATION_LAT, STATION_LNG, "北京市东城区东长安街1号", "北京市");
        SelectCityActivity located = start(SelectCityActivity.class);
        // The located city appears only after the position arrives, so the test polls for it.
        waitFor("located city", () -> "北京市".equals(text(located.getWindow().getDecorView(), R.id.text_current_city)));
        click(located, R.id.relative_current_city);
        assertEquals("北京市", cityResult(located));
        assertEquals("北京市", UserManager.getCurrentcity(app()));

        UserManager.setCurrentcity(app(), "深圳市");
        // The stored city wins on a new start, even though the position still says 北京市.
        SelectCityActivity stored = start(SelectCityActivity.class);
        click(stored, R.id.relative_current_city);
        assertEquals("深圳市", cityResult(stored));

        SelectCityActivity picked = start(SelectCityActivity.class);
        ViewGroup search = (ViewGroup) picked.findViewById(R.id.main_search_layout);
        ((EditText) search.getChildAt(0)).setText("上海");
        search.getChildAt(1).performClick();
        ListView cities = (ListView) picked.findViewById(R.id.list_city);
        assertEquals(1, cities.getAdapter().getCount());
        // Idling lets the list lay out its row before the item click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cities).performItemClick(0);
        assertEquals("上海市", cityResult(picked));
        assertEquals("上海市", UserManager.getCurrentcity(app()));

        SelectStartSiteActivity site = start(SelectStartSiteActivity.class);
        assertEquals("上海市", text(site.getWindow().getDecorView(), R.id.text_select_city));
        ((EditText) site.findViewById(R.id.edit_input_text_place)).setText("外滩");
        ListView places = (ListView) site.findViewById(R.id.list_select_site);
        // The places adapter may still be null until the search reply arrives; the one match
        // proves the search ran in 上海市.
        waitFor("places in the stored city", () -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
    }
}
