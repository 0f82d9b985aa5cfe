/*
 * Shows the blocked numbers stored in DbBlackList as a list and lets the user delete one of them
 * or all of them. show() reads every row into Item objects, binds them through ImportAdapter and
 * toggles the empty message. It runs in onCreate, after each deletion and on every resume, so
 * entries added on the import screen opened by the floating button appear on return. Tapping a row
 * opens a confirmation dialog whose handlers reuse the blackDb created by the latest show() call.
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlemex.call.blocker.blockeradapters.ImportAdapter;
import com.zenlemex.call.blocker.db.DbBlackList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

public class BlackList extends Activity implements View.OnClickListener
{
	TextView floatAction;
	TextView emptyMsg;
	ListView list;
	ArrayList<Item> dataList;
	/**
	 * Rows read by the last show(); a value of 0 switches on the empty message.
	 */
	int counter;
	DbBlackList blackDb; 
	Typeface sans;
	Typeface title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.activity_list);
			AdView adView = (AdView) findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			list = (ListView)findViewById(R.id.import_list);
			emptyMsg = (TextView)findViewById(R.id.empty);
			floatAction = (TextView)findViewById(R.id.float_action);
			sans = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
			title = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
			emptyMsg.setTypeface(sans);
			TextView top = (TextView) findViewById(R.id.topname);
			top.setTypeface(sans);
			
			floatAction.setOnClickListener(this);
			show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
				{
					 // The text of the tapped row's position_item view is passed to deleteReminder
					 // as the key of the record to remove.
					 TextView c = (TextView)view.findViewById(R.id.position_item);
			         final String dlt = c.getText().toString();
					 AlertDialog.Builder adb=new AlertDialog.Builder(BlackList.this);
					 adb.setTitle("Please Confirm !");
					 adb.setMessage("Are you sure to delete?");
					 adb.setPositiveButton("Delete", new DialogInterface.OnClickListener() 
					 {
						 @Override
						 public void onClick(DialogInterface dialog, int which) 
					     {
							 blackDb.open();
							 blackDb.deleteReminder(dlt);
							 blackDb.close();
							 show();
					     }
					 });
					 adb.setNeutralButton("Cancel", new DialogInterface.OnClickListener() 
					 {
						 @Override
						 public void onClick(DialogInterface dialog, int which) 
					     {
					    	 dialog.cancel();
					     }
					 });
					 // Delete All empties the table, redraws the now-empty list and then shows a
					 // StartApp ad.
					 adb.setNegativeButton("Delete All", new DialogInterface.OnClickListener() 
					 {
						 @Override
						 public void onClick(DialogInterface dialog, int which) 
					     {
							 blackDb.open();
							 blackDb.deleteAllNumber();
							 blackDb.close();
							 show();
							 StartAppAd.showAd(getApplicationContext());
					     }
					 });
					 adb.show();
				}
		  });
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Rebuilds the list from scratch on each call. For example, two stored rows yield two Items
	 * and clear the empty message, while none yields "Black List Empty".
	 */
	public void show()
	{
		dataList=new ArrayList<Item>();
		blackDb = new DbBlackList(this);
		blackDb.open();
		counter = 0;
	    Cursor c = blackDb.fetchAllReminders();
		dataList = new ArrayList<Item>();
	    c.moveToFirst();
	    // An empty cursor fails moveToFirst, skipping the loop and leaving counter at 0.
	    if(c.moveToFirst())
	    {
	    	do
	       {   
	    	    if(c.isAfterLast())
	    	    {
	    	    	break;
	    	    }
	    	    else
	    	    {
		    		Item item=new Item();
		    		counter++;
		    		// Each row's "title" column is the phone number, "d" is its key and
		    		// "reminder_date_time" is when it was added.
		    		String number = c.getString(c.getColumnIndex("title"));
					String id = c.getString(c.getColumnIndex("d"));
					String time = c.getString(c.getColumnIndex("reminder_date_time")); 
					item.setPositionNumber(id);
					item.setCellNumber(number);
					item.setDate(time);
					dataList.add(item);
				    c.moveToNext();
	    	    }
	        }while(c.isAfterLast() == false);
	    }
	    ImportAdapter adapter = new ImportAdapter(this, dataList); 
		list.setAdapter(adapter);
		if(counter >=1)
		{
			emptyMsg.setText("");
		}
		else
		{
			emptyMsg.setText("Black List Empty");
		}
		c.close();
		blackDb.close();
	}
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
		case R.id.float_action:
			startActivity(new Intent(BlackList.this,ImportBlackContacts.class));
			break;
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Refreshes after returning from ImportBlackContacts, so imported numbers are listed at
		// once.
		show();
	}
}
