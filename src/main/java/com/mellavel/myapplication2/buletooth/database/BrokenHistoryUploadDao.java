/*
 * Keeps BrokenHistoryUploadDB rows through DatabaseHelper, opening and closing the database in
 * every method. A row's date string acts as its key: queryUploads exposes it as the DeviceInfo
 * token, and deleteUpload takes that token back.
 */
package com.mellavel.myapplication2.buletooth.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavel.myapplication2.buletooth.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BrokenHistoryUploadDao {

    private DatabaseHelper helper;

    public BrokenHistoryUploadDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Maps the cause column to the name, the address column to the address, and the date column to
     * the token. Exceptions are printed, and the rows read so far are returned.
     */
    public List queryUploads() {
        List list = new ArrayList();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from BrokenHistoryUploadDB", null);
            while (cursor.moveToNext()) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setName(cursor.getString(cursor.getColumnIndex("cause")));
                deviceInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                deviceInfo.setToken(cursor.getString(cursor.getColumnIndex("date")));
                list.add(deviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Matches on the date column, so every row sharing that date string is deleted, and an
     * unmatched token deletes nothing.
     */
    public void deleteUpload(String token) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from BrokenHistoryUploadDB where date = ?", new String[] {
            token
        });
        db.close();
    }

    public void addUpload(String cause, String address, String date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Inserts one row using bind arguments. The not-null columns reject a null cause, address
        // or date with an exception.
        db.execSQL("insert into BrokenHistoryUploadDB (cause,address,date) values(?,?,?)", new Object[] {
                cause, address, date
        });
        db.close();
    }

}
