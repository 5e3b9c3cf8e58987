/*
 * Works out a wire's ampacity from electrical code tables: a base value chosen by table,
 * insulation temperature and gauge is multiplied by a conductor-count factor, an ambient
 * temperature factor and the number of parallel conductors. onResume reads saved choices from
 * preferences, builds an AmpacityModel for the chosen code and fills the table spinner; the
 * selection callbacks then cascade table → roof, state, location, conductor-count and insulation
 * spinners → gauge spinner → ambient layout → solve. The okToSolve flag holds back solving until
 * that cascade has reached buildAmbientLayout. The ambient comes either from a picker of table
 * rows or, for roof-adjusted tables, from a typed value or a location's value plus a roof adder in
 * °C or °F. onPause writes the choices back, and the email button sends the text built by the last
 * solve.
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
 * The prefs and prefsEditor used throughout are not declared here and come from ElecMenuActivity;
 * this class registers itself as click, item-selected and focus listener, so every such event
 * lands in the overrides below.
 */
public class AmpacityActivity extends ElecMenuActivity {
	
	LinearLayout                  overallLayout;
	TextView                      codeLabel;
	Spinner                       tableSpinner;
	Spinner                       gaugeSpinner;
	Spinner                       parallelSpinner;
	Spinner                       insTempSpinner;
	TextView                      insulationTypes;
	TextView                      numberLabel;
	Spinner                       numberSpinner;
	TextView                      ambientLabel;
	Spinner                       ambientSpinner;
	IntegerRangeEditText          ambientET;
	TextView                      ambientLocation;
	/**
	 * The same state also picks which list of row maxima getSpecificAmbientCorrection scans and
	 * the units that NEC_RoofAdj.addDegrees returns.
	 */
	TwoWayButton                  centigrade;                  // True means display C = , False means F =
	TextView                      ambientSummary;
	
	TextView                      cityLabel;
	TwoWayButton                  useAmbientET;
	Spinner                       stateSpinner;
	Spinner                       locationSpinner;
	TextView                      roofLabel;
	Spinner                       roofSpinner;
	TextView answerLabel;
	
	
	
	TextView parallelComment;       // reports number of parallel conductors
	TextView comment;               // additional comments if needed
	TextView answer;				// final solution
	TextView baseAnswer;			// original from table
	TextView numCorrLabel;
	TextView numCorrAnswer;         // correction for > 3 conductors
	TextView ambientAnswer;			// correction for ambient
	Button   emailButton;
	
	String    fullText;

	AmpacityModel model;                 // contains all spinner arrays & table
	String code;
	boolean ambientRecovered;            // Flag to indicate the entered ambient has been read
	/**
	 * Set false only by buildAmbientLayout for table T21; solve then uses an ambient factor of 1.0
	 * and hides the ambient result.
	 */
	boolean useAmbient;
	boolean    locationMode;
	boolean showNumConductors;
	/**
	 * True only for NEC 2008, 2011 and 2014 with table T16 or T18; it gates the roof spinner, the
	 * location spinners and the temperature-based ambient correction.
	 */
	boolean showRoof;
	/**
	 * Cleared whenever the table changes and set only at the end of buildAmbientLayout, so
	 * handlers that read the gauge and ambient spinners do not solve before those adapters exist.
	 */
	boolean okToSolve;
	int    roofAdder;                  // degrees added for the rooftop height
	/**
	 * Returned by model.setAmbientRowsTable and used only as the fallback for the saved ambient
	 * row label.
	 */
	String tableDefaultAmbient;
	/**
	 * The chosen* strings hold item labels, not positions, so each rebuilt adapter can reselect
	 * the same label with getPosition; onPause saves them.
	 */
	String chosenTable;
	String chosenInsTemp;
	String chosenGauge;
	String chosenNumber;
	String chosenAmbient;
	String chosenRoof;
	String[] locationArray;
	String   chosenState;
	String   chosenLocation;
	/**
	 * Whole-degree ambient from the edit text, kept in the scale the centigrade button currently
	 * shows.
	 */
	int      enteredAmbient;
	double   discreteAmbient;         // Allows centigrade button to change Ambient analog values
	/**
	 * solve combines these as solution = baseSolution × parallel count × numCorrSolution ×
	 * ambientSolution.
	 */
	int      baseSolution;
	double   numCorrSolution;
	double   ambientSolution;
	
