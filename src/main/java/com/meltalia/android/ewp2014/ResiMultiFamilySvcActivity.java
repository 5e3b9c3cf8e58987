/*
 * Computes a dwelling's electrical service load on one Android screen in two ways and shows the
 * results. The standard method applies a demand factor to each category, and the optional method
 * applies a 10 kVA/40% factor to the general load and then adds HVAC. From each total it picks a
 * minimum breaker, service and neutral conductor sizes, and grounding and bonding conductor sizes.
 * It also builds a detailed working text and can email a summary. onCreate wires the views and
 * calls setInitialValues, and a Solve press or a voltage toggle runs handleSolve. handleSolve
 * fills the shared load fields, then calls calcApplianceLoad, calcRangeLoad, stdCalcs and optCalcs
 * in that order, because each later step reads fields the earlier ones set.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.StdFuseCB;
import com.meltalia.android.myutilities.TwoWayButton;
import com.meltalia.android.myutilities.Wire;

import java.util.ArrayList;

/**
 * Listens for clicks, focus changes and checkbox changes on its own views. All results live in
 * instance fields, so a value stays stale until the next handleSolve run overwrites it.
 */
public class ResiMultiFamilySvcActivity extends ElecMenuActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Lower bound for most numeric inputs and the default for the optional VA fields.
	 */
	public static int ZERO=0;
	private static int DEFAULT_SQ_FEET=1500;
	private static int MAX_SQ_FEET=100000;
	private static int MAX_SABC=50;
	private static int DEFAULT_SABC=2;
	/**
	 * Starting count of laundry circuits, written into the field by setInitialValues.
	 */
	private static int DEFAULT_LAUNDRY_CKTS=1; 
	/**
	 * Also serves as the upper bound for every VA input field on this screen.
	 */
	public static int MAX_RESI_LOAD=96000; //800A*240V*0.5=96kVA
	/**
	 * Serves as both the minimum and the reset value of the dryer field, so an electric dryer
	 * never counts less than 5000 VA.
	 */
	private static int MIN_DRYER=5000;
	/**
	 * Used only as the hint of the first cooking-appliance field, not as a computed value.
	 */
	public static int RANGE_DEFAULT=9200;

	/**
	 * These three values appear only as hints on the heat, cool and blower fields after a reset;
	 * the fields' own text is set to empty.
	 */
	private static int HEAT_DEFAULT = 5000;
	private static int COOL_DEFAULT = 3500;
	private static int BLOWER_DEFAULT = 350;	
	
	/**
	 * Source labels shown beside each conductor answer and in the emailed summary, telling which
	 * table produced the size.
	 */
	private static String TABLE_250_66="T250.66";
	private static String TABLE_310_15_B_6="T310.15(B)(6/7)";
	private static String TABLE_310_16="310.16/15(B)(16)-75°C";
	
	RelativeLayout overallLayout;
	TwoWayButton twb240;
	
	IntegerRangeEditText etSqFt;
	IntegerRangeEditText etSmallAppl;
	IntegerRangeEditText etLaundry;
	/**
	 * The three appliance lists run in parallel: index i in each is the name, VA and line-line
	 * checkbox of the same row. They hold ten rows, added in order by buildAppliancesRanges.
	 */
	ArrayList<EditText> applianceName = new ArrayList<EditText>();
	ArrayList<IntegerRangeEditText> applianceVA = new ArrayList<IntegerRangeEditText>(); 
	ArrayList<CheckBox> appliance240 = new ArrayList<CheckBox>();
	CheckBox dryerGas;
	IntegerRangeEditText etDryer;
	TextView unitsDryer;
	/**
	 * Parallel lists of six cooking-appliance rows, indexed together like the appliance lists.
	 */
	ArrayList<EditText> rangeName = new ArrayList<EditText>(); 		
	ArrayList<IntegerRangeEditText> rangeVA = new ArrayList<IntegerRangeEditText>();
	CheckBox rangeGas;
	IntegerRangeEditText etHeat;
	IntegerRangeEditText etCool;
	IntegerRangeEditText etBlower;
	IntegerRangeEditText etMotorLnLn;
	IntegerRangeEditText etMotorLnNeutral;
	IntegerRangeEditText etLargestMotor;
	CheckBox largestMotorLnLn;

	/**
	 * summaryString is built by makeSummaryString. applianceSummary and rangeSummary are rebuilt
	 * by the calc methods, and answerString by handleSolve; the email joins summaryString and
	 * answerString.
	 */
	String summaryString="";
	String applianceSummary="";
	String rangeSummary="";
	String answerString="";
	
	/**
	 * Inputs and intermediate loads from the latest handleSolve run, shared by stdCalcs, optCalcs
	 * and the text builders.
	 */
	int sqFt=0;
	int numSABC=DEFAULT_SABC;
	int numLaundry=DEFAULT_LAUNDRY_CKTS;  
	int grossLightingLoad=0;//before demand factor
	int netLightingLoad=0;//after demand factor
	int netApplianceLoad=0;//after demand factor
	int grossApplianceLoad=0; //before demand factor
	int numAppliances=0;
	int netApplianceNeutralLoad=0;//line-neutral Appliances after demand factor
	int grossApplianceNeutralLoad=0; //line-neutral Appliances before demand factor
	int numNeutralAppliances=0;
	int dryerLoad=0;
	int netRangeLoad=0;//after demand factor
	int grossRangeLoad=0; //before demand factor
	int heatACLoad=0; //max of heat/AC (Std)
	int blowerLoad=0;
	int motorLineLoad=0; // line-line + line-neutral motor 220.50
	int motorNeutralLoad=0; //line-neutral motor subtract from neutral 220.61(B)
	int addMotorLoad=0; // 25% of largest motor 430.24
	
	/**
	 * Standard-method results. In 120/240 mode the neutral may be lower than the line because of
	 * the 70% and over-200 A reductions.
	 */
	int stdLineVA=0;
	int stdLineAmps=0;
	int stdMinBreaker=0;
	int stdNeutralVA=0;	
	int stdNeutralAmps=0;
	
	/**
	 * Optional-method results. optHVACLoad already includes the blower.
	 */
	int optLineVA=0;
	int optLineAmps=0;
	int optMinBreaker=0;
	int optHVACLoad=0;
	
	/**
	 * Conductor sizes as table strings, for example a Wire.Gauge name, or "NA" when no row fits.
	 */
	String stdCuSvcConductor="";
	String stdAlSvcConductor="";
	String stdCuNeutralConductor="";
	String stdAlNeutralConductor="";
	
	String optCuSvcConductor="";
	String optAlSvcConductor="";
	String optCuNeutralConductor="";
	String optAlNeutralConductor="";
	
	String stdCuGEC="";
	String stdAlGEC="";
	String stdCuEGC="";
	String stdAlEGC="";	
	
	String optCuGEC="";
	String optAlGEC="";
	String optCuEGC="";
	String optAlEGC="";
	
	/**
	 * Table labels paired with the conductor strings above, set in the same branch that picks each
	 * size.
	 */
	String stdCuSvcSource="";
	String stdAlSvcSource="";
	String stdCuNeutralSource="";
	String stdAlNeutralSource="";
	
	String optCuSvcSource="";
	String optAlSvcSource="";
	String optCuNeutralSource="";
	String optAlNeutralSource="";
		
	/**
	 * showAppl and showRange are true while their sections are hidden, because the click handler
	 * toggles first and hides when isTrue() returns true.
	 */
	TwoWayButton showAppl;
	RelativeLayout layoutAppl;
	TextView applianceSubtotal;
	TextView labelLineLine;	
	TwoWayButton showRange;
	RelativeLayout layoutRanges;
	TextView rangeSubtotal;
	Button btnSolve;
	Button btnSend;
	Button btnReset;
	
	TextView answerDemandCurrentStd;
	TextView answerDemandLoadStd;
	TextView answerBreakerStd;
	TextView answerNeutralCurrentStd;
	TextView answerCuServiceConductorStd;
	TextView answerCuNeutralConductorStd;
	TextView answerCuGECStd;
	TextView answerCuEGCStd;
	TextView answerAlServiceConductorStd;	
	TextView answerAlNeutralConductorStd;
	TextView answerAlGECStd;
	TextView answerAlEGCStd;
	
	TextView answerDemandCurrentOpt;
	TextView answerDemandLoadOpt;
	TextView answerBreakerOpt;
	TextView answerNeutralCurrentOpt;
	TextView answerCuServiceConductorOpt;
	TextView answerCuNeutralConductorOpt;
	TextView answerCuGECOpt;
	TextView answerCuEGCOpt;
	TextView answerAlServiceConductorOpt;	
	TextView answerAlNeutralConductorOpt;
	TextView answerAlGECOpt;
	TextView answerAlEGCOpt;

	TextView labelCuServiceConductorStd;
	TextView labelCuServiceConductorOpt;
	TextView labelCuNeutralConductorStd;
	TextView labelCuNeutralConductorOpt;
	TextView labelAlServiceConductorStd;
	TextView labelAlServiceConductorOpt;	
	TextView labelAlNeutralConductorStd;
	TextView labelAlNeutralConductorOpt;
		
	TextView tvAnswerDetails;
	
	/**
	 * Order matters here: buildAppliancesRanges must fill the lists, and every view used by
	 * setInitialValues must be looked up, before setInitialValues runs at the end.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resi_svc);
		
		overallLayout=(RelativeLayout)findViewById(R.id.overallLayout);
		// A tap on the background goes to onClick, which dismisses the keyboard for any view that
		// is not an EditText.
		overallLayout.setOnClickListener(this);
		
		twb240=(TwoWayButton)findViewById(R.id.twbVolts);
		// The code treats isTrue() as the 120/240 V state: it divides by 240 then and by 208
		// otherwise.
		twb240.setUp("120/240V", "120/208V");
		twb240.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike edits to the text fields, which clear the answers, a voltage change
				// re-solves at once, so the results always match the shown system.
				twb240.toggle();
				handleSolve();
			}
		});
		
		etSqFt=(IntegerRangeEditText)findViewById(R.id.etSqFt);
		etSqFt.setUp("Square Feet",ZERO,MAX_SQ_FEET,DEFAULT_SQ_FEET);
		etSqFt.setOnClickListener(this);
		etSqFt.setOnFocusChangeListener(this);
		
		etSmallAppl=(IntegerRangeEditText)findViewById(R.id.etSmallAppl);
		// At least two small-appliance circuits are enforced by the range.
		etSmallAppl.setUp("Small Appliance Circuits",2,MAX_SABC,DEFAULT_SABC);
		etSmallAppl.setOnClickListener(this);
		etSmallAppl.setOnFocusChangeListener(this);
		
		etLaundry=(IntegerRangeEditText) findViewById(R.id.etLaundry);
		etLaundry.setUp("Square Feet",ZERO,MAX_SABC,DEFAULT_LAUNDRY_CKTS);
		etLaundry.setOnClickListener(this);
		etLaundry.setOnFocusChangeListener(this);
	
		layoutAppl=(RelativeLayout)findViewById(R.id.layoutAppl);
		applianceSubtotal=(TextView)findViewById(R.id.subTotalAppl);
		labelLineLine=(TextView)findViewById(R.id.labelLineLine);
		
		// Fills the parallel appliance and range lists. setInitialValues and handleSolve index
		// them, so this call has to come before both.
		buildAppliancesRanges(); //separate for decluttering code
				
		showAppl=(TwoWayButton)findViewById(R.id.showAppl);
		showAppl.setUp("Show", "Hide");
		showAppl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissKeyboard();
				showAppl.toggle();
				// Hides the appliance rows and the line-line label when the toggled state is true,
				// and shows them otherwise.
				if (showAppl.isTrue()){
					layoutAppl.setVisibility(View.GONE);
					labelLineLine.setVisibility(View.GONE);
				} else {
					layoutAppl.setVisibility(View.VISIBLE);
					labelLineLine.setVisibility(View.VISIBLE);
				}
			}
		});
		
		dryerGas = (CheckBox) findViewById(R.id.dryerGas);
		dryerGas.setOnCheckedChangeListener(this); 
		
		etDryer=(IntegerRangeEditText) findViewById(R.id.etDryer);
		// The dryer input runs from MIN_DRYER to MAX_RESI_LOAD and starts at MIN_DRYER.
		etDryer.setUp("Dryer",MIN_DRYER,MAX_RESI_LOAD,MIN_DRYER);
		etDryer.setOnClickListener(this);
		etDryer.setOnFocusChangeListener(this);
		unitsDryer=(TextView)findViewById(R.id.unitsDryer);	
		
		layoutRanges=(RelativeLayout)findViewById(R.id.layoutRanges);
		rangeGas = (CheckBox) findViewById(R.id.rangeGas);
		rangeGas.setOnCheckedChangeListener(this); 
		rangeSubtotal=(TextView)findViewById(R.id.subTotalRanges);
		
		showRange=(TwoWayButton)findViewById(R.id.showRanges);
		showRange.setUp("Show", "Hide");
		showRange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissKeyboard();
				showRange.toggle();
				// Same hide/show pattern as the appliances. The subtotal becomes INVISIBLE rather
				// than GONE, so it keeps its space in the layout.
				if (showRange.isTrue()){
					rangeSubtotal.setVisibility(View.INVISIBLE);
					layoutRanges.setVisibility(View.GONE);					
			} else {
				rangeSubtotal.setVisibility(View.VISIBLE);
				layoutRanges.setVisibility(View.VISIBLE);
			}
			}
		});	
		
		etHeat=(IntegerRangeEditText)findViewById(R.id.etHeat);
		etHeat.setUp("Heating",ZERO,MAX_RESI_LOAD,ZERO);
		etHeat.setOnClickListener(this);
		etHeat.setOnFocusChangeListener(this);
		
		etCool=(IntegerRangeEditText)findViewById(R.id.etCool);
		etCool.setUp("AC/Cooling",ZERO,MAX_RESI_LOAD,ZERO);
		etCool.setOnClickListener(this);
		etCool.setOnFocusChangeListener(this);
		
		etBlower=(IntegerRangeEditText)findViewById(R.id.etBlower);
		etBlower.setUp("Blower",ZERO,MAX_RESI_LOAD,ZERO);
		etBlower.setOnClickListener(this);
		etBlower.setOnFocusChangeListener(this);
		
		etMotorLnLn=(IntegerRangeEditText)findViewById(R.id.etMotorLnLn);
		etMotorLnLn.setUp("Motors Line-Line",ZERO,MAX_RESI_LOAD,ZERO);
		etMotorLnLn.setOnClickListener(this);
		etMotorLnLn.setOnFocusChangeListener(this);
		
		etMotorLnNeutral=(IntegerRangeEditText)findViewById(R.id.etMotorLnNeutral);
		etMotorLnNeutral.setUp("Motors Line-Neutral",ZERO,MAX_RESI_LOAD,ZERO);
		etMotorLnNeutral.setOnClickListener(this);
		etMotorLnNeutral.setOnFocusChangeListener(this);
		
		etLargestMotor=(IntegerRangeEditText)findViewById(R.id.etLargestMotor);
		etLargestMotor.setUp("Largest Motor",ZERO,MAX_RESI_LOAD,ZERO);
		etLargestMotor.setOnClickListener(this);
		etLargestMotor.setOnFocusChangeListener(this);
		
		// In 120/240 mode a checked box leaves the 25% largest-motor adder out of the neutral
		// load.
		largestMotorLnLn=(CheckBox)findViewById(R.id.cbLargestMotorLnLn);
		
		btnReset=(Button)findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);
		btnSend=(Button)findViewById(R.id.btnSend);
		btnSend.setOnClickListener(this);
		btnSolve=(Button)findViewById(R.id.btnSolve);
		btnSolve.setOnClickListener(this);
		
		answerDemandCurrentStd=(TextView)findViewById(R.id.answerDemandCurrentStd);	
		answerDemandLoadStd=(TextView)findViewById(R.id.answerDemandLoadStd);
		answerBreakerStd=(TextView)findViewById(R.id.answerBreakerStd);
		answerNeutralCurrentStd=(TextView)findViewById(R.id.answerNeutralCurrentStd);
		answerCuServiceConductorStd=(TextView)findViewById(R.id.answerCuServiceConductorStd);
		answerCuNeutralConductorStd=(TextView)findViewById(R.id.answerCuNeutralConductorStd);
		answerCuGECStd=(TextView)findViewById(R.id.answerCuGECStd);
		answerCuEGCStd=(TextView)findViewById(R.id.answerCuEGCStd);	
		answerAlServiceConductorStd=(TextView)findViewById(R.id.answerAlServiceConductorStd);	
		answerAlNeutralConductorStd=(TextView)findViewById(R.id.answerAlNeutralConductorStd);	
		answerAlGECStd=(TextView)findViewById(R.id.answerAlGECStd);
		answerAlEGCStd=(TextView)findViewById(R.id.answerAlEGCStd);
		
		answerDemandCurrentOpt=(TextView)findViewById(R.id.answerDemandCurrentOpt);	
		answerDemandLoadOpt=(TextView)findViewById(R.id.answerDemandLoadOpt);
		answerBreakerOpt=(TextView)findViewById(R.id.answerBreakerOpt);
		answerNeutralCurrentOpt=(TextView)findViewById(R.id.answerNeutralCurrentOpt);
		answerCuServiceConductorOpt=(TextView)findViewById(R.id.answerCuServiceConductorOpt);
		answerCuNeutralConductorOpt=(TextView)findViewById(R.id.answerCuNeutralConductorOpt);
		answerCuGECOpt=(TextView)findViewById(R.id.answerCuGECOpt);
		answerCuEGCOpt=(TextView)findViewById(R.id.answerCuEGCOpt);	
		answerAlServiceConductorOpt=(TextView)findViewById(R.id.answerAlServiceConductorOpt);	
		answerAlNeutralConductorOpt=(TextView)findViewById(R.id.answerAlNeutralConductorOpt);	
		answerAlGECOpt=(TextView)findViewById(R.id.answerAlGECOpt);
		answerAlEGCOpt=(TextView)findViewById(R.id.answerAlEGCOpt);
		
		labelCuServiceConductorStd=(TextView)findViewById(R.id.labelCuServiceConductorStd);
		labelCuServiceConductorOpt=(TextView)findViewById(R.id.labelCuServiceConductorOpt);
		labelCuNeutralConductorStd=(TextView)findViewById(R.id.labelCuNeutralConductorStd);
		labelCuNeutralConductorOpt=(TextView)findViewById(R.id.labelCuNeutralConductorOpt);
		labelAlServiceConductorStd=(TextView)findViewById(R.id.labelAlServiceConductorStd);
		labelAlServiceConductorOpt=(TextView)findViewById(R.id.labelAlServiceConductorOpt);	
		labelAlNeutralConductorStd=(TextView)findViewById(R.id.labelAlNeutralConductorStd);
		labelAlNeutralConductorOpt=(TextView)findViewById(R.id.labelAlNeutralConductorOpt);
		
		tvAnswerDetails=(TextView)findViewById(R.id.tvAnswerDetails);
		setInitialValues();			
	} //onCreate


	/**
	 * Clicking a text field clears its text and hint so a new value can be typed. Any other view
	 * dismisses the keyboard, and the button checks that follow route to solve, send or reset.
	 */
	@Override
	public void onClick(View v){
		if (v instanceof EditText){
			((EditText)(v)).setText("");
			((EditText)(v)).setHint("");
		} else dismissKeyboard();
		if(v==btnSolve) handleSolve();	
		if(v==btnSend) handleSend();
		if(v==btnReset) setInitialValues();
	}
	
	/**
	 * When an IntegerRangeEditText loses focus, its value is range-checked and every answer is
	 * cleared, so results computed from old inputs are not left on screen.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus){
		super.onFocusChange(v, hasFocus);
		if (v instanceof IntegerRangeEditText&&!hasFocus) {
			((IntegerRangeEditText)(v)).rangeCheck(this);
			clearAnswers();
			}
	}
	
	/**
	 * A gas dryer hides the dryer VA entry, and handleSolve then counts the dryer as 0. A gas
	 * range hides the whole cooking section. Unchecking gas restores that section only if
	 * showRange is in its shown (false) state.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
    if (buttonView==dryerGas){
    	if (dryerGas.isChecked()) {
    		etDryer.setVisibility(View.INVISIBLE);
    		unitsDryer.setVisibility(View.INVISIBLE);
    	} else {
    		etDryer.setVisibility(View.VISIBLE);
    		unitsDryer.setVisibility(View.VISIBLE);
    	}
    }
    if (buttonView==rangeGas){
    	if (rangeGas.isChecked()) {
    		showRange.setVisibility(View.INVISIBLE);
    		rangeSubtotal.setVisibility(View.INVISIBLE);
    		layoutRanges.setVisibility(View.GONE);
    	} else {
    		showRange.setVisibility(View.VISIBLE);
    		if(!showRange.isTrue()) {
    			rangeSubtotal.setVisibility(View.VISIBLE);
        		layoutRanges.setVisibility(View.VISIBLE);   			
    		} else {
    			rangeSubtotal.setVisibility(View.INVISIBLE);
        		layoutRanges.setVisibility(View.GONE);   			
    		}
    	}
    }
	} //onCheckedChanged
	
	// main routine here where calcs are run, answers displayed and details collected
	private void handleSolve() {
		//clear the focus of text boxes to record any values being modified but not lost focus
		applianceName.get(0).requestFocus();
		// Moving focus to the first appliance name also fires onFocusChange on the field being
		// left, which range-checks it and clears the answers before they are recomputed here.
		dismissKeyboard();
		// do basic math to produce VA quantities
		sqFt=etSqFt.rangeCheckedValue(this);
		numSABC=etSmallAppl.rangeCheckedValue(this);
		numLaundry=etLaundry.rangeCheckedValue(this);
		// Example with the defaults: 1500 sqft × 3 = 4500, plus 2 × 1500, plus 1 × 1500, gives
		// 9000 VA gross.
		grossLightingLoad=sqFt*3+numSABC*1500+numLaundry*1500;
		//Demand factor 220.42(Table) applied before HVAC load to get Std, Opt adds HVAC outside 220.82
		netLightingLoad=0;
		// The first 3000 VA counts at 100%, the next part up to 120000 at 35%, and the rest at
		// 25%. 9000 becomes 3000 + 0.35 × 6000 = 5100. 43950 is the net value at 120000 (3000 +
		// 0.35 × 117000), which keeps the two upper bands continuous.
		if(grossLightingLoad<=3000){
			netLightingLoad=grossLightingLoad;
		} else if(grossLightingLoad<=120000){
			netLightingLoad=(int)(0.35*(grossLightingLoad-3000.0)+0.5)+3000;	
		}else{
				netLightingLoad=43950+(int)(0.25*(grossLightingLoad-120000.0)+0.5);
				}
		// Must run before stdCalcs, which reads netApplianceLoad and netApplianceNeutralLoad.
		calcApplianceLoad(); //plus extra neutral handling 220.61(B), complex summary string
		applianceSubtotal.setText("Std subtotal: "+netApplianceLoad+" VA");	
		// A gas dryer contributes 0 VA, so it drops out of both methods and out of the dryer
		// neutral line.
		if (!dryerGas.isChecked()) dryerLoad=etDryer.value(); else dryerLoad=0;
		calcRangeLoad(); //complex rangeAppliance summary string
		// A zero or negative range total, including the all-gas case, is shown as 0 VA.
		if (netRangeLoad>0)rangeSubtotal.setText("Std subtotal: "+netRangeLoad+" VA"); 
			else rangeSubtotal.setText("Std subtotal: 0 VA");
		blowerLoad=etBlower.value();
		// The int cast truncates, so a 1003 VA largest motor adds 250 VA.
		addMotorLoad=(int)(0.25*(etLargestMotor.value()));
		// Line-neutral motors count on the line as well as on the neutral. Only they go into
		// motorNeutralLoad.
		motorLineLoad=etMotorLnLn.value()+etMotorLnNeutral.value();
		motorNeutralLoad=etMotorLnNeutral.value();		
		//Display the Standard answer immediately
		stdCalcs();
		//Display the optional answer immediately
		optCalcs();
			
		// Builds the working text shown under the answers and appended to the email. It uses the
		// same fields that stdCalcs and optCalcs just computed.
		answerString="\n******************\nStandard Calculation "+getString(R.string.underlinedDetails)+":\n";	
		answerString=answerString+"\nGeneral Lighting/Receptacle Load: "+sqFt+"sqft X 3VA/sqft = "+
				sqFt*3+" VA";
		// In 120/208 mode the small-appliance line and the net-lighting line are left out of the
		// text.
		if(twb240.isTrue()){
			answerString=answerString+"\nSmall Appliance Circuits: "+numSABC+
				"circuts x 1500 = "+ numSABC*1500+" VA";}
		answerString=answerString+"\nLaundry Circuits: "+numLaundry+"circuts x 1500 = "+
				numLaundry*1500+" VA";	
		if (twb240.isTrue()) answerString=answerString+"\nNet Lighting/Receptacle Load: +"+
				netLightingLoad+" VA+\n(220.12/52, T220.42)";
		answerString=answerString+"\n\nAppliance Load: +"+netApplianceLoad+
				" VA+\n(220.53: 100% < 4 Appliances, 75% >= 4 Appliances)";
		if(twb240.isTrue())answerString=answerString+"\nAppliance Neutral Load: ->"+
				netApplianceNeutralLoad+" VA<-\n(220.53/61)";
		answerString=answerString+"\n\nDryer Load: +"+dryerLoad+" VA+\n(220.54)";
			// 70% of the dryer load, rounded, which matches the dryer term in the stdCalcs neutral
			// sum.
			if(twb240.isTrue()) answerString=answerString+"\nDryer Neutral Load: ->"+
					(int)(0.5+0.7*dryerLoad)+" VA<-\n(220.54)";
		answerString=answerString+"\n\nCooking Appliance Load: +"+netRangeLoad+" VA+\n(220.55)"+
				"\nCooking Appliance Neutral Load: ->"+(int)(0.7*netRangeLoad)+" VA<-\n(220.55)"+
				"\n\nHeating/Cooling Load: +"+ (heatACLoad+blowerLoad)+" VA+\n(220.60)"+
				"\nHeating/Cooling Neutral Load: ->"+blowerLoad+" VA<-\n(220.60)"+
				"\n\nOther Line Motor Loads @ 100%: +"+motorLineLoad+"+ VA"+
				"\n220.50, 430.24, 430.25, 440.6"+
				"\nOther Neutral Motor Loads @ 100%: ->"+motorNeutralLoad+"<- VA"+
				"\n220.50, 430.24, 430.25, 440.6"+
				"\nLargest Motor (+25%) load: +"+(int)(0.25*etLargestMotor.value())+
				" VA+\n(220.50, 430)"+
				"\n\nTotal Load: "+stdLineVA+" VA / "+ ((twb240.isTrue())?"240":"208") +" = "+ 
				stdLineAmps+" Amps";
			// Only 120/240 mode shows the reduced neutral. 120/208 mode shows a note instead,
			// since stdCalcs sets the neutral equal to the line there.
			if(twb240.isTrue()) answerString=answerString+"\n\nNeutral Load: "+stdNeutralVA+" VA"+
				" / " +((twb240.isTrue())?"240":"208")+" = "+stdNeutralAmps+" Amps";
			else answerString=answerString+"\n->220.61(C): No reduction of neutral for 3W circuit"+
					" part of 4W3P system, e.g. 120/208";				
			answerString=answerString+"\n******************\n\nOptional Calculation "+
				getString(R.string.underlinedDetails)+":";	
			// optLineVA − optHVACLoad recovers the general load after the 10 kVA/40% factor,
			// before HVAC was added.
			answerString=answerString+"\n\nGeneral Load (Lights, SABCs, Laundry, Appliances, "+
				"Ranges, Dryers, Water Heaters, other Motors) Total: "+
				(grossLightingLoad+grossApplianceLoad+grossRangeLoad+dryerLoad+motorLineLoad)+
				" VA"+
				"\nGeneral Load Net: + "+
				(optLineVA-optHVACLoad)+" VA+"+ 
				"\nGeneral Neutral Total: "+
				(grossLightingLoad+grossApplianceNeutralLoad+dryerLoad+grossRangeLoad+blowerLoad+
				motorNeutralLoad)+" VA"+ 
				"\nGeneral Neutral Net: ->"+stdNeutralVA+" VA<-";				
			answerString=answerString+
				"\n\nHVACLoad: +"+optHVACLoad+" VA+"+
				"\n\nTotal Load: "+optLineVA+" VA / "+((twb240.isTrue())?"240 = ":"208 = ")  
				+ (int)(0.5+(1.0*optLineVA/((twb240.isTrue())?240:208)))
				+ " Amps"+"\nNeutral Load: "+stdNeutralVA+" VA / "+((twb240.isTrue())?"240 = ":"208 = ")
				+(int)(0.5+(1.0*stdNeutralVA/((twb240.isTrue())?240:208)))
				+" Amps";
		tvAnswerDetails.setText(answerString);
	} //handleSolve()
	
	/**
	 * Re-solves first so the summary fields and answerString reflect the current inputs. Without
	 * pro features, no email is built and dialog 1 is shown instead.
	 */
	private void handleSend() {
		//build email from registered @string, and all input and output fields
		//send to Intent
		handleSolve();
		makeSummaryString();
		if (Enable.proFeatures()){
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// The recipient comes from the saved email preference, which defaults to an empty
			// string.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
				prefs.getString(getString(R.string.email_pref), "")});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Dwelling Load Calculation");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, summaryString+answerString);
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			 } 
		else showDialog(1);

	} // handleSend()
		
	/**
	 * Computes the standard load and neutral, then picks the breaker and all conductor sizes,
	 * writing both the result fields and the answer views.
	 */
	private void stdCalcs() {
		//put calculations into a method here for decluttering
		if (etHeat.value()>etCool.value()) heatACLoad=etHeat.value(); else heatACLoad=etCool.value();
		// Only the larger of heat and cool counts, and the blower is added on top. At 120/240 V
		// amps are rounded, so 24119 VA / 240 = 100.5 gives 100 A.
		stdLineVA=netLightingLoad+netApplianceLoad+dryerLoad+netRangeLoad+heatACLoad+blowerLoad+
			motorLineLoad+addMotorLoad;			if (twb240.isTrue())stdLineAmps=(int)(stdLineVA/240.0+0.5);
			else stdLineAmps=(int)(stdLineVA/208.0+0.5);
		//now do neutralLoad determination, 220.61 as varies 120/240 vs. 120/208
		if (twb240.isTrue()){
			// The neutral takes 70% of dryer and range, the full blower and line-neutral motors,
			// and the 25% motor adder unless the largest motor is line-line. Line-line-only items
			// such as heat and cool are excluded.
			stdNeutralVA=netLightingLoad+netApplianceNeutralLoad+
				(int)(dryerLoad*0.7+0.5)+
				(int)(netRangeLoad*0.7+0.5)+blowerLoad+motorNeutralLoad+
				(largestMotorLnLn.isChecked()?0:addMotorLoad);	//if largest motor L-L, no add	
			// Amps above 200 count at 70%: 260 A becomes 200 + 42 = 242 A, and the VA is scaled by
			// 242/260 to match. If tempNeutralAmps is 0, the double division yields NaN and the
			// int cast gives 0 VA.
			int tempNeutralAmps=(int)(stdNeutralVA/240.0+0.5);
			// then reduce neutral amps over 200 A to 70% and scale VA to match
			if(tempNeutralAmps>200) stdNeutralAmps=((int)((tempNeutralAmps-200)*0.7+0.5)+200);
			else stdNeutralAmps=tempNeutralAmps;
			stdNeutralVA=(int)(1.0*stdNeutralVA*stdNeutralAmps/tempNeutralAmps+0.5);			
		} else {// not twb240.isTrue()
			// In 120/208 mode the neutral equals the full line load and amps, with no reduction.
			stdNeutralVA=stdLineVA;
			stdLineAmps=(int)(stdLineVA/208.0+0.5);
			stdNeutralAmps=stdLineAmps; // no x0.7 when in 3 phase mode
		}
		answerDemandLoadStd.setText(stdLineVA+" VA");
		answerDemandCurrentStd.setText(stdLineAmps+" A");
		answerNeutralCurrentStd.setText(stdNeutralAmps+" A");
		
		// The breaker search starts from at least 100 A, so small loads still get a 100 A minimum.
		stdMinBreaker=StdFuseCB.nextHigherBreaker((stdLineAmps>100)?stdLineAmps:100);
		answerBreakerStd.setText(stdMinBreaker+" A");
		
		if (twb240.isTrue()) {
			stdCuSvcSource=TABLE_310_15_B_6;
			stdAlSvcSource=TABLE_310_15_B_6;
			// 120/240 service conductors come from the dwelling feeder table, keyed by breaker
			// rating.
			stdCuSvcConductor=DwellingServiceActivity.ResiServiceFeeder.copperSize(stdMinBreaker);
			stdAlSvcConductor=DwellingServiceActivity.ResiServiceFeeder.aluminumSize(stdMinBreaker);

			//check Table 310.16 before allowing a 120/240 table bigger than feeder size
			if(abbrev_75C_T_310_16.ordinalFromString(
					DwellingServiceActivity.ResiServiceFeeder.copperSize(stdNeutralAmps))>
					abbrev_75C_T_310_16.ordinalFromString(
					abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps)))	{
					stdCuNeutralSource=TABLE_310_16;
					stdCuNeutralConductor=abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps);

			}
			else {
				stdCuNeutralSource=TABLE_310_15_B_6;
				stdCuNeutralConductor=
				DwellingServiceActivity.ResiServiceFeeder.copperSize(stdNeutralAmps);

			}
			//can't let neutral be smaller than Table 250.66 minimum GEC if GEC bigger
			if(abbrev_75C_T_310_16.ordinalFromString(stdCuNeutralConductor)<=
					abbrev_75C_T_310_16.ordinalFromString(
						DwellingServiceActivity.ResiServiceFeeder.copperGEC(stdMinBreaker)))	{
				stdCuNeutralSource=TABLE_250_66;
				stdCuNeutralConductor=
					DwellingServiceActivity.ResiServiceFeeder.copperGEC(stdMinBreaker);
			}
			// Aluminum repeats the copper neutral steps with the aluminum columns.
			if(abbrev_75C_T_310_16.ordinalFromString(
					DwellingServiceActivity.ResiServiceFeeder.aluminumSize(stdNeutralAmps))>
					abbrev_75C_T_310_16.ordinalFromString(
					abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps)))	{
					stdAlNeutralSource=TABLE_310_16;
					stdAlNeutralConductor=abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps);
			}
			else {
				stdAlNeutralSource=TABLE_310_15_B_6;
				stdAlNeutralConductor=
				DwellingServiceActivity.ResiServiceFeeder.aluminumSize(stdNeutralAmps);
			}
			// next a check for Al Neutral bumping size above GEC
			if(abbrev_75C_T_310_16.ordinalFromString(stdAlNeutralConductor)<=
					abbrev_75C_T_310_16.ordinalFromString(
						DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(stdMinBreaker)))	{
				stdAlNeutralSource=TABLE_250_66;
				stdAlNeutralConductor=
					DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(stdMinBreaker);
			}
			
		} else { //120/208
			// 120/208 service conductors come straight from 310.16 at the breaker rating.
			stdCuSvcSource=TABLE_310_16;
			stdAlSvcSource=TABLE_310_16;
			stdCuSvcConductor=abbrev_75C_T_310_16.copperFromAmps(stdMinBreaker);
			stdAlSvcConductor=abbrev_75C_T_310_16.aluminumFromAmps(stdMinBreaker);
			//The 310.16 neutral must be at least GEC per 250.66
			if(abbrev_75C_T_310_16.ordinalFromString(
					abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps))>
					abbrev_75C_T_310_16.ordinalFromString(
					DwellingServiceActivity.ResiServiceFeeder.copperGEC(stdMinBreaker)))	{
					stdCuNeutralSource=TABLE_310_16;
					stdCuNeutralConductor=abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps);
			}
			else {
				stdCuNeutralSource=TABLE_250_66;
				stdCuNeutralConductor=DwellingServiceActivity.ResiServiceFeeder.copperGEC(stdMinBreaker);
			}
			if(abbrev_75C_T_310_16.ordinalFromString(
					abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps))>
					abbrev_75C_T_310_16.ordinalFromString(
					DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(stdMinBreaker)))	{				
					stdAlNeutralSource=TABLE_310_16;
					stdAlNeutralConductor=abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps);

			}
			else {
				stdAlNeutralSource=TABLE_250_66;
				stdAlNeutralConductor=
				DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(stdMinBreaker);
			}
		}
		labelCuServiceConductorStd.setText("Cu Service Conductor\n"+stdCuSvcSource);
		answerCuServiceConductorStd.setText(stdCuSvcConductor);
		labelCuNeutralConductorStd.setText("Cu Neutral Conductor\n"+stdCuNeutralSource);
		answerCuNeutralConductorStd.setText(stdCuNeutralConductor);
		labelAlServiceConductorStd.setText("Al Service Conductor\n"+stdAlSvcSource);	
		answerAlServiceConductorStd.setText(stdAlSvcConductor);
		labelAlNeutralConductorStd.setText("Al Neutral Conductor\n"+stdAlNeutralSource);
		answerAlNeutralConductorStd.setText(stdAlNeutralConductor);		
		
		// GEC sizes are keyed by the breaker rating, and EGC sizes come from GroundSizeActivity's
		// table, also keyed by the breaker.
		stdCuGEC=DwellingServiceActivity.ResiServiceFeeder.copperGEC(stdMinBreaker);
		stdAlGEC=DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(stdMinBreaker);
		stdCuEGC=GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(stdMinBreaker);
		stdAlEGC=GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(stdMinBreaker);
		answerCuGECStd.setText(stdCuGEC);
		answerAlGECStd.setText(stdAlGEC);
		answerCuEGCStd.setText(stdCuEGC);
		answerAlEGCStd.setText(stdAlEGC);
	} //stdCalcs()
	
	/**
	 * HVAC takes the larger of 65% of heat (rounded) and cooling, plus the blower. With heat 5000
	 * and cool 3500, 3250 < 3500, so the result is 3500 + 350 = 3850.
	 */
	private void optCalcs (){		
		optHVACLoad=(((int)(etHeat.value()*0.65+0.5)>etCool.value())? 
				(int)(etHeat.value()*0.65+0.5):etCool.value())+blowerLoad;

		// Gross loads with no per-category factors, unlike the standard method. A gas range adds
		// nothing because calcRangeLoad leaves grossRangeLoad at 0.
		optLineVA=grossLightingLoad+grossApplianceLoad+
			grossRangeLoad+dryerLoad+motorLineLoad;
		//apply 10kVA demand factor 220.82
		if(optLineVA>10000) optLineVA=10000+(int)(0.4*(optLineVA-10000)+0.5);	
		optLineVA+=optHVACLoad; //no demand factor on HVAC 220.82(B)
		if (twb240.isTrue()) optLineAmps=(int)(optLineVA/240.0+0.5);
			else optLineAmps=(int)(optLineVA/208.0+0.5);			
		answerDemandLoadOpt.setText(optLineVA+" VA");
		answerDemandCurrentOpt.setText(optLineAmps+" A");
		answerNeutralCurrentOpt.setText(stdNeutralAmps+" A"); // same as Std
		// Floored at 100 A like the standard breaker, but found through nextHigherFuse.
		optMinBreaker=StdFuseCB.nextHigherFuse((optLineAmps>100)?optLineAmps:100);

		answerBreakerOpt.setText(optMinBreaker+" A");
		// The service conductor fields for the optional method use the dwelling table on 120/240
		// and 310.16 on 120/208; the neutral fields use 310.16 or the GEC size on both systems.
		if(twb240.isTrue()){
			optCuSvcSource=TABLE_310_15_B_6;
			optAlSvcSource=TABLE_310_15_B_6;
			optCuSvcConductor=DwellingServiceActivity.ResiServiceFeeder.copperSize(optMinBreaker);
			optAlSvcConductor=DwellingServiceActivity.ResiServiceFeeder.aluminumSize(optMinBreaker);
			answerCuServiceConductorOpt.setText(optCuSvcConductor);	
			answerAlServiceConductorOpt.setText(optAlSvcConductor);	
			answerCuServiceConductorOpt.setText(
					abbrev_75C_T_310_16.copperFromAmps(optMinBreaker));
			answerAlServiceConductorOpt.setText(
					abbrev_75C_T_310_16.aluminumFromAmps(optMinBreaker));
		} else { //120/208
			optCuSvcSource=TABLE_310_16;
			optAlSvcSource=TABLE_310_16;
			optCuSvcConductor=abbrev_75C_T_310_16.copperFromAmps(optMinBreaker);
			optAlSvcConductor=abbrev_75C_T_310_16.aluminumFromAmps(optMinBreaker);
			answerCuServiceConductorOpt.setText(optCuSvcConductor);
			answerAlServiceConductorOpt.setText(optAlSvcConductor);
		}
			
			// The optional neutral reuses the standard neutral current, and compares it against
			// the GEC for the optional breaker rating.
			if(abbrev_75C_T_310_16.ordinalFromString(
					abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps))>
					abbrev_75C_T_310_16.ordinalFromString(
					DwellingServiceActivity.ResiServiceFeeder.copperGEC(optMinBreaker)))	{

				optCuNeutralSource=TABLE_310_16;
				optCuNeutralConductor=abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps);
			}
			else {
				optCuNeutralSource=TABLE_250_66;
				optCuNeutralConductor=
				DwellingServiceActivity.ResiServiceFeeder.copperGEC(optMinBreaker);
			}
				if(abbrev_75C_T_310_16.ordinalFromString(
					abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps))>
					abbrev_75C_T_310_16.ordinalFromString(
					DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(optMinBreaker)))	{
					optAlNeutralSource=TABLE_310_16;
					optAlNeutralConductor=abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps);
				}		
			 else {
				optAlNeutralSource=TABLE_250_66;
				optAlNeutralConductor=
				DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(optMinBreaker);
			}


		labelCuServiceConductorOpt.setText("Cu Service Conductor\n"+optCuSvcSource);
		labelCuNeutralConductorOpt.setText("Cu Neutral Conductor\n"+optCuNeutralSource);
		answerCuNeutralConductorOpt.setText(optCuNeutralConductor);
		labelAlServiceConductorOpt.setText("Al Service Conductor\n"+optAlSvcSource);	
		labelAlNeutralConductorOpt.setText("Al Neutral Conductor\n"+optAlNeutralSource);
		answerAlNeutralConductorOpt.setText(optAlNeutralConductor);
		
		// Grounding sizes follow the optional breaker rating, so they can differ from the standard
		// ones.
		optCuGEC=DwellingServiceActivity.ResiServiceFeeder.copperGEC(optMinBreaker);
		optAlGEC=DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(optMinBreaker);
		optCuEGC=GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(optMinBreaker);
		optAlEGC=GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(optMinBreaker);
		answerCuGECOpt.setText(optCuGEC);
		answerAlGECOpt.setText(optAlGEC);
		answerCuEGCOpt.setText(optCuEGC);
		answerAlEGCOpt.setText(optAlEGC);
	} //optCalcs()
	
	/**
	 * Reads applianceSummary, rangeSummary and every result field, so it must run after
	 * handleSolve, as handleSend does. The input values are read fresh from the fields.
	 */
	private void makeSummaryString() {
		summaryString="\nRead and understand all applicable codes and rules.  It is the designer's responsibility to ensure correctness and applicability of the data, assumptions and calculations.\n";

		summaryString=summaryString+"\nSystem: "+(twb240.isTrue()?"120/240V":"120/208V")+
				"\nSquare Feet: "+etSqFt.value()+"\n"+etSmallAppl.value()+" Small Appliance Circuit(s)\n"+
				etLaundry.value()+" Laundry Circuit(s)"+applianceSummary+"\n"+
				(dryerGas.isChecked()?"Gas Dyer":"Dryer: "+etDryer.value())+rangeSummary+
				"\nHeat (Line-Line): "+etHeat.value()+" VA"+
				"\nCool (Line-Line): "+etCool.value()+" VA"+
				"\nHVAC (Line-Neutral): "+etBlower.value()+" VA"+
				"\nOther Motors (Line-Line): "+etMotorLnLn.value()+" VA"+
				"\nOther Motors (Line-Neutral): "+etMotorLnNeutral.value()+" VA"+
				"\nLargest Motor "+(largestMotorLnLn.isChecked()?"(Line-Line)":"(Line-Neutral)")+": "+
						etLargestMotor.value()+" VA"+
				"\n\nSTANDARD CALCULATION:"+
				"\nDemand Load: "+stdLineVA+" VA"+
				"\nMinimum Current: "+stdLineAmps+" Amps"+
				"\nStandard or Minimum Breaker (240.6): "+stdMinBreaker+" Amps"+
				"\nCopper Service Conductor ("+stdCuSvcSource+"): "+stdCuSvcConductor+
				"\nAluminum Service Conductor ("+stdAlSvcSource+"): "+stdAlSvcConductor+
				"\nCopper GEC-Service (250.66): "+stdCuGEC+
				"\nAluminum GEC-Service (250.66): "+stdAlGEC+
				"\nNeutral Load (220.61): "+stdNeutralVA+" VA"+
				"\nNeutral Current: "+stdNeutralAmps+" Amps"+
				"\nCopper Neutral Conductor ("+stdCuNeutralSource+"): "+stdCuNeutralConductor+
				"\nAluminum Neutral Conductor ("+stdAlNeutralSource+"): "+stdAlNeutralConductor+
				"\nCopper EGC-Feeder (250.122): "+stdCuEGC+
				"\nAluminum EGC=Feeder (250.122): "+stdAlEGC+
				
				"\n\nOPTIONAL CALCULATION:"+
				"\nDemand Load: "+optLineVA+" VA"+
				"\nMinimum Current: "+optLineAmps+" Amps"+
				"\nStandard or Minimum Breaker (240.6): "+optMinBreaker+" Amps"+
				"\nCopper Service Conductor ("+optCuSvcSource+"): "+optCuSvcConductor+
				"\nAluminum Service Conductor ("+optAlSvcSource+"): "+optAlSvcConductor+
				"\nCopper GEC-Service (250.66): "+optCuGEC+
				"\nAluminum GEC-Service (250.66): "+optAlGEC+
				"\nNeutral Load (220.61): "+stdNeutralVA+" VA"+
				"\nNeutral Current: "+stdNeutralAmps+
				"\nCopper Neutral Conductor ("+optCuNeutralSource+"): "+optCuNeutralConductor+
				"\nAluminum Neutral Conductor ("+optAlNeutralSource+"): "+optAlNeutralConductor+
				"\nCopper EGC-Feeder (250.122): "+optCuEGC+
				"\nAluminum EGC=Feeder (250.122): "+optAlEGC;										
	} //makeSummaryString()

	/**
	 * Resets the totals first, so repeated solves do not accumulate. Only rows with a positive VA
	 * count; a zero or empty-valued row is skipped entirely.
	 */
	private void calcApplianceLoad(){
		grossApplianceLoad=0;
		applianceSummary="";
		grossApplianceNeutralLoad=0;
		numAppliances=0;
		numNeutralAppliances=0;
		for (int i=0;i<applianceVA.size();i++){
			if(applianceVA.get(i).value()>0){
				grossApplianceLoad+=applianceVA.get(i).value();
				numAppliances++;		
				applianceSummary+="\n"+applianceName.get(i).getText()+": "+applianceVA.get(i).value()+" VA ";		
				// An unchecked row is line-neutral and also counts toward the neutral totals and
				// neutral count.
				if (!appliance240.get(i).isChecked()){
					grossApplianceNeutralLoad+=applianceVA.get(i).value();
					numNeutralAppliances++;
					applianceSummary+="(Line-Neutral)";
				} else applianceSummary+="(Line-Line)";
			} //if applianceVA>0
		} // for Appliances
		// Four or more appliances take 75%, rounded. Example: 4500 + 1200 + 900 + 1200 = 7800
		// gives 5850. The neutral group is counted separately: with the water heater line-line,
		// three remain (3300 VA) and stay at 100%.
		if (numAppliances>3) netApplianceLoad=(int)(grossApplianceLoad*0.75+0.5);
		else netApplianceLoad=grossApplianceLoad;
		if (numNeutralAppliances>3) netApplianceNeutralLoad=(int)(grossApplianceNeutralLoad*0.75+0.5);
		else netApplianceNeutralLoad=grossApplianceNeutralLoad;
	}
	
	/**
	 * Collects positive cooking loads into a list and takes the net from
	 * LoadCalcModel.intRangeTotal. With gas checked, the net and gross are both 0 and the summary
	 * says all gas.
	 */
	private void calcRangeLoad(){
		grossRangeLoad=0;
		rangeSummary="";
		if(!rangeGas.isChecked()){
			ArrayList<Integer> rangeArray=new ArrayList<Integer>();
			for (int i=0;i<rangeVA.size();i++){
				int value=rangeVA.get(i).value();
				if (value>0) {
					grossRangeLoad+=value;
					rangeArray.add(new Integer(value));
					rangeSummary+="\n"+rangeName.get(i).getText()+": "+
							rangeVA.get(i).value()+" VA ";
					}
				// Runs on each pass of the loop. The final pass sees every collected value, so the
				// last assignment covers the whole list.
				netRangeLoad=LoadCalcModel.intRangeTotal(rangeArray);
					}
		} else {
			netRangeLoad=0;
			rangeSummary="\nAll Gas Cooking Appliances";
			}
	}
	
	/**
	 * The order of the adds fixes each row's index. setInitialValues depends on that order, for
	 * example index 0 is the water heater and index 1 is the dishwasher.
	 */
	private void buildAppliancesRanges() {

		applianceName.add((EditText)findViewById(R.id.etNameAppliance0));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance1));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance2));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance3));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance4));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance5));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance6));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance7));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance8));
		applianceName.add((EditText)findViewById(R.id.etNameAppliance9));
	    for (EditText et:applianceName){
	    	et.setOnClickListener(this);
	    	et.setOnFocusChangeListener(this);
	    	}
	
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance0));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance1));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance2));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance3));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance4));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance5));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance6));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance7));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance8));
		applianceVA.add((IntegerRangeEditText)findViewById(R.id.etAppliance9));
	  
	    for (IntegerRangeEditText et:applianceVA){
	    	// Every appliance VA field accepts 0 to MAX_RESI_LOAD and defaults to 0.
	    	et.setUp("Appliance",ZERO,MAX_RESI_LOAD,ZERO);

	    	et.setOnClickListener(this);
	    	et.setOnFocusChangeListener(this);
	    	}
	   
		appliance240.add((CheckBox)findViewById(R.id.cbAppliance0));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance1));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance2));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance3));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance4));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance5));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance6));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance7));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance8));
	    appliance240.add((CheckBox)findViewById(R.id.cbAppliance9));


	    rangeName.add((EditText)findViewById(R.id.etNameRange0));
		rangeName.add((EditText)findViewById(R.id.etNameRange1));
		rangeName.add((EditText)findViewById(R.id.etNameRange2));
		rangeName.add((EditText)findViewById(R.id.etNameRange3));
		rangeName.add((EditText)findViewById(R.id.etNameRange4));
		rangeName.add((EditText)findViewById(R.id.etNameRange5));
	    for (EditText et:rangeName){
	    	et.setOnClickListener(this);
	    	et.setOnFocusChangeListener(this);
	    	}
		rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange0));
		rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange1));
		rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange2));
		rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange3));
		rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange4));
		rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange5));
	    for (IntegerRangeEditText et:rangeVA){
	    	et.setUp("Cooking Appliance",ZERO,MAX_RESI_LOAD,ZERO);
	    	et.setOnClickListener(this);
	    	et.setOnFocusChangeListener(this);
	    	}

	}
	
	/**
	 * Restores the default screen and clears the answers. Row 0 of each list gets a named default,
	 * so the loops below start from index 1 or run before those rows are written.
	 */
	private void setInitialValues(){
		etSqFt.setText(""+DEFAULT_SQ_FEET);
		etSmallAppl.setText(""+DEFAULT_SABC);
		etLaundry.setText(""+DEFAULT_LAUNDRY_CKTS);
		
		showAppl.setState(true);
		layoutAppl.setVisibility(View.GONE);
		labelLineLine.setVisibility(View.GONE);
		applianceSubtotal.setText("Subtotal: NA");
		
		// Rows 4–9 get the hints "Other Appliance 1" through "Other Appliance 6" (i − 3).
		for (int i=4;i<applianceName.size();i++){
			applianceName.get(i).setText("");
			applianceName.get(i).setHint("Other Appliance "+(i-3));
		}
	    // Rows 1–9 are zeroed and set to line-neutral. Rows 1–3 are then given empty text and
	    // typical-value hints below.
	    for (int i=1;i<applianceVA.size();i++){
	    	applianceVA.get(i).setText("0");
	    	appliance240.get(i).setChecked(false);
	    }
	    
		applianceName.get(0).setText("Electric Water Heater");
		applianceVA.get(0).setText("");
		applianceVA.get(0).setHint("4500");
	    // The water heater starts checked as line-line, so it stays out of the appliance neutral
	    // totals.
	    appliance240.get(0).setChecked(true);
	    
	    
		applianceName.get(1).setText("Dishwasher");
		applianceVA.get(1).setText("");
		applianceVA.get(1).setHint("1200");
		
		applianceName.get(2).setText("Disposal");
		applianceVA.get(2).setText("");
		applianceVA.get(2).setHint("900");
		
		applianceName.get(3).setText("Microwave");
		applianceVA.get(3).setText("");
		applianceVA.get(3).setHint("1200");
	
		
		// Changing the checkbox state calls onCheckedChanged, and the explicit visibility call
		// below makes sure the dryer field is shown either way.
		dryerGas.setChecked(false);
		etDryer.setText(""+MIN_DRYER);
		etDryer.setVisibility(View.VISIBLE);
		
		rangeGas.setChecked(false);
		showRange.setState(true);
		rangeSubtotal.setVisibility(View.INVISIBLE);
		layoutRanges.setVisibility(View.GONE);
		rangeSubtotal.setText("Subtotal: NA");
		
		// Hints use i − 1, so index 2 shows "Other Cooking 1". Rows 0 and 1 are overwritten just
		// below with "Range" text and a "Cooktop" hint.
		for (int i=0;i<rangeName.size();i++){
			rangeName.get(i).setText("");
			rangeName.get(i).setHint("Other Cooking "+(i-1));
		}
	    // Row 0 is skipped; it is given empty text and the RANGE_DEFAULT hint just below.
	    for (int i=1;i<rangeVA.size();i++){
	    	rangeVA.get(i).setText("0");
	    }
	    
		rangeName.get(0).setText("Range");
		rangeVA.get(0).setText("");
		rangeVA.get(0).setHint(""+RANGE_DEFAULT);
		
		rangeName.get(1).setHint("Cooktop");
		
		etHeat.setText("");
		etHeat.setHint(""+HEAT_DEFAULT);
		etCool.setText("");
		etCool.setHint(""+COOL_DEFAULT);
		etBlower.setText("");
		etBlower.setHint(""+BLOWER_DEFAULT);
		
		etMotorLnLn.setText("0");
		etMotorLnNeutral.setText("0");
		etLargestMotor.setText("0");
		largestMotorLnLn.setChecked(false);
		clearAnswers();
	}
	
	/**
	 * "#" is the placeholder for an answer not yet computed. The details text is emptied as well.
	 */
	private void clearAnswers() {
		answerDemandCurrentStd.setText("#");
		answerDemandLoadStd.setText("#");
		answerBreakerStd.setText("#");
		answerNeutralCurrentStd.setText("#");
		answerCuServiceConductorStd.setText("#");
		answerCuNeutralConductorStd.setText("#");
		answerCuGECStd.setText("#");
		answerCuEGCStd.setText("#");
		answerAlServiceConductorStd.setText("#");
		answerAlNeutralConductorStd.setText("#");
		answerAlGECStd.setText("#");
		answerAlEGCStd.setText("#");
		answerDemandCurrentOpt.setText("#");
		answerDemandLoadOpt.setText("#");
		answerBreakerOpt.setText("#");
		answerNeutralCurrentOpt.setText("#");
		answerCuServiceConductorOpt.setText("#");
		answerCuNeutralConductorOpt.setText("#");
		answerCuGECOpt.setText("#");
		answerCuEGCOpt.setText("#");
		answerAlServiceConductorOpt.setText("#");
		answerAlNeutralConductorOpt.setText("#");
		answerAlGECOpt.setText("#");
		answerAlEGCOpt.setText("#");
		tvAnswerDetails.setText("");
		
	}

	/**
	 * Uses the root layout's window token, so it works whatever view currently has focus.
	 */
	private void dismissKeyboard() {
	    InputMethodManager imm =(InputMethodManager)getSystemService(
	Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);
		}
	
	/**
	 * Lists 75 °C ampacities for copper and aluminum, one row per wire size from small to large.
	 * The lookups and ordinal comparisons rely on this ascending order.
	 */
	public enum abbrev_75C_T_310_16 {
		//only 310.16 Amp values pf 75C Cu & Al
		A14(Wire.Gauge.A14.toString(),20,0),
		A12(Wire.Gauge.A12.toString(),25,20),
		A10(Wire.Gauge.A10.toString(),35,30),
		A8(Wire.Gauge.A8.toString(),50,40),
		A6(Wire.Gauge.A6.toString(),65,50),
		A4(Wire.Gauge.A4.toString(),85,65),
		A3(Wire.Gauge.A3.toString(),100,75),
		A2(Wire.Gauge.A2.toString(),115,90),
		A1(Wire.Gauge.A1.toString(),130,100),
		A0(Wire.Gauge.A0.toString(),150,120),
		A00(Wire.Gauge.A00.toString(),175,135),
		A000(Wire.Gauge.A000.toString(),200,155),
		A0000(Wire.Gauge.A0000.toString(),230,180),
		M250(Wire.Gauge.M250.toString(),255,205),
		M300(Wire.Gauge.M300.toString(),285,230),
		M350(Wire.Gauge.M350.toString(),310,250),
		M400(Wire.Gauge.M400.toString(),335,270),
		M500(Wire.Gauge.M500.toString(),380,310),
		M600(Wire.Gauge.M600.toString(),420,340),
		M700(Wire.Gauge.M700.toString(),460,375),
		M750(Wire.Gauge.M750.toString(),475,385),
		M800(Wire.Gauge.M800.toString(),490,395),
		M900(Wire.Gauge.M900.toString(),520,425),
		M1000(Wire.Gauge.M1000.toString(),545,445),
		M1250(Wire.Gauge.M1250.toString(),590,485),
		M1500(Wire.Gauge.M1500.toString(),625,520),
		M1750(Wire.Gauge.M1750.toString(),650,545),
		M2000(Wire.Gauge.M2000.toString(),665,560);
		
		/**
		 * name is the Wire.Gauge string, which is also the key that ordinalFromString matches.
		 */
		String name;
		int copperAmpacity;
		int aluminumAmpacity;
		
		private abbrev_75C_T_310_16(String name, int copperAmpacity,
				int aluminumAmpacity) {
				this.name = name;
				this.copperAmpacity = copperAmpacity;
				this.aluminumAmpacity = aluminumAmpacity;
			}
		public static String copperFromAmps(int amps){
			for(abbrev_75C_T_310_16 row : abbrev_75C_T_310_16.values()){
				// Returns the first row whose ampacity is at least the requested amps, so a load
				// exactly at a row's rating uses that row (e.g. 100 A copper gives the row rated
				// 100); rows must stay in ascending ampacity order for this to pick the smallest
				// size, and anything above the last row yields "NA".
				if (row.copperAmpacity>=amps) return (row.name);
			}
			// Returned for currents above the last copper rating (665 A). ordinalFromString maps
			// it to −1.
			return "NA";
		}
		/**
		 * Same first-row-that-fits search on the aluminum column: 100 A gives A1, rated exactly
		 * 100.
		 */
		public static String aluminumFromAmps(int amps){
			for(abbrev_75C_T_310_16 row : abbrev_75C_T_310_16.values()){
				if (row.aluminumAmpacity>=amps) return (row.name);
			}
			return "NA";
		}
		/**
		 * Turns a size string into its row position so sizes from different tables can be
		 * compared. Returns −1 for "NA" or any unknown string. The candidate must be non-null,
		 * since equals is called on it.
		 */
		public static int ordinalFromString(String candidate){
			for(abbrev_75C_T_310_16 row : abbrev_75C_T_310_16.values()){
				if (candidate.equals(row.name)) return(row.ordinal());
			}
			return -1;
		}
	}
	
	
}
