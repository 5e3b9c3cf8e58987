/*
 * Hosts four transformer calculators as tabs (size, OCPD, fault and delta-wye), each tab running
 * its own activity from an intent built here. Each tab's tag is a string resource, so a caller can
 * open a given tab by passing that same string in the "activityExtra" extra. A long press on a tab
 * indicator starts that tab's activity on its own, outside the tab host.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class TransformerTabs extends ElecTabActivity {

	/**
	 * Kept as fields so the long-click listeners below can launch the same activities the tabs
	 * host.
	 */
	Intent sizeIntent, ocpdIntent, faultIntent, deltaWyeIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);

		mTabHost = getTabHost();

		sizeIntent = new Intent(this, TransformerSize.class);
		ocpdIntent = new Intent(this, TransformerOCPDActivity.class);
		faultIntent = new Intent(this, TransformerFaultActivity.class);
		deltaWyeIntent = new Intent(this, DeltaWye.class);

		mTabHost.addTab(mTabHost
				.newTabSpec(getResources().getString(R.string.activity_transformer_size))
				.setIndicator("Size", getResources().getDrawable(R.drawable.transformer_icon))
				.setContent(sizeIntent));
		mTabHost.addTab(mTabHost
				.newTabSpec(getResources().getString(R.string.activity_transformer_ocpd))
				.setIndicator("OCPD",
						getResources().getDrawable(R.drawable.ic_menu_fuse_cb))
				.setContent(ocpdIntent));
		mTabHost.addTab(mTabHost
				.newTabSpec(getResources().getString(R.string.activity_transformer_fault))
				.setIndicator("Fault",
						getResources().getDrawable(R.drawable.transformer_fault_menu_icon))
				.setContent(faultIntent));
		mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_delta_wye))
				.setIndicator("DeltaWye",
						getResources().getDrawable(R.drawable.delta_menu_icon))
				.setContent(deltaWyeIntent));

		// The size tab is shown when no valid extra arrives.
		mTabHost.setCurrentTab(0);

		// switch to the tab named by the caller's "activityExtra", if any

		try {
			// With no extras, getExtras() returns null, and a missing key gives a null string. The
			// resulting NullPointerException is swallowed by the empty catch, leaving the size tab
			// showing.
			this.activityExtra = getIntent().getExtras().getString("activityExtra");
			// Only the four tags registered above are accepted. Any other value is ignored rather
			// than passed to setCurrentTabByTag.
			if (activityExtra.equals(getString(R.string.activity_transformer_size))
					|| activityExtra.equals(getString(R.string.activity_transformer_ocpd))
					|| activityExtra.equals(getString(R.string.activity_transformer_fault))
					|| activityExtra.equals(getString(R.string.activity_delta_wye))) {
				mTabHost.setCurrentTabByTag(activityExtra);
			}
		} catch (Exception e) {
		}

		// Child indices 0 to 3 follow the addTab order, so reordering the tabs means changing
		// these indices too.
		mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				startActivity(sizeIntent);
				return true;
			}
		});

		mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				startActivity(ocpdIntent);
				return true;
			}
		});

		mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				startActivity(faultIntent);
				return true;
			}
		});

		mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				startActivity(deltaWyeIntent);
				return true;
			}
		});

	}/* end onCreate()*/

}
