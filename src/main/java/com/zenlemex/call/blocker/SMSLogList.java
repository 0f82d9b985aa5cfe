package com.zenlemex.call.blocker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlemex.call.blocker.blockeradapters.ImportAdapter;

import java.util.ArrayList;

/**
 * CallLogList's twin over received SMS, on the same screen: lists the sender numbers of the
 * inbox. Tapping one finishes with result code 3 and the number in the "MESSAGE" extra.
 */
public class SMSLogList extends CallLogList {

	public static final int MY_PERMISSIONS_REQUEST_READ_SMS = 124;

	/**
	 * As in CallLogList, the list is filled only when the read permission is granted; otherwise it
	 * is asked for and the list stays empty until CallLogList's permission result fills it.
	 */
	@Override
	public void callLogDB() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_SMS}, MY_PERMISSIONS_REQUEST_READ_SMS);
			return;
		}
		Cursor managedCursor = getContentResolver()
				.query(Telephony.Sms.Inbox.CONTENT_URI, new String[] {"address"}, null, null, null);
		dataList = new ArrayList<Item>();
		while (managedCursor.moveToNext()) {
			Item item = new Item();
			item.setCellNumber(managedCursor.getString(0));
			dataList.add(item);
		}
		managedCursor.close();
		adapter = new ImportAdapter(getApplicationContext(), dataList);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				TextView c = (TextView) view.findViewById(R.id.number_item);
				Intent intent = new Intent();
				intent.putExtra("MESSAGE", c.getText().toString());
				setResult(3, intent);
				finish();
			}
		});
	}
}
