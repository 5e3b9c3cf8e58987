/*
 * Computes how far to move the starting point of a parallel offset bend: the offset times the
 * tangent of half the bend angle. onResume reads the unit preferences and shows either a
 * whole-inch field with a fraction spinner or a single decimal field. A TwoWayButton switches the
 * angle source between a spinner of typical angles and a custom degree field. Clicking any view
 * that is not an EditText runs handleSolve. After the first solve, a new spinner selection solves
 * again, and a field that loses focus is range-checked.
 */
package com.meltalia.android.ewp2014;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.InchFractions;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

import java.util.Iterator;

/**
 * Acts as its own listener for spinner selections, clicks and focus changes, so each callback
 * tells its sources apart by the view it receives.
 */
public class Parallel extends ElecMenuActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnFocusChangeListener {
	
	/**
	 * Limits and defaults passed to the range fields; the decimal offset field reuses the
	 * whole-inch limits.
	 */
	public static final int MIN_WHOLE = 0;
	public static final int MAX_WHOLE = 1000;
	public static final int DEFAULT_WHOLE = 2;
	public static final double MIN_ANGLE = .1;
	public static final double MAX_ANGLE = 90;
	public static final double DEFAULT_ANGLE = 22.5;

	RelativeLayout picLayout;
	LinearLayout overallLayout;
	IntegerRangeEditText wholeInches;
	DoubleRangeEditText decimalInches;
	Spinner fractionInches;
	DoubleRangeEditText angleET, parallelAngleET; 
	Spinner angleSpinner; 
	TwoWayButton typical;
	TextView adjustmentLabel, adjustmentAnswer, note;
	TextView degreeSymbol;

	int decimalPrecision;
	String fractionPrecision;
	String defaultEmailAddress;
	Boolean useFractions, solvedBefore;
	String adjustmentLabelText, adjustmentAnswerText, noteText;

