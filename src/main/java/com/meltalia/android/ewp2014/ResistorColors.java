/*
 * Turns seek-bar positions into a resistor's coloured bands and a text line giving its value,
 * tolerance and optional temperature coefficient. User drags recolour the matching band image, and
 * every change then calls solve, which recomputes the text from all the bars' current positions.
 * Two checkboxes hide or show the third digit and the temperature coefficient; they flip is3Digits
 * and hasTempCoeff, move colours between bands and call solve.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltalia.android.myutilities.MyMath;

public class ResistorColors extends ElecMenuActivity implements SeekBar.OnSeekBarChangeListener
{
	TextView tvValue;
	ImageView band1;
	ImageView band2;
	ImageView band3;
	ImageView band4;
	ImageView bandTolerance;
	ImageView bandTempCoeff;
	
	SeekBar digit1;
	SeekBar digit2;
	SeekBar digit3;
	SeekBar multiplier;
	SeekBar tolerance;
	SeekBar tempCoeff;
	
	boolean fromSeekBar = false;
	/**
	 * Both flags start false, which matches the hidden third-digit and temperature-coefficient
	 * controls. solve reads them to decide what goes into the value and the text.
	 */
	boolean is3Digits = false;
	boolean hasTempCoeff = false;
	
	View bkgdDigit3, bkgdTempCoeff;
	CheckBox cbDigit3, cbTempCoeff;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resistor_colors);
		
		tvValue = (TextView) findViewById(R.id.tvValue);

		band1 = (ImageView) findViewById(R.id.band1);
		band2 = (ImageView) findViewById(R.id.band2);
		band3 = (ImageView) findViewById(R.id.band3);
		band4 = (ImageView) findViewById(R.id.band4);
		bandTolerance = (ImageView) findViewById(R.id.bandTolerance);
		bandTempCoeff = (ImageView) findViewById(R.id.bandTempCoeff);
		
		digit1 = (SeekBar) findViewById(R.id.digit1);
		digit1.setOnSeekBarChangeListener(this);
		
		digit2 = (SeekBar) findViewById(R.id.digit2);
		digit2.setOnSeekBarChangeListener(this);
		
		digit3 = (SeekBar) findViewById(R.id.digit3);
		digit3.setOnSeekBarChangeListener(this);
		bkgdDigit3 = findViewById(R.id.bkgdDigit3);
		
		cbDigit3 = (CheckBox) findViewById(R.id.cbDigit3);
		cbDigit3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) 
			{
				// A checked box means two digits: the multiplier colour moves to band3 and band4
				// gets the ceramic body colour. Unchecking gives band3 the digit colour and band4
				// the multiplier again.
				if (cbDigit3.isChecked())
				{
					is3Digits = false;
					digit3.setVisibility(View.GONE);
					bkgdDigit3.setVisibility(View.GONE);
					// The multiplier's progress minus 2 is the power of ten, so progress 0 maps to
					// silver (-2) and progress 1 to gold (-1).
					band3.setColorFilter(getResources().getColor(
							resistorColor(multiplier.getProgress() - 2)));
					band4.setColorFilter(getResources().getColor(
							R.color.resistor_ceramic));
				}
				else
				{
					is3Digits = true;
					digit3.setVisibility(View.VISIBLE);
					bkgdDigit3.setVisibility(View.VISIBLE);
					band3.setColorFilter(getResources().getColor(
							resistorColor(digit3.getProgress())));					
					band4.setColorFilter(getResources().getColor(
							resistorColor(multiplier.getProgress() - 2)));
				}
				// Recompute, because the digit count has changed.
				solve();
			}
		});
		
		multiplier = (SeekBar) findViewById(R.id.multiplier);
		multiplier.setOnSeekBarChangeListener(this);
		
		tolerance = (SeekBar) findViewById(R.id.tolerance);
		tolerance.setOnSeekBarChangeListener(this);
		
		tempCoeff = (SeekBar) findViewById(R.id.tempCoeff);
		tempCoeff.setOnSeekBarChangeListener(this);
		bkgdTempCoeff = findViewById(R.id.bkgdTempCoeff);
		cbTempCoeff = (CheckBox) findViewById(R.id.cbTempCoeff);
		cbTempCoeff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener ()
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// As with the digit box, checked means hidden.
				if (cbTempCoeff.isChecked())
				{
					hasTempCoeff = false;
					tempCoeff.setVisibility(View.GONE);
					bkgdTempCoeff.setVisibility(View.GONE);
					bandTempCoeff.setColorFilter(getResources().getColor(
							R.color.resistor_ceramic));
				}
				else
				{
					hasTempCoeff = true;
					tempCoeff.setVisibility(View.VISIBLE);
					bkgdTempCoeff.setVisibility(View.VISIBLE);
					bandTempCoeff.setColorFilter(getResources().getColor(
							tempCoeffColor(tempCoeff.getProgress())));
				}
				// Recompute, because the suffix of the text has changed.
				solve();
			}			
		});
		
		
		
		solve();
		Toast.makeText(this, 
				"Slide gray 'Knobs' on colored selectors to enter values",
				Toast.LENGTH_SHORT) .show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		fromSeekBar = fromUser;
		// Bands are recoloured only for user drags, while solve runs for every change, including
		// programmatic ones.
		if (fromUser)
		{
			if (seekBar == digit1)
			{
				// Progress 0 on the first bar is digit 1, so the first band is never black.
				band1.setColorFilter(getResources().getColor(resistorColor(progress + 1)));
			}
			if (seekBar == digit2)
			{
				band2.setColorFilter(getResources().getColor(resistorColor(progress)));
			}
			if (seekBar == digit3)
			{
				band3.setColorFilter(getResources().getColor(resistorColor(progress)));
			}
			if (seekBar == multiplier)
			{
				// The same checked-means-two-digits rule as the checkbox listener decides which
				// band carries the multiplier.
				if (cbDigit3.isChecked())
				{
					band3.setColorFilter(getResources().getColor(
							resistorColor(progress - 2)));
				}
				else
				{
					band4.setColorFilter(getResources().getColor(
							resistorColor(progress - 2)));
				}
			}
			if (seekBar == tolerance)
			{
				bandTolerance.setColorFilter(getResources().getColor(
						toleranceColor(progress)));
			}
			if (seekBar == tempCoeff)
			{
				bandTempCoeff.setColorFilter(getResources().getColor(
						tempCoeffColor(progress)));
			}
		}
		solve();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	private void solve()
	{
		// Example: digit1 at 3 and digit2 at 7 give (3+1)*10+7 = 47.
		double value = (digit1.getProgress() + 1) * 10 + digit2.getProgress();
		
		if (is3Digits)
		{
			// With three digits, 47 and a third digit of 5 become 475.
			value = value * 10 + digit3.getProgress();
		}
		
		// With the multiplier at 4 this is 47 * 10^2 = 4700. Progress 0 and 1 give the fractional
		// factors 0.01 and 0.1.
		value = value * Math.pow(10, multiplier.getProgress() - 2);
		
		String answer = "Value: " + displayOhms(value)
				+ displayTolerance(tolerance.getProgress())
				+ (hasTempCoeff ? displayTempCoeff(tempCoeff.getProgress()) : "");
		
		tvValue.setText(answer);
	}
	
	private String displayOhms(double value)
	{
		// Uses the largest unit among G, M and K that the value reaches and divides by it. 4700
		// takes the K branch and becomes 4.7, and values below 1000 are shown in plain ohms.
		return (value >= 1000000000) ?
				MyMath.roundTwoDecimals(value / 1000000000) + " G\u03A9" :
				(value >= 1000000) ?
				MyMath.roundTwoDecimals(value / 1000000) + " M\u03A9" :
				(value >= 1000) ?
				MyMath.roundTwoDecimals(value / 1000) + " K\u03A9" : 
				MyMath.roundTwoDecimals(value) + " \u03A9" ;
	}
	
	private String displayTolerance(int value)
	{
		String text;
		// Positions 2 to 9 have their own codes. 0, 1 and any other value fall to ±20%, and
		// toleranceColor draws 0 and 1 in the ceramic body colour.
		switch(value)
		{
		case 9:
			text = " \u00B10.05%(A)";
			break;
		case 8: 
			text = " \u00B10.1%(B)";
			break;
		case 7:
			text = " \u00B10.25%(C)";
			break;
		case 6:
			text = " \u00B10.5%(D)";
			break;
		case 5:
			text = " \u00B11%(F)";
			break;
		case 4:
			text = " \u00B12%(G)";
			break;
		case 3:
			text = " \u00B15%(J)";
			break;
		case 2:
			text = " \u00B110%(K)";
			break;
		default:
			text = " \u00B120%(M)";
			break;
		}
		
		return text;
	}
	
	private String displayTempCoeff(int value)
	{
		String text;
		// Position 8, and any value outside 0 to 7, gives 1ppm, which tempCoeffColor draws as
		// gray.
		switch (value)
		{
		case 7:
			text = ", 5ppm/\u00B0K(M)";
			break;
		case 6:
			text = ", 10ppm/\u00B0K(Z)";
			break;
		case 5:
			text = ", 15ppm/\u00B0K(P)";
			break;
		case 4:
			text = ", 20ppm/\u00B0K(Z)";
			break;
		case 3:
			text = ", 25ppm/\u00B0K(Q)";
			break;
		case 2:
			text = ", 50ppm/\u00B0K(R)";
			break;
		case 1:
			text = ", 100ppm/\u00B0K(S)";
			break;
		case 0:
			text = ", 250ppm/\u00B0K(U)";
			break;
		default:
			text = ", 1ppm/\u00B0K(K)";
			break;		
		}
		
		return text;
	}
	
	/**
	 * Maps a digit value to its band colour id, with -1 as gold, -2 as silver, and white for 9 or
	 * anything else.
	 */
	private int resistorColor(int value)
	{
		int id;
		
		switch (value)
		{
		case 8:
			id = R.color.resistor_gray;
			break;
		case 7:
			id = R.color.resistor_violet;
			break;
		case 6: 
			id = R.color.resistor_blue;
			break;
		case 5:
			id = R.color.resistor_green;
			break;
		case 4:
			id = R.color.resistor_yellow;
			break;
		case 3:
			id = R.color.resistor_orange;
			break;
		case 2:
			id = R.color.resistor_red;
			break;
		case 1:
			id = R.color.resistor_brown;
			break;
		case 0:
			id = R.color.resistor_black;
			break;
		case -1:
			id = R.color.resistor_gold;
			break;
		case -2:
			id = R.color.resistor_silver;
			break;
		default:
			id = R.color.resistor_white;
			break;
		}
		
		return id;
	}
	
	/**
	 * Colour ids by tolerance position, kept in step with the cases of displayTolerance.
	 */
	private int toleranceColor(int value)
	{
		int id;
		switch (value)
		{
		case 9:
			id = R.color.resistor_gray;
			break;
		case 8:
			id = R.color.resistor_violet;
			break;
		case 7:
			id = R.color.resistor_blue;
			break;
		case 6:
			id = R.color.resistor_green;
			break;
		case 5:
			id = R.color.resistor_brown;
			break;
		case 4:
			id = R.color.resistor_red;
			break;
		case 3:
			id = R.color.resistor_gold;
			break;
		case 2:
			id = R.color.resistor_silver;
			break;
		case 1:
		case 0:
			id = R.color.resistor_ceramic;
			break;
		default:
			id = R.color.resistor_white;
			break;
		}
		
		return id;
	}
	
	/**
	 * Colour ids by temperature-coefficient position, kept in step with displayTempCoeff.
	 */
	private int tempCoeffColor(int value)
	{
		int id;
		switch (value)
		{
		case 8:
			id = R.color.resistor_gray;
			break;
		case 7:
			id = R.color.resistor_violet;
			break;
		case 6:
			id = R.color.resistor_blue;
			break;
		case 5:
			id = R.color.resistor_orange;
			break;
		case 4:
			id = R.color.resistor_green;
			break;
		case 3:
			id = R.color.resistor_yellow;
			break;
		case 2:
			id = R.color.resistor_red;
			break;
		case 1:
			id = R.color.resistor_brown;
			break;
		case 0:
			id = R.color.resistor_black;
			break;
		default:
			id = R.color.resistor_white;
			break;
		}
		
		return id;
	}
}
