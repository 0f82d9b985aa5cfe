/*
 * Decides, for each incoming phone-state broadcast, whether a ringing call should be ended, based
 * on the "mode" preference. "all" blocks every call, "unsaved" blocks numbers with no contact
 * name, "white" blocks numbers missing from DbWhiteList, "list" blocks numbers found in
 * DbBlackList, and "cancel" does nothing. blockCall logs the call into DbCallBlock with a
 * timestamp and label, optionally posts a notification, and ends the call through ITelephony
 * obtained by reflection. onReceive sets the fields blockCall reads (myPrefs, callAdapter,
 * incomingNumber), so blockCall must be reached through it.
 */
package com.zenlemex.call.blocker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.zenlemex.call.blocker.db.DbBlackList;
import com.zenlemex.call.blocker.db.DbCallBlock;
import com.zenlemex.call.blocker.db.DbWhiteList;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Calendar;

public class CallReciever extends BroadcastReceiver
{
	String incomingNumber;
	DbCallBlock callAdapter;
	ITelephony telephonyService;
	/**
	 * Stays null unless the "unsaved" branch looks the name up.
	 */
	String incomingName = null;
	SharedPreferences myPrefs;
	Context ctx;
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		try
		{
			ctx = context;
			myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_WORLD_READABLE);
			// A missing preference defaults to "list" (block-list mode); a value matching no
			// branch below blocks nothing.
			String blockingMode = myPrefs.getString("mode", "list");
			callAdapter = new DbCallBlock(context);
			if (!blockingMode.equals("cancel"))
			// "cancel" means blocking is turned off.
			{
				Bundle bb = intent.getExtras();
				String state = bb.getString(TelephonyManager.EXTRA_STATE);
				// Only the RINGING state is acted on; idle and off-hook broadcasts pass through
				// untouched, as does a missing state.
				if(state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
				{
					incomingNumber = bb.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
					if (blockingMode.equals("all"))
					{
						blockCall(context, bb, "All");
					}
					else if (blockingMode.equals("unsaved"))
					{
						try
						{
							incomingName = nameByNumber(incomingNumber, context);
						}catch(Exception c)
						{
							// error fetching Name
						}
						// nameByNumber answers "Unknown" for a number that no contact has.
						if ((incomingName == null ) || (incomingName.length() <= 1) || incomingName.equals("Unknown"))
						{
							blockCall(context, bb, "Unsaved");
						}
					}
					else if (blockingMode.equals("white"))
					{
						DbWhiteList mDbAdapter;
						mDbAdapter = new DbWhiteList(context);
						mDbAdapter.open();
						Cursor c = mDbAdapter.fetchAllReminders();
						// Stays false unless a stored number matches, so an empty white list
						// blocks every incoming call.
						boolean accept = false;
						if (c.moveToFirst())
						{
							do
							{
								String title = c.getString(c.getColumnIndex("title"));
								// PhoneNumberUtils.compare matches numbers loosely, ignoring
								// formatting characters such as spaces and dashes.
								if (PhoneNumberUtils.compare(title, incomingNumber))
								{
									accept = true;
									break;
								}
							}
							while (c.moveToNext());
						}
						if (!accept) // User's Number isn't present i.e. is not White-Listed.
						{
							blockCall(context, bb, "White List");
						}
						c.close();
						mDbAdapter.close();
					}
					else if (blockingMode.equals("list"))
					{
						DbBlackList mDbAdapter;
						mDbAdapter = new DbBlackList(context);
						mDbAdapter.open();
						Cursor c = mDbAdapter.fetchAllReminders();
						if (c.moveToFirst())
						{
							do
							{
								String title = c.getString(c.getColumnIndex("title"));
								// The first match blocks and breaks out, so duplicate entries for
								// one number still log the call only once.
								if (PhoneNumberUtils.compare(title, incomingNumber))
								{
									blockCall(context, bb, "Block List");
									break;
								}
							}
							while (c.moveToNext());
						}
						c.close();
						mDbAdapter.close();
					}
				}
			}
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Logs, notifies, then ends the call, in that order, so the log row is written even if ending
	 * the call fails later. It reads incomingNumber and myPrefs as set by onReceive.
	 */
	public void blockCall(Context c, Bundle b, String label)
	{
		callAdapter.open();
		DecimalFormat formatter = new DecimalFormat("00");
		Calendar time = Calendar.getInstance();
		int year = time.get(Calendar.YEAR);
		// Calendar months are zero-based
		int month = time.get(Calendar.MONTH) + 1;
		int day = time.get(Calendar.DAY_OF_MONTH);
		int hrs = time.get(Calendar.HOUR_OF_DAY);
		int mints = time.get(Calendar.MINUTE);
		// Builds "HH:mm" + "d" + "MM/dd/yyyy" with two-digit padding; for example hour 9 and
		// minute 5 give "09:05" before the "d". DecimalFormat("00") pads but never truncates, so a
		// four-digit year stays four digits.
		String dateTime = formatter.format(hrs) + ":" + formatter.format(mints) + "d" + formatter.format(month) + "/" + formatter.format(day) + "/" + formatter.format(year) ;
		// The label arrives as "All", "Unsaved", "White List" or "Block List", giving entries such
		// as "Block by Unsaved".
		callAdapter.createReminder("Block by " + label , incomingNumber, dateTime);
		callAdapter.close();

		Intent notificationIntent = new Intent(c, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(c, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Notifications stay on unless "notify" holds something other than "on".
		String notifyStr=myPrefs.getString("notify", "on");
		boolean notifyCheck = notifyStr.equals("on") ? true : false;
		if (notifyCheck)
		{
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c).setSmallIcon(R.drawable.icon_new).setContentTitle("Call Blocker").setContentText("A Call has been blocked");
			mBuilder.setContentIntent(contentIntent);
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
			mBuilder.setAutoCancel(true);
			NotificationManager mNotificationManager =
					(NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 2 means each new blocked-call notification replaces the previous one
			// rather than stacking.
			mNotificationManager.notify(2, mBuilder.build());
		}
		TelephonyManager telephony = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE); 

		// Ends the call through the hidden ITelephony interface via reflection
		try
		{
			// Reflection reaches the runtime TelephonyManager class's getITelephony. Any failure,
			// an Error such as a missing endCall() included, is only printed, and the call keeps
			// ringing.
			Class<?> c2 = Class.forName(telephony.getClass().getName());
			Method m = c2.getDeclaredMethod("getITelephony");
			// getDeclaredMethod can return a non-public method, so access is opened before invoke.
			m.setAccessible(true);
			telephonyService = (ITelephony)m.invoke(telephony); 
			telephonyService.endCall(); 
		}

		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first matching contact's display name, or "Unknown" when the query throws,
	 * returns null or finds no rows; the cursor is closed whenever one was obtained.
	 */
	public static String nameByNumber(String number, Context c)
	{
		String data = "Unknown";
		Cursor contactLookup = null;
		// The number is URI-encoded into the PhoneLookup filter path so characters such as "+"
		// stay inside that one path segment.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		try 
		{
			ContentResolver contentResolver = c.getContentResolver();
			contactLookup = contentResolver.query(uri, new String[] {BaseColumns._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		}
		catch(Exception e)
		{
			
		}

		try
		{
			if (contactLookup != null && contactLookup.getCount() > 0)
			{
				contactLookup.moveToNext();
				data = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			}
		}
		finally 
		{
			if (contactLookup != null)
			{
				contactLookup.close();
			}
		}
		return data;
	}
	
}
