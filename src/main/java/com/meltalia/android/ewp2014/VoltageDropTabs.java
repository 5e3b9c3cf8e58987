package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

/**
 * This hosts the voltage-drop screens as tabs. Only the first tab exists unless pro features are
 * enabled.
 */
public class VoltageDropTabs extends ElecTabActivity{

	Intent calcIntent;
	Intent sizeIntent;
	Intent lengthIntent;
	Intent loadIntent;
	Intent impedanceIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.tabs);

		mTabHost = getTabHost();

		//Voltage Drop Calculator
		calcIntent = new Intent(this, VoltageDropActivity.class);
		// The tab tag is the string resource activity_volt_drop_calc. The extras check below
		// selects tabs by these same tags, so they must stay in step.
		mTabHost.addTab(mTabHost
				.newTabSpec(getResources().getString(R.string.activity_volt_drop_calc))
				.setIndicator("Volt Drop",getResources().getDrawable(R.drawable.percent_tab_icon))
				.setContent(calcIntent));

		// The four extra tabs are added in this order, and that order fixes child indexes 1 to 4
		// used by the long-press listeners.
		if(Enable.proFeatures()){

			//Wire Sizer
			sizeIntent = new Intent(this, VoltageDropSizeActivity.class);
			mTabHost.addTab(mTabHost
					.newTabSpec(getResources().getString(R.string.activity_volt_drop_size))
					.setIndicator("Wire Size", getResources().getDrawable(R.drawable.sizer_tab_icon))
					.setContent(sizeIntent));

			lengthIntent = new Intent(this, VoltDropLengthActivity.class);
			mTabHost.addTab(mTabHost
					.newTabSpec(getString(R.string.activity_volt_drop_max_length))
					.setIndicator("Length", getResources().getDrawable(R.drawable.pound_tab_icon))
					.setContent(lengthIntent));

			//Max load
			loadIntent = new Intent(this, VoltDropMaxLoadActivity.class);
			mTabHost.addTab(mTabHost
					.newTabSpec(getString(R.string.activity_volt_drop_max_load))
					.setIndicator("MaxLoad", getResources().getDrawable(R.drawable.balance_icon))
					.setContent(loadIntent));
			
			//Test impedance
			impedanceIntent = new Intent(this, VoltDropImpedanceActivity.class);
			mTabHost.addTab(mTabHost
					.newTabSpec(getString(R.string.activity_volt_drop_impedance))
					.setIndicator("Impedance", getResources().getDrawable(R.drawable.omega_icon))
					.setContent(impedanceIntent));
		}


		// Tab 0 is selected first so a missing or unknown extra leaves the calculator showing.
		mTabHost.setCurrentTab(0);

		// If there are no extras or no "activityExtra", a null dereference occurs here. The empty
		// catch absorbs it, and the default tab stays selected.
		try{
			Bundle extras = getIntent().getExtras();
			activityExtra = extras.getString("activityExtra");

			//allowed extras
			if(activityExtra.equals(getString(R.string.activity_volt_drop_size))
					|| activityExtra.equals(getString(R.string.activity_volt_drop_calc))
					|| activityExtra.equals(getString(R.string.activity_volt_drop_max_length))
					|| activityExtra.equals(getString(R.string.activity_volt_drop_max_load))
					|| activityExtra.equals(getString(R.string.activity_volt_drop_impedance))){
				// In a non-pro build, the size, length, load and impedance tags were never added.
				// Selecting one of them here depends on how TabHost treats an unknown tag.
				mTabHost.setCurrentTabByTag(activityExtra);
			}

		}catch(Exception e){ //nothing to do

		}

		// This uses the same check as when tabs were added, so getChildAt(1..4) exists only when
		// those tabs were created. Without this guard those calls would return null.
		if(Enable.proFeatures()){

			//long press creates the original screen from which you could go to the other paths below
			mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press starts the screen as its own activity outside the tab host, so
					// leaving it goes back to this host.
					startActivity(calcIntent);
					return true;
				}
			});

			//long press size creates the size screen and should return to it when done instead of the original (tab host)
			mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(sizeIntent);
					return true;
				}
			});

			//long press Length creates the length screen and should return to it when done instead of the original (tab host)
			mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(lengthIntent);
					return true;
				}
			});

			//long press max load creates the load screen and should return to it when done instead of the original (tab host)
			mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(loadIntent);
					return true;
				}
			});
			
			//long press impedance creates the impedance screen and should return to it when done instead of the original (tab host)
			mTabHost.getTabWidget().getChildAt(4).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(impedanceIntent);
					return true;
				}
			});
			
		}

	}

}
