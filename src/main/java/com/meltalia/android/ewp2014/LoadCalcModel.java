package com.meltalia.android.ewp2014;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadCalcModel {
	// Based on the 2014 edition of the NEC, Table 220.55.

	private static int[][] TABLE_220_55 = {
		// A%, B%, C kW (add)
		{  0,  0,  0}, //  0
		{ 80, 80,  8}, //  1
		{ 75, 65, 11}, //  2
		{ 70, 55, 14}, //  3
		{ 66, 50, 17}, //  4
		{ 62, 45, 20}, //  5
		{ 59, 43, 21}, //  6
		{ 56, 40, 22}, //  7
		{ 53, 36, 23}, //  8
		{ 51, 35, 24}, //  9
		{ 49, 34, 25}, // 10
		{ 47, 32, 26}, // 11
		{ 45, 32, 27}, // 12
		{ 43, 32, 28}, // 13
		{ 41, 32, 29}, // 14
		{ 40, 32, 30}, // 15
		{ 39, 28, 31}, // 16
		{ 38, 28, 32}, // 17
		{ 37, 28, 33}, // 18
		{ 36, 28, 34}, // 19
		{ 35, 28, 35}, // 20
		{ 34, 26, 36}, // 21
		{ 33, 26, 37}, // 22
		{ 32, 26, 38}, // 23
		{ 31, 26, 39}, // 24
		{ 30, 26, 40}, // 25
		{ 30, 24, 15}, // 26
		{ 30, 22, 15}, // 27
		{ 30, 20, 25}, // 28
		{ 30, 18, 25}, // 29
		{ 30, 16, 25} // 30
		// Rows 26 through 30 hold the values used for quantities over 25.
	};

	// Array positions for the columns in the table
	private static int COL_A_POSITION = 0,
			COL_B_POSITION = 1,
			COL_C_POSITION = 2;

	// A group of identical appliances
	public static class ApplianceBundle {
		private String name;
		private Integer qty;
		private Integer size;
		private boolean lineToLine;

		ApplianceBundle(String _name, Integer _qty, Integer _size, boolean _lineToLine) {
			name = _name;
			qty = _qty;
			size = _size;
			lineToLine = _lineToLine;
		}

		public java.lang.String name() {
			return name;
		}

		public java.lang.Integer qty() {
			return qty;
		}

		public java.lang.Integer size() {
			return size;
		}

		public boolean lineToLine() {
			return lineToLine;
		}
	}

	/**
	 * @param rangeSet set of ranges
	 * @return total number of range units
	 */
	public static int quantityRanges(ArrayList<ApplianceBundle> rangeSet) {
		int total = 0;
		Iterator<ApplianceBundle> itr = rangeSet.iterator();
		while (itr.hasNext()) {
			// Unboxes qty, so a bundle with a null qty throws NullPointerException.
			total += itr.next().qty;
		}
		return total;
	}

	/**
	 * Given a set of ranges that may be larger or smaller than 12 kW nameplate, calculate the load
	 * considering both the nameplate and table 220.55 note 2.
	 */
	public static int multipleRangeTotal(ArrayList<ApplianceBundle> rangeSet) {

		// numNA is counted but never read.
		int loadA = 0, loadB = 0, loadC = 0, loadNA = 0;
		int numA = 0, numB = 0, numC = 0, numNA = 0;

		// Get sizes and quantities from the instances
		Iterator<ApplianceBundle> itr = rangeSet.iterator();
		while (itr.hasNext()) {
			ApplianceBundle bundle = itr.next();
			Integer qty = bundle.qty();
			Integer watts = bundle.size();
			if ((watts > 1750) && (watts < 3500)) {
				loadA += qty * watts;
				numA += qty;
			} else if ((watts >=3500) && (watts <= 8750)) {
				loadB += qty * watts;
				numB += qty;
			} else if ((watts > 8750) && (watts <= 27000)) {
				// Column C sizes go through note 2 first, so anything at or under 12000 W counts
				// as 12000.
				loadC += qty * table_220_55_note_2(watts);
				numC += qty;
			} else {
				loadNA += qty * watts; // loadNA is the total of any ranges that do not fall in columns A, B, or C.
				numNA += qty;
			}
		} // while() next range.

		// Set the count for each column to the column limit if it is exceeded.
		if (numA < 26) {
			// A row is picked by the count of column A ranges, and its percentage applies to their
			// summed watts. For example, three 3000 W ranges give 9000 * 70 / 100 = 6300. The int
			// cast truncates.
			loadA = (int)(1.0 * loadA * TABLE_220_55[numA][COL_A_POSITION] / 100.0);
		} else {
			// Every count of 26 or more uses the same 30% row.
			loadA = (int)(1.0 * loadA * TABLE_220_55[26][COL_A_POSITION] / 100.0); // 26 is the row with the 30% multiplier
		}

		// Column B counts over 25 go in bands (26-30, 31-40, 41-50, 51-60, 61+) mapped to rows 26
		// through 30. Row 30 applies to any count above 60.
		if (numB < 26) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[numB][COL_B_POSITION] / 100.0);
		} else if (numB < 31) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[26][COL_B_POSITION] / 100.0); // 26 is the row with the highest multiplier
		} else if (numB < 41) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[27][COL_B_POSITION] / 100.0);
		} else if (numB < 51) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[28][COL_B_POSITION] / 100.0);
		} else if (numB < 61) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[29][COL_B_POSITION] / 100.0);
		} else {
			loadB = (int)(1.0 * loadB * TABLE_220_55[30][COL_B_POSITION] / 100.0);
		}

		// The extra basic minimum plus extra from 12.0 to 12.5 of 5% is then
		// 1 + 0.05 * ((12,000 to 12,500, 13,000 to 13,500... 25,500 to 26,000)/1000)
		double avgC = 1.0 * loadC / numC; // average of the ranges in column C
		double addOnMultiplier = 1.0;
		if (avgC >= 12.5) {
			// Each 1000 W of average above 12000 W, rounded half up, adds 5%. For example, an
			// average of 14000 gives (int)(0.5 + 2.0) = 2, so the multiplier is 1.10.
			addOnMultiplier = 1.0 + 0.05 * (int)(0.5 + (avgC - 12000.0) / 1000.0);
		}
		if (numC < 26) {
			// Column C uses a kW figure from the table, not a percentage of the summed watts. For
			// example, three ranges averaging 14000 W give 14 * 1.10 * 1000 = 15400.
			loadC = (int)(0.5 + 1000 * addOnMultiplier * TABLE_220_55[numC][COL_C_POSITION]);
		} else if (numC < 41) {
			// For 26 to 40 ranges the kW is 15 plus one per range. For example, 30 ranges at 12 kW
			// give 45000.
			loadC = (int)(0.5 + 1000 * addOnMultiplier * (TABLE_220_55[26][COL_C_POSITION] + numC));
		} else {
			// For 41 or more ranges the kW is 25 plus 0.75 per range.
			loadC = (int)(0.5 + 1000 * addOnMultiplier * (TABLE_220_55[28][COL_C_POSITION] + 0.75 * numC));
		}

		// Ranges outside all three columns are added at full nameplate with no demand factor.
		return loadA + loadB + loadC + loadNA;

	}

	/**
	 * Given a set of ranges that may be larger or smaller than 12 kW nameplate, calculate the load
	 * considering both the nameplate and table 220.55 note 2.
	 */
	public static int intRangeTotal(ArrayList<Integer> ratingVA) {

		int loadA = 0, loadB = 0, loadC = 0, loadNA = 0;
		int numA = 0, numB = 0, numC = 0; // number of loads in each column A, B, or C.

		Iterator<Integer> itr = ratingVA.iterator();
		while (itr.hasNext()) {
			Integer watts = itr.next();
			if ((watts > 1750) && (watts < 3500)) {
				loadA += watts;
				numA += 1;
			} else if ((watts >=3500) && (watts <= 8750)) {
				loadB += watts;
				numB += 1;
			} else if ((watts > 8750) && (watts <= 27000)) {
				loadC += table_220_55_note_2(watts);
				numC += 1;
			} else {
				loadNA += watts; // loadNA is the total of any ranges that do not fall in columns A, B, or C.
			}
		} // while() next range.

		// Set the count for each column to the column limit if it is exceeded.
		if (numA < 26) {
			loadA = (int)(1.0 * loadA * TABLE_220_55[numA][COL_A_POSITION] / 100.0);
		} else {
			loadA = (int)(1.0 * loadA * TABLE_220_55[26][COL_A_POSITION] / 100.0); // 26 is the row with the 30% multiplier
		}

		if (numB < 26) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[numB][COL_B_POSITION] / 100.0);
		} else if (numB < 31) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[26][COL_B_POSITION] / 100.0); // 26 is the row with the highest multiplier
		} else if (numB < 41) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[27][COL_B_POSITION] / 100.0);
		} else if (numB < 51) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[28][COL_B_POSITION] / 100.0);
		} else if (numB < 61) {
			loadB = (int)(1.0 * loadB * TABLE_220_55[29][COL_B_POSITION] / 100.0);
		} else {
			loadB = (int)(1.0 * loadB * TABLE_220_55[30][COL_B_POSITION] / 100.0);
		}

		// The extra basic minimum plus extra from 12.0 to 12.5 of 5% is then
		// 1 + 0.05 * ((12,000 to 12,500, 13,000 to 13,500... 25,500 to 26,000)/1000)
		double avgC = 1.0 * loadC / numC; // average of the ranges in column C
		double addOnMultiplier = 1.0;
		if (avgC >= 12.5) {
			addOnMultiplier = 1.0 + 0.05 * (int)(0.5 + (avgC - 12000.0) / 1000.0);
		}
		if (numC < 26) {
			loadC = (int)(0.5 + 1000 * addOnMultiplier * TABLE_220_55[numC][COL_C_POSITION]);
		} else if (numC < 41) {
			loadC = (int)(0.5 + 1000 * addOnMultiplier * (TABLE_220_55[26][COL_C_POSITION] + numC));
		} else {
			loadC = (int)(0.5 + 1000 * addOnMultiplier * (TABLE_220_55[28][COL_C_POSITION] + 0.75 * numC));
		}

		return loadA + loadB + loadC + loadNA;
	}


	/**
	 * @param load given in watts
	 * @return load after applying 220.55 note2. That is, any range 12 kW or less is treated as a 12 kW range.
	 */
	private static int table_220_55_note_2(int load) {
		// Raises small ranges to 12000. Larger values pass through unchanged.
		if (load <= 12000) {
			return 12000;
		} else {
			return load;
		}
	}

	// NEC Table 220.54 Demand Factors for Household Electric Clothes Dryers
	// Number of dwelling units and demand factor
	private static int [] TABLE_220_54 = {100, 85, 75, 65, 60, 55, 50, 47, 47, 35, 25};
	// The "number of dwelling units" is the number of clothes dryers.

	/**
	 * NEC section 220.54 Demand Factors for Household Electric Clothes Dryers
	 * This table does not really belong in this class.
	 * @param qtyDryers quantity of dwelling clothes dryers
	 * @return the demand factor for any number up to infinity
	 */
	public static double multiDryerDemandFactor(int qtyDryers) {
		double demandFactor = 0.0;
		// Counts under 5, including zero and negatives, get 100%.
		if (qtyDryers < 5) {
			// First four dryers are 100%
			demandFactor = 1.0 * TABLE_220_54[0] / 100.0;
		} else if (qtyDryers < 12) {
			// Counts 5 to 11 map to indices 1 to 7. For example, 7 dryers use index 3, which is
			// 65%.
			demandFactor = 1.0 * TABLE_220_54[qtyDryers - 4] / 100.0;
		} else if (qtyDryers < 24) {
			// Straight line formula from last given row to 35% at 24 dryers
			demandFactor = 1.0 * TABLE_220_54[8] / 100 - 0.01 * (1.0 * qtyDryers - 11.0);
		} else if (qtyDryers < 43) {
			// Straight line formula from last given row to 25% at 43 dryers
			demandFactor = 1.0 * TABLE_220_54[9] / 100.0 - 0.005 * (1.0 * qtyDryers - 23.0);
		} else {
			// 43 or more dryers stay at 25%.
			demandFactor = 1.0 * TABLE_220_54[10] / 100.0;
		}
		return demandFactor;
	}

}
