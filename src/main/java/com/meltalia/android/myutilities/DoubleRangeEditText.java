/*
 * An EditText that holds one decimal number tied to a named range. A setUp call stores the name,
 * the bounds and a fallback, and a later check rewrites the text in place, showing a Toast when it
 * rejects or clamps input. The three checks share one malformed-input test and differ in how they
 * treat blank, bad and out-of-range text: reset to initial, read as a percent, or keep blank.
 * value and zeroValue read the text back, and rangeCheckedValue runs rangeCheck first so that
 * value reads checked text.
 */
package com.meltalia.android.myutilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class DoubleRangeEditText extends EditText {
	String name;
	double min, max, initial, theDefault;  // initial is set by setUp, theDefault by setUpNoInitial

	public DoubleRangeEditText(Context context) {
		super(context);
	}

	public DoubleRangeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoubleRangeEditText(Context context, AttributeSet attrs, int defStyle)
	{   
		super(context, attrs, defStyle);   
	}


	/**
	 * The checks read these fields, so setUp must run before them; for example setUp("x", 0, 10,
	 * 5) shows "5.0" at once.
	 */
	public void setUp(String name, double min, double max, double initial) {
		this.name=name;
		this.min=min;
		this.max=max;
		this.initial=initial;
		setText(""+initial);
	}

	private boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// values above max but not above max*100 are taken as a percent and divided by 100, e.g. with max 1, 90 becomes 0.9
	public void rangeCheckForPercent(Context callingActivityContext)
	{
		double tempNum;

		String tempStr = this.getText().toString();
		// Rejects blank, a lone ".", more than one "." or "-", any "-" after the first
		// character, and any other text Double.parseDouble cannot read, so the parse
		// below does not throw.
		if( tempStr.equals("") || tempStr.equals(".") || ((tempStr.replaceAll("[^.]", "")).length()>1) || ((tempStr.replaceAll("[^-]", "")).length()>1) || (tempStr.indexOf("-",1)>0 ) || !isNumber(tempStr) )
		{
			this.setText(""+initial);
			Toast.makeText(callingActivityContext,"Illegal input, set "+name+" to default:  "+initial,Toast.LENGTH_SHORT).show();
		}	            		
		else
		{
			tempNum=Double.parseDouble(tempStr);
			if(tempNum>max || tempNum<min)
			{
				Toast.makeText(callingActivityContext,name+": "+min+" - "+max,Toast.LENGTH_SHORT).show();
				// With min 0.5 and max 1, 150 exceeds max*100 and becomes 1, while 20 becomes 0.2
				// and the min test below then raises it to 0.5.
				if(tempNum>max)
				{
					if(tempNum<=max*100)
						tempNum=tempNum/100;
					else
						tempNum=max;
				}
				if(tempNum<min)
					tempNum=min;
			}
			// Every accepted value is written back through MyMath.roundFourDecimals, even when it
			// was already in range.
			this.setText(""+MyMath.roundFourDecimals(tempNum));
		}
	}

	public void rangeCheck(Context callingActivityContext)
	{   
        double tempNum;
 
		String tempStr = this.getText().toString();
		// Same validation as rangeCheckForPercent: "1.2.3" fails the dot count and "5-" fails the
		// dash-position test, and both reset the text to initial.
		if( tempStr.equals("") || tempStr.equals(".") || ((tempStr.replaceAll("[^.]", "")).length()>1) || ((tempStr.replaceAll("[^-]", "")).length()>1) || (tempStr.indexOf("-",1)>0 ) || !isNumber(tempStr) )
		{
			this.setText(""+initial);
			Toast.makeText(callingActivityContext,"Illegal input, set "+name+" to default:  "+initial,Toast.LENGTH_SHORT).show();
		}	            		
		else
		{
			tempNum=Double.parseDouble(tempStr);
			if(tempNum>max || tempNum<min)
			{
				Toast.makeText(callingActivityContext,name+": "+min+" - "+max,Toast.LENGTH_SHORT).show();
				// Plain clamping with no percent reading: with min 0 and max 10, 15 becomes 10 and
				// -3 becomes 0, each after the range Toast.
				if(tempNum>max)
					tempNum=max;
				if(tempNum<min)
					tempNum=min;
			}
			this.setText(""+MyMath.roundFourDecimals(tempNum));
		}
    return;
    }

	public double value()
        {
                double tempDouble;
                String tempStr = this.getText().toString();
                // Blank text gives initial and writes it back; other text is parsed as it stands,
                // which is why rangeCheckedValue runs rangeCheck first.
                if(!tempStr.equals(""))
                        tempDouble=Double.parseDouble(tempStr);
                else
                {       tempDouble=initial;
                        this.setText(""+initial);
                }

                return tempDouble;
        }


	public  double rangeCheckedValue(Context callingActivityContext) {
		rangeCheck(callingActivityContext);
		return value();
	}


	// setUpNoInitial sets the default instead of an initial value; the text is left unchanged
	public void setUpNoInitial(String name, double min, double max, double theDefault) {
		this.name = name;
		this.min = min;
		this.max = max;
		this.theDefault = theDefault;
	}

	// blank input is accepted and left blank
	public void rangeCheckBlankOK(Context callingActivityContext)
        {
        	double tempNum;
            String tempStr = this.getText().toString();
            
            // Unlike the other checks, blank passes untouched and bad input is cleared rather than
            // reset, so zeroValue later reads either case as 0.
            if((tempStr.equals("")))
            {
            	// blank input is left as is
            }
            else if(  (tempStr.equals(".")) || ((tempStr.replaceAll("[^.]", "")).length()>1) || ((tempStr.replaceAll("[^-]", "")).length()>1) || (tempStr.indexOf("-",1)>0 ) || !isNumber(tempStr) )
            {
            	this.setText("");
                Toast.makeText(callingActivityContext,"Illegal input, set "+name+" to empty", Toast.LENGTH_SHORT).show();
            }
            else
            {
            	tempNum=Double.parseDouble(tempStr);
            	if(tempNum>max || tempNum<min)
            	{  Toast.makeText(callingActivityContext,name+": "+min+" - "+max,Toast.LENGTH_SHORT).show();
            	   // The else binds to the inner if, so only values above max*100 are clamped to
            	   // max; smaller overshoots are divided by 100.
            	   if(tempNum>max)
                       if(tempNum<=max*100)
                           tempNum=tempNum/100;
                       else
                           tempNum=max;
            	   if(tempNum<min)
            		   tempNum=min;
            	}
            	this.setText(""+MyMath.roundFourDecimals(tempNum));
            }

    	}

	
		
	// blank transformed to 0
	public double zeroValue()
	{       double tempDouble;
	        String tempStr = this.getText().toString();
	        // Blank gives 0 without changing the text, matching rangeCheckBlankOK, which leaves
	        // the field blank or clears it.
	        if(!tempStr.equals(""))
	        	tempDouble=Double.parseDouble(tempStr);
			else
	        	tempDouble=0;
	        
	        return tempDouble;
	}


}
