/*
 * Checks the conduit fill arithmetic of Conduit and ConduitFillModel against figures worked by
 * hand, mostly in half-inch EMT. Each test builds a model with addBundle and then asks one of
 * three things: how many items of one area fit, which trade size is needed, or how full a chosen
 * size is. The allowed fraction depends on the item count, so the areas are picked to sit just
 * either side of each limit. The count and sizer calls also write conduitNote and nippleNote,
 * which later asserts read, so the order of calls within a test matters.
 */
package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;

import com.meltalia.android.myutilities.Conduit;
import com.meltalia.android.myutilities.ConduitFillModel;
import com.meltalia.android.myutilities.ConduitFillModel.FILLER_CATEGORY;
import com.meltalia.android.myutilities.Wire;

import org.junit.Test;

/** The conduit fill rules (NEC Chapter 9 Table 1 and its Note 7, Table 4 areas), worked by hand. */
public class ConduitFillRulesTest {

    /**
     * Shared reference conduit for the count checks; the first test pins down its five Table 4
     * areas before relying on them.
     */
    static final Conduit EMT_HALF = new Conduit(Conduit.Material.EMT, Conduit.Size.M16);

    /** A model in EMT holding one bundle of items of the given area each. */
    static ConduitFillModel fill(int quantity, double area, boolean inches) {
        ConduitFillModel model = new ConduitFillModel();
        // CUSTOM takes no insulation or gauge, so both are null and the area argument alone sizes
        // each item; inches false marks that area as square centimetres.
        model.addBundle(FILLER_CATEGORY.CUSTOM, quantity, null, null, area, inches);
        return model;
    }

    @Test
    public void fillFractionFollowsTheWireCount() {
        // EMT 1/2: 0.304 in² total; 53 % 0.161, 31 % 0.094, 40 % 0.122, nipple 60 % 0.182 (Table 4)
        assertEquals(0.304, EMT_HALF.area(), 0);
        assertEquals(0.161, EMT_HALF.oneWireArea(), 0);
        assertEquals(0.094, EMT_HALF.twoWiresArea(), 0);
        assertEquals(0.122, EMT_HALF.threeOrMoreWiresArea(), 0);
        assertEquals(0.182, EMT_HALF.nippleArea(), 0);

        // Each count uses the area of one item, so a single item is measured against 53 % of 0.304
        // = 0.161.
        assertEquals(1, fill(1, 0.15, true).howManyInConduit(EMT_HALF));   // 0.15 <= 53 %
        assertEquals(0, fill(1, 0.17, true).howManyInConduit(EMT_HALF));   // 0.17 > 53 %
        // Three items would need 3 x 0.055 = 0.165, which is over the 0.122 allowed at 40 %, so
        // the answer stays one even though 0.122 / 0.055 = 2.2.
        assertEquals(1, fill(1, 0.055, true).howManyInConduit(EMT_HALF));  // 0.094 / 0.055 = 1.7: not two at 31 %
        // The result is how many items of this area would fit, not the bundle's quantity, so a
        // bundle of one can still yield two or three.
        assertEquals(2, fill(1, 0.05, true).howManyInConduit(EMT_HALF));   // 1.9 at 31 %, then 0.122 / 0.05 = 2.4
        assertEquals(3, fill(1, 0.039, true).howManyInConduit(EMT_HALF));  // 0.122 / 0.039 = 3.1

        // conduitSizer picks the fraction from the model's own item count (two items, so 31 %) and
        // returns the smallest trade size as text.
        assertEquals("3/4", fill(2, 0.062, true).conduitSizer());  // 1/2: 0.094 / 0.062 = 1.5 (would pass at 40 %)
        assertEquals("1/2", fill(3, 0.039, true).conduitSizer());  // 1/2: 0.122 / 0.039 = 3.1 (would fail at 31 %)
    }

    @Test
    public void nippleTakesSixtyPercentWhateverTheCount() {
        ConduitFillModel ten = new ConduitFillModel();
        // WIRES looks up the area from the insulation and gauge, so the area argument is 0; each
        // 12 AWG THHN item is 0.0133 in².
        ten.addBundle(FILLER_CATEGORY.WIRES, 10, Wire.Insulation.THHN_, "12 AWG", 0, true);  // 10 x 0.0133
        assertEquals("3/4", ten.conduitSizer());                  // 1/2: 0.122 / 0.0133 = 9.2
        assertEquals("1/2", ten.nippleSizer());                   // 1/2: 0.182 / 0.0133 = 13.7
        assertEquals(9, ten.howManyInConduit(EMT_HALF));
        assertEquals(13, ten.howManyInNipple(EMT_HALF));

        ConduitFillModel one = fill(1, 0.17, true);
        assertEquals(0, one.howManyInConduit(EMT_HALF));          // 0.17 > 53 % = 0.161
        assertEquals(1, one.howManyInNipple(EMT_HALF));           // 0.17 <= 60 % = 0.182
        assertEquals("1/2", one.nippleSizer());
        // A single item that fits outright needs no Note 7 rounding, so nippleNote stays empty.
        assertEquals("", one.nippleNote);
    }

