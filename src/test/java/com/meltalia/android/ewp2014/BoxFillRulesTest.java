/*
 * Tests PullBoxModel directly, without a screen. Each test adds pulls through addPull and compares
 * the whole text that wirePullsText and boxDimensions return. raceway() turns a string of letters
 * into the five exit flags. dims() builds the dimension block, so each expected value is just the
 * three worked sizes.
 */
package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltalia.android.ewp2014.PullBoxModel.WALL;

import org.junit.Test;

/** NEC 314.28(A) pull box rules of PullBoxModel: sizes worked by hand from the rule. */
public class BoxFillRulesTest {

    /**
     * K stands for back because B is taken by bottom. With a null back wire and a null cable
     * gauge, addPull makes a raceway pull.
     */
    static void raceway(PullBoxModel m, int count, String size, WALL in, String outs) {
        m.addPull(count, size, in, outs.contains("K"), outs.contains("T"), outs.contains("B"),
                outs.contains("L"), outs.contains("R"), null, 0, null);
    }

    /**
     * Copies the exact layout of boxDimensions' text, so a format change breaks every test here.
     */
    static String dims(String leftRight, String topBottom, String depth) {
        return "\nMinimum inside dimensions:\nleft-right " + leftRight + " in.\ntop-bottom " + topBottom
                + " in.\ndepth " + depth + "\n";
    }

    @Test
    public void straightPullsNeedEightTimesTheLargestRacewayEntering() {
        PullBoxModel m = new PullBoxModel();
        // LEFT needs 8 x 2 = 16 and RIGHT needs 8 x 3 = 24; left-right is the larger of the two.
        raceway(m, 1, "2", WALL.LEFT, "R");
        raceway(m, 1, "3", WALL.RIGHT, "L");
        // For a straight pull, only the trade size counts, so two raceways need the same space as
        // one.
        raceway(m, 2, "1-1/4", WALL.BOTTOM, "T");
        assertEquals(dims("24", "10", "not set by 314.28"), m.boxDimensions());   // 8 x 3; 8 x 1.25, the count adds nothing
    }

    @Test
    public void angleAndUPullsNeedSixTimesTheLargestPlusEveryOtherRacewayOnThatWall() {
        PullBoxModel m = new PullBoxModel();
        // On TOP the sum counts the 2 in. raceway twice because of its count: 2 + 2 + 3 = 7, then
        // 6 x 3 + 7 - 3 = 22.
        raceway(m, 2, "2", WALL.TOP, "L");        // angle
        raceway(m, 1, "3", WALL.TOP, "T");        // U
        // Both LEFT pulls are angle: no exit at all, and an exit out the back. So 6 x 1.5 + (1 +
        // 1.5) - 1.5 = 10.
        raceway(m, 1, "1", WALL.LEFT, "");        // splice, no exit
        raceway(m, 1, "1-1/2", WALL.LEFT, "K");   // out the back
        assertEquals("2 x 2 in. raceway in TOP, out LEFT (angle/U)\n1 x 3 in. raceway in TOP, out TOP (angle/U)\n"
                + "1 x 1 in. raceway in LEFT, out (angle/U)\n1 x 1-1/2 in. raceway in LEFT, out BACK (angle/U)\n",
                m.wirePullsText());
        assertEquals(dims("10", "22", "not set by 314.28"), m.boxDimensions());  // 6 x 1.5 + 1; 6 x 3 + 2 + 2

        PullBoxModel mixed = new PullBoxModel();
        // The straight pull's 1 in. still joins the angle sum for TOP, so TOP needs 13 and not 8.
        raceway(mixed, 1, "1", WALL.TOP, "B");    // straight, still one of the others on the wall
        raceway(mixed, 1, "2", WALL.TOP, "R");
        // Entering RIGHT, the exit LEFT makes the pull straight and the exit TOP makes it angle;
        // wallNeed takes max(16, 12).
        raceway(mixed, 1, "2", WALL.RIGHT, "LT"); // straight and angle: the larger rule
        assertTrue(mixed.wirePullsText().endsWith("1 x 2 in. raceway in RIGHT, out TOP LEFT (straight + angle)\n"));
        assertEquals(dims("16", "13", "not set by 314.28"), mixed.boxDimensions());  // max(8 x 2, 6 x 2); max(8 x 1, 6 x 2 + 1)
    }

    @Test
    public void backWiresSetTheDepthByTable312_6AAndNaCountsNothing() {
        PullBoxModel m = new PullBoxModel();
        // Back-wire pulls skip the wall sums, so both walls print 0. Depth is the larger of 4 and
        // 4.5.
        m.addPull(0, null, null, false, false, false, false, false, "3/0-4/0 AWG", 0, null);
        m.addPull(0, null, null, false, false, false, false, false, "250 kcmil", 0, null);
        m.addPull(0, null, null, false, false, false, false, false, "NA", 0, null);
        assertEquals("Back wire: 3/0-4/0 AWG\nBack wire: 250 kcmil\nBack wire: NA (not counted)\n", m.wirePullsText());
        assertEquals(dims("0", "0", "4.5 in."), m.boxDimensions());

        // NA has 0 inches, so depth stays 0 and prints "not set by 314.28".
        PullBoxModel na = new PullBoxModel();
        na.addPull(0, null, null, false, false, false, false, false, "NA", 0, null);
        assertEquals(dims("0", "0", "not set by 314.28"), na.boxDimensions());
    }

    @Test
    public void aCableCountsAsTheSmallestPvcRacewayForItsWiresInAnAnglePull() {
        // Cable pulls always count as angle. With 3 cables at 1.25: 6 x 1.25 + 3 x 1.25 - 1.25 =
        // 10.
        PullBoxModel m = new PullBoxModel();
        // 4 x 4 AWG TW, 0.0973 in2 each = 0.389: 1 in. PVC 40 holds 0.333 at 40 %, 1-1/4 in. holds 0.581
        m.addPull(3, null, WALL.LEFT, false, false, false, false, false, null, 4, "4 AWG");
        // The test expects 0 top-bottom, so a cable of NA gauge adds nothing to TOP.
        m.addPull(1, null, WALL.TOP, false, false, false, false, false, null, 3, "NA");
        assertEquals("3 cable(s), 4 x 4 AWG, in LEFT (as 1-1/4 in. raceway)\n1 cable(s), 3 x NA, in TOP (not counted)\n",
                m.wirePullsText());
        assertEquals(dims("10", "0", "not set by 314.28"), m.boxDimensions());   // 6 x 1.25 + 2 x 1.25
    }

    @Test
    public void undoOnAnEmptyListDoesNothingAndClearEmptiesTheList() {
        // Undo on an empty list must not throw, and the list stays empty.
        PullBoxModel m = new PullBoxModel();
        m.removeLastPull();
        assertEquals("", m.wirePullsText());
        raceway(m, 1, "2", WALL.LEFT, "R");
        raceway(m, 1, "4", WALL.TOP, "B");
        // Removes the 4 in. TOP pull, leaving only the LEFT straight pull, 8 x 2 = 16.
        m.removeLastPull();
        assertEquals(dims("16", "0", "not set by 314.28"), m.boxDimensions());
        // After clear, undo is again a no-op and both walls fall back to 0.
        m.clearPulls();
        m.removeLastPull();
        assertEquals("", m.wirePullsText());
        assertEquals(dims("0", "0", "not set by 314.28"), m.boxDimensions());
    }
}
