/*
 * Checks that MainActivity is the launch screen and that each of its five entries starts its own
 * screen. The entry and screen arrays are paired by index.
 */
package com.zenlemex.call.blocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void theLauncherStartsEachScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// Read from the package's launch intent, so a change of launcher activity fails here.
		String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
		assertEquals(MainActivity.class.getName(), launcher);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		int[] entries = {R.id.open_setting, R.id.open_black_list, R.id.open_blocked_list, R.id.open_audio_setting, R.id.open_device_info};
		Class<?>[] screens = {AppSetting.class, BlackList.class, BlockedList.class, AudioSetting.class, DeviceInfo.class};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// getNextStartedActivity consumes the intent, so each click is checked against its own
			// start.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
