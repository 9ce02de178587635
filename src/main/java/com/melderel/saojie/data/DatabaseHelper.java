/*
 * Defines the local SQLite schema: one database file at version 1, whose five tables are built
 * when the file is first created and are then read and written by the manager.
 */
package com.melderel.saojie.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melderel.saojie.SaoJieApplication;

/**
 * 数据库存储的Helper类
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {



	/**
	 * Takes its context from the application, so the manager can build a fresh helper with no
	 * arguments each time it reopens the database.
	 */
	public DatabaseHelper() {
		super(SaoJieApplication.getContext(), "db_saojie.db", null,
				1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "push_message"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, unread INTEGER, receivertime DATETIME);");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "search_history"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, type INTEGER, time DATETIME);");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "city"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, city_name TEXT, images TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "distric"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, trading_area_list TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "guide"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, url TEXT, title TEXT);");
	}

	/**
	 * Nothing is migrated here, so raising the version number would leave the existing tables as
	 * they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
