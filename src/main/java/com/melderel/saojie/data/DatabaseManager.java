/*
 * Wraps the app's SQLite database in a lazily built singleton, with read, save and delete calls
 * for each table. Every public method opens the database through a shared reference count and
 * closes it again in a finally block, so overlapping calls do not close the connection under one
 * another. Writes run in a transaction that is marked successful only when no SQLException occurs.
 * Errors are printed and swallowed: single-row reads then return null, the count returns 0, list
 * reads return what was built before the error, and failed writes roll back.
 */
package com.melderel.saojie.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.entity.DistrictData;
import com.melderel.saojie.entity.GuideData;
import com.melderel.saojie.entity.PushMessageData;
import com.melderel.saojie.entity.SearchHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 * 
 */
public class DatabaseManager {

	private static final String TAG = DatabaseManager.class.getSimpleName();
	
	/**
	 * Built on the first call to getInstance and kept for the life of the process.
	 */
	private static DatabaseManager instance;
	
	private Context context;
	
	
	/**
	 * The order of these names fixes the column positions that cursorToCityData reads, so they
	 * must change together.
	 */
	private String[] cityColumns = { "id", "city_name", "images" };
	
	private DatabaseManager(Context context) {
		this.context = context;		
	}
	
	/**
	 * The outer null check skips locking once the instance exists; the inner one stops two threads
	 * that both passed the outer check from building two instances.
	 */
	public static DatabaseManager getInstance() {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager(SaoJieApplication.getContext());
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * Reads columns by position, so the cursor must come from a query using cityColumns; the
	 * table's "id" column, not its autoincrement "_id", becomes the entity id.
	 */
	private CityData cursorToCityData(Cursor cs) {
		CityData data = new CityData();
		data.set_id(cs.getString(0));
		data.setCityName(cs.getString(1));
		data.images = data.getImagesFromString(cs.getString(2));
		return data;
	}
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Number of calls currently inside an open/close pair; the database stays open while it is
	 * above zero.
	 */
	private int openCount;
	
	/**
	 * The first caller creates the helper and the writable database; later callers only raise the
	 * count. Being synchronized with closeDatabase keeps the count and the two fields consistent.
	 */
	private synchronized void openDatabase() {
		openCount++;
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper();
			database = dbHelper.getWritableDatabase();
		}
	}
	
	/**
	 * The connection is closed only when the last open call has been matched. Once the fields are
	 * null, a surplus close only lowers the count and does nothing else.
	 */
	private synchronized void closeDatabase() {
		openCount--;
		if (openCount <= 0) {
			if (dbHelper != null) {
				database.close();
				dbHelper.close();
				database = null;
				dbHelper = null;
			}
		}
	}
	
	/**
	 * Returns the first row whose title matches exactly, or null when there is none or the query
	 * fails.
	 */
	public GuideData getGuideByTitle(String title) {
		GuideData result = null;
		Cursor c = null;
		try {
			openDatabase();
			c = database.query("guide",
					new String[] { "id", "title", "url" }, "title = ?",
					new String[] { title }, null, null, null);
			if (c.moveToFirst()) {
				result = new GuideData();
				result._id = c.getString(0);
				result.title = c.getString(1);
				result.url = c.getString(2);
			}
		} catch (SQLException exception) {
			exception.printStackTrace();
			result = null;
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}
		return result;
	}
	
