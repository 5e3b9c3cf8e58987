/*
 * Turns a chosen NEC ampacity table and conductor column into gauge and ampacity lists read from
 * OldAmpacityTable, and supplies enums for the adjustment choices. columnGauges calls tableColumn
 * to get a column index into OldAmpacityTable.Ampacity, then fills the shared columnAmpacities
 * field alongside the gauge list it returns, so callers read that field right after the call. Each
 * enum maps its display string back to a constant, falling back to a default when nothing matches.
 * The ambient temperature enums use their constant's ordinal as the column into
 * OldAmpacityTable.ambientCorrection, so their declaration order is tied to that table's layout.
 */
package com.meltalia.android.ewp2014;

import java.util.ArrayList;

public class OldAmpacityModel {

	/**
	 * Ampacities matching the gauges returned by the last columnGauges call.
	 */
	public ArrayList<Integer> columnAmpacities;

	/**
	 * Builds parallel lists: the gauge at position i of the returned list has its ampacity at
	 * position i of columnAmpacities. Gauges whose table entry is zero or negative are left out of
	 * both, so either list can come back empty. A null table or column throws, from the equals
	 * call or the enum switch.
	 */
	public ArrayList<String> columnGauges(NecTable table, NecColumn column) {
		ArrayList<String> theList = new ArrayList<String>();
		// Replaced, not cleared, on every call, so a list kept from an earlier call still holds
		// that call's values.
		columnAmpacities = new ArrayList<Integer>();
		// Only the AL 310.21 table walks its own gauge names; every other table, CU 310.21
		// included, walks the shared gaugeRef list with the same index j into the ampacity row.
		if (table.equals(NecTable.AL_310_21)) {
			// aluminum 310.21 uses its own gauge list
			for (int j = 0; j < OldAmpacityTable.AAC_ALUM_310_21_GAUGES.length; j++) {
				int tableEntry = OldAmpacityTable.Ampacity[tableColumn(table,
						column)][j];
				// A zero or negative entry marks a gauge this column does not rate; for example,
				// if the row were [0, 0, 20, 25] only the last two gauges and 20 and 25 would be
				// listed.
				if (tableEntry > 0) {
					columnAmpacities.add(Integer.valueOf(tableEntry));
					theList.add(OldAmpacityTable.AAC_ALUM_310_21_GAUGES[j]);
				}
			}
		} else {
			for (int j = 0; j < OldAmpacityTable.gaugeRef.length; j++) {
				int tableEntry = OldAmpacityTable.Ampacity[tableColumn(table,
						column)][j];
				if (tableEntry > 0) {
					columnAmpacities.add(Integer.valueOf(tableEntry));
					theList.add(OldAmpacityTable.gaugeRef[j]);
				}
			}
		}
		return theList;
	}

	/**
	 * Returns the column index into the ampacity table for the given table and
	 * column. A column not found under its table is looked up under the
	 * following tables; 0 if nothing matches.
	 */
	public static int tableColumn(NecTable table, NecColumn column) {
		// 28 columns -- 0....27
		int returnColumn = 0;
		// No table case ends in a break, so when the inner switch finds no match control falls
		// into the next table's cases. For example, a_310_16_18 with copperNoConduit75 matches
		// nothing under 310.16/18 and returns 7 from the 310.17/19 cases. a_310_20 with copper60
		// passes through every later case and ends with returnColumn still 0.
		switch (table) {
		case a_310_16_18:
			switch (column) {
			case copper60:
				return 0;
			case copperConduit75:
				return 1;
			case copper90:
				return 2;
			case aluminum60:
				return 3;
			case aluminumConduit75:
				return 4;
			case aluminum90:
				return 5;
			case copper150:
				return 12;
			case copper200:
				return 13;
			case nickel250:
				return 14;
			case aluminum150:
				return 15;
			}
		case a_310_17_19:
			switch (column) {
			case copper60:
				return 6;
			case copper90:
				return 8;
			case aluminum60:
				return 9;
			case aluminum90:
				return 11;
			case copper150:
				return 16;
			case copper200:
				return 17;
			case nickel250:
				return 18;
			case aluminum150:
				return 19;
			case copperNoConduit75:
				return 7;
			case aluminumNoConduit75:
				return 10;
			}
		case a_310_20:
			switch (column) {
			case copperNoConduit75:
				return 20;
			case aluminumNoConduit75:
				return 22;
			case copperMessenger90:
				return 21;
			case aluminumMessenger90:
				return 23;
			}
		case CU_310_21:
			switch (column) {
			case COPPER_BARE:
				return 24;
			case COPPER_COVERED:
				return 25;
			}
		// These cases set returnColumn and break instead of returning; the break only leaves the
		// inner switch, and since this is the last table case control reaches the final return
		// with 26 or 27.
		case AL_310_21:
			switch (column) {
			case ALUM_BARE:
				returnColumn = 26;
				break;
			case ALUM_COVERED:
				returnColumn = 27;
				break;
			}
		}
		// Also reached when nothing matched, giving 0, the column index tableColumn maps copper60
		// to under 310.16/18.
		return returnColumn;
	}

