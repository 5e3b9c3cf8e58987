/*
 * Minimum burial-cover lookup tables in millimetres and inches, plus the enums whose labels name
 * their rows and columns. The activity fills its spinners from each enum's values() in declaration
 * order. It then uses the selected positions directly as [row][column] indices. So each enum's
 * constant order and count must match the matching table's row or column layout, or lookups return
 * the wrong cell or go out of bounds.
 */
package com.meltalia.android.ewp2014;

public class Depth {
	
	// -1 means "not applicable"
	
	public static String depthString(int depth) {
		// Any negative cell gives "NA"; zero and positive values print as plain integers, so a 0
		// cell shows "0", not "NA".
		return (depth < 0 ) ? "NA" : (depth + "");
	}
	
	// burial/cover tables for NEC 300.5
	public static int[][] BURIAL_MM_300_5 = {
		{600, 150, 450, 300, 150}, 
		{450, 150, 300, 150, 150}, 
		{0, 0, 0, 0, 0}, 
		{450, -1, -1, 150, 150}, 
		{-1, 100, 100, 100, 150}, 
		{600, 600, 600, 600, 600}, 
		{450, 450, 450, 300, 450}, 
		{450, 450, 450, 450, 450}, 
		{-1, 50, 50, 50, 50}, 
	};
	
	/**
	 * Same shape as the millimetre 300.5 table, cell for cell: nine rows follow a 300.5 location
	 * enum and five columns follow WIRING_METHOD_300_5, so row 0, column 0 reads 600 mm and 24 in.
	 */
	public static int[][] BURIAL_INCH_300_5 = {
		{24, 6, 18, 12, 6}, 
		{18, 6, 12, 6, 6}, 
		{0, 0, 0, 0, 0}, 
		{18, -1, -1, 6, 6}, 
		{-1, 4, 4, 4, 6}, 
		{24, 24, 24, 24, 24}, 
		{18, 18, 18, 12, 18}, 
		{18, 18, 18, 18, 18}, 
		{-1, 2, 2, 2, 2}, 
	};
	
	// tables for NEC 300.50(A)
	public static int[][] BURIAL_MM_300_FIFTY = {
		{750, 450, 150, 100, 450, 600},
		{900, 600, 150, 100, 450, 600},
		{1000, 750, 150, 100, 450, 600},
		{-1, 50, 50, 50, -1, 50},
	};
	
	/**
	 * Four rows follow the voltage enums and six columns follow the 300.50 condition enums; row 1,
	 * column 0 reads 900 mm and 36 in.
	 */
	public static int[][] BURIAL_INCH_300_FIFTY = {
		{30, 18, 6, 4, 18, 24},
		{36, 24, 6, 4, 18, 24},
		{42, 30, 6, 4, 18, 24},
		{-1, 2, 2, 2, -1, 2},
	};
	

	// tables for CEC, Section 53

	public static int[][] BURIAL_MM_CEC_53 = {
		{600, 750, 900, 1000, 150, 600},
		{450, 750, 600, 1000, 150, 450},
		{450, 750, 600, 1000, 150, 0},
	};

	/**
	 * Rows of BURIAL_MM_CEC_53, in order R1 to R3; the CEC table has no inch counterpart.
	 */
	public enum WIRING_METHOD_CEC_53 {
		R1 ("Cable/wire, no metal sheath etc."),
		R2 ("Cable/wire, metal sheath/armour"),
		R3 ("Raceway");

		/**
		 * Display label returned by toString, which is the text the spinners show.
		 */
		String name;
		WIRING_METHOD_CEC_53 (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}
	
	/**
	 * Columns 0 to 5 of BURIAL_MM_CEC_53; C5 (column 4) is 150 mm for every wiring method.
	 */
	public enum CONDITION_CEC_53 {
		C1 ("\u2264750V, non-vehicular"),
		C2 (">750V, non-vehicular"),
		C3 ("\u2264750V, Vehicular"),
		C4 (">750V, Vehicular"),
		C5 ("Located in rock"),
		C6 ("Under slab, \u2265100mm");

