/*
 * Android screen where the user adds wire pulls to a pull box and asks for its size. Three
 * collapsible input sections build pulls for raceway groups, back wires and cables. Each "add"
 * button reads its section's widgets and passes one pull to the shared PullBoxModel, then reprints
 * the model's pull list in the answer view. Solve, a tap on the background, and email all append
 * the model's box dimensions to that list. onCreate must run first, because it binds every widget
 * field, creates the model and registers the activity as click, long-click and item-selected
 * listener.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.ewp2014.PullBoxModel.BACK_WIRE;
import com.meltalia.android.ewp2014.PullBoxModel.WALL;
import com.meltalia.android.myutilities.Conduit.Size;
import com.meltalia.android.myutilities.Wire.Gauge;

/**
 * A long press on the background opens help, while a short tap on the same layout solves.
 */
public class PullBoxSizer extends ElecMenuActivity implements OnLongClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pull_box_sizer);

		overallLayout = (LinearLayout) findViewById(R.id.overall_layout);
		overallLayout.setOnClickListener(this);
		overallLayout.setOnLongClickListener(this);

		// A new model is built on every call and nothing from savedInstanceState is read back into
		// it.
		pullBoxModel = new PullBoxModel();

		// These flags must match the layout's initial visibility of the three input sections,
		// since each toggle acts on the flag rather than on the view's actual state.
		racewayShown = true;
		backWireShown = false;
		cableShown = false;

		// chosenCableWires is a 1-based count matching the first cable-wires entry; the two
		// "smallest" values are the first enum entries listed in their spinners.
		chosenCableWires = 1;
		smallestBackWire = BACK_WIRE.A_4_3;
		smallestCableAWG = Gauge.A4;

		showRaceway = (Button) findViewById(R.id.pull_show_raceway);
		showRaceway.setOnClickListener(this);
		racewayInput = (LinearLayout) findViewById(R.id.pull_raceway_input);
		addRaceway = (Button) findViewById(R.id.pull_add_raceway);
		addRaceway.setOnClickListener(this);
		conduitNumber = (Spinner) findViewById(R.id.pull_number_raceways);
		ArrayAdapter<String> conduitNumberAdapter =
			new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		conduitNumberAdapter.setDropDownViewResource(
			android.R.layout.simple_spinner_dropdown_item);
		// Entries are "1" to "9", so a selected position plus one gives the count.
		for (int n = 1; n < 10; n++)
			conduitNumberAdapter.add("" + n);
		conduitNumber.setAdapter(conduitNumberAdapter);
		conduitNumber.setOnItemSelectedListener(this);
		conduitSize = (Spinner) findViewById(R.id.pull_size_raceways);
		ArrayAdapter<String> conduitSizeAdapter =
			new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		conduitSizeAdapter.setDropDownViewResource(
			android.R.layout.simple_spinner_dropdown_item);
		for (Size size : Size.values())
			conduitSizeAdapter.add(size.toString());
		conduitSize.setAdapter(conduitSizeAdapter);
		conduitSize.setOnItemSelectedListener(this);
		conduitTop = (RadioButton) findViewById(R.id.pull_in_top);
		conduitTop.setChecked(true);
		conduitBottom = (RadioButton) findViewById(R.id.pull_in_bottom);
		conduitRight = (RadioButton) findViewById(R.id.pull_in_right);
		conduitLeft = (RadioButton) findViewById(R.id.pull_in_left);
		outBack = (CheckBox) findViewById(R.id.pull_out_back);
		outTop = (CheckBox) findViewById(R.id.pull_out_top);
		outBottom = (CheckBox) findViewById(R.id.pull_out_bottom);
		outLeft = (CheckBox) findViewById(R.id.pull_out_left);
		outRight = (CheckBox) findViewById(R.id.pull_out_right);

		showBack = (Button) findViewById(R.id.pull_show_back);
		showBack.setOnClickListener(this);
		backWireInput = (LinearLayout) findViewById(R.id.pull_back_input);
		addBack = (Button) findViewById(R.id.pull_add_back);
		addBack.setOnClickListener(this);
		backWireSize = (Spinner) findViewById(R.id.pull_back_wire_size);
		ArrayAdapter<String> wireAdapter =
			new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		wireAdapter.setDropDownViewResource(
			android.R.layout.simple_spinner_dropdown_item);
		// Position 0 is NA, followed by the sizes from smallestBackWire onward; the model receives
		// the displayed string rather than the position.
		wireAdapter.add(BACK_WIRE.NA.toString());
		for (BACK_WIRE wireSize : BACK_WIRE.values())
			if (wireSize.ordinal() >= smallestBackWire.ordinal())
				wireAdapter.add(wireSize.toString());
		backWireSize.setAdapter(wireAdapter);
		backWireSize.setOnItemSelectedListener(this);

		showCable = (Button) findViewById(R.id.pull_show_cable);
		showCable.setOnClickListener(this);
		cableInput = (LinearLayout) findViewById(R.id.pull_cable_input);
		addCable = (Button) findViewById(R.id.pull_add_cable);
		addCable.setOnClickListener(this);
		// No adapter is set here; this spinner is filled in onItemSelected whenever cableSize
		// reports a selection.
		cableWires = (Spinner) findViewById(R.id.pull_cable_wires);
		cableWires.setOnItemSelectedListener(this);
		cableSize = (Spinner) findViewById(R.id.pull_cable_size);
		ArrayAdapter<String> cableAdapter =
			new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		cableAdapter.setDropDownViewResource(
			android.R.layout.simple_spinner_dropdown_item);
		// The list starts at smallestCableAWG, so spinner position p stands for ordinal p +
		// smallestCableAWG.ordinal().
		for (Gauge wireSize : Gauge.values())
			if (wireSize.ordinal() >= smallestCableAWG.ordinal())
				cableAdapter.add(wireSize.toString());
		cableSize.setAdapter(cableAdapter);
		cableSize.setOnItemSelectedListener(this);
		cableNumber = (Spinner) findViewById(R.id.pull_cable_number);
		ArrayAdapter<String> cableNumberAdapter =
			new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		cableNumberAdapter.setDropDownViewResource(
			android.R.layout.simple_spinner_dropdown_item);
		for (int n = 1; n < 10; n++)
			cableNumberAdapter.add("" + n);
		cableNumber.setAdapter(cableNumberAdapter);
		cableNumber.setOnItemSelectedListener(this);
		cableTop = (RadioButton) findViewById(R.id.pull_cable_in_top);
		cableTop.setChecked(true);
		cableBottom = (RadioButton) findViewById(R.id.pull_cable_in_bottom);
		cableRight = (RadioButton) findViewById(R.id.pull_cable_in_right);
		cableLeft = (RadioButton) findViewById(R.id.pull_cable_in_left);

		clear = (Button) findViewById(R.id.pull_clear);
		clear.setOnClickListener(this);
		undo = (Button) findViewById(R.id.pull_undo);
		undo.setOnClickListener(this);
		solve = (Button) findViewById(R.id.pull_solve);
		solve.setOnClickListener(this);
		email = (Button) findViewById(R.id.pull_email);
		email.setOnClickListener(this);
		help = (Button) findViewById(R.id.pull_help);
		help.setOnClickListener(this);
		goPro = (Button) findViewById(R.id.pull_go_pro);
		goPro.setOnClickListener(this);

		answer = (TextView) findViewById(R.id.pull_answer);

		sectionAppear = AnimationUtils.loadAnimation(this, R.anim.section_appear);
	}

	@Override
	protected void onPause()
	{
	
		super.onPause();

		// Stops any running section-appear animation when the screen is paused.
		racewayInput.clearAnimation();
		backWireInput.clearAnimation();
		cableInput.clearAnimation();
	}

	@Override
	public boolean onLongClick(View v)
	{
	
		// Only the background layout consumes the long press; for any other view false is
		// returned.
		boolean done = false;
	
		if (v == overallLayout)
		{
			handleHelp();
			done = true;
		}
		return done;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
		int position, long id)
	{

		// Update the adapter on cable size changes

		if (parent == cableWires)
			chosenCableWires = cableWires.getSelectedItemPosition() + 1;
		
		if (parent == cableSize)
		{
	
			// Set the maximum number of wires for the chosen cable size
	
			int maxNumberWires = 7;
			int spinnerPosition = 0;
			if (position == (Gauge.A12.ordinal() - smallestCableAWG.ordinal()))
				maxNumberWires = 9;
			if (position == (Gauge.A10.ordinal() - smallestCableAWG.ordinal()))
				maxNumberWires = 17;
			if (position == (Gauge.M1250.ordinal() - smallestCableAWG.ordinal()))
				maxNumberWires = 6;
			if (position == (Gauge.M1500.ordinal() - smallestCableAWG.ordinal()))
				maxNumberWires = 5;
			// This check comes last and uses >=, so it sets 4 for M1750 and every later position.
			if (position >= (Gauge.M1750.ordinal() - smallestCableAWG.ordinal()))
				maxNumberWires = 4;

			ArrayAdapter<String> cableWiresAdapter =
				new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
			cableWiresAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
			// If the remembered count exceeds the new maximum, spinnerPosition stays 0; for
			// example, a choice of 9 when switching to a size allowing 4 selects "1".
			for (int n = 1; n <= maxNumberWires; n++)
			{
				cableWiresAdapter.add("" + n);
				if (n == chosenCableWires)
					spinnerPosition = n - 1;
			}
			cableWires.setAdapter(cableWiresAdapter);
			cableWires.setSelection(spinnerPosition, true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)	{}

	@Override
	public void onClick(View v)
	{

		if (v == showRaceway)
			handleShowRaceway();
		if (v == addRaceway)
			handleAddRaceway();
		if (v == showBack)
			handleShowBackWire();
		if (v == addBack)
			handleAddBackWire();
		if (v == showCable)
			handleShowCable();
		if (v == addCable)
			handleAddCable();
		// A tap on the background layout solves just like the solve button.
		if ((v == solve) || (v == overallLayout))
			handleSolve();
		if (v == undo)
			handleUndo();
		// Clear empties both the shown text and the model's pulls.
		if (v == clear)
		{
			answer.setText("");
			pullBoxModel.clearPulls();
		}
		if (v == email)
			handleSend();
		if (v == help)
			handleHelp();
		if (v == goPro)
			handleGoPro();
	}

	/**
	 * The section fades in only when shown; hiding it is immediate.
	 */
	private void handleShowRaceway()
	{
		if (racewayShown)
			racewayInput.setVisibility(View.GONE);
		else
		{
			racewayInput.setVisibility(View.VISIBLE);
			racewayInput.startAnimation(sectionAppear);
		}
		racewayShown = !racewayShown;
	}

	private void handleAddRaceway()
	{

		// Conduit counts start at 1, so position 0 means one conduit.
		int inputNumberConduits = conduitNumber.getSelectedItemPosition() + 1;
		String inputConduitSize = conduitSize.getSelectedItem().toString();
		// TOP is the default when none of the other three radio buttons is checked.
		WALL inWall = WALL.TOP;
		if (conduitBottom.isChecked())
			inWall = WALL.BOTTOM;
		else if (conduitLeft.isChecked())
			inWall = WALL.LEFT;
		else if (conduitRight.isChecked())
			inWall = WALL.RIGHT;

		// Arguments are: count, conduit size, entry wall, the back/top/bottom/left/right outlet
		// flags, back-wire size, wires per cable and cable size; a raceway pull leaves the last
		// three as null, 0 and null.
		pullBoxModel.addPull(
			inputNumberConduits,
			inputConduitSize,
			inWall,
			outBack.isChecked(),
			outTop.isChecked(),
			outBottom.isChecked(),
			outLeft.isChecked(),
			outRight.isChecked(),
			null,
			0,
			null);

		answer.setText(pullBoxModel.wirePullsText());
	}

	private void handleShowBackWire()
	{
		if (backWireShown)
			backWireInput.setVisibility(View.GONE);
		else
		{
			backWireInput.setVisibility(View.VISIBLE);
			backWireInput.startAnimation(sectionAppear);
		}
		backWireShown = !backWireShown;
	}

	private void handleAddBackWire()
	{
		// A back-wire pull sets only the back-wire size string, which may be the NA entry; the
		// count is 0 and the walls are null.
		pullBoxModel.addPull(0, null, null, false, false, false, false, false,
			backWireSize.getSelectedItem().toString(), 0, null);

		answer.setText(pullBoxModel.wirePullsText());
	}

	private void handleShowCable()
	{
		if (cableShown)
			cableInput.setVisibility(View.GONE);
		else
		{
			cableInput.setVisibility(View.VISIBLE);
			cableInput.startAnimation(sectionAppear);
		}
		cableShown = !cableShown;
	}

	private void handleAddCable()
	{

		// The wall defaults to TOP in the same way as for raceways.
		WALL cableWall = PullBoxModel.WALL.TOP;
		if (cableBottom.isChecked())
			cableWall = PullBoxModel.WALL.BOTTOM;
		else if (cableLeft.isChecked())
			cableWall = PullBoxModel.WALL.LEFT;
		else if (cableRight.isChecked())
			cableWall = PullBoxModel.WALL.RIGHT;

		// A cable pull passes the number of cables, the entry wall, the wires per cable (position
		// plus one) and the gauge string; the conduit size and back-wire size are null and all
		// outlet flags are false.
		pullBoxModel.addPull(cableNumber.getSelectedItemPosition() + 1,
			null, cableWall, false, false, false, false, false,
			null, cableWires.getSelectedItemPosition() + 1,
			cableSize.getSelectedItem().toString());

		answer.setText(pullBoxModel.wirePullsText());
	}

	private void handleSolve()
	{
		// The pull list comes first and the box dimensions are appended to it.
		answer.setText(pullBoxModel.wirePullsText() +
				pullBoxModel.boxDimensions());
	}

	private void handleUndo()
	{
		// Removes the most recent pull from the model, then reprints the list.
		pullBoxModel.removeLastPull();
		answer.setText(pullBoxModel.wirePullsText());
	}

	private void handleSend()
	{

		// Updates the on-screen answer before building the email; the body is the same text
		// computed again from the model.
		onClick(solve);

		String emailSubject = "Pull Box Sizing";

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		// The intent does not have a URI, so declare the "text/plain" MIME type

		emailIntent.setType("text/plain");
		emailIntent.putExtra(
			android.content.Intent.EXTRA_SUBJECT, emailSubject);
		emailIntent.putExtra(
			android.content.Intent.EXTRA_TEXT,
			pullBoxModel.wirePullsText() +
			pullBoxModel.boxDimensions());
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	private void handleHelp()
	{
		// Help is a separate activity, reached both from the help button and by a long press on
		// the background.
		Intent si = new Intent(this, PullBoxHelp.class);
		startActivity(si);
	}

	private void handleGoPro()
	{
		// Opens the app-store listing through an ACTION_VIEW intent on a market URI.
		Uri uri = Uri.parse("market://details?id=com.meltalia.android.electricalpro");
		Intent si = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(si);
	}

	// GUI elements

	LinearLayout overallLayout;

	LinearLayout racewayInput;
	Spinner conduitNumber;
	Spinner conduitSize;
	RadioButton conduitTop;
	RadioButton conduitBottom;
	RadioButton conduitLeft;
	RadioButton conduitRight;
	CheckBox outBack;
	CheckBox outTop;
	CheckBox outBottom;
	CheckBox outLeft;
	CheckBox outRight;

	LinearLayout backWireInput;
	Spinner backWireSize;

	LinearLayout cableInput;
	Spinner cableNumber;
	Spinner cableWires;
	Spinner cableSize;
	RadioButton cableTop;
	RadioButton cableBottom;
	RadioButton cableLeft;
	RadioButton cableRight;

	Button showRaceway;
	Button addRaceway;
	Button showBack;
	Button addBack;
	Button showCable;
	Button addCable;
	Button clear;
	Button undo;
	Button solve;
	Button email;
	Button help;
	Button goPro;

	TextView answer;

	// Animations

	Animation sectionAppear;

	// State machine variables

	Boolean racewayShown;
	Boolean backWireShown;
	Boolean cableShown;

	// Pull box variables

	PullBoxModel pullBoxModel;
	/**
	 * Ordinal offset for the back-wire spinner list, which starts after its NA entry.
	 */
	BACK_WIRE smallestBackWire;
	/**
	 * 1-based; it is updated from the cable-wires spinner and read back whenever the cable size
	 * changes.
	 */
	int chosenCableWires;
	/**
	 * Ordinal offset used both to fill the cable-size spinner and to map its positions back to
	 * Gauge values.
	 */
	Gauge smallestCableAWG;
}
