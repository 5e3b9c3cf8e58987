/*
 * Computes how far apart to place two bends, and where to start the first one, so that conduit
 * clears a round or rectangular obstacle at a corner. onCreate binds the views and routes clicks,
 * focus changes and spinner selections back to this activity. onResume reads the user's
 * preferences and shows either whole-number boxes with fraction spinners or decimal boxes. Tapping
 * the shape toggle or the description button switches between the round and rectangular input
 * rows. Any click on a view that is not an EditText hides the keyboard and calls handleSolve,
 * which reads the visible inputs, computes, formats the results and sets solvedBefore.
 */
package com.meltalia.android.ewp2014;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.InchFractions;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

import java.util.Iterator;

/**
 * Listens on its own views: clicks switch shape or trigger a solve, focus loss range-checks a box,
 * and spinner changes re-solve once a first result exists.
 */
public class CornerObstacle extends ElecMenuActivity
implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnFocusChangeListener {	
	// Declare variables
	Spinner heightFraction;
	Spinner widthFraction;
	Spinner diameterFraction;
	
	/**
	 * Each dimension has both an integer box and a decimal box; onResume makes exactly one of them
	 * visible, depending on useFractions.
	 */
	IntegerRangeEditText heightInt, widthInt, diameterInt;
	DoubleRangeEditText heightDouble, widthDouble, diameterDouble;
	
	LinearLayout overallLayout;
	
	LinearLayout rectHeight, rectWidth, roundDiameter;
	LinearLayout picLayout;
	Button descripButton;
	/**
	 * isTrue() means the obstacle is round, so handleSolve uses the diameter; otherwise it uses
	 * height and width.
	 */
	TwoWayButton obstacleRound;
	
	Boolean useFractions;
	String fractionPrecision;
	String defaultEmailAddress;
	/**
	 * Parsed from a string preference in onResume; a non-numeric stored value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	int decimalPrecision;
	
	TextView bendSpacing, start, note;
	String bendSpacingText, startText, noteText;
	
	/**
	 * Stays false until handleSolve first completes, so spinner selections made before any solve
	 * do not compute results.
	 */
	Boolean solvedBefore;
	
