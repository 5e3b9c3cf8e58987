/*
 * Holds the box fill reference data as enums and computes conductor volume allowances in cubic
 * inches. Volumes are stored as int hundredths of a cubic inch and divided by 100.0 only when a
 * result is returned, so 1250 reads back as 12.50. BoxType groups the BoxDetails entries, and each
 * enum's display string doubles as its lookup key. Conductors supplies the per-gauge allowance
 * that the static volume methods multiply by conductor counts.
 */
package com.meltalia.android.ewp2014;

public class BoxFillModel {
	public static enum BoxType {
		rndOct("Round/Octagonal"),
		square("Square"),
		device("Device"),
		masonry ("Masonry/Gang"),
		fsfd ("FS-FD/Gang"),
		mudring ("\"Typical\" Plaster Rings"),
		wireAllowance ("Wire Volume Allowance");
		
		/**
		 * Display string returned by toString; typeFromString compares against it rather than the
		 * constant name, so editing it changes which strings resolve.
		 */
		String name;
		
		BoxType(String name) { this.name = name; }
		
		public String toString() { return name; }
		
		/**
		 * Linear search over values() by display string; any unmatched input, including null since
		 * equals(null) is false, falls back to square rather than failing, while "Masonry/Gang"
		 * gives masonry.
		 */
		public static BoxType typeFromString(String candidate) {
			BoxType result = BoxType.square;
			
			for (BoxType b : BoxType.values()) {
				if (b.toString().equals(candidate)) {
					result = b;
					break;
				}
			}
			
			return result;
		}
	}

	/**
	 * Constants are grouped by BoxType in declaration order, and values() returns them in that
	 * same order to any caller that lists them.
	 */
	public static enum BoxDetails {
		// metric	CM    in^3		Name						Short Name
		rndOct4x4x1_qtr(BoxType.rndOct, 205, 1250, "4 x 1-1/4 Round/Octagonal", "4x1-1/4 Rnd/Oct"),
		rndOct4x4x1_half(BoxType.rndOct, 254, 1550, "4 x 1-1/2 Round/Octagonal", "4x1-1/2 Rnd/Oct"),
		rndOct4x4x2_eighth(BoxType.rndOct, 353, 2150, "4 x 2-1/8 Round/Octagonal", "4x2-1/8 Rnd/Oct"),

		foursquarex1_qtr(BoxType.square, 295, 1800, "4 Square x 1-1/4", "4x1-1/4 Sqr"),
		foursquarex1_half(BoxType.square, 344, 2100, "4 Square x 1-1/2", "4x1-1/2 Sqr"),
		foursquarex2_eighth(BoxType.square, 497, 3030, "4 Square x 2-1/8", "4x2-1/8 Sqr"),

		fivesquarex1_qtr(BoxType.square, 418, 2550, "4-11/16 Square x 1-1/4", "4-11/16x1-1/4 Sqr"),
		fivesquarex1_half(BoxType.square, 484, 2950, "4-11/16 Square x 1-1/2", "4-11/16x1-1/2 Sqr"),
		fivesquarex2_eighth(BoxType.square, 689, 4200, "4-11/16 Square x 2-1/8", "4-11/16x2-1/8 Sqr"),

		device3x2x1_half(BoxType.device, 123, 750, "3x2x1-1/2 Device aka 1-1/2 Handy Box", "3x2x1-1/2 Box"),
		device3x2x2(BoxType.device, 164, 1000, "3x2x2 Device aka 2in Handy Box", "3x2x2 Box"),
		device3x2x2_qtr(BoxType.device, 172, 1050, "3x2x2-1/4 Device aka 2-1/4 Handy Box", "3x2x2-1/4 Box"),
		device3x2x2_half(BoxType.device, 205, 1250, "3x2x2-1/2 Device aka 2-1/2 Handy Box", "3x2x2-1/2 Box"),
		device3x2x2_3qtr(BoxType.device, 230, 1400, "3x2x2-3/4 Device aka 2-3/4 Handy Box", "3x2x2-3/4 Box"),
		device3x2x3_half(BoxType.device, 295, 1800, "3x2x3-1/2 Device aka 3-1/2 Handy Box", "3x2x3-1/2 Box"),

