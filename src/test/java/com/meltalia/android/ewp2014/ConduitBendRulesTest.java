package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;

import com.meltalia.android.myutilities.InchFractions;

import java.util.List;

import org.junit.Test;

/** The inch-fraction rules the bending screens read their inputs with and show their answers in. */
public class ConduitBendRulesTest {

    /**
     * Each precision's denominator is also the number of fraction spinner entries.
     */
    private static final String[] PRECISIONS = {"1/2", "1/4", "1/8", "1/16", "1/32"};

    /** k/den in lowest terms, as a tape shows it. */
    private static String fraction(int k, int den) {
        // The denominators are powers of two, so halving while k is even gives lowest terms. k
        // must not be 0, or the loop never ends.
        while (k % 2 == 0) { k /= 2; den /= 2; }
        return k + "/" + den;
    }

    @Test
    public void spinnerPositionsEntriesAndValuesAgreeAtEveryPrecision() {
        for (String p : PRECISIONS) {
            int den = InchFractions.denominator(p);
            List<String> entries = InchFractions.fractionArray(p);
            // One entry for each step from 0 to den - 1.
            assertEquals(p, den, entries.size());
            assertEquals(p, "0/" + den, entries.get(0));
            assertEquals(p, 0.0, InchFractions.decimalSize(p, 0), 0);
            for (int k = 1; k < den; k++) {
                assertEquals(p, fraction(k, den), entries.get(k));
                assertEquals(p + " " + k, (double) k / den, InchFractions.decimalSize(p, k), 0);
                // A whole number and a fraction are joined by a dash, for example 5 + 6/16 gives
                // "5-3/8".
                assertEquals(p, "5-" + fraction(k, den), InchFractions.lengthText(5 + (double) k / den, p));
            }
        }
        // 1/64 has no table of its own: thirty-seconds are used for entries and answers
        assertEquals(32, InchFractions.fractionArray("1/64").size());
        assertEquals("1/32", InchFractions.lengthText(0.03, "1/64"));
    }

    @Test
    public void answersRoundToTheNearestStepAndCarryIntoTheNextInch() {
        for (String p : PRECISIONS) {
            int den = InchFractions.denominator(p);
            for (int k = 0; k < den; k++) {
                String down = k == 0 ? "7" : "7-" + fraction(k, den);
                String up = k + 1 == den ? "8" : "7-" + fraction(k + 1, den);
                // The value is 0.49 or 0.51 of a step past k. The top step rounds up into the next
                // whole inch: at 1/2, 7 + 1.51/2 = 7.755 gives "8".
                assertEquals(p + " " + k, down, InchFractions.lengthText(7 + (k + 0.49) / den, p));
                assertEquals(p + " " + k, up, InchFractions.lengthText(7 + (k + 0.51) / den, p));
            }
        }
        // no whole inches: the fraction alone
        assertEquals("9/16", InchFractions.lengthText(0.536, "1/16"));
    }
}
