/*
 * Runs the motor and transformer calculator tabs under Robolectric, picking spinner items by their
 * visible text and typing values as a user would, then reading the answer views. Most screens
 * compute only when their layout or a button is clicked, so each test sets inputs first and clicks
 * last. Expected strings are hand-worked from the NEC motor and transformer tables and from
 * three-phase formulas with 1.732. Some tests reuse one activity and change one input at a time,
 * so values not re-picked keep their earlier selection.
 */
package com.meltalia.android.ewp2014;

import static com.meltalia.android.ewp2014.Screens.click;
import static com.meltalia.android.ewp2014.Screens.tab;
import static com.meltalia.android.ewp2014.Screens.text;
import static com.meltalia.android.ewp2014.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.meltalia.android.ewp2014.MotorEnum.MOTOR_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The motor and transformer jobs, each run from the home screen through its tab. */
@RunWith(RobolectricTestRunner.class)
public class MotorXfmrTest {

    /** Chooses a spinner item by its text, as a user would, and lets the selection be reported. */
    private static void pick(Activity a, int id, String item) {
        // Items are matched by toString and the first match wins; a text the spinner does not
        // offer fails the test with that text named.
        Spinner s = (Spinner) a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                Screens.pick(s, i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /**
     * The trim lets the expected values ignore any spaces padding a table cell.
     */
    private static String cell(ViewGroup parent, int i) {
        return ((TextView) parent.getChildAt(i)).getText().toString().trim();
    }

    // ---------------------------------------------------------------- FLC etc

    private static Activity flc(String motor, String volts, String hp) {
        // Phase is picked first, then voltage, then horsepower, the order a user goes down the
        // screen.
        Activity a = tab(R.id.os_motor, 0);
        pick(a, R.id.motor_flc_phase, motor);
        pick(a, R.id.motor_flc_voltage, volts);
        pick(a, R.id.motor_flc_horsepower, hp);
        return a;
    }

    @Test
    public void flcGivesCurrentBranchWireConduitFuseHeaterAndStarter() {
        Activity a = flc(MOTOR_TYPE.T_3I_SC_NON_B.toString(), "460 Volts", "10 HP");
        // The answers below are read only after this click, which is what computes them.
        click(a, R.id.motor_flc_overall_layout);
        // Table 430.250: 14 A; x 1.25 = 17.5 A -> 14 AWG (20 A at 75 C); nontime fuse 300 % = 42 -> 45
        assertEquals("14.0", text(a, R.id.motor_flc));
        assertEquals("1.25", text(a, R.id.motor_duty));
        assertEquals("17.5", text(a, R.id.motor_branch_circuit));
        assertEquals("14 AWG", text(a, R.id.motor_wire));
        assertEquals("3/4", text(a, R.id.motor_conduit));
        assertEquals("Max. Fuse: ", text(a, R.id.motor_ocpd_name));
        assertEquals("45", text(a, R.id.motor_breaker));
        assertEquals("16.1", text(a, R.id.motor_heater)); // 1.15 x 14
        assertEquals("1", text(a, R.id.motor_starter));
    }

    @Test
    public void flcFollowsMotorTypeAndVoltage() {
        // Single phase, Table 430.248: 1 HP at 230 V = 8 A; inverse time breaker 250 % = 20 A
        Activity a = flc(MOTOR_TYPE.T_1.toString(), "230 Volts", "1 HP");
        // Choosing the inverse time breaker turns the protection label to Max. Breaker and gives
        // 250 % x 8 = 20 A.
        pick(a, R.id.motor_flc_short_protect, "Inverse Time Brkr");
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("8.0", text(a, R.id.motor_flc));
        assertEquals("Max. Breaker: ", text(a, R.id.motor_ocpd_name));
        assertEquals("20", text(a, R.id.motor_breaker));
        assertEquals("00", text(a, R.id.motor_starter));

        // DC, Table 430.247: 10 HP at 240 V = 38 A; half-wave rectifier 190 % -> 72.2 A
        pick(a, R.id.motor_flc_phase, MOTOR_TYPE.T_DC.toString());
        assertEquals("", text(a, R.id.motor_starter)); // a new input clears the last motor's starter
        pick(a, R.id.motor_flc_voltage, "240 Volts");
        pick(a, R.id.motor_flc_horsepower, "10 HP");
        // The half-wave choice sets the duty factor to 1.9, so 38 x 1.9 = 72.2 A.
        pick(a, R.id.motor_flc_rectifier_spinner, "Half-wave");
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("38.0", text(a, R.id.motor_flc));
        assertEquals("1.9", text(a, R.id.motor_duty));
        assertEquals("72.2", text(a, R.id.motor_branch_circuit));

        // Two phase, Table 430.249: 10 HP at 460 V = 12 A
        pick(a, R.id.motor_flc_phase, MOTOR_TYPE.T_2.toString());
        pick(a, R.id.motor_flc_voltage, "460 Volts");
        pick(a, R.id.motor_flc_horsepower, "10 HP");
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("12.0", text(a, R.id.motor_flc));
        pick(a, R.id.motor_flc_horsepower, "15 HP");
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("18.0", text(a, R.id.motor_flc));

        // Synchronous, Table 430.250: 100 HP at 460 V = 101 A, x 1.1 at 0.9 power factor
        pick(a, R.id.motor_flc_phase, MOTOR_TYPE.T_3S.toString());
        pick(a, R.id.motor_flc_voltage, "460 Volts");
        pick(a, R.id.motor_flc_horsepower, "100 HP");
        pick(a, R.id.motor_flc_power_factor, "0.9");
        click(a, R.id.motor_flc_overall_layout);
        // 101 x 1.1 = 111.1 A.
        assertEquals("111.1", text(a, R.id.motor_flc));

        // Over 600 V: 100 HP at 2300 V = 26 A, the rest is Part XI
        pick(a, R.id.motor_flc_phase, MOTOR_TYPE.T_3I_SC_NON_B.toString());
        pick(a, R.id.motor_flc_voltage, "2300 Volts");
        pick(a, R.id.motor_flc_horsepower, "100 HP");
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("26.0", text(a, R.id.motor_flc));
        // Above 600 V the wire field shows a reference to the high-voltage part instead of a
        // conductor size.
        assertEquals("430-XI", text(a, R.id.motor_wire));
    }

    @Test
    public void wireFollowsTheTerminalColumnAndNoWireMeansNoConduit() {
        // 30 HP at 460 V = 40 A, branch 50 A: 8 AWG at 75 C (50 A), 6 AWG at 60 C (55 A)
        Activity a = flc(MOTOR_TYPE.T_3I_SC_NON_B.toString(), "460 Volts", "30 HP");
        // 40 x 1.25 = 50 A, carried by 8 AWG at 75 C.
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("8 AWG", text(a, R.id.motor_wire));
        // This toggles to the 60 C column, where 50 A needs 6 AWG, and conduit follows the larger
        // wire.
        click(a, R.id.motor_temperature_button);
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("6 AWG", text(a, R.id.motor_wire));
        assertEquals("1", text(a, R.id.motor_conduit));

        // 500 HP = 590 A, branch 737.5 A: above 2000 kcmil at 60 C, so no wire and no conduit
        pick(a, R.id.motor_flc_horsepower, "500 HP");
        click(a, R.id.motor_flc_overall_layout);
        assertEquals("NONE", text(a, R.id.motor_wire));
        assertEquals("NA", text(a, R.id.motor_conduit));
    }

    // ---------------------------------------------------------------- LRC

    @Test
    public void lrcByNameplateLetterThenByTable() {
        Activity a = tab(R.id.os_motor, 1);
        // This click sets three phase; a second click, as in the next test, returns to single
        // phase.
        click(a, R.id.lrc_phase);
        pick(a, R.id.lrc_voltage, "460 Volts");
        pick(a, R.id.lrc_hp, "10 HP");
        pick(a, R.id.lrc_code, "J");
        // Code J = 7.1 to 7.99 kVA/HP, typical 7.5: 10 x kVA x 1000 / (460 x 1.73)
        assertEquals("89.22", text(a, R.id.lrc_min));
        assertEquals("94.24", text(a, R.id.lrc_typ));
        assertEquals("100.4", text(a, R.id.lrc_max));

        // Switching the source to the table hides the code-letter answers and shows the table
        // answer.
        click(a, R.id.lrc_source);
        // Table 430.251(B): 10 HP at 460 V = 81 A
        assertEquals("81.0", text(a, R.id.lrc_table_lrc));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lrc_table_answer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lrc_code_answer1).getVisibility());
    }

