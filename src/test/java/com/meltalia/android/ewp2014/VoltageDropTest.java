/*
 * Checks the five voltage-drop tabs (drop, wire size, length, load, impedance) reached through the
 * home screen's Voltage Drop button. Each test types and picks inputs with the `Screens` helpers,
 * taps a tab's background layout to solve, and matches the start of the output text against a
 * figure worked from the resistance tables. `host` is opened lazily by `tab()` and then shared by
 * every tab that one test shows. The first group checks one job per tab and the mailed result. The
 * second group checks phase factors, temperature correction, metric tables, parallel sets, DC
 * materials and wire-size limits.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.show;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voltage-drop tabs opened from the home screen: each job, then the rules they rest on.
 * Expected values are worked by hand from the tables in VoltageDropEnum (ohms per 1000 ft / km):
 * AC 12 AWG copper PVC R 2.0 X .054 (metric 6.6), 8 AWG R .78, 1/0 R .12; DC 12 Stranded
 * uncoated 1.98, coated 2.05, aluminum 3.25 per 1000 ft. 167 °F = 75 °C gives a correction of 1.
 */
@RunWith(RobolectricTestRunner.class)
public class VoltageDropTest {

    /**
     * Tab positions within the voltage-drop tab host, in the order the tabs are shown.
     */
    static final int DROP = 0, SIZE = 1, LENGTH = 2, LOAD = 3, IMPED = 4;
    /**
     * JUnit makes a new instance per test, so this starts null in each test and `tab()` opens the
     * host once for that test.
     */
    TabActivity host;

    /** Opens the Voltage Drop button's tab host (once per test) and shows tab i. */
    Activity tab(int i) {
        // Later calls reuse the same host, so inputs typed on one tab stay in place when another
        // tab is shown.
        if (host == null) host = (TabActivity) StartTest.open(R.id.os_voltage_drop);
        Activity screen = show(host, i);
        assertNotNull(screen);
        return screen;
    }

    /** Taps the background (which solves) and returns the answer shown. */
    static String solve(Activity a, int layout, int output) {
        // Solving happens on the background tap, so the output is read only after the click.
        click(a, layout);
        return text(a, output);
    }

    static String drop(Activity a) {
        return solve(a, R.id.basic_overall_layout, R.id.basic_output);
    }

    static String size(Activity a) {
        return solve(a, R.id.wire_size_overall_layout, R.id.wire_size_output);
    }

    static String length(Activity a) {
        return solve(a, R.id.length_overall_layout, R.id.length_output);
    }

    static String load(Activity a) {
        return solve(a, R.id.load_overall_layout, R.id.load_output);
    }

    static String imped(Activity a) {
        return solve(a, R.id.imped_overall_layout, R.id.imped_output);
    }

    /**
     * Outputs carry further lines after the figures checked, such as the formula trace, so only
     * the prefix is compared.
     */
    static void startsWith(String expected, String actual) {
        assertTrue("expected to start with <" + expected + "> but was <" + actual + ">", actual.startsWith(expected));
    }

    // ---- one test a job ----

    @Test
    public void voltDropGivesVoltsAndPercentOfSource() {
        Activity a = tab(DROP);
        type(a, R.id.basic_amperes, "20");
        pick(a, R.id.basic_gauge_spinner, 1); // 12 AWG; 1Φ 120 V, 100 ft, copper, PVC, pf 1
        String out = drop(a);
        startsWith("Voltage Drop: 8.0 Volts\n6.67% of Source: 120.0 Volts\n", out); // 20 x 2 x 100 x 2.0 / 1000
        // The output echoes the formula with its inputs: resistance, the factor 2, length per
        // 1000, amps, temperature correction and number of sets.
        assertTrue(out, out.contains("8.0 = 2.0 x 2 x 100.0/1000 x 20.0 x 1.0 / (1)"));
        type(a, R.id.basic_power_factor, "1.5"); // range-checked to 1.0 before the solve, not NaN
        startsWith("Voltage Drop: 8.0 Volts\n", drop(a));
    }

    @Test
    public void wireSizeGivesTheSmallestGaugeWithinTheAllowedDrop() {
        Activity a = tab(SIZE);
        type(a, R.id.wire_size_amperes, "20"); // 3% of 120 V = 3.6 V; 20 x 0.2 x R <= 3.6 needs R <= .9
        // 8 AWG at R .78 is the first gauge under the .9 limit, so no smaller gauge is offered.
        startsWith("Minimum Gauge: 8 AWG\n\n", size(a));
    }

