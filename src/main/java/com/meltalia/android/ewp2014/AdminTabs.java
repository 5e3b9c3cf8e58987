/*
 * Hosts the box-related calculators as tabs: Wire Fill always, and Cable Fill, Box/Ring and Pull
 * Box when Enable.proFeatures() is true. Each tab's tag is a string resource, and a caller can
 * choose the opening tab by passing one of those strings as the "activityExtra" extra. In pro
 * mode, long-pressing a tab starts its activity as a separate screen, using the same Intent that
 * backs the tab.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltalia.android.myutilities.ElecTabActivity;

public class AdminTabs extends ElecTabActivity {

	/**
	 * Kept as fields so the long-click handlers can start the same activities the tabs show; the
	 * last three are set only in pro mode.
	 */
	Intent wireFillIntent;
	Intent cableFillIntent;
	Intent infoIntent;
	Intent pullBoxIntent;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tabs);

		mTabHost = getTabHost();  		
			  // Tab for Wire Fill
		wireFillIntent = new Intent(context, BoxFillWireActivity.class);		    		
	    mTabHost.addTab(
				mTabHost.newTabSpec(getResources().getString(R.string.activity_boxfill_wires)).
					setIndicator("Wire Fill", getResources().getDrawable(R.drawable.wire_spool_icon)). 
						setContent(wireFillIntent));
	    
	    if (Enable.proFeatures())
	    {
	    	
			    // Tab for Cable Fill
		    cableFillIntent = new Intent(context, BoxFillCableActivity.class);
		    infoIntent = new Intent(context, BoxOverviewList.class);
		    pullBoxIntent = new Intent(context, PullBoxSizer.class);
		    mTabHost.addTab(
					mTabHost.newTabSpec(getResources().getString(R.string.activity_boxfill_cables)).
						setIndicator("Cable Fill", getResources().getDrawable(R.drawable.cable_splat_icon)). 
							setContent(cableFillIntent));
	
			    // Tab for Ring Info
		    mTabHost.addTab(
					mTabHost.newTabSpec(getResources().getString(R.string.activity_box_ring_info)).
						setIndicator("Box/ Ring", getResources().getDrawable(R.drawable.info_icon)). 
							setContent(infoIntent));
		    
		    	// Tab for Pull Boxes
		    mTabHost.addTab(
					mTabHost.newTabSpec(getResources().getString(R.string.activity_pull_box_size)).
					setIndicator("Pull Box", getResources().getDrawable(R.drawable.pullbox_icon)).
						setContent(pullBoxIntent));
	    }
	    
		// Tab 0 (Wire Fill) is the default whenever the extra below is missing or is not one of
		// the four tags.
		mTabHost.setCurrentTab(0);
		
		// A launch without extras or without "activityExtra" throws inside this block, and the
		// empty catch keeps the default tab.
		try
		{
		    activityExtra = this.getIntent().getExtras().getString("activityExtra"); 
		    if (activityExtra.equals(this.getString(R.string.activity_boxfill_wires)) ||
		    		activityExtra.equals(this.getString(R.string.activity_boxfill_cables)) ||
		    		activityExtra.equals(this.getString(R.string.activity_box_ring_info)) ||
		    		activityExtra.equals(this.getString(R.string.activity_pull_box_size)))
		    {
		    	mTabHost.setCurrentTabByTag(activityExtra);
		    }
		}
		catch (Exception e)
		{
			
		}
		
	    // Child indexes 0 to 3 follow the order in which the tabs were added above. Children 1 to
	    // 3 exist only in pro mode, so all four handlers are attached inside the same check.
	    if (Enable.proFeatures())
	    {
	    	    // LONG Click Handlers	    	
	    	mTabHost.getTabWidget().getChildAt(0).setOnLongClickListener(new View.OnLongClickListener()
    		{
    	        @Override
    			public boolean onLongClick(View view) 
    	        {
    	        	startActivity(wireFillIntent);

    	        	return true;
    			}
    		});

	    	mTabHost.getTabWidget().getChildAt(1).setOnLongClickListener(new View.OnLongClickListener()
    		{
    	        @Override
    			public boolean onLongClick(View view) 
    	        {
    	        	startActivity(cableFillIntent);
    	    		
    	        	return true;
    			}
    		});
    		
    		mTabHost.getTabWidget().getChildAt(2).setOnLongClickListener(new View.OnLongClickListener()
    		{
    	        @Override
    			public boolean onLongClick(View view) 
    	        {
    	        	startActivity(infoIntent);
    	    		
    	        	return true;
    			}
    		});
    		
    		mTabHost.getTabWidget().getChildAt(3).setOnLongClickListener(new View.OnLongClickListener()
    		{
    	        @Override
    			public boolean onLongClick(View view) 
    	        {    	        	
    	        	startActivity(pullBoxIntent);

    	        	return true;
    			}
    		});    	
	    }
    }
}
