/*
 * Shows a filtered, colour-coded list of AWG and metric conductor sizes with their area and
 * diameters. Each time the screen resumes, five boolean preferences are read and every
 * AWG_METRIC_SIZE constant is tested against them in declaration order, so the list keeps the
 * table's ascending circular-mil order. The sizes that match go into wireSizes, which a new
 * WireAdapter wraps, and its getView reads the same list by position to fill each row. A
 * WireWrapper is kept in each row view's tag so recycled rows reuse their looked-up TextViews.
 * getView resets every colour it changes because a recycled row still carries the previous size's
 * colours.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltalia.android.myutilities.MyMath;

import java.util.ArrayList;

/**
 * List screen whose rows come from wireSizes. The list is rebuilt and a fresh adapter installed in
 * onResume, so the content follows the current preferences rather than anything set up in
 * onCreate.
 */
public class AwgMetricWireList extends ElecListActivity {

    /**
     * Filter flags read from the default shared preferences in onResume. Each defaults to true, so
     * with no saved settings every size is listed.
     */
    Boolean showAWGSolid;
    Boolean showAWGStranded;
    Boolean showAWGNonTable;
    Boolean showMetricSolid;
    Boolean showMetricStranded;

    /**
     * Sizes that passed the filter, in enum declaration order. It is replaced with a new list on
     * every resume and shared by reference with the current WireAdapter.
     */
    ArrayList<AWG_METRIC_SIZE> wireSizes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android does not allow a window feature to be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.awg_metric_wire_list);
        Toast.makeText(this, "Hit 'Menu' Key for Preferences and About", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the preferences here rather than in onCreate means settings changed on another
        // screen take effect when the user comes back to this one.
        SharedPreferences awgMetricPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        showAWGSolid = awgMetricPrefs.getBoolean("awg_solid", true);
        showAWGStranded = awgMetricPrefs.getBoolean("awg_stranded", true);
        showAWGNonTable = awgMetricPrefs.getBoolean("awg_non_table", true);
        showMetricSolid = awgMetricPrefs.getBoolean("metric_solid", true);
        showMetricStranded = awgMetricPrefs.getBoolean("metric_stranded", true);
        // A new list each pass, so sizes from an earlier pass do not linger after a category is
        // switched off.
        wireSizes = new ArrayList<AWG_METRIC_SIZE>();
        for (AWG_METRIC_SIZE size : AWG_METRIC_SIZE.values()) {
            // A size is kept if any one enabled category matches it. AWG sizes outside NEC Table 8
            // are governed only by awg_non_table, whatever their strand count, and the table flag
            // is never checked for metric sizes. Example: A9ST (AWG, 7 strands, not in the table)
            // is shown when awg_non_table is on, even if awg_stranded is off.
            if ( (showAWGSolid && !size.metric && size.strands == 1 && size.inNecTable8) ||
                 (showAWGStranded && !size.metric && size.strands > 1 && size.inNecTable8) ||
                 (showAWGNonTable && !size.metric && !size.inNecTable8) ||
                 (showMetricSolid && size.metric && size.strands == 1) ||
                 (showMetricStranded && size.metric && size.strands > 1) ) {

                wireSizes.add(size);
            }
        }
        // Built after the loop because the adapter's constructor takes the wireSizes reference;
        // creating it earlier would bind it to an older list.
        WireAdapter wireAdapter = new WireAdapter(this);
        setListAdapter(wireAdapter);
    }

    /*
    NEC Table 8 Conductor Properties gauges + some metrics
     */
    public enum AWG_METRIC_SIZE {
        /**
         * Constructor arguments in order are: metric flag, listed-in-NEC-Table-8 flag, area in
         * circular mils, display label, strand count, per-strand diameter in inches and mm, and
         * overall diameter in inches and mm. Entries run in non-decreasing circMils, and that is
         * the order the screen shows, because values() follows declaration order. Solid and
         * stranded forms of one size share a label, such as the two 18AWG entries, and are told
         * apart on screen only by the strands column.
         */
        M_5     (true,  false,  987,   "0.50mm²",  1,  .0320, .813,  .032, 0.81),
        A20     (false, false,  1020,  "20 AWG",    7,  .0121, .307,  .036, 0.91),
        M_75    (true,  false,  1480,  "0.75mm²",  1,  .309,  .991,  .039, 0.99),

        A18SO   (false, true,   1620,  "18AWG",     1,  .0403, 1.02,  .040, 1.02),
        A18ST   (false, true,   1620,  "18AWG",     7,  .0152, .386,  .046, 1.16),

        M1_0SO  (true,  false,  1974,  "1.0mm²",    1,  .0450, 1.14,  .045, 1.14),
        M1_0ST  (true,  false,  1974,  "1.0mm²",    7,  .0170, .432,  .051, 1.30),

        A16SO   (false, true,   2580,  "16 AWG",    1,  .0508, 1.29,  .051, 1.29),
        A16ST   (false, true,   2580,  "16 AWG",    7,  .0192, .488,  .058, 1.46),

        M1_5SO  (true,  false,  2960,  "1.5mm²",    1,  .0550, 1.40,  .055, 1.40),
        M1_5ST  (true,  false,  2960,  "1.5mm²",    7,  .0210, .553,  .063, 1.60),

        A14SO   (false, true,   4110,  "14 AWG",    1,  .0641, 1.63,  .064, 1.63),
        A14ST   (false, true,   4110,  "14 AWG",    7,  .0242, .615,  .073, 1.84),

        M2_5SO  (true,  false,  4934,  "2.5mm²",    1,  .0710, 1.80,  .071, 1.80),
        M2_5ST  (true,  false,  4934,  "2.5mm²",    7,  .0270, .686,  .081, 2.06),

        A12SO   (false, true,   6530,  "12 AWG",    1,  .0808, 2.05,  .081, 2.05),
        A12ST   (false, true,   6530,  "12 AWG",    7,  .0305, .775,  .092, 2.32),

        M4SO    (true,  false,  7894,  "4mm²",      1,  .0890, 2.26,  .089, 2.26),
        M4ST    (true,  false,  7894,  "4mm²",      7,  .0340, .864,  .102, 2.59),

        A10SO   (false, true,   10380, "10 AWG",    1,  .1019, 2.59,  .102, 2.59),
        A10ST   (false, true,   10380, "10 AWG",    7,  .0385, .978,  .116, 2.93),

        M6SO    (true,  false,  11840, "6mm²",      1,  .1090, 2.77,  .109, 2.77),
        M6ST    (true,  false,  11840, "6mm²",      7,  .0420, 1.070, .126, 3.21),

        A9SO    (false, false,  13090, "9 AWG",     1,  .1144, 2.91,  .1144,2.91),
        A9ST    (false, false,  13090, "9 AWG",     7,  .0432, 1.100, .130, 3.30),


        A8SO    (false, true,   16510, "8 AWG",     1,  .1285, 3.26,  .128, 3.26),
        A8ST    (false, true,   16510, "8 AWG",     7,  .0486, 1.230, .146, 3.70),

        M10SO   (true,  false,  19740, "10mm²",     1,  .1410, 3.58,  .141, 3.58),
        M10ST   (true,  false,  19740, "10mm²",     7,  .0540, 1.370, .162, 4.12),

        A7SO    (false, false,  20820, "7 AWG",     1,  .1443, 3.67,  .144, 3.67),
        A7ST    (false, false,  20820, "7 AWG",     7,  .0545, 1.380, .164, 4.15),


        A6SO    (false, false,  26240, "6 AWG",     1,  .1620, 4.11,  .162, 4.11),
        A6ST    (false, true,   26240, "6 AWG",     7,  .0612, 1.550, .184, 4.66),

        M16ST   (true,  false,  31580, "16mm²",     7,  .0680, 1.730, .204, 5.18),

        A5      (false, false,  33090, "5 AWG",     7,  .0688, 1.750, .206, 5.24),
        A4SO    (false, false,  41740, "4 AWG",     1,  .2130, 5.41,  .213, 5.41),
        A4ST    (false, true,   41740, "4 AWG",     7,  .0772, 1.960, .232, 5.88),

        M25ST   (true,  false,  49340, "25mm²",     7,  .0850, 2.160, .255, 6.48),
        M25FS   (true,  false,  49340, "25mm²",     19, .0520, 1.320, .260, 6.60),

        A3      (false, true,   52620, "3 AWG",     7,  .0867, 2.200, .260, 6.61),
        A2      (false, true,   66360, "2 AWG",     7,  .0974, 2.470, .292, 7.42),

        M35ST   (true,  false,  69070, "35mm²",     7,  .1000, 2.540, .300, 7.62),
        M35FS   (true,  false,  69070, "35mm²",     19, .0610, 1.550, .305, 7.75),

        A1      (false, true,   83690, "1 AWG",     19, .0664, 1.690, .332, 8.43),
        M50     (true,  false,  98680, "50mm²",     19, .0730, 1.950, .365, 9.27),
        A0      (false, true,  105600, "1/0 AWG",   19, .0745, 1.890, .373, 9.46),

        A00     (false, true,  133100, "2/0 AWG",   19, .0837, 2.130, .419, 10.6),
        M70     (true,  false, 138100, "70mm²",     19, .0860, 2.180, .430, 10.9),
        A000ST  (false, true,  167800, "3/0 AWG",   19, .0940, 2.390, .470, 11.9),
        A000FS  (false, false, 167800, "3/0 AWG",   37, .0673, 1.710, .471, 12.0),
        M95ST   (true,  false, 187500, "95mm²",     19, .1010, 2.570, .505, 12.8),
        M95FS   (true,  false, 187500, "95mm²",     37, .0720, 1.830, .504, 12.8),

        A0000   (false, true,  211600, "4/0 AWG",   19, .1055, 2.680, .528, 13.4),

        M120    (true,  false, 237800, "120mm²",    37, .0810, 2.060, .567, 14.4),
        K250    (false, true,  250000, "250 MCM",   37, .0822, 2.090, .575, 14.6),
        M150    (true,  false, 300000, "150mm²",    37, .0900, 2.290, .630, 16.0),
        K300    (false, true,  300000, "300 MCM",   37, .0900, 2.290, .630, 16.0),
        K350    (false, true,  350000, "350 MCM",   37, .0973, 2.470, .681, 17.3),
        M185    (true,  false, 365100, "185mm²",    37, .1000, 2.540, .700, 17.8),
        K400    (false, true,  400000, "400 MCM",   37, .1040, 2.640, .728, 18.5),
        M240ST  (true,  false, 473600, "240mm²",    37, .1140, 2.900, .798, 20.3),
        M240FS  (true,  false, 473600, "240mm²",    61, .0890, 2.260, .801, 20.3),
        K500ST  (false, true,  500000, "500 MCM",   37, .1162, 2.950, .813, 20.7),
        K500FS  (false, false, 500000, "500 MCM",   61, .0905, 2.300, .840, 20.7),

        M300    (true,  false, 592100, "300mm²",    61, .0990, 2.510, .891, 22.6),
        K600    (false, true,  600000, "600 MCM",   61, .0992, 2.520, .893, 22.7),
        K700ST  (false, true,  700000, "700 MCM",   61, .1071, 2.720, .964, 24.5),
        K750ST  (false, true,  750000, "750 MCM",   61, .1109, 2.820, .998, 25.4),
        K750FS  (false, false, 750000, "750 MCM",   91, .0908, 2.310, .999, 25.4),

        M400    (true,  false, 789400, "400mm²",    61, .1140, 2.900, 1.028,26.1),
        K800ST  (false, true,  800000, "800 MCM",   61, .1145, 2.910, 1.031,26.2),
        K800FS  (false, false, 800000, "800 MCM",   91, .0938, 2.380, 1.032,26.2),
        M500    (true,  false, 1000000, "500mm²",   61, .1280, 3.25,  1.152,29.3),
        K1000ST (false, true,  1000000, "1000 MCM", 61, .1280, 3.25,  1.152,29.3),
        K1000FS (false, false, 1000000, "1000 MCM", 91, .1048, 2.66,  1.153,29.3),

        M625    (true,  false, 1233700, "625mm²",   91, .1170, 2.97,  1.287,32.7),
        K1250ST (false, true,  1250000, "1250 MCM", 91, .1172, 2.98,  1.289,32.7),
        K1250FS (false, false, 1250000, "1250 MCM", 127,.0992, 2.52,  1.290,32.8),


        K1500ST (false, true,  1500000, "1500 MCM", 91, .1284, 3.26,  1.412,35.9),
        K1500FS (false, false, 1500000, "1500 MCM", 127,.1087, 2.76,  1.413,35.9),
        M800    (true,  false, 1578800, "800mm²",   91, .1320, 3.35,  1.452,36.9),

        M1000   (true,  false, 1973500, "1000mm²",  91, .1470, 3.73,  1.617,41.1),

        K2000ST (false, true,  2000000, "2000 MCM", 127,.1255, 3.19,  1.632,41.5),
        K2000FS (false, false, 2000000, "2000 MCM", 169,.1088, 2.76,  1.632,41.5),
        ;

        /**
         * Package-private fields read directly by the filter in onResume and by getView. Both
         * treat strands == 1 as solid.
         */
        boolean metric;
        boolean inNecTable8;
        int circMils;
        String name;
        int strands;
        double inchPerStrand;
        double mmPerStrand;
        double inchDiameter;
        double mmDiameter;

        AWG_METRIC_SIZE(boolean metric, boolean inNecTable8, int circMils, String name, int strands, double inchPerStrand, double mmPerStrand, double inchDiameter, double mmDiameter) {
            this.metric = metric;
            this.inNecTable8 = inNecTable8;
            this.circMils = circMils;
            this.name = name;
            this.strands = strands;
            this.inchPerStrand = inchPerStrand;
            this.mmPerStrand = mmPerStrand;
            this.inchDiameter = inchDiameter;
            this.mmDiameter = mmDiameter;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Adapter over the outer wireSizes list. getView fetches items from that field rather than
     * through getItem, so the two must be the same list; onResume keeps them so by creating a new
     * adapter for every new list.
     */
    class WireAdapter extends ArrayAdapter<AWG_METRIC_SIZE> {
        Activity context;

        WireAdapter(Activity context) {
            super(context, R.layout.wire_row, wireSizes);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one. Only new rows are inflated and
            // given a WireWrapper in their tag, so getTag on a recycled row returns the wrapper
            // stored here.
            View row= convertView;
            WireWrapper wrapper = null;

            if (row == null) {
                LayoutInflater inflater= context.getLayoutInflater();
                row= inflater.inflate(R.layout.wire_row, null);

                wrapper = new WireWrapper(row);
                row.setTag(wrapper);
            } else {
                wrapper= (WireWrapper)row.getTag();
            }

            AWG_METRIC_SIZE size = wireSizes.get(position);

            wrapper.getName().setText(size.toString());
            // format this in thousands if it's big, for instance 300k
            if (size.circMils < 237800) {
                // Sizes below 237800 are printed in full, so 211600 is the last one shown this
                // way; 237800 itself takes the thousands branch.
                wrapper.getCircMils().setText("" + size.circMils);
            } else {
                // Uses the whole-number form only when circMils mod 50000 is under 5000, that is,
                // when the integer quotient by 5000 is a multiple of ten. For 250000 this gives 50
                // against 5*10, which are equal, so the row shows 250k. For 365100 it gives 73
                // against 7*10=70, which differ, so 365.1 goes through roundOneDecimal and gets a
                // k suffix.
                if (size.circMils/5000 != size.circMils/50000 * 10) {
                    wrapper.getCircMils().setText(MyMath.roundOneDecimal(1.0*size.circMils/1000) + "k");
                } else {
                    wrapper.getCircMils().setText((size.circMils / 1000) + "k");
                }
            }

            wrapper.getOdInch().setText(size.inchDiameter + " in");
            wrapper.getOdmm().setText(size.mmDiameter + " mm");
            // Resets the data columns to white on every call. Without it, a recycled row that last
            // showed a non-table size would keep black text.
            wrapper.setFieldTextColor(getResources().getColor(R.color.white));

            // Background and name colour are set in every branch for the same recycling reason.
            // Solid and stranded rows use different shades, metric rows use greens with a salmon
            // name, and AWG rows use blues with a yellow name.
            if (size.strands == 1) {
                wrapper.getStrands().setText("Solid");
                // Solid rows blank the per-strand columns so text left from a recycled stranded
                // row does not remain.
                wrapper.getStrandDiameterInch().setText("");
                wrapper.getStrandDiametermm().setText("");
                if (size.metric) {
                    row.setBackgroundColor(getResources().getColor(R.color.very_dark_green));
                    wrapper.getName().setTextColor(getResources().getColor(R.color.light_salmon));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.navy));
                    wrapper.getName().setTextColor(getResources().getColor(R.color.yellow));
                }
            } else {
                wrapper.getStrands().setText(size.strands + " Strands");
                wrapper.getStrandDiameterInch().setText(size.inchPerStrand + "");
                wrapper.getStrandDiametermm().setText(size.mmPerStrand + "");
                if (size.metric) {
                    row.setBackgroundColor(getResources().getColor(R.color.dark_green));
                    wrapper.getName().setTextColor(getResources().getColor(R.color.salmon));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.medium_blue));
                    wrapper.getName().setTextColor(getResources().getColor(R.color.yellow));
                }
            }
            // Applied last so it overrides the blue backgrounds set above. Any AWG size outside
            // NEC Table 8, solid or stranded, gets a bisque row with black name and data text.
            if (!size.metric && !size.inNecTable8) {
                row.setBackgroundColor(getResources().getColor(R.color.bisque));
                wrapper.getName().setTextColor(getResources().getColor(R.color.black));
                wrapper.setFieldTextColor(getResources().getColor(R.color.black));
            }

            return row;
        }

    }


    /**
     * Holds one row's view and caches each TextView after its first findViewById, so a recycled
     * row looks up each column at most once.
     */
    class WireWrapper {
        /**
         * Colour a data column receives when it is first fetched. Nothing in the class changes it
         * after construction, so it stays Color.WHITE.
         */
        int fieldTextColor = Color.WHITE;
        TextView name = null;
        TextView circMils = null;
        TextView odInch = null;
        TextView odmm = null;
        TextView strands = null;
        TextView strandDiameterInch = null;
        TextView strandDiametermm = null;
        View base;

        WireWrapper(View base) {
            this.base= base;
        }

        /**
         * Unlike the other getters, this one does not apply fieldTextColor to the name column,
         * since getView sets that colour itself on every call.
         */
        TextView getName(){
            if (name== null){
                name= (TextView) base.findViewById(R.id.wire_row_name);
            }
            return name;
        }

        /**
         * Recolours only the columns already fetched. Columns still null get fieldTextColor later,
         * in their own getters, so on a fresh row the strand columns fetched after this call start
         * out white.
         */
        void setFieldTextColor(int newColor){
            if (circMils != null) {
                circMils.setTextColor(newColor);
            }
            if (odInch != null) {
                odInch.setTextColor(newColor);
            }
            if (odmm != null) {
                odmm.setTextColor(newColor);
            }
            if (strands != null) {
                strands.setTextColor(newColor);
            }
            if (strandDiameterInch != null) {
                strandDiameterInch.setTextColor(newColor);
            }
            if (strandDiametermm != null) {
                strandDiametermm.setTextColor(newColor);
            }
        }

        TextView getCircMils(){
            if (circMils== null){
                circMils= (TextView) base.findViewById(R.id.wire_row_circ_mils);
                circMils.setTextColor(fieldTextColor);
            }
            return circMils;
        }

        TextView getOdInch(){
            if (odInch== null){
                odInch= (TextView) base.findViewById(R.id.wire_row_od_inch);
                odInch.setTextColor(fieldTextColor);
            }
            return odInch;
        }

        TextView getOdmm(){
            if (odmm== null){
                odmm= (TextView) base.findViewById(R.id.wire_row_od_mm);
                odmm.setTextColor(fieldTextColor);
            }
            return odmm;
        }

        TextView getStrands(){
            if (strands== null){
                strands= (TextView) base.findViewById(R.id.wire_row_strands);
                strands.setTextColor(fieldTextColor);
            }
            return strands;
        }

        TextView getStrandDiameterInch(){
            if (strandDiameterInch == null){
                strandDiameterInch= (TextView) base.findViewById(R.id.wire_row_strand_diameter_inch);
                strandDiameterInch.setTextColor(fieldTextColor);
            }
            return strandDiameterInch;
        }

        TextView getStrandDiametermm(){
            if (strandDiametermm == null){
                strandDiametermm= (TextView) base.findViewById(R.id.wire_row_strand_diameter_mm);
                strandDiametermm.setTextColor(fieldTextColor);
            }
            return strandDiametermm;
        }
    }

}