		device4x2_eighthx1_half(BoxType.device, 169, 1030, "4x2-1/8x1-1/2 Device Box", "4x2-1/8x1-1/2 Box"),
		device4x2_eighthx1_7eighth(BoxType.device, 213, 1300, "4x2-1/8x1-7/8 Device Box", "4x2-1/8x1-1/2 Box"),
		device4x2_eighthx2_eighth(BoxType.device, 238, 1450, "4x2-1/8x2-1/8 Device Box", "4x2-1/8x1-1/2 Box"),

		masonry3_3qtrx2x2_half(BoxType.masonry, 230, 1400, "3-3/4x2x2-1/2 Masonry/Gang", "3-3/4x2x2-1/2 Msnry"),
		masonry3_3qtrx2x3_half(BoxType.masonry, 344, 2100, "3-3/4x2x3-1/2 Masonry/Gang", "3-3/4x2x3-1/2 Msnry"),

		FS_SingleCvrfx1_3qtr(BoxType.fsfd, 221, 1350, "1-3/4 FS Single Cover/Gang", "1-3/4 FS Single"),
		FD_SingleCvrfx2_3eighth(BoxType.fsfd, 295, 1800, "2-3/8 FD Single Cover/Gang", "2-3/8 FD Single"),
		FS_MultipleCvrfx1_3qtr(BoxType.fsfd, 295, 1800, "1-3/4 FS Multiple Cover/Gang", "1-3/4 FS multiple"),
		FD_MultipleCvrfx2_3eighth(BoxType.fsfd, 395, 2400, "2-3/8 FD Multiple Cover/Gang", "2-3/8 FD multiple"),

		/**
		 * Ring entries carry 0.0 in the metric column and an empty short name; only the hundredths
		 * figure is filled, e.g. 300 for 3.00 cubic inches.
		 */
		round_1_2(BoxType.mudring, 0.0, 300, "Round, raised 1/2", ""),
		round_5_8(BoxType.mudring, 0.0, 380, "Round, raised 5/8", ""),
		round_1(BoxType.mudring, 0.0, 650, "Round, raised 1", ""),

		fourSRnd_1_2(BoxType.mudring, 0.0, 300, "4-square, round, raised 1/2", ""),
		fourSRnd_5_8(BoxType.mudring, 0.0, 400, "4-square, round, raised 5/8", ""),
		fourSRnd_3_4(BoxType.mudring, 0.0, 500, "4-square, round, raised 3/4", ""),
		fourSRnd_1(BoxType.mudring, 0.0, 680, "4-square, round, raised 1", ""),
		fourSRnd_1_1_4(BoxType.mudring, 0.0, 850, "4-square, round, raised 1-1/4", ""),

		fourS1G_1_4(BoxType.mudring, 0.0, 150, "4-square, 1-Gang, raised 1/4", ""),
		fourS1G_1_2(BoxType.mudring, 0.0, 350, "4-square, 1-Gang, raised 1/2", ""),
		fourS1G_5_8(BoxType.mudring, 0.0, 450, "4-square, 1-Gang, raised 5/8", ""),
		fourS1G_3_4(BoxType.mudring, 0.0, 550, "4-square, 1-Gang, raised 3/4", ""),
		fourS1G_1(BoxType.mudring, 0.0, 750, "4-square, 1-Gang, raised 1", ""),
		fourS1G_1_1_4(BoxType.mudring, 0.0, 950, "4-square, 1-Gang, raised 1-1/4", ""),
		fourS1G_1_1_2(BoxType.mudring, 0.0, 1130, "4-square, 1-Gang, raised 1-1/2", ""),
		fourS1G_2(BoxType.mudring, 0.0, 1450, "4-square, 1-Gang, raised 2", ""),

