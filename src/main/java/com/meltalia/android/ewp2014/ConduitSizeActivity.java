/*
 * Sizes conduit and nipple for a user-built set of filler bundles and shows how full the result
 * is. The user picks a conduit material, a filler category, an insulation and size or a custom
 * area, and a count. The add button pushes a bundle into the ConduitFillModel, and solve() asks
 * that model for sizes. solve() then turns the model's total area into a percentage of the table
 * area for each size. The spinners are chained: onResume fills the material and category lists, a
 * category choice builds the wire-type or size list, and a wire-type choice rebuilds the size
 * list. The saved strings from the last solve are reused to build an email.
 */
package com.meltalia.android.ewp2014;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltalia.android.myutilities.Chap9Table5_2008;
import com.meltalia.android.myutilities.Chapter9Table4_2008;
import com.meltalia.android.myutilities.Conduit;
import com.meltalia.android.myutilities.ConduitFillModel;
import com.meltalia.android.myutilities.DoubleRangeEditText;
import com.meltalia.android.myutilities.IntegerRangeEditText;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.OtherCables;
import com.meltalia.android.myutilities.TwoWayButton;
import com.meltalia.android.myutilities.Wire;

public class ConduitSizeActivity extends ElecMenuActivity {

    /**
     * Count bounds and start value that onCreate passes to numberFillers.setUp.
     */
    public static final int MIN_FILLERS = 1;
    public static final int MAX_FILLERS = 1000;
    public static final int DEFAULT_FILLERS = 1;

    /**
     * Custom-area bounds used while the unit toggle shows in²; onCreate also starts the field with
     * these.
     */
    public static final double MIN_SQ_IN = 0.001;
    public static final double MAX_SQ_IN = 31.53;
    public static final double DEFAULT_SQ_IN = .0133;

    /**
     * Kept in mm² and scaled by setUpArea: for example, 1.0 / 100 gives a 0.01 cm² minimum,
     * 20333.0 / 100 gives 203.33 cm², and the default becomes 0.08581 cm².
     */
    public static final double MIN_SQ_MM = 1.0;
    public static final double MAX_SQ_MM = 20333.0;
    public static final double DEFAULT_SQ_MM = 8.581;
    /** The toggle's metric unit is cm², so the mm² bounds above are divided by this. */
    static final double MM2_PER_CM2 = 100.0;

    /** Gives a custom area field the bounds of the unit shown, keeping what was typed. */
    static void setUpArea(DoubleRangeEditText field, boolean inInches) {
        // The text is read before setUp and written back after it, so the entry survives the
        // change of bounds whatever setUp puts in the field.
        String typed = field.getText().toString();
        if (inInches) {
            field.setUp("Area", MIN_SQ_IN, MAX_SQ_IN, DEFAULT_SQ_IN);
        } else {
            field.setUp("Area", MIN_SQ_MM / MM2_PER_CM2, MAX_SQ_MM / MM2_PER_CM2, DEFAULT_SQ_MM / MM2_PER_CM2);
        }
        field.setText(typed);
    }


    /**
     * Holds the bundles added so far: addToConduit pushes onto it, undo pops, clear empties it,
     * and solve reads its sizes and total area.
     */
    ConduitFillModel fillModel;

    /**
     * Remembered choices that makeFillerSizeSpinner uses to reselect the right entry each time it
     * rebuilds the size list.
     */
    ConduitFillModel.FILLER_CATEGORY chosenFillerCategory;
    Wire.Insulation chosenInsulation;
    OtherCables.ROMEX chosenRomex;
    OtherCables.COMMS chosenComms;
    /**
     * The gauge is kept by name, not position, because the list of gauges shown changes with the
     * insulation.
     */
    String lastSelectedGauge;

    LinearLayout overallLayout;
    Spinner conduitType;
    Spinner fillerCategory;
    Spinner wireType;
    TextView wireTypeNote;
    Spinner fillerSize;
    IntegerRangeEditText numberFillers;
    DoubleRangeEditText customSize;
    TextView customSizeTitle;
    TwoWayButton inInches;
    Button subtractFiller, addFiller;
    Button addBundle;

    TextView conduitSize, nippleSize;
    TextView conduitPercent, nipplePercent;
    TextView directions, answerDetails;

    Conduit.Material conduitMaterial;
    /**
     * Results cached by the last solve(); doEmail builds its message from them.
     */
    String conduitSizeString;
    String nippleSizeString;
    String conduitPercentString;
    String nipplePercentString;
    String detailString;

