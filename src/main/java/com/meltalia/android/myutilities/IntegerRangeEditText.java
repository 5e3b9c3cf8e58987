/*
 * A text field that holds a whole number kept between a stored min and max, with a named default.
 * setUp must run first: it stores the bounds and default and shows the default. After that,
 * rangeCheck resets or clamps the text, and value or valueBlankIsZero parse it. The temperature
 * methods convert only the stored numbers through MyMath, not the shown text.
 */
package com.meltalia.android.myutilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class IntegerRangeEditText extends EditText {

    int min;
    int max;
    int initial;
    String name;
    
    Boolean initialized = false;
    
	public IntegerRangeEditText(Context context) {
		super(context);
	}

	public IntegerRangeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IntegerRangeEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setUp(String name, int min, int max, int initial)
	{
	    this.name = name;
	    this.min = min;
	    this.max = max;
	    this.initial = initial;

	    this.setText(""+ initial);
	    
	    initialized = true;
	}
	
	/**
	 * The fifth int argument is ignored; the body matches the four-argument form.
	 */
	public void setUp(String name, int min, int max, int initial, int DO_NOT_USE_Only_for_comptible_with_intstance_declared_in_layout_vs_created_in_code)
	{
		this.name = name;
	    this.min = min;
	    this.max = max;
	    this.initial = initial;

	    this.setText(""+ initial);
	    
	    initialized = true;	
	}
	
	/**
	 * The current text is not converted, so a later rangeCheck judges the old number against the
	 * new bounds.
	 */
	public void fahrenheitToCentigrade()
	{
		min = MyMath.intFahrenheitToCentigrade(min);
		max = MyMath.intFahrenheitToCentigrade(max);
		initial = MyMath.intFahrenheitToCentigrade(initial);
	}

	public void centigradeToFahrenheit()
	{
		min = MyMath.intCentigradeToFahrenheit(min);
		max = MyMath.intCentigradeToFahrenheit(max);
		initial = MyMath.intCentigradeToFahrenheit(initial);
	}
	
	public void rangeCheck(Context callingActivityContext)
	{
		String inputText = this.getText().toString();

		// reject blank, single "." or strings with multiple "." or strings with multiple "-" or with - in any other than position 0
		if (inputText.equals("") || inputText.equals(".") || inputText.replaceAll("[^.]"  , "").length() > 1 
				|| inputText.replaceAll("[^-]"   , "").length() > 1
				|| inputText.indexOf("-", 1) > 0)
		{
			this.setText(""+ initial);
			Toast.makeText(callingActivityContext, "Illegal input, set " + name + " to default:  " + initial, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Text that passes the filter but fails to parse, such as "1.5", leaves test at -1,
			// which is then clamped like any other number; with min 0 it becomes 0.
			int test = -1;
			try{
				test =  Integer.parseInt(inputText);
			}
			catch (Exception e) {}
			
			// The toast shows the allowed range, then the value is clamped; with min 5 and max 40,
			// "55" becomes "40".
			if (test > max || test < min)
			{
				Toast.makeText(callingActivityContext, name + ": " + min + " - " + max, Toast.LENGTH_SHORT).show();
				if (test > max) test = max;
				if (test < min) test = min;
			}
			this.setText(""+ test);
		}
	}

	public int value()
	{
		String inputText = this.getText().toString();

		// Text that will not parse gives -1 and the field is left as it was.
		int test = -1;
		if (!inputText.equals(""))
		{
			try{
				test = Integer.parseInt(inputText);
			}
			catch (Exception e)
			{
				test = -1;
			}
		}
		else // Blank input falls back to the initial value
		{
			this.setText("" + initial);
			test = initial;
		}
		return test;
	}

	public int valueBlankIsZero()
	{
		String inputText = this.getText().toString();

		int test = -1;
		if (!inputText.equals(""))
		{
			try{
				test = Integer.parseInt(inputText);
			}
			catch (Exception e)
			{
				test = -1;
			}
		}
		else
		{
			// Unlike value(), a blank field gives 0 and stays blank.
			test = 0;
		}
		return test;
	}
	
	public int rangeCheckedValue(Context callingActivityContext)
	{
		// rangeCheck runs first so that value() reads the clamped or default text.
		rangeCheck(callingActivityContext);
		return value();
	}
}
