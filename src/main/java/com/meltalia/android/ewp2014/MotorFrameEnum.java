/*
 * Holds lookup data for identifying electric motor frames: enums for shaft speeds, rating eras,
 * horsepower ratings of open and enclosed motors, and sets of frame dimension tables. Each
 * horsepower constant points to a grid of frame names, four rows of three cells. Each DIMENSIONS
 * constant bundles a column header, a table of dimension strings and the BUTTON_STATE image to
 * start with. Every enum except BUTTON_STATE and DIMENSIONS counts its constants into a static
 * counter of the outer class, and that counter backs its length(). The static lookup helpers map
 * an ordinal, a display name or the leading digits of a frame name to a constant, and fall back to
 * a default constant or "Not Found" instead of returning null.
 */
package com.meltalia.android.ewp2014;

/**
 * Has no instance members; it only groups the nested enums with the shared counters and data
 * arrays they read.
 */
public class MotorFrameEnum {
	// Constant counters live here because enum constructors may not touch
	// their own enum's static fields.
	static int rpmCount = 0;
	/**
	 * Each counter starts at 0 and gains one per constant built, so once its enum is initialized
	 * it equals the constant count: 4 for RPM, 3 for MOTOR_ERA, 20 for OPEN_DRIP_PROOF and 18 for
	 * ENCLOSED_FAN_COOLED.
	 */
	static int eraCount = 0;
	static int openMotorCount = 0;
	static int enclosedMotorCount = 0;

	/**
	 * Speeds are declared fastest first, so ordinal 0 is 3600 and ordinal 3 is 900.
	 */
	public enum RPM {
		R3600(3600), R1800(1800), R1200(1200), R900(900);
		int rpm;

		RPM(int rpm) {
			this.rpm = rpm;
			// Runs once per constant while the enum initializes, which is what makes rpmCount
			// reach 4.
			rpmCount++;
		}

		@Override
		public String toString() {
			// Concatenating with an empty string turns the int into its decimal text, so R1200
			// prints as "1200" rather than the constant name.
			return "" + rpm;
		}

		/**
		 * Calling this static method initializes RPM first, so every constructor has already run
		 * and the count is complete.
		 */
		public static int length() {
			return rpmCount;
		}

		/**
		 * Walks values() in declaration order and returns the text of the constant at position
		 * place, so 1 gives "1800". A negative place or one of 4 or more never matches and yields
		 * "Not Found".
		 */
		public static String nameFromOrdinal(int place) {
			int count = 0;

			for (RPM r : RPM.values()) {
				if (count == place)
					return r.toString();
				count++;
			}
			return "Not Found";
		}

	}

	/**
	 * Each state carries an Android drawable resource ID from the generated R class. It is stored
	 * in resId and is not counted like the other enums.
	 */
	public enum BUTTON_STATE {
		SHAFT(R.drawable.nema_shaft), NEW_FRONT(R.drawable.nema_new_front), NEW_SIDE(
				R.drawable.nema_new_side), OLD_FRONT(R.drawable.nema_old_front), OLD_SIDE(
				R.drawable.nema_old_side);
		int resId;

		BUTTON_STATE(int resId) {
			this.resId = resId;
		}
		
		
	}

	/**
	 * Three rating eras. name is the label returned by toString, and tableName is a two-line form
	 * for table headers.
	 */
	public enum MOTOR_ERA {
		/**
		 * ORIGINAL's table name begins with a line break, so it also has two lines, the first of
		 * them empty, like the two rerate labels.
		 */
		ORIGINAL("Original", "\nOrig."), RERATE1952("1952 Rerate", "1952\nRerate"), RERATE1964(
				"1964 Rerate", "1964\nRerate");

		String name;
		String tableName;

		MOTOR_ERA(String name, String tableName) {
			this.name = name;
			this.tableName = tableName;
			eraCount++;
		}

		@Override
		public String toString() {
			return name;
		}

		public static int length() {
			return eraCount;
		}

		/**
		 * Same positional walk as RPM.nameFromOrdinal, but returns the two-line label: place 2
		 * gives "1964\nRerate", and out-of-range input gives "Not Found".
		 */
		public static String tableNameFromOrdinal(int place) {
			int count = 0;

			for (MOTOR_ERA e : MOTOR_ERA.values()) {
				if (count == place)
					return e.tableName;
				count++;
			}
			return "Not Found";

		}
	}

	/**
	 * Twenty horsepower ratings from 1 to 250 HP. Each holds its display text and a frame grid
	 * from the static arrays declared after the enums.
	 */
	public enum OPEN_DRIP_PROOF {
		O1("1 HP", open1), O1_5("1.5 HP", open1_5), O2("2 HP", open2), O3(
				"3 HP", open3), O5("5 HP", open5), O7_5("7.5 HP", open7_5), O10(
				"10 HP", open10), O15("15 HP", open15), O20("20 HP", open20), O25(
				"25 HP", open25), O30("30 HP", open30), O40("40 HP", open40), O50(
				"50 HP", open50), O60("60 HP", open60), O75("75 HP", open75), O100(
				"100 HP", open100), O125("125 HP", open125), O150("150 HP",
				open150), O200("200 HP", open200), O250("250 HP", open250);

