/*
 * Holds the lookup data for a voltage-drop calculator: nominal voltage lists, display labels for
 * DC wire material, phase layout and conduit, and per-gauge resistance and reactance tables for AC
 * (feet and metric) and DC. impedancePerLength picks the feet or metric AC table through
 * resistancePerLength and reactancePerLength and weighs the two values by the power factor.
 * Callers name a gauge by its display label, such as "2/0 AWG", and a conduit by an index 0, 1 or
 * 2 for PVC, aluminum and steel. An unknown AC gauge label falls back to the 14 AWG row, and an
 * unknown conduit index yields -1.
 */
package com.meltalia.android.ewp2014;

public class VoltageDropEnum {

		/**
		 * Nominal single-phase voltages in ascending order, as plain ints.
		 */
		public static int onePhaseVoltages[] = {12,24,28,48,100,110,115,120,127,190,200,208,220,230,240,277,347,400,480,600,2400,4160,7200,7620,19920};
		/**
		 * DC voltages, also ascending.
		 */
		public static int dcVoltages[] = {12, 24, 48, 72, 96, 100 ,120 ,144 ,192 ,200 ,240 ,288 ,300 ,336 ,384 ,400 ,432 ,480 ,500 ,528 ,576 ,600 ,700 ,800 ,900 ,1000 };
		/**
		 * Three-phase three-wire voltages, ascending; each is a single line voltage.
		 */
		public static int threePhase3WireVoltages[] = {200,208,220,230,240,346,380,400,415,480,575,600,690,4160,7200,12470,13200,34500};
		/**
		 * Each pair gives a lower and a higher voltage, the second about 1.732 times the first,
		 * e.g. 277 × 1.732 ≈ 480 and 120 × 1.732 ≈ 208.
		 */
		public static int threePhase4WireVoltages[][] = {{120,208},{220,380},{230,400},{240,415},{277,480},{347,600},{400,690},{2400,4160},{4160,7200},{7200,12470},{7620,13200},{19920, 34500}};

		//effective impedance: R*cos(theta) + X*sin(theta), with cos(theta) being the power factor
		public static double impedancePerLength(double powerFactor, boolean feet, boolean copper, String wireGauge, int conduit){
			// sin(acos(pf)) equals sqrt(1 - pf²), so a power factor of 1 leaves only resistance,
			// and a value outside -1..1 makes acos return NaN. Example: pf 0.85, copper 12 AWG in
			// PVC, feet: 2.0 × 0.85 + 0.054 × 0.527 ≈ 1.728. A -1 resistance or reactance from a
			// table gap or a bad conduit index passes straight into the sum.
			return resistancePerLength(feet, copper, wireGauge, conduit) * powerFactor
					+ reactancePerLength(feet, wireGauge, conduit) * Math.sin(Math.acos(powerFactor));
		}

		/**
		 * feet selects AC_IMPED_FEET, otherwise AC_IMPED_METRIC; the conduit index is passed on
		 * unchanged.
		 */
		public static double resistancePerLength(boolean feet, boolean copper, String wireGauge, int conduit){
			return feet ? AC_IMPED_FEET.resistancePerLength(wireGauge, conduit, copper)
					: AC_IMPED_METRIC.resistancePerLength(wireGauge, conduit, copper);
		}

		public static double reactancePerLength(boolean feet, String wireGauge, int conduit){
			return feet ? AC_IMPED_FEET.reactancePerLength(wireGauge, conduit)
					: AC_IMPED_METRIC.reactancePerLength(wireGauge, conduit);
		}

		/**
		 * These labels are what DC_RESISTANCE.perLength compares its material string against, so
		 * editing a label changes which strings match.
		 */
		public enum DC_WIRE{
			UNCOATEDCOPPER("Uncoated Copper"),
			COATEDCOPPER("Coated Copper"),
			ALUMINUM("Aluminum");

			String name = "";
			DC_WIRE(String s){
				name = s;
			}

