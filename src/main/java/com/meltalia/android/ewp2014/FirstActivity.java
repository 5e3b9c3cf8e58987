/*
 * Launch screen that holds the app behind a one-time disclaimer and then forwards to the user's
 * chosen home screen. onCreate reads the accepted flag from the shared prefs inherited from
 * ElecMenuActivity. If the flag is unset it shows the disclaimer dialog, whose Accept button
 * stores the flag and then routes onward; otherwise it routes at once. startTheActivity maps the
 * stored home-screen preference onto one of several tab hosts and passes the choice along as an
 * extra. The killMe flag makes the activity close itself once it has been paused and comes back,
 * so it is not shown again.
 */
package com.meltalia.android.ewp2014;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class FirstActivity extends ElecMenuActivity {

	String TAG = "StartActivity";
	/**
	 * Set on the first pause; the next resume then finishes the activity, so going back from the
	 * launched screen does not reshow this one.
	 */
	boolean killMe = false;
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DISCLAIMER_DIALOG = 1;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity);
		
		// The false default means prefs without this key always get the disclaimer.
		boolean previouslyAccepted = prefs.getBoolean(Preferences.DISCLAIMER_5_1_ACCEPTED , false);
		if(!previouslyAccepted) {
			showDialog(DISCLAIMER_DIALOG);
		}
		else {
			startTheActivity();
		}
	}
	
	public void onResume() {
		super.onResume();
		// killMe only becomes true in onPause, so the first resume after creation passes through.
		if(killMe) {
			finish();
		}
	}
	
	public void onPause() {
		super.onPause();
		killMe = true;
	}
	
	/**
	 * Compares the stored home-screen string against string resources, group by group, and starts
	 * the tab activity that hosts that screen; the first matching group wins. Returns false only
	 * when nothing matched and the chooser was opened as a fallback; an explicit chooser choice
	 * returns true.
	 */
	private boolean startTheActivity()
	{
		boolean retVal = true;
		
        //check to see what activity to open
		String homeActivity = prefs.getString(getString(R.string.home_activity_pref), "");
		if(homeActivity.equals(getString(R.string.activity_opening_chooser))) {
			startActivity(new Intent(this, ChooserScreenActivity.class));
		}
		else if(homeActivity.equals(getString(R.string.activity_ampacity_calc)) ||
				homeActivity.equals(getString(R.string.activity_ampacity_size)) ||
				homeActivity.equals(getString(R.string.activity_ground_size_calc)) ||
				homeActivity.equals(getString(R.string.activity_dwelling_calc))) {
			//flag for tabs
			Intent startAmpacity = new Intent(this, TabsAmpacity.class);
			// Passes the matched preference string under the key "activityExtra"; every tab host
			// below receives the same key.
			startAmpacity.putExtra("activityExtra", homeActivity);
			
			startActivity(startAmpacity);			
		}
		else if(homeActivity.equals(getString(R.string.activity_boxfill_wires)) ||
				homeActivity.equals(getString(R.string.activity_boxfill_cables)) ||
				homeActivity.equals(getString(R.string.activity_box_ring_info)) ||
				homeActivity.equals(getString(R.string.activity_pull_box_size))) {
			//flag for tabs
			Intent startBoxFill = new Intent(this, BoxFillTabs.class);
			startBoxFill.putExtra("activityExtra", homeActivity);
			
			startActivity(startBoxFill);
		}
		else if(homeActivity.equals(getString(R.string.activity_conduit_size)) ||
				homeActivity.equals(getString(R.string.activity_conduit_percent_full)) ||
				homeActivity.equals(getString(R.string.activity_conduit_max_wires)) ||
				homeActivity.equals(getString(R.string.activity_conduit_info)) ||
				homeActivity.equals(getString(R.string.activity_conduit_wire_info))) {
			//flag for tabs
			Intent startConduitFill = new Intent(this, ConduitFillTabs.class);
			startConduitFill.putExtra("activityExtra", homeActivity);
			
			startActivity(startConduitFill);
		}
		else if(homeActivity.equals(getString(R.string.activity_conduit_bend_offset)) ||
				homeActivity.equals(getString(R.string.activity_conduit_bend_parallel)) ||
				homeActivity.equals(getString(R.string.activity_conduit_bend_three_saddle)) ||
				homeActivity.equals(getString(R.string.activity_conduit_bend_corner)) ||
				homeActivity.equals(getString(R.string.activity_conduit_bend_segment)) ||
				homeActivity.equals(getString(R.string.activity_conduit_bend_radius_list))) {
			//flag for tabs
			Intent startConduitBend = new Intent(this, ConduitBendTabs.class);
			startConduitBend.putExtra("activityExtra", homeActivity);
			
			startActivity(startConduitBend);
		}
		else if(homeActivity.equals(getString(R.string.activity_volt_drop_size)) ||
				homeActivity.equals(getString(R.string.activity_volt_drop_calc)) ||
				homeActivity.equals(getString(R.string.activity_volt_drop_max_length)) ||
				homeActivity.equals(getString(R.string.activity_volt_drop_max_load)) ||
				homeActivity.equals(getString(R.string.activity_volt_drop_impedance))) {
			//flag for tabs
			Intent startVoltDrop = new Intent(this, VoltageDropTabs.class);
			startVoltDrop.putExtra("activityExtra", homeActivity);
			
			startActivity(startVoltDrop);
		}
		else if(homeActivity.equals(getString(R.string.activity_motor_flc_etc)) ||
				homeActivity.equals(getString(R.string.activity_motor_lrc)) ||
				homeActivity.equals(getString(R.string.activity_motor_kvar_cap)) ||
				homeActivity.equals(getString(R.string.activity_motor_nema_size))) {
			//flag for tabs
			Intent startMotorTabs = new Intent(this, MotorTabs.class);
			startMotorTabs.putExtra("activityExtra", homeActivity);
			
			startActivity(startMotorTabs);
		}
		else if(homeActivity.equals(getString(R.string.activity_transformer_size)) ||
				homeActivity.equals(getString(R.string.activity_transformer_ocpd)) ||
				homeActivity.equals(getString(R.string.activity_transformer_fault)) ||
				homeActivity.equals(getString(R.string.activity_delta_wye))) {
			//flag for tabs
			Intent startXFormer = new Intent(this, TransformerTabs.class);
			startXFormer.putExtra("activityExtra", homeActivity);
			
			startActivity(startXFormer);
		}
		else if(homeActivity.equals(getString(R.string.activity_metric_feet_cnvtr)) ||
				homeActivity.equals(getString(R.string.activity_pire_wheel)) ||
				homeActivity.equals(getString(R.string.activity_cover_reqt)) ||
				homeActivity.equals(getString(R.string.activity_temperature_cnvt)) ||
				homeActivity.equals(getString(R.string.activity_parallel_load))) {
			//flag for tabs
			Intent startOtherTabs = new Intent(this, OtherTabs.class);
			startOtherTabs.putExtra("activityExtra", homeActivity);
			
			startActivity(startOtherTabs);
		}
		else if(homeActivity.equals(getString(R.string.activity_install)) ||
				homeActivity.equals(getString(R.string.activity_receptacles)) ||
				homeActivity.equals(getString(R.string.activity_awg_metric)) ||
				homeActivity.equals(getString(R.string.activity_rj_xx)) ||
				homeActivity.equals(getString(R.string.activity_resistor_color))) {
			//flag for tabs
			Intent startOtherTab = new Intent(this, Tabs_WiresColors.class);
			startOtherTab.putExtra("activityExtra", homeActivity);
			
			startActivity(startOtherTab);
		}
		else if(homeActivity.equals(getString(R.string.activity_sfd_calc)) ||
				homeActivity.equals(getString(R.string.activity_mfd_calc)) ||
				homeActivity.equals(getString(R.string.activity_range_calc))) {
			//flag for tabs
			Intent startOtherTab = new Intent(this, TabsDwelling.class);
			startOtherTab.putExtra("activityExtra", homeActivity);
			
			startActivity(startOtherTab);
		}
		//open chooser if we don't have a planned activity
		else {
			// Reached for any stored value that no branch above lists.
			startActivity(new Intent(this, ChooserScreenActivity.class));
			retVal = false;
		}
		
		return retVal;
	}
	
	
	/**
	 * Builds the disclaimer from five string resources, with spaces between all but the last pair,
	 * since about_version_text and disclaimer2 are joined directly. Any id other than
	 * DISCLAIMER_DIALOG returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		
		//format the disclaimer
		String appDisclaimer = this.getString(R.string.disclaimer0) + " " + this.getString(R.string.disclaimer1) 
								+ " " + this.getString(R.string.app_name) + " " + this.getString(R.string.about_version_text) + this.getString(R.string.disclaimer2);
		
		//set up dialog builder
		AlertDialog.Builder builder;
		Dialog dialog = null;

		switch(id) {
		case DISCLAIMER_DIALOG:
			builder = new AlertDialog.Builder(this);
			// setCancelable(false) keeps the back key and outside taps from dismissing the dialog,
			// so the user must pick Accept or Decline.
			builder.setMessage(appDisclaimer)
				.setCancelable(false)
				.setPositiveButton("Accept",  new DialogInterface.OnClickListener() {
					
							public void onClick(DialogInterface dialog, int id) {
								// The flag is committed before routing, and commit writes
								// synchronously, so the disclaimer is skipped on later launches
								// even if routing is interrupted.
								prefsEditor.putBoolean(Preferences.DISCLAIMER_5_1_ACCEPTED, true);
								prefsEditor.commit();

								startTheActivity();
							}
						})
				.setNegativeButton("Decline",  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Declining closes the activity without saving anything, so the
								// disclaimer appears again on the next launch.
								finish();
							}
						});

			dialog = builder.create();
			break;

		default:
			dialog = null;
		}

		return dialog;
	}

}
