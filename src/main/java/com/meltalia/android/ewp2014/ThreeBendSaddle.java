/*
 * Computes two mark measurements for a three-bend conduit saddle from a depth and an outer-bend
 * angle, each picked in its own spinner. The two enums supply the spinner labels in ordinal order
 * and turn a selected position back into a number, so adapter positions and enum ordinals must
 * stay aligned. handleSolve reads both spinners, applies the trigonometry, formats the results as
 * fractions or decimals according to preferences, and writes them into the text views. onResume
 * reloads those preferences and, once a result has been shown, solves again so that a changed
 * setting appears at once.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.InchFractions;
import com.meltalia.android.myutilities.MyMath;

public class ThreeBendSaddle extends ElecMenuActivity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener {

    // How this works:
    // There are two parameters and two output values:
    //
    // PARAMETERS
    // 1. Saddle depth (Note: much deeper than 6" (2 offsets better)
    // Values: 1/2" to 20", every half inch
    // Default: 2"
    // -----------------
    // 2. Angle (sometimes called "bend angle" but really the full center angle)
    // Common combinations:
    // ~~ 10 - 20 - 10
    // ~~ 15 - 30 - 15
    // ~~ 22.5 - 45 - 22.5
    // ~~ 30 - 60 - 30
    // ~~ 45 - 90 - 45
    // Default: 22.5 - 45 - 22.5
private enum SADDLE_DEPTH {
/**
 * Entries run from 0.5 to 20 inches in half-inch steps, and their declaration order is the adapter
 * position order, so inserting an entry shifts the index used for the default selection in
 * onCreate.
 */
HALF("1/2\"", 0.5),
EVEN_1 ("1\"", 1.0), HALF_1 ("1-1/2\"" , 1.5),
EVEN_2 ("2\"", 2.0), HALF_2 ("2-1/2\"" , 2.5),
EVEN_3 ("3\"", 3.0), HALF_3 ("3-1/2\"" , 3.5),
EVEN_4 ("4\"", 4.0), HALF_4 ("4-1/2\"" , 4.5),
EVEN_5 ("5\"", 5.0), HALF_5 ("5-1/2\"" , 5.5),
EVEN_6 ("6\"", 6.0), HALF_6 ("6-1/2\"" , 6.5),
EVEN_7 ("7\"", 7.0), HALF_7 ("7-1/2\"" , 7.5),
EVEN_8 ("8\"", 8.0), HALF_8 ("8-1/2\"" , 8.5),
EVEN_9 ("9\"", 9.0), HALF_9 ("9-1/2\"" , 9.5),
EVEN_10 ("10\"", 10.0), HALF_10 ("10-1/2\"" , 10.5),
EVEN_11 ("11\"", 11.0), HALF_11 ("11-1/2\"" , 11.5),
EVEN_12 ("12\"", 12.0), HALF_12 ("12-1/2\"" , 12.5),
EVEN_13 ("13\"", 13.0), HALF_13 ("13-1/2\"" , 13.5),
EVEN_14 ("14\"", 14.0), HALF_14 ("14-1/2\"" , 14.5),
EVEN_15 ("15\"", 15.0), HALF_15 ("15-1/2\"" , 15.5),
EVEN_16 ("16\"", 16.0), HALF_16 ("16-1/2\"" , 16.5),
EVEN_17 ("17\"", 17.0), HALF_17 ("17-1/2\"" , 17.5),
EVEN_18 ("18\"", 18.0), HALF_18 ("18-1/2\"" , 18.5),
EVEN_19 ("19\"", 19.0), HALF_19 ("19-1/2\"" , 19.5),
EVEN_20 ("20\"", 20.0), 	
;


String name;
double depth;

private SADDLE_DEPTH(String iName, double iDepth) {
	name = iName;
	depth = iDepth;
}
/**
 * Scans for a matching ordinal, so a position with no entry falls back to the 0.5-inch depth
 * instead of throwing. The -1 that a Spinner reports when nothing is selected is one such
 * position.
 */
public static double depthFromOrdinal(int theOrdinal) {
	for (SADDLE_DEPTH sd : SADDLE_DEPTH.values()) {
		if (sd.ordinal() == theOrdinal) return sd.depth;
	}
	return HALF.depth;
}
@Override
public String toString() {
	return name;
}
}
private enum SADDLE_ANGLE {
/**
 * Each value is the outer bend angle in degrees; the center bend is twice it, as the labels show.
 */
TEN_TWENTY ("10-20-10", 10),
FIFTEEN_THIRTY ("15-30-15", 15.0),
TWENTYTWO_FORTYFIVE ("22-45-22", 22.5),
THIRTY_SIXTY ("30-60-30", 30.0),
FORTYFIVE_NINETY ("45-90-45", 45.0);
;
String name;
double angle;
private SADDLE_ANGLE(String iName, double iAngle) {
	name = iName;
	angle = iAngle;
}
/**
 * Uses the same scan as depthFromOrdinal; an unmatched position falls back to the 22.5-degree
 * entry, which is also the default selection.
 */
public static double angleFromOrdinal(int theOrdinal) {
	for (SADDLE_ANGLE sa : SADDLE_ANGLE.values()) {
		if (sa.ordinal() == theOrdinal) return sa.angle;
	}
	return TWENTYTWO_FORTYFIVE.angle;
}
@Override
public String toString() {
	return name;
}
}
TextView cbHeader;
TextView cbAnswer;
TextView dbbHeader;
TextView dbbAnswer;
ImageView saddlePic;
Spinner depthSpinner;
Spinner angleSpinner;
LinearLayout overallLayout;
TextView note;
/**
 * Becomes true only after a first solve, so onResume refreshes answers that are already shown but
 * does not compute on its own before any selection has been handled.
 */
