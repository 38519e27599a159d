/*
 * Stores two tables in a local SQLite database: currency rates, one row per unique tier, and
 * notification settings keyed by an integer id with a 0/1 status. Each CRUD method opens the
 * database through the helper, runs one insert, query or drop-and-recreate, and closes the
 * database before it returns, so no open handle is kept between calls. The read methods catch and
 * log exceptions and return whatever they have collected, which falls back to an empty list, 0, an
 * empty string or false. The reset methods drop and recreate a single table. Raising the version
 * drops and recreates both tables.
 */
package com.torsaria.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torsaria.common.model.Currency;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHandler";

    // All Static variables
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "torsaria";

    private static final String TABLE_CURRENCY = "currency";
    private static final String TABLE_NOTIFICATION = "notification";

    // Currency Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Declared UNIQUE in the currency table, so a second plain insert with the same tier fails
     * instead of adding a duplicate.
     */
    private static final String KEY_TIER = "tier";
    private static final String KEY_INR = "inr";
    private static final String KEY_USD = "usd";
    private static final String KEY_UPDATED_ON = "updated_on";

    // NOTIFICATION Table Columns names
    private static final String KEY_NOTIFICATION_ID = "id";
    private static final String KEY_NOTIFICATION_ACTIVITY = "activity";
    private static final String KEY_NOTIFICATION_STATUS = "status";

    /**
     * Every currency column has TEXT affinity, so the amounts and ids are stored and compared as
     * text. The id column is not a key, and only tier carries a uniqueness constraint.
     */
    private static final String CREATE_CURRENCY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CURRENCY +
            "(" + KEY_ID + " TEXT," + KEY_TIER + " TEXT UNIQUE," + KEY_INR + " TEXT," + KEY_USD + " TEXT," + KEY_UPDATED_ON + " TEXT" + ")";

    /**
     * The id is an INTEGER PRIMARY KEY, which lets addNotification replace a row on conflict. A
     * status with no value stored defaults to 0, which the readers treat as disabled.
     */
    private static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION +
            "(" + KEY_NOTIFICATION_ID + " INTEGER PRIMARY KEY UNIQUE," + KEY_NOTIFICATION_ACTIVITY + " TEXT," + KEY_NOTIFICATION_STATUS + " INTEGER DEFAULT 0" + ")";

    public DatabaseHandler(Context context) {
        // Passing a null cursor factory uses the default cursors. Because the version is 1,
        // onUpgrade runs only after DATABASE_VERSION is raised.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The helper calls onCreate only when the database file is first created. IF NOT EXISTS
        // also lets the reset methods reuse these statements.
        db.execSQL(CREATE_CURRENCY_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        LogUtil.d("Database tables created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CURRENCY);
        // An upgrade keeps no data: both tables are dropped and rebuilt empty, and the rows come
        // back only when the app inserts them again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD Operations
     */

    /*
    * Storing Currency
    * */

    public void addCurrency(Currency currency) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, currency.getId());
        values.put(KEY_TIER, currency.getTier());
        values.put(KEY_INR, currency.getInr());
        values.put(KEY_USD, currency.getUsd());
        values.put(KEY_UPDATED_ON, currency.getUpdatedOn());

        // A plain insert returns the new row id, or -1 when it fails. One such failure is a tier
        // that is already stored, so refreshed rates need resetCurrencyTable first.
        long n = db.insert(TABLE_CURRENCY, null, values);
        db.close();
        LogUtil.d("New Currency inserted into sqlite: " + n);
    }

    /**
     * Reading all currency
     */
    public List<Currency> getCurrencyList(boolean excludeZero) {
        List<Currency> currencyArrayList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CURRENCY;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // The excluding check matches only the exact texts "0", "0.0" and "0.00". For
                    // example, rows with inr "0.00" and "12.5" give a one-element list, while
                    // "0.000" is kept.
                    if (excludeZero) {
                        if (!cursor.getString(cursor.getColumnIndex(KEY_INR)).equalsIgnoreCase("0")
                                && !cursor.getString(cursor.getColumnIndex(KEY_INR)).equalsIgnoreCase("0.0")
                                && !cursor.getString(cursor.getColumnIndex(KEY_INR)).equalsIgnoreCase("0.00")) {
                            Currency currency = new Currency(cursor.getString(cursor.getColumnIndex(KEY_ID)),
                                    cursor.getString(cursor.getColumnIndex(KEY_TIER)),
                                    cursor.getString(cursor.getColumnIndex(KEY_INR)),
                                    cursor.getString(cursor.getColumnIndex(KEY_USD)),
                                    cursor.getString(cursor.getColumnIndex(KEY_UPDATED_ON)));
                            // Adding currency to list
                            currencyArrayList.add(currency);
                        }
                    } else {
                        Currency currency = new Currency(cursor.getString(cursor.getColumnIndex(KEY_ID)),
                                cursor.getString(cursor.getColumnIndex(KEY_TIER)),
                                cursor.getString(cursor.getColumnIndex(KEY_INR)),
                                cursor.getString(cursor.getColumnIndex(KEY_USD)),
                                cursor.getString(cursor.getColumnIndex(KEY_UPDATED_ON)));
                        // Adding currency to list
                        currencyArrayList.add(currency);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception, such as a null inr in the excludeZero check, ends the loop early, and
            // the rows gathered up to that point are still returned.
            LogUtil.e(e.getMessage());
        }

        cursor.close();
        db.close();
        // return currency list
        LogUtil.d("Currency Size: " + currencyArrayList.size());
        return currencyArrayList;
    }

    /**
     * Getting currencies Count
     */
    public long getCurrencyRowCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long currencyCount = 0;
        try {
            // queryNumEntries runs a COUNT(*) over the whole table. A failure leaves the count at
            // 0, so callers cannot tell an error from an empty table.
            currencyCount = DatabaseUtils.queryNumEntries(db, TABLE_CURRENCY);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        db.close();

        return currencyCount;
    }

    /**
     * Getting last modified currency
     */
    public String getLastModifiedCurrencyDate() {
        String lastModifiedDate = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // This returns updated_on from the row with the smallest id. Since id is TEXT, ids are
        // ordered as text, so "10" sorts before "9".
        Cursor cursor = db.rawQuery("SELECT updated_on FROM currency ORDER BY id ASC LIMIT 1 ",
                null);
        try {
            cursor.moveToFirst();

            // On an empty table moveToFirst finds no row and the count is 0, so the result stays
            // the empty string.
            if (cursor.getCount() > 0) {
                lastModifiedDate = cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        cursor.close();
        db.close();
        LogUtil.d("Last Modified Date: " + lastModifiedDate);
        return lastModifiedDate;
    }

    /**
     * Resetting Currency table
     */
    public void resetCurrencyTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping and recreating empties the table in two separate statements, with no
        // transaction around them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CURRENCY);
        db.execSQL(CREATE_CURRENCY_TABLE);
        db.close();
        LogUtil.d("Deleted all currency info from sqlite");
    }

    /*
  * Storing Notifications
  * */

    public void addNotification(RowItem rowItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTIFICATION_ID, rowItem.getCode());
        values.put(KEY_NOTIFICATION_ACTIVITY, rowItem.getName());
        // The boolean is written as 1 or 0, which matches the == 1 tests used when reading the
        // status back.
        values.put(KEY_NOTIFICATION_STATUS, rowItem.isSelected());

        // With CONFLICT_REPLACE, an existing row with the same id is deleted and the new values
        // are inserted, so this call works as an upsert. It returns the row id, or -1 on failure.
        long n = db.insertWithOnConflict(TABLE_NOTIFICATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        LogUtil.d("New Notification inserted into sqlite: " + n);
    }

    /**
     * Getting Notifications Count
     */
    public long getNotificationRowCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long notificationCount = 0;
        try {
            notificationCount = DatabaseUtils.queryNumEntries(db, TABLE_NOTIFICATION);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        db.close();

        return notificationCount;
    }

    /**
     * Reading all Notifications
     */
    public List<RowItem> getNotificationsList() {
        List<RowItem> rowItemArrayList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // KEY_ID and KEY_NOTIFICATION_ID are both "id", so this reads the notification
                    // key. The integer id is returned as its string form.
                    RowItem rowItem = new RowItem(cursor.getString(cursor.getColumnIndex(KEY_ID)),
                            cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_ACTIVITY)));
                    // Any status other than 1, including the default 0, yields an unselected item.
                    rowItem.setSelected(cursor.getInt(cursor.getColumnIndex(KEY_NOTIFICATION_STATUS)) == 1);
                    // Adding row item to list
                    rowItemArrayList.add(rowItem);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        cursor.close();
        db.close();
        LogUtil.d("Notifications Size: " + rowItemArrayList.size());
        return rowItemArrayList;
    }

    /**
     * Checking whether the notification with the given id is enabled
     */
    public boolean isNotificationEnabledForId(String id) {
        // Select Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION + " WHERE id=?";

        // The id is passed as a bind argument rather than joined into the SQL. A null id becomes
        // the text "null" through String.valueOf, which matches no integer id, so the result is
        // false.
        SQLiteDatabase db = this.getReadableDatabase();
        // Cursor
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        boolean enabled = false;
        try {
            // With no matching row, the method keeps the default false, so an id that was never
            // stored counts as disabled.
            if (cursor.moveToFirst()) {
                enabled = cursor.getInt(cursor.getColumnIndex(KEY_NOTIFICATION_STATUS)) == 1;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        cursor.close();
        db.close();
        return enabled;
    }

    /**
     * Resetting Notification table
     */
    public void resetNotificationTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        // Recreating the table right after the drop leaves an empty notification table with the
        // same schema, ready for addNotification.
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.close();
        LogUtil.d("Deleted all currency info from sqlite");
    }

}
