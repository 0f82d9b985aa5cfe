package com.zenlemex.call.blocker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One list kept in SQLite: the black list, the white list and the blocked-call log differ only in
 * their table, each in a database file of its own. Every row has the id "d" and three texts,
 * "title", "mode" and "reminder_date_time".
 */
public class DbTable
{
	private final String table;
	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	DbTable(Context context, final String table)
	{
		this.table = table;
		helper = new SQLiteOpenHelper(context, table + ".db", null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE " + table + " (d INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, mode TEXT, reminder_date_time TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	public void open()
	{
		db = helper.getWritableDatabase();
	}

	public void close()
	{
		helper.close();
	}

	/** Every row, oldest first. */
	public Cursor fetchAllReminders()
	{
		return db.query(table, null, null, null, null, null, "d");
	}

	public long createReminder(String title, String mode, String dateTime)
	{
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("mode", mode);
		values.put("reminder_date_time", dateTime);
		return db.insert(table, null, values);
	}

	public void deleteReminder(String id)
	{
		db.delete(table, "d = ?", new String[] {id});
	}

	public void deleteAllNumber()
	{
		db.delete(table, null, null);
	}
}
