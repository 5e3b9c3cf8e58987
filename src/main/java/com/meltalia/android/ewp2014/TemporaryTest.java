/*
 * Builds a text report of the shape of seven ambient-correction tables from AmpacityModel and
 * shows it in the answer TextView. For each table it prints a heading, then one line per row
 * giving the 1-based row number and that row's entry count, which makes rows of unequal length
 * stand out.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.widget.TextView;

public class TemporaryTest extends ElecMenuActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temporary_test);

		TextView answer = (TextView) findViewById(R.id.answer);

		String output = new String("");
		int i, j;

		// For each table, i counts rows and j counts the entries in the current row.
		i = 0;
		j = 0;
		int row, entry;
		output += "\nCEC_AmbientCorrection:";
		for (row = 0; row < AmpacityModel.CEC_AmbientCorrection.length; row++)
		{
			// i is raised before printing, so the first row reads 1 rather than 0.
			i++;
			// Resetting j per row makes each printed count cover only that row.
			j = 0;
			for (entry = 0; entry < AmpacityModel.CEC_AmbientCorrection[row].length; entry++)
			{
				j++;
			}
			// For example, a third row holding 4 entries adds the line "3, 4".
			output += "\n" + i + ", " + j;
		}

		// Resetting i restarts row numbering at 1 for each table; j is reset inside the row loop.
		i = 0;
		output += "\n\nnec_2005_2008_16_17_AmbientCorr";
		for (row = 0; row < AmpacityModel.nec_2005_2008_16_17_AmbientCorr.length; row++)
		{
			i++;
			j = 0;
			for (entry = 0; entry < AmpacityModel.nec_2005_2008_16_17_AmbientCorr[row].length; entry++)
			{
				j++;
			}
			output += "\n" + i + ", " + j;
		}

		i = 0;
		output += "\n\nnec_2005_2008_18_19_AmbientCorr";
		for (row = 0; row < AmpacityModel.nec_2005_2008_18_19_AmbientCorr.length; row++)
		{
			i++;
			j = 0;
			for (entry = 0; entry < AmpacityModel.nec_2005_2008_18_19_AmbientCorr[row].length; entry++)
			{
				j++;
			}
			output += "\n" + i + ", " + j;
		}

		i = 0;
		output += "\n\nnec_2005_2008_20_AmbientCorr";
		for (row = 0; row < AmpacityModel.nec_2005_2008_20_AmbientCorr.length; row++)
		{
			i++;
			j = 0;
			for (entry = 0; entry < AmpacityModel.nec_2005_2008_20_AmbientCorr[row].length; entry++)
			{
				j++;
			}
			output += "\n" + i + ", " + j;
		}

		i = 0;
		output += "\n\nnec_2011_16_17_AmbientCorr";
		for (row = 0; row < AmpacityModel.nec_2011_16_17_AmbientCorr.length; row++)
		{
			i++;
			j = 0;
			for (entry = 0; entry < AmpacityModel.nec_2011_16_17_AmbientCorr[row].length; entry++)
			{
				j++;
			}
			output += "\n" + i + ", " + j;
		}

		i = 0;
		output += "\n\nnec_2011_18_19_AmbientCorr";
		for (row = 0; row < AmpacityModel.nec_2011_18_19_AmbientCorr.length; row++)
		{
			i++;
			j = 0;
			for (entry = 0; entry < AmpacityModel.nec_2011_18_19_AmbientCorr[row].length; entry++)
			{
				j++;
			}
			output += "\n" + i + ", " + j;
		}

		i = 0;
		output += "\n\nnec_2011_20_AmbientCorr";
		for (row = 0; row < AmpacityModel.nec_2011_20_AmbientCorr.length; row++)
		{
			i++;
			j = 0;
			for (entry = 0; entry < AmpacityModel.nec_2011_20_AmbientCorr[row].length; entry++)
			{
				j++;
			}
			output += "\n" + i + ", " + j;
		}

		// The report is set once, after every table has been counted.
		answer.setText(output);
	}
}