    Button undo;
    Button clear;
    Button email;

    /**
     * Code-edition preference read in onResume; it decides which ENT entry is listed and is
     * appended to the detail text.
     */
    String code;
    SharedPreferences prefs;

    // false until the first solve; later solves hide the directions text
    boolean shouldSolve;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only sets defaults and wires listeners here; the spinners are filled in onResume, after
        // the code preference has been read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conduit_size);

        fillModel = new ConduitFillModel();
        shouldSolve = false;
        chosenFillerCategory = ConduitFillModel.FILLER_CATEGORY.WIRES;
        chosenInsulation = Wire.Insulation.THHN_;
        chosenRomex = OtherCables.ROMEX.TWELVE_2;
        chosenComms = OtherCables.COMMS.RG6U;
        lastSelectedGauge = Wire.Gauge.A12.toString();
        conduitMaterial = Conduit.Material.EMT;
        conduitSizeString = "";
        nippleSizeString = "";
        conduitPercentString = "";
        nipplePercentString = "";
        detailString = "";

        // listening section
        overallLayout = (LinearLayout) this.findViewById(R.id.cn_overall_layout);
        // The activity itself is the listener for most views, and each handler tells them apart by
        // comparing the view with these fields.
        overallLayout.setOnClickListener(this);
        conduitType = (Spinner) this.findViewById(R.id.cn_conduit_names);
        conduitType.setOnItemSelectedListener(this);
        undo = (Button) this.findViewById(R.id.cn_undo);
        undo.setOnClickListener(this);
        clear = (Button) this.findViewById(R.id.cn_clear);
        clear.setOnClickListener(this);
        email = (Button) this.findViewById(R.id.cn_email);
        email.setOnClickListener(this);

        fillerCategory = (Spinner) this.findViewById(R.id.cn_filler_category);
        fillerCategory.setOnItemSelectedListener(this);
        fillerSize = (Spinner) this.findViewById(R.id.cn_filler_sizes);
        fillerSize.setOnItemSelectedListener(this);

        numberFillers = (IntegerRangeEditText) this.findViewById(R.id.cn_number_filler);
        numberFillers.setUp("Number (Wires)",
                MIN_FILLERS,
                MAX_FILLERS,
                DEFAULT_FILLERS);
        numberFillers.setOnClickListener(this);
        numberFillers.setOnFocusChangeListener(this);
        subtractFiller = (Button) this.findViewById(R.id.cn_minus_filler);
        subtractFiller.setOnClickListener(this);
        addFiller = (Button) this.findViewById(R.id.cn_plus_filler);
        addFiller.setOnClickListener(this);

        customSizeTitle = (TextView) this.findViewById(R.id.cn_custom_size_title);

