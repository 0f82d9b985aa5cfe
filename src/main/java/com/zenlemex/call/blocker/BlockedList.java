/*
 * Lists every call the blocker has logged and lets the user remove one entry or all of them,
 * rebuilding the rows from DbCallBlock each time show() runs. onCreate loads the banner ad, styles
 * the header and empty-state text, calls show() once, then installs a tap listener. That
 * listener's confirmation dialog deletes through the same dbBlock instance show() created, then
 * calls show() again to refresh. Any exception during setup is caught and ignored, leaving the
 * screen partly built.
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlemex.call.blocker.blockeradapters.BlockedAdapter;
import com.zenlemex.call.blocker.db.DbCallBlock;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

public class BlockedList extends Activity 
{
    TextView emptyMsg,floatAction;
    ListView list;
    /**
     * Replaced on every show() call; the delete handlers reuse whichever instance show() created
     * last, so show() must run before any tap.
     */
    DbCallBlock dbBlock;
    /**
     * Rows backing the adapter, in cursor order; the tap listener indexes it by list position, so
     * it must stay in step with the adapter set in show().
     */
    ArrayList<Item> pack;
    Typeface sans;
    /**
     * Row count from the last show(); zero switches on the empty message.
     */
    int counter;
        
      @Override
      protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  try {
	      setContentView(R.layout.activity_list);
	      AdView mAdView = (AdView)findViewById(R.id.ad_view);
	      AdRequest adRequest = new AdRequest.Builder().build();
	      mAdView.loadAd(adRequest);
	      list = (ListView)findViewById(R.id.import_list);
	      emptyMsg = (TextView)findViewById(R.id.empty);
	      floatAction = (TextView)findViewById(R.id.float_action);
	      floatAction.setVisibility(View.INVISIBLE);
	      sans = Typeface.createFromAsset(getAssets(),"fonts/museo_slab_50.ttf");
	      emptyMsg.setTypeface(sans);
	      TextView top = (TextView)findViewById(R.id.topname);
	      top.setTypeface(sans);
	      // show() needs list and emptyMsg assigned above, so it must come after the findViewById
	      // calls.
	      show();
	     
	      
	      list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {
	          public void onItemClick(AdapterView<?> parent, View view,
	              int position, long id) 
	          {
	        	  // Captures the row's database id now; the dialog callbacks run later and delete
	        	  // by this id, not by list position.
	        	  String dlt = pack.get(position).getPositionNumber();
	        	  AlertDialog.Builder adb=new AlertDialog.Builder(BlockedList.this);
	        	  adb.setTitle("Please Confirm");
	        	  adb.setMessage("Are you sure to delete?");
	        	  
	        	  adb.setPositiveButton("Delete", 
	        			  new DialogInterface.OnClickListener() 
	        	  {
	        		  public void onClick(DialogInterface dialog,int which)
	        		{
	        			  // Open, delete, close, then show() re-queries so the list and the empty
	        			  // message match the table.
	        			  dbBlock.open();
	        			  dbBlock.deleteReminder(dlt);
	        			  dbBlock.close();
	        			  show();
	        	   }
	        	  }
	        			  
	        			  );
	        	  adb.setNeutralButton("Cancel",new DialogInterface.OnClickListener()
	        	  {
	        		  public void onClick(DialogInterface dialog,int which)
	        		  {
	        			  dialog.cancel();
	        		  }
	        	  }
	        			  
	        			  );
	        	  
	        	  // Delete All clears the whole table whichever row was tapped, and shows an
	        	  // interstitial ad after the list is refreshed.
	        	  adb.setNegativeButton("Delete All",new DialogInterface.OnClickListener()
	        	  {
	        		  public void onClick(DialogInterface dialog,int which)
	        		  {
	        			  dbBlock.open();
	        			  dbBlock.deleteAllNumber();
	        			  dbBlock.close();
	        			 show();
	        			  StartAppAd.showAd(getApplicationContext());
	        		   }
	        	  }
	        			  
	        			  );
	        	  
	        	  	adb.show();
	        		 }
	        		});
		  }
		  catch(Exception ex)
		  {
			  
		  }
      }
     
     
      /**
       * Re-reads every row from DbCallBlock into a fresh pack and a new BlockedAdapter, closing
       * the cursor and database only after the adapter is set; counter then picks the empty
       * message. For example, three rows give counter 3 and a blank message, and no rows give "No
       * Call Blocked Yet".
       */
      public void show()
  	{
    	counter = 0;
    	pack = new ArrayList<Item>();
    	dbBlock = new DbCallBlock(BlockedList.this);
  		dbBlock.open();
  		Cursor c = dbBlock.fetchAllReminders();
  		pack = new ArrayList<Item>();
  		c.moveToFirst();

  		if (c.moveToFirst())
  		{
  			do 
  			{
  				counter++;
  				// Column names are taken as they stand: "mode" fills the cell number, "d" the row
  				// id used for deletion, "reminder_date_time" the date and "title" the block
  				// reason.
  				String number = c.getString(c
  						.getColumnIndex("mode"));
  				String id = c.getString(c
  						.getColumnIndex("d"));
  				String time = c
  						.getString(c
  								.getColumnIndex("reminder_date_time"));
  				String blockBy = c.getString(c
  						.getColumnIndex("title"));
  				Item data = new Item();
  				data.setPositionNumber(id);
  				data.setBlockerReport(blockBy);
  				data.setDate(time);
  				data.setCellNumber(number);
  				pack.add(data);
  			} while (c.moveToNext());
  		}
  		 BlockedAdapter adapter = new BlockedAdapter(BlockedList.this,pack);
	     list.setAdapter(adapter);
  		c.close();
  		dbBlock.close();

  		if (counter >= 1)
  		{
  			emptyMsg.setText("");
  		} 
  		else
  		{
  			emptyMsg.setText("No Call Blocked Yet");
  		}

  	}
}
