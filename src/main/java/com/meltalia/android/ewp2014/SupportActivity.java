/*
 * Shows the support and securing rules for a cable or raceway chosen from a spinner. C_TITLE,
 * CABLE_OR_RACEWAY and SUPPORT_TEXT are parallel arrays indexed by spinner position.
 * populateSpinner fills the spinner from CABLE_OR_RACEWAY. onItemSelected uses the selected
 * position to pick the heading and text, then passes the name to buildLengthTable. For the rigid
 * metal and PVC entries, that method rebuilds a four-column table of support spacings; for the
 * other entries it hides the table.
 */
package com.meltalia.android.ewp2014;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SupportActivity extends ElecMenuActivity {

	TextView title, answer;
	Spinner cableSpinner;
	TableLayout optionalTable;

	// local variables for spinner
	static String[] C_TITLE = { "Article 320: Type AC", "Article 330: Type MC",
			"Article 334: Types NM, NMC, NMS", "Article 342: Type IMC",
			"Article 344: Type RMC", "Article 352: Type PVC (formerly RNC)"};

	/**
	 * These two names are also elements of CABLE_OR_RACEWAY, and buildLengthTable finds the
	 * table-bearing entries by comparing against the same strings, so renaming an entry is done in
	 * one place.
	 */
	static String RMC_NAME = "Rigid Metal Conduit";
	static String PVC_NAME = "PVC / Rigid Nonmetallic Conduit";

	/**
	 * This order sets the spinner order and must stay aligned with C_TITLE and SUPPORT_TEXT; each
	 * holds six entries.
	 */
	static String[] CABLE_OR_RACEWAY = { "Armored Cable", "Metal-Clad Cable",
			"(“Romex”) Nonmetallic-Sheathed Cable", "Intermediate Metal Conduit",
			RMC_NAME, PVC_NAME};

	/**
	 * One block of rule text per entry, in CABLE_OR_RACEWAY order; embedded \n line breaks lay the
	 * rules out in the answer view.
	 */
	static String[] SUPPORT_TEXT = {
			"-Secured w/in 12” (300mm) of boxes/fittings.\n\n-Secured/supported every 4-1/2’ (1.4m).\n(horizontal bored holes OK)",
			"- ≤ 4 10AWG conductors  secured w/in 12” (300mm) of boxes/fittings.\n\n-Secured/supported every 6’ (1.8m).\n(horizontal through framing OK)",
			"-Secured w/in 12” (300mm) of boxes/fittings.\n(8” single gang box, no clamp - 314.17ex).\n\n-Secured/supported every 4-1/2’ (1.4m).\n(horizontal through framing OK)",
			"-Securely fastened within 3’ (900mm) of boxes.\n(5’ (1.5m) OK if structure does not readily permit 3’)\n\n-Supported at 10’ (3m) intervals. (horizontal through framing OK)\n(Exposed industrial vertical risers OK to 20’ with threaded fittings + securely fastenedd at top/bottom)",
			"-Securely fastened within 3’ (900mm) of boxes.\n(5’ (1.5m) OK if structure does not readily permit 3’)\n\n-Supported at 10’ (3m) intervals. (horizontal through framing OK)\n(Exposed industrial vertical risers OK to 20’ with threaded fittings + securely fastenedd at top/bottom)\n-OK with Threaded Couplings - T344(B)(2):",
		    "-Securely fastened within 3’ (900mm) of boxes.\n\n-Supported at 3’ (900mm) intervals, or as listed. (horizontal through framing OK)\n\n-Following OK if securely fastened withing 3’ of terminations - T352.30(B):"};

	// RMC support table array
	static String[][] RMC_TABLE_ROW = { { "16-21", "1/2 - 3/4", "3.0", "10" },
			{ "27", "1", "3.7", "12" }, { "35-41", "1-1/4 - 1-1/2", "4.3", "14" },
			{ "53-63", "2 - 2-1/2", "4.9", "16" }, { "78+", "3+", "6.1", "20" } };

	// PVC support table array
	static String[][] PVC_TABLE_ROW = { { "16-27", "1/2 - 1", "0.9", "3" },
			{ "35-53", "1-1/4 - 2", "1.5", "5" }, { "63-78", "2-1/2 - 3", "1.8", "6" },
			{ "91-129", "3-1/2 - 5", "2.1", "7" }, { "155", "6", "2.5", "8" } };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);

		title = (TextView) findViewById(R.id.support_title);
		answer = (TextView) findViewById(R.id.support_answer);

		cableSpinner = (Spinner) findViewById(R.id.support_cable_spinner);
		// populateSpinner also registers this activity as the selection listener, so selection
		// events arrive in onItemSelected below.
		populateSpinner();
		optionalTable = (TableLayout) findViewById(R.id.support_opt_length_table);
	}

	// shows the details for the selected cable or raceway
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes all three parallel arrays, so it is valid only while they match the
		// spinner's list in length and order.
		title.setText(C_TITLE[position]);
		answer.setText(SUPPORT_TEXT[position]);
		buildLengthTable(CABLE_OR_RACEWAY[position]);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// fills in spinner options
	private void populateSpinner() {
		ArrayAdapter<String> cableAdapter = new ArrayAdapter<String>(
				this, R.layout.trans_spnr_cntr_txtvw);
		cableAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		for (String name : CABLE_OR_RACEWAY) {
			cableAdapter.add(name);
		}

		cableSpinner.setAdapter(cableAdapter);
		// The listener is attached after the adapter, so spinner selections arrive in
		// onItemSelected.
		cableSpinner.setOnItemSelectedListener(this); // set listener
	}

	// builds table if applicable
	private void buildLengthTable(String conduitCableName) {

		// if PVC or RMC, show optional table
		if (conduitCableName.equals(RMC_NAME)
				|| conduitCableName.equals(PVC_NAME)) {

			optionalTable.setVisibility(View.VISIBLE);
			// Clearing first means switching between RMC and PVC, or reselecting one, replaces the
			// rows instead of appending a second set.
			optionalTable.removeAllViews();

			// making the header
			TableRow titleRow = new TableRow(this);
			// Header cells are centered on a black background, one per column of the data rows.
			TextView[] titleView = new TextView[4];
			for (int i = 0; i < titleView.length; i++) {

				titleView[i] = new TextView(this);
				titleView[i].setGravity(Gravity.CENTER);
				titleView[i].setPadding(10, 0, 10, 0);
				titleView[i].setBackgroundColor(Color.BLACK);
			}

			// A leading newline makes each one-line header two lines tall, matching "Trade\nSize".
			// The columns follow each row array: metric designator, trade size, meters, feet.
			titleView[0].setText("\nMetric");
			titleView[1].setText("Trade\nSize");
			titleView[2].setText("\nmeters");
			titleView[3].setText("\nfeet");

			for (int i = 0; i < titleView.length; i++) {
				titleRow.addView(titleView[i]);
			}

			optionalTable.addView(titleRow);

			// adding the body based on selected option
			// making rigid metal table
			if (conduitCableName.equals(RMC_NAME)) {
				for (int i = 0; i < RMC_TABLE_ROW.length; i++) {
					String[] row = RMC_TABLE_ROW[i];
					TableRow bodyRow = new TableRow(this);
					for (String entry : row) {
						TextView tView = new TextView(this);
						tView.setText(entry);
						tView.setPadding(15, 5, 15, 5);
						tView.setGravity(Gravity.CENTER);
						// Rows alternate by index: even rows get a white background with black
						// text, odd rows a black background with the default text colour, so rows
						// 0, 2 and 4 are white.
						if (i%2 == 0) {
							tView.setBackgroundColor(Color.WHITE);
							tView.setTextColor(Color.BLACK);
						}
						else {
							tView.setBackgroundColor(Color.BLACK);
						}
						bodyRow.addView(tView);
					}
					optionalTable.addView(bodyRow);
				}
			}

			// bulding PVC table
			if (conduitCableName.equals(PVC_NAME)) {
				// Same layout and striping as the RMC loop, built from PVC_TABLE_ROW.
				for (int i = 0; i < PVC_TABLE_ROW.length; i++) {
					String[] row = PVC_TABLE_ROW[i];
					TableRow bodyRow = new TableRow(this);
					for (String entry : row) {
						TextView tView = new TextView(this);
						tView.setText(entry);
						tView.setPadding(15, 5, 15, 5);
						tView.setGravity(Gravity.CENTER);
						if (i%2 == 0) {
							tView.setBackgroundColor(Color.WHITE);
							tView.setTextColor(Color.BLACK);
						}
						else {
							tView.setBackgroundColor(Color.BLACK);
						}
						bodyRow.addView(tView);
					}
					optionalTable.addView(bodyRow);
				}
			} // end if
		}
		else {
			// Entries without a spacing table hide it, so a table left from an earlier RMC or PVC
			// selection disappears.
			optionalTable.setVisibility(View.GONE);
		}

	} // end buildLengthTable

} // end SupportActivity
