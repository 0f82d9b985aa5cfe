/*
 * Lets the user pick the phone's default ringtone, notification sound and alarm sound through the
 * system ringtone picker. Each of the three rows launches the picker for its sound type, with the
 * current default preselected and its own request code: 5 for ringtone, 0 for notification and 7
 * for alarm. onActivityResult uses that code to decide which system default to overwrite with the
 * chosen sound.
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AudioSetting extends Activity implements View.OnClickListener {

	LinearLayout ringtone, notification, alarm;
	TextView ringtoneTitle, ringtoneDetail, notificationTitle, notificationDetail, alarmTitle, alarmDetail;
	TextView top;
	Typeface sans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
		setContentView(R.layout.ringtone_setting);
		// Banner ad at the top of the screen, loaded once per creation.
		AdView adView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		ringtone = (LinearLayout) findViewById(R.id.layout_ringtone);
		notification = (LinearLayout) findViewById(R.id.layout_notification);
		alarm = (LinearLayout) findViewById(R.id.layout_alarm);
		
		// Labels come in pairs, a/b for ringtone, c/d for notification and e/f for alarm, and each
		// pair's title is set bold below.
		ringtoneTitle = (TextView) findViewById(R.id.txt_a);
		ringtoneDetail = (TextView) findViewById(R.id.txt_b);
		notificationTitle = (TextView) findViewById(R.id.txt_c);
		notificationDetail = (TextView) findViewById(R.id.txt_d);
		alarmTitle = (TextView) findViewById(R.id.txt_e);
		alarmDetail = (TextView) findViewById(R.id.txt_f);
		
		top = (TextView) findViewById(R.id.topname);
		
		sans = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/museo_slab_50.ttf");
		ringtoneTitle.setTypeface(sans,Typeface.BOLD);
		ringtoneDetail.setTypeface(sans);
		notificationTitle.setTypeface(sans,Typeface.BOLD);
		notificationDetail.setTypeface(sans);
		alarmTitle.setTypeface(sans,Typeface.BOLD);
		alarmDetail.setTypeface(sans);
		top.setTypeface(sans,Typeface.BOLD);
	
		ringtone.setOnClickListener(this);
		notification.setOnClickListener(this);
		alarm.setOnClickListener(this);
	}
	
	catch(Exception e)
	{
	}
}
	@Override
	public void onClick(View v) 
	{
		// The three cases differ only in sound type, picker title and request code; passing the
		// existing URI makes the picker open on the sound currently in use.
		switch(v.getId())
		{
		case R.id.layout_ringtone:
			Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_RINGTONE);
			ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,"Select Ringtone");
			Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE);
			ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
			// Request code 5 has to match the ringtone branch in onActivityResult, or the choice
			// would be applied to the wrong sound or dropped.
			startActivityForResult(ringtoneIntent, 5);
			break;
		case R.id.layout_notification:
			Intent notificationIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
			notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,"Select Notification");
			Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_NOTIFICATION);
			notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, notificationUri);
		    startActivityForResult(notificationIntent, 0);
		    break;
		case R.id.layout_alarm:
			Intent alarmIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			alarmIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_ALARM);
			alarmIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,"Select Alarm");
			Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_ALARM);
			alarmIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, alarmUri);
		    startActivityForResult(alarmIntent, 7);
		    break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker returns a result other than RESULT_OK, so nothing is changed.
		if(resultCode==RESULT_OK)
		{
			if(requestCode==5)
			{
				Uri ringtoneUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				// The picker returns no URI when silence is chosen; that case is skipped, so the
				// previous default stays in place.
				if(ringtoneUri!=null)
					RingtoneManager.setActualDefaultRingtoneUri(AudioSetting.this,RingtoneManager.TYPE_RINGTONE, ringtoneUri);
			} 
			else if(requestCode==0)
			{
				Uri notificationUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if(notificationUri!=null)
				RingtoneManager.setActualDefaultRingtoneUri(AudioSetting.this , RingtoneManager.TYPE_NOTIFICATION, notificationUri);	
			}
			else if(requestCode==7)
			{
				Uri alarmUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				// Same rule as the ringtone and notification branches: a null pick leaves the
				// alarm default unchanged.
				if(alarmUri!=null)
				RingtoneManager.setActualDefaultRingtoneUri(AudioSetting.this , RingtoneManager.TYPE_ALARM, alarmUri);	
			}	
		}	
	}
}
