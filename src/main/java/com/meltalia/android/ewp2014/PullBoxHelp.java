package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PullBoxHelp extends ElecMenuActivity
{
	TextView text;
	Button dismissButton;


	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(R.layout.pull_box_help);

		text = (TextView) findViewById(R.id.pull_box_help_text);
		// The four strings are joined with no separator, so any spacing or line breaks between
		// them must be part of the resource text.
		text.setText(getString(R.string.pull_box_help_version_text) + getString(R.string.pull_box_help_version_description_text) + getString(R.string.pull_box_help_disclaimer_text) + getString(R.string.copyright_text)); //make details text

		dismissButton = (Button) findViewById(R.id.about_ok);
		dismissButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				handleDismiss();
			}
		});
	}

	/**
	 * finish closes this screen and returns to the activity below it on the back stack.
	 */
	private void handleDismiss() {
		finish();
	}
}
