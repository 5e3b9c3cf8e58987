/*
 * Displays a fixed table of conduit bend radii as a scrolling list. Each row shows a trade size,
 * its metric designator, and the one-shot/full-shoe and other-bend radii in inches and
 * millimetres. A static initializer fills a class-wide list once, and onCreate sets the title and
 * six header labels, then binds a RadiusAdapter to that list. The adapter reuses row views and
 * keeps a RadiusWrapper in each row's tag, so a row's six text views are looked up at most once.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltalia.android.myutilities.Conduit;

import java.util.ArrayList;

public class ConduitRadiusList extends ElecMenuActivity {
	TextView listTitle;
	TextView headerTopLeft, headerTopCenter, headerTopRight;
	TextView headerBottomLeft, headerBottomCenter, headerBottomRight;
	ListView list;
	RadiusAdapter radiusAdapter;
	/**
	 * Shared by every instance and filled only by the static block. The adapter is built over this
	 * same list object, so the rows it shows are exactly the entries added there.
	 */
	private static ArrayList<BendRadiusInfo> bendRadiusInfoList = new ArrayList<BendRadiusInfo>();
	
	Conduit.Material conduitMaterial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must supply listTitle, the six header ids and the_list, because each
		// findViewById result below is used without a null check.
		setContentView(R.layout.list_title_n_6_headers);
		
		listTitle = (TextView) findViewById(R.id.listTitle);
		listTitle.setText("Ch 9, Table 2 - Conduit Bend Radius");
		
		headerTopLeft = (TextView) findViewById(R.id.headerTopLeft);
		headerTopLeft.setText("Metric");
		headerTopCenter = (TextView) findViewById(R.id.headerTopCenter);
		headerTopCenter.setText("One Shot or");
		headerTopRight = (TextView) findViewById(R.id.headerTopRight);
		headerTopRight.setText("Other");
		
		headerBottomLeft = (TextView) findViewById(R.id.headerBottomLeft);
		headerBottomLeft.setText("Designator");
		headerBottomCenter = (TextView) findViewById(R.id.headerBottomCenter);
		headerBottomCenter.setText("Full Shoe");
		headerBottomRight = (TextView) findViewById(R.id.headerBottomRight);
		headerBottomRight.setText("Bends ");
		

		list = (ListView) findViewById(R.id.the_list);

		radiusAdapter = new RadiusAdapter(this);

		list.setAdapter(radiusAdapter);

	}

	/**
	 * Row count and items come from the static list handed to the superclass, while each row's
	 * content is built by getView.
	 */
	class RadiusAdapter extends ArrayAdapter<BendRadiusInfo> {
		Activity context;

		RadiusAdapter(Activity context) {
			super(context, R.layout.listitem_6_text_entries, bendRadiusInfoList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			RadiusWrapper wrapper = null;

			// A null convertView means no recycled row is available, so a new one is inflated and
			// its wrapper is stored in the tag. Otherwise the recycled row already carries its
			// wrapper.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.listitem_6_text_entries, null);
				wrapper = new RadiusWrapper(row);
				row.setTag(wrapper);
			}

			else {
				wrapper = (RadiusWrapper) row.getTag();
			}

			// Underline trade size heading
			SpannableString topLeftText = new SpannableString("Trade Size " + bendRadiusInfoList.get(position).tradeSize);
			// The span runs over the whole string, prefix included. For position 0 the text is
			// "Trade Size 1/2" (14 characters), so characters 0 to 14 are underlined.
			topLeftText.setSpan(new UnderlineSpan(), 0, topLeftText.length(), 0);
			wrapper.getTopLeft().setText(topLeftText);
			// Values are stored as text and shown verbatim with a unit suffix. For position 1 this
			// gives 4-1/2" here and 114.3 mm in the bottom centre.
			wrapper.getTopCenter().setText(bendRadiusInfoList.get(position).fullShotInches + "\"");
			wrapper.getTopRight().setText(bendRadiusInfoList.get(position).otherBendsInches + "\"");
			wrapper.getBottomLeft().setText("" + bendRadiusInfoList.get(position).metricDesignator);
			wrapper.getBottomCenter().setText(bendRadiusInfoList.get(position).fullShotMM + " mm");
			wrapper.getBottomRight().setText(bendRadiusInfoList.get(position).otherBendsMM + " mm");

			return (row);
		}

	}

	/**
	 * Holds one row's root view and caches that row's text views, so repeated getView calls for a
	 * recycled row skip the lookups.
	 */
	class RadiusWrapper
	{
		View base;
		TextView topLeft, topCenter, topRight;
		TextView bottomLeft, bottomCenter, bottomRight;
		TextView title;
		
		RadiusWrapper(View base) {
			this.base = base;
		}

		/**
		 * Finds the child on the first call and returns the cached view afterwards. The other
		 * getters follow the same pattern with their own ids.
		 */
		TextView getTopLeft() {
			if (topLeft == null) {
				topLeft = (TextView) base.findViewById(R.id.itemTopLeft);
			}
			return topLeft;

		}
		
		TextView getTopCenter() {
			if (topCenter == null) {
				topCenter = (TextView) base.findViewById(R.id.itemTopCenter);
			}
			return topCenter;

		}

		TextView getTopRight() {
			if (topRight == null) {
				topRight = (TextView) base.findViewById(R.id.itemTopRight);
			}
			return topRight;

		}


		TextView getBottomLeft() {
			if (bottomLeft == null) {
				bottomLeft = (TextView) base.findViewById(R.id.itemBottomLeft);
			}
			return bottomLeft;

		}
		
		TextView getBottomCenter() {
			if (bottomCenter == null) {
				bottomCenter = (TextView) base.findViewById(R.id.itemBottomCenter);
			}
			return bottomCenter;

		}

		TextView getBottomRight() {
			if (bottomRight == null) {
				bottomRight = (TextView) base.findViewById(R.id.itemBottomRight);
			}
			return bottomRight;

		}

	}

	public void onListItemClick(ListView parent, View v, int position, long id) {


	}

	
	/**
	 * Runs once when the class is initialised, before any instance exists, so the list is already
	 * full when onCreate builds the adapter. Rows appear in the order they are added.
	 */
	static
	{
		// Constructor for BendRadiusInfo takes args (String tradeSize, String metricDesignator, String fullShotInches, String fullShotMM, String otherBendsInches, String otherBendsMM)
		bendRadiusInfoList.add(new BendRadiusInfo("1/2", "16", "4", "101.6", "4", "101.6"));
		// Each millimetre value is the inch value times 25.4. For example, 4-1/2 in gives 114.3 mm
		// and 5 in gives 127 mm.
		bendRadiusInfoList.add(new BendRadiusInfo("3/4", "21", "4-1/2", "114.3", "5", "127"));
		bendRadiusInfoList.add(new BendRadiusInfo("1", "27", "5-3/4", "146.05", "6", "152.4"));
		bendRadiusInfoList.add(new BendRadiusInfo("1-1/4", "35", "7-1/4", "184.15", "8", "203.2"));
		bendRadiusInfoList.add(new BendRadiusInfo("1-1/2", "41", "8-1/4", "209.55", "10", "254"));
		bendRadiusInfoList.add(new BendRadiusInfo("2", "53", "9-1/2", "241.3", "12", "304.8"));
		bendRadiusInfoList.add(new BendRadiusInfo("2-1/2", "63", "10-1/2", "266.7", "15", "381"));
		bendRadiusInfoList.add(new BendRadiusInfo("3", "78", "13", "330.2", "18", "457.2"));
		bendRadiusInfoList.add(new BendRadiusInfo("3-1/2", "91", "15", "381", "21", "533.4"));
		bendRadiusInfoList.add(new BendRadiusInfo("4", "103", "16", "406.4", "24", "609.6"));
		bendRadiusInfoList.add(new BendRadiusInfo("5", "129", "24", "609.6", "30", "762"));
		bendRadiusInfoList.add(new BendRadiusInfo("6", "155", "30", "762", "36", "914.4"));
		
	}
	
	/**
	 * Holds one table row. Every field is text, so no numeric parsing or rounding happens on
	 * display.
	 */
	private static class BendRadiusInfo
	{
		String tradeSize, fullShotInches, fullShotMM, otherBendsInches, otherBendsMM;
		String metricDesignator;

		/**
		 * The parameter order differs from the field declaration order, so callers must pass
		 * values in this order, as the static block does.
		 */
		BendRadiusInfo(String tradeSize, String metricDesignator, String fullShotInches, String fullShotMM, String otherBendsInches, String otherBendsMM)
		{ 
			this.tradeSize = tradeSize;
			this.metricDesignator = metricDesignator;
			this.fullShotInches = fullShotInches;
			this.fullShotMM = fullShotMM;
			this.otherBendsInches = otherBendsInches;
			this.otherBendsMM = otherBendsMM;
			
		}
	}
	
}
