/*
 * Hosts five reference tabs (install support, receptacles, AWG/metric wire list, RJ-XX colors and
 * resistor colors), each an activity inside one TabHost. onCreate builds one intent per tab, adds
 * the tabs in a fixed order with tags taken from string resources, starts on tab 0, then switches
 * to the tab whose tag equals the launching intent's "activityExtra" string. Every tab also gets a
 * long-press handler that starts its activity directly. This class keeps no tab index across pause
 * and resume.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class Tabs_WiresColors extends ElecTabActivity
{
	Intent installIntent;
	Intent receptaclesIntent;
	Intent awgMetricIntent;
	Intent rj_xxIntent;
	Intent resistorColorIntent;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		mTabHost = getTabHost();

		// Build tabs to add to TabHost.

		installIntent = new Intent(this, SupportActivity.class);
		// Intents are kept in fields so the long-click listeners below can start the same
		// activities the tabs host.
		receptaclesIntent = new Intent(this, Receptacles.class);
		awgMetricIntent = new Intent(this, AwgMetricWireList.class);
		rj_xxIntent = new Intent(this, Rj_xxColors.class);
		resistorColorIntent = new Intent(this, ResistorColors.class);

		// Tabs are added in index order 0 to 4 (Install, Receptacles, AWG #, RJ-XX, Colors), and
		// that order is what the getChildAt indices below depend on.
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_install)).setIndicator("Install",
			getResources().getDrawable(R.drawable.ic_tab_tools)).setContent(installIntent));
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_receptacles)).setIndicator("Receptacles",
			getResources().getDrawable(R.drawable.ic_tab_receptacle)).setContent(receptaclesIntent));
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_awg_metric)).setIndicator("AWG #",
			getResources().getDrawable(R.drawable.wire_spool_icon)).setContent(awgMetricIntent));
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_rj_xx)).setIndicator("RJ-XX",
			getResources().getDrawable(R.drawable.ic_tab_rj_xx)).setContent(rj_xxIntent));
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_resistor_color)).setIndicator("Colors",
			getResources().getDrawable(R.drawable.ic_menu_load_parallel)).setContent(resistorColorIntent));

		// Tab 0 is the default when no valid activityExtra is supplied.
		mTabHost.setCurrentTab(0);

		// Missing extras or a missing "activityExtra" value cause a null dereference that is
		// caught and ignored, leaving tab 0 showing.
		try
		{
			Bundle extras = getIntent().getExtras();
			activityExtra = extras.getString("activityExtra");
			// Only the five tag strings used above are accepted; any other value leaves the
			// current tab unchanged.
			if (activityExtra.equals(getString(R.string.activity_install)) ||
				activityExtra.equals(getString(R.string.activity_receptacles)) ||
				activityExtra.equals(getString(R.string.activity_awg_metric)) ||
				activityExtra.equals(getString(R.string.activity_rj_xx)) ||
				activityExtra.equals(getString(R.string.activity_resistor_color)) )
			{
				mTabHost.setCurrentTabByTag(activityExtra);
			}
		}
		catch (Exception e) { };

		//  Add a long-click handler for the tab bar.

		mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener()
		{
			// Returning true consumes the long press, so the tab is not also selected by a normal
			// click.
			@Override
			public boolean onLongClick(View v)
			{
				startActivity(installIntent);
				return true;
			}
		});

		mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				startActivity(receptaclesIntent);
				return true;
			}
		});

		mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				startActivity(awgMetricIntent);
				return true;
			}
		});

		mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				startActivity(rj_xxIntent);
				return true;
			}
		});

		// Index 4 is the last tab added, the Colors tab backed by ResistorColors; adding or
		// reordering tabs means updating these indices.
		mTabHost.getTabWidget().getChildAt(4).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				startActivity(resistorColorIntent);
				return true;
			}
		});
	}
}
