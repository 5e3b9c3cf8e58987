/*
 * Converts a temperature entered in any one of eight scale fields into all the others, using
 * Celsius as the common pivot, and shows where it sits on a seek-bar thermometer whose ends come
 * from preset spinners or custom integer fields. The field that last took focus or a click
 * (lastScaleFocus) decides which do* method solve() runs, and it also decides which scale the
 * thermometer ends are expressed in through focusedTempFromC. focusTemperature holds the current
 * value in that scale. Buttons, seek-bar drags and field edits all change it and then call
 * solve(). fromSeekBar stops solve() from repositioning the bar while the user is dragging it.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;

public class ThermoConvertActivity extends ElecMenuActivity implements
		View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Preset lower ends for the thermometer, each a display name plus a Celsius value. The spinner
	 * is filled in declaration order, so each ordinal equals a spinner position, and onCreate and
	 * onItemSelected rely on that.
	 */
	private enum LOW_TEMP {

		ABS_ZERO("Absolute Zero", MIN_CELSIUS),
		FREEZE_WATER("H20 Freeze", FREEZE_CELSIUS),
		CUSTOM("Custom", 0);

		String name;
		double tempC;

		LOW_TEMP(String name, double tempC) {
			this.name = name;
			this.tempC = tempC;
		}

		/**
		 * Matches on toString(), which is the display name, not the constant name, so it takes
		 * spinner labels directly; any label that matches nothing yields CUSTOM.
		 */
		public static LOW_TEMP enumFromString(String candidate) {
			LOW_TEMP returned = CUSTOM;
			for (LOW_TEMP possible : LOW_TEMP.values())
				if (candidate.equals(possible.toString()))
					return possible;
			return returned;
		}

		public double getTemp() {
			return tempC;
		}

		@Override
		public String toString() {
			return name;
		}

	}

	/**
	 * Preset upper ends, built and matched like LOW_TEMP; the declaration order again sets the
	 * spinner positions that onItemSelected compares against.
	 */
	private enum HIGH_TEMP {

		BOIL_WATER("H20 Boils", BOIL_CELSIUS),
		ARC_FLASH("~Arc Flash", 20000),
		CUSTOM("Custom", 0);

		String name;
		double tempC;

		HIGH_TEMP(String name, double tempC) {
			this.name = name;
			this.tempC = tempC;
		}

		public static HIGH_TEMP enumFromString(String candidate) {
			HIGH_TEMP returned = CUSTOM;
			for (HIGH_TEMP possible : HIGH_TEMP.values())
				if (candidate.equals(possible.toString()))
					return possible;
			return returned;
		}

		public double getTemp() {
			return tempC;
		}

		@Override
		public String toString() {
			return name;
		}

	}

	private String TAG = "CRASH";

	/**
	 * Range limits passed to each field's setUp. Delisle runs backwards, so its absolute-zero
	 * limit is the upper one (MAX_DELISLE) and its lower limit is the wide MIN_DELISLE.
	 */
	private static final double MIN_CELSIUS = -273.15;
	private static final double MIN_FAHRENHEIT = -459.67;
	private static final int MIN_KELVIN = 0;
	/**
	 * Integer floor for the custom thermometer ends, which are IntegerRangeEditText fields.
	 */
	private static final int MIN_THERMOMETER = -460;
	private static final double MIN_DELISLE = -999999;
	private static final double MIN_NEWTON = -90.14;
	private static final double MIN_REAUMUR = -218.52;
	private static final double MIN_ROMER = -135.9;
	private static final int MAX = 999999;
	private static final double MAX_DELISLE = 559.72;

	/**
	 * Celsius values shared by the presets and the Celsius field's setUp.
	 */
	public static final int FREEZE_CELSIUS = 0;
	public static final int BOIL_CELSIUS = 100;
	public static final int BODY_TEMP_CELSIUS = 37;

	/**
	 * Current temperature in the scale of lastScaleFocus, not necessarily Celsius; the buttons,
	 * the seek bar and setThermometer all work in that scale.
	 */
	private double focusTemperature = 0;
	/**
	 * True while the matching spinner shows Custom; lowTemp/highTemp then read the integer field
	 * instead of a preset.
	 */
	private boolean customLow = false, customHigh = false;
	/**
	 * Set only by onProgressChanged from its fromUser flag; every other entry point clears it so
	 * that solve() moves the bar again.
	 */
	private boolean fromSeekBar = false;
	RelativeLayout overallLayout;
	DoubleRangeEditText etCelsius, etFahrenheit, etKelvin, etRankine, etDelisle,
			etNewton, etReaumur, etRomer;
	IntegerRangeEditText etLowThermo, etHighThermo;

	/**
	 * Starts as etCelsius and is only reassigned to views that are DoubleRangeEditText, which the
	 * casts in onClick and onProgressChanged depend on.
	 */
	View lastScaleFocus;

	TextView tvLowThermo, tvHighThermo, tvMidThermo;
	Spinner setLow, setHigh;
	Button minus1, minus10, plus1, plus10;
	/**
	 * Remembered custom ends, written back into the custom field whenever Custom is chosen again.
	 */
	int etLowSetting = 0, etHighSetting = 100;
	SeekBar thermometer;
	TextView tempTooLow, tempTooHigh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thermo_conversion);

		overallLayout = (RelativeLayout) findViewById(R.id.overall_layout);
		overallLayout.setOnClickListener(this);
		overallLayout.setOnLongClickListener(this);

		// Each scale field gets a label and range limits, and sends its clicks and focus changes
		// back to this activity.
		etCelsius = (DoubleRangeEditText) findViewById(R.id.et_celsius);
		etCelsius.setUp("Celsius", MIN_CELSIUS, MAX, BODY_TEMP_CELSIUS);
		etCelsius.setOnClickListener(this);
		etCelsius.setOnFocusChangeListener(this);
		etFahrenheit = (DoubleRangeEditText) findViewById(R.id.et_fahrenheit);
		etFahrenheit.setUp("Fahrenheit", MIN_FAHRENHEIT, MAX, 0);
		etFahrenheit.setOnClickListener(this);
		etFahrenheit.setOnFocusChangeListener(this);
		etKelvin = (DoubleRangeEditText) findViewById(R.id.et_kelvin);
		etKelvin.setUp("Kelvin", MIN_KELVIN, MAX, 0);
		etKelvin.setOnClickListener(this);
		etKelvin.setOnFocusChangeListener(this);
		etRankine = (DoubleRangeEditText) findViewById(R.id.et_rankine);
		etRankine.setUp("Rankine", 0, MAX, 0);
		etRankine.setOnClickListener(this);
		etRankine.setOnFocusChangeListener(this);
		etDelisle = (DoubleRangeEditText) findViewById(R.id.et_delisle);
		etDelisle.setUp("Delisle", MIN_DELISLE, MAX_DELISLE, 0);
		etDelisle.setOnClickListener(this);
		etDelisle.setOnFocusChangeListener(this);
		etNewton = (DoubleRangeEditText) findViewById(R.id.et_newton);
		etNewton.setUp("Newton", MIN_NEWTON, MAX, 0);
		etNewton.setOnClickListener(this);
		etNewton.setOnFocusChangeListener(this);
		etReaumur = (DoubleRangeEditText) findViewById(R.id.et_reaumur);
		etReaumur.setUp("Réaumer", MIN_REAUMUR, MAX, 0);
		etReaumur.setOnClickListener(this);
		etReaumur.setOnFocusChangeListener(this);
		etRomer = (DoubleRangeEditText) findViewById(R.id.et_romer);
		etRomer.setUp("Rømer", MIN_ROMER, MAX, 0);
		etRomer.setOnClickListener(this);
		etRomer.setOnFocusChangeListener(this);

		thermometer = (SeekBar) findViewById(R.id.thermometer);
		thermometer.setOnSeekBarChangeListener(this);
		tempTooLow = (TextView) findViewById(R.id.temp_too_low);
		tempTooHigh = (TextView) findViewById(R.id.temp_too_high);
		tvMidThermo = (TextView) findViewById(R.id.tv_mid_temp);
		tvLowThermo = (TextView) findViewById(R.id.tv_low_temp);
		tvHighThermo = (TextView) findViewById(R.id.tv_high_temp);
		etLowThermo = (IntegerRangeEditText) findViewById(R.id.et_low_temp);
		etLowThermo.setUp("Custom Low Temperature", MIN_THERMOMETER, MAX, 0);
		etLowThermo.setOnClickListener(this);
		etLowThermo.setOnFocusChangeListener(this);
		etHighThermo = (IntegerRangeEditText) findViewById(R.id.et_high_temp);
		etHighThermo.setUp("Custom High Temperature", MIN_THERMOMETER, MAX,
				100);
		etHighThermo.setOnClickListener(this);
		etHighThermo.setOnFocusChangeListener(this);
		minus1 = (Button) findViewById(R.id.minus_1);
		minus1.setOnClickListener(this);
		minus10 = (Button) findViewById(R.id.minus_10);
		minus10.setOnClickListener(this);
		plus1 = (Button) findViewById(R.id.plus_1);
		plus1.setOnClickListener(this);
		plus10 = (Button) findViewById(R.id.plus_10);
		plus10.setOnClickListener(this);

		setLow = (Spinner) findViewById(R.id.spinner_low);
		ArrayAdapter<String> adapterLow = new ArrayAdapter<String>(this,
				R.layout.spinner_small_font);
		adapterLow
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (LOW_TEMP low : LOW_TEMP.values())
			adapterLow.add(low.toString());
		setLow.setAdapter(adapterLow);
		setLow.setOnItemSelectedListener(this);
		// Any exception here is swallowed, which leaves the low spinner on its first item. The
		// high spinner gets no explicit selection, so it starts at position 0.
		try {
			setLow.setSelection(LOW_TEMP.FREEZE_WATER.ordinal());
		} catch (Exception e) {

		}
		setHigh = (Spinner) findViewById(R.id.spinner_high);
		ArrayAdapter<String> adapterHigh = new ArrayAdapter<String>(this,
				R.layout.spinner_small_font);
		adapterHigh
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (HIGH_TEMP high : HIGH_TEMP.values())
			adapterHigh.add(high.toString());
		setHigh.setAdapter(adapterHigh);
		setHigh.setOnItemSelectedListener(this);

		// solve() dispatches on this field; if it were still null, no conversion would run on
		// start.
		lastScaleFocus = etCelsius;
		solve();
	}

	/**
	 * A long press on the background opens dialog 2 and consumes the event. Any other view returns
	 * false, so its normal handling goes ahead.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (v == overallLayout) {
			showDialog(2);
			return true;
		} else
			return false;

	}

	/**
	 * fromSeekBar is cleared so that the solve() calls below reposition the bar. A step button
	 * changes focusTemperature in the focused scale and writes it into that field. solve() then
	 * converts again from there: for example, Fahrenheit at 98.6 plus 10 writes 108.6 to
	 * etFahrenheit before doFahrenheit reads it back. Clicking any EditText clears it for new
	 * input. Clicking anything else, buttons and the background included, hides the keyboard.
	 */
	@Override
	public void onClick(View v) {
		fromSeekBar = false;
		if (v == overallLayout)
			solve();

		if (v instanceof Button) {
			if (v == minus1)
				focusTemperature--;
			if (v == minus10)
				focusTemperature -= 10;
			if (v == plus1)
				focusTemperature++;
			if (v == plus10)
				focusTemperature += 10;
			((DoubleRangeEditText) lastScaleFocus).setText(""
					+ MyMath.roundTwoDecimals(focusTemperature));
			solve();

		}

		if (v instanceof EditText) {
			((EditText) v).setText("");
			if (v instanceof DoubleRangeEditText)
				lastScaleFocus = v;
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etCelsius.getWindowToken(), 0);

		}
	}

	/**
	 * When a scale field gains focus, the first solve() runs with the previous source so that
	 * every field agrees. The field then becomes the source and the end labels are recomputed in
	 * its scale. The second solve() re-reads focusTemperature in the new scale and moves the bar.
	 * When a custom end field loses focus, only the mid label and the bar are refreshed.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof EditText) {
			if (hasFocus) {
				if (v instanceof DoubleRangeEditText) {
					solve();
					lastScaleFocus = v;
					tvLowThermo.setText(MyMath.roundTwoDecimals(lowTemp()) + "°");
					tvHighThermo.setText(MyMath.roundTwoDecimals(highTemp()) + "°");
					if (v == etDelisle)
						Toast.makeText(
								this,
								"Reminder: Delisle scale is 'backwards' - larger numbers mean colder.",
								Toast.LENGTH_SHORT).show();
					solve();
					tvMidThermo.setText(MyMath.roundTwoDecimals(midTemp()) + "°");
				}
			}
		}
		if (v instanceof IntegerRangeEditText) {
			if (!hasFocus) {
				tvMidThermo.setText(MyMath.roundTwoDecimals(midTemp()) + "°");
				setThermometer();
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Picking Custom shows the integer field, filled with the last remembered end. Picking a
	 * preset first saves that field's current value, falling back to 0 or 100 if reading it
	 * throws, and then shows the computed label instead. In both cases the mid label and the bar
	 * are refreshed.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		fromSeekBar = false;
		if (parent == setLow) {
			if (position == LOW_TEMP.CUSTOM.ordinal()) {
				// show etLowTemp, set customLow true
				customLow = true;

				tvLowThermo.setVisibility(View.GONE);
				etLowThermo.setText("" + etLowSetting);
				etLowThermo.setVisibility(View.VISIBLE);
			} else {
				// hide it, set customLow false
				customLow = false;

				try {
					etLowSetting = etLowThermo.rangeCheckedValue(this);
				} catch (Exception e) {
					etLowSetting = 0;
				}
				tvLowThermo.setText(MyMath.roundTwoDecimals(lowTemp()) + "°");
				tvLowThermo.setVisibility(View.VISIBLE);
				etLowThermo.setVisibility(View.GONE);

			}
		}

		if (parent == setHigh) {
			if (position == HIGH_TEMP.CUSTOM.ordinal()) {
				// show etHighTemp, set customHigh true
				customHigh = true;
				tvHighThermo.setVisibility(View.GONE);
				etHighThermo.setText("" + etHighSetting);
				etHighThermo.setVisibility(View.VISIBLE);

			} else {
				customHigh = false;
				try {
					etHighSetting = etHighThermo.rangeCheckedValue(this);
				} catch (Exception e) {
					etHighSetting = 100;
				}
				tvHighThermo.setText(MyMath.roundTwoDecimals(highTemp()) + "°");
				tvHighThermo.setVisibility(View.VISIBLE);
				etHighThermo.setVisibility(View.GONE);
			}
		}

		tvMidThermo.setText(MyMath.roundTwoDecimals(midTemp()) + "°");

		setThermometer();

	}

	/**
	 * Bar movements made by code arrive with fromUser false, which also clears fromSeekBar.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		fromSeekBar = fromUser;
		if (fromUser) {

			// move temperature from thermometer value...
			focusTemperature = (int) (0.5 + lowTemp() + progress
					* (highTemp() - lowTemp()) / 100);

			((DoubleRangeEditText) lastScaleFocus).setText(""
					+ MyMath.roundTwoDecimals(focusTemperature));
			solve();

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * At most one branch matches, because the eight fields are distinct objects.
	 */
	private void solve() {
		// convert from the scale that last had focus
		if (lastScaleFocus == etCelsius)
			doCelsius();
		if (lastScaleFocus == etFahrenheit)
			doFahrenheit();
		if (lastScaleFocus == etKelvin)
			doKelvin();
		if (lastScaleFocus == etRankine)
			doRankine();
		if (lastScaleFocus == etDelisle)
			doDelisle();
		if (lastScaleFocus == etNewton)
			doNewton();
		if (lastScaleFocus == etReaumur)
			doReaumur();
		if (lastScaleFocus == etRomer)
			doRomer();

		// update the thermometer mid value
		tvMidThermo.setText(MyMath.roundTwoDecimals(midTemp()) + "°");
		// Skipped during a user drag, so the thumb isn't pulled back to the position implied by
		// the rounded temperature.
		if (!fromSeekBar)
			setThermometer();
	}

	/**
	 * Each do* method reads the range-checked value of its own field, rewrites that field in
	 * cleanDecimal form and takes it as focusTemperature. It converts to Celsius, then fills every
	 * other field. The source field is never refilled from the round trip through Celsius.
	 */
	private void doCelsius() {
		focusTemperature = etCelsius.rangeCheckedValue(this);
		etCelsius.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = focusTemperature;
		setFarenheit(baseCelsius);
		setKelvin(baseCelsius);
		setRankine(baseCelsius);
		setDelisle(baseCelsius);
		setNewton(baseCelsius);
		setReaumur(baseCelsius);
		setRomer(baseCelsius);

	}

	/**
	 * The same pattern as doCelsius, except that Celsius is written directly here because it is
	 * the converted base and not the source.
	 */
	private void doFahrenheit() {
		focusTemperature = etFahrenheit.rangeCheckedValue(this);
		etFahrenheit.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.fahrenheitToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setKelvin(baseCelsius);
		setRankine(baseCelsius);
		setDelisle(baseCelsius);
		setNewton(baseCelsius);
		setReaumur(baseCelsius);
		setRomer(baseCelsius);

	}

	private void doKelvin() {
		focusTemperature = etKelvin.rangeCheckedValue(this);
		etKelvin.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.kelvinToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setFarenheit(baseCelsius);
		setRankine(baseCelsius);
		setDelisle(baseCelsius);
		setNewton(baseCelsius);
		setReaumur(baseCelsius);
		setRomer(baseCelsius);

	}

	private void doRankine() {
		focusTemperature = etRankine.rangeCheckedValue(this);
		etRankine.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.rankineToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setFarenheit(baseCelsius);
		setKelvin(baseCelsius);
		setDelisle(baseCelsius);
		setNewton(baseCelsius);
		setReaumur(baseCelsius);
		setRomer(baseCelsius);

	}

	private void doDelisle() {
		focusTemperature = etDelisle.rangeCheckedValue(this);
		etDelisle.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.delisleToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setFarenheit(baseCelsius);
		setKelvin(baseCelsius);
		setRankine(baseCelsius);
		setNewton(baseCelsius);
		setReaumur(baseCelsius);
		setRomer(baseCelsius);

	}

	private void doNewton() {
		focusTemperature = etNewton.rangeCheckedValue(this);
		etNewton.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.newtonToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setFarenheit(baseCelsius);
		setKelvin(baseCelsius);
		setRankine(baseCelsius);
		setDelisle(baseCelsius);
		setReaumur(baseCelsius);
		setRomer(baseCelsius);

	}

	private void doReaumur() {
		focusTemperature = etReaumur.rangeCheckedValue(this);
		etReaumur.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.reaumurToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setFarenheit(baseCelsius);
		setKelvin(baseCelsius);
		setRankine(baseCelsius);
		setDelisle(baseCelsius);
		setNewton(baseCelsius);
		setRomer(baseCelsius);

	}

	private void doRomer() {
		focusTemperature = etRomer.rangeCheckedValue(this);
		etRomer.setText("" + cleanDecimal(focusTemperature));
		double baseCelsius = MyMath.romerToC(focusTemperature);
		etCelsius.setText("" + cleanDecimal(baseCelsius));
		setFarenheit(baseCelsius);
		setKelvin(baseCelsius);
		setRankine(baseCelsius);
		setDelisle(baseCelsius);
		setNewton(baseCelsius);
		setReaumur(baseCelsius);

	}

	/**
	 * Each set* helper converts from Celsius through MyMath and writes the cleanDecimal form; the
	 * do* methods call all of them except the one for the source scale.
	 */
	private void setFarenheit(double celsius) {
		etFahrenheit.setText("" + cleanDecimal(MyMath.cToFahrenheit(celsius)));

	}

	private void setKelvin(double celsius) {
		etKelvin.setText("" + cleanDecimal(MyMath.cToKelvin(celsius)));

	}

	private void setRankine(double celsius) {
		etRankine.setText("" + cleanDecimal(MyMath.cToRankine(celsius)));
	}

	private void setDelisle(double celsius) {
		etDelisle.setText("" + cleanDecimal(MyMath.cToDelisle(celsius)));

	}

	private void setNewton(double celsius) {
		etNewton.setText("" + cleanDecimal(MyMath.cToNewton(celsius)));
	}

	private void setReaumur(double celsius) {
		etReaumur.setText("" + cleanDecimal(MyMath.cToReaumur(celsius)));
	}

	private void setRomer(double celsius) {
		etRomer.setText("" + cleanDecimal(MyMath.cToRomer(celsius)));

	}

	/**
	 * A custom end is returned as a raw number in whatever scale is focused, with no conversion. A
	 * preset end is converted from Celsius: with Fahrenheit focused, H20 Freeze gives 32.
	 */
	private double lowTemp() {
		double lowC;

		if (customLow)
			return etLowThermo.rangeCheckedValue(this);
		else {
			lowC = LOW_TEMP.enumFromString(setLow.getSelectedItem().toString())
					.getTemp();
			return focusedTempFromC(lowC);
		}
	}

	/**
	 * With Delisle focused, H20 Boils converts to 0 while H20 Freeze converts to 150, so the high
	 * end can be numerically below the low end; setThermometer handles that case.
	 */
	private double highTemp() {
		double highC;
		if (customHigh)
			return etHighThermo.rangeCheckedValue(this);
		else {
			highC = HIGH_TEMP.enumFromString(
					setHigh.getSelectedItem().toString()).getTemp();
			return focusedTempFromC(highC);
		}

	}

	/**
	 * The midpoint of the two ends in the focused scale, shown as the label at the middle of the
	 * bar.
	 */
	private double midTemp() {
		return (lowTemp() + highTemp()) / 2.0;
	}

	/**
	 * Progress runs from 0 to 100 in the in-range branches, but an out-of-range value pins the bar
	 * at 0 or 99. When the ends are equal, the reversed branch runs.
	 */
	private void setThermometer() {
		double lowCF = lowTemp();
		double highCF = highTemp();

		if (lowCF < highCF) {

			// Values at or beyond either end pin the bar and show the matching warning only.
			if (focusTemperature <= lowCF) {
				thermometer.setProgress(0);
				tempTooLow.setVisibility(View.VISIBLE);
				tempTooHigh.setVisibility(View.INVISIBLE);
			} else if (focusTemperature >= highCF) {
				thermometer.setProgress(99);
				tempTooHigh.setVisibility(View.VISIBLE);
				tempTooLow.setVisibility(View.INVISIBLE);
			} else {
				// Example: ends 0 and 100 with focusTemperature 37 gives (int)(0.5 + 100*37/100) =
				// 37.
				thermometer.setProgress((int) (0.5 + 100 * (focusTemperature - lowCF)
						/ (highCF - lowCF)));
				tempTooLow.setVisibility(View.INVISIBLE);
				tempTooHigh.setVisibility(View.INVISIBLE);
			}
		} else {
			// reversed range, e.g. the Delisle scale: hotter is a smaller number, so the bar is
			// full at or beyond the high end and empty at or beyond the low end
			if (focusTemperature <= highCF) {
				thermometer.setProgress(99);
				tempTooHigh.setVisibility(View.VISIBLE);
				tempTooLow.setVisibility(View.INVISIBLE);
			} else if (focusTemperature >= lowCF) {
				thermometer.setProgress(0);
				tempTooLow.setVisibility(View.VISIBLE);
				tempTooHigh.setVisibility(View.INVISIBLE);
			} else {
				// Example: Delisle ends of 150 (low) and 0 (high) with focusTemperature 100 gives
				// (int)(0.5 + 100*50/150) = 33.
				thermometer.setProgress((int) (0.5 + 100 * (lowCF - focusTemperature)
						/ (lowCF - highCF)));
				tempTooLow.setVisibility(View.INVISIBLE);
				tempTooHigh.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Celsius, or any field that matches no branch, falls through and returns the input unchanged.
	 */
	private double focusedTempFromC(double tempC) {
		if (lastScaleFocus == etFahrenheit)
			return MyMath.cToFahrenheit(tempC);
		if (lastScaleFocus == etKelvin)
			return MyMath.cToKelvin(tempC);
		if (lastScaleFocus == etRankine)
			return MyMath.cToRankine(tempC);
		if (lastScaleFocus == etDelisle)
			return MyMath.cToDelisle(tempC);
		if (lastScaleFocus == etNewton)
			return MyMath.cToNewton(tempC);
		if (lastScaleFocus == etReaumur)
			return MyMath.cToReaumur(tempC);
		if (lastScaleFocus == etRomer)
			return MyMath.cToRomer(tempC);

		return tempC;
	}

	/**
	 * Keeps field text short by rounding more coarsely as the magnitude grows. Beyond MAX the
	 * value is truncated to a whole number, so 1234567.8 becomes 1234567. Above 99999.9 it is
	 * rounded to one decimal, and anything smaller is rounded to two.
	 */
	private double cleanDecimal(double input) {
		double absInput = (input >= 0)?input:-input;

		if (absInput > MAX)
			return (int) input;
		else if (absInput > 99999.9)
			return MyMath.roundOneDecimal(input);
		else
			return MyMath.roundTwoDecimals(input);
	}

}
