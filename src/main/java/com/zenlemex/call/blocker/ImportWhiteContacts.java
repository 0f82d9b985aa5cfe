/*
 * Adds phone numbers to the white list kept by DbWhiteList, from the system contact picker, from
 * CallLogList or SMSLogList, or by typing into a dialog. onCreate wires the four source views to
 * this activity's onClick. onClick either launches a picker with startActivityForResult or builds
 * the manual dialog. Picker answers arrive in onActivityResult, keyed by request code 1, 2 or 3.
 * Each path opens a fresh DbWhiteList, calls createReminder with the number and a looked-up or
 * typed name, closes it, and toasts "White Listed".
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlemex.call.blocker.db.DbWhiteList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ImportWhiteContacts extends Activity implements OnClickListener
{
	/**
	 * The dialog widgets header, name, ok and number are reassigned each time the manual dialog is
	 * built; the remaining views come from the activity layout.
	 */
	TextView header,name,ok,top,addToList;
	EditText number;
	Typeface sans,title;
	TextView importSMSLog, importContacts, importCallLog, importManually;
	/**
	 * The last manual dialog built; the OK listener dismisses it through this field.
	 */
	AlertDialog dialog;
	
	DbWhiteList dbWhite;
	/**
	 * Request code for the contact picker; the call log and SMS log pickers use 2 and 3 directly.
	 */
	final int PICK_CONTACT_REQUEST = 1; 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Setup exceptions are caught and discarded, leaving the activity open with whatever steps
		// ran before the failure.
		try {
			setContentView(R.layout.imports_contacts);
			
			AdView mAdView = (AdView) findViewById(R.id.ad_view);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
			
			// sans and title load the same font asset; title is applied bold only to the top view.
			sans = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
			title = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
			
			addToList = (TextView)findViewById(R.id.add_to_list);
			
			importContacts= (TextView)findViewById(R.id.import_contact);
			importCallLog= (TextView)findViewById(R.id.import_calllog);
			importSMSLog= (TextView)findViewById(R.id.import_smslog);
			importManually= (TextView)findViewById(R.id.import_manually);
			
			top = (TextView) findViewById(R.id.topname);
			top.setTypeface(title, Typeface.BOLD);
			
			addToList.setTypeface(sans);
			importCallLog.setTypeface(sans);
			importContacts.setTypeface(sans);
			importManually.setTypeface(sans);
			importSMSLog.setTypeface(sans);
			addToList.setText(getResources().getString(R.string.add_to_white_from));
			
		   	importCallLog.setOnClickListener(this);
			importContacts.setOnClickListener(this);
			importManually.setOnClickListener(this);
			importSMSLog.setOnClickListener(this);
			
		} catch (Exception e) {}
		
	}
	
	@Override
    public void onClick(View v)
	{
		
		switch (v.getId()) {
		case R.id.import_contact:
			 // Setting Phone.CONTENT_TYPE makes the picker return the URI of a single phone row,
			 // whose NUMBER column onActivityResult reads.
			 Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
             pickContactIntent.setType(Phone.CONTENT_TYPE); 
             startActivityForResult(pickContactIntent,PICK_CONTACT_REQUEST);
 				break;	
		case R.id.import_calllog:
			    Intent callLogIntent = new Intent(this,CallLogList.class);
			    startActivityForResult(callLogIntent, 2);
				break;
				
		case R.id.import_smslog:
			
				
			    Intent smsLogIntent = new Intent(this,SMSLogList.class);
			    startActivityForResult(smsLogIntent, 3);
				break;
		
		case R.id.import_manually:
			
			// Each click inflates a new dialog view and rebinds the shared dialog fields to its
			// widgets.
			dialog = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.manual_dialog,null);
            
            header = (TextView)view.findViewById(R.id.dialog_mode);
            name = (TextView)view.findViewById(R.id.name);
            ok = (TextView)view.findViewById(R.id.ok);

            number = (EditText)view.findViewById(R.id.number);
            
            name.setTypeface(sans);
            number.setTypeface(sans);
            ok.setTypeface(sans);
            
            number.addTextChangedListener(new TextWatcher() 
            {
		         
		               // Called on every edit, repeating the name lookup for each change to the
		               // typed number.
		               @Override
		               public void onTextChanged(CharSequence s, int start, int before, int count) 
		               {
		               // show the contact name matching the typed number
		            	   name.setText(CallReciever.nameByNumber(s.toString(),getApplicationContext()));
		               }      
		         
		               @Override
		               public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		               {
		         
		               }
		         
		               @Override
		               public void afterTextChanged(Editable s) 
		               {
		              
		               }
            });
            
            
            ok.setOnClickListener(new OnClickListener() 
            {    
                   @Override
                   public void onClick(View v) 
                   {
                try
                {
                 	// Needs at least two characters: "7" shows the prompt, while "71" is inserted.
                 	if(number.getText().length() > 1)
                 	{
                 		dbWhite = new DbWhiteList(getApplicationContext());
                	        dbWhite.open();  

                	        // The name saved is the text the watcher last set, matching the final
                	        // contents of the number field.
                	        dbWhite.createReminder(number.getText().toString(),name.getText().toString(),"");
                	        dbWhite.close();
                	        showMsg("White Listed");

                	        // The dialog closes only after the insert succeeds; short input or a
                	        // dropped exception leaves it open.
                	        dialog.dismiss(); 
                	  
                	            
                 	}
                 	else
                 	{
                 		showMsg("Please enter phone number");
                 	}
                }
                catch (Exception e) {}
                   }    
            });
	      
            dialog.setView(view);
            dialog.show();
		
			break;
		}
	}	
	
	private void showMsg(String msg) 
	{
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
		
         if (requestCode == PICK_CONTACT_REQUEST) 
         {
        	 
		     // Cancelling the contact picker adds nothing, because only a RESULT_OK answer is
		     // processed.
		     if (resultCode == RESULT_OK) 
		     {
		       Uri contactUri = data.getData();
		       String[] projections={Phone.NUMBER};
	       
		       // Only the NUMBER column is requested; moveToFirst moves onto the single picked row
		       // before it is read.
		       Cursor cursor=getContentResolver().query(contactUri,projections,null,null,null);
		       cursor.moveToFirst();
	       
		       int column=cursor.getColumnIndex(Phone.NUMBER);
			       
		       String number=cursor.getString(column);
		       cursor.close();
			        	
		        // This branch has no try block, so an exception from the insert is not caught in
		        // this method, unlike the request code 2 and 3 branches.
		        dbWhite = new DbWhiteList(this);
	  	        dbWhite.open(); 
	  	        // The name comes from a fresh lookup of the picked number; prefixing "" makes the
	  	        // stored value a String.
	  	        dbWhite.createReminder(number.toString(),""+CallReciever.nameByNumber(number,getApplicationContext()), "");
	  	        dbWhite.close();
	  	        showMsg("White Listed");
		     }
		}
         
         // call log and SMS log pickers return the chosen number in the "MESSAGE" extra; a picker
         // that ends without a result hands back no data
         if (requestCode == 2 && data != null) 
    	 {
        	 
        	 // resultCode is not checked for the call log picker; a non-null data intent suffices,
        	 // and its "MESSAGE" extra holds the number.
        	 String number=data.getStringExtra("MESSAGE");
	       
			 try 
	         {
		        dbWhite = new DbWhiteList(this);
	  	        
	  	      dbWhite.open(); 
	  	     dbWhite.createReminder(number.toString(),""+CallReciever.nameByNumber(number,getApplicationContext()), "");
		       dbWhite.close();
		       showMsg("White Listed");
	         }
	         catch (Exception e) {}
         }
         
         // Handles the number returned by the SMS log picker exactly as request code 2 does.
         if (requestCode == 3 && data != null) 
    	 {
        	 
        	 String number=data.getStringExtra("MESSAGE");
	       
			 try 
	         {
		        dbWhite = new DbWhiteList(this);
	  	        
	  	      dbWhite.open(); 
	  	     dbWhite.createReminder(number.toString(),""+CallReciever.nameByNumber(number,getApplicationContext()), "");
		       dbWhite.close();
		       showMsg("White Listed");
	         }
	         catch (Exception e) {}
         }
         
	}
	
	
	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
	}
}
