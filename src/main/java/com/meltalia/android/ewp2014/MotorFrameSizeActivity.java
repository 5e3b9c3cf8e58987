/*
 * Android screen for looking up motor frame data in one of three modes: a dimension chart picked
 * from a spinner, a full table of three-phase frame sizes by horsepower, RPM and era, or a single
 * frame size for chosen spinner values. Clicks and spinner selections arrive in onClick and
 * onItemSelected, which switch layout visibility and call one of the builder methods. Each builder
 * clears and refills two TableLayouts, putting the first column in leftChartTitle and every other
 * column in chartSection. dimensionChart must be set before buildDimChartAndPicture runs, and
 * buttonState tracks which picture motorButton shows.
 */
package com.meltalia.android.ewp2014;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meltalia.android.ewp2014.MotorFrameEnum.BUTTON_STATE;
import com.meltalia.android.ewp2014.MotorFrameEnum.DIMENSIONS;
import com.meltalia.android.ewp2014.MotorFrameEnum.ENCLOSED_FAN_COOLED;
import com.meltalia.android.ewp2014.MotorFrameEnum.MOTOR_ERA;
import com.meltalia.android.ewp2014.MotorFrameEnum.OPEN_DRIP_PROOF;
import com.meltalia.android.ewp2014.MotorFrameEnum.RPM;
import com.meltalia.android.myutilities.TwoWayButton;

public class MotorFrameSizeActivity extends ElecMenuActivity {

	/**
	 * Every builder adds exactly one view to leftChartTitle for each row it adds to chartSection,
	 * so the split first column stays lined up with its row.
	 */
	TableLayout leftChartTitle, chartSection;
	/**
	 * In this class isTrue() selects the mode named by the first label given to setUp, as the
	 * branches in onClick and the builders show.
	 */
	TwoWayButton frameOrHP, tableOrDimens, openOrEnclosed;
	LinearLayout overallLayout, dimensionInput, motorSizeInput, frameNumberLayout;
	Spinner chartChoice, hpSpinner, rpm, motorEra;
	TextView motorNumber;
	ImageButton motorButton;

