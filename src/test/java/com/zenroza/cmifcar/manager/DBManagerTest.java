/*
 * Checks the province, city and region tables that DBManager opens, using raw SQL on the database
 * it hands out. openDatabase comes before getDatabase, and closeDatabase ends a session. After
 * closing both the manager and the SQLiteDatabase, a second session shows the data is still
 * readable.
 */
package com.zenroza.cmifcar.manager;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The city database the address spinners and the city search read, built from assets/cities.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Collects one named column from every row of a query, in cursor order; an empty result gives
     * an empty list, and the cursor is closed before returning.
     */
    private static List<String> column(SQLiteDatabase db, String sql, String column, String... args) {
        List<String> values = new ArrayList<String>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void provincesCitiesAndRegionsComeFromTheShippedFileAndSurviveReopening() {
        DBManager manager = new DBManager(RuntimeEnvironment.getApplication());
        manager.openDatabase();
        SQLiteDatabase db = manager.getDatabase();
        assertEquals("北京市", column(db, "select * from t_province", "province_name").get(0));
        assertEquals("[广州市, 深圳市]",
                column(db, "select * from t_city where province_id=?", "city_name", "440000").toString());
        // Region 110105 has exactly one row.
        assertEquals("[朝阳区]", column(db, "select * from t_region where region_id=?", "region_name", "110105").toString());
        manager.closeDatabase();
        // The handle is closed as well, so the second openDatabase must provide a working one.
        db.close();

        manager.openDatabase();
        // A like match on 杭 finds exactly one city, and four provinces are stored.
        assertEquals("[杭州市]", column(manager.getDatabase(), "Select * from t_city where city_name like ?",
                "city_name", "%杭%").toString());
        assertEquals(4, column(manager.getDatabase(), "select * from t_province", "province_id").size());
        manager.closeDatabase();
    }
}
