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
 * Box fill from cables: gauge allowance x (2, 3 or 4 per cable + 2 per device).
 */
public class BoxFillCableActivity extends ElecMenuActivity {

	LinearLayout overallLayout;
	Spinner gauge;
	IntegerRangeEditText twoWire;
	IntegerRangeEditText threeWire;
	IntegerRangeEditText fourWire;
	IntegerRangeEditText devices;
	Button solve;
	TextView answer;

	boolean solvedBefore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.box_fill_cable);

		solvedBefore = false;

		overallLayout = (LinearLayout) findViewById(R.id.bfc_overall_layout);
		overallLayout.setOnClickListener(this);

		gauge = (Spinner) findViewById(R.id.bfc_gauge);
		ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (BoxFillModel.Conductors conductor : BoxFillModel.Conductors.values())
			gaugeAdapter.add(conductor.toString());
		gauge.setAdapter(gaugeAdapter);
		gauge.setSelection(BoxFillModel.Conductors.A12AWG.ordinal(), true);
		gauge.setOnItemSelectedListener(this);

		twoWire = (IntegerRangeEditText) findViewById(R.id.bfc_two_wire);
		twoWire.setUp("2-wire cables", 0, 20, 0);
		twoWire.setOnClickListener(this);
		twoWire.setOnFocusChangeListener(this);

		threeWire = (IntegerRangeEditText) findViewById(R.id.bfc_three_wire);
		threeWire.setUp("3-wire cables", 0, 20, 0);
		threeWire.setOnClickListener(this);
		threeWire.setOnFocusChangeListener(this);

		fourWire = (IntegerRangeEditText) findViewById(R.id.bfc_four_wire);
		fourWire.setUp("4-wire cables", 0, 20, 0);
		fourWire.setOnClickListener(this);
		fourWire.setOnFocusChangeListener(this);

		devices = (IntegerRangeEditText) findViewById(R.id.bfc_devices);
		devices.setUp("Devices", 0, 10, 1);
		devices.setOnClickListener(this);
		devices.setOnFocusChangeListener(this);

		solve = (Button) findViewById(R.id.bfc_solve);
		solve.setOnClickListener(this);

		answer = (TextView) findViewById(R.id.bfc_answer);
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

			twoWire.rangeCheck(getApplicationContext());
			threeWire.rangeCheck(getApplicationContext());
			fourWire.rangeCheck(getApplicationContext());
			devices.rangeCheck(getApplicationContext());

			doSolve();
		}
	}

	private void doSolve() {
		// For example 12 AWG, one 2-wire cable, 1 device: 2.25 x (2 + 2) = 9.0 in^3.
		BoxFillModel.Conductors conductor = BoxFillModel.Conductors.values()[gauge.getSelectedItemPosition()];
		double volume = BoxFillModel.gaugeVolumeWireMode(conductor, twoWire.value(), threeWire.value(),
				fourWire.value(), devices.value());

		answer.setText(" " + MyMath.roundTwoDecimals(volume) + " in\u00B3 ");

		solvedBefore = true;
	}
}
