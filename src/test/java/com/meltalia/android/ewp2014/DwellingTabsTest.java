/*
 * Drives the residential load screens under Robolectric: each test opens a tab through the shared
 * Screens helpers, types values with fill, presses Solve or Send, then compares the answer views
 * or the outgoing mail intent with figures worked by hand from the NEC demand rules. STD and OPT
 * list the twelve answer views of the standard and optional methods in one fixed order, so answers
 * returns a string array that assertArrayEquals matches position by position. Several tests reuse
 * one activity across solves, so each later fill only overwrites the fields it names and every
 * other field keeps its earlier value.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.started;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The residential load tabs, run from the home screen's Residential Load button. */
@RunWith(RobolectricTestRunner.class)
public class DwellingTabsTest {

    /** Opens the Residential Load screen and returns the screen of the given tab. */
    private static Activity tab(int index) {
        // Index 0 and 1 open screens the tests assert are ResiSvcActivity (single family, then
        // multifamily); index 2 opens a RangeActivity.
        return Screens.tab(R.id.os_resi_load, index);
    }

    /** Types the values into the fields: id, text, id, text ... */
    private static void fill(Activity a, Object... idAndText) {
        // Pairs are read two at a time, so an odd-length list reads past the end and throws
        // ArrayIndexOutOfBoundsException; an id that is not an Integer or a text that is not a
        // String fails with ClassCastException.
        for (int i = 0; i < idAndText.length; i += 2) type(a, (Integer) idAndText[i], (String) idAndText[i + 1]);
    }

    /** The texts of the given answer views, in order. */
    private static String[] answers(Activity a, int... ids) {
        // The output keeps the order of ids, which is what lets a whole expected row be checked
        // with one assertArrayEquals.
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = text(a, ids[i]);
        return out;
    }

    /**
     * Order: demand load, demand current, breaker, neutral current, then Cu and Al for service
     * conductor, neutral conductor, GEC and EGC; every expected array for the standard column
     * follows it.
     */
    private static final int[] STD = {R.id.answerDemandLoadStd, R.id.answerDemandCurrentStd,
        R.id.answerBreakerStd, R.id.answerNeutralCurrentStd, R.id.answerCuServiceConductorStd,
        R.id.answerAlServiceConductorStd, R.id.answerCuNeutralConductorStd, R.id.answerAlNeutralConductorStd,
        R.id.answerCuGECStd, R.id.answerAlGECStd, R.id.answerCuEGCStd, R.id.answerAlEGCStd};
    /**
     * Same order as STD for the optional-method views, so the two expected arrays line up entry by
     * entry.
     */
    private static final int[] OPT = {R.id.answerDemandLoadOpt, R.id.answerDemandCurrentOpt,
        R.id.answerBreakerOpt, R.id.answerNeutralCurrentOpt, R.id.answerCuServiceConductorOpt,
        R.id.answerAlServiceConductorOpt, R.id.answerCuNeutralConductorOpt, R.id.answerAlNeutralConductorOpt,
        R.id.answerCuGECOpt, R.id.answerAlGECOpt, R.id.answerCuEGCOpt, R.id.answerAlEGCOpt};

    /** 2000 sq ft, 2 small-appliance and 1 laundry circuits, four appliances, 12 kW range, heat and cooling. */
    private static void fillHouse(Activity a) {
        // The four appliance nameplates add to 4500 + 1200 + 900 + 1200 = 7800 VA, the figure
        // taken at 75 % in the standard method; cooling at 4000 is below heat at 10000, and the
        // expected totals count only heat plus blower.
        fill(a, R.id.etSqFt, "2000", R.id.etSmallAppl, "2", R.id.etLaundry, "1",
                R.id.etAppliance0, "4500", R.id.etAppliance1, "1200", R.id.etAppliance2, "900",
                R.id.etAppliance3, "1200", R.id.etDryer, "5000", R.id.etRange0, "12000",
                R.id.etHeat, "10000", R.id.etCool, "4000", R.id.etBlower, "500");
    }

