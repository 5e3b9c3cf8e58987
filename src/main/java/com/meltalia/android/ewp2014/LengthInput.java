/*
 * Builds a compound input view for entering one length in one of five layouts: feet-inch-fraction,
 * inch-fraction, feet-inch-decimal, inch-decimal or meters. All five are inflated together, and
 * only the active mode's layout is visible. populate, or the four-argument constructor, must run
 * first: it binds the views, reads its last argument as a denominator or a precision depending on
 * the mode, shows that mode's layout, seeds its fields from the Length, and registers the hosting
 * Activity for each listener interface it implements. update later refills the fields from a new
 * Length, mode or precision. enteredDecimalValue reads the fields back as one number: meters in
 * METERS mode and inches in every other mode.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;

public class LengthInput extends RelativeLayout {
	// Total view
	Length length;
	/**
	 * Chooses which layout is shown and which fields enteredDecimalValue reads; populate sets it,
	 * and update replaces it only when given a non-null mode.
	 */
	MODE mode;
	/**
	 * Used only by the fraction modes: passed to Length's fraction specs, and it sets how many
	 * items the denominator spinner lists.
	 */
	Length.INCH_DENOMINATOR inchDenominator = Length.INCH_DENOMINATOR._32;
	/**
	 * Precision handed to Length.stringInchesDecimal in the two decimal modes and in meters;
	 * update keeps it unless it is given a positive value.
	 */
	int sigDigits = 4;
	
	// Feet-Inch-Fraction
	RelativeLayout layoutFIF;
		IntegerRangeEditText etFIFfeet;
		IntegerRangeEditText etFIFwhole; 			// whole
		IntegerRangeEditText etFIFnumerator; 		// numerator
		Spinner spnrFIFdenominator;
	
	// Inch-Fraction
	RelativeLayout layoutIF;
		IntegerRangeEditText etIFwhole; 			// whole
		IntegerRangeEditText etIFnumerator; 		// numerator
		Spinner spnrIFdenominator; 					// denominator
		
	// Feet-Inch-Decimal
	RelativeLayout layoutFID;
		IntegerRangeEditText etFIDfeet; 			// feet
		DoubleRangeEditText etFIDinches; 			// inches
		
	// Inch-Decimal
	RelativeLayout layoutID;
		DoubleRangeEditText etIDinches; 			// inches
		
	// Meters
	RelativeLayout layoutMeters;
		DoubleRangeEditText etMeters; 				// meters
			
	/**
	 * Log tag used when the parent activity lacks one of the listener interfaces.
	 */
	private static String TAG = "CRASH";
	/**
	 * This is the limit of both feet fields and of the meters field.
	 */
	private static int MAX_FEET_METERS = 999999;
	/**
	 * Cap for whole inches shown next to a feet field, for every numerator field and for the
	 * feet-inch-decimal inches field.
	 */
	private static int MAX_INCHES_W_FEET = 99;
	/**
	 * Cap for whole inches when no feet field is shown.
	 */
	private static int MAX_INCHES = 999;
	/**
	 * Lower bound for every field.
	 */
	private static int MIN_LENGTH = 0;
	
	/**
	 * Context for inflation and adapters, source of every listener, and the argument to each
	 * rangeCheckedValue call; set by populate.
	 */
	Activity parentActivity;
	
    /**
     * The three standard view constructors don't call populate, so a LengthInput built this way
     * has no child views bound until populate is called.
     */
    public LengthInput(Context context) {
        super(context);
    }

    public LengthInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LengthInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Builds and fills the view in one step; the last argument is a denominator in the two
     * fraction modes and a precision in the other three.
     */
    public LengthInput(Activity parent, Length l, MODE mode, int denominatorOrFracPrecision) {
    	super(parent);
    	populate(parent, l, mode, denominatorOrFracPrecision);
    }
    
    /**
     * Must run before the other instance methods, because it inflates the layout and binds every
     * child field they use; each call inflates R.layout.length_input into this view again.
     */
    public void populate(Activity parent, Length l, MODE mode, int denominatorOrFracPrecision) {
    	parentActivity = parent;
    	length = l;
    	this.mode = mode;
    	
        // Passing attachToRoot as true adds the inflated children to this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(parentActivity).inflate(R.layout.length_input, this, true);
        
        layoutFIF = (RelativeLayout) this.findViewById(R.id.layoutFIF);
        	etFIFfeet = (IntegerRangeEditText) this.findViewById(R.id.etFIFfeet);
        	etFIFwhole = (IntegerRangeEditText) this.findViewById(R.id.etFIFwhole);
        	etFIFnumerator = (IntegerRangeEditText) this.findViewById(R.id.etFIFnumerator);
        	spnrFIFdenominator = (Spinner) this.findViewById(R.id.spnrFIFdenominator);
        
        layoutIF = (RelativeLayout) this.findViewById(R.id.layoutIF);
	        etIFwhole = (IntegerRangeEditText) this.findViewById(R.id.etIFwhole);
	        etIFnumerator = (IntegerRangeEditText) this.findViewById(R.id.etIFnumerator);
	        spnrIFdenominator = (Spinner) this.findViewById(R.id.spnrIFdenominator);
	        
		layoutFID = (RelativeLayout) this.findViewById(R.id.layoutFID);
	        etFIDfeet = (IntegerRangeEditText) this.findViewById(R.id.etFIDfeet);
	        etFIDinches = (DoubleRangeEditText) this.findViewById(R.id.etFIDinches);
	        
        layoutID = (RelativeLayout) this.findViewById(R.id.layoutID);
	        etIDinches = (DoubleRangeEditText) this.findViewById(R.id.etIDinches);
	        
        layoutMeters = (RelativeLayout) this.findViewById(R.id.layoutMeters);
	        etMeters = (DoubleRangeEditText) this.findViewById(R.id.etMeters);
        	
    	// Each branch must assign inchDenominator or sigDigits before its setup method runs,
    	// because the setup methods read these fields to build specs, adapters and formatted text.
    	switch(mode) {
	    	case FEET_INCH_FRACTION:
	    		inchDenominator = Length.INCH_DENOMINATOR.fromIntValue(denominatorOrFracPrecision);
	    		displayFeetInchFraction();
	    		setupFeetInchFraction();
	    		break;
	    	case INCH_FRACTION:
	    		inchDenominator = Length.INCH_DENOMINATOR.fromIntValue(denominatorOrFracPrecision);
	    		displayInchFraction();
	    		setupInchFraction();
	    		break;
	    	case FEET_INCH_DECIMAL:
	    		sigDigits = denominatorOrFracPrecision;
	    		displayFeetInchDecimal();
	    		setupFeetInchDecimal();
	    		break;
	    	case INCH_DECIMAL:
	    		sigDigits = denominatorOrFracPrecision;
	    		displayInchDecimal();
	    		setupInchDecimal();
	    		break;
	    	case METERS:
	    		sigDigits = denominatorOrFracPrecision;
	    		displayMeters();
	    		setupMeters();
	    		break;
	    	default:
	    		break;
    	}
    }
    
    /**
     * A null length, a null mode or a non-positive last argument keeps the current value, so
     * update(null, null, 0) just refills the visible fields from the stored length. Ranges and
     * listeners are not touched here; only populate's setup methods set them.
     */
    public void update(Length l, MODE mode, int denominatorOrFracPrecision) {
    	if(l != null)
    		this.length = l;
    	if(mode != null)
    		this.mode = mode;
    	try {
	    	switch(this.mode) {
		    	case FEET_INCH_FRACTION:
		    		if(denominatorOrFracPrecision > 0) {
			    		inchDenominator = Length.INCH_DENOMINATOR.fromIntValue(denominatorOrFracPrecision);
			    		// The adapter is rebuilt because its item count depends on
			    		// inchDenominator.
			    		spnrFIFdenominator.setAdapter(getDenominatorAdapter());
		    		}
		    		updateFeetInchFraction();
		    		break;
		    	case INCH_FRACTION:
		    		if(denominatorOrFracPrecision > 0) {
			    		inchDenominator = Length.INCH_DENOMINATOR.fromIntValue(denominatorOrFracPrecision);
			    		spnrIFdenominator.setAdapter(getDenominatorAdapter());
		    		}
		    		updateInchFraction();
		    		break;
		    	case FEET_INCH_DECIMAL:
		    		if(denominatorOrFracPrecision > 0) {
			    		sigDigits = denominatorOrFracPrecision;
		    		}
		    		updateFeetInchDecimal();
		    		break;
		    	case INCH_DECIMAL:
		    		if(denominatorOrFracPrecision > 0) {
			    		sigDigits = denominatorOrFracPrecision;
		    		}
		    		updateInchDecimal();
		    		break;
		    	case METERS:
		    		if(denominatorOrFracPrecision > 0) {
			    		sigDigits = denominatorOrFracPrecision;
		    		}
		    		updateMeters();
		    		break;
		    	default:
		    		break;
	    	}
    	} catch (Exception e) {
    		// thrown by updateXXX when not initially populated. Fail-safe.
    	}
    }
    
    /**
     * Calls the display method first, so a mode changed through update also switches the visible
     * layout. It then writes the spec's feet, whole and numerator as text and selects the spinner
     * position for the spec's denominator.
     */
    private void updateFeetInchFraction() {
    	displayFeetInchFraction();
    	Length.FeetInchFractionSpec  spec = length.feetInchFraction(inchDenominator);
    	etFIFfeet.setText("" + spec.feet);
		etFIFwhole.setText("" + spec.whole);
		etFIFnumerator.setText("" + spec.numerator);
		spnrFIFdenominator.setSelection((Length.INCH_DENOMINATOR.positionFromIntValue(spec.denominator)), true);
		// The position set here, so that its report at the next layout is not taken as an entry.
		spnrFIFdenominator.setTag(spnrFIFdenominator.getSelectedItemPosition());
    }
    private void updateInchFraction() {
    	displayInchFraction();
    	Length.InchFractionSpec  spec = length.inchFraction(inchDenominator);
    	etIFwhole.setText("" + spec.whole);
		etIFnumerator.setText("" + spec.numerator);
		spnrIFdenominator.setSelection((Length.INCH_DENOMINATOR.positionFromIntValue(spec.denominator)), true);
		spnrIFdenominator.setTag(spnrIFdenominator.getSelectedItemPosition());
    }
    private void updateFeetInchDecimal() {
    	displayFeetInchDecimal();
    	// The cast applies before the division, so this divides the truncated inches as integers:
    	// 30.7 inches gives 30 / 12 = 2 feet and a rest of 30.7 - 24 = 6.7 inches.
    	int feet = (int) length.getValueInches() / 12;
    	double inches = length.getValueInches() - feet * 12;
    	String inchString = Length.stringInchesDecimal(inches, sigDigits);
    	// A rest that rounds up to 12 inches is carried into the feet.
    	if (inchString.equals(Length.stringInchesDecimal(12, sigDigits))) {
    		feet++;
    		inchString = Length.stringInchesDecimal(0, sigDigits);
    	}
    	// The field gets the formatted text minus its last character. The carry check above
    	// compares the untrimmed strings, so it must run before this trim.
    	inchString = inchString.substring(0, inchString.length() - 1);
    	etFIDfeet.setText("" + feet);
    	etFIDinches.setText(inchString);
    }
    private void updateInchDecimal() {
    	displayInchDecimal();
    	// Without a feet field the whole value stays in inches; 30.7 inches is shown as 30.7, not
    	// split.
    	String inchString = Length.stringInchesDecimal(length.getValueInches(), sigDigits);
    	inchString = inchString.substring(0, inchString.length() - 1);
    	etIDinches.setText(inchString);
    }
    private void updateMeters() {
    	displayMeters();
    	// Meters go through the same formatter as inches, with the same precision and the same
    	// one-character trim.
    	String meterString = Length.stringInchesDecimal(length.getValueMeters(), sigDigits);
    	meterString = meterString.substring(0, meterString.length() - 1);
    	etMeters.setText(meterString);
    }
    
    private void setupFeetInchFraction() {
    	Length.FeetInchFractionSpec  spec = length.feetInchFraction(inchDenominator);
		
		// Seeds the fields from the same spec update uses; feet may go to 999999 while whole
		// inches and numerator are each capped at 99.
		etFIFfeet.setUp("Feet", MIN_LENGTH, MAX_FEET_METERS, spec.feet);
		etFIFwhole.setUp("Inches", MIN_LENGTH, MAX_INCHES_W_FEET, spec.whole);
		etFIFnumerator.setUp("Inches", MIN_LENGTH, MAX_INCHES_W_FEET, spec.numerator);
		
		spnrFIFdenominator.setAdapter(getDenominatorAdapter());
		spnrFIFdenominator.setSelection((Length.INCH_DENOMINATOR.positionFromIntValue(spec.denominator)));
		
		// Each listener kind has its own try. If the activity lacks that interface, the first cast
		// of the group throws, so no field of that group gets the listener. The error is logged
		// under TAG, and the remaining groups still register.
		try {
			etFIFfeet.setOnClickListener((OnClickListener) parentActivity);
			etFIFwhole.setOnClickListener((OnClickListener) parentActivity);
			etFIFnumerator.setOnClickListener((OnClickListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnClickListener");
		}
		try {
			etFIFfeet.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
			etFIFwhole.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
			etFIFnumerator.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnFocusChangeListener");
		}
		try {
			// Spinner selections go to the activity. enteredDecimalValue later reads the chosen
			// denominator back from the selected position, not from the item text.
			spnrFIFdenominator.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnItemSelectedListener");
		}
    }
    
    private void setupInchFraction() {
    	Length.InchFractionSpec  spec = length.inchFraction(inchDenominator);
		
    	// Without a feet field, whole inches may go to 999, while the numerator keeps the 99 cap.
    	etIFwhole.setUp("Inches", MIN_LENGTH, MAX_INCHES, spec.whole);
		etIFnumerator.setUp("Inches", MIN_LENGTH, MAX_INCHES_W_FEET, spec.numerator);
		
		spnrIFdenominator.setAdapter(getDenominatorAdapter());
		spnrIFdenominator.setSelection((Length.INCH_DENOMINATOR.positionFromIntValue(spec.denominator)));
		
		try {
			etIFwhole.setOnClickListener((OnClickListener) parentActivity);
			etIFnumerator.setOnClickListener((OnClickListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnClickListener");
		}
		try {
			etIFwhole.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
			etIFnumerator.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnFocusChangeListener");
		}
		try {
			spnrIFdenominator.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnItemSelectedListener");
		}
    }
    
    private void setupFeetInchDecimal() {
    	// Splits the inches into feet and a rest as updateFeetInchDecimal does, e.g. 30.7 inches
    	// gives 2 feet and 6.7.
    	int feet = (int) length.getValueInches() / 12;
    	double inches = length.getValueInches() - feet * 12;
    	String inchString = Length.stringInchesDecimal(inches, sigDigits);
    	inchString = inchString.substring(0, inchString.length() - 1);
    	
    	etFIDfeet.setUp("Feet", MIN_LENGTH, MAX_FEET_METERS, feet);
    	etFIDinches.setUp("Inches", MIN_LENGTH, MAX_INCHES_W_FEET, inches);
    	// Whatever text setUp leaves, setText replaces it, so the field shows the string formatted
    	// with sigDigits and trimmed.
    	etFIDinches.setText(inchString);
    	
    	try {
			etFIDfeet.setOnClickListener((OnClickListener) parentActivity);
			etFIDinches.setOnClickListener((OnClickListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnClickListener");
		}
		try {
			etFIDfeet.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
			etFIDinches.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnFocusChangeListener");
		}
    }
    private void setupInchDecimal() {
    	String inchString = Length.stringInchesDecimal(length.getValueInches(), sigDigits);
    	inchString = inchString.substring(0, inchString.length() - 1);
    	
    	etIDinches = (DoubleRangeEditText) this.findViewById(R.id.etIDinches);
    	// With no feet field, the inches are allowed up to MAX_INCHES (999), as in Inch-Fraction.
    	etIDinches.setUp("Inches", MIN_LENGTH, MAX_INCHES, length.getValueInches());
    	etIDinches.setText(inchString);
    	
    	try {
			etIDinches.setOnClickListener((OnClickListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnClickListener");
		}
		try {
			etIDinches.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnFocusChangeListener");
		}
    }
    private void setupMeters() {
    	String meterString = Length.stringInchesDecimal(length.getValueMeters(), sigDigits);
    	meterString = meterString.substring(0, meterString.length() - 1);
    	
    	etMeters = (DoubleRangeEditText) this.findViewById(R.id.etMeters);
    	// The raw meters value seeds the range check, and the next line replaces the shown text
    	// with the formatted, trimmed string.
    	etMeters.setUp("Meters", MIN_LENGTH, MAX_FEET_METERS, length.getValueMeters());
    	etMeters.setText(meterString);
    	
    	try {
			etMeters.setOnClickListener((OnClickListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnClickListener");
		}
		try {
			etMeters.setOnFocusChangeListener((OnFocusChangeListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnFocusChangeListener");
		}
    }
    
    /**
     * Each constant carries the label returned by toString. usingFractions compares the stored
     * preference text with these labels, so renaming a label changes which saved preferences
     * match.
     */
    public enum MODE {
    	METERS("Meters"), INCH_DECIMAL("Inch-Decimal"), INCH_FRACTION("Inch-Fraction"), FEET_INCH_DECIMAL("Feet-Inch-Decimal"), FEET_INCH_FRACTION("Feet-Inch-Fraction");
    	
    	String name;
    	private MODE(String name) {
    		this.name = name;
    	}
    	
    	@Override
    	public String toString() {
    		return name;
    	}
    	
    	/**
    	 * Matches labels exactly and case-sensitively. An unknown label returns null, which update
    	 * treats as keeping the current mode. A null candidate throws NullPointerException at
    	 * equals.
    	 */
    	public static MODE fromString(String candidate) {
    		for(MODE mode : MODE.values())
    			if(candidate.equals(mode.name))
    				return mode;
    		return null;
    	}
    }
    
    /**
     * Each display method shows exactly one of the five layouts and sets the other four to GONE,
     * so hidden ones take no space. All of them need the layout fields bound by populate.
     */
    public void displayFeetInchDecimal() {
    	layoutFID.setVisibility(View.VISIBLE);
    	layoutID.setVisibility(View.GONE);
    	layoutFIF.setVisibility(View.GONE);
    	layoutIF.setVisibility(View.GONE);
    	layoutMeters.setVisibility(View.GONE);
    }
    public void displayInchDecimal() {
    	layoutFID.setVisibility(View.GONE);
    	layoutID.setVisibility(View.VISIBLE);
    	layoutFIF.setVisibility(View.GONE);
    	layoutIF.setVisibility(View.GONE);
    	layoutMeters.setVisibility(View.GONE);
    }
    public void displayFeetInchFraction() {
    	layoutFID.setVisibility(View.GONE);
    	layoutID.setVisibility(View.GONE);
    	layoutFIF.setVisibility(View.VISIBLE);
    	layoutIF.setVisibility(View.GONE);
    	layoutMeters.setVisibility(View.GONE);
    }
    public void displayInchFraction() {
    	layoutFID.setVisibility(View.GONE);
    	layoutID.setVisibility(View.GONE);
    	layoutFIF.setVisibility(View.GONE);
    	layoutIF.setVisibility(View.VISIBLE);
    	layoutMeters.setVisibility(View.GONE);

    }
    public void displayMeters() {
    	layoutFID.setVisibility(View.GONE);
    	layoutID.setVisibility(View.GONE);
    	layoutFIF.setVisibility(View.GONE);
    	layoutIF.setVisibility(View.GONE);
    	layoutMeters.setVisibility(View.VISIBLE);
    }
    
    /**
     * Lists positions 0 through inchDenominator's ordinal, each labelled
     * MyMath.power2WholeOnly(position + 1). enteredDecimalValue computes the divisor from the
     * selected position with the same expression, so the number it divides by is the label the
     * user picked. A higher ordinal gives a longer list.
     */
    private ArrayAdapter<String> getDenominatorAdapter() {
		// Closed items use R.layout.trans_spnr_cntr_txtvw, and open items use the platform's
		// simple dropdown item.
		ArrayAdapter<String> denominatorAdapter = new ArrayAdapter<String>(parentActivity, R.layout.trans_spnr_cntr_txtvw);
		denominatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i = 0; i <= inchDenominator.ordinal(); i++)
			denominatorAdapter.add("" + MyMath.power2WholeOnly(i+1));
		return denominatorAdapter;
	}
    
    /**
     * With no stored preference, the default is INCH_FRACTION's label, so fractions count as in
     * use. Only the two fraction labels return true; any other stored text returns false.
     */
    public static boolean usingFractions(Activity parent) {
    	SharedPreferences conduitPrefs = PreferenceManager.getDefaultSharedPreferences(parent);
		String lengthMode = conduitPrefs.getString(parent.getString(R.string.pref_length_mode), LengthInput.MODE.INCH_FRACTION.toString());
		return lengthMode.equals(LengthInput.MODE.INCH_FRACTION.toString()) || lengthMode.equals(LengthInput.MODE.FEET_INCH_FRACTION.toString());
    }
    
    /**
     * Tells callers the unit of enteredDecimalValue: false only for METERS, whose value is in
     * meters; every other mode gives inches.
     */
    public boolean isInches() {
		return mode != MODE.METERS;
    }
    
    /**
     * Combines the visible mode's fields into one number, each field passing through
     * rangeCheckedValue with the parent activity. Example in FEET_INCH_FRACTION: 2 feet, 3 whole,
     * numerator 5 and a selected label of 8 give 24 + 3 + 5/8 = 27.625 inches.
     */
    public double enteredDecimalValue() {
    	// Stays -1 only when no case matches the mode.
    	double value = -1;
		switch(mode) {
	    	case FEET_INCH_FRACTION:
	    		// The 1.0 * makes the fraction a floating division even if both operands are whole
	    		// numbers, so 5 over 8 gives 0.625 rather than 0.
	    		value = 12.0 * etFIFfeet.rangeCheckedValue(parentActivity)
				+ etFIFwhole.rangeCheckedValue(parentActivity) 
				+ (1.0 * etFIFnumerator.rangeCheckedValue(parentActivity) 
				/ MyMath.power2WholeOnly(spnrFIFdenominator.getSelectedItemPosition() + 1));
	    		break;
	    	case INCH_FRACTION:
	    		value = etIFwhole.rangeCheckedValue(parentActivity)
				+ (1.0 * etIFnumerator.rangeCheckedValue(parentActivity) 
				/ MyMath.power2WholeOnly(spnrIFdenominator.getSelectedItemPosition() + 1));
	    		break;
	    	case FEET_INCH_DECIMAL:
	    		// Feet count as 12 inches each, so 2 feet and 6.7 inches give 30.7.
	    		value = 12.0 * etFIDfeet.rangeCheckedValue(parentActivity)
				+ etFIDinches.rangeCheckedValue(parentActivity);
	    		break;
	    	case INCH_DECIMAL:
	    		value = etIDinches.rangeCheckedValue(parentActivity);
	    		break;
	    	case METERS:
	    		value = etMeters.rangeCheckedValue(parentActivity);
	    		break;
	    	default:
	    		break;
	    }
		return value;
    }
}
