/*
 * Checks that the black and white add screens each take a number from all four sources: the
 * contacts picker, the call-log and SMS pickers, and a number typed into a dialog. pick taps a
 * source, checks which screen it started and feeds back a chosen result. Cancelled pickers must
 * add nothing. The rows are then read back through DbTableTest.rows, with the name found in the
 * fake contacts or "Unknown".
 */
package com.zenlemex.call.blocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlemex.call.blocker.db.DbBlackList;
import com.zenlemex.call.blocker.db.DbTable;
import com.zenlemex.call.blocker.db.DbTableTest;
import com.zenlemex.call.blocker.db.DbWhiteList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportContactsTest {
	@Before
	public void contacts() {
		PhoneProvider.serve(ContactsContract.AUTHORITY, new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.DISPLAY_NAME}, new Object[] {"5550001", "Ann"});
	}

	/** Taps the source and hands back the result that its picker gives. */
	static void pick(Activity add, int source, String screen, int resultCode, Intent result) {
		add.findViewById(source).performClick();
		Intent picker = shadowOf(add).getNextStartedActivity();
		// A null screen stands for the contacts picker, whose intent has no component, so null is
		// compared with null.
		assertEquals(screen, screen == null ? picker.getComponent() : picker.getComponent().getClassName());
		shadowOf(add).receiveResult(picker, resultCode, result);
	}

	static AlertDialog typeManually(Activity add, String number) {
		add.findViewById(R.id.import_manually).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.number)).setText(number);
		dialog.findViewById(R.id.ok).performClick();
		return dialog;
	}

	static void addFromEachSource(Class<? extends Activity> screen, DbTable list, String said) {
		Activity add = Robolectric.setupActivity(screen);
		// The fake provider answers this non-lookup URI with every row it holds, here Ann's.
		pick(add, R.id.import_contact, null, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		assertEquals(said, ShadowToast.getTextOfLatestToast());
		// Result codes 2 and 3 are the ones CallLogList and SMSLogList finish with; the number
		// travels in the MESSAGE extra.
		pick(add, R.id.import_calllog, CallLogList.class.getName(), 2, new Intent().putExtra("MESSAGE", "5550002"));
		pick(add, R.id.import_smslog, SMSLogList.class.getName(), 3, new Intent().putExtra("MESSAGE", "5550003"));
		pick(add, R.id.import_calllog, CallLogList.class.getName(), Activity.RESULT_CANCELED, null);
		pick(add, R.id.import_smslog, SMSLogList.class.getName(), Activity.RESULT_CANCELED, null);

		AlertDialog dialog = typeManually(add, "5550001");
		// The dialog's name field shows the contact found for the typed number.
		assertEquals("Ann", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
		dialog = typeManually(add, "5550004");
		// A valid number closes the dialog and shows the list's toast.
		assertEquals(false, dialog.isShowing());
		assertEquals(said, ShadowToast.getTextOfLatestToast());
		// Rows come in insert order with ids 1 to 5. The cancelled picks add nothing, and the
		// typed 5550001 is stored again as a second row.
		assertEquals(List.of("1:5550001:Ann:", "2:5550002:Unknown:", "3:5550003:Unknown:", "4:5550001:Ann:", "5:5550004:Unknown:"), DbTableTest.rows(list));
	}

	@Test
	public void eachSourceAddsToTheBlackList() {
		addFromEachSource(ImportBlackContacts.class, new DbBlackList(RuntimeEnvironment.getApplication()), "Black Listed");
	}

	@Test
	public void eachSourceAddsToTheWhiteList() {
		addFromEachSource(ImportWhiteContacts.class, new DbWhiteList(RuntimeEnvironment.getApplication()), "White Listed");
	}

	@Test
	public void aOneCharacterNumberIsRefused() {
		Activity add = Robolectric.setupActivity(ImportBlackContacts.class);
		// A one-character entry shows the prompt, keeps the dialog open and stores nothing.
		AlertDialog dialog = typeManually(add, "5");
		assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
		assertEquals(true, dialog.isShowing());
		assertEquals(List.of(), DbTableTest.rows(new DbBlackList(add)));
	}
}
