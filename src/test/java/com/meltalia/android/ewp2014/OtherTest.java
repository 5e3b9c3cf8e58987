/*
 * Drives the Other Calcs and Wires & Colours tab screens under Robolectric the way a user would.
 * Each test opens a tab through other() or wires(), which press the home-screen button and switch
 * the tab host. It then types, picks spinner items, slides or clicks, and reads back what the
 * screen shows. The helpers build on Screens' click, pick, idle and text. They add focus-aware
 * typing, d-pad slider steps and stored settings, plus readers that join several fields into one
 * string so that one assertEquals checks a whole answer. Settings written with pref must be stored
 * before the tab that reads them is opened.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.tab;
import static com.meltalia.android.ewp2014.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Other Calcs and Wires & Colours tabs, each job run from its home-screen button. */
@RunWith(RobolectricTestRunner.class)
public class OtherTest {

    /**
     * Resolves a string resource against the test application, so expected texts follow the app's
     * own resources instead of copies of them.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Stores a setting as the Preferences screen does, before the screen starts. */
    static void pref(String key, Object value) {
        // Uses the application's default shared preferences, the same store PreferenceManager
        // hands to the screens.
        android.content.SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Only Boolean and String values are handled; a value of any other type reaches the String
        // cast and throws ClassCastException.
        if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
        else edit.putString(key, (String) value);
        // commit() writes synchronously, so the setting is already stored when the next line opens
        // a screen.
        edit.commit();
    }

    /**
     * i is the tab position in the Other Calcs host; the tests use 0 PIRE, 1 cover depth, 2
     * temperature, 3 parallel resistance and 4 metric/feet.
     */
    static Activity other(int i) {
        return tab(R.id.os_other_calcs, i);
    }

    /**
     * i is the tab position in the Wires & Colours host; the tests use 0 support, 1 receptacles, 2
     * AWG list, 3 RJ chart and 4 resistor colours.
     */
    static Activity wires(int i) {
        return tab(R.id.os_wires_colors, i);
    }

    /** Types into a field as a user does: touch it (it takes the focus; a tap empties it), then type. */
    static void enter(View field, String value) {
        // Focus and click come before setText, so whatever the tap does to the field happens first
        // and cannot wipe the value typed next.
        field.requestFocus();
        field.performClick();
        ((EditText) field).setText(value);
    }

    static void enter(Activity a, int id, String value) {
        enter(a.findViewById(id), value);
    }