	int hpSpinnerPosition;
	/**
	 * Chart that buildDimChartAndPicture renders; set from chartChoice in dimension mode, or by
	 * findFrameSize after a lookup.
	 */
	DIMENSIONS dimensionChart;
	/**
	 * Picture currently on motorButton; its resId is the drawable shown.
	 */
	BUTTON_STATE buttonState;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motor_frame_size);

		overallLayout = (LinearLayout)findViewById(R.id.frame_overall_layout);
		dimensionInput = (LinearLayout)findViewById(R.id.frame_dimension_input);
		motorSizeInput = (LinearLayout)findViewById(R.id.frame_motor_size_input);
		frameNumberLayout = (LinearLayout)findViewById(R.id.frame_answer_layout);
		
		frameOrHP = (TwoWayButton)findViewById(R.id.frame_mode);
		frameOrHP.setUp("Frame Dimensions", "3\u03A6 Gen Purpose Sizes");
		frameOrHP.setOnClickListener(this);

		hpSpinner = (Spinner)findViewById(R.id.frame_hp_spinner);
		chartChoice = (Spinner)findViewById(R.id.frame_chart_choice);
		ArrayAdapter<String> chartAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		chartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Entries are added in values() order, so a spinner position equals the enum ordinal; the
		// same holds for the RPM and era spinners below.
		for (DIMENSIONS section : DIMENSIONS.values()) {
			chartAdapter.add(section.toString());
		}
		chartChoice.setAdapter(chartAdapter);
		chartChoice.setOnItemSelectedListener(this);
		
		tableOrDimens = (TwoWayButton)findViewById(R.id.frame_output_select);
		tableOrDimens.setUp("Table of Frame Sizes", "Dimensions");
		tableOrDimens.setOnClickListener(this);

		openOrEnclosed = (TwoWayButton)findViewById(R.id.frame_motor_style);
		openOrEnclosed.setUp("Open Drip-Proof", "Enclosed Fan Cooled");
		openOrEnclosed.setOnClickListener(this);

		rpm = (Spinner)findViewById(R.id.frame_rpm);
		ArrayAdapter<String> rpmAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		rpmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (RPM motor: RPM.values()) {
			// The " RPM" suffix is for display only; findFrameSize reads the position, not the
			// text.
			rpmAdapter.add(motor.toString()+" RPM");
		}
		rpm.setAdapter(rpmAdapter);
		rpm.setOnItemSelectedListener(this);

		motorEra = (Spinner)findViewById(R.id.frame_era);
		ArrayAdapter<String> motorEraAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		motorEraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (MOTOR_ERA era: MOTOR_ERA.values()) {
			motorEraAdapter.add(era.toString());
		}
		motorEra.setAdapter(motorEraAdapter);
		motorEra.setOnItemSelectedListener(this);
		// Starts the era spinner on its third entry; the listener is already attached, so the
		// selection reaches onItemSelected like any user choice.
		motorEra.setSelection(2);

		motorNumber = (TextView)findViewById(R.id.frame_motor_number);

		leftChartTitle = (TableLayout)findViewById(R.id.frame_left_chart_title);
		chartSection = (TableLayout)findViewById(R.id.frame_chart_section);

		motorButton = (ImageButton)findViewById(R.id.frame_motor_button);
		motorButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		motorButton.setOnClickListener(this);
		motorButton.setImageResource(R.drawable.nema_shaft);
		// Keeps buttonState matching the shaft image just set, so toggleButtonImage starts from a
		// known state.
		buttonState = BUTTON_STATE.SHAFT;

		// Must run after openOrEnclosed is set up, because buildHpSpinner reads its state to
		// choose the horsepower list.
		buildHpSpinner();
		hpSpinnerPosition = 0;
	}


	@Override
	public void onClick(View v) {
		// Toggling first means every isTrue() check below sees the state after this click.
		if (v instanceof TwoWayButton) {	
			((TwoWayButton)v).toggle();
		}

		if (v == frameOrHP) {		//3 Theta drive sizes or Dimensions table
			if (frameOrHP.isTrue()) {			//Dimension Tables
				dimensionInput.setVisibility(View.VISIBLE);
				motorSizeInput.setVisibility(View.GONE);
				motorButton.setVisibility(View.VISIBLE);

				// Re-reads the chart from the spinner text, because findFrameSize may have
				// replaced dimensionChart while the other mode was showing.
				dimensionChart = DIMENSIONS.enumFromString(chartChoice.getSelectedItem().toString());
				buildDimChartAndPicture();
			}
			else {
				dimensionInput.setVisibility(View.GONE);
				motorSizeInput.setVisibility(View.VISIBLE);
				// Returning to sizes mode restores whichever output, full table or single lookup,
				// tableOrDimens was left on.
				if (tableOrDimens.isTrue()) {
					motorButton.setVisibility(View.GONE);
					buildMotorRangeTable();
				}
				else {
					motorButton.setVisibility(View.VISIBLE);
					findFrameSize();
				}
			}
		}

		if (v == tableOrDimens) {		//dimensions table or dimensions itself
			if (tableOrDimens.isTrue()) {
				hpSpinner.setVisibility(View.GONE);
				rpm.setVisibility(View.GONE);
				motorEra.setVisibility(View.GONE);
				motorButton.setVisibility(View.GONE);
				frameNumberLayout.setVisibility(View.GONE);
				buildMotorRangeTable();
			}
			else {
				hpSpinner.setVisibility(View.VISIBLE);
				rpm.setVisibility(View.VISIBLE);
				motorEra.setVisibility(View.VISIBLE);
				motorButton.setVisibility(View.VISIBLE);
				frameNumberLayout.setVisibility(View.VISIBLE);
				findFrameSize();
			}
		}		

		if (v == openOrEnclosed) {	//Open or Enclosed is pressed
			// The two motor styles have different horsepower lists, so the spinner is rebuilt
			// before the range table is redrawn for the new style.
			buildHpSpinner();
			buildMotorRangeTable();
		}

		if (v == motorButton) {			//motor button is pressed
			toggleButtonImage();
		}
		// Requests a redraw of the whole screen after the views above were swapped or rebuilt.
		overallLayout.invalidate();
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == chartChoice) {		//chart choice is made
			dimensionChart = DIMENSIONS.enumFromString(chartChoice.getSelectedItem().toString());
			buildDimChartAndPicture();
		}
		// Any change to horsepower, RPM or era repeats the lookup, which also redraws the chart
		// and picture.
		if ((parent == hpSpinner) || (parent == rpm) || (parent == motorEra)) {	//horsepower, rpm or era is selected
			findFrameSize();
		}
		overallLayout.invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//do nothing
	}



	/**
	 * A fresh adapter replaces the old list; positions match enum ordinals, which findFrameSize
	 * passes to enumFromOrdinal.
	 */
	private void buildHpSpinner() {		//sets horsepower spinner to be open/enclosed
		ArrayAdapter<String> hpAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		hpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		if (openOrEnclosed.isTrue()) {
			for (OPEN_DRIP_PROOF hp: OPEN_DRIP_PROOF.values()) {
				hpAdapter.add(hp.toString());
			}


		}
		else {
			for (ENCLOSED_FAN_COOLED  hp: ENCLOSED_FAN_COOLED.values()) {
				hpAdapter.add(hp.toString());
			}
		}
		hpSpinner.setAdapter(hpAdapter);
		hpSpinner.setOnItemSelectedListener(this);
	}

	//Dimension picture/table functions
	private void buildDimChartAndPicture() {	//builds up dimension chart and picture of a Nema Motor
		leftChartTitle.removeAllViews();
		chartSection.removeAllViews();

		TableRow titleRow = new TableRow(this);

		int titleLength = dimensionChart.header.length;
		TextView[] titleView = new TextView[titleLength];
		titleView[0] = new TextView(this);
		titleView[0].setText(" "+dimensionChart.header[0]+" ");
		titleView[0].setGravity(Gravity.CENTER);
		// Header entry 0 goes to the separate first column and entries from 1 on go into titleRow,
		// so both halves get one header line.
		leftChartTitle.addView(titleView[0]);
		
		for (int j = 1; j < titleLength; j++) {
			titleView[j] = new TextView(this);
			titleView[j].setText(" "+dimensionChart.header[j]+" ");
			titleView[j].setGravity(Gravity.CENTER);		
			titleRow.addView(titleView[j]);
		}

		chartSection.addView(titleRow);

		int tableHeight = dimensionChart.tableContent.length;
		TableRow[] rows = new TableRow[tableHeight];
		int rowColor;

		for (int i = 0; i < tableHeight; i++) {		//rows
			rowColor = Color.LTGRAY;							//set to light Gray		
			if (i < dimensionChart.blueRows) {
				rowColor = Color.GREEN;
			}
			if (i >= dimensionChart.blueRows + dimensionChart.blackRows) {
				rowColor = Color.RED;
			}

			rows[i] = new TableRow(this);
			int rowLength = dimensionChart.tableContent[i].length;
			TextView[] cell = new TextView[rowLength];
			cell[0] = new TextView(this);
			cell[0].setText(" "+dimensionChart.tableContent[i][0]+" ");
			cell[0].setGravity(Gravity.CENTER);
			cell[0].setTextColor(rowColor);

			// Column 0 of each row goes to the left layout, matching the header split above.
			leftChartTitle.addView(cell[0]);

			for (int j = 1; j < rowLength; j++) {		//columns
				cell[j] = new TextView(this);
				cell[j].setText(" "+dimensionChart.tableContent[i][j]+" ");
				cell[j].setGravity(Gravity.CENTER);
				cell[j].setTextColor(rowColor);
				rows[i].addView(cell[j]);
			}
			chartSection.addView(rows[i]);
		}

		// Resets the picture to the chart's own starting state, so the image always fits the chart
		// just drawn.
		buttonState = dimensionChart.initialState;
		motorButton.setImageResource(buttonState.resId);
	}




	/**
	 * Builds one column per RPM and era pair, grouped by RPM, and places a second header row below
	 * the data so the header shows at both ends.
	 */
	private void buildMotorRangeTable() {
		leftChartTitle.removeAllViews();
		chartSection.removeAllViews();

		
		TableRow titleRow = new TableRow(this);
		TableRow bottomTitleRow = new TableRow(this);
		
		int rpmLength = RPM.length(); 
		int eraLength = MOTOR_ERA.length();
		
		// One leading column plus one per pair; for example 4 speeds and 3 eras give 1 + 4 * 3 =
		// 13 header cells.
		int titleLength = 1 + rpmLength * eraLength;

		TextView[] titleView = new TextView[titleLength];
		TextView[] bottomTitleView = new TextView[titleLength];

		titleView[0] = new TextView(this);
		titleView[0].setText("RPM\nNEMApgm\nHP");
		titleView[0].setGravity(Gravity.CENTER);		
		leftChartTitle.addView(titleView[0]);
		
		bottomTitleView[0] = new TextView(this);
		bottomTitleView[0].setText("RPM\nNEMApgm\nHP");
		bottomTitleView[0].setGravity(Gravity.CENTER);		
		
		int place;
		
		for (int rpmNum = 0; rpmNum < rpmLength; rpmNum++) {
			for (int eraNum = 0; eraNum < eraLength; eraNum++) {
				// Column index inside the RPM group comes from the era; with eraLength 3, rpmNum 2
				// and eraNum 1 give place 1 + 1 + 6 = 8.
				place = 1 + eraNum + rpmNum*eraLength;				
				titleView[place] = new TextView(this);
				bottomTitleView[place] = new TextView(this);
				
				// The speed is printed only over the column with era index 1, so it appears once
				// per group; the other columns start with a blank line to keep every header two
				// lines tall.
				if (eraNum == 1) {
					titleView[place].setText(RPM.nameFromOrdinal(rpmNum)+"\n "+MOTOR_ERA.tableNameFromOrdinal(eraNum) + " ");
					bottomTitleView[place].setText(RPM.nameFromOrdinal(rpmNum)+"\n "+MOTOR_ERA.tableNameFromOrdinal(eraNum) + " ");
				}
				else {
					titleView[place].setText("\n "+MOTOR_ERA.tableNameFromOrdinal(eraNum) + " ");				
					bottomTitleView[place].setText("\n "+MOTOR_ERA.tableNameFromOrdinal(eraNum) + " ");				
				}
				titleView[place].setGravity(Gravity.CENTER);
				bottomTitleView[place].setGravity(Gravity.CENTER);
				// Alternate RPM groups turn green so neighbouring groups can be told apart; data
				// cells use the same rule on their RPM index.
				if (rpmNum%2 == 0) {
					titleView[place].setTextColor(Color.GREEN);
					bottomTitleView[place].setTextColor(Color.GREEN);
				}
				titleRow.addView(titleView[place]);
				bottomTitleRow.addView(bottomTitleView[place]);
			}
		}

		// The top header goes in before the data rows; the bottom copy is added after them at the
		// end of this method.
		chartSection.addView(titleRow);
		
		if (openOrEnclosed.isTrue()) {			//open drip-proof
		
			TableRow[] row = new TableRow[OPEN_DRIP_PROOF.length()];
			TextView[] cell;
			int rowPlaceCounter, rowCounter = 0;

			TextView titleCell;
			int rowLength;

			for (OPEN_DRIP_PROOF motorSize: OPEN_DRIP_PROOF.values()) {
				titleCell = new TextView(this);
				titleCell.setText(motorSize.toString());
				titleCell.setGravity(Gravity.CENTER);
				leftChartTitle.addView(titleCell);
				
				row[rowCounter] = new TableRow(this);
				rowLength = motorSize.rowLength();
				cell = new TextView[rowLength];
				rowPlaceCounter = 0;
				// content is indexed [rpm][era], the same way findFrameSize reads it, so walking
				// it row-major yields cells in the same order as the header columns.
				for (int rowNum = 0; rowNum < motorSize.content.length; rowNum++) {
					for (int colNum = 0; colNum < motorSize.content[rowNum].length; colNum++) {
						cell[rowPlaceCounter] = new TextView(this);
						cell[rowPlaceCounter].setText(motorSize.content[rowNum][colNum]+"");
						cell[rowPlaceCounter].setGravity(Gravity.CENTER);
						
						if (rowNum%2 == 0) {
							cell[rowPlaceCounter].setTextColor(Color.GREEN);
						}
						row[rowCounter].addView(cell[rowPlaceCounter]);
					}
				}
				chartSection.addView(row[rowCounter]);
				rowCounter++;
			}
		}		//end Open drip-proof motors table
		
		else {			//enclosed fan cooled table
			
			// Same layout as the open drip-proof branch, filled from the enclosed fan cooled
			// values.
			TableRow[] row = new TableRow[ENCLOSED_FAN_COOLED.length()];
			TextView[] cell;
			int rowPlaceCounter, rowCounter = 0;

			TextView titleCell;
			int rowLength;

			for (ENCLOSED_FAN_COOLED motorSize: ENCLOSED_FAN_COOLED.values()) {
				titleCell = new TextView(this);
				titleCell.setText(motorSize.toString());
				titleCell.setGravity(Gravity.CENTER);
				leftChartTitle.addView(titleCell);
				
				row[rowCounter] = new TableRow(this);
				rowLength = motorSize.rowLength();
				cell = new TextView[rowLength];
				rowPlaceCounter = 0;
				for (int rowNum = 0; rowNum < motorSize.content.length; rowNum++) {
					for (int colNum = 0; colNum < motorSize.content[rowNum].length; colNum++) {
						cell[rowPlaceCounter] = new TextView(this);
						cell[rowPlaceCounter].setText(motorSize.content[rowNum][colNum]+"");
						cell[rowPlaceCounter].setGravity(Gravity.CENTER);
						if (rowNum%2 == 0) {
							cell[rowPlaceCounter].setTextColor(Color.GREEN);
						}
						row[rowCounter].addView(cell[rowPlaceCounter]);
					}
				}
				chartSection.addView(row[rowCounter]);
				rowCounter++;
			}
		}		//end enclosed fan cooled motors table
		
		// Closes the table with the copied header, keeping the left column one entry per
		// chartSection row.
		leftChartTitle.addView(bottomTitleView[0]);
		chartSection.addView(bottomTitleRow);
	}		//end buildMotorRangeTable
	
	/**
	 * Uses the three spinner positions directly as indices, relying on each spinner being filled
	 * in enum order; an empty table entry is shown as "NA".
	 */
	private void findFrameSize() {
		int hpOrdinal = hpSpinner.getSelectedItemPosition();
		int rpmOrdinal = rpm.getSelectedItemPosition();
		int eraOrdinal = motorEra.getSelectedItemPosition();
		
		String sizeAnswer;
		
		if (openOrEnclosed.isTrue()) {
			sizeAnswer = OPEN_DRIP_PROOF.enumFromOrdinal(hpOrdinal).content[rpmOrdinal][eraOrdinal];
			if (sizeAnswer.equals("")) {sizeAnswer = "NA"; }
		}
		else {
			sizeAnswer = ENCLOSED_FAN_COOLED.enumFromOrdinal(hpOrdinal).content[rpmOrdinal][eraOrdinal];
			if (sizeAnswer.equals("")) {sizeAnswer = "NA"; }
		}	
		
		motorNumber.setText(sizeAnswer);
		// The era comparison uses the spinner text against MOTOR_ERA.ORIGINAL's text, so the
		// display text and enum text must stay identical.
		if (motorEra.getSelectedItem().toString().equals(MOTOR_ERA.ORIGINAL.toString())) {
			dimensionChart = DIMENSIONS.ORIGINAL_ALL;
		}
		else {
			// The chart is derived from the size answer itself, which may be "NA" when the lookup
			// was empty.
			dimensionChart = DIMENSIONS.newEnumFromFirstTwo(sizeAnswer);
		}
		// Redrawing the chart also resets motorButton's picture through buildDimChartAndPicture.
		buildDimChartAndPicture();
	}
	
	/**
	 * Each click switches between the front and side pictures of the same era; the shaft picture
	 * stays as it is.
	 */
	private void toggleButtonImage() {
		switch(buttonState) {
		case SHAFT: 
			buttonState = BUTTON_STATE.SHAFT;
			break;
		case NEW_FRONT: 
			buttonState = BUTTON_STATE.NEW_SIDE;
			break;
		case NEW_SIDE:  
			buttonState = BUTTON_STATE.NEW_FRONT;
			break;
		case OLD_FRONT:
			buttonState = BUTTON_STATE.OLD_SIDE;
			break;
		case OLD_SIDE:
			buttonState = BUTTON_STATE.OLD_FRONT;
			break;
		}
		motorButton.setImageResource(buttonState.resId);
	}

}