		String name;
		/**
		 * Four rows of three strings in every shown table. Those counts equal RPM.length() and
		 * MOTOR_ERA.length(), and an empty string marks a cell with no frame.
		 */
		String[][] content;

		OPEN_DRIP_PROOF(String name, String[][] content) {
			this.name = name;
			this.content = content;
			openMotorCount++;
		}

		@Override
		public String toString() {
			return name;
		}

		public static int length() {
			return openMotorCount;
		}

		/**
		 * Counts every cell across all rows rather than the number of rows. Each shown grid is 4
		 * by 3, so the result is 12 for every constant.
		 */
		public int rowLength() {
			int count = 0;
			for (int i = 0; i < content.length; i++) {
				for (int j = 0; j < content[i].length; j++) {
					count++;
				}
			}
			return count;
		}

		/**
		 * Linear scan matching on ordinal(). Any location outside 0 to 19 falls through to O1, so
		 * the caller always gets a constant, never null.
		 */
		public static OPEN_DRIP_PROOF enumFromOrdinal(int location) {
			for (OPEN_DRIP_PROOF o : OPEN_DRIP_PROOF.values()) {
				if (o.ordinal() == location)
					return o;
			}
			// Fallback for out-of-range input. A bad index therefore silently shows the 1 HP
			// table.
			return O1;
		}

	}

	/**
	 * Mirrors OPEN_DRIP_PROOF, with 18 ratings ending at 150 HP and grids taken from the enclosed
	 * arrays.
	 */
	public enum ENCLOSED_FAN_COOLED {
		E1("1 HP", enclosed1), E1_5("1.5 HP", enclosed1_5), E2("2 HP",
				enclosed2), E3("3 HP", enclosed3), E5("5 HP", enclosed5), E7_5(
				"7.5 HP", enclosed7_5), E10("10 HP", enclosed10), E15("15 HP",
				enclosed15), E20("20 HP", enclosed20), E25("25 HP", enclosed25), E30(
				"30 HP", enclosed30), E40("40 HP", enclosed40), E50("50 HP",
				enclosed50), E60("60 HP", enclosed60), E75("75 HP", enclosed75), E100(
				"100 HP", enclosed100), E125("125 HP", enclosed125), E150(
				"150 HP", enclosed150);

		String name;
		String[][] content;

		ENCLOSED_FAN_COOLED(String name, String[][] content) {
			this.name = name;
			this.content = content;
			enclosedMotorCount++;
		}

		@Override
		public String toString() {
			return name;
		}

		public static int length() {
			return enclosedMotorCount;
		}

		/**
		 * Counts cells, not rows, exactly as OPEN_DRIP_PROOF.rowLength does, giving 12 for each 4
		 * by 3 grid.
		 */
		public int rowLength() {
			int count = 0;
			for (int i = 0; i < content.length; i++) {
				for (int j = 0; j < content[i].length; j++) {
					count++;
				}
			}
			return count;
		}

		/**
		 * Returns the constant whose ordinal equals location. Anything outside 0 to 17 falls back
		 * to E1.
		 */
		public static ENCLOSED_FAN_COOLED enumFromOrdinal(int location) {
			for (ENCLOSED_FAN_COOLED e : ENCLOSED_FAN_COOLED.values()) {
				if (location == e.ordinal())
					return e;
			}
			return E1;
		}

	}

	/**
	 * Each constant ties a display name to two row counts, a header array, a table whose rows are
	 * positional against that header, and the BUTTON_STATE image to show first.
	 */
	public enum DIMENSIONS {
		SHAFT("NEMA Shafts", 0, 7, shaftTitle, shaft, BUTTON_STATE.SHAFT), FRACTIONAL(
				"Fractional HP", 0, 4, motorTitle, fractional, BUTTON_STATE.NEW_SIDE), M14X(
				"Size 14x", 0, 2, motorTitle, size14x, BUTTON_STATE.NEW_SIDE), M18X(
				"Size 18x", 0, 4, motorTitle, size18x, BUTTON_STATE.NEW_SIDE), M21X(
				"Size 21x", 0, 4, motorTitle, size21x, BUTTON_STATE.NEW_SIDE), M25X(
				"Size 25x", 2, 2, motorTitle, size25x, BUTTON_STATE.NEW_SIDE), M28X(
				"Size 28x", 2, 2, motorTitle, size28x, BUTTON_STATE.NEW_SIDE), M32X(
				"Size 32x", 2, 2, motorTitle, size32x, BUTTON_STATE.NEW_SIDE), M36X(
				"Size 36x", 2, 2, motorTitle, size36x, BUTTON_STATE.NEW_SIDE), M40X(
				"Size 40x", 2, 2, motorTitle, size40x, BUTTON_STATE.NEW_SIDE), M44X(
				"Size 44x", 2, 4, motorTitle, size44x, BUTTON_STATE.NEW_SIDE), M5000(
				"5000 Frame", 0, 6, title5000, size5000, BUTTON_STATE.OLD_SIDE), CFACE(
				"NEMA C-Face", 0, 4, cFaceTitle, cFace, BUTTON_STATE.NEW_SIDE), ORIGINAL_ALL(
				"Original < 1953", 0, 17, originalTitle, original_all, BUTTON_STATE.OLD_SIDE), ORIGINAL_SMALL(
				"Original < 1953; < 300", 0, 7, originalTitle, original_small,
				BUTTON_STATE.OLD_SIDE), ORIGINAL_LARGE("Original < 1953; > 300", 0, 10,
				originalTitle, original_large, BUTTON_STATE.OLD_SIDE);

