package com.meltalia.android.ewp2014;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.MyMath;

/*
 * Handles the human interface to the KVAR Cap for Motor Correction page.
 * User enters:  % Eff, Motor HP, Old Pwr Factor, New PF wanted.
 * App converts HP to kW, performs calcs, picks the nearest standard cap from the table,
 * and calculates the resulting new input PF and the reduction in current.
 * Issues warnings over overcorrection and consideration for reduction of overload trip setting.
 */
public class MotorKVARActivity extends ElecMenuActivity {
	/*
	 * General logic.
	 * Divide HP (as kW) by Efficiency to get KW.
	 * KW X (TAN(cos inverse of old power factor) - TAN(cos inverse of new PF)) = increment of KVAR.
	 * Pick the standard capacitor nearest to the increment of KVAR.
	 * New (net) KVAR = calc old KVAR (KW X TAN(cos inverse oldPF))-standard KVAR
	 * Calc new PF = COS(ATAN(new KVAR/KW))
	 * % reduction in FLC = (new pf - old pf)/new pf
	 */
	
	//Static list of standard capacitors, ascending for the binary search
	private static double[] STANDARD_KVAR = { 1.0, 1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 6.0, 7.5,
		8.0, 9.0, 10.0, 11.0, 12.5, 15.0, 17.5, 20.0, 22.5, 25.0, 27.5, 30.0, 35.0, 37.5, 40.0, 42.5,
		50.0, 52.5, 55.0, 60.0, 65.0, 70.0, 75.0, 80.0, 85.0, 90.0, 100.0, 120.0, 140.0, 150.0,
		160.0, 180.0, 200.0, 225.0, 250.0, 300, 350.0};
	
	/**
	 * Multiplies horsepower to give shaft kW; dividing by efficiency then gives input kW, e.g. 10
	 * HP at 0.9 gives about 8.29 kW.
	 */
	private static double HP2KILOWATTS = .745699872; //at 1.0 efficiency
	
	/**
	 * Bounds and defaults below are passed to the DoubleRangeEditText fields in onCreate for range
	 * checking.
	 */
	public static double MIN_EFFICIENCY = 0.5;
			
	public static double MAX_EFFICIENCY = 1.0;
	
	public static double DEFAULT_EFFICIENCY = 0.9;
	
	public static double MIN_OLD_PF = 0.5;
			
	public static double MAX_OLD_PF = 0.95;
	
	public static double DEFAULT_OLD_PF = 0.85;
	
	public static double MIN_TARGET_PF = 0.7;
			
	public static double MAX_TARGET_PF = 0.99;
	
	public static double DEFAULT_TARGET_PF = 0.95;
	
	//View elements
	LinearLayout overallLayout;
	
	Spinner horsepower;
	
	DoubleRangeEditText efficiency;
	
	DoubleRangeEditText oldPF;
	
	DoubleRangeEditText targetPF;
	
	TextView calcAnswer;
	
	TextView answer;
	
	TextView reduction;
	
	TextView newPF;
	