		fourS2G_1_4(BoxType.mudring, 0.0, 300, "4-square, 2-Gang, raised 1/4", ""),
		fourS2G_1_2(BoxType.mudring, 0.0, 550, "4-square, 2-Gang, raised 1/2", ""),
		fourS2G_5_8(BoxType.mudring, 0.0, 730, "4-square, 2-Gang, raised 5/8", ""),
		fourS2G_3_4(BoxType.mudring, 0.0, 880, "4-square, 2-Gang, raised 3/4", ""),
		fourS2G_1(BoxType.mudring, 0.0, 1200, "4-square, 2-Gang, raised 1", ""),
		fourS2G_1_1_4(BoxType.mudring, 0.0, 1500, "4-square, 2-Gang, raised 1-1/4", ""),
		fourS2G_1_1_2(BoxType.mudring, 0.0, 1550, "4-square, 2-Gang, raised 1-1/2", ""),
		fourS2G_2(BoxType.mudring, 0.0, 2050, "4-square, 2-Gang, raised 2", ""),

		fourSRDC(BoxType.mudring, 0.0, 580, "4-square, device raised 1/2 crush corner", ""),
		fourSRD(BoxType.mudring, 0.0, 730, "4-square, device raised 1/2", ""),

		fiveSRnd_1_2(BoxType.mudring, 0.0, 300, "4-11/16 sq, round, raised 1/2", ""),
		fiveSRnd_5_8(BoxType.mudring, 0.0, 400, "4-11/16 sq, round, raised 5/8", ""),

		fiveS1G_1_2(BoxType.mudring, 0.0, 350, "4-11/16 sq, 1-Gang, raised 1/2", ""),
		fiveS1G_5_8(BoxType.mudring, 0.0, 450, "4-11/16 sq, 1-Gang, raised 5/8", ""),
		fiveS1G_3_4(BoxType.mudring, 0.0, 550, "4-11/16 sq, 1-Gang, raised 3/4", ""),
		fiveS1G_1(BoxType.mudring, 0.0, 750, "4-11/16 sq, 1-Gang, raised 1", ""),
		fiveS1G_1_1_4(BoxType.mudring, 0.0, 950, "4-11/16 sq, 1-Gang, raised 1-1/4", ""),
		fiveS1G_1_1_2(BoxType.mudring, 0.0, 1100, "4-11/16 sq, 1-Gang, raised 1-1/2", ""),
		fiveS1G_2(BoxType.mudring, 0.0, 1600, "4-11/16 sq, 1-Gang, raised 2", ""),

		fiveS2G_1_2(BoxType.mudring, 0.0, 550, "4-11/16 sq, 2-Gang, raised 1/2", ""),
		fiveS2G_5_8(BoxType.mudring, 0.0, 730, "4-11/16 sq, 2-Gang, raised 5/8", ""),
		fiveS2G_3_4(BoxType.mudring, 0.0, 880, "4-11/16 sq, 2-Gang, raised 3/4", ""),
		fiveS2G_1(BoxType.mudring, 0.0, 1200, "4-11/16 sq, 2-Gang, raised 1", ""),
		fiveS2G_1_1_4(BoxType.mudring, 0.0, 1500, "4-11/16 sq, 2-Gang, raised 1-1/4", ""),
		fiveS2G_1_1_2(BoxType.mudring, 0.0, 1550, "4-11/16 sq, 2-Gang, raised 1-1/2", ""),

		fiveSRD(BoxType.mudring, 0.0, 1030, "4-11/16 sq, device raised 1/2", ""),

		/**
		 * These allowance rows hold the same hundredths per gauge as Conductors, e.g. 225 for 12
		 * AWG in both, so the two tables agree only while edited together.
		 */
		AWG18(BoxType.wireAllowance, 24.6, 150, "18 AWG", ""),
		AWG16(BoxType.wireAllowance, 28.7, 175, "16 AWG", ""),
		AWG14(BoxType.wireAllowance, 32.8, 200, "14 AWG", ""),
		AWG12(BoxType.wireAllowance, 36.9, 225, "12 AWG", ""),
		AWG10(BoxType.wireAllowance, 41.0, 250, "10 AWG", ""),
		AWG8(BoxType.wireAllowance, 49.2, 300, "8 AWG", ""),
		AWG6(BoxType.wireAllowance, 81.9, 500, "6 AWG", "");

