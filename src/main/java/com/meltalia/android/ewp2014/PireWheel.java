/*
 * Runs a power, current, resistance and voltage calculator, with the quantities shown as the
 * letters P, I, R and E. The user taps two of the four letter buttons. onClick sends each tap to
 * stateTransition, which folds it into the STATE value and redraws the buttons, the result labels
 * and which two input fields are visible. Pressing solve calls handleSolve, which reads the two
 * visible fields for the current state, writes the two derived quantities into the other two
 * fields and shows rounded results. The DoubleRangeEditText range checks run when a field loses
 * focus and after any click on a view that is not an edit field.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.MyMath;

/**
 * Registers itself as the click and focus listener for the window, the five buttons and the four
 * edit fields, so all user input arrives through onClick and onFocusChange.
 */
public class PireWheel extends ElecMenuActivity {

	/**
	 * Minimum, maximum and starting value passed to wattsET.setUp in onCreate; all four quantities
	 * share the same 0.000001 to 9999999.0 range.
	 */
	public static final double MAX_WATTS = 9999999.0;
	public static final double MIN_WATTS = 0.000001;
	public static final double DEFAULT_WATTS = 120.0;
	
	public static final double MAX_AMPS = 9999999.0;
	public static final double MIN_AMPS = 0.000001;
	public static final double DEFAULT_AMPS = 1;
	
	public static final double MAX_OHMS = 9999999.0;
	public static final double MIN_OHMS = 0.000001;
	public static final double DEFAULT_OHMS = 120.0;
	
	public static final double MAX_VOLTS = 9999999.0;
	public static final double MIN_VOLTS = 0.000001;
	public static final double DEFAULT_VOLTS = 120.0;
	
	/**
	 * A single letter means one tap so far; two letters give the older and the newer of the last
	 * two different letters tapped. Each pair and its reverse, such as PI and IP, display and
	 * solve the same way. INITIAL holds only until the first tap, since stateTransition never
	 * assigns it.
	 */
	private enum STATE {INITIAL, P, I, R, E, PI, PR, PE, IP, IR, IE, RP, RI, RE, EP, EI, ER}

	/**
	 * Set to INITIAL in onCreate, changed only by stateTransition, and read by handleSolve to
	 * choose the formulas.
	 */
	private STATE state;
	
	/**
	 * Root layout: tapping it keeps the current answers but still hides the keyboard and
	 * range-checks every field.
	 */
	LinearLayout window;
	
	TextView directions;
	
	Button pButton;
	Button iButton;
	Button rButton;
	Button eButton;
	
	/**
	 * The label and unit-suffix views are rewritten by each handle_ method to name the two
	 * quantities that were not chosen, which are the ones handleSolve computes.
	 */
	LinearLayout answerRow;
	TextView firstAnswerLabel;
	TextView firstAnswer;
	TextView firstAnswerAppend;
	LinearLayout inputRow;
	TextView secondAnswerLabel;
	TextView secondAnswer;
	TextView secondAnswerAppend;
	
	/**
	 * Each input field sits in its own layout, so a handle_ method can show the chosen pair and
	 * set the other two to GONE.
	 */
	LinearLayout wattsLayout;
	TextView wattsLabel;
	DoubleRangeEditText wattsET;
	LinearLayout ampsLayout;
	TextView ampsLabel;
	DoubleRangeEditText ampsET;
	LinearLayout ohmsLayout;
	TextView ohmsLabel;
	DoubleRangeEditText ohmsET;
	LinearLayout voltsLayout;
	TextView voltsLabel;
	DoubleRangeEditText voltsET;
	