    @Test
    public void codeLetterRangesAndTheirOpenEnds() {
        Activity a = tab(R.id.os_motor, 1);
        click(a, R.id.lrc_phase);
        pick(a, R.id.lrc_voltage, "460 Volts");
        pick(a, R.id.lrc_hp, "10 HP");
        // A has no lower bound: up to 3.14 kVA/HP, typical 1.6
        pick(a, R.id.lrc_code, "A");
        assertEquals("NA", text(a, R.id.lrc_min));
        // 1.6 x 10000 / 795.8 = 20.11 and 3.14 x 10000 / 795.8 = 39.46.
        assertEquals("20.11", text(a, R.id.lrc_typ));
        assertEquals("39.46", text(a, R.id.lrc_max));
        // V has no upper bound: 22.4 kVA/HP and up
        pick(a, R.id.lrc_code, "V");
        // 22.4 x 10000 / 795.8 = 281.48, shown as 281.5.
        assertEquals("281.5", text(a, R.id.lrc_min));
        assertEquals("NA", text(a, R.id.lrc_typ));
        assertEquals("NA", text(a, R.id.lrc_max));
        // Single phase has no 1.73: F = 5.0 to 5.59, typical 5.3, for 1 HP at 230 V
        click(a, R.id.lrc_phase);
        pick(a, R.id.lrc_voltage, "230 Volts");
        pick(a, R.id.lrc_hp, "1 HP");
        pick(a, R.id.lrc_code, "F");
        // 5.0 x 1000 / 230 = 21.74, 5.3 gives 23.04, and 5.59 gives 24.30, shown as 24.3.
        assertEquals("21.74", text(a, R.id.lrc_min));
        assertEquals("23.04", text(a, R.id.lrc_typ));
        assertEquals("24.3", text(a, R.id.lrc_max));
    }

