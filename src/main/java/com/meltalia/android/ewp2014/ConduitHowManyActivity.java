/*
 * Works out how many of one chosen filler fit in a chosen conduit and in a nipple of that conduit,
 * and shows both answers. The filler can be a wire of a given insulation and gauge, a cable, or a
 * custom area. The spinners feed each other through onItemSelected: onResume fills the material
 * and category lists, a material rebuilds the size list, a category builds the wire-type or
 * filler-size list, and a wire type rebuilds the gauges. Choices are kept in fields so rebuilt
 * lists reopen on the same item. solve() turns the current spinners into one ConduitFillModel
 * bundle, and the email button re-solves and sends the shown text when pro features are on.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.meltalia.android.myutilities.OtherCables;
import com.meltalia.android.myutilities.TwoWayButton;
import com.meltalia.android.myutilities.Wire;

public class ConduitHowManyActivity extends ElecMenuActivity {

	OtherCables.COMMS chosenComms;
	String code;
	Spinner conduitMaterial;
	Spinner conduitSize;
	Button   email;
	Spinner fillerCategory;
	Spinner fillerSize;
	ConduitFillModel fillModel;
	OtherCables.ROMEX chosenRomex;
	LinearLayout overallLayout;
	SharedPreferences prefs;
	/**
	 * Stays false until makeWireTypeSpinner has run once; until then onItemSelected records
	 * choices but does not call solve(), so events fired while the lists are first filled don't
	 * solve against half-built spinners.
	 */
	boolean shouldSolve;
	Spinner   wireType;
	
	Conduit.Material chosenConduitMaterial;
	Conduit.Size chosenConduitSize;
	ConduitFillModel.FILLER_CATEGORY chosenFillerCategory;
	/**
	 * Kept as strings, not positions, because the size and gauge lists are filtered per material
	 * or insulation, so one item can sit at different positions; a name missing from a rebuilt
	 * list leaves the selection at position 0.
	 */
	String lastSelectedConduitSize;
	String lastSelectedGauge;
	Wire.Insulation chosenInsulation;
	TextView wireTypeNote;
	
	/** Custom fill area stuff */
	DoubleRangeEditText customSize;
	TextView customSizeTitle;
	TwoWayButton inInches;
	
	TextView conduitTitle;
	TextView conduitAnswer;
	TextView nippleTitle;
	TextView nippleAnswer;
	
	/**
	 * Last texts built by solve(); doEmail sends these, which is why it solves first.
	 */
	String conduitTitleString, nippleTitleString, conduitAnswerString, nippleAnswerString;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conduit_how_many);
		
		shouldSolve = false;
		fillModel = new ConduitFillModel();
		chosenConduitSize = Conduit.Size.M16;
		chosenConduitMaterial = Conduit.Material.EMT;
		chosenFillerCategory = ConduitFillModel.FILLER_CATEGORY.WIRES;
		chosenInsulation = Wire.Insulation.THHN_;
		chosenRomex = OtherCables.ROMEX.TWELVE_2;
		chosenComms = OtherCables.COMMS.RG6U;
		// The first size list opens on M12 when the chosen material offers it, otherwise on its
		// first listed size.
		lastSelectedConduitSize = Conduit.Size.M12.toString();
		lastSelectedGauge = Wire.Gauge.A12.toString();
		conduitTitleString = "";
		nippleTitleString = "";
		conduitAnswerString = "";
		nippleAnswerString = "";
		
		overallLayout = (LinearLayout) findViewById(R.id.chm_overall_layout);
		// Background taps go to onClick, which hides the keyboard, range-checks the custom area
		// and solves.
		overallLayout.setOnClickListener(this);
		conduitSize = (Spinner) findViewById(R.id.chm_conduit_size);
		conduitSize.setOnItemSelectedListener(this);
		conduitMaterial = (Spinner) findViewById(R.id.chm_conduit_names);
		conduitMaterial.setOnItemSelectedListener(this);
		email = (Button) findViewById(R.id.chm_email);
		email.setOnClickListener(this);
		
		/** Wire stuff */
		fillerCategory = (Spinner) findViewById(R.id.chm_filler_category);
		fillerCategory.setOnItemSelectedListener(this);
		fillerSize = (Spinner) findViewById(R.id.chm_filler_sizes);
		fillerSize.setOnItemSelectedListener(this);
		
		/** Custom size is shown depending on which category is chosen */
		customSizeTitle = (TextView) findViewById(R.id.chm_custom_size_title);
		inInches = (TwoWayButton) findViewById(R.id.chm_inches_or_cm);
		inInches.setUp("in\u00b2", "cm\u00b2");
		inInches.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Toggle first so setUpArea receives the new unit flag rather than the old one.
				inInches.toggle();
				ConduitSizeActivity.setUpArea(customSize, inInches.isTrue());
			}
			
		});
		customSize = (DoubleRangeEditText) findViewById(R.id.chm_custom_size);
		// Starts with the square-inch limits and default taken from ConduitSizeActivity.
		customSize.setUp("Area", ConduitSizeActivity.MIN_SQ_IN, ConduitSizeActivity.MAX_SQ_IN, ConduitSizeActivity.DEFAULT_SQ_IN);
		customSize.setOnClickListener(this);
		
		wireType = (Spinner) findViewById(R.id.chm_filler_names);
		wireType.setOnItemSelectedListener(this);
		wireTypeNote = (TextView) findViewById(R.id.chm_filler_note);
		/**
		 * Answer fields. The following are set by solve():
		 * 1) conduitTitle (conduit name)
		 * 2) conduitAnswer (conduit fill)
		 * 3) nippleTitle (nipple name)
		 * 4) nippleAnswer (nipple fill)
		 */
		conduitTitle = (TextView) findViewById(R.id.chm_conduit_title);
		nippleTitle  = (TextView) findViewById(R.id.chm_nipple_title);
		conduitAnswer  = (TextView) findViewById(R.id.chm_conduit_answer);
		nippleAnswer  = (TextView) findViewById(R.id.chm_nipple_answer);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	public void onConfiguratonChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();	
		// Read on every resume so a code changed in preferences is picked up, NEC 2014 when none
		// is stored; it decides which ENT variant is listed and ends the nipple answer.
		code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2014));
		
		createInitialTriggerViews();
	}
	
	/**
	 * Fills the material and category spinners; their selection events then build the size,
	 * wire-type and filler-size spinners through onItemSelected.
	 */
	private void createInitialTriggerViews()
	{
		ArrayAdapter<String> materialAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (Conduit.Material material : Conduit.Material.values())
		{
			// Under NEC 2014 plain ENT is dropped, under any other code ENT_2014 is; because an
			// entry is dropped, list positions don't match enum ordinals, so the material is
			// mapped back by name.
			if ( (code.equals(getString(R.string.nec_2014)) && material.equals(Conduit.Material.ENT)) ||
					(!code.equals(getString(R.string.nec_2014)) && material.equals(Conduit.Material.ENT_2014)))
			{ //skip the ENT variant that doesn't belong to the chosen code
				;
			}
			else
				materialAdapter.add(material.toString());
		}
		
		conduitMaterial.setAdapter(materialAdapter);
		conduitMaterial.setSelection(0);
		// Every category is added in enum order, so a position equals the ordinal that
		// categoryFromOrdinal reads back.
		for (ConduitFillModel.FILLER_CATEGORY category : ConduitFillModel.FILLER_CATEGORY.values())
			categoryAdapter.add(category.toString());
		fillerCategory.setAdapter(categoryAdapter);
	}
	
	private void makeConduitSizeSpinner()
	{
		ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int position = 0, selectedPosition = 0;
		for (Conduit.Size size : Conduit.Size.values())
		{
			// Only sizes with a positive internal diameter for the chosen material in
			// Chapter9Table4_2008 are listed; position counts listed sizes only, so if the first
			// two enum sizes are skipped, the third sits at position 0.
			if (Chapter9Table4_2008.internalDiameter(chosenConduitMaterial, size) > 0.0)
			{
				if (size.toString().equals(lastSelectedConduitSize))
					selectedPosition = position;
				sizeAdapter.add(size.toString());
				position++;
			}
		}
		conduitSize.setAdapter(sizeAdapter);
		conduitSize.setSelection(selectedPosition, true);
	}
	
	private void makeWireTypeSpinner()
	{
		ArrayAdapter<String> fillingAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		fillingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Every insulation is listed in enum order, so THHN_'s ordinal is its position and
		// insulationFromOrdinal can map a position back.
		for (Wire.Insulation filling : Wire.Insulation.values())
			fillingAdapter.add(filling.toString());
		wireType.setAdapter(fillingAdapter);
		wireType.setSelection(Wire.Insulation.THHN_.ordinal(), true);
		shouldSolve = true;
	}
	
	/**
	 * For CUSTOM no branch adds anything, so the hidden spinner gets an empty list.
	 */
	private void makeFillerSizeSpinner()
	{
		ArrayAdapter<String> fillerSizeAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		fillerSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int position = 0, selectedPosition = 0;
		if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES)
		{
			for (Wire.Gauge gauge : Wire.Gauge.values())
			{
			    // Gauges with no positive diameter for the chosen insulation in Chap9Table5_2008
			    // are left out, which is why the gauge is remembered by name.
			    if (Chap9Table5_2008.diameterInches(chosenInsulation, gauge) > 0.0)
				{
			    	if (gauge.toString().equals(lastSelectedGauge))
			    		selectedPosition = position;
			    	fillerSizeAdapter.add(gauge.toString());
			    	position++;
				}
			}
		}
		
		if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX)
		{
			// ROMEX and COMMS list every value in enum order, so the position doubles as the
			// ordinal cableFromOrdinal reads in onItemSelected.
			for (OtherCables.ROMEX cable : OtherCables.ROMEX.values())
			{
				if (cable == chosenRomex)
					selectedPosition = position;
				fillerSizeAdapter.add(cable.toString());
				position++;
			}
		}
		
		if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS)
		{
			for (OtherCables.COMMS cable : OtherCables.COMMS.values())
			{
				if (cable == chosenComms)
					selectedPosition = position;
				fillerSizeAdapter.add(cable.toString());
				position++;
			}
		}
		
		fillerSize.setAdapter(fillerSizeAdapter);
		fillerSize.setSelection(selectedPosition, true);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{
		if (parent == conduitSize) //conduit size
			lastSelectedConduitSize = conduitSize.getSelectedItem().toString();
		
		if (parent == conduitMaterial) //conduit name
		{
			// Rebuilding the size list sets a new selection, which comes back here as a
			// size-spinner event.
			chosenConduitMaterial = Conduit.Material.matlFromString(conduitMaterial.getSelectedItem().toString());
			makeConduitSizeSpinner();
		}
		
		if (parent == fillerCategory) //wire grouping
		{
			chosenFillerCategory = ConduitFillModel.FILLER_CATEGORY.categoryFromOrdinal(fillerCategory.getSelectedItemPosition());
			// WIRES builds the wire-type spinner, whose own event then builds the gauges; ROMEX
			// and COMMS build their cable list directly and show the cable note instead of the
			// wire-type spinner.
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES)
			{
				makeWireTypeSpinner();
				wireType.setVisibility(View.VISIBLE);
				wireTypeNote.setVisibility(View.GONE);
			}
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX)
			{
				makeFillerSizeSpinner();
				wireType.setVisibility(View.GONE);
				wireTypeNote.setVisibility(View.VISIBLE);
				wireTypeNote.setText(getResources().getString(R.string.conduit_fill_cable_note) + "");
			}
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS)
			{
				makeFillerSizeSpinner();
				wireType.setVisibility(View.GONE);
				wireTypeNote.setVisibility(View.VISIBLE);
				wireTypeNote.setText(getResources().getString(R.string.conduit_fill_cable_note) + "");
			}
			
			// CUSTOM swaps the filler-size spinner for the area field, its title and the unit
			// button; any other category swaps them back.
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.CUSTOM)
			{
				wireType.setVisibility(View.GONE);
				wireTypeNote.setVisibility(View.VISIBLE);
				wireTypeNote.setText(getResources().getString(R.string.conduit_fill_custom_note) + "");
				fillerSize.setVisibility(View.GONE);
				customSize.setVisibility(View.VISIBLE);
				customSizeTitle.setVisibility(View.VISIBLE);
				inInches.setVisibility(View.VISIBLE);
			}
			else
			{
				fillerSize.setVisibility(View.VISIBLE);
				customSize.setVisibility(View.GONE);
				customSizeTitle.setVisibility(View.GONE);
				inInches.setVisibility(View.GONE);
			}
		}
		
		if (parent == wireType)
		{
			// A new insulation can change which gauges exist, so the list is rebuilt;
			// lastSelectedGauge keeps the gauge if it is still listed.
			chosenInsulation = Wire.Insulation.insulationFromOrdinal(wireType.getSelectedItemPosition());
			makeFillerSizeSpinner();
		}
		
		if (parent == fillerSize)
		{
			// Stored in the form each builder reselects by: gauge by name, cables by enum value.
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES)
				lastSelectedGauge = fillerSize.getSelectedItem().toString();
			
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX)
				chosenRomex = OtherCables.ROMEX.cableFromOrdinal(fillerSize.getSelectedItemPosition());
			
			if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS)
				chosenComms = OtherCables.COMMS.cableFromOrdinal(fillerSize.getSelectedItemPosition());
		}
		
		if (shouldSolve)
			solve();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	@Override /*override to clear text when clicked*/
	public void onClick(View v)
	{
		if (v instanceof EditText)
			((EditText) v).setText("");
		else //it's not a EditText subclass, so hide soft input panel
		{
			// Any other view hides the keyboard and runs rangeCheck on the custom area before any
			// solve below.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			customSize.rangeCheck(this);
		}
		
		// A tap on the background works out the answer for the area just typed.
		if (v == overallLayout)
			solve();
		
		if (v == email)
			doEmail();
	}
	
	private void solve()
	{
		// The size is read from the spinner each time, so the answer matches what is shown.
		chosenConduitSize = Conduit.Size.sizeFromString(conduitSize.getSelectedItem().toString());
		Conduit theConduit = new Conduit(chosenConduitMaterial, chosenConduitSize);
		// Cleared first so only the single bundle added below is counted.
		fillModel.clear();
		String size = "";
		if (chosenFillerCategory != ConduitFillModel.FILLER_CATEGORY.CUSTOM)
		{
			try
			{
				// If this throws, for example when nothing is selected, size stays the empty
				// string.
				size = fillerSize.getSelectedItem().toString();
			}
			catch (Exception e)
			{}
		}
		// Each case adds a bundle of count 1; WIRES passes insulation and gauge, cables only their
		// name, and CUSTOM the checked area with the unit flag instead of a size.
		switch (chosenFillerCategory)
		{
			case WIRES:
				fillModel.addBundle(chosenFillerCategory, 1, chosenInsulation, size, 0.0, true);
				break;
			case ROMEX:
			case COMMS:
				fillModel.addBundle(chosenFillerCategory, 1, null, size, 0.0, true);
				break;
			case CUSTOM:
				fillModel.addBundle(chosenFillerCategory, 1, null, null, customSize.rangeCheckedValue(this), inInches.isTrue());
				break;
			default:
				
		}
		
		// Both titles quote the conduit's own area in square inches; the nipple title differs only
		// by its suffix.
		conduitTitleString = "Max in " + theConduit.toString() + " (" + theConduit.area() + " sq.in.) :";
		conduitAnswerString = fillModel.howManyInConduit(theConduit) + " x " + fillModel.firstBundleString() + fillModel.conduitNote;
		SpannableString uConduitTitleString = new SpannableString(conduitTitleString);
		uConduitTitleString.setSpan(new UnderlineSpan(), 0, uConduitTitleString.length(), 0);
		conduitTitle.setText(uConduitTitleString, TextView.BufferType.SPANNABLE);
		conduitAnswer.setText(conduitAnswerString);
		
		nippleTitleString = "Max in " + theConduit.toString() + " (" + theConduit.area() + " sq.in.) Nipple:";
		nippleAnswerString = fillModel.howManyInNipple(theConduit) + " x " + fillModel.firstBundleString() + fillModel.nippleNote;
		// The code name closes the nipple answer, so shown and emailed text both name the code
		// used.
		nippleAnswerString += "\n" + code.toString();
		SpannableString uNippleTitleString = new SpannableString(nippleTitleString);
		uNippleTitleString.setSpan(new UnderlineSpan(), 0, uNippleTitleString.length(), 0);
		nippleTitle.setText(uNippleTitleString, TextView.BufferType.SPANNABLE);
		nippleAnswer.setText(nippleAnswerString);
	}
	
	private void doEmail()
	{
		solve();
		if (Enable.proFeatures())
		{
			String emailSubject = conduitTitleString;
			String emailBody = conduitTitleString
							 + "\n"
							 + conduitAnswerString
							 + "\n\n"
							 + nippleTitleString
							 + "\n"
							 + nippleAnswerString;
			
			//mail it!
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// Recipient comes from preferences; with none stored an empty address is passed.
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { prefs.getString(getString(R.string.email_pref), "") });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
			
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}
		else
			showDialog(1); //pro features dialog
	}

}
