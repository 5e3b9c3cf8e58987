/*
 * Finds the smallest wire gauge whose calculated voltage drop stays within a user-given limit, for
 * DC or single- and three-phase AC runs, and shows the result with its worked formula. onCreate
 * wires the range-checked inputs, two-state buttons and spinners. Choosing a phase goes through
 * onItemSelected to buildOtherViews, which refills the source-voltage and DC-material spinners.
 * Tapping the background range-checks inputs and calls handleSolve, which reads every input into
 * fields, walks the gauge enum for the phase and writes the answer text. handleSend reruns
 * handleSolve and mails that text with the inputs appended, so both rely on phaseString having
 * been set by a phase selection first.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.VoltageDropEnum.impedancePerLength;
import static com.meltalia.android.myutilities.MyMath.centigradeToFahrenheit;
import static com.meltalia.android.myutilities.MyMath.fahrenheitToCentigrade;
import static com.meltalia.android.myutilities.MyMath.roundFiveDecimals;
import static com.meltalia.android.myutilities.MyMath.roundFourDecimals;
import static com.meltalia.android.myutilities.MyMath.roundOneDecimal;
import static com.meltalia.android.myutilities.MyMath.roundThreeDecimals;
import static com.meltalia.android.myutilities.MyMath.roundTwoDecimals;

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
import com.meltalia.android.ewp2014.VoltageDropEnum.CONDUIT;
import com.meltalia.android.ewp2014.VoltageDropEnum.DC_RESISTANCE;
import com.meltalia.android.ewp2014.VoltageDropEnum.DC_WIRE;
import com.meltalia.android.ewp2014.VoltageDropEnum.PHASE;
import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.TwoWayButton;

/**
 * Holds both the input widgets and the values from the last solve, and acts as its own click,
 * long-click, focus and item-selection listener, so each callback tells its source apart by
 * comparing the view it receives.
 */
public class VoltageDropSizeActivity extends ElecMenuActivity implements View.OnLongClickListener {
	
	/**
	 * Percent limits for the voltage-drop box: it uses MIN_PERCENT..MAX_PERCENT in % mode and
	 * MIN_PERCENT..MAX_DROP volts in volts mode, as set by the percent button.
	 */
	public static final double DEFAULT_PERCENT = 3;
	public static final double MAX_PERCENT = 100;
	public static final double MIN_PERCENT = 0.0001;
	
	public static final double MAX_DROP = 34500;
	
	public static final int DEFAULT_VOLTAGE = 120;
	public static final int MIN_VOLTAGE = 0;
	public static final int MAX_VOLTAGE = 1000000;
	
	public static final int DEFAULT_TEMPERATURE = 167;
	public static final int MIN_TEMPERATURE = -1000;
	public static final int MAX_TEMPERATURE = 1000;
	
	public static final double DEFAULT_AMPS = 1;
	public static final double MIN_AMPS = 0;
	public static final double MAX_AMPS = 1000000;
	
	public static final double DEFAULT_POWER_FACTOR = 1;
	public static final double MIN_POWER_FACTOR = 0.01;
	public static final double MAX_POWER_FACTOR = 1;
	
	public static final int MIN_DISTANCE = 0;
	public static final int DEFAULT_DISTANCE = 100; //feet
	public static final int MAX_DISTANCE = 1000000000;
	
	/**
	 * Temperature coefficients used in tempCorrection = 1 + alpha x (tempC - 75); for copper at 90
	 * °C that is 1 + 0.00323 x 15 = 1.04845.
	 */
	public static final double ALPHA_COPPER = 0.00323; //per degree K or C(?)
	public static final double ALPHA_ALUMINUM = 0.00330; //per degree K or C(?)
	
	DoubleRangeEditText sourceVoltageET;
	DoubleRangeEditText distanceET;
	DoubleRangeEditText powerFactorET;
	DoubleRangeEditText voltageDropET;
	DoubleRangeEditText temperatureET;
	DoubleRangeEditText ampsET;
	TwoWayButton copper;
	TwoWayButton fahrenheit;
	TwoWayButton feet;
	TwoWayButton percent;
	TwoWayButton nominal;
	Spinner dcWireMaterialSpinner; 
	Spinner phaseSpinner;
	Spinner conduitSpinner;
	Spinner parallelWireSpinner;
	Spinner sourceVoltageSpinner;
	String phaseString;
	