	/* *******************************************************
	 * Set Layout and Text
	 * *******************************************************/

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parallel);

		// Keeps spinner selections, including the one made at the end of onCreate, from showing a
		// result before the user first asks for one.
		solvedBefore = false;

		overallLayout = (LinearLayout) findViewById(R.id.parallel_overall_layout);
		overallLayout.setOnClickListener(this);
		
		wholeInches = (IntegerRangeEditText) findViewById(R.id.parallel_whole);
		wholeInches.setUp("Offset", MIN_WHOLE, MAX_WHOLE, DEFAULT_WHOLE);
		wholeInches.setOnClickListener(this);
		wholeInches.setOnFocusChangeListener(this);
		decimalInches = (DoubleRangeEditText) findViewById(R.id.parallel_decimal);
		decimalInches.setUp("Offset", MIN_WHOLE, MAX_WHOLE, DEFAULT_WHOLE);
		decimalInches.setOnClickListener(this);
		decimalInches.setOnFocusChangeListener(this);
		fractionInches = (Spinner) findViewById(R.id.parallel_fraction);
		fractionInches.setOnItemSelectedListener(this);
		
		typical = (TwoWayButton) findViewById(R.id.parallel_typical_custom);
		typical.setUp("Typical", "Custom");
		typical.setOnClickListener(this);
		// parallelAngleET and angleET are found by the same id, so both refer to one view; the
		// toggle uses the first for visibility and the solver reads the second.
		parallelAngleET = (DoubleRangeEditText) findViewById(R.id.parallel_angle);
		degreeSymbol = (TextView) findViewById(R.id.degree_symbol);
		angleSpinner = (Spinner) findViewById(R.id.parallel_angle_spinner);
		ArrayAdapter<String> angleSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		angleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (ConduitModel.TYPICAL_ANGLE angle : ConduitModel.TYPICAL_ANGLE.values()) {
			angleSpinnerAdapter.add(angle.toString());
		}
		angleSpinner.setAdapter(angleSpinnerAdapter);
		angleSpinner.setOnItemSelectedListener(this);
		angleET = (DoubleRangeEditText) findViewById(R.id.parallel_angle);
		angleET.setUp("Angle", MIN_ANGLE, MAX_ANGLE, DEFAULT_ANGLE);
		angleET.setOnClickListener(this);
		angleET.setOnFocusChangeListener(this);
		
		adjustmentLabel = (TextView) findViewById(R.id.parallel_adjustment_label);
		adjustmentAnswer = (TextView) findViewById(R.id.parallel_adjustment_answer);
		
		note = (TextView) findViewById(R.id.parallel_note);
		
		// Starts the typical-angle spinner on the THIRTY entry, chosen by its enum ordinal.
		angleSpinner.setSelection(ConduitModel.TYPICAL_ANGLE.THIRTY.ordinal(), true);
		
	}
	
	@Override 
	public void onResume() {
		
		super.onResume();
		
		//set unit system from the stored preferences
		SharedPreferences conduitPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// These values are read on every resume, so changes made in settings apply when the user
		// returns; useFractions must be set before handleSolve runs.
		useFractions = LengthInput.usingFractions(this);
		fractionPrecision = conduitPrefs.getString("fraction_precision", "1/16");
		decimalPrecision = Integer.parseInt(conduitPrefs.getString("decimal_precision", "3"));
		defaultEmailAddress = conduitPrefs.getString("default_email", "");

		if (useFractions) {
			wholeInches.setVisibility(View.VISIBLE);
			fractionInches.setVisibility(View.VISIBLE);
			decimalInches.setVisibility(View.GONE);
			
			// The fraction adapter is rebuilt from the current precision, so the spinner's
			// positions line up with the positions decimalSize expects later.
			ArrayAdapter<String> fractionInchesAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
			// Specify the layout to use when the list of choices appears
			fractionInchesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Iterator<String> itr = InchFractions.fractionArray(fractionPrecision).iterator();
			while (itr.hasNext()) {
				String element = itr.next(); 
				fractionInchesAdapter.add(element);
			}
			// Apply the adapter to the spinner
			fractionInches.setAdapter(fractionInchesAdapter);
			
		} else {
			wholeInches.setVisibility(View.GONE);
			fractionInches.setVisibility(View.GONE);
			decimalInches.setVisibility(View.VISIBLE);
		}

	}

	public void onConfiguratonChanged( Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/* *******************************************************
	 * Solution
	 * *******************************************************/

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// Re-solves only once a result is already on screen, so changing a spinner keeps that
		// result current.
		if (solvedBefore)
			handleSolve();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Range-checks a field only when it loses focus, clamping or correcting its value through
		// the field's own rangeCheck.
		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText) {
				((DoubleRangeEditText) v).rangeCheck(getApplicationContext());
			}
			if (v instanceof IntegerRangeEditText) {
				((IntegerRangeEditText) v).rangeCheck(getApplicationContext());
			}
			
		}
	}

	@Override 
	public void onClick(View v) {
		
		if (v == typical) {
			typical.toggle();
			// isTrue means typical mode, which shows the spinner and hides the custom degree field
			// and its symbol.
			if (typical.isTrue()) {
				angleSpinner.setVisibility(View.VISIBLE);
				parallelAngleET.setVisibility(View.GONE);
				degreeSymbol.setVisibility(View.GONE);
			} else {
				angleSpinner.setVisibility(View.GONE);
				parallelAngleET.setVisibility(View.VISIBLE);
				degreeSymbol.setVisibility(View.VISIBLE);
			}
		}

		// Tapping a text field clears it for fresh input. Tapping anything else, such as the
		// background layout or the toggle, hides the keyboard and solves.
		if (v instanceof EditText) {
			((EditText) v).setText("");
		} else {
			// hide keyboard
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			handleSolve();
		}
	}

	//private functions. solve handling.

	private void handleSolve() {
		// All three fields are checked, including the hidden offset field, before any of them is
		// read.
		wholeInches.rangeCheck(getApplicationContext());
		decimalInches.rangeCheck(getApplicationContext());
		angleET.rangeCheck(getApplicationContext());
		
		double distance;
		// offset comes from the field that is visible for the current unit mode
		EditText offsetET = useFractions ? wholeInches : decimalInches;
		// An empty offset is written back as the default 2 so the screen matches the value used.
		if (offsetET.getText().toString().equals("")) {
			offsetET.setText(String.valueOf(DEFAULT_WHOLE));
			distance = DEFAULT_WHOLE;
		} else
			distance = Double.parseDouble(offsetET.getText().toString());
		if (useFractions) {
			// In fraction mode the spinner adds its fraction to the whole inches, so 3 whole with
			// the spinner at 1/4 gives 3.25.
			distance += InchFractions.decimalSize(fractionPrecision, fractionInches.getSelectedItemPosition());
		}

		double angle;
		if (typical.isTrue()) {
			// In typical mode the angle comes from the spinner position and the custom field is
			// ignored.
			angle = ConduitModel.TYPICAL_ANGLE.degreesFromOrdinal(angleSpinner.getSelectedItemPosition());
		} else {
			if (angleET.getText().toString().equals("")) {
				angleET.setText(String.valueOf(DEFAULT_ANGLE));
				angle = DEFAULT_ANGLE;
			} else {
				angle = Double.parseDouble(angleET.getText().toString());
			}
		}
		// Half-angle tangent rule. For example, offset 2 at 22.5 degrees gives 2 × tan(11.25°) ≈
		// 0.398, and offset 4 at 30 degrees gives 4 × tan(15°) ≈ 1.072.
		double adjustment = distance * Math.tan(Math.toRadians(angle/2));
		adjustmentLabelText = "Adjust Starting Point (S) By:";
		// Fraction mode formats the result at the chosen fraction precision; decimal mode rounds
		// it to decimalPrecision places.
		adjustmentAnswerText = (useFractions ? InchFractions.lengthText(adjustment, fractionPrecision) : new Double(MyMath.roundPlaces(adjustment, decimalPrecision))).toString(); 
		adjustmentLabel.setText(adjustmentLabelText);
		adjustmentAnswer.setText(adjustmentAnswerText);

		// Tells the user which precision produced the answer, followed by the settings note.
		noteText = "\n" + (useFractions ? "(fractions closest " + fractionPrecision + ")" : "(decimals: " + decimalPrecision + " places)");
		note.setText(noteText + getResources().getText(R.string.settings_note));

		// From now on, spinner changes re-solve on their own.
		solvedBefore = true;
	}

}
