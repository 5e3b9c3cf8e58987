/*
 * Screen that works out a conduit offset bend from an offset height, an optional horizontal offset
 * for a rolling offset, and a bend angle, showing the distance between bends, the shrinkage and,
 * for rolling offsets, the combined offset. onCreate finds the views and makes the activity their
 * click, focus and selection listener. onResume reads the length-format preferences and shows
 * either whole-plus-fraction inputs or decimal inputs. Clicks on the mode toggles or the
 * background call handleSolve, and spinner changes re-solve only once a first solve has happened.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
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

public class Offset extends ElecMenuActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnFocusChangeListener {

	LinearLayout overallLayout;

	/**
	 * Stays false until handleSolve first completes, so spinner selections made before the user
	 * asks for an answer, such as the one set at the end of onCreate, produce no results.
	 */
	Boolean solvedBefore;

	/**
	 * The whole and decimal offset fields share the 0–1000 range; the vertical one defaults to 2
	 * and the horizontal one to 0, so an untouched rolling offset solves like a basic one.
	 */
	public static final int DEFAULT_WHOLE = 2;
	public static final int DEFAULT_HORIZONTAL = 0;
	public static final int MIN_WHOLE = 0;
	public static final int MAX_WHOLE = 1000;
	public static final double DEFAULT_ANGLE = 22.5;
	public static final double MIN_ANGLE = 0.1;
	public static final double MAX_ANGLE = 90;

	RelativeLayout picLayout;

	TextView offsetHeading;
	TextView horizontalOffsetHeading;
	TwoWayButton typicalAngle;
	TwoWayButton oneWay;
	Spinner angleSpinner;
	DoubleRangeEditText angleET;
	View answerSeparator;
	LinearLayout customAngle;
	DoubleRangeEditText decimalVerticalInches;
	Spinner fractionVerticalInches;
	IntegerRangeEditText wholeVerticalInches;
	DoubleRangeEditText decimalHorizontalInches;
	Spinner fractionHorizontalInches;
	IntegerRangeEditText wholeHorizontalInches;

	TextView distanceLabel;
	TextView distanceAnswer;
	TextView shrinkageLabel;
	TextView shrinkageAnswer;

	TextView rollingTotalLabel;
	TextView rollingTotalAnswer;

	TextView note;

	/**
	 * Set in onResume; picks which input widgets handleSolve reads and whether answers are shown
	 * as fractions or rounded decimals.
	 */
	Boolean useFractions;
	/**
	 * Precision text such as "1/16", used to build the fraction spinner entries and to format
	 * fractional answers.
	 */
	String fractionPrecision;
	int decimalPrecision;
	String defaultEmailAddress;

	String distanceLabelText;
	String distanceAnswerText;
	String shrinkageLabelText;
	String shrinkageAnswerText;
	String rollingTotalText;
	String noteText;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.offset);
        
        solvedBefore = false;

        overallLayout = (LinearLayout) findViewById(R.id.offset_overall_layout);
        overallLayout.setOnClickListener(this);

        picLayout = (RelativeLayout) findViewById(R.id.offset_pic_layout);
        picLayout.setBackgroundResource(R.drawable.offset_9_16);

        offsetHeading = (TextView)findViewById(R.id.offset_heading);
        horizontalOffsetHeading = (TextView)findViewById(R.id.offset_horizontal_label);

        
        oneWay = (TwoWayButton)findViewById(R.id.offset_standard_rolling);
        // When oneWay.isTrue() the horizontal inputs are hidden and only the vertical offset is
        // solved; otherwise the offset is rolling.
        oneWay.setUp("Basic", "Rolling");
        oneWay.setOnClickListener(this);
        // Without Enable.fullConduit() the toggle is hidden, so the user cannot change its state.
        if(!Enable.fullConduit()) {
            oneWay.setVisibility(View.GONE);
        }
        
        wholeVerticalInches = (IntegerRangeEditText)findViewById(R.id.offset_whole);
        wholeVerticalInches.setUp("Offset", MIN_WHOLE, MAX_WHOLE, DEFAULT_WHOLE);
		wholeVerticalInches.setOnClickListener(this);
		wholeVerticalInches.setOnFocusChangeListener(this);

		decimalVerticalInches = (DoubleRangeEditText)findViewById(R.id.offset_decimal);
		// The decimal field takes the same range and default as the whole field because only one
		// of the two is visible at a time.
		decimalVerticalInches.setUp("Offset", MIN_WHOLE, MAX_WHOLE, DEFAULT_WHOLE);
		decimalVerticalInches.setOnClickListener(this);
		decimalVerticalInches.setOnFocusChangeListener(this);

        fractionVerticalInches = (Spinner)findViewById(R.id.offset_fraction);
        fractionVerticalInches.setOnItemSelectedListener(this);

        
        wholeHorizontalInches = (IntegerRangeEditText)findViewById(R.id.offset_horizontal_whole);
        wholeHorizontalInches.setUp("Offset", MIN_WHOLE, MAX_WHOLE, DEFAULT_HORIZONTAL);
		wholeHorizontalInches.setOnClickListener(this);
		wholeHorizontalInches.setOnFocusChangeListener(this);

		decimalHorizontalInches = (DoubleRangeEditText)findViewById(R.id.offset_horizontal_decimal);
		decimalHorizontalInches.setUp("Offset", MIN_WHOLE, MAX_WHOLE, DEFAULT_HORIZONTAL);
		decimalHorizontalInches.setOnClickListener(this);
		decimalHorizontalInches.setOnFocusChangeListener(this);

        fractionHorizontalInches = (Spinner)findViewById(R.id.offset_horizontal_fraction);
        fractionHorizontalInches.setOnItemSelectedListener(this);
		
        
		
		typicalAngle = (TwoWayButton)findViewById(R.id.offset_typical_custom);
		typicalAngle.setUp("Typical", "Custom");
		typicalAngle.setOnClickListener(this);

		customAngle = (LinearLayout)findViewById(R.id.offset_custom_angle);
		
		angleSpinner = (Spinner)findViewById(R.id.offset_angle_spinner);
		// Entries are added in enum declaration order, so a spinner position equals the enum
		// ordinal, which handleSolve turns back into degrees with degreesFromOrdinal.
		ArrayAdapter<String> angleSpinnerAdapter = new ArrayAdapter<String>(Offset.this, R.layout.trans_spnr_cntr_txtvw);
		angleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(ConduitModel.TYPICAL_ANGLE angle : ConduitModel.TYPICAL_ANGLE.values()) {
			angleSpinnerAdapter.add(angle.toString());
		}

		angleSpinner.setAdapter(angleSpinnerAdapter);
		
		angleSpinner.setOnItemSelectedListener(this);

		angleET = (DoubleRangeEditText)findViewById(R.id.offset_angle);
		angleET.setUp("Angle", MIN_ANGLE, MAX_ANGLE, DEFAULT_ANGLE);
		angleET.setOnClickListener(this);
		angleET.setOnFocusChangeListener(this);

		answerSeparator = findViewById(R.id.offset_answer_separator);
		distanceLabel = (TextView)findViewById(R.id.offset_distance_label);
		distanceAnswer = (TextView)findViewById(R.id.offset_distance_answer);
		shrinkageLabel = (TextView)findViewById(R.id.offset_shrinkage_label);
		shrinkageAnswer = (TextView)findViewById(R.id.offset_shrinkage_answer);
		rollingTotalLabel = (TextView)findViewById(R.id.offset_rolling_total_label);
		rollingTotalAnswer = (TextView)findViewById(R.id.offset_rolling_total_answer);
		note = (TextView)findViewById(R.id.offset_note);
        
		// Preselects the THIRTY entry; because solvedBefore is still false, this selection does
		// not solve.
		angleSpinner.setSelection(ConduitModel.TYPICAL_ANGLE.THIRTY.ordinal(), true);
    }

	@Override
	public void onResume() {
		super.onResume();

    	SharedPreferences conduitPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    	
    	// Preferences are reread on every resume so changes made in the settings screen apply when
    	// the user returns.
    	useFractions = LengthInput.usingFractions(Offset.this);
    	fractionPrecision = conduitPrefs.getString("fraction_precision", "1/16"); // "1/16" returned as default if pref not found
    	decimalPrecision = Integer.parseInt(conduitPrefs.getString("decimal_precision", "3")); // "3" returned as default if pref not found
    	defaultEmailAddress = conduitPrefs.getString("default_email", ""); // "" returned as default if pref not found

		if(useFractions) {
        	wholeVerticalInches.setVisibility(View.VISIBLE);
    		fractionVerticalInches.setVisibility(View.VISIBLE);
    		decimalVerticalInches.setVisibility(View.GONE);
    		// The adapter is rebuilt so its entries match the current fraction precision; setting
    		// a new adapter also puts the selection back to its first entry.
    		fractionVerticalInches.setAdapter(fractionInchesAdapter());
    		
            // Horizontal widgets are only switched in rolling mode; in basic mode they stay
            // hidden.
            if(!(oneWay.isTrue())) {
            	wholeHorizontalInches.setVisibility(View.VISIBLE);
        		fractionHorizontalInches.setVisibility(View.VISIBLE);
        		decimalHorizontalInches.setVisibility(View.GONE);
        		fractionHorizontalInches.setAdapter(fractionInchesAdapter());
            }
		} else {
        	wholeVerticalInches.setVisibility(View.GONE);
    		fractionVerticalInches.setVisibility(View.GONE);
    		decimalVerticalInches.setVisibility(View.VISIBLE);

    		if(!(oneWay.isTrue())) {
            	wholeHorizontalInches.setVisibility(View.GONE);
        		fractionHorizontalInches.setVisibility(View.GONE);
        		decimalHorizontalInches.setVisibility(View.VISIBLE);
    		}
		}
	}

    public void onConfiguratonChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Changing an angle or fraction spinner refreshes answers already on screen but never
        // produces the first answer.
        if(solvedBefore) {
        	handleSolve();
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }


    @Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Range-checks a field when it loses focus, so out-of-range text is handled before the
		// next solve.
		if(!v.hasFocus()) {
			if(v instanceof DoubleRangeEditText) {
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
			}
			if(v instanceof IntegerRangeEditText) {
				((IntegerRangeEditText)v).rangeCheck(getApplicationContext());
			}
		}
	}

    @Override
	public void onClick(View v) {

		// Typical mode shows the preset angle spinner, Custom mode shows the free-entry angle
		// field; handleSolve reads whichever matches the toggle.
		if(v == typicalAngle) {
			typicalAngle.toggle();
	        if(typicalAngle.isTrue()) {
	        	angleSpinner.setVisibility(View.VISIBLE);
	        	customAngle.setVisibility(View.GONE);	        	
	        } else {
	        	angleSpinner.setVisibility(View.GONE);
	        	customAngle.setVisibility(View.VISIBLE);	        	
	        }
		}

		// Switching to rolling shows the horizontal heading, separator and the input style
		// matching useFractions; switching back hides them all.
		if(v == oneWay) {
			oneWay.toggle();
			if(oneWay.isTrue()) {
				offsetHeading.setText("Offset:");
				horizontalOffsetHeading.setVisibility(View.GONE);
	        	wholeHorizontalInches.setVisibility(View.GONE);
	    		fractionHorizontalInches.setVisibility(View.GONE);
	    		decimalHorizontalInches.setVisibility(View.GONE);
	    		answerSeparator.setVisibility(View.GONE);
			} else {
				offsetHeading.setText("Vertical\nOffset:");
				horizontalOffsetHeading.setVisibility(View.VISIBLE);
				answerSeparator.setVisibility(View.VISIBLE);
				if(useFractions) {
		        	wholeHorizontalInches.setVisibility(View.VISIBLE);
		    		fractionHorizontalInches.setVisibility(View.VISIBLE);
	        		// A fresh adapter is set here because onResume only fills the horizontal
	        		// fraction spinner while in rolling mode.
	        		fractionHorizontalInches.setAdapter(fractionInchesAdapter());
				} else {
					decimalHorizontalInches.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// Tapping a text field clears it for a new entry, and an empty field later falls back to
		// its default. Any other clicked view, including the background layout, closes the
		// keyboard and solves.
		if(v instanceof EditText) {
        	((EditText)v).setText("");
		} else {
				// Hide the soft keyboard before solving
    	    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	        	handleSolve();
		}

	}

    private void handleSolve() {
    	
    	// All five fields are range-checked, hidden ones included, before any text is parsed.
    	wholeVerticalInches.rangeCheck(getApplicationContext());
    	decimalVerticalInches.rangeCheck(getApplicationContext());
    	wholeHorizontalInches.rangeCheck(getApplicationContext());
    	decimalHorizontalInches.rangeCheck(getApplicationContext());
    	angleET.rangeCheck(getApplicationContext());
    	double offsetHeight;
    	// Starts at 0 because basic mode never reads a horizontal value, leaving the rolling
    	// combination unused.
    	double offsetDepth=0;
    	
    	if(useFractions) {
        	String height = wholeVerticalInches.getText().toString();
        	// An empty field takes the default, which is written back so the screen shows the
        	// value actually used.
        	if(height.equals("")) {
        		offsetHeight = DEFAULT_WHOLE;
        		wholeVerticalInches.setText(String.valueOf(DEFAULT_WHOLE));
        	} else {
        		offsetHeight = Double.parseDouble(height);
        	}
        	// The fraction spinner position is turned into a decimal part of an inch for the
        	// current precision and added to the whole inches.
        	offsetHeight += InchFractions.decimalSize(fractionPrecision, fractionVerticalInches.getSelectedItemPosition());
        	
        	if(!(oneWay.isTrue())) {
        		String depth = wholeHorizontalInches.getText().toString();
        		if(depth.equals("")) {
        			offsetDepth = DEFAULT_HORIZONTAL;
        			wholeHorizontalInches.setText(String.valueOf(DEFAULT_HORIZONTAL));
        		} else {
        			offsetDepth = Double.parseDouble(depth);
        		}
        		offsetDepth += InchFractions.decimalSize(fractionPrecision, fractionHorizontalInches.getSelectedItemPosition());	
        	}
    	} else {
        	String height = decimalVerticalInches.getText().toString();
        	if(height.equals("")) {
        		offsetHeight = DEFAULT_WHOLE;
        		decimalVerticalInches.setText(String.valueOf(DEFAULT_WHOLE));
        	} else {
        		offsetHeight = 000.0 + Double.parseDouble(height);
        	}
        	
        	if(!(oneWay.isTrue())) {
        		String depth = decimalHorizontalInches.getText().toString();
        		if(depth.equals("")) {
        			offsetDepth = DEFAULT_HORIZONTAL;
        			decimalHorizontalInches.setText(String.valueOf(DEFAULT_HORIZONTAL));
        		} else {
        			offsetDepth = 0000.0 + Double.parseDouble(depth);
        		}
        	}
    	}

    	double angle; // in degrees;
    	if(typicalAngle.isTrue()) {
    		// Spinner position maps straight to the enum ordinal, as set up in onCreate.
    		angle = ConduitModel.TYPICAL_ANGLE.degreesFromOrdinal(angleSpinner.getSelectedItemPosition());
    	} else {
        	String angleText = angleET.getText().toString();
        	if(angleText.equals("")) {
        		angle = DEFAULT_ANGLE;
        		angleET.setText(String.valueOf(DEFAULT_ANGLE));
        	} else {
        		angle = Double.parseDouble(angleET.getText().toString());
        	}
    	}
    	
    	
    	if(oneWay.isTrue()) {
        	rollingTotalLabel.setVisibility(View.GONE);
        	rollingTotalAnswer.setVisibility(View.GONE);
    	} else {
    		// A rolling offset is treated as one offset along the diagonal: vertical 3 and
    		// horizontal 4 give sqrt(9 + 16) = 5, which then replaces offsetHeight for the bend
    		// maths and is shown as the rolling total.
    		offsetHeight = Math.sqrt(offsetHeight * offsetHeight + offsetDepth * offsetDepth);
	    	rollingTotalLabel.setVisibility(View.VISIBLE);
	    	rollingTotalAnswer.setVisibility(View.VISIBLE);
	    	// Fraction mode formats with the chosen precision; decimal mode rounds to
	    	// decimalPrecision places and shows the Double's text.
	    	rollingTotalText = (useFractions ? InchFractions.lengthText(offsetHeight, fractionPrecision) : (new Double(MyMath.roundPlaces(offsetHeight, decimalPrecision)))).toString();
	    	rollingTotalAnswer.setText(rollingTotalText);
    	}
			
    	// Distance between bends is offset / sin(angle) and shrinkage is that distance less offset
    	// / tan(angle). For an offset of 2 at 30°, 2 / 0.5 = 4 and 2 / 0.5774 ≈ 3.464, giving a
    	// shrinkage of about 0.536.
    	double distX = offsetHeight / Math.sin(Math.toRadians(angle));
    	double distTn = offsetHeight / Math.tan(Math.toRadians(angle));
    	double sX = distX - distTn;

    	distanceLabelText = "Distance Between Bends:";
    	shrinkageLabelText = "Shrinkage:";

    	distanceAnswerText = (useFractions ? InchFractions.lengthText(distX, fractionPrecision) : (new Double(MyMath.roundPlaces(distX, decimalPrecision)))).toString();
    	shrinkageAnswerText = (useFractions ? InchFractions.lengthText(sX, fractionPrecision) : (new Double(MyMath.roundPlaces(sX, decimalPrecision)))).toString();

    	distanceLabel.setText(distanceLabelText);
    	distanceAnswer.setText(distanceAnswerText);
    	shrinkageLabel.setText(shrinkageLabelText);
    	shrinkageAnswer.setText(shrinkageAnswerText);
    	
        // The note states the precision used for the answers, followed by the settings_note string
        // resource.
        noteText = ("\n" + (useFractions ? "(fractions closest " + fractionPrecision + ")" : "(decimals: " + decimalPrecision + " places)"));
        note.setText(noteText + getResources().getText(R.string.settings_note));

        // From here on, spinner selections re-solve automatically.
        solvedBefore = true;
	}
    
    /**
     * Builds a new adapter listing the fraction labels for the current fractionPrecision. It is
     * called from onResume and when switching to rolling mode, so the spinners always match the
     * saved precision.
     */
    private ArrayAdapter<String> fractionInchesAdapter() {
		ArrayAdapter<String> fractionInchesAdapter = new ArrayAdapter<String>(Offset.this, R.layout.trans_spnr_cntr_txtvw);
		fractionInchesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Iterator<String> itr = InchFractions.fractionArray(fractionPrecision).iterator();
	    while(itr.hasNext( )) {
	        String element = itr.next();
	        fractionInchesAdapter.add(element);
	     }
		return fractionInchesAdapter;
    }

}
