/*
 * An Android screen that works out motor circuit values from a chosen motor type, voltage and
 * horsepower. Picking a motor type rebuilds the voltage list and shows either a power-factor or a
 * rectifier row. Picking a voltage rebuilds the horsepower list. Any spinner change clears the
 * results through initializeOutput. A tap on the background layout runs handleSolve, which looks
 * up full-load current, picks conductor, conduit, protective device, heater and starter, and
 * writes every result into the output TextViews.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.MotorEnum.*;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.StdFuseCB;
import com.meltalia.android.myutilities.TwoWayButton;

import java.util.ArrayList;

public class MotorFLCActivity extends ElecMenuActivity {

	LinearLayout overallLayout;
	/**
	 * Result views that handleSolve fills and initializeOutput resets to blanks and the legend
	 * text.
	 */
	TextView flcOutput, dutyOutput, branchOutput, wireOutput, warningOutput, ocpdName, bcProtectionOutput, starterOutput, heaterOutput, heaterNote, conduitOutput;

	LinearLayout powerFactorRow, rectifierRow;
	TextView rectifierText;
	Spinner phaseSpinner, voltageSpinner, rectifierSpinner, horsepowerSpinner;
	Spinner powerFactorSpinner;
	Spinner serviceFactorSpinner;
	Spinner shortProtectSpinner;
	TwoWayButton terminalTemp;

	/**
	 * Full-load current of the last solve; handleSolve sets it to 0 first, so a motor type that
	 * matches no branch gives 0.
	 */
	double FLC;
	/**
	 * Written only by handleSolve; conduitString starts each solve as "NA" and keeps it when no
	 * gauge or conduit threshold matches.
	 */
	String breakerString, conduitString;

	/**
	 * These exact strings label the terminal temperature button, and handleSolve compares the
	 * button text against temperature60 to choose the ampacity column, so the two uses must match.
	 */
	public static final String temperature60 = "60" + '\u00B0' + "C";
	public static final String temperature75 = "75" + '\u00B0' + "C";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motor_flc);

		overallLayout = (LinearLayout)findViewById(R.id.motor_flc_overall_layout);
		overallLayout.setOnClickListener(this);

		warningOutput = (TextView)findViewById(R.id.motor_warning);
		conduitOutput = (TextView)findViewById(R.id.motor_conduit);

		starterOutput= (TextView)findViewById(R.id.motor_starter);
		heaterNote = (TextView)findViewById(R.id.motor_heater_note);
		heaterOutput= (TextView)findViewById(R.id.motor_heater);
		bcProtectionOutput = (TextView)findViewById(R.id.motor_breaker);
		ocpdName = (TextView)findViewById(R.id.motor_ocpd_name);

		branchOutput= (TextView)findViewById(R.id.motor_branch_circuit);
		wireOutput  = (TextView)findViewById(R.id.motor_wire);
		dutyOutput  = (TextView)findViewById(R.id.motor_duty);
		flcOutput   = (TextView)findViewById(R.id.motor_flc);

		serviceFactorSpinner = (Spinner)findViewById(R.id.motor_service_factor);
		ArrayAdapter<String> serviceFactorAdapter= new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		serviceFactorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner items are enum toString values; later code finds enum entries again by comparing
		// those strings, so the displayed text is also the lookup key.
		for(MotorEnum.SERVICE_FACTOR s : MotorEnum.SERVICE_FACTOR.values())
		{
			serviceFactorAdapter.add(s.toString());
		}

		serviceFactorSpinner.setAdapter(serviceFactorAdapter);
		serviceFactorSpinner.setOnItemSelectedListener(this);

		shortProtectSpinner = (Spinner)findViewById(R.id.motor_flc_short_protect);
		ArrayAdapter<String> shortProtectAdapter= new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		shortProtectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(OCPD_TYPE ocpd : OCPD_TYPE.values())
		{
			shortProtectAdapter.add(ocpd.toString());
		}

		shortProtectSpinner.setAdapter(shortProtectAdapter);
		shortProtectSpinner.setOnItemSelectedListener(this);

		powerFactorSpinner = (Spinner)findViewById(R.id.motor_flc_power_factor);
		powerFactorSpinner.setOnItemSelectedListener(this);
		powerFactorRow = (LinearLayout)findViewById(R.id.motor_flc_power_factor_row);

		rectifierRow = (LinearLayout)findViewById(R.id.motor_flc_rectifier_row);
		rectifierText = (TextView)findViewById(R.id.motor_flc_rectifier_text);
		rectifierText.setText("1" + '\u03A6' + " Rectifier Bridge: ");
		rectifierSpinner = (Spinner)findViewById(R.id.motor_flc_rectifier_spinner);
		rectifierSpinner.setOnItemSelectedListener(this);

		horsepowerSpinner = (Spinner)findViewById(R.id.motor_flc_horsepower);
		horsepowerSpinner.setOnItemSelectedListener(this);

		terminalTemp = (TwoWayButton)findViewById(R.id.motor_temperature_button);
		// The two labels passed here are the only texts the toggle shows; handleSolve treats any
		// text other than temperature60 as the 75 degree column.
		terminalTemp.setUp(temperature75, temperature60);
		terminalTemp.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				terminalTemp.toggle();
			}
		});

		voltageSpinner = (Spinner)findViewById(R.id.motor_flc_voltage);
		voltageSpinner.setOnItemSelectedListener(this);

		phaseSpinner = (Spinner)findViewById(R.id.motor_flc_phase);
		ArrayAdapter<String> AC_phaseAdapter= new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		AC_phaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(MOTOR_TYPE p : MOTOR_TYPE.values())
		{
			AC_phaseAdapter.add(p.toString());
		}

		phaseSpinner.setAdapter(AC_phaseAdapter);
		phaseSpinner.setOnItemSelectedListener(this);
		// Selecting index 1 fires onItemSelected for the phase spinner, which fills the voltage
		// list and the power-factor or rectifier list; handleSolve reads all of these spinners and
		// expects each one to have a selection.
		phaseSpinner.setSelection(1, true);

		initializeOutput();
	}

	public void onResume()
	{
		super.onResume();
		// Solving is not automatic; this hint points to the background tap that onClick turns into
		// handleSolve.
		Toast.makeText(this, "Tap anywhere outside buttons or labels to solve", Toast.LENGTH_SHORT).show();
	}

	public void onClick(View v)
	{
		// Only the background layout triggers a solve; any other view given to this listener is
		// ignored.
		if(v == overallLayout)
		{
			handleSolve();
		}
	}

	/**
	 * The lists depend on each other in order: a phase change rebuilds the voltage list, and a
	 * voltage change rebuilds the horsepower list for the new voltage. After every change the
	 * outputs are cleared so old results are not shown next to new inputs.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if(parent == phaseSpinner)
		{
			build_Volt_PF_Rectifier_Spinners();
		}

		if(parent == voltageSpinner)
		{
			buildHorsepowerSpinner();
		}

		initializeOutput();
	}

	public void onNothingSelected(AdapterView<?> parent) { }

	/**
	 * Builds the voltage list for the selected motor type and, depending on the type, the
	 * rectifier or power-factor list. The branches compare display strings, and the three
	 * three-phase induction types share one voltage list. The rectifier adapter is replaced only
	 * for DC and the power-factor adapter only for synchronous motors; for other types those
	 * spinners keep their old contents, but their rows are hidden.
	 */
	private void build_Volt_PF_Rectifier_Spinners()
	{
		String phaseString = phaseSpinner.getSelectedItem().toString();

		ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> powerFactorAdapter= new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		powerFactorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> rectifierAdapter= new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		rectifierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// DC
		if(phaseString.equals(MOTOR_TYPE.T_DC.toString()))
		{
			for(DC_VOLTAGE v : DC_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			for(DC_RECTIFIER r : DC_RECTIFIER.values())
			{
				rectifierAdapter.add(r.toString());
			}

			rectifierSpinner.setAdapter(rectifierAdapter);

			rectifierRow.setVisibility(View.VISIBLE);
			powerFactorRow.setVisibility(View.GONE);
		}


		// Single Phase
		if(phaseString.equals(MOTOR_TYPE.T_1.toString()))
		{
			for(AC_ONE_VOLTAGE v : AC_ONE_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}

			rectifierRow.setVisibility(View.GONE);
			powerFactorRow.setVisibility(View.GONE);
		}


		// Two Phase
		if(phaseString.equals(MOTOR_TYPE.T_2.toString()))
		{
			for(AC_TWO_VOLTAGE v : AC_TWO_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}

			rectifierRow.setVisibility(View.GONE);
			powerFactorRow.setVisibility(View.GONE);
		}


		// Three Phase - Induction
		if(phaseString.equals(MOTOR_TYPE.T_3I_SC_NON_B.toString()) || phaseString.equals(MOTOR_TYPE.T_3I_SC_EE.toString()) || phaseString.equals(MOTOR_TYPE.T_3I_WR.toString()))
		{
			for(AC_THREE_INDUCT_VOLTAGE v : AC_THREE_INDUCT_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}

			rectifierRow.setVisibility(View.GONE);
			powerFactorRow.setVisibility(View.GONE);
		}


		// Three Phase - Synchronous
		if(phaseString.equals(MOTOR_TYPE.T_3S.toString()))
		{
			for(AC_THREE_SYNC_VOLTAGE v : AC_THREE_SYNC_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			for(SYNC_POWER_FACTOR pf : SYNC_POWER_FACTOR.values())
			{
				powerFactorAdapter.add(pf.toString());
			}

			powerFactorSpinner.setAdapter(powerFactorAdapter);

			rectifierRow.setVisibility(View.GONE);
			powerFactorRow.setVisibility(View.VISIBLE);
		}




		// The voltage adapter is set last, after the branches have filled it; the resulting
		// voltage selection then leads to buildHorsepowerSpinner through onItemSelected.
		voltageSpinner.setAdapter(voltageAdapter);
	}



	/**
	 * Lists only horsepower ratings whose FLC lookup for the current motor type and voltage is
	 * greater than zero, so handleSolve is only offered ratings the table has a current for.
	 */
	private void buildHorsepowerSpinner()
	{
		String phaseString = phaseSpinner.getSelectedItem().toString();
		String voltageString = voltageSpinner.getSelectedItem().toString();
		ArrayAdapter<String> horsepowerAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		horsepowerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// DC
		if(phaseString.equals(MOTOR_TYPE.T_DC.toString()))
		{
			for(DC_FLC hp : DC_FLC.values())
			{
				if(DC_FLC.getFLC(hp.toString(), voltageString) > 0.0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}

		// Single Phase
		if(phaseString.equals(MOTOR_TYPE.T_1.toString()))
		{
			for(ONE_FLC hp : ONE_FLC.values())
			{
				if(ONE_FLC.getFLC(hp.toString(), voltageString) > 0.0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}


		// Two Phase
		if(phaseString.equals(MOTOR_TYPE.T_2.toString()))
		{
			for(TWO_FLC hp : TWO_FLC.values())
			{
				if(TWO_FLC.getFLC(hp.toString(), voltageString) > 0.0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}

		// Three Phase - Induction
		if(phaseString.equals(MOTOR_TYPE.T_3I_SC_NON_B.toString()) || phaseString.equals(MOTOR_TYPE.T_3I_SC_EE.toString()) || phaseString.equals(MOTOR_TYPE.T_3I_WR.toString()))
		{
			for(THREE_INDUCTION_FLC hp : THREE_INDUCTION_FLC.values())
			{
				if(THREE_INDUCTION_FLC.getFLC(hp.toString(), voltageString) > 0.0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}

		// Three Phase - Synchronous
		if(phaseString.equals(MOTOR_TYPE.T_3S.toString()))
		{
			for(THREE_SYNCHRONOUS_FLC hp : THREE_SYNCHRONOUS_FLC.values())
			{
				if(THREE_SYNCHRONOUS_FLC.getFLC(hp.toString(), voltageString) > 0.0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}


		horsepowerSpinner.setAdapter(horsepowerAdapter);
	}



	/**
	 * Reads the three main selections, finds the table FLC for the motor type, and derives every
	 * other output from FLC and DUTY. DUTY defaults to 1.25 and is replaced only for DC motors, by
	 * the rectifier multiplier.
	 */
	private void handleSolve()
	{
		String phaseString = phaseSpinner.getSelectedItem().toString();
		String voltageString = voltageSpinner.getSelectedItem().toString();
		String horsepowerString = horsepowerSpinner.getSelectedItem().toString();
		String calcString = "";
		FLC = 0;
		double DUTY = 1.25;

		// DC
		if(phaseString.equals(MOTOR_TYPE.T_DC.toString()))
		{
			FLC = DC_FLC.getFLC(horsepowerString, voltageString);
			calcString = calcString + FLC;
			DUTY = DC_RECTIFIER.getMultiplier(rectifierSpinner.getSelectedItem().toString());
		}

		// Single Phase
		if(phaseString.equals(MOTOR_TYPE.T_1.toString()))
		{
			FLC = ONE_FLC.getFLC(horsepowerString, voltageString);
			calcString = calcString + FLC;
		}


		// Two Phase
		if(phaseString.equals(MOTOR_TYPE.T_2.toString()))
		{
			FLC = TWO_FLC.getFLC(horsepowerString, voltageString);
			calcString = calcString + FLC;
		}

		// Three Phase - Induction
		if(phaseString.equals(MOTOR_TYPE.T_3I_SC_NON_B.toString()) || phaseString.equals(MOTOR_TYPE.T_3I_SC_EE.toString()) || phaseString.equals(MOTOR_TYPE.T_3I_WR.toString()))
		{
			FLC = THREE_INDUCTION_FLC.getFLC(horsepowerString, voltageString);
			calcString = calcString + FLC;
		}

		// Three Phase - Synchronous
		if(phaseString.equals(MOTOR_TYPE.T_3S.toString()))
		{
			FLC = THREE_SYNCHRONOUS_FLC.getFLC(horsepowerString, voltageString);
			calcString = calcString + FLC;

			// Adjust FLC value for power factor
			String pfString = powerFactorSpinner.getSelectedItem().toString();

			// A power factor of "1.0" leaves FLC as the table value; any other choice multiplies
			// it, so a table FLC of 20 A with a multiplier m becomes 20 × m.
			if(!pfString.equals("1.0"))
			{
				calcString = calcString + " x " + SYNC_POWER_FACTOR.multiplierFromString(pfString) + " = " + MyMath.roundOneDecimal(THREE_SYNCHRONOUS_FLC.getFLC(horsepowerString, voltageString) * SYNC_POWER_FACTOR.multiplierFromString(pfString));
				FLC = FLC * SYNC_POWER_FACTOR.multiplierFromString(pfString);
			}

		}



		flcOutput.setText("" + MyMath.roundOneDecimal(FLC));
		dutyOutput.setText("" + MyMath.roundTwoDecimals(DUTY));
		// Branch circuit current is FLC × DUTY; for example, 20 A × 1.25 shows 25.00.
		branchOutput.setText("" + MyMath.roundTwoDecimals(FLC * DUTY));
		warningOutput.setText("");


		OldAmpacityModel ampacityValues = new OldAmpacityModel();
		OldAmpacityModel.NecColumn column;

		// The 60 degree label selects the copper 60 column; any other text selects the copper 75
		// column.
		if(terminalTemp.getText().equals(temperature60))
		{
			column = OldAmpacityModel.NecColumn.copper60;
		}
		else
		{
			column = OldAmpacityModel.NecColumn.copperConduit75;
		}

		// The ampacity list is read from the model just after columnGauges has run for the same
		// table and column, and the loop below pairs gauges.get(i) with ampacity.get(i) by index.
		ArrayList<String> gauges     = ampacityValues.columnGauges(OldAmpacityModel.NecTable.a_310_16_18, column);
		ArrayList<Integer> ampacity  = ampacityValues.columnAmpacities;

		// Smallest gauge whose ampacity covers the branch circuit current
		String gauge = "NONE";
		conduitString = "NA";
		int i = 0;
		// Takes the first entry whose ampacity is at least the branch current and stops there. If
		// none qualifies, gauge stays "NONE" and conduit stays "NA".
		while(i < ampacity.size())
		{
			if(ampacity.get(i) >= (FLC * DUTY))
			{
				gauge = gauges.get(i);
				// The index plus 2 is compared with gauge ordinals from OldAmpacityTable, and the
				// first threshold it does not exceed sets the conduit size. Beyond the 750 kcmil
				// threshold conduitString stays "NA".
				if(i + 2 <= OldAmpacityTable.ordinalFromGaugeName("10 AWG"))
				{
					conduitString = "3/4";
				}
				else if(i + 2 <= OldAmpacityTable.ordinalFromGaugeName("6 AWG"))
				{
					conduitString = "1";
				}
				else if(i + 2 <= OldAmpacityTable.ordinalFromGaugeName("1 AWG"))
				{
					conduitString = "1-1/2";
				}
				else if(i + 2 <= OldAmpacityTable.ordinalFromGaugeName("3/0 AWG"))
				{
					conduitString = "2";
				}
				else if(i + 2 <= OldAmpacityTable.ordinalFromGaugeName("500 kcmil"))
				{
					conduitString = "3";
				}
				else if(i + 2 <= OldAmpacityTable.ordinalFromGaugeName("750 kcmil"))
				{
					conduitString = "4";
				}

				// warningOutput was blanked earlier in this solve, so this warning appears only
				// when 14 AWG is the chosen gauge.
				if(gauges.get(i).equals("14 AWG"))
				{
					warningOutput.setText("Warning: Some Local rules require 12 AWG");
				}
				break;
			}

			i++;
		}

		wireOutput.setText(gauge);
		conduitOutput.setText(conduitString);


		// The protective-device multiplier depends on both the device type and the motor type
		// string.
		double fuseBreaker =
				MotorEnum.ocpd_multiplier(shortProtectSpinner.getSelectedItem().toString(),
						phaseSpinner.getSelectedItem().toString());


		// Protection is based on FLC, not on the FLC × DUTY branch current.
		double bcProtection = fuseBreaker * FLC;
		ocpdName.setText(!shortProtectSpinner.getSelectedItem().toString().equals(OCPD_TYPE.NON_TIME_DELAY_FUSE.toString())
				&& !shortProtectSpinner.getSelectedItem().toString().equals(OCPD_TYPE.DUAL_ELEMENT_FUSE.toString())? "Max. Breaker: " : "Max. Fuse: ");
		// The two fuse types round up with nextHigherFuse and every other device type with
		// nextHigherBreaker; the label set just above uses the same test, so the label and the
		// value agree.
		breakerString = "" + (!shortProtectSpinner.getSelectedItem().toString().equals(OCPD_TYPE.NON_TIME_DELAY_FUSE.toString())
				&& !shortProtectSpinner.getSelectedItem().toString().equals(OCPD_TYPE.DUAL_ELEMENT_FUSE.toString())?
				StdFuseCB.nextHigherBreaker(bcProtection) : StdFuseCB.nextHigherFuse(bcProtection));
		bcProtectionOutput.setText(breakerString);


		// Heater current is the service-factor multiplier times FLC. The note changes from the "*"
		// set by initializeOutput to "A", a unit label.
		heaterOutput.setText("" + MyMath.roundTwoDecimals(MotorEnum.SERVICE_FACTOR.multiplierFromString(serviceFactorSpinner.getSelectedItem().toString()) * FLC));
		heaterNote.setText("A");

		starterOutput.setText(MotorEnum.starter(phaseSpinner.getSelectedItem().toString(), voltageSpinner.getSelectedItem().toString(), horsepowerSpinner.getSelectedItem().toString()));



		// Check for Part XI calcs
		if(voltageSpinner.getSelectedItem().toString().equals(AC_TWO_VOLTAGE.V2300.toString())
				|| voltageSpinner.getSelectedItem().toString().equals(AC_THREE_INDUCT_VOLTAGE.V2300.toString())
				|| voltageSpinner.getSelectedItem().toString().equals(AC_THREE_SYNC_VOLTAGE.V2300.toString()))
		{
			dutyOutput.setText("430-XI");
			branchOutput.setText("430-XI");
			wireOutput.setText("430-XI");
			bcProtectionOutput.setText("430-XI");
			heaterOutput.setText("430-XI");

			starterOutput.setText("");
			conduitOutput.setText("");
		}
	}


	/**
	 * Clears every result and restores the placeholder labels. The "*", "#" and "%" legend in
	 * warningOutput explains the markers beside the heater, starter and conduit fields.
	 * handleSolve overwrites this legend with either an empty string or the 14 AWG warning.
	 */
	public void initializeOutput()
	{
		flcOutput.setText("");
		dutyOutput.setText("");
		branchOutput.setText("");
		wireOutput.setText("");
		ocpdName.setText("Max. Breaker");
		bcProtectionOutput.setText("");
		heaterOutput.setText("");
		heaterNote.setText("*");
		starterOutput.setText("");
		conduitOutput.setText("");


		warningOutput.setText("* Heater (Overload Protection) must be based on nameplate FLA\n" +
							  "# Starters - NEMA sizes for Single phase or Squirrel Cage motors\n" +
				              "% Conduit - RMC with some spare capacity");
	}

}
