/*
 * Drives the Ampacity screen under Robolectric the way a user would. tab() stores the code edition
 * preference, presses the home screen's Ampacity button and follows the activity that click starts
 * to a TabActivity. It then switches to one of four tabs, and the tests choose spinner entries by
 * label, type into fields and read back the displayed text. JUnit builds a new instance for each
 * test, so home starts null in each one, is created on the first tab() call and is reused after
 * that, while host is replaced on every call. A test can therefore change the edition and reopen
 * the screen, and the last test relies on this to see a typed value survive a revisit. For NEC
 * editions the bracketed continuous figure is the answer divided by 1.25, rounded to one decimal.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.setting;
import static com.meltalia.android.ewp2014.Screens.show;
import static com.meltalia.android.ewp2014.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Ampacity screen's four jobs, each run from the home screen's Ampacity button on its tab,
 * and the rules their answers rest on. Expected values are worked out by hand from the NEC/CEC
 * tables held in AmpacityModel, GroundSizeActivity and DwellingServiceActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AmpacityTest {

    /**
     * Tab positions handed to show() and also to TabHost.setCurrentTab, so each must match that
     * tab's place in the host.
     */
    static final int AMP_TO_SIZE = 0, GROUND = 1, SIZE_TO_AMP = 2, DWELLING = 3;
    static final String C75_CU = "75\u00B0C Copper";

    /**
     * Created by the first tab() call of a test and reused, so every later call presses the same
     * home screen's button again.
     */
    ChooserScreenActivity home;
    /**
     * The TabActivity from the latest tab() call; the send test looks here for the started chooser
     * and the dwelling test switches its tabs.
     */
    TabActivity host;

    /**
     * Application context, used only to turn an edition's string resource into the text stored as
     * the code preference.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the code edition, presses the home screen's Ampacity button and opens a tab. */
    Activity tab(int edition, int index) {
        // Passing 0 leaves the code preference as it is, so a first call with 0 sees the app's
        // default edition.
        if (edition != 0) setting(R.string.code_pref, app().getString(edition));
        if (home == null) home = StartTest.home();
        // The button is clicked on every call, so the host that is followed next is opened after
        // the edition was stored.
        home.findViewById(R.id.os_ampacity).performClick();
        // follow() returns the activity the click started; the cast fails the test if the button
        // opened anything other than a tab host.
        host = (TabActivity) AppStart.follow(home);
        return show(host, index);
    }

    /**
     * Picks by visible label rather than by position, so the test does not depend on list order;
     * getPosition gives -1 for an absent label, which fails the assertion with the label as its
     * message instead of selecting a wrong row.
     */
    static void pick(Activity a, int spinnerId, String label) {
        Spinner s = (Spinner) a.findViewById(spinnerId);
        @SuppressWarnings("unchecked")
        int position = ((ArrayAdapter<String>) s.getAdapter()).getPosition(label);
        assertTrue(label, position >= 0);
        Screens.pick(s, position);
    }

    /** Taps a field (which clears it), types a value and taps the background. */
    static void type(Activity a, int fieldId, String value, int backgroundId) {
        click(a, fieldId);
        Screens.type(a, fieldId, value);
        // The answers asserted after type() are read only after this background tap, so it must
        // follow the typing.
        click(a, backgroundId);
    }

    // ---- one test a job ----

    @Test
    public void sizeToAmpDeratesTheTableAmpacityAndSendsIt() {
        // Stored before the screen opens; the Send step checks that the mail is addressed to
        // exactly this one recipient.
        setting(R.string.email_pref, "sparky@example.invalid");
        Activity a = tab(0, SIZE_TO_AMP); // no edition set yet: NEC 2008
        pick(a, R.id.amp_insul_temp_spinner, C75_CU);
        pick(a, R.id.amp_size_spinner, "8 AWG");
        pick(a, R.id.amp_number_conductors_spinner, "4-6");
        pick(a, R.id.amp_ambient_spinner, "31-35, 87-95F");
        // 310.16, 75 °C Cu, 8 AWG = 50 A; x 0.8 (4-6) x 0.94 (31-35 °C) = 37.6 A; 37.6 / 1.25 = 30.1
        assertEquals("50A", text(a, R.id.amp_base));
        assertEquals("37.6A\n(30.1)", text(a, R.id.amp_answer));

        click(a, R.id.amp_send_button);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser may be started through the tab's own activity or through its TabActivity
        // parent, so the host is checked when the tab recorded nothing.
        if (chooser == null) chooser = shadowOf(host).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra, which is how
        // Intent.createChooser builds it.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Wire Ampacity", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] {"sparky@example.invalid"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body opens with the answer, then the continuous line worked as answer / 1.25, then
        // the edition name after a blank line.
        assertTrue(body, body.startsWith("AMPACITY = 37.6 AMPS\n(Continuous: 30.1A = 37.6 / 1.25)\n\nNEC 2008"));
        assertTrue(body, body.contains("50A  [Base Ampacity]\nx 0.8  [4-6 conductor(s)]\nx 0.94 [31-35, 87-95F]"));
        // 35 x 0.8 x 0.94 = 26.32, shown as 26.3; 26.32 / 1.25 = 21.06, shown as 21.1.
        pick(a, R.id.amp_size_spinner, "10 AWG"); // after Send the answers stay NEC: 35 x 0.8 x 0.94
        assertEquals("26.3A\n(21.1)", text(a, R.id.amp_answer));
    }

    @Test
    public void ampToSizeFindsTheSmallestSizeForTheContinuousLoad() {
        Activity a = tab(R.string.nec_2008, AMP_TO_SIZE);
        pick(a, R.id.as_insul_temp_spinner, C75_CU);
        // Typing the load and tapping the background is what makes the size search run.
        type(a, R.id.as_ampacity_edit_text, "30", R.id.as_overall_layout);
        assertEquals("10 AWG", text(a, R.id.as_answer)); // 310.16 75 °C Cu: 10 AWG = 35 A >= 30
        click(a, R.id.cbContinuous);
        // 30 x 1.25 = 37.5 A: 10 AWG (35 A) is too small, 8 AWG (50 A) covers it
        assertEquals("37.5A", text(a, R.id.as_continuous_answer));
        assertEquals("8 AWG", text(a, R.id.as_answer));
        // The base keeps the table's whole-amp form, while the derated figure is printed with one
        // decimal; 50 A comes out unchanged, so the default factors multiply to 1.
        assertEquals("50A", text(a, R.id.as_base));
        assertEquals("50.0A", text(a, R.id.as_ampacity_answer));
    }

    @Test
    public void groundGivesElectrodeAndEquipmentConductorsForTheEdition() {
        Activity a = tab(R.string.nec_2008, GROUND);
        // NEC 2008 labels the electrode table 250.66; the CEC test checks that edition's labels.
        assertEquals("NEC Table 250.66", text(a, R.id.gnd_gec_table_label));
        pick(a, R.id.gnd_gec_rating, ">3/0 - 350 Cu, >250 - 500 Alum");
        pick(a, R.id.gnd_egc_rating, "200 Amperes");
        // The copper and aluminum electrode conductors come from the chosen service-conductor
        // range, and the equipment conductors come from the 200 A rating.
        assertEquals("2 AWG", text(a, R.id.gnd_gec_copper_answer));
        assertEquals("1/0 AWG", text(a, R.id.gnd_gec_aluminum_answer));
        assertEquals("6 AWG", text(a, R.id.gnd_egc_copper_answer));
        assertEquals("4 AWG", text(a, R.id.gnd_egc_aluminum_answer));
    }

    @Test
    public void dwellingServiceRatingPicksServiceAndGroundingSizes() {
        Activity a = tab(R.string.nec_2008, DWELLING);
        // NEC 2008 names Table 310.15(B)(6) and sizes from a chosen rating; the 2014 test types an
        // ampacity instead.
        assertEquals("Table 310.15(B)(6)", text(a, R.id.dwelling_table_name));
        // The entry has no space before Amperes, so the label must be matched as written.
        pick(a, R.id.dwelling_amps, "200Amperes");
        assertEquals("2/0 AWG", text(a, R.id.dwelling_service_copper));
        assertEquals("4/0 AWG", text(a, R.id.dwelling_service_aluminum));
        assertEquals("4 AWG", text(a, R.id.dwelling_gec_copper));
        assertEquals("2 AWG", text(a, R.id.dwelling_gec_aluminum));
        assertEquals("6 AWG", text(a, R.id.dwelling_egc_copper));
        assertEquals("4 AWG", text(a, R.id.dwelling_egc_aluminum));
    }

    @Test
    public void dwelling2014SizesEightyThreePercentOfTheTypedAmpacity() {
        Activity a = tab(R.string.nec_2014, DWELLING);
        // 2014 uses a typed value on a separate set of spd_ views rather than the rating spinner.
        type(a, R.id.spd_ampacity_edit_text, "200", R.id.spd_overall_layout);
        // 0.83 x 200 = 166 A; 310.15(B)(16) 75 °C: Cu 2/0 = 175 A, Al 4/0 = 180 A; EGC row 200 A
        assertEquals("2/0 AWG", text(a, R.id.spd_service_copper));
        assertEquals("4/0 AWG", text(a, R.id.spd_service_aluminum));
        assertEquals("4 AWG", text(a, R.id.spd_gec_copper));
        assertEquals("2 AWG", text(a, R.id.spd_gec_aluminum));
        assertEquals("6 AWG", text(a, R.id.spd_egc_copper));
        assertEquals("4 AWG", text(a, R.id.spd_egc_aluminum));
        // 166.0 is 0.83 x 200, printed with one decimal.
        assertTrue(text(a, R.id.spd_explanation).startsWith("83% of 200 = 166.0 Amps per 310.15(B)(7)."));
        // 0.83 x 110 = 91.3 A.
        type(a, R.id.spd_ampacity_edit_text, "110", R.id.spd_overall_layout);
        // equipment grounding from the 110 A rating, not from its 83 % (91 A): the 200 A row
        assertEquals("6 AWG", text(a, R.id.spd_egc_copper));
    }

    // ---- the rules the answers rest on ----

    @Test
    public void countFactorAppliesOnlyWhileTheTableHasCountCorrection() {
        // The size is left at its default, which the 25 A base behind the expected answer shows to
        // be 12 AWG.
        Activity a = tab(R.string.nec_2008, SIZE_TO_AMP);
        pick(a, R.id.amp_insul_temp_spinner, C75_CU);
        pick(a, R.id.amp_number_conductors_spinner, "4-6");
        assertEquals("20.0A\n(16.0)", text(a, R.id.amp_answer)); // 310.16 12 AWG 25 A x 0.8
        // Picking the free-air table hides the conductor-count spinner: 35 / 1.25 = 28.0.
        pick(a, R.id.amp_table_spinner, "310.17 Single-Insul, Free Air");
        assertEquals(View.GONE, a.findViewById(R.id.amp_number_conductors_spinner).getVisibility());
        assertEquals("35.0A\n(28.0)", text(a, R.id.amp_answer)); // 310.17 12 AWG 35 A, no count factor
        // Going back to 310.16 brings the still-selected 4-6 count back into the answer: 25 x 0.8
        // = 20.0, and 20 / 1.25 = 16.0.
        pick(a, R.id.amp_table_spinner, "310.16, Raceway, Cable or Buried");
        assertEquals("20.0A\n(16.0)", text(a, R.id.amp_answer));
    }

    @Test
    public void parallelSetsMultiplyOnlyFromOneAughtUp() {
        Activity a = tab(R.string.nec_2008, SIZE_TO_AMP);
        pick(a, R.id.amp_insul_temp_spinner, C75_CU);
        // Two sets are chosen while 12 AWG, below 1/0, is selected, so the comment warns and no
        // multiplier applies: 25 / 1.25 = 20.0.
        pick(a, R.id.parallel_conductors_spinner, "2");
        assertEquals("No Parallel Conductors < 1/0 AWG\n", text(a, R.id.parallel_comment));
        assertEquals("25.0A\n(20.0)", text(a, R.id.amp_answer)); // 12 AWG stays a single set
        // The 2-set choice is kept and now applies: 300 / 1.25 = 240.
        pick(a, R.id.amp_size_spinner, "1/0 AWG");
        assertEquals("Parallel Conductors: 2", text(a, R.id.parallel_comment));
        assertEquals("300.0A\n(240.0)", text(a, R.id.amp_answer)); // 150 A x 2
    }

    @Test
    public void roofAdderOnATypedOrLocationAmbientInEitherScale() {
        Activity a = tab(R.string.nec_2008, SIZE_TO_AMP); // 310.16, 90 °C Cu, 12 AWG = 30 A
        // The roof entry adds 17 to a Celsius ambient or 30 to a Fahrenheit one, and the summary
        // shows the adder and the sum after the typed value.
        pick(a, R.id.amp_roof_spinner, ">90-300mm,3-1/2 - 12\"");
        // typed 30 °C + 17 = 47 °C: band 46-50, 90 °C factor 0.82 -> 24.6 A
        assertEquals(" + 17 = 47", text(a, R.id.amp_ambient_summary));
        // 30 x 0.82 = 24.6 A; 24.6 / 1.25 = 19.68, shown as 19.7.
        assertEquals("24.6A\n(19.7)", text(a, R.id.amp_answer));
        click(a, R.id.amp_ambient_scale_button); // 86 °F + 30 = 116 °F: band 114-122, still 0.82
        assertEquals(" + 30 = 116", text(a, R.id.amp_ambient_summary));
        assertEquals("24.6A\n(19.7)", text(a, R.id.amp_answer));
        // Replaces the 86 °F with 200; 200 + 30 = 230.
        type(a, R.id.amp_ambient_edit_text, "200", R.id.amp_overall_layout); // 230 °F: past every band
        // Both the answer and the factor read NA when no band covers the temperature.
        assertEquals("NA", text(a, R.id.amp_answer));
        assertEquals("NA", text(a, R.id.amp_ambient_corr));

        // The city button swaps the typed ambient for a state and location pick; each location
        // label carries its temperature in the current scale.
        click(a, R.id.amp_city_button);
        pick(a, R.id.amp_state_spinner, "CO Colorado");
        pick(a, R.id.amp_location_spinner, "Denver 93");
        click(a, R.id.amp_overall_layout);
        // "Denver 93" is 93 °F; + 30 = 123 °F: band 123-131, factor 0.76 -> 22.8 A
        assertEquals("93", text(a, R.id.amp_ambient_location));
        // 30 x 0.76 = 22.8 A; 22.8 / 1.25 = 18.24, shown as 18.2.
        assertEquals("22.8A\n(18.2)", text(a, R.id.amp_answer));
        pick(a, R.id.amp_location_spinner, "Colorado Springs 89"); // solved at once: 119 °F, band 114-122, 0.82
        assertEquals("24.6A\n(19.7)", text(a, R.id.amp_answer));
        pick(a, R.id.amp_location_spinner, "Denver 93");
        // (93 - 32) / 1.8 = 33.9 °C.
        click(a, R.id.amp_ambient_scale_button); // 33.9 °C + 17 = 50.9 °C: band 46-50, 0.82
        assertEquals("34", text(a, R.id.amp_ambient_location));
        assertEquals("24.6A\n(19.7)", text(a, R.id.amp_answer));
        // The typed 200 °F is kept behind the location pick; (200 - 32) / 1.8 = 93.3 °C, shown as
        // 93, and 93.3 + 17 = 110.3, shown as 110.
        click(a, R.id.amp_city_button); // back to the typed 200 °F, now shown as 93 °C
        assertEquals("93", text(a, R.id.amp_ambient_edit_text));
        assertEquals(" + 17 = 110", text(a, R.id.amp_ambient_summary));
    }

    @Test
    public void cecAnswerHasNoContinuousFigure() {
        Activity a = tab(R.string.cec_2009, SIZE_TO_AMP);
        // CEC Table 2, 85-90 °C, 12 AWG = 20 A; 40 °C ambient 0.90 -> 18 A
        assertEquals("20A", text(a, R.id.amp_base));
        assertEquals("18.0A", text(a, R.id.amp_answer));
        // CEC answers carry no continuous line, so the label is plain AMPACITY and the comment
        // stays empty.
        assertEquals("AMPACITY", text(a, R.id.amp_answer_label));
        assertEquals("", text(a, R.id.amp_comment));
        pick(a, R.id.amp_table_spinner, "Table 1 / CU-Free Air");
        pick(a, R.id.amp_size_spinner, "1000 kcmil"); // CEC Table 1, 85-90 °C: 1000 A
        assertEquals("1000A", text(a, R.id.amp_base));
        pick(a, R.id.amp_table_spinner, "T4 AL-Raceway/Cable");
        pick(a, R.id.amp_insul_temp_spinner, "110 \u00B0C");
        pick(a, R.id.amp_size_spinner, "600 kcmil"); // between 500 kcmil 380 A and 700 kcmil 455 A
        assertEquals("425A", text(a, R.id.amp_base));
    }

    @Test
    public void sizeSearchStartsAtTheFirstRowAndDerates() {
        Activity a = tab(R.string.nec_2008, AMP_TO_SIZE); // 310.16, 90 °C Cu
        type(a, R.id.as_ampacity_edit_text, "10", R.id.as_overall_layout);
        // A 10 A load is already covered by the first row, so the search never looks past it.
        assertEquals("18 AWG", text(a, R.id.as_answer)); // first row: 18 AWG = 14 A
        assertEquals("14A", text(a, R.id.as_base));
        // The 240.4(D) note appears for an answer of 10 AWG or smaller, here 18 AWG.
        assertEquals("For 10AWG & smaller, be aware of 240.4(D) OCPD limitations", text(a, R.id.as_comment));

        pick(a, R.id.as_insul_temp_spinner, C75_CU);
        // The count and ambient factors stay in effect for the next typed value.
        pick(a, R.id.as_number_conductors_spinner, "7-9");
        pick(a, R.id.as_ambient_spinner, "41-45c, 105-133F");
        type(a, R.id.as_ampacity_edit_text, "50", R.id.as_overall_layout);
        // factors 0.7 x 0.82 = 0.574: 4 AWG 85 A gives 48.8 < 50, 3 AWG 100 A gives 57.4
        assertEquals("3 AWG", text(a, R.id.as_answer));
        // 100 x 0.574 = 57.4.
        assertEquals("57.4A", text(a, R.id.as_ampacity_answer));

        // No row's derated figure reaches 1000 A, so the answer and the base both show NA rather
        // than the last row.
        type(a, R.id.as_ampacity_edit_text, "1000", R.id.as_overall_layout);
        assertEquals("NA", text(a, R.id.as_answer));
        assertEquals("NA", text(a, R.id.as_base));
    }

    @Test
    public void parallelSizingSplitsTheLoadWithOneAughtMinimum() {
        Activity a = tab(R.string.nec_2008, AMP_TO_SIZE);
        pick(a, R.id.as_insul_temp_spinner, C75_CU);
        pick(a, R.id.parallel_conductors_spinner, "2");
        // 400 / 2 = 200 A for each set.
        type(a, R.id.as_ampacity_edit_text, "400", R.id.as_overall_layout);
        assertEquals("3/0 AWG", text(a, R.id.as_answer)); // 200 A a set: 3/0 = 200 A
        // The shown ampacity is for both sets together: 200 x 2 = 400.0.
        assertEquals("400.0A", text(a, R.id.as_ampacity_answer));
        assertEquals("Parallel Conductors: ", text(a, R.id.parallel_label));
        assertEquals("x 2", text(a, R.id.parallel_corr));
        // The minimum-size note shows here even though 3/0 is already above 1/0.
        assertEquals("Minimum Parallel Size: 1/0 AWG (310.4)", text(a, R.id.parallel_comment));
        // 100 / 2 = 50 A for each set, which 8 AWG would meet, but 8 AWG is below 1/0, so the
        // answer is raised to 1/0.
        type(a, R.id.as_ampacity_edit_text, "100", R.id.as_overall_layout);
        assertEquals("1/0 AWG", text(a, R.id.as_answer)); // 50 A a set would be 8 AWG
        assertEquals("150A", text(a, R.id.as_base)); // the 1/0 row's figures, not 8 AWG's
        // 150 x 2 = 300.0.
        assertEquals("300.0A", text(a, R.id.as_ampacity_answer));

        // None clears all three parallel views, and the size is found for the full 100 A.
        pick(a, R.id.parallel_conductors_spinner, "None");
        assertEquals("3 AWG", text(a, R.id.as_answer)); // 100 A
        assertEquals("", text(a, R.id.parallel_label));
        assertEquals("", text(a, R.id.parallel_corr));
        assertEquals("", text(a, R.id.parallel_comment));

        pick(a, R.id.parallel_conductors_spinner, "2");
        pick(a, R.id.as_table_spinner, "310.21 Bare/Covered, Free Air");
        // Bare aluminum is chosen by position 2 rather than by label.
        Screens.pick(a, R.id.as_insul_temp_spinner, 2); // bare aluminum: its own rows, none below 1/0
        type(a, R.id.as_ampacity_edit_text, "900", R.id.as_overall_layout);
        // 900 / 2 = 450 A for each set; 336.4 at 468 A is the row that covers it.
        assertEquals("336.4 AWG 468A", text(a, R.id.as_answer) + " " + text(a, R.id.as_base)); // 450 A a set
    }

    @Test
    public void groundTablesFollowTheCodeEdition() {
        Activity a = tab(R.string.nec_2011, GROUND);
        // 2011 writes the rating with a thousands comma and 2014 without one, so each pick uses
        // its own edition's label.
        pick(a, R.id.gnd_egc_rating, "4,000 Amperes");
        assertEquals("750 kcmil", text(a, R.id.gnd_egc_aluminum_answer));
        // tab() stores the new edition before reopening, so the ground tab is rebuilt for it.
        a = tab(R.string.nec_2014, GROUND); // 2014 keeps the 2005/2008 EGC table
        pick(a, R.id.gnd_egc_rating, "4000 Amperes");
        assertEquals("800 kcmil", text(a, R.id.gnd_egc_aluminum_answer));
        a = tab(R.string.cec_2009, GROUND);
        assertEquals("CEC Table 43", text(a, R.id.gnd_gec_table_label));
        assertEquals("CEC Table 16", text(a, R.id.gnd_egc_table_label));
        // CEC shows only a copper electrode conductor.
        assertEquals(View.GONE, a.findViewById(R.id.gnd_gec_aluminum_answer).getVisibility());
        pick(a, R.id.gnd_gec_rating, "400 Amperes");
        pick(a, R.id.gnd_egc_rating, "30 Amperes");
        assertEquals("3 AWG", text(a, R.id.gnd_gec_copper_answer));
        assertEquals("12 AWG", text(a, R.id.gnd_egc_copper_answer));
        assertEquals("10 AWG", text(a, R.id.gnd_egc_aluminum_answer));
    }

    @Test
    public void dwellingEditionTableRangeAndTypedAmpacityKeptBetweenVisits() {
        Activity a = tab(R.string.nec_2011, DWELLING);
        assertEquals("Table 310.15(B)(7)", text(a, R.id.dwelling_table_name));

        a = tab(R.string.nec_2014, DWELLING);
        // 450 is over the 400 A top and is held there; 0.83 x 400 = 332 A.
        type(a, R.id.spd_ampacity_edit_text, "450", R.id.spd_overall_layout);
        // held to 400 A: 332 A -> Cu 400 kcmil (335 A), Al 600 kcmil (340 A); EGC row 400 A
        assertEquals("400", text(a, R.id.spd_ampacity_edit_text));
        assertEquals("400 kcmil", text(a, R.id.spd_service_copper));
        assertEquals("600 kcmil", text(a, R.id.spd_service_aluminum));
        assertEquals("3 AWG", text(a, R.id.spd_egc_copper));

        // After 250 is typed, the host moves to another tab and the screen is opened again from
        // home; the field must still read 250.
        type(a, R.id.spd_ampacity_edit_text, "250", R.id.spd_overall_layout);
        host.getTabHost().setCurrentTab(AMP_TO_SIZE);
        idle();
        a = tab(R.string.nec_2014, DWELLING);
        assertEquals("250", text(a, R.id.spd_ampacity_edit_text));
    }
}
