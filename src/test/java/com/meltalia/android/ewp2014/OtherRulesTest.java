/*
 * Exercises the Other Calcs screens (an Ohm's-law solver, cover depth, temperature scales,
 * parallel resistance and length conversion) and two Wires & Colours screens (the wire list and
 * the resistor colour code). Helpers shared with OtherTest do the work: other(n) and wires(n) open
 * a screen by index, pref stores a setting and enter types into a field. Most answers are read
 * after a click on the screen's background. The edition and precision tests reopen their screen
 * after each pref call so it reads the new value. Expected strings are worked by hand from the
 * standard formulas and the screens' tables.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.OtherTest.awgCount;
import static com.meltalia.android.ewp2014.OtherTest.awgRow;
import static com.meltalia.android.ewp2014.OtherTest.band;
import static com.meltalia.android.ewp2014.OtherTest.enter;
import static com.meltalia.android.ewp2014.OtherTest.lengthField;
import static com.meltalia.android.ewp2014.OtherTest.lengths;
import static com.meltalia.android.ewp2014.OtherTest.other;
import static com.meltalia.android.ewp2014.OtherTest.pref;
import static com.meltalia.android.ewp2014.OtherTest.shown;
import static com.meltalia.android.ewp2014.OtherTest.slide;
import static com.meltalia.android.ewp2014.OtherTest.str;
import static com.meltalia.android.ewp2014.OtherTest.wires;
import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the Other Calcs and Wires & Colours jobs rest on, run through their screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherRulesTest {

    /**
     * Joins both answer rows as label, value and unit, so each solve compares one string that
     * holds two answers.
     */
    static String answers(Activity pire) {
        return text(pire, R.id.pire_first_answer_label) + " " + text(pire, R.id.pire_first_answer) + " "
                + text(pire, R.id.pire_first_answer_append) + ", " + text(pire, R.id.pire_second_answer_label) + " "
                + text(pire, R.id.pire_second_answer) + " " + text(pire, R.id.pire_second_answer_append);
    }

    /**
     * The letter is pressed first because it changes which pair is being solved; then the two
     * fields are filled and Solve is pressed.
     */
    static String solve(Activity pire, int letter, int field1, String value1, int field2, String value2) {
        click(pire, letter);
        enter(pire, field1, value1);
        enter(pire, field2, value2);
        click(pire, R.id.pire_solve_button);
        return answers(pire);
    }

    @Test
    public void pireSolvesEachPairAndTakesNoZeroDivisor() {
        Activity pire = other(0);
        // Short names for the four entry fields, one for each quantity.
        int w = R.id.pire_watts_edit_text, a = R.id.pire_amps_edit_text, o = R.id.pire_ohms_edit_text, v = R.id.pire_volts_edit_text;
        click(pire, R.id.p_button);
        assertEquals(str(R.string.directions_2), text(pire, R.id.pire_directions));
        // each letter pressed replaces the older of the two chosen
        assertEquals("R-Ohms: 60.0 \u2126, E-Volts: 120.0 V", solve(pire, R.id.i_button, w, "240", a, "2"));   // P I
        assertEquals(View.GONE, pire.findViewById(R.id.pire_ohms_layout).getVisibility());
        // 3 x 40 = 120 V, and 3 x 3 x 40 = 360 W.
        assertEquals("P-Watts: 360.0 W, E-Volts: 120.0 V", solve(pire, R.id.r_button, a, "3", o, "40"));     // I R
        // 100 x 100 / 50 = 200 W, and 100 / 50 = 2 A.
        assertEquals("P-Watts: 200.0 W, I-Amps: 2.0 A", solve(pire, R.id.e_button, o, "50", v, "100"));      // R E
        assertEquals("I-Amps: 2.0 A, R-Ohms: 25.0 \u2126", solve(pire, R.id.p_button, w, "100", v, "50"));  // E P: 100/50, 50x50/100
        assertEquals("I-Amps: 3.0 A, E-Volts: 30.0 V", solve(pire, R.id.r_button, w, "90", o, "10"));        // P R: sqrt(90/10), sqrt(90x10)
        click(pire, R.id.e_button);                                                                           // R E
        // 4 x 12 = 48 W, and 12 / 4 = 3 Ω.
        assertEquals("P-Watts: 48.0 W, R-Ohms: 3.0 \u2126", solve(pire, R.id.i_button, a, "4", v, "12"));   // E I

        // Zero amps would divide 120 V by zero, so the screen uses 1 A: 120 / 1 = 120 Ω and 120 x
        // 1 = 120 W.
        assertEquals("P-Watts: 120.0 W, R-Ohms: 120.0 \u2126", solve(pire, R.id.i_button, a, "0", v, "120"));
        assertEquals("No zero amps, amps set to 1", ShadowToast.getTextOfLatestToast());
        // The substituted value is written back into the amps field.
        assertEquals("1.0", text(pire, a));
    }

    @Test
    public void coverDepthFollowsTheCodeEditionsTablesAndLabels() {
        // The edition is stored before opening so the cover screen builds its tables for NEC 2005.
        pref(str(R.string.code_pref), str(R.string.nec_2005));
        Activity cover = other(1);
        assertEquals(str(R.string.table_300_5), text(cover, R.id.depth_table_button));
        // Rows and columns are picked by position, so the label check confirms the row order
        // first.
        pick(cover, R.id.depth_row_spinner, 4);      // under 4 in. concrete, raceway
        assertEquals("4\" concrete, raceway", ((Spinner) cover.findViewById(R.id.depth_row_spinner)).getSelectedItem());
        pick(cover, R.id.depth_column_spinner, 0);   // direct burial cable is not permitted there
        // A cell with no permitted depth shows NA in both units.
        assertEquals("NA NA", text(cover, R.id.depth_mm_answer) + " " + text(cover, R.id.depth_inch_answer));
        pick(cover, R.id.depth_column_spinner, 1);   // RMC
        // RMC under 4 in. of concrete needs 100 mm, or 4 in.
        assertEquals("100 4", text(cover, R.id.depth_mm_answer) + " " + text(cover, R.id.depth_inch_answer));
        // The table button switches to the second table, whose column 1 and row 0 labels are
        // checked next.
        click(cover, R.id.depth_table_button);
        assertEquals("Rigid Nonmetallic Conduit", ((Spinner) cover.findViewById(R.id.depth_column_spinner)).getItemAtPosition(1));
        assertEquals(">600, \u226422k Volts", ((Spinner) cover.findViewById(R.id.depth_row_spinner)).getItemAtPosition(0));

        // 2011 renames column 1 of the second table and keeps its row 0 label.
        pref(str(R.string.code_pref), str(R.string.nec_2011));
        cover = other(1);
        click(cover, R.id.depth_table_button);
        assertEquals("RTRC, PVC or HDPE", ((Spinner) cover.findViewById(R.id.depth_column_spinner)).getItemAtPosition(1));
        assertEquals(">600, \u226422k Volts", ((Spinner) cover.findViewById(R.id.depth_row_spinner)).getItemAtPosition(0));
        // Row 2 of the second table under 2011.
        pick(cover, R.id.depth_row_spinner, 2);      // over 40 kV, direct burial
        assertEquals("1000 42", text(cover, R.id.depth_mm_answer) + " " + text(cover, R.id.depth_inch_answer));

        pref(str(R.string.code_pref), str(R.string.nec_2014));
        cover = other(1);
        click(cover, R.id.depth_table_button);
        // 2014 raises row 0's lower voltage bound from 600 to 1000.
        assertEquals(">1000, \u226422k Volts", ((Spinner) cover.findViewById(R.id.depth_row_spinner)).getItemAtPosition(0));

        pref(str(R.string.code_pref), str(R.string.cec_2009));
        cover = other(1);
        // CEC uses Table 53 in millimetres only, so the table button and the inch answer are
        // hidden.
        assertEquals("CEC 2009, Table 53", text(cover, R.id.depth_title));
        assertFalse(shown(cover, R.id.depth_table_button) || shown(cover, R.id.depth_inch_answer));
        pick(cover, R.id.depth_column_spinner, 1);   // over 750 V, non-vehicular
        assertEquals("750", text(cover, R.id.depth_mm_answer));
        // 750 - 150 = 600.
        click(cover, R.id.depth_mech_protect);        // mechanical protection: 150 mm less
        assertEquals("600", text(cover, R.id.depth_mm_answer));
        // The rock column keeps 150 mm even with mechanical protection ticked.
        pick(cover, R.id.depth_column_spinner, 4);   // in rock: 150 mm, not lowered further
        assertEquals("150", text(cover, R.id.depth_mm_answer));
    }

    @Test
    public void eachTemperatureScaleConvertsThroughCelsius() {
        Activity thermo = other(2);
        // Each row holds a field id, the text typed into it and the Celsius reading expected:
        // Rankine (491.67 - 491.67) x 5/9 = 0, Delisle 100 - 150 x 2/3 = 0, Newton 33 x 100/33 =
        // 100, Réaumur 80 x 5/4 = 100, Rømer (60 - 7.5) x 40/21 = 100.
        Object[][] cases = {   // scale typed in, value, Celsius it gives
            {R.id.et_celsius, "100", "100.0"}, {R.id.et_fahrenheit, "-40", "-40.0"}, {R.id.et_kelvin, "0", "-273.15"},
            {R.id.et_rankine, "491.67", "0.0"}, {R.id.et_delisle, "150", "0.0"}, {R.id.et_newton, "33", "100.0"},
            {R.id.et_reaumur, "80", "100.0"}, {R.id.et_romer, "60", "100.0"}};
        for (Object[] c : cases) {
            enter(thermo, (Integer) c[0], (String) c[1]);
            click(thermo, R.id.overall_layout);
            // The message names the typed value and the field id, so a failing row can be told
            // apart.
            assertEquals(c[1] + " on " + c[0], c[2], text(thermo, R.id.et_celsius));
        }
        // from 100 C: F 212, K 373.15, Ra 671.67, De 0, N 33, Re 80, Ro 7.5 + 52.5
        assertEquals("212.0 373.15 671.67 0.0 33.0 80.0 60.0", text(thermo, R.id.et_fahrenheit) + " " + text(thermo, R.id.et_kelvin)
                + " " + text(thermo, R.id.et_rankine) + " " + text(thermo, R.id.et_delisle) + " " + text(thermo, R.id.et_newton)
                + " " + text(thermo, R.id.et_reaumur) + " " + text(thermo, R.id.et_romer));
        // -5 K would be below absolute zero, so the field is raised to 0 and Celsius follows.
        enter(thermo, R.id.et_kelvin, "-5");          // below absolute zero: held at the limit
        click(thermo, R.id.overall_layout);
        assertEquals("0.0 -273.15", text(thermo, R.id.et_kelvin) + " " + text(thermo, R.id.et_celsius));
    }

    @Test
    public void thermometerBarFillsWithHeatOnEveryScaleAndWarnsOnlyOfTheEndPassed() {
        Activity thermo = other(2);
        SeekBar bar = (SeekBar) thermo.findViewById(R.id.thermometer);
        // The screen opens at 37 °C.
        assertEquals(37, bar.getProgress());           // 37 C between 0 and 100
        enter(thermo, R.id.et_celsius, "150");
        click(thermo, R.id.overall_layout);
        // 150 °C is past the 0-100 bar, which stops at 99 and shows the high warning.
        assertEquals(99, bar.getProgress());
        assertTrue(shown(thermo, R.id.temp_too_high));
        enter(thermo, R.id.et_celsius, "-10");
        click(thermo, R.id.overall_layout);
        // -10 °C pins the bar at 0, and the earlier high warning is cleared.
        assertEquals(0, bar.getProgress());
        assertTrue(shown(thermo, R.id.temp_too_low));
        assertFalse(shown(thermo, R.id.temp_too_high));

        // Delisle runs backwards: freezing is 150, boiling 0
        enter(thermo, R.id.et_delisle, "75");         // 50 C
        click(thermo, R.id.overall_layout);
        // The bar's end labels follow the scale in use, so Delisle's are reversed.
        assertEquals("150.0\u00B0 0.0\u00B0", text(thermo, R.id.tv_low_temp) + " " + text(thermo, R.id.tv_high_temp));
        // 100 - 75 x 2/3 = 50 °C, so the bar sits at 50.
        assertEquals(50, bar.getProgress());
        assertFalse(shown(thermo, R.id.temp_too_low) || shown(thermo, R.id.temp_too_high));
        enter(thermo, R.id.et_delisle, "-15");        // 110 C, above boiling
        click(thermo, R.id.overall_layout);
        assertEquals(99, bar.getProgress());
        assertTrue(shown(thermo, R.id.temp_too_high));
        assertFalse(shown(thermo, R.id.temp_too_low));
        enter(thermo, R.id.et_delisle, "165");        // -10 C, below freezing
        click(thermo, R.id.overall_layout);
        assertEquals(0, bar.getProgress());
        assertTrue(shown(thermo, R.id.temp_too_low));
        assertFalse(shown(thermo, R.id.temp_too_high));
    }

    @Test
    public void parallelSumStopsAtAZeroRowScalesUnitsAndIsOpenWithNoLoads() {
        Activity parallel = other(3);
        ViewGroup rows = (ViewGroup) parallel.findViewById(R.id.resistor_list);
        // The screen starts with two loads, 1 kΩ and 250 Ω as the long answer below shows, so the
        // new row at index 2 is R3.
        click(parallel, R.id.add_resistor);           // a new row starts at 0 and shorts the rest
        // A zero row makes the parallel sum 0, and the comment names that row.
        assertEquals("0 ", text(parallel, R.id.answer));
        assertEquals("(R3 = 0)", text(parallel, R.id.comment));

        // 2,000,000 typed in plain ohms is rewritten as 2.0 with the MΩ unit.
        enter(rows.getChildAt(2).findViewById(R.id.et_value), "2000000");   // 2,000,000 ohms
        click(parallel, R.id.overall_layout);
        assertEquals("2.0", text(rows.getChildAt(2).findViewById(R.id.et_value)));
        assertEquals("M\u2126", ((Spinner) rows.getChildAt(2).findViewById(R.id.spnr_r_units)).getSelectedItem());
        // 1 / (1/1000 + 1/250 + 1/2000000) = 199.98
        assertEquals("199.98 \u2126 = 1 / [(1/1.0 K\u2126) + (1/250.0 \u2126) + (1/2.0 M\u2126)]", text(parallel, R.id.long_answer));

        // Deleting the first row three times clears all three; with no loads the circuit is open,
        // so the answer is infinity and the directions come back.
        for (int i = 0; i < 3; i++) click(rows.getChildAt(0).findViewById(R.id.btn_delete));
        assertEquals("\u221e", text(parallel, R.id.answer));
        assertEquals("(Add some loads)", text(parallel, R.id.comment));
        assertEquals(str(R.string.parallel_load_directions), text(parallel, R.id.long_answer));
    }

    @Test
    public void metricFeetTakesEachFormAndTheTwoPrecisionSettings() {
        Activity metric = other(4);
        View fif = metric.findViewById(R.id.lmFeetFractions);
        enter(fif.findViewById(R.id.etFIFfeet), "10");
        enter(fif.findViewById(R.id.etFIFwhole), "3");
        enter(fif.findViewById(R.id.etFIFnumerator), "5");
        pick(fif.findViewById(R.id.spnrFIFdenominator), 2);   // eighths: the pick itself converts
        // 123.625 in / 39.3700787 = 3.14008 m
        assertEquals("10' 3 5/8 | 123 5/8 | 10' 3.625 | 123.625 | 3.14", lengths(metric));

        enter(lengthField(metric, R.id.lmInchFractions, R.id.etIFwhole), "100");
        enter(lengthField(metric, R.id.lmInchFractions, R.id.etIFnumerator), "3");
        // 100.375 in = 8 ft 4.375 in; 100.375 / 39.3700787 = 2.5495 m, shown as 2.55.
        click(metric, R.id.overallLayout);            // 100 3/8 in: 2.54953 m
        assertEquals("8' 4 3/8 | 100 3/8 | 8' 4.375 | 100.375 | 2.55", lengths(metric));

        enter(lengthField(metric, R.id.lmFeetDecimal, R.id.etFIDfeet), "3");
        enter(lengthField(metric, R.id.lmFeetDecimal, R.id.etFIDinches), "4.5");
        // 3 x 12 + 4.5 = 40.5 in.
        click(metric, R.id.overallLayout);            // 40.5 in: 1.0287 m
        assertEquals("3' 4 1/2 | 40 1/2 | 3' 4.5 | 40.5 | 1.029", lengths(metric));

        enter(lengthField(metric, R.id.lmInchDecimal, R.id.etIDinches), "150.5");
        // 150.5 in = 12 ft 6.5 in.
        click(metric, R.id.overallLayout);            // over 99 in without feet: 3.82270 m
        assertEquals("12' 6 1/2 | 150 1/2 | 12' 6.5 | 150.5 | 3.823", lengths(metric));

        enter(lengthField(metric, R.id.lmMeters, R.id.etMeters), "150");
        click(metric, R.id.overallLayout);            // 5905.5118 in = 492 ft 1.5118 in, 8.19/16 nearest 1/2
        assertEquals("492' 1 1/2 | 5905 1/2 | 492' 1.512 | 5905.512 | 150.0", lengths(metric));

        // Quarter fractions and one decimal place are stored, and then the screen is reopened so
        // it uses them.
        pref(str(R.string.pref_fraction_precision), str(R.string.QUARTER));
        pref(str(R.string.pref_decimal_precision), "1");
        metric = other(4);
        enter(lengthField(metric, R.id.lmMeters, R.id.etMeters), "2");
        click(metric, R.id.overallLayout);            // 78.7402 in: 0.74 in is 2.96/4, nearest 3/4
        assertEquals("6' 6 3/4 | 78 3/4 | 6' 6.7 | 78.7 | 2.0", lengths(metric));
        // With quarters set, the denominator list shrinks to 2 and 4.
        assertEquals(2, ((Spinner) lengthField(metric, R.id.lmFeetFractions, R.id.spnrFIFdenominator)).getCount());   // 2, 4
        enter(lengthField(metric, R.id.lmMeters, R.id.etMeters), "0.6095");
        click(metric, R.id.overallLayout);            // 23.996 in: a rest that rounds to 12 in is carried into the feet
        // 0.6095 x 39.3700787 = 23.996 in, or 1 ft 11.996 in; 11.996 rounds to 12, which becomes 2
        // ft 0, and the zero fraction shows as 0/2.
        assertEquals("2' 0 0/2 | 24 0/2 | 2' 0.0 | 24.0 | 0.6", lengths(metric));
        pref(str(R.string.pref_length_mode), LengthInput.MODE.INCH_FRACTION.toString());
        // preferredString reads the settings when it is called: 0.8 x 4 = 3.2 quarters, nearest
        // 3/4.
        assertEquals("78-3/4\"", new Length(78.8, true).preferredString(metric));   // in quarters, as set
    }

    @Test
    public void awgListKeepsEachKindUnderItsOwnSettingAndFormatsLargeSizes() {
        // Each name is the setting key for one kind of wire in the list.
        String[] kinds = {"metric_stranded", "awg_solid", "awg_non_table", "metric_solid", "awg_stranded"};
        int[] counts = {26, 6, 16, 8, 28};   // counted by hand from the list's table
        Activity list = null;
        for (int i = 0; i < kinds.length; i++) {
            // Turns on only the kind under test and turns every other kind off.
            for (String k : kinds) pref(k, k.equals(kinds[i]));
            // Reopened on each pass so the list reads the new settings.
            list = wires(2);
            assertEquals(kinds[i], counts[i], awgCount(list));
            // Row 18 is checked only while metric stranded alone is on.
            if (i == 0) assertEquals("240mm\u00B2 | 473.6k | 37 Strands | 0.114 | 2.9 | 0.798 in | 20.3 mm", awgRow(list, 18));
        }
        // only AWG stranded (NEC Table 8) is on now
        assertEquals("2/0 AWG | 133100 | 19 Strands | 0.0837 | 2.13 | 0.419 in | 10.6 mm", awgRow(list, 12));
        assertEquals("4/0 AWG | 211600 | 19 Strands | 0.1055 | 2.68 | 0.528 in | 13.4 mm", awgRow(list, 14));
        // Sizes above 4/0 are named in MCM, with the area shortened to 250k.
        assertEquals("250 MCM | 250k | 37 Strands | 0.0822 | 2.09 | 0.575 in | 14.6 mm", awgRow(list, 15));
    }

    @Test
    public void resistorMultiplierRunsFromSilverToWhiteOnTheThirdOrFourthBand() {
        // slide moves a bar by a number of steps from where it stands, and each multiplier step is
        // a factor of ten; four steps down reach 0.01, so the bar starts at x 100, that is 47 x
        // 100 = 4.7 kΩ.
        Activity colors = wires(4);
        slide(colors, R.id.multiplier, -4);           // 47 x 0.01: silver
        // 47 x 0.01 = 0.47 Ω, with the starting 5 % tolerance.
        assertEquals("Value: 0.47 \u03A9 \u00B15%(J)", text(colors, R.id.tvValue));
        assertEquals(band(R.color.resistor_silver), ((ImageView) colors.findViewById(R.id.band3)).getColorFilter());
        slide(colors, R.id.multiplier, 1);            // x 0.1: gold
        assertEquals("Value: 4.7 \u03A9 \u00B15%(J)", text(colors, R.id.tvValue));
        assertEquals(band(R.color.resistor_gold), ((ImageView) colors.findViewById(R.id.band3)).getColorFilter());
        slide(colors, R.id.multiplier, 6);            // x 100,000: blue
        // 47 x 100,000 = 4,700,000 Ω = 4.7 MΩ.
        assertEquals("Value: 4.7 M\u03A9 \u00B15%(J)", text(colors, R.id.tvValue));
        slide(colors, R.id.multiplier, 4);            // x 10^9: white, the last step
        // 47 x 10^9 = 47 GΩ.
        assertEquals("Value: 47.0 G\u03A9 \u00B15%(J)", text(colors, R.id.tvValue));
        assertEquals(band(R.color.resistor_white), ((ImageView) colors.findViewById(R.id.band3)).getColorFilter());

        click(colors, R.id.cbDigit3);                 // three digits: 470 x 10^9, multiplier moves to band 4
        assertEquals("Value: 470.0 G\u03A9 \u00B15%(J)", text(colors, R.id.tvValue));
        // The third band now shows the added digit 0, which is black.
        assertEquals(band(R.color.resistor_black), ((ImageView) colors.findViewById(R.id.band3)).getColorFilter());
        assertEquals(band(R.color.resistor_white), ((ImageView) colors.findViewById(R.id.band4)).getColorFilter());
        // Three steps down leaves no tolerance band, which reads as 20 % (M).
        slide(colors, R.id.tolerance, -3);            // no band: 20 %
        click(colors, R.id.cbTempCoeff);              // temperature coefficient shown: black, 250 ppm
        // 470 x 10^9 = 470 GΩ, which the tolerance and coefficient leave unchanged.
        assertEquals("Value: 470.0 G\u03A9 \u00B120%(M), 250ppm/\u00B0K(U)", text(colors, R.id.tvValue));
    }
}
