/*
 * Builds the tabbed box fill screen: a wire fill tab always, and cable fill, box/ring info and
 * pull box tabs only when Enable.proFeatures() is true. Each tab's tag is a string resource, which
 * lets a launching intent's "activityExtra" extra pick the opening tab. In pro mode a long-press
 * on any tab starts that tab's activity on its own.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class BoxFillTabs extends ElecTabActivity {
	
	/**
	 * Kept as fields so the long-click listeners reuse the same intents that fill the tabs; the
	 * three pro intents stay null unless pro features are on.
	 */
	Intent wireFillIntent, cableFillIntent, infoIntent, pullBoxIntent;
	

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		setContentView(R.layout.tabs);
		mTabHost = getTabHost();
		
		// Tab for Wires
		wireFillIntent = new Intent(context, BoxFillWireActivity.class);
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_boxfill_wires)).setIndicator("Wire Fill", getResources().getDrawable(R.drawable.wire_spool_icon)).setContent(wireFillIntent));

		// Suppress the following if not Pro
		if (Enable.proFeatures()) {
			// Tab for Cables
			cableFillIntent = new Intent(context, BoxFillCableActivity.class);		
			// Tab for Box Info
			infoIntent = new Intent(context, BoxOverviewList.class);		
			// Tab for Pull Box Sizing
			pullBoxIntent = new Intent(context, PullBoxSizer.class);		

			// Add tabs after we have the three related activities
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_boxfill_cables)).setIndicator("Cable Fill", getResources().getDrawable(R.drawable.cable_splat_icon)).setContent(cableFillIntent));
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_box_ring_info)).setIndicator("Box/ Ring", getResources().getDrawable(R.drawable.info_icon)).setContent(infoIntent));
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_pull_box_size)).setIndicator("Pull Box", getResources().getDrawable(R.drawable.pullbox_icon)).setContent(pullBoxIntent));
		}

		// Selecting tab 0 first means the wire tab shows whenever the extra is absent or
		// unmatched.
		mTabHost.setCurrentTab(0);
		
		try {
			// A missing extras bundle or a missing key throws NullPointerException here or at
			// equals, which the empty catch swallows, leaving tab 0 current.
			this.activityExtra = getIntent().getExtras().getString("activityExtra");
			// Only the four tab tags are accepted, so any other string leaves the wire tab
			// showing.
			if (activityExtra.equals(getString(R.string.activity_boxfill_wires))
					|| activityExtra.equals(getString(R.string.activity_boxfill_cables))
					|| activityExtra.equals(getString(R.string.activity_box_ring_info))
					|| activityExtra.equals(getString(R.string.activity_pull_box_size))) {
				mTabHost.setCurrentTabByTag(activityExtra);
			}
		} catch (Exception e) {}
		
		// Child indexes 0 to 3 follow the order the tabs were added, and all four tabs exist only
		// under this same condition, which is why the listeners are attached only here.
		if (Enable.proFeatures()) {
			// Long-click on a tab opens its activity on its own
			mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					startActivity(wireFillIntent);
					return true;
				}
			});

			mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					startActivity(cableFillIntent);
					return true;
				}
			});

			mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					startActivity(infoIntent);
					return true;
				}
			});

			mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					startActivity(pullBoxIntent);
					return true;
				}
			});
		}
	}

}