		String name;
		CONDITION_CEC_53 (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}
	
	/**
	 * Used for the fallback code branch; differs from VOLTAGE_300_FIFTY only in R1's label, and
	 * both index the same four rows.
	 */
	public enum VOLTAGE_300_FIFTY_NEC_2014 {
		R1 (">1000, \u226422k Volts"),
		R2 (">22k, \u226440k Volts"),
		R3 (">40k Volts"),
		N2 ("Rock obstruction, concrete /raceway");

		String name;
		VOLTAGE_300_FIFTY_NEC_2014 (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}
	
	public enum VOLTAGE_300_FIFTY {
		R1 (">600, \u226422k Volts"),
		R2 (">22k, \u226440k Volts"),
		R3 (">40k Volts"),
		N2 ("Rock obstruction, concrete /raceway");

		String name;
		VOLTAGE_300_FIFTY (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
		
	}
	
	public enum NEC_2011_CONDITION_300_FIFTY {
		C1 ("Direct Burial Cable"),
		C2 ("RTRC, PVC or HDPE"),
		C3 ("Rigid or Intermediate Metal Conduit"),
		C4 ("Under building or 4\" slab"),
		C5 ("Cables airport runways/adjacent"),
		C6 ("Thoroughfares, parking, etc");
		
		String name;
		NEC_2011_CONDITION_300_FIFTY (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}

	/**
	 * Differs from the 2011 list only in C2's label, so the same table cells are looked up.
	 */
	public enum NEC_2005_CONDITION_300_FIFTY {
		C1 ("Direct Burial Cable"),
		C2 ("Rigid Nonmetallic Conduit"),
		C3 ("Rigid or Intermediate Metal Conduit"),
		C4 ("Under building or 4\" slab"),
		C5 ("Cables airport runways/adjacent"),
		C6 ("Thoroughfares, parking, etc");
		
		String name;
		NEC_2005_CONDITION_300_FIFTY (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}

	
	/**
	 * Rows 0 to 8 of the 300.5 tables; R4A and R4B are separate rows, so with column 0 R4A gives
	 * 450 mm while R4B gives NA.
	 */
	public enum NEC_2011_LOCATION_300_5 {
		R1 ("All locations non spec'd below"),
		R2 ("Trench below 2\" concrete"),
		R3 ("Under a building, raceway only"),
		R4A ("4\" concrete, cable/conductor"),
		R4B ("4\" concrete, raceway, MC OR MI"),
		R5 ("Under streets, hwy, roads, etc"),
		R6 ("1-2 family dwelling driveway/parking"),
		R7 ("Airport runways & adjacent areas"),
		N5 ("Rock obstruction, concrete /raceway");
		
		String name;
		NEC_2011_LOCATION_300_5 (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}

	
	public enum NEC_2005_LOCATION_300_5 {
		R1 ("All locations non spec'd below"),
		R2 ("Trench below 2\" concrete"),
		R3 ("Under a building, raceway only"),
		R4A ("4\" concrete, cable/conductor"),
		R4B ("4\" concrete, raceway"),
		R5 ("Under streets, hwy, roads, etc"),
		R6 ("1-2 family dwelling driveway/parking"),
		R7 ("Airport runways & adjacent areas"),
		N5 ("Rock obstruction, concrete /raceway");
		
		String name;
		NEC_2005_LOCATION_300_5 (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}
	
	
	/**
	 * Columns 0 to 4 of the 300.5 tables for every NEC edition; location R1 with C4 yields 300 mm
	 * / 12 in.
	 */
	public enum WIRING_METHOD_300_5 {
		C1 ("Direct Burial Cables/Conductors"),
		C2 ("Rigid or Intermediate Metal Conduit"),
		C3 ("NonMetal Rcwy no Concrete/Other"),
		C4 ("Resi Branch ckt \u2264120V, \u226420A, w/GFCI"),
		C5 ("Irrig./Lites \u226430V, UF/Other Identified");
		
		String name;
		WIRING_METHOD_300_5 (String name) {
			this.name = name;
		}

		@Override
		public String toString () {
			return name;
		}
	}


}
