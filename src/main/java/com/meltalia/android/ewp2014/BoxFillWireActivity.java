package com.meltalia.android.ewp2014;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;

/**
 * Box fill from single conductors: gauge allowance x (wires + 2 per device), plus fixture wires.
 */
public class BoxFillWireActivity extends ElecMenuActivity {

	LinearLayout overallLayout;
	Spinner gauge;
	IntegerRangeEditText wires;
	IntegerRangeEditText devices;
	IntegerRangeEditText fixture16;
	IntegerRangeEditText fixture18;
	Button solve;
	TextView answer;

	boolean solvedBefore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.box_fill_wire);

		solvedBefore = false;

		overallLayout = (LinearLayout) findViewById(R.id.bfw_overall_layout);
		overallLayout.setOnClickListener(this);

		gauge = (Spinner) findViewById(R.id.bfw_gauge);
		ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (BoxFillModel.Conductors conductor : BoxFillModel.Conductors.values())
			gaugeAdapter.add(conductor.toString());
		gauge.setAdapter(gaugeAdapter);
		gauge.setSelection(BoxFillModel.Conductors.A12AWG.ordinal(), true);
		gauge.setOnItemSelectedListener(this);

		wires = (IntegerRangeEditText) findViewById(R.id.bfw_wires);
		wires.setUp("Wires", 0, 99, 4);
		wires.setOnClickListener(this);
		wires.setOnFocusChangeListener(this);

		devices = (IntegerRangeEditText) findViewById(R.id.bfw_devices);
		devices.setUp("Devices", 0, 10, 1);
		devices.setOnClickListener(this);
		devices.setOnFocusChangeListener(this);

		fixture16 = (IntegerRangeEditText) findViewById(R.id.bfw_fixture_16);
		fixture16.setUp("16 AWG fixture wires", 0, 20, 0);
		fixture16.setOnClickListener(this);
		fixture16.setOnFocusChangeListener(this);

		fixture18 = (IntegerRangeEditText) findViewById(R.id.bfw_fixture_18);
		fixture18.setUp("18 AWG fixture wires", 0, 20, 0);
		fixture18.setOnClickListener(this);
		fixture18.setOnFocusChangeListener(this);

		solve = (Button) findViewById(R.id.bfw_solve);
		solve.setOnClickListener(this);

		answer = (TextView) findViewById(R.id.bfw_answer);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		if (solvedBefore)
			doSolve();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!v.hasFocus() && v instanceof IntegerRangeEditText)
			((IntegerRangeEditText) v).rangeCheck(getApplicationContext());
	}

	/**
	 * A tap on a field clears it; any other tap hides the keyboard, range checks and solves.
	 */
	public void onClick(View v) {
		if (v instanceof EditText) {
			((EditText) v).setText("");
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			wires.rangeCheck(getApplicationContext());
			devices.rangeCheck(getApplicationContext());
			fixture16.rangeCheck(getApplicationContext());
			fixture18.rangeCheck(getApplicationContext());

			doSolve();
		}
	}

	private void doSolve() {
		// For example 12 AWG, 4 wires, 1 device: 2.25 x (4 + 2) = 13.5 in^3.
		BoxFillModel.Conductors conductor = BoxFillModel.Conductors.values()[gauge.getSelectedItemPosition()];
		double volume = BoxFillModel.gaugeVolumeWireMode(conductor, wires.value(), devices.value())
				+ BoxFillModel.fixtureWiresVolume(fixture16.value(), fixture18.value());

		answer.setText(" " + MyMath.roundTwoDecimals(volume) + " in\u00B3 ");

		solvedBefore = true;
	}
}
