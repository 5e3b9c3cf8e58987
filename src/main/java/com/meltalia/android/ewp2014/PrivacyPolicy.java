/*
 * Shows the privacy policy screen from its layout, using the shared menu behaviour of the
 * ElecMenuActivity base class.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PrivacyPolicy extends ElecMenuActivity
{
	Button ok;

	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(R.layout.privacy_policy);
	}

	public void onClick(View v)
	{
		if(v == ok)
		{
			handleClear();
		}
	}

	private void handleClear() {

	}
}
