/*
 * Looks up the outer diameter, and from it the cross-sectional area, of an insulated conductor in
 * Chapter 9 Table 5 of the NEC 2008. A gauge becomes a size position from 0 to 29, and an
 * insulation type becomes an ordered list of indices into tableEntry. diameterInches walks those
 * blocks until one covers the position. Several insulation types can share a block, which is how
 * identical rows are stored once, and nothing writes to the table after class initialization.
 */
package com.meltalia.android.myutilities;

/**
 * Every member is static, so no instance is needed.
 */
public final class Chap9Table5_2008 {
	/**
	 * Positions ascend from A18 at 0 to M2000 at 29, the order in which block ranges and diameter
	 * arrays are laid out. A gauge the switch does not name gets -1, which is below every block's
	 * start, so diameterInches returns -1 for it at the first block. A null gauge throws
	 * NullPointerException at the switch.
	 */
	private static int sizePosition(Wire.Gauge size) {
		switch(size) {
		case A18 : return 0;
		case A16 : return 1;
		case A14 : return 2;
		case A12 : return 3;
		case A10 : return 4;
		case A8 : return 5;
		case A6 : return 6;
		case A4 : return 7;
		case A3 : return 8;
		case A2 : return 9;
		case A1 : return 10;
		case A0 : return 11;
		case A00 : return 12;
		case A000 : return 13;
		case A0000 : return 14;
		case M250 : return 15;
		case M300 : return 16;
		case M350 : return 17;
		case M400 : return 18;
		case M500 : return 19;
		case M600 : return 20;
		case M700 : return 21;
		case M750 : return 22;
		case M800 : return 23;
		case M900 : return 24;
		case M1000 : return 25;
		case M1250 : return 26;
		case M1500 : return 27;
		case M1750 : return 28;
		case M2000 : return 29;
		}
		// The switch has no default, so this return is needed for gauges not named above.
		return -1;
	}
	
