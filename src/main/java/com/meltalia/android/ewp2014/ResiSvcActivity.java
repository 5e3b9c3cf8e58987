/*
 * Works out the demand load, the service or feeder current, the minimum breaker and the copper and
 * aluminum conductor, neutral, GEC and EGC sizes for single- or multi-family dwellings, by both
 * the standard and the optional calculation. The intent's multiFamily flag is read once in
 * onCreate and decides which inputs are shown and which branches the calculations take. Solving is
 * driven through handleSolve: the calc*Load helpers read the input views into instance fields,
 * then stdCalcs and then optCalcs turn those fields into results, and optCalcs reuses the standard
 * neutral results, so that order matters. The nested enums are lookup tables searched in ordinal
 * order, and handleSend re-solves before it builds and sends the text summary.
 */
package com.meltalia.android.ewp2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.StdFuseCB;
import com.meltalia.android.myutilities.TwoWayButton;
import com.meltalia.android.myutilities.Wire;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Only OnCheckedChangeListener is declared here, yet the activity is also passed to
 * setOnClickListener, setOnFocusChangeListener and setOnItemSelectedListener, so those listener
 * types come through ElecMenuActivity.
 */
public class ResiSvcActivity extends ElecMenuActivity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Intent extra key whose boolean switches the screen between multi-family and single-family
	 * mode; it defaults to false when absent.
	 */
	public static String MULTIFAMILY = "multiFamily";
	
	/**
	 * Table references that are appended to the conductor result labels and to the emailed summary
	 * to show which table each size came from.
	 */
	private static String TABLE_250_24 = "250.24(C)(1)";
	private static String TABLE_250_66 = "T250.66";
	private static String TABLE_310_15_B_6 = "T310.15(B)(6/7)";
	private static String TABLE_310_16 = "310.16/15(B)(16)-75\u00b0C";
	
	//minimum etc for EditText's
	public static int ZERO = 0;
	/**
	 * Defaults and bounds for the numeric inputs; the defaults are written back by
	 * setInitialValues on every reset.
	 */
	private static int DEFAULT_SQ_FEET = 1500; 
	private static int MAX_SQ_FEET = 100000;
	private static int MAX_SABC = 50;
	private static int DEFAULT_SABC = 2;
	private static int DEFAULT_LAUNDRY_CKTS = 1;
	/**
	 * Upper bound shared by every VA input field, including appliance, cooking, dryer, HVAC and
	 * motor loads.
	 */
	public static int MAX_RESI_LOAD = 96000;
	private static int MIN_DRYER = 5000;
	/**
	 * Only ever shown as the hint of the first cooking appliance row, not written as a value.
	 */
	public static int RANGE_DEFAULT = 9200;
	private static int HEAT_DEFAULT = 5000;
	private static int COOL_DEFAULT = 3500;
	private static int BLOWER_DEFAULT = 350;
	
	/**
	 * Demand factors by number of dwelling units, stored as whole percents and listed from fewest
	 * units to most; the dwelling-units spinner is filled in this same order, so a spinner
	 * position doubles as an index into values().
	 */
	public enum T_220_84 {
		A3("2-5",45),
		A6("6-7",44),
		A8("8-10",43),
		A11("11",42),
		A12("12-13",41),
		A14("14-15",40),
		A16("16-17",39),
		A18("18-20",38),
		A21("21",37),
		A22("22-23",36),
		A24("24-25",35),
		A26("26-27",34),
		A28("28-30",33),
		A30("31",32),
		A32("32-33",31),
		A34("34-36",30),
		A37("37-38",29),
		A39("39-42",28),
		A43("43-45",27),
		A46("46-50",26),
		A51("51-55",25),
		A56("56-61",24),
		A62("62 and over",23);
		
		private String name;
		private int demandFactor;
		private T_220_84(String name,int demandFactor) {
			this.name = name;
			this.demandFactor = demandFactor;
		}

		@Override
		public String toString() {
			return name;
		}
		
		/**
		 * Returns the row label for a spinner position; a position outside 0..22 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static String strNumberDwellingUnits(int position) {
			return values()[position].name;
		}

		//percentage
		public static double demandFactor(int position) {
			// The cast to double happens before dividing, so 45 becomes 0.45 rather than the
			// integer result 0; for example position 0 ("2-5") gives 0.45.
			return (double) values()[position].demandFactor/100;
		}

	 };
	 
	 /**
	  * GEC sizes keyed by the total conductor area of the service, with separate copper and
	  * aluminum thresholds; rows are ordered by rising threshold so the first row that is large
	  * enough wins.
	  */
	 public enum EQUIV_T_250_66 {
		 A2(66360,105600,Wire.Gauge.A8,Wire.Gauge.A6),
		 A0(105600,167800,Wire.Gauge.A6,Wire.Gauge.A4),
		 A000(167800,250000,Wire.Gauge.A4,Wire.Gauge.A2),
		 M350(350000,500000,Wire.Gauge.A2,Wire.Gauge.A0),
		 M600(600000,900000,Wire.Gauge.A0,Wire.Gauge.A000),
		 M1000(1100000,1750000,Wire.Gauge.A00,Wire.Gauge.A0000),
		 UNLIMITED(999999999,999999999,Wire.Gauge.A000,Wire.Gauge.M250);
		 
		 int copperEquiv;
		 int aluminumEquiv;
		 Wire.Gauge copperGEC;
		 Wire.Gauge aluminumGEC;
		 
		 private EQUIV_T_250_66(int copperEquiv, int aluminumEquiv, Wire.Gauge copperGEC, Wire.Gauge aluminumGEC) {
			this.copperEquiv = copperEquiv;
			this.aluminumEquiv = aluminumEquiv;
			this.copperGEC = copperGEC;
			this.aluminumGEC = aluminumGEC;
		}
		
		/**
		 * Scans rows in order and returns the copper GEC of the first row whose copper area bound
		 * is at least the given area. For example, an area of 100000 passes the first row (66360
		 * is too small) and matches the second row (105600), returning its copper GEC; an area
		 * beyond every bound falls through to the UNLIMITED row.
		 */
		public static String copperGECfromArea(int equivCopperArea) {
			for (EQUIV_T_250_66 size : values()) {
				if (size.copperEquiv >= equivCopperArea) {
					return size.copperGEC.toString();
				}
			}
			//if gets to here, return the UNLIMITED copper GEC
			return UNLIMITED.copperGEC.toString();
		}
		
		/**
		 * Same first-fit scan as copperGECfromArea but against the aluminum area bounds and
		 * aluminum GEC column.
		 */
		public static String aluminumGECfromArea(int equivAluminumArea) {
			for (EQUIV_T_250_66 size : values()) {
				if (size.aluminumEquiv >= equivAluminumArea) {
					return size.aluminumGEC.toString();
				}
			}
			//if gets to here, return the UNLIMITED aluminum GEC
			return UNLIMITED.aluminumGEC.toString();
		}
	 };
	 
	 
	 /**
	  * Ampacities from the 75°C column, one row per wire size from smallest to largest; the
	  * ordinal order is used elsewhere as the size order when two sizes are compared. Each row's
	  * name is the matching Wire.Gauge text, so names from Wire.Gauge can be looked up here.
	  */
	 public enum abbrev_75C_T_310_16 {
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
		 
		 String name;
		 int copperAmpacity;
		 int aluminumAmpacity;
		 
		 private abbrev_75C_T_310_16(String name, int copperAmpacity,
					int aluminumAmpacity) {
				this.name = name;
				this.copperAmpacity = copperAmpacity;
				this.aluminumAmpacity = aluminumAmpacity;
			}
		 
		 /**
		  * Returns the smallest size whose copper ampacity covers the requested amps. For example,
		  * 120 A passes every row up to the one rated 115 A and returns the name of the next row,
		  * rated 130 A.
		  */
		 public static String copperFromAmps(int amps) {
		 	for (abbrev_75C_T_310_16 row : values()) {
		 		if (row.copperAmpacity >= amps) {
		 			return row.name;
		 		}
		 	}
		 	// Loads above the largest copper ampacity (665 A) get "NA" instead of a size.
		 	return "NA";
		 }
		 
		 /**
		  * Aluminum counterpart of copperFromAmps; the smallest row carries 0 A for aluminum, so
		  * it is only returned when amps is 0 or less, and anything over 560 A yields "NA".
		  */
		 public static String aluminumFromAmps(int amps) {
			 	for (abbrev_75C_T_310_16 row : values()) {
			 		if (row.aluminumAmpacity >= amps) {
			 			return row.name;
			 		}
			 	}
		 	return "NA";
		 }
		 
		 /** this method allows the code to verify that a string in the form of a wire size
		  * corresponds to another wire size to the left of it in the same enum 
		  * @param candidate wire size name
		  * @return ordinal of the matching row, or -1 if not found
		  */
		 public static int ordinalFromString(String candidate) {
			 // Linear match on the exact size name; a null candidate throws NullPointerException,
			 // and a name not present in the table (such as "NA" or a size with a parallel prefix)
			 // yields -1.
			 for (abbrev_75C_T_310_16 row : values()) {
				 if (candidate.equals(row.name) ) {
					 return row.ordinal();
				 }
			 }
			 //not found, return out of range
			 return -1;
		 }
	 };

	 
	//User Interface references
	 RelativeLayout overallLayout;
	 /**
	  * Voltage selector; isTrue() is the 120/240V state and false is 120/208V, which picks the 240
	  * or 208 divisor and the neutral rules.
	  */
	 TwoWayButton twb240;
	 /**
	  * Numeric inputs for floor area, small appliance circuits and laundry circuits, read through
	  * rangeCheckedValue at each solve.
	  */
	 IntegerRangeEditText etSqFt;
	 IntegerRangeEditText etSmallAppl;
	 IntegerRangeEditText etLaundry;
	 RelativeLayout layoutAppl;
	 TextView applianceSubtotal;
	 TextView labelLineLine;
	 /**
	  * Show/hide toggle for the appliance rows; when isTrue() the appliance layout and its
	  * line-line label are hidden.
	  */
	 TwoWayButton showAppl;
	 /**
	  * When checked, the dryer counts as gas: its inputs are hidden and the dryer load becomes
	  * zero.
	  */
	 CheckBox dryerGas;
	 IntegerRangeEditText qtyDryer;
	 IntegerRangeEditText etDryer;
	 TextView unitsDryer;
	 TextView rangeSubtotal;
	 RelativeLayout layoutRanges;
	 CheckBox rangeGas;
	 /**
	  * Show/hide toggle for the cooking appliance rows, with the same meaning as showAppl:
	  * isTrue() hides the rows.
	  */
	 TwoWayButton showRange;
	 IntegerRangeEditText etHeat;
	 IntegerRangeEditText etCool;
	 IntegerRangeEditText etBlower;
	 IntegerRangeEditText qtyHVAC;
	 IntegerRangeEditText etMotorLnLn;
	 IntegerRangeEditText etMotorLnNeutral;
	 /**
	  * Marks the largest motor as line-line, which keeps its extra 25% out of the standard neutral
	  * load; it has no listener, so a change is picked up only at the next solve.
	  */
	 CheckBox largestMotorLnLn;
	 IntegerRangeEditText etLargestMotor;
	 IntegerRangeEditText qtyMotorLnLn;
	 IntegerRangeEditText qtyMotorLnNeutral;
	 /**
	  * Dwelling-unit and parallel-set controls, hidden unless multiFamily is set.
	  */
	 View divDwellingUnits;
	 TextView labelDwellingUnits;
	 Spinner spinnerDwellingUnits;
	 View divParallel;
	 TextView labelParallel;
	 Spinner spinnerParallel;
	 
	 Button btnSolve, btnReset, btnSend;
	 
	 /**
	  * When checked, the single-family optional HVAC figure counts heating at 40% instead of 65%;
	  * the box is hidden in multi-family mode.
	  */
	 CheckBox cb4Heaters;

	 
	 //ArrayLists
	 ArrayList<EditText> applianceName = new ArrayList<EditText>();
	 /**
	  * Parallel lists filled by buildAppliancesRanges in row order, so the same index in
	  * applianceName, applianceQty, applianceVA and appliance240 describes one appliance row;
	  * there are ten appliance rows and six cooking rows.
	  */
	 ArrayList<IntegerRangeEditText> applianceQty = new ArrayList<IntegerRangeEditText>();
	 ArrayList<IntegerRangeEditText> applianceVA = new ArrayList<IntegerRangeEditText>();
	 ArrayList<CheckBox> appliance240 = new ArrayList<CheckBox>();
	 ArrayList<EditText> rangeName = new ArrayList<EditText>();
	 ArrayList<IntegerRangeEditText> rangeQty = new ArrayList<IntegerRangeEditText>();
	 ArrayList<IntegerRangeEditText> rangeVA = new ArrayList<IntegerRangeEditText>();
	 
	 //results
	 TextView answerDemandCurrentStd;
	 /**
	  * Result views; the Std set shows the standard calculation and the Opt set shows the optional
	  * one, and clearAnswers resets all of them to "#".
	  */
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
	 
	 /**
	  * Conductor labels whose second line is rewritten at each solve with the table that supplied
	  * the size.
	  */
	 TextView labelCuServiceConductorStd, labelCuServiceConductorOpt;
	 TextView labelCuNeutralConductorStd, labelCuNeutralConductorOpt;
	 TextView labelAlServiceConductorStd, labelAlServiceConductorOpt;
	 TextView labelAlNeutralConductorStd, labelAlNeutralConductorOpt;
	 
	 /**
	  * Holds the step-by-step answerString built at the end of handleSolve.
	  */
	 TextView tvAnswerDetails;
	 
	 /**
	  * Set once from the launching intent and never changed afterwards.
	  */
	 boolean multiFamily;
	 
	 /**
	  * Text pieces for the email; the calc*Load methods rebuild the appliance, dryer and range
	  * parts, makeSummaryString assembles summaryString from them, and handleSolve builds
	  * answerString.
	  */
	 String summaryString = "";
	 String applianceSummary = "";
	 String dryerSummary = "";
	 String rangeSummary = "";
	 String answerString = "";
	 
	 //used in calculations
	 int sqFt = 0;
	 /**
	  * Inputs captured at the start of handleSolve; they keep the values of the last solve until
	  * the next one.
	  */
	 int numSABC = DEFAULT_SABC;
	 int numLaundry = DEFAULT_LAUNDRY_CKTS  ;
	 int grossLightingLoad = 0; //before applying Table 220.42 demand factors
	 int netLightingLoad = 0; //after applying Table 220.42 demand factors
	 
	 /** total appliance load after applying 220.53's allowed reductions
	  */
	 int netApplianceLoad = 0; 
	 /** total appliance load before applying 220.53's allowed reductions
	  */
	 int grossApplianceLoad = 0;
	 /** count of all appliances
	  */
	 int numAppliances = 0;
	 /**
	  * Line-neutral appliance load; unlike netApplianceLoad it never receives the 75% reduction,
	  * so net and gross are always equal.
	  */
	 int netApplianceNeutralLoad = 0;
	 int grossApplianceNeutralLoad = 0;
	 int numNeutralAppliances = 0;
	 
	 /**
	  * Gross values are the plain sums used by the optional calculation; net values carry the
	  * demand factors used by the standard calculation.
	  */
	 int netDryerLoad = 0;
	 int grossDryerLoad = 0;
	 int netRangeLoad = 0;
	 int grossRangeLoad = 0;
	 /**
	  * Quantity times the larger of heating and cooling, since only the larger of the two is
	  * counted.
	  */
	 int largestHVACLoad = 0;
	 int blowerLoad = 0;
	 /**
	  * Single-family optional HVAC load; calcHVACLoad sets it to the larger of cooling or a
	  * percentage of heating.
	  */
	 int optSFHVACLoad = 0;
	 /**
	  * Sum of line-line motors plus the line-neutral motors, because a line-neutral motor also
	  * loads a line conductor.
	  */
	 int motorLineLoad = 0;
	 int motorNeutralLoad = 0;
	 /**
	  * Extra 25% of the largest motor, added to the line load and, unless the motor is line-line,
	  * to the neutral load.
	  */
	 int addMotorLoad = 0;
	 
	 /**
	  * Quantities read at solve time and reused by makeSummaryString to print "n x" prefixes.
	  */
	 int quantityHVAC;
	 int quantityMotorLnLn;
	 int quantityMotorLnNeutral;
	 
	 /** the standard calculation line load of the service or feeder
	  */
	 int stdLineVA = 0;
	 /**
	  * Line load in VA divided by 240 or 208 and rounded to the nearest amp.
	  */
	 int stdLineAmps = 0;
	 /**the minimum overcurrent protection on the service or feeder
	  */
	 int stdMinBreaker = 0;
	 /**
	  * Neutral load after the 220.61 reduction; stdNeutralAmps is the matching current.
	  */
	 int stdNeutralVA = 0;
	 int stdNeutralAmps = 0;
	 
	 /**
	  * Optional calculation results; the optional side has no neutral figures of its own and
	  * reuses the standard ones.
	  */
	 int optLineVA = 0;
	 int optLineAmps = 0;
	 int optMinBreaker = 0;
	 
	 /**
	  * Conductor sizes as display text; after stdCalcs/optCalcs finish they may carry an "nx"
	  * parallel prefix.
	  */
	 String stdCuSvcConductor= "";
	 String stdAlSvcConductor= "";
	 String stdCuNeutralConductor= "";
	 String stdAlNeutralConductor = "";
	 String optCuSvcConductor= "";
	 String optAlSvcConductor= "";
	 
	 /**
	  * GEC and EGC sizes as display text for each calculation and metal.
	  */
	 String stdCuGEC= "";
	 String stdAlGEC= "";
	 
	 String stdCuEGC= "";
	 String stdAlEGC = "";
	 String optCuGEC= "";
	 String optAlGEC= "";
	 
	 String optCuEGC = "";
	 String optAlEGC = "";
	 
	 
	 String stdCuSvcSource= "";  // = TABLE_310_15_B_6 or TABLE_310_16
	 String stdAlSvcSource= "";  // = TABLE_310_15_B_6 or TABLE_310_16
	 String stdCuNeutralSource= "";  // = TABLE_310_15_B_6, TABLE_310_16 or TABLE_250_24
	 String stdAlNeutralSource = "";  // = TABLE_310_15_B_6, TABLE_310_16 or TABLE_250_24
	 String optCuSvcSource= "";  // = TABLE_310_15_B_6 or TABLE_310_16
	 String optAlSvcSource= "";  // = TABLE_310_15_B_6 or TABLE_310_16
	 
	 /**
	  * Number of parallel conductor sets, 1 for the spinner's "None" entry and n for entry "n".
	  */
	 int setsOfConductors;
	 
	 /**
	  * Becomes true at the first solve; from then on checkbox and spinner changes re-run
	  * handleSolve instead of waiting for the Solve button.
	  */
	 boolean solvedOnce = false;
	 

    /**
     * Finds every view, sets up the inputs and listeners, hides the multi-family-only controls
     * when needed and finally loads the default values. The launching intent must carry extras,
     * since getExtras() is dereferenced directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resi_svc);
        
        //get multifamily passed as intent
        Bundle extras = getIntent().getExtras();
        // Read before any views are configured because several of the setup steps below test
        // multiFamily.
        multiFamily = extras.getBoolean(MULTIFAMILY,false);
        
        //get interface references
        overallLayout = (RelativeLayout)findViewById(R.id.overallLayout);
        // A tap on the background goes to onClick's non-EditText branch, which hides the soft
        // keyboard.
        overallLayout.setOnClickListener(this);
        
        twb240 = (TwoWayButton)findViewById(R.id.twbVolts);
        // First label is the true state, so isTrue() means 120/240V throughout the calculations.
        twb240.setUp("120/240V","120/208V");
        // A voltage change re-solves at once, even before the first Solve press, because the
        // neutral rules and the divisor both depend on it.
        twb240.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				twb240.toggle();
				handleSolve();
			}
		});
       
        etSqFt = (IntegerRangeEditText)findViewById(R.id.etSqFt);
        etSqFt.setUp("Square Feet",ZERO, MAX_SQ_FEET,DEFAULT_SQ_FEET);
        etSqFt.setOnClickListener(this);
        etSqFt.setOnFocusChangeListener(this);
        
        etSmallAppl = (IntegerRangeEditText)findViewById(R.id.etSmallAppl);
        // Small appliance circuits have a lower bound of 2 rather than ZERO like the other inputs.
        etSmallAppl.setUp("Small Appliance Circuits", 2, MAX_SABC,DEFAULT_SABC);
        etSmallAppl.setOnClickListener(this);
        etSmallAppl.setOnFocusChangeListener(this);
        
        etLaundry = (IntegerRangeEditText)findViewById(R.id.etLaundry);
        etLaundry.setUp("Laundry Circuits", ZERO,MAX_SABC,DEFAULT_LAUNDRY_CKTS);
        etLaundry.setOnClickListener(this);
        etLaundry.setOnFocusChangeListener(this);
        
        layoutAppl = (RelativeLayout)findViewById(R.id.layoutAppl);
        applianceSubtotal = (TextView)findViewById(R.id.subTotalAppl);
        labelLineLine = (TextView)findViewById(R.id.labelLineLine);
        
        // Must run before setInitialValues, which indexes rows 0 to 3 of these lists, and before
        // any solve reads them.
        buildAppliancesRanges();
        
        showAppl = (TwoWayButton)findViewById(R.id.showAppl);
        showAppl.setUp("Show","Hide");
        // Toggling only changes visibility; the hidden rows still count in the next solve.
        showAppl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dismissKeyboard();
				showAppl.toggle();
				// isTrue() after the toggle means hidden, matching the state setInitialValues puts
				// the toggle in.
				if (showAppl.isTrue()) {
					layoutAppl.setVisibility(View.GONE);
					labelLineLine.setVisibility(View.GONE);
				} else {
					layoutAppl.setVisibility(View.VISIBLE);
					labelLineLine.setVisibility(View.VISIBLE);
				}
			}
		});
        
        dryerGas = (CheckBox)findViewById(R.id.dryerGas);
        dryerGas.setOnCheckedChangeListener(this);
        qtyDryer = (IntegerRangeEditText)findViewById(R.id.qtyDryer);
        qtyDryer.setUp("Dryer Quantity", ZERO,100,1);
        qtyDryer.setOnClickListener(this);
        qtyDryer.setOnFocusChangeListener(this);
        // Per-unit quantities only apply to multi-family dwellings, so the quantity fields are
        // hidden for a single dwelling.
        if (!multiFamily) { qtyDryer.setVisibility(View.GONE); }
        
        etDryer = (IntegerRangeEditText)findViewById(R.id.etDryer);
        // The dryer field cannot go below MIN_DRYER and starts at that value.
        etDryer.setUp("Dryer", MIN_DRYER, MAX_RESI_LOAD,MIN_DRYER);
        etDryer.setOnClickListener(this);
        etDryer.setOnFocusChangeListener(this);
        
        unitsDryer = (TextView)findViewById(R.id.unitsDryer);
        
        layoutRanges = (RelativeLayout)findViewById(R.id.layoutRanges);
        rangeGas = (CheckBox)findViewById(R.id.rangeGas);
        rangeGas.setOnCheckedChangeListener(this);
        
        rangeSubtotal = (TextView)findViewById(R.id.subTotalRanges);
        
        showRange = (TwoWayButton)findViewById(R.id.showRanges);
        showRange.setUp("Show","Hide");
        showRange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissKeyboard();
				showRange.toggle();
				if (showRange.isTrue()) {
					layoutRanges.setVisibility(View.GONE);
				} else {
					layoutRanges.setVisibility(View.VISIBLE);
				}
				
			}
       
		});
        
        etHeat = (IntegerRangeEditText)findViewById(R.id.etHeat);
        etHeat.setUp("Heating", ZERO, MAX_RESI_LOAD, ZERO);
        etHeat.setOnClickListener(this);
        etHeat.setOnFocusChangeListener(this);
        
        etCool = (IntegerRangeEditText)findViewById(R.id.etCool);
        etCool.setUp("AC/Cooling", ZERO, MAX_RESI_LOAD, ZERO);
        etCool.setOnClickListener(this);
        etCool.setOnFocusChangeListener(this);
        
        etBlower = (IntegerRangeEditText)findViewById(R.id.etBlower);
        etBlower.setUp("Blower", ZERO, MAX_RESI_LOAD, ZERO);
        etBlower.setOnClickListener(this);
        etBlower.setOnFocusChangeListener(this);
        
        cb4Heaters = (CheckBox)findViewById(R.id.cb4Heaters);
        cb4Heaters.setOnCheckedChangeListener(this);
        
        // The 40% heating option belongs to the single-family optional calculation only.
        if (multiFamily) { cb4Heaters.setVisibility(View.GONE); }
        
        qtyHVAC = (IntegerRangeEditText)findViewById(R.id.qtyHVAC);
        qtyHVAC.setUp("Number of HVAC Units", ZERO,100,1);
        qtyHVAC.setOnClickListener(this);
        qtyHVAC.setOnFocusChangeListener(this);
        if (!multiFamily) { qtyHVAC.setVisibility(View.GONE); }
        
        etMotorLnLn = (IntegerRangeEditText)findViewById(R.id.etMotorLnLn);
        etMotorLnLn.setUp("Motors Line-Line", ZERO, MAX_RESI_LOAD, ZERO);
        etMotorLnLn.setOnClickListener(this);
        etMotorLnLn.setOnFocusChangeListener(this);
        
        etMotorLnNeutral = (IntegerRangeEditText)findViewById(R.id.etMotorLnNeutral);
        etMotorLnNeutral.setUp("Motors Line-Neutral", ZERO, MAX_RESI_LOAD, ZERO);
        etMotorLnNeutral.setOnClickListener(this);
        etMotorLnNeutral.setOnFocusChangeListener(this);
        
        etLargestMotor = (IntegerRangeEditText)findViewById(R.id.etLargestMotor);
        etLargestMotor.setUp("Largest Motor", ZERO, MAX_RESI_LOAD, ZERO);
        etLargestMotor.setOnClickListener(this);
        etLargestMotor.setOnFocusChangeListener(this);
        
        // Not given a listener here, unlike the other checkboxes.
        largestMotorLnLn =(CheckBox)findViewById(R.id.cbLargestMotorLnLn);
        
        qtyMotorLnLn = (IntegerRangeEditText)findViewById(R.id.qtyMotorLnLn);
        qtyMotorLnLn.setUp("Quantity Motors Line-Line", ZERO, 100, 1);
        qtyMotorLnLn.setOnClickListener(this);
        qtyMotorLnLn.setOnFocusChangeListener(this);
        
        qtyMotorLnNeutral = (IntegerRangeEditText)findViewById(R.id.qtyMotorLnNeutral);
        qtyMotorLnNeutral.setUp("Quantity Motors Line-Line", ZERO, 100, 1);
        qtyMotorLnNeutral.setOnClickListener(this);
        qtyMotorLnNeutral.setOnFocusChangeListener(this);
        
        //motor quantities are for multi family only
        if (!multiFamily) { 
        	qtyMotorLnLn.setVisibility(View.GONE); 
        	qtyMotorLnNeutral.setVisibility(View.GONE); 
        }
        
        divDwellingUnits = findViewById(R.id.divDwellingUnits);
        labelDwellingUnits = (TextView)findViewById(R.id.labelDwellingUnits);
        spinnerDwellingUnits = (Spinner)findViewById(R.id.spinnerDwellingUnits);
        
        //set up spinnerDwellingUnits
         
        ArrayAdapter<String> dwellingUnitsAdapter= new ArrayAdapter<String>(this,R.layout.trans_spnr_cntr_txtvw);
        // Spinner entries follow T_220_84's ordinal order, which is what lets
        // getSelectedItemPosition() be passed straight to T_220_84.demandFactor.
        for (T_220_84 size : T_220_84.values()) {
        	dwellingUnitsAdapter.add(size.toString());
        }
        dwellingUnitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDwellingUnits.setAdapter(dwellingUnitsAdapter);

        
        //hidden for Single Dwelling
        if (!multiFamily) {
        	divDwellingUnits.setVisibility(View.GONE);
        	labelDwellingUnits.setVisibility(View.GONE);
        	spinnerDwellingUnits.setVisibility(View.GONE);
        }
        
        // Listeners are attached after the adapters; any initial selection event finds solvedOnce
        // still false and does not trigger a solve.
        spinnerDwellingUnits.setOnItemSelectedListener(this);
        
        divParallel = findViewById(R.id.divParallel);
        labelParallel = (TextView)findViewById(R.id.labelParallel);
        spinnerParallel = (Spinner)findViewById(R.id.spinnerParallel);

		// Position 0 is "None" and position n is n+1 sets, which is why handleSolve adds 1 to the
		// selected position.
		String[] choices = { "None", "2","3","4","5","6","7","8","9","10" };
		ArrayAdapter<String> parallelSetsAdapter = new ArrayAdapter<String>(this,
				R.layout.trans_spnr_cntr_txtvw, choices);
		
		parallelSetsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerParallel.setAdapter(parallelSetsAdapter);
		
		//hidden for Single Dwelling
        if (!multiFamily) {
        	divParallel.setVisibility(View.GONE);
        	labelParallel.setVisibility(View.GONE);
        	spinnerParallel.setVisibility(View.GONE);
        }
		
		spinnerParallel.setOnItemSelectedListener(this);
        
        btnReset= (Button)findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this);
        
        btnSend = (Button)findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        
        btnSolve = (Button)findViewById(R.id.btnSolve);
        btnSolve.setOnClickListener(this);
        
        // Result views must be found before setInitialValues runs, because it ends with
        // clearAnswers writing "#" into each of them.
        answerDemandCurrentStd = (TextView)findViewById(R.id.answerDemandCurrentStd);
        answerDemandLoadStd= (TextView)findViewById(R.id.answerDemandLoadStd);
        answerBreakerStd= (TextView)findViewById(R.id.answerBreakerStd);
        answerNeutralCurrentStd= (TextView)findViewById(R.id.answerNeutralCurrentStd);
        answerCuServiceConductorStd= (TextView)findViewById(R.id.answerCuServiceConductorStd);
        answerCuNeutralConductorStd= (TextView)findViewById(R.id.answerCuNeutralConductorStd);
        answerCuGECStd = (TextView)findViewById(R.id.answerCuGECStd);
        answerCuEGCStd = (TextView)findViewById(R.id.answerCuEGCStd);
        answerAlServiceConductorStd = (TextView)findViewById(R.id.answerAlServiceConductorStd);
        answerAlNeutralConductorStd = (TextView)findViewById(R.id.answerAlNeutralConductorStd);
        answerAlGECStd = (TextView)findViewById(R.id.answerAlGECStd);
        answerAlEGCStd = (TextView)findViewById(R.id.answerAlEGCStd);
        
        answerDemandCurrentOpt = (TextView)findViewById(R.id.answerDemandCurrentOpt);
        answerDemandLoadOpt= (TextView)findViewById(R.id.answerDemandLoadOpt);
        answerBreakerOpt= (TextView)findViewById(R.id.answerBreakerOpt);
        answerNeutralCurrentOpt= (TextView)findViewById(R.id.answerNeutralCurrentOpt);
        answerCuServiceConductorOpt= (TextView)findViewById(R.id.answerCuServiceConductorOpt);
        answerCuNeutralConductorOpt= (TextView)findViewById(R.id.answerCuNeutralConductorOpt);
        answerCuGECOpt = (TextView)findViewById(R.id.answerCuGECOpt);
        answerCuEGCOpt = (TextView)findViewById(R.id.answerCuEGCOpt);
        answerAlServiceConductorOpt = (TextView)findViewById(R.id.answerAlServiceConductorOpt);
        answerAlNeutralConductorOpt = (TextView)findViewById(R.id.answerAlNeutralConductorOpt);
        answerAlGECOpt = (TextView)findViewById(R.id.answerAlGECOpt);
        answerAlEGCOpt = (TextView)findViewById(R.id.answerAlEGCOpt);
        
        labelCuServiceConductorStd = (TextView)findViewById(R.id.labelCuServiceConductorStd);
        labelCuServiceConductorOpt = (TextView)findViewById(R.id.labelCuServiceConductorOpt);
        labelCuNeutralConductorStd = (TextView)findViewById(R.id.labelCuNeutralConductorStd);
        labelCuNeutralConductorOpt = (TextView)findViewById(R.id.labelCuNeutralConductorOpt);
        labelAlServiceConductorStd = (TextView)findViewById(R.id.labelAlServiceConductorStd);
        labelAlServiceConductorOpt = (TextView)findViewById(R.id.labelAlServiceConductorOpt);
        labelAlNeutralConductorStd = (TextView)findViewById(R.id.labelAlNeutralConductorStd);
        labelAlNeutralConductorOpt = (TextView)findViewById(R.id.labelAlNeutralConductorOpt);
        
        tvAnswerDetails= (TextView)findViewById(R.id.tvAnswerDetails);

        //set initial values
        setInitialValues();
        
     }
    
    /**
     * Clears an EditText as soon as it is tapped so a new value can be typed without deleting the
     * old one; any other view hides the keyboard. It then dispatches the Solve, Send and Reset
     * buttons.
     */
    @Override
    public void onClick(View v) {
    	// Both the text and the hint are cleared, so the default hint values disappear once a
    	// field is tapped.
    	if (v instanceof EditText) {
    		((EditText) v).setText("");
    		((EditText) v).setHint("");
    	} else {
    		dismissKeyboard();
    	}
    	
    	if (v == btnSolve)  { handleSolve(); }
    	if (v == btnSend)  { handleSend(); }
    	
    	// Reset restores every default and clears the results, but does not clear solvedOnce.
    	if (v== btnReset) {
    		setInitialValues(); 
    	}
    }
    
   
    /**
     * Runs the range check on a numeric field as it loses focus and clears the results, so no
     * answer stays on screen that no longer matches the inputs.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    	super.onFocusChange(v,hasFocus);
    	
    	// if an Integer Range EditText is losing focus then check the range
		if (v instanceof IntegerRangeEditText) {
			if (!hasFocus) { //losing focus
				((IntegerRangeEditText) v).rangeCheck(this);
				clearAnswers();
			}
		}
    	
    }
    
    /**
     * Handles the dryer-gas, range-gas and 40%-heating checkboxes: the gas boxes swap their inputs
     * in and out of view, and any change re-solves once a first solve has happened.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	
    	if (buttonView== dryerGas) {
    		
    		if (dryerGas.isChecked()) { //gas == true
    			// INVISIBLE rather than GONE keeps the dryer fields' space, so the surrounding
    			// layout does not shift.
    			etDryer.setVisibility(View.INVISIBLE);
    			unitsDryer.setVisibility(View.INVISIBLE);
    			qtyDryer.setVisibility(View.INVISIBLE);
    		} else {
    			etDryer.setVisibility(View.VISIBLE);
    			unitsDryer.setVisibility(View.VISIBLE);
    			if (multiFamily) { qtyDryer.setVisibility(View.VISIBLE);}
    		}
    	}
    	
    	if (buttonView == rangeGas) {
    		if (rangeGas.isChecked()) { //gas == true
    			showRange.setVisibility(View.INVISIBLE);
    			rangeSubtotal.setVisibility(View.INVISIBLE);
    			layoutRanges.setVisibility(View.GONE);
    		} else {
    			showRange.setVisibility(View.VISIBLE);
    			rangeSubtotal.setVisibility(View.VISIBLE);
    			// On switching back from gas, the range rows reappear only if the show/hide toggle
    			// is in its shown state.
    			if (!showRange.isTrue()) {
    				layoutRanges.setVisibility(View.VISIBLE);
    			} else {
    				layoutRanges.setVisibility(View.GONE);
    			}
    		}
    	}
    	
    	// cb4Heaters reaches only this line, since neither gas branch matches it.
    	if (solvedOnce) { handleSolve(); }
    	
    }
    
	/**
	 * Either spinner re-solves after the first solve, because both the dwelling-unit factor and
	 * the parallel-set count feed the results.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (parent == spinnerParallel) { //clicked on Parallel sets spinner
			if (solvedOnce) { handleSolve(); }
		}
		
		if (parent == spinnerDwellingUnits) { //selected number of dwelling units
			if (solvedOnce) { handleSolve(); }
		}
	
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
    
    /**
     * Reads every input, computes all loads, runs the standard and then the optional sizing and
     * builds the detailed answer text. stdCalcs must run before optCalcs, since the optional
     * results reuse the standard neutral sizes, and every load helper must run before both.
     */
    private void handleSolve() {
	  // Moving focus to the first appliance name makes the field being edited lose focus, so its
	  // range check runs before the values are read below.
	  applianceName.get(0).requestFocus();
	  dismissKeyboard();
      solvedOnce = true;
      
	  // Range-checked reads of the three lighting inputs.
	  sqFt = etSqFt.rangeCheckedValue(this);
	  numSABC =etSmallAppl.rangeCheckedValue(this);
	  numLaundry = etLaundry.rangeCheckedValue(this) ;
    
    //load = 3 VA/FT + 1500 VA/SABC + 1500 VA/Laundry from 220.12 and Table 220.42
    grossLightingLoad = (sqFt* 3) + (numSABC*1500) + (numLaundry* 1500);
    
    //net lighting load after application of 220.52/Table 220.42
    netLightingLoad = 0;
    // Demand factor tiers: the first 3000 VA at 100%, the part up to 120000 VA at 35%, the rest at
    // 25%. The 43950 constant is 3000 plus 35% of the 117000 VA in the middle tier. With the
    // defaults, 1500 sq ft plus two small appliance circuits and one laundry circuit gives 4500 +
    // 3000 + 1500 = 9000 VA, and 3000 + 6000 × 0.35 = 5100 VA net.
    if (grossLightingLoad <=3000) {
    	netLightingLoad = grossLightingLoad;
    } else if (grossLightingLoad<=120000) {
    	// Adding 0.5 before the int cast rounds to the nearest VA instead of truncating.
    	netLightingLoad = 3000 +(int)(((grossLightingLoad - 3000.0)*0.35) + 0.5);
    } else {
    	netLightingLoad = 43950 + (int)(((grossLightingLoad - 120000.0)*0.25) + 0.5);
    }
    
   //build the applianceSummary listing
    calcApplianceLoad();
    // The appliance subtotal shows the standard net value, after any 75% reduction.
    applianceSubtotal.setText("Std subtotal: " + netApplianceLoad +" VA");
    calcDryerLoad();
    calcRangeLoad();
    
    if (netRangeLoad > 0) {
    	rangeSubtotal.setText("Std subtotal: " + netRangeLoad+ " VA");
    } else {
    	rangeSubtotal.setText("Std subtotal: 0 VA");
    }
   
    //HVAC
    //optional HVAC load is the larger of cooling or 65% of heating (40% when cb4Heaters is checked)
    calcHVACLoad();
    
    // Motor quantities use valueBlankIsZero, so a blank quantity removes those motors from the
    // load.
    quantityMotorLnLn = qtyMotorLnLn.valueBlankIsZero();
    quantityMotorLnNeutral= qtyMotorLnNeutral.valueBlankIsZero();
   
    // Truncated rather than rounded: a 2000 VA largest motor adds 500 VA, and 2001 VA also adds
    // 500.
    addMotorLoad = (int)(etLargestMotor.valueBlankIsZero() * 0.25);
    // Example: one 500 VA line-neutral motor and two 1000 VA line-line motors give a neutral motor
    // load of 500 and a line motor load of 2000 + 500 = 2500.
    motorNeutralLoad = (quantityMotorLnNeutral * etMotorLnNeutral.valueBlankIsZero());
    motorLineLoad = (quantityMotorLnLn *etMotorLnLn.valueBlankIsZero()) + motorNeutralLoad;
    
    //for split sets
     setsOfConductors = spinnerParallel.getSelectedItemPosition() +1;
    
     // setsOfConductors was just set from the spinner; both sizing steps read it.
     stdCalcs();
     optCalcs();
	 	        
	 //build the detailed answer text
       
    answerString = "\n******************" +
    		"\nStandard Calculation "+getString(R.string.underlinedDetails)+":\n\n" +
    		"General Lighting/Receptacle Load: " +sqFt+ "sqft X 3VA/sqft = "+ (sqFt * 3)+" VA";
    	// The small appliance line and the net lighting line appear only for 120/240V, although
    	// both figures are used for either voltage.
    	if (twb240.isTrue()) {	
    		answerString = answerString + 
    				"\nSmall Appliance Circuits: "+ numSABC   + "circuts x 1500 = " + (numSABC*1500) +" VA";
    	}
    answerString = answerString +
    		"\nLaundry Circuits: " + numLaundry +"circuts x 1500 = " + (numLaundry*1500)+" VA";
    if (twb240.isTrue()) {	
    	answerString = answerString + 
    			"\nNet Lighting/Receptacle Load: +" + netLightingLoad +" VA+\n(220.12/52, T220.42)";
    }
    
    answerString = answerString +
    		"\n\nAppliance Load: +" + netApplianceLoad +" VA+\n" +
    		"(220.53: 100% < 4 Appliances, 75% >= 4 Appliances)";
    if (twb240.isTrue()) {	
    	answerString = answerString + 
    		"\nAppliance Neutral Load: ->" + netApplianceNeutralLoad+" VA<-\n(220.53/61)";
    }
    
    answerString = answerString + 
    	"\n\nDryer Load: +" + netDryerLoad + " VA+\n(220.54)";
    // The dryer neutral is shown at 70% of the net dryer load, rounded, matching the figure
    // stdCalcs uses.
    if (twb240.isTrue()) {	
    	answerString = answerString + 
    		"\nDryer Neutral Load: ->" + (int)((netDryerLoad*0.7)+.5) +" VA<-\n(220.54)";
    }
    
    // Every neutral figure is wrapped in arrows and every line figure in plus signs.
    answerString = answerString +
    	"\n\nCooking Appliance Load: +"+ netRangeLoad + " VA+\n(220.55)"+
    	"\nCooking Appliance Neutral Load: ->"+(int)(netRangeLoad*0.7)+" VA<-\n(220.55)"+
    	"\n\nHeating/Cooling Load: +" + (largestHVACLoad+blowerLoad) +" VA+\n(220.60)"+
    	"\nHeating/Cooling Neutral Load: ->" + blowerLoad +" VA<-\n(220.60)"+
    	"\n\nOther Line Motor Loads @ 100%: +" + motorLineLoad +"+ VA\n220.50, 430.24, 430.25, 440.6"+
    	"\nOther Neutral Motor Loads @ 100%: ->"+motorNeutralLoad+"<- VA\n220.50, 430.24, 430.25, 440.6"+
    	"\nLargest Motor (+25%) load: +"+ (int)(etLargestMotor.valueBlankIsZero()*0.25)+" VA+\n(220.50, 430)";

    // stdLineVA and stdLineAmps come from stdCalcs, so this text must be built after that call.
    answerString = answerString+
    	"\n\nTotal Load: " + stdLineVA + " VA / " + (twb240.isTrue()? "240" : "208") +
    	" = " + stdLineAmps +" Amps";

    // 120/208V gets a note instead of a neutral line because stdCalcs sets the neutral equal to
    // the line load in that case.
    if (twb240.isTrue()) {
    	answerString = answerString +
    		"\n\nNeutral Load: " +stdNeutralVA+" VA / " + (twb240.isTrue()? "240" : "208")  +
    		" = " +stdNeutralAmps+" Amps";
    } else {
    	answerString = answerString + 
    		"\n->220.61(C): No reduction of neutral for 3W circuit part of " +
    		"4W3P system, e.g. 120/208";
    }
    
    // The optional general load total is the sum of the gross values before any demand factor.
    answerString = answerString +
    		"\n******************" +
    		"\n\nOptional Calculation "+getString(R.string.underlinedDetails)+":\n\n" +
    		"General Load (Lights, SABCs, Laundry, Appliances, Ranges, " +
    		"Dryers, Water Heaters, other Motors) Total: " + 
    		(grossLightingLoad + grossApplianceLoad + grossRangeLoad + grossDryerLoad + motorLineLoad)+" VA";

    // The net general load is printed as optLineVA minus optSFHVACLoad.
    answerString = answerString +
    	"\nGeneral Load Net: + " + (optLineVA-optSFHVACLoad) + " VA+" +
    	"\nGeneral Neutral Net: ->"+stdNeutralVA+" VA<-";

    
    answerString = answerString +
    	"\n\nHVACLoad: +" +optSFHVACLoad+" VA+";
    
    // The amps are recomputed here with the same rounding as optCalcs; the neutral uses the
    // standard neutral VA because the optional calculation has no neutral of its own.
    answerString = answerString +
    	"\n\nTotal Load: " +optLineVA+ " VA / "+(twb240.isTrue()? "240 = " : "208 = ") + (int)((1.0*optLineVA/(twb240.isTrue()? 240 : 208))+.5) +" Amps" +
    	"\nNeutral Load: " +stdNeutralVA+" VA / "+(twb240.isTrue()? "240 = " : "208 = ")+ (int)((1.0*stdNeutralVA/(twb240.isTrue()? 240 : 208))+.5)+" Amps";
            
    tvAnswerDetails.setText(answerString);
}
    
    private void handleSend() {
        // Re-solves first so the summary and answer text match what is currently entered.
        handleSolve();
        // Uses the fields left by handleSolve, so it must follow it.
        makeSummaryString();
        // Sending is limited to pro features; otherwise dialog id 1 is shown.
        if (Enable.proFeatures()) {
        	Intent emailIntent = new Intent(Intent.ACTION_SEND);
        	emailIntent.setType("text/plain");
        	// The recipient comes from the stored email preference, with an empty address when
        	// none is saved.
        	emailIntent.putExtra(Intent.EXTRA_EMAIL,
        			new String[] { prefs.getString(getString(R.string.email_pref), "") });
        	emailIntent.putExtra(Intent.EXTRA_SUBJECT, (multiFamily ? "Multi Family ":"Single Family ")+"Dwelling Load Calculation");
        	emailIntent.putExtra(Intent.EXTRA_TEXT, summaryString + answerString);
        	this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } else {
        	this.showDialog(1);
        }
	}
    
    /**
     * Sizes one conductor of a set from the 75°C table: the total current is split evenly across
     * the sets and rounded, then looked up. With more than one set, anything smaller than the A0
     * size is raised to A0. For example, 500 A in 2 sets is 250 A per set and copper lands on the
     * row rated 255 A; 300 A in 3 sets is 100 A per set, whose copper row (rated 100 A) is below
     * A0 and is replaced by A0.
     */
    private String parallelSize(int totalAmps, int setsOfConductors, boolean isCopper) {
    	String s;
    	// The per-set current is rounded to the nearest amp before the lookup.
    	int currentPerSet = (int)((1.0*totalAmps/setsOfConductors)+0.5);
    	if (isCopper) {
    		s = abbrev_75C_T_310_16.copperFromAmps(currentPerSet);
    		//if multiple sets of conductors, then minimum size A0
    		if (setsOfConductors > 1) {
    			// Size comparison by table ordinal, since rows run from smallest to largest.
    			if (abbrev_75C_T_310_16.ordinalFromString(s) < 
    					abbrev_75C_T_310_16.ordinalFromString(Wire.Gauge.A0.toString())) {
    				s = Wire.Gauge.A0.toString();
    			}
    		}
    		//done for copper
    	} else {
    		s = abbrev_75C_T_310_16.aluminumFromAmps(currentPerSet);
    		//if multiple sets of conductors, then minimum size A0
    		if (setsOfConductors > 1) {
    			if (abbrev_75C_T_310_16.ordinalFromString(s) < 
    					abbrev_75C_T_310_16.ordinalFromString(Wire.Gauge.A0.toString())) {
    				s = Wire.Gauge.A0.toString();
    			}
    		}
    	}
    return s;
    }
    
    
    /**
     * Standard calculation: adds the net loads to get the line VA and amps, derives the neutral,
     * then picks the breaker, service conductors, GEC, neutral conductors and EGC and writes them
     * to the Std result views.
     */
    private void stdCalcs() {
    	//Standard Calculation
        //line amps and service/feeder
        stdLineVA = netLightingLoad + 
        	netApplianceLoad + netDryerLoad + netRangeLoad +
        	largestHVACLoad+blowerLoad+motorLineLoad+addMotorLoad;
        
        // For 120/240V the neutral is computed separately; for 120/208V the else branch sets it
        // equal to the line.
        if (twb240.isTrue()) {
        	stdLineAmps  = (int)(((1.0*stdLineVA/240)) + .5);
        
        //net neutral calcs
        //220.61: neutral current over 200 amps is taken at 70%
        int neutralBase = 
        	netLightingLoad +netApplianceNeutralLoad +
        	(int)((.7*netDryerLoad)+.5) + (int)((.7*netRangeLoad)+.5) +
        	blowerLoad;
        
        // Neutral base is lighting, line-neutral appliances, 70% of the dryer and range, and the
        // blowers; the line-neutral motors are then added.
        int neutralTotal = motorNeutralLoad + neutralBase;
        //largest motor's extra 25% only counts on the neutral when it is line-neutral
        stdNeutralVA = (!largestMotorLnLn.isChecked()? addMotorLoad:0) +neutralTotal;
        
        // Amps above 200 count at 70%: 300 A becomes 200 + 0.7 × 100 = 270 A. The VA is then
        // scaled by 270/300 so it matches the reduced current. When the unreduced current is 0 the
        // double division yields NaN, which the int cast turns into 0.
        int tempNeutralAmps = (int)(0.5 + stdNeutralVA / 240.0);
        if (tempNeutralAmps > 200) {
        	stdNeutralAmps = (int)(0.5 + .7 * (tempNeutralAmps - 200)) + 200;
        } else {
        	stdNeutralAmps = tempNeutralAmps;
        }
        stdNeutralVA = (int)(0.5 + 1.0*(stdNeutralVA)*stdNeutralAmps/tempNeutralAmps);
        } else { //for 120/208V only
        	stdNeutralVA = stdLineVA; 
        	stdLineAmps  = (int)(((1.0*stdLineVA/208)) + .5);
        	stdNeutralAmps = stdLineAmps;
        }
        
        //put in ResultsTextViews
        answerDemandLoadStd.setText(stdLineVA +" VA");
        // The line VA and amps are written to the views before the breaker and conductor steps
        // run.
        answerDemandCurrentStd.setText(stdLineAmps +" A");
        answerNeutralCurrentStd.setText(stdNeutralAmps +" A");
              
        //use NEC Table 240.6 for fuse sizes for 100 or already higher standard breaker size
        //note this limits available feeders to either 100 or higher standard breaker/fuse
        stdMinBreaker = (stdLineAmps > 100 ? stdLineAmps: 100);
        // The minimum current is first raised to 100 A, so the breaker is never taken from
        // anything below 100 A.
        stdMinBreaker = StdFuseCB.nextHigherBreaker(stdMinBreaker);
        answerBreakerStd.setText(stdMinBreaker +" A");
        
        //if the breaker is 800 A or less, size the conductors from the line amps (at least 100 A)
        //otherwise size the conductors from the breaker size
        int stdAmpacity240_4_B;
        // Up to an 800 A breaker the conductors are sized from the calculated current (at least
        // 100 A); above that they are sized from the breaker rating.
        stdAmpacity240_4_B = ((stdMinBreaker <= 800) ? 
        		( stdLineAmps > 100 ? stdLineAmps : 100 ):
        		( stdMinBreaker ) );
        
        //here we see if we can use Table 310.15(B)(6) or if we must go full Table 310.16(B)(16)(75degC)
        //here because of the service entrance environment of 75degC to 100degC we'll use the 75degC table
        if ((!multiFamily) && twb240.isTrue() && (stdMinBreaker <= 400) && (setsOfConductors == 1)) {
        	//get standard sizes from Table  310.15(B)(6) 
        	stdCuSvcSource = TABLE_310_15_B_6;
        	// This branch is taken only for a single family on 120/240V with a breaker of 400 A or
        	// less and a single set; everything else uses the 75°C table with parallel handling.
        	stdAlSvcSource = TABLE_310_15_B_6;
        	stdCuSvcConductor = DwellingServiceActivity.ResiServiceFeeder.copperSize(stdAmpacity240_4_B);
        	stdAlSvcConductor = DwellingServiceActivity.ResiServiceFeeder.aluminumSize(stdAmpacity240_4_B);
            stdCuGEC = DwellingServiceActivity.ResiServiceFeeder.copperGEC(stdAmpacity240_4_B);
            stdAlGEC = DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(stdAmpacity240_4_B);	
        } else {
        	//get standard sizes from table 310.16(B)(16) - 75degC
        	//	NOTE: uses parallelSize() method that applies the A0 minimum for parallel sets
        	stdCuSvcSource = TABLE_310_16;
        	// The GEC is looked up from the combined circular mils of all sets, so two sets count
        	// twice the area of one.
        	stdAlSvcSource = TABLE_310_16;
        	stdCuSvcConductor = parallelSize(stdAmpacity240_4_B,setsOfConductors,true);
        	stdAlSvcConductor = parallelSize(stdAmpacity240_4_B,setsOfConductors,false);
        	//GEC from 250.66 based on the total area of all parallel sets
        	int stdCuSvcEquivArea = setsOfConductors * Wire.Gauge.gaugeFromString(stdCuSvcConductor).circMils();
        	int stdAlSvcEquivArea = setsOfConductors * Wire.Gauge.gaugeFromString(stdAlSvcConductor).circMils();
        	stdCuGEC = EQUIV_T_250_66.copperGECfromArea(stdCuSvcEquivArea);
        	stdAlGEC = EQUIV_T_250_66.aluminumGECfromArea(stdAlSvcEquivArea);
        	//done with getting service and feeder sizes
        }
        
        //look for Neutral conductor Sizes independently
    	//Cu
    	//first select a single conductor for the neutral
    	String singleCuNeutralT310_16 = abbrev_75C_T_310_16.copperFromAmps(stdNeutralAmps);
    	// Candidate neutral sizes from both tables, both taken from the reduced neutral current.
    	String singleAlNeutralT310_16 = abbrev_75C_T_310_16.aluminumFromAmps(stdNeutralAmps);
    	
    	// These come from the dwelling service table and are compared with the 75°C result by
    	// their position in abbrev_75C_T_310_16.
    	String singleCuNeutralT310_15_B_6 = DwellingServiceActivity.ResiServiceFeeder.copperSize(stdNeutralAmps);
    	String singleAlNeutralT310_15_B_6 = DwellingServiceActivity.ResiServiceFeeder.aluminumSize(stdNeutralAmps);

    	//if single family 120/240V, 400A or less neutral and 1 set of conductors and
    	//the T_310_15_B_6 conductor is the same or smaller than in table 310_16
    	//then use the smaller T_310_15_B_6 table
    	if ((stdNeutralAmps <= 400) && 
    			(setsOfConductors <=1) &&
    			(!multiFamily) &&
    			twb240.isTrue() &&
    			(abbrev_75C_T_310_16.ordinalFromString(singleCuNeutralT310_15_B_6) <=
    			 	abbrev_75C_T_310_16.ordinalFromString(singleCuNeutralT310_16))) {

    		// Chosen only when the single-family, 120/240V, single-set and 400 A limits hold and
    		// this size is no larger than the 75°C size.
    		stdCuNeutralSource = TABLE_310_15_B_6;
    		stdCuNeutralConductor = singleCuNeutralT310_15_B_6;
    	} else {
    		//Table 310_16 is the source
    		stdCuNeutralSource= TABLE_310_16;
    		// Otherwise the neutral goes through parallelSize, so parallel neutrals also get the
    		// A0 minimum.
    		stdCuNeutralConductor = parallelSize(stdNeutralAmps,setsOfConductors,true);
    	}
    	
    	
        //if the neutral conductor is smaller than the GEC
    	//then use the GEC size for the neutral
        if (abbrev_75C_T_310_16.ordinalFromString(stdCuNeutralConductor)<
        	abbrev_75C_T_310_16.ordinalFromString(stdCuGEC)) {
        	// A neutral smaller than the GEC is raised to the GEC size, and its source label
        	// changes to 250.24(C)(1).
        	stdCuNeutralSource = TABLE_250_24;
        	stdCuNeutralConductor = stdCuGEC;
        }
        
                
        //Al
    	//if single family 120/240V, 400A or less neutral and 1 set of conductors and
    	//the T_310_15_B_6 conductor is the same or smaller than in table 310_16
    	//then use the smaller T_310_15_B_6 table
    	if ((stdNeutralAmps <= 400) && 
    			(setsOfConductors <=1) &&
    			(!multiFamily) &&
    			twb240.isTrue() &&
    			(abbrev_75C_T_310_16.ordinalFromString(singleAlNeutralT310_15_B_6)<=
    			 	abbrev_75C_T_310_16.ordinalFromString(singleAlNeutralT310_16))) {
    		// Same selection rule as the copper neutral, applied to the aluminum sizes.
    		stdAlNeutralSource = TABLE_310_15_B_6;
    		stdAlNeutralConductor = singleAlNeutralT310_15_B_6;
    	} else {
    		//these from Table 310_16 for Neutrals
        	stdAlNeutralSource = TABLE_310_16;
        	// Aluminum neutral from the 75°C table, split across the sets.
        	stdAlNeutralConductor = parallelSize(stdNeutralAmps,setsOfConductors,false);
        	
    	}
        //if the neutral conductor is smaller than the GEC
    	//then use the GEC size for the neutral
    	if (abbrev_75C_T_310_16.ordinalFromString(stdAlNeutralConductor)<
        	abbrev_75C_T_310_16.ordinalFromString(stdAlGEC)) {
        	// Aluminum neutral is likewise raised to at least the aluminum GEC size.
        	stdAlNeutralSource = TABLE_250_24;
        	stdAlNeutralConductor = stdAlGEC;
        }
        
        //EGC-Feeder Cu
        stdCuEGC = GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(stdAmpacity240_4_B);
        
        //EGC-Feeder Al
        stdAlEGC = GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(stdAmpacity240_4_B);
        
        //if parallel sets are involved add the number of sets to the front of the wire size
        stdCuSvcConductor = addParallelPrefix(stdCuSvcConductor);
        // The "nx" prefix is added only after every size comparison, since a prefixed name no
        // longer matches a row in ordinalFromString.
        stdAlSvcConductor = addParallelPrefix(stdAlSvcConductor);
        stdCuNeutralConductor= addParallelPrefix(stdCuNeutralConductor);
        stdAlNeutralConductor = addParallelPrefix(stdAlNeutralConductor);
       
        //put in ResultsTextViews:
        labelCuServiceConductorStd.setText("Cu Service Conductor\n"+stdCuSvcSource);
        // Labels get the source table on a second line and the answers get the sizes.
        answerCuServiceConductorStd.setText(stdCuSvcConductor);
        labelCuNeutralConductorStd.setText("Cu Neutral Conductor\n"+stdCuNeutralSource);
        answerCuNeutralConductorStd.setText(stdCuNeutralConductor);
        labelAlServiceConductorStd.setText("Al Service Conductor\n"+stdAlSvcSource);
        answerAlServiceConductorStd.setText(stdAlSvcConductor);
        labelAlNeutralConductorStd.setText("Al Neutral Conductor\n"+stdAlNeutralSource);
        answerAlNeutralConductorStd.setText(stdAlNeutralConductor);
        answerCuGECStd.setText(stdCuGEC);
        answerAlGECStd.setText(stdAlGEC);
        answerCuEGCStd.setText(stdCuEGC);
        answerAlEGCStd.setText(stdAlEGC);

    }
    
    
    /**
     * Optional calculation: builds the line VA from the gross loads using the multi-family or
     * single-family rules, then sizes the breaker, service conductors, GEC and EGC. Its neutral
     * current and neutral conductors are copied from stdCalcs, so it must run after it.
     */
    private void optCalcs() {
    	//Optional Calculation
        //line amps and service/feeder
        if (multiFamily) {
        	// Multi-family: every gross load, HVAC and blowers included, is summed and the total
        	// is multiplied by the dwelling-unit demand factor.
        	optLineVA = grossLightingLoad + grossApplianceLoad + grossRangeLoad +
        	grossDryerLoad + motorLineLoad + blowerLoad + largestHVACLoad; 
        	// Example: 200000 VA with "2-5" units selected (45%) gives 90000 VA.
        	optLineVA = (int)(optLineVA* T_220_84.demandFactor(spinnerDwellingUnits.getSelectedItemPosition()) +.5);
        } else { //single family dwelling
        	// Single family: HVAC is kept out of this sum so the 40% factor below does not apply
        	// to it.
        	optLineVA = grossLightingLoad + grossApplianceLoad + grossRangeLoad +
        	grossDryerLoad + motorLineLoad;
        	if (optLineVA >10000) {
        		// The first 10000 VA counts in full and the rest at 40%: 30000 VA becomes 10000 +
        		// 8000 = 18000 VA.
        		optLineVA = 10000 + (int)((optLineVA-10000)*0.4 + .5);
        	}
        	// The HVAC figure and the blowers are added after the reduction, at 100%.
        	optLineVA = optLineVA + optSFHVACLoad + blowerLoad;
        }
        
        // Same rounding to the nearest amp as the standard calculation.
        if (twb240.isTrue()) {
            optLineAmps  = (int)((1.0*optLineVA/240) + .5);
        } else {
        	optLineAmps  = (int)((1.0*optLineVA/208) + .5);
        }
 
        //put in ResultsTextViews
        answerDemandLoadOpt.setText(optLineVA +" VA");
        answerDemandCurrentOpt.setText(optLineAmps +" A");
        // The optional side shows the standard neutral current.
        answerNeutralCurrentOpt.setText(stdNeutralAmps +" A");
              
        //use NEC Table 240.6 for fuse sizes for 100 or already higher standard breaker size
        //note this limits available feeders to either 100 or higher standard breaker/fuse
        optMinBreaker = (optLineAmps > 100 ? optLineAmps: 100);
        // Uses nextHigherFuse, where the standard calculation uses nextHigherBreaker.
        optMinBreaker = StdFuseCB.nextHigherFuse(optMinBreaker);
        
        answerBreakerOpt.setText(optMinBreaker +" A");
        
        int optAmpacity240_4_B;
        // Same ampacity rule as in stdCalcs: calculated current (at least 100 A) up to an 800 A
        // device, the device rating above.
        optAmpacity240_4_B = ((optMinBreaker <= 800) ? 
        		( optLineAmps > 100 ? optLineAmps : 100 ):
        		( optMinBreaker ) );

        //here we see if we can use Table 310.15(B)(6) or if we must go full Table 310.16(B)(16)(75degC)
        //here because of the service entrance environment of 75degC to 100degC we'll use the 75degC table
        if (twb240.isTrue() && 
        		(!multiFamily) && (optMinBreaker <= 400)) {
        	//get standard sizes from Table  310.15(B)(6) 
        	optCuSvcSource = TABLE_310_15_B_6;
        	// Dwelling service table branch for single family, 120/240V and a device of 400 A or
        	// less.
        	optAlSvcSource = TABLE_310_15_B_6;
        	optCuSvcConductor = DwellingServiceActivity.ResiServiceFeeder.copperSize(optAmpacity240_4_B);
        	optAlSvcConductor = DwellingServiceActivity.ResiServiceFeeder.aluminumSize(optAmpacity240_4_B);
            optCuGEC = DwellingServiceActivity.ResiServiceFeeder.copperGEC(optAmpacity240_4_B);
            optAlGEC = DwellingServiceActivity.ResiServiceFeeder.aluminumGEC(optAmpacity240_4_B);	
        } else {
        	//get standard sizes from table 310.16(B)(16) - 75degC
        	optCuSvcSource = TABLE_310_16;
        	optAlSvcSource = TABLE_310_16;
        	// 75°C table with the per-set split and A0 minimum, and a GEC taken from the total
        	// area of all sets.
        	optCuSvcConductor = parallelSize(optAmpacity240_4_B,setsOfConductors,true);
        	optAlSvcConductor = parallelSize(optAmpacity240_4_B,setsOfConductors,false);
            //250.66 with sums of area which account for sets of conductors
        	int optCuSvcEquivArea = Wire.Gauge.gaugeFromString(optCuSvcConductor).circMils() * setsOfConductors;
        	int optAlSvcEquivArea = Wire.Gauge.gaugeFromString(optAlSvcConductor).circMils() * setsOfConductors;
        	optCuGEC = EQUIV_T_250_66.copperGECfromArea(optCuSvcEquivArea);
        	optAlGEC = EQUIV_T_250_66.aluminumGECfromArea(optAlSvcEquivArea);
        	//done with getting sizes
        }
              
        //if parallel sets are involved add the number of sets to the front of the wire size
        optCuSvcConductor = addParallelPrefix(optCuSvcConductor);
        // Prefix added last, matching the order used in stdCalcs.
        optAlSvcConductor = addParallelPrefix(optAlSvcConductor);
        
        //put in ResultsTextViews:
        labelCuServiceConductorOpt.setText("Cu Service Conductor\n"+optCuSvcSource);
        answerCuServiceConductorOpt.setText(optCuSvcConductor);
        //use standard calculation Cu Neutral Conductor
        labelCuNeutralConductorOpt.setText("Cu Neutral Conductor\n"+stdCuNeutralSource);
        // Neutral label and size are the standard ones, so they already carry any parallel prefix
        // from stdCalcs.
        answerCuNeutralConductorOpt.setText(stdCuNeutralConductor);
        
        answerAlServiceConductorOpt.setText(optAlSvcConductor);
        labelAlServiceConductorOpt.setText("Al Service Conductor\n"+optAlSvcSource);
        //use standard calculation Al Neutral Conductor
        labelAlNeutralConductorOpt.setText("Al Neutral Conductor\n"+stdAlNeutralSource);
        answerAlNeutralConductorOpt.setText(stdAlNeutralConductor);
        
        // EGC sizes from the same ampacity used for the optional service conductors.
        optCuEGC = GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(optAmpacity240_4_B);
        optAlEGC = GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(optAmpacity240_4_B);
        
        answerCuGECOpt.setText(optCuGEC);
        answerAlGECOpt.setText(optAlGEC);
        answerCuEGCOpt.setText(optCuEGC);
        answerAlEGCOpt.setText(optAlEGC);
    }

    
    /**
     * Prefixes the set count for parallel runs: with 3 sets a size name s becomes "3xs"; one set
     * returns the name unchanged.
     */
    private String addParallelPrefix(String conductorSize) {
    	if (setsOfConductors > 1) {
			return setsOfConductors + "x" + conductorSize;
    	} else {
    		return conductorSize;
    	}
    }
    
    /**
     * Builds the input and result summary for the email from the fields left by the last
     * handleSolve; it reads no calculation results itself. The dwelling-unit line and the demand
     * factor line appear only in multi-family mode.
     */
    private void makeSummaryString() {
    	// Quantities print as "n x" only when greater than 1, so a single unit shows just its VA.
    	summaryString = 
    			"\nRead and understand all applicable codes and rules.  It is the designer's responsibility to ensure correctness and applicability of the data, assumptions and calculations.\n"+
    	
    	(multiFamily? "\n"+T_220_84.strNumberDwellingUnits(spinnerDwellingUnits.getSelectedItemPosition()) + " Dwelling Units":"")+
    	
    	"\nSystem: "+ (twb240.isTrue()? "120/240V" : "120/208V") +
    	"\nSquare Feet: " + etSqFt.valueBlankIsZero() +
    	"\n" + numSABC + " Small Appliance Circuit(s)"+
    	"\n" + numLaundry + " Laundry Circuit(s)" +
    	applianceSummary+
    	dryerSummary+
    	rangeSummary+
    	"\nHeat (Line-Line): " + (quantityHVAC > 1? quantityHVAC + " x ": "") + etHeat.valueBlankIsZero() +" VA"+
    	"\nCool (Line-Line): " + (quantityHVAC > 1? quantityHVAC + " x ": "") + etCool.valueBlankIsZero() +" VA"+
    	
    	"\nHVAC (Line-Neutral): " +(quantityHVAC > 1? quantityHVAC + " x ": "") + etBlower.valueBlankIsZero() +" VA"+
    	
    	
    	"\nOther Motors (Line-Line): " + (quantityMotorLnLn > 1? quantityMotorLnLn + " x ": "") +
    	etMotorLnLn.valueBlankIsZero() +" VA"+
    	
    	"\nOther Motors (Line-Neutral): " + (quantityMotorLnNeutral > 1? quantityMotorLnNeutral + " x ": "") +
    	etMotorLnNeutral.valueBlankIsZero() +" VA"+
    	"\nLargest Motor "+(largestMotorLnLn.isChecked()? "(Line-Line)" : "(Line-Neutral)")+": "+etLargestMotor.valueBlankIsZero() +" VA"+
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
    	
		"\n\nOPTIONAL CALCULATION:" +
		(multiFamily? "\nDemand Factor (T220.84, " +
		spinnerDwellingUnits.getSelectedItem().toString()+ " units): "
		+ (int)(100* T_220_84.demandFactor(spinnerDwellingUnits.getSelectedItemPosition()))+"%" : "")+

		"\nDemand Load: "+optLineVA+" VA"+
    	"\nMinimum Current: "+optLineAmps+" Amps"+
    	"\nStandard or Minimum Breaker (240.6): "+optMinBreaker+" Amps"+
    	"\nCopper Service Conductor ("+optCuSvcSource+"): "+optCuSvcConductor+
    	"\nAluminum Service Conductor ("+optAlSvcSource+"): "+optAlSvcConductor+
    	"\nCopper GEC-Service (250.66): "+optCuGEC+
    	"\nAluminum GEC-Service (250.66): "+optAlGEC+
    	
    	"\nNeutral Load (220.61): "+stdNeutralVA+" VA"+
    	"\nNeutral Current: "+stdNeutralAmps+" Amps"+
    	
    	"\nCopper Neutral Conductor ("+stdCuNeutralSource+"): "+stdCuNeutralConductor+
    	"\nAluminum Neutral Conductor ("+stdAlNeutralSource+"): "+stdAlNeutralConductor+
    	"\nCopper EGC-Feeder (250.122): "+optCuEGC+
    	"\nAluminum EGC=Feeder (250.122): "+optAlEGC;
    }
    
    /**
     * Sums the appliance rows into gross line and line-neutral loads and builds applianceSummary.
     * A row counts only when both its quantity and its VA are above zero, and numAppliances counts
     * units, not rows, so one row with quantity 4 already reaches the 75% threshold.
     */
    private void calcApplianceLoad() {
        // All totals and the summary are reset so a repeated solve starts from zero.
        grossApplianceLoad = 0;
        applianceSummary = "";
        grossApplianceNeutralLoad = 0;
        numAppliances = 0;
        numNeutralAppliances = 0;
        
        // build the applianceSummary string
        for (int i =0; i < applianceVA.size(); i++) {
        	int quantity = applianceQty.get(i).valueBlankIsZero();
        	int sizeVA = applianceVA.get(i).valueBlankIsZero();
    		// Rows with a blank or zero quantity or VA are skipped entirely, including from the
    		// summary text.
    		if ((quantity > 0) && (sizeVA > 0)) {
	        	grossApplianceLoad = grossApplianceLoad + (quantity * sizeVA);
	        	numAppliances = numAppliances + quantity;
  	        	applianceSummary = applianceSummary + "\n" + 
  	        			String.valueOf(applianceName.get(i).getText()) + ": " +
  	    				(quantity > 1? quantity + " x " : "")+ sizeVA + " VA " +
  	    				(quantity > 1 ? " = "+(quantity * sizeVA) + " VA " : "");
  	        	// An unchecked box means a line-neutral appliance, which also adds to the neutral
  	        	// load; checked rows are line-line only.
  	        	if (!appliance240.get(i).isChecked()) {
  	        		grossApplianceNeutralLoad = grossApplianceNeutralLoad + (quantity * sizeVA);
  	        		numNeutralAppliances = numNeutralAppliances + quantity;
  	        		applianceSummary = applianceSummary + "(Line-Neutral)"; 
  	        	} else {
  	        		applianceSummary = applianceSummary + "(Line-Line)";
  	        	}

        	}
        }
        
        //220.53: 75% demand for four or more appliances
        if (numAppliances > 3 ) {
        	// Four or more units take 75%: 4500 + 1200 + 900 + 1200 = 7800 VA becomes 5850 VA.
        	netApplianceLoad = (int) (0.5 + .75*(grossApplianceLoad));
        } else {
        	netApplianceLoad = grossApplianceLoad;
        }
        
        // The neutral total is copied without the 75% reduction.
        netApplianceNeutralLoad = grossApplianceNeutralLoad;
    }
    
    /**
     * Dryer load is the per-dryer VA times the quantity, scaled by LoadCalcModel's factor for that
     * quantity and rounded; a gas dryer makes both values zero. dryerSummary is rebuilt on every
     * call.
     */
    private void calcDryerLoad() {
        int qtyDryers= qtyDryer.valueBlankIsZero();
        dryerSummary = "";
        if (!dryerGas.isChecked()) {
        	// A blank quantity reads as zero, which makes the dryer load zero as well.
        	grossDryerLoad = etDryer.valueBlankIsZero()* qtyDryers;
        	netDryerLoad = (int)(0.5 + LoadCalcModel.multiDryerDemandFactor(qtyDryers) * (grossDryerLoad));
        } else {
        	grossDryerLoad = 0;
        	netDryerLoad = 0;
        }
        dryerSummary = 
        	"\n"+(dryerGas.isChecked() ?
        			"Gas Dryer": "Dryer: " + (qtyDryers > 1? qtyDryers+" x " : "")+ etDryer.valueBlankIsZero() + " VA");
    }
    
    /**
     * Collects the cooking rows with a quantity and VA above zero and passes them as
     * ApplianceBundle objects to LoadCalcModel.multipleRangeTotal for the net load; grossRangeLoad
     * is the plain sum. With the gas box checked both loads stay zero and the summary just states
     * all gas.
     */
    private void calcRangeLoad() {
        // Reset first, so the gas branch leaves the gross load at zero.
        grossRangeLoad = 0;
        rangeSummary = "\nCOOKING APPLIANCES:";
        
        if (!rangeGas.isChecked()) {
            ArrayList<LoadCalcModel.ApplianceBundle> rangeList = new ArrayList<LoadCalcModel.ApplianceBundle>();
            for (int i = 0; i< rangeVA.size(); i++) {
            	int qty =rangeQty.get(i).valueBlankIsZero();
            	int size = rangeVA.get(i).valueBlankIsZero();
            	// Same skip rule as the appliance rows: both quantity and VA must be above zero.
            	if ((qty > 0) && (size > 0)) {
    	        	grossRangeLoad = grossRangeLoad + (qty * size);
    	        	LoadCalcModel.ApplianceBundle tempBundle = new LoadCalcModel.ApplianceBundle(
    	        			rangeName.get(i).getText().toString(), qty, size, false);
    	        	rangeList.add(tempBundle);
    	        	rangeSummary = rangeSummary + "\n" +
    	        	String.valueOf(rangeName.get(i).getText()) + ": " + (qty > 1? qty + " x ": "")+size + " VA ";
            	}
            }
            // The net range load comes entirely from LoadCalcModel.multipleRangeTotal.
            netRangeLoad = LoadCalcModel.multipleRangeTotal(rangeList);
            
        } else { //gas range
        	netRangeLoad = 0;
             rangeSummary = "\nAll Gas Cooking Appliances";
        }
    }
    
    /**
     * Works out the HVAC figures: the larger of heating and cooling times the unit count, the
     * blower load times the unit count, and the single-family optional HVAC value.
     */
    private void calcHVACLoad() {
        quantityHVAC = qtyHVAC.valueBlankIsZero();
        // On a tie the cooling value is taken, which is the same number.
        if (etHeat.valueBlankIsZero() > etCool.valueBlankIsZero()) {
            largestHVACLoad=  quantityHVAC * etHeat.valueBlankIsZero();
         } else {
        	 largestHVACLoad = quantityHVAC * etCool.valueBlankIsZero();
        }
        
        // Blowers are counted separately from the heating or cooling load they run with.
        blowerLoad = quantityHVAC * etBlower.valueBlankIsZero();

        //single family optional HVAC load: larger of cooling or a percentage of heating
        optSFHVACLoad = Math.max(
        		( cb4Heaters.isChecked() ? 
        				(int)((0.4* etHeat.valueBlankIsZero())+0.5) :
        				(int)((0.65* etHeat.valueBlankIsZero())+0.5) ),
        				etCool.valueBlankIsZero()	//cooling load for comparison
        );
    }
    
    /**
     * Fills the row lists in index order, ten appliance rows and six cooking rows, so the same
     * index refers to one row in every list; the calculations and setInitialValues rely on that
     * pairing.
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

    	Iterator<EditText> itr = applianceName.iterator();
    	// Name fields get the same click and focus handling as the numbers, so tapping one clears
    	// it.
    	while (itr.hasNext()) {
    		EditText et = itr.next();
    		et.setOnClickListener(this);
    		et.setOnFocusChangeListener(this);
    	}
    	
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance0));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance1));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance2));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance3));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance4));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance5));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance6));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance7));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance8));
    	applianceQty.add((IntegerRangeEditText)findViewById(R.id.qtyAppliance9));

    	Iterator<IntegerRangeEditText> itrInt = applianceQty.iterator();
    	while (itrInt.hasNext()) {
    		IntegerRangeEditText et = itrInt.next();
    	    // Quantity fields run from ZERO to 100 and are hidden for a single dwelling.
    	    et.setUp("Appliance Qty", ZERO, 100, 1);
    	    et.setOnClickListener(this);
    	    et.setOnFocusChangeListener(this);
    	    if (!multiFamily) {
    	    	et.setVisibility(View.GONE);
    	    }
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
    	
    	itrInt = applianceVA.iterator();
    	while (itrInt.hasNext()) {
    		IntegerRangeEditText et = itrInt.next();
    	    // Appliance VA fields share MAX_RESI_LOAD as their upper bound.
    	    et.setUp("Appliance", ZERO, MAX_RESI_LOAD, ZERO);
    	    et.setOnClickListener(this);
    	    et.setOnFocusChangeListener(this);
    	}
    	
    	// The checkboxes get no listener; they are only read during calcApplianceLoad.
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
    	
    	itr = rangeName.iterator();
    	while (itr.hasNext()) {
    		EditText et = itr.next();
    		et.setOnClickListener(this);
    		et.setOnFocusChangeListener(this);
    	}

    	rangeQty.add((IntegerRangeEditText)findViewById(R.id.qtyRange0));
    	rangeQty.add((IntegerRangeEditText)findViewById(R.id.qtyRange1));
    	rangeQty.add((IntegerRangeEditText)findViewById(R.id.qtyRange2));
    	rangeQty.add((IntegerRangeEditText)findViewById(R.id.qtyRange3));
    	rangeQty.add((IntegerRangeEditText)findViewById(R.id.qtyRange4));
    	rangeQty.add((IntegerRangeEditText)findViewById(R.id.qtyRange5));
    	
    	itrInt = rangeQty.iterator();
    	while (itrInt.hasNext()) {
    		IntegerRangeEditText et = itrInt.next();
    	    // Cooking quantities follow the appliance quantity rules, hidden for a single
    	    // dwelling.
    	    et.setUp("Cook Appl Qty", ZERO, 100, 1);
    	    et.setOnClickListener(this);
    	    et.setOnFocusChangeListener(this);
    	    if (!multiFamily) {
    	    	et.setVisibility(View.GONE);
    	    }
    	}

    	rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange0));
    	rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange1));
    	rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange2));
    	rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange3));
    	rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange4));
    	rangeVA.add((IntegerRangeEditText)findViewById(R.id.etRange5));
    	
    	itrInt = rangeVA.iterator();
    	while (itrInt.hasNext()) {
    		IntegerRangeEditText et = itrInt.next();
    	    et.setUp("Cooking Appliance", ZERO, MAX_RESI_LOAD, ZERO);
    	    et.setOnClickListener(this);
    	    et.setOnFocusChangeListener(this);
    	}
    }
 
    /**
     * Restores the default inputs, collapses the appliance and cooking sections, and clears all
     * results; it runs at the end of onCreate and on Reset.
     */
    private void setInitialValues() {
    	etSqFt.setText(DEFAULT_SQ_FEET+"");
      	etSmallAppl.setText(DEFAULT_SABC+"");
      	etLaundry.setText(DEFAULT_LAUNDRY_CKTS+"");; 
        
      	// State true means hidden, which matches the GONE visibility set on the next line.
      	showAppl.setState(true);
    	layoutAppl.setVisibility(View.GONE);
    	labelLineLine.setVisibility(View.GONE);
    	applianceSubtotal.setText("Subtotal: NA");
      	
    	//default appliances: Water Heater, Dishwasher, Disposal, Microwave
    	
    	for (int i =4; i < applianceName.size(); i++) {
    		// Rows from index 4 up have no default appliance and get a numbered hint instead.
    		applianceName.get(i).setText("");
    		applianceName.get(i).setHint("Appliance " + (i+1) );
    	}
    	
    	// Rows from 1 up start at "0" VA and line-neutral; rows 1 to 3 are then given blank values
    	// with hints below.
    	for (int i = 1; i < applianceVA.size(); i++) {
    		applianceVA.get(i).setText("0");
    		appliance240.get(i).setChecked(false);
    	}

    	// Multi-family quantities start blank with a "#" hint; single-family quantity fields keep
    	// whatever they already hold.
    	if (multiFamily) {
    		for (int i = 0; i < applianceQty.size(); i++) {
    			applianceQty.get(i).setText("");
    			applianceQty.get(i).setHint("#");
    		}
    	}
    	
    	// Default appliances: the water heater is blank with a 4500 hint and is the only row
    	// marked line-line.
    	applianceName.get(0).setText("Water Heater");
		applianceVA.get(0).setText("");
		applianceVA.get(0).setHint("4500");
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
      	
      	dryerGas.setChecked(false);
  	    
        if (multiFamily) {
        	qtyDryer.setText("");
    		qtyDryer.setHint("#");
        }
        
  	    // The dryer starts at its minimum value, and it is made visible again because the gas box
  	    // is cleared.
  	    etDryer.setText(MIN_DRYER+"");
	    etDryer.setVisibility(View.VISIBLE);
        
        rangeGas.setChecked(false);
        // Cooking rows start collapsed, with the subtotal visible and showing "NA" until a solve.
        showRange.setState(true);
        rangeSubtotal.setVisibility(View.VISIBLE);
        layoutRanges.setVisibility(View.GONE);
        rangeSubtotal.setText("Subtotal: NA");
        
        //default cooking appliances
        for (int i = 0; i < rangeName.size(); i++) {
        	// Every cooking row is reset to blank, with "0" VA and a numbered hint, before rows 0
        	// and 1 are given their own.
        	rangeName.get(i).setText("");
        	rangeName.get(i).setHint("Other Cooking " + (i-1) );
            rangeVA.get(i).setText("0");
            if (multiFamily) {
            	rangeQty.get(i).setText("");
        		rangeQty.get(i).setHint("#");
            }
            
        }
        
        //set the default ranges for range and cooktop
        rangeName.get(0).setText("Range");
        // The range row starts blank with RANGE_DEFAULT as its hint.
        rangeVA.get(0).setText("");
        rangeVA.get(0).setHint(""+RANGE_DEFAULT);

        // Only the hint changes, so the cooktop row still holds "0" VA from the loop above.
        rangeName.get(1).setHint("Cooktop");
        
        //HVAC
        etHeat.setText("");
        // HVAC fields start blank with the default values shown only as hints.
        etHeat.setHint(""+HEAT_DEFAULT);
       
        etCool.setText("");
        etCool.setHint(""+COOL_DEFAULT);
        
        etBlower.setText("");
        etBlower.setHint(""+BLOWER_DEFAULT);
    	
        if (multiFamily) {
        	qtyHVAC.setText("");
   		 	qtyHVAC.setHint("#");
        }
      
     //add Motors
        etMotorLnLn.setText("0");
        // Motor loads start at "0" and the largest motor counts as line-neutral.
        etMotorLnNeutral.setText("0");
    
        etLargestMotor.setText("0");
        largestMotorLnLn.setChecked(false);
            
        if (multiFamily) {
			qtyMotorLnLn.setText("");
			qtyMotorLnLn.setHint("#");
			
			qtyMotorLnNeutral.setText("");
			qtyMotorLnNeutral.setHint("#");
        }
        
      //clear any previous answers
        clearAnswers();

    }
    
    /**
     * Puts "#" in every result view and empties the detail text; called on reset and whenever a
     * numeric field loses focus, so no stale answer stays on screen.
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
     * Hides the soft keyboard for the window that holds the root layout.
     */
    private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(
				INPUT_METHOD_SERVICE);
		// Any view in the window would do for the token; the root layout is simply always present.
		imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);
    }
   
}
