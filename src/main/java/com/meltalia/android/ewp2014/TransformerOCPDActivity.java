package com.meltalia.android.ewp2014;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.StdFuseCB;
import com.meltalia.android.myutilities.TwoWayButton;

import java.util.ArrayList;

/**
 * Calculates primary and secondary full-load current for a transformer and the largest allowed
 * overcurrent device on each side, using the percentages in the Table 450.3(B) arrays below.
 */
public class TransformerOCPDActivity extends ElecMenuActivity {    
    private static String TAG="CRASH";
    
    // constants and significant variables
    private static String IS_ONE_PHASE="isOnePhase";
    private static double MIN_TRANSFORMER_KVA=0.01;
    private static double MAX_TRANSFORMER_KVA=1000;
    private static int MIN_VOLTAGE=1;
    private static int MAX_VOLTAGE=600;
    
    // stuff from Table 450.3(B)
    // arrays with locations ({[primary oc], [prim+sec oc]}) and then tables
    
    @SuppressWarnings("serial")
	private static ArrayList< ArrayList<Table450_3_entry> > table450_3bPrimary=new ArrayList<ArrayList<Table450_3_entry>>() {{
    	// Outer index is the spinner position: 0 is "Primary Only", 1 is "Primary and Secondary".
    	// The adapter order in onCreate must match this order.
    	add(new ArrayList<Table450_3_entry>());
    	add (new ArrayList<Table450_3_entry>());
    	
    	get(0).add(new Table450_3_entry(125, true));  // primary location>=9 A
    	get(0).add(new Table450_3_entry(167, false));  // primary location<9, >= 2 A
    	get(0).add(new Table450_3_entry(300, false));  // primary location<2 A
        	
    	get(1).add(new Table450_3_entry(250, false));  // primary+secondary oc location>=9 A
    	get(1).add(new Table450_3_entry(250, false));  // primary+secondary oc location<9, >= 2 A
    	get(1).add(new Table450_3_entry(250, false));  // primary+secondary oc location<2 A
    }};
    
    // sub-index numbers for 9+ A, greater than 2, less than 2 values in primary table
    private static int B_PRIMARY_9PLUS_INDEX=0;
    /**
     * These inner indexes must match the order of the get(0)/get(1) add calls above, from the 9 A
     * row down to the under 2 A row.
     */
    private static int B_PRIMARY_2PLUS_INDEX=1;
    private static int B_PRIMARY_LESSTHAN2_INDEX=2;

    // table 450.3(B) secondary overcurrent information  
    
    // sub-index numbers for 9+ A and less than 9 A secondary tables
    private static int B_SECONDARY_9PLUS_INDEX=0;
    /**
     * The secondary inner lists hold only two rows, so indexes past 1 would throw.
     */
    private static int B_SECONDARY_LESSTHAN9_INDEX=1;
    
    /**
     * Spinner row 0 has no secondary device, so both entries carry -1 percent; solve() treats a
     * negative multiplier as NA.
     */
    @SuppressWarnings("serial")
	private static ArrayList< ArrayList<Table450_3_entry> > table450_3bSecondary=new ArrayList<ArrayList<Table450_3_entry>>() {{
		add (new ArrayList<Table450_3_entry>());
   	    add (new ArrayList<Table450_3_entry>());
   	    
   	    get(0).add(new Table450_3_entry(-1,false));  // primary-only location: secondary is NA
   	    get(0).add(new Table450_3_entry(-1,false));  
    	
   	    get(1).add(new Table450_3_entry(125, true));
   	    get(1).add(new Table450_3_entry(167, false));
    }};

    // current transformer rating
    private double ratedKVA=3.0;
   
    // one phase or three phase?
    boolean isOnePhase=true;
    
    /**
     * Defaults passed to the range boxes; solve() overwrites them with the range-checked values.
     */
    int primaryVoltage=480;
    int secondaryVoltage=208;
    
