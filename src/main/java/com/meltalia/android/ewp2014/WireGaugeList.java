/*
 * Lists the wire sizes that have a tabulated diameter for one insulation type chosen on the
 * previous screen. The insulation name arrives as an intent extra and is turned back into a
 * Wire.Insulation. Each Wire.Gauge is then checked against the Chapter 9 table, and only gauges
 * with a positive diameter get a row showing size, diameter and area with their unit labels.
 * Tapping a row does nothing.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltalia.android.myutilities.Chap9Table5_2008;
import com.meltalia.android.myutilities.Wire;

import java.util.ArrayList;

public class WireGaugeList extends ElecListActivity {
	Wire.Insulation wireInsulation;
	ArrayList<String> gaugeStrings;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is non-null only when the launching intent carried extras, as the intent
        // built in WireInsulationList does.
        String wireInsulationName = getIntent().getExtras().getString(WireInsulationList.SELECTED_WIRE_INSULATION);
        wireInsulation = Wire.Insulation.insulationFromString(wireInsulationName);

        setContentView(R.layout.wire_gauge_list);
        
        gaugeStrings = new ArrayList<String>();
        gaugeStrings.add(wireInsulationName + ": Size - Diameter - Area");
        for (Wire.Gauge gauge : Wire.Gauge.values()) {
        	// diameterInches returns -1 for a size the table does not list, so the positive test
        	// drops those gauges.
        	if (Chap9Table5_2008.diameterInches(wireInsulation, gauge) > 0) {
        		gaugeStrings.add(
        				gauge.toString() + " - " +
        				Chap9Table5_2008.diameterInches(wireInsulation, gauge) + " " +
        				getResources().getText(R.string.diameter_measure) + " - " +
        				Chap9Table5_2008.area(wireInsulation, gauge) + " " +
        				getResources().getText(R.string.area_measure));
        	}
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, gaugeStrings);  
        setListAdapter(adapter);  
    }
    
	@Override
	public void onListItemClick(ListView l, View view, int position, long id) {
	}
}
