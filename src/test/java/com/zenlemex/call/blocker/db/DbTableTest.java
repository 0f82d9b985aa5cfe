/*
 * Checks DbTable's storage through its subclasses. Rows written by one instance are read by a new
 * one, ids start at 1, and a delete in one table leaves the others alone because each table has
 * its own file. rows is shared with the screen tests and opens and closes the table itself.
 */
package com.zenlemex.call.blocker.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbTableTest {
	Context context = RuntimeEnvironment.getApplication();

	/** Reads every row through a new instance, as "d:title:mode:reminder_date_time". */
	public static List<String> rows(DbTable table) {
		table.open();
		Cursor c = table.fetchAllReminders();
		List<String> rows = new ArrayList<>();
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndex("d")) + ":" + c.getString(c.getColumnIndex("title")) + ":"
					+ c.getString(c.getColumnIndex("mode")) + ":" + c.getString(c.getColumnIndex("reminder_date_time")));
		}
		c.close();
		table.close();
		return rows;
	}

	@Test
	public void rowsOutliveTheirInstanceAndDeletesStayInTheirTable() {
		DbBlackList black = new DbBlackList(context);
		black.open();
		black.createReminder("5550001", "Ann", "");
		black.createReminder("5550002", "Bob", "");
		black.close();
		DbCallBlock log = new DbCallBlock(context);
		log.open();
		log.createReminder("Block by All", "5550001", "09:05d03/04/2026");
		log.close();
		// An empty date text reads back as empty, which leaves a trailing colon.
		assertEquals(List.of("1:5550001:Ann:", "2:5550002:Bob:"), rows(new DbBlackList(context)));
		assertEquals(List.of(), rows(new DbWhiteList(context)));

		black = new DbBlackList(context);
		black.open();
		// Ids are passed as text; deleting id 1 leaves id 2 unchanged.
		black.deleteReminder("1");
		black.close();
		assertEquals(List.of("2:5550002:Bob:"), rows(new DbBlackList(context)));

		// The same instance opens again after close.
		black.open();
		black.deleteAllNumber();
		black.close();
		assertEquals(List.of(), rows(new DbBlackList(context)));
		// The log kept its row. The colon inside the stored time also appears in the joined
		// string.
		assertEquals(List.of("1:Block by All:5550001:09:05d03/04/2026"), rows(new DbCallBlock(context)));
	}
}
