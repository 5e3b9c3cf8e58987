/*
 * Starts screens directly with Robolectric.buildActivity(...).setup(), which creates, starts and
 * resumes each one without the home screen or a tab host. It checks what each screen shows or does
 * on start, on a click and after time passes. Only the motor and service tests go through Screens'
 * pick and click, which run the main looper. The final test builds an AutoRangeHalfWidth control
 * on a ChooserScreenActivity parent and checks how it scales values by its unit prefix.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.pick;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.meltalia.android.myutilities.AutoRangeHalfWidth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that nothing in the app opens, started by an intent, and the unused range control. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {

    @Test
    public void privacyPolicyUnfortunateSonAndTemporaryTestShowAndClose() {
        Activity privacy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertNotNull(privacy.getWindow().getDecorView().findViewById(android.R.id.content));

        // Two separate instances are used: one closed by its OK button, the other left to close on
        // its own.
        UnfortunateSon pressed = Robolectric.buildActivity(UnfortunateSon.class).setup().get();
        pressed.findViewById(R.id.us_ok).performClick();
        assertTrue(pressed.isFinishing());
        UnfortunateSon waited = Robolectric.buildActivity(UnfortunateSon.class).setup().get();
        // idleFor moves the main looper's clock forward, so delayed posts run without real
        // waiting. Not finishing at 1500 ms but finishing by 2100 ms brackets the self-close
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(waited.isFinishing());

        Activity rows = Robolectric.buildActivity(TemporaryTest.class).setup().get();
        String report = text(rows, R.id.answer);
        // The expected header is built from AmpacityModel's array, so it follows that table's
        // first-row length.
        assertTrue(report.startsWith("\nCEC_AmbientCorrection:\n1, " + AmpacityModel.CEC_AmbientCorrection[0].length + "\n"));
    }

    @Test
    public void adminTabsOpensTheBoxFillTabs() {
        AdminTabs admin = Robolectric.buildActivity(AdminTabs.class).setup().get();
        assertEquals(4, admin.getTabWidget().getTabCount());
        Class<?>[] screens = {BoxFillWireActivity.class, BoxFillCableActivity.class, BoxOverviewList.class, PullBoxSizer.class};
        for (int i = 0; i < screens.length; i++) {
            // The tab's screen is taken from the tab host's LocalActivityManager. Each index must
            // give the class listed at the same position in screens.
            admin.getTabHost().setCurrentTab(i);
            assertEquals(screens[i], admin.getLocalActivityManager().getCurrentActivity().getClass());
        }
    }

    @Test
    public void motorHorsepowerScreenLooksUpTheFullLoadCurrent() {
        Activity motor = Robolectric.buildActivity(AAADoINeedThisMotorHPActivity.class).setup().get();
        // Runs the spinners' posted selection callbacks before the default voltage is read.
        idle();
        assertEquals("115 Volts", ((Spinner) motor.findViewById(R.id.motor_hp_voltage)).getSelectedItem());
        pick(motor, R.id.motor_hp_flc, 5);
        // The answer is read straight after performClick without idling, so the solve button
        // writes its output synchronously.
        motor.findViewById(R.id.motor_hp_solve_button).performClick();
        assertEquals("Full Load Current: 16.0 Amperes", text(motor, R.id.motor_hp_output));
        // Changing the phase keeps the 115 Volts selection, so the next solve differs only in the
        // table used.
        pick(motor, R.id.motor_hp_phase, 4); // 3Φ Sqrl Cage Induction other: the three-phase induction table
        assertEquals("115 Volts", ((Spinner) motor.findViewById(R.id.motor_hp_voltage)).getSelectedItem());
        motor.findViewById(R.id.motor_hp_solve_button).performClick();
        assertEquals("Full Load Current: 4.4 Amperes", text(motor, R.id.motor_hp_output)); // 1/2 HP, 115 V
    }

    @Test
    public void multifamilyServiceScreenComputesTheDwellingLoad() {
        Activity service = Robolectric.buildActivity(ResiMultiFamilySvcActivity.class).setup().get();
        Object[] idAndText = {R.id.etSqFt, "2000", R.id.etSmallAppl, "2", R.id.etLaundry, "1",
            R.id.etAppliance0, "4500", R.id.etAppliance1, "1200", R.id.etAppliance2, "900", R.id.etAppliance3, "1200",
            R.id.etDryer, "5000", R.id.etRange0, "12000", R.id.etHeat, "10000", R.id.etCool, "4000", R.id.etBlower, "500"};
        // The array holds id and text pairs, hence the step of 2. type() sets text with no focus
        // or click, and every field is filled before the single solve.
        for (int i = 0; i < idAndText.length; i += 2)
            type(service, (Integer) idAndText[i], (String) idAndText[i + 1]);
        click(service, R.id.btnSolve);
        // lighting 10500 VA -> 3000 + 35% of 7500 = 5625; four appliances at 75% = 5850; dryer 5000;
        // one 12 kW range 8000; heat 10000; blower 500
        assertEquals("34975 VA", text(service, R.id.answerDemandLoadStd));
        // 34975 VA over 240 V is 145.7, shown rounded as 146 A.
        assertEquals("146 A", text(service, R.id.answerDemandCurrentStd));
        click(service, R.id.twbVolts); // 120/208: optional 27120 VA / 208 = 130 A, 150 A fuse, 310.16 Cu 1/0 = 150 A
        assertEquals("1/0 AWG", text(service, R.id.answerCuServiceConductorOpt));
    }

    @Test
    public void autoRangeInflatesAndScalesByItsPrefix() {
        ChooserScreenActivity parent = Robolectric.buildActivity(ChooserScreenActivity.class).setup().get();
        // The control gets the label "Resistance" and the unit symbol Ω, which is the spinner's
        // first selected item.
        AutoRangeHalfWidth range = new AutoRangeHalfWidth(parent, "Resistance", "R", "Ohms", "\u03A9", 10);
        assertEquals("Resistance", text(range.findViewById(R.id.label)));
        Spinner units = (Spinner) range.findViewById(R.id.spnr_units);
        assertEquals("\u03A9", units.getSelectedItem());
        ((EditText) range.findViewById(R.id.et_mantissa)).setText("2.2");
        // Position 4 carries a factor of 1000, so a mantissa of 2.2 reads back as 2200.
        units.setSelection(4);
        assertEquals(2200.0, range.getInputValue(), 1e-9);
        // setValue chooses the prefix that puts the mantissa at 4.7, here milli, so 0.0047 shows
        // as 4.7 mΩ.
        range.setValue(0.0047);
        assertEquals("m\u03A9", units.getSelectedItem());
        assertEquals("4.7", ((EditText) range.findViewById(R.id.et_mantissa)).getText().toString());
        range.setValue(0.5); // below 1: 500 m, not clamped up to 1
        assertEquals("m\u03A9", units.getSelectedItem());
        assertEquals("500.0", ((EditText) range.findViewById(R.id.et_mantissa)).getText().toString());
        // The round trip holds: 500 × 0.001 = 0.5.
        assertEquals(0.5, range.getInputValue(), 1e-9);
    }
}
