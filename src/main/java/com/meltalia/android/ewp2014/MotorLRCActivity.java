package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

/*
 * Handles human interface for locked-rotor current, by nameplate code letter
 * or by table 430.251.
 * 
 * Letter Code or Table: The input as to where the data is entered is also where
 * the data comes from.
 * 
 * Single or Polyphase: Same as above.
 * 
 * Code letter spinner is shown only for the letter code source.
 * Voltage and horsepower lists come from the selected source and phase.
 */
public class MotorLRCActivity extends ElecMenuActivity {

	//Overall UI
	TwoWayButton letterOrTable;
	
	/**
	 * When true, the phase selector means single phase; otherwise three phase.
	 */
	TwoWayButton singleOrThreePhase;
	
	TextView codeLabel;
	Spinner codeLetter;
	
	Spinner horsepower;
	
	Spinner voltage;
	
	LinearLayout codeAnswer1;
	LinearLayout codeAnswer2;
	LinearLayout tableAnswer;
	
	TextView minText;
	TextView maxText;
	TextView typText;
	TextView tableText;
	TextView designs3phase;
	
	//Operational State
	String selectedHorsepower;
	
	String selectedVoltage;
	
	/**
	 * These flags stay false until each spinner has been built once, so early selection callbacks
	 * fired during onCreate do not call findAnswer with missing views.
	 */
	boolean voltageBuilt;
	boolean hpBuilt;
	