    // needed UI elements
    RelativeLayout overallLayout;
    /**
     * Hidden field that takes focus so the visible EditTexts lose focus and their listeners run.
     */
    EditText phantom;
    DoubleRangeEditText rating;
    IntegerRangeEditText primary;
    IntegerRangeEditText secondary;
    TwoWayButton onePhase;
    TwoWayButton breakerOrFuse;
    Spinner locationOrProtection;
    TextView answerPrimaryCurrent;
    TextView answerSecondaryCurrent;
    TextView labelPrimaryMaxOCPD;
    TextView answerPrimaryMaxOCPD;
    TextView labelSecondaryMaxOCPD;
    TextView answerSecondaryMaxOCPD;
    TextView labelPrimaryStdSize;
    TextView answerPrimaryStdSize;
    TextView labelSecondaryStdSize;
    TextView answerSecondaryStdSize;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transformer_ocpd);
        
        // for hiding keyboard...
        overallLayout=(RelativeLayout)findViewById(R.id.overall_layout);
        // Taps on empty layout space reach onClick, which hides the keyboard, moves focus and
        // recalculates.
        overallLayout.setOnClickListener(this);
		
        // for defocusing
   		phantom = (EditText)findViewById(R.id.phantom);
		
		// initial rating value
		
		rating=(DoubleRangeEditText)findViewById(R.id.etRating);
		// The range box is expected to keep the rating between 0.01 and 1000 kVA, so solve() never
		// sees a zero rating.
		rating.setUp("TransformerRating", MIN_TRANSFORMER_KVA, MAX_TRANSFORMER_KVA, ratedKVA);
		rating.setOnClickListener(this);
		rating.setOnFocusChangeListener(this);
      
        // primary and secondary connection voltages       
        
        primary=(IntegerRangeEditText)findViewById(R.id.etPrimary);
        // A minimum of 1 V keeps the current formulas in solve() from dividing by zero.
        primary.setUp("Primary Voltage", MIN_VOLTAGE, MAX_VOLTAGE, primaryVoltage);
        primary.setOnClickListener(this);
        primary.setOnFocusChangeListener(this);
       
        secondary=(IntegerRangeEditText)findViewById(R.id.etSecondary);
      
        secondary.setUp("Secondary Voltage", MIN_VOLTAGE, MAX_VOLTAGE, secondaryVoltage);
        secondary.setOnClickListener(this);
        secondary.setOnFocusChangeListener(this);
        
        
		// one phase or three-phase?
		
		
		onePhase=(TwoWayButton)findViewById(R.id.twbPhase);	
		// Labels are "1Φ" and "3Φ", written with the Greek capital phi escape.
		onePhase.setUp("1\u03A6", "3\u03A6");
		// listen for 1phase/3phase button
		onePhase.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {	
					// Toggle first, then read the new state, so isOnePhase always matches the
					// button before solve() runs.
					onePhase.toggle();
					if(onePhase.isTrue()) isOnePhase=true;
					else isOnePhase=false;
					solve();
				}
			
			});
		
		
		
		// bring up previous state...
		if(savedInstanceState!=null) {
			// Only the phase is restored here; the text boxes and spinner are left to their own
			// state handling.
			isOnePhase=savedInstanceState.getBoolean(IS_ONE_PHASE, true);		
		}
		
		// The button starts in its default state, which the listener above treats as 1 phase, so
		// one toggle is enough for a saved 3 phase state.
		if(!isOnePhase) onePhase.toggle();  // toggle from default 1 phase if necessary
		
		
		
        locationOrProtection=(Spinner)findViewById(R.id.spnrLocationOrProtection);
        locationOrProtection.setOnItemSelectedListener(this);
        
		// The items must be added in the same order as the outer index of both tables: 0 then 1.
		ArrayAdapter<String> adptrCanned=new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
		adptrCanned.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
		adptrCanned.add("Primary Only");
		adptrCanned.add("Primary and Secondary");
			
		locationOrProtection.setAdapter(adptrCanned);
		
			
		answerPrimaryCurrent=(TextView)findViewById(R.id.answerPrimaryCurrent);
		answerSecondaryCurrent=(TextView)findViewById(R.id.answerSecondaryCurrent);
	    labelPrimaryMaxOCPD=(TextView)findViewById(R.id.labelPrimaryMaxOCPD);
	    labelPrimaryStdSize=(TextView)findViewById(R.id.labelPrimaryStdSize);
	    labelSecondaryMaxOCPD=(TextView)findViewById(R.id.labelSecondaryMaxOCPD);	
	    labelSecondaryStdSize=(TextView)findViewById(R.id.labelSecondaryStdSize);
		answerPrimaryMaxOCPD=(TextView)findViewById(R.id.answerPrimaryMaxOCPD);
	    answerPrimaryStdSize=(TextView)findViewById(R.id.answerPrimaryStdSize);
		answerSecondaryMaxOCPD=(TextView)findViewById(R.id.answerSecondaryMaxOCPD);
		answerSecondaryStdSize=(TextView)findViewById(R.id.answerSecondaryStdSize);
        
    
        // This runs after every view is looked up, since solve() uses all of them. setAdapter can
        // also raise onItemSelected later, which solves again.
        solve();
     
        
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	
		// save phase state...
		outState.putBoolean(IS_ONE_PHASE, isOnePhase);
				
	}
	
    
    // for defocusing EditText boxes
    @Override
    public void onClick(View v) {
    	// make EditText boxes blank when clicked so new stuff can be put in
    	// if it's not an EditText box, hide the keyboard...
    	if(v instanceof EditText)
    		((EditText)v).setText("");
    	else{
    		// Clicks on a non-EditText view, including the layout, land here.
    		dismissKeyboard();
    	}
    	
    	// make defocus too
    	if(v==overallLayout) {
    		phantom.requestFocus();
    		solve();
    	}
    	
    }

    /*****************
     * SPINNER STUFF *
     *****************/
    
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		// Any change of location or protection can move both table rows, so everything is
		// recalculated.
		solve();

	}
 
	/********************
	 * end spinner stuff
	 ********************/
	
	
	/************************
     * EditText focus stuff *
     ************************/
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Recalculating only on focus loss lets the user finish typing before values are
		// range-checked.
		if(!hasFocus) {
			// range check rating, primary, secondary if needed
			solve();
		}
	}
	
	/********************
     * end focus stuff  *
     ********************/
    
    
    
   
    /************
     * CALCULATE
     ************/
    
    // calculate currents and OCPD sizes and redisplay

    private void solve() {
    	// Runs on every input change; it reads all three inputs again each time and writes every
    	// result field.
    	double primaryCurrent, secondaryCurrent, value;
    	// refresh any text boxes that need refreshing...
   	  	phantom.requestFocus();  // defocus EditText boxes
    	// Focus moves to the phantom field first, so a box still being edited gets its value
    	// committed before it is read below.
    	dismissKeyboard();
    	
    	ratedKVA=rating.rangeCheckedValue(this);
    	primaryVoltage=primary.rangeCheckedValue(this);
    	secondaryVoltage=secondary.rangeCheckedValue(this);
    	
    	// I = 1000 × kVA / (V × phase factor). For example, 3 kVA single phase at 480 V gives
    	// 3000/480 = 6.25 A, shown as 6.3 A.
    	primaryCurrent=MyMath.roundOneDecimal(1000*ratedKVA/(primaryVoltage*phaseMultiplier()));
    	secondaryCurrent=MyMath.roundOneDecimal(1000*ratedKVA/(secondaryVoltage*phaseMultiplier()));
    	
    	answerPrimaryCurrent.setText(""+primaryCurrent+" A");
    	answerSecondaryCurrent.setText(""+secondaryCurrent+" A");
    	
    	// show full string from table but only show the percent answers
    	String prefix, suffix;
    	
    	prefix="Max OCPD (";
    	suffix="):";
    	
    	// The label uses the entry's toString, such as "125%" or "NA".
    	labelPrimaryMaxOCPD.setText(prefix+getPrimaryTableEntry()+suffix);
    	labelSecondaryMaxOCPD.setText(prefix+getSecondaryTableEntry()+suffix);
    	

        // The standard size below is taken from the unrounded product, so it may differ a little
        // from this rounded value.
        value=MyMath.roundOneDecimal(getPrimaryTableEntry().getMultiplier()*primaryCurrent);
     	answerPrimaryMaxOCPD.setText(""+value+" A");
    	
     	// Only the ≥9 A "Primary Only" row allows rounding up; all other rows round down to a
     	// 240.6 standard size.
     	if(getPrimaryTableEntry().isLargerStdSizeOK()) { 
     		labelPrimaryStdSize.setText("(Next higher) 240.6 size:");
     		answerPrimaryStdSize.setText(""+StdFuseCB.nextHigherFuse(getPrimaryTableEntry().getMultiplier()*primaryCurrent)
     				+" A");
    	}
     	else {
     		labelPrimaryStdSize.setText("(Next lower) 240.6 size:");
     		answerPrimaryStdSize.setText(""+StdFuseCB.nextSmallerFuse(getPrimaryTableEntry().getMultiplier()*primaryCurrent)
     				+" A");
     	}
     	
    	// now do secondary also but make sure it's legal:
     	if (getSecondaryTableEntry().getMultiplier()<0) {  // not allowed
     		answerSecondaryMaxOCPD.setText("NA");
     		labelSecondaryStdSize.setText("Standard Size:");
     		answerSecondaryStdSize.setText("NA");
     	}
     	
     	else {
     		value=MyMath.roundOneDecimal(getSecondaryTableEntry().getMultiplier()*secondaryCurrent);
       		answerSecondaryMaxOCPD.setText(""+value+" A");    
       		if(getSecondaryTableEntry().isLargerStdSizeOK()) {  // next higher standard size is OK
       			labelSecondaryStdSize.setText("(Next higher) 240.6 size:");
       			answerSecondaryStdSize.setText(""+StdFuseCB.nextHigherFuse(getSecondaryTableEntry().getMultiplier()*secondaryCurrent)
       					+" A");
       		}
       		
       		else {  // not allowed, so back down to next lower standard size
       			labelSecondaryStdSize.setText("(Next lower) 240.6 size:");
       			answerSecondaryStdSize.setText(""+StdFuseCB.nextSmallerFuse(getSecondaryTableEntry().getMultiplier()*secondaryCurrent)
           				+" A");
        	}
        	
     	}   	
    	
    }
    
    /***********
     * SUPPORT *
     ***********/
    
    private Table450_3_entry getPrimaryTableEntry() {
    	// Selects the row from the unrounded primary current, so a value that displays as 9.0 A
    	// can still fall in the 2 to 9 A row.
    	int i;
    	
    	i=locationOrProtection.getSelectedItemPosition();
   
    	if (ratedKVA*1000/(primaryVoltage*phaseMultiplier())>=9)  // 9 A or more
			return table450_3bPrimary.get(i).get(B_PRIMARY_9PLUS_INDEX);
		else if (ratedKVA*1000/(primaryVoltage*phaseMultiplier())>=2)  // 2 to 9 A
			return table450_3bPrimary.get(i).get(B_PRIMARY_2PLUS_INDEX);
		else  // less than 2 A
			return table450_3bPrimary.get(i).get(B_PRIMARY_LESSTHAN2_INDEX);
    }
    
    /**
     * With a secondary device, 9 A or more allows 125% rounded up, and under 9 A allows 167%
     * rounded down.
     */
    private Table450_3_entry getSecondaryTableEntry() {
    	int i;   	
    
    	i=locationOrProtection.getSelectedItemPosition();
    	
    	if (1000*ratedKVA/(secondaryVoltage*phaseMultiplier())>=9)  // 9 A or more
			return table450_3bSecondary.get(i).get(B_SECONDARY_9PLUS_INDEX);
		else  // less than 9 A
			return table450_3bSecondary.get(i).get(B_SECONDARY_LESSTHAN9_INDEX);
    	
    }
    
	// for defocusing EditText boxes
	private void dismissKeyboard() {
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);		
		
	}
		
	/**
	 * Line-to-line three-phase: current = VA / (V × √3), about 1.732.
	 */
	private double phaseMultiplier() {
    	return isOnePhase?(1):(Math.sqrt(3));    	
    }
    

    /***************
     * STRUCTURES
     **************/
    
    // data for OCPD rule (Art 450)
    private static class Table450_3_entry {
    	
    	/**
    	 * Stored as a whole number, so 167 becomes a multiplier of 1.67.
    	 */
    	private int percent;  // int because it's a percentage (-1 if NA),
    	                      // so there will never be decimal places
    	private boolean nextStdSizeOK;
    	
    	Table450_3_entry(int percent, boolean nextStdSizeOK) {
    		this.percent=percent;
    		this.nextStdSizeOK=nextStdSizeOK;
    	}
    	
    	@Override
    	public String toString() {
    		return percent<0?"NA":""+percent+"%";
    	}
    	
    	// return percent as a multiplier
    	public double getMultiplier() {
    		return 1.0*percent/100;
    	}
    	
    	// is the next larger standard size OK to use?
    	public boolean isLargerStdSizeOK() {
    		return nextStdSizeOK;
    	}
     	
    }
    
}
