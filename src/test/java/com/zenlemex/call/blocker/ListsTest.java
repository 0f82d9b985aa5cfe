/*
 * Checks the list screens. The black list and the blocked-call log show their stored rows and
 * delete them through a confirm dialog. The call-log and SMS pickers list a provider's numbers and
 * hand the tapped one back. row builds a fresh view from the adapter rather than reading an
 * on-screen child, so it works without a layout pass. tapAndPress taps a row, presses a dialog
 * button, then idles the main looper so the list refresh runs before the next check.
 */
package com.zenlemex.call.blocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlemex.call.blocker.db.DbBlackList;
import com.zenlemex.call.blocker.db.DbCallBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/** The row view at position, as the list shows it. */
	static View row(Activity activity, int position) {
		ListView list = activity.findViewById(R.id.import_list);
		// A null recycled view makes the adapter inflate a new row.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the row at position and presses the dialog's button. */
	static void tapAndPress(Activity activity, int position, int button) {
		ListView list = activity.findViewById(R.id.import_list);
		// The position is passed as the row id as well.
		list.performItemClick(row(activity, position), position, position);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int count(Activity activity) {
		return ((ListView) activity.findViewById(R.id.import_list)).getAdapter().getCount();
	}

	@Test
	public void blackListRowsAreShownAndDeleted() {
		Context any = RuntimeEnvironment.getApplication();
		CallRecieverTest.store(new DbBlackList(any), "5550001");
		CallRecieverTest.store(new DbBlackList(any), "5550002");
		CallRecieverTest.store(new DbBlackList(any), "5550003");
		BlackList black = Robolectric.setupActivity(BlackList.class);
		assertEquals("5550002", text(row(black, 1), R.id.number_item));
		// position_item shows the row's table id, 2 for the second insert.
		assertEquals("2", text(row(black, 1), R.id.position_item));

		// The positive button deletes only the tapped row, so 5550003 moves up to position 1.
		tapAndPress(black, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, count(black));
		assertEquals("5550003", text(row(black, 1), R.id.number_item));
		// Here the negative button empties the whole list, not just the tapped row: the count goes
		// from 2 to 0 and the empty message appears.
		tapAndPress(black, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, count(black));
		assertEquals("Black List Empty", SettingsTest.text(black, R.id.empty));

		// The floating button opens the black-list add screen.
		black.findViewById(R.id.float_action).performClick();
		assertEquals(ImportBlackContacts.class.getName(), shadowOf(black).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blockedCallsAreShownAndDeleted() {
		Context any = RuntimeEnvironment.getApplication();
		DbCallBlock log = new DbCallBlock(any);
		log.open();
		// Times are written in the receiver's form: time, the letter d, then date.
		log.createReminder("Block by All", "5550001", "09:05d03/04/2026");
		log.createReminder("Block by Block List", "5550002", "10:15d03/05/2026");
		log.close();
		BlockedList blocked = Robolectric.setupActivity(BlockedList.class);
		View row = row(blocked, 1);
		assertEquals("5550002", text(row, R.id.number_item));
		assertEquals("Block by Block List", text(row, R.id.report_item));
		// The adapter splits "10:15d03/05/2026" at d into time and date.
		assertEquals("10:15", text(row, R.id.time_item));
		assertEquals("03/05/2026", text(row, R.id.date_item));

		tapAndPress(blocked, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, count(blocked));
		assertEquals("5550002", text(row(blocked, 0), R.id.number_item));
		// As with the black list, the negative button empties the log.
		tapAndPress(blocked, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, count(blocked));
		assertEquals("No Call Blocked Yet", SettingsTest.text(blocked, R.id.empty));
	}

	/** Lists the log's two numbers, then taps the second and returns the result. */
	static void pickSecond(Class<? extends Activity> screen, String permission, String authority, String column, int resultCode) {
		// Two rows in a single column, the one the picker reads.
		PhoneProvider.serve(authority, new String[] {column}, new Object[] {"5550001"}, new Object[] {"5550002"});
		// Granting before setup lets the picker fill at once instead of asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
		Activity picker = Robolectric.setupActivity(screen);
		assertEquals(2, count(picker));
		ListView list = picker.findViewById(R.id.import_list);
		list.performItemClick(row(picker, 1), 1, 1);
		// The call log returns 2 and SMS returns 3, the codes ImportContactsTest feeds back.
		assertEquals(resultCode, shadowOf(picker).getResultCode());
		assertEquals("5550002", shadowOf(picker).getResultIntent().getStringExtra("MESSAGE"));
	}

	@Test
	public void callLogHandsBackThePickedNumber() {
		pickSecond(CallLogList.class, Manifest.permission.READ_CALL_LOG, CallLog.AUTHORITY, CallLog.Calls.NUMBER, 2);
	}

	@Test
	public void smsLogHandsBackThePickedSender() {
		pickSecond(SMSLogList.class, Manifest.permission.READ_SMS, Telephony.Sms.Inbox.CONTENT_URI.getAuthority(), "address", 3);
	}

	@Test
	public void withoutPermissionTheLogIsAskedForAndFilledOnceGranted() {
		CallLogList calls = Robolectric.setupActivity(CallLogList.class);
		// Without the permission no adapter is set at all, not even an empty one.
		assertEquals(null, ((ListView) calls.findViewById(R.id.import_list)).getAdapter());
		assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(calls).getLastRequestedPermission().requestedPermissions[0]);

		PhoneProvider.serve(CallLog.AUTHORITY, new String[] {CallLog.Calls.NUMBER}, new Object[] {"5550001"});
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
		// The callback is called directly, after the grant and the provider are in place, so the
		// fill it triggers finds both.
		calls.onRequestPermissionsResult(CallLogList.MY_PERMISSIONS_REQUEST_READ_CALL_LOG, new String[] {Manifest.permission.READ_CALL_LOG}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(1, count(calls));
	}
}
