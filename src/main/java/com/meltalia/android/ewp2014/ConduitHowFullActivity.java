/*
 * Works out how full a conduit is by stacking bundles of fillers (wires, cables or custom areas)
 * into a ConduitFillModel, then shows the fill percentage, the conduit area and a list of the
 * bundles. The spinners drive each other: choosing a material rebuilds the size list, choosing a
 * category rebuilds the wire type list or the filler size list, and choosing a wire type rebuilds
 * the filler size list. Fields keep the last choices so that a rebuilt list can restore its
 * selection. Once shouldSolve is set, every spinner change and most button taps end in solve().
 * The code preference read in onResume decides which materials are listed and is added to every
 * result.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.Chap9Table5_2008;
import com.meltalia.android.myutilities.Chapter9Table4_2008;
import com.meltalia.android.myutilities.Conduit;
import com.meltalia.android.myutilities.ConduitFillModel;
import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.OtherCables;
import com.meltalia.android.myutilities.TwoWayButton;
import com.meltalia.android.myutilities.Wire;

public class ConduitHowFullActivity extends ElecMenuActivity {
	
	/**
	 * Stays false until the wire type list is first built, so spinner callbacks fired during setup
	 * do not reach solve(), which reads chosenConduitMaterial and the other choices.
	 */
	boolean shouldSolve;
	Conduit.Material chosenConduitMaterial;
	ConduitFillModel.FILLER_CATEGORY chosenFillerCategory;
	Wire.Insulation chosenInsulation;
	OtherCables.ROMEX chosenRomex;
	OtherCables.COMMS chosenComms;
	/**
	 * Kept as display strings rather than enum positions, because the size and gauge lists are
	 * filtered and their adapter positions do not match the enum ordinals.
	 */
	String lastSelectedConduitSize;
	String lastSelectedGauge;
	ConduitFillModel fillModel;
	/**
	 * Cached by solve() so that doEmail can reuse the same text it shows on screen.
	 */
	String percentAnswerString;
	String conduitAnswerString;
	String code;
	SharedPreferences prefs;
	
	// Widget View Declarations
	LinearLayout overallLayout;
	Spinner conduitSize;
	Spinner conduitMaterial;
	Button undo;
	Button clear;
	Button email;
	
	Spinner fillerCategory;
	Spinner fillerSize;
	IntegerRangeEditText numberFillers;
	Button subtractFiller;
	Button addFiller;
	
	TextView customSizeTitle;
	TwoWayButton inInches;
	DoubleRangeEditText customSize;
	
	Spinner wireType;
	TextView wireTypeNote;
	Button addBundle;
	
	TextView percentAnswer;
	TextView conduitAnswer;
	TextView wireAnswer;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conduit_how_full);
        
        // Misc Setups
        shouldSolve = false;
        // Created once here and not in onResume, so bundles the user has added survive a pause and
        // resume.
        fillModel = new ConduitFillModel();
        chosenFillerCategory = ConduitFillModel.FILLER_CATEGORY.WIRES;
        chosenInsulation = Wire.Insulation.THHN_;
        chosenRomex = OtherCables.ROMEX.TWELVE_2;
        chosenComms = OtherCables.COMMS.RG6U;
        // Default match targets for the first build of the size and gauge lists; if a target is
        // missing from the filtered list, that list falls back to its first item.
        lastSelectedConduitSize = Conduit.Size.M12.toString();
        lastSelectedGauge = Wire.Gauge.A12.toString();
        percentAnswerString = "";
        conduitAnswerString = "";
        
        // Widget Setups
        
        // General
        overallLayout = (LinearLayout) findViewById(R.id.chf_overall_layout);
        overallLayout.setOnClickListener(this);
        conduitSize = (Spinner) findViewById(R.id.chf_conduit_size);
        conduitSize.setOnItemSelectedListener(this);
        conduitMaterial = (Spinner) findViewById(R.id.chf_conduit_names);
        conduitMaterial.setOnItemSelectedListener(this);
        undo = (Button) findViewById(R.id.chf_undo);
        undo.setOnClickListener(this);
        clear = (Button) findViewById(R.id.chf_clear);
        clear.setOnClickListener(this);
        email = (Button) findViewById(R.id.chf_email);
        email.setOnClickListener(this);
        
        // Filler Picker
        fillerCategory = (Spinner) findViewById(R.id.chf_filler_category);
        fillerCategory.setOnItemSelectedListener(this);
        fillerSize = (Spinner) findViewById(R.id.chf_filler_sizes);
        fillerSize.setOnItemSelectedListener(this);
        numberFillers = (IntegerRangeEditText) findViewById(R.id.chf_number_filler);
        // The limits come from ConduitSizeActivity's constants, so this field accepts the same
        // range as that screen.
        numberFillers.setUp("Number (Wires)", ConduitSizeActivity.MIN_FILLERS, ConduitSizeActivity.MAX_FILLERS, ConduitSizeActivity.DEFAULT_FILLERS);
        numberFillers.setOnClickListener(this);
        numberFillers.setOnFocusChangeListener(this);
        subtractFiller = (Button) findViewById(R.id.chf_minus_filler);
        subtractFiller.setOnClickListener(this);
        addFiller = (Button) findViewById(R.id.chf_plus_filler);
        addFiller.setOnClickListener(this);
        customSizeTitle = (TextView) findViewById(R.id.chf_custom_size_title);
        inInches = (TwoWayButton) findViewById(R.id.chf_inches_or_cm);
        inInches.setUp("in\u00B2", "cm\u00B2");
        // The unit toggle has its own listener instead of the activity's, so a tap only switches
        // units and reconfigures the area field, with no range check and no solve. customSize is
        // assigned a few lines later, but it is set before any click can arrive.
        inInches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inInches.toggle();
                ConduitSizeActivity.setUpArea(customSize, inInches.isTrue());
            }
        });
        customSize = (DoubleRangeEditText) findViewById(R.id.chf_custom_size);
        customSize.setUp("Area", ConduitSizeActivity.MIN_SQ_IN, ConduitSizeActivity.MAX_SQ_IN, ConduitSizeActivity.DEFAULT_SQ_IN);
        customSize.setOnClickListener(this);
        customSize.setOnFocusChangeListener(this);
        
        // Wire Type
        wireType = (Spinner) findViewById(R.id.chf_filler_names);
        wireType.setOnItemSelectedListener(this);
        wireTypeNote = (TextView) findViewById(R.id.chf_filler_note);
        
        // Add Bundle
        addBundle = (Button) findViewById(R.id.chf_add_filler_bundle);
        addBundle.setOnClickListener(this);
        
        // Answers
        percentAnswer = (TextView) findViewById(R.id.chf_percent_answer);
        conduitAnswer = (TextView) findViewById(R.id.chf_conduit_answer);
        wireAnswer = (TextView) findViewById(R.id.chf_wire_answer);
        
        // Read again in onResume for the code and in doEmail for the recipient.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Read on every resume so that a code changed in settings takes effect on return; the NEC
    	// 2014 string is the default.
    	code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2014));
        
    	
        // Rebuilding the lists resets the material to the first entry, and that selection in turn
        // rebuilds the size list through onItemSelected.
        createInitialTriggerViews();
    }
    
    private void createInitialTriggerViews() {
        ArrayAdapter<String> materialAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
        materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(ConduitHowFullActivity.this, R.layout.trans_spnr_cntr_txtvw_14sp);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
    	for (Conduit.Material material : Conduit.Material.values()) {
    		// ENT and ENT_2014 are alternatives and only one is listed: under the NEC 2014 code
    		// ENT is skipped, and under any other code ENT_2014 is skipped.
    		if (code.equals(getString(R.string.nec_2014)) && material.equals(Conduit.Material.ENT)) continue;
    		if (!code.equals(getString(R.string.nec_2014)) && material.equals(Conduit.Material.ENT_2014)) continue;
    		
        	materialAdapter.add(material.toString());
        }
        conduitMaterial.setAdapter(materialAdapter);
        // The resulting selection callback is what first sets chosenConduitMaterial and builds the
        // size list.
        conduitMaterial.setSelection(0);
        
        // Categories are added in enum order, so a spinner position equals the category ordinal,
        // which categoryFromOrdinal in onItemSelected relies on.
        ConduitFillModel.FILLER_CATEGORY categorys[] = ConduitFillModel.FILLER_CATEGORY.values();    		
        for (ConduitFillModel.FILLER_CATEGORY category : categorys) {
        	categoryAdapter.add(category.toString());
        }
        fillerCategory.setAdapter(categoryAdapter);
    }
    
    /**
     * Lists only the sizes that have an internal diameter above zero for the chosen material.
     * itemCtr counts listed entries only, so startingItem is an adapter index, not an enum
     * ordinal. For example, if the listed sizes are M12 and M16 and the last choice was M16,
     * startingItem becomes 1.
     */
    private void makeConduitSizeSpinner() {
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int itemCtr = 0;
        int startingItem = 0;
        
        for (Conduit.Size size : Conduit.Size.values()) {
        	if (Chapter9Table4_2008.internalDiameter(chosenConduitMaterial, size) > 0.0) {
        		if (size.toString().equals(lastSelectedConduitSize)) startingItem = itemCtr;
        		
	        	sizeAdapter.add(size.toString());
	            itemCtr++;
        	}
        }
        conduitSize.setAdapter(sizeAdapter);
        // This selection fires onItemSelected for conduitSize, which refreshes
        // lastSelectedConduitSize from the list.
        conduitSize.setSelection(startingItem, true);
    }
    
    /**
     * Every insulation is listed in enum order, so a position equals the ordinal used by
     * insulationFromOrdinal. Setting shouldSolve here means solving starts the first time the
     * WIRES category is chosen.
     */
    private void makeWireTypeSpinner() {
        ArrayAdapter<String> fillingAdapter = new ArrayAdapter<String>(ConduitHowFullActivity.this, R.layout.trans_spnr_cntr_txtvw_14sp);
        fillingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
    	for (Wire.Insulation filling : Wire.Insulation.values()) {
        	fillingAdapter.add(filling.toString());
        }
        wireType.setAdapter(fillingAdapter);
        // The selection callback for wireType stores the insulation and then rebuilds the filler
        // size list.
        wireType.setSelection(Wire.Insulation.THHN_.ordinal(), true);
        shouldSolve = true;
    }
    
    /**
     * Builds the filler size list for the current category and leaves it empty for CUSTOM. Gauges
     * are filtered by a diameter above zero for the chosen insulation and restored by name. ROMEX
     * and COMMS list every value in enum order, so their positions equal the ordinals that
     * cableFromOrdinal expects, and the stored cable is restored by identity.
     */
    private void makeFillerSizeSpinner() {
        ArrayAdapter<String> fillerSizeAdapter = new ArrayAdapter<String>
            (ConduitHowFullActivity.this, R.layout.trans_spnr_cntr_txtvw_14sp);
        fillerSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int itemCtr = 0;
        int startingItem = 0;
        
        if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES) {
            for (Wire.Gauge gauge : Wire.Gauge.values()) {
            	if (Chap9Table5_2008.diameterInches(chosenInsulation, gauge) > 0.0) {
            		if (gauge.toString().equals(lastSelectedGauge)) startingItem = itemCtr;
            		
                    fillerSizeAdapter.add(gauge.toString());
                    itemCtr++;
            	}
            }
        }
        if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX) {
            for (OtherCables.ROMEX cable : OtherCables.ROMEX.values()) {
            	if (cable == chosenRomex) startingItem = itemCtr;
        		
                fillerSizeAdapter.add(cable.toString());
                itemCtr++;
            }
        }
        if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS) {
            for (OtherCables.COMMS cable : OtherCables.COMMS.values()) {
            	if (cable == chosenComms) startingItem = itemCtr;
        		
                fillerSizeAdapter.add(cable.toString());
                itemCtr++;
            }
        }
        fillerSize.setAdapter(fillerSizeAdapter);
        fillerSize.setSelection(startingItem, true);
    }

    /**
     * Dispatches by the spinner that changed; several branches rebuild other spinners, whose own
     * selection callbacks come back into this method.
     */
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        
    	if (parent == conduitSize) {
        	lastSelectedConduitSize = conduitSize.getSelectedItem().toString();
        }
    	
        if (parent == conduitMaterial) {
        	chosenConduitMaterial = Conduit.Material.matlFromString(conduitMaterial.getSelectedItem().toString());
        	makeConduitSizeSpinner();
        }
        
        if (parent == fillerCategory) {
            chosenFillerCategory = ConduitFillModel.FILLER_CATEGORY.categoryFromOrdinal(fillerCategory.getSelectedItemPosition());
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES) {
            	// For WIRES the filler size list is not built here; it is rebuilt through the
            	// wireType selection callback that this call triggers.
            	makeWireTypeSpinner();
                wireType.setVisibility(View.VISIBLE);
                wireTypeNote.setVisibility(View.GONE);
            }

            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX) {
            	makeFillerSizeSpinner();
                wireType.setVisibility(View.GONE);
                wireTypeNote.setVisibility(View.VISIBLE);
                wireTypeNote.setText("" + getResources().getString(R.string.conduit_fill_cable_note));
            }
            
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS) {
            	makeFillerSizeSpinner();
                wireType.setVisibility(View.GONE);
                wireTypeNote.setVisibility(View.VISIBLE);
                wireTypeNote.setText("" + getResources().getString(R.string.conduit_fill_cable_note));
            }

            // CUSTOM swaps the filler size list for the area field and its unit toggle; the else
            // branch restores the list for the other three categories.
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.CUSTOM) {
                wireType.setVisibility(View.GONE);
                wireTypeNote.setVisibility(View.VISIBLE);
                wireTypeNote.setText("" + getResources().getString(R.string.conduit_fill_custom_note));
                fillerSize.setVisibility(View.GONE);
                customSize.setVisibility(View.VISIBLE);
                customSizeTitle.setVisibility(View.VISIBLE);
                inInches.setVisibility(View.VISIBLE);
            } else {
                fillerSize.setVisibility(View.VISIBLE);
                customSize.setVisibility(View.GONE);
                customSizeTitle.setVisibility(View.GONE);
                inInches.setVisibility(View.GONE);
            }
        }
        
        if (parent == wireType) {
        	chosenInsulation = Wire.Insulation.insulationFromOrdinal(wireType.getSelectedItemPosition());
        	makeFillerSizeSpinner();
        }
        
        // A gauge is kept by name because its list is filtered, while cables are kept as enums
        // because their lists cover every value in order.
        if (parent == fillerSize) {
        	if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES) {
            	lastSelectedGauge = fillerSize.getSelectedItem().toString();
        	}
        	if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX) {
            	chosenRomex = OtherCables.ROMEX.cableFromOrdinal(fillerSize.getSelectedItemPosition());
        	}
        	if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS) {
            	chosenComms = OtherCables.COMMS.cableFromOrdinal(fillerSize.getSelectedItemPosition());
        	}
        }
        
        // Runs after any spinner change once shouldSolve has been set, so the results always
        // follow the current choices.
        if (shouldSolve) solve();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When a number field loses focus, its value is range-checked against the limits set in
        // setUp.
        if (!v.hasFocus()) {
            if ((v instanceof DoubleRangeEditText)) ((DoubleRangeEditText) v).rangeCheck(getApplicationContext());
            if ((v instanceof IntegerRangeEditText)) ((IntegerRangeEditText) v).rangeCheck(getApplicationContext());
        }
    }
    
    public void onClick(View v) {
        // Tapping a number field empties it so that a new value can be typed; any other tap hides
        // the keyboard and range-checks both fields first.
        if (v instanceof EditText) {
            ((EditText) v).setText("");			
		} else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            
            customSize.rangeCheck(this);
            numberFillers.rangeCheck(this);
        }
        
        // Tapping the background recalculates with the current choices.
        if (v == overallLayout) solve();
        
        if (v == addBundle) {
        	addToConduit();
        	solve();
        }
        
        if (v == subtractFiller) {
        	// The step is applied to the field's current value, and rangeCheck then checks the
        	// result against the MIN_FILLERS and MAX_FILLERS limits before solving.
        	int readFiller = numberFillers.value();
        	numberFillers.setText("" + (readFiller-1));
        	numberFillers.rangeCheck(this);
        	solve();
        }
        if (v == addFiller) {
        	int readFiller = numberFillers.value();
        	numberFillers.setText("" + (readFiller+1));
        	numberFillers.rangeCheck(this);
        	solve();
        }
        
        // Undo removes a bundle through popBundle and clear empties the model; both then
        // recalculate so that the display matches.
        if (v == undo) {
        	fillModel.popBundle();
        	solve();
        }
        if (v == clear) {
        	fillModel.clear();
        	solve();
        }
        if (v == email) doEmail();
    }

    /**
     * Reads the category, insulation and size directly from the widgets rather than from the
     * chosen fields. The insulation is read for every category but passed only for WIRES. ROMEX
     * and COMMS pass a null insulation, and only CUSTOM passes the typed area and its unit flag,
     * with 0.0 and true as placeholders otherwise.
     */
    private void addToConduit() {
		ConduitFillModel.FILLER_CATEGORY category = ConduitFillModel.FILLER_CATEGORY.categoryFromOrdinal(fillerCategory.getSelectedItemPosition());
		int quantity = numberFillers.value();
		Wire.Insulation insulation = Wire.Insulation.insulationFromOrdinal(wireType.getSelectedItemPosition());
		String size = "";
		// For CUSTOM the size stays empty because the filler size list is hidden then, and a null
		// size is passed instead.
		if (!category.equals(ConduitFillModel.FILLER_CATEGORY.CUSTOM)) size = fillerSize.getSelectedItem().toString();
		
		switch (category) {
		case WIRES:
        	fillModel.addBundle(category, quantity, insulation, size, 0.0, true);
			break;
		case ROMEX:
		case COMMS:
        	fillModel.addBundle(category, quantity, null, size, 0.0, true);
			break;
		case CUSTOM:
        	fillModel.addBundle(category, quantity, null, null, customSize.value(), inInches.isTrue());
			break;
		}
	}
    
    /**
     * Range-checks both inputs, gives the model the current material and size, and then builds the
     * three result texts. The percent and conduit strings are kept in fields for doEmail.
     */
    private void solve() {
		customSize.rangeCheck(this);
		numberFillers.rangeCheck(this);
		
		fillModel.setSizerConduitMaterial(chosenConduitMaterial);
		// The conduit size is turned back into an enum from its stored display string.
		fillModel.setHowFullConduitSize(Conduit.Size.sizeFromString(lastSelectedConduitSize));
		percentAnswerString = fillModel.howFullPercent() + "% Full";
		conduitAnswerString = lastSelectedConduitSize + " " + chosenConduitMaterial.toString() + ": " + fillModel.howFullConduitArea() + " sq.in.";
		percentAnswer.setText(percentAnswerString);
		conduitAnswer.setText(conduitAnswerString);
		// The active code is added below the bundle list so that every result names the code it
		// was worked under.
		wireAnswer.setText(fillModel.wireString() + "\n" + code.toString());
	}

    private void doEmail() {
		// Solving first makes sure the cached strings match the current choices before they go
		// into the message.
		solve();
		// The subject repeats the size, material and percentage so the message can be identified
		// without opening it.
		String emailSubject = lastSelectedConduitSize + " " + chosenConduitMaterial.toString() + ": " + percentAnswerString;
		String emailBody = percentAnswerString + "\n\n" + conduitAnswerString + "\n\n" + fillModel.wireString() + "\n" + code.toString();
		
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // The recipient comes from the email preference, with a blank value used when none is
        // saved.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{prefs.getString(getString(R.string.email_pref), "")});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, 	emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, 	emailBody);
        // The chooser lets the user pick which app sends the plain-text message.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
}