Boolean solvedBefore;
Boolean useFractions;
String defaultEmailAddress;
String cbHeaderText;
String cbAnswerText;
String dbbHeaderText;
String dbbAnswerText;
String noteString;
String fractionPrecision;
int decimalPrecision;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_bend_saddle);
		
		overallLayout = (LinearLayout) findViewById(R.id.saddle_overall_layout);
		overallLayout.setOnClickListener(this);

		saddlePic = (ImageView) findViewById(R.id.saddle_pic);
		saddlePic.setBackgroundResource(R.drawable.saddle2);

		depthSpinner = (Spinner) findViewById (R.id.saddle_3_depth);
		ArrayAdapter<String> depthSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		depthSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Adding labels in values() order makes adapter position n the entry with ordinal n, which
		// handleSolve relies on when it converts positions back to numbers.
		for (SADDLE_DEPTH sd : SADDLE_DEPTH.values()) depthSpinnerAdapter.add(sd.toString());
		depthSpinner.setAdapter(depthSpinnerAdapter);
		depthSpinner.setOnItemSelectedListener(this);
		// Picks the 2-inch default by its ordinal, which is valid only because positions equal
		// ordinals.
		depthSpinner.setSelection(SADDLE_DEPTH.EVEN_2.ordinal());

		angleSpinner = (Spinner) findViewById (R.id.saddle_3_angle);
		ArrayAdapter<String> angleSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		angleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (SADDLE_ANGLE sa : SADDLE_ANGLE.values()) angleSpinnerAdapter.add(sa.toString());
		angleSpinner.setAdapter(angleSpinnerAdapter);
		angleSpinner.setOnItemSelectedListener(this);
		angleSpinner.setSelection(SADDLE_ANGLE.TWENTYTWO_FORTYFIVE.ordinal());

		cbHeader = (TextView) findViewById(R.id.saddle_3_cb_header);
		cbAnswer = (TextView) findViewById(R.id.saddle_3_cb_answer);

		dbbHeader = (TextView) findViewById(R.id.saddle_3_dbb_header);
		dbbAnswer = (TextView) findViewById(R.id.saddle_3_dbb_answer);

		note = (TextView) findViewById (R.id.saddle_3_note);

		solvedBefore = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Retrieve values kept in preferences.
		SharedPreferences jPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The formatting settings are read here, not in onCreate, so they are read again each time
		// the activity resumes; handleSolve formats with these fields.
		useFractions = LengthInput.usingFractions(this);
		fractionPrecision = jPrefs.getString("fraction_precision", "1/16");
		// The decimal place count is stored as a string preference and parsed to the int that
		// roundPlaces takes.
		decimalPrecision = Integer.parseInt(jPrefs.getString("decimal_precision", "3"));
		defaultEmailAddress = jPrefs.getString("default_email", "");
		
		if (solvedBefore) handleSolve();
	}

	// Handlers for Spinner
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		handleSolve();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// Handler for clicks anywhere (does not deselect spinners)
	@Override
	public void onClick(View v) {
		if (v instanceof EditText) {
			((EditText)v).setText("");
		} else {
			// Any click on something other than an EditText, including the background layout
			// registered in onCreate, hides the soft keyboard using the clicked view's window
			// token and then solves.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			handleSolve();
		}		
	}
	private void handleSolve() {
		
		double depth = SADDLE_DEPTH.depthFromOrdinal(depthSpinner.getSelectedItemPosition());
		double angle = SADDLE_ANGLE.angleFromOrdinal(angleSpinner.getSelectedItemPosition());
		// Center bend mark distance ahead of the object, and distance between bends
		double cbInches = depth*(1/Math.sin(Math.toRadians(angle))-1/Math.tan(Math.toRadians(angle)));
		// Takes the slanted run between bends as depth / sin θ; for 2 inches at 22.5° that is 2 /
		// 0.3827 ≈ 5.226 inches.
		double dbbInches = depth/Math.sin(Math.toRadians(angle));

		// formatting for answer display
		cbHeaderText = "Mark Center bend ahead:";
		// With fractions the length goes through InchFractions at the chosen step; otherwise it is
		// rounded to decimalPrecision places and shown through Double.toString.
		cbAnswerText = (useFractions)
    		? InchFractions.lengthText(cbInches, fractionPrecision).toString()
    		: new Double(MyMath.roundPlaces(cbInches, decimalPrecision)).toString();

		dbbHeaderText = "Distance between bends:";
    	dbbAnswerText = (useFractions)
    		? InchFractions.lengthText(dbbInches, fractionPrecision).toString()
    		: new Double(MyMath.roundPlaces(dbbInches, decimalPrecision)).toString();

		// The note states which rounding was applied, so the reader knows the precision of both
		// answers.
		noteString = "" +
			"" + ((useFractions)
				? ("(fractions closest " + fractionPrecision + ")")
				: ("(decimals: " + decimalPrecision + " places)"));
		// The comparison is strict, so 6 inches gets no warning and 6-1/2 is the first depth that
		// does.
		if (depth > 6) {
			noteString = noteString +
				"\n\nNote: For objects deeper than 6\", four-bend saddle (two back-to-back offsets) reccomended to pass around object, due to radius of bend";
		}
		
		// Display answers
    	cbHeader.setText(cbHeaderText);
    	cbAnswer.setText(cbAnswerText);
    	dbbHeader.setText(dbbHeaderText);
    	dbbAnswer.setText(dbbAnswerText);
    	// The settings_note resource is appended after the rounding note and any depth warning.
    	note.setText(noteString + getResources().getText(R.string.settings_note));
		
    	// Marks that answers exist, so later onResume calls recompute them with fresh preferences.
    	solvedBefore = true;
	}

	

}