	/**
	 * A null list leaves the table untouched, while an empty list clears it.
	 */
	public void saveGuides(List<GuideData> guideList) {
		if(guideList == null) return;
		try {
			openDatabase();
			database.beginTransaction();
			// An earlier city's guides go with the new city's, as its districts do.
			database.delete("guide", null, null);
			for(GuideData data : guideList) {
				ContentValues values = new ContentValues();
				values.put("id", data._id);
				values.put("title", data.title);
				values.put("url", data.url);
				// This per-id delete means duplicates within the list keep only the last one: for
				// ids A, B, A, the table ends with B and the second A.
				database.delete("guide",
						"id = ?", new String[] { String.valueOf(data._id) });
				database.insert("guide", null, values);
			}
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			// Without a successful mark, endTransaction rolls back, so a failure partway through
			// restores the earlier guides.
			database.endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * Looks up by the city's "id" column; returns null when it is absent or on error.
	 */
	public CityData getCity(String cityId) {
		CityData result = null;
		Cursor c = null;
		try {
			openDatabase();
			c = database.query("city",
					cityColumns, "id = ?",
					new String[] { cityId }, null, null, null);
			if (c.moveToFirst()) {
				result = cursorToCityData(c);
			} 
		} catch (SQLException exception) {
			exception.printStackTrace();
			result = null;
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}
		return result;
	}
	/**
	 * Acts as an upsert keyed on "id": any old row is deleted, then a new one is inserted, so the
	 * row's "_id" changes on every save.
	 */
	public void saveCity(CityData city) {
		if(city == null) return;
		try {
			openDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id", city.get_id());
			values.put("city_name", city.getCityName());
			values.put("images", city.getStringFromeImages());
			database.delete("city",
					"id = ?", new String[] { String.valueOf(city.get_id()) });
			database.insert("city", null, values);
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
		
	}
	
	
	/**
	 * Same delete-then-insert upsert as saveCity, keyed on the district's "id".
	 */
	public void saveDistrict(DistrictData data) {
		if(data == null) return;
		try {
			openDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id",data.get_id());
			values.put("name", data.getName());
			values.put("trading_area_list", data.getStringFromeTradingArea());
			database.delete("distric",
					"id = ?", new String[] { String.valueOf(data.get_id()) });
			database.insert("distric", null, values);
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
		
	}
	/**
	 * No ordering is given, so callers get districts in whatever order SQLite returns them.
	 */
	public List<DistrictData> getDistricts() {
		List<DistrictData> result = new ArrayList<DistrictData>();
		Cursor c = null;
		try {
			openDatabase();
			c = database.query("distric",
					new String[] { "id", "name", "trading_area_list" }, null,
					null, null, null, null);
			if (c.moveToFirst()) {
				do {
					DistrictData data = new DistrictData();
					data.set_id(c.getString(0));
					data.setName(c.getString(1));
					data.setTradingArea(data.getTradingAreaFromString(c
							.getString(2)));
					result.add(data);
				} while (c.moveToNext());
			}
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}
		return result;
	}
	public void clearDistricts() {
		try {
			openDatabase();
			database.beginTransaction();
			database.delete("distric",
					null, null);
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
			
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * The delete matches the message's own id, but the insert leaves "_id" to autoincrement, so a
	 * saved message gets a new id each time; an id not yet in the table simply adds a row.
	 */
	public void savePushMessage(PushMessageData data) {
		if(data == null) return;
		try {
			openDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("message", data.getMessage());
			values.put("receivertime", data.getReceiverTime());
			// Stored as 1 or 0 because getUnreadPushMessageCount matches the literal "1".
			values.put("unread", data.isUnread() ? 1 : 0);
			database.delete("push_message",
					"_id = ?", new String[] { String.valueOf(data.getId()) });
			database.insert("push_message", null, values);
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
			
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
	
	public List<PushMessageData> getPushMessages() {
		List<PushMessageData> result = new ArrayList<PushMessageData>();
		Cursor c = null;
		try {
			openDatabase();
			c = database.query("push_message",
					new String[] { "_id", "message", "receivertime", "unread" }, null,
					null, null, null, "unread DESC, receivertime DESC");
			if (c.moveToFirst()) {
				do {
					PushMessageData data = new PushMessageData();
					data.setId(c.getInt(0));
					data.setMessage(c.getString(1));
					data.setReceiverTime(c.getLong(2));
					data.setUnread(c.getInt(3) > 0);
					result.add(data);
				} while (c.moveToNext());
			}
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}
		return result;
	}
	
	public void markPushMessageRead(int id) {
		try {
			openDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("unread", 0);
			// Updating an id that does not exist changes nothing and raises no error.
			database.update("push_message", values, "_id = ?",
					new String[] { String.valueOf(id) });
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
	
	public void markAllPushMessagesRead() {
		try {
			openDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("unread", 0);
			database.update("push_message", values, null, null);
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
	
	public int getUnreadPushMessageCount() {
		Cursor c = null;
		try {
			openDatabase();
			// The count is computed from the cursor, and the finally block still closes the cursor
			// and the database after this return.
			c = database.query("push_message", null, "unread = ?", new String[] { "1" }, null, null, null);
			return c.getCount();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}
		return 0;
	}
	
	/**
	 * Keeps one row per text across all types: saving a text already stored under another type
	 * moves it to the new type and time.
	 */
	public void saveSearchHistory(SearchHistoryData data) {
		if(data == null) return;
		try {
			openDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("text", data.getText());
			values.put("time", data.getTime());
			values.put("type", data.getType());
			database.delete("search_history",
					"text = ?", new String[] { String.valueOf(data.getText()) });
			database.insert("search_history", null, values);
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * Returns entries of one type, newest first; an empty list means none exist or the query
	 * failed.
	 */
	public List<SearchHistoryData> getSearchHistoryByType(int type) {
		List<SearchHistoryData> result = new ArrayList<SearchHistoryData>();
		Cursor c = null;
		try {
			openDatabase();
			c = database.query("search_history",
					new String[] { "_id", "text", "type", "time" }, "type = ?",
					new String[] { String.valueOf(type) }, null, null,
					"time DESC");
			if (c.moveToFirst()) {
				do {
					SearchHistoryData searchHistory = new SearchHistoryData();
					searchHistory.setId(c.getInt(0));
					searchHistory.setText(c.getString(1));
					searchHistory.setType(c.getInt(2));
					searchHistory.setTime(c.getLong(3));
					result.add(searchHistory);
				} while (c.moveToNext());
			}
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}
		return result;
	}
	
	/**
	 * Removes by row "_id", the value set on entries from getSearchHistoryByType.
	 */
	public void deleteSearchHistory(int id) {
		try {
			openDatabase();
			database.beginTransaction();
			database.delete("search_history", "_id = ?", new String[] {String.valueOf(id) });
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * Clears every entry of one type and leaves the other types untouched.
	 */
	public void deleteSearchHistoryByType(int type) {
		try {
			openDatabase();
			database.beginTransaction();
			database.delete("search_history", "type = ?", new String[] {String.valueOf(type) });
			database.setTransactionSuccessful();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			database.endTransaction();
			closeDatabase();
		}
	}
}