	/**
	 * These bounds and the default are passed to all six input boxes, both the integer and the
	 * decimal kind.
	 */
	public final static int MIN_LENGTH = 0;
	public final static int MAX_LENGTH = 1000;
	public final static int DEFAULT_LENGTH = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.corner_obstacle);
	    
	    solvedBefore = false;
	    
	    // Set up layouts and clicklisteners
	    overallLayout = (LinearLayout) findViewById(R.id.corner_overall_layout);
	    // A tap on the background reaches onClick as a non-EditText view, so it hides the keyboard
	    // and solves.
	    overallLayout.setOnClickListener(this);
	    
	    picLayout = (LinearLayout) findViewById(R.id.corner_pic_layout);
		picLayout.setBackgroundResource(R.drawable.corner_bend_200x200);
		
		obstacleRound = (TwoWayButton) findViewById(R.id.corner_obstacle);
		// Empty labels are passed here; the shape is shown through the background image, not
		// through text.
		obstacleRound.setUp("", "");
		obstacleRound.setOnClickListener(this);
		obstacleRound.setBackgroundResource(R.drawable.round_corner_obstacle_70x70);
		
		rectHeight = (LinearLayout) findViewById(R.id.corner_rect_height);
		rectWidth = (LinearLayout) findViewById(R.id.corner_rect_width);
		roundDiameter = (LinearLayout) findViewById(R.id.corner_round_diameter);
		
		descripButton = (Button) findViewById(R.id.corner_descrip_button);
		descripButton.setOnClickListener(this);
		
		// Description text boxes
		heightInt = (IntegerRangeEditText) findViewById(R.id.corner_height_int);
		heightInt.setUp("Height", MIN_LENGTH, MAX_LENGTH, DEFAULT_LENGTH);
		heightInt.setOnClickListener(this);
		heightInt.setOnFocusChangeListener(this);
			
		heightDouble = (DoubleRangeEditText) findViewById(R.id.corner_height_double);
		heightDouble.setUp("Height", (double)MIN_LENGTH, (double)MAX_LENGTH, (double)DEFAULT_LENGTH);
		heightDouble.setOnClickListener(this);
		heightDouble.setOnFocusChangeListener(this);
		
		heightFraction = (Spinner) findViewById(R.id.corner_height_fraction);
		heightFraction.setOnItemSelectedListener(this);
		
		widthInt = (IntegerRangeEditText) findViewById(R.id.corner_width_int);
		widthInt.setUp("Width", MIN_LENGTH, MAX_LENGTH, DEFAULT_LENGTH);
		widthInt.setOnClickListener(this);
		widthInt.setOnFocusChangeListener(this);
		
		widthDouble = (DoubleRangeEditText) findViewById(R.id.corner_width_double);
		widthDouble.setUp("Width", (double)MIN_LENGTH, (double)MAX_LENGTH, (double)DEFAULT_LENGTH);
		widthDouble.setOnClickListener(this);
		widthDouble.setOnFocusChangeListener(this);
		
		widthFraction = (Spinner) findViewById(R.id.corner_width_fraction);
		widthFraction.setOnItemSelectedListener(this);
		
		diameterInt = (IntegerRangeEditText) findViewById(R.id.corner_diameter_int);
		diameterInt.setUp("Diameter", MIN_LENGTH, MAX_LENGTH, DEFAULT_LENGTH);
		diameterInt.setOnClickListener(this);
		diameterInt.setOnFocusChangeListener(this);
		
		diameterDouble = (DoubleRangeEditText) findViewById(R.id.corner_diameter_double);
		diameterDouble.setUp("Diameter", (double)MIN_LENGTH, (double)MAX_LENGTH, (double)DEFAULT_LENGTH);
		diameterDouble.setOnClickListener(this);
		diameterDouble.setOnFocusChangeListener(this);
		
		diameterFraction = (Spinner) findViewById(R.id.corner_diameter_fraction);
		diameterFraction.setOnItemSelectedListener(this);
		
		bendSpacing = (TextView) findViewById(R.id.corner_bend_spacing);
		start = (TextView) findViewById(R.id.corner_start);
		note = (TextView) findViewById(R.id.corner_note);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Preferences are reread on every resume, so changes made elsewhere apply when the user
		// returns to this screen.
		SharedPreferences conduitPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		useFractions = LengthInput.usingFractions(this);
		fractionPrecision = conduitPrefs.getString("fraction_precision", "1/16");
		decimalPrecision = Integer.parseInt(conduitPrefs.getString("decimal_precision", "3"));
		defaultEmailAddress = conduitPrefs.getString("default_email", "");
		
		// Set display of numeric text fields
				if (useFractions) {
					heightInt.setVisibility(View.VISIBLE);
					heightFraction.setVisibility(View.VISIBLE);
					heightDouble.setVisibility(View.GONE);
					
					widthInt.setVisibility(View.VISIBLE);
					widthFraction.setVisibility(View.VISIBLE);
					widthDouble.setVisibility(View.GONE);
					
					diameterInt.setVisibility(View.VISIBLE);
					diameterFraction.setVisibility(View.VISIBLE);
					diameterDouble.setVisibility(View.GONE);
					
					// Set up adapters to use inch fractions in Spinners
					ArrayAdapter<String> fractionAdapter =
							new ArrayAdapter<String>(this,
									     R.layout.trans_spnr_cntr_txtvw);
					fractionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
					// Add fraction values - actual sizes will be calculated
					Iterator<String> itr = InchFractions.fractionArray(fractionPrecision).iterator();
					
					while (itr.hasNext()) {
						String element = itr.next();
						fractionAdapter.add(element);
					}
								
					// Fill spinner dropdowns with fractions
					heightFraction.setAdapter(fractionAdapter);
					// All three spinners share one adapter, so they offer the same fraction list.
					widthFraction.setAdapter(fractionAdapter);
					diameterFraction.setAdapter(fractionAdapter);
				} else {
					heightInt.setVisibility(View.GONE);
					heightFraction.setVisibility(View.GONE);
					heightDouble.setVisibility(View.VISIBLE);
					
					widthInt.setVisibility(View.GONE);
					widthFraction.setVisibility(View.GONE);
					widthDouble.setVisibility(View.VISIBLE);
					
					diameterInt.setVisibility(View.GONE);
					diameterFraction.setVisibility(View.GONE);
					diameterDouble.setVisibility(View.VISIBLE);
				}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		/* I am choosing to have spinner change update values even if boxes
		 * have not yet been clicked by user.
		 */

		if (solvedBefore) {
			handleSolve();
		}
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	
	}
	
	/**
	 * Reads v.hasFocus() instead of the hasFocus argument; a box is range-checked only when it
	 * loses focus.
	 */
	public void onFocusChange(View v, boolean hasFocus) {

		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText) {
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
			}
			if (v instanceof IntegerRangeEditText) {
				((IntegerRangeEditText)v).rangeCheck(getApplicationContext());
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		// The non-short-circuit | still gives a plain boolean OR here; either view flips the
		// shape.
		if(v == obstacleRound | v == descripButton){
			// The toggle is flipped first and then read, so the new state decides the image, the
			// label and which input rows are visible.
			obstacleRound.toggle();
			if(obstacleRound.isTrue()){
				obstacleRound.setBackgroundResource(R.drawable.round_corner_obstacle_70x70);
				descripButton.setText("Round\nCorner\nObstacle");
				rectHeight.setVisibility(View.GONE);
				rectWidth.setVisibility(View.GONE);
				roundDiameter.setVisibility(View.VISIBLE);
			} else {
				obstacleRound.setBackgroundResource(R.drawable.rect_corner_obstacle_70x70);
				descripButton.setText("Rectangular\nCorner\nObstacle");
				rectHeight.setVisibility(View.VISIBLE);
				rectWidth.setVisibility(View.VISIBLE);
				roundDiameter.setVisibility(View.GONE);
			}
		}
		
		// Tapping an entry box clears it for fresh input and does not solve; every other clicked
		// view leads to a solve.
		if (v instanceof EditText) {
			((EditText)v).setText("");
		} else {
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      INPUT_METHOD_SERVICE);
				// The keyboard is hidden before solving so the results are not covered.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			handleSolve();
		}
		
	}
	
	private void handleSolve() {
		// All six boxes are checked, hidden ones included, before any value is read.
		rangeChecks();
		
		// Decide whether to perform "rectangular" or "round" calculation
		if (obstacleRound.isTrue()) {
			
			// Get inputs
			double localDiameter;
			
			// Diameter is the whole inches plus the decimal size of the chosen fraction; for
			// example 3 and a spinner fraction of 1/2 give 3.5.
			if (useFractions) {
				localDiameter = 0d;
				localDiameter += (double)diameterInt.value();
				localDiameter += InchFractions.decimalSize(fractionPrecision, diameterFraction.getSelectedItemPosition());		
			} else {
				localDiameter = diameterDouble.value();
			}
			
			// Perform calculations
			double BEND_SPACING = localDiameter * (1 + Math.sqrt(2));
			double START_BEND = localDiameter * (1 + 1 / Math.sqrt(2));
			
			// Output values
			
			bendSpacingText = (useFractions ?
					InchFractions.lengthText(
							BEND_SPACING,
							fractionPrecision)
							: (new Double(MyMath.roundPlaces(BEND_SPACING, decimalPrecision)))).toString();
			
			startText = (useFractions ?
					InchFractions.lengthText(START_BEND, fractionPrecision)
					: (new Double(MyMath.roundPlaces(START_BEND, decimalPrecision)))).toString();
			
			bendSpacing.setText(bendSpacingText);
			start.setText(startText);

		} else { // Do rectangular calculations
			// Get inputs
			double localHeight;
			double localWidth;
			
			// Height and width are built the same way as the diameter: the whole number plus the
			// fraction selected in each spinner.
			if (useFractions) {
				localHeight = 0d;	
				localHeight += (double)heightInt.value();
				localHeight += InchFractions.decimalSize(fractionPrecision, heightFraction.getSelectedItemPosition());	
				
				localWidth = 0d;
				localWidth += (double)widthInt.value();
				localWidth += InchFractions.decimalSize(fractionPrecision, widthFraction.getSelectedItemPosition());
							
			} else {
				localHeight = heightDouble.value();
				localWidth = widthDouble.value();
			}
			
			// Perform calculations
			
			double BEND_SPACING =
					(localHeight + localWidth) * Math.sqrt(2);
			
			double START_BEND = localHeight + localWidth;
			
			// Output values
			
			bendSpacingText = (useFractions ?
					InchFractions.lengthText(
							BEND_SPACING,
							fractionPrecision)
					: (new Double(MyMath.roundPlaces(BEND_SPACING, decimalPrecision)))).toString();
			
			// Formatted in the same way as the spacing, so both results use the same precision.
			startText = (useFractions ?
					InchFractions.lengthText(
							START_BEND,
							fractionPrecision)
					: (new Double(MyMath.roundPlaces(START_BEND, decimalPrecision)))).toString();
			
			bendSpacing.setText(bendSpacingText);
			start.setText(startText);
		
		}
		
		// The note states the precision that was applied, e.g. "(fractions closest 1/16)." or
		// "(decimals: 3 places).".
		noteText = "\n" +
				(useFractions ?
						"(fractions closest " + fractionPrecision + ")"
						: "(decimals: " + decimalPrecision + " places)")
				+ ".";
		noteText = noteText + "  Start first bend at stationary mark (e.g. STAR mark on Benfield-style bender).";
		note.setText(noteText);
		
		// Set after the output is written, so from now on onItemSelected recomputes on every
		// spinner change.
		solvedBefore = true;
	}
	
	/**
	 * Checks the integer and decimal boxes for every dimension whichever mode or shape is shown,
	 * each with the application context.
	 */
	private void rangeChecks() {
		heightInt.rangeCheck(getApplicationContext());
		widthInt.rangeCheck(getApplicationContext());
		diameterInt.rangeCheck(getApplicationContext());
		
		heightDouble.rangeCheck(getApplicationContext());
		widthDouble.rangeCheck(getApplicationContext());
		diameterDouble.rangeCheck(getApplicationContext());
	}
}
