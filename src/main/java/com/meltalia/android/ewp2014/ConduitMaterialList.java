/*
 * Lists the conduit materials allowed under the electrical code chosen in preferences and opens
 * ConduitSizeList for the tapped one. onResume rebuilds the choice list and a fresh ConduitAdapter
 * each time, so a code change shows when the screen returns. The adapter draws rows from
 * materialChoices. MaterialWrapper, stored as each row's tag, keeps that row's text views so
 * recycled rows skip repeated lookups.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltalia.android.myutilities.Conduit;

import java.util.ArrayList;

public class ConduitMaterialList extends ElecListActivity {

	ArrayList<Conduit.Material> materialChoices;
	ConduitAdapter conduitAdapter;
	String code;
	/**
	 * Intent extra key under which the chosen material's toString() is passed to ConduitSizeList.
	 */
	public static final String SELECTED_CONDUIT_MATERIAL = "selectedConduitMaterial";
	private String selectedConduitMaterial;
	SharedPreferences prefs;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conduit_material_list);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();	
		code = prefs.getString(getString(R.string.code_pref), getString(R.string.nec_2014));
		
		materialChoices = new ArrayList<Conduit.Material>();
		
		// Same ENT filter as the calculator screen: plain ENT is dropped under NEC 2014, ENT_2014
		// under any other code.
		for (Conduit.Material material : Conduit.Material.values())
			if ( (code.equals(getString(R.string.nec_2014)) && material.equals(Conduit.Material.ENT)) ||
					(!code.equals(getString(R.string.nec_2014)) && material.equals(Conduit.Material.ENT_2014)))
			{ //skip the ENT variant that doesn't belong to the chosen code
				;
			}
			else
				materialChoices.add(material);
		conduitAdapter = new ConduitAdapter(this);
		setListAdapter(conduitAdapter);
	}
	
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id)
	{
		// Position indexes materialChoices, the list the adapter draws from, so tapped row and
		// chosen material agree.
		selectedConduitMaterial = materialChoices.get(position).toString();
		
		Intent intent = new Intent(this, ConduitSizeList.class);
		intent.putExtra(SELECTED_CONDUIT_MATERIAL, selectedConduitMaterial);
		startActivity(intent);
	}
	
	class MaterialWrapper {
		View base;
		TextView shortName = null;
		TextView article = null;
		TextView longName = null;
		TextView sizes = null;
		
		MaterialWrapper(View base)
		{
			this.base = base;
		}
		
		/**
		 * Each getter looks its view up on first call only, then returns the cached one.
		 */
		TextView getShortName()
		{
			if (shortName == null)
				shortName = (TextView) base.findViewById(R.id.short_name);
			
			return shortName;
		}
		
		TextView getArticle()
		{
			if (article == null)
				article = (TextView) base.findViewById(R.id.nec_article);
			
			return article;
		}
		
		TextView getLongName()
		{
			if (longName == null)
				longName = (TextView) base.findViewById(R.id.long_name);
			
			return longName;
		}
		
		TextView getSizes()
		{
			if (sizes == null)
				sizes = (TextView) base.findViewById(R.id.sizes);
			
			return sizes;
		}
	}
	
	class ConduitAdapter extends ArrayAdapter<Conduit.Material> {
		Activity context;
		
		ConduitAdapter(Activity context)
		{
			// Backed by materialChoices itself, so rows follow that list's order.
			super(context, R.layout.conduit_material_listitem, materialChoices);
			this.context = context;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = convertView;
			MaterialWrapper wrapper = null;
			
			// A new row gets a wrapper stored as its tag; a recycled row reuses its tag's wrapper,
			// whose views belong to that row.
			if (row == null)
			{
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.conduit_material_listitem, null);
				wrapper = new MaterialWrapper(row);
				row.setTag(wrapper);
			}
			else
				wrapper = (MaterialWrapper) row.getTag();
			
			// Every field is set on each call, since a recycled row still shows the previous
			// item's text.
			wrapper.getShortName().setText(materialChoices.get(position).name);
			wrapper.getArticle().setText(" Article " + materialChoices.get(position).NEC2008Article);
			wrapper.getSizes().setText("Sizes: " + materialChoices.get(position).minimumSize() + " - " + materialChoices.get(position).maximumSize());
			wrapper.getLongName().setText(materialChoices.get(position).fullName);
			
			// The two LFNC rows get the small font; every other row is set back to the row
			// layout's 14sp (shadowText14), as a recycled row may come from an LFNC row.
			if (materialChoices.get(position) == Conduit.Material.LFNC_A || materialChoices.get(position) == Conduit.Material.LFNC_B)
				wrapper.getLongName().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			else
				wrapper.getLongName().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			
			return row;
		}
	}
}
