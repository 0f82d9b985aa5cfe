/*
 * Checks the settings screens: AppSetting's list counts, blocking-mode dialog, notify toggle and
 * links to the add screens; AudioSetting's three sound pickers; and DeviceInfo's fields. The lists
 * are filled through CallRecieverTest.store before AppSetting is set up, so the counts exist when
 * the screen is created.
 */
package com.zenlemex.call.blocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.zenlemex.call.blocker.db.DbBlackList;
import com.zenlemex.call.blocker.db.DbWhiteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowCountsAndStoreModeAndNotify() {
		Context any = RuntimeEnvironment.getApplication();
		CallRecieverTest.store(new DbBlackList(any), "5550001");
		CallRecieverTest.store(new DbBlackList(any), "5550002");
		CallRecieverTest.store(new DbWhiteList(any), "5550003");
		AppSetting setting = Robolectric.setupActivity(AppSetting.class);
		// Counts are shown in brackets: two black-list entries give "[2]".
		assertEquals("[2]", text(setting, R.id.black_counter));
		assertEquals("[1]", text(setting, R.id.white_counter));
		// With no mode stored yet, the screen shows the black-list mode.
		assertEquals("[Black List]", text(setting, R.id.current_mode));

		setting.findViewById(R.id.block_layout).performClick();
		// Choosing a mode stores its key, updates the label and dismisses the dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unsaved_block).performClick();
		SharedPreferences prefs = setting.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		assertEquals("unsaved", prefs.getString("mode", null));
		assertEquals("[Block Unsaved]", text(setting, R.id.current_mode));
		assertEquals(false, ShadowAlertDialog.getLatestAlertDialog().isShowing());

		TextView icon = setting.findViewById(R.id.arrow_notification);
		// Notify starts on, so the first tap turns it off and the second turns it back on, each
		// tap also swapping the icon.
		setting.findViewById(R.id.notification_layout).performClick();
		assertEquals("off", prefs.getString("notify", null));
		assertEquals(R.drawable.off, shadowOf(icon.getBackground()).getCreatedFromResId());
		setting.findViewById(R.id.notification_layout).performClick();
		assertEquals("on", prefs.getString("notify", null));
		assertEquals(R.drawable.on, shadowOf(icon.getBackground()).getCreatedFromResId());

		setting.findViewById(R.id.black_layout).performClick();
		assertEquals(ImportBlackContacts.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.white_layout).performClick();
		assertEquals(ImportWhiteContacts.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPickedSoundBecomesThatDefault() {
		AudioSetting audio = Robolectric.setupActivity(AudioSetting.class);
		int[] rows = {R.id.layout_ringtone, R.id.layout_notification, R.id.layout_alarm};
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		// Rows and ringtone types are paired by index: ringtone, notification, alarm.
		for (int i = 0; i < rows.length; i++) {
			audio.findViewById(rows[i]).performClick();
			Intent picker = shadowOf(audio).getNextStartedActivity();
			assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
			assertEquals(types[i], picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
			// A distinct URI for each type shows that each result landed in its own default.
			Uri sound = Uri.parse("content://media/internal/audio/media/" + (i + 10));
			shadowOf(audio).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
			assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(audio, types[i]));
		}
	}

	@Test
	public void deviceDetailsAreFilled() {
		DeviceInfo info = Robolectric.setupActivity(DeviceInfo.class);
		DisplayMetrics metrics = info.getResources().getDisplayMetrics();
		// These values come from Robolectric's own device build, so they hold only under it; "35"
		// is the SDK level the test runs at.
		assertEquals("Robolectric", text(info, R.id.txt_manufacturer_detail));
		assertEquals("robolectric", text(info, R.id.txt_model_detail));
		assertEquals(Build.VERSION.RELEASE, text(info, R.id.txt_os_version_detail));
		assertEquals("35", text(info, R.id.txt_sdk_version_detail));
		// No device id is available under the test, so the not-available text shows.
		assertEquals(info.getString(R.string.not_available), text(info, R.id.txt_device_detail));
		assertEquals(metrics.widthPixels + " x " + metrics.heightPixels + " px", text(info, R.id.txt_screen_resolution_detail));
		assertEquals(metrics.densityDpi + " dpi", text(info, R.id.txt_screen_density_detail));
	}
}
