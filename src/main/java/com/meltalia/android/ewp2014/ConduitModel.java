/*
 * Holds common conduit bend angles, each with a display label and its degrees; degreesFromOrdinal
 * maps a list position back to degrees, giving TEN's 10.0 for any unmatched index such as 6 or -1.
 */
package com.meltalia.android.ewp2014;

public class ConduitModel {
	
	public enum TYPICAL_ANGLE
	{
		FIVE("5\u00b0", 5.0),
		TEN("10\u00b0", 10.0),
		TWENTY_TWO_HALF("22-1/2\u00b0", 22.5),
		THIRTY("30\u00b0", 30.0),
		FORTY_FIVE("45\u00b0", 45.0),
		SIXTY("60\u00b0", 60.0);
		
		double degrees;
		String name;
		private TYPICAL_ANGLE(String name, double degrees)
		{
			this.name = name;
			this.degrees = degrees;
		}
		
		public static double degreesFromOrdinal(int candidate)
		{
			for (TYPICAL_ANGLE angle : TYPICAL_ANGLE.values())
				if (angle.ordinal() == candidate)
					return angle.degrees;
			
			return TEN.degrees;
		}
		
		public String toString()
		{
			return name;
		}
	}

}
