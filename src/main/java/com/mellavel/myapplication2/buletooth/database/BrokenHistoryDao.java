/*
 * Reads and writes the BrokenHistoryDB table through DatabaseHelper. Each method opens its own
 * database handle and closes it before returning.
 */
package com.mellavel.myapplication2.buletooth.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellavel.myapplication2.buletooth.entity.FaultRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class BrokenHistoryDao {

    private DatabaseHelper helper;

    public BrokenHistoryDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void clearHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row. The autoincrement ids are not reset, so new rows keep counting up.
        db.execSQL("delete from BrokenHistoryDB;");
        db.close();
    }

    public void addHistory(String content, String date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Values are passed as bind arguments, so quotes in content or date need no escaping.
        db.execSQL("insert into BrokenHistoryDB (content,date) values(?,?)", new Object[] {
                content, date
        });
        db.close();
    }

    /**
     * Returns a raw List of FaultRecordEntity in the order the query yields them. If any step
     * throws, the exception is printed and the rows read so far are returned, possibly none.
     */
    public List queryHistory() {
        List list = new ArrayList();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from BrokenHistoryDB", null);
            while (cursor.moveToNext()) {
                FaultRecordEntity history = new FaultRecordEntity();
                history.setContent(cursor.getString(cursor.getColumnIndex("content")));
                history.setDate(cursor.getString(cursor.getColumnIndex("date")));
                list.add(history);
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
}
