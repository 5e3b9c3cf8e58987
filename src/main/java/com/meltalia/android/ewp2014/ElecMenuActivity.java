/*
 * Supplies the options menu shared by the app's screens. The instance overrides call static
 * versions that take the Activity. Because of this, ElecListActivity, which extends ListActivity
 * instead, can reuse the same menu inflation and item handling.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.meltalia.android.myutilities.ElecActivity;

public abstract class ElecMenuActivity extends ElecActivity{
	public boolean onCreateOptionsMenu(Menu menu){
		return onCreateOptionsMenu(menu,this);
	}
	public boolean onOptionsItemSelected(MenuItem item){
		return onOptionsItemSelected(item, this);
	}
	public static boolean onCreateOptionsMenu(Menu menu, Activity activity){
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.the_menu, menu);
		return true;
	}
	/**
	 * Returns true for the four handled items and false otherwise, so the framework goes on with
	 * its default handling.
	 */
	public static boolean onOptionsItemSelected(MenuItem item, Activity activity) {
		Intent emailIntent;
		Intent intent;
		switch (item.getItemId()) {
		
		case R.id.PREFS:
			intent = new Intent(activity, Preferences.class);
			activity.startActivity(intent);
			return true;
		case R.id.ABOUT:
			intent = new Intent(activity, ADialogActivity.class);
			// The dialog's title and body are passed as extras under the keys dialogTitle and
			// dialogBody.
			intent.putExtra("dialogTitle",activity.getString(R.string.app_name));
			intent.putExtra("dialogBody", activity.getString(R.string.about_version_text));
			activity.startActivity(intent);
			return true;
		case R.id.FEEDBACK:
			// Builds a feedback email. The subject joins the feedback subject, app name and
			// version text, and the recipient and body come from resources. A chooser lets the
			// user pick the mail app.
			emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.setType("plain/text");
			String subject = activity.getResources().getString(R.string.subjectFeedback) + " " +
			activity.getResources().getString(R.string.app_name) + " - " +
			activity.getResources().getString(R.string.about_version_text);
			String[] address = new String[]{activity.getResources().getString(R.string.addressFeedback)};
			String feedback = activity.getResources().getString(R.string.textFeedback)+"\n\n";
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,address);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,feedback);
			
			activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			return true;
		case R.id.CHOOSER:
			Intent chooserIntent = new Intent(activity, ChooserScreenActivity.class);
			// CLEAR_TOP returns to an existing chooser screen in the task, finishing the
			// activities above it, instead of stacking a new one.
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(chooserIntent);
			return true;
		default:
			return false;
		}
	}
}
