/*
 * Holds a stack of wire or cable bundles and answers conduit fill questions about them: how many
 * of the newest bundle's items fit in a given conduit or nipple, the smallest size of the chosen
 * material that holds everything, and how full a chosen size is. addBundle pushes at index 0 and
 * popBundle removes from there, while countWires keeps the running total of quantities in step.
 * The counting and sizing methods write their explanation into conduitNote or nippleNote as a side
 * effect, so those strings reflect whichever method ran last.
 */
package com.meltalia.android.myutilities;

import java.util.ArrayList;
import java.util.Iterator;

public class ConduitFillModel
    {
    public static final String NOT_AVAILABLE = "N/A";
    /**
     * Used only by howFullConduitArea and howFullPercent; it starts null and must be set before
     * those are called.
     */
    Conduit.Size howFullConduitSize;
    /**
     * Bundles newest first; index 0 is the bundle used for per-item counting and for the same-area
     * test.
     */
    ArrayList<FillBundle> fillContents = new ArrayList<FillBundle>();
    Conduit.Material sizerConduitMaterial = Conduit.Material.EMT;
    /**
     * Sum of the quantities of all bundles, updated by addBundle, popBundle and clear rather than
     * recomputed.
     */
    int countWires = 0;
    public String conduitNote = "";
    public String nippleNote = "";

    public Conduit.Material sizerConduitMaterial()
        {
        return (sizerConduitMaterial);
        }

    public void setSizerConduitMaterial(Conduit.Material newMaterial)
        {
        sizerConduitMaterial = newMaterial;
        }

    public Conduit.Size howFullConduitSize()
        {
        return (howFullConduitSize);
        }

    public void setHowFullConduitSize(Conduit.Size size)
        {
        this.howFullConduitSize = size;
        }


    // calculate how many of these wires fit in currentConduit
    // return 0 - wire won't fit in this conduit
    // one wire, 53% fill
    // two wires, 31% fill = one or two wires
    // more than two, 40% fill some number
    public int howManyInConduit (Conduit conduit)
        {
        // Uses the newest bundle's single item area; fillContents must not be empty, since get(0)
        // on an empty list throws IndexOutOfBoundsException.
        double fillerArea = fillContents.get(0).singleWireArea();
        conduitNote = "";

        // Each branch compares against a different fill fraction of the same conduit: 53% for one
        // item, 31% for two, 40% for three or more.
        if (conduit.oneWireArea() < fillerArea)
            {
            // not even one fits
            return (0);
            }
        else if ((MyMath.roundOneDecimal(conduit.twoWiresArea() / fillerArea)) < 1.8)
            {
            // two won't fit, so just one
            return (1);
            }
        // fractional count rounded to one decimal; a remainder of 0.8 or more rounds up (Chap9 Table 1 Note 7)
        double fractionalWiresAllowed = 0.2 + MyMath.roundOneDecimal((conduit.threeOrMoreWiresArea() / fillerArea));
        // For example a ratio of 4.83 rounds to 4.8, the 0.2 allowance makes it 5.0, and the cast
        // allows 5 items.
        int intWiresAllowed = (int) fractionalWiresAllowed;
        // The note is written when at most 0.2 remains after the cast, which is when the 0.2
        // allowance decided the count; otherwise conduitNote stays empty from the reset above.
        if ((fractionalWiresAllowed - intWiresAllowed) <= 0.2) conduitNote = "\n\nNOTE: " + conduit.threeOrMoreWiresArea() + " / " + MyMath.roundFourDecimals(fillerArea) + " = " + MyMath.roundOneDecimal(fractionalWiresAllowed-.2) + " (rounded), " + intWiresAllowed + " wires OK, per Chap9 Table 1 Note 7\n";
        return ((int) fractionalWiresAllowed);
        }


/**
 * Same counting as howManyInConduit but against the 60% nipple area, with no separate one- or
 * two-item cases, so the result can be 0 when even one item does not fit.
 */
public int howManyInNipple (Conduit conduit)
        {
        double fillerArea = fillContents.get(0).singleWireArea();
        nippleNote = "";

        double fractionalWiresAllowed = 0.2 + MyMath.roundOneDecimal((conduit.nippleArea() / fillerArea));
        int intWiresAllowed = (int) fractionalWiresAllowed;
        if ((fractionalWiresAllowed - intWiresAllowed) <= 0.2) nippleNote = "\n\nNOTE: " + conduit.nippleArea() + " / " + MyMath.roundFourDecimals(fillerArea) + " = " + MyMath.roundOneDecimal(fractionalWiresAllowed-.2) + " (rounded), " + intWiresAllowed + " wires OK, per Chap9 Table 1 Note 7\n";
        return ((int) fractionalWiresAllowed);
        }

    public double howFullConduitArea()
        {
        // Builds a throwaway conduit from the current sizer material and howFullConduitSize; a
        // size with no listed diameter gives an area of -1.
        Conduit conduit = new Conduit(sizerConduitMaterial, howFullConduitSize);
        return (conduit.area());
        }

    public double howFullPercent()
        {
        // Percentage of the full internal area, not of an allowed fill; for example 0.5 sq.in. of
        // wire in 0.864 sq.in. gives 57.9.
        return (MyMath.roundOneDecimal(100 * totalWireArea() / howFullConduitArea()));
        }

    public String conduitSizer()
        {
        Conduit modelConduit = new Conduit(sizerConduitMaterial, Conduit.Size.M12);
        Boolean allWiresSame = allWiresSameArea();
        double totalWiresDouble = countWires;
        // Sizes are tried smallest first and the first that fits is returned; sizes with no listed
        // diameter have a usable area of -1, which fails the fit tests when wire areas are
        // positive.
        for (Conduit.Size size : Conduit.Size.values())
            {
            modelConduit.setSize(size);
            double conduitUsableArea;
            if (countWires < 2)
                conduitUsableArea = modelConduit.oneWireArea();
            else if (countWires == 2)
                conduitUsableArea = modelConduit.twoWiresArea();
            else
                conduitUsableArea = modelConduit.threeOrMoreWiresArea();
            // When every item has the same area, Note 7 rounding applies to the item count; mixed
            // bundles are instead checked by comparing total area directly.
            if (allWiresSame)
                {
                double singleWireArea = fillContents.get(0).singleWireArea();
                double fractionalWiresAllowed = 0.2 + MyMath.roundOneDecimal((conduitUsableArea / singleWireArea));
                if (fractionalWiresAllowed >= totalWiresDouble)
                    {
                    // A note is kept only when the count fits by rounding but the raw total area
                    // exceeds the usable area, that is, when Note 7 made the difference.
                    if  (((fractionalWiresAllowed - (int) fractionalWiresAllowed) <= 0.2) && (totalWireArea() > conduitUsableArea))    // close enough to next integer and area is insufficient
                        {
                        conduitNote = "\n" + conduitUsableArea + " / " + MyMath.roundFourDecimals(singleWireArea) + " = " + MyMath.roundOneDecimal(fractionalWiresAllowed - .2) + "\n" + countWires + " wires OK\nChap9 Table 1 Note 7";
                        }
                    else conduitNote = "";
                    return (size.toString());
                    }
                } // end AllWiresSameArea
            else
                {
                // Mixed areas get no rounding allowance, so the total must fit within the usable
                // area.
                if (totalWireArea() <= conduitUsableArea)
                    {
                    conduitNote = "";
                    return (size.toString());
                    }
                }

            }
        return (NOT_AVAILABLE);
        }

    /**
     * Like conduitSizer, but every count uses the 60% nipple area.
     */
    public String nippleSizer()
        {
        Conduit nipple = new Conduit(sizerConduitMaterial, Conduit.Size.M12);
        Boolean allWiresSame = allWiresSameArea();
        double totalWiresDouble = countWires;
        for (Conduit.Size size : Conduit.Size.values())
            {
            nipple.setSize(size);
            double conduitNippleArea = nipple.nippleArea();
            if (allWiresSame)
                {
                double singleWireArea = fillContents.get(0).singleWireArea();
                double fractionalWiresAllowed = 0.2 + MyMath.roundOneDecimal((conduitNippleArea / singleWireArea));
                if (fractionalWiresAllowed >= totalWiresDouble)
                    {
                    // Unlike conduitSizer, the note depends only on the total area exceeding the
                    // nipple area, without the remainder test.
                    if (totalWireArea() > conduitNippleArea)
                        {
                        nippleNote = "\n" + conduitNippleArea + " / " + MyMath.roundFourDecimals(singleWireArea) + " = " + MyMath.roundOneDecimal(fractionalWiresAllowed - .2) + "\n" + countWires + " wires OK\nChap9 Table 1 Note 7";
                        }
                    else nippleNote = "";
                    return (size.toString());
                    }
                } // end AllWiresSameArea
            else
                {
                if (totalWireArea() <= conduitNippleArea)
                    {
                    nippleNote = "";
                    return (size.toString());
                    }
                }

            } // end for
        return (NOT_AVAILABLE);
        }

    public void addBundle (FILLER_CATEGORY category, int quantity, Wire.Insulation wireType, String sizeString, double customArea, boolean inInches)
        {
        // Inserting at index 0 makes the new bundle the one used for single-item counts, and lets
        // popBundle undo the most recent add.
        fillContents.add(0, new FillBundle(category, quantity, wireType, sizeString, customArea, inInches));
        countWires += quantity;
        }

    public void popBundle()
        {
        if (fillContents.size() >= 1)
            {
            countWires -= fillContents.get(0).quantity;
            fillContents.remove(0);
            }
        }

    public void clear()
        {
        countWires = 0;
        fillContents.clear();
        }

    public String wireString ()
        {
        String theString = "Total Wire Area: " + MyMath.roundFourDecimals(totalWireArea()) + " sq.in.\n";
        for (Iterator<FillBundle> itr = fillContents.iterator(); itr.hasNext();)
            {
            FillBundle b = itr.next();
            // Bundles print newest first; the two non-breaking spaces indent the area line beneath
            // its bundle.
            theString += b.toString() + "\n\u00a0\u00a0 - Area: " + MyMath.roundFourDecimals(b.bundleArea()) + " sq.in.\n";
            }
        return (theString);
        }

    public String firstBundleString()
        {
        return  (fillContents.size()>0 ? (fillContents.get(0).singleWireString() + " (" + MyMath.roundFourDecimals(fillContents.get(0).singleWireArea()) + " sq.in.)") : NOT_AVAILABLE);
        }

    public double totalWireArea ()
        {
        double area = 0.0;
        for (Iterator<FillBundle> itr = fillContents.iterator(); itr.hasNext();)
            {
            FillBundle b = itr.next();
            area += b.bundleArea();
            }
        return (area);
        }

    public boolean allWiresSameArea()
        {
        if (fillContents.size() > 0)
            {
            boolean areSame = true;
            // Areas are compared after rounding to four decimals, so tiny floating point
            // differences do not split bundles; an empty list returns false, which sends the
            // sizers to the total-area path.
            double firstArea = MyMath.roundFourDecimals(fillContents.get(0).singleWireArea());
            for (Iterator<FillBundle> itr = fillContents.iterator(); itr.hasNext();)
                {
                FillBundle b = itr.next();
                double thisArea = MyMath.roundFourDecimals(b.singleWireArea());
                if (thisArea != firstArea) areSame = false;
                }
            return (areSame);
            }
        else return false;
        }

    /**
     * Inner class holding one line of the fill list; which fields matter depends on category:
     * wireType and sizeString for WIRES, sizeString alone for ROMEX and COMMS, customArea and
     * inInches for CUSTOM.
     */
    public class FillBundle
        {
        FILLER_CATEGORY category;
        int quantity;
        Wire.Insulation wireType;
        String sizeString;             // WIRES = gauge, ROMEX/COMMS = cable name
        double customArea;
        boolean inInches;

        FillBundle (FILLER_CATEGORY category, int quantity, Wire.Insulation wireType, String sizeString, double customArea, boolean inInches)
            {
            this.category        = category;
            this.quantity        = quantity;
            this.wireType        = wireType;
            this.sizeString      = sizeString;
            this.customArea      = customArea;
            this.inInches        = inInches;
            }

        public String toString()
            {
            return (quantity + " x " + singleWireString());
            }

        public String singleWireString()
            {
            switch (category)
                {
                case WIRES: return (sizeString + " (" + wireType.toString() + ") " + category.toString());
                case ROMEX: return (sizeString + " " + category.toString());
                case COMMS: return ("" + sizeString);

                case CUSTOM: return ("" + customArea + (inInches ? "sq.in. " : " cm. ") + category.toString());
                default: return ("error, nothing in conduit");
                }
            }

        public double singleWireArea ()
            {
            switch (category)
                {
                // Each category takes its area from a different table, and sizeString is parsed
                // back into a gauge or cable on every call.
                case WIRES: return (Chap9Table5_2008.area(wireType, Wire.Gauge.gaugeFromString(sizeString)));
                case ROMEX: return (OtherCables.ROMEX.area(OtherCables.ROMEX.cableFromString(sizeString)));
                case COMMS: return (OtherCables.COMMS.area(OtherCables.COMMS.cableFromString(sizeString)));
                // A square inch is 6.4516 sq.cm., so 12.9032 sq.cm. becomes 2.0 sq.in.
                case CUSTOM: return (inInches? customArea : (customArea / 6.4516));    // sq.cm. to sq.in.
                default: return (0);
                }
            }

        public double bundleArea ()
            {
            return (quantity * singleWireArea());
            }
        }

    public enum FILLER_CATEGORY
        {
        WIRES   ("Wire(s)"),
        ROMEX   ("Romex"),
        COMMS   ("Comms"),
        CUSTOM  ("Custom"),
        ;

        String name;

        FILLER_CATEGORY(String name)
            {
            this.name = name;
            }

        public String toString()
            {
            return (name);
            }

        /**
         * Any ordinal outside the four constants falls back to WIRES.
         */
        public static FILLER_CATEGORY categoryFromOrdinal(int candidate)
            {
            for (FILLER_CATEGORY category : values())
                {
                if (category.ordinal() == candidate) return (category);
                }
            return WIRES;   // by default
            }
        }

    }
