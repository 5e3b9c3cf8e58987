/*
 * Hosts the wire-sizing calculators as tabs. Amp->Size and Ground are always added; when
 * Enable.proFeatures() is true, Size->Amp, Dwelling and voltage-drop tabs follow in that order.
 * Each tab's tag is a string resource, so a caller can pick the starting tab by passing the same
 * string in the "activityExtra" extra. In the pro build, a long press on a tab indicator launches
 * that tab's activity on its own. The current tab index is saved in onPause and restored in
 * onResume.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.meltalia.android.myutilities.ElecTabActivity;

import java.util.ArrayList;

public class TabsAmpacity extends ElecTabActivity {

	TabHost.TabSpec ampacityTab;
	TabHost.TabSpec ampWireSizeTab;
	TabHost.TabSpec groundSizeTab;
	TabHost.TabSpec voltDropSizeTab;
	TabHost.TabSpec dwellingTab;

	TabHost.TabSpec testTab;

	ArrayList<TabHost.TabSpec> tabList;

	Intent ampacityIntent;
	Intent ampWireSizeIntent;
	Intent groundSizeIntent;
	Intent dwellingIntent;
	Intent voltDropSizeIntent;

	/**
	 * Tab index restored on resume; set from the starting tab in onCreate and from the current tab
	 * in onPause.
	 */
	int lastTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabs);
		mTabHost = getTabHost();
		tabList = new ArrayList<TabHost.TabSpec>();

		// set up intents for tabs
		ampWireSizeIntent = new Intent(this, AmpWireSizeActivity.class);
		groundSizeIntent = new Intent(this, GroundSizeActivity.class);

		// The pro intents and tab specs are created only here; otherwise these fields stay null
		// and are never added to tabList.
		if (Enable.proFeatures()) {
			ampacityIntent = new Intent(this, AmpacityActivity.class);
			dwellingIntent = new Intent(this, DwellingServiceActivity.class);
			voltDropSizeIntent = new Intent(this,
					VoltageDropSizeActivity.class);

			// create tabs
			ampacityTab = mTabHost.newTabSpec(getResources().getString(
					R.string.activity_ampacity_calc));
			ampacityTab.setIndicator("Size->Amp", getResources().getDrawable(
					R.drawable.capital_a));
			ampacityTab.setContent(ampacityIntent);

			dwellingTab = mTabHost.newTabSpec(getResources().getString(
					R.string.activity_dwelling_calc));
			dwellingTab.setIndicator("Dwelling", getResources().getDrawable(
					R.drawable.dwelling_icon));
			dwellingTab.setContent(dwellingIntent);

			voltDropSizeTab = mTabHost.newTabSpec(getResources().getString(
					R.string.activity_volt_drop_size));
			voltDropSizeTab.setIndicator("voltDrop", getResources()
					.getDrawable(R.drawable.balance_icon));
			voltDropSizeTab.setContent(voltDropSizeIntent);
		}

		ampWireSizeTab = mTabHost.newTabSpec(getResources().getString(
				R.string.activity_ampacity_size));
		ampWireSizeTab.setIndicator("Amp->Size", getResources().getDrawable(
				R.drawable.sizer_tab_icon));
		ampWireSizeTab.setContent(ampWireSizeIntent);

		groundSizeTab = mTabHost.newTabSpec(getResources().getString(
				R.string.activity_ground_size_calc));
		groundSizeTab.setIndicator("Ground", getResources().getDrawable(
				R.drawable.ground_32));
		groundSizeTab.setContent(groundSizeIntent);

		// The order of these adds fixes the tab indices 0–4, which the long-click setup below
		// relies on.
		tabList.add(ampWireSizeTab);
		tabList.add(groundSizeTab);
		if (Enable.proFeatures()) {
			tabList.add(ampacityTab);
			tabList.add(dwellingTab);
			tabList.add(voltDropSizeTab);
		}

		// add all tabs to the tabhost
		for (TabHost.TabSpec tabSpec : tabList) {
			mTabHost.addTab(tabSpec);
		}

		lastTab = 0;
		mTabHost.setCurrentTab(lastTab);

		// With no extras, getExtras() returns null, and a missing key leaves activityExtra null.
		// Either way a NullPointerException is swallowed here and tab 0 stays selected.
		try {
			activityExtra = getIntent().getExtras().getString(
					"activityExtra");
			// Only the five known tags are accepted; any other value leaves the first tab
			// selected.
			if (activityExtra
					.equals(getString(R.string.activity_ampacity_calc))
					|| activityExtra
							.equals(getString(R.string.activity_ampacity_size))
					|| activityExtra
							.equals(getString(R.string.activity_ground_size_calc))
					|| activityExtra
							.equals(getString(R.string.activity_dwelling_calc))
					|| activityExtra
							.equals(getString(R.string.activity_volt_drop_size))) {
				mTabHost.setCurrentTabByTag(activityExtra);
				lastTab = mTabHost.getCurrentTab(); // onResume keeps the tab chosen here
			}
		} catch (Exception e) {
		}

		// Only the pro build has five indicators at children 0 to 4. Each index maps to the intent
		// of the tab added at that position in tabList.
		if (Enable.proFeatures()) {

			// give long click listeners to tabs for their own activity
			mTabHost.getTabWidget().getChildAt(0)
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							startActivity(ampWireSizeIntent);
							return true;
						}
					});

			mTabHost.getTabWidget().getChildAt(1)
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							startActivity(groundSizeIntent);
							return true;
						}
					});

			mTabHost.getTabWidget().getChildAt(2)
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							startActivity(ampacityIntent);
							return true;
						}
					});

			mTabHost.getTabWidget().getChildAt(3)
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							startActivity(dwellingIntent);
							return true;
						}
					});

			mTabHost.getTabWidget().getChildAt(4)
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							startActivity(voltDropSizeIntent);
							return true;
						}
					});
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Without this, returning to the screen could show a different tab from the one the user
		// last had open.
		mTabHost.setCurrentTab(lastTab);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Saved here so onResume can reselect the same tab.
		lastTab = mTabHost.getCurrentTab();
	}

}
