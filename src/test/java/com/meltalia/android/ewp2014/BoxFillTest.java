/*
 * Drives the four Box Fill tabs in Robolectric through the Screens helpers: wire fill, cable fill,
 * the box and ring lists, and the pull box sizer. Each test opens a tab, sets spinners and fields,
 * taps, and compares the answer text with values worked by hand. row() follows a list tap into the
 * activity it starts. The pull box tests share one sequence of three pulls and its expected
 * listing.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Box Fill tabs, each run from the home screen's Box Fill button. */
@RunWith(RobolectricTestRunner.class)
public class BoxFillTest {

    /** Opens Box Fill from the home screen and returns the screen of tab i. */
    static Activity tab(int i) {
        // Tab 0 is wire fill, 1 cable fill, 2 the box list, 3 the pull box, as the tests below use
        // them.
        return Screens.tab(R.id.os_box_fill, i);
    }

    /** Taps row `position` of a list screen and starts what it opens, or returns null. */
    static Activity row(Activity list, int position) {
        // The looper is idled before the tap so the list has laid out its rows; getChildAt only
        // finds rows that are on screen.
        ListView view = ((ListActivity) list).getListView();
        idle();
        view.performItemClick(view.getChildAt(position), position, view.getItemIdAtPosition(position));
        idle();
        // Returns null when the tap started nothing, which the ring and allowance tests rely on.
        return AppStart.follow(list);
    }

    @Test
    public void wireFillAddsTwoWiresPerDeviceAndFixtureWiresAtTheirOwnSizes() {
        Activity wire = tab(0);
        // A background tap solves with the start values: 12 AWG, 4 wires, 1 device, no fixture
        // wires.
        click(wire, R.id.box_fill_overall_layout);
        assertEquals("13.5 in\u00B3", text(wire, R.id.box_fill_answer).trim());   // 12 AWG, 4 wires, 1 device: 2.25 x 6

        // 14 AWG: 2.00 x 7 = 14, plus 1.75 for the 16 AWG fixture wire and 3.00 for two 18 AWG
        // ones, gives 18.75.
        pick(wire, R.id.box_fill_gauge, 4);   // 14 AWG
        type(wire, R.id.bfw_wires, "3");
        type(wire, R.id.box_fill_devices, "2");
        type(wire, R.id.bfw_fixture_16, "1");
        type(wire, R.id.bfw_fixture_18, "2");
        click(wire, R.id.box_fill_solve);
        assertEquals("18.75 in\u00B3", text(wire, R.id.box_fill_answer).trim());  // 2.00 x (3 + 4) + 1.75 + 2 x 1.50

        // No tap is needed here: solvedBefore is already set, so the spinner change alone solves
        // again.
        pick(wire, R.id.box_fill_gauge, 2);   // 10 AWG re-solves; fixture wires keep 16 and 18 AWG allowances
        assertEquals("22.25 in\u00B3", text(wire, R.id.box_fill_answer).trim());  // 2.50 x 7 + 4.75
    }

    @Test
    public void cableFillCountsEachCableByItsWiresAndEachDeviceAsTwo() {
        Activity cable = tab(1);
        pick(cable, R.id.box_fill_gauge, 2);   // 10 AWG
        // The three cable fields fill counts[0..2] in the order the cable volume reads them.
        type(cable, R.id.bfc_two_wire, "2");
        type(cable, R.id.bfc_three_wire, "1");
        type(cable, R.id.bfc_four_wire, "2");
        type(cable, R.id.box_fill_devices, "1");
        click(cable, R.id.box_fill_solve);
        assertEquals("42.5 in\u00B3", text(cable, R.id.box_fill_answer).trim());  // 2.50 x (2 x 2 + 3 + 2 x 4 + 2)
    }

