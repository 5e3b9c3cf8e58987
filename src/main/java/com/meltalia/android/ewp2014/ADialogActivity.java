/*
 * Shows a small dialog-style screen whose title and body come from the launching Intent's extras.
 * The OK button finishes it, and the details button opens About on top of it.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ADialogActivity extends Activity
{
	/**
	 * Extra keys that callers use to pass the title and body strings, both read in onCreate.
	 */
	public static final String DIALOG_TITLE = "dialogTitle";
	public static final String DIALOG_BODY = "dialogBody";
	
	TextView bodyTextView;
	Button dismissButton;
	Button detailsButton;
	
	private String dialogTitle;
	private String dialogBody;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		
		dialogTitle = bundle.getString(DIALOG_TITLE);
		dialogBody = bundle.getString(DIALOG_BODY);

		setContentView(R.layout.dialog_activity);
		
		setTitle(dialogTitle);
		
		bodyTextView = (TextView) findViewById(R.id.dialogactivity_body);
    	bodyTextView.setText(dialogBody);
    	
		dismissButton = (Button) findViewById(R.id.dialogactivity_ok);
    	detailsButton = (Button) findViewById(R.id.dialogactivity_details);
    	
		dismissButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				handleDismiss();
			}
		});
		
		detailsButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				handleDetails();
			}
		});
	}
	
	private void handleDismiss()
	{
		finish();
	}
	
	/**
	 * About is started without finishing this screen, so backing out of About returns to the
	 * dialog.
	 */
	private void handleDetails()
	{
		Intent intent = new Intent(this, About.class);
	
		startActivity(intent);
	}

}
