package com.meltalia.android.myutilities;

import java.util.ArrayList;

/*
 * Explanation:
 * 
 * Many "inch" measures are displayed in fractional inches, so we need a way to flip between fractional format and decimal
 * for internal calculations.
 * 
 * Each of the "fractionInches" enumerations is a list of the linear size of each of the fractions in decimal format.
 * 
 * There is a method (of each enumeration) to return the decimal representation of an ordinal "fraction" indicator - typically a
 * spinner position.
 * 
 * There is a method (of each enumeration) to return the fractional representation of a decimal measurement (such as the decimal
 * representation of an edittext object.)
 * 
 * There is a static method to provide a String ArrayList object (readily used for arrayadapater) listing the fractional inch
 * sizes available for a particular precision level.
 * 
 * 
 * Scale of Fractional Inches and Their Associated Linear Sizes:
 * 
 * 
 * SIXTY-FOURTH GRADUATIONS				THIRTY-SECOND GRADUATIONS				 SIXTEENTH GRADUATIONS		        EIGHTH GRADUATIONS		   FOURTH GRADUATIONS           HALF GRADUATIONS
 * 
 * "1/64"											"1/32"								"1/16"								"1/8"									"1/4"									"1/2"	
 * 0.015625								0.03125								0.0625								0.125								0.25								0.5
 */
public class InchFractions {
	
	/**
	 * Display names of each precision level; the static helpers below compare against these exact
	 * strings to pick the enum, so changing one changes which precision is chosen.
	 */
	public static final String SIXTY_FOURTH = "1/64";
	public static final String THIRTYSECOND = "1/32";
	public static final String SIXTEENTH = "1/16";
	public static final String EIGHTH = "1/8";
	public static final String QUARTER = "1/4";
	public static final String HALF = "1/2";
	
	/**
	 * Marker returned by closestFraction when the fraction rounds up to the next whole inch; the
	 * inchAnd...FromDecimal methods test for it and carry one into the inch count.
	 */
	public static final String ROUND_UP_ONE = "PLUS_ONE";
	public static final String DECIMAL_PRECISION_DEFAULT = "3";
	
	/**
	 * Ordinals run from ZERO upward in 1/32 steps, so ordinal n has length n/32; lengthFromOrdinal
	 * depends on the declaration order, so entries must not be reordered or skipped.
	 */
	public enum FRACTIONAL_INCHES_32
	{
		ZERO ("0/32", 0.0),
		
		ONE_32ND(THIRTYSECOND, 0.03125),
		ONE_SIXTEENTH(SIXTEENTH, 0.0625),
		THREE_32ND("3/32", 0.09375),
		ONE_EIGHTH(EIGHTH, 0.125),
		FIVE_32ND("5/32", 0.15625),
		THREE_SIXTEENTHS("3/16", 0.1875),
		SEVEN_32ND("7/32", 0.21875),
		ONE_QUARTER(QUARTER, 0.25),
		NINE_32ND("9/32", 0.28125),
		FIVE_SIXTEENTHS("5/16", 0.3125),
		
		ELEVEN_32ND("11/32", 0.34375),
		THREE_EIGHTHS("3/8", 0.375),
		THIRTEEN_32ND("13/32", 0.40625),
		SEVEN_SIXTEENTHS("7/16", 0.4375),
		FIFTEEN_32ND("15/32", 0.46875),
		ONE_HALF(HALF, 0.5),
		
		SEVENTEEN_32ND("17/32", 0.53125),
		NINE_SIXTEENTHS("9/16", 0.5625),		
		NINETEEN_32ND("19/32", 0.59375),
		FIVE_EIGHTHS("5/8", 0.625),
		TWENTYONE_32ND("21/32", 0.65625),
		ELEVEN_SIXTEENTHS("11/16", 0.6875),
		
		TWENTYTHREE_32ND("23/32", 0.71875),
		THREE_QUARTERS("3/4", 0.75),
		TWENTYFIVE_32ND("25/32", 0.78125),
		THIRTEEN_SIXTEENTHS("13/16", 0.8125),		
		TWENTYSEVEN_32ND("27/32", 0.84375),
		SEVEN_EIGHTHS("7/8", 0.875),
		TWENTYNINE_32ND("29/32", 0.90625),
		FIFTEEN_SIXTEENTHS("15/16", 0.9375),
		
