/*
 * Computes the largest load current a wire run can carry while staying within a given voltage
 * drop, for DC or single- and three-phase AC circuits. onCreate wires the input fields, toggle
 * buttons and spinners. Choosing a phase runs onItemSelected, which sets phaseString and rebuilds
 * the voltage, material and gauge lists through buildOtherViews and buildGaugeSpinner. A tap on
 * the background range-checks inputs and runs handleSolve, which derives the drop in volts and a
 * temperature-corrected impedance, then writes the result and its working to the output text.
 * handleSend reruns handleSolve and mails that text with the inputs, while the old*Ordinal fields
 * and wasParallelWires carry spinner positions across list rebuilds.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLongClickListener;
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

/**
 * Implements OnLongClickListener here; the click, focus and item-selected listeners registered
 * with this below are the methods of those names in this class.
 */
public class VoltDropMaxLoadActivity extends ElecMenuActivity implements OnLongClickListener {
	public static final double MIN_POWER_FACTOR = 0.01;
	public static final double MAX_POWER_FACTOR = 1.00;
	public static final double DEFAULT_POWER_FACTOR = 1.00;
	public static final int DEFAULT_VOLTAGE = 120;
	public static final int MIN_TEMPERATURE = -1000;
	public static final int MAX_TEMPERATURE = 1000;
	public static final int MAX_DISTANCE = 1000000000;
	public static final int MIN_DISTANCE = 0;
	public static final double MIN_PERCENT = 0.0001;
	public static final double MAX_PERCENT = 100;
	/**
	 * Upper bound of the drop field when it is entered in volts rather than percent; the percent
	 * button switches between this and MAX_PERCENT.
	 */
	public static final double MAX_DROP = 34500;
	public static final int DEFAULT_DISTANCE = 100;
	public static final double DEFAULT_PERCENT = 3.0;
	public static final int MIN_VOLTAGE = 0;
	public static final int MAX_VOLTAGE = 1000000;
	/**
	 * 167 °F is exactly 75 °C, the base temperature of the correction formula, so in Fahrenheit
	 * units the default gives a correction factor of 1.
	 */
	public static final int DEFAULT_TEMPERATURE = 167;
	/**
	 * Temperature coefficients of resistance per °C, used as alpha in 1 + alpha x (tempC - 75).
	 */
	public static final double ALPHA_ALUMINUM = 0.0033;
	public static final double ALPHA_COPPER = 0.00323;
	/**
	 * Results and intermediates of handleSolve; after it runs, dropVoltage is in volts and tempC
	 * in Celsius, whichever units the buttons show.
	 */
	double powerFactor, sourceVoltage, dropVoltage, dropPercent, tempC, distance, amps, tempCorrection;
	double impedance, alpha, baseImpedancePerFoot, baseImpedancePerMeter;
	TextView debugText;
	/**
	 * answer holds the output text: handleSolve overwrites it and handleSend appends the input
	 * summary to it.
	 */
	String powerFactorString, conduit, phaseString, answer;
	/**
	 * Saved spinner positions, restored when an adapter is rebuilt; a saved value past the end of
	 * the new list falls back to position 0.
	 */
	int oldDCVoltageOrdinal, oldACWireGaugeOrdinal, oldDCWireGaugeOrdinal, oldWireMetalOrdinal;
	/**
	 * True while the gauge list is the shortened one shown for two or more parallel conductors;
	 * onItemSelected uses it to shift the saved gauge position only when the count crosses between
	 * one and several.
	 */
	boolean wasParallelWires;
	TwoWayButton copper, nominal, feet, percent, fahrenheit;
	DoubleRangeEditText powerFactorET, temperatureET, sourceVoltageET, distanceET, voltageDropET;
	Spinner parallelWireSpinner, conduitSpinner, sourceVoltageSpinner, wireGaugeSpinner, dcWireMaterialSpinner, phaseSpinner;
	RelativeLayout powerFactorRow, overallLayout, sourceVoltageRow;
	Button emailButton;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volt_drop_max_load);

		debugText = (TextView) findViewById(R.id.load_output);
		
		overallLayout = (RelativeLayout) findViewById(R.id.load_overall_layout);
		// Tapping the background is the solve action (onClick calls handleSolve), and a long press
		// on it opens a dialog.
		overallLayout.setOnClickListener(this);
		overallLayout.setOnLongClickListener(this);
		
		powerFactorRow = (RelativeLayout) findViewById(R.id.load_row_power_factor);
		sourceVoltageRow = (RelativeLayout) findViewById(R.id.load_source_voltage_row);
		
		powerFactorET = (DoubleRangeEditText) findViewById(R.id.load_power_factor);
		powerFactorET.setUp("Power Factor", MIN_POWER_FACTOR, MAX_POWER_FACTOR, DEFAULT_POWER_FACTOR);
		powerFactorET.setOnClickListener(this);
		powerFactorET.setOnFocusChangeListener(this);
		
		temperatureET = (DoubleRangeEditText) findViewById(R.id.load_temp);
		temperatureET.setUp("Temperature", MIN_TEMPERATURE, MAX_TEMPERATURE, DEFAULT_TEMPERATURE);
		temperatureET.setOnClickListener(this);
		temperatureET.setOnFocusChangeListener(this);
		
		sourceVoltageET = (DoubleRangeEditText) findViewById(R.id.load_source_edit_text);
		sourceVoltageET.setUp("Source Voltage", MIN_VOLTAGE, MAX_VOLTAGE, DEFAULT_VOLTAGE);
		sourceVoltageET.setOnClickListener(this);
		sourceVoltageET.setOnFocusChangeListener(this);
		
		distanceET = (DoubleRangeEditText) findViewById(R.id.load_distance);
		distanceET.setUp("Distance", MIN_DISTANCE, MAX_DISTANCE, DEFAULT_DISTANCE);
		distanceET.setOnClickListener(this);
		distanceET.setOnFocusChangeListener(this);
		
		voltageDropET = (DoubleRangeEditText) findViewById(R.id.load_voltage_drop);
		voltageDropET.setUp("Voltage Drop", MIN_PERCENT, MAX_PERCENT, DEFAULT_PERCENT);
		voltageDropET.setOnClickListener(this);
		voltageDropET.setOnFocusChangeListener(this);
		
		copper = (TwoWayButton) findViewById(R.id.load_copper_button);
		copper.setUp("Copper", "Aluminum");
		// Toggles the metal and rebuilds the gauge list. Aluminum lists omit A14, so outside
		// parallel mode the saved position moves by one to keep the same size selected when A14
		// lies before it.
		copper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				copper.toggle();
				if (parallelWireSpinner.getSelectedItemPosition() > 0) {
					// The parallel list starts at 1/0 and has no A14 in either metal.
				} else if (copper.isTrue()) {
					oldACWireGaugeOrdinal++;
				} else {
					oldACWireGaugeOrdinal--;
				}
				buildGaugeSpinner();
			}
		});
		
		fahrenheit = (TwoWayButton) findViewById(R.id.load_fahrenheit_button);
		fahrenheit.setUp("°F", "°C");
		fahrenheit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fahrenheit.toggle();
				// The reading is taken in the old units after the toggle and converted to the new
				// ones; switching to Fahrenheit turns 75 into 167.0.
				double tempReading = temperatureET.rangeCheckedValue(elecActivityContext);
				if (fahrenheit.isTrue()) {
					tempReading = MyMath.roundTwoDecimals(MyMath.centigradeToFahrenheit(tempReading));
				} else {
					tempReading = MyMath.roundTwoDecimals(MyMath.fahrenheitToCentigrade(tempReading));
				}
				temperatureET.setText(tempReading + "");
			}
		});
		
		nominal = (TwoWayButton) findViewById(R.id.load_nominal_voltages_button);
		nominal.setUp("nominal", "custom");
		nominal.setOnClickListener(this);
		
		feet = (TwoWayButton) findViewById(R.id.load_feet_button);
		feet.setUp("feet", "meters");
		feet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				feet.toggle();
			}
		});
		
		percent = (TwoWayButton) findViewById(R.id.load_percent_button);
		percent.setUp("%", "volts");
		percent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				percent.toggle();
				// setUp is rerun only to change the allowed range, keeping the current value as
				// the default. The source voltage row shows only in percent mode because
				// handleSolve needs the source voltage only to turn a percent into volts.
				double tempVoltageDrop = voltageDropET.value();
				if (percent.isTrue()) {
					voltageDropET.setUp("Voltage Drop", MIN_PERCENT, MAX_PERCENT, tempVoltageDrop);
					sourceVoltageRow.setVisibility(View.VISIBLE);
				} else {
					voltageDropET.setUp("Voltage Drop", MIN_PERCENT, MAX_DROP, tempVoltageDrop);
					sourceVoltageRow.setVisibility(View.GONE);
				}
			}
		});
		
		parallelWireSpinner = (Spinner) findViewById(R.id.load_spinner_parallel_conductors);
		ArrayAdapter<String> parallelWireAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		parallelWireAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Entries are 1 to 9; position 0 means one conductor, so the conductor count elsewhere is
		// position + 1.
		for (int i = 1; i < 10; i++) {
			parallelWireAdapter.add(i+""); 
		}
		parallelWireSpinner.setAdapter(parallelWireAdapter);
		parallelWireSpinner.setOnItemSelectedListener(this);

		conduitSpinner = (Spinner) findViewById(R.id.load_spinner_conduit);
		conduitSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> conduitAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		conduitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (CONDUIT conduitType : CONDUIT.values()) {
			conduitAdapter.add(conduitType.toString()); 
		}
		conduitSpinner.setAdapter(conduitAdapter);
		
		sourceVoltageSpinner = (Spinner) findViewById(R.id.load_source_spinner);
		sourceVoltageSpinner.setOnItemSelectedListener(this);
		
		wireGaugeSpinner = (Spinner) findViewById(R.id.load_gauge_spinner);
		wireGaugeSpinner.setOnItemSelectedListener(this);
		
		dcWireMaterialSpinner = (Spinner) findViewById(R.id.load_dc_wire_material_spinner);
		dcWireMaterialSpinner.setOnItemSelectedListener(this);
		
		phaseSpinner = (Spinner) findViewById(R.id.load_spinner_phase);
		ArrayAdapter<String> phaseAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		phaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (PHASE phase : PHASE.values()) {
			phaseAdapter.add(phase.toString()); 
		}
		phaseSpinner.setAdapter(phaseAdapter);
		phaseSpinner.setOnItemSelectedListener(this);
		// Starts on the second phase entry; its selection callback sets phaseString and builds the
		// other spinners, and handleSolve needs phaseString set.
		phaseSpinner.setSelection(1, true);
		
		emailButton = (Button) findViewById(R.id.load_email_button);
		emailButton.setOnClickListener(this);
		// The email button is shown only when pro features are enabled.
		if (!Enable.proFeatures()) {
			emailButton.setVisibility(View.GONE);
		}
		
		answer = "";
		oldDCVoltageOrdinal = 0;
		oldDCWireGaugeOrdinal = 0;
		oldACWireGaugeOrdinal = 0;
		oldWireMetalOrdinal = 0;
		wasParallelWires = false;
	}

	/**
	 * Dispatches on which spinner changed. A phase change rebuilds the dependent lists; the other
	 * branches record the new position in the saved ordinal for the current mode so a later
	 * rebuild can restore it.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, 
			int position, long id) {
		if (parent == phaseSpinner) {
			phaseString = phaseSpinner.getSelectedItem().toString();
			buildOtherViews();
		}
		if (parent == sourceVoltageSpinner) {
			// Only the DC voltage list is restored from a saved position, so an AC voltage choice
			// is not recorded.
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString())) {
				oldDCVoltageOrdinal = sourceVoltageSpinner.getSelectedItemPosition();
			}
		}
		if (parent == dcWireMaterialSpinner) {
			oldWireMetalOrdinal = dcWireMaterialSpinner.getSelectedItemPosition();
		}
		if (parent == wireGaugeSpinner) {
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString())) {
				oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
			} else {
				oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
			}
		}
		if (parent == parallelWireSpinner) {
			// When the count moves between one and several conductors, the gauge list gains or
			// loses its leading sizes, so the saved position shifts by ST0's ordinal to stay on
			// the same gauge; moving between two counts above one leaves it unchanged. If ST0 had
			// ordinal 10, position 12 in the full list would become 2 in the short list.
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString())) {
				if (wasParallelWires) {
					if (parallelWireSpinner.getSelectedItemPosition() == 0) {
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + DC_RESISTANCE.ST0.ordinal();
						wasParallelWires = false;
					} else {
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
						wasParallelWires = true;
					}
				} else {
					if (parallelWireSpinner.getSelectedItemPosition()== 0) {
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
						wasParallelWires = false;
					} else {
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - DC_RESISTANCE.ST0.ordinal();
						wasParallelWires = true;
					}
				}
			} else {
				if (wasParallelWires) {
					// Returning to one conductor restores the leading sizes, so the position moves
					// back up by the amount it was lowered.
					if (parallelWireSpinner.getSelectedItemPosition() == 0) {
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + (AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1));
						wasParallelWires = false;
					} else {
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
						wasParallelWires = true;
					}
				} else {
					if (parallelWireSpinner.getSelectedItemPosition() == 0) {
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
						wasParallelWires = false;
					} else {
						// Going to parallel conductors removes the AC sizes before A0, so the
						// saved position is moved down by A0's ordinal, one fewer in aluminum (no A14).
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - (AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1));
						wasParallelWires = true;
					}
				}
			}
			// buildGaugeSpinner reads the new parallel count to decide which sizes to list and
			// applies the adjusted saved position.
			buildGaugeSpinner();
		}
	}
	
	public void onNothingSelected(AdapterView<?> parent) {}

	public void onFocusChange(View v, boolean hasFocus) {
		// rangeCheck is applied to a range field once it has lost focus.
		if (!v.hasFocus() && v instanceof DoubleRangeEditText) {
			((DoubleRangeEditText) v).rangeCheck(getApplicationContext());
		}
	}
	
    public boolean onLongClick(View v) {
    	// Returning true consumes the long press, so Android does not also deliver a click, which
    	// would run handleSolve.
    	boolean onLong = false;
		if (v == overallLayout) {
			showDialog(3);
			onLong = true;
		}
		return onLong;
	}
	
	/**
	 * Each click passes through every check below in turn, so a background tap first range-checks
	 * the fields and then solves.
	 */
	public void onClick(View v) {
		if (v == emailButton) {
			handleSend();
		}
		
		// Tapping an input field clears it for fresh entry; tapping anything else closes the soft
		// keyboard and range-checks four fields before any solve below.
		if (v instanceof EditText) {
			((EditText) v).setText("");

		} else {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			powerFactorET.rangeCheck(getApplicationContext());
			temperatureET.rangeCheck(getApplicationContext());
			sourceVoltageET.rangeCheck(getApplicationContext());
			distanceET.rangeCheck(getApplicationContext());
		}
		
		if (v == overallLayout) {
			handleSolve();
		}
		
		// The test runs before the toggle, so true means leaving nominal mode: the first number of
		// the selected voltage (the part before any slash) goes into the edit field, which
		// replaces the spinner.
		if (v == nominal) {
			if (nominal.isTrue()) {
				String[] voltageStringArray = sourceVoltageSpinner.getSelectedItem().toString().split("/");
				sourceVoltage = Integer.parseInt(voltageStringArray[0]);
				sourceVoltageET.setText(sourceVoltage + "");
				sourceVoltageSpinner.setVisibility(View.GONE);
				sourceVoltageET.setVisibility(View.VISIBLE);
			} else {
				sourceVoltageSpinner.setVisibility(View.VISIBLE);
				sourceVoltageET.setVisibility(View.GONE);
			}
			nominal.toggle();
		}
	}

	/**
	 * Solves first so that answer and the fields it sets (sourceVoltage, distance,
	 * powerFactorString, conduit) match the current inputs, then appends those inputs and offers a
	 * chooser for a plain-text mail.
	 */
	private void handleSend() {
		handleSolve();
		answer += "\n\nPower Factor: " + powerFactorString + "\nConduit: " + conduit + "\n1-way Distance: " + distance 
		+ "\nPhase(/Wires): " + phaseString 
		+ (percent.isTrue() ?
				("\nSource Voltage: " + sourceVoltage + "\n% Drop: " + voltageDropET.value()) : 
				("\nVoltage Drop: " + voltageDropET.value() + " Volts")) 
				+ "\nTemperature: " + temperatureET.value() + fahrenheit.toString() 
				+ "\nWire: " + wireGaugeSpinner.getSelectedItem().toString() + ", " + (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString()) ? 
						dcWireMaterialSpinner.getSelectedItem().toString() : copper.toString())
						+ "\nParallel Conductors: " + (parallelWireSpinner.getSelectedItemPosition() + 1) + " wire(s)/phase";
		
    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
    	
    	emailIntent.setType("text/plain");
    	
    	// The recipient is read from the saved email preference.
    	emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] 
    			{prefs.getString(getString(R.string.email_pref), "")});
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Maxium Load Calculation");
    	emailIntent.putExtra(Intent.EXTRA_TEXT, answer);

    	startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Reads all inputs, converts them to volts and Celsius, then branches on phaseString. Each
	 * branch finds a per-length resistance or impedance, scales it for temperature, round trip,
	 * phase and parallel conductors, and divides the allowed drop by it.
	 */
	private void handleSolve() {
		if (nominal.isTrue()) {
			sourceVoltage = Double.parseDouble(sourceVoltageSpinner.getSelectedItem().toString().split("/")[0]);
		} else {
			sourceVoltage = sourceVoltageET.value();
		}

		// In percent mode the drop is a share of the source voltage: 3 % of 120 V gives 3.6 V.
		dropVoltage = percent.isTrue() ? 
				sourceVoltage * voltageDropET.value()/ 100.0 :
					voltageDropET.value();
		tempC = temperatureET.value();
		if (fahrenheit.isTrue()) {
			tempC = (tempC - 32.0) / 1.8;
		}
		
		distance = distanceET.value();
		
		// For DC the resistance comes from the wire table by material and gauge; power factor and
		// conduit do not apply and are reported as NA.
		if (phaseString.equals(PHASE.DC.toString())) {
			powerFactorString = "NA";
			conduit = "NA";
			baseImpedancePerFoot = DC_RESISTANCE.perLength(dcWireMaterialSpinner.getSelectedItem().toString(), wireGaugeSpinner.getSelectedItem().toString(), true);
			baseImpedancePerMeter = DC_RESISTANCE.perLength(dcWireMaterialSpinner.getSelectedItem().toString(), wireGaugeSpinner.getSelectedItem().toString(), false);
			
			boolean aluminumWire = dcWireMaterialSpinner.getSelectedItem().toString().equals(DC_WIRE.ALUMINUM.toString());
			if (aluminumWire) {
				alpha = ALPHA_ALUMINUM;
			} else {
				alpha = ALPHA_COPPER;
			}
			// Linear correction from a 75 °C base: copper at 90 °C gives 1 + 0.00323 x 15 =
			// 1.04845.
			tempCorrection = 1 + alpha * (tempC - 75);
			// The 2 counts the conductor out and back over the one-way distance, /1000 turns a
			// per-1000-length value into per unit length, and dividing by the conductor count
			// shares the current among parallel wires. With 3.6 V, 100 ft, 1.0 per 1000 ft,
			// correction 1 and one wire: 3.6 / (100 x 0.002) = 18 A.
			if (feet.isTrue()) {
				amps = dropVoltage / (distance * ((tempCorrection * 2 * baseImpedancePerFoot)/1000) / (parallelWireSpinner.getSelectedItemPosition() + 1));
			} else {
				amps = dropVoltage / (distance * ((tempCorrection * 2 * baseImpedancePerMeter)/1000) / (parallelWireSpinner.getSelectedItemPosition() + 1));
			}
			answer = "Maximum Load: " + MyMath.roundTwoDecimals(amps) + " Amps\n";
			answer += "\nMAX LOAD = (VOLTAGE DROP) x (Parallel Conductors) x 1000 / ( DISTANCE * DC_RESISTANCEperK_LENGTH x 2 x TEMPERATURE_CORRECTION\n"
				+ MyMath.roundTwoDecimals(amps) + " = " 
				+ MyMath.roundFiveDecimals(dropVoltage) + " x " + (parallelWireSpinner.getSelectedItemPosition() + 1) + " x 1000 /  ( " 
				+ MyMath.roundTwoDecimals(distance) + " x " + MyMath.roundThreeDecimals(feet.isTrue() ? baseImpedancePerFoot : baseImpedancePerMeter)
				+ " x 2 x " 
				+ MyMath.roundThreeDecimals(tempCorrection) + " )";	
			answer += "\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" + MyMath.roundThreeDecimals(tempCorrection) + " =  1 + " + MyMath.roundFiveDecimals(alpha) + "(" + (aluminumWire ? "aluminum" : "copper") + ") x (" + MyMath.roundOneDecimal(tempC) + " - 75)";
		} else {
			// Multiplier on the round-trip impedance: 1 for single phase, √3/2 for three-phase
			// three-wire so 2 x 0.866 gives the √3 line factor, and 1/2 for three-phase four-wire
			// so the 2 cancels to 1.
			double phaseMultiplier = 1.0;
			String multiplierString = "";
			// Sets powerFactor, conduit, alpha, tempCorrection and both base impedances; it reads
			// tempC, so it must run after tempC is set above.
			basic_AC_VoltDrop();
			// Single phase keeps the multiplier at 1.0 and adds no multiplier text.
			if (phaseString.equals(PHASE.ONE2AC.toString())) {
			}
			if (phaseString.equals(PHASE.THREE3AC.toString())) {
				phaseMultiplier = Math.sqrt(3.0)/2;
				multiplierString = " 0.866 x ";
			}
			if (phaseString.equals(PHASE.THREE4AC.toString())) {
				phaseMultiplier = 1/2.0;
				multiplierString = " (1/2) x ";
			}
			
			// Effective impedance per unit length after all factors. For three-wire with a 1.0
			// base, correction 1 and one wire it is 0.002 x 0.866 = 0.001732, so 3.6 V over 100 ft
			// allows about 20.8 A.
			double impedancePerFoot = ((tempCorrection * 2 * baseImpedancePerFoot)/1000) * phaseMultiplier / (parallelWireSpinner.getSelectedItemPosition() + 1);
			double impedancePerMeter = ((tempCorrection * 2 * baseImpedancePerMeter)/1000) * phaseMultiplier / (parallelWireSpinner.getSelectedItemPosition() + 1);
			
			if (feet.isTrue()) {
				amps = dropVoltage / ((distance * impedancePerFoot));
			} else {
				amps = dropVoltage / ((distance * impedancePerMeter));
			}
			
			answer = "Maximum Load: " + MyMath.roundTwoDecimals(amps) + " Amps\n";
			answer += "\nMAX LOAD = (VOLTAGE DROP) x (Parallel Conductors) x 1000 / ( " + multiplierString + "LENGTH x IMPEDANCEperK_LENGTH x 2 x CURRENT x TEMPERATURE_CORRECTION\n"
					+ MyMath.roundTwoDecimals(amps) + " = " 
					+ MyMath.roundThreeDecimals(dropVoltage) + " x " + (parallelWireSpinner.getSelectedItemPosition() + 1) + " x 1000 / ( " + multiplierString
					+ distance + " x " + MyMath.roundFiveDecimals(feet.isTrue() ? baseImpedancePerFoot : baseImpedancePerMeter)
					+ " x 2 x " + MyMath.roundThreeDecimals(tempCorrection) + " ) ";			
			
			answer += "\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" + MyMath.roundThreeDecimals(tempCorrection) + " =  1 + " + MyMath.roundFiveDecimals(alpha) + "(" + (copper.isTrue() ? "copper" : "aluminum") + ") x (" + MyMath.roundOneDecimal(tempC) + " - 75)";
		}
		debugText.setText(answer);
	}

	/**
	 * Impedance depends on power factor, metal, gauge and conduit position, and is looked up for
	 * both unit systems so handleSolve can use whichever the feet button selects.
	 */
	private void basic_AC_VoltDrop() {
		powerFactor = powerFactorET.value();
		powerFactorString = powerFactor + "";

		conduit = conduitSpinner.getSelectedItem().toString();
		
		if (copper.isTrue()) {
			alpha = ALPHA_COPPER;
		} else {
			alpha = ALPHA_ALUMINUM;
		}
		
		tempCorrection = 1 + alpha * (tempC - 75);

		baseImpedancePerFoot = VoltageDropEnum.impedancePerLength(powerFactor, true, copper.isTrue(), wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition());
		baseImpedancePerMeter = VoltageDropEnum.impedancePerLength(powerFactor, false, copper.isTrue(), wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition());
	}

	/**
	 * Rebuilds the source-voltage list for the current phase, shows the DC-only or AC-only inputs,
	 * then rebuilds the gauge list.
	 */
	private void buildOtherViews() {
		ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int count = 0;
		int spinnerPosition = 0;
		if (phaseString.equals(PHASE.DC.toString())) {
			powerFactorRow.setVisibility(View.GONE);
			copper.setVisibility(View.GONE);
			dcWireMaterialSpinner.setVisibility(View.VISIBLE);
			// The loop only checks whether the saved position exists in the new list; if it does
			// not, the first entry is selected.
			for (int voltage : VoltageDropEnum.dcVoltages) {
				voltageAdapter.add(voltage + "");
				if (oldDCVoltageOrdinal == count) {
					spinnerPosition = count;
				}
				count++;
			}
			
			sourceVoltageSpinner.setAdapter(voltageAdapter);
			sourceVoltageSpinner.setSelection(spinnerPosition, true);
			
			count = 0;
			spinnerPosition = 0;
			ArrayAdapter<String> materialAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
			materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (DC_WIRE material : DC_WIRE.values()) {
				materialAdapter.add(material.toString());
				if (oldWireMetalOrdinal == count) {
					spinnerPosition = count;
				}
				count++;
			}
			dcWireMaterialSpinner.setAdapter(materialAdapter);
			dcWireMaterialSpinner.setSelection(spinnerPosition, true);
		} else {
			powerFactorRow.setVisibility(View.VISIBLE);
			copper.setVisibility(View.VISIBLE);
			dcWireMaterialSpinner.setVisibility(View.GONE);
			// Entering an AC mode resets the power factor to 1.0.
			powerFactorET.setText("1.0");
		}
		if (phaseString.equals(PHASE.ONE2AC.toString())) {
			for (int voltage : VoltageDropEnum.onePhaseVoltages) {
				voltageAdapter.add(voltage + "");
			}

			sourceVoltageSpinner.setAdapter(voltageAdapter);
			sourceVoltageSpinner.setSelection(7);
		}
		if (phaseString.equals(PHASE.THREE3AC.toString())) {
			for (int voltage : VoltageDropEnum.threePhase3WireVoltages) {
				voltageAdapter.add(voltage + "");
			}
			
			sourceVoltageSpinner.setAdapter(voltageAdapter);
		}
		if (phaseString.equals(PHASE.THREE4AC.toString())) {
			for (int i = 0; i < VoltageDropEnum.threePhase4WireVoltages.length; i++) {
				// Four-wire entries read first/second, and the nominal paths in onClick and
				// handleSolve use only the part before the slash.
				voltageAdapter.add(VoltageDropEnum.threePhase4WireVoltages[i][0] + "/" + VoltageDropEnum.threePhase4WireVoltages[i][1]);
			}
			
			sourceVoltageSpinner.setAdapter(voltageAdapter);
		}
		buildGaugeSpinner();
	}
	
	/**
	 * Fills the gauge spinner from the DC resistance or AC impedance table. With two or more
	 * parallel conductors only sizes from ST0 (DC) or from the ordinal of AC_IMPED_METRIC.A0 (AC)
	 * onward are listed, and aluminum skips A14. wireSizeCount counts table entries,
	 * renderedWireSizeCount counts listed ones, and the saved ordinal is matched against the
	 * listed count.
	 */
	private void buildGaugeSpinner() {
		ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int wireSizeCount = 0;
		int renderedWireSizeCount = 0;
		int spinnerPosition = 0;
		if (phaseString.equals(PHASE.DC.toString())) {
			for (DC_RESISTANCE gauge : DC_RESISTANCE.values()) {
				if (parallelWireSpinner.getSelectedItemPosition() == 0 || wireSizeCount >= DC_RESISTANCE.ST0.ordinal()) {
					gaugeAdapter.add(gauge.toString());
					if (oldDCWireGaugeOrdinal == renderedWireSizeCount) {
						spinnerPosition = renderedWireSizeCount;
					}
					renderedWireSizeCount++;
				}
				wireSizeCount++;
			}

		} else {
			for (AC_IMPED_FEET gauge : AC_IMPED_FEET.values()) {
				if (parallelWireSpinner.getSelectedItemPosition() == 0 || wireSizeCount >= AC_IMPED_METRIC.A0.ordinal()) {
					if (copper.isTrue() || !gauge.toString().equals(AC_IMPED_FEET.A14.toString())) {
						gaugeAdapter.add(gauge.toString());
						if (oldACWireGaugeOrdinal == renderedWireSizeCount) {
							spinnerPosition = renderedWireSizeCount;
						}
						renderedWireSizeCount++;
					}
				}
				wireSizeCount++;
			}
		}
		wireGaugeSpinner.setAdapter(gaugeAdapter);
		wireGaugeSpinner.setSelection(spinnerPosition, true);
	}
}
