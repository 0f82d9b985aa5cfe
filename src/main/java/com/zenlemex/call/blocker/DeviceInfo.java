/*
 * Fills a device-details screen with manufacturer, model, OS release, SDK level, Android ID,
 * telephony device ID, screen resolution and density. onCreate first binds and styles sixteen
 * TextViews and fetches the TelephonyManager, and returns before writing any value if that setup
 * fails. Each value then sits in its own try block, so one failing lookup leaves only its own
 * field unset. getDevice_MANUFACTURER, getDevice_MODEL and capitalize build the display names, and
 * the model text shown is the model string with the manufacturer prefix split off.
 */
package com.zenlemex.call.blocker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DeviceInfo extends Activity{

	/**
	 * Obtained at the end of the setup block and used only for the device ID lookup.
	 */
	TelephonyManager telephonyManager;
	TextView manufacturer, androidID, screenDensity,
            osVersion, deviceID, screenResolution, model, sdkVersion, manufacturerDetail,
            androidIDDetail, screenDensityDetail, osVersionDetail, deviceIDDetail,
            screenResolutionDetail, modelDetail, sdkVersionDetail;
	Typeface mFace;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.device_detail);
			
			AdView mAdView = (AdView)findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			mFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/museo_slab_50.ttf");
			
			TextView top  = (TextView)findViewById(R.id.topname);
			top.setTypeface(mFace);

			// Header text

	        androidID = (TextView) findViewById(R.id.txt_android_id);
	        deviceID = (TextView) findViewById(R.id.txt_device_id);
	        manufacturer = (TextView) findViewById(R.id.txt_manufacturer);
	        model = (TextView) findViewById(R.id.txt_model);
	        osVersion = (TextView) findViewById(R.id.txt_os_version);
	        sdkVersion = (TextView) findViewById(R.id.txt_sdk_version);
	        screenResolution = (TextView) findViewById(R.id.txt_screen_resolution);
	        screenDensity = (TextView) findViewById(R.id.txt_screen_density);
	        
	        androidID.setTypeface(mFace);
	        deviceID.setTypeface(mFace);
	        manufacturer.setTypeface(mFace);
	        model.setTypeface(mFace);
	        osVersion.setTypeface(mFace);
	        sdkVersion.setTypeface(mFace);
	        screenResolution.setTypeface(mFace);
	        screenDensity.setTypeface(mFace);
	        
	 	   	// Details Text
	        androidIDDetail = (TextView) findViewById(R.id.txt_android_detail);
	        deviceIDDetail = (TextView) findViewById(R.id.txt_device_detail);
	        manufacturerDetail = (TextView) findViewById(R.id.txt_manufacturer_detail);
	        modelDetail = (TextView) findViewById(R.id.txt_model_detail);
	        osVersionDetail = (TextView) findViewById(R.id.txt_os_version_detail);
	        sdkVersionDetail = (TextView) findViewById(R.id.txt_sdk_version_detail);
	        screenResolutionDetail = (TextView) findViewById(R.id.txt_screen_resolution_detail);
	        screenDensityDetail = (TextView) findViewById(R.id.txt_screen_density_detail);
 	       
	        androidIDDetail.setTypeface(mFace);
	        deviceIDDetail.setTypeface(mFace);
	        manufacturerDetail.setTypeface(mFace);
	        modelDetail.setTypeface(mFace);
	        osVersionDetail.setTypeface(mFace);
	        sdkVersionDetail.setTypeface(mFace);
	        screenResolutionDetail.setTypeface(mFace);
	        screenDensityDetail.setTypeface(mFace);
	        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	         
		}
		catch(Exception ex)
		{
			// The later setText calls need the bound views, so the rest of the screen is skipped.
			return;
		}
		try
		{	
			String str_manufacturer = getDevice_MANUFACTURER();
			if(str_manufacturer!=null)
			{
				String str_MODEL = getDevice_MODEL();
				// String.split takes a regex, here the manufacturer followed by a space. Example:
				// manufacturer "Samsung" and model "Samsung SM-G900" split into "" and "SM-G900",
				// so element 1 is "SM-G900". getDevice_MODEL adds the manufacturer prefix when
				// MODEL lacks it, which supplies the separator.
				String model_new = str_MODEL.split(str_manufacturer + " " , str_MODEL.length())[1];
				manufacturerDetail.setText(str_manufacturer);
				if(model_new!=null)
				{
					modelDetail.setText(model_new);
				}
				else
				{
					modelDetail.setText(getResources().getString(R.string.not_available));
				}
			}
			else
			{
				manufacturerDetail.setText(getResources().getString(R.string.not_available));
			}
			
		}
		catch(Exception ex)
		{
			
		}
		try
		{	
			String myVersion = android.os.Build.VERSION.RELEASE;
			if(myVersion!=null)
			{
				osVersionDetail.setText(myVersion);
			}
			else
			{
				osVersionDetail.setText(getResources().getString(R.string.not_available));
			}
		}
		catch(Exception ex)
		{
			
		}
		try
		{	
			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			// Zero is treated as unavailable; any other level is shown as its decimal number.
			if(sdkVersion!=0)
			{
				 sdkVersionDetail.setText(sdkVersion+"");
			}
			else
			{
				sdkVersionDetail.setText(getResources().getString(R.string.not_available));
			}
		}
		catch(Exception ex)
		{
			
		}
		
		try
		{	
			// ANDROID_ID is read through the base context's resolver; a null result shows the
			// not-available string.
			String android_id = Settings.Secure.getString(this.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID); 
			if(android_id!=null)
			{
				androidIDDetail.setText(android_id);
			}
			else
			{
				androidIDDetail.setText(getResources().getString(R.string.not_available));
			}
		}
		catch(Exception ex)
		{
			
		}
		try
		{	
			
	        // getDeviceId throws SecurityException without phone-state permission; the catch then
	        // leaves the field empty rather than showing the not-available text.
	        String device_id = telephonyManager.getDeviceId(); 
	        if(device_id!=null)
			{
	        	deviceIDDetail.setText(device_id);
			}
			else
			{
				deviceIDDetail.setText(getResources().getString(R.string.not_available));
			}
		}
		catch(Exception ex)
		{
			
		}
		try
		{	
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			int dens = displaymetrics.densityDpi;
			// Pixel size of the default display, e.g. "1080 x 1920 px"; the density line shows the
			// densityDpi value, such as "480 dpi".
			screenResolutionDetail.setText(width + " x " + height + " px");
			screenDensityDetail.setText(dens +" dpi");
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Capitalises Build.MANUFACTURER; a null or empty value comes back as "" rather than null.
	 */
	public String getDevice_MANUFACTURER() 
	{
		   String manufacturer = Build.MANUFACTURER;
		   return capitalize(manufacturer); 
	}
	
	/**
	 * Example: MANUFACTURER "samsung" with MODEL "SM-G900" does not start with "Samsung", so the
	 * result is "Samsung SM-G900"; a MODEL already starting with "Samsung" is returned capitalised
	 * as it is. The startsWith test is case-sensitive against the capitalised manufacturer.
	 */
	public String getDevice_MODEL() 
	{
		    String manufacturer = Build.MANUFACTURER;
		    String model = Build.MODEL;
		    if (model.startsWith(getDevice_MANUFACTURER())) 
		    {
		        return capitalize(model);
		    } 
		    else 
		    {
		        return capitalize(manufacturer) + " " + model;
		    }
	}
	
	/**
	 * Uppercases only the first character and leaves the rest, e.g. "lge" becomes "Lge"; null or
	 * empty gives "".
	 */
	String capitalize(String s) 
	{
		    if (s == null || s.length() == 0) 
		    {
		        return "";
		    }
		    char first = s.charAt(0);
		    if (Character.isUpperCase(first)) 
		    {
		        return s;
		    } 
		    else 
		    {
		        return Character.toUpperCase(first) + s.substring(1);
		    } 
  }
}
