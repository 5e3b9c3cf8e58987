/*
 * Shows a minimum burial depth from the tables in Depth for the electrical code stored in the
 * shared preferences. onCreate binds the views, then onResume reads the code, relabels the table
 * toggle and calls buildTable. buildTable fills both spinners with enum labels and registers the
 * activity as their listener. Each selection looks up Depth's arrays with the spinner positions as
 * [row][column]; for CEC, solveCEC also applies the mechanical-protection checkbox.
 */
package com.meltalia.android.ewp2014;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.TwoWayButton;

public class DepthActivity extends ElecMenuActivity {

	TextView codeTitle, necTableTitle, columnTitle, rowTitle, mmAnswer, inchLabel, inchAnswer;
	
	TwoWayButton necTable300_5;
	
	Spinner columnSpinner, rowSpinner;
	
	CheckBox mechanicalProtection;
	
	// the electrical code selected in the preferences
	String code;
	
	/**
	 * Last positions stored by onItemSelected; solveCEC reuses them on a checkbox click, and they
	 * are 0 before any selection is handled.
	 */
	int colPosition, rowPosition;
	
	/**
	 * False from onCreate until buildTable first installs both adapters, and never reset
	 * afterwards.
	 */
	boolean okToSolve;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.depth);

		codeTitle = (TextView) findViewById (R.id.depth_title);
		necTableTitle = (TextView) findViewById(R.id.depth_table_title);

		columnTitle = (TextView) findViewById(R.id.depth_column_title);
		columnSpinner = (Spinner) findViewById(R.id.depth_column_spinner);
		
		rowTitle = (TextView) findViewById(R.id.depth_row_title);
		rowSpinner = (Spinner) findViewById(R.id.depth_row_spinner);

		mechanicalProtection = (CheckBox) findViewById (R.id.depth_mech_protect);
		// The activity itself receives the click, handled in onClick below.
		mechanicalProtection.setOnClickListener(this);

		necTable300_5 = (TwoWayButton) findViewById (R.id.depth_table_button);
		// default labels; onResume sets them again from the code preference
		necTable300_5.setUp (getString(R.string.table_300_5), getString(R.string.table_300_fifty));
		necTable300_5.setOnClickListener (new View.OnClickListener () {

			public void onClick (View v) {
				necTable300_5.toggle();
				buildTable();
			}
		});

		mmAnswer = (TextView) findViewById (R.id.depth_mm_answer);
		inchLabel = (TextView) findViewById (R.id.depth_inch_label);
		inchAnswer = (TextView) findViewById (R.id.depth_inch_answer);

		okToSolve = false;

	}
	
	@Override
	public void onResume () {
		super.onResume();

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// With no stored choice the code is the NEC 2014 string, which sends buildTable into its
		// last, fallback branch.
		code = sharedPrefs.getString(getString(R.string.code_pref),
				getString(R.string.nec_2014));
		
		// CEC keeps the generic labels here, but buildTable hides the toggle for CEC anyway.
		if (code.equals(getString(R.string.nec_2014))) {
			necTable300_5.setUp(getString(R.string.table_300_5_nec_2014), getString(R.string.table_300_fifty_nec_2014));
		}
		else {
			necTable300_5.setUp(getString(R.string.table_300_5), getString(R.string.table_300_fifty));			
		}


		// Runs on every resume, so a code changed in the preferences takes effect when this screen
		// returns.
		buildTable();
	}

	public void onItemSelected(AdapterView<?> eitherSpinner, View view, int i,
			long l) {

		if (okToSolve) {
			// both spinners must be determined
			colPosition = columnSpinner.getSelectedItemPosition();
			rowPosition = rowSpinner.getSelectedItemPosition();
			
			// CEC is tested before the toggle, so the toggle state is ignored for CEC; for NEC
			// under 300.5, row 0, column 0 shows 600 and 24.
			if (code.equals(getString(R.string.cec_2009))) {
				solveCEC();
			}
			else if (necTable300_5.isTrue()) {
				mmAnswer.setText(Depth.depthString(Depth.BURIAL_MM_300_5[rowPosition][colPosition]));
				inchAnswer.setText(Depth.depthString(Depth.BURIAL_INCH_300_5[rowPosition][colPosition]));
			}
			else {
				mmAnswer.setText(Depth.depthString(Depth.BURIAL_MM_300_FIFTY[rowPosition][colPosition]));
				inchAnswer.setText(Depth.depthString(Depth.BURIAL_INCH_300_FIFTY[rowPosition][colPosition]));
			}
			
		}
	}
	
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	/**
	 * Only the CEC checkbox arrives here; solving again applies or removes the 150 mm reduction
	 * without a new spinner selection.
	 */
	public void onClick (View view) {
		if (view == mechanicalProtection){
			solveCEC();			
		}
	}

	private void buildTable () {
		
		ArrayAdapter<String> columnAdapter = new ArrayAdapter<String>(this,
				R.layout.trans_spnr_cntr_txtvw);
		columnAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> rowAdapter = new ArrayAdapter<String>(this,
				R.layout.trans_spnr_cntr_txtvw);
		rowAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// if CEC mechanical protection is an option
		if (code.equals(getString(R.string.cec_2009))) {
			// CEC gives only a millimetre answer, so the toggle and the inch views are hidden and
			// the checkbox shown.
			necTable300_5.setVisibility(View.GONE);
			necTableTitle.setVisibility(View.GONE);
			inchLabel.setVisibility(View.GONE);
			inchAnswer.setVisibility(View.GONE);
			mechanicalProtection.setVisibility(View.VISIBLE);
			
			codeTitle.setText(code + ", " + getString(R.string.table_53));
			
			columnTitle.setText("Conditions:");
			rowTitle.setText("Wiring Method:");

			// Conditions fill the columns and wiring methods the rows, matching the 3 by 6 layout
			// of BURIAL_MM_CEC_53.
			for (Depth.CONDITION_CEC_53 condition : Depth.CONDITION_CEC_53
					.values()) {
				columnAdapter.add(condition.toString());
			}
			for (Depth.WIRING_METHOD_CEC_53 method : Depth.WIRING_METHOD_CEC_53
					.values()) {
				rowAdapter.add(method.toString());
			}
		}
		// if this is not CEC
		else {
			necTable300_5.setVisibility(View.VISIBLE);
			necTableTitle.setVisibility(View.VISIBLE);
			inchLabel.setVisibility(View.VISIBLE);
			inchAnswer.setVisibility(View.VISIBLE);

			mechanicalProtection.setVisibility(View.GONE);

			codeTitle.setText(code + "\n" + "Minimum Cover Requirements");

			// this is NEC 2005 or 2008
			if (code.equals(getString(R.string.nec_2005)) || 
					code.equals(getString(R.string.nec_2008)) ) {

				if (necTable300_5.isTrue()) {
					columnTitle.setText("Wiring Method:");
					rowTitle.setText("Location:");
					
					for (Depth.WIRING_METHOD_300_5 method : Depth.WIRING_METHOD_300_5
						.values()) {
						columnAdapter.add(method.toString());
					}
					for (Depth.NEC_2005_LOCATION_300_5 location : Depth.NEC_2005_LOCATION_300_5
						.values()) {
						rowAdapter.add(location.toString());
					}
				} 
				else {
					columnTitle.setText("Conditions:");
					rowTitle.setText("Voltage:");

					for (Depth.NEC_2005_CONDITION_300_FIFTY condition : Depth.NEC_2005_CONDITION_300_FIFTY
							.values()) {
						columnAdapter.add(condition.toString());
					}
					for (Depth.VOLTAGE_300_FIFTY voltage : Depth.VOLTAGE_300_FIFTY
							.values()) {
						rowAdapter.add(voltage.toString());
					}					
				}
				
			} else if (code.equals(getString(R.string.nec_2011))) {

				if (necTable300_5.isTrue()) {
					columnTitle.setText("Wiring Method:");
					rowTitle.setText("Location:");
					
					for (Depth.WIRING_METHOD_300_5 method : Depth.WIRING_METHOD_300_5
						.values()) {
						columnAdapter.add(method.toString());
					}
					for (Depth.NEC_2011_LOCATION_300_5 location : Depth.NEC_2011_LOCATION_300_5
						.values()) {
						rowAdapter.add(location.toString());
					}
				} 
				else {
					columnTitle.setText("Conditions:");
					rowTitle.setText("Voltage:");

					for (Depth.NEC_2011_CONDITION_300_FIFTY condition : Depth.NEC_2011_CONDITION_300_FIFTY
							.values()) {
						columnAdapter.add(condition.toString());
					}
					for (Depth.VOLTAGE_300_FIFTY voltage : Depth.VOLTAGE_300_FIFTY
							.values()) {
						rowAdapter.add(voltage.toString());
					}					
				}

			} else {
				
				// Any other code, including the NEC 2014 default, uses the 2011 locations and
				// conditions with the 2014 voltage labels.
				if (necTable300_5.isTrue()) {
					columnTitle.setText("Wiring Method:");
					rowTitle.setText("Location:");

					for (Depth.WIRING_METHOD_300_5 method : Depth.WIRING_METHOD_300_5
							.values()) {
						columnAdapter.add(method.toString());
					}
					for (Depth.NEC_2011_LOCATION_300_5 location : Depth.NEC_2011_LOCATION_300_5
							.values()) {
						rowAdapter.add(location.toString());
					}				
				}
				else {
					columnTitle.setText("Conditions:");
					rowTitle.setText("Voltage:");

					for (Depth.NEC_2011_CONDITION_300_FIFTY condition : Depth.NEC_2011_CONDITION_300_FIFTY
							.values()) {
						columnAdapter.add(condition.toString());
					}
					for (Depth.VOLTAGE_300_FIFTY_NEC_2014 voltage : Depth.VOLTAGE_300_FIFTY_NEC_2014
							.values()) {
						rowAdapter.add(voltage.toString());
					}										
				}
				
			}
		}

		columnSpinner.setAdapter(columnAdapter);
		// setOnItemSelectedListener replaces any earlier listener, so repeating it on each rebuild
		// keeps one registration.
		columnSpinner.setOnItemSelectedListener(this);

		rowSpinner.setAdapter(rowAdapter);
		rowSpinner.setOnItemSelectedListener(this);
		
		okToSolve = true;
	}

	private void solveCEC () {
		int baseDepth = Depth.BURIAL_MM_CEC_53[rowPosition][colPosition];
		// The 150 mm reduction applies only when the base exceeds 150, so the 150 mm rock column
		// and the 0 cell stay unchanged; R2 with C1 is 450, becoming 300 when checked, and R1 with
		// C4 goes from 1000 to 850.
		if (baseDepth > 150 && mechanicalProtection.isChecked() ) {
			baseDepth -= 150;
		}
		mmAnswer.setText(Depth.depthString(baseDepth));
	}

}
