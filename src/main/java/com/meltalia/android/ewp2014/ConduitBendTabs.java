/*
 * Hosts six conduit-bending calculators as tabs in one screen, each tab running its own activity
 * from an intent kept in a field. After the tabs are added, an optional string extra named
 * activityExtra can select the starting tab by tag; otherwise the first tab stays selected.
 * Long-press listeners are then attached to the tab indicators by position. They therefore rely on
 * the tabs having been added in the same order as the intents they launch.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class ConduitBendTabs extends ElecTabActivity {

	/**
	 * The intents are fields, not locals, because the long-press listeners below reuse the same
	 * intents to launch each calculator outside the tab host.
	 */
	Intent offsetIntent;
	Intent parallelIntent;
	Intent threeSaddleIntent;
	Intent cornerIntent;
	Intent segmentIntent;
	Intent radiusIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The tabs layout is set first so that getTabHost finds the host it defines.
		setContentView(R.layout.tabs);

		mTabHost = getTabHost();

		offsetIntent = new Intent(this, Offset.class);
		parallelIntent = new Intent(this, Parallel.class);
		threeSaddleIntent = new Intent(this, ThreeBendSaddle.class);
		cornerIntent = new Intent(this, CornerObstacle.class);
		segmentIntent = new Intent(this, Segment.class);
		radiusIntent = new Intent(this, ConduitRadiusList.class);

		// Each tab's tag is a string resource and its label a fixed word. The tag is what
		// activityExtra is matched against later, so the six tags must stay distinct.
		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_bend_offset))
				.setIndicator("Offset",
						getResources().getDrawable(R.drawable.offset_icon))
				.setContent(offsetIntent));
		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_bend_parallel))
				.setIndicator(
						"Parallel",
						getResources().getDrawable(
								R.drawable.parallel_conduit_icon)).setContent(
						parallelIntent));

		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_bend_three_saddle))
				.setIndicator(
						"Saddle",
						getResources()
								.getDrawable(R.drawable.three_bend_icon))
				.setContent(threeSaddleIntent));

		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_bend_corner))
				.setIndicator("Corner",
						getResources().getDrawable(R.drawable.corner_icon))
				.setContent(cornerIntent));

		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_bend_segment))
				.setIndicator("Segment",
						getResources().getDrawable(R.drawable.segment_icon))
				.setContent(segmentIntent));

		mTabHost.addTab(mTabHost
				.newTabSpec(
						getResources().getString(
								R.string.activity_conduit_bend_radius_list))
				.setIndicator(
						"Radius",
						getResources().getDrawable(
								R.drawable.ic_tab_conduit_bend_radius))
				.setContent(radiusIntent));

		// Tab 0 is the default. It stays selected whenever the extra below is absent or
		// unrecognised.
		mTabHost.setCurrentTab(0);

		try {

			// With no extras, getExtras returns null; with no activityExtra key, getString returns
			// null. Either way a NullPointerException follows, and the empty catch leaves tab 0
			// selected.
			activityExtra = getIntent().getExtras().getString("activityExtra");
			// Only the six known tags are accepted. For example, an extra equal to the corner
			// tag's string selects the fourth tab, while any other string is ignored.
			if (activityExtra
					.equals(getString(R.string.activity_conduit_bend_offset))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_bend_parallel))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_bend_three_saddle))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_bend_corner))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_bend_segment))
					|| activityExtra
							.equals(getString(R.string.activity_conduit_bend_radius_list))

			) {
				mTabHost.setCurrentTabByTag(activityExtra);
			}

		} catch (Exception e) {

		}

		// A long press on a tab opens that calculator as its own activity
		mTabHost.getTabWidget().getChildAt(0)
				.setOnLongClickListener(new View.OnLongClickListener() {

					// Returning true marks the long press as handled, so the normal click that
					// would switch tabs does not also run.
					public boolean onLongClick(View v) {
						startActivity(offsetIntent);

						return true;
					}
				});

		// Child indices 1 to 5 must match the order of the addTab calls above. If the tabs are
		// reordered without updating these indices, a long press would launch the wrong
		// calculator.
		mTabHost.getTabWidget().getChildAt(1)
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						startActivity(parallelIntent);

						return true;
					}
				});

		mTabHost.getTabWidget().getChildAt(2)
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						startActivity(threeSaddleIntent);

						return true;
					}
				});

		mTabHost.getTabWidget().getChildAt(3)
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						startActivity(cornerIntent);

						return true;
					}
				});

		mTabHost.getTabWidget().getChildAt(4)
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						startActivity(segmentIntent);

						return true;
					}
				});

		mTabHost.getTabWidget().getChildAt(5)
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						startActivity(radiusIntent);

						return true;
					}
				});
	}

}