		String name;
		/**
		 * Row counts given per constant, for example 2 and 2 for M25X, whose table has four rows,
		 * and 0 and 17 for ORIGINAL_ALL.
		 */
		int blueRows;
		int blackRows;
		/**
		 * One entry per table column. Shared headers such as motorTitle serve every NEMA size
		 * table, so changing one changes all of them.
		 */
		String[] header;
		String[][] tableContent;
		/**
		 * SHAFT starts on SHAFT, the 5000 and original tables start on OLD_SIDE, and all the
		 * others start on NEW_SIDE.
		 */
		BUTTON_STATE initialState;

		DIMENSIONS(String name, int blueRows, int blackRows, String[] header,
				String[][] tableContent, BUTTON_STATE initialState) {
			this.name = name;
			this.blueRows = blueRows;
			this.blackRows = blackRows;
			this.header = header;
			this.tableContent = tableContent;
			this.initialState = initialState;
		}

		@Override
		public String toString() {
			return name;
		}

		/**
		 * Matches on the display name, not the constant name, so "Size 18x" gives M18X. An unknown
		 * or null argument never equals a stored name and falls back to FRACTIONAL.
		 */
		public static DIMENSIONS enumFromString(String name) {
			for (DIMENSIONS d : DIMENSIONS.values()) {
				if (d.name.equals(name))
					return d;
			}
			return FRACTIONAL;
		}

		/**
		 * Chooses the original-era table from the frame's first character. "66" and "254" start
		 * with 6 or 2 and give ORIGINAL_SMALL, while "324" or any other leading character gives
		 * ORIGINAL_LARGE. An empty string makes substring throw StringIndexOutOfBoundsException.
		 */
		public static DIMENSIONS oldEnumFromFirstOne(String value) {
			String firstNum = value.substring(0, 1);
			if (firstNum.equals("6") || firstNum.equals("2"))
				return ORIGINAL_SMALL;

			return ORIGINAL_LARGE;
		}

		/**
		 * Routes a frame name to its size table by its first two characters: "143T" gives M14X and
		 * "5007S" gives M5000. Prefixes with no branch, such as "42", "48" and "56" for the
		 * fractional frames, fall to FRACTIONAL. Input shorter than two characters makes substring
		 * throw.
		 */
		public static DIMENSIONS newEnumFromFirstTwo(String value) {
			String firstTwo = value.substring(0, 2);
			if (firstTwo.equals("14"))
				return M14X;
			if (firstTwo.equals("18"))
				return M18X;
			if (firstTwo.equals("21"))
				return M21X;
			if (firstTwo.equals("25"))
				return M25X;
			if (firstTwo.equals("28"))
				return M28X;
			if (firstTwo.equals("32"))
				return M32X;
			if (firstTwo.equals("36"))
				return M36X;
			if (firstTwo.equals("40"))
				return M40X;
			if (firstTwo.equals("44"))
				return M44X;
			// "50" is tested after "44". The order does not matter because each prefix is matched
			// exactly.
			if (firstTwo.equals("50"))
				return M5000;
			return FRACTIONAL;

		}

	}

	/**
	 * Frame grids for the open motors. These are outer static fields, so the constants'
	 * constructors read them once MotorFrameEnum has been initialized. Row one of the 1 HP grid is
	 * entirely empty.
	 */
	static String[][] open1 = {{"","",""}, {"203", "182", "143T"},
			{"204", "184", "145T"}, {"225", "213", "182T"},};
	static String[][] open1_5 = {{"203", "182", "143T"}, {"204", "184", "145T"},
			{"224", "184", "182T"}, {"254", "213", "184T"},};

	static String[][] open2 = {{"204", "184", "145T"}, {"224", "184", "145T"},
			{"225", "213", "184T"}, {"254", "215", "213T"},};

	static String[][] open3 = {{"224", "184", "145T"}, {"225", "213", "182T"},
			{"254", "215", "213T"}, {"284", "254U", "215T"},};

	static String[][] open5 = {{"225", "213", "182T"}, {"254", "215", "184T"},
			{"284", "254U", "215T"}, {"324", "256U", "254T"},};

	static String[][] open7_5 = {{"254", "215", "184T"},
			{"284", "254U", "213T"}, {"324", "256U", "254T"},
			{"326", "284U", "256T"},};

	static String[][] open10 = {{"284", "254U", "213T"},
			{"324", "256U", "215T"}, {"326", "284U", "256T"},
			{"364", "286U", "284T"},};

	static String[][] open15 = {{"324", "256U", "215T"},
			{"326", "284U", "254T"}, {"364", "324U", "284T"},
			{"365", "326U", "286T"},};

