/*
 * Drives the app's start-up under Robolectric through the `AppStart` helpers. `home()` launches
 * the app, accepts the disclaimer and follows the started activity to the home screen. `open()`
 * builds on `home()` to reach the screen behind one home-screen button. The tests cover accepting,
 * declining, and the whole button table with each tab host's tabs.
 */
package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.preference.PreferenceManager;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the disclaimer, the home screen and every screen its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app, accepts the disclaimer and returns the home screen. */
    static ChooserScreenActivity home() {
        // Each call launches afresh, so the disclaimer dialog is expected to be showing here and
        // the positive button accepts it.
        FirstActivity first = AppStart.launch();
        AppStart.press(AlertDialog.BUTTON_POSITIVE);
        return (ChooserScreenActivity) AppStart.follow(first);
    }

    /** Presses a home-screen button and starts what it opens. */
    static Activity open(int buttonId) {
        ChooserScreenActivity home = home();
        home.findViewById(buttonId).performClick();
        return AppStart.follow(home);
    }

    @Test
    public void acceptOpensTheHomeScreenAndTheNextStartSkipsTheDisclaimer() {
        FirstActivity first = AppStart.launch();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        AppStart.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppStart.follow(first) instanceof ChooserScreenActivity);

        // Clears the dialog recorded by the first launch, so the null check below sees only what
        // the second launch shows.
        ShadowDialog.reset();
        FirstActivity again = AppStart.launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Because the acceptance was remembered, the second launch goes straight to the chooser
        // screen without showing a dialog.
        assertEquals(ChooserScreenActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesAndSavesNothing() {
        FirstActivity first = AppStart.launch();
        AppStart.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // An empty default preference store shows that declining recorded no acceptance.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getAll().isEmpty());
    }

    @Test
    public void eachHomeButtonOpensItsScreenEachTabHostWithAllItsTabs() {
        // Each row holds a button id, the class it must open and its tab count. The count is read
        // only for `TabActivity` screens, so the 0 for preferences and the privacy policy goes
        // unchecked.
        Object[][] buttons = {
            {R.id.os_ampacity, TabsAmpacity.class, 5}, {R.id.os_box_fill, BoxFillTabs.class, 4},
            {R.id.os_conduit_fill, ConduitFillTabs.class, 5}, {R.id.os_conduit_bend, ConduitBendTabs.class, 6},
            {R.id.os_voltage_drop, VoltageDropTabs.class, 5}, {R.id.os_motor, MotorTabs.class, 4},
            {R.id.os_transformer, TransformerTabs.class, 4}, {R.id.os_other_calcs, OtherTabs.class, 5},
            {R.id.os_wires_colors, Tabs_WiresColors.class, 5}, {R.id.os_resi_load, TabsDwelling.class, 3},
            {R.id.os_prefs, Preferences.class, 0}, {R.id.os_admin, PrivacyPolicy.class, 0}};
        for (Object[] b : buttons) {
            // `open` relaunches through `home()` for every row, so no screen's state carries into
            // the next row.
            Activity screen = open((Integer) b[0]);
            assertEquals(b[1], screen.getClass());
            if (screen instanceof TabActivity) {
                TabHost host = ((TabActivity) screen).getTabHost();
                assertEquals(b[1].toString(), b[2], host.getTabWidget().getTabCount());
                for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
                    host.setCurrentTab(i);
                    // After `setCurrentTab`, the local activity manager's current activity is that
                    // tab's activity, so a null or finishing one means the tab failed to start.
                    Activity tab = ((TabActivity) screen).getLocalActivityManager().getCurrentActivity();
                    assertNotNull(b[1] + " tab " + i, tab);
                    assertFalse(tab.isFinishing());
                }
            }
        }
    }
}