    @Test
    public void tableSourceAfterNameplate2300VoltsListsHorsepowerForItsOwnVoltage() {
        Activity a = tab(R.id.os_motor, 1);
        click(a, R.id.lrc_phase);
        pick(a, R.id.lrc_voltage, "2300 Volts");
        click(a, R.id.lrc_source);
        // The table has no 2300 V column: 115 V is chosen and its 1/2 to 2 HP rows are listed
        assertFalse(a.isFinishing());
        assertEquals("115 Volts", ((Spinner) a.findViewById(R.id.lrc_voltage)).getSelectedItem());
        assertEquals(5, ((Spinner) a.findViewById(R.id.lrc_hp)).getCount());
        assertEquals("40.0", text(a, R.id.lrc_table_lrc));
    }

    // ---------------------------------------------------------------- KVAR

    @Test
    public void kvarGivesCapacitorNewPowerFactorAndCurrentReduction() {
        Activity a = tab(R.id.os_motor, 2);
        pick(a, R.id.kvar_horsepower, "10 HP");
        type(a, R.id.kvar_efficiency, "0.9");
        type(a, R.id.kvar_old_pf, "0.85");
        type(a, R.id.kvar_target_pf, "0.95");
        click(a, R.id.kvar_overall);
        // kW = 10 x 0.7457 / 0.9 = 8.286; kVAR = kW (tan acos 0.85 - tan acos 0.95) = 2.41
        assertEquals("2.4", text(a, R.id.kvar_calc_answer));
        assertEquals("2.5", text(a, R.id.kvar_answer));
        // 8.286 x 0.6197 - 2.5 = 2.635 kVAR left: PF = cos atan(2.635 / 8.286) = 0.953
        assertEquals("0.953", text(a, R.id.kvar_new_pf));
        assertEquals("10.8 %", text(a, R.id.kvar_reduction)); // (0.953 - 0.85) / 0.953
        type(a, R.id.kvar_target_pf, "0.995");
        // tan acos 0.99 = 0.1425, so 8.286 x (0.6197 - 0.1425) = 3.95, shown as 4.0, and the field
        // itself is rewritten to 0.99.
        click(a, R.id.kvar_overall); // range-checked to 0.99 first: 8.286 (0.6197 - tan acos 0.99) = 3.95
        assertEquals("0.99", text(a, R.id.kvar_target_pf));
        assertEquals("4.0", text(a, R.id.kvar_calc_answer));
    }