			@Override
			public String toString(){
				return name;
			}
		};

		public enum PHASE{
			DC("DC"),
			ONE2AC("1\u03A62W"),
			THREE3AC("3\u03A63W"),
			THREE4AC("3\u03A64W");

			String name = "";
			PHASE(String s){
				name = s;
			}

			@Override
			public String toString(){
				return name;
			}
		}

		/**
		 * Declaration order gives ordinals 0, 1, 2 for PVC, aluminum and steel, the same indices
		 * the AC table switches handle; reordering these constants would send lookups to the wrong
		 * column.
		 */
		public enum CONDUIT{
			PVC("PVC Conduit"),
			ALUMINUM("Aluminum Conduit"),
			STEEL("Steel Conduit");

			String name = "";
			CONDUIT(String s){
				name = s;
			}

			@Override
			public String toString(){
				return name;
			}

		}

		/**
		 * Columns after the label: reactance shared by PVC and aluminum conduit, reactance in
		 * steel conduit, copper resistance in PVC, aluminum and steel conduit, then aluminum
		 * resistance in the same three conduits. Aluminum 14 AWG holds -1, which is returned as
		 * is.
		 */
		public enum AC_IMPED_FEET{
			A14("14 AWG",	.058,	.073,	3.1,	3.1,	3.1,	-1,		-1,		-1),
			A12("12 AWG",	.054,	.068,	2.0,	2.0,	2.0,	3.2,	3.2,	3.2),
			A10("10 AWG",	.050,	.063,	1.2,	1.2,	1.2,	2.0,	2.0,	2.0),
			A8("8 AWG",		.052,	.065,	.78,	.78,	.78,	1.3,	1.3,	1.3),
			A6("6 AWG",		.051,	.064,	.49,	.49,	.49,	.81,	.81,	.81),
			A4("4 AWG",		.048,	.060,	.31,	.31,	.31,	.51,	.51,	.51),
			A3("3 AWG",		.047,	.059,	.25,	.25,	.25,	.40,	.41,	.40),
			A2("2 AWG",		.045,	.057,	.19,	.19,	.20,	.32,	.32,	.32),
			A1("1 AWG",		.046,	.057,	.15,	.16,	.16,	.25,	.26,	.25),
			A0("1/0 AWG",   .044,	.055,	.12,	.13,	.12,	.20,	.21,	.20),
			A00("2/0 AWG",	.043,	.054,	.10,	.10,	.10,	.16,	.16,	.16),
			A000("3/0 AWG",	.042,	.052,	.077,	.082,	.079,	.13,	.13,	.13),
			A0000("4/0 AWG",.041,	.051,	.062,	.067,	.063,	.10,	.11,	.10),
			K250("250 kcmil",.041,  .052,	.052,	.057,	.054,	.085,	.090,	.086),
			K300("300 kcmil",.041,  .051,	.044,	.049,	.045,	.071,	.076,	.072),
			K350("350 kcmil",.04,   .050,	.038,	.043,	.039,	.061,	.066,	.063),
			K400("400 kcmil",.040,  .049,   .033,	.038,	.035,	.054,	.059,	.055),
			K500("500 kcmil",.039,  .048,   .027,	.032,	.029,	.043,	.048,	.045),
			K600("600 kcmil",.039,  .048,   .023,	.028,	.025,	.036,	.041,	.038),
			K750("750 kcmil",.038,  .048,   .019,	.024,	.021,	.029,	.034,	.031),
			K1000("1000 kcmil",.037,.046,.015,	.019,	.018,	.023,	.027,	.025);


			/**
			 * name is both the display text and the key enumFromString matches, so labels must
			 * stay unique within the table.
			 */
			String name = "";
			double  pvcAlumX,
					steelX,
					copperPvcR,
					copperAlumR,
					copperSteelR,
					alumPvcR,
					alumAlumR,
					alumSteelR;

