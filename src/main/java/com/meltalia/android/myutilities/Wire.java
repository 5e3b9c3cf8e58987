/*
 * Describes a conductor by insulation type and size, and computes its outer diameter and its
 * cross-sectional area. The Gauge labels come from the static strings, and each Gauge also carries
 * its area in circular mils. Insulation and Gauge both offer lookups that scan values() and fall
 * back to a default when nothing matches. diameterInches passes the instance's insulation and
 * gauge to Chap9Table5_2008 and rounds the result, and area builds on that diameter.
 */
package com.meltalia.android.myutilities;

public class Wire {

    // strings to display in lists so numerous they are statically stored here
    public static String
            _A18 = "18 AWG",
            _A16 = "16 AWG",
            _A14 = "14 AWG",
            _A12 = "12 AWG",
            _A10 = "10 AWG",
            _A8 = "8 AWG",
            _A6 = "6 AWG",
            _A4 = "4 AWG",
            _A3 = "3 AWG",
            _A2 = "2 AWG",
            _A1 = "1 AWG",
            _A0 = "1/0 AWG",
            _A00 = "2/0 AWG",
            _A000 = "3/0 AWG",
            _A0000 = "4/0 AWG",
            _M250 = "250 kcmil",
            _M300 = "300 kcmil",
            _M350 = "350 kcmil",
            _M400 = "400 kcmil",
            _M500 = "500 kcmil",
            _M600 = "600 kcmil",
            _M700 = "700 kcmil",
            _M750 = "750 kcmil",
            _M800 = "800 kcmil",
            _M900 = "900 kcmil",
            _M1000 = "1000 kcmil",
            _M1250 = "1250 kcmil",
            _M1500 = "1500 kcmil",
            _M1750 = "1750 kcmil",
            _M2000 = "2000 kcmil";

    // Insulation types
    public enum Insulation {
        RFH_2_("RFH-2, FFH-2"),
        RHH_("RHH, RHW, RHW-2, (USE-2 typical)"),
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
         * Returns the constant whose ordinal matches, so callers depend on declaration order; the
         * 29 constants span 0 to 28, and any other value such as 29 or -1 yields THHN_.
         */
        public static Insulation insulationFromOrdinal(int ordinal) {
            for(Insulation insulation : Insulation.values()) {
                if( insulation.ordinal() == ordinal)
                    return insulation;
            }
            return THHN_;
        }

        /**
         * Matches on the full display text, e.g. "XF, XFF", not on the constant name. Unknown text
         * returns THHN_, and a null name throws NullPointerException because equals is called on
         * it.
         */
        public static Insulation insulationFromString(String name) {
            for(Insulation insulation : Insulation.values()) {
                if( name.equals(insulation.toString()))
                    return insulation;
            }
            return THHN_;
        }

    };
    // Gauge values listed index order!!
    // Area of circle = ((Diameter x Diameter)/4) x pi
    public enum Gauge {
        /**
         * Constants must stay in ascending circMils order because equivalentGauge returns the
         * first larger one; gaugeNA's -1 keeps it last and smaller than every real size.
         */
        A18(_A18,1620), A16(_A16,2580), A14(_A14,4110), A12(_A12,6530), A10(_A10,10380),
        A8(_A8,16510), A6(_A6,26240), A4(_A4,41740), A3(_A3,52620), A2(_A2,66360),
        A1(_A1,83690), A0(_A0,105600),
        A00(_A00,133100), A000(_A000,167800), A0000(_A0000,211600),
        M250(_M250,250000), M300(_M300,300000), M350(_M350,350000), M400(_M400,400000), M500(_M500,500000),
        M600(_M600,600000), M700(_M700,700000), M750(_M750,750000), M800(_M800,800000), M900(_M900,900000),
        M1000(_M1000,1000000), M1250(_M1250,1250000), M1500(_M1500,1500000),
        M1750(_M1750,1750000), M2000(_M2000,2000000),
        gaugeNA("NA",-1);

        private String name;
        private int circMils;

        Gauge(String name, int circMils) {
            this.name = name;
            this.circMils = circMils;
        }

        /**
         * Compares against display labels such as "1/0 AWG"; an unknown or null name returns A18,
         * while "NA" returns gaugeNA.
         */
        public static Gauge gaugeFromString(String name){
            for(Gauge gauge : Gauge.values()) {
                if( gauge.toString().equals(name) )
                    return gauge;
            }
            return Gauge.A18;
        }

        /**
         * Returns the first gauge strictly larger than circMils: 20000 gives A6 at 26240, and an
         * exact 26240 also steps up to A4. Above 2000000 no real size qualifies and gaugeNA is
         * returned.
         */
        public static Gauge equivalentGauge(int circMils) {
            for(Gauge gauge : Gauge.values()) {
                if(gauge.circMils() > circMils )
                    return gauge;
            }
            return gaugeNA;
        }

        public int circMils(){
            return circMils;
        };

        public String toString(){
            return name;
        }
    };

    // instance Wire variables
    private Insulation insulation;
    Gauge gauge;

    /**
     * Leaves insulation and gauge null until the setters run; diameterInches and area pass them to
     * Chap9Table5_2008 as they are.
     */
    Wire(){
    }

    Wire(Insulation insulation, Gauge gauge){
        this.insulation = insulation;
        this.gauge = gauge;
    }

    /**
     * Treats the cross-section as a circle, pi times the radius squared, rounded to four places; a
     * 0.111 in diameter gives about 0.00968 before rounding. A diameter of zero or less returns
     * -1.0 as a no-data marker.
     */
    public double area() {
        double diameter;
        diameter = diameterInches();
        if(diameter > 0) {
            return MyMath.roundFourDecimals(Math.PI * (diameter/2.0) * (diameter/2.0));
        }
        else {
            return -1.0;
        }
    }

    /**
     * Looks up the diameter for this insulation and gauge pair and rounds it to three places; area
     * takes its diameter from here.
     */
    public double diameterInches(){
        return MyMath.roundThreeDecimals( Chap9Table5_2008.diameterInches(insulation,gauge) );
    }

    // getters
    public Gauge getGauge(){return gauge; }
    public Insulation getInsulation(){return insulation; }

    // setters
    public void setGauge(Gauge gauge) { this.gauge = gauge; }
    public void setInsulation(Insulation insulation) { this.insulation = insulation; }
}
