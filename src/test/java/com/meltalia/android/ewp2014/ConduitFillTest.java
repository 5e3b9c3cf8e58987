/*
 * Drives the Conduit Fill tabs under Robolectric, opening each from the home screen and using the
 * Screens helpers to type, pick spinner rows, click and read back the shown text. The Size, Max
 * and Full tests check computed answers. The Conduit and Wire reference tabs are followed into
 * their detail lists through the intent that a row tap starts. The email test checks the
 * ACTION_SEND intent each tab builds. Some tests store a preference with setting before opening a
 * tab, because the code edition shown and the listed materials depend on it. follow and sent read
 * a screen's started intent, so they are called right after the action that starts it.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.setting;
import static com.meltalia.android.ewp2014.Screens.started;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conduit fill jobs, each started from the home screen's Conduit Fill button and run on its tab. */
@RunWith(RobolectricTestRunner.class)
public class ConduitFillTest {

    /**
     * Label the Max tab shows for its default 12 AWG THHN item; the Max and email tests build
     * their expected answers from it.
     */
    static final String THHN_12 = "12 AWG (THHN, THWN, THWN-2) Wire(s) (0.0133 sq.in.)";

    /** Opens Conduit Fill from the home screen and shows tab i (0 Size, 1 Max, 2 Full, 3 Conduit, 4 Wire). */
    static Activity tab(int i) {
        return Screens.tab(R.id.os_conduit_fill, i);
    }

