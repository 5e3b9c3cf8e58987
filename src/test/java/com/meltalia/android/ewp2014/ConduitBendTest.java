/*
 * Runs the conduit bending tabs in Robolectric: offset, parallel, three-bend saddle, corner,
 * segment and the bend radius table. tab() writes settings into the default shared preferences
 * before the tab opens, so the screen reads them when it is created. Expected answers come from
 * the bend trig worked by hand, then rounded to the fraction or decimal precision in effect. The
 * first group checks one job per test; the second checks precision, range and empty-field rules.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conduit bending tabs, run from the home screen's Conduit Bend button. */
@RunWith(RobolectricTestRunner.class)
public class ConduitBendTest {

    /**
     * Set by tab() and read by every helper call in the test that follows.
     */
    private Activity screen;

    /** Stores settings as the Preferences screen does (key, value pairs), then opens tab i. */
    private Activity tab(int i, String... settings) {
        // Settings come in key, value pairs and are stored as strings. commit() writes them before
        // the screen is created.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (int k = 0; k < settings.length; k += 2) edit.putString(settings[k], settings[k + 1]);
        edit.commit();
        screen = Screens.tab(R.id.os_conduit_bend, i);
        return screen;
    }

    /**
     * The key for length mode comes from the app's resources, so the tests follow any change to
     * it.
     */
    private static String mode() {
        return RuntimeEnvironment.getApplication().getString(R.string.pref_length_mode);
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    public void offsetTwoInchesAtThirtyDegrees() {
        tab(0);
        type(screen, R.id.offset_whole, "2");
        pick(screen, R.id.offset_angle_spinner, 3); // 30°
        // The default precision is 1/16, which the note reports along with a pointer to Settings.
        click(screen, R.id.offset_overall_layout);
        // 2 / sin 30 = 4; 4 - 2 / tan 30 = 0.536, nearest 1/16 is 9/16
        assertEquals("4", text(screen, R.id.offset_distance_answer));
        assertEquals("9/16", text(screen, R.id.offset_shrinkage_answer));
        assertEquals("\n(fractions closest 1/16)\nUnits and precision can be changed in Settings.",
                text(screen, R.id.offset_note));
    }

    @Test
    public void rollingOffsetSolvesTheTrueOffset() {
        tab(0);
        // Rolling mode shows the horizontal field. The true offset is √(3² + 4²) = 5.
        click(screen, R.id.offset_standard_rolling);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offset_horizontal_whole).getVisibility());
        type(screen, R.id.offset_whole, "3");
        type(screen, R.id.offset_horizontal_whole, "4");
        pick(screen, R.id.offset_angle_spinner, 4); // 45°
        click(screen, R.id.offset_overall_layout);
        // true offset 5; 5 / sin 45 = 7.071; shrink 5 (1.4142 - 1) = 2.071
        assertEquals("5", text(screen, R.id.offset_rolling_total_answer));
        assertEquals("7-1/16", text(screen, R.id.offset_distance_answer));
        assertEquals("2-1/16", text(screen, R.id.offset_shrinkage_answer));
    }

    @Test
    public void parallelMovesEachStartMarkBySpacingTimesTanOfHalfTheAngle() {
        tab(1);
        type(screen, R.id.parallel_whole, "6");
        pick(screen, R.id.parallel_angle_spinner, 4); // 45°
        // Tan of half the angle: 45° gives tan 22.5°, and 2.485 rounds to 2-1/2 at 1/16.
        click(screen, R.id.parallel_overall_layout);
        // 6 tan 22.5 = 2.485
        assertEquals("2-1/2", text(screen, R.id.parallel_adjustment_answer));
    }

    @Test
    public void threeBendSaddleSolvesOnEachSpinnerChange() {
        // The saddle answers are filled from the default spinner values without any tap, and each
        // spinner change solves again.
        tab(2);
        // defaults 2" and 22-45-22: 2 tan 11.25 = 0.398, 2 / sin 22.5 = 5.226
        assertEquals("3/8", text(screen, R.id.saddle_3_cb_answer));
        assertEquals("5-1/4", text(screen, R.id.saddle_3_dbb_answer));
        pick(screen, R.id.saddle_3_depth, 7); // 4"
        pick(screen, R.id.saddle_3_angle, 3); // 30-60-30
        // 4 tan 15 = 1.072, 4 / sin 30 = 8
        assertEquals("1-1/16", text(screen, R.id.saddle_3_cb_answer));
        assertEquals("8", text(screen, R.id.saddle_3_dbb_answer));
    }

    @Test
    public void cornerRoundAndRectangularObstacles() {
        tab(3);
        type(screen, R.id.corner_diameter_int, "10");
        click(screen, R.id.corner_overall_layout);
        // 10 (1 + √2) = 24.142, 10 (1 + 1/√2) = 17.071
        assertEquals("24-1/8", text(screen, R.id.corner_bend_spacing));
        assertEquals("17-1/16", text(screen, R.id.corner_start));

        // The description button switches from a round obstacle to a rectangular one: height and
        // width show and diameter hides.
        click(screen, R.id.corner_descrip_button);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.corner_rect_height).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.corner_round_diameter).getVisibility());
        type(screen, R.id.corner_height_int, "6");
        type(screen, R.id.corner_width_int, "4");
        click(screen, R.id.corner_overall_layout);
        // (6 + 4) √2 = 14.142, start 6 + 4
        assertEquals("14-1/8", text(screen, R.id.corner_bend_spacing));
        assertEquals("10", text(screen, R.id.corner_start));
    }

    @Test
    public void segmentGivesDevelopedLengthDegreesAndSpacing() {
        tab(4);
        type(screen, R.id.segment_radius_int, "20");
        type(screen, R.id.segment_num_bends, "6");
        // 90° is split over the bends: each bend is 90 / 6 = 15° and the spacing is the developed
        // length / 6.
        click(screen, R.id.segment_overall_layout);
        // 20 π / 2 = 31.416; 90 / 6 = 15; 31.416 / 6 = 5.236
        assertEquals("31-7/16", text(screen, R.id.segment_developed_length));
        assertEquals("15", text(screen, R.id.segment_degrees_bend));
        assertEquals("5-1/4", text(screen, R.id.segment_bend_spacing));
    }

    @Test
    public void radiusTableListsNecChapter9Table2ByTradeSize() {
        tab(5);
        assertEquals("Ch 9, Table 2 - Conduit Bend Radius", text(screen, R.id.listTitle));
        // Rows are built through the adapter's getView, so their text can be read without
        // scrolling.
        ListView list = (ListView) screen.findViewById(R.id.the_list);
        String[][] table = { // trade size, metric designator, one shot or full shoe, other bends (in.)
            {"1/2", "16", "4", "4"}, {"3/4", "21", "4-1/2", "5"}, {"1", "27", "5-3/4", "6"},
            {"1-1/4", "35", "7-1/4", "8"}, {"1-1/2", "41", "8-1/4", "10"}, {"2", "53", "9-1/2", "12"},
            {"2-1/2", "63", "10-1/2", "15"}, {"3", "78", "13", "18"}, {"3-1/2", "91", "15", "21"},
            {"4", "103", "16", "24"}, {"5", "129", "24", "30"}, {"6", "155", "30", "36"}};
        assertEquals(table.length, list.getAdapter().getCount());
        for (int r = 0; r < table.length; r++) {
            View row = list.getAdapter().getView(r, null, list);
            assertEquals("Trade Size " + table[r][0], text(row.findViewById(R.id.itemTopLeft)));
            assertEquals(table[r][1], text(row.findViewById(R.id.itemBottomLeft)));
            assertEquals(table[r][2] + "\"", text(row.findViewById(R.id.itemTopCenter)));
            assertEquals(table[r][3] + "\"", text(row.findViewById(R.id.itemTopRight)));
            // millimetres are the inches times 25.4
            assertEquals(table[r][0], inches(table[r][2]) * 25.4, mm(text(row.findViewById(R.id.itemBottomCenter))), 1e-9);
            assertEquals(table[r][0], inches(table[r][3]) * 25.4, mm(text(row.findViewById(R.id.itemBottomRight))), 1e-9);
        }
    }

    /**
     * Takes a whole number or whole-dash-fraction: "7-1/4" splits into 7, 1, 4 and gives 7.25;
     * "13" gives 13.
     */
    private static double inches(String wholeDashFraction) {
        String[] part = wholeDashFraction.split("[-/]");
        return part.length == 1 ? Double.parseDouble(part[0])
                : Double.parseDouble(part[0]) + Double.parseDouble(part[1]) / Double.parseDouble(part[2]);
    }

    private static double mm(String shown) {
        // The shown text must end in " mm", which is cut off before parsing.
        assertTrue(shown, shown.endsWith(" mm"));
        return Double.parseDouble(shown.substring(0, shown.length() - 3));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void decimalLengthModesUseTheDecimalPrecision() {
        // 2 / sin 30° = 4 and 4 - 2 / tan 30° = 0.5359. Decimal places are 2, 0 and 4, so the
        // shrinkage shows as 0.54, 1.0 and 0.5359.
        String[][] cases = { // length mode, decimal precision, distance, shrinkage
            {"Inch-Decimal", "2", "4.0", "0.54"},
            {"Feet-Inch-Decimal", "0", "4.0", "1.0"},
            {"Meters", "4", "4.0", "0.5359"}};
        for (String[] c : cases) {
            // Decimal modes hide the whole-number field and show a single decimal field.
            tab(0, mode(), c[0], "decimal_precision", c[1]);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.offset_decimal).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.offset_whole).getVisibility());
            type(screen, R.id.offset_decimal, "2");
            click(screen, R.id.offset_overall_layout); // 30° is the default angle
            assertEquals(c[0], c[2], text(screen, R.id.offset_distance_answer));
            assertEquals(c[0], c[3], text(screen, R.id.offset_shrinkage_answer));
            assertTrue(text(screen, R.id.offset_note).startsWith("\n(decimals: " + c[1] + " places)"));
        }
    }

    @Test
    public void fractionModesRoundToTheFractionPrecision() {
        // 24.142 is 24 to the nearest 1/2, 24-1/4 to the nearest 1/4 and 24-1/8 to the nearest
        // 1/8. 17.071 is 17, 17 and 17-1/8.
        String[][] cases = { // length mode, fraction precision, spacing 24.142, start 17.071
            {"Inch-Fraction", "1/2", "24", "17"},
            {"Feet-Inch-Fraction", "1/4", "24-1/4", "17"},
            {"Inch-Fraction", "1/8", "24-1/8", "17-1/8"}};
        for (String[] c : cases) {
            tab(3, mode(), c[0], "fraction_precision", c[1]);
            type(screen, R.id.corner_diameter_int, "10");
            click(screen, R.id.corner_overall_layout);
            assertEquals(c[1], c[2], text(screen, R.id.corner_bend_spacing));
            assertEquals(c[1], c[3], text(screen, R.id.corner_start));
            assertTrue(text(screen, R.id.corner_note).startsWith("\n(fractions closest " + c[1] + ")."));
        }
    }

    @Test
    public void fractionSpinnerEntriesFollowThePrecision() {
        // At 1/4 the fraction spinner has four entries, 0/4 to 3/4, and entry 2 is 1/2.
        tab(4, "fraction_precision", "1/4");
        Spinner fraction = (Spinner) screen.findViewById(R.id.segment_radius_fraction);
        assertEquals(4, fraction.getAdapter().getCount());
        assertEquals("1/2", fraction.getAdapter().getItem(2));
        type(screen, R.id.segment_radius_int, "10");
        pick(screen, R.id.segment_radius_fraction, 2);
        type(screen, R.id.segment_num_bends, "9");
        click(screen, R.id.segment_overall_layout);
        // radius 10-1/2: 10.5 π / 2 = 16.493, to the nearest 1/4
        assertEquals("16-1/2", text(screen, R.id.segment_developed_length));
        // once solved, a spinner change solves again: 10-3/4 gives 16.886
        pick(screen, R.id.segment_radius_fraction, 3);
        assertEquals("17", text(screen, R.id.segment_developed_length));
    }

    @Test
    public void offsetCustomAngleIsHeldBetweenATenthAndNinetyDegrees() {
        tab(0, mode(), "Inch-Decimal", "decimal_precision", "2");
        type(screen, R.id.offset_decimal, "2");
        // Custom switches from the angle spinner to a typed angle field.
        click(screen, R.id.offset_typical_custom);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offset_custom_angle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.offset_angle_spinner).getVisibility());

        // At 90°, distance is 2 / sin 90° = 2, and 2 / tan 90° is about 0, so shrinkage is also 2.
        type(screen, R.id.offset_angle, "120"); // held at 90: the run is all rise
        click(screen, R.id.offset_overall_layout);
        assertEquals("90.0", text(screen, R.id.offset_angle));
        assertEquals("2.0", text(screen, R.id.offset_distance_answer));
        assertEquals("2.0", text(screen, R.id.offset_shrinkage_answer));

        type(screen, R.id.offset_angle, "0"); // held at 0.1: 2 / sin 0.1° = 1145.92
        click(screen, R.id.offset_overall_layout);
        // The field is rewritten with the held value, not the typed one.
        assertEquals("0.1", text(screen, R.id.offset_angle));
        assertEquals("1145.92", text(screen, R.id.offset_distance_answer));

        // An empty angle falls back to 22.5°, which is written back into the field.
        type(screen, R.id.offset_angle, ""); // empty: 22.5, 2 / sin 22.5 = 5.226
        click(screen, R.id.offset_overall_layout);
        assertEquals("22.5", text(screen, R.id.offset_angle));
        assertEquals("5.23", text(screen, R.id.offset_distance_answer));
    }

    @Test
    public void parallelCustomAngleIsHeldBetweenATenthAndNinetyDegrees() {
        tab(1, mode(), "Inch-Decimal", "decimal_precision", "4");
        type(screen, R.id.parallel_decimal, "2");
        click(screen, R.id.parallel_typical_custom);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.parallel_angle).getVisibility());
        type(screen, R.id.parallel_angle, "95"); // held at 90: 2 tan 45 = 2
        click(screen, R.id.parallel_overall_layout);
        assertEquals("2.0", text(screen, R.id.parallel_adjustment_answer));
        // Negative input is held at 0.1°, and tan of half of it gives 0.0017 at four places.
        type(screen, R.id.parallel_angle, "-5"); // held at 0.1: 2 tan 0.05° = 0.0017
        click(screen, R.id.parallel_overall_layout);
        assertEquals("0.0017", text(screen, R.id.parallel_adjustment_answer));
        // Switching back re-solves at once with the spinner's 30°.
        click(screen, R.id.parallel_typical_custom); // back to the spinner's 30°: 2 tan 15 = 0.5359
        assertEquals("0.5359", text(screen, R.id.parallel_adjustment_answer));
    }

    @Test
    public void deepSaddleWarnsOverSixInches() {
        tab(2);
        // The warning starts only above 6 in.: 6 in. has none, 6-1/2 in. has it, and the answers
        // are still given.
        pick(screen, R.id.saddle_3_depth, 11); // 6"
        assertFalse(text(screen, R.id.saddle_3_note).contains("four-bend saddle"));
        pick(screen, R.id.saddle_3_depth, 12); // 6-1/2"
        assertTrue(text(screen, R.id.saddle_3_note).contains("four-bend saddle"));
        // 6.5 tan 11.25 = 1.293, 6.5 / sin 22.5 = 16.985
        assertEquals("1-5/16", text(screen, R.id.saddle_3_cb_answer));
        assertEquals("17", text(screen, R.id.saddle_3_dbb_answer));
    }

    @Test
    public void emptyFieldsFallBackToTheirDefaults() {
        tab(0);
        // An empty offset falls back to 2, so the answer equals the first test's 4.
        type(screen, R.id.offset_whole, "");
        click(screen, R.id.offset_overall_layout);
        assertEquals("2", text(screen, R.id.offset_whole));
        assertEquals("4", text(screen, R.id.offset_distance_answer));
        tab(4);
        type(screen, R.id.segment_radius_int, "");
        // An empty radius becomes 10 and the bends are held at 1, so the one bend spans all 90°
        // and the spacing equals the developed length.
        type(screen, R.id.segment_num_bends, "0"); // below 1 bend: held at 1
        click(screen, R.id.segment_overall_layout);
        assertEquals("10", text(screen, R.id.segment_radius_int));
        assertEquals("1", text(screen, R.id.segment_num_bends));
        // 10 π / 2 = 15.708 in one bend of 90°
        assertEquals("90", text(screen, R.id.segment_degrees_bend));
        assertEquals("15-11/16", text(screen, R.id.segment_bend_spacing));
    }
}