			AC_IMPED_FEET(String name, double pvcAlumX, double steelX, double copperPvcR, double copperAlumR, double copperSteelR, double alumPvcR, double alumAlumR, double alumSteelR){
				this.name		= name;
				this.pvcAlumX    = pvcAlumX;
				this.steelX		= steelX;
				this.copperPvcR  = copperPvcR;
				this.copperAlumR = copperAlumR;
				this.copperSteelR= copperSteelR;
				this.alumPvcR	= alumPvcR;
				this.alumAlumR	= alumAlumR;
				this.alumSteelR	= alumSteelR;

			}

			/**
			 * Cases 0 and 1 fall through to the same column because both conduit types share one
			 * reactance. Example: "4/0 AWG" with index 2 returns 0.051. Any other index skips the
			 * switch and returns -1.
			 */
			public static double reactancePerLength(String size, int ConduitIndex){
				double retval = -1;
				switch(ConduitIndex){
				case 0: //PVC
				case 1: //ALUM
					retval = (enumFromString(size)).pvcAlumX;
					break;
				case 2://STEEL
					retval = (enumFromString(size)).steelX;
					break;
				}
				return retval;
			}

			/**
			 * The conduit index picks the column pair and isCopper picks copper or aluminum within
			 * it. Example: "1/0 AWG", index 1, aluminum returns 0.21. An index outside 0..2
			 * returns -1.
			 */
			public static double resistancePerLength(String size, int ConduitIndex, boolean isCopper){
				double retval = -1;
				switch(ConduitIndex){
				case 0: //PVC
					retval = isCopper? (enumFromString(size)).copperPvcR : (enumFromString(size)).alumPvcR;
					break;
				case 1: //ALUM
					retval = isCopper? (enumFromString(size)).copperAlumR : (enumFromString(size)).alumAlumR;
					break;
				case 2://STEEL
					retval = isCopper? (enumFromString(size)).copperSteelR : (enumFromString(size)).alumSteelR;
					break;
				}
				return retval;
			}

			/**
			 * The name match uses equals, so it is by value. Any string equal to name, however it
			 * was built, finds its entry. An unknown string, or null, finds nothing and falls back
			 * to A14.
			 */
			private static AC_IMPED_FEET enumFromString(String place){
				//go through all the values in Feet until you find the one with the correct name...
				//only returns Feet
				for(AC_IMPED_FEET p : AC_IMPED_FEET.values()){
					if(p.name.equals(place)) return p;
				}
				return A14;//wasn't in there.
			}

			/**
			 * Same result as values()[place] for 0..20, but an out-of-range ordinal returns A14
			 * instead of throwing.
			 */
			public static AC_IMPED_FEET enumFromOrdinal(int place){
				//go through all the values in Feet until you find the one with the correct Integer...
				//only returns Feet
				for(AC_IMPED_FEET p : AC_IMPED_FEET.values()){
					if(p.ordinal()==place) return p;
				}
				return A14;//wasn't in there.
			}

			@Override
			public String toString(){
				return name;
			}
		};

