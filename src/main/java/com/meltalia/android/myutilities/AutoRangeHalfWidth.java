/*
 * Edits one physical quantity as a number plus a metric prefix, using a label, a
 * DoubleRangeEditText holding the mantissa, and a spinner offering each PREFIX joined to the unit
 * abbreviation. populate inflates the layout, fills the views and hooks the parent activity in as
 * their click, focus and selection listener. The XML constructors skip this step, so populate must
 * run before the other methods. getInputValue multiplies the typed mantissa by the selected
 * prefix's multiplier, and normalizeDisplay goes the other way, picking the prefix for the value's
 * decade.
 */
package com.meltalia.android.myutilities;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class AutoRangeHalfWidth extends RelativeLayout {
	private String TAG = "AutoRangeHalfWidth ";
	
    TextView label;
	DoubleRangeEditText etMantissa;
	Spinner spnrUnits;
	Activity parentActivity;
	String name, abbrevName, units, abbrevUnits;
	/**
	 * Quantity in base units, e.g. 4700 for 4.7 K; set by populate, setValue and getInputValue.
	 */
	private double value;

	private static double MIN_AUTORANGE = 1;
	private static double MAX_AUTORANGE = 999999;

	
	/**
	 * Ordinals double as spinner positions, because populate adds the entries in values() order;
	 * reordering the constants changes which multiplier a position maps to.
	 */
	private enum PREFIX {
		NANO ("n", 1e-9),
		MICRO ("\u00B5", 1e-6),
		MILLI ("m", 1e-3),
		NONE ("", 1),
		KILO ("K", 1e3),
		MEGA ("M", 1e6),
		GIGA ("G", 1e9);
		
		private String symbol;
		private double multiplier;
		private PREFIX( String abbrev, double multiplier) {
			symbol = abbrev;
			this.multiplier = multiplier;
		}
		public String toString() {
			return symbol;
		}
		/**
		 * Linear search by ordinal; a position with no constant, such as -1 when the spinner has
		 * no selection, gives -1.
		 */
		public static double getMultiplier(int position) {
			for (PREFIX prefix : PREFIX.values()) {
				if (position == prefix.ordinal()) {
					return prefix.multiplier;
				}
			}
			return -1;
		}
	}
	
	public AutoRangeHalfWidth(Activity parent, String name, 
			String abbrevName, String units, String abbrevUnits, double newValue) {
		super(parent);
		populate(parent, name, abbrevName, units, abbrevUnits, newValue);
	}

	// constructors without name - units needed for XML-derived objects
	public AutoRangeHalfWidth(Context context) {
		// These constructors leave label, etMantissa and spnrUnits null until populate is called.
		super(context);
	}
	public AutoRangeHalfWidth(Context context, AttributeSet attr) {
		super(context, attr);
	}
	public AutoRangeHalfWidth(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	public void populate(Activity parent, String name, 
			String abbrevName, String units, String abbrevUnits, double newValue) {
		parentActivity = parent;
		this.name = name;
		this.abbrevName = abbrevName;
		this.units = units;
		this.abbrevUnits = abbrevUnits;
		this.value = newValue;
		
		// Attaching to this view makes the inflated children its own, which is what lets the
		// findViewById calls below find them.
		LayoutInflater.from(parentActivity).inflate(R.layout.autorange_half_width, this, true);
		
		label = (TextView) findViewById(R.id.label);
        label.setText(name);
        
		etMantissa = (DoubleRangeEditText) findViewById(R.id.et_mantissa);
		// The first text is the raw value, e.g. "1500.0", not split into mantissa and prefix; the
		// spinner starts on the bare unit.
		etMantissa.setText(value + "");
    	etMantissa.setUp(name, MIN_AUTORANGE, MAX_AUTORANGE, newValue);
		try {
			// If the parent does not implement the listener interface, the cast throws, the error
			// is logged, and the field gets no listener.
			etMantissa.setOnClickListener((View.OnClickListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnClickListener");
		}
		try {
			etMantissa.setOnFocusChangeListener((View.OnFocusChangeListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnFocusChangeListener");
		}

		spnrUnits = (Spinner) findViewById(R.id.spnr_units);
        // "light" text in the collapsed state, the same as usual in the expanded state
		ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(parentActivity, R.layout.trans_spnr_cntr_txtvw);
		unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int basePosition = 0;
		for (PREFIX prefix : PREFIX.values()) {		
		    unitAdapter.add(prefix.toString() + abbrevUnits);
		    // Only NONE has an empty symbol, so basePosition ends as its ordinal, 3.
		    if (prefix.toString().equals("")) {
		    	basePosition = prefix.ordinal();
		    }
		}
		spnrUnits.setAdapter(unitAdapter);
		spnrUnits.setSelection(basePosition);
		try {
			spnrUnits.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) parentActivity);
		} catch (ClassCastException e) {
			Log.e(TAG, "Parent needs to implement OnItemSelectedListener");
		}
	}
	
	public double getInputValue() {
		// Example: a mantissa of 4.7 with the K entry (position 4) selected gives 4700, and
		// normalizeDisplay then redraws it as 4.7 K. Typing 4700 with no prefix ends the same way.
		value = etMantissa.value() * PREFIX.getMultiplier(spnrUnits.getSelectedItemPosition());
		normalizeDisplay(value);
		return value;
	}
	
	/**
	 * Does not read the edit field, so a typed change shows up here only after getInputValue has
	 * run.
	 */
	public double getExistingValue() {
		return value;
	}
	
	public void setValue (double newValue) {
		value = newValue;
		normalizeDisplay(value);
	}
	
	/**
	 * A negative value has a NaN logarithm, which casts to 0, so it is shown unscaled with no
	 * prefix; decades beyond the listed cases fall to default, as zero does.
	 */
	private void normalizeDisplay(double value) {
		double mantissa = 0;
	 	// The decade is rounded down, so 0.5 gives -1 (shown as 500 m) and 0.0005 gives -4
	 	// (500 µ); 1500 gives 3, shown as 1.5 K. Zero falls to default, which leaves the
	 	// selection alone and displays a mantissa of 0.
	 	switch ((int) Math.floor(Math.log10(value))) {
		case 0 :
		case 1 :
		case 2 :
			mantissa = value;
			spnrUnits.setSelection(PREFIX.NONE.ordinal());
			break;
		case 3 :
		case 4 :
		case 5 :
			mantissa = value / 1e3;
			spnrUnits.setSelection(PREFIX.KILO.ordinal());
			break;
		case 6 :
		case 7 :
		case 8 :
			mantissa = value / 1e6;
			spnrUnits.setSelection(PREFIX.MEGA.ordinal());
			break;
		case 9 :
		case 10 :
		case 11 :
		case 12 :
		case 13 :
		case 14 :
		case 15 :
		case 16 :
		case 17 :
		case 18 :
		case 19 :
		case 20 :
		case 21 :
		case 22 :
		case 23 :
			mantissa = value / 1e9;
			spnrUnits.setSelection(PREFIX.GIGA.ordinal());
			break;
			
		case -1 :
		case -2 :
		case -3 :
			mantissa = value * 1e3;
			spnrUnits.setSelection(PREFIX.MILLI.ordinal());
			break;
		case -4 :
		case -5 :
		case -6 :
			mantissa = value * 1e6;
			spnrUnits.setSelection(PREFIX.MICRO.ordinal());
			break;
		case -7 :
		case -8 :
		case -9 :
		case -10:
		case -11:
		case -12:
		case -13:
		case -14:
		case -15:
		case -16:
		case -17:
		case -18:
		case -19:
		case -20:
		case -21:
			mantissa = value * 1e9;
			spnrUnits.setSelection(PREFIX.NANO.ordinal());
			break;
			
		default:
			break;
		}

		// Only the displayed text is rounded; the value field keeps full precision.
		etMantissa.setText(MyMath.roundThreeDecimals(mantissa) + "");
		etMantissa.rangeCheckedValue(parentActivity);
		return;
	}
}
