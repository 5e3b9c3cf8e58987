/*
 * Android screen that finds the smallest wire size whose corrected ampacity covers a required
 * current, then shows the working and can email it. onResume reads saved choices and builds a
 * model for the chosen code, then fills the table spinner. Selections cascade: a table choice
 * rebuilds the roof, conductor-count and insulation-temperature spinners, and an
 * insulation-temperature choice rebuilds the ambient controls and runs solve. The okToSolve flag
 * is cleared while that cascade runs, so selections fired by rebuilt spinners do not solve early.
 * solve multiplies each base ampacity by a conductor-count factor and an ambient factor, picks the
 * first row that covers the per-run need, and fills both the on-screen answers and the fullText
 * that handleSend mails.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.TwoWayButton;
import com.meltalia.android.myutilities.WireTypes;

/**
 * The activity passes itself as the item-selected, click and focus listener for its spinners,
 * layout, buttons and edit texts, so every one of those events lands in the handlers below; prefs
 * and prefsEditor are not declared here and come from ElecMenuActivity.
 */
public class AmpWireSizeActivity extends ElecMenuActivity {
	Spinner tableSpinner;
	Spinner insTempSpinner;
	Spinner numberSpinner;
	Spinner ambientSpinner;
	Spinner roofSpinner;
	Spinner stateSpinner;
	Spinner locationSpinner;
	Spinner parallelSpinner;
	LinearLayout overallLayout;
	TextView codeLabel;
	TextView insulationTypes;
	TextView numberLabel;
	TextView ambientLabel;
	TextView ambientLocation;
	TextView ambientSummary;
	TextView roofLabel;
	TextView cityLabel;
	TextView comment;
	TextView answerLabel;
	TextView answer;
	TextView continuousLabel;
	TextView continuousAnswer;
	TextView parallelCorr;
	TextView parallelLabel;
	TextView parallelComment;
	TextView ampacityAnswer;
	TextView baseAnswer;
	TextView numCorrAnswer;
	TextView numCorrLabel;
	TextView ambientAnswer;

	Button emailButton;
	
    TwoWayButton centigrade;
    TwoWayButton useAmbientET;
    CheckBox cbContinuous;

	IntegerRangeEditText ambientET;
	IntegerRangeEditText ampacityET;

	/**
	 * Set once the typed ambient has been copied into enteredAmbient, and cleared when the ambient
	 * field is tapped, so the next click elsewhere reads the field again.
	 */
	boolean ambientRecovered;
	/**
	 * okToSolve is set true only at the end of buildAmbientLayout; useAmbient is false for the T21
	 * tables, which skip the ambient factor; showRoof is true only for the code and table pairs
	 * listed in buildRoofLayout.
	 */
	boolean okToSolve, useAmbient, locationMode, showNumConductors, showRoof;
	boolean isParallel;
	
	/**
	 * roofAdder and enteredAmbient are in whichever scale the centigrade button currently shows;
	 * onClick converts both when the scale flips.
	 */
	int baseSolution, roofAdder, enteredAmbient;
	
	/**
	 * ampacityNeeded ends up as the required amps per parallel run, after the continuous factor;
	 * numCorrSolution and ambientSolution are multipliers held at 1.0 when their adjustment does
	 * not apply.
	 */
	double solution, numCorrSolution, ambientSolution, ampacityNeeded;
	/**
	 * Ambient temperature in the current scale that is used for the roof-adjusted lookup; it comes
	 * from the typed value or from the chosen location.
	 */
	double discreteAmbient;

	String chosenTable, chosenInsTemp, chosenNumber, chosenAmbient, chosenRoof, chosenState, chosenLocation, neededGauge;
	String code, tableDefaultAmbient, fullText;
	/**
	 * Locations for the selected state, as returned by the model; each entry must hold digits,
	 * which setDiscreteAmbientFromChosenLocation parses.
	 */
	String[] locationArray;
	
