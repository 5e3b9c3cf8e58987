/*
 * Estimates the fault power and current available at a transformer secondary. It treats the
 * source, the transformer and the secondary line as kVA let-through limits and combines them like
 * parallel resistances. Each field click, phase toggle or spinner choice ends in showAnswer, which
 * reads the range-checked inputs into member fields. It then runs the transformer, cable and net
 * steps in that order, and each step reads what the one before left in those fields. The
 * source-mode spinner decides whether the source is unlimited, given as a current or given as kVA,
 * and setTitles shows or hides the source and primary-voltage inputs to match.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

public class TransformerFaultActivity extends ElecMenuActivity {

	/**
	 * The background layout gets this activity as its click listener, so tapping outside a field
	 * hides the keyboard and recalculates.
	 */
	RelativeLayout layoutOverall;
	// Input:
	DoubleRangeEditText etXfmrKVA;		// Transformer KVA rating
	DoubleRangeEditText etPercentZ;		// Transformer percent Z rating
	TextView primaryLabel;				// "Primary X"
	TextView primaryUnits;
	DoubleRangeEditText etPrimary;		// Primary voltage
	DoubleRangeEditText etSecondary; 	// Secondary voltage
	DoubleRangeEditText etSecImpedance;	// Secondary line impedance
	TwoWayButton phase;					// Single / Three Phase

	// One-line answer headers
	TextView tvXfmrLetThrough;
	TextView tvCableLetThrough;
	TextView tvFaultPower;
	TextView tvFaultCurrent;
	// In "Source Power" mode, this is the source KVA.
	// In "Source Current" mode, this is the source current.
	DoubleRangeEditText etSourceLimit;
	TextView tvSourceMode;			// "Source Power" or "Max Fault Current"
	Spinner spinnerSourceMode;		// via values 'source_mode_list'
	ArrayAdapter<CharSequence> sourceAdapter;
	
	boolean chosenPhase;
	String chosenSourceMode;
	
	/**
	 * These limits and defaults feed setUp on each DoubleRangeEditText; the voltage fields are in
	 * volts.
	 */
	public static final double MAX_PRIMARY = 1000000.0;	// One million Volts
	public static final double MIN_PRIMARY = 0.001;		// 1 mV
	public static final double DEFAULT_PRIMARY = 115000;	
	// Secondary has same limits as primary
	public static final double MAX_SECONDARY = 1000000.0;	// One million Volts
	public static final double MIN_SECONDARY = 0.001;		// 1 mV
	public static final double DEFAULT_SECONDARY = 12000;	
	public static final double MAX_KVA = 1000000.0;
	public static final double MIN_KVA = 0.000001;			
	public static final double DEFAULT_KVA = 5000.0;
	// Percent Z limit
	public static final double MAX_PERCENT_Z = 100.0;	
	/**
	 * Zero is allowed for both %Z and secondary impedance. showAnswer turns a zero into the
	 * zeroXfmrImpedance or infiniteCablePwr flag rather than dividing by it.
	 */
	public static final double MIN_PERCENT_Z = 0.0;
	public static final double DEFAULT_PERCENT_Z = 5.0;
	public static final double MAX_IMPEDANCE = 1000000.0;
	public static final double MIN_IMPEDANCE = 0.0;
	public static final double DEFAULT_IMPEDANCE = 15.0;
	// Source limit has several modes
	public static final double MAX_SOURCE = 10000000.0;
	public static final double DEFAULT_SOURCE = 10000.0;

	double xfmrKVA;
	double percentZ;
	double primary;
	double secondary;
	double secImpedance;
	/**
	 * This is 1.0 when the phase button reports true and the square root of 3 otherwise. It
	 * converts between kVA and line current in both directions.
	 */
	double phaseMultiplier;
	/**
	 * In current mode this holds primary volts times amps times the phase factor, over 1000; in
	 * power mode it is the entered value as-is.
	 */
	double sourceKVA;		// in the one place where this is evalulated, Primary Voltage is multiplied in.
	/**
	 * True in infinite source mode, in which case sourceKVA is not read by showXfmrLetThrough.
	 */
	boolean infiniteSourcePwr;
	boolean zeroXfmrImpedance;
	double xfmrLetThrough;
	boolean infiniteCablePwr;
	double cableLetThrough;
	double faultPower;
	double faultCurrent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transformer_fault);
	
		layoutOverall = (RelativeLayout) findViewById(R.id.layoutOverall);
		layoutOverall.setOnClickListener(this);
	
		etXfmrKVA = (DoubleRangeEditText) findViewById(R.id.dretXfmrKVA);
		etXfmrKVA.setUp("KVA", MIN_KVA, MAX_KVA, DEFAULT_KVA);
		etXfmrKVA.setOnClickListener(this);
		etXfmrKVA.setOnFocusChangeListener(this);
	
		etPercentZ = (DoubleRangeEditText) findViewById(R.id.dretPercentZ);
		etPercentZ.setUp("%Z", MIN_PERCENT_Z, MAX_PERCENT_Z, DEFAULT_PERCENT_Z);
		etPercentZ.setOnClickListener(this);
		etPercentZ.setOnFocusChangeListener(this);
	
		primaryLabel = (TextView) findViewById(R.id.labelPrimary);
		primaryUnits = (TextView) findViewById(R.id.unitsPrimary);
		etPrimary = (DoubleRangeEditText) findViewById(R.id.dretPrimary);
		etPrimary.setUp("Primary Voltage", MIN_PRIMARY, MAX_PRIMARY, DEFAULT_PRIMARY);
		etPrimary.setOnClickListener(this);
		etPrimary.setOnFocusChangeListener(this);
	
		etSecondary = (DoubleRangeEditText) findViewById(R.id.dretSecondary);
		etSecondary.setUp("Secondary Voltage", MIN_SECONDARY, MAX_SECONDARY, DEFAULT_SECONDARY);
		etSecondary.setOnClickListener(this);
		etSecondary.setOnFocusChangeListener(this);
	
		etSecImpedance = (DoubleRangeEditText) findViewById(R.id.dretLine);
		etSecImpedance.setUp("Secondary Impedance", MIN_IMPEDANCE, MAX_IMPEDANCE, DEFAULT_IMPEDANCE);
		etSecImpedance.setOnClickListener(this);
		etSecImpedance.setOnFocusChangeListener(this);
	
		phase = (TwoWayButton) findViewById (R.id.twbPhase);
		phase.setUp("1\u03A6", "3\u03A6");
		phase.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			phase.toggle();
			// The toggled state is copied to chosenPhase, so onResume and configuration changes
			// can put the button back.
			chosenPhase = phase.isTrue();
			showAnswer();
			}
		});
	    chosenPhase = phase.isTrue();

		tvXfmrLetThrough = (TextView) findViewById(R.id.answer_xfmr_let_through);
		tvCableLetThrough = (TextView) findViewById(R.id.answer_cable_let_through);
		tvFaultPower = (TextView) findViewById(R.id.answer_net_fault_power);
		tvFaultCurrent = (TextView) findViewById(R.id.answer_fault_current);

		etSourceLimit = (DoubleRangeEditText) findViewById(R.id.dretSource);
		etSourceLimit.setUp("SOURCE", 0.000001, MAX_SOURCE, DEFAULT_SOURCE);
		etSourceLimit.setOnClickListener(this);
		etSourceLimit.setOnFocusChangeListener(this);
		
		tvSourceMode = (TextView) findViewById(R.id.textTitle);

		spinnerSourceMode = (Spinner) findViewById(R.id.spinnerSourceMode);
		sourceAdapter = ArrayAdapter.createFromResource(this, R.array.source_mode_list, R.layout.trans_spnr_cntr_txtvw);
        sourceAdapter.setDropDownViewResource(R.layout.large_spinner_textview);
        spinnerSourceMode.setAdapter(sourceAdapter);
        spinnerSourceMode.setOnItemSelectedListener(this);
        // The infinite mode string is preset so that chosenSourceMode is never null when setTitles
        // or showAnswer compare it; the spinner is then moved to the matching entry.
        chosenSourceMode = getString(R.string.infinite_mode);
        spinnerSourceMode.setSelection(sourceAdapter.getPosition(chosenSourceMode), true);

        // Applies the infinite-mode layout at start: the source field is gone and the primary
        // voltage row is hidden.
        setTitles();
	}

	@Override
	public void onResume() {
		super.onResume();
		phase.setState(chosenPhase);
	}

    @Override 
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Restore the phase button state
        phase.setState(chosenPhase);
	}

    @Override
    public void onClick(View v) {
    	if (v instanceof EditText) {
    		// Empty the field on click.
    		((EditText)v).setText("");
    	} else {
			dismissKeyboard();
			showAnswer();
    	}
    }

    @Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Range checking runs when a field loses focus; both range-edit types are tested so either
		// kind of field gets its check.
		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText)
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
			if (v instanceof IntegerRangeEditText)
				((IntegerRangeEditText)v).rangeCheck(getApplicationContext());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (parent == spinnerSourceMode) {
			// The selected text is later compared against string resources, so list entries must
			// equal those resources; any other text is treated as power mode both here and in
			// showAnswer.
			chosenSourceMode = spinnerSourceMode.getSelectedItem().toString();
			setTitles();
		}
		showAnswer();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void dismissKeyboard() {
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Uses the KVA field's window token, which identifies the same window as any other view
	    // here.
	    imm.hideSoftInputFromWindow(etXfmrKVA.getWindowToken(), 0);
	}

	// Important: Call showCableLetThrough() before showNetFaultPowerandCurrent()
	// as reperccussions travel down the line over there.
	private void showAnswer() {
		phaseMultiplier = (phase.isTrue()) ? 1.0 : Math.sqrt(3.0);
		// The fields are read in sequence. If one throws, the fields before it hold new values and
		// the later ones keep their old values, and the three display steps still run.
		try {
			Context theContext = this.getApplicationContext();
			xfmrKVA = etXfmrKVA.rangeCheckedValue(theContext);
			primary = etPrimary.rangeCheckedValue(theContext);
			secondary = etSecondary.rangeCheckedValue(theContext);
			secImpedance = etSecImpedance.rangeCheckedValue(theContext);
			if (secImpedance == 0.0) infiniteCablePwr = true;
			else infiniteCablePwr = false;
			percentZ = etPercentZ.rangeCheckedValue(theContext);
			if (percentZ == 0.0) zeroXfmrImpedance = true;
			else zeroXfmrImpedance = false;
			// The mode as indicated by the spinner governs which field to evaluate for source power
			if (chosenSourceMode.equals(getString(R.string.infinite_mode))) infiniteSourcePwr = true;
			else {
				infiniteSourcePwr = false;
				if (chosenSourceMode.equals(getString(R.string.current_mode))) {
					double current = etSourceLimit.rangeCheckedValue(theContext);
					// Example: 115000 V at 100 A three-phase gives 115000 × 100 × 1.732 / 1000 ≈
					// 19918.6 kVA.
					sourceKVA = primary * current * phaseMultiplier / 1000.0;
				} else {
					sourceKVA = etSourceLimit.rangeCheckedValue(theContext);
				}
			}
		} catch (Exception ex) {
			// Invalid input is ignored; the remaining values are kept.
		}

		showXfmrLetThrough();
		showCableLetThrough();
		showNetFaultPowerandCurrent();
	}

	private void showXfmrLetThrough() {
		if (infiniteSourcePwr) {
			// Can't have a divisor of zero here
			if (zeroXfmrImpedance) {
				tvXfmrLetThrough.setText("\u221E");
			} else {
				// The percent becomes a per-unit fraction: 5000 kVA at 5% gives 5000 / 0.05 =
				// 100000 kVA.
				xfmrLetThrough = (xfmrKVA) / (percentZ/100.0);
				tvXfmrLetThrough.setText("" + MyMath.roundOneDecimal(xfmrLetThrough));
			}
		} else if (zeroXfmrImpedance) {
			// With no transformer impedance, the finite source alone limits the let-through.
			xfmrLetThrough = sourceKVA;
			tvXfmrLetThrough.setText("" + MyMath.roundOneDecimal(xfmrLetThrough));
		} else {
			// Parallel resistance formula where indiv[] = {sourceKVA, (xfmrKVA / (percentZ/100))}
			xfmrLetThrough = 1 / (1 / sourceKVA + 1 / ((xfmrKVA) / (percentZ/100.0)));
			tvXfmrLetThrough.setText("" + MyMath.roundOneDecimal(xfmrLetThrough));
		}
	}

	private void showCableLetThrough() {
		// The flag comes from a zero impedance, so the division below never gets a zero divisor;
		// cableLetThrough keeps its previous value in this case.
		if (infiniteCablePwr) {
			tvCableLetThrough.setText("\u221E");
			return;
		}
		// Volts squared over ohms gives VA, and /1000 gives kVA: 12000² / 15 / 1000 = 9600 kVA.
		cableLetThrough = (secondary * secondary) / secImpedance / 1000.0;
		tvCableLetThrough.setText("" + MyMath.roundOneDecimal(cableLetThrough));
	}

	private void showNetFaultPowerandCurrent() {
		if (infiniteCablePwr) {
			// Both the line and the transformer path are unlimited, so nothing bounds the fault.
			if (infiniteSourcePwr && zeroXfmrImpedance) {
				tvFaultPower.setText("\u221E");
				tvFaultCurrent.setText("\u221E");
				return;
			}
			// Only the transformer path limits here, and xfmrLetThrough was set by
			// showXfmrLetThrough earlier in the same pass.
			faultPower = xfmrLetThrough;
			tvFaultPower.setText("" + MyMath.roundOneDecimal(faultPower));
			// kVA × 1000 / volts gives amperes, which is then divided by the phase multiplier.
			faultCurrent = faultPower/secondary * 1000.0 / phaseMultiplier;
			tvFaultCurrent.setText("" + MyMath.roundOneDecimal(faultCurrent));
		} else if (infiniteSourcePwr && zeroXfmrImpedance) {
			// Only the cable limits here, because both the source and the transformer pass
			// unlimited power.
			faultPower = cableLetThrough;
			tvFaultPower.setText("" + MyMath.roundOneDecimal(faultPower));
			faultCurrent = faultPower/secondary * 1000.0 / phaseMultiplier;
			tvFaultCurrent.setText("" + MyMath.roundOneDecimal(faultCurrent));
		} else {
			// Parallel resistance formula here with [] = {xfmrLetThrough, cableLetThrough}
			faultPower = 1 / (1 / xfmrLetThrough + 1 / cableLetThrough);
			tvFaultPower.setText("" + MyMath.roundOneDecimal(faultPower));
			faultCurrent = faultPower/secondary * 1000.0 / phaseMultiplier;
			tvFaultCurrent.setText("" + MyMath.roundOneDecimal(faultCurrent));
		}
	}

	private void setTitles() {
		// Only infinite mode hides the source and primary inputs, since current mode needs the
		// primary voltage to convert amperes to kVA.
		if (chosenSourceMode.equals(getString(R.string.infinite_mode))) {
			tvSourceMode.setText(getString(R.string.titleSourceInfinite));
			etSourceLimit.setVisibility(View.GONE);
			primaryLabel.setVisibility(View.INVISIBLE);
			etPrimary.setVisibility(View.INVISIBLE);
			primaryUnits.setVisibility(View.INVISIBLE);
		} else {
			if (chosenSourceMode.equals(getString(R.string.current_mode))) {
				tvSourceMode.setText(getString(R.string.titleSourceCurrent));
			} else {
				tvSourceMode.setText(getString(R.string.titleSourcePower));
			}
			etSourceLimit.setVisibility(View.VISIBLE);
			primaryLabel.setVisibility(View.VISIBLE);
			etPrimary.setVisibility(View.VISIBLE);
			primaryUnits.setVisibility(View.VISIBLE);
		}
	}

}
