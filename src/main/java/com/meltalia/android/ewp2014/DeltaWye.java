/*
 * Three-phase delta and wye calculator screen: the user types one or two quantities for the
 * connection on show, then taps the background to have the rest worked out. When a field loses
 * focus, its value moves a per-side state that records which quantities were entered and in what
 * order. handleSolve reads that state to pick formulas. Phase and load values are linked by √3,
 * and kVA is three times the phase value times the other quantity over 1000. A coil image button
 * switches between the delta and wye input sections, and clear empties only the side on show.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.MyMath;

/**
 * Every field, the background and both buttons register this activity as their click listener, and
 * the eight fields also register it as their focus listener, so onClick and onFocusChange below
 * receive all input events.
 */
public class DeltaWye extends ElecMenuActivity {

    /**
     * Records which wye quantities have been entered. A single name means one entry, and a pair
     * means two, with the earlier entry first and the later one second. Phase and load voltage
     * count as one kind, so entering one replaces the other.
     */
    private enum WYE_STATE {
        INITIAL ("INITIAL"),
        V_PHASE ("V_PHASE"),
        V_LOAD ("V_LOAD"),
        CURRENT ("CURRENT"),
        KVA ("KVA"),
        V_PHASE_CURRENT ("V_PHASE_CURRENT"),
        V_PHASE_KVA ("V_PHASE_KVA"),
        V_LOAD_CURRENT ("V_LOAD_CURRENT"),
        V_LOAD_KVA ("V_LOAD_KVA"),
        CURRENT_V_PHASE ("CURRENT_V_PHASE"),
        KVA_V_PHASE ("KVA_V_PHASE"),
        CURRENT_V_LOAD ("CURRENT_V_LOAD"),
        KVA_V_LOAD ("KVA_V_LOAD"),
        CURRENT_KVA ("CURRENT_KVA"),
        KVA_CURRENT ("KVA_CURRENT");
        /**
         * Holds the same text as the constant's own name.
         */
        String name;
        WYE_STATE(String name) {
            this.name = name;
        }
    };

    /**
     * Records which delta quantities have been entered, on the same pattern as WYE_STATE. Phase
     * and load current count as one kind, so entering one replaces the other.
     */
    private enum DELTA_STATE {
        INITIAL ("INITIAL"),
        I_PHASE ("I_PHASE"),
        I_LOAD ("I_LOAD"),
        VOLTS ("VOLTS"),
        KVA ("KVA"),
        I_PHASE_VOLTS ("I_PHASE_VOLTS"),
        I_PHASE_KVA ("I_PHASE_KVA"),
        I_LOAD_VOLTS ("I_LOAD_VOLTS"),
        I_LOAD_KVA ("I_LOAD_KVA"),
        VOLTS_I_PHASE ("VOLTS_I_PHASE"),
        KVA_I_PHASE ("KVA_I_PHASE"),
        VOLTS_I_LOAD ("VOLTS_I_LOAD"),
        KVA_I_LOAD ("KVA_I_LOAD"),
        VOLTS_KVA ("VOLTS_KVA"),
        KVA_VOLTS ("KVA_VOLTS");
        String name;
        DELTA_STATE(String name) {
            this.name = name;
        }
    };

    /**
     * Each side keeps its own state, so switching the coil view leaves the hidden side's entries
     * and state untouched until that side is cleared.
     */
    WYE_STATE wyeState;
    DELTA_STATE deltaState;
    /**
     * √3 to seven decimals; it links phase and load values, e.g. 10 A phase current gives about
     * 17.32 A load current.
     */
    private static final double SQRT3 = 1.7320508;
    private static final double DEFAULT_ET = 1.0;

    /**
     * Lower bound handed to each field's setUpNoInitial in onCreate, together with MAX_ET and
     * DEFAULT_ET.
     */
    private static final double MIN_ET = 0;
    // Generously defining the maximum amperage / KVA / V that can be entered in a field
    private static final double MAX_ET = 9999999;


    ImageButton coilButton;

