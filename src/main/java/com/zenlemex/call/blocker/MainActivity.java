/*
 * Sets up the start screen: it loads a banner ad, then puts the bundled slab font on the title and
 * on each of the five screen entries, registering itself as each entry's click listener. onClick
 * maps the tapped view's id to the screen it starts. An entry added to the layout must therefore
 * go both into the entries array and into the switch, or it shows in the plain font and does
 * nothing.
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The app's start, also opened by the block notification: one entry for each screen, and a tap
 * starts that screen.
 */
public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Loaded once in onCreate and shared by the title and every entry.
	 */
	Typeface sans;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AdView adView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		sans = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
		TextView top = (TextView) findViewById(R.id.topname);
		top.setTypeface(sans, Typeface.BOLD);
		int[] entries = {R.id.open_setting, R.id.open_black_list, R.id.open_blocked_list, R.id.open_audio_setting, R.id.open_device_info};
		for (int id : entries)
		{
			TextView entry = (TextView) findViewById(id);
			entry.setTypeface(sans);
			entry.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Only the five ids below have this listener; any other id falls through and starts
		// nothing.
		switch (view.getId())
		{
		case R.id.open_setting:
			startActivity(new Intent(MainActivity.this, AppSetting.class));
			break;
		case R.id.open_black_list:
			startActivity(new Intent(MainActivity.this, BlackList.class));
			break;
		case R.id.open_blocked_list:
			startActivity(new Intent(MainActivity.this, BlockedList.class));
			break;
		case R.id.open_audio_setting:
			startActivity(new Intent(MainActivity.this, AudioSetting.class));
			break;
		case R.id.open_device_info:
			startActivity(new Intent(MainActivity.this, DeviceInfo.class));
			break;
		}
	}
}
