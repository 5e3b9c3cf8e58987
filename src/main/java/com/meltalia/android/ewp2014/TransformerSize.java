/*
 * Computes a transformer's kVA from a line voltage picked in a spinner, a 1-phase or 3-phase
 * toggle and a current in amps, and shows it in one text view. The spinner, the phase button and
 * clicks on the background layout all lead to doSolve, which reads all three inputs afresh each
 * time. The solvedBefore flag keeps spinner selection events from producing an answer until a
 * click has solved once.
 */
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
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;

public class TransformerSize extends ElecMenuActivity {
	public static final int MAX_CURRENT = 10000, MIN_CURRENT = 0, DEFAULT_CURRENT = 10;

	/**
	 * Spinner choices. The declaration order sets each constant's ordinal, and doSolve treats the
	 * spinner position as that ordinal.
	 */
	private enum VOLTAGE {
		TWELVE(12), EIGHTEEN(18), TWENTY_FOUR(24), FORTY_EIGHT(48), ONE_TWENTY(120),

		TWO_OH_EIGHT(208), TWO_THIRTY(230), TWO_FORTY(240), TWO_SEVENTY_SEVEN(277), FOUR_FIFTEEN(
				415), FOUR_EIGHTY(480);

		int voltage;

		private VOLTAGE(int voltage) {

			this.voltage = voltage;

		}

		// falls back to 120 V for an unknown position
		public static double voltageFromOrdinal(int ordinal) {
			// Linear scan over the constants. A position such as -1, which a Spinner reports when
			// nothing is selected, matches none of them.
			for (VOLTAGE each : VOLTAGE.values()) {
				if (each.ordinal() == ordinal)
					return each.voltage;
			}

			return ONE_TWENTY.voltage;
		}

		public String toString() {
			return "" + voltage;
		}
	}

	LinearLayout overallLayout;
	TwoWayButton onePhase;
	Spinner voltage;
	IntegerRangeEditText current;
	TextView answer;

	/**
	 * Stays false until doSolve first runs. onItemSelected checks it, so the answer stays blank
	 * until a click on the layout or phase button solves for the first time.
	 */
	boolean solvedBefore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transformer_size);

		solvedBefore = false;

		overallLayout = (LinearLayout) findViewById(R.id.xsize_overall_layout);

		overallLayout.setOnClickListener(this);

		voltage = (Spinner) findViewById(R.id.xsize_voltage);

		ArrayAdapter<String> adptrCanned = new ArrayAdapter<String>(this,
				R.layout.trans_spnr_cntr_txtvw);
		adptrCanned.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Filling the adapter in values() order makes each spinner position equal the ordinal of
		// its constant, which voltageFromOrdinal depends on.
		for (VOLTAGE voltageVal : VOLTAGE.values()) {
			adptrCanned.add(voltageVal.toString());
		}

		voltage.setAdapter(adptrCanned);

		// 120 V is preselected. Because solvedBefore is still false, any selection callback this
		// causes leaves the answer empty.
		voltage.setSelection(VOLTAGE.ONE_TWENTY.ordinal(), true);

		voltage.setOnItemSelectedListener(this);

		onePhase = (TwoWayButton) findViewById(R.id.xsize_phase);
		onePhase.setUp("1 phase", "3 phase");
		onePhase.setOnClickListener(this);

		current = (IntegerRangeEditText) findViewById(R.id.xsize_amps);
		current.setUp("Amps", MIN_CURRENT, MAX_CURRENT, DEFAULT_CURRENT);
		current.setOnClickListener(this);
		current.setOnFocusChangeListener(this);

		answer = (TextView) findViewById(R.id.xsize_answer);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		if (solvedBefore)
			doSolve();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Leaving a field only range-checks it. The answer is refreshed by the next click on the
		// layout or the phase button.
		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText)
				((DoubleRangeEditText) v).rangeCheck(getApplicationContext());

			if (v instanceof IntegerRangeEditText)
				((IntegerRangeEditText) v).rangeCheck(getApplicationContext());
		}
	}

	public void onClick(View v) {
		// The phase button toggles itself here and then falls into the non-EditText branch, so the
		// solve that follows uses the new phase.
		if (v == onePhase)
			onePhase.toggle();

		// Clicking a field clears it for fresh entry. Any other click hides the keyboard and
		// recomputes.
		if (v instanceof EditText) {
			((EditText) v).setText("");
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			doSolve();
		}
	}

	private void doSolve() {
		/*
		 * COMPUTE KVA AS V * I for one phase or sqrt(3) * V * I for 3 phase
		 */

		double voltageVal, phaseFactor, currentVal, KVA;

		int pos;

		pos = voltage.getSelectedItemPosition();

		voltageVal = VOLTAGE.voltageFromOrdinal(pos);

		phaseFactor = onePhase.isTrue() ? 1 : Math.sqrt(3);

		currentVal = current.value();

		// Example: 480 V, 3 phase, 10 A gives 480 × 1.732 × 10 / 1000 ≈ 8.31 kVA, while 120 V, 1
		// phase, 10 A gives 1.2 kVA.
		KVA = MyMath.roundTwoDecimals(voltageVal * phaseFactor * currentVal / 1000);

		answer.setText(" " + KVA + " ");

		solvedBefore = true;

	}
}
