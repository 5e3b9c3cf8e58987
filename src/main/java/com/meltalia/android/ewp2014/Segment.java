/*
 * Computes a segmented 90-degree bend from a radius and a number of bends, and shows the developed
 * (arc) length, the spacing between bends and the degrees per bend. onCreate wires the inputs and
 * outputs. onResume reads the precision preferences and shows either the whole-plus-fraction
 * radius inputs or the decimal radius input. handleSolve does the arithmetic and writes the
 * results. A click on the surrounding layout solves, a click on an input clears it, and losing
 * focus range-checks it; solvedBefore lets later fraction spinner changes re-solve only after a
 * first solve.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.InchFractions;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;

import java.util.ArrayList;
import java.util.Iterator;

public class Segment extends ElecMenuActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnFocusChangeListener {

	// layouts and input fields
	LinearLayout overallLayout;
	/**
	 * radiusInt, radiusDash and radiusFraction together make the fraction-mode radius entry (whole
	 * part, dash, fraction). radiusDouble replaces all three in decimal mode, and onResume shows
	 * one group and hides the other.
	 */
	IntegerRangeEditText radiusInt;
	DoubleRangeEditText radiusDouble;
	TextView radiusDash;
	Spinner radiusFraction;
	/**
	 * Number of segments the 90 degrees are split into; handleSolve divides both the angle and the
	 * arc length by it.
	 */
	IntegerRangeEditText numberBends;
	
	// output text fields
	TextView bendSpacing;
	TextView degreesBend;
	TextView developedLength;
	TextView note;
	
	// String for output
	String bendSpacingText;
	String developedLengthText;
	String degreePerBendText;
	String noteText;

	// Strings for labels
	String bendSpacingLabel;
	String developedLengthLabel;
	String degreePerBendLabel;

	// some flags
	Boolean solvedBefore; // for spinner
	Boolean useFractions; // in settings preferences
	/**
	 * Decimal places passed to MyMath.roundPlaces in decimal mode, parsed in onResume from the
	 * "decimal_precision" preference string.
	 */
	int decimalPrecision;
	/**
	 * Preference string (default "1/16") used both to build the spinner's fraction list and to
	 * format results, so spinner positions and output formatting use the same step.
	 */
	String fractionPrecision;
	String defaultEmailAddress;

	/**
	 * Radius bounds and default are handed to both radius fields' setUp, and DEFAULT_RADIUS is
	 * also substituted when the active radius field is empty at solve time.
	 */
	public final static int DEFAULT_RADIUS = 10;
	public final static int MIN_RADIUS = 0;
	public final static int MAX_RADIUS = 1000;

	/**
	 * Bend count bounds and default for numberBends; DEFAULT_BENDS of 9 over 90 degrees gives 10
	 * degrees per bend.
	 */
	public final static int DEFAULT_BENDS = 9;
	public final static int MIN_BENDS = 1;
	public final static int MAX_BENDS = 90;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segment);

		// Start unsolved so spinner selection callbacks produce no output before the first
		// explicit solve.
		solvedBefore = false;

		// get input fields & make an OnClick listener for solving
		overallLayout = (LinearLayout) findViewById(R.id.segment_overall_layout);
		// A click on the layout background, not on an input, is what reaches the solving branch of
		// onClick.
		overallLayout.setOnClickListener(this);

		radiusInt = (IntegerRangeEditText) findViewById(R.id.segment_radius_int);
		radiusInt.setUp("Radius", MIN_RADIUS, MAX_RADIUS, DEFAULT_RADIUS);
		radiusInt.setOnClickListener(this);
		radiusInt.setOnFocusChangeListener(this);
		
		radiusDouble = (DoubleRangeEditText) findViewById(R.id.segment_radius_double);
		radiusDouble.setUp("Radius", MIN_RADIUS, MAX_RADIUS, DEFAULT_RADIUS);
		radiusDouble.setOnClickListener(this);
		radiusDouble.setOnFocusChangeListener(this);
		
		radiusDash = (TextView) findViewById(R.id.segment_radius_dash);
		radiusFraction = (Spinner) findViewById(R.id.segment_radius_fraction);
		radiusFraction.setOnItemSelectedListener(this);

		numberBends = (IntegerRangeEditText) findViewById(R.id.segment_num_bends);
		numberBends.setUp("Number of Bends", MIN_BENDS, MAX_BENDS, DEFAULT_BENDS);
		numberBends.setOnClickListener(this);
		numberBends.setOnFocusChangeListener(this);

		// get output
		bendSpacing = (TextView) findViewById(R.id.segment_bend_spacing);
		degreesBend = (TextView) findViewById(R.id.segment_degrees_bend);
		developedLength = (TextView) findViewById(R.id.segment_developed_length);
		note = (TextView) findViewById(R.id.segment_note);

	}

	@Override
	public void onResume() {
		super.onResume();

		// get user's decisions on fractions or
		// decimals as well as precision
		SharedPreferences conduitPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Read on every resume, so changes made in settings take effect on returning to this
		// screen.
		useFractions = LengthInput.usingFractions(this);

		fractionPrecision = conduitPrefs.getString("fraction_precision",
				"1/16");
		// The preference is stored as a string and parsed here; a non-numeric value would throw
		// NumberFormatException.
		decimalPrecision = Integer.parseInt(conduitPrefs.getString(
				"decimal_precision", "3"));

		defaultEmailAddress = conduitPrefs.getString("default_email", "");

		// fill the spinner
		if (useFractions) {
			radiusInt.setVisibility(View.VISIBLE);
			radiusDash.setVisibility(View.VISIBLE);
			radiusFraction.setVisibility(View.VISIBLE);
			radiusDouble.setVisibility(View.GONE);

			ArrayAdapter<String> fractionInchesAdapter = new ArrayAdapter<String>(
					this, R.layout.trans_spnr_cntr_txtvw);
			fractionInchesAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			ArrayList<String> finalFractionInchesArray = InchFractions
					.fractionArray(fractionPrecision);

			Iterator<String> itr = finalFractionInchesArray.iterator();

			String element;
			while (itr.hasNext()) {
				element = itr.next();
				fractionInchesAdapter.add(element);
			}

			radiusFraction.setAdapter(fractionInchesAdapter);
		} else {
			radiusInt.setVisibility(View.GONE);
			radiusDash.setVisibility(View.GONE);
			radiusFraction.setVisibility(View.GONE);
			radiusDouble.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// Without this guard, the selection callback the spinner delivers after its adapter is set
		// would fill the outputs before the user asked for a solve.
		if (solvedBefore) {
			handleSolve();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// range check values when first changed
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads the view's own focus state rather than the hasFocus argument; the range check runs
		// when focus leaves the field.
		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText) {
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
			}
			if (v instanceof IntegerRangeEditText) {
				((IntegerRangeEditText)v).rangeCheck(getApplicationContext());
			}
		}
	}

	// handle user clicks / enter key
	@Override
	public void onClick(View v) {
		// A tap on any input field empties it for fresh entry; taps anywhere else solve.
		if (v instanceof EditText) {
			((EditText) v).setText("");
		}
		else {
			// hide keyboard
	        InputMethodManager imm = (InputMethodManager)getSystemService(
					              Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	        handleSolve();
		}
	} // end onClick

	// outputs text to the screen
	private void handleSolve() {
		// range check before solving, just in case any calls were missed
		radiusInt.rangeCheck(getApplicationContext());
		numberBends.rangeCheck(getApplicationContext());
		radiusDouble.rangeCheck(getApplicationContext());
		
		double radius;
		
		// Fraction mode adds the fraction chosen in the spinner to the whole part; for example
		// "10" plus a selected fraction worth 0.5 gives a radius of 10.5.
		if (useFractions) {
			String radiusText = radiusInt.getText().toString();
			// An empty field falls back to the default and writes it back, so the screen shows the
			// value that was used.
			if (radiusText.equals("")) {
				radius = DEFAULT_RADIUS;
				radiusInt.setText("" + DEFAULT_RADIUS);
			}
			else {
				radius = Double.parseDouble(radiusText);
			}
			radius += InchFractions.decimalSize(fractionPrecision,
					radiusFraction.getSelectedItemPosition());
		}
		else {
			String radiusText = radiusDouble.getText().toString();
			if (radiusText.equals("")) {
				radius = DEFAULT_RADIUS;
				radiusDouble.setText("" + DEFAULT_RADIUS);
			}
			else {
				radius = 0.0 + Double.parseDouble(radiusText);
			}
		}
		
		int numBends;
		if ( (numberBends.getText().toString()).equals("")) {
			numBends = DEFAULT_BENDS;
			numberBends.setText(""+ DEFAULT_BENDS);
		}
		else {
			numBends = Integer.parseInt(numberBends.getText().toString());
		}
		
		// do the math!
		final double DEVELOPED_LENGTH = radius * Math.PI / 2;
		final double DEGREES_PER_BEND = 90.0 / numBends;
		final double BEND_SPACING = DEVELOPED_LENGTH / numBends;
		
		// In fraction mode all three results, including degrees, go through
		// InchFractions.lengthText; otherwise they are rounded. The two branches are a String and
		// a Double, so toString is called on whichever one is produced.
		bendSpacingText = (useFractions ? InchFractions.lengthText(
				BEND_SPACING, fractionPrecision) : new Double(MyMath.roundPlaces(
				BEND_SPACING, decimalPrecision))).toString();
		
		degreePerBendText = (useFractions ? InchFractions.lengthText(
				DEGREES_PER_BEND, fractionPrecision) : new Double(MyMath.roundPlaces(
						DEGREES_PER_BEND, decimalPrecision))).toString();
		
		developedLengthText = (useFractions ? InchFractions.lengthText(
				DEVELOPED_LENGTH, fractionPrecision) : new Double(MyMath.roundPlaces(
						DEVELOPED_LENGTH, decimalPrecision))).toString();
		
		// message explaining calculation precision
		noteText = "\n"
			+ (useFractions ? ("(fractions closest " + fractionPrecision + ")")
					: "(decimals: " + decimalPrecision + " places)");
		
		// write it to the screen!
		bendSpacing.setText(bendSpacingText);
		degreesBend.setText(degreePerBendText);
		developedLength.setText(developedLengthText);
		
		note.setText(noteText + getResources().getText(R.string.settings_note));

		// From now on, a change of the fraction spinner recomputes immediately.
		solvedBefore = true;

	} // end handleSolve

	
} // end Segment Activity
