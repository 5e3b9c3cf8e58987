/*
 * Hosts three tabs (single-family load, multifamily load and range) that each run an activity
 * inside one TabHost, where the two load tabs start the same ResiSvcActivity and differ only in
 * its MULTIFAMILY extra. onCreate builds the tab specs, adds them in a fixed order, then may
 * switch to a tab named by the launching intent's "activityExtra" string. The lastTab index is
 * saved in onPause and restored in onResume, so the chosen tab survives leaving and returning.
 * When Enable.proFeatures() is true, long-pressing a tab also starts that tab's activity on its
 * own.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.meltalia.android.myutilities.ElecTabActivity;

import java.util.ArrayList;

public class TabsDwelling extends ElecTabActivity
{
	TabHost.TabSpec		resiSvcTab;
	TabHost.TabSpec		multiFamilyTab;
	TabHost.TabSpec		testTab;
	TabHost.TabSpec		rangeTab;
	Intent				singleFamilyIntent;
	Intent				multiFamilyIntent;
	Intent				rangeIntent;
	int					lastTab;

	ArrayList<TabHost.TabSpec>	tabList;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		mTabHost = getTabHost();

		// The order in which specs enter this list fixes the tab indices, so 0, 1 and 2 (used by
		// setCurrentTab and getChildAt below) mean SFD, MultiFamily and Range.
		tabList = new ArrayList<TabHost.TabSpec>();

		singleFamilyIntent = new Intent(this, ResiSvcActivity.class);
		// The two intents have the same target class, so this boolean extra is the only thing that
		// tells the SFD and MultiFamily tabs apart.
		singleFamilyIntent.putExtra(ResiSvcActivity.MULTIFAMILY, false);

		multiFamilyIntent = new Intent(this, ResiSvcActivity.class);
		multiFamilyIntent.putExtra(ResiSvcActivity.MULTIFAMILY, true);

		rangeIntent = new Intent(this, RangeActivity.class);

		// Each tag is a string resource, and the same strings are later compared with
		// activityExtra and passed to setCurrentTabByTag, so tag and check must stay in step.
		resiSvcTab = mTabHost.newTabSpec(getResources().getString(R.string.activity_sfd_calc));
		resiSvcTab.setIndicator("SFD Load", getResources().getDrawable(R.drawable.ic_menu_dwelling));
		resiSvcTab.setContent(singleFamilyIntent);
		multiFamilyTab = mTabHost.newTabSpec(getResources().getString(R.string.activity_mfd_calc));
		multiFamilyTab.setIndicator("MultiFamily", getResources().getDrawable(R.drawable.ic_tab_apartment));
		multiFamilyTab.setContent(multiFamilyIntent);

		rangeTab = mTabHost.newTabSpec(getResources().getString(R.string.activity_range_calc));
		rangeTab.setIndicator("Range", getResources().getDrawable(R.drawable.ic_menu_range));
		rangeTab.setContent(rangeIntent);

		tabList.add(resiSvcTab);
		tabList.add(multiFamilyTab);
		tabList.add(rangeTab);

		// Adding all TabSpec to TabHost
		for (TabHost.TabSpec thisTab : tabList)
			mTabHost.addTab(thisTab);

		// Defaults to the first tab whenever the intent names no valid tab.
		lastTab = 0;
		mTabHost.setCurrentTab(lastTab);

		// If the intent has no extras or no "activityExtra" string, the null dereference throws
		// and is swallowed, which leaves tab 0 selected; a string matching none of the three tags
		// is likewise ignored.
		try
		{
			Bundle extras = getIntent().getExtras();
			activityExtra = extras.getString("activityExtra");
			if (activityExtra.equals(getString(R.string.activity_sfd_calc)) ||
				activityExtra.equals(getString(R.string.activity_mfd_calc)) ||
				activityExtra.equals(getString(R.string.activity_range_calc)))
			{
				mTabHost.setCurrentTabByTag(activityExtra);
				lastTab = mTabHost.getCurrentTab(); // onResume keeps the tab chosen here
			}
		}
		catch (Exception e) { };

		// Child i of the tab widget is the i-th added spec, so these indices must match the
		// tabList order.
		if (Enable.proFeatures())
		{
			//  Add a long-click handler for the tab bar.

			mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					// Returning true marks the long press as consumed, so a normal click is not
					// also handled for the same touch.
					startActivity(singleFamilyIntent);
					return true;
				}
			});

			mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					startActivity(multiFamilyIntent);
					return true;
				}
			});

			mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					startActivity(rangeIntent);
					return true;
				}
			});
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mTabHost.setCurrentTab(lastTab);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Records the visible tab so the onResume call can reselect it.
		lastTab = mTabHost.getCurrentTab();
	}
}
