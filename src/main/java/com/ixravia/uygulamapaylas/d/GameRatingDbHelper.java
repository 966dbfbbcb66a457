/*
 * SQLite store for GameRating rows: loadRatings reads every row ordered by id, and updateRating
 * overwrites the row whose id matches. toValues maps a GameRating to columns for both the first
 * insert and later updates. SQLiteOpenHelper opens the database lazily, so onCreate and its seed
 * row run on the first read or write.
 */
package com.ixravia.uygulamapaylas.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the launch counter in SQLite. The table is created with the one row that MainActivity
 * reads: count "10", validCount "0", control "false".
 */
public class GameRatingDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "rating.db";
    private static final String TABLE = "rating";

    public GameRatingDbHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising this number would leave the table
        // unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY, count TEXT, validCount TEXT, control TEXT)");
        db.insert(TABLE, null, toValues(new GameRating(1, "10", "0", "false")));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<GameRating> loadRatings() {
        List<GameRating> ratings = new ArrayList<GameRating>();
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[] {"id", "count", "validCount", "control"}, null, null, null, null, "id");
        try {
            // Column indexes 0 to 3 follow the projection order above, not the table's declared
            // order.
            while (cursor.moveToNext()) {
                ratings.add(new GameRating(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return ratings;
    }

    public void updateRating(GameRating rating) {
        // Only an existing row with this id changes; if none matches, no row is added.
        getWritableDatabase().update(TABLE, toValues(rating), "id = ?",
                new String[] {String.valueOf(rating.getId())});
    }

    private static ContentValues toValues(GameRating rating) {
        ContentValues values = new ContentValues();
        values.put("id", rating.getId());
        values.put("count", rating.getCount());
        values.put("validCount", rating.getValidCount());
        values.put("control", rating.getControl());
        return values;
    }
}
