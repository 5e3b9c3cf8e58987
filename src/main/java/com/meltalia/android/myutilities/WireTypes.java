/*
 * Holds a second copy of the insulation list and a gauge list that maps each conductor size to
 * copper and aluminum GEC sizes, all held as display strings. Lookups scan values() in declaration
 * order and compare display text, returning a default or an error message when nothing matches. An
 * instance stores only a Gauge.
 */
package com.meltalia.android.myutilities;

public class WireTypes {
    // Insulation types
    public enum Insulation {
        RFH_2_("RFH-2, FFH-2"),
        /**
         * This text has no space after "RHW-2,", unlike RHH_ in Wire.Insulation, so a display
         * string taken from one enum does not match insulationFromString in the other.
         */
        RHH_("RHH, RHW, RHW-2,(USE-2 typical)"),
        RHH_STAR_("RHH*, RHW*, RHW-2*"),
        SF_2_("SF-2, SFF-2"),
        SF_1_("SF-1, SFF-1"),
        RFH_1("RFH-1"),
        XF_("XF, XFF"),
        TF_("TF, TFF"),
        TW_("TW,THHW,THW,THW-2"),
        TFN_("TFN, TFFN"),
        THHN_("THHN, THWN, THWN-2"),
        PF_("PF,PGFF,PGF,PFF,PTF,PAF,PTFF,PAFF"),
        TFE_("TFE, PFAH"),
        FEP_("FEP, FEPB"),
        PFA("PFA"),
        Z("Z"),
        ZF_("ZF, ZFF"),
        XHHW_("XHHW, XHHW-2, XHH"),
        ZW("ZW"),
        KF_2_("KF-2, KFF-2"),
        KF_1_("KF-1, KFF-1"),
        C_BARE("COMPACT BARE"),
        C_THHN("COMPACT THHN"),
        C_THHW("COMPACT THHW"),
        C_THW("COMPACT THW"),
        C_XHHW("COMPACT XHHW"),
        BARE_SOLID("BARE SOLID"),
        BARE_STRANDED("BARE STRANDED"),
        C_RHH_STAR_("COMPACT RHH**,RHW**,USE");

        String name;

        Insulation(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

        /**
         * Returns the constant at that ordinal, so declaration order matters; an index outside 0
         * to 28 yields THHN_.
         */
        public static Insulation insulationFromOrdinal(int index) {
            for(Insulation insulation : Insulation.values()) {
                if(insulation.ordinal() == index)
                    return insulation;
            }
            return THHN_;
        }

        /**
         * Compares the full display text; unknown text returns THHN_, and a null name throws
         * NullPointerException because equals is called on it.
         */
        public static Insulation insulationFromString(String name) {
            for(Insulation insulation: Insulation.values()) {
                if(name.equals(insulation.toString())) {
                    return insulation;
                }
            }
            return THHN_;
        }

    };

    // Gauge values listed index order!!
    public enum Gauge {
        /**
         * Each constant pairs a size label with its copper and aluminum GEC sizes; 18 AWG and 16
         * AWG carry "NA" in both columns.
         */
        A18("18 AWG","NA","NA"), A16("16 AWG", "NA", "NA"),
        A14("14 AWG","8 AWG","6 AWG"), A12("12 AWG","8 AWG" ,"6 AWG"), A10("10 AWG","8 AWG","6 AWG"),
        A8("8 AWG","8 AWG","6 AWG"), A6("6 AWG","8 AWG" ,"6 AWG"), A4("4 AWG","8 AWG" ,"6 AWG"), A3("3 AWG","8 AWG" ,"6 AWG"), A2("2 AWG","8 AWG","6 AWG"),
        A1("1 AWG","6 AWG","6 AWG"), A0("1/0 AWG","6 AWG","6 AWG"),
        A00("2/0 AWG", "4 AWG", "4 AWG"), A000("3/0 AWG", "4 AWG", "4 AWG"), A0000("4/0 AWG", "2 AWG", "2 AWG"),
        M250("250 kcmil", "2 AWG", "2 AWG"), M300("300 kcmil", "2 AWG", "1/0 AWG"), M350("350 kcmil", "2 AWG", "1/0 AWG"), M400("400 kcmil", "1/0 AWG", "1/0 AWG"),
        M500("500 kcmil", "1/0 AWG", "1/0 AWG"), M600("600 kcmil", "1/0 AWG", "3/0 AWG"), M700("700 kcmil", "2/0 AWG", "3/0 AWG"), M750("750 kcmil", "2/0 AWG", "3/0 AWG"),
        M800("800 kcmil", "2/0 AWG", "3/0 AWG"), M900("900 kcmil", "2/0 AWG", "3/0 AWG"),
        M1000("1000 kcmil", "2/0 AWG", "4/0 AWG"), M1250("1250 kcmil", "3/0 AWG", "4/0 AWG"),
        M1500("1500 kcmil", "3/0 AWG", "4/0 AWG"), M1750("1750 kcmil", "3/0 AWG", "4/0 AWG"),
        M2000("2000 kcmil", "3/0 AWG", "250 kcmil");

        String name;
        String copperGEC;
        String aluminumGEC;

        Gauge(String name, String copperGEC, String aluminumGEC) {
            this.name = name;
            this.copperGEC = copperGEC;
            this.aluminumGEC = aluminumGEC;
        }

        public String toString(){
            return name;
        }

        /**
         * An unknown or null label returns A18; this Gauge has no NA constant to return instead.
         */
        public static Gauge gaugeFromString(String name){
            for(Gauge gauge : Gauge.values()) {
                if( gauge.toString().equals(name) )
                    return gauge;
            }
            return A18;
        }

        /**
         * Finds the gauge by label and returns its copper size, e.g. "300 kcmil" gives "2 AWG". A
         * label not in the list returns an error message string rather than null, so callers
         * always receive text they can display.
         */
        public static String copperGECFromString(String gauge) {
            for(Gauge g : Gauge.values()) {
                if(g.toString().equals(gauge))
                    return g.copperGEC;
            }
            return "error, see WireTyeps.java";
        }

        /**
         * Same search over the aluminum column: "300 kcmil" gives "1/0 AWG" and "2000 kcmil" gives
         * "250 kcmil".
         */
        public static String aluminumGECFromString(String gauge) {
            for(Gauge g : Gauge.values()) {
                if(g.toString().equals(gauge))
                    return g.aluminumGEC;
            }
            return "error, see WireTyeps.java";
        }

    };

    // instance variables
    Gauge gauge;

    WireTypes(){
    }

    WireTypes(Insulation insulation, Gauge gauge){
        this.gauge = gauge;
    }

}