	double   solution;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ampacity);
         
        overallLayout          = (LinearLayout) findViewById(R.id.amp_overall_layout);
        // A tap on empty layout space runs onClick's non-EditText branch, which hides the
        // keyboard, reads the typed ambient and re-solves.
        overallLayout.setOnClickListener(this);
        
        
        codeLabel              = (TextView)     findViewById(R.id.amp_code_version);
        tableSpinner           = (Spinner)      findViewById(R.id.amp_table_spinner);
        tableSpinner.setOnItemSelectedListener(this);
        parallelSpinner        = (Spinner)      findViewById(R.id.parallel_conductors_spinner);
        parallelSpinner.setOnItemSelectedListener(this);
        gaugeSpinner           = (Spinner)      findViewById(R.id.amp_size_spinner);
        gaugeSpinner.setOnItemSelectedListener(this);
        insTempSpinner         = (Spinner)      findViewById(R.id.amp_insul_temp_spinner);
        insTempSpinner.setOnItemSelectedListener(this);
        insulationTypes        = (TextView)     findViewById(R.id.amp_insul_types);
        numberLabel            = (TextView)     findViewById(R.id.amp_number_conductors_label);
        numberSpinner          = (Spinner)      findViewById(R.id.amp_number_conductors_spinner);
        numberSpinner.setOnItemSelectedListener(this);
        ambientLabel           = (TextView)     findViewById(R.id.amp_ambient_label);
        ambientSpinner         = (Spinner)      findViewById(R.id.amp_ambient_spinner);
        ambientSpinner.setOnItemSelectedListener(this);
        ambientET              = (IntegerRangeEditText) findViewById(R.id.amp_ambient_edit_text);
        // The edit text is given its label, limits and default from AmpacityModel; rangeCheck
        // later enforces those limits.
        ambientET.setUp("Ambient Temp", AmpacityModel.MIN_AMBIENT, AmpacityModel.MAX_AMBIENT, AmpacityModel.DEFAULT_AMBIENT);
        ambientET.setOnClickListener(this);
        ambientET.setOnFocusChangeListener(this);
        ambientLocation        = (TextView)     findViewById(R.id.amp_ambient_location);
        centigrade             = (TwoWayButton) findViewById(R.id.amp_ambient_scale_button);
        // The first label is the true state, so isTrue() means Celsius everywhere in this class.
        centigrade.setUp("°C", "°F");
        centigrade.setOnClickListener(this);
        ambientSummary         = (TextView)     findViewById(R.id.amp_ambient_summary);
        roofLabel              = (TextView)     findViewById(R.id.amp_roof_label);
        roofSpinner            = (Spinner)      findViewById(R.id.amp_roof_spinner);
        roofSpinner.setOnItemSelectedListener(this);
        cityLabel              = (TextView)     findViewById(R.id.amp_city_label);
        useAmbientET           = (TwoWayButton) findViewById(R.id.amp_city_button);
        // True state means the ambient is typed in; false means it comes from the state and
        // location spinners.
        useAmbientET.setUp("Enter Ambient Above", "Location Below->Ambient");
        useAmbientET.setOnClickListener(this);
        stateSpinner           = (Spinner)      findViewById(R.id.amp_state_spinner);
        stateSpinner.setOnItemSelectedListener(this);
        locationSpinner        = (Spinner)      findViewById(R.id.amp_location_spinner);
        locationSpinner.setOnItemSelectedListener(this);

        parallelComment        = (TextView)     findViewById(R.id.parallel_comment);
        answerLabel                  = (TextView)     findViewById(R.id.amp_answer_label);
        answer                 = (TextView)     findViewById(R.id.amp_answer);
        baseAnswer             = (TextView)     findViewById(R.id.amp_base);
        numCorrLabel           = (TextView)     findViewById(R.id.amp_num_corr_label);
        numCorrAnswer          = (TextView)     findViewById(R.id.amp_num_corr);
        ambientAnswer          = (TextView)     findViewById(R.id.amp_ambient_corr);
        emailButton            = (Button)       findViewById(R.id.amp_send_button);
        emailButton.setOnClickListener(this);
        comment                = (TextView)     findViewById(R.id.amp_comment);
                
                
        // solve turns a position into a count as position + 1, so "None" at position 0 means one
        // conductor and "2" at position 1 means two.
        String[] parallelChoices = {"None", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        ArrayAdapter<String> parallelAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, parallelChoices);
        parallelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        parallelSpinner.setAdapter(parallelAdapter);
        
        // Initialize local variables
        okToSolve        = false;
        // Remaining flags start in typed-ambient mode with roof and conductor-count controls
        // assumed visible until the table is known.
        ambientRecovered = false;
        useAmbient       = true;
        locationMode     = false;
        showNumConductors= true;
        showRoof         = true;
        roofAdder        = 0;
        baseSolution     = 0;
        solution         = 0;
        
        // Both factors start at 1.0 so they are neutral in the product until solve sets them.
        numCorrSolution  = 1.0;
        ambientSolution  = 1.0;
    } // end onCreate()

	@Override
	public void onResume() {
		super.onResume();

		// The code falls back to NEC 2008 when unset; the model is rebuilt each resume so a code
		// changed elsewhere takes effect.
		code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2008));
		codeLabel.setText(code);
		
		model  = new AmpacityModel(this, code);

        // establish default preference values
        if (code.equals(getString(R.string.cec_2009))) {
            // Each code family keeps its own saved table under its own key (CEC 2009; NEC 2011 and
            // 2014 shared; everything else), because their table name sets differ; onPause writes
            // to the same key.
            chosenTable      = prefs.getString(Preferences.AMPACITY_CEC_TABLE, AmpacityModel.CEC_2009TABLE_NAMES.T2.toString());
        } else if (code.equals(getString(R.string.nec_2011)) || code.equals(getString(R.string.nec_2014))) {
            chosenTable      = prefs.getString(Preferences.AMPACITY_2011_14_TABLE, AmpacityModel.NEC_2011TABLE_NAMES.T16.toString());
        } else {
            chosenTable      = prefs.getString(Preferences.AMPACITY_2005_08_TABLE, AmpacityModel.NEC_2005_2008TABLE_NAMES.T16.toString());
        }
        if (code.equals(getString(R.string.cec_2009))) {
            // Insulation temperature likewise has separate saved values for the CEC and NEC code
            // families.
            chosenInsTemp    = prefs.getString(Preferences.AMPACITY_CA_INS_TEMP , AmpacityModel.CEC_2009Temps[2]);
        } else {
            chosenInsTemp    = prefs.getString(Preferences.AMPACITY_US_INS_TEMP , AmpacityModel.NECinsulationTemperatures[1][2]);
        }
        chosenGauge          = prefs.getString(Preferences.AMPACITY_GAUGE       , WireTypes.Gauge.A12.toString()); // Initial default 12AWG
        chosenNumber         = prefs.getString(Preferences.AMPACITY_NUM_CONDUCTORS, AmpacityModel.NEC_QtyAdjustment.one3.toString());
        // setAmbientRowsTable must run here because its return value is the default ambient row
        // label on the next line.
        tableDefaultAmbient  = model.setAmbientRowsTable(chosenTable);
        chosenAmbient        = prefs.getString(Preferences.AMPACITY_AMBIENT_POSITION , tableDefaultAmbient); 
        enteredAmbient       = prefs.getInt(   Preferences.AMPACITY_AMBIENT_INT      , AmpacityModel.DEFAULT_AMBIENT);
        // The saved integer was stored from discreteAmbient, so it is already in the scale
        // restored two lines below.
        ambientET.setText(""+enteredAmbient);
        chosenRoof           = prefs.getString(Preferences.AMPACITY_ROOF_HEIGHT   , "");
        chosenState          = prefs.getString(Preferences.AMPACITY_STATE         , "XX");
        chosenLocation       = prefs.getString(Preferences.AMPACITY_LOCATION      , "");
        centigrade.setState(prefs.getBoolean( Preferences.AMPACITY_CENTIGRADE, true));
        useAmbientET.setState(prefs.getBoolean(Preferences.AMPACITY_AMBIENT_ET, true));
        // In typed mode the entered value is the ambient; in location mode it is recomputed from
        // the saved location label in the current scale.
        if (useAmbientET.isTrue()) {
            discreteAmbient  = enteredAmbient;
        } else {
            setDiscreteAmbientFromChosenLocation();
        }
        
        // Reset so the spinner callbacks fired by the rebuild below do not solve until
        // buildAmbientLayout has run.
        okToSolve = false;
        // Starts the rebuild cascade; everything else is filled through the table spinner's
        // selection callback.
        buildTableSpinner(); 
	} // end onResume()

	@Override
	protected void onPause() {
		super.onPause();

	    // Hides the soft keyboard before the activity leaves the foreground.
	    dismissKeyboard();

		if (code.equals(getString(R.string.cec_2009))) {
			prefsEditor.putString(Preferences.AMPACITY_CEC_TABLE, chosenTable);
	    } else if (code.equals(getString(R.string.nec_2011)) || code.equals(getString(R.string.nec_2014))) {
			prefsEditor.putString(Preferences.AMPACITY_2011_14_TABLE, chosenTable);
	    } else {
			prefsEditor.putString(Preferences.AMPACITY_2005_08_TABLE, chosenTable);
	    }
		if (code.equals(getString(R.string.cec_2009))) {
			prefsEditor.putString( Preferences.AMPACITY_CA_INS_TEMP , chosenInsTemp); 
	    } else {
			prefsEditor.putString( Preferences.AMPACITY_US_INS_TEMP , chosenInsTemp); 
	    }
		prefsEditor.putString( Preferences.AMPACITY_GAUGE       , chosenGauge ); 
		prefsEditor.putString( Preferences.AMPACITY_NUM_CONDUCTORS , chosenNumber); 
		prefsEditor.putString( Preferences.AMPACITY_AMBIENT_POSITION , chosenAmbient); 
		// The ambient is saved as discreteAmbient rounded to an integer, which in location mode is
		// the location's value in the current scale, and onResume reads it back as enteredAmbient.
		prefsEditor.putInt(    Preferences.AMPACITY_AMBIENT_INT      , MyMath.roundInt(discreteAmbient));
		prefsEditor.putString( Preferences.AMPACITY_ROOF_HEIGHT      , chosenRoof);
		prefsEditor.putString( Preferences.AMPACITY_STATE            , chosenState);
		prefsEditor.putString( Preferences.AMPACITY_LOCATION         , chosenLocation);
		prefsEditor.putBoolean(Preferences.AMPACITY_CENTIGRADE       , centigrade.isTrue());
		prefsEditor.putBoolean(Preferences.AMPACITY_AMBIENT_ET       , useAmbientET.isTrue());
		
		// commit writes all values in one synchronous step.
		prefsEditor.commit();
	} // end onPause()
	
	 @Override
	 public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
	        // Only one branch can match a given parent; a table change rebuilds every dependent
	        // spinner and resets okToSolve.
	        if (parent == tableSpinner) {
	            chosenTable = tableSpinner.getSelectedItem().toString(); // Table value
	            okToSolve = false;
	            buildRoofLayout();
	            buildNumConductorsSpinner();
	            buildinsTempSpinner();
	            // The model's ambient rows are switched to the new table after the other spinners
	            // are rebuilt.
	            model.setAmbientRowsTable(chosenTable);
	        }
	        if (parent == insTempSpinner) {
	            // A new insulation temperature changes which gauges have a table value, so the
	            // gauge list is rebuilt.
	            chosenInsTemp = insTempSpinner.getSelectedItem().toString();
	            buildGaugeSpinner();
	        }
	        if (parent == gaugeSpinner) {
	            // A gauge choice is the last link before the ambient layout, which ends by calling
	            // solve.
	            chosenGauge = gaugeSpinner.getSelectedItem().toString();
	            buildAmbientLayout();
	        }
	        if (parent == numberSpinner) {
	            chosenNumber = numberSpinner.getSelectedItem().toString();
	            // Conductor count can fire while the cascade is still building, hence the guard.
	            if (okToSolve) { solve(); }
	        }
	        if (parent == ambientSpinner) {
	            chosenAmbient = ambientSpinner.getSelectedItem().toString();
	            solve();
	        }
	        if (parent == roofSpinner) {
	            // The adder depends on the roof position and the current scale, and is shown at
	            // once in the ambient summary.
	            roofAdder = AmpacityModel.NEC_RoofAdj.addDegrees(roofSpinner.getSelectedItemPosition(), centigrade.isTrue());
	            ambientDisplayCleanUp();
	            chosenRoof = roofSpinner.getSelectedItem().toString();
	            // Choosing or leaving the na roof row switches between the ambient picker and the
	            // typed or location entry, so the layout is rebuilt.
	            if (okToSolve) { buildAmbientLayout(); }
	        }
	        if (parent == stateSpinner) {
	            chosenState = stateSpinner.getSelectedItem().toString();
	            // A new state replaces the location list, whose selection then fires the location
	            // branch.
	            buildLocationSpinner();
	        }
	        if (parent == locationSpinner) {
	            chosenLocation = locationSpinner.getSelectedItem().toString();
	            // The location label sets discreteAmbient before the summary is refreshed and the
	            // answer solved.
	            setDiscreteAmbientFromChosenLocation();
	            ambientDisplayCleanUp();
	            if (okToSolve) { solve(); }
	        }
	        if (parent == parallelSpinner) {
	            if (okToSolve) { solve();}
	        }
	 }
	 
	 @Override
	 public void onNothingSelected(AdapterView<?> arg0) {}

	
	@Override
	public void onClick(View v) {

		// The scale toggle converts the stored ambient so the same physical temperature is kept.
		if (v == centigrade) {               // toggle scale and convert the ambient
			centigrade.toggle();
			// The roof adder is re-read because addDegrees returns different numbers for °C and
			// °F.
			roofAdder = AmpacityModel.NEC_RoofAdj.addDegrees(roofSpinner.getSelectedItemPosition(), centigrade.isTrue());

            if (centigrade.isTrue()) {
                discreteAmbient = MyMath.fahrenheitToCentigrade(discreteAmbient);
                // In typed mode the entered value follows the converted discreteAmbient; in
                // location mode discreteAmbient holds the location value, so enteredAmbient is
                // converted on its own to keep the hidden typed value in the new scale.
                enteredAmbient = MyMath.roundInt(useAmbientET.isTrue() ? discreteAmbient : MyMath.fahrenheitToCentigrade(enteredAmbient));
            } else {
               discreteAmbient = MyMath.centigradeToFahrenheit(discreteAmbient);
               enteredAmbient = MyMath.roundInt(useAmbientET.isTrue() ? discreteAmbient : MyMath.centigradeToFahrenheit(enteredAmbient));
           }
           ambientET.setText(""+enteredAmbient);
           ambientDisplayCleanUp();
		}
		
		// Switching to typed mode takes the last typed value as the ambient; switching to location
		// mode rebuilds the state and location spinners, which set the ambient from the chosen
		// location.
		if (v == useAmbientET) {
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
		
		// Tapping the edit text marks its value as unread, so the next tap elsewhere parses it
		// again.
		if (v == ambientET) {
			ambientRecovered = false;
		}
		
		// Only ambientET among the registered views is an EditText; tapping it clears its text for
		// new input.
		if ((v instanceof EditText )) {
		    ((EditText)v).setText("");
		} else {
			// Every other registered view, the email button included, commits the typed ambient
			// and re-solves first.
			dismissKeyboard();
			// The range check runs before parsing, so the parsed number is the text as the check
			// leaves it.
			ambientET.rangeCheck(this);
			// In location mode the typed text is not read, leaving discreteAmbient at the
			// location's value.
			if (!ambientRecovered && useAmbientET.isTrue()) {
				enteredAmbient   = Integer.parseInt(ambientET.getText().toString());
                discreteAmbient = enteredAmbient;
				ambientRecovered = true;			
			}
			ambientDisplayCleanUp();
			if (okToSolve) { solve(); }
		}
		// Sending comes after the re-solve above, so the mailed text reflects the latest inputs
		// when okToSolve is set.
		if (v == emailButton){
			handleSend();
		}
	}  // end onClick()
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// Range checking happens when a range edit text loses focus, for either integer or double
		// fields.
		if (!v.hasFocus()) {
			if (v instanceof DoubleRangeEditText) 
				((DoubleRangeEditText)v).rangeCheck(getApplicationContext());
		    if (v instanceof IntegerRangeEditText) 
		    	((IntegerRangeEditText)v).rangeCheck(getApplicationContext());
		}
	}
	
	
	
	private void buildTableSpinner() {
        // The table names come from the model built for the current code, so the list differs
        // between code families.
        ArrayAdapter<String> tableAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, model.ampacityTableName);
        tableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tableSpinner.setAdapter(tableAdapter);
        // Selecting the saved table fires onItemSelected for tableSpinner, which continues the
        // cascade.
        tableSpinner.setSelection(tableAdapter.getPosition(chosenTable), true);
	}
	
	private void buildRoofLayout() {
        // Only NEC 2008, 2011 and 2014 with table T16 or T18 get the roof adjustment, typed
        // ambient and location lookup.
        if ((code.equals(getString(R.string.nec_2008)) && chosenTable.equals(AmpacityModel.NEC_2005_2008TABLE_NAMES.T16.toString()) ) ||
        	(code.equals(getString(R.string.nec_2008)) && chosenTable.equals(AmpacityModel.NEC_2005_2008TABLE_NAMES.T18.toString()) ) ||
        	(code.equals(getString(R.string.nec_2011)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T16.toString()) ) ||
            (code.equals(getString(R.string.nec_2011)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T18.toString()) ) ||
        	(code.equals(getString(R.string.nec_2014)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T16.toString()) ) ||
            (code.equals(getString(R.string.nec_2014)) && chosenTable.equals(AmpacityModel.NEC_2011TABLE_NAMES.T18.toString()) )) {
            
            showRoof = true;
        } else {
            showRoof = false;
        }
        
        if (showRoof) {
            roofLabel.setVisibility(View.VISIBLE);
            roofSpinner.setVisibility(View.VISIBLE);
            cityLabel.setVisibility(View.VISIBLE);
            useAmbientET.setVisibility(View.VISIBLE);
            // Items are added in NEC_RoofAdj.values() order, so a spinner position matches the
            // index that addDegrees receives.
            ArrayAdapter<String> roofAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
            roofAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            for (AmpacityModel.NEC_RoofAdj height : AmpacityModel.NEC_RoofAdj.values()) {
                roofAdapter.add(height.toString());
            }
            roofSpinner.setAdapter(roofAdapter);
            roofSpinner.setSelection(roofAdapter.getPosition(chosenRoof), true);
        } else {
            roofLabel.setVisibility(View.GONE);
            roofSpinner.setVisibility(View.GONE);
            cityLabel.setVisibility(View.GONE);
            useAmbientET.setVisibility(View.GONE);
        }
        // The state spinner is rebuilt in both branches; buildLocationSpinner decides whether it
        // is shown.
        buildStateSpinner();
    }
    
    private void buildStateSpinner() {
        String[] stateArray = getResources().getStringArray(R.array.state);
        // Abbrev2ArrayAdapter shows only two letters in the closed spinner; the dropdown shows the
        // full entries.
        ArrayAdapter<String> stateAdapter = new Abbrev2ArrayAdapter(this, R.layout.trans_spnr_cntr_txtvw, stateArray);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setSelection(stateAdapter.getPosition(chosenState), true);
        // Called directly so the location list matches the state just selected.
        buildLocationSpinner();
    }
    
    private void buildLocationSpinner() {
        // Location spinners appear only when the roof adjustment applies and the ambient is not
        // typed in.
        if (showRoof && !useAmbientET.isTrue()) {
            stateSpinner.setVisibility(View.VISIBLE);
            locationSpinner.setVisibility(View.VISIBLE);
            ambientLocation.setVisibility(View.VISIBLE);
            // The first two characters of the selected state entry are the key for the model's
            // location list.
            locationArray = model.getStateArray(stateSpinner.getSelectedItem().toString().substring(0,2));
            
            ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp, locationArray);
            locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            locationSpinner.setAdapter(locationAdapter);
            // The location's selection callback then sets discreteAmbient from its label.
            locationSpinner.setSelection(locationAdapter.getPosition(chosenLocation), true);
        } else {
            stateSpinner.setVisibility(View.GONE);
            locationSpinner.setVisibility(View.GONE);
            ambientLocation.setVisibility(View.GONE);
        }
    }
    
    
    
    private void buildNumConductorsSpinner() {
        // The model fills numConductorRows for the table and reports whether this table uses a
        // conductor-count factor.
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
        // The adapter is filled even when hidden, so numberSpinner's position remains a valid
        // index into model.numberCorrection.
        ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, model.numConductorRows);
        numberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numberSpinner.setAdapter(numberAdapter);
        numberSpinner.setSelection(numberAdapter.getPosition(chosenNumber), true);
    }
    
    private void buildinsTempSpinner() {
        // The model's columns are set from the table position, so insTempSpinner positions index
        // the second level of ampacityTable.
        model.setAmpacityColumns(tableSpinner.getSelectedItemPosition());
        ArrayAdapter<String> insTempAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw, model.ampacityColumns);
        insTempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        insTempSpinner.setAdapter(insTempAdapter);
        insTempSpinner.setSelection(insTempAdapter.getPosition(chosenInsTemp), true);
    }

    private void buildGaugeSpinner() {
        // The insulation type text shown depends on both the table and the chosen temperature
        // column.
        insulationTypes.setText(model.getInsulationTypes(tableSpinner.getSelectedItem().toString(), insTempSpinner.getSelectedItemPosition()));
        ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
        gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i=0; i<model.ampacityRows.size(); i++) {
            String newLabel = model.ampacityRows.get(i);
            // Only gauges with a positive value in this table and column are listed, so a gauge's
            // spinner position need not equal its row index; solve maps the label back with
            // getSizeIndex.
            if (model.ampacityTable[tableSpinner.getSelectedItemPosition()][insTempSpinner.getSelectedItemPosition()][i] > 0) gaugeAdapter.add(newLabel);
        }
        gaugeSpinner.setAdapter(gaugeAdapter);
        gaugeSpinner.setSelection(gaugeAdapter.getPosition(chosenGauge), true);
    }
    
    private void buildAmbientLayout() {
        
        // The ambient row picker is used when no roof adjustment applies or the roof row is na;
        // otherwise the temperature is typed or taken from a location.
        if(!showRoof || roofSpinner.getSelectedItem().toString().equals(AmpacityModel.NEC_RoofAdj.na.toString())) {
            ArrayAdapter<String> ambientAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
            ambientAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            for (int i=0; i<model.ambientRows.size(); i++) {
                String newLabel = model.ambientRows.get(i);
                // Rows whose correction factor is not positive for this insulation column are left
                // out of the picker.
                if (model.ambientTable[insTempSpinner.getSelectedItemPosition()][i] > 0) ambientAdapter.add(newLabel);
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
        } else {
            ambientLabel.setVisibility(View.VISIBLE);
            ambientSpinner.setVisibility(View.GONE);
            ambientET.setVisibility(View.VISIBLE);
            centigrade.setVisibility(View.VISIBLE);
            ambientSummary.setVisibility(View.VISIBLE);
            useAmbientET.setVisibility(View.VISIBLE);
            cityLabel.setVisibility(View.VISIBLE);
            // In location mode the typed field is hidden again and the state and location controls
            // are shown.
            if (!useAmbientET.isTrue()) {
                stateSpinner.setVisibility(View.VISIBLE);
                locationSpinner.setVisibility(View.VISIBLE);
                ambientLocation.setVisibility(View.VISIBLE);
                ambientET.setVisibility(View.GONE);
            }
        }
        // Table T21 (in either NEC table set) uses no ambient correction, so every ambient control
        // is hidden whatever the branches above showed.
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
        // Every spinner solve reads now has an adapter, so solving is allowed from here on.
        okToSolve = true;
        solve();
    }
    
    private void ambientDisplayCleanUp() {
        // Shows the ambient and the sum with the roof adder; for example, 35 with an adder of 22
        // shows " + 22 = 57".
        ambientLocation.setText(""+MyMath.roundInt(discreteAmbient));
        ambientSummary.setText(" + "+MyMath.roundInt(roofAdder)+" = "+MyMath.roundInt(discreteAmbient+roofAdder));
    }

    private void solve() {
        boolean outOfRange = false;
        // The gauge index comes from the label, not the spinner position, because
        // buildGaugeSpinner skips gauges with no table value.
        int gaugeIndex = model.getSizeIndex(gaugeSpinner.getSelectedItem().toString());
        // The base value is indexed as [table][insulation column][gauge row].
        baseSolution = model.ampacityTable[tableSpinner.getSelectedItemPosition()]
                                            [insTempSpinner.getSelectedItemPosition()]
                                            [gaugeIndex];
        baseAnswer.setText(baseSolution+"A");
        fullText = "\nTable = "+chosenTable+"\n"+chosenGauge+", "+chosenInsTemp+"\n\n"+baseSolution+"A  [Base Ampacity]";
        
        if (showNumConductors) {
            // The factor is read at the number spinner's position, which matches the
            // numConductorRows order.
            numCorrSolution = model.numberCorrection.get(numberSpinner.getSelectedItemPosition()).doubleValue();
            numCorrLabel.setVisibility(View.VISIBLE);
            numCorrAnswer.setVisibility(View.VISIBLE);
            numCorrAnswer.setText("x "+MyMath.roundSmart(numCorrSolution));
            fullText +="\nx "+MyMath.roundSmart(numCorrSolution)+"  ["+chosenNumber+" conductor(s)]";
        } else {
            numCorrSolution = 1.0;
            numCorrLabel.setVisibility(View.GONE);
            numCorrAnswer.setVisibility(View.GONE);
        }
        
        if (useAmbient) {
            // With a roof row other than na, the correction comes from the row that covers ambient
            // plus adder; a negative return means no row covers it.
            if (showRoof && !roofSpinner.getSelectedItem().toString().equals(AmpacityModel.NEC_RoofAdj.na.toString())) { // table dependent ambient correction
                ambientSolution = getSpecificAmbientCorrection(discreteAmbient+roofAdder);
                if (ambientSolution < 0.0) {
                    outOfRange = true;
                    ambientAnswer.setText("NA");
                    fullText += "\nAmbient out of Temperature Range";
                } else {
                    fullText +="\nx "+MyMath.roundSmart(ambientSolution)+" ["+(int)(discreteAmbient+roofAdder)
                          +"°"+(centigrade.isTrue()?"C":"F")+" = "+(int)discreteAmbient+
                          "(Ambient) + "+roofAdder+"("+chosenRoof+")]";
                    ambientAnswer.setText("x "+MyMath.roundSmart(ambientSolution));
                }
            } else {
                // Otherwise the factor is read from the insulation column at the picker's
                // position.
                ambientSolution = model.ambientTable[insTempSpinner.getSelectedItemPosition()][ambientSpinner.getSelectedItemPosition()];
                fullText +="\nx "+MyMath.roundSmart(ambientSolution)+" ["+chosenAmbient+"]";
                ambientAnswer.setText("x "+MyMath.roundSmart(ambientSolution));
            }
            ambientLabel.setVisibility(View.VISIBLE);
            ambientAnswer.setVisibility(View.VISIBLE);
        } else { // correction set to 1, no display
            ambientSolution = 1.0;
            ambientLabel.setVisibility(View.GONE);
            ambientAnswer.setVisibility(View.GONE);
        }
        
        if (outOfRange) {
            answer.setText("NA");
            fullText = "AMPACITY NA, Temperature out of Range" + fullText;
        } else {
        
            String parallelText = "";
            // Position 0 ("None") gives 1, so single conductors leave the product unchanged.
            int qtyParallel = parallelSpinner.getSelectedItemPosition() + 1;
        
            // Gauge indexes below that of 1/0 are treated as smaller than 1/0, and their parallel
            // count is forced back to 1 with a note.
            if (gaugeIndex < model.getSizeIndex(getString(R.string.A0)) && qtyParallel > 1) {
                qtyParallel = 1;
                parallelText = "No Parallel Conductors < 1/0 AWG\n";
            
            }
            if (qtyParallel > 1) {
                parallelText += "Parallel Conductors: "+qtyParallel;
                fullText += "\nx "+qtyParallel+" Parallel Conductors";
            }
        
            parallelComment.setText(parallelText);
        
            // Example: base 30 A, one conductor, count factor 0.8 and ambient factor 0.91 give 30
            // × 0.8 × 0.91 = 21.84, shown rounded to one decimal.
            solution = baseSolution * qtyParallel * numCorrSolution * ambientSolution;
            // For NEC codes a second value, the result divided by 1.25, is shown in parentheses;
            // 21.84 / 1.25 gives 17.472.
            answer.setText(""+MyMath.roundOneDecimal(solution)+"A"+
                    (code.equals(getString(R.string.nec_2005)) || code.equals(getString(R.string.nec_2008))
                    || code.equals(getString(R.string.nec_2011))|| code.equals(getString(R.string.nec_2014)) ?
                           "\n("+MyMath.roundOneDecimal(solution/1.25)+")" : "") );
            // The headline and code are put before the detail lines collected above, so the mailed
            // text starts with the answer.
            fullText = "AMPACITY = "+MyMath.roundOneDecimal(solution)+
                    (code.equals(getString(R.string.nec_2005)) || code.equals(getString(R.string.nec_2008))
                    || code.equals(getString(R.string.nec_2011))|| code.equals(getString(R.string.nec_2014)) ? 

                            " AMPS\n(Continuous: "+MyMath.roundOneDecimal(solution/1.25)+"A = "+
                                                   MyMath.roundOneDecimal(solution)+" / 1.25)" 

                            : "")+"\n\n"+code + fullText;
        }
        
        // Location entries are listed in Fahrenheit, so the label is tagged °F whatever scale the
        // screen uses.
        if (showRoof && !useAmbientET.isTrue()) fullText += "\n["+chosenState.substring(0,2)+", "+chosenLocation+"°F]";
        answerLabel.setText(code.equals(getString(R.string.nec_2005)) || code.equals(getString(R.string.nec_2008))
                || code.equals(getString(R.string.nec_2011))|| code.equals(getString(R.string.nec_2014)) ?
                                       "AMPACITY\n(continous)" : "AMPACITY" );

        
        // The note appears only for NEC codes with gauges 18 through 10; CEC 2009 and larger
        // gauges clear it.
        if (code.equals(getString(R.string.cec_2009)) 
        		|| !(chosenGauge.equals(WireTypes.Gauge.A18.toString())  ||
	                 chosenGauge.equals(WireTypes.Gauge.A16.toString())  ||
                     chosenGauge.equals(WireTypes.Gauge.A14.toString()) ||
                    chosenGauge.equals(WireTypes.Gauge.A12.toString())  ||
                    chosenGauge.equals(WireTypes.Gauge.A10.toString()))
        		) {
        	comment.setText("");
        } else {
        	comment.setText("For 10AWG & smaller, be aware of 240.4(D) OCPD limitations");
        }
    } // end solve()
    
    private double getSpecificAmbientCorrection(double ambient) {
		// The first row whose maximum temperature is at or above the ambient gives the correction; -1 if none
        int intAmbient = (int)ambient;
        // The list of row maxima matching the current scale is scanned; e.g. with maxima 30 and 35
        // and an ambient of 32, the 35 row (index 1) is used.
        if (centigrade.isTrue()) {
            for (int i=0; i<model.ambientMaxCentShadow.size(); i++) {
                if (model.ambientMaxCentShadow.get(i).intValue() >= intAmbient){
                    return model.ambientTable[insTempSpinner.getSelectedItemPosition()][i];
                }
            }     
        } else {
            for (int i=0; i<model.ambientMaxFahrShadow.size(); i++) {
                if (model.ambientMaxFahrShadow.get(i).intValue() >= intAmbient){
                    return model.ambientTable[insTempSpinner.getSelectedItemPosition()][i];
                }
            }
        }
        return -1.0;
    }
    
    private void handleSend() {
		// Sending is a pro feature; otherwise dialog 1 is shown.
		if (Enable.proFeatures()) {
		    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		    emailIntent.setType("text/plain");
		    // This re-reads the code field from preferences with the same default as onResume. It
		    // does not change fullText, which was built earlier.
		    code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2008));
		    // The recipient is the address saved in preferences, blank if none.
		    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{prefs.getString(getString(R.string.email_pref), "")});
		    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wire Ampacity");
		    // The body is fullText as the last solve left it.
		    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, fullText);
		    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} else {
			showDialog(1);
		}
	} // end handleSend()
    
    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through ambientET's window token, the only text field here.
        imm.hideSoftInputFromWindow(ambientET.getWindowToken(),0);
    } // end dismiss keyboard
    
    public void setDiscreteAmbientFromChosenLocation() {
        if (centigrade.isTrue()) {
            // All non-digit characters are removed from the location label before parsing; the
            // value is in Fahrenheit and is converted when the scale is Celsius.
            discreteAmbient = MyMath.fahrenheitToCentigrade(0.0+Integer.parseInt(chosenLocation.replaceAll("\\D","")));// strips out non-numeric characters;
        } else {
            discreteAmbient = Integer.parseInt(chosenLocation.replaceAll("\\D",""));
        }
    }
    
    /**
     * Shows just the first two characters of each entry in the closed spinner; the dropdown uses
     * the resource set with setDropDownViewResource and the full text, since only getView is
     * overridden.
     */
    private class Abbrev2ArrayAdapter extends ArrayAdapter<String> {

        Context context;
        String[] objects;
        
        Abbrev2ArrayAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.objects = objects;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, so the layout resource given to the
            // constructor is not used for the closed view.
            TextView returnView = new TextView(context);
            returnView.setText(objects[position].substring(0, 2));
            return returnView;
        }
    }
}
