/*
 * Exercises app-wide behaviour under Robolectric: the options menu shared by the home and list
 * screens, the settings screen and how its choices reach other screens, the stored home-screen
 * choice used at launch, and the background colour lookup. Preferences are written straight into
 * the default SharedPreferences before the screens that read them are opened. The StartTest and
 * AppStart helpers open the home screen, launch the app and step into the activity a tap starts.
 * Several tests open one screen after another, each time checking the intent the previous action
 * started.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.idle;
import static com.meltalia.android.ewp2014.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's menu, the settings and the saved home screen, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private static SharedPreferences prefs() {
        // The default preference store of the test application, which the tests edit to set up
        // each screen.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the options menu with the menu key and picks an item, then returns what it started. */
    private static Intent menu(Activity screen, int itemId) {
        // A full key-down and key-up pair makes the activity handle a menu key press and prepare
        // its options menu before an item is invoked.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        // The call returns false if no item with this id is in the options menu, which fails the
        // test.
        assertTrue(screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
        // getNextStartedActivity takes the intent off the shadow's queue, so each menu call sees
        // only the intent its own item started.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void menuOpensSettingsAboutFeedbackAndHome() {
        ChooserScreenActivity home = StartTest.home();
        assertEquals(Preferences.class.getName(), menu(home, R.id.PREFS).getComponent().getClassName());

        Intent about = menu(home, R.id.ABOUT);
        // About starts an activity rather than showing a dialog in place, so it is built from the
        // intent to read its title and body.
        Activity dialog = Robolectric.buildActivity(ADialogActivity.class, about).setup().get();
        assertEquals("Electrical Wiring Pro", dialog.getTitle().toString());
        assertEquals("Version 1.1", text(dialog, R.id.dialogactivity_body));

        // Feedback starts a chooser; the send intent sits inside it under EXTRA_INTENT.
        Intent mail = menu(home, R.id.FEEDBACK).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback on Electrical Wiring Pro - Version 1.1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] {string(R.string.addressFeedback)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Your comments:\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));

        Intent chooser = menu(home, R.id.CHOOSER);
        assertEquals(ChooserScreenActivity.class.getName(), chooser.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes going home reuse the existing home screen and drop the
        // screens above it.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // the list screens share the menu: the box list, opened on its own by a long press on its tab
        TabActivity boxFill = (TabActivity) StartTest.open(R.id.os_box_fill);
        // A long press on the third tab starts the box list as a separate activity, which carries
        // the same menu.
        boxFill.getTabWidget().getChildAt(2).performLongClick();
        Activity list = AppStart.follow(boxFill);
        assertTrue(list instanceof BoxOverviewList);
        assertEquals(Preferences.class.getName(), menu(list, R.id.PREFS).getComponent().getClassName());
    }

    @Test
    public void settingsShowSavedValuesAndChoicesChangeTheScreens() {
        ChooserScreenActivity home = StartTest.home();
        // commit writes the values at once, so the settings screen shows them as summaries as soon
        // as it opens.
        prefs().edit().putString(string(R.string.code_pref), "CEC 2009").putString(string(R.string.email_pref), "me@example.invalid")
                .putString("fraction_precision", "1/8").putString("decimal_precision", "2").putString("length_mode", "Meters")
                .putString(string(R.string.home_activity_pref), string(R.string.activity_motor_lrc)).commit();
        home.findViewById(R.id.os_prefs).performClick();
        Preferences settings = (Preferences) AppStart.follow(home);
        assertEquals("CEC 2009", settings.findPreference("code_edition").getSummary().toString());
        assertEquals("me@example.invalid", settings.findPreference("default_email").getSummary().toString());
        assertEquals("1/8", settings.findPreference("fraction_precision").getSummary().toString());
        // The decimal precision summary is built into a sentence, while the other summaries show
        // the stored value.
        assertEquals("2 places after the decimal point", settings.findPreference("decimal_precision").getSummary().toString());
        assertEquals("Meters", settings.findPreference("length_mode").getSummary().toString());
        assertEquals("Motor: LRC", settings.findPreference("home_activity").getSummary().toString());

        ((ListPreference) settings.findPreference("background")).setValue("Black");
        ((ListPreference) settings.findPreference("code_edition")).setValue("NEC 2011");
        ((CheckBoxPreference) settings.findPreference("fullscreen")).setChecked(true);
        assertEquals("Black", settings.findPreference("background").getSummary().toString());
        assertEquals("NEC 2011", settings.findPreference("code_edition").getSummary().toString());

        // The ampacity tabs are opened after the settings change, so the code edition, background
        // and fullscreen choices must all appear there.
        home.findViewById(R.id.os_ampacity).performClick();
        TabActivity ampacity = (TabActivity) AppStart.follow(home);
        ampacity.getTabHost().setCurrentTabByTag(string(R.string.activity_ground_size_calc));
        Activity ground = ampacity.getLocalActivityManager().getCurrentActivity();
        assertEquals("NEC 2011", text(ground, R.id.gnd_code));
        // Black is the opaque colour 0xFF000000 on the tab's window.
        assertEquals(0xFF000000, ((ColorDrawable) ground.getWindow().getDecorView().getBackground()).getColor());
        // Fullscreen is set on the tab host's own window, not only on its inner tabs.
        assertTrue((ampacity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Built directly rather than from the home screen, it still reads NEC 2011 from the stored
        // preferences.
        ConduitMaterialList materials = (ConduitMaterialList) Robolectric.buildActivity(ConduitMaterialList.class).setup().get();
        shadowOf(materials.getListView()).performItemClick(0);
        Activity sizes = AppStart.follow(materials);
        assertTrue(text(sizes, R.id.long_name).endsWith("\nNEC 2011"));
    }

    @Test
    public void eachHomeScreenValueOpensItsTabHostOnItsTab() {
        String[] values = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.home_activity_list);
        assertEquals(46, values.length);
        // The disclaimer is stored as accepted once, before the loop, so every launch in it can be
        // followed straight to the chosen screen.
        prefs().edit().putBoolean(Preferences.DISCLAIMER_5_1_ACCEPTED, true).commit();
        for (String value : values) {
            prefs().edit().putString(string(R.string.home_activity_pref), value).commit();
            Activity opened = AppStart.follow(AppStart.launch());
            // The opening-chooser value means the home screen itself, not a tab.
            if (value.equals(string(R.string.activity_opening_chooser))) {
                assertTrue(opened instanceof ChooserScreenActivity);
            } else {
                // The other stored values double as tab tags, so the opened TabActivity's current
                // tag must equal the value.
                assertEquals(value, ((TabActivity) opened).getTabHost().getCurrentTabTag());
            }
        }
        // An unknown stored value falls back to the home screen instead of failing.
        prefs().edit().putString(string(R.string.home_activity_pref), "a value from an older version").commit();
        assertTrue(AppStart.follow(AppStart.launch()) instanceof ChooserScreenActivity);
    }

    @Test
    public void backgroundChoiceGivesItsColourAndBlueOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        // getBackground maps a choice name to a drawable; Black gives an opaque black
        // ColorDrawable.
        assertEquals(0xFF000000, ((ColorDrawable) com.meltalia.android.myutilities.ElecActivity.getBackground("Black", context)).getColor());
        assertEquals(context.getResources().getColor(R.color.background_green),
                ((ColorDrawable) com.meltalia.android.myutilities.ElecActivity.getBackground("Green", context)).getColor());
        // An empty choice gives the blue colour resource.
        assertEquals(context.getResources().getColor(R.color.background_blue),
                ((ColorDrawable) com.meltalia.android.myutilities.ElecActivity.getBackground("", context)).getColor());
        // A name that is not a colour gives some drawable other than a ColorDrawable.
        assertTrue(!(com.meltalia.android.myutilities.ElecActivity.getBackground("Yosemite", context) instanceof ColorDrawable));
    }
}
