/*
 * Computes the maximum one-way circuit length that keeps voltage drop within a chosen limit. The
 * inputs are current, source voltage, drop as percent or volts, conductor temperature, phase
 * arrangement, wire size, metal, conduit and number of parallel conductors. onCreate wires the
 * views, and choosing a phase rebuilds the voltage, material and gauge spinners through
 * buildOtherViews and buildGaugeSpinner, which restore earlier picks from saved position fields. A
 * tap on the background runs handleSolve, which turns the inputs into an allowed impedance and
 * divides it by a temperature-corrected impedance per unit length, using basic_AC_VoltDrop for the
 * AC cases. handleSend re-solves and mails the result text with a summary of the inputs.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.ewp2014.VoltageDropEnum.AC_IMPED_FEET;
import com.meltalia.android.ewp2014.VoltageDropEnum.AC_IMPED_METRIC;
import com.meltalia.android.ewp2014.VoltageDropEnum.CONDUIT;
import com.meltalia.android.ewp2014.VoltageDropEnum.DC_RESISTANCE;
import com.meltalia.android.ewp2014.VoltageDropEnum.DC_WIRE;
import com.meltalia.android.ewp2014.VoltageDropEnum.PHASE;
import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

public class VoltDropLengthActivity 
            extends ElecMenuActivity 
            implements View.OnLongClickListener {

	public static final double MIN_POWER_FACTOR = .01;
	public static final double DEFAULT_POWER_FACTOR = 1;
	public static final double MAX_POWER_FACTOR = 1;
	
	public static final double MIN_AMPS = 0;
	public static final double DEFAULT_AMPS = 1;
	public static final double MAX_AMPS = 1000000;
	
	public static final int MIN_TEMPERATURE = -1000;
	public static final int DEFAULT_TEMPERATURE = 167;
	public static final int MAX_TEMPERATURE = 1000;
	
	public static final int MIN_VOLTAGE = 0;
	public static final int DEFAULT_VOLTAGE = 120;
	public static final int MAX_VOLTAGE = 1000000;
	
	/**
	 * MIN_PERCENT is the lower bound in both drop modes; MAX_PERCENT caps percent mode and
	 * MAX_DROP caps volts mode, and the percent button swaps between them.
	 */
	public static final double MIN_PERCENT = .0001;
	public static final double DEFAULT_PERCENT = 3;
	public static final double MAX_PERCENT = 100;
	public static final double MAX_DROP = 34500;
	
	/**
	 * Per-degree coefficients used in tempCorrection = 1 + alpha x (tempC - 75); for example
	 * copper at 85 °C gives 1 + 0.00323 x 10 = 1.0323.
	 */
	public static final double ALPHA_COPPER	= .00323;
	public static final double ALPHA_ALUMINUM = .0033;
	
    RelativeLayout overallLayout;
    RelativeLayout powerFactorRow;
	RelativeLayout sourceVoltageRow;

    TextView debugText;
    
    TwoWayButton copper;
    TwoWayButton fahrenheit;
	TwoWayButton nominal;
	TwoWayButton percent;

	Button emailButton;
	
	DoubleRangeEditText powerFactorET;
	DoubleRangeEditText ampsET;
	DoubleRangeEditText temperatureET;
	DoubleRangeEditText sourceVoltageET;
	DoubleRangeEditText voltageDropET;

	Spinner phaseSpinner;
	Spinner parallelWireSpinner;
	Spinner sourceVoltageSpinner;
	Spinner conduitSpinner;
	Spinner wireGaugeSpinner;
	Spinner dcWireMaterialSpinner;

	/**
	 * One-way length results of the last solve, in feet and meters.
	 */
	double feet;
	double meters;
	
	/**
	 * These hold positions within the lists as rendered, not enum ordinals, and the rebuild
	 * methods reselect them after replacing adapters, falling back to position 0 when no row
	 * matches.
	 */
	int oldDCVoltageOrdinal;
	int oldDCWireGaugeOrdinal;
	int oldACWireGaugeOrdinal;
	int oldWireMetalOrdinal;
	/**
	 * Records whether the gauge list was last built filtered for more than one conductor, so
	 * onItemSelected knows which way to shift the saved gauge position when the conductor count
	 * changes.
	 */
	boolean wasParallelWires;
	
	// calculation values
	double sourceVoltage;
	double amps;
	double powerFactor;
	double dropVoltage;
	double dropPercent;
	double tempC;
	/**
	 * Total ohms allowed, set to dropVoltage / amps in handleSolve.
	 */
	double impedance;
	double baseImpedancePerFoot;
	double baseImpedancePerMeter;
	double tempCorrection;
	double alpha;

	// info that appears in email
	String powerFactorString;
	String conduit;
	/**
	 * Result text written by handleSolve and extended with an input summary by handleSend.
	 */
	String	answer;
	String phaseString;

	
	@Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        setContentView( R.layout.volt_drop_length);

    	debugText = (TextView) findViewById( R.id.length_output);
    	overallLayout = (RelativeLayout) findViewById( R.id.length_overall_layout);
    	// The background takes both a click, which solves, and a long click, which opens a dialog.
    	overallLayout.setOnClickListener( this);
    	overallLayout.setOnLongClickListener( this);
    	powerFactorRow = (RelativeLayout) findViewById( R.id.length_row_power_factor);
        sourceVoltageRow = (RelativeLayout) findViewById( R.id.length_source_voltage_row);

    	powerFactorET = (DoubleRangeEditText) findViewById( R.id.length_power_factor);
    	// Each numeric field gets a label, range and default; the click listener clears it and the
    	// focus listener range-checks it on blur.
    	powerFactorET.setUp( "Power Factor", MIN_POWER_FACTOR, MAX_POWER_FACTOR, DEFAULT_POWER_FACTOR);
    	powerFactorET.setOnClickListener( this);
    	powerFactorET.setOnFocusChangeListener( this);
    	
    	ampsET = (DoubleRangeEditText) findViewById( R.id.length_amperes);
    	ampsET.setUp( "Amperes", MIN_AMPS, MAX_AMPS, DEFAULT_AMPS);
    	ampsET.setOnClickListener( this);
    	ampsET.setOnFocusChangeListener( this);
    	
    	temperatureET = (DoubleRangeEditText) findViewById( R.id.length_temp);
    	temperatureET.setUp( "Temperature", MIN_TEMPERATURE, MAX_TEMPERATURE, DEFAULT_TEMPERATURE);
    	temperatureET.setOnClickListener( this);
    	temperatureET.setOnFocusChangeListener( this);
    	
    	sourceVoltageET = (DoubleRangeEditText) findViewById( R.id.length_source_edit_text);
    	sourceVoltageET.setUp( "Source Voltage", MIN_VOLTAGE, MAX_VOLTAGE, DEFAULT_VOLTAGE);
    	sourceVoltageET.setOnClickListener( this);
    	sourceVoltageET.setOnFocusChangeListener( this);

    	voltageDropET = (DoubleRangeEditText) findViewById( R.id.length_voltage_drop);
    	voltageDropET.setUp( "Voltage Drop", MIN_PERCENT, MAX_PERCENT, DEFAULT_PERCENT);
    	voltageDropET.setOnClickListener( this);
    	voltageDropET.setOnFocusChangeListener( this);
    	
    	copper = (TwoWayButton) findViewById( R.id.length_copper_button);
    	copper.setUp( "Copper", "Aluminum");
        copper.setOnClickListener( new View.OnClickListener() {
    		public void onClick( View v) {

    			// Toggle first, so isTrue() below reports the metal just chosen.
    			copper.toggle();
    			
    			if ( parallelWireSpinner.getSelectedItemPosition() > 0) {
    				// The parallel list starts at 1/0 and has no A14 in either metal.
    			} else if ( copper.isTrue()) {
    				// In the unfiltered AC list A14 is rendered only for copper, so the saved
    				// position moves by one as that row appears or disappears, keeping the same
    				// size selected when A14 comes before it.
    				oldACWireGaugeOrdinal++;
    			} else {
    				oldACWireGaugeOrdinal--;
    			}
    			// Rebuild so the list matches the new metal and reselects the adjusted position.
    			buildGaugeSpinner();
    		}
            
        });

    	fahrenheit = (TwoWayButton) findViewById( R.id.length_fahrenheit_button);
    	fahrenheit.setUp( "°F", "°C");
    	fahrenheit.setOnClickListener( new View.OnClickListener() {
    		public void onClick( View v) {

    			fahrenheit.toggle();
    			
    			// The unit has already toggled, so this reading is still in the old unit and is
    			// converted into the new one; for example 75 °C becomes 167 °F.
    			double tempReading = temperatureET.rangeCheckedValue( elecActivityContext);
    			if ( fahrenheit.isTrue()) {
    				tempReading = MyMath.roundTwoDecimals( MyMath.centigradeToFahrenheit( tempReading));
    			} else {
    				tempReading = MyMath.roundTwoDecimals( MyMath.fahrenheitToCentigrade( tempReading));
    			}
    			temperatureET.setText( "" + tempReading);
    		}
            
        });

    	nominal = (TwoWayButton) findViewById( R.id.length_nominal_voltages_button);
    	nominal.setUp( "nominal", "custom");
    	// Handled in this activity's onClick, which reads the state before toggling.
    	nominal.setOnClickListener( this);

    	percent = (TwoWayButton) findViewById( R.id.length_percent_button);
    	percent.setUp( "%", "volts");
    	percent.setOnClickListener( new View.OnClickListener() {

    		public void onClick( View v) {
    			percent.toggle();
            	// The current number is carried over as the new default with no conversion between
            	// percent and volts, so only the allowed range and the source-voltage row change.
            	double tempVoltageDrop = voltageDropET.value();
            	
            	if ( percent.isTrue()) {
                	voltageDropET.setUp( "Voltage Drop", MIN_PERCENT, MAX_PERCENT, tempVoltageDrop);
                	sourceVoltageRow.setVisibility( View.VISIBLE);
                } else {
                	voltageDropET.setUp( "Voltage Drop", MIN_PERCENT, MAX_DROP, tempVoltageDrop);
                  	sourceVoltageRow.setVisibility( View.GONE);
                }
                
    		}
            
         });

    	parallelWireSpinner = (Spinner) findViewById( R.id.length_spinner_parallel_conductors);
    	ArrayAdapter<String> parallelWireAdapter = new ArrayAdapter<String>( this, R.layout.trans_spnr_cntr_txtvw);
    	parallelWireAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
    	
    	// Entries run "1" to "9", so a position plus one is the conductor count used in every
    	// formula and in the email.
    	for (int i = 1; i < 10; i++) {
    		parallelWireAdapter.add( "" + i);
    	}
    	parallelWireSpinner.setAdapter( parallelWireAdapter);
    	parallelWireSpinner.setOnItemSelectedListener( this);
    	
    	conduitSpinner = (Spinner) findViewById( R.id.length_spinner_conduit);
    	conduitSpinner.setOnItemSelectedListener( this);
        ArrayAdapter<String> conduitAdapter = new ArrayAdapter<String>( this, R.layout.trans_spnr_cntr_txtvw_14sp);
        conduitAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
    	
    	// The conduit position is later passed to impedancePerLength as an index, so this
    	// adapter's order must match CONDUIT.values().
    	for ( CONDUIT conduitType : CONDUIT.values()) {
    		conduitAdapter.add( conduitType.toString());
    	}
    	conduitSpinner.setAdapter( conduitAdapter);
    	
    	sourceVoltageSpinner = (Spinner) findViewById( R.id.length_source_spinner);
    	sourceVoltageSpinner.setOnItemSelectedListener( this);
    	
    	wireGaugeSpinner = (Spinner) findViewById( R.id.length_gauge_spinner);
    	wireGaugeSpinner.setOnItemSelectedListener( this);

    	dcWireMaterialSpinner = (Spinner) findViewById( R.id.length_dc_wire_material_spinner);
    	dcWireMaterialSpinner.setOnItemSelectedListener( this);

    	phaseSpinner = (Spinner) findViewById( R.id.length_spinner_phase);
    	ArrayAdapter<String> phaseAdapter = new ArrayAdapter<String>( this, R.layout.trans_spnr_cntr_txtvw);
        phaseAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);

    	for ( PHASE phase : PHASE.values()) {
    		phaseAdapter.add( phase.toString());
    	}
    	phaseSpinner.setAdapter( phaseAdapter);
    	phaseSpinner.setOnItemSelectedListener( this);
    	// phaseString is set only when this spinner reports a selection in onItemSelected, so the
    	// dependent spinners and handleSolve rely on that callback having run for this initial
    	// pick.
    	phaseSpinner.setSelection( 1, true);
    	
    	emailButton = (Button) findViewById( R.id.length_email_button);
    	emailButton.setOnClickListener( this);
    	// The email button is shown only when pro features are enabled.
    	if ( !Enable.proFeatures()) {
    		emailButton.setVisibility( View.GONE);
    	}
    	
    	// Start with no saved positions and an unfiltered gauge list.
    	answer = "";
    	oldDCVoltageOrdinal = 0;
    	oldDCWireGaugeOrdinal = 0;
    	oldACWireGaugeOrdinal = 0;
    	oldWireMetalOrdinal = 0;
    	wasParallelWires = false;
    }
	

	@Override
	public void onItemSelected( AdapterView<?> parent, View v, int position, long id) {

		// if new phase configuration selected, rebuild spinners appropriately
    	if ( parent == phaseSpinner) {
			phaseString = phaseSpinner.getSelectedItem().toString();
			// A phase change swaps the voltage list, hides or shows the power-factor, metal and
			// material views, and rebuilds the gauges.
			buildOtherViews();
    	}

    	// save old vals 
    	if ( parent == sourceVoltageSpinner) {

			// Only the DC voltage choice is remembered, because buildOtherViews restores a saved
			// position only for the DC list.
			if ( phaseSpinner.getSelectedItem().toString().equals( PHASE.DC.toString())) {
	    		oldDCVoltageOrdinal = sourceVoltageSpinner.getSelectedItemPosition();
			}
    	}
		if ( parent == dcWireMaterialSpinner) {

    		oldWireMetalOrdinal = dcWireMaterialSpinner.getSelectedItemPosition();
    	}
    	if ( parent == wireGaugeSpinner) {
			
			// Gauge positions are saved separately for DC and AC because the two lists differ.
			if ( phaseSpinner.getSelectedItem().toString().equals( PHASE.DC.toString())) {
	    		oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
			} else {
	    		oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
			}
			
    	}

    	// rebuild spinners with updated parallel wire config
    	if ( parent == parallelWireSpinner) {

    		// Going from one to several conductors drops every size before ST0 from the DC list,
    		// so the saved position shifts down by ST0's ordinal, and going back shifts it up; if
    		// ST0's ordinal is 4, full-list position 6 becomes filtered position 2.
    		if ( phaseSpinner.getSelectedItem().toString().equals( PHASE.DC.toString())) {
    			// Positions are shifted only when the list actually switches between filtered and
    			// unfiltered; a change between two counts above one keeps the position as is.
    			if ( wasParallelWires) {
    				if ( parallelWireSpinner.getSelectedItemPosition() == 0) {
    					oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + DC_RESISTANCE.ST0.ordinal();
    					wasParallelWires = false;
    				} else {
    					oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
    					wasParallelWires = true;
    				}
    			} else {
    				if ( parallelWireSpinner.getSelectedItemPosition() == 0) {
    					oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
    					wasParallelWires = false;
    				} else {
    					oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - DC_RESISTANCE.ST0.ordinal();
    					wasParallelWires = true;
    				}
    			}
    		} else {
    			if ( wasParallelWires) {
    				if ( parallelWireSpinner.getSelectedItemPosition() == 0) {
    					// AC counterpart of the offset shift above, using A0's ordinal, one fewer in
    					// aluminum, which lists no A14.
    					// buildGaugeSpinner filters by AC_IMPED_METRIC.A0's ordinal, so the two
    					// enums are assumed to list sizes in the same order.
    					oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + (AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1));
    					wasParallelWires = false;
    				} else {
    					oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
    					wasParallelWires = true;
    				}
    			} else {
    				// When the chosen size lies before the cutoff, subtracting the offset gives a
    				// negative position that matches no row, so buildGaugeSpinner falls back to
    				// the first size.
    				if ( parallelWireSpinner.getSelectedItemPosition() == 0) {
    					oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
    					wasParallelWires = false;
    				} else {
    					oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - (AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1));
    					wasParallelWires = true;
    				}
    			}
    		}    		
    		// Rebuild after updating the saved position so the filter and the selection agree.
    		buildGaugeSpinner();
    	}
	};
	
	
	@Override
	public void onNothingSelected( AdapterView<?> parent) {
		
	};
	
	
	@Override
	public void onFocusChange( View v, boolean hasFocus) {

		// Range-checks a numeric field once it has lost focus, so an out-of-range entry is
		// corrected before it is used.
		if ( !v.hasFocus() && v instanceof DoubleRangeEditText) {
			((DoubleRangeEditText) v).rangeCheck( getApplicationContext());
		}
	};
	

	@Override
	public boolean onLongClick( View v) {
		boolean retVal = false;
		
		// Returning true consumes the long press, so the background's click handler does not also
		// solve.
		if ( v == overallLayout) {
			showDialog( 3);
			retVal = true;
		}
		
		return retVal;
	}
	
	
	@Override
	public void onClick( View v) {
		
		if ( v == emailButton) {
			// Sending happens before the range checks below, and handleSend solves with the values
			// as they stand.
			handleSend();
		}

		// Tapping a numeric field clears it for new entry; any other view hides the keyboard and
		// range-checks power factor, amps, temperature and source voltage.
		if ( v instanceof EditText) {
			((EditText)v).setText( "");
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow( v.getWindowToken(), 0);
			powerFactorET.rangeCheck( getApplicationContext());
			ampsET.rangeCheck( getApplicationContext());
			temperatureET.rangeCheck( getApplicationContext());
			sourceVoltageET.rangeCheck( getApplicationContext());
		}
		
		if ( v == overallLayout) {
        	// Solving follows the range checks, so handleSolve reads bounded values.
        	handleSolve();
    	}

		if ( v == nominal) {
			// The state is read before the toggle at the end, so true here means switching to
			// custom entry, and the edit text is prefilled with the first number of the selected
			// entry (x from "x/y").
			if ( nominal.isTrue()) {
    			String[] voltageStringArray = sourceVoltageSpinner.getSelectedItem().toString().split( "/");
        		sourceVoltage = Integer.parseInt( voltageStringArray[0]);
        		sourceVoltageET.setText( "" + sourceVoltage);
        		sourceVoltageSpinner.setVisibility( View.GONE);
            	sourceVoltageET.setVisibility( View.VISIBLE);
    		} else {
    			sourceVoltageSpinner.setVisibility( View.VISIBLE);
            	sourceVoltageET.setVisibility( View.GONE);
    		}
			nominal.toggle();
            
		}
	};
	

	private void handleSend() {
		
		// Re-solve first so answer reflects the current inputs before the summary is appended.
		handleSolve();

    	answer += "\n\nPower Factor: " + powerFactorString + 
    			"\nConduit: " + conduit + 
    			"\nAmps: " + amps + 
    			"\nPhase(/Wires): " + phaseString +
    			(percent.isTrue() ? 
    					"\nSource Voltage: " + sourceVoltage +
    					"\n% Drop: " + voltageDropET.value() : 
    					"\nVoltage Drop: " + voltageDropET.value() + " Volts") +
    			"\nTemperature: " + temperatureET.value() + fahrenheit.toString() + 
    			"\nWire: " + wireGaugeSpinner.getSelectedItem().toString() + ", " + 
    					(phaseSpinner.getSelectedItem().toString().equals( PHASE.DC.toString()) ? 
    							dcWireMaterialSpinner.getSelectedItem().toString() : 
    							copper.toString()) +
    			"\nParallel Conductors: " + (parallelWireSpinner.getSelectedItemPosition() + 1) + " wire(s)/phase";
    	
		Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND);
		emailIntent.setType( "text/plain");
		// The recipient comes from preferences and is empty when none is saved.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { prefs.getString( getString( R.string.email_pref), "")});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Maxium Circuit Length Calculation");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, answer);
		startActivity( Intent.createChooser( emailIntent, "Send mail..."));

	}
	

	private void handleSolve() {

		// get/set inputs
		if ( nominal.isTrue()) {
			// Four-wire entries read "x/y" and only x is used as the source voltage.
			String[] voltageStringArray = sourceVoltageSpinner.getSelectedItem().toString().split( "/");
    		sourceVoltage = Double.parseDouble( voltageStringArray[0]);
		} else {
			sourceVoltage = sourceVoltageET.value();
		}

		// In percent mode the drop is a share of the source voltage; 120 V at 3% allows 120 x 3 /
		// 100 = 3.6 V.
		dropVoltage = percent.isTrue() ?
				sourceVoltage * voltageDropET.value() / 100:
				voltageDropET.value();
		
		tempC = temperatureET.value();
		// Converts to Celsius for the correction formula; 167 °F gives (167 - 32) / 1.8 = 75 °C, a
		// correction of exactly 1.
		if ( fahrenheit.isTrue()) {
			tempC = (tempC - 32) / 1.8;
		}
    	
    	amps = ampsET.value();

        // solve for length
    	if ( phaseString.equals( PHASE.DC.toString())) {
    		powerFactorString = "NA";
        	conduit = "NA";
        	// The base resistance is looked up by material and gauge label, once per thousand feet
        	// and once per thousand meters.
        	baseImpedancePerFoot = DC_RESISTANCE.perLength( dcWireMaterialSpinner.getSelectedItem().toString(), wireGaugeSpinner.getSelectedItem().toString(), true);
            baseImpedancePerMeter = DC_RESISTANCE.perLength( dcWireMaterialSpinner.getSelectedItem().toString(), wireGaugeSpinner.getSelectedItem().toString(), false);
            boolean dcAluminum = dcWireMaterialSpinner.getSelectedItem().toString().equals( VoltageDropEnum.DC_WIRE.ALUMINUM.toString());
            if ( dcAluminum) {
            	alpha = ALPHA_ALUMINUM;
        	} else {
        		alpha = ALPHA_COPPER;
        	}
            // The material spinner, not the copper button, chooses alpha on the DC path.
            tempCorrection = 1 + alpha * (tempC - 75);
        	
            // DC voltage drop
    		impedance = dropVoltage / amps;
            // The factor 2 counts the outgoing and return conductors of a one-way length, dividing
            // by 1000 turns the per-thousand base into per unit, and dividing by the conductor
            // count shares the current among parallel wires; with base 1.0, correction 1 and one
            // wire this gives 0.002 ohms per foot, so 3.6 ohms allows 1800 feet.
            double resistancePerFoot = tempCorrection * 2 * baseImpedancePerFoot / 1000 / (parallelWireSpinner.getSelectedItemPosition() + 1);
            double resistancePerMeter = tempCorrection * 2 * baseImpedancePerMeter / 1000 / (parallelWireSpinner.getSelectedItemPosition() + 1);
            
    		feet = impedance / resistancePerFoot;
    		meters = impedance / resistancePerMeter;
            
            answer = "Max 1-way length: " + MyMath.roundTwoDecimals( feet) + " feet, " + MyMath.roundTwoDecimals( meters) + " meters\nImpedance: " + MyMath.roundFiveDecimals( impedance) + " ohms\n";
        	answer += "\nLENGTH = (VOLTAGE DROP) x (Parallel Conductors) x 1000 / (DC_RESISTANCEperK_LENGTH x 2 x CURRENT x TEMPERATURE_CORRECTION\n" +
                		MyMath.roundThreeDecimals( feet) + " = " + MyMath.roundFiveDecimals( dropVoltage) + " x " + 
                			(parallelWireSpinner.getSelectedItemPosition() + 1) + " x 1000 / " + MyMath.roundThreeDecimals( baseImpedancePerFoot) + " x 2 x " + 
                			MyMath.roundThreeDecimals( amps) + " x " + MyMath.roundThreeDecimals( tempCorrection) +
                		"\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" + 
                		MyMath.roundThreeDecimals( tempCorrection) + " =  1 + " + MyMath.roundFiveDecimals( alpha) + "(" + (dcAluminum ? "aluminum" : "copper") + ") x (" + MyMath.roundOneDecimal( tempC) + " - 75)";
            
	
    	} else {
    		// A multiplier of 1 applies to the single-phase two-wire case, which the empty ONE2AC
    		// branch leaves unchanged.
    		double phaseMultiplier = 1;
            String multiplierString = "";

    		// This has to run after tempC is set, because it computes tempCorrection and the base
    		// impedances from it along with the power factor and conduit.
    		basic_AC_VoltDrop();
    		
    		if ( phaseString.equals( PHASE.ONE2AC.toString())) {
    			
    		}
    		if ( phaseString.equals( PHASE.THREE3AC.toString())) {
    			// sqrt(3)/2 is about 0.866, matching the label, while the four-wire case uses 1/2;
    			// a smaller multiplier lowers the impedance per length, so 0.866 lengthens the
    			// result by about 1.155 times.
    			phaseMultiplier = Math.sqrt( 3) / 2;
    			multiplierString = " 0.866 x ";
    		}
    		if ( phaseString.equals( PHASE.THREE4AC.toString())) {
    			phaseMultiplier = .5;
    			multiplierString = " (1/2) x ";
    		}
    		
    		// get/set outputs
        	impedance = dropVoltage / amps;
            // Same structure as the DC formula with the phase multiplier added; the conduit and
            // power factor enter only through the base impedance.
            double impedancePerFoot = tempCorrection * 2 * baseImpedancePerFoot / 1000 * phaseMultiplier / (parallelWireSpinner.getSelectedItemPosition() + 1);
            double impedancePerMeter = tempCorrection * 2 * baseImpedancePerMeter / 1000 * phaseMultiplier / (parallelWireSpinner.getSelectedItemPosition() + 1);
            
    		feet = impedance / impedancePerFoot;
    		meters = impedance / impedancePerMeter;
    		
    		answer = "Max 1-way length: " + MyMath.roundThreeDecimals( feet) + " feet, " + MyMath.roundThreeDecimals( meters) + " meters\nImpedance: " + MyMath.roundFiveDecimals( impedance) + " ohms\n";
        	answer += "\nLENGTH = (VOLTAGE DROP) x (Parallel Conductors) x 1000 / ( " + multiplierString + "IMPEDANCEperK_LENGTH x 2 x CURRENT x TEMPERATURE_CORRECTION\n" + 
            		MyMath.roundThreeDecimals( feet) + " = " + MyMath.roundThreeDecimals( dropVoltage) + " x " + 
            			(parallelWireSpinner.getSelectedItemPosition() + 1) + " x 1000 / " + multiplierString + 
            			MyMath.roundFiveDecimals( baseImpedancePerFoot) + " x 2 x " + MyMath.roundTwoDecimals( amps) + " x " + MyMath.roundThreeDecimals( tempCorrection) +
            		"\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" + 
            		MyMath.roundThreeDecimals( tempCorrection) + " =  1 + " + MyMath.roundFiveDecimals( alpha) + "(" + (copper.isTrue() ? "copper" : "aluminum") + ") x (" + MyMath.roundOneDecimal( tempC) + " - 75)";

    	}
    	
    	// The same text serves as the on-screen result and the start of the email body.
    	debugText.setText( answer);
	}
	
	
	private void basic_AC_VoltDrop() {
		
		powerFactor = powerFactorET.value();
    	// Stored as strings for the email summary.
    	powerFactorString = "" + powerFactor;
    	conduit = conduitSpinner.getSelectedItem().toString();

    	// The copper button chooses alpha on the AC paths.
    	if ( copper.isTrue() ) {
    		alpha = ALPHA_COPPER;
    	} else {
    		alpha = ALPHA_ALUMINUM;
    	}
        tempCorrection = 1 + alpha * (tempC - 75);
        
        // get impedance stuff
        baseImpedancePerFoot = VoltageDropEnum.impedancePerLength( powerFactor, true, copper.isTrue(), wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition());
        baseImpedancePerMeter = VoltageDropEnum.impedancePerLength( powerFactor, false, copper.isTrue(), wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition());
	}


	private void buildOtherViews() {

		// A new adapter on each call keeps entries from piling up across phase changes.
		ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>( this, R.layout.trans_spnr_cntr_txtvw);
		voltageAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);

		if ( phaseString.equals( PHASE.DC.toString())) {
    		powerFactorRow.setVisibility( View.GONE);
    		copper.setVisibility( View.GONE);
			dcWireMaterialSpinner.setVisibility( View.VISIBLE);

			// Restores the saved DC voltage position when it is within the list, otherwise the
			// first entry.
			int count = 0;
			int spinnerPosition = 0;
			for ( int voltage : VoltageDropEnum.dcVoltages) {
				voltageAdapter.add( "" + voltage);
				if ( oldDCVoltageOrdinal == count) {
					spinnerPosition = count;
				}
				count++;
			}
			sourceVoltageSpinner.setAdapter( voltageAdapter);
			sourceVoltageSpinner.setSelection( spinnerPosition, true);
			
			count = 0;
			spinnerPosition = 0;
			ArrayAdapter<String> materialAdapter = new ArrayAdapter<String>( this, R.layout.trans_spnr_cntr_txtvw_14sp);
			materialAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
			// Restores the saved material position the same way.
			for ( DC_WIRE material : DC_WIRE.values()) {
				materialAdapter.add( material.toString());
				if ( oldWireMetalOrdinal == count) {
					spinnerPosition = count;
				}
				count++;
			}
	    	dcWireMaterialSpinner.setAdapter( materialAdapter);
	    	dcWireMaterialSpinner.setSelection( spinnerPosition, true);
	    	
		} else {

			powerFactorRow.setVisibility( View.VISIBLE);
    		copper.setVisibility( View.VISIBLE);
			dcWireMaterialSpinner.setVisibility( View.GONE);
	    	// Switching to an AC phase resets the power factor text to 1.0.
	    	powerFactorET.setText( "1.0");
		}
	
    	// Only the branch matching the AC phase adds voltages; DC matches none of these three.
    	if ( phaseString.equals( PHASE.ONE2AC.toString())) {
    		
    		for ( int voltage : VoltageDropEnum.onePhaseVoltages) {
        		voltageAdapter.add( "" + voltage);
        	}
    		
    		sourceVoltageSpinner.setAdapter( voltageAdapter);
			sourceVoltageSpinner.setSelection( 7);
		}
		
		if ( phaseString.equals( PHASE.THREE3AC.toString())) {
			for ( int voltage : VoltageDropEnum.threePhase3WireVoltages) {
				voltageAdapter.add( "" + voltage);
	    	}
	    	sourceVoltageSpinner.setAdapter( voltageAdapter);
		}
		
		if ( phaseString.equals( PHASE.THREE4AC.toString())) {
			// Four-wire voltages are shown as a pair joined by "/", which handleSolve and onClick
			// split again.
			for ( int i = 0; i < VoltageDropEnum.threePhase4WireVoltages.length; i++) {
				voltageAdapter.add( VoltageDropEnum.threePhase4WireVoltages[i][0] + 
						"/" + VoltageDropEnum.threePhase4WireVoltages[i][1]);
	    	}
	    	sourceVoltageSpinner.setAdapter( voltageAdapter);
		}

		// Gauges are rebuilt last, since their list depends on the phase just chosen.
		buildGaugeSpinner();
	}


	/**
	 * Builds the gauge list from DC_RESISTANCE or AC_IMPED_FEET; with more than one conductor it
	 * keeps sizes from ST0 or A0 onward, for aluminum AC it leaves out A14, and it reselects the
	 * saved position or else the first row.
	 */
	private void buildGaugeSpinner() {
		ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>( this, R.layout.trans_spnr_cntr_txtvw_14sp);
		gaugeAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
		
		int wireSizeCount = 0;
		int renderedWireSizeCount = 0;
		int spinnerPosition = 0;
		
		if ( phaseString.equals( PHASE.DC.toString())) {
			for ( DC_RESISTANCE gauge : DC_RESISTANCE.values()) {
				// wireSizeCount tracks the position in the full enum for the cutoff test, while
				// renderedWireSizeCount tracks the position in the list shown, which the saved
				// positions refer to.
				if (	parallelWireSpinner.getSelectedItemPosition() == 0 ||
						wireSizeCount >= DC_RESISTANCE.ST0.ordinal()) {
					gaugeAdapter.add( gauge.toString());
					if ( oldDCWireGaugeOrdinal == renderedWireSizeCount) {
						spinnerPosition = renderedWireSizeCount;
					}
					renderedWireSizeCount++;
				}
				wireSizeCount++;
			}
		} else {
			for ( AC_IMPED_FEET gauge : AC_IMPED_FEET.values()) {
				if (	( parallelWireSpinner.getSelectedItemPosition() == 0 ||
							wireSizeCount >= AC_IMPED_METRIC.A0.ordinal()) &&
						( copper.isTrue() || !gauge.toString().equals( AC_IMPED_FEET.A14.toString()))) {
					gaugeAdapter.add( gauge.toString());
					if ( oldACWireGaugeOrdinal == renderedWireSizeCount) {
						spinnerPosition = renderedWireSizeCount;
					}
					renderedWireSizeCount++;
				}
				wireSizeCount++;
			}
		}
		wireGaugeSpinner.setAdapter( gaugeAdapter);
		// Selecting the restored position keeps the displayed size in step with the saved position
		// used by onItemSelected.
		wireGaugeSpinner.setSelection( spinnerPosition, true);
	}
}
