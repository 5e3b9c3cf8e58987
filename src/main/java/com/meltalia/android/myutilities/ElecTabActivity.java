/*
 * A tab-host counterpart of ElecActivity. It removes the title bar and opens the default
 * preferences in onCreate, then applies the fullscreen preference on each onResume, with no
 * background handling.
 */
package com.meltalia.android.myutilities;

import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

public abstract class ElecTabActivity extends TabActivity {
	public static final String ACTIVITY_EXTRA="activityExtra";
	
	protected SharedPreferences prefs;
	protected SharedPreferences.Editor prefsEditor;
	protected TabHost mTabHost;
	protected Context context;
	protected String activityExtra;

	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);   // gets UI preference
		prefsEditor = prefs.edit();
	    context=getApplicationContext();
	}
	
	   @Override
public void onResume() {
	        super.onResume();
	        // Checked on every resume, so a fullscreen change made while this screen was paused
	        // applies when it returns.
	        Window win = getWindow();
		    if (prefs.getBoolean(getString(R.string.fullscreen_pref), false)) {
		    	win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		    		         WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		    // if fullscreen is enabled in the Preference
			} else {
			win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		      }
	   }
}