	Button solveButton;
	
	

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pire_wheel);
        
        // Set before any listener is attached, so the first tap always finds a defined state.
        state = STATE.INITIAL;
        
        window = (LinearLayout) findViewById(R.id.pire_window);
        window.setOnClickListener(this);
        
        directions = (TextView) findViewById(R.id.pire_directions);
        
        pButton = (Button) findViewById(R.id.p_button);
        pButton.setBackgroundResource(R.drawable.p_bkgd);
        pButton.setOnClickListener(this);
        iButton = (Button) findViewById(R.id.i_button);
        iButton.setBackgroundResource(R.drawable.i_bkgd);
        iButton.setOnClickListener(this);
        rButton = (Button) findViewById(R.id.r_button);
        rButton.setBackgroundResource(R.drawable.r_bkgd);
        rButton.setOnClickListener(this);
        eButton = (Button) findViewById(R.id.e_button);
        eButton.setBackgroundResource(R.drawable.e_bkgd);
        eButton.setOnClickListener(this);
        
        answerRow = (LinearLayout) findViewById(R.id.pire_answer_row);
        firstAnswerLabel = (TextView) findViewById(R.id.pire_first_answer_label);
        firstAnswer = (TextView) findViewById(R.id.pire_first_answer);
        firstAnswerAppend = (TextView) findViewById(R.id.pire_first_answer_append);
        inputRow = (LinearLayout) findViewById(R.id.pire_input_row);
        secondAnswerLabel = (TextView) findViewById(R.id.pire_second_answer_label);
        secondAnswer = (TextView) findViewById(R.id.pire_second_answer);
        secondAnswerAppend = (TextView) findViewById(R.id.pire_second_answer_append);
        
        wattsLayout = (LinearLayout) findViewById(R.id.pire_watts_layout);
        wattsLabel = (TextView) findViewById(R.id.pire_watts_input_label);
        wattsET = (DoubleRangeEditText) findViewById(R.id.pire_watts_edit_text);
        // Gives the field its display name, allowed range and starting value. Registering the
        // activity as focus listener makes leaving the field trigger its range check.
        wattsET.setUp("Watts",MIN_WATTS,MAX_WATTS,DEFAULT_WATTS);
        wattsET.setOnClickListener(this);
        wattsET.setOnFocusChangeListener(this);
        
        ampsLayout = (LinearLayout) findViewById(R.id.pire_amps_layout);
        ampsLabel = (TextView) findViewById(R.id.pire_amps_input_label);
        ampsET = (DoubleRangeEditText) findViewById(R.id.pire_amps_edit_text);
        ampsET.setUp("Amps",MIN_AMPS,MAX_AMPS,DEFAULT_AMPS);
        ampsET.setOnClickListener(this);
        ampsET.setOnFocusChangeListener(this);
        
        ohmsLayout = (LinearLayout) findViewById(R.id.pire_ohms_layout);
        ohmsLabel = (TextView) findViewById(R.id.pire_ohms_input_label);
        ohmsET = (DoubleRangeEditText) findViewById(R.id.pire_ohms_edit_text);
        ohmsET.setUp("Ohms",MIN_OHMS,MAX_OHMS,DEFAULT_OHMS);
        ohmsET.setOnClickListener(this);
        ohmsET.setOnFocusChangeListener(this);
        
        voltsLayout = (LinearLayout) findViewById(R.id.pire_volts_layout);
        voltsLabel = (TextView) findViewById(R.id.pire_volts_input_label);
        voltsET = (DoubleRangeEditText) findViewById(R.id.pire_volts_edit_text);
        voltsET.setUp("Volts",MIN_VOLTS,MAX_VOLTS,DEFAULT_VOLTS);
        voltsET.setOnClickListener(this);
        voltsET.setOnFocusChangeListener(this);
        
        solveButton = (Button) findViewById(R.id.pire_solve_button);
        solveButton.setOnClickListener(this);
        
        // The preference key comes from a string resource, and the fallback is false, so the wheel
        // animates unless the preference is stored as true.
        boolean dontAnimate = this.prefs.getBoolean(this.getResources().getString(R.string.pire_wheel_no_animate), false);
        if (!dontAnimate) {
        	startAnimating();
        }
        
	}
	
	/**
	 * Plays R.anim.custom_anim once on the wheel layout; only onCreate calls it, and only when
	 * animation is not turned off.
	 */
	private void startAnimating() {
		LinearLayout wheel = (LinearLayout) findViewById(R.id.the_wheel);
		
	     // Load the animation like this
	    Animation fade1 = AnimationUtils.loadAnimation(this, R.anim.custom_anim);

	     // Start the animation like this
	    wheel.startAnimation(fade1);		
	}
	
    /**
     * Steps run in a fixed order: clear the answers, solve, change state, then either empty the
     * tapped edit field or hide the keyboard and range-check all fields. Because handleSolve runs
     * before the range checks of the same click, it reads the fields as they stand at the moment
     * solve is tapped.
     */
    @Override
	public void onClick(View v) {
    	// clear answers if clicking anything besides window layout
    	if (v != window) {
    		// Clearing on every tap except the window keeps an old result from being shown beside
    		// changed inputs or a new selection.
    		firstAnswer.setText("");
    		secondAnswer.setText("");
    	}
    	
    	if (v == solveButton) {
    		handleSolve();
    	}    	
    	
    	if (v == pButton || v == iButton || v == rButton || v == eButton) {
    		stateTransition(v);
    	}
    	
    	// Tapping an edit field empties it for fresh entry and leaves the keyboard up.
    	if (v instanceof EditText) {
    		((EditText)v).setText("");
    	} else {
            // Any other view hides the soft keyboard, using the tapped view's window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            
            // Range-checking on user-inputs happens here.
        	wattsET.rangeCheck(getApplicationContext());
        	ampsET.rangeCheck(getApplicationContext());
        	ohmsET.rangeCheck(getApplicationContext());
        	voltsET.rangeCheck(getApplicationContext()); 
    	}   	
    	
	}
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    	// Checks the view's current focus rather than the hasFocus argument, so the range check
    	// runs only when the field is left, not when it is entered.
    	if (!v.hasFocus()) {
    		if (v instanceof DoubleRangeEditText) {
    			((DoubleRangeEditText)v).rangeCheck(getApplicationContext());	
    		}
    	} 	
    }

	private void stateTransition(View v) {
				
		if (v == pButton) {
			switch (state) {
				case INITIAL:
				case P:
					state = STATE.P;
					break;
				case IP:
				case PI:
				case I:
				case RI:
				case EI:
					state = STATE.IP;
					break;
				case RP:
				case PR:
				case IR:
				case R:
				case ER:
					state = STATE.RP;
					break;
				case EP:
				case PE:
				case IE:
				case RE:
				case E:
					state = STATE.EP;
					break;
				default:
					break;				
			}
		}

		if (v == iButton) {
			switch (state) {
				case INITIAL:
				case I:
					state = STATE.I;
					break;
				case P:
				case IP:
				case PI:
				case RP:
				case EP:
					state = STATE.PI;
					break;
				case RI:
				case PR:
				case IR:
				case R:
				case ER:
					state = STATE.RI;
					break;
				case EI:
				case PE:
				case IE:
				case RE:
				case E:
					state = STATE.EI;
					break;
				default:
					break;
			}
		}
		
		if (v == rButton) {
			switch (state) {
				case INITIAL:
				case R:
					state = STATE.R;
					break;
				case P:
				case IP:
				case RP:
				case PR:
				case EP:
					state = STATE.PR;
					break;
				case PI:
				case I:
				case RI:
				case EI:
				case IR:
					state = STATE.IR;
					break;
				case ER:
				case PE:
				case IE:
				case RE:
				case E:
					state = STATE.ER;
					break;
				default:
					break;
			}
		}
		
		if (v == eButton) {
			switch (state) {
				case INITIAL:
				case E:
					state = STATE.E;
					break;
				case P:
				case IP:
				case RP:
				case EP:
				case PE:
					state = STATE.PE;
					break;
				case PI:
				case I:
				case RI:
				case EI:
				case IE:
					state = STATE.IE;
					break;
				case PR:
				case IR:
				case R:
				case ER:
				case RE:
					state = STATE.RE;
					break;
				default:
					break;
			}
		}
		
		// A single-letter state only highlights that button and shows the second direction text.
		// Pair states hand the whole redraw to the matching handle_ method.
		switch (state) {
			case P:
				pButton.setBackgroundResource(R.drawable.p_selected);
				directions.setText(R.string.directions_2);
				break;
			case IP:
			case PI:
				handle_PI_IP();
				break;
			case I:
				iButton.setBackgroundResource(R.drawable.i_selected);
				directions.setText(R.string.directions_2);
				break;
			case RI:
			case IR:
				handle_IR_RI();
				break;
			case EI:
			case IE:
				handle_IE_EI();
				break;
			case RP:
			case PR:
				handle_PR_RP();
				break;
			case R:
				rButton.setBackgroundResource(R.drawable.r_selected);
				directions.setText(R.string.directions_2);
				break;
			case ER:
			case RE:
				handle_RE_ER();				
				break;
			case EP:
			case PE:
				handle_PE_EP();
				break;
			case E:
				eButton.setBackgroundResource(R.drawable.e_selected);
				directions.setText(R.string.directions_2);
				break;
			default:
				break;
		}		
	}
	
	private void handle_PI_IP() {
		directions.setText(R.string.directions_3);
		pButton.setBackgroundResource(R.drawable.p_selected);
		iButton.setBackgroundResource(R.drawable.i_selected);
		rButton.setBackgroundResource(R.drawable.r_pi);
		eButton.setBackgroundResource(R.drawable.e_pi);
		answerRow.setVisibility(View.VISIBLE);
		firstAnswerLabel.setText("R-Ohms:");
		firstAnswerAppend.setText("\u2126");
		secondAnswerLabel.setText("E-Volts:");
		secondAnswerAppend.setText("V");
		wattsLayout.setVisibility(View.VISIBLE);
		ampsLayout.setVisibility(View.VISIBLE);
		ohmsLayout.setVisibility(View.GONE);
		voltsLayout.setVisibility(View.GONE);
		inputRow.setVisibility(View.VISIBLE);
		solveButton.setVisibility(View.VISIBLE);

	}
	
	private void handle_PR_RP() {
		directions.setText(R.string.directions_3);
		pButton.setBackgroundResource(R.drawable.p_selected);
		iButton.setBackgroundResource(R.drawable.i_pr);
		rButton.setBackgroundResource(R.drawable.r_selected);
		eButton.setBackgroundResource(R.drawable.e_pr);
		answerRow.setVisibility(View.VISIBLE);
		firstAnswerLabel.setText("I-Amps:");
		firstAnswerAppend.setText("A");
		secondAnswerLabel.setText("E-Volts:");
		secondAnswerAppend.setText("V");
		wattsLayout.setVisibility(View.VISIBLE);
		ampsLayout.setVisibility(View.GONE);
		ohmsLayout.setVisibility(View.VISIBLE);
		voltsLayout.setVisibility(View.GONE);
		inputRow.setVisibility(View.VISIBLE);
		solveButton.setVisibility(View.VISIBLE);
	}
	
	private void handle_PE_EP() {
		directions.setText(R.string.directions_3);
		pButton.setBackgroundResource(R.drawable.p_selected);
		iButton.setBackgroundResource(R.drawable.i_pe);
		rButton.setBackgroundResource(R.drawable.r_pe);
		eButton.setBackgroundResource(R.drawable.e_selected);
		answerRow.setVisibility(View.VISIBLE);
		firstAnswerLabel.setText("I-Amps:");
		firstAnswerAppend.setText("A");
		secondAnswerLabel.setText("R-Ohms:");
		secondAnswerAppend.setText("\u2126");
		wattsLayout.setVisibility(View.VISIBLE);
		ampsLayout.setVisibility(View.GONE);
		ohmsLayout.setVisibility(View.GONE);
		voltsLayout.setVisibility(View.VISIBLE);
		inputRow.setVisibility(View.VISIBLE);
		solveButton.setVisibility(View.VISIBLE);
	}
	
	private void handle_IR_RI() {
		directions.setText(R.string.directions_3);
		pButton.setBackgroundResource(R.drawable.p_ir);
		iButton.setBackgroundResource(R.drawable.i_selected);
		rButton.setBackgroundResource(R.drawable.r_selected);
		eButton.setBackgroundResource(R.drawable.e_ir);
		answerRow.setVisibility(View.VISIBLE);
		firstAnswerLabel.setText("P-Watts:");
		firstAnswerAppend.setText("W");
		secondAnswerLabel.setText("E-Volts:");
		secondAnswerAppend.setText("V");
		wattsLayout.setVisibility(View.GONE);
		ampsLayout.setVisibility(View.VISIBLE);
		ohmsLayout.setVisibility(View.VISIBLE);
		voltsLayout.setVisibility(View.GONE);
		inputRow.setVisibility(View.VISIBLE);
		solveButton.setVisibility(View.VISIBLE);
	}
	
	private void handle_IE_EI() {
		directions.setText(R.string.directions_3);
		pButton.setBackgroundResource(R.drawable.p_ie);
		iButton.setBackgroundResource(R.drawable.i_selected);
		rButton.setBackgroundResource(R.drawable.r_ie);
		eButton.setBackgroundResource(R.drawable.e_selected);
		answerRow.setVisibility(View.VISIBLE);
		firstAnswerLabel.setText("P-Watts:");
		firstAnswerAppend.setText("W");
		secondAnswerLabel.setText("R-Ohms:");
		secondAnswerAppend.setText("\u2126");
		wattsLayout.setVisibility(View.GONE);
		ampsLayout.setVisibility(View.VISIBLE);
		ohmsLayout.setVisibility(View.GONE);
		voltsLayout.setVisibility(View.VISIBLE);
		inputRow.setVisibility(View.VISIBLE);
		solveButton.setVisibility(View.VISIBLE);
	}
	
	private void handle_RE_ER() {
		directions.setText(R.string.directions_3);
		pButton.setBackgroundResource(R.drawable.p_re);
		iButton.setBackgroundResource(R.drawable.i_re);
		rButton.setBackgroundResource(R.drawable.r_selected);
		eButton.setBackgroundResource(R.drawable.e_selected);
		answerRow.setVisibility(View.VISIBLE);
		firstAnswerLabel.setText("P-Watts:");
		firstAnswerAppend.setText("W");
		secondAnswerLabel.setText("I-Amps:");
		secondAnswerAppend.setText("A");
		wattsLayout.setVisibility(View.GONE);
		ampsLayout.setVisibility(View.GONE);
		ohmsLayout.setVisibility(View.VISIBLE);
		voltsLayout.setVisibility(View.VISIBLE);
		inputRow.setVisibility(View.VISIBLE);
		solveButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Replaces zero inputs first, then picks formulas by state. It writes both derived values at
	 * full precision into the two unselected fields and shows them through MyMath.roundSmart.
	 */
	private void handleSolve() {
		
		double amps, volts, watts, ohms;
		
		// These guards run before the switch, so the divisions below by amps, ohms or volts see at
		// least 1 rather than zero. Each guard checks its field even when that field is hidden in
		// the current state.
		if (ampsET.value() == 0) {
			ampsET.setText("1");
			Toast.makeText(this, "No zero amps, amps set to 1",Toast.LENGTH_SHORT).show();
		}
		
		if (ohmsET.value() == 0) {
			ohmsET.setText("1");
			Toast.makeText(this, "No zero ohms, ohms set to 1",Toast.LENGTH_SHORT).show();
		}
		
		if (voltsET.value() == 0) {
			voltsET.setText("1");
			Toast.makeText(this, "No zero volts, volts set to 1",Toast.LENGTH_SHORT).show();
		}
		
		
		switch (state) {
		case IP:
		case PI:
			// E = P / I, then R = E / I. For example, 120 W and 2 A give 60 V, then 30 Ω.
			volts = wattsET.value()/ampsET.value();
			// Writing the result into the hidden field means that a later pair which shows this
			// field starts from the last computed value.
			voltsET.setText(""+volts);
			ohms = volts / ampsET.value();
			ohmsET.setText("" + ohms);
			firstAnswer.setText(""+MyMath.roundSmart(ohms));
			secondAnswer.setText(""+MyMath.roundSmart(volts));
			break;
		case IR:
		case RI:
			// E = I × R, then P = E × I. For example, 2 A and 10 Ω give 20 V, then 40 W.
			volts = ohmsET.value()* ampsET.value();
			voltsET.setText(""+volts);
			watts = volts * ampsET.value();
			wattsET.setText("" + watts);
			firstAnswer.setText(""+MyMath.roundSmart(watts));
			secondAnswer.setText(""+MyMath.roundSmart(volts));
			break;
		case IE:
		case EI:
			watts = voltsET.value()* ampsET.value();
			wattsET.setText(""+watts);
			ohms = voltsET.value()/ ampsET.value();
			ohmsET.setText("" + ohms);
			firstAnswer.setText(""+MyMath.roundSmart(watts));
			secondAnswer.setText(""+MyMath.roundSmart(ohms));
			break;
		case PR:
		case RP:
			// I = √(P / R) and E = √(P × R). For example, 100 W and 4 Ω give √25 = 5 A and √400 =
			// 20 V.
			amps = Math.sqrt(wattsET.value()/ohmsET.value());
			ampsET.setText(""+amps);
			volts = Math.sqrt(wattsET.value()*ohmsET.value());
			voltsET.setText("" + volts);
			firstAnswer.setText(""+MyMath.roundSmart(amps));
			secondAnswer.setText(""+MyMath.roundSmart(volts));
			break;
		case RE:
		case ER:
			// I = E / R, then P = I × E. For example, 12 V and 4 Ω give 3 A, then 36 W.
			amps = voltsET.value()/ohmsET.value();
			ampsET.setText(""+amps);
			watts = amps * voltsET.value();
			wattsET.setText("" + watts);
			firstAnswer.setText(""+MyMath.roundSmart(watts));
			secondAnswer.setText(""+MyMath.roundSmart(amps));
			break;
		case PE:
		case EP:
			// I = P / E and R = E² / P. For example, 60 W and 12 V give 5 A and 144 / 60 = 2.4 Ω.
			amps = wattsET.value()/voltsET.value();
			ampsET.setText(""+amps);
			ohms = voltsET.value() * voltsET.value() / wattsET.value();
			ohmsET.setText("" + ohms);
			firstAnswer.setText(""+MyMath.roundSmart(amps));
			secondAnswer.setText(""+MyMath.roundSmart(ohms));
			break;
		// INITIAL and single-letter states compute nothing, although the zero guards above have
		// already run.
		default:
			break;
		}
	}
    
}
