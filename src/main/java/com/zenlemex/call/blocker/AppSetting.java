/*
 * Settings screen for the call blocker. It shows how many entries the white and black lists hold,
 * the current blocking mode and whether notifications are on, and lets the user change each of
 * them. Values live in the "myPrefs" shared preferences under "mode" and "notify". They are read
 * in onCreate and written through the single editor that onCreate obtains, so selectBlockingMode
 * and callNotificationSetting rely on onCreate having run first. Tapping a list row opens that
 * list's import screen, and onResume recounts the lists so changes made there appear on return.
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlemex.call.blocker.db.DbBlackList;
import com.zenlemex.call.blocker.db.DbWhiteList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AppSetting extends Activity implements View.OnClickListener  {
	RelativeLayout layoutBlack;
	RelativeLayout layoutWhite;
	RelativeLayout layoutMode;
	RelativeLayout layoutNotify;
	TextView topName;
	TextView iconNotification;
	DbBlackList dbBlack;
	DbWhiteList dbWhite;
	TextView blackCounter;
	TextView whiteCounter;
	/**
	 * Scratch count shared by both passes of numberOfBlacklisted; it is reset before each table,
	 * so after the method returns it holds the black-list total.
	 */
	int contactsCounter;
	Typeface sans;
	Typeface title;
	AdRequest adr;
	TextView blackList, whiteList, blockMode, notifySetting, currentMode, currentNotify, dTitle;
	private SharedPreferences myPrefs;
	/**
	 * Created once in onCreate from the first preferences handle; later reassignments of myPrefs
	 * are only read from, so every write in this class goes through this editor and its commit.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Loaded on demand from onClick for the mode and notification rows, and shown by its listener
	 * as soon as a load finishes.
	 */
	InterstitialAd interstitialAds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.setting);
			AdView adView = (AdView) findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			interstitialAds=new InterstitialAd(AppSetting.this);
			interstitialAds.setAdUnitId(getResources().getString(R.string.full));
			// Only onAdLoaded adds behaviour; the other callbacks just defer to the base class.
			interstitialAds.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
				
				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Shows the ad the moment a load requested in onClick completes, so it appears
					// over the dialog or toggle that the same click started.
					if(interstitialAds.isLoaded()) {
						interstitialAds.show();
					}
				}
				
				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
			});
			
			myPrefs = getSharedPreferences("myPrefs",MODE_WORLD_READABLE);
			editor = myPrefs.edit();
			// Both faces come from the same font file; title differs only in being applied bold to
			// the header.
			sans = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
			title = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
			topName = (TextView) findViewById(R.id.topname);
			iconNotification = (TextView) findViewById(R.id.arrow_notification);
			blackList = (TextView) findViewById(R.id.tv_blacklist);
			whiteList = (TextView) findViewById(R.id.tv_whitelist);
			blockMode = (TextView) findViewById(R.id.tv_blockmode);
			notifySetting = (TextView) findViewById(R.id.tv_notify_setting);
			currentMode = (TextView) findViewById(R.id.current_mode);
			currentNotify = (TextView) findViewById(R.id.current_notify);
			blackCounter = (TextView) findViewById(R.id.black_counter);
			whiteCounter = (TextView) findViewById(R.id.white_counter);
		
			blackList.setTypeface(sans);
			whiteList.setTypeface(sans);
			blockMode.setTypeface(sans);
			notifySetting.setTypeface(sans);
			currentMode.setTypeface(sans);
			currentNotify.setTypeface(sans);
			blackCounter.setTypeface(sans);
			whiteCounter.setTypeface(sans);
			topName.setTypeface(title, Typeface.BOLD);
			// Counts are drawn here and again in onResume, which always follows onCreate.
			numberOfBlacklisted();
			layoutBlack = (RelativeLayout) findViewById(R.id.black_layout);
			layoutWhite = (RelativeLayout) findViewById(R.id.white_layout);
			layoutMode = (RelativeLayout) findViewById(R.id.block_layout);
			layoutNotify = (RelativeLayout) findViewById(R.id.notification_layout);
			
			myPrefs = getSharedPreferences("myPrefs",MODE_WORLD_READABLE);
			// A missing "notify" value counts as "on"; any value other than "on" or "off" leaves
			// the icon at its layout default.
			String value = myPrefs.getString("notify", "on");
			if(value.equals("on")){
				iconNotification.setBackgroundResource(R.drawable.on);
			}else if(value.equals("off")){
				iconNotification.setBackgroundResource(R.drawable.off);
			}
			
			// Maps the stored mode to its label. A missing value defaults to "list", shown as
			// [Black List]; an unrecognised value leaves the label unchanged.
			value = myPrefs.getString("mode", "list");
			if(value.equals("all")){
				currentMode.setText("[Block All]");
			}else if(value.equals("unsaved")){
				currentMode.setText("[Block Unsaved]");
			}else if(value.equals("cancel")){
				currentMode.setText("[Accept All]");
			}else if(value.equals("list")){
				currentMode.setText("[Black List]");
			}else if(value.equals("white")){
				currentMode.setText("[White List]");
			}
			layoutBlack.setOnClickListener(this);
			layoutWhite.setOnClickListener(this);
			layoutMode.setOnClickListener(this);
			layoutNotify.setOnClickListener(this);
		}
		catch(Exception e)
		{
			
		}	
	}
	
	/**
	 * Counts the rows of the white table and then the black table by walking each cursor, and
	 * writes the totals as bracketed text. For example, a white table of 3 rows and an empty black
	 * table show "[3]" and "[0]". Each database is opened, read and closed in turn, so neither
	 * stays open between calls.
	 */
	void numberOfBlacklisted()
	{
		contactsCounter = 0;
		dbWhite = new DbWhiteList(this);
		dbWhite.open();
		Cursor cw = dbWhite.fetchAllReminders();
		cw.moveToFirst();
		   // moveToFirst returns false on an empty cursor, which skips the loop and leaves the
		   // count at 0; otherwise each pass adds one and advances until the cursor is past the
		   // last row.
		   if(cw.moveToFirst())
		   {
				do
				{
				    if(cw.isAfterLast())
				    {
				    	break;
				    }
				    else
				    {
				    	contactsCounter++;
				    	cw.moveToNext(); 
				    }
				}
		    	while(cw.isAfterLast() == false);
		   }
		   whiteCounter.setText("["+contactsCounter+"]");
		   cw.close();
		   dbWhite.close();
		   // Reset so the black count does not start from the white total.
		   contactsCounter = 0;
		   dbBlack = new DbBlackList(this);
		   dbBlack.open();
		   Cursor cb = dbBlack.fetchAllReminders();
		   cb.moveToFirst();
		   if(cb.moveToFirst())
		   {
				do
				{ 
				    if(cb.isAfterLast())
				    {
				    	break;
				    }
				    else
				    {
				    	contactsCounter++;
				    	cb.moveToNext(); 
				    }
				}
		    	while(cb.isAfterLast() == false);
		   }
		   blackCounter.setText("["+contactsCounter+"]");
		   cb.close();
		   dbBlack.close();
	}
	
	// mode selection
	public void selectBlockingMode()
	{
		// Builds a dialog with five radio buttons, each mapped to one stored mode value: all,
		// unsaved, list, white or cancel.
		final AlertDialog dialog = new AlertDialog.Builder(AppSetting.this).create();
		View dialogView = getLayoutInflater().inflate(R.layout.dialog, null);
		RadioGroup radiogroup = (RadioGroup) dialogView.findViewById(R.id.group);
		RadioButton allBlock = (RadioButton)dialogView.findViewById(R.id.all_block);
		RadioButton unSaved = (RadioButton)dialogView.findViewById(R.id.unsaved_block);
		RadioButton fromList = (RadioButton)dialogView.findViewById(R.id.blacklist_block);
		RadioButton acceptWhite = (RadioButton)dialogView.findViewById(R.id.whitelist_block);
		RadioButton cancelAll = (RadioButton)dialogView.findViewById(R.id.cancelall_block);
		dTitle = (TextView) dialogView.findViewById(R.id.dialog_mode);
		allBlock.setTypeface(sans);
		unSaved.setTypeface(sans);
		fromList.setTypeface(sans);
		cancelAll.setTypeface(sans);
		acceptWhite.setTypeface(sans);
		dTitle.setTypeface(sans);
		
		myPrefs = getSharedPreferences("myPrefs",MODE_WORLD_READABLE);
		// The current mode is checked before the change listener is attached below, so this preset
		// neither writes the preference nor dismisses the dialog.
		String value = myPrefs.getString("mode", "list");
		if(value.equals("all")){
			currentMode.setText("[Block All]");
			allBlock.setChecked(true);
		}else if(value.equals("unsaved")){
			currentMode.setText("[Block Unsaved]");
			unSaved.setChecked(true);
		}else if(value.equals("cancel")){
			currentMode.setText("[Accept All]");
			cancelAll.setChecked(true);
		}else if(value.equals("list")){
			currentMode.setText("[Black List]");
			fromList.setChecked(true);
		}else if(value.equals("white")){
			currentMode.setText("[White List]");
			acceptWhite.setChecked(true);
		}
		
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				// Each choice stores its value, commits at once and updates the label on the
				// settings screen; the dialog then closes after any checked change.
				switch (checkedId)
				{
				  case R.id.all_block:
					  editor.putString("mode", "all");
					  currentMode.setText("[Block All]");
					  editor.commit();
				       //block all callers
				       break;
				  case R.id.unsaved_block:
					  editor.putString("mode", "unsaved");
					  currentMode.setText("[Block Unsaved]");
					  editor.commit();
				       //Block all unsaved contacts
				       break;
				  case R.id.blacklist_block:
					  editor.putString("mode", "list");
					  currentMode.setText("[Black List]");
					  editor.commit();
					  break;
					  //account contacts which is not in block list
				   case R.id.whitelist_block:
					   editor.putString("mode", "white");
					   currentMode.setText("[White List]");
					  editor.commit();
					   //account contacts only which are in white list 
					   break;
				   case R.id.cancelall_block:	 
					   editor.putString("mode", "cancel");
					   currentMode.setText("[Accept All]");
					   editor.commit();
					   //accept all calls
					   break;
				}
				dialog.dismiss();
			}	
		});	
		dialog.setView(dialogView);
		dialog.show();
	}
	
	/**
	 * Flips "notify" between "on" and "off" and swaps the icon to match. A missing value counts as
	 * "on", so the first tap stores "off"; any other stored value is left as it is.
	 */
	public void callNotificationSetting()
	{
		myPrefs = getSharedPreferences("myPrefs",MODE_WORLD_READABLE);
		String value = myPrefs.getString("notify", "on");
		if(value.equals("on")){
			editor.putString("notify", "off");
			editor.commit();
			iconNotification.setBackgroundResource(R.drawable.off);
		}else if(value.equals("off")){
			editor.putString("notify", "on");
			editor.commit();
			iconNotification.setBackgroundResource(R.drawable.on);
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		// The mode and notification rows request an interstitial and then make their change
		// straight away, without waiting for the ad to load.
		switch(view.getId())
		{
		case R.id.black_layout:
			startActivity(new Intent(AppSetting.this,ImportBlackContacts.class));
			break;
		case R.id.white_layout:
			startActivity(new Intent(AppSetting.this,ImportWhiteContacts.class));
			break;
		case R.id.block_layout:
			adr = new AdRequest.Builder().build();
			interstitialAds.loadAd(adr);
			selectBlockingMode();
			break;
		case R.id.notification_layout:
			adr = new AdRequest.Builder().build();
			interstitialAds.loadAd(adr);
			callNotificationSetting();
			break;
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Recounts after returning from the import screens opened in onClick, so newly added
		// entries show without restarting the screen.
		numberOfBlacklisted();
	}
}