		/**
		 * Same column layout and the same gauge labels as AC_IMPED_FEET, so one gauge string works
		 * with either table. Values here are about 3.28 times the feet values, e.g. copper 12 AWG
		 * in PVC is 6.6 against 2.0.
		 */
		public enum AC_IMPED_METRIC{
			A14("14 AWG",	.19,	.24,	10.2,	10.2,	10.2,	-1,		-1,		-1),
			A12("12 AWG",	.177,	.223,	6.6,	6.6,	6.6,	10.5,	10.5,	10.5),
			A10("10 AWG",	.164,	.207,	3.9,	3.9,	3.9,	6.6,	6.6,	6.6),
			A8("8 AWG",		.171,	.213,	2.56,	2.56,	2.56,	4.3,	4.3,	4.3),
			A6("6 AWG",		.167,	.210,	1.61,	1.61,	1.61,	2.66,	2.66,	2.66),
			A4("4 AWG",		.157,	.197,	1.02,	1.02,	1.02,	1.67,	1.67,	1.67),
			A3("3 AWG",		.154,	.194,	.82,	.82,	.82,	1.31,	1.35,	1.31),
			A2("2 AWG",		.148,	.187,	.62,	.66,	.66,	1.05,	1.05,	1.05),
			A1("1 AWG",		.151,	.187,	.49,	.52,	.52,	.82,	.85,	.82),
			A0("1/0 AWG",   .144,	.18,	.39,	.43,	.39,	.66,	.69,	.66),
			A00("2/0 AWG",	.141,	.177,	.33,	.33,	.33,	.52,	.52,	.52),
			A000("3/0 AWG",.138,	.171,	.253,	.269,	.259,	.43,	.43,	.43),
			A0000("4/0 AWG",.135,	.167,	.203,	.22,	.207,	.33,	.36,	.33),
			K250("250 kcmil",.135,  .171,	.171,	.187,	.177,	.279,	.295,	.282),
			K300("300 kcmil",.135,  .167,	.144,	.161,	.148,	.233,	.249,	.246),
			K350("350 kcmil",.131,  .164,	.125,	.141,	.128,	.200,	.217,	.207),
			K400("400 kcmil",.131,  .161,   .108,	.125,	.115,	.177,	.194,	.180),
			K500("500 kcmil",.128,  .157,   .089,	.105,	.095,	.141,	.157,	.148),
			K600("600 kcmil",.128,  .157,   .075,	.092,	.082,	.118,	.135,	.125),
			K750("750 kcmil",.125,  .157,   .062,	.079,	.069,	.095,	.112,	.102),
			K1000("1000 kcmil",.121,.151,   .049,	.062,	.059,	.075,	.089,	.082);

			String name	= "";
			double	pvcAlumX,
			steelX,
			copperPvcR,
			copperAlumR,
			copperSteelR,
			alumPvcR,
			alumAlumR,
			alumSteelR;

			AC_IMPED_METRIC(String name, double pvcAlumX, double steelX, double copperPvcR, double copperAlumR, double copperSteelR, double alumPvcR, double alumAlumR, double alumSteelR){
				this.name     	= name;
				this.pvcAlumX    = pvcAlumX;
				this.steelX     	= steelX;
				this.copperPvcR  = copperPvcR;
				this.copperAlumR = copperAlumR;
				this.copperSteelR= copperSteelR;
				this.alumPvcR	= alumPvcR;
				this.alumAlumR	= alumAlumR;
				this.alumSteelR	= alumSteelR;

			}

			/**
			 * Same switch as the feet table: PVC and aluminum share pvcAlumX, and an unknown index
			 * gives -1.
			 */
			public static double reactancePerLength(String size, int ConduitIndex){
				double retval = -1;
				switch(ConduitIndex){
				case 0: //PVC
				case 1: //ALUM
					retval = (enumFromString(size)).pvcAlumX;
					break;
				case 2://STEEL
					retval = (enumFromString(size)).steelX;
					break;
				}
				return retval;
			}

			/**
			 * Mirrors the feet version column for column; only the table differs.
			 */
			public static double resistancePerLength(String size, int ConduitIndex, boolean isCopper){
				double retval = -1;
				switch(ConduitIndex){
				case 0: //PVC
					retval = isCopper? (enumFromString(size)).copperPvcR : (enumFromString(size)).alumPvcR;
					break;
				case 1: //ALUM
					retval = isCopper? (enumFromString(size)).copperAlumR : (enumFromString(size)).alumAlumR;
					break;
				case 2://STEEL
					retval = isCopper? (enumFromString(size)).copperSteelR : (enumFromString(size)).alumSteelR;
					break;
				}
				return retval;
			}

			@Override
			public String toString(){
				return name;
			}

			/**
			 * This is a value match as in AC_IMPED_FEET, so any string equal to a name is
			 * found. Everything else yields A14.
			 */
			private static AC_IMPED_METRIC enumFromString(String place){
				//go through all the values in AC_IMPED_METRIC until you find the correct one with the correct name.
				for(AC_IMPED_METRIC p : AC_IMPED_METRIC.values()){
					if(p.name.equals(place)){
						return p;
					}
				}
				//not found
				return A14;
			}
		};