    @Test
    public void singleFamilyLoadByStandardAndOptionalMethod() {
        // One Solve fills the standard and the optional columns together, so both arrays below
        // come from a single click.
        Activity sfd = tab(0);
        assertTrue(sfd instanceof ResiSvcActivity);
        fillHouse(sfd);
        click(sfd, R.id.btnSolve);

        // Standard: lighting 6000+3000+1500 = 10500 -> 3000 + 35% of 7500 = 5625; appliances 7800 x 75% = 5850;
        // dryer 5000; range 12 kW -> 8000 (col C, 1); heat 10000 + blower 500 = 34975 VA / 240 = 146 A.
        // Neutral 5625 + 3300 + 70% x 5000 + 70% x 8000 + 500 = 18525 VA / 240 = 77 A.
        assertArrayEquals(new String[] {"34975 VA", "146 A", "150 A", "77 A", "1 AWG", "2/0 AWG",
            "4 AWG", "2 AWG", "6 AWG", "4 AWG", "6 AWG", "4 AWG"}, answers(sfd, STD));
        // Optional: 10500+7800+12000+5000 = 35300 -> 10000 + 40% x 25300 = 20120; + 65% x 10000 + 500 = 27120 VA.
        assertArrayEquals(new String[] {"27120 VA", "113 A", "125 A", "77 A", "2 AWG", "1/0 AWG",
            "4 AWG", "2 AWG", "8 AWG", "6 AWG", "6 AWG", "4 AWG"}, answers(sfd, OPT));
        // The details view holds one line per method, so both totals are looked for in the same
        // text; contains lets other lines surround them.
        String details = text(sfd, R.id.tvAnswerDetails);
        assertTrue(details, details.contains("Total Load: 34975 VA / 240 = 146 Amps"));
        assertTrue(details, details.contains("Total Load: 27120 VA / 240 = 113 Amps"));
        // 120/208 V with 13 kW heat: 37975 VA / 208 = 183 A; 310.16 at 75 °C: Cu 3/0 = 200 A, Al 4/0 = 180 A -> 250 kcmil
        fill(sfd, R.id.etHeat, "13000");
        // After this toggle the divisor is 208, and the expected neutral current, 183 A, equals
        // the line current.
        click(sfd, R.id.twbVolts);
        click(sfd, R.id.btnSolve);
        assertArrayEquals(new String[] {"37975 VA", "183 A", "200 A", "183 A", "3/0 AWG", "250 kcmil",
            "3/0 AWG", "250 kcmil", "4 AWG", "2 AWG", "6 AWG", "4 AWG"}, answers(sfd, STD));
    }

    @Test
    public void singleFamilySendMailsTheCircuitCountsAndAnswers() {
        Activity sfd = tab(0);
        // commit writes the preference synchronously, so the address is stored before Send reads
        // it for EXTRA_EMAIL.
        PreferenceManager.getDefaultSharedPreferences(sfd).edit()
                .putString(sfd.getString(R.string.email_pref), "me@example.com").commit();
        fillHouse(sfd);
        // Raised after fillHouse to 3 small-appliance and 2 laundry circuits; the extra 1500 +
        // 1500 VA adds 35 % x 3000 = 1050 VA to the 34975 VA of the first test, giving 36025 VA.
        fill(sfd, R.id.etSmallAppl, "3", R.id.etLaundry, "2");
        click(sfd, R.id.btnSend);

        // Send starts a chooser, and the mail intent the user would pick from is carried inside it
        // as EXTRA_INTENT.
        Intent chooser = started(sfd);
        assertNotNull(chooser);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"me@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Single Family Dwelling Load Calculation", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The surrounding line breaks make the match whole lines, so a count such as 13 cannot
        // pass for 3.
        assertTrue(body, body.contains("\n3 Small Appliance Circuit(s)\n2 Laundry Circuit(s)\n"));
        // 6000 + 4500 + 3000 = 13500 -> 3000 + 35% x 10500 = 6675; + 5850 + 5000 + 8000 + 10500 = 36025 VA
        assertTrue(body, body.contains("\nDemand Load: 36025 VA\n"));
    }
    @Test
    public void multiFamilyLoadWithQuantitiesUnitsAndParallelSets() {
        // Tab 1 is the same activity class as tab 0 but adds quantity fields and dwelling-unit and
        // parallel-set spinners.
        Activity mfd = tab(1);
        assertTrue(mfd instanceof ResiSvcActivity);
        ((Spinner) mfd.findViewById(R.id.spinnerDwellingUnits)).setSelection(2); // "8-10": 43 %
        ((Spinner) mfd.findViewById(R.id.spinnerParallel)).setSelection(1);      // 2 sets
        // The spinners report a new selection only at the next layout, so the looper is run here
        // before typing; otherwise the solve could see the default 2-5 units and one set.
        idle();
        // Each quantity field multiplies its row: 10 x 4500 = 45000 VA of appliances, 10 x 5000 of
        // dryers, 10 x 12000 of ranges, and HVAC 10 gives heat 50000, cooling 30000 and blowers
        // 3000, with cooling below heat.
        fill(mfd, R.id.etSqFt, "10000", R.id.etSmallAppl, "20", R.id.etLaundry, "10",
                R.id.qtyAppliance0, "10", R.id.etAppliance0, "4500", R.id.qtyDryer, "10", R.id.etDryer, "5000",
                R.id.qtyRange0, "10", R.id.etRange0, "12000", R.id.qtyHVAC, "10",
                R.id.etHeat, "5000", R.id.etCool, "3000", R.id.etBlower, "300");
        click(mfd, R.id.btnSolve);

        // Standard: lighting 75000 -> 3000 + 35% x 72000 = 28200; appliances 45000 x 75% = 33750;
        // 10 dryers 50000 x 50% = 25000; 10 ranges col C 25 kW; heat 50000 + blowers 3000 = 164950 VA = 687 A.
        // Neutral 28200 + 70% x 25000 + 70% x 25000 + 3000 = 66200 VA = 276 A -> 200 + 70% x 76 = 253 A.
        // 2 sets: 344 A each -> 500 kcmil Cu / 700 kcmil Al; GEC on 1000/1400 kcmil -> 2/0 Cu / 4/0 Al, and the
        // neutral (127 A a set) is raised to the GEC.
        assertArrayEquals(new String[] {"164950 VA", "687 A", "700 A", "253 A", "2x500 kcmil", "2x700 kcmil",
            "2x2/0 AWG", "2x4/0 AWG", "2/0 AWG", "4/0 AWG", "1/0 AWG", "3/0 AWG"}, answers(mfd, STD));
        // Optional: 75000 + 45000 + 120000 + 50000 + 3000 + 50000 = 343000 x 43% = 147490 VA = 615 A;
        // 308 A a set -> 350 kcmil Cu / 500 kcmil Al.
        assertArrayEquals(new String[] {"147490 VA", "615 A", "700 A", "253 A", "2x350 kcmil", "2x500 kcmil",
            "2x2/0 AWG", "2x4/0 AWG", "2/0 AWG", "4/0 AWG", "1/0 AWG", "3/0 AWG"}, answers(mfd, OPT));
    }

