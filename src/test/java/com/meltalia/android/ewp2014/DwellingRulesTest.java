package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** The demand rules of the residential load tabs: Table 220.55 ranges and Table 220.54 dryers. */
public class DwellingRulesTest {

    /**
     * Arguments are quantity and VA pairs, one bundle each; an odd count throws on the last one.
     */
    private static int ranges(int... qtyAndVa) {
        ArrayList<LoadCalcModel.ApplianceBundle> set = new ArrayList<LoadCalcModel.ApplianceBundle>();
        for (int i = 0; i < qtyAndVa.length; i += 2)
            set.add(new LoadCalcModel.ApplianceBundle("range", qtyAndVa[i], qtyAndVa[i + 1], false));
        return LoadCalcModel.multipleRangeTotal(set);
    }

    @Test
    public void columnATakesItsPercentOfTheSumByCount() {
        assertEquals(2400, ranges(1, 3000));           // 80 %
        // 5 x 3000 = 15000, at 62% = 9300.
        assertEquals(9300, ranges(5, 3000));           // 15000 x 62 %
        // 30 x 2000 = 60000, at 30% = 18000.
        assertEquals(18000, ranges(30, 2000));         // over 25: 30 %
        assertEquals(1750, ranges(1, 1750));           // 1.75 kW and under: nameplate
    }

    @Test
    public void columnBTakesItsPercentOfTheSumByCountAndBand() {
        assertEquals(7000, ranges(1, 8750));           // 80 %
        assertEquals(6600, ranges(3, 4000));           // 12000 x 55 %
        assertEquals(22400, ranges(16, 5000));         // 80000 x 28 %
        // 35 x 4000 = 140000, at 22% = 30800.
        assertEquals(30800, ranges(35, 4000));         // 31-40: 22 %
        assertEquals(44800, ranges(70, 4000));         // 61 and over: 16 %
    }

    @Test
    public void columnCTakesKilowattsByCountRaisedFivePercentPerKilowattOver12() {
        assertEquals(20000, ranges(5, 12000));         // 20 kW
        // Column C caps each range at 12 kW when counting, so 25 at 9 kW take the same 40 kW as 25
        // at 12 kW.
        assertEquals(40000, ranges(25, 9000));         // 40 kW, each counted as 12 kW
        assertEquals(45000, ranges(30, 12000));        // 26-40: 15 kW + 1 kW a range
        assertEquals(62500, ranges(50, 12000));        // 41 and over: 25 kW + 0.75 kW a range
        assertEquals(8000, ranges(1, 12400));          // under half a kW over 12: no increase
        // 12.5 kW is half a kW over 12, so one 5% step: 8000 x 1.05 = 8400.
        assertEquals(8400, ranges(1, 12500));          // half a kW or more: + 5 %
        assertEquals(30000, ranges(1, 30000));         // over 27 kW: nameplate
        // each column on its own: 2400 + 4800 + 8000
        assertEquals(15200, ranges(1, 3000, 1, 6000, 1, 12000));
    }

    @Test
    public void dryerDemandFactorByCount() {
        assertEquals(1.00, LoadCalcModel.multiDryerDemandFactor(4), 1e-9);
        assertEquals(0.85, LoadCalcModel.multiDryerDemandFactor(5), 1e-9);
        assertEquals(0.47, LoadCalcModel.multiDryerDemandFactor(11), 1e-9);
        assertEquals(0.46, LoadCalcModel.multiDryerDemandFactor(12), 1e-9);   // 47 % less 1 % a dryer over 11
        assertEquals(0.35, LoadCalcModel.multiDryerDemandFactor(23), 1e-9);
        assertEquals(0.345, LoadCalcModel.multiDryerDemandFactor(24), 1e-9);  // 35 % less 0.5 % a dryer over 23
        // 35% less 0.5% for each of the 19 dryers over 23: 35 - 9.5 = 25.5%.
        assertEquals(0.255, LoadCalcModel.multiDryerDemandFactor(42), 1e-9);
        // From 43 dryers on, the factor stays at 25%.
        assertEquals(0.25, LoadCalcModel.multiDryerDemandFactor(43), 1e-9);
        assertEquals(0.25, LoadCalcModel.multiDryerDemandFactor(100), 1e-9);
    }
}
