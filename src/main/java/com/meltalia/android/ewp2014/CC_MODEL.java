/*
 * Looks up conduit outside diameters by material and trade size name. outsideDiameter turns each
 * name into a CONDUIT or SIZE constant and uses their ordinals as the row and column of the OD
 * table. The declaration order of both enums must therefore match the table's row and column
 * order.
 */
package com.meltalia.android.ewp2014;

import com.meltalia.android.myutilities.Conduit;

public class CC_MODEL {
	public static enum CONDUIT {
		EMT(Conduit.Material.EMT.toString()), IMC(Conduit.Material.IMC.toString()), RIGID(Conduit.Material.RMC.toString()),
		PVC_40(Conduit.Material.PVC_40.toString()), PVC_80(Conduit.Material.PVC_80.toString()),
		UNKNOWN("Unknown");

		String name;

		private CONDUIT(String name) { this.name = name; }

		public String toString() { return name; }

		/**
		 * Compares against the name taken from Conduit.Material; an unmatched name returns
		 * UNKNOWN, while a null n throws NullPointerException because equals is called on it.
		 */
		public static CONDUIT fromString(String n) {
			CONDUIT result = UNKNOWN;

			for (CONDUIT c : CONDUIT.values()) {
				if (n.equals(c.name)) {
					result = c;
					break;
				}
			}

			return result;
		}

		/**
		 * ord indexes values() directly, so a negative or too large value throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static CONDUIT fromOrdinal(int ord) {
			return CONDUIT.values()[ord];
		}
	}
	
	public static enum SIZE {
		T_1_2(Conduit.Size.M16.toString(), 16), T_3_4(Conduit.Size.M21.toString(), 21), T_1(Conduit.Size.M27.toString(), 27), T_1_1_4(Conduit.Size.M35.toString(), 35), T_1_1_2(Conduit.Size.M41.toString(), 41),
		T_2(Conduit.Size.M53.toString(), 53), T_2_1_2(Conduit.Size.M63.toString(), 63), T_3(Conduit.Size.M78.toString(), 78), T_3_1_2(Conduit.Size.M91.toString(), 91),
		T_4(Conduit.Size.M103.toString(), 103), T_5(Conduit.Size.M129.toString(), 129), T_6(Conduit.Size.M155.toString(), 155),
		UNKNOWN("Unknown", -1);

		String name;
		int metricDesignator;

		private SIZE(String name, int metricDesignator) { this.name = name; this.metricDesignator = metricDesignator; }

		public String toString() { return name; }

		/**
		 * Same search as CONDUIT.fromString: no match gives UNKNOWN, and a null candidate throws
		 * NullPointerException.
		 */
		public static SIZE fromString(String candidate) {
			SIZE result = UNKNOWN;

			for (SIZE s : SIZE.values()) {
				if (candidate.equals(s.name)) {
					result = s;
					break;
				}
			}

			return result;
		}

		public static SIZE fromOrdinal(int ord) {
			return SIZE.values()[ord];
		}

	}
	
	/**
	 * Rows follow CONDUIT order and columns follow SIZE order; UNKNOWN has neither a row nor a
	 * column.
	 */
	private static double OD[][] = {
			//			 T_1_2	 T_3_4	  T_1	T_1_1_4 T_1_1_2	   T_2	 T_2_1_2   T_3	  T_3_1_2	  T_4	   T_5	   T_6
			 /* EMT */	 { 0.706,0.922,1.163,1.510,1.740,2.197,2.875,3.500,4.000,4.500,-1.0,-1.0 }
			,/* IMC */	 { 0.815,1.029,1.290,1.638,1.883,2.360,2.857,3.476,3.971,4.446,-2.0 }
			,/* RIGID */	 { 0.840,1.050,1.315,1.660,1.900,2.375,2.875,3.500,4.000,4.500,5.563,6.625 }
			,/* PVC_40 */{ 0.840,1.050,1.315,1.660,1.900,2.375,2.875,3.500,4.000,4.500,5.563,6.625 }
			,/* PVC_80 */{ 0.840,1.050,1.315,1.660,1.900,2.375,2.875,3.500,4.000,4.500,5.563,6.625 }
	};

	// Returns -1.0 when the raceway/size pair is not in the table
	public static double outsideDiameter(String raceway, String size) {
		double result = -1.0;
		final int racewayNum = CONDUIT.fromString(raceway).ordinal();
		final int sizeNum = SIZE.fromString(size).ordinal();
		
		// The UNKNOWN ordinals (5 for CONDUIT, 12 for SIZE) and any column past a row's end fall
		// outside the array, so the caught exception leaves -1.0; the EMT and M21 names give
		// ordinals 0 and 1 and return 0.922.
		try {
			result = OD[racewayNum][sizeNum];
		} catch (Exception e) {}
		
		return result;
	}

}