		/**
		 * Each row gives uncoated copper, coated copper and aluminum resistance, each as a km
		 * value followed by a kFT value; each km value is about 3.28 times its kFT value (25.5 vs
		 * 7.77). Sizes 18 to 8 have separate solid and stranded rows; from 6 AWG up there is one
		 * row per size, labelled like the AC tables.
		 */
		public enum DC_RESISTANCE{
			SO18("18 Solid",	25.5,	7.77,	26.5,	8.08,	42.0,   12.8),
			ST18("18 Stranded",	26.1,	7.95,	27.7,	8.45,	42.8,	13.1),
			SO16("16 Solid",	16.0,	4.89,	16.7,	5.08,	26.4,	8.05),
			ST16("16 Stranded",	16.4,	4.99,	17.3,	5.29,	26.9,	8.21),
			SO14("14 Solid",	10.1,	3.07,	10.4,	3.19,	16.6,	5.06),
			ST14("14 Stranded",	10.3,	3.14,	10.7,	3.26,	16.9,	5.17),
			SO12("12 Solid",	6.34,	1.93,	6.57,	2.01,	10.45,	3.18),
			ST12("12 Stranded",	6.5,	1.98,	6.73,	2.05,	10.69,	3.25),
			SO10("10 Solid",	3.984,	1.21,	4.148,	1.26,	6.561,	2.0),
			ST10("10 Stranded",	4.07,	1.24,	4.226,	1.29,	6.679,	2.04),
			SO8("8 Solid",		2.506,	.764,	2.579,	.786,	4.125,	1.26),
			ST8("8 Stranded",	2.551,	.778,	2.653,	.809,	4.204,	1.28),
			ST6("6 AWG",	1.608,	.491,	1.671,	.510,	2.652,	.808),
			ST4("4 AWG",	1.01,	.308,	1.053,	.321,	1.666,	.508),
			ST3("3 AWG",	.802,	.245,	.833,	.254,	1.32,	.403),
			ST2("2 AWG",	.634,	.194,	.661,	.201,	1.045,	.319),
			ST1("1 AWG",	.505,	.154,	.524,	.160,	.829,	.253),
			ST0("1/0 AWG",	.399,	.122,	.415,	.127,	.660,	.201),
			ST00("2/0 AWG",	.317,	.0967,	.329,	.101,	.523,	.159),
			ST000("3/0 AWG",.2512,	.0766,	.261,	.0797,	.413,	.126),
			ST0000("4/0 AWG",.1996,	.0608,	.205,	.0626,	.328,	.100),
			ST250("250 kcmil",.1687,.0515,	.1753,	.0535,	.2778,	.0847),
			ST300("300 kcmil",.1409,.0429,	.1463,	.0446,	.2318,	.0707),
			ST350("350 kcmil",.1205,.0367,	.1252,	.0382,	.1984,	.0605),
			ST400("400 kcmil",.1053,.0321,	.1084,	.0331,	.1737,	.0529),
			ST500("500 kcmil",.0845,.0258,	.0869,  .0265,	.1391,	.0424),
			ST600("600 kcmil",.0704,.0214,	.0732,  .0223,	.1159,	.0353),
			ST700("700 kcmil",.0603,.0184,	.0622,  .0189,	.0994,	.0303),
			ST750("750 kcmil",.0563,.0171,	.0579,  .0176,	.0927,	.0282),
			ST800("800 kcmil",.0528,.0161,	.0544,  .0166,	.0868,	.0265),
			ST900("900 kcmil",.0470,.0143,	.0481,  .0147,	.0770,	.0235),
			ST1000("1000 kcmil",.0423,.0129,.0434,  .0132,	.0695,	.0212),
			ST1250("1250 kcmil",.0338,.0103,.0347,  .0106,	.0554,	.0169),
			ST1500("1500 kcmil",.02814,.00858,.02814,.00883,	.0464,	.0141),
			ST1750("1750 kcmil",.0241,.00735,.0241, .00757,	.0397,	.0121),
			ST2000("2000 kcmil",.02109,.00643,.02109,.00662,.0348,	.0106);

