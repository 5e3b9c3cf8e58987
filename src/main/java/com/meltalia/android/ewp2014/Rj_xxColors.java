/*
 * Shows the rj_xx layout, with no behaviour beyond the inherited activity setup.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;

public class Rj_xxColors extends ElecMenuActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rj_xx);
	}



}