	static String[][] open20 = {{"326", "284U", "254T"},
			{"364", "286U", "256T"}, {"365", "326U", "286T"},
			{"404", "364U", "324T"},};

	/**
	 * From 25 HP on, some names carry an S suffix, such as "364S" and "284TS". They are stored as
	 * plain text, so anything parsing them must allow the extra letter.
	 */
	static String[][] open25 = {{"364S", "286U", "256T"},
			{"364", "324U", "284T"}, {"404", "364U", "324T"},
			{"405", "365U", "326T"},};

	static String[][] open30 = {{"364S", "324US", "284TS"},
			{"365", "326U ", "286T"}, {"405", "365U", "326T"},
			{"444", "404U", "364T"},};

	static String[][] open40 = {{"365S", "326US", "286TS"},
			{"404", "364U", "324T"}, {"444", "404U", "364T"},
			{"445", "405U", "365T"},};

	static String[][] open50 = {{"404S", "364US", "324TS"},
			{"405S", "365US", "326T"}, {"445", "405U", "365T"},
			{"504", "444U", "404T"},};

	static String[][] open60 = {{"405S", "365US", "326TS"},
			{"444S", "404US", "364T"}, {"504", "444U", "404T"},
			{"505", "445U", "405T"},};

	/**
	 * Empty strings fill the combinations with no frame. From here up to 250 HP the empties grow
	 * until only one cell of the grid is filled.
	 */
	static String[][] open75 = {{"444S", "404US", "364TS"},
			{"445S", "405US", "365T"}, {"505", "445U", "405T"},
			{"", "", "444T"},};

	static String[][] open100 = {{"445S", "405US", "365TS"},
			{"504S", "444US", "404T"}, {"", "", "444T"},
			{"", "", "445T"},};

	static String[][] open125 = {{"504S", "444US", "404TS"},
			{"505S", "445US", "405T"}, {"", "", "445T"},
			{"", "", ""},};

	static String[][] open150 = {{"505S", "445US", "405TS"},
			{"", "", "444T"}, {"", "", ""}, {"", "", ""},};

	static String[][] open200 = {{"", "", "444TS"},
			{"", "", "445T"}, {"", "", ""}, {"", "", ""},};

	/**
	 * Only the 1964-rerate cell of the first row is filled, so every other lookup for 250 HP
	 * yields an empty string.
	 */
	static String[][] open250 = {{"", "", "445TS"},
			{"", "", ""}, {"", "", ""}, {"", "", ""},};

	/**
	 * Enclosed grids share the open grids' shape. Their first row has the same three empty cells
	 * for 1 HP, and the first rows match the open ones up to 2 HP before they start to differ.
	 */
	static String[][] enclosed1 = {{"","","",},{"203", "182", "143T"},
			{"204", "184", "145T"}, {"225", "213", "182T"}, };

	static String[][] enclosed1_5 = {{"203", "182", "143T"}, {"204", "184", "145T"},
			{"224", "184", "182T"}, {"254", "213", "184T"}, };

	static String[][] enclosed2 = {{"204", "184", "145T"}, {"224", "184", "145T"},
			{"225", "213", "184T"}, {"254", "215", "213T"}, };

	static String[][] enclosed3 = {{"224", "184", "182T"}, {"225", "213", "182T"},
			{"254", "215", "213T"}, {"284", "254U", "215T"}, };

	static String[][] enclosed5 = {{"225", "213", "184T"},
			{"254", "215", "184T"}, {"284", "254U", "215T"},
			{"324", "256U", "254T"}, };

	static String[][] enclosed7_5 = {{"254", "215", "213T"},
			{"284", "254U", "213T"}, {"324", "256U", "254T"},
			{"326", "284U", "256T"}, };

	static String[][] enclosed10 = {{"284", "254U", "215T"},
			{"324", "256U", "215T"}, {"326", "284U", "256T"},
			{"364", "286U", "284T"}, };

	static String[][] enclosed15 = {{"324", "256U", "254T"},
			{"326", "284U", "254T"}, {"364", "324U", "284T"},
			{"365", "326U", "286T"}, };

	static String[][] enclosed20 = {{"326", "286U", "256T"},
			{"364", "286U", "256T"}, {"365", "326U", "286T"},
			{"404", "364U", "324T"}, };

	/**
	 * From 25 HP the first two rows often differ only by the S suffix, for example "365S" against
	 * "365".
	 */
	static String[][] enclosed25 = {{"365S", "324U", "284TS"},
			{"365", "324U", "284T"}, {"404", "364U", "324T"},
			{"405", "365U", "326T"}, };

	static String[][] enclosed30 = {{"404S", "326US", "286TS"},
			{"404", "326U", "286T"}, {"405", "365U", "326T"},
			{"444", "404U", "364T"}, };

	static String[][] enclosed40 = {{"405S", "364US", "324TS"},
			{"405", "364U", "324T"}, {"444", "404U", "364T"},
			{"445", "405U", "365T"}, };

	static String[][] enclosed50 = {{"444S", "365US", "326TS"},
			{"444S", "365US", "326T"}, {"445", "405U", "365T"},
			{"504", "444U", "404T"}, };