    @Test
    public void boxRingListsSquareBoxesAndABoxShowsItsVolumeAndConductorsThatFit() {
        Activity overview = tab(2);
        // The overview has seven rows; row 1 opens square boxes, rows 5 and 6 open rings and
        // allowances.
        assertEquals(7, ((ListActivity) overview).getListView().getCount());
        Activity squares = row(overview, 1);
        assertEquals("Square Boxes: (tap on box for more info)", text(squares, R.id.box_prompt));
        assertEquals("4 Square x 2-1/8, 497cm\u00B3, 30.3in\u00B3",
                ((ListActivity) squares).getListAdapter().getItem(2));

        // Row 2 opens a box detail; each fit value is the volume divided by the gauge allowance,
        // rounded down.
        Activity box = row(squares, 2);
        assertEquals("4 Square x 2-1/8", text(box, R.id.title));
        assertEquals("497", text(box, R.id.cu_cm));
        assertEquals("30.3", text(box, R.id.cu_in));
        // NEC Table 314.16(A), 4 x 2-1/8 square: 20, 17, 15, 13, 12, 10, 6 (30.3 / allowance, rounded down)
        int[] ids = {R.id.answer_18, R.id.answer_16, R.id.answer_14, R.id.answer_12, R.id.answer_10, R.id.answer_8, R.id.answer_6};
        String[] fit = {"20", "17", "15", "13", "12", "10", "6"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(fit[i], text(box, ids[i]));
        // OK closes the detail.
        click(box, R.id.button_ok);
        assertTrue(box.isFinishing());
    }

    @Test
    public void ringsShowInchesOnlyAllowancesBothAndNeitherOpensADetail() {
        Activity overview = tab(2);
        Activity rings = row(overview, 5);
        assertEquals("\"Typical\" Plaster Rings: (actual volume stamped on ring)", text(rings, R.id.box_prompt));
        assertEquals("Round, raised 1/2, 3.0in\u00B3", ((ListActivity) rings).getListAdapter().getItem(0));
        // Ring rows start no detail, so follow returns null.
        assertNull(row(rings, 0));

        Activity allowances = row(overview, 6);
        assertEquals("Wire Volume Allowance:", text(allowances, R.id.box_prompt));
        assertEquals("18 AWG, 24.6cm\u00B3, 1.5in\u00B3", ((ListActivity) allowances).getListAdapter().getItem(0));
        assertNull(row(allowances, 0));
    }

    /**
     * Pull list text before any solve; both pull box tests expect it.
     */
    static final String PULLS =
            "1 x 1 in. raceway in LEFT, out RIGHT (straight)\n"
            + "1 x 3 in. raceway in TOP, out LEFT (angle/U)\n"
            + "Back wire: 3/0-4/0 AWG\n";

    /** Adds a straight, an angle and a back-wire pull on the Pull Box tab. */
    static Activity pullBoxWithThreePulls() {
        // Spinner position 3 is the 1 in. size. Entry LEFT and exit RIGHT make the first pull
        // straight.
        Activity pull = tab(3);
        pick(pull, R.id.pull_size_raceways, 3);   // 1
        click(pull, R.id.pull_in_left);
        click(pull, R.id.pull_out_right);
        click(pull, R.id.pull_add_raceway);
        pick(pull, R.id.pull_size_raceways, 8);   // 3
        click(pull, R.id.pull_in_top);
        // The exit toggles keep their state after an add, so RIGHT must be tapped again to turn it
        // off.
        click(pull, R.id.pull_out_right);         // off again
        click(pull, R.id.pull_out_left);
        click(pull, R.id.pull_add_raceway);
        click(pull, R.id.pull_show_back);
        // Position 5 in the back-wire list is 3/0-4/0 AWG, which sets a depth of 4 in.
        pick(pull, R.id.pull_back_wire_size, 5);  // NA, 4-3, 2, 1, 1/0-2/0, 3/0-4/0
        click(pull, R.id.pull_add_back);
        return pull;
    }

    @Test
    public void pullBoxAddsUndoesClearsAndSolvesPulls() {
        Activity pull = pullBoxWithThreePulls();
        // Adding pulls lists them without dimensions; dimensions appear only after a solve.
        assertEquals(PULLS, text(pull, R.id.pull_answer));

        click(pull, R.id.pull_show_cable);
        pick(pull, R.id.pull_cable_number, 1);    // 2 cables
        pick(pull, R.id.pull_cable_wires, 3);     // of 4 x 4 AWG: TW in PVC 40 needs 1-1/4
        // RIGHT needs 6 x 1.25 + 2 x 1.25 - 1.25 = 8.75. LEFT needs only 8 x 1 = 8, so the cables
        // set left-right.
        click(pull, R.id.pull_cable_in_right);
        click(pull, R.id.pull_add_cable);
        click(pull, R.id.pull_solve);
        // left-right: cables on RIGHT 6 x 1.25 + 1.25 = 8.75 > straight 8 x 1; top-bottom 6 x 3; depth 312.6(A) 3/0-4/0
        assertEquals(PULLS + "2 cable(s), 4 x 4 AWG, in RIGHT (as 1-1/4 in. raceway)\n"
                + "\nMinimum inside dimensions:\nleft-right 8.75 in.\ntop-bottom 18 in.\ndepth 4 in.\n",
                text(pull, R.id.pull_answer));

        // Undo drops the cable and clears the solved dimensions from the answer.
        click(pull, R.id.pull_undo);
        assertEquals(PULLS, text(pull, R.id.pull_answer));
        click(pull, R.id.overall_layout);         // a tap on the background solves
        // Without the cables, left-right falls back to the straight pull's 8.
        assertTrue(text(pull, R.id.pull_answer).endsWith("left-right 8 in.\ntop-bottom 18 in.\ndepth 4 in.\n"));

        // Clear empties the answer, and undo on the emptied list leaves it empty.
        click(pull, R.id.pull_clear);
        assertEquals("", text(pull, R.id.pull_answer));
        click(pull, R.id.pull_undo);
        assertEquals("", text(pull, R.id.pull_answer));
    }

    @Test
    public void pullBoxEmailsTheSolvedAnswerAndHelpOpens() {
        Activity pull = pullBoxWithThreePulls();
        // Email solves first: both the mail text and the screen show dimensions, though solve was
        // never tapped.
        click(pull, R.id.pull_email);
        Intent chooser = shadowOf(pull).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Pull Box Sizing", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String answer = PULLS + "\nMinimum inside dimensions:\nleft-right 8 in.\ntop-bottom 18 in.\ndepth 4 in.\n";
        assertEquals(answer, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(answer, text(pull, R.id.pull_answer));

        click(pull, R.id.pull_help);
        // Help opens PullBoxHelp, and its OK button closes it.
        Activity help = AppStart.follow(pull);
        assertTrue(help instanceof PullBoxHelp);
        assertTrue(text(help, R.id.pull_box_help_text).startsWith("Pull Box Sizer\n\nAdd each pull"));
        click(help, R.id.about_ok);
        assertTrue(help.isFinishing());
    }

    @Test
    public void cableWiresListShrinksForTheLargestGaugesAndKeepsAChoiceThatStillFits() {
        Activity pull = tab(3);
        click(pull, R.id.pull_show_cable);
        Spinner wires = (Spinner) pull.findViewById(R.id.pull_cable_wires);
        // Seven choices of wire count are offered for the default 4 AWG.
        assertEquals(7, wires.getCount());         // 4 AWG
        pick(pull, R.id.pull_cable_wires, 4);      // 5 wires
        // Each row is a size position, the count expected, and the selection expected. A chosen 5
        // is kept while 5 still fits. It falls to 1 when the list shrinks to 4, and it stays at 1
        // when the list grows again.
        int[][] sizeCountChosen = {{19, 6, 5}, {20, 5, 5}, {21, 4, 1}, {23, 4, 1}, {18, 7, 1}};  // 1250, 1500, 1750 kcmil, NA, 1000 kcmil
        for (int[] s : sizeCountChosen) {
            pick(pull, R.id.pull_cable_size, s[0]);
            idle();
            assertEquals("size " + s[0], s[1], wires.getCount());
            assertEquals("size " + s[0], "" + s[2], wires.getSelectedItem());
        }
    }
}
