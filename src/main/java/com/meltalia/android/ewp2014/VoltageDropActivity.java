/*
 * Lets the user enter load current, power factor, conductor temperature, one-way distance, source
 * voltage, phase, conduit, gauge, metal and number of parallel conductors, then shows the voltage
 * drop in volts and as a percentage of the source. Picking a phase rebuilds the voltage, material
 * and gauge spinners through buildOtherViews and buildGaugeSpinner. The old*Ordinal fields and
 * wasParallelWires remember the user's picks across those rebuilds. A click on the background
 * layout range-checks the inputs and runs handleSolve, which fills the shared calculation fields
 * and writes the result text. The e-mail button solves first and then sends that text.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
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
import com.meltalia.android.ewp2014.VoltageDropEnum.DC_RESISTANCE;
import com.meltalia.android.ewp2014.VoltageDropEnum.DC_WIRE;
import com.meltalia.android.ewp2014.VoltageDropEnum.PHASE;
import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

import static com.meltalia.android.ewp2014.VoltageDropEnum.dcVoltages;
import static com.meltalia.android.ewp2014.VoltageDropEnum.onePhaseVoltages;
import static com.meltalia.android.ewp2014.VoltageDropEnum.threePhase3WireVoltages;
import static com.meltalia.android.ewp2014.VoltageDropEnum.threePhase4WireVoltages;

public class VoltageDropActivity extends ElecMenuActivity implements View.OnLongClickListener {
	
	/**
	 * Each min/max/default trio is handed to a DoubleRangeEditText.setUp call in onCreate as its
	 * allowed range and starting value.
	 */
	public static final double MAX_POWER_FACTOR = 1.0f; 
	public static final double MIN_POWER_FACTOR = 0.01;
	public static final double DEFAULT_POWER_FACTOR = 1.0f;
	public static final double MAX_AMPS = 1000000f; 
	public static final double MIN_AMPS = 0.0f;
	public static final double DEFAULT_AMPS = 1.0f;
	public static final int MAX_TEMPERATURE = 1000;
	public static final int MIN_TEMPERATURE = -1000;
	/**
	 * Read as °F, 167 converts in handleSolve to (167 - 32) / 1.8 = 75 °C, which makes the
	 * temperature correction exactly 1.
	 */
	public static final int DEFAULT_TEMPERATURE = 167;
	public static final int MAX_VOLTAGE = 1000000;
	public static final int MIN_VOLTAGE = 0;
	public static final int DEFAULT_VOLTAGE = 120;
	public static final int MAX_DISTANCE = 1000000000;
	public static final int MIN_DISTANCE = 0;
	public static final int DEFAULT_DISTANCE = 100;
	/**
	 * Temperature coefficients per °C, used as ALPHA in 1 + ALPHA x (tempC - 75) by both the DC
	 * and the AC paths.
	 */
	public static final double ALPHA_ALUMINUM = 0.00330;
	public static final double ALPHA_COPPER = 0.00323;
	
	// GUI variables
	RelativeLayout powerFactorRow;
	Button emailButton;
	TwoWayButton fahrenheit;
	TwoWayButton feet;
	TwoWayButton nominal;
	TwoWayButton copper;
	Spinner conduitSpinner;
	Spinner parallelWireSpinner;
	Spinner wireGaugeSpinner;
	Spinner sourceVoltageSpinner;
	Spinner dcWireMaterialSpinner;
	Spinner phaseSpinner;
	RelativeLayout overallLayout;
	DoubleRangeEditText temperatureET;
	DoubleRangeEditText distanceET;
	DoubleRangeEditText sourceVoltageET; 
	DoubleRangeEditText ampsET;
	DoubleRangeEditText powerFactorET;
	/**
	 * Saved gauge-spinner positions, kept separately for AC and DC. They count rows in the list as
	 * currently shown, which is shorter when parallel conductors hide the small gauges.
	 * buildGaugeSpinner selects the saved row if it exists and row 0 otherwise.
	 */
	int oldACWireGaugeOrdinal;
	int oldDCWireGaugeOrdinal;
	
	/**
	 * Saved positions of the DC voltage and DC material spinners, restored by buildOtherViews when
	 * DC is picked again.
	 */
	int oldDCVoltageOrdinal;
	int oldWireMetalOrdinal;
		
	/**
	 * Whether the gauge list was last built for more than one conductor. onItemSelected uses it to
	 * tell which way to shift the saved gauge position when the parallel count changes.
	 */
	boolean wasParallelWires;
	
	TextView debugText;
	// local calculation and dialog variables for the main window
	String powerFactorString;
	/**
	 * Result text built by handleSolve, shown in debugText and extended with the inputs by
	 * handleSend before mailing.
	 */
	String answer;
	String phaseString;
	String conduit;
	
	// calculation variables
	double sourceVoltage;
	double powerFactor;
	double tempC;
	double distance;
	double amps;
	
	/**
	 * For AC these hold the single-phase result. handleSolve scales only the displayed figures by
	 * the phase multiplier, so the fields themselves stay unscaled.
	 */
	double dropVoltage;
	double dropPercent;
	
	// local inter-method calculation variables
	double baseImpedancePerLength;
	/**
	 * Set by handleSolve in the DC branch or by basic_AC_VoltDrop, then read back by handleSolve
	 * to print the formula breakdown.
	 */
	double alpha;
	double tempCorrection;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.voltage_drop);
				
		debugText = (TextView) findViewById(R.id.basic_output);
		
		overallLayout = (RelativeLayout) findViewById(R.id.basic_overall_layout);
		// A short tap on the background solves, and a long press opens dialog 3 through
		// onLongClick.
		overallLayout.setOnClickListener(this);
		overallLayout.setOnLongClickListener(this);
		
		powerFactorRow = (RelativeLayout) findViewById(R.id.basic_row_power_factor);
		
		// top-down set-up
		powerFactorET = (DoubleRangeEditText) findViewById(R.id.basic_power_factor);
		// Arguments are label, minimum, maximum and default. Focus loss and background clicks call
		// rangeCheck against these bounds.
		powerFactorET.setUp("Power Factor", MIN_POWER_FACTOR, MAX_POWER_FACTOR, DEFAULT_POWER_FACTOR);
		powerFactorET.setOnClickListener(this);
		powerFactorET.setOnFocusChangeListener(this);
		
		ampsET = (DoubleRangeEditText) findViewById(R.id.basic_amperes);
		ampsET.setUp("Amperes", MIN_AMPS, MAX_AMPS, DEFAULT_AMPS);
		ampsET.setOnClickListener(this);
		ampsET.setOnFocusChangeListener(this);
		
		temperatureET = (DoubleRangeEditText) findViewById(R.id.basic_temp);
		temperatureET.setUp("Temperature", MIN_TEMPERATURE, MAX_TEMPERATURE, DEFAULT_TEMPERATURE);
		temperatureET.setOnClickListener(this);
		temperatureET.setOnFocusChangeListener(this);
		
		sourceVoltageET = (DoubleRangeEditText) findViewById(R.id.basic_source_edit_text);
		sourceVoltageET.setUp("Voltage", MIN_VOLTAGE, MAX_VOLTAGE, DEFAULT_VOLTAGE);
		sourceVoltageET.setOnClickListener(this);
		sourceVoltageET.setOnFocusChangeListener(this);
				
		distanceET = (DoubleRangeEditText) findViewById(R.id.basic_distance);
		distanceET.setUp("Distance", MIN_DISTANCE, MAX_DISTANCE, DEFAULT_DISTANCE);
		distanceET.setOnClickListener(this);
		distanceET.setOnFocusChangeListener(this);
		
		
		// checks
		copper = (TwoWayButton) findViewById(R.id.basic_copper_button);
		copper.setUp("Copper", "Aluminum");
		copper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copper.toggle();
				if (parallelWireSpinner.getSelectedItemPosition() > 0){
					// The parallel list starts at 1/0 and has no A14 in either metal.
				}else if (copper.isTrue()){
					// Aluminum hides the A14 row in buildGaugeSpinner, so the remembered AC
					// position is moved by one to keep the same gauge selected after the toggle.
					oldACWireGaugeOrdinal++;
				}else{
					oldACWireGaugeOrdinal--;
				}
				buildGaugeSpinner();
			}           
		});
		
		fahrenheit = (TwoWayButton) findViewById(R.id.basic_fahrenheit_button);
		fahrenheit.setUp("°F", "°C");
		fahrenheit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fahrenheit.toggle();
				double temp;
				// The value is read after the toggle, so isTrue() means the field now shows °F and
				// the old reading was °C. For example, 75 becomes 167.0, and toggling back gives
				// 75.0.
				double tempReading = temperatureET.rangeCheckedValue(elecActivityContext);
				if (fahrenheit.isTrue()){
					temp = MyMath.roundTwoDecimals(MyMath.centigradeToFahrenheit(tempReading));
				}else{
					temp = MyMath.roundTwoDecimals(MyMath.fahrenheitToCentigrade(tempReading));
				}
				temperatureET.setText(""+temp);
			}           
		});
		
		nominal = (TwoWayButton) findViewById(R.id.basic_nominal_voltages_button);
		nominal.setUp("nominal", "custom");
		nominal.setOnClickListener(this);
		
		feet = (TwoWayButton) findViewById(R.id.basic_feet_button);
		feet.setUp("feet", "meters");
		feet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feet.toggle();
			}           
		});
		
		// spinners
		parallelWireSpinner = (Spinner) findViewById(R.id.basic_spinner_parallel_conductors);
		// Entries are "1" to "9", so a selected position plus one is the number of conductors per
		// phase, used as the divisor in the drop formulas.
		ArrayAdapter<String> parallelWireAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		parallelWireAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 1; i < 10; ++i){
			parallelWireAdapter.add(""+i);
		}
		parallelWireSpinner.setAdapter(parallelWireAdapter);
		parallelWireSpinner.setOnItemSelectedListener(this);
		
		conduitSpinner = (Spinner) findViewById(R.id.basic_spinner_conduit);
		conduitSpinner.setOnItemSelectedListener(this);
		
		ArrayAdapter<String> conduitAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		conduitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (VoltageDropEnum.CONDUIT conduitType : VoltageDropEnum.CONDUIT.values()){
			conduitAdapter.add(conduitType.toString());
		}
		conduitSpinner.setAdapter(conduitAdapter);
		
		
		sourceVoltageSpinner = (Spinner) findViewById(R.id.basic_source_spinner);
		sourceVoltageSpinner.setOnItemSelectedListener(this);
		
		wireGaugeSpinner = (Spinner) findViewById(R.id.basic_gauge_spinner);
		wireGaugeSpinner.setOnItemSelectedListener(this);
				
		dcWireMaterialSpinner = (Spinner) findViewById(R.id.basic_dc_wire_material_spinner);
		dcWireMaterialSpinner.setOnItemSelectedListener(this);
		
				
		// will visibly change only between: power factor and dc wire material
		phaseSpinner = (Spinner) findViewById(R.id.basic_spinner_phase);
		ArrayAdapter<String> phaseAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		phaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (VoltageDropEnum.PHASE phase : VoltageDropEnum.PHASE.values()){
			phaseAdapter.add(phase.toString());
		}
		phaseSpinner.setAdapter(phaseAdapter);
		phaseSpinner.setOnItemSelectedListener(this);
		// Selecting position 1 fires onItemSelected, which sets phaseString and builds the
		// dependent spinners. phaseString stays null until then, and buildGaugeSpinner and
		// handleSolve call equals on it.
		phaseSpinner.setSelection(1, true);
			
		
		emailButton = (Button) findViewById(R.id.basic_email_button);
		emailButton.setOnClickListener(this);
		// email button hidden without pro features
		if (Enable.proFeatures() == false){
			emailButton.setVisibility(View.GONE);
		}
		
		answer = "";
		
		// All saved positions start at the first row, and the gauge list starts unshortened.
		oldDCVoltageOrdinal = 0;
		oldDCWireGaugeOrdinal = 0;
		oldACWireGaugeOrdinal = 0;
		oldWireMetalOrdinal = 0;
		
		wasParallelWires = false;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// A phase change rebuilds the voltage, material and gauge spinners for the new phase.
		if (parent == phaseSpinner){
			phaseString = phaseSpinner.getSelectedItem().toString();
			buildOtherViews();
			
		}
		if (parent == sourceVoltageSpinner){
			// Only the DC voltage position is remembered. AC lists are rebuilt without restoring
			// the prior pick.
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString()))
				oldDCVoltageOrdinal = sourceVoltageSpinner.getSelectedItemPosition();
		}
		if (parent == dcWireMaterialSpinner){
				oldWireMetalOrdinal = dcWireMaterialSpinner.getSelectedItemPosition();
		}
		// The position is stored under AC or DC depending on the phase now selected, so each phase
		// type keeps its own gauge.
		if (parent == wireGaugeSpinner){
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString()))
				oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
			else
				oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
		}
		// In DC, a parallel count above one removes every gauge before ST0 from the list, so a
		// saved position is shifted by ST0.ordinal() when crossing between one and several
		// conductors. Moving between two counts above one keeps it as is.
		if (parent == parallelWireSpinner){
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString())){
				if (wasParallelWires == false){ // old is parallel wires = false
					if (parallelWireSpinner.getSelectedItemPosition() == 0){ // new is parallel wires = false
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
					}else{ // new is parallel wires = true
						// A row p in the full list becomes row p - ST0.ordinal() in the shortened
						// list. A negative result matches no row, so buildGaugeSpinner falls back
						// to row 0.
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - DC_RESISTANCE.ST0.ordinal(); 
						wasParallelWires = true;
					}
				}else{ // old is parallel wires = true
					if (parallelWireSpinner.getSelectedItemPosition() == 0){ // new is parallel wires = false
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + DC_RESISTANCE.ST0.ordinal(); 
						wasParallelWires = false;
					}else{ // new is parallel wires = true
						oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
						wasParallelWires = true;
					}
				}
			}else{ // AC
				// Same shift as the DC branch, using the count of gauges that are hidden when
				// conductors run in parallel: A0.ordinal(), one fewer in aluminum, which lists no A14.
				if (wasParallelWires == false){ // old is parallel wires = false
					if (parallelWireSpinner.getSelectedItemPosition() == 0){ // new is parallel wires = false
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
					}else{ // new is parallel wires = true
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - (AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1)); 
						wasParallelWires = true;
					}
				}else{ // old is parallel wires = true
					if (parallelWireSpinner.getSelectedItemPosition() == 0){ // new is parallel wires = false
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + (AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1)); 
						wasParallelWires = false;
					}else{ // new is parallel wires = true
						oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
						wasParallelWires = true;
					}
				}
			}
			// Rebuilt after the saved position has been adjusted, so the same gauge stays selected
			// when it is still listed.
			buildGaugeSpinner();
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView parent) {
		// NOP
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads focus from the view itself, and range-checks a numeric field only when it has just
		// lost focus.
		if (v.hasFocus()==false){
			if (v instanceof DoubleRangeEditText){
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		boolean result = false;
		if (v == overallLayout){
			// Dialog 3 is shown only for a long press on the background layout. Other views report
			// the press as unhandled.
			showDialog(3);
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// handleSend solves before sending, so the mailed text matches the current inputs.
		if (v == emailButton){
			handleSend();
		}
			
		// Tapping a numeric field clears it for new input. Any other click hides the keyboard and
		// range-checks every field, before handleSolve below reads them for a layout click.
		if (v instanceof EditText){
			((EditText) v).setText("");
		} else {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// go back and check each one
			powerFactorET.rangeCheck(getApplicationContext());
			ampsET.rangeCheck(getApplicationContext());
			temperatureET.rangeCheck(getApplicationContext());
			sourceVoltageET.rangeCheck(getApplicationContext());
			distanceET.rangeCheck(getApplicationContext());
		}
		
		if (v == overallLayout){
			handleSolve();
		}
		
		// isTrue() is read before the toggle, so it reports the mode being left. Leaving nominal
		// copies the spinner value into the edit field and swaps which of the two is visible.
		if (v == nominal){
			String voltageStringArray[];
			if (nominal.isTrue()){
				voltageStringArray = sourceVoltageSpinner.getSelectedItem().toString().split("/");
				// Four-wire labels look like "a/b", and only the part before the slash is used as
				// the voltage. The double is written back, so 120 appears as "120.0".
				sourceVoltage = Integer.parseInt(voltageStringArray[0]);
				sourceVoltageET.setText(""+sourceVoltage);
				sourceVoltageSpinner.setVisibility(View.GONE);
				sourceVoltageET.setVisibility(View.VISIBLE);
			}else{
				sourceVoltageSpinner.setVisibility(View.VISIBLE);
				sourceVoltageET.setVisibility(View.GONE);
			}
			nominal.toggle();
		}
	}
	
	private void handleSend(){
		handleSolve();
		
		// Appends the inputs below the solved result and hands the text to an ACTION_SEND chooser.
		// Without pro features, dialog 1 is shown instead.
		if (Enable.proFeatures()){
			answer = answer + 
					"\n\nPower Factor: " + powerFactorString + "\nConduit: " + conduit + "" +
					"\nAmps: " + amps + "\nPhase(/Wires): " + phaseString +
					"\nSource Voltage: " + sourceVoltage + " Volts" + 
					"\nTemperature: " + temperatureET.value() + fahrenheit.toString() +
					"\n1-way Distance: " + distance + " " + feet.toString() + 
					"\nWire: " + wireGaugeSpinner.getSelectedItem().toString() + ", " + 
						(phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString()) ? 
								dcWireMaterialSpinner.getSelectedItem().toString() : copper.toString()) +
					"\nParallel Conductors: " + (parallelWireSpinner.getSelectedItemPosition()+1) + " wire(s)/phase";
			
			// e-mail the calculation to the address from the preferences
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// The recipient comes from the saved preference under the email_pref key, defaulting
			// to an empty string when unset.
			String [] preference = { prefs.getString(getString(R.string.email_pref),"") };
			sendIntent.putExtra(Intent.EXTRA_EMAIL, preference);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Voltage Drop Calculation");
			sendIntent.putExtra(Intent.EXTRA_TEXT, answer);
			// Create intent to show the chooser dialog
			startActivity(Intent.createChooser(sendIntent, "Send mail..."));
					
		}else{
			showDialog(1);
		}
	}
	
	
	private void handleSolve(){
		// In nominal mode the voltage is the first number of the spinner label. In custom mode it
		// comes from the edit field.
		if (nominal.isTrue()){
			String [] tempArray = sourceVoltageSpinner.getSelectedItem().toString().split("/");
			sourceVoltage = Double.parseDouble(tempArray[0]);
		}else{
			sourceVoltage = sourceVoltageET.value();
		}
		
		tempC = temperatureET.value();
		// A Fahrenheit reading is converted, since both alpha formulas use °C.
		if (fahrenheit.isTrue())
			tempC = (tempC - 32) / 1.8;
		distance = distanceET.value();
		amps = ampsET.value();
		
		// DC uses a resistance from DC_RESISTANCE chosen by the DC material spinner. Power factor
		// and conduit do not apply and are reported as NA.
		if (phaseString.equals(PHASE.DC.toString())){
			powerFactorString = "NA";
			conduit = "NA";
			baseImpedancePerLength = DC_RESISTANCE.perLength
					( dcWireMaterialSpinner.getSelectedItem().toString(),
							wireGaugeSpinner.getSelectedItem().toString(),
							feet.isTrue() );
			if (dcWireMaterialSpinner.getSelectedItem().toString().equals(DC_WIRE.ALUMINUM.toString()))
				alpha = ALPHA_ALUMINUM;
			else
				alpha = ALPHA_COPPER;
			tempCorrection = 1 + alpha * (tempC - 75);
			// Worked example: 100 ft, base 1.0 per 1000 ft, 75 °C and one conductor give 1 x 2 x
			// 100 x 1.0 / 1000 / 1 = 0.2. At 10 A the drop is 2 V, which is about 1.67% of 120 V.
			// The factor 2 counts the out-and-back run.
			double resistance = 
					(tempCorrection * 2 * distance * baseImpedancePerLength)/1000/(parallelWireSpinner.getSelectedItemPosition() + 1);
			dropVoltage = amps * resistance;
			// A source of 0, which the voltage range permits, gives an infinite percent and shows
			// the warning. If the drop is also 0 the percent is NaN and no warning appears.
			dropPercent = 100 * dropVoltage / sourceVoltage;
			
			
			answer = "Voltage Drop: " + MyMath.roundTwoDecimals(dropVoltage) + " Volts\n" + MyMath.roundTwoDecimals(dropPercent) + 
					"% of Source: " + MyMath.roundOneDecimal(sourceVoltage) + " Volts\n";
			if (dropPercent >= 100){
				answer += "\n o WARNING: PHYSICALLY IMPOSSIBLE TO HAVE DROP > 100% - CHECK NUMBERS \n";
			}
			
			answer += "\nDROP = DC_RESISTANCEperK_LENGTH x 2 x LENGTH/1000 x CURRENT x TEMPERATURE_CORRECTION / (Parallel Conductors)\n" + 
					MyMath.roundTwoDecimals(dropVoltage) + " = " + 
					MyMath.roundThreeDecimals(baseImpedancePerLength) + " x 2 x " +
					MyMath.roundOneDecimal(distance) + "/1000 x " + 
					MyMath.roundTwoDecimals(amps) + " x " +
					MyMath.roundThreeDecimals(tempCorrection) + " / (" + 
					(parallelWireSpinner.getSelectedItemPosition() + 1  + ")\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" +
					MyMath.roundThreeDecimals(tempCorrection) + " =  1 + " + MyMath.roundFiveDecimals(alpha) +
					"(" + (alpha == ALPHA_ALUMINUM ? "aluminum" : "copper") + ") x (" + 
					MyMath.roundOneDecimal(tempC) + " - 75)");
		}else{
			// The single-phase two-wire case keeps the default multiplier of 1 and an empty label.
			String multiplierString = "";
			double phaseMultiplier = 1;
			
			// Must run after the input fields above are set, because it reads tempC, distance,
			// amps and sourceVoltage.
			basic_AC_VoltDrop();
			if (phaseString.equals(PHASE.ONE2AC.toString())){
			}
			
			if (phaseString.equals(PHASE.THREE3AC.toString())){
				// √3/2 ≈ 0.866, so a 2 V single-phase drop is shown as 1.73 V for three-phase
				// three-wire. Four-wire uses 1/2 and would show 1.00 V.
				phaseMultiplier = Math.sqrt(3.0)/2;
				multiplierString = " 0.866 x ";
			}
			
			if (phaseString.equals(PHASE.THREE4AC.toString())){
				phaseMultiplier = (1.0/2.0);
				multiplierString = " (1/2) x ";
			}
			
			answer = "Voltage Drop: " + MyMath.roundTwoDecimals(dropVoltage*phaseMultiplier) + " Volts\n" + 
					MyMath.roundTwoDecimals(dropPercent*phaseMultiplier) + "% of Source: " + MyMath.roundOneDecimal(sourceVoltage) + " Volts\n";
			// Tests the percentage shown, after the phase multiplier.
			if (dropPercent*phaseMultiplier >= 100){
				answer += "\n o WARNING: PHYSICALLY IMPOSSIBLE TO HAVE DROP > 100% - CHECK NUMBERS \n";
			}
			
			answer += "\nDROP = " + multiplierString + "IMPEDANCEperK_LENGTH x 2 x LENGTH/1000 x CURRENT x TEMPERATURE_CORRECTION / (Parallel Conductors)\n" + 
					MyMath.roundTwoDecimals(dropVoltage*phaseMultiplier) + " = " + 
					multiplierString +
					MyMath.roundThreeDecimals(baseImpedancePerLength) + " x 2 x " +
					MyMath.roundOneDecimal(distance) + "/1000 x " + 
					MyMath.roundTwoDecimals(amps) + " x " +
					MyMath.roundThreeDecimals(tempCorrection) + " / (" + 
					(parallelWireSpinner.getSelectedItemPosition() + 1  + ")\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" +
					MyMath.roundThreeDecimals(tempCorrection) + " =  1 + " + MyMath.roundFiveDecimals(alpha) +
					"(" + (copper.isTrue() ? "copper" : "aluminum") + ") x (" + 
					MyMath.roundOneDecimal(tempC) + " - 75)");
		}
		
		// The same text is shown on screen and, through answer, reused by handleSend.
		debugText.setText(answer);
	}

	private void basic_AC_VoltDrop(){
		// The power factor is used only on the AC path, and its text is kept for the e-mail
		// summary.
		powerFactor = powerFactorET.value();
		powerFactorString = "" + powerFactor;
		conduit = conduitSpinner.getSelectedItem().toString();
		if (copper.isTrue())
			alpha = ALPHA_COPPER;
		else
			alpha = ALPHA_ALUMINUM;
		tempCorrection = 1 + alpha * (tempC - 75);
		// The impedance per 1000 length units depends on power factor, unit, metal, the gauge
		// label and the conduit position, all as currently selected.
		baseImpedancePerLength = 
				( VoltageDropEnum.impedancePerLength
					(powerFactor, feet.isTrue(), copper.isTrue(),
						wireGaugeSpinner.getSelectedItem().toString(),
						conduitSpinner.getSelectedItemPosition()));
		// the factor of 1000 is going from per 1000 units of length to total length
		double impedance = 
				(tempCorrection * 2 * distance * baseImpedancePerLength)/1000/(parallelWireSpinner.getSelectedItemPosition() + 1);
		// The result has the same form as the DC formula. Phase scaling is left to handleSolve.
		dropVoltage = amps * impedance;
		dropPercent = 100 * dropVoltage / sourceVoltage;
	}
	
	private void buildOtherViews(){
		ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// DC hides the power factor row and the copper/aluminum button and shows the DC material
		// spinner. The voltage and material spinners are rebuilt, with the saved positions
		// restored when still in range.
		if (phaseString.equals(VoltageDropEnum.PHASE.DC.toString())){
			powerFactorRow.setVisibility(View.GONE);
			copper.setVisibility(View.GONE);
			dcWireMaterialSpinner.setVisibility(View.VISIBLE);
			int count = 0;
			int spinnerPosition = 0;
			// The saved position is kept only if the list is long enough to hold it. Otherwise row
			// 0 is selected.
			for (int voltage : dcVoltages){
				voltageAdapter.add(""+voltage);
				if (oldDCVoltageOrdinal == count)
					spinnerPosition = count;
				count++;				
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
			sourceVoltageSpinner.setSelection(spinnerPosition, true);
			
			spinnerPosition = 0;
			count = 0;
			ArrayAdapter<String> materialAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
			materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (DC_WIRE material : DC_WIRE.values()){
				materialAdapter.add(material.toString());
				if (oldWireMetalOrdinal == count)
					spinnerPosition = count;		
				count++;
			}
			dcWireMaterialSpinner.setAdapter(materialAdapter);
			dcWireMaterialSpinner.setSelection(spinnerPosition, true);
		}else{
			powerFactorRow.setVisibility(View.VISIBLE);
			copper.setVisibility(View.VISIBLE);
			dcWireMaterialSpinner.setVisibility(View.GONE);
			// Switching to any AC phase resets the power factor field to 1.0.
			powerFactorET.setText("1.0");
		}
		
		if (phaseString.equals(VoltageDropEnum.PHASE.ONE2AC.toString())){
			for (int voltage : onePhaseVoltages){
				voltageAdapter.add(""+voltage);
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
			// The one-phase list opens at row 7. The three-phase lists keep the spinner's own
			// default row.
			sourceVoltageSpinner.setSelection(7);
		}
		
		if (phaseString.equals(VoltageDropEnum.PHASE.THREE3AC.toString())){
			for (int voltage : threePhase3WireVoltages){
				voltageAdapter.add(""+voltage);
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
		}
		
		if (phaseString.equals(VoltageDropEnum.PHASE.THREE4AC.toString())){
			for (int i = 0; i < threePhase4WireVoltages.length; i++){
				// Four-wire entries are pairs shown as "first/second". handleSolve and the nominal
				// toggle read the first number.
				voltageAdapter.add(threePhase4WireVoltages[i][0] + "/" + threePhase4WireVoltages[i][1]);
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
		}
			
		// The gauge list is rebuilt after every phase change, because AC and DC use different
		// gauge tables.
		buildGaugeSpinner();
	}
	
	private void buildGaugeSpinner(){
		ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int wireSizeCount = 0;
		int renderedWireSizeCount = 0;
		int spinnerPosition = 0;
		
		// The full list is shown for one conductor. For more than one, rows are added only from a
		// fixed ordinal onward. renderedWireSizeCount counts the rows actually added, so saved
		// positions refer to the shown list.
		if (phaseString.equals(PHASE.DC.toString())){
			for (DC_RESISTANCE gauge : DC_RESISTANCE.values()){
				if (parallelWireSpinner.getSelectedItemPosition() == 0 || 
						wireSizeCount >= DC_RESISTANCE.ST0.ordinal()){
					gaugeAdapter.add(gauge.toString());
					if (oldDCWireGaugeOrdinal == renderedWireSizeCount)
						spinnerPosition = renderedWireSizeCount;
					++renderedWireSizeCount;
				}
				++wireSizeCount;
			}
		}else{
			for (AC_IMPED_FEET gauge : AC_IMPED_FEET.values()){
				// The AC list walks AC_IMPED_FEET, but the parallel cutoff uses the ordinal of A0
				// in AC_IMPED_METRIC.
				if (parallelWireSpinner.getSelectedItemPosition() == 0 || 
						wireSizeCount >= AC_IMPED_METRIC.A0.ordinal()){
					// Aluminum skips A14, so every later aluminum row sits one position above its
					// copper counterpart. The copper toggle adjusts the saved position for this.
					if (copper.isTrue() || 
							! gauge.toString().equals(AC_IMPED_FEET.A14.toString())){
						gaugeAdapter.add(gauge.toString());
						if (oldACWireGaugeOrdinal == renderedWireSizeCount)
							spinnerPosition = renderedWireSizeCount;
						++renderedWireSizeCount;
					}
				}
				++wireSizeCount;
			}
		}
		wireGaugeSpinner.setAdapter(gaugeAdapter);
		// A saved position that matched no rendered row leaves spinnerPosition at 0, so the first
		// listed gauge is selected.
		wireGaugeSpinner.setSelection(spinnerPosition, true);
	}
	
}
