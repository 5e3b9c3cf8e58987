package com.meltalia.android.ewp2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the app inside Robolectric as the launcher starts it, with fresh settings. It saves a
 * PNG of each screen it shows under target/screens: the disclaimer, then, after Accept, the home screen.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the launcher activity as the launcher does. */
    static FirstActivity launch() {
        // MAIN, LAUNCHER and the explicit component make FirstActivity see the same intent a
        // launcher start gives.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.meltalia.android.ewp2014", FirstActivity.class.getName());
        // setup() takes it through create, start and resume and makes it visible, so the
        // disclaimer exists on return.
        return Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
    }

    /** Presses a button of the latest dialog, as a user would, and lets its handler run. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // The click's work may be posted; idling the main looper runs it before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started.
        if (next == null) return null;
        try {
            // The class comes from the intent's component. A class that is not an Activity throws
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test.
            throw new AssertionError(e);
        }
    }

    /** Saves a picture of a window's views. */
    static void shot(View root, String name) throws Exception {
        // A window never laid out has width 0, so it is laid out 480 px wide and up to 800 px
        // high.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Height is at least 1, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The stream is closed even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        FirstActivity first = launch();
        // Right after launch the latest dialog is the disclaimer.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        shot(disclaimer.getWindow().getDecorView(), "1-disclaimer");
        press(AlertDialog.BUTTON_POSITIVE);
        // Accept makes FirstActivity start the home screen.
        Activity home = follow(first);
        shot(home.getWindow().getDecorView(), "2-home");
    }
}