    @Test
    public void rangeDemandFromRowsAndVoltage() {
        Activity range = tab(2);
        assertTrue(range instanceof RangeActivity);
        // The extra range rows are typed into after this click.
        click(range, R.id.showRanges);
        // Each row lands in its own column by nameplate: 12000 in column C, 3000 in column A, 6000
        // in column B; the columns are totalled separately as in the rule tests, so 17000 + 4500 +
        // 9900 = 31400 VA, and 31400 / 240 = 130.8 shows as 131 A.
        fill(range, R.id.qtyRange0, "4", R.id.etRange0, "12000", R.id.qtyRange1, "2", R.id.etRange1, "3000",
                R.id.qtyRange2, "3", R.id.etRange2, "6000");
        click(range, R.id.btnSolve);

        // col C 4 x 12 kW -> 17 kW; col A 6000 x 75% = 4500; col B 18000 x 55% = 9900: 31400 VA / 240 = 131 A.
        // Line and EGC from the 150 A breaker, neutral 70% = 21980 VA = 92 A.
        assertArrayEquals(new String[] {"31400 VA", "131 A", "150 A", "92 A", "1/0 AWG", "3/0 AWG",
            "3 AWG", "1 AWG", "6 AWG", "4 AWG"}, answers(range, R.id.answerDemandLoadStd,
                R.id.answerDemandCurrentStd, R.id.answerBreakerStd, R.id.answerNeutralCurrentStd,
                R.id.answerCuLineConductorStd, R.id.answerAlLineConductorStd, R.id.answerCuNeutralConductorStd,
                R.id.answerAlNeutralConductorStd, R.id.answerCuEGCStd, R.id.answerAlEGCStd));

        click(range, R.id.twbVolts); // 120/208 V: 31400 / 208 = 151 A, 21980 / 208 = 106 A
        // The VA total does not depend on voltage, so only the current-based answers are
        // rechecked, and only for copper.
        assertArrayEquals(new String[] {"151 A", "175 A", "106 A", "2/0 AWG", "2 AWG"}, answers(range,
                R.id.answerDemandCurrentStd, R.id.answerBreakerStd, R.id.answerNeutralCurrentStd,
                R.id.answerCuLineConductorStd, R.id.answerCuNeutralConductorStd));

        // Send: a 1500 W warmer is under 1-3/4 kW, so it is counted per nameplate, not in column A
        PreferenceManager.getDefaultSharedPreferences(range).edit()
                .putString(range.getString(R.string.email_pref), "me@example.com").commit();
        // Row 3 is added without a new Solve; the mail body carries it on a line of its own while
        // the 3000 VA pair keeps its 6000 x 75 % = 4500 VA subtotal.
        fill(range, R.id.qtyRange3, "1", R.id.etRange3, "1500");
        click(range, R.id.btnSend);
        Intent chooser = started(range);
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("\nAppliances > 1-3/4 KW, < 3-1/2 KW: Qty: 2 Subtotal: 4500 VA\n"));
        assertTrue(body, body.contains("\nAppliances Table 220.55 NA, counted per nameplate: 1 Subtotal: 1500 VA\n"));
    }

    @Test
    public void rangeMarksOneAndTwoToThreeAppliancesForNote4() {
        Activity range = tab(2);
        // One 12 kW range takes column C's 8 kW; 8000 / 240 = 33.3 shows as 33 A, wrapped in a
        // single # mark.
        fill(range, R.id.qtyRange0, "1", R.id.etRange0, "12000");
        click(range, R.id.btnSolve);
        assertEquals("# 8000 VA #", text(range, R.id.answerDemandLoadStd));
        assertEquals("# 33 A #", text(range, R.id.answerDemandCurrentStd));

        // Three ranges: column C 14 kW, 14000 / 240 = 58.3 shows as 58 A, and the mark doubles to
        // ##.
        fill(range, R.id.qtyRange0, "3");
        click(range, R.id.btnSolve);
        assertEquals("## 14000 VA ##", text(range, R.id.answerDemandLoadStd));
        assertEquals("## 58 A ##", text(range, R.id.answerDemandCurrentStd));

        // At four ranges the load, 17 kW, and 17000 / 240 = 70.8 shown as 71 A, carry no mark at
        // all.
        fill(range, R.id.qtyRange0, "4");
        click(range, R.id.btnSolve);
        assertEquals("17000 VA", text(range, R.id.answerDemandLoadStd));
        assertEquals("71 A", text(range, R.id.answerDemandCurrentStd));
    }

    @Test
    public void optionalMethodTakesTenKvaAtFullAndTheRestAt40PercentThenHeatAt65Or40Percent() {
        Activity sfd = tab(0);
        click(sfd, R.id.dryerGas);
        fill(sfd, R.id.etSqFt, "1000");           // 3000 + 3000 + 1500 = 7500, all at 100 %
        click(sfd, R.id.btnSolve);
        assertEquals("7500 VA", text(sfd, R.id.answerDemandLoadOpt));

        // Doubling the area adds 3000 VA of lighting, 7500 to 10500, and 500 VA of that lies above
        // the first 10 kVA.
        fill(sfd, R.id.etSqFt, "2000");           // 10500 -> 10000 + 40% x 500
        click(sfd, R.id.btnSolve);
        assertEquals("10200 VA", text(sfd, R.id.answerDemandLoadOpt));

        // Heat beats cooling here, 10000 against 3000, so 65 % of heat is added: 10200 + 6500 =
        // 16700 VA.
        fill(sfd, R.id.etHeat, "10000", R.id.etCool, "3000");
        click(sfd, R.id.btnSolve);               // + 65% x 10000
        assertEquals("16700 VA", text(sfd, R.id.answerDemandLoadOpt));
        // No Solve follows this click, yet the optional answer changes, so the checkbox re-solves
        // on its own; 10200 + 4000 = 14200 VA.
        click(sfd, R.id.cb4Heaters);             // four or more heaters: + 40% x 10000
        assertTrue(((CheckBox) sfd.findViewById(R.id.cb4Heaters)).isChecked());
        assertEquals("14200 VA", text(sfd, R.id.answerDemandLoadOpt));
        // Cooling at 100 %, 8000, now exceeds 40 % of heat, 4000, so 10200 + 8000 = 18200 VA.
        fill(sfd, R.id.etCool, "8000");           // cooling is larger
        click(sfd, R.id.btnSolve);
        assertEquals("18200 VA", text(sfd, R.id.answerDemandLoadOpt));
    }

    @Test
    public void multiFamilyOptionalLoadTakesTheUnitsDemandFactor() {
        Activity mfd = tab(1);
        Spinner units = (Spinner) mfd.findViewById(R.id.spinnerDwellingUnits);
        // With no spinner change the units spinner stays on its first item, 2-5, and 34500 x 45 %
        // = 15525 VA.
        fill(mfd, R.id.etSqFt, "10000");          // 30000 + 3000 + 1500 = 34500 VA
        click(mfd, R.id.btnSolve);
        assertEquals("15525 VA", text(mfd, R.id.answerDemandLoadOpt));   // "2-5": 45 %
        // No Solve is clicked after a new selection, so a reported unit selection recomputes by
        // itself: 34500 x 35 % = 12075 VA, and later 34500 x 23 % = 7935 VA.
        units.setSelection(10);
        idle();
        assertEquals("12075 VA", text(mfd, R.id.answerDemandLoadOpt));   // "24-25": 35 %
        units.setSelection(22);
        idle();
        assertEquals("7935 VA", text(mfd, R.id.answerDemandLoadOpt));    // "62 and over": 23 %
    }
}
