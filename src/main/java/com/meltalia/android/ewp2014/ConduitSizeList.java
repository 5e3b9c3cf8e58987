/*
 * Lists the trade sizes of one conduit material with their dimensions and allowed fill areas.
 * onCreate reads the material name from the launching intent and keeps each size whose table
 * internal diameter is positive. ConduitSizeAdapter then shows one row per kept size. Each row
 * shows the inner and outer diameter, the full area and four fractions of that area. SizeWrapper
 * caches a row's child views and is stored on the row, so recycled rows skip the lookups. onResume
 * puts the material's full name and the code preference in the header.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltalia.android.myutilities.Chapter9Table4_2008;
import com.meltalia.android.myutilities.Conduit;
import com.meltalia.android.myutilities.ElecActivity;
import com.meltalia.android.myutilities.MyMath;

import java.util.ArrayList;

public class ConduitSizeList extends ElecActivity {

    Conduit.Material conduitMaterial;
    /**
     * Filled once in onCreate and handed to the adapter, so it must be built before the adapter is
     * created.
     */
    ArrayList<Conduit.Size> sizeList;

    TextView longName;
    ListView list;
    ConduitSizeAdapter sizeAdapter;

    String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conduit_size_list);

        longName = (TextView) this.findViewById(R.id.long_name);
        // The launching intent must carry a "selectedConduitMaterial" string that matlFromString
        // can turn into a material.
        String conduitMaterialName = this.getIntent().getExtras().getString("selectedConduitMaterial");
        conduitMaterial = Conduit.Material.matlFromString(conduitMaterialName);

        sizeList = new ArrayList<Conduit.Size>();
        for (Conduit.Size cs : Conduit.Size.values()) {
            // A non-positive internal diameter leaves that size out of the list for this material.
            if (Chapter9Table4_2008.internalDiameter(conduitMaterial, cs) > 0.0) {
                sizeList.add(cs);
            }
        }

        list = (ListView) this.findViewById(R.id.size_list);
        sizeAdapter = new ConduitSizeAdapter(this);
        list.setAdapter(sizeAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on each resume, so the header follows the current code preference.
        code = prefs.getString(this.getString(R.string.code_pref), this.getString(R.string.nec_2014));

        longName.setText(conduitMaterial.fullName + "\n" + code);
    }

    public void onListItemClick(ListView parent, View v, int position, long id) {
    }

    /**
     * One wrapper per inflated row, kept as the row's tag.
     */
    class SizeWrapper {

        View base;
        // child views are looked up lazily and cached for reuse
        TextView tradeSize;
        TextView nippleArea;
        TextView totalArea;
        TextView area1Wire, area2Wire, area3Wire;
        TextView outsideDiameter, diameter;

        SizeWrapper(View base) {
            this.base = base;
        }

        TextView getTradeSize() {
            if (tradeSize == null) {
                tradeSize = (TextView) base.findViewById(R.id.trade_size);
            }
            return tradeSize;
        }

        TextView getOutsideDiameter() {
            if (outsideDiameter == null) {
                outsideDiameter = (TextView) base.findViewById(R.id.outsideDiameter);
            }
            return outsideDiameter;
        }

        TextView getDiameter() {
            if (diameter == null) {
                diameter = (TextView) base.findViewById(R.id.diameter);
            }
            return diameter;
        }

        TextView getTotalArea() {
            if (totalArea == null) {
                totalArea = (TextView) base.findViewById(R.id.total_area);
            }
            return totalArea;
        }

        TextView getNippleArea() {
            if (nippleArea == null) {
                nippleArea = (TextView) base.findViewById(R.id.nipple_area);
            }
            return nippleArea;
        }

        TextView getArea1Wire() {
            if (area1Wire == null) {
                area1Wire = (TextView) base.findViewById(R.id.area_1_wire);
            }
            return area1Wire;
        }

        TextView getArea2Wire() {
            if (area2Wire == null) {
                area2Wire = (TextView) base.findViewById(R.id.area_2_wire);
            }
            return area2Wire;
        }

        TextView getArea3Wire() {
            if (area3Wire == null) {
                area3Wire = (TextView) base.findViewById(R.id.area_3_wire);
            }
            return area3Wire;
        }
    }

    class ConduitSizeAdapter extends ArrayAdapter<Conduit.Size> {

        Activity context;

        ConduitSizeAdapter(Activity context) {
            // The adapter is given sizeList itself, so its rows follow that list's order and
            // length.
            super(context, R.layout.conduit_size_listitem, sizeList);
            this.context = context;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            SizeWrapper wrapper;

            /*
             * This makes sure row is not null (saves on load of inflate), and
             * that there is a wrapper attached
             */
            if (row == null) {

                LayoutInflater inflater = context.getLayoutInflater();//get the inflater
                row = inflater.inflate(R.layout.conduit_size_listitem, null);//inflate the size row layout
                wrapper = new SizeWrapper(row);
                row.setTag(wrapper);//set tag is for lightweight cache
            } else {
                wrapper = (SizeWrapper) row.getTag();//get the tag
            }

            // Each row reads its size from sizeList at the adapter position.
            wrapper.getTradeSize().setText("Trade Size " + sizeList.get(position).tradeSize);

            // The outside diameter is looked up by material name and trade size. A non-positive
            // value blanks the field, so a recycled row does not keep an earlier row's text.
            double outDiameter = CC_MODEL.outsideDiameter(conduitMaterial.toString(), sizeList.get(position).tradeSize);
            if (outDiameter > 0) {
                wrapper.getOutsideDiameter().setText("O.D. " + MyMath.roundThreeDecimals(outDiameter) + " in");
            } else {
                wrapper.getOutsideDiameter().setText("");
            }

            wrapper.getDiameter().setText(MyMath.roundThreeDecimals(Chapter9Table4_2008.internalDiameter(conduitMaterial, sizeList.get(position))) + " in");
            // The full internal area feeds the four fill rows below.
            double calcTotalArea = Chapter9Table4_2008.area(conduitMaterial, sizeList.get(position));
            wrapper.getTotalArea().setText(MyMath.roundThreeDecimals(calcTotalArea) + " in\u00b2");
            // The multipliers scale the full area for the nipple and for the one-, two- and
            // three-wire rows. For a 1.0 in² conduit, the rows read 0.6, 0.53, 0.31 and 0.4 in².
            wrapper.getNippleArea().setText(MyMath.roundThreeDecimals(0.6 * calcTotalArea) + " in\u00b2");
            wrapper.getArea1Wire().setText(MyMath.roundThreeDecimals(0.53 * calcTotalArea) + " in\u00b2");
            wrapper.getArea2Wire().setText(MyMath.roundThreeDecimals(0.31 * calcTotalArea) + " in\u00b2");
            wrapper.getArea3Wire().setText(MyMath.roundThreeDecimals(0.4 * calcTotalArea) + " in\u00b2");

            return row;
        }
    }

}
