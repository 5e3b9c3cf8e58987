package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class About extends ElecMenuActivity {
	Button dismissButton;
	TextView text;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		text = (TextView) findViewById(R.id.about_text);

		// The strings are concatenated directly, so any spacing or line breaks between sections
		// must be inside the resources themselves.
		String aboutText =
			getString(R.string.about_version_text)
			+ getString(R.string.about_version_description_text)

			+ getString(R.string.about_disclaimer_text)
			
			+ getString(R.string.copyright_text);

		text.setText(aboutText);

		dismissButton = (Button) findViewById(R.id.about_ok);

		dismissButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handleDismiss();
			}
		});
	}

	private void handleDismiss()
	{
		finish();
	}
}