	TextView answerComment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motor_kvar);
		
		overallLayout = (LinearLayout) findViewById(R.id.kvar_overall);
		overallLayout.setOnClickListener(this);
		
		horsepower = (Spinner) findViewById(R.id.kvar_horsepower);
		ArrayAdapter<String> horsepowerAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		horsepowerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(MotorEnum.THREE_INDUCTION_FLC horsepower : MotorEnum.THREE_INDUCTION_FLC.values())
		{
			horsepowerAdapter.add(horsepower.toString());
		}
		horsepower.setAdapter(horsepowerAdapter);
		// Initial horsepower is the fifth entry of the enum order, so reordering the enum changes
		// the default.
		horsepower.setSelection(4);
		//Clear the answers if horsepower changes
		horsepower.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				clearAnswers();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		efficiency = (DoubleRangeEditText) findViewById(R.id.kvar_efficiency);
		efficiency.setUp("Efficiency", MIN_EFFICIENCY, MAX_EFFICIENCY, DEFAULT_EFFICIENCY);
		efficiency.setOnClickListener(this);
		efficiency.setOnFocusChangeListener(this);
		
		oldPF = (DoubleRangeEditText) findViewById(R.id.kvar_old_pf);
		oldPF.setUp("Old Power Factor", MIN_OLD_PF, MAX_OLD_PF, DEFAULT_OLD_PF);	
		oldPF.setOnClickListener(this);
		oldPF.setOnFocusChangeListener(this);

		targetPF = (DoubleRangeEditText) findViewById(R.id.kvar_target_pf);
		targetPF.setUp("Target Power Factor", MIN_TARGET_PF, MAX_TARGET_PF, DEFAULT_TARGET_PF);
		targetPF.setOnClickListener(this);
		targetPF.setOnFocusChangeListener(this);
		
		calcAnswer = (TextView) findViewById(R.id.kvar_calc_answer);
		
		answer = (TextView) findViewById(R.id.kvar_answer);
		
		reduction = (TextView) findViewById(R.id.kvar_reduction);
		
		newPF = (TextView) findViewById(R.id.kvar_new_pf);
		
		answerComment = (TextView) findViewById(R.id.kvar_comment);
	}

	/*
	 * Leaving the page dismisses the keyboard
	 */
	@Override
	public void onPause() {
		super.onPause();
		dismissKeyboard();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks the view's current focus, not the hasFocus argument, so range checking waits
		// until the field has lost focus.
		if (!v.hasFocus()) { //Never want to range check while focused on something, i.e. does not re-range check after
			//every character input.
			if (v instanceof DoubleRangeEditText) {
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		//All DoubleRangeEditText are EditText
		if (v instanceof EditText) {
			((EditText)v).setText("");
			clearAnswers();
		} else { //dismiss cursor and keyboard, range check everything
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
			    efficiency.rangeCheck(getApplicationContext());
			    oldPF.rangeCheck(getApplicationContext());
			    targetPF.rangeCheck(getApplicationContext());
		}	
		//Tapping the overall layout solves, from the range-checked values
		if (v == overallLayout) {
			handleSolve();
		}
	}
	
	private void handleSolve() {
		//Retrieve stuff from views
		double oldPowerFactor = oldPF.value();
		double targetPowerFactor = targetPF.value();
		//Calc kW
		double kw = HP2KILOWATTS*MotorEnum.THREE_INDUCTION_FLC.hpFromString(horsepower.getSelectedItem().toString())
			/efficiency.value();
		//Find KVAR needed
		double kvarTarget = kw*(Math.sqrt(
				(1/(oldPowerFactor*oldPowerFactor))-1) 
				- Math.sqrt(1/(targetPowerFactor*targetPowerFactor) - 1));
		calcAnswer.setText("" + MyMath.roundOneDecimal(kvarTarget));
		//Find nearst STANDARD_KVAR capacitor
		double kvarCap = nearestStandardCapacitor(kvarTarget);
		answer.setText(""+kvarCap);
		//Calc new KVAR
		double kvarNew = (kw*Math.sqrt((1/(oldPowerFactor*oldPowerFactor))-1))-kvarCap;
		// cos(atan(x)) is the same for x and -x, so an overcorrected (leading) result still shows
		// a positive power factor; the sign is reported only through the warning below.
		double newPowerFactor = Math.cos(Math.atan(kvarNew/kw));
		newPF.setText("" + MyMath.roundThreeDecimals(newPowerFactor));
		//Find reduction in FLC
		reduction.setText(MyMath.roundOneDecimal(100*(newPowerFactor - oldPowerFactor)/newPowerFactor) + " %");
		if(kvarNew < 0){
			answerComment.setText("Warning: Standard Capacitor results in overcorrection," +
					"and LEADING current.  NOT RECOMMENDED.");
		} else {
			answerComment.setText("Overload Protection (heater) may in some circumstances be reduced in " +
					"proportion to lower current.");
		}
	}
		

	/**
	 * Binary search over the ascending STANDARD_KVAR table that narrows to two neighbouring
	 * entries and returns the closer one; a tie returns the larger.
	 */
	private double nearestStandardCapacitor(double target) {
		int bottom = 0;
		// The pointer starts at the midpoint and is always recomputed between the current bottom
		// and top.
		int pointer = STANDARD_KVAR.length/2;
		int top = STANDARD_KVAR.length - 1;
		// Stops when bottom and top are adjacent, so the target lies between them or beyond an end
		// of the table.
		while (bottom < top-1) {
			if (target <= STANDARD_KVAR[pointer]) {
				top = pointer;
				pointer = (pointer + bottom)/2;
			} else { //target > STANDARD_KVAR[pointer]
				bottom = pointer;
				pointer = (pointer + top)/2;
			}
		}
		//bottom = top or top-1, 
		//note limitation of if bottom = 0 and target is 0 or negative, should return zero, does not
		
		if (Math.abs(STANDARD_KVAR[bottom] - target) < Math.abs(STANDARD_KVAR[top]-target)) {
			return STANDARD_KVAR[bottom];
		}
		return STANDARD_KVAR[top];
	}

	private void clearAnswers() {
		calcAnswer.setText("");
		answer.setText("");
		reduction.setText("");
		newPF.setText("");
		answerComment.setText("");
		
	}
	
	private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(efficiency.getWindowToken(), 0);
	}
	

	

}
