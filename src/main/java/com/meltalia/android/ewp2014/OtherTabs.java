package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

//this activity houses the other tabs:
// PIRE wheel
// Cover depth requirements
// Temperature converter (pro)
// Parallel load (pro)
// Metric/feet converter

public class OtherTabs extends ElecTabActivity {
	
	/**
	 * Intents are fields so the long-click listeners below can relaunch the same activity; the two
	 * pro intents stay null unless pro features are enabled.
	 */
	Intent lengthIntent, pireIntent, coverDepthIntent, temperatureConvertIntent, parallelLoadIntent;

	@Override 
	public void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState); 
		setContentView(R.layout.tabs);
		
		mTabHost = getTabHost();
		
		//intents for the tabs
		lengthIntent = new Intent(this, MetricFeetCnvtrActivity.class);
		pireIntent = new Intent(this, PireWheel.class);
		coverDepthIntent = new Intent(this, DepthActivity.class);
		
		//pire wheel tab
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_pire_wheel)).setIndicator("PIRE", getResources().getDrawable(R.drawable.pire_menu_icon)).setContent(pireIntent));
		
		//cover depth requirements
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_cover_reqt)).setIndicator("Cover", getResources().getDrawable(R.drawable.spade_tab_32)).setContent(coverDepthIntent));
		
		// Pro tabs are added after PIRE and Cover, so their tab indexes are 2 and 3; the
		// long-click wiring below depends on this order.
		if (Enable.proFeatures()) {
			//temperature conversion tab
			temperatureConvertIntent = new Intent(this, ThermoConvertActivity.class);
			//parallel load adjustment tab
			parallelLoadIntent = new Intent(this, ParallelLoadActivity.class);
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_temperature_cnvt)).setIndicator("Temperature", getResources().getDrawable(R.drawable.ic_menu_temp_cnvt)).setContent(temperatureConvertIntent));
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_parallel_load)).setIndicator("Parallel", getResources().getDrawable(R.drawable.ic_menu_load_parallel)).setContent(parallelLoadIntent));
		}
		
		//metric/feet converter tab, last so the tab indexes above stay as they are
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_metric_feet_cnvtr)).setIndicator("Metric/Feet", getResources().getDrawable(R.drawable.ic_tab_ruler)).setContent(lengthIntent));

		// Set the initial tab to open
		mTabHost.setCurrentTab(0);
		
		// Any failure here, such as no extras or a missing "activityExtra" key giving null, is
		// caught and leaves tab 0 selected.
		try {
			activityExtra = this.getIntent().getExtras().getString("activityExtra");
			// Only known tab tags are passed on; the AWG-metric tag has no tab added here, so
			// selecting it does not change the tab.
			if (activityExtra.equals(getString(R.string.activity_metric_feet_cnvtr)) || activityExtra.equals(getString(R.string.activity_pire_wheel)) || activityExtra.equals(getString(R.string.activity_awg_metric)) || activityExtra.equals(getString(R.string.activity_cover_reqt)) || activityExtra.equals(getString(R.string.activity_temperature_cnvt)) || activityExtra.equals(getString(R.string.activity_parallel_load))) {
				mTabHost.setCurrentTabByTag(activityExtra);
			}
		} catch (Exception e) {
			//tab will just remain set as first tab
		}
		
    	// Same check as when the tabs were added; getChildAt(2) and (3) only exist when that block
    	// ran, so both checks must stay in step.
    	if (Enable.proFeatures()) {
    		
    		//pire wheel tab
			mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener() {
				@Override 
				public boolean onLongClick(View v) {
					// A long press opens the tab's activity full screen as a separate activity,
					// outside the tab host.
					OtherTabs.this.startActivity(pireIntent);
					return true;
				}
			});
			
			//cover depth tab
			mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener() {
				@Override 
				public boolean onLongClick(View v) {
					OtherTabs.this.startActivity(coverDepthIntent);
					return true;
				}
			});
			
			//temperature conversion tab
			mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {
				@Override 
				public boolean onLongClick(View v) {
					OtherTabs.this.startActivity(temperatureConvertIntent);
					return true;
				}
			});
			
			//parallel load adjustment
			mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener() {
				@Override 
				public boolean onLongClick(View v) {
					OtherTabs.this.startActivity(parallelLoadIntent);
					return true;
				}
			});
	    }
	} 

}