    @Test
    public void lengthGivesTheLongestRunInFeetAndMetres() {
        Activity a = tab(LENGTH);
        type(a, R.id.length_amperes, "20");
        // The allowed 0.18 ohm is 3.6 V / 20 A. 0.18 / 0.004 = 45 ft, and 0.18 / 0.0132 = 13.636
        // m.
        pick(a, R.id.length_gauge_spinner, 1); // 12 AWG: 0.18 ohm allowed / (2 x 2.0/1000) = 45 ft; / (2 x 6.6/1000) m
        startsWith("Max 1-way length: 45.0 feet, 13.636 meters\nImpedance: 0.18 ohms\n", length(a));
    }

    @Test
    public void maxLoadGivesTheLargestCurrent() {
        Activity a = tab(LOAD);
        pick(a, R.id.load_gauge_spinner, 1); // 3.6 V / (100 ft x 2 x 2.0/1000)
        startsWith("Maximum Load: 9.0 Amps\n", load(a));
    }

    @Test
    public void impedanceGivesEffectiveImpedanceResistanceAndReactance() {
        Activity a = tab(IMPED);
        type(a, R.id.imped_power_factor, "0.85");
        pick(a, R.id.imped_gauge_spinner, 1); // 0.2 x (2.0 x .85 + .054 x sin(acos .85)) = 0.34569
        // Resistance 0.4 is 2 x 100 x 2.0/1000 and reactance 0.0108 is 2 x 100 x .054/1000. The
        // effective figure is 0.2 x (1.7 + .054 x .527).
        startsWith("Effective Impedance: 0.34569 Ohms\nResistance: 0.4 Ohms\nReactance: 0.0108 Ohms\n", imped(a));
    }

