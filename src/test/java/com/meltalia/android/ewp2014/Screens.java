package com.meltalia.android.ewp2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests do as a user would: open a tab, type, pick, click and read, letting the main looper run. */
final class Screens {

    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /** Runs what is waiting on the main looper. */
    static void idle() {
        // Posted work, such as a spinner's selection report, runs only when the looper is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a setting as the Preferences screen does. */
    static void setting(int key, String value) {
        // The key is a string resource, and its text is the preference name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
    }

    /** Presses a home-screen button and returns the screen of tab i of the tab host it opens. */
    static Activity tab(int homeButton, int i) {
        // Fails on the cast if the button opens anything but a tab host.
        return show((TabActivity) StartTest.open(homeButton), i);
    }

    /** Shows tab i of a tab host and returns its screen. */
    static Activity show(TabActivity host, int i) {
        host.getTabHost().setCurrentTab(i);
        // Lets the tab's screen start and settle before it is fetched.
        idle();
        return host.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Sets the text only: no focus, no click, no looper run, so focus handlers do not fire.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Selects a spinner's item and lets the selection be reported. */
    static void pick(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        idle();
    }

    static void pick(Activity a, int id, int position) {
        pick(a.findViewById(id), position);
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The activity a screen started, recorded on the tab's screen or on its tab host. */
    static Intent started(Activity a) {
        // A tab's screen may start activities through its host, so both are checked. Each call
        // takes the intent off the list, and the result is null when neither has one.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null && a.getParent() != null) next = shadowOf(a.getParent()).getNextStartedActivity();
        return next;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }
}
