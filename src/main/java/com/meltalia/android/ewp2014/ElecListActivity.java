/*
 * Base class for list screens. onCreate removes the title bar and loads the default shared
 * preferences. Each resume reapplies the background and full-screen preferences. The options menu
 * is handed to ElecMenuActivity's static methods, so list screens share the same menu as the other
 * screens.
 */
package com.meltalia.android.ewp2014;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meltalia.android.myutilities.ElecActivity;

public abstract class ElecListActivity extends ListActivity{
	String backgroundPref;
	LinearLayout listLayout;
	protected SharedPreferences prefs;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this runs in onCreate ahead
		// of any subclass setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}
	protected void onResume() {
		super.onResume();
		backgroundPref = prefs.getString(getString(R.string.background_pref), "");
		// A subclass layout may lack list_layout; the exception is swallowed so the window
		// background and full-screen settings below still apply.
		try{
			listLayout = (LinearLayout)findViewById(R.id.list_layout);
			// The yosemite background gets a half-transparent list, and every other background
			// gets a fully transparent one.
			if (backgroundPref.equals(getString(R.string.background_yosemite)))
				listLayout.setBackgroundColor(getResources().getColor(R.color.half_transparent));
			else
				listLayout.setBackgroundColor(getResources().getColor(R.color.total_transparent));
		}
		catch(Exception e){}
		getWindow().setBackgroundDrawable(ElecActivity.getBackground(backgroundPref, this));
		Window win = getWindow();
		boolean fullscreenPref = prefs.getBoolean(getString(R.string.fullscreen_pref),false);
		// The flag is set or cleared on each resume, so a changed preference takes effect on
		// return.
		if(fullscreenPref){
			win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else {
			  win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		backgroundPref = prefs.getString(getString(R.string.background_pref), "");
		// On a configuration change only the yosemite background is reloaded, through
		// getBackgroundImage.
		if (backgroundPref.equals(getString(R.string.background_yosemite)))
			getWindow().setBackgroundDrawable(ElecActivity.getBackgroundImage(
					backgroundPref, this));
		
	}
	public boolean onCreateOptionsMenu(Menu menu){
		return ElecMenuActivity.onCreateOptionsMenu(menu,this);
	}
	public boolean onOptionsItemSelected(MenuItem item){
		return ElecMenuActivity.onOptionsItemSelected(item, this);
	}
}
