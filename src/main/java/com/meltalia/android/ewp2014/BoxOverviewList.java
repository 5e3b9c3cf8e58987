/*
 * Lists every BoxType by display name and, on a tap, opens BoxDetailList with the chosen name in
 * the SELECTED_BOX_TYPE extra.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class BoxOverviewList extends ElecListActivity {

	private String selectedBoxType;
	ArrayList<String> boxChoices;
	public static final String SELECTED_BOX_TYPE = "selectedBoxType";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_overview_list);
		
		// Create a simple list of overview choices
		boxChoices = new ArrayList<String>();

		for (BoxFillModel.BoxType b : BoxFillModel.BoxType.values()) {
			boxChoices.add(b.toString());
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, boxChoices);
		setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter was built from boxChoices, so position indexes that list in BoxType
		// declaration order; the display name, not the constant name, is what gets passed on.
		selectedBoxType = boxChoices.get(position);
		
		Intent intent = new Intent(this, BoxDetailList.class);
		intent.putExtra(SELECTED_BOX_TYPE, selectedBoxType);
		startActivity(intent);

	}

}
