package com.meltalia.android.ewp2014;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.AbsSpinner;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of the tab classes are fakes that start no activity. These shadows
 * define no methods, so the framework's real tab code runs and each tab host starts its tabs'
 * activities as on a device. Robolectric's AbsSpinner shadow reports a new selection at once,
 * where a device reports it at the next layout; the empty one below lets the real code run too.
 * Named in robolectric.properties.
 */
public class FrameworkTabs {
    /**
     * Each shadow extends the shadow of a superclass, so the superclass's shadowed behaviour stays
     * while the class's own Robolectric fake is left out.
     */
    @Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
    /**
     * TabSpec is not a view, so this shadow has no shadow superclass to extend.
     */
    @Implements(TabHost.TabSpec.class) public static class Spec {}
    @Implements(TabActivity.class) public static class Tabs extends ShadowActivity {}
    @Implements(ActivityGroup.class) public static class Group extends ShadowActivity {}
    @Implements(AbsSpinner.class) public static class Spinners extends ShadowAdapterView {}

    /** ActivityThread.startActivityNow asks this with a context that Robolectric leaves null. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class Sandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
            // Answering false without reading either argument keeps the null context unused, and
            // every tab intent starts as an ordinary activity.
            return false;
        }
    }
}