    // ---------------------------------------------------------------- NEMA

    @Test
    public void nemaShowsSheetsFrameTablesByEnclosureAndTheFrameForASize() {
        Activity a = tab(R.id.os_motor, 3);
        ViewGroup left = (ViewGroup) a.findViewById(R.id.frame_left_chart_title);
        ViewGroup chart = (ViewGroup) a.findViewById(R.id.frame_chart_section);
        // A single sheet fills the left column with a heading and a frame row, three children in
        // all.
        pick(a, R.id.frame_chart_choice, "Size 14x");
        assertEquals("FRAME", cell(left, 0));
        assertEquals("143T", cell(left, 1));
        assertEquals(3, left.getChildCount());

        // Table mode fills the left column with the open drip-proof table's rows.
        click(a, R.id.frame_mode);
        // open drip-proof table: heading, 20 sizes, heading again
        assertEquals(22, left.getChildCount());
        // The other enclosure's table has no repeated heading, leaving 20 children.
        click(a, R.id.frame_motor_style);
        assertEquals(20, left.getChildCount());
        assertEquals("25 HP", cell(left, 10));
        assertEquals("284TS", cell((TableRow) chart.getChildAt(10), 2)); // 3600 RPM, 1964 rerate

        // Output mode gives the frame for one horsepower and speed, and the shown sheet follows
        // that frame.
        click(a, R.id.frame_output_select);
        pick(a, R.id.frame_hp_spinner, "25 HP");
        pick(a, R.id.frame_rpm, "3600 RPM");
        assertEquals("284TS", text(a, R.id.frame_motor_number));
        assertEquals("284U", cell(left, 1)); // the Size 28x sheet
        // Changing the enclosure again and re-picking 25 HP gives a different frame, 256T.
        click(a, R.id.frame_motor_style);
        pick(a, R.id.frame_hp_spinner, "25 HP");
        assertEquals("256T", text(a, R.id.frame_motor_number));
    }

    // ---------------------------------------------------------------- Transformer size

    @Test
    public void transformerSizeGivesKvaFromVoltsPhaseAndAmps() {
        Activity a = tab(R.id.os_transformer, 0);
        pick(a, R.id.xsize_voltage, "480");
        type(a, R.id.xsize_amps, "100");
        click(a, R.id.xsize_phase);
        // 480 x 1.732 x 100 / 1000
        assertEquals("83.14", text(a, R.id.xsize_answer).trim());
    }

    // ---------------------------------------------------------------- OCPD

    private static void ocpd(Activity a, String kva, String primary, String secondary) {
        type(a, R.id.etRating, kva);
        type(a, R.id.etPrimary, primary);
        type(a, R.id.etSecondary, secondary);
        // Typing alone computes nothing; this click is what fills the answers.
        click(a, R.id.overall_layout);
    }