        inInches = (TwoWayButton) this.findViewById(R.id.cn_inches_or_cm);
        inInches.setUp("in\u00b2", "cm\u00b2");
        // customSize is assigned just below, but this listener only reads it when the toggle is
        // clicked, after onCreate has finished.
        inInches.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                inInches.toggle();
                setUpArea(customSize, inInches.isTrue());
            }
        });
        customSize = (DoubleRangeEditText) this.findViewById(R.id.cn_custom_size);
        // The square-inch bounds are passed here; the inInches toggle swaps in the cm² bounds.
        customSize.setUp("Area", MIN_SQ_IN, MAX_SQ_IN, DEFAULT_SQ_IN);
        customSize.setOnClickListener(this);
        customSize.setOnFocusChangeListener(this);

        wireType = (Spinner) this.findViewById(R.id.cn_filler_names);
        wireType.setOnItemSelectedListener(this);
        wireTypeNote = (TextView) this.findViewById(R.id.cn_filler_note);
        addBundle = (Button) this.findViewById(R.id.cn_add_filler_bundle);
        addBundle.setOnClickListener(this);

        conduitSize = (TextView) this.findViewById(R.id.cn_conduit_size);
        nippleSize = (TextView) this.findViewById(R.id.cn_nipple_size);
        conduitPercent = (TextView) this.findViewById(R.id.cn_conduit_percent);
        nipplePercent = (TextView) this.findViewById(R.id.cn_nipple_percent);
        directions = (TextView) this.findViewById(R.id.cn_directions);
        answerDetails = (TextView) this.findViewById(R.id.cn_answer_details);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        shouldSolve = false;
        // Starts the screen with the soft keyboard hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(overallLayout.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, and the spinners are rebuilt, so a change of code preference
        // takes effect on return to this screen.
        code = prefs.getString(this.getString(R.string.code_pref), this.getString(R.string.nec_2014));
        this.createInitialTriggerViews();
    }

    public void onConfiguratonChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void createInitialTriggerViews() {

        ArrayAdapter<String> adapterMain;

        adapterMain = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
        // Specify layout to be used when list of choices appears
        adapterMain
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapterSub = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
        adapterSub.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // only the ENT entry matching the selected code preference is listed
        for (Conduit.Material cd : Conduit.Material.values()) {
            // With code equal to nec_2014, the first clause drops ENT and the second is true, so
            // ENT_2014 stays. With any other code, the first clause is true and the second drops
            // ENT_2014. Every other material passes both clauses.
            if ((!code.equals(this.getString(R.string.nec_2014))
                    || !(cd.equals(Conduit.Material.ENT)))
                    &&
                    (code.equals(this.getString(R.string.nec_2014))
                    || !(cd.equals(Conduit.Material.ENT_2014)))) {

                adapterMain.add(cd.toString());
            }
        }

        conduitType.setAdapter(adapterMain);
        // Starts on the first material listed.
        conduitType.setSelection(0);
        ConduitFillModel.FILLER_CATEGORY fillerCatArray[] = ConduitFillModel.FILLER_CATEGORY.values();
        // Every category is added in enum order, so a spinner position equals the ordinal that
        // categoryFromOrdinal expects in onItemSelected and addToConduit.
        for (ConduitFillModel.FILLER_CATEGORY element : fillerCatArray) {
            adapterSub.add(element.toString());
        }
        fillerCategory.setAdapter(adapterSub);

    }

    /**
     * Lists every insulation in enum order, so positions map back through insulationFromOrdinal.
     * The list starts on THHN_, and the wire-type handler then sets chosenInsulation and rebuilds
     * the size list.
     */
    private void makeWireTypeSpinner() {
        ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
        subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (Wire.Insulation element : Wire.Insulation.values()) {
            subAdapter.add(element.toString());
        }
        wireType.setAdapter(subAdapter);
        wireType.setSelection(Wire.Insulation.THHN_.ordinal(), true);
    }

    /**
     * Rebuilds the size list for the current category and reselects the remembered entry. position
     * counts only the entries actually added.
     */
    private void makeFillerSizeSpinner() {
        ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw_14sp);
        subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int position = 0;
        int selection = 0;

        if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES) {
            for (Wire.Gauge wg : Wire.Gauge.values()) {
                // A gauge is listed only if the table gives it a positive diameter for the current
                // insulation. List positions can therefore differ from gauge ordinals: if the
                // first two gauges have no diameter, the third one sits at position 0.
                if (Chap9Table5_2008.diameterInches(chosenInsulation, wg) > 0f) {
                    if (wg.toString().equals(lastSelectedGauge)) {
                        // If the remembered gauge is not listed for this insulation, selection
                        // stays 0 and the first listed gauge is chosen.
                        selection = position;
                    }
                    subAdapter.add(wg.toString());
                    position++;
                }
            }
        }
        if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX) {
            // All cables are added in enum order, so position equals ordinal, which
            // cableFromOrdinal relies on when a cable is picked.
            for (OtherCables.ROMEX cable : OtherCables.ROMEX.values()) {
                if (cable == chosenRomex) {
                    selection = position;
                }
                subAdapter.add(cable.toString());
                position++;
            }
        }
        if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS) {
            for (OtherCables.COMMS cable : OtherCables.COMMS.values()) {
                if (cable == chosenComms) {
                    selection = position;
                }
                subAdapter.add(cable.toString());
                position++;
            }
        }

        fillerSize.setAdapter(subAdapter);
        fillerSize.setSelection(selection, true);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
            long id) {

        // Only a conduit change re-solves at once; the other choices affect results when a bundle
        // is added or solve() is next triggered by a click.
        if (parent == conduitType) {
            fillModel.setSizerConduitMaterial(Conduit.Material.matlFromString(conduitType.getSelectedItem().toString()));
            solve();
        }

        if (parent == fillerCategory) {
            chosenFillerCategory = ConduitFillModel.FILLER_CATEGORY.categoryFromOrdinal(fillerCategory.getSelectedItemPosition());
            // For wires the size list is not built here; it is rebuilt when the wire-type spinner
            // reports its selection.
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES) {
                this.makeWireTypeSpinner();
                wireType.setVisibility(View.VISIBLE);
                wireTypeNote.setVisibility(View.GONE);
            }
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX) {
                makeFillerSizeSpinner();
                wireType.setVisibility(View.GONE);
                wireTypeNote.setVisibility(View.VISIBLE);
                wireTypeNote.setText("" + getResources().getString(R.string.conduit_fill_cable_note));
            }
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS) {
                makeFillerSizeSpinner();
                wireType.setVisibility(View.GONE);
                wireTypeNote.setVisibility(View.VISIBLE);
                wireTypeNote.setText("" + getResources().getString(R.string.conduit_fill_cable_note));
            }
            // Custom bundles take an area instead of a listed size, so the size spinner is swapped
            // for the area field and its unit toggle.
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.CUSTOM) {
                wireType.setVisibility(View.GONE);
                wireTypeNote.setVisibility(View.VISIBLE);
                wireTypeNote.setText("" + getResources().getString(R.string.conduit_fill_custom_note));
                fillerSize.setVisibility(View.GONE);
                customSize.setVisibility(View.VISIBLE);
                customSizeTitle.setVisibility(View.VISIBLE);
                inInches.setVisibility(View.VISIBLE);
            } else {
                fillerSize.setVisibility(View.VISIBLE);
                customSize.setVisibility(View.GONE);
                customSizeTitle.setVisibility(View.GONE);
                inInches.setVisibility(View.GONE);
            }

        }

        if (parent == wireType) {
            // The gauges offered depend on the insulation, so the size list is rebuilt.
            chosenInsulation = Wire.Insulation.insulationFromOrdinal(wireType.getSelectedItemPosition());
            this.makeFillerSizeSpinner();
        }
        if (parent == fillerSize) {
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.WIRES) {
                // Wires are remembered by name because their list positions shift. The cables
                // below are stored by position, which matches their ordinal.
                lastSelectedGauge = fillerSize.getSelectedItem().toString();
            }
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.ROMEX) {
                chosenRomex = OtherCables.ROMEX.cableFromOrdinal(fillerSize.getSelectedItemPosition());
            }
            if (chosenFillerCategory == ConduitFillModel.FILLER_CATEGORY.COMMS) {
                chosenComms = OtherCables.COMMS.cableFromOrdinal(fillerSize.getSelectedItemPosition());
            }
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Range-checks a number field as soon as it loses focus.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (!v.hasFocus()) {
            if (v instanceof DoubleRangeEditText) {
                ((DoubleRangeEditText) v).rangeCheck(this.getApplicationContext());
            }
            if (v instanceof IntegerRangeEditText) {
                ((IntegerRangeEditText) v).rangeCheck(this.getApplicationContext());
            }
        }
    }

    public void onClick(View v) {

        // Tapping an entry field empties it for fresh input. Tapping any other view hides the
        // keyboard and range-checks both fields before that view's action runs.
        if (v instanceof EditText) {
            ((EditText) v).setText("");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            customSize.rangeCheck(this);
            numberFillers.rangeCheck(this);
        }

        if (v == overallLayout) {
            // Tapping the background recomputes the result.
            solve();
        }

        if (v == addBundle) {
            this.addToConduit();
            solve();
        }

        if (v == subtractFiller) {
            // The count is stepped and then range-checked, so stepping past MIN_FILLERS or
            // MAX_FILLERS is handled by the field's own range rule.
            int readFiller = numberFillers.value();
            numberFillers.setText(readFiller - 1 + "");
            numberFillers.rangeCheck(this);
            solve();
        }

        if (v == addFiller) {
            int readFiller = numberFillers.value();
            numberFillers.setText(readFiller + 1 + "");
            numberFillers.rangeCheck(this);
            solve();
        }

        if (v == undo) {
            // Removes the bundle most recently added, then shows the new sizes.
            fillModel.popBundle();
            solve();
        }
        if (v == clear) {
            fillModel.clear();
            solve();
        }
        if (v == email) {
            doEmail();
        }
    }

    private void addToConduit() {

        // Reads the category from the spinner position, not from chosenFillerCategory.
        ConduitFillModel.FILLER_CATEGORY typeOfCat = ConduitFillModel.FILLER_CATEGORY.categoryFromOrdinal(fillerCategory.getSelectedItemPosition());
        int quantity = numberFillers.value();
        Wire.Insulation wireIns = Wire.Insulation.insulationFromOrdinal(wireType.getSelectedItemPosition());
        String singleSize = "";
        // The size spinner is skipped for custom bundles, since it is hidden then and may still
        // hold another category's list.
        if (!typeOfCat.equals(ConduitFillModel.FILLER_CATEGORY.CUSTOM)) {
            singleSize = fillerSize.getSelectedItem().toString();
        }

        switch (typeOfCat) {
            case WIRES:
                 // Only wires pass an insulation. Listed fillers pass zero area and true for the
                 // unit flag, while custom bundles pass the typed area and the toggle state.
                 fillModel.addBundle(typeOfCat, quantity, wireIns, singleSize,
                         0d, true);
                break;

            case ROMEX:
            case COMMS:
                fillModel.addBundle(typeOfCat, quantity, null, singleSize,
                        0d, true);
                break;
            case CUSTOM:
                fillModel.addBundle(typeOfCat, quantity, null, null,
                        customSize.value(), inInches.isTrue());
                break;
            default:
                break;
        }
    }

    private void solve() {
        // Range-checking first makes the fields' values within bounds before anything else reads
        // them.
        customSize.rangeCheck(this);
        numberFillers.rangeCheck(this);

        conduitMaterial = Conduit.Material.matlFromString(conduitType.getSelectedItem().toString());

        fillModel.setSizerConduitMaterial(conduitMaterial);

        // Each sizer returns a trade-size string or "N/A". "N/A" skips the area lookup, and any
        // other string is parsed back with sizeFromString.
        conduitSizeString = fillModel.conduitSizer();
        nippleSizeString = fillModel.nippleSizer();

        conduitSize.setText(conduitSizeString);
        nippleSize.setText(nippleSizeString);

        if (conduitSizeString.equals("N/A")) {
            conduitPercent.setText("N/A");
        } else {
            double conduitArea = Chapter9Table4_2008.area(conduitMaterial,
                    Conduit.Size.sizeFromString(conduitSizeString));
            // Fill is the model's total area over the table area: for example, 0.5 in² of fillers
            // in a 1.5 in² conduit gives 33.3, shown as "33.3% of 1.5 sq.in." followed by the
            // model's note.
            conduitPercentString = MyMath.roundOneDecimal(fillModel.totalWireArea() * 100.0 / conduitArea)
                    + "% of " + conduitArea + " sq.in." + fillModel.conduitNote;

            conduitPercent.setText(conduitPercentString);
        }

        if (nippleSizeString.equals("N/A")) {
            nipplePercent.setText("N/A");
        } else {
            double nippleArea = Chapter9Table4_2008.area(conduitMaterial,
                    Conduit.Size.sizeFromString(nippleSizeString));
            nipplePercentString = MyMath.roundOneDecimal(fillModel.totalWireArea() * 100.0 / nippleArea)
                    + "% of " + nippleArea + " sq.in." + fillModel.nippleNote;

            nipplePercent.setText(nipplePercentString);
        }

        detailString = fillModel.wireString();
        detailString = detailString + "\n" + code.toString();
        answerDetails.setText(detailString);

        // The first solve leaves the directions visible, and every later one hides them.
        if (shouldSolve) {
            directions.setVisibility(View.GONE);
        }

        shouldSolve = true;
    }

    private void doEmail() {
        // Solving first makes the cached strings match the current screen before they are mailed.
        this.solve();
        if (Enable.proFeatures()) {

            String emailSubject = "Size needed of: " + conduitMaterial.toString() + ": " + conduitSizeString;
            String emailBody = conduitMaterial.toString() + ", Size: " + conduitSizeString
                    + "\nNipple size: " + nippleSizeString
                    + "\n\nConduit Notes: ( " + conduitPercentString.replace("\n", ", ") + " )"
                    + "\n\nNipple Notes: ( " + nipplePercentString.replace("\n", ", ") + " )"
                    + "\n\nMINIMUM SIZE FOR:\n" + detailString;

            final Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // The recipient is taken from the email preference.
            emailIntent.putExtra(
                    android.content.Intent.EXTRA_EMAIL,
                    new String[]{prefs.getString(this.getString(R.string.email_pref), "")});

            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } else {
            // Without the pro features, dialog 1 is shown instead of the email chooser.
            this.showDialog(1);
        }
    }

}
