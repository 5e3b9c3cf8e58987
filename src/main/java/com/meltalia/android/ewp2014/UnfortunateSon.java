/*
 * Shows a short message screen that closes either when its OK button is tapped or when a
 * two-second countdown ends.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

public class UnfortunateSon extends Activity implements View.OnClickListener {
    
    Button OK;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.unfortunate_son);
    	
    	OK=(Button)findViewById(R.id.us_ok);
    	
    	OK.setOnClickListener(this);
    	
    	// close automatically after two seconds
    	MyCount counter=new MyCount(2000,1000);
    	counter.start();
    
	}
	
	/**
	 * Only onFinish matters here, since each one-second tick does nothing.
	 */
	public class MyCount extends CountDownTimer {
	    public MyCount(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	    }

	    @Override
	    public void onFinish() {
	    	finish();	       
	    }

	    @Override
	    public void onTick(long millisUntilFinished) {

	    }
	}

	@Override
	public void onClick(View v) {
		// Tapping OK closes the screen before the countdown runs out.
		finish();
	}
}