    @Test
    public void ocpdGivesCurrentsLargestDeviceAndStandardSize() {
        Activity a = tab(R.id.os_transformer, 1);
        // This toggle sets three phase, so currents divide by volts x 1.732.
        click(a, R.id.twbPhase);
        ocpd(a, "150", "480", "208");
        // 150 kVA / (480 x 1.732) = 180.4 A; / (208 x 1.732) = 416.4 A
        assertEquals("180.4 A", text(a, R.id.answerPrimaryCurrent));
        assertEquals("416.4 A", text(a, R.id.answerSecondaryCurrent));
        assertEquals("Max OCPD (125%):", text(a, R.id.labelPrimaryMaxOCPD));
        // 180.4 x 1.25 = 225.5 A, rounded up to the 250 A standard size; with primary-only
        // protection the secondary gets no size.
        assertEquals("225.5 A", text(a, R.id.answerPrimaryMaxOCPD));
        assertEquals("(Next higher) 240.6 size:", text(a, R.id.labelPrimaryStdSize));
        assertEquals("250 A", text(a, R.id.answerPrimaryStdSize));
        assertEquals("NA", text(a, R.id.answerSecondaryStdSize));
    }

    @Test
    public void ocpdFollowsTable450_3BPercentages() {
        Activity a = tab(R.id.os_transformer, 1);
        // primary only, 2 to 9 A: 167 %, next lower. 4 kVA / 480 V = 8.3 A -> 13.9 A -> 10 A
        ocpd(a, "4", "480", "208");
        assertEquals("Max OCPD (167%):", text(a, R.id.labelPrimaryMaxOCPD));
        assertEquals("13.9 A", text(a, R.id.answerPrimaryMaxOCPD));
        assertEquals("(Next lower) 240.6 size:", text(a, R.id.labelPrimaryStdSize));
        assertEquals("10 A", text(a, R.id.answerPrimaryStdSize));
        // primary only, under 2 A: 300 %. 0.75 kVA / 480 V = 1.6 A -> 4.8 A -> 3 A
        ocpd(a, "0.75", "480", "208");
        assertEquals("Max OCPD (300%):", text(a, R.id.labelPrimaryMaxOCPD));
        assertEquals("3 A", text(a, R.id.answerPrimaryStdSize));

        pick(a, R.id.spnrLocationOrProtection, "Primary and Secondary");
        // primary 250 %, next lower; secondary of 9 A or more 125 %, next higher
        click(a, R.id.twbPhase);
        ocpd(a, "150", "480", "208");
        assertEquals("Max OCPD (250%):", text(a, R.id.labelPrimaryMaxOCPD));
        // 180.4 x 2.5 = 451.0 A takes the size below, 450 A; 416.4 x 1.25 = 520.5 A takes the size
        // above, 600 A.
        assertEquals("451.0 A", text(a, R.id.answerPrimaryMaxOCPD));
        assertEquals("450 A", text(a, R.id.answerPrimaryStdSize));
        assertEquals("Max OCPD (125%):", text(a, R.id.labelSecondaryMaxOCPD));
        assertEquals("520.5 A", text(a, R.id.answerSecondaryMaxOCPD));
        assertEquals("600 A", text(a, R.id.answerSecondaryStdSize));
        // secondary under 9 A: 167 %, next lower. 1 kVA / 120 V = 8.3 A -> 13.9 A -> 10 A
        click(a, R.id.twbPhase);
        ocpd(a, "1", "240", "120");
        assertEquals("Max OCPD (167%):", text(a, R.id.labelSecondaryMaxOCPD));
        assertEquals("13.9 A", text(a, R.id.answerSecondaryMaxOCPD));
        assertEquals("(Next lower) 240.6 size:", text(a, R.id.labelSecondaryStdSize));
        assertEquals("10 A", text(a, R.id.answerSecondaryStdSize));
    }

    // ---------------------------------------------------------------- Fault