	boolean codeBuilt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motor_lrc);
		// Empty strings match no spinner entry, so the first build selects index 0.
		selectedVoltage = "";
		selectedHorsepower ="";
		voltageBuilt = false;
		hpBuilt = false;
		codeBuilt = false;
		
		letterOrTable = (TwoWayButton)findViewById(R.id.lrc_source);
		letterOrTable.setUp("Nameplate Code", "Table 430.251");
		//Toggling the source rebuilds the spinners and the answer
		letterOrTable.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				letterOrTable.toggle();
				// Voltage is rebuilt before horsepower because the three-phase horsepower lists
				// are filtered by selectedVoltage.
				buildVoltageSpinner();
				buildHPSpinner();
				// Toggling also switches which answer layouts are visible, inside findAnswer.
				findAnswer();
				
			}
			
		});
		
		singleOrThreePhase = (TwoWayButton)findViewById(R.id.lrc_phase);
		singleOrThreePhase.setUp("Single Phase", "Three Phase");
		//Toggling the phase rebuilds the spinners and the answer
		singleOrThreePhase.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				singleOrThreePhase.toggle();
				buildVoltageSpinner();
				buildHPSpinner();
				findAnswer();

				
			}
			
		});
		
		codeLabel = (TextView) findViewById(R.id.lrc_code_label);
		codeLetter = (Spinner) findViewById(R.id.lrc_code);
		ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		codeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (MotorLRCEnum.LRC_CODE code : MotorLRCEnum.LRC_CODE.values()) {
			codeAdapter.add(code.toString());
		}
		codeLetter.setAdapter(codeAdapter);
		codeLetter.setOnItemSelectedListener(this);
		// Initial code letter is the third LRC_CODE entry in enum order.
		codeLetter.setSelection(2);
		codeBuilt = true;
		
		horsepower = (Spinner) findViewById(R.id.lrc_hp);
		horsepower.setOnItemSelectedListener(this);
		// Built before the voltage spinner exists, so selectedVoltage is still empty and the
		// three-phase filter may exclude every entry until the voltage selection triggers a
		// rebuild.
		buildHPSpinner();
		
		voltage = (Spinner) findViewById(R.id.lrc_voltage);
		voltage.setOnItemSelectedListener(this);
		// Setting the voltage selection fires onItemSelected, which records the voltage and
		// rebuilds the horsepower list with it.
		buildVoltageSpinner();
				
		//finds the provided table layouts to enable and disable
		codeAnswer1 = (LinearLayout) findViewById(R.id.lrc_code_answer1);
		codeAnswer2 = (LinearLayout) findViewById(R.id.lrc_code_answer2);
		tableAnswer = (LinearLayout) findViewById(R.id.lrc_table_answer);
		
		minText = (TextView) findViewById(R.id.lrc_min);
		maxText = (TextView) findViewById(R.id.lrc_max);
		typText = (TextView) findViewById(R.id.lrc_typ);
		tableText = (TextView) findViewById(R.id.lrc_table_lrc);
		designs3phase = (TextView) findViewById(R.id.lrc_3phase_designs);
		
		}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == voltage) {
			selectedVoltage = voltage.getSelectedItem().toString();
			//Horsepower list depends on the voltage
			buildHPSpinner();
		}
		if (parent == horsepower) {
			selectedHorsepower = horsepower.getSelectedItem().toString();
		}
		// findAnswer reads all three spinners and the answer views, so it runs only once every
		// spinner has an adapter.
		if (voltageBuilt && hpBuilt && codeBuilt) { //Only once all spinners are built
			findAnswer();
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	private void buildVoltageSpinner() {
		//Retains the previously selected voltage if it is still in the list
		int spinnerSelection = 0;
		int spinnerCounter = 0;
		
		ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
		if (letterOrTable.isTrue()) { //Letter Code Source
			
			if (singleOrThreePhase.isTrue()) { //Single Phase
				for (MotorEnum.AC_ONE_VOLTAGE volts : MotorEnum.AC_ONE_VOLTAGE.values()) {
					voltageAdapter.add(volts.toString());
					if (volts.toString().equals(selectedVoltage)) {
						spinnerSelection = spinnerCounter;
					}
					spinnerCounter++;
				}
			} else { //Three Phase
				for (MotorEnum.AC_THREE_INDUCT_VOLTAGE volts : MotorEnum.AC_THREE_INDUCT_VOLTAGE.values() ) {
					voltageAdapter.add(volts.toString());
					if (volts.toString().equals(selectedVoltage)) { 
						spinnerSelection = spinnerCounter;
					}
					spinnerCounter++;
					}
				}
		} else { //Table Source
			//Single phase voltage list
			if (singleOrThreePhase.isTrue()) { //Single Phase
				for (MotorLRCEnum.SINGLE_VOLTAGE volts : MotorLRCEnum.SINGLE_VOLTAGE.values()) {
					voltageAdapter.add(volts.toString());
					if (volts.toString().equals(selectedVoltage)) {
						spinnerSelection = spinnerCounter;
					}
					spinnerCounter++;
				}
			} else {
				//Polyphase voltage list
				for (MotorLRCEnum.POLY_VOLTAGE volts : MotorLRCEnum.POLY_VOLTAGE.values()) {
					voltageAdapter.add(volts.toString());
					if (volts.toString().equals(selectedVoltage)) {
						spinnerSelection = spinnerCounter;
					}
					spinnerCounter++;
				}
			}
		}
					
		
		voltage.setAdapter(voltageAdapter);
		// onItemSelected reports the selection only at the next layout, so selectedVoltage is set
		// here for the horsepower list that the source and phase buttons rebuild at once.
		voltage.setSelection(spinnerSelection, true);
		selectedVoltage = voltage.getSelectedItem().toString();
		voltageBuilt = true;
		
	}
	
	private void buildHPSpinner() {
		//Retains the previously selected horsepower if it is still in the list
		int spinnerSelection = 0;
		int spinnerCounter = 0;
		ArrayAdapter<String> hpAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		hpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (letterOrTable.isTrue()) { //Letter Code Source
			if (singleOrThreePhase.isTrue()) { //Single Phase
				for(MotorEnum.ONE_FLC hp : MotorEnum.ONE_FLC.values()) {
					hpAdapter.add(hp.toString());
					if(hp.toString().equals(selectedHorsepower)) {
						spinnerSelection = spinnerCounter;
					}
					spinnerCounter++;
				}
			} else {
				//Three phase
				for(MotorEnum.THREE_INDUCTION_FLC hp : MotorEnum.THREE_INDUCTION_FLC.values()) {
					String candidateHorsepower = hp.toString();
					// Only horsepower ratings that have a full-load current at the selected
					// voltage are listed, so the counter advances only for added entries to keep
					// the saved index aligned with the adapter.
					if (MotorEnum.THREE_INDUCTION_FLC.getFLC(candidateHorsepower, selectedVoltage) > 0.0) { //valid flm must be found
						hpAdapter.add(candidateHorsepower);
						if(hp.toString().equals(selectedHorsepower)) {
							spinnerSelection = spinnerCounter;
						}
						spinnerCounter++;
					}
				}
			}
		} else { //Table Source
			if (singleOrThreePhase.isTrue()) { //Single Phase
				for(MotorLRCEnum.SINGLE_LRC hp : MotorLRCEnum.SINGLE_LRC.values()) {
					hpAdapter.add(hp.toString());
					if(hp.toString().equals(selectedHorsepower)) {
						spinnerSelection = spinnerCounter;
					}
					spinnerCounter++;
				}
			} else {
				//Three phase
				for(MotorLRCEnum.POLY_LRC hp : MotorLRCEnum.POLY_LRC.values()) {
					String candidateHorsepower = hp.toString();
					// Same filtering for the table source, using a positive locked-rotor current
					// at the selected voltage.
					if (MotorLRCEnum.POLY_LRC.getLRC(candidateHorsepower, selectedVoltage) > 0.0) { //valid lrc must be found
						hpAdapter.add(candidateHorsepower);
						if(hp.toString().equals(selectedHorsepower)) {
							spinnerSelection = spinnerCounter;
						}
						spinnerCounter++;
					}
				}
			}
		}
		horsepower.setAdapter(hpAdapter);
		horsepower.setSelection(spinnerSelection, true);
		hpBuilt = true;
					
		
	}

	private void findAnswer() {
	
		if (letterOrTable.isTrue()) {
			// Code letter values are read only for the nameplate source; the table source ignores
			// the code spinner and hides it.
			MotorLRCEnum.LRC_CODE lrcCode = MotorLRCEnum.LRC_CODE.enumFromString(codeLetter.getSelectedItem().toString());
			double minLRC = lrcCode.min;
			double maxLRC = lrcCode.max;
			double typLRC = lrcCode.typ;
			
			double theVoltage;
			double theHorsepower;
			
			if (singleOrThreePhase.isTrue()) {
				theVoltage = MotorEnum.AC_ONE_VOLTAGE.voltageFromString(voltage.getSelectedItem().toString());
				theHorsepower = MotorEnum.ONE_FLC.hpFromString(horsepower.getSelectedItem().toString());
			} else {
				theVoltage = MotorEnum.AC_THREE_INDUCT_VOLTAGE.voltageFromString(voltage.getSelectedItem().toString());
				theHorsepower = MotorEnum.THREE_INDUCTION_FLC.hpFromString(horsepower.getSelectedItem().toString());
				
			}
					
			minText.setText(calcLRC(theHorsepower, minLRC, theVoltage));
			maxText.setText(calcLRC(theHorsepower, maxLRC, theVoltage));
			typText.setText(calcLRC(theHorsepower, typLRC, theVoltage));
			codeLetter.setVisibility(View.VISIBLE);
			codeLabel.setVisibility(View.VISIBLE);
			codeAnswer1.setVisibility(View.VISIBLE);
			codeAnswer2.setVisibility(View.VISIBLE);
			tableAnswer.setVisibility(View.GONE);
		
		
		} else {
			if (singleOrThreePhase.isTrue()) {
				tableText.setText(""+MotorLRCEnum.SINGLE_LRC.lrcFromHPAndVoltageStrings(horsepower.getSelectedItem().toString(),
					voltage.getSelectedItem().toString()));
				// INVISIBLE keeps the designs text's space in the layout, unlike the GONE used for
				// the code views.
				designs3phase.setVisibility(View.INVISIBLE);
			} else {
				//Shows the three-phase designs text
				tableText.setText(""+MotorLRCEnum.POLY_LRC.lrcFromHPAndVoltageStrings(horsepower.getSelectedItem().toString(),
						voltage.getSelectedItem().toString()));
				designs3phase.setVisibility(View.VISIBLE);
			}
			codeLetter.setVisibility(View.GONE);
			codeLabel.setVisibility(View.GONE);
			codeAnswer1.setVisibility(View.GONE);
			codeAnswer2.setVisibility(View.GONE);
			tableAnswer.setVisibility(View.VISIBLE);
		}
	}
	
	private String calcLRC(double hp, double letterMultiplier, double voltage) {
		// A negative multiplier marks a code letter with no value for that bound, shown as NA.
		if (letterMultiplier < 0.0) //no value for this code letter
		{
			return "NA";
		} else {
			double theLRC;
			if (singleOrThreePhase.isTrue()) {
				// Single phase: amps = HP x kVA/HP x 1000 / V. Example: 1 HP at 5.0 kVA/HP on 230
				// V gives about 21.7 A.
				theLRC = hp*letterMultiplier*1000.0/voltage;
			} else {
				// Three phase divides by V x 1.73, an approximation of sqrt(3). Example: 10 HP at
				// 5.0 kVA/HP on 460 V gives about 62.8 A.
				theLRC = hp*letterMultiplier*1000.0/(voltage*1.73);
			}
			return ""+MyMath.roundSmart(theLRC);
		}
	}

}
