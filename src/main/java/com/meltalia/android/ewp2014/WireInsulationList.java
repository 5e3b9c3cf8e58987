/*
 * Shows every Wire.Insulation as a list row and, on a tap, opens WireGaugeList with the tapped
 * name in the SELECTED_WIRE_INSULATION extra. The name is the enum's toString, which WireGaugeList
 * turns back into an enum with insulationFromString, so those two conversions must agree.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltalia.android.myutilities.Wire;

import java.util.ArrayList;

public class WireInsulationList extends ElecListActivity {
	ArrayList<String> insulationChoices;
	
	public static final String SELECTED_WIRE_INSULATION = "selectedWireInsulation";
	private String selectedWireInsulation;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wire_insulation_list);
        
        insulationChoices = new ArrayList<String>();
        for (Wire.Insulation insulation : Wire.Insulation.values()) {
        	insulationChoices.add(insulation.toString());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, insulationChoices);  
        setListAdapter(adapter);  
    }
    
	@Override
	public void onListItemClick(ListView l, View view, int position, long id) {
		// The adapter was built from insulationChoices in the same order, so the row position
		// indexes it directly.
		selectedWireInsulation = insulationChoices.get(position);
		
		Intent intent = new Intent(this, WireGaugeList.class);
		intent.putExtra(SELECTED_WIRE_INSULATION, selectedWireInsulation);
		startActivity(intent);
	}
}
