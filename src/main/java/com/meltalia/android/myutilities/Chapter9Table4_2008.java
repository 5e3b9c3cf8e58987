/*
 * Looks up conduit internal diameters in inches from a fixed table, indexed by a material row and
 * a size column, and derives the cross-sectional area from them. internalDiameter turns the two
 * enum values into indices through the two switch methods and reads one cell. area halves that
 * diameter and applies pi r squared, rounded to three decimals. Cells holding -1 mark sizes the
 * table does not list, and area passes that marker on as -1.
 */
package com.meltalia.android.myutilities;

// data presented with most precise inch representation
public class Chapter9Table4_2008
        {
        /**
         * Rows follow the order returned by ConduitMaterialRow and columns the order returned by
         * ConduitSizeColumn, 13 columns from M12 to M155, so adding a row or column means changing
         * the matching switch too. A -1 cell means that size has no listed diameter, and callers
         * test for a value above zero.
         */
        private static double[] [] internalDiameterInches =
	  // NEC 2008,  Table 4.  Internal Diameters in inches
	      // ENT* = 2014 ENT diameters
                {
                        {-1, .622, .824,  1.049,  1.380,  1.610, 2.067,  2.731,  3.356,  3.834, 4.334, -1, -1},                                // EMT
                        {-1, .560, .760,  1.000,  1.340,  1.570, 2.020,  -1,     -1,     -1,    -1,    -1, -1},                                // ENT
                        {-1, .602, .804,  1.029,  1.360,  1.590, 2.047,  -1,     -1,     -1,    -1,    -1, -1},                                // ENT* (2014)
                        {.384,.635,.824,  1.020,  1.275,  1.538, 2.040,  2.500,  3.000,  3.500, 4.000, -1, -1},                                 // FMC
                        {-1, .660, .864,  1.105,  1.448,  1.683, 2.150,  2.557,  3.176,  3.671, 4.166, -1, -1},                                 // IMC
                        {.494,.632,.830,  1.054,  1.395,  1.588, 2.033,  -1,     -1,     -1,    -1,    -1, -1},                                // LFNC-B
                        {.495,.630,.825,  1.043,  1.383,  1.603, 2.063,  -1,     -1,     -1,    -1,    -1, -1},                                // LFNC-A
                        {.494,.632,.830,  1.054,  1.395,  1.588, 2.033,  2.493,  3.085,  3.520, 4.020, -1, -1},                                // LFMC
                        {-1, .632, .836,  1.063,  1.394,  1.624, 2.083,  2.489,  3.090,  3.570, 4.050, 5.073, 6.093},                          // RMC
                        {-1, .526, .722,   .936,  1.255,  1.476, 1.913,  2.290,  2.864,  3.326, 3.786, 4.768,  5.709},                         // PVC Schedule 80
                        {-1, .602, .804,  1.029,  1.360,  1.590, 2.047,  2.445,  3.042,  3.521, 3.998, 5.016,  6.031},                          // PVC Schedule 40
                        {-1, .602, .804,  1.029,  1.360,  1.590, 2.047,  2.445,  3.042,  3.521, 3.998, 5.016,  6.031},                          // HDPE (same as PVC Schedule 40)
                        {-1, .700, .910,  1.175,  1.500,  1.720, 2.155,  2.635,  3.230,  3.690, 4.180, -1,    -1 },                            // Type A PVC
                        {-1, -1,   -1,    -1,     -1,     -1,    2.221,  -1,     3.330 ,  3.804, 4.289, 5.316,  6.336},                          // Type EB PVC
                };

        /**
         * Maps a material to its row index, 0 through 13, in the same order as the rows of
         * internalDiameterInches; HDPE and PVC_40 get different rows that hold identical values.
         */
        private static int ConduitMaterialRow (Conduit.Material conduitMaterial)
                      {
                        switch (conduitMaterial)
                          {
                            case EMT:
                              return 0;
                            case ENT:
                              return 1;
                            case ENT_2014:
                              return 2;
                            case FMC:
                              return 3;
                            case IMC:
                              return 4;
                            case LFNC_B:
                              return 5;
                            case LFNC_A:
                              return 6;
                            case LFMC:
                              return 7;
                            case RMC:
                              return 8;
                            case PVC_80:
                              return 9;
                            case PVC_40:
                              return 10;
                            case HDPE:
                              return 11;
                            case PVC_A:
                              return 12;
                            case PVC_EB:
                              return 13;
                            }
                        // Reached only for a Material constant with no case above.
                        System.out.println ("Error - Bad Conduit Type in _Chap9Table4");
                        return -1;
                        }

        /**
         * Maps a size to its column, M12 as 0 through M155 as 12, matching the left-to-right
         * column order of the table.
         */
        private static int ConduitSizeColumn (Conduit.Size conduitSize)
                      {
			switch (conduitSize)
			  {
	                    case M12:   return 0;
        	            case M16:   return 1;
                	    case M21:   return 2;
                    	    case M27:   return 3;
	                    case M35:   return 4;
        	            case M41:   return 5;
                	    case M53:   return 6;
                    	    case M63:   return 7;
	                    case M78:   return 8;
        	            case M91:   return 9;
                	    case M103:  return 10;
	                    case M129:  return 11;
        	            case M155:  return 12;
                	    }
                        System.out.println ("Error - Bad Conduit Size in _Chap9Table4");
                        return -1;
                	}

	public static double internalDiameter (Conduit.Material conduitMaterial, Conduit.Size conduitSize)
		{
		// For example EMT and M27 give row 0, column 3, so 1.049 inches; a size with no listed
		// diameter, such as ENT at M63, returns -1.
		return (internalDiameterInches[ ConduitMaterialRow(conduitMaterial) ] [ ConduitSizeColumn(conduitSize)]);
		}

	public static double area (Conduit.Material conduitMaterial, Conduit.Size conduitSize)
		{
		double radius = internalDiameter(conduitMaterial,conduitSize)/2;
		// A -1 diameter halves to a negative radius and yields -1. For EMT at M27 the radius is
		// 0.5245, and pi times 0.5245 squared is about 0.8643, returned as 0.864.
		return ((radius > 0.0) ? (MyMath.roundThreeDecimals ((Math.PI * radius *radius))) : -1);
		}

	} // end class
