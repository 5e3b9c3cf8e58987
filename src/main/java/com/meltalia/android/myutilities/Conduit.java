package com.meltalia.android.myutilities;

// default is an empty conduit
public class Conduit
	{
	private Material material;
	private Size size;

        /**
         * The declaration order must match the column order in Chapter9Table4_2008. Sizers iterate
         * values() and return the first size that fits, so the order must run from smallest to
         * largest.
         */
        public enum Size
	// 2008 NEC, Chap 9, Table 4 - sizes on top of columns (metric designator & trade size inches)
                {
                M12     (12,    "3/8",      3./8),
                M16     (16,    "1/2",      1./2),
                M21     (21,    "3/4",      3./4),
                M27     (27,    "1",           1),
                M35     (35,    "1-1/4",    5./4),
                M41     (41,    "1-1/2",    3./2),
                M53     (53,    "2",           2),
                M63     (63,    "2-1/2",    5./2),
                M78     (78,    "3",           3),
                M91     (91,    "3-1/2",    7./2),
                M103    (103,   "4",           4),
                M129    (129,   "5",           5),
                M155    (155,   "6",           6),
                ;

	        int metricDesignator;
	        public String tradeSize;
	        double inches;

	        Size (int metricDesignator, String tradeSize, double inches)
	          {
	          this.metricDesignator = metricDesignator;
	          this.tradeSize = tradeSize;
	          this.inches = inches;
	          }

        	public String toString()
                  {
                  return (tradeSize);
                  }

		/**
		 * An unknown or null name falls back to M12 without any error signal.
		 */
		public static Size sizeFromString (String sizeName)
		  {
        	  for (Size size: values())
			{
			if (size.tradeSize.equals(sizeName)) return (size);
			}
                  return (M12);
		  }

		/**
		 * An unknown name returns 0.0, unlike sizeFromString, which returns M12.
		 */
		public static double inchesFromString (String sizeName)
		  {
        	  for (Size size: values())
			{
			if (size.tradeSize.equals(sizeName)) return (size.inches);
			}
                  return (0.0);
		  }
		} // end Conduit.Size enum


        /**
         * The declaration order must match the rows in Chapter9Table4_2008, and matlFromOrdinal
         * relies on the ordinal, so reordering changes any stored ordinals.
         */
        public enum Material
	/* name, full name, NEC2008 article #, oneShotOK, specialBendRadius
	   oneShotOK = "bends - entire conduit length between pull points block includes no more than the equivalent of four-1/4 bend (360 degrees total)".
		aka "allows a single factory or field bend of up to 90 degrees
	   specialBendRadius = bend radius is 4x pipe diameter (5x for 5, 6 inch)
		set for HDPE
	*/
                {
                EMT	("EMT",			"Electrical Metallic Tubing", 358,		true,false),
                ENT	("ENT",			"Electrical Nonmetallic Tubing",362,		false,false),
		ENT_2014("ENT*", 		"Electrical Nonmetallic Tubing", 362,		false,false),
        	FMC	("FMC",			"Flexible Metal Conduit", 348,			false,false),
                IMC	("IMC",			"Intermediate Metal Conduit", 342,		true,false),
                LFNC_B	("LFNC_B",		"Liquidtight Flexible Nonmetallic Conduit", 356,false,false),
                LFNC_A	("LFNC_A",		"Liquidtight Flexible Nonmetallic Conduit", 356,false,false),
                LFMC	("LFMC",		"Liquidtight Flexible Metal Conduit", 350,	false,false),
                RMC	("RMC",			"Rigid Metal Conduit", 344,			true,false),
                PVC_80	("PVC_80",		"Rigid PVC Conduit, Schedule 80", 352,	true,false),
                PVC_40	("PVC_40",		"Rigid PVC Conduit, Schedule 40", 352,		true,false),
		HDPE	("HDPE",		"HDPE Conduit", 353,				false,true),
                PVC_A	("PVC_A",		"Type A, Rigid PVC Conduit", 352,		true,false),
                PVC_EB	("PVC_EB",		"Type EB, Rigid PVC Conduit", 352, 		true,false),
                ;

		/**
		 * This public field shadows Enum.name(). toString returns it, and matlFromString matches
		 * against it, so ENT_2014 is found by "ENT*".
		 */
		public String name;
		public String fullName;
		public int NEC2008Article;
		boolean oneShotOK;
		boolean specialBendRadius;
	
		Material (String name, String fullName, int NEC2008Article, boolean oneShotOK, boolean specialBendRadius)
		  {
                  this.name 		= name;
		  this.fullName 	= fullName;
		  this.NEC2008Article 	= NEC2008Article;
		  this.oneShotOK        = oneShotOK;
		  this.specialBendRadius= specialBendRadius;
		  }

		/**
		 * An unknown name falls back to EMT, so a caller cannot tell a miss from a real EMT.
		 */
		public static Material matlFromString (String materialName)
		  {
        	  for (Material material: values())
			{
			if (material.name.equals(materialName)) return (material);
			}
                  return (EMT);
		  }

		/**
		 * An out-of-range ordinal falls back to EMT.
		 */
		public static Material matlFromOrdinal (int candidate)
		  {
        	  for (Material material: values())
			{
			if (material.ordinal() == candidate ) return (material);
			}
                  return (EMT);
		  }

	// what's the smallest size of this material that *has* an internal diameter?
		public String minimumSize()
		  {
        	  // Returns the first size in column order with a positive diameter. For example, FMC
        	  // and LFMC give "3/8" while EMT gives "1/2".
        	  for (Size size: Size.values())
			{
			if (Chapter9Table4_2008.internalDiameter(this,size) > 0) return (size.toString());
			}
                  return ("no minimum size");
		  }

        // what's the largest size of this material that *has* an internal diameter?
                public String maximumSize()
                  {
                  // A gap inside a row, such as PVC_EB at 2-1/2, must not end the search early.
                  // The scan stops only after two misses in a row following a hit.
                  int misses = 0;
                  Size currentMax = Size.M12;
                  boolean maxCandidateFound = false;
                  for (Size size: Size.values())
                        {
                        if ((misses >= 2) && maxCandidateFound) break;          // two sizes missing in a row after a hit, keep present max
                        if (Chapter9Table4_2008.internalDiameter(this,size) > 0)                     // possible new max but need to find next too to be sure
                                {
                                currentMax = size;
                                misses = 0;
                                maxCandidateFound = true;
                                }
                        else
                                {
                                misses++;
                                }
                        }
                  String maxSize = currentMax.toString();
                  // PVC_EB has no 2-1/2 inch entry, even though it has 2 inch and 3 inch. The note
                  // tells the user about that gap.
                  if (this == Conduit.Material.PVC_EB) maxSize += " (no 2-1/2)";
                  return (maxSize);
                  }

                public String toString ()
                  {
                  return (name);
                  }
		} // end Conduit.Material enum

// empty conduit by default
        public Conduit ()
          {
          }

// constructor for initialized conduit
        public Conduit (Material material, Size size)
          {
          this.material = material;
          this.size = size;
          }

	public double internalDiameter ()
	// ID in inches, per NEC 2008 Chapter 9, Table 4
	// 3D precision OK
		{
		return (Chapter9Table4_2008.internalDiameter(material, size));
		}

	public double area ()
	// in square inches
	// 3D precision OK
		{
		// Returns -1 for sizes without a table entry. Otherwise it gives the full cross-section
		// rounded to three decimals.
		return ((Chapter9Table4_2008.internalDiameter(material, size) > 0) ? (MyMath.roundThreeDecimals(Math.PI * (Chapter9Table4_2008.internalDiameter(material, size)/2) * (Chapter9Table4_2008.internalDiameter(material, size)/2))) : -1);
		}

	public double nippleArea ()
	// area usable in a nipple in square inches (60% fill)
		{
		// Uses 60% of the cross-section, and -1 if the size has no diameter. A -1 is always below
		// any wire area, so sizers skip that size.
		return ((internalDiameter() > 0) ? MyMath.roundThreeDecimals(Math.PI * .60 * (internalDiameter()/2) * (internalDiameter()/2)) : -1);
		}

	public double oneWireArea ()
	// area for one wire in a conduit in square inches (53% fill)
	// 3D precision OK
		{
		// Fill fraction 0.53, so EMT 1/2 inch gives 0.53 * 0.3039 = 0.161 square inches.
		return ((internalDiameter() > 0) ? (MyMath.roundThreeDecimals(Math.PI * .53 * (internalDiameter()/2) * (internalDiameter()/2))) : -1);
		}

	public double twoWiresArea ()
	// area for two wires in a conduit in square inches (31% fill)
	// 3D precision OK
		{
		return ((internalDiameter() > 0) ? (MyMath.roundThreeDecimals(Math.PI * .31 * (internalDiameter()/2) * (internalDiameter()/2))) : -1);
		}

	public double threeOrMoreWiresArea ()
	// area for three or more wires/cables in a conduit in square inches (40% fill)
	// 3D precision OK
		{
		return ((internalDiameter() > 0) ? (MyMath.roundThreeDecimals(Math.PI * .40 * (internalDiameter()/2) * (internalDiameter()/2))) : -1);
		}
	
	public String fullName ()
		{
		return (material.fullName);
		}

    // getters
	public Material getMaterial()
		{
		return material;
		}

	public Size getSize()
		{
		return size;
		}

    // setters
        public void setMaterial (Material newMaterial)
          {
          this.material = newMaterial;
          }

        public void setSize (Size newSize)
          {
          this.size = newSize;
          }

	public String toString()
		{
		return (size.toString() + " " + material.toString());
		}

// smallest conduit of conduitMaterial that numberWires of this gauge/insulation type will fit in
public static String sConduitSizeRequired (int numberWires, String sGauge, Wire.Insulation insulation, Conduit.Material conduitMaterial)
        {
        Conduit modelConduit = new Conduit (conduitMaterial, Conduit.Size.M12);
        Wire.Gauge gauge = Wire.Gauge.gaugeFromString(sGauge);
        Wire wire = new Wire (insulation,gauge);
        double wiresArea = numberWires * wire.area();

    for (Conduit.Size size: Conduit.Size.values())
        {
        modelConduit.setSize(size);
        double conduitUsableArea;
        // The fill fraction depends on the wire count: 53% for one wire, 31% for two, and 40% for
        // three or more.
        if (numberWires < 2) conduitUsableArea = modelConduit.oneWireArea();
        else if (numberWires == 2) conduitUsableArea = modelConduit.twoWiresArea();
        else conduitUsableArea = modelConduit.threeOrMoreWiresArea();
        if (wiresArea < conduitUsableArea) return (size.toString());
        }
    return ("No Conduit Big Enough");
    }
	
	} // end class