	static String[][] enclosed60 = {{"445S", "405US", "364TS"},
			{"445S", "405US", "364T"}, {"504", "444U", "404T"},
			{"505", "445U", "405T"}, };

	static String[][] enclosed75 = {{"504S", "444US", "365TS"},
			{"504S", "444US", "365T"}, {"505", "445U", "405T"},
			{"", "", "444T"}, };

	static String[][] enclosed100 = {{"505S", "445US", "405TS"},
			{"505S", "445US", "405T"}, {"", "", "444T"},
			{"", "", "445T"}, };

	/**
	 * Enclosed 125 and 150 HP have entries only in the third column.
	 */
	static String[][] enclosed125 = {{"", "", "444TS"},
			{"", "", "444T"}, {"", "", "445T"},
			{"", "", ""}, };

	static String[][] enclosed150 = {{"", "", "445TS"},
			{"", "", "445T"}, {"", "", ""},
			{"", "", ""}, };
 
	/**
	 * Seven header cells match the seven columns of each shaft row, and the "-" header sits over
	 * the empty spacer column.
	 */
	static String[] shaftTitle = {"SHAFT\n(U)", "\n(R)", "\n(S)", "-",
			"SHAFT\n(U)", "\n(R)", "\n(S)"};

	/**
	 * Twenty labels give the column count that every row of fractional and size14x through size44x
	 * must keep. For example, index 8 ("U") holds the shaft diameter cell in each of those rows.
	 */
	static String[] motorTitle = {"FRAME", "D", "E", "2F", "H", "N*", "O*",
			"P*", "U", "V", "AA", "AB*", "AH","AJ", "AK", "BA", "BB","BD", "XO*", "TAP"};

	/**
	 * Twelve labels match the twelve cells of each size5000 row. This header has no N, AH, AJ, AK,
	 * BB, BD, XO or TAP columns.
	 */
	static String[] title5000 = {"FRAME", "D", "E", "2F", "H", "O", "P",
			"U", "V", "AA", "AB", "BA",};
	
	/**
	 * Two labels for the two-column cFace rows: frame and BA.
	 */
	static String[] cFaceTitle = {"NEMA C-Face", "BA Dimensions",};
	
	/**
	 * Eight labels cover the rows of original_all, original_small and original_large. The last two
	 * are copies of the first seven and last ten rows of original_all, so an edit must be made in
	 * both places.
	 */
	static String[] originalTitle = {"FRAME", "D", "E", "F", "N", "U", "V", "BA"};

	// {U, R, S, separator, U, R, S}
	static String[][] shaft = { {"3/8", "21/64", "FLAT", "", "1-7/8", "1-19/32", "1/2"},
			{"1/2", "29/64", "FLAT", "", "2-1/8", "1-27/32", "1/2"},
			{"5/8", "33/64", "3/16", "", "2-3/8", "2-1/64", "5/8"},
			{"7/8", "49/64", "3/16", "", "2-1/2", "2-3/16", "5/8"},
			{"1-1/8", "63/64", "1/4", "", "2-7/8", "2-29/64", "3/4"},
			{"1-3/8", "1-13/64", "5/16", "", "3-3/8", "2-7/8", "7/8"},
			{"1-5/8", "1-13/32", "3/8", "", "3-7/8", "3-5/16", "1"} };