    @Test
    public void note7RoundsUpFromPointEightOnlyWhenAllItemsAreAlike() {
        // The fraction .85 is at least .8 and all seven items are alike, so the count rounds up to
        // 7.
        ConduitFillModel up = fill(7, 0.0178, true);               // 0.122 / 0.0178 = 6.85 -> 7
        assertEquals(7, up.howManyInConduit(EMT_HALF));
        // howManyInConduit writes the long form of the note, which starts with two blank lines.
        assertEquals("\n\nNOTE: 0.122 / 0.0178 = 6.9 (rounded), 7 wires OK, per Chap9 Table 1 Note 7\n", up.conduitNote);
        assertEquals("1/2", up.conduitSizer());                   // 7 x 0.0178 = 0.1246 > 0.122, but Note 7 allows 7
        // conduitSizer rewrites conduitNote in a shorter form, so the note's text depends on which
        // method ran last.
        assertEquals("\n0.122 / 0.0178 = 6.9\n7 wires OK\nChap9 Table 1 Note 7", up.conduitNote);

        // The fraction .67 is below .8, so the count drops to 6 and no note is written.
        ConduitFillModel down = fill(7, 0.0183, true);             // 0.122 / 0.0183 = 6.67 -> 6
        assertEquals(6, down.howManyInConduit(EMT_HALF));
        assertEquals("", down.conduitNote);
        assertEquals("3/4", down.conduitSizer());

        // The two bundles differ in area, so Note 7 does not apply and the plain 40 % limit pushes
        // the size to 3/4.
        ConduitFillModel mixed = fill(6, 0.0178, true);            // 6 x 0.0178 + 0.0179 = 0.1247 > 0.122
        mixed.addBundle(FILLER_CATEGORY.CUSTOM, 1, null, null, 0.0179, true);
        assertEquals("3/4", mixed.conduitSizer());
        assertEquals("", mixed.conduitNote);
    }

    @Test
    public void customAreaInSquareCentimetresIsTurnedIntoSquareInches() {
        // Square centimetres are divided by 6.4516 to give square inches before any fill check.
        ConduitFillModel cm = fill(1, 1.5, false);                 // 1.5 / 6.4516 = 0.2325 in²
        // The bundle label shows the value as entered with its unit, followed by the converted
        // area to four places.
        assertEquals("1.5 cm. Custom (0.2325 sq.in.)", cm.firstBundleString());
        assertEquals("3/4", cm.conduitSizer());                   // 1/2: 0.161 / 0.2325 = 0.7; 3/4: 0.283 / 0.2325 = 1.2
        // setHowFullConduitSize must come before howFullPercent; M21 is 3/4 EMT, at 0.533 in².
        cm.setHowFullConduitSize(Conduit.Size.M21);
        // 0.2325 / 0.533 = 0.436, which is shown as a percentage with one decimal place.
        assertEquals(43.6, cm.howFullPercent(), 0);               // 0.2325 / 0.533
        // Exactly 6.4516 cm² converts to 1 in², within floating-point rounding.
        assertEquals(1.0, fill(1, 6.4516, false).totalWireArea(), 1e-12);
        // With inches true, the area passes through unchanged.
        assertEquals(1.5, fill(1, 1.5, true).totalWireArea(), 0);
    }

    @Test
    public void sizeRangeOfEachMaterialSpansGapsInTable4() {
        // minimumSize and maximumSize give trade-size text, and the joined range for PVC_EB
        // carries a note about the size missing from its span.
        assertEquals("1/2 - 4", Conduit.Material.EMT.minimumSize() + " - " + Conduit.Material.EMT.maximumSize());
        assertEquals("3/8 - 4", Conduit.Material.FMC.minimumSize() + " - " + Conduit.Material.FMC.maximumSize());
        assertEquals("1/2 - 2", Conduit.Material.ENT.minimumSize() + " - " + Conduit.Material.ENT.maximumSize());
        assertEquals("2 - 6 (no 2-1/2)", Conduit.Material.PVC_EB.minimumSize() + " - " + Conduit.Material.PVC_EB.maximumSize());
    }
}