    private static Activity fault(String kva, String z, String secondary, String ohms) {
        Activity a = tab(R.id.os_transformer, 2);
        type(a, R.id.dretXfmrKVA, kva);
        type(a, R.id.dretPercentZ, z);
        type(a, R.id.dretSecondary, secondary);
        type(a, R.id.dretLine, ohms);
        // No click here, so callers can change phase or source mode before computing.
        return a;
    }

    @Test
    public void faultFromAnInfiniteSource() {
        Activity a = fault("5000", "5", "12000", "15");
        click(a, R.id.layoutOverall);
        // 5000 / 0.05 = 100000 kVA; 12000^2 / 15 / 1000 = 9600 kVA; in parallel 8759.1 kVA
        assertEquals("100000.0", text(a, R.id.answer_xfmr_let_through));
        assertEquals("9600.0", text(a, R.id.answer_cable_let_through));
        assertEquals("8759.1", text(a, R.id.answer_net_fault_power));
        assertEquals("729.9", text(a, R.id.answer_fault_current)); // 8759.1 / 12000 V
    }

    @Test
    public void sourceFaultCurrentOrPowerLimitsTheLetThrough() {
        Activity a = fault("5000", "5", "12000", "15");
        // Three phase, which brings the 1.732 into both the source power and the fault current.
        click(a, R.id.twbPhase);
        pick(a, R.id.spinnerSourceMode, a.getString(R.string.current_mode));
        type(a, R.id.dretPrimary, "115000");
        type(a, R.id.dretSource, "10000");
        click(a, R.id.layoutOverall);
        // source 115 kV x 10000 A x 1.732 / 1000 = 1991858 kVA, parallel with 100000 kVA
        assertEquals("95219.6", text(a, R.id.answer_xfmr_let_through));
        assertEquals("8720.8", text(a, R.id.answer_net_fault_power));
        assertEquals("419.6", text(a, R.id.answer_fault_current)); // 8720.8 / (12000 x 1.732)

        // Back to single phase, so the fault current is 8391.6 / 12000 = 0.6993 kA, shown as
        // 699.3, with no 1.732.
        click(a, R.id.twbPhase);
        pick(a, R.id.spinnerSourceMode, a.getString(R.string.power_mode));
        type(a, R.id.dretSource, "200000");
        click(a, R.id.layoutOverall);
        // 200000 kVA in parallel with 100000 kVA
        assertEquals("66666.7", text(a, R.id.answer_xfmr_let_through));
        assertEquals("8391.6", text(a, R.id.answer_net_fault_power));
        assertEquals("699.3", text(a, R.id.answer_fault_current));
    }

    // ---------------------------------------------------------------- Delta-Wye

    /** Types a value into a field that has the focus, as a user would. */
    private static void enter(Activity a, int id, String value) {
        // Focus goes to the field before typing, as on a device where the typed field holds the
        // focus.
        a.findViewById(id).requestFocus();
        type(a, id, value);
    }

    @Test
    public void deltaWyeFillsTheOthersFromTwoKnownValues() {
        Activity a = tab(R.id.os_transformer, 3);
        enter(a, R.id.coil_phase_current, "10");
        enter(a, R.id.coil_delta_voltage, "480");
        click(a, R.id.coil_window);
        // delta: I_L = 1.732 x 10 A; kVA = 3 x 10 A x 480 V / 1000
        assertEquals("17.32", text(a, R.id.coil_load_current));
        assertEquals("14.4", text(a, R.id.coil_delta_kva));

        // This button switches the calculation from the delta side to the wye side before the next
        // two values are entered.
        click(a, R.id.coil_coil_button);
        enter(a, R.id.coil_load_voltage, "480");
        enter(a, R.id.coil_wye_current, "10");
        click(a, R.id.coil_window);
        // wye: V_P = 480 / 1.732 = 277.1 V; kVA = 3 x 277.1 V x 10 A / 1000
        assertEquals("277.1", text(a, R.id.coil_phase_voltage));
        assertEquals("8.313", text(a, R.id.coil_wye_kva));
    }
}