    @Test
    public void sendOnEachScreenMailsTheAnswerAndInputsWithTheTemperatureValue() {
        // Sets the address that each send is expected to fill in as the recipient. `commit` writes
        // it before any tab reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("default_email", "me@example.com").commit();
        // Each row holds a tab index, its temperature field, its email button, its output view and
        // the expected mail subject.
        Object[][] screens = {
            {DROP, R.id.basic_temp, R.id.basic_email_button, R.id.basic_output, "Voltage Drop Calculation"},
            {SIZE, R.id.wire_size_temp, R.id.wire_size_email_button, R.id.wire_size_output, "Mininum Wire Size Calculation"},
            {LENGTH, R.id.length_temp, R.id.length_email_button, R.id.length_output, "Maxium Circuit Length Calculation"},
            {LOAD, R.id.load_temp, R.id.load_email_button, R.id.load_output, "Maxium Load Calculation"},
            {IMPED, R.id.imped_temp, R.id.imped_email_button, R.id.imped_output, "Impedance Calculation"}};
        for (Object[] s : screens) {
            Activity a = tab((Integer) s[0]);
            type(a, (Integer) s[1], "90");
            click(a, (Integer) s[2]);
            Intent sent = shadowOf(a).getNextStartedActivity();
            // The send may be started through the tab activity or through its parent host, so both
            // are checked.
            if (sent == null) sent = shadowOf(host).getNextStartedActivity();
            assertNotNull((String) s[4], sent);
            // A chooser wraps the real send intent in `EXTRA_INTENT`, so it is unwrapped before
            // the checks.
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(s[4], sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertArrayEquals(new String[] {"me@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
            String text = sent.getStringExtra(Intent.EXTRA_TEXT);
            String shown = text(a, (Integer) s[3]);
            // A shown answer that is not empty keeps the prefix check from passing trivially on an
            // empty string.
            assertTrue(s[4] + ": " + text, shown.length() > 0 && text.startsWith(shown));
            assertTrue(s[4] + ": " + text, text.contains("\nTemperature: 90.0\u00b0F\n"));
            assertTrue(s[4] + ": " + text, text.contains("\nParallel Conductors: 1 wire(s)/phase"));
        }
    }

    // ---- the rules ----

    @Test
    public void threePhaseThreeWireTakesRootThreeOverTwoAndFourWireHalfOnEachScreen() {
        Activity a = tab(DROP);
        type(a, R.id.basic_amperes, "20");
        pick(a, R.id.basic_spinner_phase, 2); // 3Φ3W
        pick(a, R.id.basic_source_spinner, 1); // 208
        pick(a, R.id.basic_gauge_spinner, 1); // 12 AWG: 8 V single-phase
        // 8 x .866 = 6.93 V, and 6.93 / 208 = 3.33% of the source.
        startsWith("Voltage Drop: 6.93 Volts\n3.33% of Source: 208.0 Volts\n", drop(a)); // 8 x .866; 8/208 x .866
        pick(a, R.id.basic_spinner_phase, 3); // 3Φ4W, "120/208" reads 120
        pick(a, R.id.basic_gauge_spinner, 1);
        // Four-wire halves the single-phase 8 V to 4.0 V against a 120 V source, which again gives
        // 3.33%.
        startsWith("Voltage Drop: 4.0 Volts\n3.33% of Source: 120.0 Volts\n", drop(a));
        type(a, R.id.basic_amperes, "50");
        type(a, R.id.basic_distance, "500");
        pick(a, R.id.basic_gauge_spinner, 0); // 14 AWG: 3.1 x 2 x 500/1000 x 50 = 155 V, half of it shown
        String out = drop(a);
        startsWith("Voltage Drop: 77.5 Volts\n64.58% of Source: 120.0 Volts\n", out);
        // At 64.58% no warning appears, while the DC test shows one at 108.33%.
        assertTrue(out, !out.contains("PHYSICALLY IMPOSSIBLE"));

        Activity s = tab(SIZE);
        type(s, R.id.wire_size_amperes, "20");
        pick(s, R.id.wire_size_spinner_phase, 2); // 3% of 200 V = 6 V: .866 x 0.2 x 20 x R <= 6 needs R <= 1.73
        // With R limited to 1.73, 10 AWG fits, and the output adds the 240.4(D) note.
        startsWith("Minimum Gauge: 10 AWG\n SUBECT TO 240.4(D) REQUIREMENTS\n", size(s));

        Activity l = tab(LENGTH);
        type(l, R.id.length_amperes, "20");
        pick(l, R.id.length_spinner_phase, 3); // 3% of 120 V: 0.18 ohm / (0.004 x 1/2)
        pick(l, R.id.length_gauge_spinner, 1);
        // 0.18 / 0.002 = 90 ft, and 0.18 / (0.0132 / 2) = 27.273 m.
        startsWith("Max 1-way length: 90.0 feet, 27.273 meters\n", length(l));

        Activity m = tab(LOAD);
        pick(m, R.id.load_spinner_phase, 2); // 6 V / (100 x 0.004 x .866)
        pick(m, R.id.load_gauge_spinner, 1);
        // 6 / (0.4 x .866) = 17.32 A.
        startsWith("Maximum Load: 17.32 Amps\n", load(m));

        Activity i = tab(IMPED);
        pick(i, R.id.imped_spinner_phase, 2); // 0.4 ohm x .866
        pick(i, R.id.imped_gauge_spinner, 1);
        // With no reactance term added here, effective impedance and resistance are both 0.4 x
        // .866 = 0.34641.
        startsWith("Effective Impedance: 0.34641 Ohms\nResistance: 0.34641 Ohms\n", imped(i));
    }

    @Test
    public void temperatureCorrectsResistanceFromSeventyFiveCelsiusByMetal() {
        Activity a = tab(DROP);
        type(a, R.id.basic_amperes, "20");
        pick(a, R.id.basic_gauge_spinner, 1); // 12 AWG, 8 V at 75 °C
        // 122 °F is 50 °C, so the 8 V becomes 8 x .91925 = 7.35 V.
        type(a, R.id.basic_temp, "122"); // 50 °C: 1 + .00323 x -25 = .91925
        String out = drop(a);
        startsWith("Voltage Drop: 7.35 Volts\n", out);
        // The output ends with the correction-factor trace, rounded to three places, naming the
        // metal's coefficient.
        assertTrue(out, out.endsWith("0.919 =  1 + 0.00323(copper) x (50.0 - 75)"));

        click(a, R.id.basic_fahrenheit_button); // the field turns to °C
        // Switching units converts the typed value, so the 122 °F shows as 50.0 °C.
        assertEquals("50.0", ((EditText) a.findViewById(R.id.basic_temp)).getText().toString());
        type(a, R.id.basic_temp, "25"); // 1 + .00323 x -50 = .8385
        // 8 x .8385 = 6.708, shown as 6.71 V.
        startsWith("Voltage Drop: 6.71 Volts\n", drop(a));

        click(a, R.id.basic_copper_button); // aluminum: no 14 AWG, 12 AWG R 3.2, 1 + .0033 x -50 = .835
        // The gauge is kept by name, not by list position, even though the aluminum list starts at
        // 12 AWG.
        assertEquals("12 AWG", ((Spinner) a.findViewById(R.id.basic_gauge_spinner)).getSelectedItem());
        // 20 x 2 x 100 x 3.2/1000 = 12.8, and 12.8 x .835 = 10.69 V.
        startsWith("Voltage Drop: 10.69 Volts\n", drop(a));
    }

    @Test
    public void metresReadTheMetricTables() {
        Activity a = tab(DROP);
        // After the toggle the distance of 100 is read as metres against the per-km tables.
        click(a, R.id.basic_feet_button);
        type(a, R.id.basic_amperes, "20");
        pick(a, R.id.basic_gauge_spinner, 1); // 20 x 2 x 100 m x 6.6/1000
        // 26.4 / 120 = 22.0%.
        startsWith("Voltage Drop: 26.4 Volts\n22.0% of Source: 120.0 Volts\n", drop(a));

        Activity s = tab(SIZE);
        click(s, R.id.wire_size_feet_button);
        type(s, R.id.wire_size_amperes, "20"); // 20 x 0.2 x R <= 3.6 needs R <= .9 ohm/km: 3 AWG .82
        // Against the per-km table the first gauge at or under .9 is 3 AWG at .82.
        startsWith("Minimum Gauge: 3 AWG\n", size(s));

        Activity m = tab(LOAD);
        click(m, R.id.load_feet_button);
        pick(m, R.id.load_gauge_spinner, 1); // 3.6 / (100 x 2 x 6.6/1000)
        String out = load(m);
        // 3.6 / 1.32 = 2.73 A.
        startsWith("Maximum Load: 2.73 Amps\n", out);
        assertTrue(out, out.contains(" x 1000 / ( 100.0 x 6.6 x 2 x ")); // the per-km figure beside metres

        Activity i = tab(IMPED);
        click(i, R.id.imped_feet_button);
        pick(i, R.id.imped_gauge_spinner, 1);
        // 2 x 100 x 6.6/1000 = 1.32 ohms.
        startsWith("Effective Impedance: 1.32 Ohms\n", imped(i));
    }

    @Test
    public void parallelSetsShareTheCurrentAndStartAtOneOught() {
        Activity a = tab(DROP);
        pick(a, R.id.basic_source_spinner, 14); // 240
        pick(a, R.id.basic_spinner_parallel_conductors, 1); // 2 sets
        Spinner gauges = (Spinner) a.findViewById(R.id.basic_gauge_spinner);
        // With two sets the gauge list shrinks to 12 entries, beginning at 1/0.
        assertEquals(12, gauges.getCount());
        assertEquals("1/0 AWG", gauges.getItemAtPosition(0));
        pick(a, R.id.basic_gauge_spinner, 0);
        type(a, R.id.basic_amperes, "200"); // 200 x 2 x 100 x .12/1000 / 2
        // 200 x 2 x 100 x .12/1000 = 4.8, split over 2 sets gives 2.4 V, which is 1.0% of 240 V.
        startsWith("Voltage Drop: 2.4 Volts\n1.0% of Source: 240.0 Volts\n", drop(a));
        pick(a, R.id.basic_gauge_spinner, 4); // 250 kcmil stays picked through the metal and set changes
        click(a, R.id.basic_copper_button); // aluminum R .085: 200 x 2 x 100 x .085/1000 / 2
        assertEquals("250 kcmil", gauges.getSelectedItem());
        // 200 x 2 x 100 x .085/1000 = 3.4, halved to 1.7 V.
        startsWith("Voltage Drop: 1.7 Volts\n", drop(a));
        pick(a, R.id.basic_spinner_parallel_conductors, 0);
        // Going to one set and back to two keeps 250 kcmil picked both times, since it appears in
        // both lists.
        assertEquals("250 kcmil", gauges.getSelectedItem());
        pick(a, R.id.basic_spinner_parallel_conductors, 1);
        assertEquals("250 kcmil", gauges.getSelectedItem());

        Activity s = tab(SIZE);
        pick(s, R.id.wire_size_spinner_parallel_conductors, 1);
        type(s, R.id.wire_size_amperes, "20"); // 8 AWG would do for one set; two need 1/0 or more
        // One set would need only 8 AWG, but two sets force the result up to 1/0, with a note
        // saying so.
        startsWith("Minimum Gauge: 1/0 AWG\nParallel Wires must be minimum 1/0 in size\n", size(s));

        Activity m = tab(LOAD);
        pick(m, R.id.load_spinner_parallel_conductors, 1);
        pick(m, R.id.load_gauge_spinner, 0); // 3.6 x 2 / (100 x 2 x .12/1000)
        // 7.2 / 0.024 = 300 A.
        startsWith("Maximum Load: 300.0 Amps\n", load(m));
    }

    @Test
    public void directCurrentUsesTheDcResistanceOfTheChosenMaterial() {
        Activity a = tab(DROP);
        pick(a, R.id.basic_spinner_phase, 0); // DC, 12 V, uncoated copper
        // DC hides the power-factor row and shows the DC material choice in its place.
        assertEquals(View.GONE, a.findViewById(R.id.basic_row_power_factor).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.basic_dc_wire_material_spinner).getVisibility());
        pick(a, R.id.basic_gauge_spinner, 7); // 12 Stranded
        type(a, R.id.basic_amperes, "10"); // 10 x 2 x 100 x 1.98/1000
        // 3.96 / 12 = 33.0%.
        startsWith("Voltage Drop: 3.96 Volts\n33.0% of Source: 12.0 Volts\n", drop(a));
        pick(a, R.id.basic_dc_wire_material_spinner, 1); // coated 2.05
        // 10 x 2 x 100 x 2.05/1000 = 4.1 V.
        startsWith("Voltage Drop: 4.1 Volts\n", drop(a));
        pick(a, R.id.basic_dc_wire_material_spinner, 2); // aluminum 3.25
        // 10 x 2 x 100 x 3.25/1000 = 6.5 V, and 6.5 / 12 = 54.17%.
        startsWith("Voltage Drop: 6.5 Volts\n54.17% of Source: 12.0 Volts\n", drop(a));
        type(a, R.id.basic_amperes, "20");
        String out = drop(a);
        startsWith("Voltage Drop: 13.0 Volts\n108.33% of Source", out);
        // At 13.0 V the drop exceeds the 12 V source (108.33%), and the output adds the warning.
        assertTrue(out, out.contains("WARNING: PHYSICALLY IMPOSSIBLE"));

        Activity s = tab(SIZE);
        pick(s, R.id.wire_size_spinner_phase, 0); // 3% of 12 V = .36 V at 10 A: R <= .18, 1 AWG .154
        type(s, R.id.wire_size_amperes, "10");
        // Along with the minimum, the DC result names the next size up.
        startsWith("Minimum Gauge: 1 AWG\nNext 'higher' Acceptable Size: 1/0 AWG\n", size(s));

        Activity i = tab(IMPED);
        pick(i, R.id.imped_spinner_phase, 0);
        pick(i, R.id.imped_gauge_spinner, 7);
        // DC impedance shows resistance alone: 2 x 100 x 1.98/1000 = 0.396 ohm.
        startsWith("RESISTANCE = 0.396 Ohms\n", imped(i));
    }

    @Test
    public void wireSizeSkipsAluminumFourteenTakesVoltsAndSaysWhenNoWireFits() {
        Activity s = tab(SIZE);
        // With the defaults (1 A), the smallest copper gauge, 14 AWG, suffices.
        startsWith("Minimum Gauge: 14 AWG\n", size(s)); // 1 A
        // The copper button toggles the metal: the first click selects aluminum, which has no 14
        // AWG, and the second click below restores copper.
        click(s, R.id.wire_size_copper_button);
        startsWith("Minimum Gauge: 12 AWG\n SUBECT TO 240.4(D) REQUIREMENTS\n", size(s));
        click(s, R.id.wire_size_copper_button);

        click(s, R.id.wire_size_percent_button); // the allowed drop is now 3 V
        // With the limit in volts, the source voltage no longer matters, so its row is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.wire_size_source_voltage_row).getVisibility());
        type(s, R.id.wire_size_amperes, "20"); // 20 x 0.2 x R <= 3 needs R <= .75: 6 AWG .49
        startsWith("Minimum Gauge: 6 AWG\n", size(s));

        type(s, R.id.wire_size_amperes, "100000");
        // At 100000 A not even the largest gauge meets the limit, so no gauge is named.
        startsWith("NO WIRE LARGE ENOUGH\n", size(s));
    }
}
