/*
 * Main menu screen. It inflates the opening layout, makes this activity the click handler for
 * thirteen buttons, and starts one calculator, settings or policy screen per button. Two of the
 * buttons are shown or removed at creation time by feature flags. Each time the screen resumes, it
 * may swap in a portrait or landscape background image depending on the value in backgroundPref.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ChooserScreenActivity extends ElecMenuActivity {

	/**
	 * Each field holds one button from the opening layout. onClick tells the buttons apart by
	 * reference, so every field must be assigned before its button can be clicked.
	 */
	Button ampacity;
	Button boxFill;
	Button conduitBend;
	Button conduitFill;
	Button admin;
	Button motor;
	Button otherCalcs;
	Button voltageDrop;
	Button wiresColors;
	Button prefButton;
	Button transformer;
	Button goPro;
	Button resiLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below. Otherwise they return null
		// and the setOnClickListener calls fail.
		setContentView(R.layout.opening_screen);

		ampacity = (Button) this.findViewById(R.id.os_ampacity);
		// Passing this sends each click to onClick below, where the view is compared against every
		// button field.
		ampacity.setOnClickListener(this);

		boxFill = (Button) this.findViewById(R.id.os_box_fill);
		boxFill.setOnClickListener(this);

		conduitFill = (Button) this.findViewById(R.id.os_conduit_fill);
		conduitFill.setOnClickListener(this);

		conduitBend = (Button) this.findViewById(R.id.os_conduit_bend);
		conduitBend.setOnClickListener(this);

		voltageDrop = (Button) this.findViewById(R.id.os_voltage_drop);
		voltageDrop.setOnClickListener(this);

		motor = (Button) this.findViewById(R.id.os_motor);
		motor.setOnClickListener(this);

		otherCalcs = (Button) this.findViewById(R.id.os_other_calcs);
		otherCalcs.setOnClickListener(this);

		wiresColors = (Button) this.findViewById(R.id.os_wires_colors);
		wiresColors.setOnClickListener(this);

		prefButton = (Button) this.findViewById(R.id.os_prefs);
		prefButton.setOnClickListener(this);

		transformer = (Button) this.findViewById(R.id.os_transformer);
		transformer.setOnClickListener(this);

		goPro = (Button) this.findViewById(R.id.os_go_pro);
		goPro.setOnClickListener(this);

		resiLoad = (Button) this.findViewById(R.id.os_resi_load);
		resiLoad.setOnClickListener(this);

		admin = (Button) this.findViewById(R.id.os_admin);
		admin.setOnClickListener(this);

		// GONE removes the transformer button and its space from the layout. Its listener is still
		// set, but it cannot be clicked while hidden.
		if (Enable.proFeatures()) {
			transformer.setVisibility(View.VISIBLE);
		} else {
			transformer.setVisibility(View.GONE);
		}

		// The upgrade button follows the same pattern, controlled by a separate flag rather than
		// by Enable.proFeatures().
		if (FeatureCodes.offer_upgrade) {
			goPro.setVisibility(View.VISIBLE);
		} else {
			goPro.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the yosemite choice changes the window background here; any other value leaves it
		// untouched. Because this runs on every resume, the image is picked again for the current
		// orientation after the activity is recreated.
		if (backgroundPref.equals(getString(R.string.background_yosemite))) {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				this.getWindow().setBackgroundDrawable(
						this.getResources().getDrawable(
								R.drawable.yosemite_power));
			} else {
				// Any orientation other than portrait gets the landscape image.
				this.getWindow()
						.setBackgroundDrawable(
								this.getResources().getDrawable(
										R.drawable.yosemite_power_land));

			}
		}

	}

	@Override
	public void onClick(View v) {

		// These are separate ifs, not else-if, but each compares against a different button. So
		// one click starts at most one screen, and a view matching none starts nothing.
		if (v == ampacity) {
			Intent i = new Intent(this, TabsAmpacity.class);

			startActivity(i);
		}
		if (v == boxFill) {
			Intent i = new Intent(this, BoxFillTabs.class);

			startActivity(i);
		}
		if (v == conduitFill) {
			Intent i = new Intent(this, ConduitFillTabs.class);

			startActivity(i);
		}
		if (v == conduitBend) {
			Intent i = new Intent(this, ConduitBendTabs.class);

			startActivity(i);
		}
		if (v == voltageDrop) {
			Intent i = new Intent(this, VoltageDropTabs.class);

			startActivity(i);
		}
		if (v == motor) {
			Intent i = new Intent(this, MotorTabs.class);

			startActivity(i);
		}
		if (v == otherCalcs) {
			Intent i = new Intent(this, OtherTabs.class);

			startActivity(i);
		}
		if (v == wiresColors) {
			Intent i = new Intent(this, Tabs_WiresColors.class);

			startActivity(i);
		}
		if (v == prefButton) {
			Intent i = new Intent(this, Preferences.class);

			startActivity(i);
		}
		if (v == admin) {
			// The admin button opens the PrivacyPolicy screen.
			Intent i = new Intent(this, PrivacyPolicy.class);

			startActivity(i);
		}
		if (v == transformer) {
			Intent i = new Intent(this, TransformerTabs.class);

			startActivity(i);
		}
		if (v == resiLoad) {
			Intent i = new Intent(this, TabsDwelling.class);

			startActivity(i);
		}
		if (v == goPro) {
			// This builds a market URI for this app's package id and hands it to whichever
			// activity handles ACTION_VIEW for it. If no activity on the device handles that
			// scheme, startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id="
					+ "com.meltalia.android.ewp2014");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		}
	}

}
