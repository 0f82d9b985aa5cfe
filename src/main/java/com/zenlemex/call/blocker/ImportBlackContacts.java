/*
 * Adds phone numbers to the black list kept by DbBlackList, from one of four sources: a contact
 * chosen in the system contact picker, a number chosen in CallLogList or SMSLogList, or a number
 * typed into a dialog. onCreate wires the four source views to this activity's onClick. onClick
 * either starts a picker with startActivityForResult or builds the manual-entry dialog. The picker
 * results come back to onActivityResult, which tells them apart by request code 1, 2 or 3. Every
 * path ends the same way: open a DbBlackList, call createReminder with the number and a name,
 * close it, and show a toast.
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

import com.zenlemex.call.blocker.db.DbBlackList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ImportBlackContacts extends Activity implements OnClickListener
{
	/**
	 * header, name, ok and number belong to the manual-entry dialog and are rebound each time that
	 * dialog is built; top, addToList and the four import views belong to the activity layout.
	 */
	TextView header,name,ok,top,addToList;
	EditText number;
	Typeface sans,title;
	TextView importSMSLog, importContacts, importCallLog, importManually;
	/**
	 * Holds the most recently built manual dialog; the OK listener dismisses it through this
	 * field, so it always refers to the dialog that was shown last.
	 */
	AlertDialog dialog;
	/**
	 * Recreated for every insert, and each use opens it, writes one row and closes it again.
	 */
	DbBlackList dbBlack;
	/**
	 * Request code for the system contact picker; the call log and SMS log pickers use the
	 * literals 2 and 3, which onActivityResult matches.
	 */
	final int PICK_CONTACT_REQUEST = 1; 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Any exception during setup is caught and dropped, so the activity stays open with only
		// the steps before the failure applied, for example with no click listeners if a view
		// lookup fails.
		try {
		setContentView(R.layout.imports_contacts);
		
		// Both typefaces load the same font asset; title is used only in bold on the top header.
		sans = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
		title = Typeface.createFromAsset(getAssets(), "fonts/museo_slab_50.ttf");
		
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		addToList = (TextView)findViewById(R.id.add_to_list);
		
		importContacts= (TextView)findViewById(R.id.import_contact);
		importCallLog= (TextView)findViewById(R.id.import_calllog);
		importSMSLog= (TextView)findViewById(R.id.import_smslog);
		importManually= (TextView)findViewById(R.id.import_manually);
		top = (TextView) findViewById(R.id.topname);
		top.setTypeface(title, Typeface.BOLD);
		
		
		addToList.setText(getResources().getString(R.string.add_to_black_from));
		addToList.setTypeface(sans);
		importCallLog.setTypeface(sans);
		importContacts.setTypeface(sans);
		importManually.setTypeface(sans);
		importSMSLog.setTypeface(sans);
		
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
			 // The MIME type set on the next line limits the picker to phone entries, so the
			 // returned URI names one phone row whose NUMBER column onActivityResult reads.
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
			   // A new dialog and view are inflated on every click, which rebinds the shared
			   // header, name, ok and number fields to this dialog's widgets.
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
               header.setTypeface(sans);
               
               number.addTextChangedListener(new TextWatcher() 
               {
		         
		               // Runs on every edit, so the name lookup repeats for each character typed
		               // or deleted.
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
                    	// At least two characters are required: "5" only shows the prompt, while
                    	// "55" is saved.
                    	if(number.getText().length() > 1)
                    	{
                    		dbBlack = new DbBlackList(getApplicationContext());
                   	     
                   	        dbBlack.open();  
                   	        
                   	        // The stored name is whatever the watcher last wrote into the name
                   	        // view, so it belongs to the final typed number.
                   	        dbBlack.createReminder(number.getText().toString(),name.getText().toString(),"");
                   	  
                   	        dbBlack.close();
                   	       
                   	        showMsg("Black Listed");

                   	        // Dismissal happens only after a successful insert; on short input, or
                   	        // when an exception is dropped, the dialog stays open for further
                   	        // typing.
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
		
		
         // Only a RESULT_OK answer from the contact picker is read, so backing out of the picker
         // adds nothing.
         if (requestCode == PICK_CONTACT_REQUEST) 
         {
        	 
		     if (resultCode == RESULT_OK) 
		     {
		       Uri contactUri = data.getData();
		       String[] projections={Phone.NUMBER};
	       
		       // Queries only the NUMBER column of the picked row; moveToFirst positions the
		       // cursor on that row before getString reads it.
		       Cursor cursor=getContentResolver().query(contactUri,projections,null,null,null);
		       cursor.moveToFirst();
	       
		       int column=cursor.getColumnIndex(Phone.NUMBER);
			       
		       String number=cursor.getString(column);
		       cursor.close();
			     
		         try 
		         {
			       dbBlack = new DbBlackList(this);
		  	        
		  	       dbBlack.open(); 
			       // The name is looked up again from the picked number rather than read from the
			       // contact row; concatenating with "" turns the lookup result into a String.
			       dbBlack.createReminder(number.toString(),""+CallReciever.nameByNumber(number,getApplicationContext()), "");
			       dbBlack.close();
			       showMsg("Black Listed");
		         }
		         catch (Exception e) {}
		     }
		}
         
         // call log and SMS log pickers return the chosen number in the "MESSAGE" extra; a picker
         // that ends without a result hands back no data
         if (requestCode == 2 && data != null) 
    	 {
        	 
        	 // resultCode is not tested here; only a non-null data intent is required, and the
        	 // number is taken from its "MESSAGE" extra.
        	 String number=data.getStringExtra("MESSAGE");
	       
			 try 
	         {
		        dbBlack = new DbBlackList(this);
	  	        
	  	       dbBlack.open(); 
		       dbBlack.createReminder(number.toString(),""+CallReciever.nameByNumber(number,getApplicationContext()), "");
		       dbBlack.close();
		       showMsg("Black Listed");
	         }
	         catch (Exception e) {}
         }
         
         // Same handling as request code 2, applied to the number the SMS log picker returns.
         if (requestCode == 3 && data != null) 
    	 {
        	 
        	 String number=data.getStringExtra("MESSAGE");
	       
			 try 
	         {
		        dbBlack = new DbBlackList(this);
	  	        
	  	       dbBlack.open(); 
		       dbBlack.createReminder(number.toString(),""+CallReciever.nameByNumber(number,getApplicationContext()), "");
		       dbBlack.close();
		       showMsg("Black Listed");
	         }
	         catch (Exception e) {}
         }
         
	}
}