	/**
	 * Replaced on every onResume, so its tables always match the code preference read there.
	 */
	AmpacityModel model;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amp_wire_size);

		overallLayout = (LinearLayout) findViewById(R.id.as_overall_layout);
		// A tap on empty layout space goes through the non-EditText branch of onClick, which hides
		// the keyboard, range-checks and commits the ambient field, then re-solves.
		overallLayout.setOnClickListener(this);

		codeLabel = (TextView) findViewById(R.id.as_code_version);

		//Spinners
		tableSpinner = (Spinner) findViewById(R.id.as_table_spinner);
		tableSpinner.setOnItemSelectedListener(this);

		parallelSpinner = (Spinner) findViewById(R.id.parallel_conductors_spinner);
		parallelSpinner.setOnItemSelectedListener(this);

		insTempSpinner = (Spinner) findViewById(R.id.as_insul_temp_spinner);
		insTempSpinner.setOnItemSelectedListener(this);
		
		insulationTypes = (TextView) findViewById(R.id.as_insul_types);

		ampacityET = (IntegerRangeEditText) findViewById(R.id.as_ampacity_edit_text);
		// Label, minimum, maximum and default taken from AmpacityModel; rangeCheck in onClick and
		// onFocusChange enforces the limits.
		ampacityET.setUp("Ampacity", AmpacityModel.MIN_AMPACITY, AmpacityModel.MAX_AMPACITY, AmpacityModel.DEFAULT_AMPACITY);
		ampacityET.setOnClickListener(this);
		ampacityET.setOnFocusChangeListener(this);

		cbContinuous = (CheckBox) findViewById(R.id.cbContinuous);
		cbContinuous.setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A checkbox change during the spinner cascade is ignored; buildAmbientLayout
					// solves once the cascade ends.
					if (okToSolve)	solve();
			    }
			});
		
		numberLabel = (TextView) findViewById(R.id.as_number_conductors_label);
		numberSpinner = (Spinner) findViewById(R.id.as_number_conductors_spinner);
		numberSpinner.setOnItemSelectedListener(this);

		ambientLabel = (TextView) findViewById(R.id.as_ambient_label);
		ambientSpinner = (Spinner) findViewById(R.id.as_ambient_spinner);
		ambientSpinner.setOnItemSelectedListener(this);
		ambientET = (IntegerRangeEditText) findViewById(R.id.as_ambient_edit_text);
		ambientET.setUp("Ambient Temp", AmpacityModel.MIN_AMBIENT, AmpacityModel.MAX_AMBIENT, AmpacityModel.DEFAULT_AMBIENT);
		ambientET.setOnClickListener(this);
		ambientET.setOnFocusChangeListener(this);
		ambientLocation = (TextView) findViewById(R.id.as_ambient_location);
		
		centigrade = (TwoWayButton) findViewById(R.id.as_ambient_scale_button);
        // Throughout the file the button's true state means Celsius: roofAdder, the location
        // conversion and the text in solve all test centigrade.isTrue().
        centigrade.setUp("°C", "°F");
        centigrade.setOnClickListener(this);
		
        ambientSummary = (TextView) findViewById(R.id.as_ambient_summary);

		roofLabel = (TextView) findViewById(R.id.as_roof_label);
		roofSpinner = (Spinner) findViewById(R.id.as_roof_spinner);
		roofSpinner.setOnItemSelectedListener(this);
		
		cityLabel = (TextView) findViewById(R.id.as_city_label);
		useAmbientET = (TwoWayButton) findViewById(R.id.as_city_button);
		// The true state means the ambient is typed into ambientET; false means it is taken from
		// the state and location spinners.
		useAmbientET.setUp("Enter Ambient Above", "Location Below->Ambient");
		useAmbientET.setOnClickListener(this);
		
		stateSpinner = (Spinner) findViewById(R.id.as_state_spinner);
		stateSpinner.setOnItemSelectedListener(this);
		locationSpinner = (Spinner) findViewById(R.id.as_location_spinner);
		locationSpinner.setOnItemSelectedListener(this);

		answerLabel = (TextView) findViewById(R.id.as_answer_label);
		answer = (TextView) findViewById(R.id.as_answer);
		
		continuousLabel = (TextView) findViewById(R.id.as_continuous_label);
		continuousAnswer = (TextView) findViewById(R.id.as_continuous_answer);

		parallelComment = (TextView) findViewById(R.id.parallel_comment);
		parallelLabel = (TextView) findViewById(R.id.parallel_label);
		parallelCorr = (TextView) findViewById(R.id.parallel_corr);

		ampacityAnswer = (TextView) findViewById(R.id.as_ampacity_answer);
		baseAnswer = (TextView) findViewById(R.id.as_base);

		numCorrLabel = (TextView) findViewById(R.id.as_num_corr_label);
		numCorrAnswer = (TextView) findViewById(R.id.as_num_corr);
		
		ambientAnswer = (TextView) findViewById(R.id.as_ambient_corr);
		
		emailButton = (Button) findViewById(R.id.as_send_button);
		emailButton.setOnClickListener(this);
		
		comment = (TextView) findViewById(R.id.as_comment);

		// Position 0 ("None") means one run, because solve uses the position plus one; picking "3"
		// at position 2 gives qtyParallel = 3.
		String[] parallelChoices = new String[] {"None", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
		ArrayAdapter<String> parallelAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, parallelChoices);
		parallelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		parallelSpinner.setAdapter(parallelAdapter);

		// Solving stays off until the first cascade reaches buildAmbientLayout; both factors start
		// at the neutral 1.0.
		okToSolve = false;
		ambientRecovered = false;
		useAmbient = true;
		locationMode = false;
		showNumConductors = true;
		showRoof = true;
		roofAdder = 0;
		neededGauge = "";
		
		baseSolution = 0;
		
		solution = 0.0;
		numCorrSolution = 1.0;
		ambientSolution = 1.0;
	} // END onCreate()

	@Override
	public void onResume() {
		super.onResume();

		// The code preference falls back to the nec_2008 string; it picks both the preference keys
		// and the defaults used below.
		code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2008));

		codeLabel.setText(code);

		model = new AmpacityModel(this, code);

		// Each code family keeps its table under its own key, so a table name saved under one code
		// is never looked up in another code's table list.
		if (code.equals(getString(R.string.cec_2009))) {
			chosenTable = prefs.getString(Preferences.AMPACITY_CEC_TABLE, AmpacityModel.CEC_2009TABLE_NAMES.T2.toString());
		} else if (code.equals(getString(R.string.nec_2011)) || code.equals(getString(R.string.nec_2014))) {
			chosenTable = prefs.getString(Preferences.AMPACITY_2011_14_TABLE, AmpacityModel.NEC_2011TABLE_NAMES.T16.toString());
		} else {
			chosenTable = prefs.getString(Preferences.AMPACITY_2005_08_TABLE, AmpacityModel.NEC_2005_2008TABLE_NAMES.T16.toString());
		}
		
		if (code.equals(getString(R.string.cec_2009))) {
			chosenInsTemp = prefs.getString(Preferences.AMPACITY_CA_INS_TEMP, AmpacityModel.CEC_2009Temps[2]);
		} else {
			chosenInsTemp = prefs.getString(Preferences.AMPACITY_US_INS_TEMP, AmpacityModel.NECinsulationTemperatures[1][2]);
		}
		
		ampacityET.setText("" + prefs.getInt(Preferences.AMPACITY_REQUIRED_AMPS_ET, AmpacityModel.DEFAULT_AMPACITY));
		
		cbContinuous.setChecked(prefs.getBoolean(Preferences.AMPACITY_CONTINUOUS_BOOL, false));
		
		chosenNumber = prefs.getString(Preferences.AMPACITY_NUM_CONDUCTORS, AmpacityModel.NEC_QtyAdjustment.one3.toString());

		// The returned label is the default ambient row for this table, used only when no ambient
		// position was saved.
		tableDefaultAmbient = model.setAmbientRowsTable(chosenTable);
		chosenAmbient = prefs.getString(Preferences.AMPACITY_AMBIENT_POSITION, tableDefaultAmbient);
		enteredAmbient = prefs.getInt(Preferences.AMPACITY_AMBIENT_INT, AmpacityModel.DEFAULT_AMBIENT);
		ambientET.setText("" + enteredAmbient);
		
		chosenRoof = prefs.getString(Preferences.AMPACITY_ROOF_HEIGHT, "");

		chosenState = prefs.getString(Preferences.AMPACITY_STATE, "XX");
		chosenLocation = prefs.getString(Preferences.AMPACITY_LOCATION, "");

		//Button Group
		centigrade.setState(prefs.getBoolean(Preferences.AMPACITY_CENTIGRADE, true));
		// The scale is restored before discreteAmbient is worked out, because the location
		// conversion depends on it.
		useAmbientET.setState(prefs.getBoolean(Preferences.AMPACITY_AMBIENT_ET, true));
		if (useAmbientET.isTrue()) {
			discreteAmbient = this.enteredAmbient;
		} else {
			this.setDiscreteAmbientFromChosenLocation();
		}
		
		// The table spinner's selection reaches onItemSelected and starts the rebuild cascade,
		// which ends by setting okToSolve and solving.
		okToSolve = false;
		buildTableSpinner();
	} // END onResume()

	@Override
	protected void onPause() {
		super.onPause();

		// Hides any keyboard left open by the ambient or ampacity field before the screen goes
		// away.
		dismissKeyboard();
		
		//Save Settings
		if (code.equals(getString(R.string.cec_2009))) {
			// Written under the same per-code key that onResume reads, keeping the table choices
			// of the different codes apart.
			prefsEditor.putString(Preferences.AMPACITY_CEC_TABLE, chosenTable);
		} else if (code.equals(getString(R.string.nec_2011)) || code.equals(getString(R.string.nec_2014))) {
			prefsEditor.putString(Preferences.AMPACITY_2011_14_TABLE, chosenTable);
		} else {
			prefsEditor.putString(Preferences.AMPACITY_2005_08_TABLE, chosenTable);
		}

		if (code.equals(getString(R.string.cec_2009))) {
			prefsEditor.putString(Preferences.AMPACITY_CA_INS_TEMP, chosenInsTemp);
		} else {
			prefsEditor.putString(Preferences.AMPACITY_US_INS_TEMP, chosenInsTemp);
		}
		prefsEditor.putInt(Preferences.AMPACITY_REQUIRED_AMPS_ET, ampacityET.value());
		prefsEditor.putBoolean(Preferences.AMPACITY_CONTINUOUS_BOOL, cbContinuous.isChecked());
		prefsEditor.putString(Preferences.AMPACITY_NUM_CONDUCTORS, chosenNumber);

		prefsEditor.putString(Preferences.AMPACITY_AMBIENT_POSITION, chosenAmbient);
		// The rounded discreteAmbient is saved and comes back as enteredAmbient, so in location
		// mode the saved number is the location's temperature.
		prefsEditor.putInt(Preferences.AMPACITY_AMBIENT_INT, MyMath.roundInt(discreteAmbient));

		prefsEditor.putString(Preferences.AMPACITY_ROOF_HEIGHT, chosenRoof);

		prefsEditor.putString(Preferences.AMPACITY_STATE, chosenState);
		prefsEditor.putString(Preferences.AMPACITY_LOCATION, chosenLocation);
		
		prefsEditor.putBoolean(Preferences.AMPACITY_CENTIGRADE, centigrade.isTrue());
		prefsEditor.putBoolean(Preferences.AMPACITY_AMBIENT_ET, useAmbientET.isTrue());

		// commit writes synchronously, so the values are stored before the activity stops.
		prefsEditor.commit();
	} // END onPause

	/**
	 * Each spinner is checked in turn; a table choice rebuilds the dependent spinners, and an
	 * insulation-temperature choice leads through buildAmbientLayout to solve.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (parent == tableSpinner) {
			chosenTable = tableSpinner.getSelectedItem().toString();
			// Cleared so that selections fired by the spinners rebuilt just below do not solve
			// against a half-built layout.
			okToSolve = false;
			buildRoofLayout();
			buildNumConductorsSpinner();
			buildinsTempSpinner();
			// The returned default row is ignored here; only onResume uses it.
			model.setAmbientRowsTable(chosenTable);
		}
		
		if (parent == insTempSpinner) {
			chosenInsTemp = insTempSpinner.getSelectedItem().toString();
			buildInsulationTypes();
			buildAmbientLayout();
		}
		
		if (parent == numberSpinner) {
			chosenNumber = numberSpinner.getSelectedItem().toString();
			if (okToSolve) solve();
		}
		
		if (parent == ambientSpinner) {
			chosenAmbient = ambientSpinner.getSelectedItem().toString();
			// Solves without checking okToSolve, since the ambient spinner is filled only by
			// buildAmbientLayout, which has just set the flag.
			solve();
		}

		if (parent == roofSpinner) {
			// The added degrees depend on both the roof position and the scale, so the scale
			// toggle recomputes them too.
			roofAdder = AmpacityModel.NEC_RoofAdj.addDegrees(roofSpinner.getSelectedItemPosition(), centigrade.isTrue());
			ambientDisplayCleanUp();
			chosenRoof = roofSpinner.getSelectedItem().toString();
			// A roof change switches between the ambient spinner and the typed or location
			// temperature, so the ambient layout is rebuilt, which also solves.
			if (okToSolve) buildAmbientLayout();
		}

		if (parent == stateSpinner) {
			chosenState = stateSpinner.getSelectedItem().toString();
			buildLocationSpinner();
		}
		if (parent == locationSpinner) {
			chosenLocation = locationSpinner.getSelectedItem().toString();
			// The location's number becomes the ambient, converted to Celsius if that scale is
			// shown.
			setDiscreteAmbientFromChosenLocation();
			ambientDisplayCleanUp();
			if (okToSolve) solve();
		}
		if (parent == parallelSpinner) {
			if (okToSolve) solve();
		}
	} // END onItemSelected

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onClick(View v) {
		// Flipping the scale converts discreteAmbient and enteredAmbient so both stay in the new
		// scale; in typed mode enteredAmbient simply copies the converted discreteAmbient.
		if (v == centigrade) {
			centigrade.toggle();
			roofAdder = AmpacityModel.NEC_RoofAdj.addDegrees(roofSpinner.getSelectedItemPosition(), centigrade.isTrue());
			if (centigrade.isTrue()) {
				discreteAmbient = MyMath.fahrenheitToCentigrade(discreteAmbient);
				enteredAmbient = MyMath.roundInt(useAmbientET.isTrue() ? discreteAmbient : MyMath.fahrenheitToCentigrade(enteredAmbient));
			} else {
				discreteAmbient = MyMath.centigradeToFahrenheit(discreteAmbient);
				enteredAmbient = MyMath.roundInt(useAmbientET.isTrue() ? discreteAmbient : MyMath.centigradeToFahrenheit(enteredAmbient));
			}
			ambientET.setText("" + enteredAmbient);
			ambientDisplayCleanUp();
		}
		if (v == useAmbientET) {
			// Switching to typed mode restores the typed value; switching to location mode
			// rebuilds the state spinner, whose location spinner then sets the ambient.
			useAmbientET.toggle();
			if (useAmbientET.isTrue()) {
				discreteAmbient = enteredAmbient;
				ambientET.setVisibility(View.VISIBLE);
				stateSpinner.setVisibility(View.GONE);
				locationSpinner.setVisibility(View.GONE);
				ambientLocation.setVisibility(View.GONE);
			} else {
				ambientET.setVisibility(View.GONE);
				ambientLocation.setVisibility(View.VISIBLE);
				buildStateSpinner();
			}
			ambientDisplayCleanUp();
		}
		if (v == ambientET) {
			// Forces the next click elsewhere to read the typed ambient again.
			ambientRecovered = false;
		}
			
		// Tapping any edit text clears it for fresh entry; any other view, the email button
		// included, commits the ambient field and re-solves before the email check below.
		if (v instanceof EditText) {
			((EditText)v).setText("");
		} else {
			dismissKeyboard();
			ambientET.rangeCheck(this);
			if (!ambientRecovered && useAmbientET.isTrue()){
				// The field was range-checked just above, so it holds a number within the ambient
				// limits.
				enteredAmbient = Integer.parseInt(ambientET.getText().toString());
				discreteAmbient = enteredAmbient;
				ambientRecovered = true;
			}
			ambientDisplayCleanUp();
			if (okToSolve) solve();
		}
		if (v == emailButton) {
			this.handleSend();
		}
	} // END onClick()

	public void onFocusChange(View v, boolean hasFocus) {
		// Uses the view's own focus state rather than hasFocus, so a field is range-checked
		// whenever it is found without focus.
		if (!v.hasFocus() && v instanceof DoubleRangeEditText) {
			((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
		}
		if (!v.hasFocus() && v instanceof IntegerRangeEditText) {
			((IntegerRangeEditText)v).rangeCheck(getApplicationContext());
		}
	}

	private void buildTableSpinner() {
		// The table names come from the model for the current code; selecting the saved table
		// starts the cascade.
		ArrayAdapter<String> tableAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, model.ampacityTableName);
		tableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tableSpinner.setAdapter(tableAdapter);
		tableSpinner.setSelection(tableAdapter.getPosition(chosenTable), true);
	}

	private void buildRoofLayout() {
		// Only these code and table pairs offer the roof adjustment and the location option; every
		// other table hides them.
		if (code.equals(getString(R.string.nec_2008)) && chosenTable.equals(AmpacityModel.NEC_2005_2008TABLE_NAMES.T16.toString())
				|| code.equals(getString(R.string.nec_2008)) && chosenTable.equals(AmpacityModel.NEC_2005_2008TABLE_NAMES.T18.toString()) 
				|| code.equals(getString(R.string.nec_2011)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T16.toString()) 
				|| code.equals(getString(R.string.nec_2011)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T18.toString())
				|| code.equals(getString(R.string.nec_2014)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T16.toString())
				|| code.equals(getString(R.string.nec_2014)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T18.toString())) {
			showRoof = true;
		} else {
			showRoof = false;
		}
		
		if (showRoof == false) {
			roofLabel.setVisibility(View.GONE);
			roofSpinner.setVisibility(View.GONE);
			cityLabel.setVisibility(View.GONE);
			useAmbientET.setVisibility(View.GONE);
		} else {
			roofLabel.setVisibility(View.VISIBLE);
			roofSpinner.setVisibility(View.VISIBLE);
			cityLabel.setVisibility(View.VISIBLE);
			useAmbientET.setVisibility(View.VISIBLE);
			ArrayAdapter<String> roofAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
			roofAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (AmpacityModel.NEC_RoofAdj height : AmpacityModel.NEC_RoofAdj.values()) {
				roofAdapter.add(height.toString());
			}
			roofSpinner.setAdapter(roofAdapter);
			roofSpinner.setSelection(roofAdapter.getPosition(chosenRoof), true);
		}
		
		// Called in both branches so the state and location spinners always follow the new
		// showRoof value.
		this.buildStateSpinner();
	} // END buildRoofLayout

	private void buildStateSpinner(){
		String[] stateArray = getResources().getStringArray(R.array.state);
		// The closed spinner shows only the first two characters of each state entry, while the
		// drop-down list keeps the full text.
		ArrayAdapter<String> stateAdapter = this.new Abbrev2ArrayAdapter(this,R.layout.trans_spnr_cntr_txtvw, stateArray);
		stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner.setSelection(stateAdapter.getPosition(chosenState), true);
		
		this.buildLocationSpinner();
	}

	private void buildLocationSpinner(){
		// The location controls are shown only when the roof adjustment is available and the
		// ambient comes from a location.
		if (showRoof && !useAmbientET.isTrue()) {
			stateSpinner.setVisibility(View.VISIBLE);
			locationSpinner.setVisibility(View.VISIBLE);
			ambientLocation.setVisibility(View.VISIBLE);

			// The first two characters of the selected state entry are the key for the model's
			// location list.
			locationArray = model.getStateArray(stateSpinner.getSelectedItem().toString().substring(0, 2));
			ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp, locationArray);
			locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			locationSpinner.setAdapter(locationAdapter);
			locationSpinner.setSelection(locationAdapter.getPosition(chosenLocation), true);
		} else {
			stateSpinner.setVisibility(View.GONE);
			locationSpinner.setVisibility(View.GONE);
			ambientLocation.setVisibility(View.GONE);
		}
	}

	private void buildNumConductorsSpinner() {
		// The model both loads the count rows for this table and says whether the table uses a
		// count adjustment; the spinner is filled either way.
		showNumConductors = model.setNumConductorRows(tableSpinner.getSelectedItem().toString());
		
		if (showNumConductors) { 
			numberLabel.setVisibility(View.VISIBLE);
			numberSpinner.setVisibility(View.VISIBLE);
			numCorrLabel.setVisibility(View.VISIBLE);
			numCorrAnswer.setVisibility(View.VISIBLE);
		} else {
			numberLabel.setVisibility(View.GONE);
			numberSpinner.setVisibility(View.GONE);
			numCorrLabel.setVisibility(View.GONE);
			numCorrAnswer.setVisibility(View.GONE);
		}
		ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, model.numConductorRows);
		numberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		numberSpinner.setAdapter(numberAdapter);
		numberSpinner.setSelection(numberAdapter.getPosition(chosenNumber), true);
	}

	private void buildinsTempSpinner() {
		// The insulation-temperature columns are chosen by the table's spinner position, so the
		// table spinner must already hold its selection.
		model.setAmpacityColumns(tableSpinner.getSelectedItemPosition());
		ArrayAdapter<String> insTempAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, model.ampacityColumns);
		insTempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insTempSpinner.setAdapter(insTempAdapter);
		insTempSpinner.setSelection(insTempAdapter.getPosition(chosenInsTemp), true);
	}

	private void buildInsulationTypes() {
		insulationTypes.setText(model.getInsulationTypes(tableSpinner.getSelectedItem().toString(), insTempSpinner.getSelectedItemPosition()));
	}

	private void buildAmbientLayout() {
		// With a roof adjustment chosen, the ambient is a specific temperature, typed or from a
		// location; otherwise it is picked from the table's ambient rows.
		if (showRoof && !roofSpinner.getSelectedItem().toString().equals(AmpacityModel.NEC_RoofAdj.na.toString())){
			ambientLabel.setVisibility(View.VISIBLE);
			ambientSpinner.setVisibility(View.GONE);
			ambientET.setVisibility(View.VISIBLE);
			centigrade.setVisibility(View.VISIBLE);
			ambientSummary.setVisibility(View.VISIBLE);
			useAmbientET.setVisibility(View.VISIBLE);
			cityLabel.setVisibility(View.VISIBLE);
			if (useAmbientET.isTrue() == false) {
				stateSpinner.setVisibility(View.VISIBLE);
				locationSpinner.setVisibility(View.VISIBLE);
				ambientLocation.setVisibility(View.VISIBLE);
				ambientET.setVisibility(View.GONE);
			}
		} else {
			ArrayAdapter<String> ambientAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
			ambientAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (int i = 0; i < model.ambientRows.size(); i ++) {
				String newLabel = model.ambientRows.get(i);
				 // Only rows whose factor for this insulation column is above zero are offered.
				 if (model.ambientTable[insTempSpinner.getSelectedItemPosition()][i] > 0) {
					ambientAdapter.add(newLabel);
				}
			}
			ambientSpinner.setAdapter(ambientAdapter);
			ambientSpinner.setSelection(ambientAdapter.getPosition(chosenAmbient), true);
			ambientLabel.setVisibility(View.VISIBLE);
			ambientSpinner.setVisibility(View.VISIBLE);
			ambientET.setVisibility(View.GONE);
			centigrade.setVisibility(View.GONE);
			ambientSummary.setVisibility(View.GONE);
			useAmbientET.setVisibility(View.GONE);
			cityLabel.setVisibility(View.GONE);
			stateSpinner.setVisibility(View.GONE);
			locationSpinner.setVisibility(View.GONE);
			ambientLocation.setVisibility(View.GONE);
		}

		// The T21 tables hide every ambient control and solve without an ambient factor.
		if (chosenTable.equals(AmpacityModel.NEC_2005_2008TABLE_NAMES.T21.toString()) || chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T21.toString())) {
			useAmbient = false;
			ambientLabel.setVisibility(View.GONE);
			ambientSpinner.setVisibility(View.GONE);
			ambientET.setVisibility(View.GONE);
			centigrade.setVisibility(View.GONE);
			ambientSummary.setVisibility(View.GONE);
			useAmbientET.setVisibility(View.GONE);
			cityLabel.setVisibility(View.GONE);
			stateSpinner.setVisibility(View.GONE);
			locationSpinner.setVisibility(View.GONE);
			ambientLocation.setVisibility(View.GONE);
		} else {
			useAmbient = true;
		}
		// The only place okToSolve becomes true, so the first solve after any table or insulation
		// change happens here.
		okToSolve = true;
		solve();
	} // END buildAmbientLayout

	private void ambientDisplayCleanUp(){
		// The summary shows the roof addition and the total; for an ambient of 30 and roofAdder 17
		// it reads " + 17 = 47".
		ambientLocation.setText("" + MyMath.roundInt(discreteAmbient));
		ambientSummary.setText(" + " + MyMath.roundInt(roofAdder) + " = " + MyMath.roundInt(discreteAmbient + roofAdder));		
	}
	
	private void solve() {
		boolean outOfRange = false;
		parallelComment.setText("");
		parallelLabel.setText("");
		parallelCorr.setText("");
		// The number of runs, from the parallel spinner position plus one.
		int qtyParallel = (parallelSpinner.getSelectedItemPosition() + 1);
		ampacityNeeded = 1.0 * ampacityET.value();
		fullText = "Ampacity Needed: " + MyMath.roundInt(ampacityNeeded) + "Amps";
		if (cbContinuous.isChecked()) {
			// Continuous loads are sized at 125%: 40A entered becomes 50A here.
			ampacityNeeded = 1.25 * ampacityNeeded;
			continuousLabel.setVisibility(View.VISIBLE);
			continuousAnswer.setVisibility(View.VISIBLE);
			continuousAnswer.setText(MyMath.roundOneDecimal(ampacityNeeded) + "A");
			// The email text shows the unrounded continuous figure, while the screen shows it to
			// one decimal.
			fullText += "\n(Continuous: " + ampacityNeeded + "A)";
		} else {
			continuousLabel.setVisibility(View.GONE);
			continuousAnswer.setVisibility(View.GONE);
		}
		fullText += "\n\nTable = " + chosenTable + "\n" + chosenInsTemp;
		
		
		if (showNumConductors) {
			// The count factor is read by the count spinner's position in the model's list.
			numCorrSolution = model.numberCorrection.get(numberSpinner.getSelectedItemPosition());
			numCorrLabel.setVisibility(View.VISIBLE);
			numCorrAnswer.setVisibility(View.VISIBLE);
			numCorrAnswer.setText("x " + MyMath.roundSmart(this.numCorrSolution));
		} else {
			numCorrSolution = 1.0;
			numCorrLabel.setVisibility(View.GONE);
			numCorrAnswer.setVisibility(View.GONE);
		}
		
		if (useAmbient) {
			if (showRoof && !roofSpinner.getSelectedItem().toString().equals(AmpacityModel.NEC_RoofAdj.na.toString())){
				// The roof-adjusted temperature is matched against the row maxima; a negative
				// result means it lies above every row.
				this.ambientSolution = getSpecificAmbientCorrection(this.discreteAmbient + this.roofAdder);
				if (this.ambientSolution < 0) {
					outOfRange = true;
					ambientAnswer.setText("NA");
				} else {
					ambientAnswer.setText("x " + MyMath.roundSmart(this.ambientSolution));
				}
			} else {
				// Without a roof adjustment, the factor is read directly at the insulation column
				// and the ambient spinner position.
				this.ambientSolution = model.ambientTable[insTempSpinner.getSelectedItemPosition()][ambientSpinner.getSelectedItemPosition()];
				ambientAnswer.setText("x " + MyMath.roundSmart(this.ambientSolution));
			}
			ambientLabel.setVisibility(View.VISIBLE);
			ambientAnswer.setVisibility(View.VISIBLE);
		} else {
			this.ambientSolution = 1.0;
			ambientLabel.setVisibility(View.GONE);
			ambientAnswer.setVisibility(View.GONE);
		}
		// Each run carries an equal share: 300A over 3 runs needs 100A per conductor.
		ampacityNeeded = (ampacityNeeded/qtyParallel);
		// The size is found with the factors set just above, so it depends on both the count and
		// the ambient choice.
		int sizeIndex = getSizeIndex(ampacityNeeded);
		
		if (sizeIndex >= 0) {
			neededGauge = model.ampacityRows.get(sizeIndex);
			// For parallel runs the size found by ampacity alone is raised to 1/0 when it comes
			// out smaller. Positions in the table's own rows are compared, which run from small to
			// large, and the figures below are read from the raised row.
			if (qtyParallel > 1) {
				parallelComment.setText("Minimum Parallel Size: 1/0 AWG (310.4)");
				int minIndex = model.getSizeIndex(getString(R.string.A0));
				if (sizeIndex < minIndex) {
					sizeIndex = minIndex;
					neededGauge = model.ampacityRows.get(sizeIndex);
				} 
				parallelLabel.setText("Parallel Conductors: ");
				parallelCorr.setText("x " + qtyParallel);
			}
			answer.setText(neededGauge);
			// Base ampacity is read from the row finally chosen, which may have been raised for
			// parallel runs.
			baseSolution = model.ampacityTable[tableSpinner.getSelectedItemPosition()][insTempSpinner.getSelectedItemPosition()][sizeIndex];
			baseAnswer.setText(baseSolution + "A");
			fullText += "\n\n SIZE NEEDED: " + model.ampacityRows.get(sizeIndex);
			fullText += "\n\n" + baseSolution + "A  [Base Ampacity]";
			double adjustedAmpacity = numCorrSolution * ambientSolution * baseSolution;
			// The per-conductor ampacity is rounded and then multiplied by the runs: a base of
			// 100A with factors 0.8 and 0.94 gives 75.2A, shown as 150.4A for two runs.
			ampacityAnswer.setText(MyMath.roundOneDecimal(adjustedAmpacity)*qtyParallel + "A");
			if (showNumConductors) fullText += "\nx " + MyMath.roundSmart(numCorrSolution) + "  [" + chosenNumber + " conductor(s)]";
			if (useAmbient == true) {
				if (showRoof && !roofSpinner.getSelectedItem().toString().equals(AmpacityModel.NEC_RoofAdj.na.toString())){
					if (this.ambientSolution < 0) {
						fullText += "\nAmbient out of Temperature Range";						
					} else {
						fullText += "\nx " + MyMath.roundSmart(this.ambientSolution) + " [" + (int)(this.discreteAmbient + this.roofAdder) + "°" + (centigrade.isTrue() ? "C" : "F") + " = " + (int)discreteAmbient + "(Ambient) + " + roofAdder + "(" + chosenRoof + ")]";						
					}
				} else {
					fullText += "\nx " + MyMath.roundSmart(this.ambientSolution) + " [" + chosenAmbient + "]";
				}
			}
			// In location mode the text adds the state's first two characters and the location
			// entry.
			if (showRoof && !useAmbientET.isTrue()) fullText += "\n[" + chosenState.substring(0, 2) + ", " + chosenLocation + "°F]";
		} else {
			ampacityAnswer.setText("NA");
			baseAnswer.setText("NA");
			fullText += "\n\n NO SIZE LARGE ENOUGH";
			answer.setText("NA");
		}
		if (qtyParallel > 1) fullText += "\nx " + qtyParallel + " Parallel Conductors";
		// An ambient beyond the factor rows overrides the size with NA and puts the notice at the
		// front of the email text.
		if (outOfRange) {
			answer.setText("NA");
			fullText = "AMPACITY NA, Temperature out of Range" + fullText;
		} else {
			fullText += "\n===\n" + MyMath.roundOneDecimal(baseSolution * qtyParallel * numCorrSolution * ambientSolution) + "A" + " [AMPACITY]";
		}
		
		//Now display warnings...
		//NEC codes have 240.4(D) OCPD limitations for small conductors
		if (!code.equals(getString(R.string.cec_2009)) 
				&& (neededGauge.equals(WireTypes.Gauge.A18.toString()) 
						|| neededGauge.equals(WireTypes.Gauge.A16.toString()) 
						|| neededGauge.equals(WireTypes.Gauge.A14.toString()) 
						|| neededGauge.equals(WireTypes.Gauge.A12.toString())
						|| neededGauge.equals(WireTypes.Gauge.A10.toString()))) {
			comment.setText("For 10AWG & smaller, be aware of 240.4(D) OCPD limitations");
		} else {
			comment.setText("");
		}
	}

	/**
	 * Scans the rows of the selected table and insulation column in order and returns the first
	 * whose base times both factors reaches the need, or -1 when none does; for a need of 60A with
	 * a combined factor of 0.8, bases of 55 and 75 give 44 and 60, so the second row is chosen. A
	 * negative ambient factor makes every corrected value negative, so any positive need gets -1.
	 */
	private int getSizeIndex(double ampacityNeeded) {
		int tablePosition = tableSpinner.getSelectedItemPosition();
		int insTempPosition = insTempSpinner.getSelectedItemPosition();
		for (int i = 0; i < model.ampacityTable[tablePosition][insTempPosition].length; i++) {
			double correctedAmpacity = (numCorrSolution * ambientSolution * model.ampacityTable[tablePosition][insTempPosition][i]);
			if (correctedAmpacity >= ampacityNeeded) { 
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Truncates the temperature to an int and returns the factor of the first row whose maximum
	 * for the current scale is at least that value, or -1.0 when it exceeds every row; with maxima
	 * 30, 35 and 40, an ambient of 33.7 becomes 33 and selects the second row.
	 */
	private double getSpecificAmbientCorrection(double ambient){
		int intAmbient = (int)ambient;
		if (centigrade.isTrue()) {
			for (int i = 0; i < model.ambientMaxCentShadow.size(); i++){
				if (model.ambientMaxCentShadow.get(i) >= intAmbient){
					return model.ambientTable[insTempSpinner.getSelectedItemPosition()][i];
				} 
			} 
		} else {
			for (int i = 0; i < model.ambientMaxFahrShadow.size(); i++){
				if (model.ambientMaxFahrShadow.get(i) >= intAmbient){
					return model.ambientTable[insTempSpinner.getSelectedItemPosition()][i];
				} 
			}			
		}
		return -1.0;
	}
	
	/**
	 * Sends the text built by the last solve to the saved email address through the system
	 * chooser; without pro features it shows dialog 1 instead.
	 */
	private void handleSend() {
		if (Enable.proFeatures()) {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// Reloads the code preference using the same default as onResume.
			code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2008));

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{prefs.getString(getString(R.string.email_pref), "")});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wire Ampacity");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, fullText);
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} else {
			this.showDialog(1);
		}
	} // END handleSend

	private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The ambient field's window token identifies the activity window, so the keyboard is
		// hidden whichever field opened it.
		imm.hideSoftInputFromWindow(ambientET.getWindowToken(), 0);
	}
	
	/**
	 * Strips every non-digit from the location entry and parses what is left as the temperature in
	 * Fahrenheit, converting it when Celsius is shown; the entry must hold at least one digit or
	 * the parse throws.
	 */
	public void setDiscreteAmbientFromChosenLocation() {
		if (centigrade.isTrue()) {
			discreteAmbient = MyMath.fahrenheitToCentigrade(0.00 + Integer.parseInt(chosenLocation.replaceAll("\\D","")));
		} else {
			discreteAmbient = Integer.parseInt(chosenLocation.replaceAll("\\D",""));
		}
	}
	
	
  
	/**
	 * Each closed-spinner view is a new TextView showing the first two characters of its entry, so
	 * every entry must have at least two characters; drop-down rows come from ArrayAdapter
	 * unchanged and show the full text.
	 */
	private class Abbrev2ArrayAdapter extends ArrayAdapter<String> {
		Context context;
		String[] objects;
		
		Abbrev2ArrayAdapter(Context p_context, int resource, String[] p_objects) {
			super(p_context, resource, p_objects);
			context = p_context;
			objects = p_objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView returnView = new TextView(context);
			returnView.setText(objects[position].substring(0, 2));
			return returnView;
		}
	} // END Abbrev2ArrayAdapter
} // END
