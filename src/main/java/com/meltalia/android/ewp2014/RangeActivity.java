/*
 * Computes the demand load for a dwelling's electric ranges and other cooking appliances from up
 * to ten input rows, each holding a name, a quantity and a VA size. calcRangeLoad reads the rows,
 * sorts them into size buckets and totals them through LoadCalcModel. From that total it derives
 * line and neutral current at 240 V or 208 V, a breaker size and conductor and EGC sizes, and
 * stores them all in instance fields. handleSolve copies those fields into the answer views, and
 * handleSend emails them as a text summary. Any edited field that loses focus resets the answers
 * to placeholders until the next solve.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.StdFuseCB;
import com.meltalia.android.myutilities.TwoWayButton;

import java.util.ArrayList;
import java.util.Iterator;

public class RangeActivity extends ElecMenuActivity {

	/**
	 * True selects 120/240V (the first label given to setUp), false selects 120/208V; the choice
	 * sets the divisor for both currents.
	 */
	TwoWayButton twb240;
	RelativeLayout overallLayout;
	RelativeLayout layoutRanges;
	TextView answerDemandCurrentStd, answerDemandLoadStd, 
	answerBreakerStd, 
	answerNeutralCurrentStd, 
	answerCuLineConductorStd, answerAlLineConductorStd, 
	answerCuNeutralConductorStd, answerAlNeutralConductorStd,
	answerCuEGCStd, answerAlEGCStd, tvAnswerDetails;

	/**
	 * When true, the ranges layout is hidden and the button reads "Show"; setInitialValues starts
	 * it in that state.
	 */
	TwoWayButton showRange;


	Button btnReset, btnSolve, btnSend;

	/**
	 * Result state written by calcRangeLoad and read by handleSolve and makeSummaryString; it is
	 * only current after a calcRangeLoad call.
	 */
	boolean singleRange, possibleVirtualRange;
	int LineVA, LineAmps, MinBreaker, NeutralVA, NeutralAmps;
	String CuLineConductor, AlLineConductor, CuNeutralConductor, AlNeutralConductor, 
	CuEGC, AlEGC;

	/**
	 * Parallel lists: the same index in rangeName, rangeQty and rangeVA makes up one appliance
	 * row, so all three must keep the same size and order.
	 */
	ArrayList<EditText> rangeName = new ArrayList<EditText>();
	ArrayList<IntegerRangeEditText> rangeQty = new ArrayList<IntegerRangeEditText>();
	ArrayList<IntegerRangeEditText> rangeVA = new ArrayList<IntegerRangeEditText>();

	String summaryString = "", answerString = "";

	/**
	 * Recreated on each calcRangeLoad call; they stay null until the first solve.
	 */
	ArrayList<LoadCalcModel.ApplianceBundle> rangeList, listColA, listColB, listColC, listNA;

	int grossRangeLoad;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.range);


		// These resets repeat what the field defaults already give, so answers start empty before
		// any solve.
		singleRange = false;
		possibleVirtualRange = false;

		LineVA = 0;
		LineAmps = 0;
		MinBreaker = 0;
		NeutralVA = 0;
		NeutralAmps = 0;

		CuLineConductor = "";
		AlLineConductor = "";
		CuNeutralConductor = "";
		AlNeutralConductor = "";
		CuEGC = "";
		AlEGC = "";

		overallLayout = (RelativeLayout) findViewById(R.id.overallLayout);
		overallLayout.setOnClickListener(this);

		layoutRanges = (RelativeLayout) findViewById(R.id.layoutRanges);
		// The click handler toggles the voltage and solves again at once, so the shown currents
		// always match the chosen system.
		twb240 = (TwoWayButton) findViewById(R.id.twbVolts);
		twb240.setUp("120/240V", "120/208V");
		twb240.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				twb240.toggle();
				handleSolve();
			}

		});

		showRange = (TwoWayButton) findViewById(R.id.showRanges);
		showRange.setUp("Show", "Hide");
		showRange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissKeyboard();
				showRange.toggle();
				if (showRange.isTrue()) {
					// The state has just been toggled, so true here means "hide": the button now
					// offers to show the rows again.
					layoutRanges.setVisibility(View.GONE);
				} else {
					layoutRanges.setVisibility(View.VISIBLE);
				}
			}

		});






		btnReset = (Button) findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setOnClickListener(this);
		btnSolve = (Button) findViewById(R.id.btnSolve);
		btnSolve.setOnClickListener(this);

		// initRanges must run before setInitialValues, which indexes rangeName and rangeVA and
		// would fail on empty lists.
		initRanges();


		// Std answers for feeder/service
		answerDemandCurrentStd = (TextView)findViewById(R.id.answerDemandCurrentStd);
		answerDemandLoadStd = (TextView)findViewById(R.id.answerDemandLoadStd);
		answerBreakerStd = (TextView)findViewById(R.id.answerBreakerStd);
		answerNeutralCurrentStd = (TextView)findViewById(R.id.answerNeutralCurrentStd);

		answerCuLineConductorStd = (TextView)findViewById(R.id.answerCuLineConductorStd);
		answerCuNeutralConductorStd = (TextView)findViewById(R.id.answerCuNeutralConductorStd);
		answerCuEGCStd = (TextView)findViewById(R.id.answerCuEGCStd);
		answerAlLineConductorStd = (TextView)findViewById(R.id.answerAlLineConductorStd);
		answerAlNeutralConductorStd = (TextView)findViewById(R.id.answerAlNeutralConductorStd);
		answerAlEGCStd = (TextView)findViewById(R.id.answerAlEGCStd);
		tvAnswerDetails = (TextView) findViewById(R.id.tvAnswerDetails);


		// Needs the answer views found just above, because it ends with clearAnswers.
		setInitialValues();

	}

	@Override
	public void onClick(View v) {
		// Tapping a text field clears its text and hint so the user can type fresh; any other tap
		// hides the keyboard. No branch returns early, so the button checks below still run.
		if (v instanceof EditText) {
			((EditText)v).setText("");
			((EditText)v).setHint("");
		} else {
			dismissKeyboard();
		} 
		if (v == btnSolve) {
			handleSolve();
		} 
		if (v == btnSend) {
			handleSend();
		} 
		if (v == btnReset) {
			setInitialValues();
		} 

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);

		if (v instanceof IntegerRangeEditText) {
			// On losing focus the field's value is checked, and the old answers are blanked so
			// they never sit beside changed inputs.
			if (!hasFocus) {
				((IntegerRangeEditText)v).rangeCheck(this);
				clearAnswers();
			}
		}
	}

	private void handleSolve() {
		// Moving focus to the first name field takes it away from any number field being edited,
		// so that field's onFocusChange runs its rangeCheck before the values are read below.
		rangeName.get(0).requestFocus();

		dismissKeyboard();

		calcRangeLoad();

		answerDemandLoadStd.setText("" + LineVA + " VA");
		answerDemandCurrentStd.setText("" + LineAmps + " A");

		answerBreakerStd.setText("" + MinBreaker + " A");
		answerNeutralCurrentStd.setText("" + NeutralAmps + " A");

		answerCuLineConductorStd.setText(CuLineConductor);
		answerAlLineConductorStd.setText(AlLineConductor);
		answerCuNeutralConductorStd.setText(CuNeutralConductor);
		answerAlNeutralConductorStd.setText(AlNeutralConductor);
		answerCuEGCStd.setText(CuEGC);
		answerAlEGCStd.setText(AlEGC);

		// Rebuilt from scratch on every solve, so notes from an earlier solve do not pile up.
		answerString = "\n\n*-Results with an asterisk(*) ONLY apply in the case of all appliances being on the same branch circuit or feeder.  "
				+ "The reduction factor of 70% for the Neutral current applies ONLY to feeder circuits per 220.61.  On the other hand, the 'Demand Load' applies generally.";	

		// singleRange and possibleVirtualRange come from different appliance counts, so at most
		// one of these two note blocks is added, and its markers replace the plain demand text.
		if (singleRange) {
			answerString += "\n#-Table 220.55 note 4 MAY apply in this case.  " +
					"Branch circuit load for one wall-mounted oven or counted-mounted" +
					"cooking unit shall be the nameplate rating of that appliance.  " +
					"If that is the case, use the nameplate rating, not calculation.";
			answerDemandLoadStd.setText("# " + LineVA + " VA #");
			answerDemandCurrentStd.setText("# " + LineAmps + " A #");

		} 

		if (possibleVirtualRange) {
			answerString += "\n##-Table 220.55 note 4 MAY apply in this case.  " +
					"Load for a counted-mounted cooking unit and not more more than two" +
					" wall-mounted ovens, on a single branch circuit in the same room shall be " +
					"calculated by adding together the" +
					"nameplate ratings of the 2-3 appliances and treating the equivalent as a " +
					"single range.  If that is the case, enter the total as" +
					"a single range for calculaton purposes.";
			answerDemandLoadStd.setText("## " + LineVA + " VA ##");
			answerDemandCurrentStd.setText("## " + LineAmps + " A ##");

		}


		tvAnswerDetails.setText(answerString);

	}

	private void handleSend() {

		// Solving first fills rangeList and the bucket lists; makeSummaryString iterates rangeList
		// and would fail on null if Send were tapped before any solve.
		handleSolve();

		makeSummaryString();


		if (Enable.proFeatures()) {

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// The recipient comes from the saved email preference, or an empty address if none is
			// set.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 
					new String[]{prefs.getString(getString(R.string.email_pref), "")});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, 
					"Dwelling Calculation - Electric Ranges and Other Cooking Appliances");
			emailIntent.putExtra(Intent.EXTRA_TEXT, 
					summaryString + answerString);
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} else {
			// Without pro features, dialog 1 is shown instead of sending.
			this.showDialog(1);
		}

	}

	private void makeSummaryString() {
		summaryString = "" +
				"\nRead and understand all applicable codes and rules.  It is the designer's responsibility " +
				"to ensure correctness and applicability of the data, assumptions and calculations.\n" +
				"\nSystem: " + (twb240.isTrue() ? "120/240V" : "120/208V") +
				"\n\nInput Appliances:";

		// Lists only rows that calcRangeLoad accepted, meaning those with both quantity and size
		// above zero.
		Iterator<LoadCalcModel.ApplianceBundle> itr = rangeList.iterator();

		while (itr.hasNext()) {
			LoadCalcModel.ApplianceBundle bundle = itr.next();

			summaryString += "\n" + bundle.name() + ": Qty: " + bundle.qty() 
					+ ", Size:" + bundle.size() + " VA";
		}

		summaryString += "\n\nBy Size Range: (Demand Factor/Loads per Table 220.55)";

		// A size bucket is printed only when it holds at least one appliance.
		int qtyA = LoadCalcModel.quantityRanges(listColA),
				qtyB = LoadCalcModel.quantityRanges(listColB),
				qtyC = LoadCalcModel.quantityRanges(listColC),
				qtyNA = LoadCalcModel.quantityRanges(listNA);

		if (qtyA > 0) {
			summaryString += "\nAppliances > 1-3/4 KW, < 3-1/2 KW: " +
					"Qty: " + qtyA + " Subtotal: " +
					LoadCalcModel.multipleRangeTotal(listColA) + " VA";
		}

		if (qtyB > 0) {
			summaryString += "\nAppliances >= 3-1/2 KW, <= 8-3/4 KW: " +
					"Qty: " + qtyB + " Subtotal: " +
					LoadCalcModel.multipleRangeTotal(listColB) + " VA";
		}

		if (qtyC > 0) {
			summaryString += "\nAppliances > 8-3/4 KW, <= 27 KW: " +
					"Qty: " + qtyC + " Subtotal: " +
					LoadCalcModel.multipleRangeTotal(listColC) + " VA";
		}

		if (qtyNA > 0) {
			summaryString += "\nAppliances Table 220.55 NA, counted per nameplate: " +
					qtyNA + " Subtotal: " +
					LoadCalcModel.multipleRangeTotal(listNA) + " VA";
		}


		summaryString += 	
				"\n\nDemand Load: " + LineVA +
				" VA\nMinimum Current: " + LineAmps + 
				" Amps\nStandard or Minimum Breaker* (240.6): " +
				MinBreaker + " Amps\n" +
				"Copper Service Conductor* (T310.1615(B)(16)-75°C: " + CuLineConductor + "\n" +
				"Aluminum Service Conductor* (T310.1615(B)(16)-75°C: " + AlLineConductor + "\n" +
				"Neutral Load* (220.61): " + NeutralVA + " VA" +
				"\nNeutral Current*: " + NeutralAmps + " Amps\n" +
				"Copper Neutral Conductor* (T310.1615(B)(16)-75°C: " + CuNeutralConductor + "\n" +
				"Aluminum Neutral Conductor* (T310.1615(B)(16)-75°C: " + AlNeutralConductor + "\n" +
				"Copper EGC-Feeder* (250.122): " + CuEGC + "\n" +
				"Aluminum EGC=Feeder* (250.122): " + AlEGC;
	}

	private void calcRangeLoad() {
		// Every result and list is reset here, so repeated solves never mix old rows with new
		// ones.
		grossRangeLoad = 0;
		singleRange = false;
		possibleVirtualRange = false;
		int numRanges = 0;
		rangeList = new ArrayList<LoadCalcModel.ApplianceBundle>();

		listColA = new ArrayList<LoadCalcModel.ApplianceBundle>();
		listColB = new ArrayList<LoadCalcModel.ApplianceBundle>();
		listColC = new ArrayList<LoadCalcModel.ApplianceBundle>();
		listNA = new ArrayList<LoadCalcModel.ApplianceBundle>();






		for (int i=0; i<rangeVA.size(); i++) {
			int qty = rangeQty.get(i).value();
			int size = rangeVA.get(i).value();
			// A row counts only when both quantity and size are positive; a blank or zero row is
			// skipped and adds nothing to numRanges.
			if (qty > 0 && size > 0) {
				// numRanges counts units, not rows: a single row with quantity 2 gives 2, which
				// sets possibleVirtualRange below.
				numRanges += qty;
				grossRangeLoad += (qty * size);

				LoadCalcModel.ApplianceBundle tempBundle = 
						new LoadCalcModel.ApplianceBundle(rangeName.get(i).getText().toString(),
								qty, size, false);


				rangeList.add(tempBundle);

				// Buckets follow the size columns of Table 220.55: above 1750 and below 3500, 3500
				// through 8750, above 8750 through 27000. Anything else, including 1750 VA or less
				// and over 27000 VA, lands in listNA and is listed in the summary as counted per
				// nameplate.
				if (size > 1750 && size < 3500) {
					listColA.add(tempBundle);

				} else if (size >= 3500 && size <= 8750) {
					listColB.add(tempBundle);

				} else if (size > 8750 && size <= 27000) {
					listColC.add(tempBundle);

				} else {
					listNA.add(tempBundle);
				}


			}
		}


		// a single appliance may fall under note 4 (nameplate rating)
		if (numRanges == 1) {
			singleRange = true;
		} 

		// two or three appliances may be treated as one range under note 4
		if (numRanges == 2 || numRanges == 3) {
			possibleVirtualRange = true;
		}

		// The line load comes from LoadCalcModel applied to all accepted rows, not from
		// grossRangeLoad.
		LineVA = LoadCalcModel.multipleRangeTotal(rangeList);

		// Adding 0.5 before the int cast rounds half up. For example 8000 VA at 240 V is 33.33 +
		// 0.5 = 33.83, giving 33 A; at 208 V it is 38.46 + 0.5, giving 38 A.
		LineAmps = (int)((1.0 * LineVA) / (twb240.isTrue() ? 240.0 : 208.0) + 0.5);

		// The neutral is 70% of the line load, rounded: 8000 VA gives 5600 VA, and NeutralAmps at
		// 240 V then rounds 23.33 to 23 A.
		NeutralVA = (int)(0.5 + 0.7 * LineVA);

		NeutralAmps = (int)((1.0 * NeutralVA) / (twb240.isTrue() ? 240.0 : 208.0) + 0.5);

		// The breaker is the next standard size for the rounded line current, and the line
		// conductors and EGCs are sized from that breaker.
		MinBreaker = StdFuseCB.nextHigherBreaker(LineAmps);


		CuLineConductor = ResiSvcActivity.abbrev_75C_T_310_16.copperFromAmps(MinBreaker);
		AlLineConductor = ResiSvcActivity.abbrev_75C_T_310_16.aluminumFromAmps(MinBreaker);
		// Neutral conductors are sized from the neutral current, not from the breaker.
		CuNeutralConductor = ResiSvcActivity.abbrev_75C_T_310_16.copperFromAmps(NeutralAmps);
		AlNeutralConductor = ResiSvcActivity.abbrev_75C_T_310_16.aluminumFromAmps(NeutralAmps);

		CuEGC = GroundSizeActivity.EGC_SIZE_NEC_05_08.copperSize(MinBreaker);
		AlEGC = GroundSizeActivity.EGC_SIZE_NEC_05_08.aluminumSize(MinBreaker);

	}

	/**
	 * Builds the ten rows in index order, so position i in each list belongs to the same row;
	 * adding at i on a list already holding i items just appends.
	 */
	private void initRanges() {

		rangeName.add(0, (EditText)findViewById(R.id.etNameRange0));
		rangeName.add(1, (EditText)findViewById(R.id.etNameRange1));
		rangeName.add(2, (EditText)findViewById(R.id.etNameRange2));
		rangeName.add(3, (EditText)findViewById(R.id.etNameRange3));
		rangeName.add(4, (EditText)findViewById(R.id.etNameRange4));
		rangeName.add(5, (EditText)findViewById(R.id.etNameRange5));
		rangeName.add(6, (EditText)findViewById(R.id.etNameRange6));
		rangeName.add(7, (EditText)findViewById(R.id.etNameRange7));
		rangeName.add(8, (EditText)findViewById(R.id.etNameRange8));
		rangeName.add(9, (EditText)findViewById(R.id.etNameRange9));
		EditText et;
		for (Iterator<EditText> itr=rangeName.iterator(); itr.hasNext(); ) {
			et = itr.next();
			et.setOnClickListener(this);
			et.setOnFocusChangeListener(this);
		}


		rangeQty.add(0, (IntegerRangeEditText)findViewById(R.id.qtyRange0));
		rangeQty.add(1, (IntegerRangeEditText)findViewById(R.id.qtyRange1));
		rangeQty.add(2, (IntegerRangeEditText)findViewById(R.id.qtyRange2));
		rangeQty.add(3, (IntegerRangeEditText)findViewById(R.id.qtyRange3));
		rangeQty.add(4, (IntegerRangeEditText)findViewById(R.id.qtyRange4));
		rangeQty.add(5, (IntegerRangeEditText)findViewById(R.id.qtyRange5));
		rangeQty.add(6, (IntegerRangeEditText)findViewById(R.id.qtyRange6));
		rangeQty.add(7, (IntegerRangeEditText)findViewById(R.id.qtyRange7));
		rangeQty.add(8, (IntegerRangeEditText)findViewById(R.id.qtyRange8));
		rangeQty.add(9, (IntegerRangeEditText)findViewById(R.id.qtyRange9));
		IntegerRangeEditText etInt;
		for (Iterator<IntegerRangeEditText> itrInt=rangeQty.iterator(); itrInt.hasNext(); ) {
			etInt = itrInt.next();

			// Quantity is limited to between ZERO and 99 and starts at ZERO.
			etInt.setUp("Appliance Qty", ResiSvcActivity.ZERO, 99, ResiSvcActivity.ZERO);

			etInt.setOnClickListener(this);
			etInt.setOnFocusChangeListener(this);
		}


		rangeVA.add(0, (IntegerRangeEditText)findViewById(R.id.etRange0));
		rangeVA.add(1, (IntegerRangeEditText)findViewById(R.id.etRange1));
		rangeVA.add(2, (IntegerRangeEditText)findViewById(R.id.etRange2));
		rangeVA.add(3, (IntegerRangeEditText)findViewById(R.id.etRange3));
		rangeVA.add(4, (IntegerRangeEditText)findViewById(R.id.etRange4));
		rangeVA.add(5, (IntegerRangeEditText)findViewById(R.id.etRange5));
		rangeVA.add(6, (IntegerRangeEditText)findViewById(R.id.etRange6));
		rangeVA.add(7, (IntegerRangeEditText)findViewById(R.id.etRange7));
		rangeVA.add(8, (IntegerRangeEditText)findViewById(R.id.etRange8));
		rangeVA.add(9, (IntegerRangeEditText)findViewById(R.id.etRange9));
		for (Iterator<IntegerRangeEditText> itrInt=rangeVA.iterator(); itrInt.hasNext(); ) {
			etInt = itrInt.next();
			// Size is limited to between ZERO and ResiSvcActivity.MAX_RESI_LOAD.
			etInt.setUp("Cooking Appliance", ResiSvcActivity.ZERO, ResiSvcActivity.MAX_RESI_LOAD, ResiSvcActivity.ZERO);
			etInt.setOnClickListener(this);
			etInt.setOnFocusChangeListener(this);
		}
	}

	/**
	 * Restores the starting form: rows hidden, row 0 named Range with the default range size as
	 * its hint, row 1 hinted Cooktop, other sizes at 0, quantities blank, answers cleared.
	 */
	private void setInitialValues() {
		showRange.setState(true);
		layoutRanges.setVisibility(View.GONE);

		int i;

		for (i=0; i<rangeName.size(); i++) {
			rangeName.get(i).setText("");
			// The hint is numbered from i-1, so row 2 reads "Other Cooking 1". Row 0's "Other
			// Cooking -1" is hidden by the text "Range", and row 1's hint is overwritten with
			// "Cooktop" below.
			rangeName.get(i).setHint("Other Cooking " + (i-1));
		}
		for (i=0; i<rangeQty.size(); i++) {
			rangeQty.get(i).setText("");
			rangeQty.get(i).setHint("#");
		}
		// Starts at 1 because row 0's size is left blank and shows RANGE_DEFAULT as a hint
		// instead.
		for (i=1; i<rangeVA.size(); i++) {
			rangeVA.get(i).setText("0");
		}
		rangeName.get(0).setText("Range");
		rangeVA.get(0).setText("");
		rangeVA.get(0).setHint("" + ResiSvcActivity.RANGE_DEFAULT);

		rangeName.get(1).setHint("Cooktop");

		clearAnswers();
	}



	private void clearAnswers() {
		// "#" is the placeholder shown for every answer until a solve fills it in.
		answerDemandCurrentStd.setText("#");
		answerDemandLoadStd.setText("#");
		answerBreakerStd.setText("#");
		answerNeutralCurrentStd.setText("#");

		answerCuLineConductorStd.setText("#");
		answerCuNeutralConductorStd.setText("#");
		answerCuEGCStd.setText("#");
		answerAlLineConductorStd.setText("#");
		answerAlNeutralConductorStd.setText("#");
		answerAlEGCStd.setText("#");

		tvAnswerDetails.setText("");

	}

	private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the root layout's window token, so the keyboard is hidden whichever field has
		// focus.
		imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);

	}
}
