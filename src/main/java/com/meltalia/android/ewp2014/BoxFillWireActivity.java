/*
 * Box fill volume for single conductors. onCreate builds the screen from layout() and fills the
 * gauge spinner from BoxFillModel.Conductors in declaration order. It gets the count fields from
 * countFields(), and a subclass can swap all three of these hooks. A tap outside the fields range
 * checks every field and calls doSolve, which reads the chosen conductor and calls volume().
 * doSolve also sets solvedBefore, and from then on each gauge change solves again without a tap.
 */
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
 * BoxFillCableActivity reuses this screen with its own layout, count fields and volume.
 */
public class BoxFillWireActivity extends ElecMenuActivity {

	/**
	 * Root layout: a tap on it, like one on solve, range checks and solves.
	 */
	LinearLayout overallLayout;
	Spinner gauge;
	IntegerRangeEditText devices;
	IntegerRangeEditText[] counts;	// the count fields other than devices, in the order volume() reads them
	Button solve;
	TextView answer;

	/**
	 * Guards onItemSelected so that spinner selection events do nothing until the user has solved
	 * once.
	 */
	boolean solvedBefore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layout());

		// Reset on each create, so a rebuilt screen waits for a tap before it shows an answer.
		solvedBefore = false;

		overallLayout = (LinearLayout) findViewById(R.id.box_fill_overall_layout);
		overallLayout.setOnClickListener(this);

		gauge = (Spinner) findViewById(R.id.box_fill_gauge);
		ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Adapter positions match enum ordinals; doSolve depends on this when it indexes values()
		// by the selected position.
		for (BoxFillModel.Conductors conductor : BoxFillModel.Conductors.values())
			gaugeAdapter.add(conductor.toString());
		gauge.setAdapter(gaugeAdapter);
		// 12 AWG is chosen by its ordinal, so it stays the default even if conductors are added
		// before it.
		gauge.setSelection(BoxFillModel.Conductors.A12AWG.ordinal(), true);
		gauge.setOnItemSelectedListener(this);

		// Must come after setContentView, because field() looks each id up in the layout that
		// layout() chose; a subclass's ids must exist in its own layout.
		counts = countFields();
		// Devices take 0 to 10 with 1 as the start value; each device adds two conductor
		// allowances in volume().
		devices = field(R.id.box_fill_devices, "Devices", 10, 1);

		solve = (Button) findViewById(R.id.box_fill_solve);
		solve.setOnClickListener(this);

		answer = (TextView) findViewById(R.id.box_fill_answer);
	}

	int layout() {
		return R.layout.box_fill_wire;
	}

	/** Wires, then 16 and 18 AWG fixture wires. */
	IntegerRangeEditText[] countFields() {
		return new IntegerRangeEditText[] {
				field(R.id.bfw_wires, "Wires", 99, 4),
				field(R.id.bfw_fixture_16, "16 AWG fixture wires", 20, 0),
				field(R.id.bfw_fixture_18, "18 AWG fixture wires", 20, 0)};
	}

	/** For example 12 AWG, 4 wires, 1 device: 2.25 x (4 + 2) = 13.5 in^3. */
	double volume(BoxFillModel.Conductors conductor) {
		return BoxFillModel.gaugeVolumeWireMode(conductor, counts[0].value(), devices.value())
				+ BoxFillModel.fixtureWiresVolume(counts[1].value(), counts[2].value());
	}

	/**
	 * Binds one range field: finds the view, gives it a name, a range of 0..max and a start value,
	 * and routes its clicks and focus changes back here.
	 */
	IntegerRangeEditText field(int id, String name, int max, int initial) {
		IntegerRangeEditText field = (IntegerRangeEditText) findViewById(id);
		field.setUp(name, 0, max, initial);
		field.setOnClickListener(this);
		field.setOnFocusChangeListener(this);
		return field;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		if (solvedBefore)
			doSolve();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Range checks a count field when focus leaves it, so a typed value is held to its range
		// before the next solve.
		if (!v.hasFocus() && v instanceof IntegerRangeEditText)
			((IntegerRangeEditText) v).rangeCheck(getApplicationContext());
	}

	/**
	 * A tap on a field clears it; any other tap hides the keyboard, range checks and solves.
	 */
	public void onClick(View v) {
		// A tap on a field empties it for new entry and does not solve.
		if (v instanceof EditText) {
			((EditText) v).setText("");
		} else {
			// The keyboard is hidden through the tapped view's window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// Every field is checked before doSolve reads its value().
			for (IntegerRangeEditText count : counts)
				count.rangeCheck(getApplicationContext());
			devices.rangeCheck(getApplicationContext());

			doSolve();
		}
	}

	private void doSolve() {
		// The spinner position is used as an ordinal; for example position 4 gives 14 AWG.
		BoxFillModel.Conductors conductor = BoxFillModel.Conductors.values()[gauge.getSelectedItemPosition()];
		// Padded with spaces and rounded to two decimals, e.g. 13.5 shows as " 13.5 in³ ".
		answer.setText(" " + MyMath.roundTwoDecimals(volume(conductor)) + " in\u00B3 ");

		solvedBefore = true;
	}
}
