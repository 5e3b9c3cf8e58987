/*
 * Computes the impedance of a wire run for a voltage-drop calculation and shows the worked
 * formulas in a text view. onCreate wires up three range-checked number fields, three two-state
 * toggles and five spinners. A tap on the background layout range-checks the fields and calls
 * handleSolve. For DC, handleSolve computes a temperature-corrected resistance; for AC, it uses
 * basic_AC_Impedance and scales the results by a phase multiplier. The phase spinner decides which
 * controls show and rebuilds the material and gauge lists, and shared position fields carry the
 * gauge selection across rebuilds while the parallel and metal handlers adjust them.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.TwoWayButton;

import static com.meltalia.android.myutilities.MyMath.centigradeToFahrenheit;
import static com.meltalia.android.myutilities.MyMath.fahrenheitToCentigrade;
import static com.meltalia.android.myutilities.MyMath.roundFiveDecimals;
import static com.meltalia.android.myutilities.MyMath.roundFourDecimals;
import static com.meltalia.android.myutilities.MyMath.roundOneDecimal;
import static com.meltalia.android.myutilities.MyMath.roundThreeDecimals;
import static com.meltalia.android.myutilities.MyMath.roundTwoDecimals;

public class VoltDropImpedanceActivity extends ElecMenuActivity implements View.OnLongClickListener {

    public static final double DEFAULT_POWER_FACTOR = 1.0;
    public static final double MAX_POWER_FACTOR = 1.0;
    public static final double MIN_POWER_FACTOR = 0.01;

    /**
     * Read as Fahrenheit, 167 is exactly 75 Celsius ((167 - 32) / 1.8 = 75), the reference
     * temperature in the correction 1 + alpha x (tempC - 75), so this default gives a correction
     * of exactly 1.0.
     */
    public static final int DEFAULT_TEMPERATURE = 167;
    public static final int MIN_TEMPERATURE = -1000;
    public static final int MAX_TEMPERATURE = 1000;

    public static final int DEFAULT_DISTANCE = 100;
    public static final int MIN_DISTANCE = 0;
    public static final int MAX_DISTANCE = 1_000_000_000;

    /**
     * Temperature coefficients per degree Celsius used in 1 + alpha x (tempC - 75); e.g. copper at
     * 100 C gives 1 + 0.00323 x 25 = 1.08075.
     */
    public static final double ALPHA_COPPER = 0.00323;
    public static final double ALPHA_ALUMINUM = 0.0033;

    TextView  debugText;

    RelativeLayout overallLayout;
    RelativeLayout powerFactorRow;
    DoubleRangeEditText powerFactorET;
    DoubleRangeEditText temperatureET;
    DoubleRangeEditText distanceET;
    TwoWayButton copper;
    TwoWayButton fahrenheit;
    TwoWayButton feet;

    Spinner phaseSpinner;

    Spinner dcWireMaterialSpinner; // The type of metal
    Spinner wireGaugeSpinner; // The wire gauge is built off of available metal and gauge.
    Spinner parallelWireSpinner;
    Spinner conduitSpinner;

    Button emailButton;

    String answer;
    /**
     * Text of the selected phase entry; it stays null until the phase spinner first reports a
     * selection, and handleSolve and buildGaugeSpinner both call equals on it.
     */
    String phaseString;
    String powerFactorString;
    String conduit;
    double powerFactor;
    /**
     * Always in Celsius once handleSolve has converted it; basic_AC_Impedance reads it, so
     * handleSolve must set it before that call.
     */
    double tempC;
    double distance;

    double effectiveImpedance;
    double impedancePerLength; // Per 1000 units of length
    double resistance;
    double reactance;
    double alpha;
    double tempCorrection;
    /**
     * Despite the names, these hold positions in the currently rendered spinner lists, not enum
     * ordinals; the list builders select the entry whose rendered position equals them, and an
     * unmatched value falls back to position 0.
     */
    int oldACWireGaugeOrdinal;
    int oldDCWireGaugeOrdinal;
    int oldWireMetalOrdinal;
    /**
     * True when the gauge list was last built for more than one conductor, so the parallel handler
     * knows whether the stored position counts from the full list or from the shortened parallel
     * list.
     */
    boolean wasParallelWires;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volt_drop_impedance);

        debugText = findViewById(R.id.imped_output);

        overallLayout = findViewById(R.id.imped_overall_layout);
        // The background layout doubles as the solve trigger: a tap reaches onClick, which
        // range-checks and solves, and a long press reaches onLongClick.
        overallLayout.setOnClickListener(this);
        overallLayout.setOnLongClickListener(this);

        powerFactorRow = findViewById(R.id.imped_row_power_factor);
        powerFactorET = findViewById(R.id.imped_power_factor);
        powerFactorET.setUp("Power Factor", MIN_POWER_FACTOR, MAX_POWER_FACTOR, DEFAULT_POWER_FACTOR);
        // A click clears this field in onClick, and losing focus range-checks it in onFocusChange;
        // the other two fields are wired the same way.
        powerFactorET.setOnClickListener(this);
        powerFactorET.setOnFocusChangeListener(this);

        temperatureET =  findViewById(R.id.imped_temp);
        temperatureET.setUp("Temperature", MIN_TEMPERATURE, MAX_TEMPERATURE, DEFAULT_TEMPERATURE);
        temperatureET.setOnClickListener(this);
        temperatureET.setOnFocusChangeListener(this);

        distanceET =  findViewById(R.id.imped_distance);
        distanceET.setUp("Distance", MIN_DISTANCE, MAX_DISTANCE, DEFAULT_DISTANCE);
        distanceET.setOnClickListener(this);
        distanceET.setOnFocusChangeListener(this);

        copper = findViewById(R.id.imped_copper_button);
        copper.setUp("Copper", "Aluminum");
        copper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                copper.toggle();
                // In single-wire mode the copper list has A14 and the aluminum list lacks it, so
                // the stored AC position moves up one on switching to copper and down one on
                // switching to aluminum, keeping the same gauge when A14 precedes it; the parallel
                // list is kept unchanged.
                if (parallelWireSpinner.getSelectedItemPosition() > 0) {
                    // The parallel list starts at 1/0 and has no A14 in either metal.
                } else if (copper.isTrue()) {
                    oldACWireGaugeOrdinal++;
                } else {
                    oldACWireGaugeOrdinal--;
                }
                buildGaugeSpinner();
            }
        });

        fahrenheit = findViewById(R.id.imped_fahrenheit_button);
        fahrenheit.setUp("\u00b0F", "\u00b0C");
        fahrenheit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fahrenheit.toggle();

                // The toggle has already flipped, so the checked value is in the old unit and is
                // converted to the new one and rounded to two decimals, e.g. 167 F becomes 75.0 C
                // and back to 167.0 F.
                double tempReading = temperatureET.rangeCheckedValue(elecActivityContext);

                if(fahrenheit.isTrue()) {
                    tempReading = roundTwoDecimals(centigradeToFahrenheit(tempReading));
                }
                else {
                    tempReading = roundTwoDecimals(fahrenheitToCentigrade(tempReading));
                }
                temperatureET.setText("" + tempReading);
            }
        });

        feet = findViewById(R.id.imped_feet_button);
        feet.setUp("feet", "meters");
        feet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the unit flag changes; the distance number is not converted, so the same
                // number is read in the new unit at the next solve.
                feet.toggle();
            }
        });

        parallelWireSpinner = findViewById(R.id.imped_spinner_parallel_conductors);
        ArrayAdapter<String> parallelWireAdapter = new ArrayAdapter<>(this, R.layout.trans_spnr_cntr_txtvw);
        parallelWireAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Positions 0 to 8 stand for 1 to 9 conductors; every computation adds 1 to the selected
        // position to get the count, and position 0 is the single-wire case.
        for(int i = 1; i < 10; i++) {
            parallelWireAdapter.add(i + "");
        }
        parallelWireSpinner.setAdapter(parallelWireAdapter);
        parallelWireSpinner.setOnItemSelectedListener(this);

        conduitSpinner = findViewById(R.id.imped_spinner_conduit);
        conduitSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> conduitAdapter = new ArrayAdapter<>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
        conduitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for(VoltageDropEnum.CONDUIT conduitType:VoltageDropEnum.CONDUIT.values()) {
            conduitAdapter.add(conduitType.toString());
        }
        conduitSpinner.setAdapter(conduitAdapter);

        wireGaugeSpinner = findViewById(R.id.imped_gauge_spinner);
        wireGaugeSpinner.setOnItemSelectedListener(this);

        dcWireMaterialSpinner = findViewById(R.id.imped_dc_wire_material_spinner);
        dcWireMaterialSpinner.setOnItemSelectedListener(this);

        phaseSpinner = findViewById(R.id.imped_spinner_phase);
        ArrayAdapter<String> phaseAdapter = new ArrayAdapter<>(this, R.layout.trans_spnr_cntr_txtvw);
        phaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for(VoltageDropEnum.PHASE phase:VoltageDropEnum.PHASE.values()) {
            phaseAdapter.add(phase.toString());
        }
        phaseSpinner.setAdapter(phaseAdapter);
        phaseSpinner.setOnItemSelectedListener(this);
        // Selecting entry 1 with the listener attached leads onItemSelected to set phaseString and
        // build the phase-dependent views.
        phaseSpinner.setSelection(1, true);

        emailButton = findViewById(R.id.imped_email_button);
        emailButton.setOnClickListener(this);

        if(!Enable.proFeatures()) {
            emailButton.setVisibility(View.GONE);
        }

        answer = "";
        oldACWireGaugeOrdinal = 0;
        oldDCWireGaugeOrdinal = 0;
        oldWireMetalOrdinal = 0;

        wasParallelWires = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (parent == phaseSpinner) {
            // A phase change switches between DC and AC controls and rebuilds the material and
            // gauge lists.
            phaseString = phaseSpinner.getSelectedItem().toString();
            buildOtherViews();
        }
        if(parent == dcWireMaterialSpinner) {
            // Remembered so the material list, rebuilt on each phase change, reselects the same
            // entry.
            oldWireMetalOrdinal = dcWireMaterialSpinner.getSelectedItemPosition();
        }
        if(parent == wireGaugeSpinner){
            // The gauge spinner holds DC or AC names depending on phase, so the position goes to
            // the field for the list currently shown.
            if(phaseSpinner.getSelectedItem().toString().equals(VoltageDropEnum.PHASE.DC.toString())) {
                oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
            }
            else {
                oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
            }
        }
        if(parent == parallelWireSpinner){
            // Keep the selected gauge when the gauge list gains or loses its single-wire-only entries
            if(phaseSpinner.getSelectedItem().toString().equals(VoltageDropEnum.PHASE.DC.toString())) {
                // The stored position moves between two numberings: the full single-wire list and
                // the parallel list starting at ST0. Parallel to single adds ST0's ordinal, single
                // to parallel subtracts it, and staying in one mode keeps it; e.g. if ST0 had
                // ordinal 10, single position 12 becomes parallel position 2. A gauge below ST0
                // gives a negative position, which matches nothing, so the first entry is
                // selected.
                if(wasParallelWires) {
                    if(parallelWireSpinner.getSelectedItemPosition()==0) {
                        oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + VoltageDropEnum.DC_RESISTANCE.ST0.ordinal();
                        wasParallelWires = false;
                    }
                    else {
                        oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
                        wasParallelWires = true;
                    }
                }
                else {
                    if(parallelWireSpinner.getSelectedItemPosition()==0) {
                        oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
                        wasParallelWires = false;
                    }
                    else {
                        oldDCWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - VoltageDropEnum.DC_RESISTANCE.ST0.ordinal();
                        wasParallelWires = true;
                    }
                }
            }
            else {
                // AC uses A0's ordinal as the offset, less one for aluminum because the
                // single-wire aluminum list omits A14 and so places A0 one position earlier.
                if(wasParallelWires) {
                    if(parallelWireSpinner.getSelectedItemPosition()==0) {
                        oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() + (VoltageDropEnum.AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1));
                        wasParallelWires = false;
                    }
                    else {
                        oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
                        wasParallelWires = true;
                    }
                }
                else {
                    if(parallelWireSpinner.getSelectedItemPosition()==0) {
                        oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition();
                        wasParallelWires = false;
                    }
                    else {
                        oldACWireGaugeOrdinal = wireGaugeSpinner.getSelectedItemPosition() - (VoltageDropEnum.AC_IMPED_FEET.A0.ordinal() - (copper.isTrue() ? 0 : 1));
                        wasParallelWires = true;
                    }
                }
            }
            // Rebuilds the gauge list in the new mode so the adjusted position is the one
            // selected.
            buildGaugeSpinner();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    /**
     * On losing focus on any of the double edittext units, range check.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Tests the view's current focus rather than the hasFocus argument, and only range-field
        // views are checked when they lose focus.
        if(!v.hasFocus() && v instanceof DoubleRangeEditText) {
            ((DoubleRangeEditText) v).rangeCheck(getApplicationContext());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean shown = false;

        // Only the background layout consumes the long press by returning true; any other view
        // returns false so normal handling continues.
        if (v == overallLayout) {
            shown = true;
            showDialog(3);
        }

        return shown;
    }

    @Override
    public void onClick(View v) {

        // The email button is not an EditText, so after sending it also takes the else branch
        // below and hides the keyboard and range-checks the fields, in that order.
        if (v == emailButton) {
            handleSend();
        }

        // Tapping an entry field empties it for fresh input; any other tap hides the keyboard and
        // range-checks all three fields, so the solve on a background tap reads checked values.
        if (v instanceof EditText) {
            ((EditText) v).setText("");
        } else {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Range check all that had text possibly edited but maybe does not have focus anymore.
            powerFactorET.rangeCheck(getApplicationContext());
            temperatureET.rangeCheck(getApplicationContext());
            distanceET.rangeCheck(getApplicationContext());
        }

        // Calculate results if the main view is hit, from the range-checked fields
        if (v == overallLayout) {
            handleSolve();
        }
    }

    private void handleSend() {

        // handleSolve assigns answer anew in both branches, so repeated sends never pile up
        // earlier summaries; the input summary is appended to the fresh result.
        handleSolve();

        answer += "\n\nPower Factor: " + powerFactorString +
                "\nConduit: " + conduit +
                "\nAmps: " +
                "\nPhase(/Wires): " + phaseString +
                "\nSource Voltage: " + " Volts" +
                "\nTemperature: " +temperatureET.value() + fahrenheit.toString() +
                "\n1-way Distance: " +distance + " " + feet.toString() +
                "\nWire: "  + wireGaugeSpinner.getSelectedItem().toString() + ", " +
                ((phaseSpinner.getSelectedItem().toString().equals(VoltageDropEnum.PHASE.DC.toString()))
                        ?dcWireMaterialSpinner.getSelectedItem().toString():copper.toString()) +
                "\nParallel Conductors: " + (parallelWireSpinner.getSelectedItemPosition() + 1) + " wire(s)/phase";


        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // Addressed to the stored email preference, or an empty address when none is set; the
        // chooser lets the user pick the mail app.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{prefs.getString(getString(R.string.email_pref), "")});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Impedance Calculation");
        emailIntent.putExtra(Intent.EXTRA_TEXT, answer);

        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    private void handleSolve() {

        // Fahrenheit input is converted with (F - 32) / 1.8, e.g. 167 gives 75, where the
        // correction factor is exactly 1.
        tempC = temperatureET.value();
        if (fahrenheit.isTrue()) {
            tempC = (tempC - 32) / 1.8;
        }
        // The distance is one-way; both branches double it to get the out-and-back conductor
        // length.
        distance = distanceET.value();

        if (phaseString.equals(VoltageDropEnum.PHASE.DC.toString())) {

            powerFactorString = "NA";
            conduit = "NA";
            // Resistance per 1000 units of length, looked up by metal name, gauge name and the
            // feet/meters flag.
            impedancePerLength = VoltageDropEnum.DC_RESISTANCE.perLength(
                    dcWireMaterialSpinner.getSelectedItem().toString(), wireGaugeSpinner.getSelectedItem().toString(), feet.isTrue());
            boolean aluminum = dcWireMaterialSpinner.getSelectedItem().toString().equals(VoltageDropEnum.DC_WIRE.ALUMINUM.toString());
            if (aluminum) {
                alpha = ALPHA_ALUMINUM;
            }
            else {
                alpha = ALPHA_COPPER;
            }
            tempCorrection = 1.0 + alpha*(tempC - 75.0);
            // E.g. 1.0 ohm per 1000 ft, 100 ft one way, 75 C and 2 conductors gives 1 x 2 x 100 x
            // 1.0 / 1000 / 2 = 0.1 ohm.
            resistance = (tempCorrection * 2.0 * distance * impedancePerLength / 1000.0 / (parallelWireSpinner.getSelectedItemPosition() + 1));
            answer = "RESISTANCE = " + roundThreeDecimals(resistance) + " Ohms";

            answer += "\n\nRESISTANCE = DC_RESISTANCEperK_LENGTH x 2 x LENGTH/1000 x TEMPERATURE_CORRECTION / (Parallel Conductors) \n" +
                    roundFourDecimals(resistance) + " = " +
                    roundThreeDecimals(impedancePerLength) + " x 2 x " +
                    roundOneDecimal(distance) + "/1000 x  x " +
                    roundThreeDecimals(tempCorrection) + " / (" + (parallelWireSpinner.getSelectedItemPosition() + 1) + ")" +
                    "\n\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" +
                    roundThreeDecimals(tempCorrection) + " =  1 + " + roundFiveDecimals(alpha) +
                    "(" + (aluminum?"aluminum":"copper") + ") x (" + roundOneDecimal(tempC) + " - 75)";
        }
        else {
            // The multiplier stays 1.0 for any phase that matches none of the three names below.
            double phaseMultiplier = 1.0;
            String multiplierString = "";

            // Fills effectiveImpedance, resistance and reactance for the full out-and-back length;
            // the multiplier below scales all three before display.
            basic_AC_Impedance();

            if (phaseString.equals(VoltageDropEnum.PHASE.ONE2AC.toString())) {
                phaseMultiplier = 1;
            }
            if (phaseString.equals(VoltageDropEnum.PHASE.THREE3AC.toString())) {
                // Applied to the doubled length, sqrt(3)/2 yields sqrt(3) times the one-way
                // length; e.g. 0.2 ohm becomes about 0.1732 ohm.
                phaseMultiplier = Math.sqrt(3.0) / 2.0;
                multiplierString = " 0.866 x ";
            }
            if (phaseString.equals(VoltageDropEnum.PHASE.THREE4AC.toString())) {
                // Halving the doubled length leaves exactly the one-way length.
                phaseMultiplier = 0.5;
                multiplierString = " (1/2) x ";
            }

            // answer is reset here, discarding any text left from an earlier solve or send.
            answer = "Effective Impedance: " + roundFiveDecimals(effectiveImpedance * phaseMultiplier) + " Ohms\n";
            answer += "Resistance: " + roundFiveDecimals(resistance * phaseMultiplier) + " Ohms\n";
            answer += "Reactance: " + roundFiveDecimals(reactance * phaseMultiplier) + " Ohms\n";

            answer += "\nEffective Impedance =  RESISTANCE x (POWER FACTOR) + REACTANCE  x sin(ArcCos(PowerFactor))\n" +
                    roundFiveDecimals(effectiveImpedance * phaseMultiplier) + " = " +
                    roundFiveDecimals(resistance * phaseMultiplier) + " x " + powerFactor + " + " +
                    roundThreeDecimals(reactance * phaseMultiplier) + " x " +
                    roundFourDecimals(Math.sin(Math.acos(powerFactor)));

            answer  += "\n\nEffective Impedance = " + multiplierString +
                    "BASE IMPEDANCE/k x 2 x LENGTH/1000 x TEMPERATURE_CORRECTION/ (Parallel Conductors)\n" +
                    roundFiveDecimals(effectiveImpedance * phaseMultiplier) +
                    " = " + multiplierString + roundFiveDecimals(impedancePerLength * phaseMultiplier) +
                    " x 2 x " + roundOneDecimal(distance) +  "/1000 x" + roundFiveDecimals(tempCorrection) +
                    " / (" + (parallelWireSpinner.getSelectedItemPosition() + 1) + ")\n" +
                    "\nTEMPERATURE_CORRECTION = 1 + ALPHA x ( TEMP-C - 75)\n" +
                    roundFiveDecimals(tempCorrection) + " =  1 + " + roundFiveDecimals(alpha) +
                    "(" + (copper.isTrue()?"copper":"aluminum") + ") x (" + roundOneDecimal(tempC) + " - 75)";
        }

        debugText.setText(answer);
    }

    /**
     * The math shown below comes out in ohms. Resistance per 1000 ft * 2 * distance in feet / 1000 (feet in a kilofoot)
     * This is the resistance in ohms.
     */
    private void basic_AC_Impedance() {

        // Sets powerFactor, powerFactorString, conduit and alpha, which handleSolve and handleSend
        // read after this call.
        powerFactor = powerFactorET.value();
        powerFactorString = "" + powerFactor;

        conduit = conduitSpinner.getSelectedItem().toString();

        if(copper.isTrue()) {
            alpha = ALPHA_COPPER;
        }
        else {
            alpha = ALPHA_ALUMINUM;
        }
        // tempC must already be in Celsius; handleSolve sets it before calling this method.
        tempCorrection = 1.0 + alpha*(tempC - 75.0);

        int numberParallelConductors = parallelWireSpinner.getSelectedItemPosition() + 1;
        // The effective impedance per 1000 units depends on power factor, unit, metal, gauge name
        // and conduit position; the resistance and reactance lookups below use the same gauge and
        // conduit, and reactance ignores the metal.
        impedancePerLength = VoltageDropEnum.impedancePerLength(powerFactor, feet.isTrue(), copper.isTrue(),
                wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition());
        // All three values share the form correction x 2 x distance / 1000 x perLength /
        // conductors, the 2 covering both conductors of the run, and reactance carries the
        // temperature correction too.
        effectiveImpedance =
                (tempCorrection * 2.0 * distance * impedancePerLength / 1000.0 / numberParallelConductors);
        resistance =
                (tempCorrection * 2.0 * (distance / 1000.0)
                        * VoltageDropEnum.resistancePerLength(feet.isTrue(), copper.isTrue(), wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition())
                        / numberParallelConductors);
        reactance =
                (tempCorrection * 2.0 * (distance / 1000.0)
                        * VoltageDropEnum.reactancePerLength(feet.isTrue(), wireGaugeSpinner.getSelectedItem().toString(), conduitSpinner.getSelectedItemPosition())
                        / numberParallelConductors);
    }

    private void buildOtherViews() {
        // DC hides the power-factor row and the copper toggle and shows the material spinner in
        // their place.
        if (phaseString.equals(VoltageDropEnum.PHASE.DC.toString())) {

            powerFactorRow.setVisibility(View.GONE);
            copper.setVisibility(View.GONE);
            dcWireMaterialSpinner.setVisibility(View.VISIBLE);

            ArrayAdapter<String> materialAdapter = new ArrayAdapter<>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
            materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The material list is rebuilt on each DC selection; the stored position is reselected
            // if it lies within the list, otherwise position 0.
            int i = 0;
            int spinnerPosition = 0;
            for (VoltageDropEnum.DC_WIRE material : VoltageDropEnum.DC_WIRE.values()) {
                materialAdapter.add(material.toString());
                if(oldWireMetalOrdinal==i) {
                    spinnerPosition = i;
                }
                i++;
            }
            dcWireMaterialSpinner.setAdapter(materialAdapter);
            dcWireMaterialSpinner.setSelection(spinnerPosition, true);
        }
        else {
            // Each switch to AC resets the power factor text to 1.0, discarding the earlier entry.
            powerFactorRow.setVisibility(View.VISIBLE);
            copper.setVisibility(View.VISIBLE);
            dcWireMaterialSpinner.setVisibility(View.GONE);

            // AC power factor.
            powerFactorET.setText("1.0");
        }

        // Both branches end here because the DC and AC gauge lists hold different entries.
        buildGaugeSpinner();
    }

    private void buildGaugeSpinner() {
        ArrayAdapter<String> gaugeAdapter = new ArrayAdapter<>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
        gaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int i = 0;
        // renderedCount counts only entries actually added, so the stored position is matched
        // against the shown list rather than enum ordinals; an unmatched position leaves
        // spinnerPosition at 0.
        int renderedCount = 0;
        int spinnerPosition = 0;

        if (phaseString.equals(VoltageDropEnum.PHASE.DC.toString())) {

            // Single wire vs parallel wires.
            for (VoltageDropEnum.DC_RESISTANCE gauge : VoltageDropEnum.DC_RESISTANCE.values()) {
                // With one conductor every DC gauge is shown; with parallel conductors only
                // entries from ST0 onward.
                if(parallelWireSpinner.getSelectedItemPosition() == 0 // single wire
                        ||
                        i >= VoltageDropEnum.DC_RESISTANCE.ST0.ordinal()) { // parallel wires
                    gaugeAdapter.add(gauge.toString());

                    if(oldDCWireGaugeOrdinal==renderedCount) {
                        spinnerPosition = renderedCount;
                    }
                    renderedCount++;
                }
                i++;
            }
        } else {
            // Single wire vs parallel wires.
            for (VoltageDropEnum.AC_IMPED_FEET gauge : VoltageDropEnum.AC_IMPED_FEET.values()) {
                // AC names come from AC_IMPED_FEET in both units; parallel mode keeps entries at
                // or after the ordinal of AC_IMPED_METRIC.A0, and aluminum drops A14 in either
                // mode, so the single-wire aluminum list is one entry shorter than copper's.
                if((parallelWireSpinner.getSelectedItemPosition() == 0 // single wire
                        ||
                        i >= VoltageDropEnum.AC_IMPED_METRIC.A0.ordinal()) // parallel wires
                        &&
                        (copper.isTrue() || !gauge.toString().equals(VoltageDropEnum.AC_IMPED_FEET.A14.toString()))) { // no aluminum A14
                    gaugeAdapter.add(gauge.toString());

                    if (oldACWireGaugeOrdinal == renderedCount) {
                        spinnerPosition = renderedCount;
                    }
                    renderedCount++;
                }
                i++;
            }
        }
        wireGaugeSpinner.setAdapter(gaugeAdapter);
        // The gauge branch of onItemSelected then stores the selected position back into the
        // matching DC or AC field.
        wireGaugeSpinner.setSelection(spinnerPosition, true);
    }
}
