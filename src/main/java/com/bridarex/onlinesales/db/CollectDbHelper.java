/*
 * Keeps a table of collected phone entries, each with an optional picture value, in the SQLite
 * file "heartCollect.db" at schema version 2, next to a search-history table. addCollect inserts a
 * phone only when getCollectedPhones does not already list it. updatePic later fills that row's
 * pic column, and getPicByPhone reads it back. Every method opens the database through
 * SQLiteOpenHelper, so onCreate or onUpgrade runs on first access.
 */
package com.bridarex.onlinesales.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectDbHelper
        extends SQLiteOpenHelper {

    public CollectDbHelper(Context context) {
        super(context, "heartCollect.db", null, 2);
    }

    /**
     * Runs only when no database file exists, so it creates both tables at once; it has to match
     * what the upgrade steps produce.
     */
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table Collect (id integer primary key autoincrement, phone text,pic text)");
        sqLiteDatabase.execSQL("create table PickGardenSearchHistory (id integer primary key autoincrement, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only a version-1 database lacks the history table, so that case creates it; any other
        // old version needs no change.
        switch (oldVersion) {
            default:
                break;
            case 1:
                sqLiteDatabase.execSQL("create table PickGardenSearchHistory (id integer primary key autoincrement, name text)");
                break;
        }
    }

    /**
     * Reads every row of Collect in table order; an empty table gives an empty list.
     */
    public List<String> getCollectedPhones() {
        ArrayList<String> list = new ArrayList();
        Cursor cursor = this.getReadableDatabase().query("Collect", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("phone")));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * If several rows share the phone, the loop keeps the pic of the last one; no row, or a pic
     * never set, yields null.
     */
    public String getPicByPhone(String phone) {
        String pic = null;
        Cursor cursor = this.getReadableDatabase().rawQuery("select pic from Collect where phone=?", new String[]{String.valueOf(phone)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                pic = cursor.getString(cursor.getColumnIndex("pic"));
            }
            cursor.close();
        }
        return pic;
    }

    /**
     * The duplicate check scans the whole table, and the new row's pic stays null until updatePic
     * runs.
     */
    public void addCollect(String phone) {
        if (!this.getCollectedPhones().contains(phone)) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("phone", phone);
            db.insert("Collect", null, values);
        }
    }

    /**
     * Changes every row with this phone and inserts nothing, so a phone not added first keeps no
     * picture.
     */
    public void updatePic(String phone, String pic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pic", pic);
        db.update("Collect", values, "phone = ?", new String[]{phone});
    }

    public void removeCollect(String phone) {
        this.getWritableDatabase().delete("Collect", "phone = ?", new String[]{phone});
    }
}