    /** Presses the d-pad key on a slider, which moves it by one step as the user's thumb does. */
    static void slide(Activity a, int id, int steps) {
        // A negative step count moves left, any other moves right; zero steps sends no key at all.
        int key = steps < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        View bar = a.findViewById(id);
        for (int i = 0; i < Math.abs(steps); i++) {
            // Each step is a full down/up pair, so a listener on either event sees exactly one
            // press per step.
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Runs the work the slider's listener posted before the caller reads the screen.
        idle();
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The colour a resistor band is painted with. */
    static PorterDuffColorFilter band(int colorRes) {
        // Tests compare this with the band's filter by equals, so both the colour and the SRC_ATOP
        // mode must match what the screen sets.
        return new PorterDuffColorFilter(RuntimeEnvironment.getApplication().getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
    }

    /** The five forms of the metric/feet screen as they read: feet' inch num/den | inch num/den | feet' inch | inch | m. */
    static String lengths(Activity a) {
        // Each row is searched on its own because every row holds every form's fields, and a bare
        // activity lookup would return the first copy it meets.
        View fif = a.findViewById(R.id.lmFeetFractions), inf = a.findViewById(R.id.lmInchFractions);
        // Read with the test's first case, this gives "6' 6 3/4 | 78 3/4 | 6' 6.74 | 78.74 | 2.0":
        // feet, whole inches, numerator and the spinner's chosen denominator, then the decimal
        // forms.
        return text(fif.findViewById(R.id.etFIFfeet)) + "' " + text(fif.findViewById(R.id.etFIFwhole)) + " "
                + text(fif.findViewById(R.id.etFIFnumerator)) + "/"
                + ((Spinner) fif.findViewById(R.id.spnrFIFdenominator)).getSelectedItem() + " | "
                + text(inf.findViewById(R.id.etIFwhole)) + " " + text(inf.findViewById(R.id.etIFnumerator)) + "/"
                + ((Spinner) inf.findViewById(R.id.spnrIFdenominator)).getSelectedItem() + " | "
                + text(a.findViewById(R.id.lmFeetDecimal).findViewById(R.id.etFIDfeet)) + "' "
                + text(a.findViewById(R.id.lmFeetDecimal).findViewById(R.id.etFIDinches)) + " | "
                + text(a.findViewById(R.id.lmInchDecimal).findViewById(R.id.etIDinches)) + " | "
                + text(a.findViewById(R.id.lmMeters).findViewById(R.id.etMeters));
    }

    /** A field of one of the metric/feet screen's five rows (each row holds every form's fields). */
    static View lengthField(Activity a, int row, int field) {
        // The row is found first and the field inside it, since the same field id recurs in every
        // row.
        return a.findViewById(row).findViewById(field);
    }

    /** The rows of the AWG list as the list draws them: name, circular mils, strands, strand in/mm, OD in/mm. */
    static String awgRow(Activity list, int position) {
        // getView with a null convertView makes a fresh row from the adapter's data, whether or
        // not the list has laid that position out.
        ListView view = ((ListActivity) list).getListView();
        View row = view.getAdapter().getView(position, null, view);
        // The order of the ids fixes the column order of the returned string.
        int[] ids = {R.id.wire_row_name, R.id.wire_row_circ_mils, R.id.wire_row_strands,
                R.id.wire_row_strand_diameter_inch, R.id.wire_row_strand_diameter_mm, R.id.wire_row_od_inch, R.id.wire_row_od_mm};
        StringBuilder s = new StringBuilder();
        // The separator goes only between cells, so empty cells show as adjacent separators, as in
        // "Solid |  |  |".
        for (int id : ids) s.append(s.length() == 0 ? "" : " | ").append(text(row.findViewById(id)));
        return s.toString();
    }

    static int awgCount(Activity list) {
        return ((ListActivity) list).getListView().getAdapter().getCount();
    }

    @Test
    public void pireGivesOhmsAndVoltsFromWattsAndAmps() {
        Activity pire = other(0);
        click(pire, R.id.p_button);
        click(pire, R.id.i_button);
        assertEquals(str(R.string.directions_3), text(pire, R.id.pire_directions));
        enter(pire, R.id.pire_watts_edit_text, "240");
        enter(pire, R.id.pire_amps_edit_text, "2");
        click(pire, R.id.pire_solve_button);
        // The label, value and unit are separate views, joined with spaces here.
        assertEquals("R-Ohms: 60.0 \u2126", text(pire, R.id.pire_first_answer_label) + " "
                + text(pire, R.id.pire_first_answer) + " " + text(pire, R.id.pire_first_answer_append));   // 240 / 2 / 2
        assertEquals("E-Volts: 120.0 V", text(pire, R.id.pire_second_answer_label) + " "
                + text(pire, R.id.pire_second_answer) + " " + text(pire, R.id.pire_second_answer_append)); // 240 / 2
    }

    @Test
    public void coverGivesMillimetresAndInchesForTheEditionTableMethodAndLocation() {
        Activity cover = other(1);   // no setting: NEC 2014
        assertEquals("NEC 2014\nMinimum Cover Requirements", text(cover, R.id.depth_title));
        assertEquals(str(R.string.table_300_5_nec_2014), text(cover, R.id.depth_table_button));
        pick(cover, R.id.depth_column_spinner, 3);   // residential branch circuit, 120 V, 20 A, GFCI
        pick(cover, R.id.depth_row_spinner, 6);      // 1-2 family dwelling driveway
        // Both units are read from their own fields, so this checks that the metric and imperial
        // answers agree for the chosen cell.
        assertEquals("300 mm, 12 in", text(cover, R.id.depth_mm_answer) + " mm, " + text(cover, R.id.depth_inch_answer) + " in");

        click(cover, R.id.depth_table_button);       // Table 300.50
        assertEquals(str(R.string.table_300_fifty_nec_2014), text(cover, R.id.depth_table_button));
        pick(cover, R.id.depth_column_spinner, 1);   // RTRC, PVC or HDPE
        pick(cover, R.id.depth_row_spinner, 1);      // over 22 kV to 40 kV
        assertEquals("600 mm, 24 in", text(cover, R.id.depth_mm_answer) + " mm, " + text(cover, R.id.depth_inch_answer) + " in");
    }

    @Test
    public void temperatureInFahrenheitGivesTheOtherSevenScalesAndTheBar() {
        Activity thermo = other(2);
        enter(thermo, R.id.et_fahrenheit, "122");
        // Clicking the background ends the entry; the conversion to the other scales is read only
        // after this.
        click(thermo, R.id.overall_layout);
        // 122 F = 50 C: K 323.15, Ra 581.67, De (100-50)x1.5, N 50x0.33, Re 50x0.8, Ro 7.5+50x21/40
        int[] ids = {R.id.et_celsius, R.id.et_kelvin, R.id.et_rankine, R.id.et_delisle, R.id.et_newton, R.id.et_reaumur, R.id.et_romer};
        String[] expected = {"50.0", "323.15", "581.67", "75.0", "16.5", "40.0", "33.75"};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(thermo, ids[i]));
        // the bar runs from water's freezing to boiling point in the scale typed in: 122 is halfway from 32 to 212
        assertEquals("32.0\u00B0 122.0\u00B0 212.0\u00B0", text(thermo, R.id.tv_low_temp) + " "
                + text(thermo, R.id.tv_mid_temp) + " " + text(thermo, R.id.tv_high_temp));
        // A progress of 50 puts the marker at the halfway value of 122 shown in the middle label.
        assertEquals(50, ((SeekBar) thermo.findViewById(R.id.thermometer)).getProgress());
        // 100 °C converts to 212 °F, water's boiling point.
        enter(thermo, R.id.et_celsius, "100");
        thermo.findViewById(R.id.et_kelvin).requestFocus();   // the typed Celsius is converted before Kelvin takes over
        assertEquals("212.0", text(thermo, R.id.et_fahrenheit));
    }

    @Test
    public void parallelLoadsAddedAndRemovedRowByRowGiveTheTotalAndItsFormula() {
        // The screen opens with two rows, so it shows a total before anything is typed.
        Activity parallel = other(3);
        assertEquals("200.0 \u2126", text(parallel, R.id.answer));   // the starting 1000 and 250 ohms
        // The new row is the third child, numbered R3.
        click(parallel, R.id.add_resistor);
        ViewGroup rows = (ViewGroup) parallel.findViewById(R.id.resistor_list);
        assertEquals("R3", text(rows.getChildAt(2).findViewById(R.id.tv_r_number)));
        enter(rows.getChildAt(2).findViewById(R.id.et_value), "4.7");
        pick(rows.getChildAt(2).findViewById(R.id.spnr_r_units), 1);   // K ohms
        click(parallel, R.id.overall_layout);
        // 1 / (1/1000 + 1/250 + 1/4700) = 191.8367
        assertEquals("191.837 \u2126 = 1 / [(1/1.0 K\u2126) + (1/250.0 \u2126) + (1/4.7 K\u2126)]", text(parallel, R.id.long_answer));

        // Deleting the first row renumbers the rest from R1 and recomputes the total at once.
        click(rows.getChildAt(0).findViewById(R.id.btn_delete));
        assertEquals(2, rows.getChildCount());
        assertEquals("R1", text(rows.getChildAt(0).findViewById(R.id.tv_r_number)));
        assertEquals("237.374 \u2126", text(parallel, R.id.answer));   // 250 x 4700 / 4950
        assertEquals("237.374 \u2126 = 1 / [(1/250.0 \u2126) + (1/4.7 K\u2126)]", text(parallel, R.id.long_answer));
    }

    @Test
    public void metricFeetLengthInMetresShowsInTheOtherFourForms() {
        Activity metric = other(4);   // the last tab
        // Confirms that index 4 reaches the metric/feet screen and not another tab.
        assertEquals(MetricFeetCnvtrActivity.class, metric.getClass());
        // The metres field is taken from its own row, because the other rows hold a metres field
        // too.
        enter(lengthField(metric, R.id.lmMeters, R.id.etMeters), "2");
        click(metric, R.id.overallLayout);
        // 2 m = 78.7402 in = 6 ft 6.7402 in; 0.7402 in is 11.84/16, nearest 12/16 = 3/4; decimals 3 by default
        assertEquals("6' 6 3/4 | 78 3/4 | 6' 6.74 | 78.74 | 2.0", lengths(metric));
        // the denominators the conversion set are reported at the next layout; they are no entry
        enter(lengthField(metric, R.id.lmMeters, R.id.etMeters), "3.5");
        click(metric, R.id.overallLayout);
        // 3.5 m = 137.795 in; 0.795 × 16 = 12.72, nearest 13/16. The decimal forms keep 137.795
        // instead of the fraction's 137.8125, and 137.795 − 132 = 5.795 in past 11 ft.
        assertEquals("11' 5 13/16 | 137 13/16 | 11' 5.795 | 137.795 | 3.5", lengths(metric));   // not 137.812
        // Typing in the decimal-inch row makes that row the source: 250.4 in = 20 ft 10.4 in, 0.4
        // in = 6.4/16, nearest 6/16 = 3/8, and 250.4 × 0.0254 = 6.36 m.
        enter(lengthField(metric, R.id.lmInchDecimal, R.id.etIDinches), "250.4");
        click(metric, R.id.overallLayout);
        assertEquals("20' 10 3/8 | 250 3/8 | 20' 10.4 | 250.4 | 6.36", lengths(metric));
    }

    @Test
    public void installGivesTheArticleSupportRuleAndSpacingTable() {
        Activity install = wires(0);
        pick(install, R.id.support_cable_spinner, 4);   // Rigid Metal Conduit
        assertEquals("Article 344: Type RMC", text(install, R.id.support_title));
        assertTrue(text(install, R.id.support_answer).startsWith("-Securely fastened within 3\u2019 (900mm) of boxes."));
        ViewGroup table = (ViewGroup) install.findViewById(R.id.support_opt_length_table);
        assertEquals(View.VISIBLE, table.getVisibility());
        // The table is checked both for visibility and for its row count, so an RMC pick must fill
        // it as well as show it.
        assertEquals(6, table.getChildCount());   // heading and 5 rows
        TableRow first = (TableRow) table.getChildAt(1);
        // The four cells of the first data row are joined with spaces and checked in column order.
        assertEquals("16-21 1/2 - 3/4 3.0 10", text(first.getChildAt(0)) + " " + text(first.getChildAt(1)) + " "
                + text(first.getChildAt(2)) + " " + text(first.getChildAt(3)));

        pick(install, R.id.support_cable_spinner, 2);   // NM cable: no table
        assertEquals("Article 334: Types NM, NMC, NMS", text(install, R.id.support_title));
        // GONE rather than INVISIBLE, so the hidden table takes no layout space.
        assertEquals(View.GONE, table.getVisibility());
    }

    @Test
    public void receptaclesGroundingAndVoltageGiveTheNemaConfigurationAndPicture() {
        Activity recept = wires(1);
        assertEquals("3-Pole, 4-Wire, Grounding 125/250V", text(recept, R.id.txtv_recept_family));
        pick(recept, R.id.spnr_recept_voltages, 3);
        assertEquals("2-Pole, 3-Wire, Grounding 277V", text(recept, R.id.txtv_recept_family));
        ImageView picture = (ImageView) recept.findViewById(R.id.iv_recept_selection);
        // getCreatedFromResId shows which drawable resource the picture was loaded from, not just
        // that some image is set.
        assertEquals(R.drawable.recept_2_3_ground_277, shadowOf(picture.getDrawable()).getCreatedFromResId());

        pick(recept, R.id.spnr_recept_voltages, 1);   // 250V
        click(recept, R.id.btn_recept_ground);        // Non-Grounding keeps 250V
        assertEquals("Non-Grounding", text(recept, R.id.btn_recept_ground));
        // After switching to Non-Grounding the voltage spinner lists three items, and the chosen
        // 250V stays selected.
        assertEquals(3, ((Spinner) recept.findViewById(R.id.spnr_recept_voltages)).getCount());
        assertEquals("2-Pole, 2-Wire, Non-Grounding 250V", text(recept, R.id.txtv_recept_family));
        assertEquals(R.drawable.recept_2_2_no_250, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void awgListShowsTheSizesOfTheChosenKindsWithAreaStrandsAndDiameters() {
        // The four settings are turned off before the list opens, leaving only the solid sizes in
        // the list.
        pref("awg_stranded", false);
        pref("awg_non_table", false);
        pref("metric_solid", false);
        pref("metric_stranded", false);
        Activity list = wires(2);
        assertEquals(6, awgCount(list));   // NEC Table 8 solid: 18, 16, 14, 12, 10, 8 AWG
        // Solid wire leaves both strand-diameter cells empty.
        assertEquals("18AWG | 1620 | Solid |  |  | 0.04 in | 1.02 mm", awgRow(list, 0));
        assertEquals("8 AWG | 16510 | Solid |  |  | 0.128 in | 3.26 mm", awgRow(list, 5));
    }

    @Test
    public void rjXxShowsTheColourChart() {
        Activity rj = wires(3);
        StringBuilder all = new StringBuilder();
        // Gathering every text in the window means the check does not depend on which view holds
        // each line.
        collectText(rj.getWindow().getDecorView(), all);
        assertTrue(all.toString().contains("Line 1: green / red (center pair)"));
        assertTrue(all.toString().contains("T568B, pins 1-8:\nwhite/orange, orange, white/green, blue, white/blue, green, white/brown, brown"));
    }

    /**
     * Walks the tree depth-first, parent before children, adding each TextView's text and a
     * newline; Buttons and EditTexts are TextViews, so their text is included.
     */
    static void collectText(View v, StringBuilder into) {
        if (v instanceof TextView) into.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void colourSlidersGiveTheValueToleranceAndBands() {
        // The screen opens on 4.7 KΩ ±5%, with bands yellow, violet, red and gold.
        Activity colors = wires(4);
        assertEquals("Value: 4.7 K\u03A9 \u00B15%(J)", text(colors, R.id.tvValue));   // yellow, violet, red, gold
        // One step right on the first digit turns 4 into 5, so 4.7 K becomes 5.7 K and the first
        // band turns green.
        slide(colors, R.id.digit1, 1);       // 5: green
        // One step left on tolerance goes from gold 5% (J) to silver 10% (K).
        slide(colors, R.id.tolerance, -1);   // silver
        assertEquals("Value: 5.7 K\u03A9 \u00B110%(K)", text(colors, R.id.tvValue));
        assertEquals(band(R.color.resistor_green), ((ImageView) colors.findViewById(R.id.band1)).getColorFilter());
        assertEquals(band(R.color.resistor_silver), ((ImageView) colors.findViewById(R.id.bandTolerance)).getColorFilter());
    }
}
