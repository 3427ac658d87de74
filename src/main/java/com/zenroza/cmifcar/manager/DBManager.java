/*
 * Owns the city database: openDatabase opens or creates it and, on a version of 0, fills the
 * province, city and region tables from an asset file in one transaction. Callers must call
 * openDatabase before getDatabase, which otherwise returns null, and call closeDatabase when done.
 */
package com.zenroza.cmifcar.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 省市区数据库：t_province、t_city、t_region，首次打开时从 assets/cities.txt 建立
 */
public class DBManager {

    private static final String DB_NAME = "city.db";
    private static final String DATA_FILE = "cities.txt";

    private final Context context;
    /**
     * Null until openDatabase runs.
     */
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // A new SQLite file has user_version 0, and createTables sets it to 1 only on success, so
        // a failed import is retried on the next open.
        if (database.getVersion() == 0) {
            createTables();
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Does nothing if openDatabase was never called.
     */
    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    private void createTables() {
        // Tables, rows and the version bump share one transaction, so a failure part way leaves no
        // half-filled tables.
        database.beginTransaction();
        try {
            database.execSQL("create table t_province (province_id text primary key, province_name text)");
            database.execSQL("create table t_city (city_id text primary key, city_name text, province_id text)");
            database.execSQL("create table t_region (region_id text primary key, region_name text, city_id text)");
            SQLiteStatement province = database.compileStatement("insert into t_province values (?, ?)");
            SQLiteStatement city = database.compileStatement("insert into t_city values (?, ?, ?)");
            SQLiteStatement region = database.compileStatement("insert into t_region values (?, ?, ?)");
            // Each asset line is tab-separated: the first column names the target table and the
            // remaining columns are that row's values in column order.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] row = line.split("\t");
                // Any first column other than t_province or t_city goes to the region insert.
                SQLiteStatement insert = "t_province".equals(row[0]) ? province : "t_city".equals(row[0]) ? city : region;
                // Statements are reused across lines, so clearing drops values bound for the
                // previous row; a shorter line then leaves its missing columns null.
                insert.clearBindings();
                // SQLite parameters are numbered from 1, which lines up with row index 1, the
                // first value after the table name.
                for (int i = 1; i < row.length; i++) {
                    insert.bindString(i, row[i]);
                }
                insert.executeInsert();
            }
            reader.close();
            // Set before marking the transaction successful, so the version is committed only
            // together with the data.
            database.setVersion(1);
            database.setTransactionSuccessful();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, and the finally block still ends the
            // transaction, which then rolls back.
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        } finally {
            database.endTransaction();
        }
    }
}
