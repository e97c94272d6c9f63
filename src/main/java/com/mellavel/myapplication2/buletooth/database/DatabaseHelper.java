/*
 * Opens mellavel.db at schema version 3. A new database gets all four tables, and older ones get
 * only the tables their version lacks. Both DAOs create their own instance and rely on this
 * schema.
 */
package com.mellavel.myapplication2.buletooth.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final String TAG = DatabaseHelper.class.getSimpleName();

    public DatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade with the old and new
        // numbers on the next open.
        super(context, "mellavel.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table BrokenHistoryDB (id integer primary key autoincrement,"
                + "content text not null,date text not null)");
        db.execSQL("create table BrokenHistoryUploadDB (id integer primary key "
                + "autoincrement,cause text not null,address text not null," + " date text not"
                + " null)");
        db.execSQL("create table table_push (id integer primary key autoincrement,"
                + "title text,content text,imagepath text,date integer)");

        db.execSQL("create table battery_info (id integer primary key "
                + "autoincrement,voltage integer,electricity "
                + "integer,trip integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the old and new version numbers around the message text.
        Log.i(TAG, "onUpgrade() - \ufffd\ufffd\ufffd\u077f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + oldVersion + "->" + newVersion);
        if ((oldVersion == 1) && (newVersion == 2)) {
            db.execSQL("create table BrokenHistoryUploadDB (id integer primary key"
                    + " autoincrement,cause text not null,address text not null, date"
                    + " text not null)");
        } else if ((oldVersion == 1) && (newVersion == 3)) {
            db.execSQL("create table BrokenHistoryUploadDB (id integer primary key"
                    + " autoincrement,cause text not null,address text not null, date"
                    + " text not null)");
            db.execSQL("create table table_push (id integer primary key autoincrement,"
                    + "title text,content text,imagepath text,date integer)");
        } else if ((oldVersion == 2) && (newVersion == 3)) {
            db.execSQL("create table table_push (id integer primary key autoincrement,"
                    + "title text,content text,imagepath text,date integer)");
        }
    }

}