		THIRTYONE_32ND("31/32", 0.96875);
		
		String name;
		double length;
		
		FRACTIONAL_INCHES_32(String s, double d)
		{
			this.name = s;
			this.length = d;
		}
		// Get a double value that is the equivalent of the fractional length defined by the appropriate enum with the matching ordinal value
		public static double lengthFromOrdinal(int index)
		{
			double returnValue = 0.0;
			
			for (FRACTIONAL_INCHES_32 g : FRACTIONAL_INCHES_32.values())
			{
				if (g.ordinal() == index)
					returnValue = g.length;
			}
			return returnValue;
		}
			
		// See which enumerated graduation the incoming decimal value is nearest to (rounds to the nearest graduation)
		public static String closestFraction(double incomingFractionLength)
		{
			String fraction = "";
					
			// Because the result is empty here rather than "0/32", a near-zero fraction is simply
			// left out of the text.
			if (incomingFractionLength < 0.015625)
				fraction = "";
			else if (incomingFractionLength < 0.046875)
				fraction = ONE_32ND.name;
			else if (incomingFractionLength < 0.078125)
				fraction = ONE_SIXTEENTH.name;
			else if (incomingFractionLength < 0.109375)
				fraction = THREE_32ND.name;				
			else if (incomingFractionLength < 0.140625)
				fraction = ONE_EIGHTH.name;
			else if (incomingFractionLength < 0.171875)
				fraction = FIVE_32ND.name;
			else if (incomingFractionLength < 0.203125)
				fraction = THREE_SIXTEENTHS.name;
			else if (incomingFractionLength < 0.234375)
				fraction = SEVEN_32ND.name;				
			else if (incomingFractionLength < 0.265625)
				fraction = ONE_QUARTER.name;
			else if (incomingFractionLength < 0.296875)
				fraction = NINE_32ND.name;	
			else if (incomingFractionLength < 0.328125)
				fraction = FIVE_SIXTEENTHS.name;
			else if (incomingFractionLength < 0.359375)
				fraction = ELEVEN_32ND.name;				
			else if (incomingFractionLength < 0.390625)
				fraction = THREE_EIGHTHS.name;	
			else if (incomingFractionLength < 0.421875)
				fraction = THIRTEEN_32ND.name;	
			else if (incomingFractionLength < 0.453125)
				fraction = SEVEN_SIXTEENTHS.name;
			else if (incomingFractionLength < 0.484375)
				fraction = FIFTEEN_32ND.name;				
			else if (incomingFractionLength < 0.515625)
				fraction = ONE_HALF.name;
			else if (incomingFractionLength < 0.546875)
				fraction = SEVENTEEN_32ND.name;	
			else if (incomingFractionLength < 0.578125)
				fraction = NINE_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.609375)
				fraction = NINETEEN_32ND.name;
			else if (incomingFractionLength < 0.640625)
				fraction = FIVE_EIGHTHS.name;	
			else if (incomingFractionLength < 0.671875)
				fraction = TWENTYONE_32ND.name;				
			else if (incomingFractionLength < 0.703125)
				fraction = ELEVEN_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.734375)
				fraction = TWENTYTHREE_32ND.name;	
			else if (incomingFractionLength < 0.765625)
				fraction = THREE_QUARTERS.name;
			else if (incomingFractionLength < 0.796875)
				fraction = TWENTYFIVE_32ND.name;	
			else if (incomingFractionLength < 0.828125)
				fraction = THIRTEEN_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.859375)
				fraction = TWENTYSEVEN_32ND.name;
			else if (incomingFractionLength < 0.890625)
				fraction = SEVEN_EIGHTHS.name;	
			else if (incomingFractionLength < 0.921875)
				fraction = TWENTYNINE_32ND.name;				
			else if (incomingFractionLength < 0.953125)
				fraction = FIFTEEN_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.984375)
				fraction = THIRTYONE_32ND.name;	
			else
				fraction = ROUND_UP_ONE;
			
			return fraction;
		}

		// Return the inch and fraction portion of a measurement as a single String joined by "-" - zero parts are left out
		public static String inchAnd32FractionFromDecimal(double initialLength)
		{
			// The cast truncates toward zero, so a negative length leaves a negative fraction
			// part, which closestFraction always maps to "", and the inches > 0 checks then drop
			// the negative whole part too.
			int inches = (int) initialLength;
			double fractionLengthComponent = initialLength - inches;
			
			// The carry must happen before building the text, otherwise the ROUND_UP_ONE marker
			// itself would be appended as a fraction.
			if (closestFraction(fractionLengthComponent).equals(ROUND_UP_ONE))
			{
				inches += 1;
				fractionLengthComponent = 0.0;
			}
			
			String inchAndFraction = "";
			// Zero whole inches are left out, so 0.5 gives "1/2" rather than "0-1/2".
			if (inches > 0)
				inchAndFraction += inches;
			if (!closestFraction(fractionLengthComponent).equals(""))
			{
				if (inches > 0)
					inchAndFraction += "-";
				inchAndFraction += closestFraction(fractionLengthComponent);				
			}
			
			return inchAndFraction;
		}
		
		@Override
		public String toString()
		{
			return this.name;
		}
	}
	
	/**
	 * Ordinal n has length n/16; lengthFromOrdinal relies on this declaration order.
	 */
	public enum FRACTIONAL_INCHES_16
	{
		ZERO ("0/16", 0.0),
		
		ONE_SIXTEENTH(SIXTEENTH, 0.0625),
		ONE_EIGHTH(EIGHTH, 0.125),
		THREE_SIXTEENTHS("3/16", 0.1875),
		ONE_QUARTER(QUARTER, 0.25),
		FIVE_SIXTEENTHS("5/16", 0.3125),
		THREE_EIGHTHS("3/8", 0.375),
		SEVEN_SIXTEENTHS("7/16", 0.4375),
		ONE_HALF(HALF, 0.5),
		NINE_SIXTEENTHS("9/16", 0.5625),
		FIVE_EIGHTHS("5/8", 0.625),
		ELEVEN_SIXTEENTHS("11/16", 0.6875),
		THREE_QUARTERS("3/4", 0.75),
		THIRTEEN_SIXTEENTHS("13/16", 0.8125),
		SEVEN_EIGHTHS("7/8", 0.875),
		FIFTEEN_SIXTEENTHS("15/16", 0.9375);
		
		String name;
		double length;
		
		FRACTIONAL_INCHES_16(String s, double d)
		{
			this.name = s;
			this.length = d;
		}
		
		// Get a double value that is the equivalent of the fractional length defined by the appropriate enum with the matching ordinal value
		public static double lengthFromOrdinal(int index)
		{
			double returnValue = 0.0;
			
			for (FRACTIONAL_INCHES_16 g : FRACTIONAL_INCHES_16.values())
			{
				if (g.ordinal() == index)
					returnValue = g.length;
			}
			return returnValue;
		}
			
		// See which enumerated graduation the incoming decimal value is nearest to (rounds to the nearest graduation)
		public static String closestFraction(double incomingFractionLength)
		{
			String fraction = "";
					
			if (incomingFractionLength < 0.03125)
				fraction = "";
			else if (incomingFractionLength < 0.09375)
				fraction = ONE_SIXTEENTH.name;
			else if (incomingFractionLength < 0.15625)
				fraction = ONE_EIGHTH.name;
			else if (incomingFractionLength < 0.21875)
				fraction = THREE_SIXTEENTHS.name;				
			else if (incomingFractionLength < 0.28125)
				fraction = ONE_QUARTER.name;
			else if (incomingFractionLength < 0.34375)
				fraction = FIVE_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.40625)
				fraction = THREE_EIGHTHS.name;
			else if (incomingFractionLength < 0.46875)
				fraction = SEVEN_SIXTEENTHS.name;				
			else if (incomingFractionLength < 0.53125)
				fraction = ONE_HALF.name;
			else if (incomingFractionLength < 0.59375)
				fraction = NINE_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.65625)
				fraction = FIVE_EIGHTHS.name;	
			else if (incomingFractionLength < 0.71875)
				fraction = ELEVEN_SIXTEENTHS.name;				
			else if (incomingFractionLength < 0.78125)
				fraction = THREE_QUARTERS.name;
			else if (incomingFractionLength < 0.84375)
				fraction = THIRTEEN_SIXTEENTHS.name;	
			else if (incomingFractionLength < 0.90625)
				fraction = SEVEN_EIGHTHS.name;	
			else if (incomingFractionLength < 0.96875)
				fraction = FIFTEEN_SIXTEENTHS.name;				
			else
				fraction = ROUND_UP_ONE;
			
			return fraction;
		}

		// Return the inch and fraction portion of a measurement as a single String joined by "-" - zero parts are left out
		public static String inchAnd16FractionFromDecimal(double initialLength)
		{
			int inches = (int) initialLength;
			double fractionLengthComponent = initialLength - inches;
			
			if (closestFraction(fractionLengthComponent).equals(ROUND_UP_ONE))
			{
				inches += 1;
				fractionLengthComponent = 0.0;
			}
			
			String inchAndFraction = "";
			if (inches > 0)
				inchAndFraction += inches;
			if (!closestFraction(fractionLengthComponent).equals(""))
			{
				if (inches > 0)
					inchAndFraction += "-";
				inchAndFraction += closestFraction(fractionLengthComponent);				
			}
			
			return inchAndFraction;
		}
		
		@Override
		public String toString()
		{
			return this.name;
		}
	}
	
	/**
	 * Ordinal n has length n/8; lengthFromOrdinal relies on this declaration order.
	 */
	public enum FRACTIONAL_INCHES_8
	{
		ZERO ("0/8", 0.0),
		
		ONE_EIGHTH(EIGHTH, 0.125),
		ONE_QUARTER(QUARTER, 0.25),
		THREE_EIGHTHS("3/8", 0.375),
		ONE_HALF(HALF, 0.5),
		FIVE_EIGHTHS("5/8", 0.625),
		THREE_QUARTERS("3/4", 0.75),
		SEVEN_EIGHTHS("7/8", 0.875);
		
		String name;
		double length;
		
		FRACTIONAL_INCHES_8(String s, double d)
		{
			this.name = s;
			this.length = d;
		}
		
		// Get a double value that is the equivalent of the fractional length defined by the appropriate enum with the matching ordinal value
		public static double lengthFromOrdinal(int index)
		{
			double returnValue = 0.0;
			
			for (FRACTIONAL_INCHES_8 g : FRACTIONAL_INCHES_8.values())
			{
				if (g.ordinal() == index)
					returnValue = g.length;
			}
			return returnValue;
		}
			
		// See which enumerated graduation the incoming decimal value is nearest to (rounds to the nearest graduation)
		public static String closestFraction(double incomingFractionLength)
		{
			String fraction = "";
					
			if (incomingFractionLength < 0.0625)
				fraction = "";
			else if (incomingFractionLength < 0.1875)
				fraction = ONE_EIGHTH.name;
			else if (incomingFractionLength < 0.3125)
				fraction = ONE_QUARTER.name;
			else if (incomingFractionLength < 0.4375)
				fraction = THREE_EIGHTHS.name;				
			else if (incomingFractionLength < 0.5625)
				fraction = ONE_HALF.name;
			else if (incomingFractionLength < 0.6875)
				fraction = FIVE_EIGHTHS.name;	
			else if (incomingFractionLength < 0.8125)
				fraction = THREE_QUARTERS.name;
			else if (incomingFractionLength < 0.9375)
				fraction = SEVEN_EIGHTHS.name;				
			else
				fraction = ROUND_UP_ONE;
			
			return fraction;
		}

		// Return the inch and fraction portion of a measurement as a single String joined by "-" - zero parts are left out
		public static String inchAnd8FractionFromDecimal(double initialLength)
		{
			int inches = (int) initialLength;
			double fractionLengthComponent = initialLength - inches;
			
			if (closestFraction(fractionLengthComponent).equals(ROUND_UP_ONE))
			{
				inches += 1;
				fractionLengthComponent = 0.0;
			}
			
			String inchAndFraction = "";
			if (inches > 0)
				inchAndFraction += inches;
			if (!closestFraction(fractionLengthComponent).equals(""))
			{
				if (inches > 0)
					inchAndFraction += "-";
				inchAndFraction += closestFraction(fractionLengthComponent);				
			}
			
			return inchAndFraction;
		}
		
		@Override
		public String toString()
		{
			return this.name;
		}
		
	}
	
	/**
	 * Ordinal n has length n/4; lengthFromOrdinal relies on this declaration order.
	 */
	public enum FRACTIONAL_INCHES_4
	{
		ZERO ("0/4", 0.0),
		
		ONE_QUARTER(QUARTER, 0.25),
		ONE_HALF(HALF, 0.5),
		THREE_QUARTERS("3/4", 0.75);
		
		String name;
		double length;
		
		FRACTIONAL_INCHES_4(String s, double d)
		{
			this.name = s;
			this.length = d;
		}
	
		// Get a double value that is the equivalent of the fractional length defined by the appropriate enum with the matching ordinal value
		public static double lengthFromOrdinal(int index)
		{
			double returnValue = 0.0;
			
			for (FRACTIONAL_INCHES_4 g : FRACTIONAL_INCHES_4.values())
			{
				if (g.ordinal() == index)
					returnValue = g.length;
			}
			return returnValue;
		}
				
		// See which enumerated graduation the incoming decimal value is nearest to (rounds to the nearest graduation)
		public static String closestFraction(double incomingFractionLength)
		{
			String fraction = "";
					
			if (incomingFractionLength < 0.125)
				fraction = "";
			else if (incomingFractionLength < 0.375)
				fraction = ONE_QUARTER.name;
			else if (incomingFractionLength < 0.625)
				fraction = ONE_HALF.name;
			else if (incomingFractionLength < 0.875)
				fraction = THREE_QUARTERS.name;				
			else
				fraction = ROUND_UP_ONE;
			
			return fraction;
		}

		// Return the inch and fraction portion of a measurement as a single String joined by "-" - zero parts are left out
		public static String inchAnd4FractionFromDecimal(double initialLength)
		{
			int inches = (int) initialLength;
			double fractionLengthComponent = initialLength - inches;
			
			if (closestFraction(fractionLengthComponent).equals(ROUND_UP_ONE))
			{
				inches += 1;
				fractionLengthComponent = 0.0;
			}
			
			String inchAndFraction = "";
			if (inches > 0)
				inchAndFraction += inches;
			if (!closestFraction(fractionLengthComponent).equals(""))
			{
				if (inches > 0)
					inchAndFraction += "-";
				inchAndFraction += closestFraction(fractionLengthComponent);				
			}
			
			return inchAndFraction;
		}

		@Override
		public String toString()
		{
			return this.name;
		}
	}

	/**
	 * Ordinal 0 is a zero fraction and ordinal 1 is one half.
	 */
	public enum FRACTIONAL_INCHES_2
	{
		ZERO ("0/2", 0.0),
		
		ONE_HALF(HALF, 0.5);
		
		String name;
		double length;
		
		FRACTIONAL_INCHES_2(String s, double d)
		{
			this.name = s;
			this.length = d;
		}
		
		// Get a double value that is the equivalent of the fractional length defined by the appropriate enum with the matching ordinal value
		public static double lengthFromOrdinal(int index)
		{
			double returnValue = 0.0;
			
			for (FRACTIONAL_INCHES_2 g : FRACTIONAL_INCHES_2.values())
			{
				if (g.ordinal() == index)
					returnValue = g.length;
			}
			return returnValue;
		}
		
		// See which enumerated graduation the incoming decimal value is nearest to (rounds to the nearest graduation)
		public static String closestFraction(double incomingFractionLength)
		{
			String fraction = "";
					
			if (incomingFractionLength < 0.25)
				fraction = "";
			else if (incomingFractionLength < 0.75)
				fraction = ONE_HALF.name;
			else
				fraction = ROUND_UP_ONE;
			
			return fraction;
		}

		// Return the inch and fraction portion of a measurement as a single String joined by "-" - zero parts are left out
		public static String inchAnd2FractionFromDecimal(double initialLength)
		{
			int inches = (int) initialLength;
			double fractionLengthComponent = initialLength - inches;
			
			if (closestFraction(fractionLengthComponent).equals(ROUND_UP_ONE))
			{
				inches += 1;
				fractionLengthComponent = 0.0;
			}
			
			String inchAndFraction = "";
			if (inches > 0)
				inchAndFraction += inches;
			if (!closestFraction(fractionLengthComponent).equals(""))
			{
				if (inches > 0)
					inchAndFraction += "-";
				inchAndFraction += closestFraction(fractionLengthComponent);				
			}
			
			return inchAndFraction;
		}

		@Override
		public String toString()
		{
			return this.name;
		}
	}
	
	/**
	 * Any string that is not a listed precision, including "1/32" itself, gives 32; 1/64 is
	 * recognised here but has no enum of its own.
	 */
	public static int denominator(String inputLengthFractionPrecision)
	{
		int returnValue = 32;
		
		if (inputLengthFractionPrecision.equals(HALF))
			returnValue = 2;
		else if (inputLengthFractionPrecision.equals(QUARTER))
			returnValue = 4;
		else if (inputLengthFractionPrecision.equals(EIGHTH))
			returnValue = 8;
		else if (inputLengthFractionPrecision.equals(SIXTEENTH))
			returnValue = 16;
		else if (inputLengthFractionPrecision.equals(SIXTY_FOURTH))
			returnValue = 64;
		
		return returnValue;
	}
	
	/**
	 * Unlisted precisions, including "1/64", fall back to the 1/32 table, so the ordinal must come
	 * from the list built by fractionArray for the same precision string.
	 */
	public static double decimalSize(String lengthFractionPrecision, int selectedLengthFraction)
	{
		double returnValue = 0.0;
		
		if (lengthFractionPrecision.equals(HALF))
			returnValue = FRACTIONAL_INCHES_2.lengthFromOrdinal(selectedLengthFraction);
		else if (lengthFractionPrecision.equals(QUARTER))
			returnValue = FRACTIONAL_INCHES_4.lengthFromOrdinal(selectedLengthFraction);
		else if (lengthFractionPrecision.equals(EIGHTH))
			returnValue = FRACTIONAL_INCHES_8.lengthFromOrdinal(selectedLengthFraction);
		else if (lengthFractionPrecision.equals(SIXTEENTH))
			returnValue = FRACTIONAL_INCHES_16.lengthFromOrdinal(selectedLengthFraction);
		else
			returnValue = FRACTIONAL_INCHES_32.lengthFromOrdinal(selectedLengthFraction);
				
		return returnValue;
	}

	/**
	 * Uses the same fall-back as decimalSize, so "1/64" text is rounded to thirty-seconds.
	 */
	public static String lengthText(double originalDecimalLength, String lengthFractionPrecision)
	{
		String lengthText = "";
		
		if (lengthFractionPrecision.equals(HALF))
			lengthText = FRACTIONAL_INCHES_2.inchAnd2FractionFromDecimal(originalDecimalLength);
		else if (lengthFractionPrecision.equals(QUARTER))
			lengthText = FRACTIONAL_INCHES_4.inchAnd4FractionFromDecimal(originalDecimalLength);
		else if (lengthFractionPrecision.equals(EIGHTH))
			lengthText = FRACTIONAL_INCHES_8.inchAnd8FractionFromDecimal(originalDecimalLength);
		else if (lengthFractionPrecision.equals(SIXTEENTH))
			lengthText = FRACTIONAL_INCHES_16.inchAnd16FractionFromDecimal(originalDecimalLength);
		else
			lengthText = FRACTIONAL_INCHES_32.inchAnd32FractionFromDecimal(originalDecimalLength);
		
		return lengthText;
	}
			
	/**
	 * Entries follow enum order, so a list position lines up with the ordinal that decimalSize
	 * expects for the same precision.
	 */
	public static ArrayList<String> fractionArray(String lengthFractionPrecision)
	{
		ArrayList<String> fractionArray = new ArrayList<String>();
		
		if (lengthFractionPrecision.equals(HALF))
		{
			for (FRACTIONAL_INCHES_2 e : FRACTIONAL_INCHES_2.values())
				fractionArray.add(e.toString());
		}
		else if (lengthFractionPrecision.equals(QUARTER))
		{
			for (FRACTIONAL_INCHES_4 e : FRACTIONAL_INCHES_4.values())
				fractionArray.add(e.toString());
		}
		else if (lengthFractionPrecision.equals(EIGHTH))
		{
			for (FRACTIONAL_INCHES_8 e : FRACTIONAL_INCHES_8.values())
				fractionArray.add(e.toString());
		}
		else if (lengthFractionPrecision.equals(SIXTEENTH))
		{		
			for (FRACTIONAL_INCHES_16 e : FRACTIONAL_INCHES_16.values())
				fractionArray.add(e.toString());
		}
		else
		{
			for (FRACTIONAL_INCHES_32 e : FRACTIONAL_INCHES_32.values())
				fractionArray.add(e.toString());
		}
		return fractionArray;
	}
	
}
