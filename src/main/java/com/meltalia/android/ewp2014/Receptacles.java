/*
 * Shows the receptacle configuration picked by a grounding toggle and a voltage spinner, as a
 * family label and a picture. onCreate finds the views, restores the saved ground state and then
 * fills the spinner. Clicking either TwoWayButton toggles it and refills the spinner, but the
 * list's contents depend only on the ground button. Each refill takes its entries from one of two
 * enum tables and reselects the entry whose base equals voltBase. Choosing an entry looks up the
 * enum constant by its position, then updates voltBase, the label and the image, so voltBase
 * carries the chosen voltage across table switches.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.TwoWayButton;

public class Receptacles extends ElecMenuActivity
{
	/**
	 * Bundle key under which onSaveInstanceState stores the ground button's state and restoreMe
	 * reads it back.
	 */
	private static final String GROUND_STATE = "groundState";

	TwoWayButton ground, phase;
	Spinner voltages;
	TextView family;
	ImageView selection;

	/**
	 * When the list is rebuilt, spinner entries are matched against this by their base value, so
	 * the chosen voltage survives a grounding switch. 375 starts the selection on the 125/250V
	 * entry, which is the third entry in either table.
	 */
	int voltBase = 375;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receptacles);

		ground = (TwoWayButton) findViewById(R.id.btn_recept_ground);
		ground.setUp("Grounding", "Non-Grounding");
		ground.setOnClickListener(this);

		phase = (TwoWayButton) findViewById(R.id.btn_recept_phase);
		phase.setUp("1\u03A6", "3\u03A6");
		phase.setOnClickListener(this);

		voltages = (Spinner) findViewById(R.id.spnr_recept_voltages);
		voltages.setOnItemSelectedListener(this);

		family = (TextView) findViewById(R.id.txtv_recept_family);

		selection = (ImageView) findViewById(R.id.iv_recept_selection);
		// This picture shows until onItemSelected replaces it with the image of the selected
		// entry.
		selection.setImageResource(R.drawable.recept_3_4_ground_125_250);

		// Must run before buildSpinner, because the ground state decides which table fills the
		// spinner.
		restoreMe(savedInstanceState);

		buildSpinner();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean(GROUND_STATE, ground.isTrue());
	}

	public void restoreMe(Bundle state)
	{
		Boolean b = null;  // default value.

		if (state != null) { // we have our bundle
			// Bundle.getBoolean gives false when the key is absent, so whenever a bundle exists b
			// is non-null and the ground button gets set, possibly to false.
			b = state.getBoolean(GROUND_STATE);
		}

		if (b != null) {  // we have a value
			ground.setState(b.booleanValue());
		}

		// else do nothing.
	}

	@Override
	public void onClick(View view)
	{
		// Both the ground and phase buttons land here, and either one toggles and forces a rebuild
		// of the list.
		if (view instanceof TwoWayButton )
		{
			// toggle the clicked button
			((TwoWayButton)view).toggle() ;
			buildSpinner();
		}
	}

	@Override
	public void onItemSelected(
			AdapterView<?> adapterView, View view, int arg2, long arg3) {

		// The position indexes the enum's values(), because buildSpinner added the entries in that
		// same order. The ground state must therefore match the table currently in the adapter:
		// seven grounding entries or three non-grounding ones.
		int nIndex = voltages.getSelectedItemPosition();

		if (ground.isTrue()) // then grounding
		{
			GROUNDING_SINGLE_PHASE pole = GROUNDING_SINGLE_PHASE.fromOrdinal(nIndex);
			voltBase = pole.base;
			family.setText(pole.toString());
			selection.setImageResource(pole.imageId);
		}
		else // then non-grounding
		{
			NON_GROUNDING_SINGLE_PHASE pole = NON_GROUNDING_SINGLE_PHASE.fromOrdinal(nIndex);
			voltBase = pole.base;
			family.setText(pole.toString());
			selection.setImageResource(pole.imageId);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}

	private void buildSpinner()
	{
		int newIndex = 0;  // by default, they'll select the first entry
		int counter = 0;  // used to track the selected entry in the spinner

		// A new adapter is built on every call, so the list length always follows the table in
		// use.
		ArrayAdapter<String> baseVoltages = new ArrayAdapter<>(this,
			R.layout.trans_spnr_cntr_txtvw );
		baseVoltages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (ground.isTrue()) // then we have grouding models
		{
			for (GROUNDING_SINGLE_PHASE entry : GROUNDING_SINGLE_PHASE.values())
			{
				baseVoltages.add(entry.brief);
				// If no entry matches, newIndex stays 0. For example, with voltBase at 480 a
				// switch to non-grounding finds no 480 entry and selects 125V.
				if (entry.base == voltBase)
				{
					newIndex = counter;
				}
				counter++;
			}
		}
		else  // then we have non-grounding models
		{
			for (NON_GROUNDING_SINGLE_PHASE entry : NON_GROUNDING_SINGLE_PHASE.values())
			{
				baseVoltages.add(entry.brief);
				if (entry.base == voltBase)
				{
					newIndex = counter;
				}
				counter++;
			}
		}
		voltages.setAdapter(baseVoltages);

		// Selecting the matched position leads to onItemSelected, which copies that entry's base
		// back into voltBase.
		voltages.setSelection(newIndex, true);
	}

	/**
	 * Grounding receptacle table whose ordinal order is the spinner order. brief is the spinner
	 * text, toString gives name for the family label, base is the key compared with voltBase, and
	 * imageId is the picture.
	 */
	private enum GROUNDING_SINGLE_PHASE
	{
		GS125      (125, "125V", "2-Pole, 3-Wire, Grounding 125V", R.drawable.recept_2_3_ground_125),
		GS250      (250, "250V", "2-Pole, 3-Wire, Grounding 250V", R.drawable.recept_2_3_ground_250),
		GS125_250  (375, "125/250V", "3-Pole, 4-Wire, Grounding 125/250V", R.drawable.rcpt_ground_125_250_480w),
		GS277      (277, "277V", "2-Pole, 3-Wire, Grounding 277V", R.drawable.recept_2_3_ground_277),
		GS347      (347, "347V", "2-Pole, 3-Wire, Grounding 347V", R.drawable.recept_2_3_ground_347),
		GS480      (480, "480V", "2-Pole, 3-Wire, Grounding 480V", R.drawable.recept_2_3_ground_480),
		GS600      (600, "600V", "2-Pole, 3-Wire, Grounding 600V", R.drawable.recept_2_3_ground_600);

		int    base;
		String brief;
		String name;
		int    imageId;

		GROUNDING_SINGLE_PHASE(int base, String brief, String name, int imageId)
		{
			this.base = base;
			this.brief = brief;
			this.name = name;
			this.imageId = imageId;
		}

		public String toString()
		{
			return this.name;
		}

		/**
		 * Positions outside 0 to 6 throw ArrayIndexOutOfBoundsException.
		 */
		public static GROUNDING_SINGLE_PHASE fromOrdinal(int ordinal)
		{
			return GROUNDING_SINGLE_PHASE.values()[ordinal];
		}
	}

	/**
	 * Same layout as the grounding table. Its base values 125, 250 and 375 also occur there, so
	 * those selections carry across a switch.
	 */
	private enum NON_GROUNDING_SINGLE_PHASE
	{
		GS125      (125,  "125V"    ,"2-Pole, 2-Wire, Non-Grounding 125V", R.drawable.recept_2_2_no_125),
		GS250      (250,  "250V"    ,"2-Pole, 2-Wire, Non-Grounding 250V", R.drawable.recept_2_2_no_250),
		GS125_250  (375,  "125/250V","3-Pole, 3-Wire, Non-Grounding 125/250V", R.drawable.recept_3_3_no_125_250);

		int    base;
		String brief;
		String name;
		int    imageId;

		NON_GROUNDING_SINGLE_PHASE(int base, String brief, String name, int imageId)
		{
			this.base = base;
			this.brief = brief;
			this.name = name;
			this.imageId = imageId;
		}

		public String toString()
		{
			return this.name;
		}

		/**
		 * Only positions 0 to 2 are valid.
		 */
		public static NON_GROUNDING_SINGLE_PHASE fromOrdinal(int ordinal)
		{
			return NON_GROUNDING_SINGLE_PHASE.values()[ordinal];
		}
	}
}