		/**
		 * Metric volume as a double, separate from the hundredths figure and never used by the
		 * volume methods in this class.
		 */
		double volCM;
		/**
		 * Kept as an int so sums stay exact until the final division by 100.0.
		 */
		int volumeInHundredths;
		BoxType type;
		String name, shortName;

		private BoxDetails(BoxType type, double volCM, int volumeInHundredths, String name, String shortName) {
			this.type = type;
			this.volCM = volCM;
			this.volumeInHundredths = volumeInHundredths;
			this.name = name;
			this.shortName = shortName;
		}

		/**
		 * Matches candidate against the full display name, not shortName or the constant name; no
		 * match, including null, yields rndOct4x4x1_qtr.
		 */
		public static BoxDetails typeFromString(String candidate) {
			BoxDetails result = BoxDetails.rndOct4x4x1_qtr;
			
			for (BoxDetails b : BoxDetails.values()) {
				if (b.toString().equals(candidate)) {
					result = b;
					break;
				}
			}
			
			return result;
		}
		
		public String toString() {
			return name;
		}
		
	}

	/**
	 * Per-conductor volume allowance for each gauge in hundredths of a cubic inch, keyed by its "N
	 * AWG" display string.
	 */
	public static enum Conductors {
		A6AWG(500, "6 AWG"),
		A8AWG(300, "8 AWG"),
		A10AWG(250, "10 AWG"),
		A12AWG(225, "12 AWG"),
		A14AWG(200, "14 AWG"),
		A16AWG(175, "16 AWG"),
		A18AWG(150, "18 AWG");
		
		String name;
		int volumeInHundredths;

		Conductors(int volumeInHundredths, String name) {
			this.volumeInHundredths = volumeInHundredths;
			this.name = name;
		}
		
		public String toString() {
			return name;
		}

		public static double volumeFromString(String theName) {
			double result = 0.0;
			
			for (Conductors c : Conductors.values()) {
				if (c.toString().equals(theName)) {
					// Returns cubic inches, not hundredths: "12 AWG" finds A12AWG and gives 225 /
					// 100.0 = 2.25; an unknown or null name returns 0.0, the same value a zero
					// allowance would give.
					result = c.volumeInHundredths / 100.0;
					break;
				}
			}
			
			return result;
		}
		
	}

	// Each device counts as two conductors of the given gauge
	public static double gaugeVolumeWireMode(Conductors conductor, int wires, int devices) {
		// Worked case: A14AWG with 3 wires and 1 device gives 200 * (1 * 2 + 3) = 1000, then 1000
		// / 100.0 = 10.0 cubic inches; the product is int arithmetic, so counts large enough to
		// pass Integer.MAX_VALUE would wrap before the division.
		return (conductor.volumeInHundredths * ((devices * 2) + wires)) / 100.0;
	}

	/**
	 * Each a2wire counts as two conductors, each a3wire as three, each a4wire as four and each
	 * device as two, all at the one gauge; A12AWG with a2wire 1, a3wire 2, a4wire 0 and devices 1
	 * gives 225 * (2 + 6 + 0 + 2) = 2250, so 22.5.
	 */
	public static double gaugeVolumeWireMode(Conductors conductor, int a2wire, int a3wire, int a4wire, int devices) {
		return (conductor.volumeInHundredths * ((a2wire * 2) + (a3wire * 3) + (a4wire * 4) + (devices * 2))) / 100.0;
	}

	public static double fixtureWiresVolume(int num16awg, int num18awg) {
		// Gauges are fixed here rather than passed in: 2 wires at 16 AWG and 3 at 18 AWG give (175
		// * 2 + 150 * 3) = 800, so 8.0 cubic inches.
		return ((Conductors.A16AWG.volumeInHundredths * num16awg) + (Conductors.A18AWG.volumeInHundredths * num18awg)) / 100.0;
	}

}