	// 42-
	// {Fr, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD, XO*,
	// TAP}
	static String[][] fractional = { {"42\n", "2-5/8", "1-3/4", "1-11/16", "9/32\nSLOT", "1-1/2", "5", "4-11/16", "3/8",
			"1-1/8", "3/8", "4-1/32","1-5/16", "3-3/4", "3", "2-1/16", "1/8",
			"4-5/8", "1-9/16", "1/4-20", },
			{"48\n", "3", "2-1/8", "2-3/4", "11/32\nSLOT", "1-7/8", "5-7/8",
					"5-11/16", "1/2", "1-1/2", "1/2", "4-3/8","1-11/16", "3-3/4", "3", "2-1/2",
					"1/8", "5-5/8", "2-1/4", "1/4-20", },
			{"56", "3-1/2", "2-7/16", "3", "11/32", "2-7/16", "6-7/8",
					"6-5/8", "5/8", "1-7/8", "1/2", "5", "2-1/16","5-7/8", "4-1/2",
					"2-3/4", "1/8", "6-1/2", "2-1/4", "3/8-16", },
			{"56H", "", "", "5", "SLOT", "2-1/8", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", }

	};

	// 14X
	// {Fr, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD, XO*,
	// TAP}
	static String[][] size14x = {
			{"143T", "3-1/2", "2-3/4", "4", "11/32", "2-1/2", "6-7/8",
					"6-5/8", "7/8", "2-1/4", "3/4", "5-1/4", "2-1/8","5-7/8", "4-1/2",
					"2-1/4", "1/8", "6-1/2", "2-1/4", "3/8-16", },
			{"145T", "", "", "5", "", "", "", "", "", "", "", "", "","", "",
					"", "", "", "", "", } };

	// 18X
	// {Fr, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD, XO*,
	// TAP}
	static String[][] size18x = {
			{"182", "", "", "4-1/2", "", "2-11/16", "", "", "7/8", "2-1/4", "",
					"", "2-1/8","5-7/8", "4-1/2", "", "1/8", "6-1/2", "", "3/8-16", },
			{"184", "4-1/2", "3-3/4", "5-1/2", "13/32", "2-11/16", "8-11/16","7-7/8", "7/8",
					"2-1/4", "3/4", "5-7/8", "2-1/8","5-7/8", "4-1/2",
					"2-3/4", "1/8", "6-1/2", "2-3/8", "3/8-16", },
			{"182T", "", "", "4-1/2", "", "3-9/16", "", "", "1-1/8", "2-3/4",
					"", "", "2-5/8", "7-1/4", "8-1/2", "", "1/4", "9", "", "1/2-13", },
			{"184T", "", "", "5-1/2", "", "3-9/16", "", "", "1-1/8", "2-3/4",
					"", "", "2-5/8","7-1/4", "8-1/2", "", "1/4", "9", "", "1/2-13", } };

	// 21x
	// {Fr, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD, XO*,
	// TAP}
	static String[][] size21x = {
			{"213", "", "", "5-1/2", "", "3-1/2", "", "", "1-1/8", "3", "", "",
					"2-3/4", "", "", "", "", "", "", "", },
			{"215", "5-1/4", "4-1/4", "7", "13/32", "3-1/2", "10-1/4", "9-9/16", "1-1/8", "3",
					"3/4", "7-3/8", "2-3/4","7-1/4", "8-1/2",
					"3-1/2", "1/4", "9", "2-3/4", "1/2-13", },
			{"213T", "", "", "5-1/2", "", "3-7/8", "", "", "1-3/8", "3-3/8",
					"", "", "3-1/8", "", "", "", "", "", "", "", },
			{"215T", "", "", "7", "", "3-7/8", "", "", "1-3/8", "3-3/8", "",
					"", "3-1/8", "", "", "", "", "", "", "", } };

	// 25x
	// {Fr, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD, XO*,
	// TAP}
	static String[][] size25x = {
			{"254U", "", "", "8-1/4", "", "4-1/16", "", "", "1-3/8", "3-3/4", "", "",
					"3-1/2", "", "", "", "", "", "", "", },
			{"256U", "6-1/4", "5", "10", "17/32", "4-1/16", "12-7/8", "12-15/16", "1-3/8", "3-3/4",
					"1", "9-5/8", "3-1/2", "7-1/4", "8-1/2", "4-1/4", "1/4", "10",
					"---", "1/2-13", },
			{"254T", "", "", "8-1/4", "", "4-5/16", "", "", "1-5/8", "4", "", "",
					"3-3/4", "", "", "", "", "", "", "", },
			{"256T", "", "", "10", "", "4-5/16", "", "", "1-5/8", "4", "", "",
					"3-3/4", "", "", "", "", "", "", "", } };

	// 28x
	// {Fr, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD, XO*,
	// TAP}
	static String[][] size28x = {
			{"284U", "", "", "9-1/2", "", "5-1/8", "", "", "1-5/8", "4-7/8", "", "",
					"4-5/8", "", "", "", "", "", "", "", },
			{"286U", "", "", "11", "", "5-1/8", "", "", "1-5/8", "4-7/8", "", "",
					"4-5/8", "", "", "", "", "", "", "", },
			{"284T", "7", "5-1/2", "9-1/2", "17/32", "4-7/8", "14-5/8","14-5/8", "1-7/8", "4-5/8",
					"1-1/2", "13-1/8", "4-3/8","9", "10-1/2",
					"4-3/4", "1/4", "11-1/4", "---", "1/2-13", },
			{"286T", "", "", "11", "", "4-7/8", "", "", "1-7/8", "4-5/8", "", "",
					"4-3/8", "", "", "", "", "", "", "", },
			{"284TS", "", "", "9-1/2", "", "3-3/8", "", "", "1-5/8", "3-1/4",
					"", "", "3", "", "", "", "", "", "", "", },
			{"286TS", "", "", "11", "", "3-3/8", "", "", "1-5/8", "3-1/4", "",
					"", "3", "", "", "", "", "", "", "", } };

	// 32x
	// {Frame, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD,
	// XO*, TAP}
	static String[][] size32x = {
			{"324U", "", "", "10-1/2", "", "5-7/8", "", "", "1-7/8", "5-5/8", "", "",
					"5-3/8", "", "", "", "", "", "", "", },
			{"326U", "", "", "12", "", "5-7/8", "", "", "1-7/8", "5-5/8", "", "",
					"5-3/8", "", "", "", "", "", "", "", },
			{"324T", "8", "6-1/4", "10-1/2", "21/32", "5-1/2", "16-1/2","16-1/2", "2-1/8", "5-1/4",
					"2", "14-1/8", "5","11", "12-1/2",
					"5-1/4", "1/4", "13-3/8", "---", "5/8-11", },
			{"326T", "", "", "12", "", "5-1/2", "", "", "2-1/8", "5-1/4", "", "",
					"5", "", "", "", "", "", "", "", },
			{"324TS", "", "", "10-1/2", "", "3-15/16", "", "", "1-7/8", "3-3/4",
					"", "", "3-1/2", "", "", "", "", "", "", "", },
			{"326TS", "", "", "12", "", "3-15/16", "", "", "1-7/8", "3-3/4", "",
					"", "3-1/2", "", "", "", "", "", "", "", } };

	// 36x
	// {Frame, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD,
	// XO*, TAP}
	static String[][] size36x = {
			{"364U", "", "", "11-1/4", "", "6-3/4", "", "", "2-1/8", "6-3/8", "", "",
					"6-1/8", "", "", "", "", "", "", "", },
			{"365U", "", "", "12-1/4", "", "6-3/4", "", "", "2-1/8", "6-3/8", "", "",
					"6-1/8", "", "", "", "", "", "", "", },
			{"364T", "9", "7", "11-1/4", "21/32", "6-1/4", "18-1/2","18-1/4", "2-3/8", "5-7/8",
					"2-1/2", "15-1/16", "5-5/8","11","12-1/2",
					"5-7/8", "1/4", "13-3/8", "---", "5/8-11", },
			{"365T", "", "", "12-1/4", "", "6-1/4", "", "", "2-3/8", "5-7/8", "",
					"", "5-5/8", "", "", "", "", "", "", "", },
			{"364TS", "", "", "11-1/4", "", "4", "", "", "1-7/8", "3-3/4", "",
					"", "3-1/2", "", "", "", "", "", "", "", },
			{"365TS", "", "", "12-1/4", "", "4", "", "", "1-7/8", "3-3/4", "",
					"", "3-1/2", "", "", "", "", "", "", "", } };

	// 40X
	// {Frame, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD,
	// XO*, TAP}
	static String[][] size40x = {
			{"404U", "", "", "12-1/4", "", "7-3/16", "", "", "2-3/8", "7-1/8", "", "",
					"6-7/8", "", "", "", "", "", "", "", },
			{"405U", "", "", "13-3/4", "", "7-3/16", "", "", "2-3/8", "7-1/8", "", "",
					"6-7/8", "", "", "", "", "", "", "", },
			{"404T", "10", "8", "12-1/4", "13/16", "7-5/16", "20-5/16","20-1/8", "2-7/8", "7-1/4",
					"3", "18", "7","11", "12-1/2",
					"6-5/8", "1/4", "13-7/8", "---", "5/8-11", },
			{"405T", "", "", "13-3/4", "", "7-5/16", "", "", "2-7/8", "7-1/4",
					"", "", "7", "", "", "", "", "", "", "", },
			{"404TS", "", "", "12-1/4", "", "4-1/2", "", "", "2-1/8", "4-1/4",
					"", "", "4", "", "", "", "", "", "", "", },
			{"405TS", "", "", "13-3/4", "", "4-1/2", "", "", "2-1/8", "4-1/4",
					"", "", "4", "", "", "", "", "", "", "", } };

	// 44X
	// {Frame, D, E, 2F, H, N, O, P, U, V, AA, AB*, AH, AJ, AK, BA, BB*, BD,
	// XO*, TAP}
	static String[][] size44x = {
			{"444U", "", "", "14-1/2", "", "8-5/8", "22-7/8", "22-3/8","2-7/8", "8-5/8",
					"", "19-9/16", "8-3/8","", "", "", "", "", "", "", },
			{"445U", "", "", "16-1/2", "", "8-5/8", "22-7/8", "22-3/8","2-7/8", "8-5/8",
					"", "19-9/16", "8-3/8","", "", "", "", "", "", "", },
			{"444T", "", "", "14-1/2", "", "8-1/2", "22-7/8", "22-3/8","3-3/8", "8-1/2",
					"", "19-9/16", "8-1/4","", "", "", "", "", "", "", },
			{"445T", "", "", "16-1/2", "", "8-1/2", "22-7/8", "22-3/8","3-3/8", "8-1/2",
					"", "19-9/16", "8-1/4","", "", "", "", "", "", "", },
			{"447T", "11", "9", "20", "13/16", "8-15/16", "22-15/16","23-3/4", "3-3/8", "8-1/2",
					"3", "21-11/16", "8-1/4","14","16",
					"7-1/2", "1/4", "16-3/4", "---", "5/8-11", },
			{"449T", "", "", "25", "", "8-15/16", "22-15/16", "23-3/4","3-3/8", "8-1/2",
					"", "21-11/16", "8-1/4","", "","","","","","", },
			{"444TS", "", "", "14-1/2", "", "5-3/16", "22-7/8", "22-3/8","2-3/8", "4-3/4",
					"", "19-9/16", "4-1/2","", "","","","","","", },
			{"445TS", "", "", "16-1/2", "", "5-3/16", "22-7/8", "22-3/8","2-3/8", "4-3/4",
					"", "19-9/16", "4-1/2","", "","","","","","", },
			{"447TS", "", "", "20", "", "4-15/16", "22-15/16", "23-3/4","2-3/8", "4-3/4",
					"4NPT", "21-11/16", "4-1/2","", "","","","","","", },
			{"449TS", "", "", "25", "", "4-15/16", "22-15/16", "23-3/4","2-3/8", "4-3/4",
					"4NPT", "21-11/16", "4-1/2","", "","","","","","", }, };

	// C-Face
	// {Frame, BA}
	static String[][] cFace = {
			{"143-5TC", "2-3/4", },
			{"182-4TC", "3-1/2", },
			{"213-5TC", "4-1/4", },
			{"254-6TC", "4-3/4",	} };

	// 5000
	// {Frame, D, E, 2F, H, O, P, U, V, AA, AB, BA}
	static String[][] size5000 = {
			{"5007S", "12-1/2", "10", "22", "15/16", "26-27/32", "30","2-1/2", "6-1/2", "4-NPT",
					"26-7/8", "8-1/2", },
			{"5007L", "12-1/2", "10", "22", "15/16", "26-27/32", "30","3-7/8", "11-1/8", "4-NPT",
					"26-7/8", "8-1/2", },
			{"5009S", "12-1/2", "10", "28", "15/16", "26-27/32", "30","2-1/2", "6-1/2", "4-NPT",
					"26-7/8", "8-1/2", },
			{"5009L", "12-1/2", "10", "28", "15/16", "26-27/32", "30","3-7/8", "11-1/8", "4-NPT",
					"26-7/8", "8-1/2", },
			{"5011S", "12-1/2", "10", "36", "15/16", "26-27/32", "30","2-1/2", "6-1/2", "4-NPT",
					"26-7/8", "8-1/2", },
			{"5011L", "12-1/2", "10", "36", "15/16", "26-27/32", "30","3-7/8", "11-1/8", "4-NPT",
					"26-7/8", "8-1/2", }};
	
	// {Frame, D, E, F, N, U, V, BA}
	static String[][] original_all = {
	// < 300
			{"66", "4-1/8", "2-15/16", "2-1/2", "2-1/4", "3/4", "2-1/4", "3-1/8" },
			{"203", "5", "4", "2-3/4", "2-7/16", "3/4", "2", "3-1/8"},
			{"204", "", "", "3-1/4", "", "", "", ""},
			{"224", "5-1/2", "4-1/2", "3-3/8", "3-1/4", "1", "3", "3-1/2"},
			{"225", "", "", "3-3/4", "", "", "", ""},
			{"254", "6-1/4", "5", "4-1/8", "3-7/16", "1-1/8","3-3/8", "4-1/4"},
			{"284", "7", "5-1/2", "4-3/4", "4-1/4", "1-1/4","3-3/4", "4-3/4" },
			// > 300
			{"324", "8", "6-1/4", "5-1/4", "5-3/8", "1-5/8","4-7/8", "5-1/4" },
			{"326", "", "", "6", "", "", "", "" },
			{"364", "9", "7", "5-5/8", "5-5/8", "1-7/8","5-3/8", "5-7/8" },
			{"365", "", "", "6-1/8", "", "", "", "" },
			{"404", "10", "8", "6-1/8", "6-3/8", "2-1/8","6-1/8", "6-5/8" },
			{"405", "", "", "6-7/8", "", "", "", "" },
			{"444", "11", "9", "7-1/4", "7-1/8", "2-3/8","6-7/8", "7-1/2" },
			{"445", "", "", "8-1/4", "", "", "", "" },
			{"504", "12-1/2", "10", "8", "8-5/8", "2-7/8","8-3/8", "8-1/2" },
			{"505", "", "", "9", "", "", "", "" } };
	
	//small substitute for original_all; < 300 only
	static String[][] original_small = {
			{"66", "4-1/8", "2-15/16", "2-1/2", "2-1/4", "3/4","2-1/4", "3-1/8" },
			{"203", "5", "4", "2-3/4", "2-7/16", "3/4", "2", "3-1/8"},
			{"204", "", "", "3-1/4", "", "", "", ""},
			{"224", "5-1/2", "4-1/2", "3-3/8", "3-1/4", "1", "3", "3-1/2"},
			{"225", "", "", "3-3/4", "", "", "", ""},
			{"254", "6-1/4", "5", "4-1/8", "3-7/16", "1-1/8","3-3/8", "4-1/4"},
			{"284", "7", "5-1/2", "4-3/4", "4-1/4", "1-1/4","3-3/4", "4-3/4" },
				};
	
	//large substitute for original_all; > 300 only
	static String[][] original_large = {
			{"324", "8", "6-1/4", "5-1/4", "5-3/8", "1-5/8","4-7/8", "5-1/4" },
			{"326", "", "", "6", "", "", "", "" },
			{"364", "9", "7", "5-5/8", "5-5/8", "1-7/8","5-3/8", "5-7/8" },
			{"365", "", "", "6-1/8", "", "", "", "" },
			{"404", "10", "8", "6-1/8", "6-3/8", "2-1/8","6-1/8", "6-5/8" },
			{"405", "", "", "6-7/8", "", "", "", "" },
			{"444", "11", "9", "7-1/4", "7-1/8", "2-3/8","6-7/8", "7-1/2" },
			{"445", "", "", "8-1/4", "", "", "", "" },
			{"504", "12-1/2", "10", "8", "8-5/8", "2-7/8","8-3/8", "8-1/2" },
			{"505", "", "", "9", "", "", "", "" } };

}
