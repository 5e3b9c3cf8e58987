/*
 * Checks static model helpers without any screen: range demand in LoadCalcModel, box-fill volumes
 * in BoxFillModel, conductor impedance in VoltageDropEnum, and inch-fraction and decimal rounding
 * from the shared utilities. Each test feeds fixed inputs and compares a number or string with a
 * worked figure.
 */
package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;

import com.meltalia.android.myutilities.InchFractions;
import com.meltalia.android.myutilities.MyMath;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The rules of the model classes that the calculators rest on. */
public class ModelRulesTest {

    /**
     * Unlike the helper in DwellingRulesTest, this one returns the bundle list itself, so the same
     * list can be passed to multipleRangeTotal or quantityRanges.
     */
    private static ArrayList<LoadCalcModel.ApplianceBundle> ranges(int... qtyAndVa) {
        ArrayList<LoadCalcModel.ApplianceBundle> set = new ArrayList<LoadCalcModel.ApplianceBundle>();
        for (int i = 0; i < qtyAndVa.length; i += 2)
            set.add(new LoadCalcModel.ApplianceBundle("range", qtyAndVa[i], qtyAndVa[i + 1], true));
        return set;
    }

    @Test
    public void rangeDemandAddsFivePercentPerKilowattOverTwelve() {
        // Column C gives 11 kW for two ranges; 14 kW is 2 kW over 12, so 11000 is raised 2 x 5 %
        // to 12100.
        assertEquals(12100, LoadCalcModel.multipleRangeTotal(ranges(2, 14000)));
        // note 2: a 10 kW range counts as 12 kW, column C for one range is 8 kW
        assertEquals(8000, LoadCalcModel.multipleRangeTotal(ranges(1, 10000)));
        // Quantities are summed across rows, 1 + 3 = 4, not the number of rows.
        assertEquals(4, LoadCalcModel.quantityRanges(ranges(1, 3000, 3, 9000)));
        // One list entry per range here, so two 14000 entries reach the same 12100 as one bundle
        // of two.
        assertEquals(12100, LoadCalcModel.intRangeTotal(new ArrayList<Integer>(Arrays.asList(14000, 14000))));
    }

    @Test
    public void boxFillCountsDevicesAsTwoConductorsAndCablesByTheirWires() {
        // At 2.25 cubic inches per 12 AWG conductor, 13.5 is six allowances: four plus two for the
        // device.
        assertEquals(13.5, BoxFillModel.gaugeVolumeWireMode(BoxFillModel.Conductors.A12AWG, 4, 1), 1e-9);
        assertEquals(24.75, BoxFillModel.gaugeVolumeWireMode(BoxFillModel.Conductors.A12AWG, 1, 1, 1, 1), 1e-9);
        assertEquals(6.5, BoxFillModel.fixtureWiresVolume(2, 2), 1e-9);
    }

    @Test
    public void impedanceIsResistanceTimesPfPlusReactanceTimesSine() {
        assertEquals(2.0 * 0.85 + 0.054 * Math.sin(Math.acos(0.85)),
                VoltageDropEnum.impedancePerLength(0.85, true, true, "12 AWG", 0), 1e-9);
        assertEquals(3.2, VoltageDropEnum.impedancePerLength(1.0, true, false, "12 AWG", 2), 1e-9);
        assertEquals(6.6, VoltageDropEnum.impedancePerLength(1.0, false, true, "12 AWG", 0), 1e-9);
    }

    @Test
    public void bendAnswersRoundToTheChosenPrecision() {
        // 4.5625 is exactly 4 9/16; at half-inch precision it falls to 4-1/2.
        assertEquals("4-9/16", InchFractions.lengthText(4.5625, InchFractions.SIXTEENTH));
        assertEquals("4-1/2", InchFractions.lengthText(4.5625, InchFractions.HALF));
        // 4.99 rounds to 40/8, shown as a whole number with no fraction part.
        assertEquals("5", InchFractions.lengthText(4.99, InchFractions.EIGHTH));
        assertEquals("3/4", InchFractions.lengthText(0.75, InchFractions.QUARTER));
        assertEquals(32, InchFractions.denominator("1/32"));
        assertEquals(2.346, MyMath.roundPlaces(2.34567, 3), 1e-12);
        assertEquals(2.0, MyMath.roundPlaces(2.34567, -1), 1e-12);
        assertEquals(2.34567, MyMath.roundPlaces(2.345671, 9), 1e-12);
    }
}
