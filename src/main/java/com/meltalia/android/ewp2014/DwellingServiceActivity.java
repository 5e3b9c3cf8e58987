/*
 * Shows the conductor, grounding electrode conductor and equipment grounding conductor sizes for a
 * single-phase dwelling service. Each onResume picks one of two screens from the code preference.
 * For NEC 2014, a typed ampacity is reduced to 83% and matched against the AmpacityModel table.
 * For earlier codes, a spinner picks a row of the fixed ResiServiceFeeder table. The code string
 * read in onResume decides what onPause, onItemSelected and the click handler do, and the 2014
 * ampacity is saved to preferences on pause.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.Wire;
import com.meltalia.android.myutilities.WireTypes;

public class DwellingServiceActivity extends ElecMenuActivity {
	/**
	 * code is re-read on every resume; onPause and onItemSelected compare it with the 2014 string
	 * to tell which layout's views are live.
	 */
	String code, chosenAmbient, chosenInsTemp, tableDefaultAmbient, expl_string;
	TextView tableLabel, copperService, aluminumService, copperGEC, aluminumGEC,
			copperEGC, aluminumEGC, explanation;
	Spinner ampSpinner;
	IntegerRangeEditText ampacityET;
	/**
	 * Returned by the enum lookups when the requested amps exceed the largest table row (400).
	 */
	public static String STRING_NA = "NA";
	/**
	 * Range and default for the 2014 ampacity field; the default is also used when no saved value
	 * exists.
	 */
	public static int MIN_RESI_SVC = 100;
	public static int MAX_RESI_SVC = 400;
	public static int DEFAULT_RESI_SVC = 200;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	LinearLayout overallLayout;
	public void onResume() {
		super.onResume();
		// With no stored preference the code falls back to NEC 2008, which takes the spinner
		// branch below.
		code = prefs.getString(getString(R.string.code_pref),
				getString(R.string.nec_2008));
		// The layout is chosen on every resume, so a code change made in Preferences rebuilds the
		// screen on return.
		if (code.equals(getString(R.string.nec_2014))) {
			setContentView(R.layout.s_p_dwelling_2014);
			overallLayout = (LinearLayout) findViewById(R.id.spd_overall_layout);
			// Tapping the background is what triggers the range check and the 2014 calculation in
			// onClick.
			overallLayout.setOnClickListener(this);
			ampacityET = (IntegerRangeEditText)findViewById(R.id.spd_ampacity_edit_text);
			ampacityET.setUp("Ampacity", MIN_RESI_SVC, MAX_RESI_SVC, DEFAULT_RESI_SVC);
			ampacityET.setOnClickListener(this);
			// Restores the last ampacity saved by onPause.
			ampacityET.setText(""+prefs.getInt(Preferences.RESI_SVC_AMPS, DEFAULT_RESI_SVC));
			copperService = (TextView) findViewById(R.id.spd_service_copper);
			aluminumService = (TextView) findViewById(R.id.spd_service_aluminum);
			copperGEC = (TextView) findViewById(R.id.spd_gec_copper);
			aluminumGEC = (TextView) findViewById(R.id.spd_gec_aluminum);
			copperEGC = (TextView) findViewById(R.id.spd_egc_copper);
			aluminumEGC = (TextView) findViewById(R.id.spd_egc_aluminum);
			explanation = (TextView) findViewById(R.id.spd_explanation);
			// Built for the current code; solve2014 reads its ampacityRows and ampacityTable.
			model = new AmpacityModel(this, code);
		}
		else {
			setContentView(R.layout.single_phase_dwelling);
			tableLabel = (TextView) findViewById(R.id.dwelling_table_name);
			ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this,
					R.layout.trans_spnr_cntr_txtvw);
			sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Entries are added in enum declaration order, so a spinner position equals the enum
			// ordinal, which sizeFromPosition relies on.
			for (ResiServiceFeeder size : ResiServiceFeeder.values())
				sizeAdapter.add(size.toString());
			ampSpinner = (Spinner) findViewById(R.id.dwelling_amps);
			ampSpinner.setAdapter(sizeAdapter);
			ampSpinner.setOnItemSelectedListener(this);
			copperService = (TextView) findViewById(R.id.dwelling_service_copper);
			aluminumService = (TextView) findViewById(R.id.dwelling_service_aluminum);
			copperGEC = (TextView) findViewById(R.id.dwelling_gec_copper);
			aluminumGEC = (TextView) findViewById(R.id.dwelling_gec_aluminum);
			copperEGC = (TextView) findViewById(R.id.dwelling_egc_copper);
			aluminumEGC = (TextView) findViewById(R.id.dwelling_egc_aluminum);
			// NEC 2011 gets its own table label; every other pre-2014 code shares the 2005/08
			// label.
			if (code.equals(getString(R.string.nec_2011)))
				tableLabel.setText(getString(R.string.dwelling_table_2011));
			else
				tableLabel.setText(getString(R.string.dwelling_table_2005_08));
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// ampacityET exists only on the 2014 layout, so saving and hiding the keyboard are limited
		// to that case.
		if (code.equals(getString(R.string.nec_2014))) {
			prefsEditor.putInt(Preferences.RESI_SVC_AMPS, ampacityET.value());
			prefsEditor.commit();
			dismissKeyboard();
		}
	}
	public void onClick(View v){
		// Only background taps act; clicks on the ampacity field itself do nothing here.
		if (v == overallLayout) {
			// The range check runs before solve2014 reads the field's value.
			ampacityET.rangeCheck(this);
			dismissKeyboard();
			solve2014();
		}
	}

	public void onItemSelected(AdapterView<?> parent,
			android.view.View v, int position, long id) {
		// Only the pre-2014 screen has the spinner, so only that screen fills its results here.
		if (!code.equals(getString(R.string.nec_2014))){
			ResiServiceFeeder size = ResiServiceFeeder
				.sizeFromPosition(position);
			copperService.setText(size.copperSize);
			aluminumService.setText(size.aluminumSize);
			copperGEC.setText(size.copper_gec);
			aluminumGEC.setText(size.aluminum_gec);
			int amps = size.size;
			// The equipment grounding size is looked up from the feeder's amp rating, for example
			// 200 for a200.
			copperEGC.setText(GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(amps));
			aluminumEGC.setText(GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(amps));
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// When a range field loses focus, its range check runs.
		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText)
				((DoubleRangeEditText) v).rangeCheck(getApplicationContext());
			if (v instanceof IntegerRangeEditText)
				((IntegerRangeEditText) v).rangeCheck(getApplicationContext());
		}
	}
	private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		// Uses the ampacity field's window token, so this assumes the 2014 layout is showing.
		imm.hideSoftInputFromWindow(ampacityET.getWindowToken(), 0);
	}
	AmpacityModel model;
	private void solve2014(){
		int baseAmps = ampacityET.value();
		// Example: 200 A gives 200 × 0.83 = 166.0 A, and that reduced value drives the conductor
		// lookup.
		double adjAmps = baseAmps*.83;
		expl_string = "83% of "+baseAmps+" = "+MyMath.roundOneDecimal(adjAmps)+" Amps per 310.15(B)(7).  "+
				"\nAssuming 75°C conductors/terminals.  "+
				"\nIf you need other adjustments, please use the Amp->Size tab.";
		// Column indexes into model.ampacityTable[0] for the copper and the aluminum lookups.
		final int copperColumn= 1;
		final int aluminumColumn=4; 
		// The index of the first table row rated at least adjAmps is reused as an index into
		// ampacityRows to get the size label.
		int copperSizeIndex = getSizeIndex(adjAmps,copperColumn);
		String copperNeeded = model.ampacityRows.get(copperSizeIndex);
		int aluminumSizeIndex = getSizeIndex(adjAmps,aluminumColumn);
		String aluminumNeeded = model.ampacityRows.get(aluminumSizeIndex);
		copperService.setText(copperNeeded);
		aluminumService.setText(aluminumNeeded);
		// The grounding electrode conductor size is derived from the selected conductor's size
		// label, not from the amps.
		copperGEC.setText(WireTypes.Gauge.copperGECFromString(copperNeeded));
		aluminumGEC.setText(WireTypes.Gauge.aluminumGECFromString(aluminumNeeded));
		// The equipment grounding lookup uses the full service rating, not the 83% value.
		copperEGC.setText(GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(baseAmps));
		aluminumEGC.setText(GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(baseAmps));
		explanation.setText(expl_string);
	}
	/**
	 * Scans the column linearly and returns the first row whose ampacity is at least the value
	 * needed. That is the smallest adequate size only if the column ascends. It returns -1 when no
	 * row is large enough.
	 */
	private int getSizeIndex(double ampacityNeeded, int tableColumn) {
		for (int i=0; i<model.ampacityTable[0][tableColumn].length; i++){
			double tableAmpacity = model.ampacityTable[0][tableColumn][i];
			if (tableAmpacity>=ampacityNeeded){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Fixed table for pre-2014 codes: service rating, copper and aluminum service sizes, and
	 * copper and aluminum GEC sizes. Rows are declared in ascending amps. Each static lookup
	 * returns the first row whose size is at least the request, so copperSize(120) skips a100 and
	 * a110 and returns a125's copper size. Requests over 400 return STRING_NA.
	 */
	public enum ResiServiceFeeder {
		a100(100, Wire.Gauge.A4.toString(), Wire.Gauge.A2.toString(), Wire.Gauge.A8.toString(),
				Wire.Gauge.A6.toString()), 
		a110(110, Wire.Gauge.A3.toString(), Wire.Gauge.A1.toString(), Wire.Gauge.A8.toString(),
				Wire.Gauge.A6.toString()), 
		a125(125, Wire.Gauge.A2.toString(), Wire.Gauge.A0.toString(), Wire.Gauge.A8.toString(),
				Wire.Gauge.A6.toString()),
		a150(150, Wire.Gauge.A1.toString(), Wire.Gauge.A00.toString(), Wire.Gauge.A6.toString(),
				Wire.Gauge.A4.toString()), 
		a175(175, Wire.Gauge.A0.toString(), Wire.Gauge.A000.toString(), Wire.Gauge.A6.toString(),
				Wire.Gauge.A4.toString()), 
		a200(200, Wire.Gauge.A00.toString(), Wire.Gauge.A0000.toString(),
				Wire.Gauge.A4.toString(), Wire.Gauge.A2.toString()), 
		a225(225, Wire.Gauge.A000.toString(), Wire.Gauge.M250.toString(),
				Wire.Gauge.A4.toString(), Wire.Gauge.A2.toString()), 
		a250(250, Wire.Gauge.A0000.toString(), Wire.Gauge.M300.toString(),
				Wire.Gauge.A2.toString(), Wire.Gauge.A0.toString()), 
		a300(300, Wire.Gauge.M250.toString(), Wire.Gauge.M350.toString(),
				Wire.Gauge.A2.toString(), Wire.Gauge.A0.toString()),
		a350(350, Wire.Gauge.M350.toString(), Wire.Gauge.M500.toString(),
				Wire.Gauge.A2.toString(), Wire.Gauge.A0.toString()), 
		a400(400, Wire.Gauge.M400.toString(), Wire.Gauge.M600.toString(),
				Wire.Gauge.A0.toString(), Wire.Gauge.A000.toString());

		int size;
		String copperSize, aluminumSize, copper_gec, aluminum_gec;

		ResiServiceFeeder(int size, String copperSize, String aluminumSize,
				String copper_gec, String aluminum_gec) {
			this.size = size;
			this.copperSize = copperSize;
			this.aluminumSize = aluminumSize;
			this.copper_gec = copper_gec;
			this.aluminum_gec = aluminum_gec;
		}

		/**
		 * Matches the spinner position against each ordinal; any position without a match falls
		 * back to a100.
		 */
		public static ResiServiceFeeder sizeFromPosition(int position) {
			for (ResiServiceFeeder feeder : values())
				if (feeder.ordinal() == position)
					return feeder;
			return a100;
		}

		public static String copperSize(int amps) {
			for (ResiServiceFeeder Resi : values())
				if (Resi.size >= amps)
					return Resi.copperSize;
			return STRING_NA;
		}

		public static String aluminumSize(int amps) {
			for (ResiServiceFeeder Resi : values())
				if (Resi.size >= amps)
					return Resi.aluminumSize;
			return STRING_NA;
		}

		public static String copperGEC(int amps) {
			for (ResiServiceFeeder Resi : values())
				if (Resi.size >= amps)
					return Resi.copper_gec;
			return STRING_NA;
		}

		public static String aluminumGEC(int amps) {
			for (ResiServiceFeeder Resi : values())
				if (Resi.size >= amps)
					return Resi.aluminum_gec;
			return STRING_NA;
		}

		/**
		 * This is the spinner label; 200 becomes "200Amperes".
		 */
		public String toString() {
			return size + "Amperes";
		}
	}
}