	/*
	 * In cases where two insulation types have exactly the same dimensional
	 * properties, the dimensions are only shown once; insulationBlocks()
	 * lists, in order of increasing size, the blocks that apply to each
	 * insulation type.
	 */
	private static C9Table5Block[] tableEntry = {
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A16), new double[] {.136, .148}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.M2000), new double[] {
				0.193,  0.212,  0.236,  0.326,  0.364,	0.412,	0.440,	0.472,	0.582,	0.622,	0.668,
				.720,   0.778,	0.895,	0.950,	1.001,	1.048,	1.133,	1.243,  1.314,  1.348,  1.380,
				1.444,  1.502,  1.729,  1.852,  1.966,  2.072}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A14), new double[] {.121, .133, .148}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A18), new double[]{.091}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A18), new double[]{.106}),
		new C9Table5Block(sizePosition(Wire.Gauge.A16), 	sizePosition(Wire.Gauge.A16), new double[]{.118}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.A14), new double[]{.133}),
		new C9Table5Block(sizePosition(Wire.Gauge.A12), 	sizePosition(Wire.Gauge.A8), new double[]{.152,  .176,  .236}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.A14), new double[]{.163}),
		new C9Table5Block(sizePosition(Wire.Gauge.A12), 	sizePosition(Wire.Gauge.A12), new double[]{.182}),
		new C9Table5Block(sizePosition(Wire.Gauge.A10), 	sizePosition(Wire.Gauge.A10), new double[]{.206}),
		new C9Table5Block(sizePosition(Wire.Gauge.A8), 	sizePosition(Wire.Gauge.A8), new double[]{.266}),
		new C9Table5Block(sizePosition(Wire.Gauge.A6), 	sizePosition(Wire.Gauge.M2000), new double[]{
			.304,   .352,   .380,   .412,   .492,   .532,
			.578,   .630,   .688,   .765,   .820,   .871,   .918,   1.003,  1.113,
			1.184,  1.218,  1.250,  1.314,  1.372,  1.539,  1.662,  1.776,  1.882}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A16), new double[]{.084,  .096}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.M300), new double[]{
		 	.111, .130, .164, .216, .254, .324, .352, .384, .446, .486, .532, .584, .642, .711, .766,}),
		new C9Table5Block(sizePosition(Wire.Gauge.M350), sizePosition(Wire.Gauge.M1000), new double[]{
			.817, .864, .949,1.051, 1.122, 1.156, 1.188, 1.252,1.31}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A16), new double[]{.086, .098}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.A14), new double[]{.113}),
		new C9Table5Block(sizePosition(Wire.Gauge.A12), 	sizePosition(Wire.Gauge.A2), new double[]{
			.132,   .156,   .206,   .244,   .292,   .320,   .352}),
		new C9Table5Block(sizePosition(Wire.Gauge.A1), 	sizePosition(Wire.Gauge.A1), new double[]{.422}),
		new C9Table5Block(sizePosition(Wire.Gauge.A0), 	sizePosition(Wire.Gauge.A0000), new double[]{
			.462,   .508,   .560,   .618,}),

		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A16), new double[]{.076,  .088}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.A14), new double[]{.103}),
		new C9Table5Block(sizePosition(Wire.Gauge.A12), 	sizePosition(Wire.Gauge.A1), new double[]{
			.122,   .156,   .196,   .234,   .282, 	.330,	.362,	.402}),
		new C9Table5Block(sizePosition(Wire.Gauge.A14), 	sizePosition(Wire.Gauge.A2), new double[]{
			.133,   .152,   .176,   .236,   .274,   .322,   .350,   .382}),
		new C9Table5Block(sizePosition(Wire.Gauge.A1), sizePosition(Wire.Gauge.M2000), new double[]{
			.442,   .482,   .528,   .580, 	.638,	.705,	.760,	.811,	.858,	.943,
			1.053, 1.124, 1.158, 1.190, 	1.254, 1.312, 1.479, 1.602, 1.716, 1.822}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), sizePosition(Wire.Gauge.A10), new double[]{
			.063,   .075,   .090,   .109,   .130}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A10), new double[]{
			.057,   .069,   .084,   .103,   .127}),
		new C9Table5Block(sizePosition(Wire.Gauge.A8), 	sizePosition(Wire.Gauge.A4), new double[]{
			.134,   .169,   .213}),
		new C9Table5Block(sizePosition(Wire.Gauge.A2), 	sizePosition(Wire.Gauge.M750), new double[]{
			.268,   .299,   .336,   .376,	.423,	.475,	.520,	.570,	.616,	.659,	.736,.813,	.877,	.908}),
		new C9Table5Block(sizePosition(Wire.Gauge.M900), 	sizePosition(Wire.Gauge.M1000), new double[]{
				.999, 1.060}),
		new C9Table5Block(sizePosition(Wire.Gauge.A8), 	sizePosition(Wire.Gauge.A4), new double[]{
			.255,	.290,	.335}),
		new C9Table5Block(sizePosition(Wire.Gauge.A2), 	sizePosition(Wire.Gauge.M750), new double[]{
				.390,   .465,   .500,   .545,   .590,   .645,   .725,   .775,   .820,.865,.940,1.050,1.110,1.150}),
		new C9Table5Block(sizePosition(Wire.Gauge.M900), 	sizePosition(Wire.Gauge.M1000), new double[]{
				1.224, 1.285}),
		new C9Table5Block(sizePosition(Wire.Gauge.A6), 	sizePosition(Wire.Gauge.A4), new double[]{
			.240,	.305}),
		new C9Table5Block(sizePosition(Wire.Gauge.A2), 	sizePosition(Wire.Gauge.M750), new double[]{
				.360,   .415,   .450,   .495,   .540,   .595,   .670,   .720,   .770,   .815,   .885,   .985,  1.050,  1.075}),
		new C9Table5Block(sizePosition(Wire.Gauge.M900), 	sizePosition(Wire.Gauge.M1000), new double[]{
				1.194, 1.255}),
		new C9Table5Block(sizePosition(Wire.Gauge.A8), 	sizePosition(Wire.Gauge.A4), new double[]{
			.224,	.260,	.305}),
		new C9Table5Block(sizePosition(Wire.Gauge.A2), 	sizePosition(Wire.Gauge.M750), new double[]{
				.360,   .415,   .450,   .490,   .540,   .590,   .660,   .715,   .760,   .800,   .880,   .980,  1.050,  1.090}),
		new C9Table5Block(sizePosition(Wire.Gauge.M900), 	sizePosition(Wire.Gauge.M1000), new double[]{
				1.169, 1.230}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.A8), new double[]{
			.040,	.051, .064,	.081,	.102,	.128}),
		new C9Table5Block(sizePosition(Wire.Gauge.A18), 	sizePosition(Wire.Gauge.M2000), new double[]{
			.046,	.058,	.073,	.092,	.116,	.146,	.184,	.232,	.260,	.292,	.332,	.372,	.418,
			.470,	.528,	.575,	.630,	.681,	.728,	.813,	.893,	.964,	.998,  1.030,  1.094, 1.152,
			1.289,  1.412, 1.526, 1.632}),
		new C9Table5Block(sizePosition(Wire.Gauge.A8), 	sizePosition(Wire.Gauge.A4), new double[]{
			.260,	.295,	.335}),
		new C9Table5Block(sizePosition(Wire.Gauge.A2), 	sizePosition(Wire.Gauge.M750), new double[]{
				.390,   .465,   .500,   .540,   .590,   .640,   .715,   .765,   .810,   .855,   .930,   1.035,  1.100,  1.135}),
		new C9Table5Block(sizePosition(Wire.Gauge.M900), 	sizePosition(Wire.Gauge.M1000), new double[]{
				1.240, 1.285}),
	};
	/**
	 * Each array holds the tableEntry indices for one insulation type and must list blocks in
	 * increasing size without overlap, because diameterInches decides at the first block that
	 * starts at or above the gauge. Indices are positional, so inserting a block into tableEntry
	 * shifts every later index here. Example, XF_ at A12 (position 3): blocks 4, 5 and 6 end at
	 * positions 0, 1 and 2 and are passed, and block 9 starts at 3, giving .182. C_THW falls
	 * through to share C_THHW's blocks, and an insulation not named gets an empty array.
	 */
	private static int [] insulationBlocks(Wire.Insulation insulation) {
		switch(insulation) {
		case RFH_2_ : return new int[] {0};
		case RHH_ : return new int[] {1};
		case SF_2_ : return new int[] {2};
		case SF_1_ : return new int[] {3};
		case RFH_1 : return new int[] {4};
		case XF_ : return new int[] {4,5,6,9,10};
		case TF_ : return new int[] {5};
		case TW_:	return new int[] {6,7,12};
		case RHH_STAR_ : return new int[] {8,9,10,11,12};
		case TFN_ : return new int[] {13};
		case THHN_ : return new int[] {14,15};
		case PF_ : return new int[] {16,17};
		case TFE_ : return new int[] {17,18,19,20};
		case FEP_ : return new int[] {17,18};
		case PFA : return new int[] {17,18,20};
		case Z : return new int[] {22,23,20};
		case ZF_ : return new int[] {21,22};
		case ZW : return new int[] {24};
		case XHHW_ : return new int[] {24,25};
		case KF_2_ : return new int[] {26};
		case KF_1_ : return new int[] {27};
		case C_BARE : return new int[] {28,29,30};
		case C_THW :
		case C_THHW : return new int[] {31,32,33};
		case C_THHN : return new int[] {34,35,36};
		case C_XHHW : return new int[] {37,38,39};
		case BARE_SOLID : return new int[] {40};
		case BARE_STRANDED : return new int[] {41};
		case C_RHH_STAR_ : return new int[] {42,43,44};
		}
		return new int[] {};
	}
	/**
	 * Return the diameter in inches of the given insulation and gauge of wire,
	 * based on the NEC 2008 Table 5, Chapter 9, or -1 if it is not listed.
	 * 
	 * @param insulation
	 * @param gauge
	 * @return
	 */
	public static double diameterInches(Wire.Insulation insulation, Wire.Gauge gauge) {
		int[] relevantBlocks = insulationBlocks(insulation);
		int testPosition = sizePosition(gauge);
		// With no blocks the insulation has no rows, so no gauge is listed.
		if (relevantBlocks.length == 0) {
			return -1;
		}
		for (int blockIndex : relevantBlocks) {
			// Since blocks come in increasing size, a position below the current block's start
			// cannot be in any later block. Example: THHN_ at A18 (0) meets block 14, which starts
			// at A14 (2), and returns -1 at once.
			if (testPosition < tableEntry[blockIndex].smallest) {
				return -1;
			} else if (testPosition <= tableEntry[blockIndex].largest) {
				// The offset is from the block's first size and stays in bounds only when diameter
				// has largest - smallest + 1 entries; block 1, A14 (2) through M2000 (29), has 28.
				// Example, THHN_ at M400 (18): block 14 ends at M300 (16) and is passed, and block
				// 15 spans M350 (17) to M1000 (25), so the result is diameter[1], .864.
				return tableEntry[blockIndex].diameter[testPosition - tableEntry[blockIndex].smallest];
			}
			// else testPosition > tableEntry[blockIndex].largest
			// keep looking at following blocks
		}
		// Reached when the gauge is larger than the last block, e.g. XF_ at A8 (5) after block 10
		// ends at A10 (4).
		return -1;
	};
	
	/**
	 * Return area in square inches, rounded to four decimals,
	 * or -1 if the diameter is not listed.
	 */
	public static double area(Wire.Insulation wireInsulation, Wire.Gauge wireGauge) {
		// An unlisted size gives a diameter of -1 and so r = -0.5, which the positive test
		// rejects.
		double r = Chap9Table5_2008.diameterInches(wireInsulation, wireGauge) / 2;
		if (r > 0) {
			// Example: RHH_ at A14 has a diameter of .193, so r = .0965 and π·r² ≈ 0.02926 square
			// inches before rounding.
			return MyMath.roundFourDecimals(Math.PI * r * r);
		} else {
			return -1;
		}
	}

}
