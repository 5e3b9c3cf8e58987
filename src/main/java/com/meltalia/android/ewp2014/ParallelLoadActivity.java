/*
 * Computes the equivalent resistance of resistors in parallel by summing the reciprocals of each
 * row's resistance and showing one over that sum, together with a worked expression. Each Load
 * builds one input row, adds itself to loadArray and adds its view to resistorList, so the list
 * order sets the R numbering. Deleting a row rebuilds every view through updateLoads, which
 * renumbers and re-solves. solve reads each row through getValue, which may rewrite that row's
 * text and unit spinner as a side effect. loadArray must exist before any Load is built.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.MyMath;

import java.util.ArrayList;
import java.util.Iterator;

public class ParallelLoadActivity extends ElecMenuActivity {
	LinearLayout overallLayout;
	Button addResistor;
	TextView answer;
	TextView comment;
	TextView longAnswer;
	LinearLayout resistorList;
	/**
	 * List order is the row order, and each row's label number is its index plus one.
	 */
	ArrayList<Load> loadArray;
	/**
	 * Bounds given to each row's entry field; they limit the typed number before the unit
	 * multiplier is applied.
	 */
	private static double MIN_RESISTANCE = 0;
	private static double MAX_RESISTANCE_SIG = 9999999;
	
	/********************************************************************************************************************************************************************************
	 *	onCreate
	 ********************************************************************************************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parallel_load);
        
        overallLayout = (LinearLayout) findViewById(R.id.overall_layout);
        overallLayout.setOnClickListener(this);
        addResistor = (Button) findViewById(R.id.add_resistor);
        addResistor.setOnClickListener(this);
        answer = (TextView) findViewById(R.id.answer);
        comment = (TextView) findViewById(R.id.comment);
        longAnswer = (TextView) findViewById(R.id.long_answer);
        resistorList = (LinearLayout) findViewById(R.id.resistor_list);
        // Must be set before the Load calls below, because each Load constructor adds itself to
        // this list.
        loadArray = new ArrayList<Load>();
        
        // The Load constructor registers and shows its own row, so no reference is kept here.
        new Load(this, 1000, 1);
        new Load(this, 250, 2);
        // With the defaults, the first row's 1000 Ω is rescaled by getValue to 1 KΩ, and the
        // result is 1/(1/1000 + 1/250) = 200 Ω.
        solve();
    }
    
    
    /********************************************************************************************************************************************************************************
     *	onClick
     ********************************************************************************************************************************************************************************/
    @Override
	public void onClick(View v) {
    	
    	if (v == addResistor) {
    		// A new row starts at 0 and gets the next position, and no solve happens here, so the
    		// answer updates on the next background tap or unit change.
    		new Load(this, 0, loadArray.size() + 1);
    	}
    	
    	// A tap on the background is how typed values get recomputed, after the keyboard is
    	// hidden.
    	if (v == overallLayout) {
    		dismissKeyboard();
    		solve();
    	}
	}
    
    
    /********************************************************************************************************************************************************************************
     *	updateLoads
     ********************************************************************************************************************************************************************************/
    private void updateLoads() {
    	// Every row view is removed and re-added in list order so the labels match the positions
    	// after a deletion.
    	resistorList.removeAllViews();
    	for (int i = 0; i < loadArray.size(); i++) {
    		Load rowLoad = loadArray.get(i);
    		rowLoad.setPosition(i + 1);
    		addLoadView(rowLoad);
    	}
    	solve();
    }
    
    
    /********************************************************************************************************************************************************************************
     *	addLoadView
     ********************************************************************************************************************************************************************************/
    private void addLoadView(Load theLoad) {
    	resistorList.addView(theLoad.getRowLayout());
    }
    
    
    /********************************************************************************************************************************************************************************
     *	solve
     ********************************************************************************************************************************************************************************/
    private void solve() {
    	// With no rows, the display shows infinity, as for an open circuit.
    	if (loadArray.size() != 0) {
    		double reciprocal = 0;
    		
    		for (int i = 0; i < loadArray.size(); i++) {
    			
				double rowValue = loadArray.get(i).getValue();
				// One zero row shorts the whole parallel group, so the answer is 0 and the first
				// zero row is named. Stopping here also avoids dividing by zero.
				if (rowValue == 0) {
					answer.setText("0 ");
					comment.setText(Html.fromHtml("(R<sub>" + (i + 1) + "</sub> = 0)"));
					longAnswer.setText(Html.fromHtml("(R<sub>" + (i + 1) + "</sub> = 0)"));
					return;
				}
				reciprocal += 1 / rowValue;
    		}
    		
    		// The loop below calls getValue again, so rows already rescaled in the first pass are
    		// read unchanged.
    		String buildLongAnswer = unitizedOhms(1.0 / reciprocal);
    		answer.setText(buildLongAnswer);
    		comment.setText("");
			// This builds the form "200 Ω = 1 / [(1/1 KΩ) + (1/250 Ω)]", with numbers as MyMath
			// rounds them.
			buildLongAnswer += " = 1 / [";
			
			Iterator<Load> itr = loadArray.iterator();
			while (itr.hasNext()) {
				buildLongAnswer += "(1/" + unitizedOhms(itr.next().getValue()) + ") + ";
			}
			
			// lose the trailing " + "
			buildLongAnswer = buildLongAnswer.substring(0, buildLongAnswer.length() - 3);
			buildLongAnswer += "]";
			
			longAnswer.setText(buildLongAnswer);
    	} else {
    		answer.setText("\u221e");
    		comment.setText("(Add some loads)");
    		longAnswer.setText(getString(R.string.parallel_load_directions));
    	}
    }
    
    
    /********************************************************************************************************************************************************************************
     *	dismissKeyboard
     ********************************************************************************************************************************************************************************/
    private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);
    }
    
    
    /********************************************************************************************************************************************************************************
     *	unitizedOhms
     ********************************************************************************************************************************************************************************/
   private String unitizedOhms(double ohms) {
		// Picks the largest prefix the value reaches. For example, 2,500,000 becomes 2.5 MΩ and
		// 999 stays in Ω. Values below 1000, including negatives, keep plain Ω.
		if (ohms >= 1000000000) {
			ohms /= 1000000000;
			return MyMath.roundThreeDecimals(ohms) + " G\u2126";
		} else if (ohms >= 1000000) {
			ohms /= 1000000;
			return MyMath.roundThreeDecimals(ohms) + " M\u2126";
		} else if (ohms >= 1000) {
			ohms /= 1000;
			return MyMath.roundThreeDecimals(ohms) + " K\u2126";
		} else {
			return MyMath.roundThreeDecimals(ohms) + " \u2126";
		}
	}
   
    /********************************************************************************************************************************************************************************
     *	Load
     ********************************************************************************************************************************************************************************/
    private class Load implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    	RelativeLayout resistorRow;
    	int position;
    	DoubleRangeEditText etValue;
    	TextView rNumber;
    	Spinner units;
    	ImageButton deleteButton;
    	/**
    	 * Passed to the DoubleRangeEditText range-check calls.
    	 */
    	Activity activity;
    	
    	Load(Activity hostActivity, double initialValue, int initialPosition) {
    		activity = hostActivity;
    		// The row is inflated with no parent and is attached later through addLoadView.
    		resistorRow = (RelativeLayout) hostActivity.getLayoutInflater().inflate(R.layout.load_layout, null);
    		
    		deleteButton = (ImageButton) resistorRow.findViewById(R.id.btn_delete);
    		deleteButton.setOnClickListener(this);
    		rNumber = (TextView) resistorRow.findViewById(R.id.tv_r_number);
    		// rNumber must be found before setPosition, which writes into it.
    		setPosition(initialPosition);
    		
    		etValue = (DoubleRangeEditText) resistorRow.findViewById(R.id.et_value);
    		etValue.setUp("R(" + initialPosition + ")", MIN_RESISTANCE, MAX_RESISTANCE_SIG, initialValue);
    		etValue.setOnClickListener(this);
    		
    		units = (Spinner) resistorRow.findViewById(R.id.spnr_r_units);
    		ArrayAdapter<String> rUnitAdapter = new ArrayAdapter<String>(hostActivity, R.layout.trans_spnr_cntr_txtvw);
    		rUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		// Entries are added in enum declaration order, so a spinner position equals an R_UNITS
    		// ordinal. getValue and getMultiplierFromPosition rely on this.
    		for (R_UNITS item : R_UNITS.values()) {
    			rUnitAdapter.add(item.toString());
    		}
    		units.setAdapter(rUnitAdapter);
    		units.setOnItemSelectedListener(this);
			
    		// The row registers itself in the shared list and on screen, so callers only need to
    		// construct it.
    		loadArray.add(this);
    		addLoadView(this);
    	}
    	
		@Override
		public void onClick(View v) {
			
			// After a deletion, control continues to the keyboard branch below, because the button
			// is not an EditText.
			if (v == deleteButton) {
				loadArray.remove(this);
				updateLoads();
			}
			
			// Clear out the edit text that was clicked on (if that is what was clicked on)
    		if (v instanceof EditText)
    			((EditText) v).setText("");
    		else {
    			// Anything else was clicked on: dismiss the keyboard
    			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    			// This uses the clicked view's window token, not the layout's.
    			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    		}
		}
		
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}


		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {
			// A unit change re-validates the typed number and recomputes the total.
			etValue.rangeCheck(activity);
			solve();
		}
		
		
		public void setPosition(int newPosition) {
			position = newPosition;
			rNumber.setText(Html.fromHtml("R<sub>" + position + "</sub>"));
		}
		
		
		public RelativeLayout getRowLayout() {
			return resistorRow;
		}
    	
		public double getValue() {
			
			// getValue is not a pure read: it can rewrite the field and the spinner so the number
			// stays below 1000 where a larger unit exists.
			double value = etValue.rangeCheckedValue(activity);
			
			// Auto-scale ohms per powers of 10
			if (value >= 1000000) {
				// Bigger than M scale it down
				if (units.getSelectedItemPosition() <= R_UNITS.K_OHMS.ordinal()) {
					value /= 1000000;
					etValue.setText("" + value);
					// Moving the spinner reaches onItemSelected, which range-checks and runs solve
					// again.
					units.setSelection(units.getSelectedItemPosition() + 2, true);
				} else if (units.getSelectedItemPosition() == R_UNITS.M_OHMS.ordinal()) {
					value /= 1000;
					etValue.setText("" + value);
					units.setSelection(units.getSelectedItemPosition() + 1, true);
				}
			} else if (value >= 1000) {
				// Bigger than K scale it down
				if (units.getSelectedItemPosition() <= R_UNITS.M_OHMS.ordinal()) {
					value /= 1000;
					etValue.setText("" + value);
					units.setSelection(units.getSelectedItemPosition() + 1, true);
				}
			}
			
			// Converts to ohms, for example 1.5 in MΩ gives 1,500,000. An unknown position gives
			// the multiplier -1.
			return value * R_UNITS.getMultiplierFromPosition(units.getSelectedItemPosition());
		}
    }
    
    
    /********************************************************************************************************************************************************************************
     *	R_UNITS (ohms etc enum for R conversion)
     ********************************************************************************************************************************************************************************/
    private enum R_UNITS {
    	OHMS("\u2126", 1),
    	K_OHMS("K\u2126", 1000),
    	M_OHMS("M\u2126", 1000000),
    	G_OHMS("G\u2126", 1000000000);

    	private R_UNITS(String name, double multiplier) {
            this.name = name;
            this.multiplier = multiplier;
        }
        
        /**
         * Scans the values for a matching ordinal. A position with no match, such as -1 when
         * nothing is selected, returns -1.
         */
        public static double getMultiplierFromPosition(int position) {
	    	for(R_UNITS item : values()) {
	    		if (position == item.ordinal())
	    			return item.multiplier;
	    	}
	    	return -1;
	    }
        
        @Override
        public String toString(){
            // Supplies the symbol shown in the spinner entries.
            return name;
        }
        
        private String name;
        private double multiplier;
    }
}