    static Activity follow(Activity from) throws Exception {
        // Robolectric records a started intent instead of launching its activity, so this resolves
        // the target class by name and builds and sets up that activity, letting the test carry on
        // in it.
        Intent next = started(from);
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /** Scrolls a list to a row and taps it. */
    static void tapRow(ListView list, int position) {
        // ListView only keeps child views for visible rows, so the list is scrolled first and the
        // tapped view is found at child index position minus the first visible position.
        list.setSelection(position);
        idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        idle();
    }

    @Test
    public void sizeAddsBundlesUndoesAndClears() {
        Activity s = tab(0);
        type(s, R.id.cn_number_filler, "9");
        // The default category is wires with 12 AWG THHN preselected: 9 x 0.0133 = 0.1197, and
        // 0.1197 / 0.304 = 39.375 %, shown as 39.4 %.
        click(s, R.id.cn_add_filler_bundle);                      // 9 x 12 AWG THHN in EMT
        assertEquals("1/2", text(s, R.id.cn_conduit_size));
        assertEquals("39.4% of 0.304 sq.in.", text(s, R.id.cn_conduit_percent));
        assertEquals("1/2", text(s, R.id.cn_nipple_size));
        assertEquals("39.4% of 0.304 sq.in.", text(s, R.id.cn_nipple_percent));
        assertTrue(text(s, R.id.cn_answer_details).contains("\n9 x 12 AWG (THHN, THWN, THWN-2) Wire(s)\n"));
        assertTrue(text(s, R.id.cn_answer_details).endsWith("\nNEC 2014"));

        pick(s, R.id.cn_filler_category, 1);                      // Romex, 12-2 preselected
        type(s, R.id.cn_number_filler, "1");
        // 0.1931 exceeds the 1/2 limits of 0.122 and 0.182, so both conduit and nipple move to
        // 3/4, and 0.1931 / 0.533 = 36.2 %.
        click(s, R.id.cn_add_filler_bundle);                      // 0.1197 + 0.410 x 0.179 = 0.1931 in²
        assertEquals("3/4", text(s, R.id.cn_conduit_size));
        assertEquals("36.2% of 0.533 sq.in.", text(s, R.id.cn_conduit_percent));
        assertEquals("3/4", text(s, R.id.cn_nipple_size));

        // Undo drops the Romex bundle, bringing back the nine-wire answer.
        click(s, R.id.cn_undo);
        assertEquals("1/2", text(s, R.id.cn_conduit_size));
        assertEquals("39.4% of 0.304 sq.in.", text(s, R.id.cn_conduit_percent));

        // Clear removes the bundles, so the details start from a total of zero.
        click(s, R.id.cn_clear);
        assertTrue(text(s, R.id.cn_answer_details).startsWith("Total Wire Area: 0.0 sq.in.\n\n"));
    }

    @Test
    public void maxCountsOneWireOrCustomAreaInTheCodesMaterial() {
        // The edition is stored before the tab opens, so the screen builds its material list and
        // footer from NEC 2008.
        setting(R.string.code_pref, "NEC 2008");
        Activity m = tab(1);
        Spinner material = m.findViewById(R.id.chm_conduit_names);
        assertEquals("ENT", material.getItemAtPosition(1));      // NEC 2008 lists plain ENT, not ENT*
        // At 40 %, 0.099 / 0.0133 = 7.4 gives 7; in a nipple at 60 %, 0.148 / 0.0133 = 11.1 gives
        // 11.
        pick(m, R.id.chm_conduit_names, 1);                       // ENT 1/2: 0.246 in², 40% 0.099, 60% 0.148
        assertEquals("Max in 1/2 ENT (0.246 sq.in.) :", text(m, R.id.chm_conduit_title));
        assertEquals("7 x " + THHN_12, text(m, R.id.chm_conduit_answer));
        assertEquals("11 x " + THHN_12 + "\nNEC 2008", text(m, R.id.chm_nipple_answer));

        pick(m, R.id.chm_filler_category, 3);                     // Custom: 0.5 cm² = 0.0775 in²
        type(m, R.id.chm_custom_size, "0.5");
        // Toggles the custom area to square centimetres; the layout tap that follows makes the
        // screen recompute with the typed value.
        click(m, R.id.chm_inches_or_cm);
        click(m, R.id.chm_overall_layout);
        // Two items would need 0.155, which is over 31 % of 0.246 (0.076), so the conduit takes
        // one; the nipple's 1.9 rounds up to two under Note 7.
        assertEquals("1 x 0.5 cm. Custom (0.0775 sq.in.)", text(m, R.id.chm_conduit_answer));
        assertEquals("2 x 0.5 cm. Custom (0.0775 sq.in.)\n\nNOTE: 0.148 / 0.0775 = 1.9 (rounded), "
                + "2 wires OK, per Chap9 Table 1 Note 7\n\nNEC 2008", text(m, R.id.chm_nipple_answer));

        // Picking a size makes the screen reread the field, which resets to the default area.
        type(m, R.id.chm_custom_size, "-");                       // a lone minus: the default area, not a crash
        pick(m, R.id.chm_conduit_size, 2);
        assertEquals("0.08581", text(m, R.id.chm_custom_size));
        type(m, R.id.chm_custom_size, ".");                       // no number: the default area, as a background tap gives
        pick(m, R.id.chm_conduit_size, 1);
        assertEquals("0.08581", text(m, R.id.chm_custom_size));   // 0.0133 in² in cm²
        assertEquals("13 x 0.08581 cm. Custom (0.0133 sq.in.)", text(m, R.id.chm_conduit_answer));
    }

    @Test
    public void fullGivesPercentAndAreaOfTheChosenSize() {
        Activity f = tab(2);
        pick(f, R.id.chf_conduit_size, 1);                        // EMT 3/4
        type(f, R.id.chf_number_filler, "9");
        click(f, R.id.chf_add_filler_bundle);                     // 0.1197 / 0.533
        // 0.1197 / 0.533 = 22.46 %, shown with one decimal place.
        assertEquals("22.5% Full", text(f, R.id.chf_percent_answer));
        assertEquals("3/4 EMT: 0.533 sq.in.", text(f, R.id.chf_conduit_answer));
        assertTrue(text(f, R.id.chf_wire_answer).startsWith("Total Wire Area: 0.1197 sq.in.\n9 x "));
    }

    @Test
    public void conduitReferenceListsMaterialsThenSizes() throws Exception {
        // Stored before the tab opens; with NEC 2011 the material list has 13 rows.
        setting(R.string.code_pref, "NEC 2011");
        Activity c = tab(3);
        ListView list = c.findViewById(android.R.id.list);
        assertEquals(13, list.getCount());
        // Expected long-name text sizes in pixels for 12 sp and 14 sp under the test display
        // metrics; rows whose short name starts with LFNC use the smaller one.
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, c.getResources().getDisplayMetrics());
        float normal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, c.getResources().getDisplayMetrics());
        for (int p = 0; p < list.getCount(); p++) {               // scrolls through, so rows are recycled
            list.setSelection(p);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                String name = text(list.getChildAt(i).findViewById(R.id.short_name));
                float size = ((TextView) list.getChildAt(i).findViewById(R.id.long_name)).getTextSize();
                // Checking every visible child at each scroll position catches a recycled row that
                // keeps the text size of the LFNC row it last showed.
                assertEquals(name, name.startsWith("LFNC") ? small : normal, size, 0.01f);
            }
        }
        // Back to the top, so child index 1 is list row 1.
        list.setSelection(0);
        idle();
        assertEquals("ENT", text(list.getChildAt(1).findViewById(R.id.short_name)));

        tapRow(list, 3);                                          // IMC
        // The cast fails if the tap started any screen other than the size list.
        ConduitSizeList sizes = (ConduitSizeList) follow(c);
        assertEquals("Intermediate Metal Conduit\nNEC 2011", text(sizes, R.id.long_name));
        ListView rows = sizes.findViewById(R.id.size_list);
        assertEquals(10, rows.getCount());                        // 1/2 to 4
        // The list has just opened at the top, so child 0 is the 1/2 row.
        View half = rows.getChildAt(0);
        String[] shown = new String[8];
        // The ids follow the order of the expected strings below.
        int[] ids = {R.id.trade_size, R.id.outsideDiameter, R.id.diameter, R.id.total_area,
                R.id.nipple_area, R.id.area_1_wire, R.id.area_2_wire, R.id.area_3_wire};
        for (int i = 0; i < ids.length; i++) shown[i] = text(half.findViewById(ids[i]));
        assertArrayEquals(new String[] {"Trade Size 1/2", "O.D. 0.815 in", "0.66 in", "0.342 in²",
                "0.205 in²", "0.181 in²", "0.106 in²", "0.137 in²"}, shown);  // NEC Ch. 9 Table 4, IMC
    }

    @Test
    public void wireReferenceListsEachGaugeOfAnInsulation() throws Exception {
        Activity w = tab(4);
        // Row 10 of the insulation list is THHN.
        tapRow((ListView) w.findViewById(android.R.id.list), 10);  // THHN
        WireGaugeList gauges = (WireGaugeList) follow(w);
        ListView list = gauges.findViewById(android.R.id.list);
        // Row 0 is a heading, so the gauge rows run from 1 to 24.
        assertEquals(25, list.getCount());                        // heading + 14 AWG .. 1000 kcmil
        assertEquals("THHN, THWN, THWN-2: Size - Diameter - Area", list.getItemAtPosition(0));
        assertEquals("14 AWG - 0.111 in. - 0.0097 sq.in.", list.getItemAtPosition(1));
        assertEquals("12 AWG - 0.13 in. - 0.0133 sq.in.", list.getItemAtPosition(2));
        assertEquals("1000 kcmil - 1.31 in. - 1.3478 sq.in.", list.getItemAtPosition(24));
    }

    @Test
    public void emailCarriesEachScreensAnswer() {
        // Stored before the tab opens, so each send intent carries this address in EXTRA_EMAIL.
        setting(R.string.email_pref, "sparky@example.com");
        Activity s = tab(0);
        type(s, R.id.cn_number_filler, "9");
        click(s, R.id.cn_add_filler_bundle);
        click(s, R.id.cn_email);
        Intent mail = sent(s);
        assertEquals("Size needed of: EMT: 1/2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("EMT, Size: 1/2\nNipple size: 1/2\n\n"
                + "Conduit Notes: ( 39.4% of 0.304 sq.in. )"));
        assertArrayEquals(new String[] {"sparky@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A fresh Max tab shows its defaults in 1/2 EMT: 0.122 / 0.0133 = 9.2 gives 9, and 0.182 /
        // 0.0133 = 13.7 gives 13 in a nipple.
        Activity m = tab(1);
        click(m, R.id.chm_email);
        mail = sent(m);
        assertEquals("Max in 1/2 EMT (0.304 sq.in.) :", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Max in 1/2 EMT (0.304 sq.in.) :\n9 x " + THHN_12 + "\n\nMax in 1/2 EMT (0.304 sq.in.) Nipple:\n13 x "
                + THHN_12 + "\nNEC 2014", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Unlike the Full test, no size is picked, so this uses the 1/2 EMT default.
        Activity f = tab(2);
        type(f, R.id.chf_number_filler, "9");
        click(f, R.id.chf_add_filler_bundle);
        click(f, R.id.chf_email);
        mail = sent(f);
        assertEquals("1/2 EMT: 39.4% Full", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("39.4% Full\n\n1/2 EMT: 0.304 sq.in.\n\n"));
        assertArrayEquals(new String[] {"sparky@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** The ACTION_SEND a screen started, unwrapped from its chooser. */
    static Intent sent(Activity a) {
        Intent next = started(a);
        // A screen may wrap its send intent in a chooser, so the inner intent is taken from
        // EXTRA_INTENT and either form passes.
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) next = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, next.getAction());
        return next;
    }
}
