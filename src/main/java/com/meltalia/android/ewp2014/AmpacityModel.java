/*
 * Holds the ampacity and ambient-temperature correction tables for the 2009 CEC, the 2005/2008 NEC
 * and the 2011 NEC. It also builds the label lists that choice lists can show, and maps a chosen
 * label back to an index into those tables. The constructor picks an edition by comparing the
 * import code with string resources, then fixes the table-name list and the three-level ampacity
 * array. Later calls narrow the choice: setAmpacityColumns builds column labels,
 * getInsulationTypes rebuilds the conductor-size rows, setNumConductorRows builds conductor-count
 * rows with their factors, and setAmbientRowsTable picks an ambient factor array and its row
 * labels. These lists and arrays are instance state that each setter replaces, so a lookup such as
 * getSizeIndex reflects whichever setter ran last. The nested enums supply the display labels,
 * which are also the keys that every comparison matches on.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;

import com.meltalia.android.myutilities.WireTypes;

import java.util.ArrayList;
import java.util.Arrays;

public class AmpacityModel
{
	/**
	 * Column labels for every CEC table; the six entries line up with the six rows of each
	 * CEC_AMPACITY block and with the six rows of CEC_AmbientCorrection.
	 */
	static String[] CEC_2009Temps = { "60 \u00B0C", "75 \u00B0C",
			"85-90 \u00B0C", "110 \u00B0C", "125 \u00B0C", "200 \u00B0C" };

	// -1 marks an entry with no listed value
	static int[][][] CEC_AMPACITY = { {
			{ -1, -1, 20, 25, 40, 55, 80, 105, 120, 140, 165, 195, 225, 260,
					300, 340, 375, 420, 455, 515, 575, 630, 655, 680, 730, 780,
					890, 980, 1070, 1155 },
			{ -1, -1, 20, 25, 40, 65, 95, 125, 145, 170, 195, 230, 265, 310,
					360, 405, 445, 505, 545, 620, 690, 755, 785, 815, 870, 935,
					1065, 1175, 1280, 1385 },
			{ -1, -1, 20, 25, 40, 70, 100, 135, 155, 180, 210, 245, 285, 330,
					385, 425, 480, 530, 575, 660, 740, 815, 845, 880, 940, 1000,
					1130, 1260, 1370, 1470 },
			{ -1, -1, 40, 50, 65, 85, 120, 160, 180, 210, 245, 285, 330, 385,
					445, 495, 555, 610, 665, 765, 855, 940, 980, 1020, -1, 1165,
					-1, 1450, -1, 1715 },
			{ -1, -1, 40, 50, 70, 90, 125, 170, 195, 225, 265, 305, 355, 410,
					475, 530, 590, 655, 710, 815, 910, 1005, 1045, 1085, -1,
					1240, -1, -1, -1, -1 },
			{ -1, -1, 45, 55, 75, 100, 135, 180, 210, 240, 280, 325, 370, 430,
					520, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 } }, {
			{ -1, -1, 15, 20, 30, 40, 55, 70, 80, 100, 110, 125, 145, 165,
					195, 215, 240, 260, 280, 320, 355, 385, 400, 410, 435, 455,
					495, 520, 545, 560 },
			{ -1, -1, 15, 20, 30, 45, 65, 85, 100, 115, 130, 150, 175, 200,
					230, 255, 285, 310, 335, 380, 420, 460, 475, 490, 520, 545,
					590, 625, 650, 665 },
			{ -1, -1, 15, 20, 30, 45, 65, 85, 105, 120, 140, 155, 185, 210,
					235, 265, 295, 325, 345, 395, 455, 490, 500, 515, 555, 585,
					645, 700, 735, 775 },
			{ -1, -1, 30, 35, 45, 60, 80, 105, 120, 135, 160, 190, 215, 245,
					275, 315, 345, 390, 420, 470, 525, 560, 580, 600, -1, 680,
					-1, 785, -1, 840 },
			{ -1, -1, 30, 40, 50, 65, 85, 115, 130, 145, 170, 200, 230, 265,
					310, 335, 380, 420, 450, 500, 545, 600, 620, 640, -1, 730,
					-1, -1, -1, -1 },
			{ -1, -1, 30, 40, 55, 70, 95, 120, 145, 165, 190, 225, 250, 285,
					340, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 } }, {
			{ -1, -1, -1, 20, 30, 45, 60, 80, 95, 110, 130, 150, 175, 200,
					230, 265, 290, 330, 355, 405, 455, 500, 515, 535, 580, 625,
					710, 795, 875, 960 },
			{ -1, -1, -1, 20, 30, 45, 75, 100, 115, 135, 155, 180, 210, 240,
					280, 315, 350, 395, 425, 485, 545, 595, 620, 645, 700, 750,
					855, 950, 1050, 1150 },
			{ -1, -1, -1, 20, 30, 45, 80, 105, 120, 140, 165, 190, 220, 255,
					300, 330, 375, 415, 450, 515, 585, 645, 670, 695, 750, 800,
					905, 1020, 1125, 1220 },
			{ -1, -1, -1, 40, 50, 65, 95, 125, 140, 165, 190, 220, 255, 300,
					345, 385, 435, 475, 520, 595, 675, 745, 775, 805, -1, 930,
					-1, 1175, -1, 1425 },
			{ -1, -1, -1, 40, 55, 70, 100, 135, 150, 175, 205, 240, 275, 320,
					370, 415, 460, 510, 555, 635, 720, 795, 825, 855, -1, 990,
					-1, -1, -1, -1 },
			{ -1, -1, -1, 45, 60, 80, 105, 140, 165, 185, 220, 255, 290, 335,
					400, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 } }, {
			{ -1, -1, -1, 15, 25, 30, 40, 55, 65, 75, 85, 100, 115, 130, 155,
					170, 190, 210, 225, 260, 285, 310, 320, 330, 355, 375, 405,
					435, 455, 470 },
			{ -1, -1, -1, 15, 25, 30, 50, 65, 75, 90, 100, 120, 135, 155, 180,
					205, 230, 250, 270, 310, 340, 375, 385, 395, 425, 445, 485,
					520, 545, 560 },
			{ -1, -1, -1, 15, 25, 30, 55, 65, 75, 95, 105, 120, 145, 165, 185,
					215, 240, 260, 290, 330, 370, 395, 405, 415, 455, 480, 530,
					580, 615, 650 },
			{ -1, -1, -1, 25, 35, 45, 60, 80, 95, 105, 125, 150, 170, 195,
					215, 250, 275, 310, 335, 380, 425, 455, 470, 485, -1, 560,
					-1, 650, -1, 705 },
			{ -1, -1, -1, 30, 40, 50, 65, 90, 100, 115, 135, 160, 180, 210,
					245, 270, 305, 335, 360, 405, 440, 485, 500, 520, -1, 600,
					-1, -1, -1, -1 },
			{ -1, -1, -1, 30, 45, 55, 75, 95, 115, 130, 150, 180, 200, 225,
					270, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 } } };

	/**
	 * Indexed [temperature column][ambient position]: the six rows match CEC_2009Temps and the
	 * thirteen columns match CEC_AMBIENT_NAMES, with -1 where no factor is listed. For example, 75
	 * °C insulation (row 1) at the 40 °C entry (column 1) reads .88.
	 */
	static double[][] CEC_AmbientCorrection = {

	{ 1, .82, .71, .58, .41, -1, -1, -1, -1, -1, -1, -1, -1 },

	{ 1, .88, .82, .75, .65, .58, .35, -1, -1, -1, -1, -1, -1 },

	{ 1, .90, .85, .80, .74, .67, .52, .43, .30, -1, -1, -1, -1 },

	{ 1, .94, .9, .87, .83, .79, .71, .66, .61, .50, -1, -1, -1 },

	{ 1, .95, .92, .89, .86, .83, .76, .72, .69, .61, .51, -1, -1 },

	{ 1, 1, 1, 1, 1, .91, .87, .86, .84, .80, .77, .69, .59 } };

	/**
	 * Column labels for the NEC tables, one row per table in the order of the table-name enums, so
	 * setAmpacityColumns picks a row by table position; the first two rows have six labels to
	 * match the six rows of the 16 and 17 blocks, and the rest have four.
	 */
	static String[][] NECinsulationTemperatures = {
			{ "60\u00B0C Copper", "75\u00B0C Copper", "90\u00B0C Copper",
					"60\u00B0C Aluminum", "75\u00B0C Aluminum",
					"90\u00B0C Aluminum" },
			{ "60\u00B0C Copper", "75\u00B0C Copper", "90\u00B0C Copper",
					"60\u00B0C Aluminum", "75\u00B0C Aluminum",
					"90\u00B0C Aluminum" },
			{ "150\u00B0C Copper", "200\u00B0C Copper",
					"250\u00B0C NI, NI/CU", "150\u00B0C AL, CU/AL" },
			{ "150\u00B0C Copper", "200\u00B0C Copper",
					"250\u00B0C NI, NI/CU", "150\u00B0C AL, CU/AL" },
			{ "75\u00B0C Copper", "90\u00B0C Copper", "75\u00B0C Aluminum",
					"90\u00B0C Alumminum" },
			{ "Copper Bare", "Copper Covered", "AAC Alum Bare",
					"AAC Alum Covered" } };
	/**
	 * Same shape as NECinsulationTemperatures; getInsulationTypes reads [table position][column
	 * position] to get the insulation codes for one column, and the last row is blank for the
	 * bare/covered table.
	 */
	static String[][] NECInsulationNames = {
			{
					"TW, TF",
					"RHW, THHW, THW, THWN, XHHW, USE, ZW",
					"TBS, SA, SIS, FEP, FEPB, MI, RHH, RHW-2, THHN, THHW, THW-2, THWN-2, USE-2, XHH, XHHW, XHHW-2, ZW-2",
					"TW, UF", "RHW, THHW, THW, THWN, XHHW, USE",
					"TBS, SA, SIS, THHN, THHW, THW-2, THWN-2, RHH, RHW-2 USE-2, XHH, XHHW, XHHW-2, ZW-2" },
			{
					"TW, TF",
					"RHW, THHW, THW, THWN, XHHW, ZW",
					"TBS, SA, SIS, FEP, FEPB, MI, RHH, RHW-2, THHN, THHW, THW-2, THWN-2, USE-2, XHH, XHHW, XHHW-2, ZW-2",
					"TW, UF", "RHW, THHW, THW, THWN, XHHW",
					"TBS, SA, SIS, THHN, THHW, THW-2, THWN-2, RHH, RHW-2 USE-2, XHH, XHHW, XHHW-2, ZW-2" },
			{ "Z", "FEP, FEPB, PFA, SA", "PFAH, TFE", "Z" },
			{ "Z", "FEP, FEPB, PFA, SA", "PFAH, TFE", "Z" },
			{
					"RHW, THHW, THW, THWN, XHHW, ZW",
					"MI, THHN, THHW, THW-2, THWN-2, RHH, RHW-2, USE-2, XHHW, XHHW-2, ZW-D",
					"RHW, THHW, THW, THWN, XHHW",
					"THHN, THHW, RHH, XHHW, RHW-2, XHHW2, THW-2, THWN-2, USE-2, ZW-2" },
			{ "", "", "", "" } };

	/**
	 * Size labels for the aluminum columns of the bare/covered table; its twenty entries match the
	 * twenty values in those two rows. For example, "1/0 AWG" is index 4, which reads 220 from the
	 * third 310.21 row.
	 */
	static String[] gauge310_21_alum =
	{ "8 AWG", "6 AWG", "4 AWG", "2 AWG", "1/0 AWG", "2/0 AWG", "3/0 AWG",
	"4/0 AWG", "266.8 AWG", "336.4 AWG", "397.5 AWG", "477.0 AWG",
	"556.5 AWG", "636.0 AWG", "795.0 AWG", "954.0 AWG", "1033.5 AWG",
	"1272 AWG", "1590 AWG", "2000 AWG" };

	/**
	 * Ampacities indexed [table][column][size]: tables follow NEC_2005_2008TABLE_NAMES, columns
	 * follow that table's row of NECinsulationTemperatures, and sizes follow ampacityRows; -1
	 * marks sizes with no value. Most rows hold thirty entries, but the two aluminum rows of the
	 * last table hold twenty.
	 */
	static int[][][] NEC2005_2008Ampacity =
	{
			// Table 16
			{
					{-1, -1, 20, 25, 30, 40, 55, 70, 85, 95, 110, 125, 145, 165, 195, 215, 240, 260, 280, 320, 355, 385, 400, 410, 435, 455, 495, 520, 545, 560},
					{ -1, -1, 20, 25, 35, 50, 65, 85, 100, 115, 130, 150, 175, 200, 230, 255, 285, 310, 335, 380, 420, 460, 475, 490, 520, 545, 590, 625, 650, 665 },
					{ 14, 18, 25, 30, 40, 55, 75, 95, 110, 130, 150, 170, 195, 225, 260, 290, 320, 350, 380, 430, 475, 520, 535, 555, 585, 615, 665, 705, 735, 750 },
					{ -1, -1, -1, 20, 25, 30, 40, 55, 65, 75, 85, 100, 115, 130, 150, 170, 190, 210, 225, 260, 285, 310, 320, 330, 355, 375, 405, 435, 455, 470 },
					{ -1, -1, -1, 20, 30, 40, 50, 65, 75, 90, 100, 120, 135, 155, 180, 205, 230, 250, 270, 310, 340, 375, 385, 395, 425, 445, 485, 520, 545, 560 },
					{ -1, -1, -1, 25, 35, 45, 60, 75, 85, 100, 115, 135, 150, 175, 205, 230, 255, 280, 305, 350, 385, 420, 435, 450, 480, 500, 545, 585, 615, 630 }},
			// Table 17
			{
					{-1, -1, 25, 30, 40, 60, 80, 105, 120, 140, 165, 195, 225, 260, 300, 340, 375, 420, 455, 515, 575, 630, 655, 680, 730, 780, 890, 980, 1070, 1155 },
					{ -1, -1, 30, 35, 50, 70, 95, 125, 145, 170, 195, 230, 265, 310, 360, 405, 445, 505, 545, 620, 690, 755, 785, 815, 870, 935, 1065, 1175, 1280, 1385 },
					{ 18, 24, 35, 40, 55, 80, 105, 140, 165, 190, 220, 260, 300, 350, 405, 455, 505, 570, 615, 700, 780, 855, 885, 920, 985, 1055, 1200, 1325, 1445, 1560 },
					{ -1, -1, -1, 25, 35, 45, 60, 80, 95, 110, 130, 150, 175, 200, 235, 265, 290, 330, 355, 405, 455, 500, 515, 535, 580, 625, 710, 795, 875, 960 },
					{ -1, -1, -1, 30, 40, 55, 75, 100, 115, 135, 155, 180, 210, 240, 280, 315, 350, 395, 425, 485, 540, 595, 620, 645, 700, 750, 855, 950, 1050, 1150 },
					{ -1, -1, -1, 35, 40, 60, 80, 110, 130, 150, 175, 205, 235, 275, 315, 355, 395, 445, 480, 545, 615, 675, 700, 725, 785, 845, 960, 1075, 1185, 1335 }},
			// Table 18
			{
					{-1, -1, 34, 43, 55, 76, 96, 120, 143, 160, 186, 215, 251, 288, 332, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
					{ -1, -1, 36, 45, 60, 83, 110, 125, 152, 171, 197, 229, 260, 297, 346, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
					{ -1, -1, 39, 54, 73, 93, 117, 148, 166, 191, 215, 244, 273, 308, 361, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
					{ -1, -1, -1, 30, 44, 57, 75, 94, 109, 124, 145, 169, 198, 227, 260, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }},
			// Table 19
			{
					{-1, -1, 46, 60, 80, 106, 155, 190, 214, 255, 293, 339, 390, 451, 529, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
					{ -1, -1, 54, 68, 90, 124, 165, 220, 252, 293, 344, 399, 467, 546, 629, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
					{ -1, -1, 59, 78, 107, 142, 205, 278, 327, 381, 440, 532, 591, 708, 830, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
					{ -1, -1, -1, 47, 63, 83, 112, 148, 170, 198, 228, 263, 305, 351, 411, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }},
			// Table 20
			{
					{-1, -1, -1, -1, -1, 57, 76, 101, 118, 135, 158, 183, 212, 245, 287, 320, 359, 397, 430, 496, 553, 610, 638, 660, 704, 748, -1, -1, -1, -1 },
					{ -1, -1, -1, -1, -1, 66, 89, 117, 138, 158, 185, 214, 247, 287, 335, 374, 419, 464, 503, 580, 647, 714, 747, 773, 826, 879, -1, -1, -1, -1 },
					{ -1, -1, -1, -1, -1, 44, 59, 78, 92, 106, 123, 143, 165, 192, 224, 251, 282, 312, 339, 392, 440, 488, 512, 532, 572, 612, -1, -1, -1, -1 },
					{ -1, -1, -1, -1, -1, 51, 69, 91, 107, 123, 144, 167, 193, 224, 262, 292, 328, 364, 395, 458, 514, 570, 598, 622, 669, 716, -1, -1, -1, -1 }},
			// Table 21
			{
					{-1, -1, -1, -1, -1, 98, 124, 155, -1, 209, -1, 282, 329, 382, 444, 494, 556, -1, -1, 773, -1, -1, 1000, -1, -1, 1193, -1, -1, -1, -1 },
					{ -1, -1, -1, -1, -1, 103, 130, 163, -1, 219, -1, 297, 344, 401, 466, 519, 584, -1, -1, 812, -1, -1, 1050, -1, -1, 1253, -1, -1, -1, -1 },
					{ 76, 96, 121, 163, 220, 255, 297, 346, 403, 468, 522, 588, 650, 709, 819, 920, 968, 1103, 1267, 1454 },
					{ 80, 101, 127, 171, 231, 268, 312, 364, 423, 492, 548, 617, 682, 744, 860, -1, 1017, 1201, 1381, 1527 }} };

	/**
	 * Factors for 310.16 and 310.17, one row per insulation column, with ten columns matching
	 * NEC_2005_2008_16_17_20_Ambient; the 26-30c entry at position 1 is 1.00 in every row, and -1
	 * marks ranges with no factor.
	 */
	public static double[][] nec_2005_2008_16_17_AmbientCorr =

	{

	{ 1.08, 1.00, .91, .82, .71, .58, .41, -1, -1, -1 },

	{ 1.05, 1.00, .94, .88, .82, .75, .67, .58, .33, -1 },

	{ 1.04, 1.00, .96, .91, .87, .82, .76, .71, .58, .41 },

	{ 1.08, 1.00, .91, .82, .71, .58, .41, -1, -1, -1 },

	{ 1.05, 1.00, .94, .88, .82, .75, .67, .58, .33, -1 },

	{ 1.04, 1.00, .96, .91, .87, .82, .76, .71, .58, .41 } };

	/**
	 * Factors for 310.18 and 310.19, with four rows matching their four columns and thirteen
	 * columns matching NEC_2005_2008_18_19_Ambient; position 0, the 40C entry, is 1.00 in every
	 * row.
	 */
	public static double[][] nec_2005_2008_18_19_AmbientCorr =

	{

	{ 1.00, .95, .90, .85, .80, .74, .67, .52, .30, -1, -1, -1, -1 },

	{ 1.00, .97, .94, .90, .87, .83, .79, .71, .61, .50, .35, -1, -1 },

	{ 1.00, .98, .95, .93, .90, .87, .85, .79, .72, .65, .58, .49, .35 },

	{ 1.00, .95, .90, .85, .80, .74, .67, .52, .30, -1, -1, -1, -1 } };

	/**
	 * Factors for 310.20, read against the same ten ambient labels as 310.16 and 310.17; position
	 * 3, the 36-40c entry, is 1.00 in every row, and the positions before it are above 1.
	 */
	public static double[][] nec_2005_2008_20_AmbientCorr =

	{

	{ 1.20, 1.13, 1.07, 1.00, .93, .85, .76, .65, .38, -1 },

	{ 1.14, 1.10, 1.05, 1.00, .95, .89, .84, .77, .63, .45 },

	{ 1.20, 1.13, 1.07, 1.00, .93, .85, .76, .65, .38, -1 },

	{ 1.14, 1.10, 1.05, 1.00, .95, .89, .84, .77, .63, .45 } };

	/**
	 * Same [table][column][size] layout as NEC2005_2008Ampacity, with tables in the order of
	 * NEC_2011TABLE_NAMES; the constructor uses it for 2011 and for any edition it does not
	 * otherwise recognize.
	 */
	static int[][][] NEC2011Ampacity =
	{
			// Table 310.15(B)(16) TW, THW, etc..

					{
								{-1, -1, 15, 20, 30, 40, 55, 70, 85, 95, 110, 125, 145, 165, 195, 215, 240, 260, 280, 320, 350, 385, 400, 410, 435, 455, 495, 525, 545, 555 },
								{ -1, -1, 20, 25, 35, 50, 65, 85, 100, 115, 130, 150, 175, 200, 230, 255, 285, 310, 335, 380, 420, 460, 475, 490, 520, 545, 590, 625, 650, 665 }, 
								{ 14, 18, 25, 30, 40, 55, 75, 95, 115, 130, 145, 170, 195, 225, 260, 290, 320, 350, 380, 430, 475, 520, 535, 555, 585, 615, 665, 705, 735, 750 },
								{ -1, -1, -1, 15, 25, 35, 40, 55, 65, 75, 85, 100, 115, 130, 150, 170, 195, 210, 225, 260, 285, 315, 320, 330, 355, 375, 405, 435, 455, 470 },
								{ -1, -1, -1, 20, 30, 40, 50, 65, 75, 90, 100, 120, 135, 155, 180, 205, 230, 250, 270, 310, 340, 375, 385, 395, 425, 445, 485, 520, 545, 560 },
								{ -1, -1, -1, 25, 35, 45, 55, 75, 85, 100, 115, 135, 150, 175, 205, 230, 260, 280, 305, 350, 385, 425, 435, 445, 480, 500, 545, 585, 615, 630 } 
					},

					// Table 310.15(B)(17) TF

					{
								 { -1, -1, 25, 30, 40, 60, 80, 105, 120, 140, 165, 195, 225, 260, 300, 340, 375, 420, 455, 515, 575, 630, 655, 680, 730, 780, 890, 980, 1070, 1155 },
								 { -1, -1, 30, 35, 50, 70, 95, 125, 145, 170, 195, 230, 265, 310, 360, 405, 445, 505, 545, 620, 690, 755, 785, 815, 870, 935, 1065, 1175, 1280, 1385 }, 
								 { 18, 24, 35, 40, 55, 80, 105, 140, 165, 190, 220, 260, 300, 350, 405, 455, 500, 570, 615, 700, 780, 850, 885, 920, 980, 1055, 1200, 1325, 1445, 1560 },
								 { -1, -1, -1, 25, 35, 45, 60, 80, 95, 110, 130, 150, 175, 200, 235, 265, 290, 330, 355, 405, 455, 500, 515, 535, 580, 625, 710, 795, 875, 960 },
								 { -1, -1, -1, 30, 40, 55, 75, 100, 115, 135, 155, 180, 210, 240, 280, 315, 350, 395, 425, 485, 540, 595, 620, 645, 700, 750, 855, 950, 1050, 1150 },
								 { -1, -1, -1, 35, 45, 60, 85, 115, 130, 150, 175, 205, 235, 270, 315, 355, 395, 445, 480, 545, 615, 670, 700, 725, 790, 845, 965, 1070, 1185, 1295 }
					},

					// Table 310.15(B)(18)

					{
								{-1, -1, 34, 43, 55, 76, 96, 120, 143, 160, 186, 215, 251, 288, 332, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, 
								{ -1, -1, 36, 45, 60, 83, 110, 125, 152, 171, 197, 229, 260, 297, 346, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
								{ -1, -1, 39, 54, 73, 93, 117, 148, 166, 191, 215, 244, 273, 308, 361, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
								{ -1, -1, -1, 30, 44, 57, 75, 94, 109, 124, 145, 169, 198, 227, 260, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } 
					},

					// Table 310.15(B)(19)

					{
								{-1, -1, 46, 60, 80, 106, 155, 190, 214, 255, 293, 339, 390, 451, 529, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, 
								{ -1, -1, 54, 68, 90, 124, 165, 220, 252, 293, 344, 399, 467, 546, 629, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
								{ -1, -1, 59, 78, 107, 142, 205, 278, 327, 381, 440, 532, 591, 708, 830, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
								{ -1, -1, -1, 47, 63, 83, 112, 148, 170, 198, 228, 263, 305, 351, 411, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } 
					},

					// Table 310.15(B)(20) Messenger Supported Wiring

					{
								{-1, -1, -1, -1, -1, 57, 76, 101, 118, 135, 158, 183, 212, 245, 287, 320, 359, 397, 430, 496, 553, 610, 638, 660, 704, 748, -1, -1, -1, -1 },
								{ -1, -1, -1, -1, -1, 66, 89, 117, 138, 158, 185, 214, 247, 287, 335, 374, 419, 464, 503, 580, 647, 714, 747, 773, 826, 879, -1, -1, -1, -1 },
								{ -1, -1, -1, -1, -1, 44, 59, 78, 92, 106, 123, 143, 165, 192, 224, 251, 282, 312, 339, 392, 440, 488, 512, 532, 572, 612, -1, -1, -1, -1 },
								{ -1, -1, -1, -1, -1, 51, 69, 91, 107, 123, 144, 167, 193, 224, 262, 292, 328, 364, 395, 458, 514, 570, 598, 622, 669, 716, -1, -1, -1, -1 } 
					},

					// Table 310.15(B)(21) Bare and Covered Conductor

					{
								{-1, -1, -1, -1, -1, 98, 124, 155, -1, 209, -1, 282, 329, 382, 444, 494, 556, -1, -1, 773, -1, -1, 1000, -1, -1, 1193, -1, -1, -1, -1 }, 
								{ -1, -1, -1, -1, -1, 103, 130, 163, -1, 219, -1, 297, 344, 401, 466, 519, 584, -1, -1, 812, -1, -1, 1050, -1, -1, 1253, -1, -1, -1, -1 },
								{ 76, 96, 121, 163, 220, 255, 297, 346, 403, 468, 522, 588, 650, 709, 819, 920, 968, 1103, 1267, 1454 },
								{ 80, 101, 127, 171, 231, 268, 312, 364, 423, 492, 548, 617, 682, 744, 860, -1, 1017, 1201, 1381, 1527 }
							
					} };

	/**
	 * Sixteen columns matching NEC_2011_16_17_AMBIENT; position 4, the 26-30c entry, is 1.00 in
	 * every row. Example: 75 °C copper (row 1) at 36-40c (position 6) reads .88.
	 */
	public static double[][] nec_2011_16_17_AmbientCorr =

	{

	{ 1.29, 1.22, 1.15, 1.08, 1.00, .91, .82, .71, .58, .41, -1, -1, -1, -1, -1, -1 },

	{ 1.20, 1.15, 1.11, 1.05, 1.00, .94, .88, .82, .75, .67, .58, .47, .33, -1, -1, -1 },

	{ 1.15, 1.12, 1.08, 1.04, 1.00, .96, .91, .87, .82, .76, .71, .65, .58, .50, .41, .29 },

	{ 1.29, 1.22, 1.15, 1.08, 1.00, .91, .82, .71, .58, .41, -1, -1, -1, -1, -1, -1 },

	{ 1.20, 1.15, 1.11, 1.05, 1.00, .94, .88, .82, .75, .67, .58, .47, .33, -1, -1, -1 },

	{ 1.15, 1.12, 1.08, 1.04, 1.00, .96, .91, .87, .82, .76, .71, .65, .58, .50, .41, .29 } };

	/**
	 * Twenty-five columns matching NEC_2011_18_19_20_AMBIENT; position 6, the 36-40c entry, is
	 * 1.00 in every row, and -1 fills the hottest ranges a column does not cover.
	 */
	public static double[][] nec_2011_18_19_AmbientCorr =

	{

	{ 1.13, 1.11, 1.09, 1.07, 1.04, 1.02, 1.00, .98, .95, .93, .90, .88, .85, .83, .80, .74, .67, .60, .52, .43, .30, -1, -1, -1, -1 },

	{ 1.09, 1.08, 1.06, 1.05, 1.03, 1.02, 1.00, .98, .97, .95, .94, .90, .90, .88, .87, .83, .79, .75, .71, .66, .61, .50, .35, -1, -1 },

	{ 1.07, 1.06, 1.05, 1.04, 1.02, 1.01, 1.00, .99, .98, .96, .95, .94, .93, .91, .90, .87, .85, .82, .79, .76, .72, .65, .58, .49, .35 },

	{ 1.13, 1.11, 1.09, 1.07, 1.04, 1.02, 1.00, .98, .95, .93, .90, .88, .85, .83, .80, .74, .67, .60, .52, .43, .30, -1, -1, -1, -1 } };

	/**
	 * Also twenty-five columns, matching NEC_2011_18_19_20_AMBIENT, with 1.00 at position 6; -1
	 * runs from position 13 in rows 0 and 2 and from position 15 in rows 1 and 3.
	 */
	public static double[][] nec_2011_20_AmbientCorr =

	{

	{ 1.36, 1.31, 1.25, 1.20, 1.13, 1.07, 1.00, .93, .85, .76, .65, .53, .38, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },

	{ 1.26, 1.22, 1.18, 1.14, 1.10, 1.05, 1.00, .95, .89, .84, .77, .71, .63, .55, .45, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },

	{ 1.36, 1.31, 1.25, 1.20, 1.13, 1.07, 1.00, .93, .85, .76, .65, .53, .38, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },

	{ 1.26, 1.22, 1.18, 1.14, 1.10, 1.05, 1.00, .95, .89, .84, .77, .71, .63, .55, .45, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } };

	int[] heightCorrection;
	/**
	 * Adjustment factors parallel to numConductorRows: entry i is the factor for label i.
	 */
	ArrayList<Double> numberCorrection;
	/**
	 * Ambient labels for the current ambient array; label i selects column i of ambientTable.
	 */
	ArrayList<String> ambientRows;
	ArrayList<String> numConductorRows;
	/**
	 * Column labels from setAmpacityColumns; label i corresponds to middle index i of
	 * ampacityTable.
	 */
	ArrayList<String> ampacityColumns;

	ArrayList<String> roofHeights;
	/**
	 * Conductor size labels; getSizeIndex returns positions in this list, and getInsulationTypes
	 * can swap it for the aluminum 310.21 sizes.
	 */
	ArrayList<String> ampacityRows;
	/**
	 * Table labels in enum order, so a label's index is the outer index of ampacityTable and the
	 * row index of the NEC label arrays.
	 */
	ArrayList<String> ampacityTableName;
	/**
	 * Upper bounds of each ambient range in °C and °F, parallel to ambientRows; they stay empty
	 * for CEC, whose labels carry no bounds.
	 */
	ArrayList<Integer> ambientMaxCentShadow;
	ArrayList<Integer> ambientMaxFahrShadow;
	/**
	 * Edition string; every method compares it with string resources, so it must equal the
	 * resource text exactly.
	 */
	String code;
	Context context;
	/**
	 * Selected three-level ampacity array, set only by the constructor.
	 */
	int[][][] ampacityTable;
	/**
	 * Selected ambient factor array. The constructor sets it only for CEC; for NEC it is first set
	 * by setAmbientRowsTable, which leaves it as it was when no table matches.
	 */
	double[][] ambientTable;

	/**
	 * Limits and default for an ambient temperature; they are public and not final, so any code
	 * can reassign them.
	 */
	public static int MIN_AMBIENT = -300;
	public static int MAX_AMBIENT = 500;
	public static int DEFAULT_AMBIENT = 30;

	/**
	 * Limits and default for an ampacity value, also public and reassignable.
	 */
	public static int MIN_AMPACITY = 1;
	public static int MAX_AMPACITY = 10000;
	public static int DEFAULT_AMPACITY = 20;

	/**
	 * Only the table-name list and the ampacity array depend on the edition here. Column labels,
	 * conductor-count rows and NEC ambient data come from the setters, so under NEC
	 * numConductorRows and ambientTable stay null until setNumConductorRows and
	 * setAmbientRowsTable run.
	 */
	AmpacityModel(Context con, String importCode)
	{
		// Stored first because every branch below and every later method compares code against
		// resources read through context.
		code = importCode;
		context = con;

		ampacityTableName = new ArrayList<String>();

		// Starts from the standard gauge labels; getInsulationTypes may later replace them.
		ampacityRows = new ArrayList<String>();
		for (WireTypes.Gauge g : WireTypes.Gauge.values())
		{
			ampacityRows.add(g.toString());
		}

		if (code.equals(context.getString(R.string.cec_2009)))
		{
			for (CEC_2009TABLE_NAMES cName : CEC_2009TABLE_NAMES.values())
			{
				ampacityTableName.add(cName.toString());
			}
			ampacityTable = CEC_AMPACITY;
			ambientTable = CEC_AmbientCorrection;
			// The raceway list is the starting choice here; setNumConductorRows switches to the
			// individual-conductor list for the free-air tables T1 and T3.
			numConductorRows = new ArrayList<String>();
			numberCorrection = new ArrayList<Double>();
			for (CEC_RACEWAY_NUM_CONDUCTORS cd : CEC_RACEWAY_NUM_CONDUCTORS.values())
			{
				numConductorRows.add(cd.toString());
				numberCorrection.add(cd.correction);
			}
		}
		else if (code.equals(context.getString(R.string.nec_2005)))
		{
			// 2005 and 2008 share one set of table names and one ampacity array, so the two
			// branches build identical state.
			for (NEC_2005_2008TABLE_NAMES nName : NEC_2005_2008TABLE_NAMES.values())
			{
				ampacityTableName.add(nName.toString());
			}
			ampacityTable = NEC2005_2008Ampacity;
		}
		else if (code.equals(context.getString(R.string.nec_2008)))
		{
			for (NEC_2005_2008TABLE_NAMES nName : NEC_2005_2008TABLE_NAMES.values())
			{
				ampacityTableName.add(nName.toString());
			}
			ampacityTable = NEC2005_2008Ampacity;
		}
		else
		// 2011 or 2014 NEC
		{
			// Any code not matched above falls here, not only 2011 or 2014, and gets the 2011
			// tables.
			for (NEC_2011TABLE_NAMES nName : NEC_2011TABLE_NAMES.values())
			{
				ampacityTableName.add(nName.toString());
			}
			ampacityTable = NEC2011Ampacity;
		}
	}

	/**
	 * Builds the column labels. For NEC, spinnerChoice is a table position and must be 0-5; CEC
	 * ignores it because every CEC table shares the same six temperature columns.
	 */
	public void setAmpacityColumns(int spinnerChoice)
	{
		if (code.equals(context.getString(R.string.cec_2009)))
		{

			ampacityColumns = new ArrayList<String>(Arrays.asList(CEC_2009Temps));

		}
		else
		{
			// Copies into a new ArrayList because Arrays.asList gives a fixed-size view backed by
			// the shared static row.
			ampacityColumns = new ArrayList<String>(Arrays.asList(NECinsulationTemperatures[spinnerChoice]));
		}

	}

	/**
	 * Rebuilds the size rows for the chosen table and column, then returns that column's
	 * insulation codes, or an empty string under CEC.
	 */
	public String getInsulationTypes(String table, int spinnerPosition)
	{
		// NEC bare/covered aluminum uses its own conductor sizes
		if (!code.equals(context.getString(R.string.cec_2009)) && (table.equals(NEC_2005_2008TABLE_NAMES.T21.toString()) || table.equals(NEC_2011TABLE_NAMES.T21.toString())) && (spinnerPosition == 2 || spinnerPosition == 3))
		{
			// Only columns 2 and 3 of a 310.21 table, the aluminum ones, take this path. The
			// ArrayList copy keeps the list resizable, so the clear() in the other branch still
			// works on a later call.
			ampacityRows = new ArrayList<String>(Arrays.asList(gauge310_21_alum));
		}
		else
		{
			// Rebuilt in place rather than kept, because an earlier call may have swapped in the
			// aluminum sizes.
			ampacityRows.clear();
			for (WireTypes.Gauge g : WireTypes.Gauge.values())
			{
				ampacityRows.add(g.toString());
			}
		}

		if (code.equals(context.getString(R.string.cec_2009)))

		{
			return "";
		}
		else
		{
			// indexOf gives the table's enum position; a label not in ampacityTableName yields -1
			// and the array read throws ArrayIndexOutOfBoundsException. A spinnerPosition past the
			// row also throws, for example 4 on a four-column table.
			return NECInsulationNames[ampacityTableName.indexOf(table)][spinnerPosition];
		}
	}

	/**
	 * Returns the position of sizeLabel in the current size rows, or -1 if absent. The answer
	 * depends on the last getInsulationTypes call: "1/0 AWG" is index 4 in the aluminum 310.21
	 * list but takes its gauge-enum position otherwise.
	 */
	public int getSizeIndex(String sizeLabel)
	{
		return ampacityRows.indexOf(sizeLabel);

	}

	/**
	 * Rebuilds the conductor-count labels and factors for the chosen table. It returns false only
	 * when tableName is the 17, 19 or 21 table under either NEC naming, so every CEC table name
	 * returns true.
	 */
	public boolean setNumConductorRows(String tableName)
	{
		numConductorRows = new ArrayList<String>();
		numberCorrection = new ArrayList<Double>();
		if (code.equals(context.getString(R.string.cec_2009)))
		{

			// Free-air CEC tables use the individual-conductor factors; the raceway tables use the
			// raceway ones.
			if (tableName.equals(CEC_2009TABLE_NAMES.T1.toString()) || tableName.equals(CEC_2009TABLE_NAMES.T3.toString()))
			{
				for (CEC_INDIVIDUAL_NUM_CONDUCTORS cd : CEC_INDIVIDUAL_NUM_CONDUCTORS.values())
				{
					numConductorRows.add(cd.toString());
					numberCorrection.add(cd.correction);
				}

			}
			else
			{
				for (CEC_RACEWAY_NUM_CONDUCTORS cd : CEC_RACEWAY_NUM_CONDUCTORS.values())
				{
					numConductorRows.add(cd.toString());
					numberCorrection.add(cd.correction);
				}
			}

		}
		else
		// NEC
		{
			// Every NEC table gets the same quantity adjustment list, for example "7-9" with
			// factor 0.7.
			for (NEC_QtyAdjustment cd : NEC_QtyAdjustment.values())
			{
				numConductorRows.add(cd.toString());
				numberCorrection.add(cd.adjFactor);
			}
		}

		// Matching is by display label only, so the result depends on tableName and not on the
		// current edition.
		return !(tableName.equals(NEC_2005_2008TABLE_NAMES.T17.toString()) || tableName.equals(NEC_2005_2008TABLE_NAMES.T19.toString()) || tableName.equals(NEC_2005_2008TABLE_NAMES.T21.toString()) || tableName.equals(NEC_2011TABLE_NAMES.T17.toString()) || tableName.equals(NEC_2011TABLE_NAMES.T19.toString()) || tableName.equals(NEC_2011TABLE_NAMES.T21.toString()));
	}

	/**
	 * Picks the ambient factor array for tableName, rebuilds its labels and bound lists, and
	 * returns the label to preselect.
	 */
	public String setAmbientRowsTable(String tableName)
	{
		ambientRows = new ArrayList<String>();
		ambientMaxCentShadow = new ArrayList<Integer>();
		ambientMaxFahrShadow = new ArrayList<Integer>();
		// Returned as is when the edition or table matches no branch, for example a 310.21 table,
		// which has no ambient array; ambientRows and the bound lists are then empty and
		// ambientTable keeps its last value.
		String defaultValue = "fail";
		if (code.equals(context.getString(R.string.cec_2009)))
		{

			// CEC labels carry no bounds, so the two bound lists stay empty in this branch.
			for (CEC_AMBIENT_NAMES amb : CEC_AMBIENT_NAMES.values())
			{
				ambientRows.add(amb.toString());

			}
			ambientTable = CEC_AmbientCorrection;
			// Default is the 40 °C entry, position 1, which reads .88 for the 75 °C column.
			defaultValue = CEC_AMBIENT_NAMES.T40.toString();
		}
		else if (code.equals(context.getString(R.string.nec_2005)) || code.equals(context.getString(R.string.nec_2008)))
		{
			// 310.16 and 310.17 share one array; the default 26-30c entry is position 1, whose
			// factor is 1.00.
			if (tableName.equals(NEC_2005_2008TABLE_NAMES.T16.toString()) || tableName.equals(NEC_2005_2008TABLE_NAMES.T17.toString()))
			{
				ambientTable = nec_2005_2008_16_17_AmbientCorr;
				for (NEC_2005_2008_16_17_20_Ambient amb : NEC_2005_2008_16_17_20_Ambient.values())
				{
					ambientRows.add(amb.toString());
					ambientMaxCentShadow.add(amb.centUpperBound);
					ambientMaxFahrShadow.add(amb.fahrUpperBound);
				}
				defaultValue = NEC_2005_2008_16_17_20_Ambient.TWENTYSIX30.toString();
			}
			else if (tableName.equals(NEC_2005_2008TABLE_NAMES.T18.toString()) || tableName.equals(NEC_2005_2008TABLE_NAMES.T19.toString()))
			{
				// 310.18 and 310.19 share one array; the default 41-50c entry is position 1, which
				// reads .95, .97, .98 or .95 depending on the column.
				ambientTable = nec_2005_2008_18_19_AmbientCorr;
				for (NEC_2005_2008_18_19_Ambient amb : NEC_2005_2008_18_19_Ambient.values())
				{
					ambientRows.add(amb.toString());
					ambientMaxCentShadow.add(amb.centUpperBound);
					ambientMaxFahrShadow.add(amb.fahrUpperBound);
				}
				defaultValue = NEC_2005_2008_18_19_Ambient.FORTYONE50.toString();
			}
			else if (tableName.equals(NEC_2005_2008TABLE_NAMES.T20.toString()))
			{
				// 310.20 reuses the ten ambient labels of 310.16 and 310.17 with its own factors;
				// the default 36-40c entry sits at position 3 with factor 1.00.
				ambientTable = nec_2005_2008_20_AmbientCorr;
				for (NEC_2005_2008_16_17_20_Ambient amb : NEC_2005_2008_16_17_20_Ambient.values())
				{
					ambientRows.add(amb.toString());
					ambientMaxCentShadow.add(amb.centUpperBound);
					ambientMaxFahrShadow.add(amb.fahrUpperBound);
				}
				defaultValue = NEC_2005_2008_16_17_20_Ambient.THIRTYSIX40.toString();
			}

		}
		else if (code.equals(context.getString(R.string.nec_2011)) || code.equals(context.getString(R.string.nec_2014)))
		{
			// Only the nec_2011 and nec_2014 resources reach this branch, while the constructor
			// gives the 2011 tables to any code it does not recognize; the default 26-30c entry is
			// position 4, factor 1.00.
			if (tableName.equals(NEC_2011TABLE_NAMES.T16.toString()) || tableName.equals(NEC_2011TABLE_NAMES.T17.toString()))
			{
				ambientTable = nec_2011_16_17_AmbientCorr;
				for (NEC_2011_16_17_AMBIENT amb : NEC_2011_16_17_AMBIENT.values())
				{
					ambientRows.add(amb.toString());
					ambientMaxCentShadow.add(amb.centUpperBound);
					ambientMaxFahrShadow.add(amb.fahrUpperBound);
				}
				defaultValue = NEC_2011_16_17_AMBIENT.TWENTYSIX30.toString();
			}
			else if (tableName.equals(NEC_2011TABLE_NAMES.T18.toString()) || tableName.equals(NEC_2011TABLE_NAMES.T19.toString()))
			{
				// 310.15(B)(18) and (19) use the twenty-five-entry label list; the default 36-40c
				// entry is position 6, factor 1.00.
				ambientTable = nec_2011_18_19_AmbientCorr;
				for (NEC_2011_18_19_20_AMBIENT amb : NEC_2011_18_19_20_AMBIENT.values())
				{
					ambientRows.add(amb.toString());
					ambientMaxCentShadow.add(amb.centUpperBound);
					ambientMaxFahrShadow.add(amb.fahrUpperBound);
				}
				defaultValue = NEC_2011_18_19_20_AMBIENT.THIRTYSIX40.toString();
			}
			else if (tableName.equals(NEC_2011TABLE_NAMES.T20.toString()))
			{
				// 310.15(B)(20) shares those twenty-five labels but has its own factors, so the
				// same default also reads 1.00.
				ambientTable = nec_2011_20_AmbientCorr;
				for (NEC_2011_18_19_20_AMBIENT amb : NEC_2011_18_19_20_AMBIENT.values())
				{
					ambientRows.add(amb.toString());
					ambientMaxCentShadow.add(amb.centUpperBound);
					ambientMaxFahrShadow.add(amb.fahrUpperBound);
				}
				defaultValue = NEC_2011_18_19_20_AMBIENT.THIRTYSIX40.toString();
			}

		}

		return defaultValue;// "fail" if no table matches
	}

	/**
	 * Maps a two-letter state abbreviation to its string-array resource by exact, case-sensitive
	 * comparison. Anything not listed, including lowercase or empty input, falls through to the WY
	 * array, while null input throws NullPointerException at the first equals.
	 */
	public String[] getStateArray(String stateAbb)
	{
		return stateAbb.equals("AL") ? context.getResources().getStringArray(R.array.AL) : stateAbb.equals("AK") ? context.getResources().getStringArray(R.array.AK) : stateAbb.equals("AZ") ? context.getResources().getStringArray(R.array.AZ) : stateAbb.equals("AR") ? context.getResources().getStringArray(R.array.AR) : stateAbb.equals("CA") ? context.getResources().getStringArray(R.array.CA) : stateAbb.equals("CO") ? context.getResources().getStringArray(R.array.CO) : stateAbb.equals("CT") ? context.getResources().getStringArray(R.array.CT) : stateAbb.equals("DC") ? context.getResources().getStringArray(R.array.DC) : stateAbb.equals("DE") ? context.getResources().getStringArray(R.array.DE) : stateAbb.equals("FL") ? context.getResources().getStringArray(R.array.FL) : stateAbb.equals("GA") ? context.getResources().getStringArray(R.array.GA) : stateAbb.equals("HI") ? context.getResources().getStringArray(R.array.HI) : stateAbb.equals("ID") ? context.getResources().getStringArray(R.array.ID) : stateAbb.equals("IL") ? context.getResources().getStringArray(R.array.IL) : stateAbb.equals("IN") ? context.getResources().getStringArray(R.array.IN) : stateAbb.equals("IA") ? context.getResources().getStringArray(R.array.IA) : stateAbb.equals("KS") ? context.getResources().getStringArray(R.array.KS) : stateAbb.equals("KY") ? context.getResources().getStringArray(R.array.KY) : stateAbb.equals("LA") ? context.getResources().getStringArray(R.array.LA) : stateAbb.equals("ME") ? context.getResources().getStringArray(R.array.ME) : stateAbb.equals("MD") ? context.getResources().getStringArray(R.array.MD) : stateAbb.equals("MA") ? context.getResources().getStringArray(R.array.MA) : stateAbb.equals("MI") ? context.getResources().getStringArray(R.array.MI) : stateAbb.equals("MN") ? context.getResources().getStringArray(R.array.MN) : stateAbb.equals("MS") ? context.getResources().getStringArray(R.array.MS) : stateAbb.equals("MO") ? context.getResources().getStringArray(R.array.MO) : stateAbb.equals("MT") ? context.getResources().getStringArray(R.array.MT) : stateAbb.equals("NE") ? context.getResources().getStringArray(R.array.NE) : stateAbb.equals("NV") ? context.getResources().getStringArray(R.array.NV) : stateAbb.equals("NH") ? context.getResources().getStringArray(R.array.NH) : stateAbb.equals("NJ") ? context.getResources().getStringArray(R.array.NJ) : stateAbb.equals("NM") ? context.getResources().getStringArray(R.array.NM) : stateAbb.equals("NY") ? context.getResources().getStringArray(R.array.NY) : stateAbb.equals("NC") ? context.getResources().getStringArray(R.array.NC) : stateAbb.equals("ND") ? context.getResources().getStringArray(R.array.ND) : stateAbb.equals("OH") ? context.getResources().getStringArray(R.array.OH) : stateAbb.equals("OK") ? context.getResources().getStringArray(R.array.OK) : stateAbb.equals("OR") ? context.getResources().getStringArray(R.array.OR) : stateAbb.equals("PA") ? context.getResources().getStringArray(R.array.PA) : stateAbb.equals("RI") ? context.getResources().getStringArray(R.array.RI) : stateAbb.equals("SC") ? context.getResources().getStringArray(R.array.SC) : stateAbb.equals("SD") ? context.getResources().getStringArray(R.array.SD) : stateAbb.equals("TN") ? context.getResources().getStringArray(R.array.TN) : stateAbb.equals("TX") ? context.getResources().getStringArray(R.array.TX) : stateAbb.equals("UT") ? context.getResources().getStringArray(R.array.UT) : stateAbb.equals("VT") ? context.getResources().getStringArray(R.array.VT) : stateAbb.equals("VA") ? context.getResources().getStringArray(R.array.VA) : stateAbb.equals("WA") ? context.getResources().getStringArray(R.array.WA) : stateAbb.equals("WV") ? context.getResources().getStringArray(R.array.WV) : stateAbb.equals("WI") ? context.getResources().getStringArray(R.array.WI) : context.getResources().getStringArray(R.array.WY);

	}

	/**
	 * Display labels of the CEC tables. Declaration order is the outer index of CEC_AMPACITY, and
	 * toString returns the label that the table-name comparisons match.
	 */
	public enum CEC_2009TABLE_NAMES
	{
		T1("Table 1 / CU-Free Air"), T2("Table 2 / CU-Raceway/Cable"), T3("Table 3 / AL-Free Air"), T4("T4 AL-Raceway/Cable");
		String name;

		CEC_2009TABLE_NAMES(String s)
		{
			name = s;
		}

		public String toString()
		{
			return name;
		}
	}

	
	/**
	 * Thirteen ambient labels in the column order of CEC_AmbientCorrection; T40, position 1, is
	 * the default that setAmbientRowsTable returns.
	 */
	public enum CEC_AMBIENT_NAMES
	{
		T30("30 \u00B0C"), T40("40 \u00B0C"),T45("45 \u00B0C"), T50("50 \u00B0C"), T55("55 \u00B0C"), T60("60 \u00B0C"), T70("70 \u00B0C"), T75("75 \u00B0C"), T80("80 \u00B0C"), T90("90 \u00B0C"), T100("100 \u00B0C"), T120("120 \u00B0C"), T140("140 \u00B0C");
		String name;

		CEC_AMBIENT_NAMES(String s)
		{
			name = s;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Conductor counts and factors for the free-air tables T1 and T3; numConductorRows holds the
	 * label, not the constant name.
	 */
	public enum CEC_INDIVIDUAL_NUM_CONDUCTORS
	{
		T1("1", 1.0), T2("2", .90), T3W1P("3wire, 1\u03C6", .9), T3("3", .85), T4W3P("4wire,3\u03C6 w/neutral", .85), T4_6("4-6", .8), T7_24("7-24", .7), T25_42("25-42", .6), T43("43+", .5);
		String name;
		double correction;

		CEC_INDIVIDUAL_NUM_CONDUCTORS(String s, double c)
		{
			name = s;
			correction = c;
		}

		public String toString()
		{
			return name;
		}
	}

	// Raceway adjustment factors
	public enum CEC_RACEWAY_NUM_CONDUCTORS
	{
		/**
		 * Same shape as the individual list but grouped for raceways, for example "4-6" with 0.8.
		 */
		T1_3("1-3", 1.0), T4_6("4-6", .8), T7_24("7-24", .7), T25_42("25-42", .6), T43("43+", .5);
		String name;
		double correction;

		CEC_RACEWAY_NUM_CONDUCTORS(String s, double c)
		{
			name = s;
			correction = c;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Table labels for 2005 and 2008; their order is the outer index of NEC2005_2008Ampacity and
	 * the row index of the NEC label arrays.
	 */
	public enum NEC_2005_2008TABLE_NAMES
	{
		T16("310.16, Raceway, Cable or Buried"), T17("310.17 Single-Insul, Free Air"), T18("310.18 Raceway, Cable or Buried"), T19("310.19 Single-Insul, Free Air"), T20("310.20 Messenger Supported"), T21("310.21 Bare/Covered, Free Air");
		String name;

		NEC_2005_2008TABLE_NAMES(String s)
		{
			name = s;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Ten ambient ranges for 310.16, 310.17 and 310.20, in the column order of their factor
	 * arrays; each holds inclusive °C and °F bounds next to its label.
	 */
	public enum NEC_2005_2008_16_17_20_Ambient
	{
		TWENTYONE25("21-25c, 70-77F", 21, 25, 70, 77), TWENTYSIX30("26-30c, 78-86F", 26, 30, 78, 86), THIRTYONE354("31-35, 87-95F", 31, 35, 87, 95), THIRTYSIX40("36-40c, 96-104F", 36, 40, 96, 104), FORTYONE45("41-45c, 105-133F", 41, 45, 105, 113), FORTYSIX50("46-50c, 114-122F", 46, 50, 114, 122), FIFTYONE55("51-55c, 123-131F", 51, 55, 123, 131), FIFTYSIX60("56-60c, 132-140F", 56, 60, 132, 140), SIXTYONE70("61-70c, 141-158F", 61, 70, 141, 158), SEVENTYONE80("71-80c, 159-176F", 71, 80, 159, 176);

		String name;
		int centLowerBound;
		int centUpperBound;
		int fahrLowerBound;
		int fahrUpperBound;

		NEC_2005_2008_16_17_20_Ambient(String s, int cLow, int cHigh, int fLow, int fHigh)
		{
			name = s;
			centLowerBound = cLow;
			centUpperBound = cHigh;
			fahrLowerBound = fLow;
			fahrUpperBound = fHigh;

		}

		/**
		 * Linear search by display label, returning TWENTYONE25 when nothing matches; null also
		 * falls back, since equals(null) is false. For example, "36-40c, 96-104F" gives
		 * THIRTYSIX40.
		 */
		public static NEC_2005_2008_16_17_20_Ambient NEC_2005lowerAmbientTempFromString(String s)
		{
			NEC_2005_2008_16_17_20_Ambient result = TWENTYONE25;
			for (NEC_2005_2008_16_17_20_Ambient a : NEC_2005_2008_16_17_20_Ambient.values())
			{
				if (a.name.equals(s))
				{
					result = a;
					break;
				}
			}

			return result;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Thirteen ranges for 310.18 and 310.19; FORTY is a single point, with 40 °C and 104 °F as
	 * both bounds.
	 */
	public enum NEC_2005_2008_18_19_Ambient
	{
		FORTY("40C, 104F", 40, 40, 104, 104), FORTYONE50("41-50c, 105-122F", 41, 50, 105, 122), FIFTYONE60("51-60c, 123-140F", 51, 60, 123, 140), SIXTYONE70("61-70c, 141-158F", 61, 70, 141, 158), SEVENTYONE80("71-80c, 159-176F", 71, 80, 159, 176), EIGHTONE90("81-90c, 177-194F", 81, 90, 177, 194), NINETYONE("91-100c, 195-212F", 91, 100, 195, 212), ONEHUNDREDONE120("101-120c, 213-248F", 101, 120, 213, 248), ONETWENTYONE140("121-140c, 249-284F", 121, 140, 249, 284), ONEFORTYONE160("141-160c, 285-320F", 141, 160, 285, 320), ONESIXTYONE180("161-180c, 321-356F", 161, 180, 321, 356), ONEEIGHTYONE200("181-200c, 357-392F", 181, 200, 357, 392), TWOHUNDREDONE225("201-225c, 393-437F", 201, 225, 393, 437);

		String name;
		int centLowerBound;
		int centUpperBound;
		int fahrLowerBound;
		int fahrUpperBound;

		NEC_2005_2008_18_19_Ambient(String s, int cLow, int cHigh, int fLow, int fHigh)
		{
			name = s;
			centLowerBound = cLow;
			centUpperBound = cHigh;
			fahrLowerBound = fLow;
			fahrUpperBound = fHigh;

		}

		/**
		 * Same label search as the 16/17/20 enum, but it falls back to FORTY.
		 */
		public static NEC_2005_2008_18_19_Ambient upperAmbientTempFromString(String s)
		{
			NEC_2005_2008_18_19_Ambient result = FORTY;
			for (NEC_2005_2008_18_19_Ambient a : NEC_2005_2008_18_19_Ambient.values())
			{
				if (a.name.equals(s))
				{
					result = a;
					break;
				}
			}

			return result;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Degree adders for a roof-height choice, in the order that addDegrees takes as position; na
	 * adds nothing.
	 */
	public enum NEC_RoofAdj
	{
		na("na", 0, 0), zero13("0-13mm, 0 - 1/2\"", 33, 60), thirteen90(">13-90mm,1/2 - 3-1/2\"", 22, 40), ninety300(">90-300mm,3-1/2 - 12\"", 17, 30), threehundred900(">300-900mm,12-36\"", 14, 25);
		String name;
		int centigradeAdder;
		int fahrenheitAdder;

		NEC_RoofAdj(String s, int cAdd, int fAdd)
		{
			name = s;
			centigradeAdder = cAdd;
			fahrenheitAdder = fAdd;

		}

		/**
		 * Finds the constant whose ordinal equals position and returns its °C or °F adder; for
		 * example, position 2 gives 22 with centigrade and 40 without. A position outside 0-4
		 * returns 0, the same as na.
		 */
		public static int addDegrees(int position, boolean centigrade)
		{
			int adder = 0;
			for (NEC_RoofAdj a : NEC_RoofAdj.values())
			{
				if (a.ordinal() == position)
				{
					adder = centigrade ? a.centigradeAdder : a.fahrenheitAdder;
					break;
				}
			}
			return adder;
		}

		public String toString()
		{
			return name;
		}
	}

	// adjustment factors by number of conductors
	public enum NEC_QtyAdjustment
	{
		/**
		 * setNumConductorRows copies these factors into numberCorrection, parallel to the labels.
		 */
		one3("1-3", 1.0), four6("4-6", .8), seven9("7-9", .7), ten20("10-20", .5), twentyone30("21-30", .45), thirtyone40("31-40", .4), fortyoneAbove("41 & above", .35);

		String name;
		double adjFactor;

		NEC_QtyAdjustment(String s, double d)
		{
			name = s;
			adjFactor = d;

		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * 2011 table labels; their order is the outer index of NEC2011Ampacity and the row index of
	 * the NEC label arrays.
	 */
	public enum NEC_2011TABLE_NAMES
	{
		T16("310.15(B)(16)Raceway/Cable/Buried"), T17("310.15(B)(17)Single-Insul, Free Air"), T18("310.15(B)(18)Raceway/Cable/Buried"), T19("310.15(B)(19)Single-Insul, Free Air"), T20("310.15(B)(20)Messenger Supported"), T21("310.15(B)(21)Bare/Covered, Free Air");
		String name;

		NEC_2011TABLE_NAMES(String s)
		{
			name = s;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Sixteen ranges for 310.15(B)(16) and (17), matching the columns of
	 * nec_2011_16_17_AmbientCorr; TENORLESS uses -200 as an open lower bound.
	 */
	public enum NEC_2011_16_17_AMBIENT
	{
		TENORLESS("\u226410c, \u226450F", -200, 10, -200, 50),
		ELEVEN15("11-15c, 51-59F", 11, 15, 51, 59), 
		SIXTEEN20("16-20c, 60-68F", 16, 20, 60, 68), 
		TWENTYONE25("21-25c, 69-77F", 21, 25, 69, 77), 
		TWENTYSIX30("26-30c, 78-86F", 26, 30, 78, 86), 
		THIRTYONE35("31-35, 87-95F", 31, 35, 87, 95), 
		THIRTYSIX40("36-40c, 96-104F", 36, 40, 96, 104), 
		FORTYONE45("41-45c, 105-133F", 41, 45, 105, 113), 
		FORTYSIX50("46-50c, 114-122F", 46, 50, 114, 122), 
		FIFTYONE55("51-55c, 123-131F", 51, 55, 123, 131), 
		FIFTYSIX60("56-60c, 132-140F", 56, 60, 132, 140), 
		SIXTYONE65("61-65c, 141-149F", 61, 65, 141, 149),
		SIXTYSIX70("66-70c, 150-158F", 66, 70, 150, 158), 
		SEVENTYONE75("71-75c, 159-167F", 71, 75, 159, 167),
		SEVENTYSIX80("76-80c, 168-176F", 76, 80, 168, 176), 
		EIGHTYONE85("81-85c, 177-185F", 81, 85, 177, 185);

		String name;
		int centLowerBound;
		int centUpperBound;
		int fahrLowerBound;
		int fahrUpperBound;

		NEC_2011_16_17_AMBIENT(String s, int cLow, int cHigh, int fLow, int fHigh)
		{
			name = s;
			centLowerBound = cLow;
			centUpperBound = cHigh;
			fahrLowerBound = fLow;
			fahrUpperBound = fHigh;

		}

		/**
		 * Label search with TWENTYONE25 as the fallback; a null or unmatched label does not throw.
		 */
		public static NEC_2011_16_17_AMBIENT NEC_2005lowerAmbientTempFromString(String s)
		{
			NEC_2011_16_17_AMBIENT result = TWENTYONE25;
			for (NEC_2011_16_17_AMBIENT a : NEC_2011_16_17_AMBIENT.values())
			{
				if (a.name.equals(s))
				{
					result = a;
					break;
				}
			}

			return result;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Twenty-five ranges shared by 310.15(B)(18), (19) and (20), matching the columns of both 2011
	 * arrays for those tables.
	 */
	public enum NEC_2011_18_19_20_AMBIENT
	{
		TENORLESS("\u226410c, \u226450F", -200, 10, -200, 50), ELEVEN15("11-15c, 51-59F", 11, 15, 51, 59), SIXTEEN20("16-20c, 60-68F", 16, 20, 60, 68), TWENTYONE25("21-25c, 69-77F", 21, 25, 69, 77), TWENTYSIX30("26-30c, 78-86F", 26, 30, 78, 86), THIRTYONE35("31-35, 87-95F", 31, 35, 87, 95), THIRTYSIX40("36-40c, 96-104F", 36, 40, 96, 104), FORTYONE45("41-45c, 105-133F", 41, 45, 105, 113), FORTYSIX50("46-50c, 114-122F", 46, 50, 114, 122), FIFTYONE55("51-55c, 123-131F", 51, 55, 123, 131), FIFTYSIX60("56-60c, 132-140F", 56, 60, 132, 140), SIXTYONE65("61-65c, 141-149F", 61, 65, 141, 149), SIXTYSIX70("66-70c, 150-158F", 66, 70, 150, 158), SEVENTYONE75("71-75c, 159-167F", 71, 75, 159, 167), SEVENTYSIX80("76-80c, 168-176F", 76, 80, 168, 176), EIGHTONE90("81-90c, 177-194F", 81, 90, 177, 194), NINETYONE100("91-100c, 195-212F", 91, 100, 195, 212), ONEHUNDREDONE110("101-110c, 213-230F", 101, 110, 213, 230), ONEHUNDREDELEVEN120("111-120c, 231-248F", 111, 120, 231, 248), ONETWENTYONE130("121-130c, 249-266F", 121, 130, 249, 266), ONETHIRTTYONE140("131-140c, 267-284F", 131, 140, 267, 284), ONEFORTYONE160("141-160c, 285-320F", 141, 160, 285, 320), ONESIXTYONE180("161-180c, 321-356F", 161, 180, 321, 356), ONEEIGHTYONE200("181-200c, 357-392F", 181, 200, 357, 392), TWOHUNDREDONE225("201-225c, 393-437F", 201, 225, 393, 437);

		String name;
		int centLowerBound;
		int centUpperBound;
		int fahrLowerBound;
		int fahrUpperBound;

		NEC_2011_18_19_20_AMBIENT(String s, int cLow, int cHigh, int fLow, int fHigh)
		{
			name = s;
			centLowerBound = cLow;
			centUpperBound = cHigh;
			fahrLowerBound = fLow;
			fahrUpperBound = fHigh;

		}

		/**
		 * Label search that falls back to THIRTYSIX40, position 6, which reads 1.00 in both
		 * arrays.
		 */
		public static NEC_2011_18_19_20_AMBIENT upperAmbientTempFromString(String s)
		{
			NEC_2011_18_19_20_AMBIENT result = THIRTYSIX40;
			for (NEC_2011_18_19_20_AMBIENT a : NEC_2011_18_19_20_AMBIENT.values())
			{
				if (a.name.equals(s))
				{
					result = a;
					break;
				}
			}

			return result;
		}

		public String toString()
		{
			return name;
		}
	}

}
