/*
 * Builds a tab host whose tabs each embed a motor calculator activity. The FLC and LRC tabs are
 * always added; the KVAR and NEMA tabs are added only when Enable.proFeatures() is true. Tab tags
 * come from string resources, so a caller can preselect a tab by passing one of those tags in the
 * "activityExtra" intent extra. In the pro case, each tab header also gets a long-click handler
 * that launches that tab's intent as a standalone activity.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class MotorTabs extends ElecTabActivity {

    View dismissView;
    /**
     * Stored as fields so the long-click handlers can reuse the intents the tabs were built with.
     * kvarIntent and nemaIntent stay null unless pro features are enabled.
     */
    Intent flcIntent, lrcIntent, kvarIntent, nemaIntent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tabs);

        mTabHost = getTabHost(); //TabActivity method

        // Tabs for FLC and LRC
        flcIntent = new Intent(this, MotorFLCActivity.class);
        lrcIntent = new Intent(this, MotorLRCActivity.class);

        // The tag is the resource string value, and the later setCurrentTabByTag calls match
        // against it.
        mTabHost.addTab(mTabHost
                .newTabSpec(getResources().getString(R.string.activity_motor_flc_etc))
                .setIndicator("FLC etc", getResources().getDrawable(R.drawable.balance_icon))
                .setContent(flcIntent));

        mTabHost.addTab(mTabHost
                .newTabSpec(getResources().getString(R.string.activity_motor_lrc))
                .setIndicator("LRC", getResources().getDrawable(R.drawable.lock_icon))
                .setContent(lrcIntent));

        // The long-click block below indexes children 2 and 3, which exist only because these tabs
        // are added under the same condition.
        if(Enable.proFeatures()) {
            //Tab for kvar
            kvarIntent = new Intent(this, MotorKVARActivity.class);

            mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_motor_kvar_cap))
                    .setIndicator("KVAR", getResources().getDrawable(R.drawable.capacitor_icon))
                    .setContent(kvarIntent));

            nemaIntent = new Intent(this, MotorFrameSizeActivity.class);

            mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.activity_motor_nema_size))
                    .setIndicator("NEMA", getResources().getDrawable(R.drawable.sizer_tab_icon))
                    .setContent(nemaIntent));

        }

        //set flc as default
        mTabHost.setCurrentTabByTag(getResources().getString(R.string.activity_motor_flc_etc));

        //allow passing an extra for what the active thing is
        try {
            // getExtras returns null when the intent has no extras, and getString returns null for
            // a missing key. Either way the equals call below throws, the catch absorbs it, and
            // FLC stays selected.
            activityExtra = getIntent().getExtras().getString("activityExtra");

            if ( activityExtra.equals(getString(R.string.activity_motor_flc_etc)) ||
                    activityExtra.equals(getString(R.string.activity_motor_lrc)) ||
                    activityExtra.equals(getString(R.string.activity_motor_kvar_cap)) ||
                    activityExtra.equals(getString(R.string.activity_motor_nema_size))) {

                mTabHost.setCurrentTabByTag(activityExtra);
            }

        }
        catch (Exception e) {
            //do nothing, default will be set (stuff at beginning of method)
        }

        //long clicks open each tab's activity on its own
        if(Enable.proFeatures()) {

            // Child indexes follow addTab order: 0 is FLC, 1 LRC, 2 KVAR and 3 NEMA.
            mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    startActivity(flcIntent);
                    return true; //consume event
                }
            });

            mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    startActivity(lrcIntent);
                    return true; //consume event
                }
            });

            mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    startActivity(kvarIntent);
                    return true; //consume event
                }
            });

            mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    startActivity(nemaIntent);
                    return true; //consume event
                }
            });

        }

    }

}
