/*
 * Lists every box of the type named in the launching intent's selectedBoxType extra, each with its
 * name and volume, and opens BoxDetail for a tapped box. onCreate filters BoxFillModel.BoxDetails
 * by that type. It builds display strings for the list and, for regular box types only, a parallel
 * list of names. onListItemClick relies on that parallel list, so mud rings and wire allowances,
 * which get no names, have no detail screen.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltalia.android.myutilities.MyMath;

import java.util.ArrayList;

public class BoxDetailList extends ElecListActivity {

    BoxFillModel.BoxType boxType;
    TextView boxPrompt;
    ArrayList<String> boxNames;
    ArrayList<String> boxStrings;
    String selectedBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String boxTypeName = extras.getString("selectedBoxType");
        boxType = BoxFillModel.BoxType.typeFromString(boxTypeName);
        setContentView(R.layout.box_detail_list);
        boxPrompt = (TextView) findViewById(R.id.box_prompt);
        // The prompt wording depends on the type. Mud rings and wire allowances get no hint to
        // tap, because tapping their rows opens nothing.
        if (boxType.equals(BoxFillModel.BoxType.mudring)) {
            boxPrompt.setText(boxType.toString() + ": (actual volume stamped on ring)");
        } else if (boxType.equals(BoxFillModel.BoxType.wireAllowance)) {
            boxPrompt.setText(boxType.toString() + ":");
        } else {
            boxPrompt.setText(boxTypeName + " Boxes: (tap on box for more info)");
        }
        boxNames = new ArrayList<String>();
        boxStrings = new ArrayList<String>();

        // load the array with boxes that match the type selected
        for (BoxFillModel.BoxDetails chosenBox: BoxFillModel.BoxDetails.values()) {
            if (chosenBox.type.equals(boxType)) {
                if (boxType.equals(BoxFillModel.BoxType.mudring)) {
                    // Mud rings show only cubic inches, to two decimals. Wire allowances print
                    // volCM as stored, while regular boxes truncate it to a whole number.
                    boxStrings.add(chosenBox.name + ", " + MyMath.roundTwoDecimals(((double)chosenBox.volumeInHundredths)/100.0) + "in\u00B3");
                } else if (boxType.equals(BoxFillModel.BoxType.wireAllowance)) {
                    boxStrings.add(chosenBox.name + ", " + chosenBox.volCM + "cm\u00B3, " +
                            MyMath.roundTwoDecimals(((double)chosenBox.volumeInHundredths)/100.0) + "in\u00B3");
                } else {
                    // Added in step with boxStrings, so a list position indexes the same box in
                    // both lists.
                    boxNames.add(chosenBox.name);
                    boxStrings.add(chosenBox.name + ", " + ((int) chosenBox.volCM) + "cm\u00B3, " +
                            MyMath.roundTwoDecimals(((double)chosenBox.volumeInHundredths)/100.0) + "in\u00B3");
                }
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, boxStrings);

        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // only regular boxes have a detail screen
        if (!boxType.equals(BoxFillModel.BoxType.mudring) && !boxType.equals(BoxFillModel.BoxType.wireAllowance)) {
            // grab the item and show the details
            selectedBox = boxNames.get(position);
            // Passes the box name rather than the display string, since BoxDetail resolves the box
            // from its name through typeFromString.
            Intent boxDetailInt = new Intent(BoxDetailList.this, BoxDetail.class);
            boxDetailInt.putExtra(BoxDetail.SELECTED_BOX, selectedBox);
            startActivity(boxDetailInt);
        }
    }


}