	// static conversion routines
	public static int fahrToCelsius(int fahr) {
		// Adding .5 before the int cast rounds to nearest for positive results: 100F gives 68 /
		// 1.8 = 37.78, plus .5 is 38.28, cast to 38.
		return (int) ((fahr - 32.0) / 1.8 + .5);
	}

	public static int celsiusToFahr(int cel) {
		// Same round-by-truncation: 38C gives 68.4 + 32 + .5 = 100.9, cast to 100.
		return (int) (cel * 1.8 + 32.0 + .5);
	}

	/**
	 * Lookup by name: if match then return entry, else 'na'
	 */
	public static enum RoofAdj_310_15_B_2_c {
		/**
		 * Each constant holds its label, then the adder in Celsius, then in Fahrenheit; na adds
		 * nothing in either unit.
		 */
		na("na", 0, 0), zero13("0-13mm, 0 - 1/2\"", 33, 60), thirteen90(
				">13-90mm,1/2 - 3-1/2\"", 22, 40), ninety300(
				">90-300mm,3-1/2 - 12\"", 17, 30), threehundred900(
				">300-900mm,12-36\"", 14, 25);
		/**
		 * Matches on the display label, not the constant name, so "na" and the range labels are
		 * the valid inputs.
		 */
		public static RoofAdj_310_15_B_2_c roofStateFromString(String lookFor) {
			if (lookFor != null) {
				for (RoofAdj_310_15_B_2_c candidate : RoofAdj_310_15_B_2_c
						.values()) {
					if (candidate.toString().equals(lookFor)) {
						return candidate;
					}
				}
			}
			return RoofAdj_310_15_B_2_c.na;
		}

		/**
		 * Returns 0 for an unknown or null label, the same as na; the same holds for
		 * fahrenheitFromName.
		 */
		public static int centigradeFromName(String lookFor) {
			int centigrade = 0;
			for (RoofAdj_310_15_B_2_c candidate : values()) {
				if (candidate.toString().equals(lookFor)) {
					centigrade = candidate.centigradeAdder;
					break;
				}
			}
			return centigrade;
		}

		public static int fahrenheitFromName(String lookFor) {
			int fahr = 0;
			for (RoofAdj_310_15_B_2_c candidate : values()) {
				if (candidate.toString().equals(lookFor)) {
					fahr = candidate.fahrenheitAdder;
					break;
				}
			}
			return fahr;
		}

		// members
		int centigradeAdder;
		int fahrenheitAdder;
		String name;

