/*
 * Hosts the conduit fill calculators as tabs: two tabs always, and three more when pro features
 * are enabled. An activityExtra string can pick the starting tab by tag, and tab 0 is kept when it
 * is missing or unmatched. Long presses on the tab indicators open the matching calculator on its
 * own, but they are wired only in pro mode.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class ConduitFillTabs extends ElecTabActivity {

	/**
	 * The three pro intents stay null unless pro features are on; only the pro-only listeners
	 * below read them.
	 */
	Intent sizeIntent;
	Intent howManyIntent;
	Intent howFullIntent;
	Intent materialIntent;
	Intent wireIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		mTabHost = getTabHost();

		sizeIntent = new Intent(this, ConduitSizeActivity.class);
		howManyIntent = new Intent(this, ConduitHowManyActivity.class);

		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_size))
				.setIndicator("Size",
						getResources().getDrawable(R.drawable.sizer_tab_icon))
				.setContent(sizeIntent));
		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_max_wires))
				.setIndicator("Max",
						getResources().getDrawable(R.drawable.pound_tab_icon))
				.setContent(howManyIntent));

		// The extra tabs are added after the two basic ones. Their indices are therefore 2 to 4,
		// and the basic tabs keep indices 0 and 1 in both modes.
		if (Enable.proFeatures()) {
			howFullIntent = new Intent(this, ConduitHowFullActivity.class);
			materialIntent = new Intent(this, ConduitMaterialList.class);
			wireIntent = new Intent(this, WireInsulationList.class);

			mTabHost.addTab(mTabHost
					.newTabSpec(
							getResources().getString(
									R.string.activity_conduit_percent_full))
					.setIndicator(
							"Full",
							getResources().getDrawable(
									R.drawable.percent_tab_icon)).setContent(
							howFullIntent));

			mTabHost.addTab(mTabHost
					.newTabSpec(
							getResources().getString(
									R.string.activity_conduit_info))
					.setIndicator(
							"Conduit",
							getResources()
									.getDrawable(R.drawable.parallel_icon))
					.setContent(materialIntent));

			mTabHost.addTab(mTabHost
					.newTabSpec(
							getResources().getString(
									R.string.activity_conduit_wire_info))
					.setIndicator(
							"Wire",
							getResources().getDrawable(
									R.drawable.wire_spool_icon)).setContent(
							wireIntent));
		}
		mTabHost.setCurrentTab(0);

		try {

			// A missing extras bundle or a missing key leads to a NullPointerException here or in
			// equals, and the empty catch keeps tab 0.
			activityExtra = getIntent().getExtras().getString("activityExtra");
			// The list includes the three pro-only tags whatever the mode, and a matched tag is
			// passed straight to setCurrentTabByTag.
			if (activityExtra.equals(getString(R.string.activity_conduit_size))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_max_wires))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_percent_full))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_info))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_wire_info))) {
				mTabHost.setCurrentTabByTag(activityExtra);
			}

		} catch (Exception e) {

		}

		// A long press on a tab opens that calculator as its own activity
		if (Enable.proFeatures()) {
			// This block indexes children 0 to 4, which exist only when all five tabs were added.
			// It must therefore use the same condition as the block that added them. In free mode
			// no tab gets a long-press action.
			mTabHost.getTabWidget().getChildAt(0)
					.setOnLongClickListener(new View.OnLongClickListener() {

						public boolean onLongClick(View v) {
							startActivity(sizeIntent);

							return true;
						}
					});
			mTabHost.getTabWidget().getChildAt(1)
					.setOnLongClickListener(new View.OnLongClickListener() {

						public boolean onLongClick(View v) {
							startActivity(howManyIntent);

							return true;
						}
					});
			// Indices 2 to 4 are the pro tabs in the order they were added: percent full, conduit
			// material list, then wire insulation list.
			mTabHost.getTabWidget().getChildAt(2)
					.setOnLongClickListener(new View.OnLongClickListener() {

						public boolean onLongClick(View v) {
							startActivity(howFullIntent);

							return true;
						}
					});
			mTabHost.getTabWidget().getChildAt(3)
					.setOnLongClickListener(new View.OnLongClickListener() {

						public boolean onLongClick(View v) {
							startActivity(materialIntent);

							return true;
						}
					});
			mTabHost.getTabWidget().getChildAt(4)
					.setOnLongClickListener(new View.OnLongClickListener() {

						public boolean onLongClick(View v) {
							startActivity(wireIntent);

							return true;
						}
					});
		}
	}

}