			/**
			 * name is the display text and the lookup key for enumFromString.
			 */
			String name = "";
			double copper_uncoated_ohm_km, 
					copper_uncoated_ohm_kFT, 
					copper_coated_ohm_km, 
					copper_coated_ohm_kFT, 
					aluminum_ohm_km, 
					aluminum_ohm_kFT;

			DC_RESISTANCE(String name, double copper_uncoated_ohm_km, double copper_uncoated_ohm_kFT, double copper_coated_ohm_km, double copper_coated_ohm_kFT, double aluminum_ohm_km, double aluminum_ohm_kFT){
				this.name 						= name;
				this.copper_uncoated_ohm_km		= copper_uncoated_ohm_km;
				this.copper_uncoated_ohm_kFT		= copper_uncoated_ohm_kFT;
				this.copper_coated_ohm_km 		= copper_coated_ohm_km;
				this.copper_coated_ohm_kFT 		= copper_coated_ohm_kFT;
				this.aluminum_ohm_km 			= aluminum_ohm_km;
				this.aluminum_ohm_kFT 			= aluminum_ohm_kFT;
			}

			/**
			 * material is compared with equals against the DC_WIRE labels. An unknown material
			 * returns -1, and a null material throws. size is matched by value through
			 * enumFromString.
			 */
			public static double perLength(String material, String size, boolean isFeet){
				// Each branch tests one material label and one unit. Example: "Coated Copper", "2
				// AWG", isFeet true returns 0.201, and an unknown size reads the SO18 row.
				if(material.equals(DC_WIRE.UNCOATEDCOPPER.toString())&&!isFeet){
					return (enumFromString(size)).copper_uncoated_ohm_km;
				}else if(material.equals(DC_WIRE.UNCOATEDCOPPER.toString()) && isFeet){
					return (enumFromString(size)).copper_uncoated_ohm_kFT;
				}else 	if(material.equals(DC_WIRE.COATEDCOPPER.toString())&&!isFeet){
					return (enumFromString(size)).copper_coated_ohm_km;
				}else 	if(material.equals(DC_WIRE.COATEDCOPPER.toString()) && isFeet){
					return (enumFromString(size)).copper_coated_ohm_kFT;
				}else 	if(material.equals(DC_WIRE.ALUMINUM.toString())&&!isFeet){
					return (enumFromString(size)).aluminum_ohm_km;
				}else 	if(material.equals(DC_WIRE.ALUMINUM.toString()) && isFeet){
					return (enumFromString(size)).aluminum_ohm_kFT;
				}else{
					// Reached when material matches none of the three DC_WIRE labels.
					return -1;
				}
			}

			//use the constant list to get the entry with the given ordinal.
			public static DC_RESISTANCE enumFromOrdinal(int searchOrdinal){
				// Same as values()[searchOrdinal] for valid ordinals; anything out of range
				// returns SO18 instead of throwing.
				for(DC_RESISTANCE I : DC_RESISTANCE.values()){
					if(I.ordinal()==searchOrdinal){
						return I;
					}
				}
				return SO18;
			}


			/**
			 * This matches by value like the AC tables, so unmatched or null names silently
			 * yield SO18.
			 */
			private static DC_RESISTANCE enumFromString(String searchName){
				//go through all the values in DC_RESISTANCE until you find the correct one with the correct name.
				for(DC_RESISTANCE foundEnum : DC_RESISTANCE.values()){
					if(foundEnum.name.equals(searchName)){
						return foundEnum;
					}
				}
				//not found
				return SO18;
			}

			@Override
			public String toString(){
				return name;
			}
		};

	}
