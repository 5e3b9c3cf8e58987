/*
 * Keeps one length shown in five linked inputs (feet-inch fraction, inch fraction, feet-inch
 * decimal, inch decimal, meters) and recomputes the others after the user edits one. A focus loss
 * or a new spinner selection records the edited input in lastEntry, then solve reads that input's
 * value into currentValue and currentIsInches and pushes a new Length into all five inputs. The
 * initializing and solving flags make the event handlers ignore events raised while onResume or
 * solve are themselves updating the inputs. currentValue and currentIsInches go through the
 * instance-state bundle, and onResume redraws every input from them using precisions read from
 * shared preferences.
 */
package com.meltalia.android.ewp2014;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MetricFeetCnvtrActivity extends ElecMenuActivity {

	/**
	 * Identifies which input solve should read; toString gives the short code passed to the
	 * constructor.
	 */
	private enum ENTRY {
		FEET_INCH_FRACTION ("FF"),
		INCH_FRACTION ("IF"),
		FEET_INCH_DECIMAL ("FD"),
		INCH_DECIMAL ("ID"),
		METERS ("M");

		String name;
		ENTRY(String name) { this.name = name; }
		@Override public String toString() { return name; }
	}
	/**
	 * With the METERS default, a solve before any recorded entry reads the meters input.
	 */
	ENTRY lastEntry = ENTRY.METERS;
	int fractionPrecision = 16;
	int decimalPrecision = 4;

	/**
	 * Holds inches while currentIsInches is true and meters otherwise; only the METERS case in
	 * solve sets it false.
	 */
	double currentValue = 14.25;
	boolean currentIsInches = true;

	private static String SAVED_VALUE = "saved value";
	private static String SAVED_IS_INCHES = "saved is inches";

	/**
	 * Starts true so that events raised by the populate calls in onCreate are ignored until
	 * onResume finishes.
	 */
	boolean initializing = true;
	boolean solving = false;

	RelativeLayout overallLayout;
	LengthInput feetInchFraction;
	LengthInput inchFraction;
	LengthInput feetInchDecimal;
	LengthInput inchDecimal;
	LengthInput meters;
	EditText phantom;

	TextView comment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metric_feet_cnvtr);

		overallLayout = (RelativeLayout) findViewById(R.id.overallLayout);
		overallLayout.setOnClickListener(this);

		phantom = (EditText) findViewById(R.id.phantom);
		phantom.setOnFocusChangeListener(this);

		feetInchFraction = (LengthInput) findViewById(R.id.lmFeetFractions);
		feetInchFraction.populate(this, new Length(currentValue, currentIsInches), LengthInput.MODE.FEET_INCH_FRACTION, fractionPrecision);

		inchFraction = (LengthInput) findViewById(R.id.lmInchFractions);
		inchFraction.populate(this, new Length(currentValue, currentIsInches), LengthInput.MODE.INCH_FRACTION, fractionPrecision);

		feetInchDecimal = (LengthInput) findViewById(R.id.lmFeetDecimal);
		feetInchDecimal.populate(this, new Length(currentValue, currentIsInches), LengthInput.MODE.FEET_INCH_DECIMAL, decimalPrecision);

		inchDecimal = (LengthInput) findViewById(R.id.lmInchDecimal);
		inchDecimal.populate(this, new Length(currentValue, currentIsInches), LengthInput.MODE.INCH_DECIMAL, decimalPrecision);

		meters = (LengthInput) findViewById(R.id.lmMeters);
		meters.populate(this, new Length(currentValue, currentIsInches), LengthInput.MODE.METERS, decimalPrecision);

		comment = (TextView) findViewById(R.id.comment);
		comment.setText("Enter a new length anywhere, tap anywhere outside the entry area, and others will update automatically.");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		// Android calls this after onCreate, so the inputs were first populated with the defaults;
		// onResume then redisplays this restored value.
		currentValue = savedInstanceState.getDouble(SAVED_VALUE, 12.0);
		currentIsInches = savedInstanceState.getBoolean(SAVED_IS_INCHES, true);
	}

	@Override
	public void onResume() {

		super.onResume();

		initializing = true;

		// Retrieve user preferences
		SharedPreferences conduitPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Get the current fraction precision value from the display settings
		String strFractionPrecision = conduitPrefs.getString(getString(R.string.pref_fraction_precision), getString(R.string.SIXTEENTH) );
		// The preference is stored as a string and converted here to the fraction denominator; the
		// default is the SIXTEENTH string resource.
		fractionPrecision = Length.denominator(this, strFractionPrecision);

		String strDecimalPrecision = conduitPrefs.getString(getString(R.string.pref_decimal_precision), "3" );
		// The decimal precision preference defaults to "3" when unset and is parsed as an int.
		decimalPrecision = Integer.parseInt(strDecimalPrecision);

		Length restoredLength = new Length(currentValue, currentIsInches);

		feetInchFraction.update(restoredLength, LengthInput.MODE.FEET_INCH_FRACTION, fractionPrecision);
		inchFraction.update(restoredLength, LengthInput.MODE.INCH_FRACTION, fractionPrecision);
		feetInchDecimal.update(restoredLength, LengthInput.MODE.FEET_INCH_DECIMAL, decimalPrecision);
		inchDecimal.update(restoredLength, LengthInput.MODE.INCH_DECIMAL, decimalPrecision);
		meters.update(restoredLength, LengthInput.MODE.METERS, decimalPrecision);

		initializing = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putDouble(SAVED_VALUE, currentValue);
		outState.putBoolean(SAVED_IS_INCHES, currentIsInches);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		// A position that LengthInput set itself is reported at the next layout; only a new one is an entry.
		if ( (!initializing) && (!solving) && !Integer.valueOf(position).equals(parent.getTag()) ) {
			// Storing the position as the tag makes a later report of the same position fail the
			// check above, so it is not taken as a new entry.
			parent.setTag(position);

			// Only the fraction inputs have spinners; find which one sent the event.
			if (parent.getParent().getParent() == feetInchFraction) {
				lastEntry = ENTRY.FEET_INCH_FRACTION;
			}
			if (parent.getParent().getParent() == inchFraction) {
				lastEntry = ENTRY.INCH_FRACTION;
			}

			try {
				solve();

			} catch (Exception e) {
				// If solve throws after setting solving, this resets the flag so later events are
				// not ignored forever.
				solving = false;
			}

		}
	}

	/**
	 * Counts accepted taps; the hint text is hidden on the second one.
	 */
	int clicks = 0;

	@Override
	public void onClick(View v) {

		if ( (!initializing) && (!solving) ) {

			if (v instanceof EditText) {
				((EditText)v).setText("");
			}

			// Tapping the background moves focus to phantom, so the edited field loses focus and
			// onFocusChange runs solve.
			if (v == overallLayout) {
				phantom.requestFocus();
				dismissKeyboard();
			}

			clicks += 1;
			// True only when clicks is exactly 2; later taps leave the visibility unchanged.
			if ( (clicks < 3) && (clicks > 1) ) {
				comment.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Assume that the field losing focus is the one that was entered last.

		if ( (!initializing) && (!solving) ) {

			// Gaining focus does nothing; only the field losing focus is treated as a finished
			// entry.
			if (hasFocus) {

			} else {

				if (v.getParent().getParent() == feetInchFraction) {
					lastEntry = ENTRY.FEET_INCH_FRACTION;
				}
				if (v.getParent().getParent() == inchFraction) {
					lastEntry = ENTRY.INCH_FRACTION;
				}
				if (v.getParent().getParent() == feetInchDecimal) {
					lastEntry = ENTRY.FEET_INCH_DECIMAL;
				}
				if (v.getParent().getParent() == inchDecimal) {
					lastEntry = ENTRY.INCH_DECIMAL;
				}
				if (v.getParent().getParent() == meters) {
					lastEntry = ENTRY.METERS;
				}

				solve();
			}
		}
	}

	private void solve() {
		if ( (!initializing) && (!solving) ) {

			solving = true;
			// Assumes inches; only the METERS case below switches to meters.
			currentIsInches = true;

			switch(lastEntry) {
				case FEET_INCH_FRACTION: currentValue = feetInchFraction.enteredDecimalValue(); break;
				case INCH_FRACTION: currentValue = inchFraction.enteredDecimalValue(); break;
				case FEET_INCH_DECIMAL: currentValue = feetInchDecimal.enteredDecimalValue(); break;
				case INCH_DECIMAL:  currentValue = inchDecimal.enteredDecimalValue(); break;
				case METERS:  currentValue = meters.enteredDecimalValue(); currentIsInches = false; break;
			}

			Length inputLength = new Length(currentValue, currentIsInches);

			dismissKeyboard();

			// Refresh every input from the new length. The fraction inputs keep their denominator
			// lists (0): a rebuilt list reports its selection again, which would solve again.
			feetInchFraction.update(inputLength, LengthInput.MODE.FEET_INCH_FRACTION, 0);
			inchFraction.update(inputLength, LengthInput.MODE.INCH_FRACTION, 0);
			feetInchDecimal.update(inputLength, LengthInput.MODE.FEET_INCH_DECIMAL, decimalPrecision);
			inchDecimal.update(inputLength, LengthInput.MODE.INCH_DECIMAL, decimalPrecision);
			// The decimal inputs and meters are rounded to decimalPrecision, which onResume read
			// from preferences.
			meters.update(inputLength, LengthInput.MODE.METERS, decimalPrecision);

			// Cleared only after all five updates, so events they raise are ignored by the
			// handlers.
			solving = false;

		}
	}

	private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the window that holds the whole layout.
		imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);
	}
}