	/**
	 * Only updated while DC is selected, so returning to DC from an AC phase restores the last DC
	 * voltage index.
	 */
	int oldDCVoltageOrdinal; //to keep track of voltage spinner position while changing phase
	int oldWireMetalOrdinal; //to keep track of material in dc wire spinner
	
	TextView debugText;
	RelativeLayout overallLayout;  //for onLongClick()
	RelativeLayout powerFactorRow; //make "gone" for dc
	RelativeLayout sourceVoltageRow; //make "gone" unless percent
	Button emailButton;
	
	/**
	 * Inputs and results of the last handleSolve, kept as fields so handleSend can reuse them in
	 * the mailed text.
	 */
	double dropVoltage;
	double dropPercent;
	double sourceVoltage;
	double tempC;
	double tempCorrection;
	double powerFactor;
    double alpha;
    double impedance;
    double candidateDrop;
    double distance; 
    double baseImpedancePerLength;
    double amps;
	String powerFactorString;
	String conduit;
	
	/**
	 * Reassigned by every handleSolve; handleSend then appends the input summary to it.
	 */
	String answer; //the string with the results to send through email
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volt_drop_size);
		
		debugText = (TextView) findViewById(R.id.wire_size_output);
		overallLayout = (RelativeLayout) findViewById(R.id.wire_size_overall_layout); //for onLongClick()
		// The background gets both listeners: a tap solves through onClick, a long press goes to
		// onLongClick.
		overallLayout.setOnClickListener(this);
		overallLayout.setOnLongClickListener(this);
		powerFactorRow = (RelativeLayout) findViewById(R.id.wire_size_row_power_factor);
		sourceVoltageRow = (RelativeLayout) findViewById(R.id.wire_size_source_voltage_row);
		
		powerFactorET = (DoubleRangeEditText) findViewById(R.id.wire_size_power_factor);
		// setUp takes label, minimum, maximum and default; each edit box also reports clicks
		// (which clear it) and focus loss (which range-checks it) to this activity.
		powerFactorET.setUp("Power Factor", MIN_POWER_FACTOR, MAX_POWER_FACTOR, DEFAULT_POWER_FACTOR);
		powerFactorET.setOnClickListener(this);
		powerFactorET.setOnFocusChangeListener(this);
		
		ampsET = (DoubleRangeEditText) findViewById(R.id.wire_size_amperes);
		ampsET.setUp("Amperes", MIN_AMPS, MAX_AMPS, DEFAULT_AMPS);
		ampsET.setOnClickListener(this);
		ampsET.setOnFocusChangeListener(this);
		
		temperatureET = (DoubleRangeEditText) findViewById(R.id.wire_size_temp);
		temperatureET.setUp("Temperature", MIN_TEMPERATURE, MAX_TEMPERATURE, DEFAULT_TEMPERATURE);
		temperatureET.setOnClickListener(this);
		temperatureET.setOnFocusChangeListener(this);
		
		sourceVoltageET = (DoubleRangeEditText) findViewById(R.id.wire_size_source_edit_text);
		sourceVoltageET.setUp("Source Voltage", MIN_VOLTAGE, MAX_VOLTAGE, DEFAULT_VOLTAGE);
		sourceVoltageET.setOnClickListener(this);
		sourceVoltageET.setOnFocusChangeListener(this);
		
		distanceET = (DoubleRangeEditText) findViewById(R.id.wire_size_distance);
		distanceET.setUp("Distance", MIN_DISTANCE, MAX_DISTANCE, DEFAULT_DISTANCE);
		distanceET.setOnClickListener(this);
		distanceET.setOnFocusChangeListener(this);
		
		voltageDropET = (DoubleRangeEditText) findViewById(R.id.wire_size_voltage_drop);
		voltageDropET.setUp("Voltage Drop", MIN_PERCENT, MAX_PERCENT, DEFAULT_PERCENT);
		voltageDropET.setOnClickListener(this);
		voltageDropET.setOnFocusChangeListener(this);
		
		copper = (TwoWayButton) findViewById(R.id.wire_size_copper_button);
		copper.setUp("Copper", "Aluminum");
		copper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        copper.toggle();
			}
		});
		
		fahrenheit = (TwoWayButton) findViewById(R.id.wire_size_fahrenheit_button);
		fahrenheit.setUp("°F", "°C");
		fahrenheit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fahrenheit.toggle();
			    // The button has already toggled, so isTrue() gives the new unit while the reading
			    // is still in the old one; e.g. 75 shown in °C becomes 167 after switching to °F.
			    double tempReading = temperatureET.rangeCheckedValue(elecActivityContext); //read the current value 
			    if (fahrenheit.isTrue()) {
			    	tempReading = roundTwoDecimals(centigradeToFahrenheit(tempReading)); //convert it C -> F
			    } 
			    else {
			    	tempReading = roundTwoDecimals(fahrenheitToCentigrade(tempReading)); //convert it F ->C 
			    }
			    temperatureET.setText(tempReading + "");
			}
		});
		
		nominal = (TwoWayButton) findViewById(R.id.wire_size_nominal_voltages_button);
		nominal.setUp("nominal", "custom");
		nominal.setOnClickListener(this);
		
		feet = (TwoWayButton) findViewById(R.id.wire_size_feet_button);
		feet.setUp("feet", "meters");
		feet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feet.toggle();
		}
		});
		
		percent = (TwoWayButton) findViewById(R.id.wire_size_percent_button);
		percent.setUp("%", "volts");
		percent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				percent.toggle();
				
				//update the drop voltage range
				double tempVoltageDrop = voltageDropET.value();								
				 if (percent.isTrue()) {
					 voltageDropET.setUp("Voltage Drop", MIN_PERCENT, MAX_PERCENT, tempVoltageDrop);
					 sourceVoltageRow.setVisibility(android.view.View.VISIBLE);
				 }
				 else {
					 voltageDropET.setUp("Voltage Drop", MIN_PERCENT, MAX_DROP, tempVoltageDrop);
					 sourceVoltageRow.setVisibility(android.view.View.GONE); //hide the edittext if they don't want %
				 }
			}
		});
		
		parallelWireSpinner = (Spinner)findViewById(R.id.wire_size_spinner_parallel_conductors);
		ArrayAdapter<String> parallelWireAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		parallelWireAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Offers 1 to 9 conductors per phase; wherever it is read, the conductor count is the
		// selected position + 1.
		for (int i = 1; i < 10; i++) {
			parallelWireAdapter.add(i+"");
		}
		parallelWireSpinner.setAdapter(parallelWireAdapter);
		
		conduitSpinner = (Spinner)findViewById(R.id.wire_size_spinner_conduit);
		conduitSpinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> conduitAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		conduitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner positions follow CONDUIT declaration order, and handleSolve passes the position
		// itself to impedancePerLength.
		for (CONDUIT conduitType : CONDUIT.values()) {
			conduitAdapter.add(conduitType.toString());
		}
		conduitSpinner.setAdapter(conduitAdapter);
		
		sourceVoltageSpinner = (Spinner)findViewById(R.id.wire_size_source_spinner);
		sourceVoltageSpinner.setOnItemSelectedListener(this);
		
		dcWireMaterialSpinner = (Spinner)findViewById(R.id.wire_size_dc_wire_material_spinner);
		dcWireMaterialSpinner.setOnItemSelectedListener(this);
		
		phaseSpinner = (Spinner)findViewById(R.id.wire_size_spinner_phase);
		ArrayAdapter<String> phaseAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		phaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (PHASE phase : PHASE.values()) {
			phaseAdapter.add(phase.toString());
		}
		phaseSpinner.setAdapter(phaseAdapter);
		phaseSpinner.setOnItemSelectedListener(this);
		// Position 1 in PHASE declaration order is the starting phase; the resulting
		// onItemSelected sets phaseString and fills the voltage spinner.
		phaseSpinner.setSelection(1, true); //this causes onItemSelected to be called
		
		emailButton = (Button) findViewById(R.id.wire_size_email_button);
		emailButton.setOnClickListener(this);
		// Without pro features the email button is hidden; handleSend also checks this and shows
		// the upgrade dialog instead.
		if (!Enable.proFeatures()) {
			emailButton.setVisibility(View.GONE);
		}
		
		answer = ""; //to avoid 'possible null' errors
		oldDCVoltageOrdinal = 0;
		oldWireMetalOrdinal = 0;
	}
		
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// A phase change records the new phase name before rebuilding the dependent spinners,
		// since buildOtherViews branches on phaseString.
		if (parent == phaseSpinner) {
			phaseString = phaseSpinner.getSelectedItem().toString();
			
			buildOtherViews();
		}
		// The source voltage position is stored only in DC mode because each phase fills the
		// spinner with its own voltage list.
		if (parent == sourceVoltageSpinner) {
			if (phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString())) {
				oldDCVoltageOrdinal = sourceVoltageSpinner.getSelectedItemPosition();
			}
		}
		if (parent == dcWireMaterialSpinner) {
			oldWireMetalOrdinal = dcWireMaterialSpinner.getSelectedItemPosition();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		//range check the changed value
		if ((!v.hasFocus()) && (v instanceof DoubleRangeEditText)) { //it lost focus and is a rangetext box
			((DoubleRangeEditText) v).rangeCheck(getApplicationContext()); //range check what they changed it to
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		boolean returnVal = false; //by default, onClick listener will now get fired after this
		if (v == overallLayout) {
			showDialog(3); 
			returnVal = true; //set boolean to prevent onClick from being fired after this
		}
		return returnVal;
	}
	
	@Override
	public void onClick(View v) {
		if (v == emailButton) {
			handleSend();
		}
		
		// Tapping an edit box clears it for fresh input; any other view hides the keyboard and
		// range-checks five inputs, leaving the voltage-drop box to its focus handler.
		if (v instanceof EditText) { //clicking it to change it
			((EditText) v).setText("");
		}
		else { //must have tapped some background
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			powerFactorET.rangeCheck(getApplicationContext()); //range check whatever they were editing
			ampsET.rangeCheck(getApplicationContext()); //range check whatever they were editing
			temperatureET.rangeCheck(getApplicationContext()); //range check whatever they were editing
			sourceVoltageET.rangeCheck(getApplicationContext()); //range check whatever they were editing
			distanceET.rangeCheck(getApplicationContext()); //range check whatever they were editing
		}
		// Solving only on background taps means edits take effect once the user taps away from the
		// fields.
		if (v == overallLayout) { //tapped the background
			handleSolve();
		}
		if (v == nominal) {
			// isTrue() still reflects the old mode because toggle() runs last; going to custom
			// seeds the edit box with the spinner's first number, so an entry "a/b" yields a.
			if (nominal.isTrue()) { //will become false
				String[] voltageStringArray = sourceVoltageSpinner.getSelectedItem().toString().split("/"); //get string value of current selected (for three phase will be split)
				this.sourceVoltage = Integer.parseInt(voltageStringArray[0]); //parse actual value as double
				sourceVoltageET.setText(this.sourceVoltage+""); //convert to string
				sourceVoltageSpinner.setVisibility(View.GONE); //hide spinner
				sourceVoltageET.setVisibility(View.VISIBLE); //show edittext
			}
			else { //was custom, now it will be nominal
				sourceVoltageSpinner.setVisibility(View.VISIBLE); //show spinner
				sourceVoltageET.setVisibility(View.GONE); //hide edittext
			}
			nominal.toggle();//update mode
		}
	}
	
	private void handleSend() {
		//forces a new solve
		handleSolve();
		
		if (Enable.proFeatures()) {
			// Source voltage is listed only in percent mode, where it sets the drop; the wire
			// entry comes from the DC material spinner or the copper button depending on phase.
			answer += "\n\nPower Factor: "+this.powerFactorString+
					"\nConduit: " + this.conduit +
					"\n1-way Distance: "+this.distance+
					"\nPhase(/Wires): "+this.phaseString+
					((this.percent.isTrue()) ? ("\nSource Voltage: "+this.sourceVoltage+"\n% Drop: "+this.voltageDropET.value()) : ("\nVoltage Drop: "+this.voltageDropET.value()+" Volts"))+
					"\nTemperature: "+this.temperatureET.value()+this.fahrenheit.toString()+
					"\nWire: " + 
						((phaseSpinner.getSelectedItem().toString().equals(PHASE.DC.toString())) ? (dcWireMaterialSpinner.getSelectedItem().toString()) : (copper.toString()))+
					"\nParallel Conductors: "+(parallelWireSpinner.getSelectedItemPosition() + 1)+" wire(s)/phase"+
					"\nAmps: "+amps;
			
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// The recipient comes from the saved email preference, empty when unset; the chooser
			// lets the user pick a mail app.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {prefs.getString(getString(R.string.email_pref),"")});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mininum Wire Size Calculation");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, answer);
			startActivity(Intent.createChooser(emailIntent,"Send mail..."));
		}
		else {
			showDialog(1); //the pro upgrade dialog
		}
	}

	private void handleSolve() { //solve and update layout
		// In nominal mode only the number before any "/" is used, so a four-wire entry contributes
		// its first value.
		if (nominal.isTrue()) {
			sourceVoltage = Double.parseDouble(sourceVoltageSpinner.getSelectedItem().toString().split("/")[0]);
		}
		else {
			sourceVoltage = sourceVoltageET.value();
		}
		// Percent mode turns the limit into volts: a 120 V source and 3 % give 120 x 3/100 = 3.6 V
		// of allowed drop.
		if (percent.isTrue()) { //still in % mode
			this.dropVoltage = sourceVoltage*voltageDropET.value()/100;
		}
		else { //already volts mode
			this.dropVoltage = voltageDropET.value();
		}
		this.tempC = temperatureET.value();
		// Example: 167 entered in °F gives (167 - 32)/1.8 = 75 °C, which makes tempCorrection
		// exactly 1.
		if (fahrenheit.isTrue()) { //convert to C
			this.tempC = (this.tempC - 32)/(1.8);
		}
		
		this.distance = distanceET.value(); 
		this.amps = ampsET.value();
		
		// DC path: the metal comes from its own spinner, power factor and conduit are reported as
		// NA, and no phase multiplier is applied.
		if (phaseString.equals(PHASE.DC.toString())) {
			this.powerFactorString = "NA";
			this.conduit = "NA";
			String dcWireMaterialStr = dcWireMaterialSpinner.getSelectedItem().toString(); //aluminum or copper?
		    
		    if (dcWireMaterialStr.equals(DC_WIRE.ALUMINUM.toString())) {
		    	this.alpha = ALPHA_ALUMINUM;
		    }
		    else { //copper
		    	this.alpha = ALPHA_COPPER;
		    }
			
			// Example: aluminum at 60 °C gives 1 + 0.0033 x (60 - 75) = 0.9505, so resistance
			// falls below the 75 °C table value.
			this.tempCorrection = 1 + this.alpha * (this.tempC - 75); //referenced to 75 C
			
			// Gauges are tried in DC_RESISTANCE declaration order and the first passing one wins;
			// if none passes, answer stays "NO WIRE LARGE ENOUGH" and candidateDrop and
			// baseImpedancePerLength keep the last gauge's values, which the formula lines below
			// then print.
			for (DC_RESISTANCE gauge : DC_RESISTANCE.values()) {
				//get the Impedance for the selected material; doesn't use all parameters for DC
				this.baseImpedancePerLength = DC_RESISTANCE.perLength(dcWireMaterialStr, gauge.toString(), this.feet.isTrue());
				// Example: 100 length units, correction 1, 1.5 ohm per thousand, one conductor
				// gives 2 x 100 x 1.5/1000 = 0.3 ohm; at 10 A that is a 3 V drop.
				this.impedance = (2*this.distance*this.tempCorrection*this.baseImpedancePerLength)/(1000*(parallelWireSpinner.getSelectedItemPosition()+1)); //convert to kilofeet to match units of resistance
				candidateDrop = (this.amps*this.impedance);
				
				// With more than one conductor per phase, gauges declared before ST0 are rejected
				// even when their drop is within the limit.
				if ((candidateDrop <= this.dropVoltage) && ((parallelWireSpinner.getSelectedItemPosition() == 0) || //mininum conductors option OR
						(gauge.ordinal() >= DC_RESISTANCE.ST0.ordinal()))) { //larger than or equal to 1/0
					answer = "Minimum Gauge: " + gauge.toString();
					if (gauge.ordinal() <= DC_RESISTANCE.ST10.ordinal()) {
						answer += "\n SUBECT TO 240.4(D) REQUIREMENTS";
					}
					if (parallelWireSpinner.getSelectedItemPosition() > 0) {
						answer += "\nParallel Wires must be minimum 1/0 in size";
					}
					// Reports the gauge declared right after the chosen one in DC_RESISTANCE.
					answer += "\nNext 'higher' Acceptable Size: "+DC_RESISTANCE.enumFromOrdinal(gauge.ordinal()+1).toString();
					break;
				}
				else {
					answer = "NO WIRE LARGE ENOUGH";
				}
			}
	
			// The formula text is appended in every case, including when no gauge passed.
			answer += 
					"\n\nDROP = DC_RESISTANCEperK_LENGTH x 2 x LENGTH/1000 x CURRENT x TEMPERATURE_CORRECTION / (Parallel Conductors)"+
					"\n( "+roundFourDecimals(candidateDrop)+" Volts = "+roundThreeDecimals(this.baseImpedancePerLength)+" x 2 x "+roundOneDecimal(this.distance)+"/1000 x "+roundTwoDecimals(this.amps)+" x "+roundThreeDecimals(this.tempCorrection)+" ) / ("+(parallelWireSpinner.getSelectedItemPosition()+1)+")"+
					"\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)"+ //reminder to change 75 if using different ampacity chart
					"\n"+roundThreeDecimals(this.tempCorrection)+" =  1 + "+roundFiveDecimals(this.alpha)+"("+((dcWireMaterialStr.equals(DC_WIRE.ALUMINUM.toString())) ? ("aluminum") : ("copper"))+") x ("+roundOneDecimal(this.tempC)+" - 75)";
		} //end of DC if handling
		else {
		    // The multiplier scales the two-way length: 1 for single phase, sqrt(3)/2 ≈ 0.866 for
		    // three-phase three-wire, 0.5 for three-phase four-wire; any other phase name keeps 1.
		    double phaseMultiplier = 1;
		    String multiplierString = "";
		    // Power factor is read only on AC and passed into impedancePerLength; its string form
		    // goes into the mailed summary.
		    this.powerFactor = powerFactorET.value(); 
			this.powerFactorString = this.powerFactor+"";
			this.conduit = conduitSpinner.getSelectedItem().toString();
			if (this.copper.isTrue()) {
				this.alpha = ALPHA_COPPER; //copper
			}
			else {	
				this.alpha = ALPHA_ALUMINUM; //aluminum
			}
			this.tempCorrection = 1 + this.alpha * (this.tempC - 75); //referenced to 75 C
			
			if (phaseString.equals(PHASE.ONE2AC.toString())) {
				//do nothing
			}
			if (phaseString.equals(PHASE.THREE3AC.toString())) {
				phaseMultiplier = Math.sqrt(3)/2; 
				multiplierString = " 0.866 x ";
			}
			if (phaseString.equals(PHASE.THREE4AC.toString())) {
				phaseMultiplier = 0.5;
				multiplierString = " (1/2) x ";
			}
			
			for (AC_IMPED_FEET gauge : AC_IMPED_FEET.values()) {
				// The table value depends on power factor, length unit, metal, gauge and conduit
				// position, so a change to any of these can change which gauge passes.
				this.baseImpedancePerLength = impedancePerLength(this.powerFactor, this.feet.isTrue(), this.copper.isTrue(), gauge.toString(), conduitSpinner.getSelectedItemPosition());
				// Example: three-phase three-wire, 200 length units, correction 1, 0.5 ohm per
				// thousand, two conductors gives 2 x 0.866 x 200 x 0.5/(1000 x 2) ≈ 0.0866 ohm.
				this.impedance = (2*phaseMultiplier*this.distance*this.tempCorrection*this.baseImpedancePerLength)/(1000*(parallelWireSpinner.getSelectedItemPosition()+1)); //convert to kilofeet to match units of impedance
				// The huge impedance makes the 14 gauge entry fail for aluminum unless the current
				// is near zero, so the loop moves on to larger sizes.
				if (gauge.toString().equals(AC_IMPED_FEET.A14.toString()) && (!this.copper.isTrue())) { 
					//no 14 gauge aluminum; this will prevent false solutions
					this.impedance = 100000000;
				}
				candidateDrop = this.amps*this.impedance;
				// Same selection rule as the DC loop, in AC_IMPED_FEET order with A0 as the
				// parallel-conductor threshold; no next-size line is added here.
				if ((candidateDrop <= this.dropVoltage) && ((parallelWireSpinner.getSelectedItemPosition() == 0) || //mininum conductors option OR
						(gauge.ordinal() >= AC_IMPED_FEET.A0.ordinal()))) { //larger than or equal to 1/0
					answer = "Minimum Gauge: " + gauge.toString();
					if (gauge.ordinal() <= AC_IMPED_FEET.A10.ordinal()) { //10 or smaller
						answer += "\n SUBECT TO 240.4(D) REQUIREMENTS";
					}
					if (parallelWireSpinner.getSelectedItemPosition() > 0) {
						answer += "\nParallel Wires must be minimum 1/0 in size";
					}
					break;
				}
				else {
					answer = "NO WIRE LARGE ENOUGH";
				}
			}

			//The impedance units are in ohms/kilofoot
			//  The distance units are in feet (by default)
			//  The amps are amps, assumed to RMS (by default)
          
			answer += 
					"\n\nDROP = "+multiplierString+"IMPEDANCEperK_LENGTH x 2 x LENGTH/1000 x CURRENT x TEMPERATURE_CORRECTION / (Parallel Conductors)"+
					"\n( "+roundFourDecimals(this.candidateDrop)+" Volts = "+multiplierString+roundThreeDecimals(this.baseImpedancePerLength)+" x 2 x "+roundOneDecimal(this.distance)+"/1000 x "+roundTwoDecimals(this.amps)+" x "+roundThreeDecimals(this.tempCorrection)+" ) / ("+(parallelWireSpinner.getSelectedItemPosition()+1)+")"+ 
					"\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)"+ //reminder to change 75 if using different ampacity chart
					"\n"+roundThreeDecimals(this.tempCorrection)+" =  1 + "+roundFiveDecimals(this.alpha)+"("+((this.copper.isTrue()) ? ("copper") : ("aluminum"))+") x ("+roundOneDecimal(this.tempC)+" - 75)";
		}
		
		// The whole result, formula included, replaces the output text on each solve.
		debugText.setText(answer);
	}

	private void buildOtherViews() { //rebuild the voltage (and DC material) spinners for the selected phase
		// A fresh adapter on each call keeps entries from carrying over between phases; only the
		// branch matching phaseString fills it.
		ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int count = 0;
		int spinnerPosition = 0;
		if (phaseString.equals(PHASE.DC.toString())) {
			powerFactorRow.setVisibility(View.GONE); //no power factor for dc
			copper.setVisibility(View.GONE); //material chosen from the dc spinner instead
			dcWireMaterialSpinner.setVisibility(View.VISIBLE);
			for (int voltage : VoltageDropEnum.dcVoltages) {
				voltageAdapter.add(voltage+"");
				// This leaves spinnerPosition at the stored index when it is inside the list and
				// at 0 otherwise: a stored 2 over five entries restores 2, while a stored 9 falls
				// back to 0.
				if (oldDCVoltageOrdinal == count) {
					spinnerPosition = count;
				}
				count++;
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
			sourceVoltageSpinner.setSelection(spinnerPosition, true); //restore the previous dc voltage
			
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
			dcWireMaterialSpinner.setSelection(spinnerPosition, true); //restore the previous material
		}
		else {
			powerFactorRow.setVisibility(View.VISIBLE);
			copper.setVisibility(View.VISIBLE);
			dcWireMaterialSpinner.setVisibility(View.GONE);
			// Leaving DC resets the power factor to 1.0, discarding any earlier entry.
			powerFactorET.setText("1.0");
		}
		if (phaseString.equals(PHASE.ONE2AC.toString())) {
			for (int voltage : VoltageDropEnum.onePhaseVoltages) {
				voltageAdapter.add(voltage+"");
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
			// Single phase presets position 7 of onePhaseVoltages; the three-phase branches set no
			// position.
			sourceVoltageSpinner.setSelection(7);
		}
		if (phaseString.equals(PHASE.THREE3AC.toString())) {
			for (int voltage : VoltageDropEnum.threePhase3WireVoltages) {
				voltageAdapter.add(voltage+"");
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
		}
		if (phaseString.equals(PHASE.THREE4AC.toString())) {
			for (int i = 0; i < VoltageDropEnum.threePhase4WireVoltages.length; i++) { //shown as "line-neutral/line-line"
				// Each two-column row becomes "first/second", which handleSolve and the nominal
				// button split back on "/".
				voltageAdapter.add(VoltageDropEnum.threePhase4WireVoltages[i][0]+"/"+VoltageDropEnum.threePhase4WireVoltages[i][1]);
			}
			sourceVoltageSpinner.setAdapter(voltageAdapter);
		}
	}
}
