/*
 * Drives the call receiver through real PHONE_STATE broadcasts under Robolectric. Each test stores
 * a blocking mode in the "myPrefs" preferences, rings a number and reads back what reached the
 * blocked-call log. ring empties the log afterwards, so each call is checked alone. The fake
 * contacts provider knows only 5550001, as Ann, which makes it the one saved number for the
 * unsaved mode. Notifications are counted through the shadow NotificationManager.
 */
package com.zenlemex.call.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.zenlemex.call.blocker.db.DbBlackList;
import com.zenlemex.call.blocker.db.DbCallBlock;
import com.zenlemex.call.blocker.db.DbTable;
import com.zenlemex.call.blocker.db.DbWhiteList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallRecieverTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void contacts() {
		PhoneProvider.serve(ContactsContract.AUTHORITY, new String[] {"number", ContactsContract.Data.DISPLAY_NAME}, new Object[] {"5550001", "Ann"});
	}

	/** Sends a PHONE_STATE broadcast in the given mode and returns the blocked-call rows, "title|mode". */
	List<String> ring(String mode, String state, String number) {
		// commit rather than apply, so the mode is written before the broadcast is sent.
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putString("mode", mode).commit();
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// Broadcasts are delivered on the main looper; idling it runs the receiver before the log
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		DbCallBlock log = new DbCallBlock(app);
		log.open();
		Cursor c = log.fetchAllReminders();
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndex("title")) + "|" + c.getString(c.getColumnIndex("mode")));
			// Each row's time must be "HH:mm", the letter d, then "MM/dd/yyyy", e.g.
			// "09:05d03/04/2026", the form BlockedAdapter splits at d.
			assertTrue(c.getString(c.getColumnIndex("reminder_date_time")).matches("\\d\\d:\\d\\dd\\d\\d/\\d\\d/\\d{4}"));
		}
		// Clearing the log keeps one ring's rows out of the next ring's result.
		log.deleteAllNumber();
		log.close();
		return rows;
	}

	static void store(DbTable list, String number) {
		list.open();
		list.createReminder(number, "", "");
		list.close();
	}

	int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void aRingingCallIsLoggedAndNotified() {
		assertEquals(List.of("Block by All|5559999"), ring("all", TelephonyManager.EXTRA_STATE_RINGING, "5559999"));
		assertEquals(1, notifications());
		// The block notification is posted with id 2, and its tap intent targets MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(2).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void eachModeBlocksItsCallers() {
		store(new DbBlackList(app), "5550002");
		store(new DbWhiteList(app), "5550003");
		String ringing = TelephonyManager.EXTRA_STATE_RINGING;
		// Expected per mode: unsaved blocks numbers not in contacts, white blocks numbers not on
		// the white list, list blocks only black-listed numbers, and cancel blocks nothing. An
		// idle state is ignored even under all.
		assertEquals(List.of("Block by Unsaved|5559999"), ring("unsaved", ringing, "5559999"));
		assertEquals(List.of(), ring("unsaved", ringing, "5550001"));
		assertEquals(List.of("Block by White List|5559999"), ring("white", ringing, "5559999"));
		assertEquals(List.of(), ring("white", ringing, "5550003"));
		assertEquals(List.of("Block by Block List|5550002"), ring("list", ringing, "5550002"));
		assertEquals(List.of(), ring("list", ringing, "5559999"));
		assertEquals(List.of(), ring("cancel", ringing, "5559999"));
		assertEquals(List.of(), ring("all", TelephonyManager.EXTRA_STATE_IDLE, "5559999"));
	}

	@Test
	public void noNotificationWhileNotifyIsOff() {
		// With notify off the call is still logged; only the notification is left out.
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putString("notify", "off").commit();
		assertEquals(1, ring("all", TelephonyManager.EXTRA_STATE_RINGING, "5559999").size());
		assertEquals(0, notifications());
	}
}