		RoofAdj_310_15_B_2_c(String aname, int cAdjust, int fAdjust) {
			centigradeAdder = cAdjust;
			fahrenheitAdder = fAdjust;
			name = aname;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * Lookup by name: if match then return entry, else return 'one3'
	 */
	public static enum QtyAdjustment_310_15_B_2_a {
		/**
		 * The factor multiplies ampacity by conductor count; one3 applies no reduction with a
		 * factor of 1.
		 */
		one3("1-3", 1), four6("4-6", .8), seven9("7-9", .7), ten20("10-20", .5), twentyone30(
				"21-30", .45), thirtyone40("31-40", .4), fortyoneAbove(
				"41 & above", .35);
		public static QtyAdjustment_310_15_B_2_a qtyStateFromString(
				String lookFor) {
			if (lookFor != null) {
				for (QtyAdjustment_310_15_B_2_a candidate : QtyAdjustment_310_15_B_2_a
						.values()) {
					if (candidate.toString().equals(lookFor)) {
						return candidate;
					}
				}
			}
			return QtyAdjustment_310_15_B_2_a.one3;
		}

		/**
		 * Unknown or null labels give 1.0, the same factor as one3; for example "7-9" gives 0.7.
		 */
		public static double qtyAdjustDoubleFromString(String lookFor) {
			double adjustValue = 1.0;
			for (QtyAdjustment_310_15_B_2_a candidate : QtyAdjustment_310_15_B_2_a
					.values()) {
				if (candidate.toString().equals(lookFor)) {
					adjustValue = candidate.adjFactor;
					break;
				}
			}
			return adjustValue;
		}

		// members
		double adjFactor;
		String name;

		QtyAdjustment_310_15_B_2_a(String name, double adjFactor) {
			this.name = name;
			this.adjFactor = adjFactor;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * Lookup by name: if match then return entry, else the lowest range
	 */
	public static enum UpperAmbientTemps {
		/**
		 * The ordinal of each constant selects the column in OldAmpacityTable.ambientCorrection,
		 * so inserting or reordering constants shifts every lookup. Celsius ranges run without
		 * gaps from 40 through 225.
		 */
		FORTY("40C, 104F", 40, 40, 104, 104), FORTYONE50("41-50c, 105-122F", 41,
				50, 105, 122), FIFTYONE60("51-60c, 123-140F", 51, 60, 123, 140), SIXTYONE70(
				"61-70c, 141-158F", 61, 70, 141, 158), SEVENTYONE80(
				"71-80c, 159-176F", 71, 80, 159, 176), EIGHTONE90(
				"81-90c, 177-194F", 81, 90, 177, 194), NINETYONE(
				"91-100c, 195-212F", 91, 100, 195, 212), ONEHUNDREDONE120(
				"101-120c, 213-248F", 101, 120, 213, 248), ONETWENTYONE140(
				"121-140c, 249-284F", 121, 140, 249, 284), ONEFORTYONE160(
				"141-160c, 285-320F", 141, 160, 285, 320), ONESIXTYONE180(
				"161-180c, 321-356F", 161, 180, 321, 356), ONEEIGHTYONE200(
				"181-200c, 357-392F", 181, 200, 357, 392), TWOHUNDREDONE225(
				"201-225c, 393-437F", 201, 225, 393, 437);

		public static UpperAmbientTemps upperAmbientTempFromString(
				String comparison) {
			for (UpperAmbientTemps candidate : UpperAmbientTemps.values()) {
				if (candidate.name.equals(comparison)) {
					return candidate;
				}
			}
			// A null or unknown label also lands here, since equals on a null argument is false.
			return UpperAmbientTemps.FORTY; // lowest range if can't find
		}

		/**
		 * Picks the first range whose inclusive bounds hold the temperature, then returns the
		 * correction factor for the given ampacity column. For example, 45C falls in FORTYONE50,
		 * ordinal 1, so the result is ambientCorrection[currentColumn][1].
		 */
		public static double adjustmentCentigradeTemp(int currentColumn,
				final int centigradeTemp) {
			// Temperatures below 40 skip the scan; those and temperatures above 225 both return
			// -1.0, which callers must check before using the result as a factor.
			if (centigradeTemp >= FORTY.centLowerBound) { // very bottom..
				for (UpperAmbientTemps candidate : UpperAmbientTemps.values()) {
					if (centigradeTemp >= candidate.centLowerBound
							&& centigradeTemp <= candidate.centUpperBound) {
						return OldAmpacityTable.ambientCorrection[currentColumn][candidate
								.ordinal()];
					}
				}
			}
			return -1.0; // something wrong
		}

		public static double adjustmentFahrenheitTemp(int currentColumn,
				final int fahrTemp) {
			if (fahrTemp >= FORTY.fahrLowerBound) { // very bottom..
				for (UpperAmbientTemps candidate : UpperAmbientTemps.values()) {
					if (fahrTemp >= candidate.fahrLowerBound
							&& fahrTemp <= candidate.fahrUpperBound) {
						return OldAmpacityTable.ambientCorrection[currentColumn][candidate
								.ordinal()];
					}
				}
			}
			return -1.0; // something wrong
		}

		// members
		int centLowerBound;
		int centUpperBound;
		int fahrLowerBound;
		int fahrUpperBound;
		String name;

		UpperAmbientTemps(String name, int cLow, int cHigh, int fLow,
				int fUpper) {
			this.name = name;
			centLowerBound = cLow;
			centUpperBound = cHigh;
			fahrLowerBound = fLow;
			fahrUpperBound = fUpper;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * Lookup by name: if match then return entry, else the lowest range
	 */
	public static enum LowerAmbientTemps {
		/**
		 * Same ordinal indexing into ambientCorrection as UpperAmbientTemps, with ranges from 21C
		 * to 80C; FORTYONE45 carries Fahrenheit bounds 105 to 113 though its label reads 105-133F,
		 * and the bounds are what the adjustment lookups use.
		 */
		TWENTYONE25("21-25c, 70-77F", 21, 25, 70, 77), TWENTYSIX30(
				"26-30c, 78-86F", 26, 30, 78, 86), THIRTYONE354(
				"31-35, 87-95F", 31, 35, 87, 95), THIRTYSIX40(
				"36-40c, 96-104F", 36, 40, 96, 104), FORTYONE45(
				"41-45c, 105-133F", 41, 45, 105, 113), FORTYSIX50(
				"46-50c, 114-122F", 46, 50, 114, 122), FIFTYONE55(
				"51-55c, 123-131F", 51, 55, 123, 131), FIFTYSIX60(
				"56-60c, 132-140F", 56, 60, 132, 140), SIXTYONE70(
				"61-70c, 141-158F", 61, 70, 141, 158), SEVENTYONE80(
				"71-80c, 159-176F", 71, 80, 159, 176);

		public static LowerAmbientTemps lowerAmbientTempFromString(
				String comparison) {
			for (LowerAmbientTemps candidate : LowerAmbientTemps.values()) {
				if (candidate.name.equals(comparison)) {
					return candidate;
				}
			}
			return LowerAmbientTemps.TWENTYONE25; // lowest range if can't find
		}

		public static double adjustmentCentigradeTemp(int currentColumn,
				final int centigradeTemp) {
			// Below 21C or above 80C nothing matches and the method returns -1.0. For example, 33C
			// falls in THIRTYONE354, ordinal 2, so the factor comes from
			// ambientCorrection[currentColumn][2].
			if (centigradeTemp >= TWENTYONE25.centLowerBound) { // very bottom..
				for (LowerAmbientTemps candidate : LowerAmbientTemps.values()) {
					if (centigradeTemp >= candidate.centLowerBound
							&& centigradeTemp <= candidate.centUpperBound) {
						return OldAmpacityTable.ambientCorrection[currentColumn][candidate
								.ordinal()];
					}
				}
			}
			return -1.0; // something wrong
		}

		public static double adjustmentFahrenheitTemp(int currentColumn,
				final int fahrTemp) {
			if (fahrTemp >= TWENTYONE25.fahrLowerBound) { // very bottom..
				for (LowerAmbientTemps candidate : LowerAmbientTemps.values()) {
					if (fahrTemp >= candidate.fahrLowerBound
							&& fahrTemp <= candidate.fahrUpperBound) {
						return OldAmpacityTable.ambientCorrection[currentColumn][candidate
								.ordinal()];
					}
				}
			}
			return -1.0; // something wrong
		}

		// members
		int centLowerBound;
		int centUpperBound;
		int fahrLowerBound;
		int fahrUpperBound;
		String name;

		LowerAmbientTemps(String name, int cLow, int cHigh, int fLow,
				int fUpper) {
			this.name = name;
			centLowerBound = cLow;
			centUpperBound = cHigh;
			fahrLowerBound = fLow;
			fahrUpperBound = fUpper;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * Ampacity columns with their display names and conductor types.
	 */
	public static enum NecColumn {
		/**
		 * The display names tell the two 75c and 90c column sets apart only by a trailing space,
		 * such as "75c Copper" for copperConduit75 and "75c Copper " for copperNoConduit75;
		 * columnFromString matches them exactly, so trimming a label changes which constant it
		 * maps to.
		 */
		copper60(0, "60c Copper", "TW, TF"), copperConduit75(1, "75c Copper",
				"RHW, THHW, THW, THWN, XHHW, USE, ZW"), copper90(2,
				"90c Copper",
				"TBS, SA, SIS, FEP, FEPB, MI, RHH, RHW-2, THHN, THHW, THW-2, THWN-2, USE-2, XHH, XHHW, XHHW-2, ZW-2"), aluminum60(
				3, "60c AL or Cu/AL", "TW, TF"), aluminumConduit75(4,
				"75c AL or Cu/AL", "RHW, THHW, THW, THWN, XHHW, USE"), aluminum90(
				5,
				"90c AL or Cu/AL",
				"TBS, SA, SIS, THHN, THHW, THW-2, THWN-2, RHH, RHW-2, USE-2, XHH, XHHW, XHHW-2, ZW-2"), copper150(
				6, "150c Copper", "Z"), copper200(7, "200c Copper",
				"FEP, FEPB, PFA, SA"), nickel250(8, "250c Ni or Ni/Cu",
				"PFAH, TFE"), aluminum150(9, "150c AL or Cu/AL", "Z"), copperNoConduit75(
				10, "75c Copper ", "RHW, THHW, THW, THWN, XHHW, ZW"), copperMessenger90(
				11,
				"90c Copper ",
				"MI, THHN, THHW, THW-2, THWN-2, RHH, RHW-2, USE-2, XHHW, XHHW-2, ZW-2"), aluminumNoConduit75(
				12, "75c AL or Cu/AL ", "RHW, THW, THWN, THHW, XHHW"), aluminumMessenger90(
				13, "90c AL OR Cu/AL ",
				"THHN, THHW, RHH, XHHW, RHW-2, XHHW-2, THW-2, THWN-2, USE-2, ZW-2"), 
		
		COPPER_BARE(14, "Bare Copper","BARE COPPER WIRE"), 
		COPPER_COVERED(14, "Covered Copper","COVERED COPPER WIRE"), 
		ALUM_BARE(15,"Bare Aluminum","BARE AAC ALUMINUM WIRE"),
		ALUM_COVERED(14, "Covered Aluminum","COVERED AAC ALUMINUM WIRE");

		/**
		 * Matches the exact display name; any unmatched or null string returns copper60.
		 */
		public static NecColumn columnFromString(String comparison) {
			for (NecColumn candidate : NecColumn.values()) {
				if (candidate.name.equals(comparison)) {
					return candidate;
				}
			}
			return NecColumn.copper60;
		}

		/**
		 * Separate from the index tableColumn returns; that method maps constants to columns with
		 * its own switch and does not read this field.
		 */
		int index;

		String name;

		String conductorList;

		NecColumn(int column, String name, String conductorList) {
			index = column;
			this.name = name;
			this.conductorList = conductorList;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * NEC ampacity tables and the column groups each one offers.
	 */
	public enum NecTable {
		/**
		 * The Boolean arguments are positional and follow the constructor order: 60, conduit 75,
		 * 90, 150, 200, 250, no-conduit 75, messenger 90, CU 310.21, AL 310.21, then conduit roof
		 * adjust; adding a flag means updating every constant in that order.
		 */
		a_310_16_18("Conductors (310.16/18)", true, true, true, true, true,
				true, false, false, false, false, true),
		a_310_17_19("Free Air (310.17/19)", true, false, true, true, true,
				true, true, false, false, false, false),
		a_310_20("On Messenger(310.20)", false, false, false, false, false,
				false, true, true, false, false, false),
		CU_310_21("CU-Bare/Covered(310.21),40c etc", false, false, false,
				false, false, false, false, false, true, false, false),
		AL_310_21("AL-Bare/Covered(310.21),40c etc", false, false, false,
				false, false, false, false, false, false, true, false);

		/**
		 * Matches the display name; unknown or null input falls back to a_310_16_18.
		 */
		public static NecTable tableFromString(String comparison) {
			for (NecTable candidate : NecTable.values()) {
				if (candidate.name.equals(comparison)) {
					return candidate;
				}
			}
			return NecTable.a_310_16_18;
		}

		String name;

		Boolean columns60;
		Boolean columnsConduit75;
		Boolean columns90;
		Boolean columns150;
		Boolean column200;
		Boolean column250;
		Boolean columnsNoConduit75;
		Boolean columnsMessenger90;
		Boolean columnCu_310_21;
		Boolean columnAl_310_21;
		Boolean conduitRoofAdjust;

		NecTable(String name, Boolean columns60, Boolean columnsConduit75,
				Boolean columns90, Boolean columns150, Boolean column200,
				Boolean column250, Boolean columnsNoConduit75,
				Boolean columnsMessenger90, Boolean columnCu_310_21,
				Boolean columnAl_310_21, Boolean conduitRoofAdjust) {
			this.name = name;
			this.columns60 = columns60;
			this.columnsConduit75 = columnsConduit75;
			this.columns90 = columns90;
			this.columns150 = columns150;
			this.column200 = column200;
			this.column250 = column250;
			this.columnsNoConduit75 = columnsNoConduit75;
			this.columnsMessenger90 = columnsMessenger90;
			this.columnCu_310_21 = columnCu_310_21;
			this.columnAl_310_21 = columnAl_310_21;
			this.conduitRoofAdjust = conduitRoofAdjust;
		}

		public String toString() {
			return name;
		}
	}
}
