/*
 * A base activity that applies shared display preferences to its subclasses. onCreate drops the
 * title bar and opens the default SharedPreferences. Each onResume then rereads the background and
 * fullscreen settings, so changes take effect when the screen returns. getBackground maps the
 * stored background string to a color or, through getBackgroundImage, to an orientation-specific
 * image, and onConfigurationChanged reloads only that image case. The class also builds three
 * stock dialogs by id and supplies empty listener callbacks for subclasses to override.
 */
package com.meltalia.android.myutilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

/** Superclass of all electrical utilities.   Sets up common preferences and background*/


public abstract class ElecActivity extends Activity implements View.OnClickListener,
                                                               AdapterView.OnItemSelectedListener,
                                                               View.OnFocusChangeListener {
	private static final String TAG = "ElecACtivity";
	
	protected SharedPreferences prefs;
	/**
	 * A single editor, opened in onCreate and kept for subclasses to write preference changes
	 * through.
	 */
	protected SharedPreferences.Editor prefsEditor;
	protected String backgroundPref;
	/**
	 * The application context rather than the activity, so it is not tied to this activity's
	 * lifetime.
	 */
	protected Context elecActivityContext;
	
	/**
	 * Dialog ids passed to onCreateDialog, each selecting one case there.
	 */
	public static  final int SORRY_NOT_PRO  =1;
	public static  final int TIPS_ALL_TEMPERATURE =2;
	public static  final int TIPS_VOLTAGE_DROP =3;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before content is added, so it runs here, ahead
		// of any layout a subclass sets after calling super.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);   // gets UI preference
		prefsEditor = prefs.edit();
	    elecActivityContext=getApplicationContext();
	}

	@Override
	protected void onResume() {
        super.onResume();
	    // Read on every resume, not only at creation, so a background or fullscreen choice made on
	    // another screen applies when the user comes back.
	    backgroundPref = prefs.getString(getString(R.string.background_pref), "");
	    getWindow().setBackgroundDrawable(getBackground(backgroundPref, this));
	    Window win = getWindow();
	    if (prefs.getBoolean(getString(R.string.fullscreen_pref), false)) {
	    	win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		         WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		} else {
			win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	     // Only the image background depends on orientation, so color backgrounds are left alone.
	     // Android calls this only when the activity handles configuration changes itself instead
	     // of being recreated.
	     super.onConfigurationChanged(newConfig);
	     backgroundPref = prefs.getString(getString(R.string.background_pref), "");
	    if (backgroundPref.equals(this.getString(R.string.background_yosemite))) {
	            getWindow().setBackgroundDrawable(getBackgroundImage(backgroundPref, this));
	    }
	}
	
    public static Drawable getBackground(String backgroundPref, Context context) {
        // Compares against string resources, so the stored value must match one of them exactly;
        // anything else, including the empty default, gives the blue color.
        if(backgroundPref.equals(context.getString(R.string.background_black)))
                return new ColorDrawable(context.getResources().getColor(R.color.background_black));
        else if(backgroundPref.equals(context.getString(R.string.background_green)))
                return new ColorDrawable(context.getResources().getColor(R.color.background_green));
        else if(backgroundPref.equals(context.getString(R.string.background_yosemite)))
                return getBackgroundImage(backgroundPref, context);
        else
                return new ColorDrawable(context.getResources().getColor(R.color.background_blue));
    }

    // retrieve appropriate background
    public static Drawable getBackgroundImage(String pref, Context context) {
        if(pref.equals(context.getString(R.string.background_yosemite))) {
                // Uses the portrait drawable only for portrait orientation; every other
                // orientation value gets the landscape drawable.
                if (context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) 
                        return context.getResources().getDrawable(R.drawable.yosemite_power);
                else 
                        return context.getResources().getDrawable(R.drawable.yosemite_power_land);
        } 
        else
        	    return new ColorDrawable(context.getResources().getColor(R.color.background_blue));
    }

   
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	switch (id) 
    	{   
		    case SORRY_NOT_PRO:   
			       builder.setMessage("Sorry, Feature only available in PRO version.")
			           		 .setCancelable(true)
			           		 .setPositiveButton("Go Pro", new DialogInterface.OnClickListener() {
			           			 public void onClick(DialogInterface dialog,int id) {       			       			    	 
					       			 Uri uri = Uri.parse("market://search?q=com.meltalia.android.electricalpro || com.meltalia.android.conduitbendpro || com.meltalia.android.elcpro");
			    	   				 startActivity(new Intent(Intent.ACTION_VIEW, uri)); 
					   				 }
					   			   })
			           		 .setNegativeButton("OK", new DialogInterface.OnClickListener() {   		         						           			 
				       			 public void onClick(DialogInterface dialog,int id) {       			       			    	 
				       			     dialog.cancel();
				       				 }
				       			   });
	               	         			
					alert = builder.create(); 
					return alert;	           
        case TIPS_ALL_TEMPERATURE: 
        	builder.setMessage(this.getResources().getString(R.string.dialog_tips_thermo))
 	           		 .setCancelable(true)
	           		 .setNegativeButton("OK", new DialogInterface.OnClickListener() {  
		           			 public void onClick(DialogInterface dialog,int id) {       			       			    	 
		           			 dialog.cancel();
		   			  }
		   			  });
        	alert = builder.create(); 
        	return alert;	    
        case TIPS_VOLTAGE_DROP: 
        	builder.setMessage(this.getResources().getString(R.string.dialog_tips_voltage_drop))   
 	           		 .setCancelable(true)
	           		 .setNegativeButton("OK", new DialogInterface.OnClickListener() {  
		           			 public void onClick(DialogInterface dialog,int id) {       			       			    	 
		           			 dialog.cancel();
		   			  }
		   			  });
        	alert = builder.create(); 
        	return alert;	        	           
    	}
    	// Ids other than the three constants fall through the switch and get null.
    	return null;
    }
   
    /**
     * Empty implementations of the listener interfaces, so a subclass overrides only the callbacks
     * it uses.
     */
    @Override
    public void onClick(View v) {}
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onItemSelected(AdapterView<?> parent,View v,int pos,long id) {
    }	
                     
    @Override
    public void onFocusChange(View view, boolean hasFocus) {}
}
