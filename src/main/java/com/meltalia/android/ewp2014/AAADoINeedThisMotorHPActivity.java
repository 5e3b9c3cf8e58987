/*
 * Looks up a motor's full load current in the MotorEnum tables through a chain of dependent
 * spinners: motor type, then voltage, then horsepower, plus a power factor spinner that appears
 * only for T_3S. The activity is the item-selected listener for all four spinners. A motor type
 * change rebuilds the voltage list (and the power factor list), and a voltage change rebuilds the
 * horsepower list. Any selection clears the last answer. Pressing solve reads the current
 * selections and writes the current, adjusted by the power factor for T_3S, into the answer view.
 * Every branch compares the selected text with enum toString values, so spinner items and table
 * lookups must use the same strings.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.MyMath;

public class AAADoINeedThisMotorHPActivity extends ElecMenuActivity {
    Spinner phaseSpinner;
    Spinner voltageSpinner;
    Spinner horsepowerSpinner;
    Spinner powerFactorSpinner;
    /**
     * Row that wraps the power factor spinner; it is made visible only for T_3S and hidden for the
     * other recognized motor types.
     */
    LinearLayout powerFactorRow;

    Button solveButton;
    TextView answer;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.motor_hp);
    	
    	answer = (TextView) findViewById(R.id.motor_hp_output);

    	powerFactorSpinner = (Spinner) findViewById(R.id.motor_hp_power_factor);
    	powerFactorSpinner.setOnItemSelectedListener(this);
    	powerFactorRow = (LinearLayout) findViewById(R.id.motor_hp_power_factor_row);
    	
    	horsepowerSpinner = (Spinner) findViewById(R.id.motor_hp_flc);
    	horsepowerSpinner.setOnItemSelectedListener(this);

    	voltageSpinner = (Spinner) findViewById(R.id.motor_hp_voltage);
    	voltageSpinner.setOnItemSelectedListener(this);
    	
    	phaseSpinner = (Spinner) findViewById(R.id.motor_hp_phase);
    	
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    	for (MotorEnum.MOTOR_TYPE type : MotorEnum.MOTOR_TYPE.values())
    	{
    		adapter.add(type.toString());
    	}
    	
		phaseSpinner.setAdapter(adapter);
		phaseSpinner.setOnItemSelectedListener(this);
		// Selecting index 1 (the second MOTOR_TYPE value) fires onItemSelected for the phase
		// spinner, which fills the voltage list before any user input, so the enum's value order
		// decides the default motor type.
		phaseSpinner.setSelection(1,true);
    	
		solveButton = (Button) findViewById(R.id.motor_hp_solve_button);
		
		solveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				handleSolve();
			}
		});
    }
    
	/**
	 * Shared by all four spinners, with parent telling which one changed. Horsepower and power
	 * factor changes only clear the answer, so no old result stays on screen after an input
	 * changes.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		if (parent == phaseSpinner)
		{
			buildVoltageAndPowerFactor();
		}

		if (parent == voltageSpinner)
		{
			buildHorsepowerSpinner();
		}
		
		answer.setText("");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{

	}

	/**
	 * Rebuilds the voltage list for the selected motor type and shows or hides the power factor
	 * row. The if blocks are independent, so a type that matches none of them leaves an empty
	 * voltage adapter and the row's visibility as it was. The power factor adapter is replaced
	 * only for T_3S; for other types the row is just hidden and its previous adapter stays
	 * attached.
	 */
	private void buildVoltageAndPowerFactor()
	{
    	String pString = phaseSpinner.getSelectedItem().toString();

		final ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(this, R.layout.spinner_view);
		voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		final ArrayAdapter<String> powerFactorAdapter = new ArrayAdapter<String>(this, R.layout.spinner_view);
		powerFactorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (pString.equals(MotorEnum.MOTOR_TYPE.T_DC.toString()))
		{
			for (MotorEnum.DC_VOLTAGE v : MotorEnum.DC_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			
			powerFactorRow.setVisibility(View.GONE);
		}

		if (pString.equals(MotorEnum.MOTOR_TYPE.T_1.toString()))
		{
			for (MotorEnum.AC_ONE_VOLTAGE v : MotorEnum.AC_ONE_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			powerFactorRow.setVisibility(View.GONE);
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_2.toString()))
		{
			for (MotorEnum.AC_TWO_VOLTAGE v : MotorEnum.AC_TWO_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			
			powerFactorRow.setVisibility(View.GONE);
		}
		
		// The three induction variants share one voltage list and, further down, one current
		// table.
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_3I_SC_EE.toString()) || pString.equals(MotorEnum.MOTOR_TYPE.T_3I_SC_NON_B.toString()) || pString.equals(MotorEnum.MOTOR_TYPE.T_3I_WR.toString()))
		{
			for (MotorEnum.AC_THREE_INDUCT_VOLTAGE v : MotorEnum.AC_THREE_INDUCT_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			
			powerFactorRow.setVisibility(View.GONE);
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_3S.toString()))
		{
			for (MotorEnum.AC_THREE_SYNC_VOLTAGE v : MotorEnum.AC_THREE_SYNC_VOLTAGE.values())
			{
				voltageAdapter.add(v.toString());
			}
			
			for (MotorEnum.SYNC_POWER_FACTOR f : MotorEnum.SYNC_POWER_FACTOR.values())
			{
				powerFactorAdapter.add(f.toString());
			}
			
			powerFactorSpinner.setAdapter(powerFactorAdapter);
			
			powerFactorRow.setVisibility(View.VISIBLE);
		}
		
		// Installing the new adapter changes the voltage selection, and the selection event that
		// follows is what rebuilds the horsepower list.
		voltageSpinner.setAdapter(voltageAdapter);
	}
	
	/**
	 * Lists only horsepower ratings whose current for the chosen voltage is above zero. For
	 * example, if getFLC returns 0 for a rating at that voltage, the rating is left out, so
	 * handleSolve can only look up entries above zero.
	 */
	private void buildHorsepowerSpinner()
	{
		String pString = phaseSpinner.getSelectedItem().toString();
		String vString = voltageSpinner.getSelectedItem().toString();

		final ArrayAdapter<String> horsepowerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_view);
		horsepowerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (pString.equals(MotorEnum.MOTOR_TYPE.T_DC.toString()))
		{
			for (MotorEnum.DC_FLC hp : MotorEnum.DC_FLC.values())
			{
				if (MotorEnum.DC_FLC.getFLC(hp.toString(), vString) > 0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_1.toString()))
		{
			for (MotorEnum.ONE_FLC hp : MotorEnum.ONE_FLC.values())
			{
				if (MotorEnum.ONE_FLC.getFLC(hp.toString(), vString) > 0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_2.toString()))
		{
			for (MotorEnum.TWO_FLC hp : MotorEnum.TWO_FLC.values())
			{
				if (MotorEnum.TWO_FLC.getFLC(hp.toString(), vString) > 0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_3I_SC_EE.toString()) || pString.equals(MotorEnum.MOTOR_TYPE.T_3I_SC_NON_B.toString()) || pString.equals(MotorEnum.MOTOR_TYPE.T_3I_WR.toString()))
		{
			for (MotorEnum.THREE_INDUCTION_FLC hp : MotorEnum.THREE_INDUCTION_FLC.values())
			{
				if (MotorEnum.THREE_INDUCTION_FLC.getFLC(hp.toString(), vString) > 0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_3S.toString()))
		{
			for (MotorEnum.THREE_SYNCHRONOUS_FLC hp : MotorEnum.THREE_SYNCHRONOUS_FLC.values())
			{
				if (MotorEnum.THREE_SYNCHRONOUS_FLC.getFLC(hp.toString(), vString) > 0)
				{
					horsepowerAdapter.add(hp.toString());
				}
			}
		}
		
		horsepowerSpinner.setAdapter(horsepowerAdapter);
	}
	
	/**
	 * Builds the result text from the current selections, using the same motor type dispatch as
	 * the builders so the lookup uses the table that filled the horsepower list.
	 */
	private void handleSolve()
	{
		String pString = phaseSpinner.getSelectedItem().toString();
		String vString = voltageSpinner.getSelectedItem().toString();
		String hpString = horsepowerSpinner.getSelectedItem().toString();		
		
		String resultString = "Full Load Current: ";
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_DC.toString()))
		{
			resultString += MotorEnum.DC_FLC.getFLC(hpString, vString);
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_1.toString()))
		{
			resultString += MotorEnum.ONE_FLC.getFLC(hpString, vString);
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_2.toString()))
		{
			resultString += MotorEnum.TWO_FLC.getFLC(hpString, vString);
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_3I_SC_EE.toString()) || pString.equals(MotorEnum.MOTOR_TYPE.T_3I_SC_NON_B.toString()) || pString.equals(MotorEnum.MOTOR_TYPE.T_3I_WR.toString()))
		{
			resultString += MotorEnum.THREE_INDUCTION_FLC.getFLC(hpString, vString);
		}
		
		if (pString.equals(MotorEnum.MOTOR_TYPE.T_3S.toString()))
		{
			resultString += MotorEnum.THREE_SYNCHRONOUS_FLC.getFLC(hpString, vString);
			
    		// A factor of "1.0" adds nothing. Any other factor appends the multiplication and its
    		// product: a current of 26 with a multiplier of 1.1 appends " x 1.1 = " followed by
    		// MyMath.roundOneDecimal applied to 28.6.
    		String selPower = powerFactorSpinner.getSelectedItem().toString();
    		
    		if (!selPower.equals("1.0"))
    		{
    			resultString += " x " 
    				+ MotorEnum.SYNC_POWER_FACTOR.multiplierFromString(selPower)
    				+ " = "
    				+ MyMath.roundOneDecimal(MotorEnum.THREE_SYNCHRONOUS_FLC.getFLC(hpString, vString) *  MotorEnum.SYNC_POWER_FACTOR.multiplierFromString(selPower));
    		}
		}
		
		resultString += " Amperes";

		answer.setText(resultString);
	}
}
