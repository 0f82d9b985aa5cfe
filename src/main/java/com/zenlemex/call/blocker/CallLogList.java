/*
 * Shows the device call log as a pick list and hands the tapped number back to the calling
 * activity. onCreate sets up the ad and header, then callLogDB() either asks for READ_CALL_LOG or,
 * when it is already held, reads each call log row's number into an ImportAdapter. A tap returns
 * result code 2 with the number under the "MESSAGE" extra and finishes; Back returns RESULT_OK
 * with no extra. When the permission is granted later, onRequestPermissionsResult runs callLogDB()
 * again to fill the list.
 */
package com.zenlemex.call.blocker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlemex.call.blocker.blockeradapters.ImportAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CallLogList extends Activity {
	ListView list;
	ArrayList<Item> dataList;
	ImportAdapter adapter;
	Typeface title;
	TextView top, back;

	/**
	 * Request code sent with the permission request; onRequestPermissionsResult does not check it,
	 * so any granted result reloads the list.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_CALL_LOG = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.calllog);
			AdView mAdView = (AdView)findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			title = Typeface.createFromAsset(getAssets(),
					"fonts/museo_slab_50.ttf");
			top = (TextView) findViewById(R.id.topname);
			top.setTypeface(title,Typeface.BOLD);
			list = (ListView) findViewById(R.id.import_list);
			callLogDB();

		} catch (Exception e) {

		}
	}

	public void callLogDB() {

		// The runtime permission is checked only above LOLLIPOP (API 21); on 21 and lower the else
		// branch reads the log directly.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)){
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
				// Both request paths leave the list empty for this pass; onRequestPermissionsResult
				// fills it once the permission is granted.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALL_LOG)) {

					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
					// Cancelable with only a Yes button, so dismissing the rationale sends no
					// request and the list stays empty until callLogDB() runs again.
					alertBuilder.setCancelable(true);
					alertBuilder.setTitle("Permission necessary");
					alertBuilder.setMessage("Need Call Log access permission!");
					alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(CallLogList.this, new String[] {Manifest.permission.READ_CALL_LOG}, MY_PERMISSIONS_REQUEST_READ_CALL_LOG);
						}
					});

					AlertDialog alert = alertBuilder.create();
					alert.show();
				} else {
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CALL_LOG}, MY_PERMISSIONS_REQUEST_READ_CALL_LOG);
				}
			} else {


				// A null projection and sort order return all columns in the provider's default
				// order; each row, repeat calls to one number included, becomes its own item.
				Cursor managedCursor = getContentResolver()
						.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
				dataList = new ArrayList<Item>();
				int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
				while (managedCursor.moveToNext()) {

					String cell = managedCursor.getString(number);
					Item item = new Item();
					item.setCellNumber(cell);
					dataList.add(item);

				}
				managedCursor.close();
				adapter = new ImportAdapter(getApplicationContext(), dataList);
				list.setAdapter(adapter);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Reads the number from the row's own TextView rather than from dataList,
						// so the returned text is whatever the adapter displayed.
						TextView c = (TextView) view.findViewById(R.id.number_item);
						String cell = c.getText().toString();
						Intent intent = new Intent();
						intent.putExtra("MESSAGE", cell);
						// Result code 2, distinct from the RESULT_OK that Back sends, marks a
						// picked number carried in the "MESSAGE" extra.
						setResult(2, intent);
						finish();

					}
				});
			}


		} else {

			// Same read and listener as the granted branch above, used where no runtime check is
			// made.
			Cursor managedCursor = getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null, null, null, null);
			dataList = new ArrayList<Item>();
			int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
			while (managedCursor.moveToNext()) {

				String cell = managedCursor.getString(number);
				Item item = new Item();
				item.setCellNumber(cell);
				dataList.add(item);

			}
			managedCursor.close();
			adapter = new ImportAdapter(getApplicationContext(), dataList);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					TextView c = (TextView) view.findViewById(R.id.number_item);
					String cell = c.getText().toString();
					Intent intent = new Intent();
					intent.putExtra("MESSAGE", cell);
					setResult(2, intent);
					finish();

				}
			});
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, which matches the single permission requested; a
		// denial or an empty result leaves the list unfilled.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			callLogDB();
		}
	}

	/**
	 * Sends RESULT_OK with an empty intent, so on Back the caller finds no "MESSAGE" extra.
	 */
	public void onBackPressed() {

		Intent data = new Intent();
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}
}