    /**
     * The first four fields belong to the delta section and the last four to the wye section; the
     * state and output methods read their numbers through zeroValue and value.
     */
    DoubleRangeEditText iPhaseET;
    DoubleRangeEditText iLoadET;
    DoubleRangeEditText deltaVoltageET;
    DoubleRangeEditText deltaKVAET;
    DoubleRangeEditText vPhaseET;
    DoubleRangeEditText vLoadET;
    DoubleRangeEditText wyeCurrentET;
    DoubleRangeEditText wyeKVAET;

    /**
     * overallLayout is the background that is tapped to solve; deltaInput and wyeInput are the two
     * sections swapped by the coil button.
     */
    LinearLayout overallLayout;
    LinearLayout deltaInput;
    LinearLayout wyeInput;


    Button clearButton;
    TextView phaseCurrentLabel, loadCurrentLabel, phaseVoltageLabel, loadVoltageLabel;

    /**
     * Which connection is on show; resId is the coil image for that side, so toggleImage can set
     * the picture straight from the state.
     */
    private enum BUTTON_STATE {
        DELTA(R.drawable.delta_coil),
        WYE(R.drawable.wye_coil);
        int resId;
        BUTTON_STATE(int resId) { this.resId = resId; }
    };

    /**
     * Starts as DELTA in onCreate; handleClear, handleSolve and checkFocus all branch on it.
     */
    BUTTON_STATE buttonState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delta_wye);

        // A tap on the empty background is the solve trigger; see onClick.
        overallLayout = (LinearLayout) findViewById(R.id.coil_window);
        overallLayout.setOnClickListener(this);

        deltaInput = (LinearLayout) findViewById(R.id.coil_delta_input_section);
        wyeInput = (LinearLayout) findViewById(R.id.coil_wye_input_section);

        phaseCurrentLabel = (TextView) findViewById(R.id.coil_phase_current_label);
        // Html.fromHtml renders the letter with a subscript, giving labels for phase and load
        // current and voltage.
        phaseCurrentLabel.setText(Html.fromHtml("I<sub><small>P<small></sub>: "));

        loadCurrentLabel = (TextView) findViewById(R.id.coil_load_current_label);
        loadCurrentLabel.setText(Html.fromHtml("I<sub><small>L<small></sub>: "));

        phaseVoltageLabel = (TextView) findViewById(R.id.coil_phase_voltage_label);
        phaseVoltageLabel.setText(Html.fromHtml("V<sub><small>P<small></sub>: "));

        loadVoltageLabel = (TextView) findViewById(R.id.coil_load_voltage_label);
        loadVoltageLabel.setText(Html.fromHtml("V<sub><small>L<small></sub>: "));

        // Each field gets a label, the range 0 to MAX_ET and a default, and reports both clicks
        // and focus changes to this activity.
        iPhaseET = (DoubleRangeEditText) findViewById(R.id.coil_phase_current);
        iPhaseET.setUpNoInitial("Phase Amps", MIN_ET, MAX_ET, DEFAULT_ET);
        iPhaseET.setOnClickListener(this);
        iPhaseET.setOnFocusChangeListener(this);

        iLoadET = (DoubleRangeEditText) findViewById(R.id.coil_load_current);
        iLoadET.setUpNoInitial("Load Amps", MIN_ET, MAX_ET, DEFAULT_ET);
        iLoadET.setOnClickListener(this);
        iLoadET.setOnFocusChangeListener(this);

        deltaVoltageET = (DoubleRangeEditText) findViewById(R.id.coil_delta_voltage);
        deltaVoltageET.setUpNoInitial("Voltage", MIN_ET, MAX_ET, DEFAULT_ET);
        deltaVoltageET.setOnClickListener(this);
        deltaVoltageET.setOnFocusChangeListener(this);

        deltaKVAET = (DoubleRangeEditText) findViewById(R.id.coil_delta_kva);
        deltaKVAET.setUpNoInitial("KVA", MIN_ET, MAX_ET, DEFAULT_ET);
        deltaKVAET.setOnClickListener(this);
        deltaKVAET.setOnFocusChangeListener(this);

        vPhaseET = (DoubleRangeEditText) findViewById(R.id.coil_phase_voltage);
        vPhaseET.setUpNoInitial("Phase Voltage", MIN_ET, MAX_ET, DEFAULT_ET);
        vPhaseET.setOnClickListener(this);
        vPhaseET.setOnFocusChangeListener(this);

        vLoadET = (DoubleRangeEditText) findViewById(R.id.coil_load_voltage);
        vLoadET.setUpNoInitial("Load Voltage", MIN_ET, MAX_ET, DEFAULT_ET);
        vLoadET.setOnClickListener(this);
        vLoadET.setOnFocusChangeListener(this);

        wyeCurrentET = (DoubleRangeEditText) findViewById(R.id.coil_wye_current);
        wyeCurrentET.setUpNoInitial("Current", MIN_ET, MAX_ET, DEFAULT_ET);
        wyeCurrentET.setOnClickListener(this);
        wyeCurrentET.setOnFocusChangeListener(this);

        wyeKVAET = (DoubleRangeEditText) findViewById(R.id.coil_wye_kva);
        wyeKVAET.setUpNoInitial("KVA", MIN_ET, MAX_ET, DEFAULT_ET);
        wyeKVAET.setOnClickListener(this);
        wyeKVAET.setOnFocusChangeListener(this);


        clearButton = (Button) findViewById(R.id.coil_clear);
        clearButton.setOnClickListener(this);

        coilButton = (ImageButton) findViewById(R.id.coil_coil_button);
        coilButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coilButton.setOnClickListener(this);

        // The image and buttonState must agree from the start, since toggleImage flips the state
        // and then reads resId from it.
        coilButton.setImageResource(R.drawable.delta_coil);

        deltaState = DELTA_STATE.INITIAL;
        wyeState = WYE_STATE.INITIAL;
        buttonState = BUTTON_STATE.DELTA;
    }

    @Override
    public void onClick(View v) {
        // Tapping a field blanks it so a new number can be typed. Any other tap hides the soft
        // keyboard and range-checks all eight fields before the actions below run.
        if (v instanceof DoubleRangeEditText) {
            ((EditText) v).setText("");
        } else {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            iPhaseET.rangeCheckBlankOK(getApplicationContext());
            iLoadET.rangeCheckBlankOK(getApplicationContext());
            deltaVoltageET.rangeCheckBlankOK(getApplicationContext());
            deltaKVAET.rangeCheckBlankOK(getApplicationContext());
            vPhaseET.rangeCheckBlankOK(getApplicationContext());
            vLoadET.rangeCheckBlankOK(getApplicationContext());
            wyeCurrentET.rangeCheckBlankOK(getApplicationContext());
            wyeKVAET.rangeCheckBlankOK(getApplicationContext());
        }
        // These three checks are independent, but each targets a different view, so a tap runs at
        // most one of them.
        if (v == coilButton) {

            toggleImage();
        }
        if (v == overallLayout) {

            handleSolve();

        }
        if (v == clearButton) {
            handleClear();
        }
    }

    /**
     * Only the loss of focus matters here: that is when a finished entry is range-checked and
     * folded into the state of its side.
     */
    public void onFocusChange(View v, boolean hasFocus) {


        // The empty statement after the if skips views that still hold focus.
        if (v.hasFocus());
        else if (v instanceof DoubleRangeEditText) {
            ((DoubleRangeEditText) v).rangeCheckBlankOK(getApplicationContext());
            // The four delta fields and the four wye fields update separate states.
            if (v == iPhaseET || v == iLoadET || v == deltaVoltageET || v == deltaKVAET) {
                updateDeltaState(v);
            }
            if (v == vPhaseET || v == vLoadET || v == wyeCurrentET || v == wyeKVAET) {
                updateWyeState(v);
            }
        }
    }

    /**
     * Resets only the side on show; the hidden side keeps its numbers and its state.
     */
    private void handleClear() {
        if (buttonState == BUTTON_STATE.DELTA) {
            deltaState = DELTA_STATE.INITIAL;
            iPhaseET.setText("");
            iLoadET.setText("");
            deltaVoltageET.setText("");
            deltaKVAET.setText("");
        } else {
            wyeState = WYE_STATE.INITIAL;
            vPhaseET.setText("");
            vLoadET.setText("");
            wyeCurrentET.setText("");
            wyeKVAET.setText("");
        }
    }

    /**
     * Order matters here. checkFocus first folds in the entry of a field that still has focus,
     * because that field has not yet passed through onFocusChange. Only then does the output
     * method fill in the other fields.
     */
    private void handleSolve() {
        checkFocus();
        if (buttonState == BUTTON_STATE.DELTA) {
            deltaOutput();
        } else { // Wye State
            wyeOutput();
        }
    }

    // Updates the state for a field that still holds the focus
    private void checkFocus() {
        // Only the four fields of the visible side are checked, and only one view holds focus at a
        // time, so at most one update runs.
        if (buttonState == BUTTON_STATE.DELTA) {
            if (iPhaseET.hasFocus()) {
                updateDeltaState(iPhaseET);
            }
            if (iLoadET.hasFocus()) {
                updateDeltaState(iLoadET);
            }
            if (deltaVoltageET.hasFocus()) {
                updateDeltaState(deltaVoltageET);
            }
            if (deltaKVAET.hasFocus()) {
                updateDeltaState(deltaKVAET);
            }
        } else { // Wye State
            if (vPhaseET.hasFocus()) {
                updateWyeState(vPhaseET);
            }
            if (vLoadET.hasFocus()) {
                updateWyeState(vLoadET);
            }
            if (wyeCurrentET.hasFocus()) {
                updateWyeState(wyeCurrentET);
            }
            if (wyeKVAET.hasFocus()) {
                updateWyeState(wyeKVAET);
            }
        }
    }

    /**
     * Swaps the two sections, hiding one with GONE so it takes no space, then shows the matching
     * coil image.
     */
    private void toggleImage() {
        switch (buttonState) {
            case DELTA: buttonState = BUTTON_STATE.WYE;
                deltaInput.setVisibility(View.GONE);
                wyeInput.setVisibility(View.VISIBLE);
                break;
            case WYE: buttonState = BUTTON_STATE.DELTA;
                deltaInput.setVisibility(View.VISIBLE);
                wyeInput.setVisibility(View.GONE);
                break;
        }
        coilButton.setImageResource(buttonState.resId);
    }

    /**
     * Folds a newly entered delta value into deltaState. Values not above zero are ignored, so
     * blanking a field does not remove it from the state. Otherwise the state keeps the latest
     * earlier entry and adds this one after it. For example, I_PHASE_VOLTS plus a kVA entry gives
     * VOLTS_KVA, and VOLTS_I_LOAD plus a phase current gives VOLTS_I_PHASE.
     */
    private void updateDeltaState(View v) {
        if (v instanceof DoubleRangeEditText) {
            if (((DoubleRangeEditText) v).zeroValue() > 0) {
                // A current entry replaces whichever current was there; from I_PHASE or I_LOAD
                // alone it simply switches kind.
                if (v == iPhaseET) {
                    switch (deltaState) {
                        case INITIAL:
                        case I_PHASE:
                        case I_LOAD:
                            deltaState = DELTA_STATE.I_PHASE;
                            break;

                        // When voltage is the latest entry, or sits ahead of a current, voltage is
                        // kept and put before the new phase current.
                        case VOLTS:
                        case VOLTS_I_PHASE:
                        case VOLTS_I_LOAD:
                        case I_LOAD_VOLTS:
                        case I_PHASE_VOLTS:
                        case KVA_VOLTS:
                            deltaState = DELTA_STATE.VOLTS_I_PHASE;
                            break;

                        // When kVA is the latest entry, or sits ahead of a current, kVA is kept
                        // and put before the new phase current.
                        case KVA:
                        case VOLTS_KVA:
                        case KVA_I_LOAD:
                        case I_LOAD_KVA:
                        case KVA_I_PHASE:
                        case I_PHASE_KVA:
                            deltaState = DELTA_STATE.KVA_I_PHASE;
                            break;
                    }
                }
                // Same rule as for phase current, ending in a load-current state.
                if (v == iLoadET) {
                    switch (deltaState) {
                        case INITIAL:
                        case I_PHASE:
                        case I_LOAD:
                            deltaState = DELTA_STATE.I_LOAD;
                            break;

                        case VOLTS:
                        case VOLTS_I_PHASE:
                        case VOLTS_I_LOAD:
                        case I_LOAD_VOLTS:
                        case I_PHASE_VOLTS:
                        case KVA_VOLTS:
                            deltaState = DELTA_STATE.VOLTS_I_LOAD;
                            break;

                        case KVA:
                        case VOLTS_KVA:
                        case KVA_I_LOAD:
                        case I_LOAD_KVA:
                        case KVA_I_PHASE:
                        case I_PHASE_KVA:
                            deltaState = DELTA_STATE.KVA_I_LOAD;
                            break;
                    }
                }
                // Voltage pairs after the latest entry: after a phase current, after a load
                // current or after kVA. A repeated voltage keeps its pair.
                if (v == deltaVoltageET) {
                    switch (deltaState) {
                        case INITIAL:
                        case VOLTS:
                            deltaState = DELTA_STATE.VOLTS;
                            deltaState = DELTA_STATE.I_PHASE_VOLTS;
                            break;

                        case I_PHASE:
                        case I_PHASE_VOLTS:
                        case VOLTS_I_PHASE:
                        case KVA_I_PHASE:
                            deltaState = DELTA_STATE.I_PHASE_VOLTS;
                            break;

                        case I_LOAD:
                        case I_LOAD_VOLTS:
                        case VOLTS_I_LOAD:
                        case KVA_I_LOAD:
                            deltaState = DELTA_STATE.I_LOAD_VOLTS;
                            break;

                        case KVA:
                        case VOLTS_KVA:
                        case KVA_VOLTS:
                        case I_PHASE_KVA:
                        case I_LOAD_KVA:
                            deltaState = DELTA_STATE.KVA_VOLTS;
                            break;
                    }
                }
                // kVA likewise pairs after the latest other entry; alone or entered twice it stays
                // KVA.
                if (v == deltaKVAET) {
                    switch (deltaState) {
                        case INITIAL:
                        case KVA:
                            deltaState = DELTA_STATE.KVA;

                            break;
                        case I_PHASE:
                        case I_PHASE_KVA:
                        case VOLTS_I_PHASE:
                        case KVA_I_PHASE:
                            deltaState = DELTA_STATE.I_PHASE_KVA;
                            break;

                        case I_LOAD:
                        case I_LOAD_KVA:
                        case VOLTS_I_LOAD:
                        case KVA_I_LOAD:
                            deltaState = DELTA_STATE.I_LOAD_KVA;
                            break;

                        case VOLTS:
                        case VOLTS_KVA:
                        case KVA_VOLTS:
                        case I_LOAD_VOLTS:
                        case I_PHASE_VOLTS:
                            deltaState = DELTA_STATE.VOLTS_KVA;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fills in the fields the state does not name from those it does. Load current is √3 times
     * phase current, and kVA is three times phase current times voltage over 1000. With 10 A phase
     * and 480 V this gives about 17.32 A load and 14.4 kVA. States with a single current only
     * convert between phase and load current, and the remaining states leave every field as it is.
     */
    private void deltaOutput() { //Gets delta info from keyboard input
        switch (deltaState) {
            case I_PHASE:
                iLoadET.setText(MyMath.roundSmart(SQRT3 * iPhaseET.zeroValue())+"");
                break;
            case I_LOAD:
                iPhaseET.setText(MyMath.roundSmart(iLoadET.zeroValue() / SQRT3)+"");
                break;

            // Both orders give the same result; the order only matters to updateDeltaState.
            case VOLTS_I_PHASE:
            case I_PHASE_VOLTS:
                iLoadET.setText(MyMath.roundSmart(SQRT3 * iPhaseET.zeroValue())+"");
                deltaKVAET.setText(MyMath.roundSmart(iPhaseET.zeroValue() * deltaVoltageET.zeroValue() * 3 / 1000)+"");
                break;
            case I_LOAD_VOLTS:
            case VOLTS_I_LOAD:
                // Phase current is written first because the kVA line reads it back from its field
                // and so uses the rounded value shown. E.g. 17.32 A load at 480 V gives about 10 A
                // phase and 14.4 kVA.
                iPhaseET.setText(MyMath.roundSmart(iLoadET.zeroValue() / SQRT3)+"");
                deltaKVAET.setText(MyMath.roundSmart(iPhaseET.zeroValue() * deltaVoltageET.zeroValue() * 3 / 1000)+"");
                break;
            case KVA_VOLTS:
            case VOLTS_KVA:
                // Phase current is kVA·1000 / (3·V): 14.4 kVA at 480 V gives 10 A. Load current
                // then follows from that written value.
                iPhaseET.setText(MyMath.roundSmart(deltaKVAET.zeroValue() * 1000 / (3 * deltaVoltageET.value()))+"");
                iLoadET.setText(MyMath.roundSmart(iPhaseET.zeroValue() * SQRT3)+"");
                break;
            case I_PHASE_KVA:
            case KVA_I_PHASE:
                iLoadET.setText(MyMath.roundSmart(iPhaseET.zeroValue() * SQRT3)+"");
                // Voltage is the same formula rearranged: 14.4 kVA with 10 A phase gives 480 V.
                deltaVoltageET.setText(MyMath.roundSmart(deltaKVAET.zeroValue() * 1000 / (3 * iPhaseET.value()))+"");
                break;
            case I_LOAD_KVA:
            case KVA_I_LOAD:
                // The load current is first converted to phase current, which the voltage formula
                // then reads back from its field.
                iPhaseET.setText(MyMath.roundSmart(iLoadET.zeroValue() / SQRT3)+"");
                deltaVoltageET.setText(MyMath.roundSmart(deltaKVAET.zeroValue() * 1000 / (3 * iPhaseET.value()))+"");
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors updateDeltaState for the wye side, with phase and load voltage counting as one kind;
     * for example, V_PHASE_CURRENT plus a kVA entry gives CURRENT_KVA. Values not above zero leave
     * wyeState unchanged.
     */
    private void updateWyeState(View v) {
        if (v instanceof DoubleRangeEditText) {
            if (((DoubleRangeEditText) v).zeroValue() > 0) {
                // A voltage entry replaces the other voltage. When current or kVA is the latest
                // entry, or sits ahead of a voltage, it is kept and put before the new phase
                // voltage.
                if (v == vPhaseET) {
                    switch (wyeState) {
                        case INITIAL:
                        case V_PHASE:
                        case V_LOAD:
                            wyeState = WYE_STATE.V_PHASE;
                            break;

                        case CURRENT:
                        case CURRENT_V_PHASE:
                        case CURRENT_V_LOAD:
                        case V_LOAD_CURRENT:
                        case V_PHASE_CURRENT:
                        case KVA_CURRENT:
                            wyeState = WYE_STATE.CURRENT_V_PHASE;
                            break;

                        case KVA:
                        case CURRENT_KVA:
                        case KVA_V_LOAD:
                        case V_LOAD_KVA:
                        case KVA_V_PHASE:
                        case V_PHASE_KVA:
                            wyeState = WYE_STATE.KVA_V_PHASE;
                            break;
                    }
                }
                // Same rule as for phase voltage, ending in a load-voltage state.
                if (v == vLoadET) {
                    switch (wyeState) {
                        case INITIAL:
                        case V_PHASE:
                        case V_LOAD:
                            wyeState = WYE_STATE.V_LOAD;
                            break;

                        case CURRENT:
                        case CURRENT_V_PHASE:
                        case CURRENT_V_LOAD:
                        case V_LOAD_CURRENT:
                        case V_PHASE_CURRENT:
                        case KVA_CURRENT:
                            wyeState = WYE_STATE.CURRENT_V_LOAD;
                            break;

                        case KVA:
                        case CURRENT_KVA:
                        case KVA_V_LOAD:
                        case V_LOAD_KVA:
                        case KVA_V_PHASE:
                        case V_PHASE_KVA:
                            wyeState = WYE_STATE.KVA_V_LOAD;
                            break;
                    }
                }
                // Current pairs after the latest entry, whether that is a phase voltage, a load
                // voltage or kVA.
                if (v == wyeCurrentET) {
                    switch (wyeState) {
                        case INITIAL:
                        case CURRENT:
                            wyeState = WYE_STATE.CURRENT;
                            wyeState = WYE_STATE.V_PHASE_CURRENT;
                            break;

                        case V_PHASE:
                        case V_PHASE_CURRENT:
                        case KVA_V_PHASE:
                        case CURRENT_V_PHASE:
                            wyeState = WYE_STATE.V_PHASE_CURRENT;
                            break;

                        case V_LOAD:
                        case V_LOAD_CURRENT:
                        case KVA_V_LOAD:
                        case CURRENT_V_LOAD:
                            wyeState = WYE_STATE.V_LOAD_CURRENT;
                            break;

                        case KVA:
                        case V_LOAD_KVA:
                        case V_PHASE_KVA:
                        case KVA_CURRENT:
                        case CURRENT_KVA:
                            wyeState = WYE_STATE.KVA_CURRENT;
                            break;
                    }
                }
                // kVA pairs after the latest entry in the same way; alone or entered twice it
                // stays KVA.
                if (v == wyeKVAET) {
                    switch (wyeState) {
                        case INITIAL:
                        case KVA:
                            wyeState = WYE_STATE.KVA;
                            break;
                        case V_PHASE:
                        case V_PHASE_KVA:
                        case CURRENT_V_PHASE:
                        case KVA_V_PHASE:
                            wyeState = WYE_STATE.V_PHASE_KVA;
                            break;

                        case V_LOAD:
                        case V_LOAD_KVA:
                        case CURRENT_V_LOAD:
                        case KVA_V_LOAD:
                            wyeState = WYE_STATE.V_LOAD_KVA;
                            break;

                        case CURRENT:
                        case V_PHASE_CURRENT:
                        case KVA_CURRENT:
                        case V_LOAD_CURRENT:
                        case CURRENT_KVA:
                            wyeState = WYE_STATE.CURRENT_KVA;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Wye counterpart of deltaOutput: load voltage is √3 times phase voltage, and kVA is three
     * times phase voltage times current over 1000. With 277 V phase and 100 A this gives about
     * 479.78 V load and 83.1 kVA. Every other state leaves the fields as they are.
     */
    private void wyeOutput() { //Gets wye info from keyboard input
        switch (wyeState) {
            case V_PHASE:
                vLoadET.setText(MyMath.roundSmart(SQRT3 * vPhaseET.zeroValue()) + "");
                break;

            case V_LOAD:
                vPhaseET.setText(MyMath.roundSmart(vLoadET.zeroValue() / SQRT3) + "");
                break;

            case V_PHASE_CURRENT:
            case CURRENT_V_PHASE:
                vLoadET.setText(MyMath.roundSmart(SQRT3 * vPhaseET.zeroValue()) + "");
                wyeKVAET.setText(MyMath.roundSmart(vPhaseET.zeroValue() * wyeCurrentET.zeroValue() * 3 / 1000) + "");
                break;

            case V_LOAD_CURRENT:
            case CURRENT_V_LOAD:
                // Phase voltage is written before the kVA line, which reads it back from its
                // field.
                vPhaseET.setText(MyMath.roundSmart(vLoadET.zeroValue() / SQRT3) + "");
                wyeKVAET.setText(MyMath.roundSmart(vPhaseET.zeroValue() * wyeCurrentET.zeroValue() * 3 / 1000) + "");
                break;

            case KVA_CURRENT:
            case CURRENT_KVA:
                // Phase voltage is kVA·1000 / (3·I): 83.1 kVA at 100 A gives 277 V. Load voltage
                // then follows from the written phase voltage.
                vPhaseET.setText(MyMath.roundSmart(wyeKVAET.zeroValue() * 1000 / (3 * wyeCurrentET.value())) + "");
                vLoadET.setText(MyMath.roundSmart(vPhaseET.zeroValue() * SQRT3) + "");
                break;

            case V_PHASE_KVA:
            case KVA_V_PHASE:
                vLoadET.setText(MyMath.roundSmart(vPhaseET.zeroValue() * SQRT3) + "");
                // Current is the same formula rearranged: 83.1 kVA at 277 V phase gives 100 A.
                wyeCurrentET.setText(MyMath.roundSmart(wyeKVAET.zeroValue() * 1000 / (3 * vPhaseET.value())) + "");
                break;

            case V_LOAD_KVA:
            case KVA_V_LOAD:
                // The load voltage is first converted to phase voltage, which the current formula
                // then reads back from its field.
                vPhaseET.setText(MyMath.roundSmart(vLoadET.zeroValue() / SQRT3) + "");
                wyeCurrentET.setText(MyMath.roundSmart(wyeKVAET.zeroValue() * 1000 / (3 * vPhaseET.value())) + "");
                break;

            default:
                break;
        }
    }

}
