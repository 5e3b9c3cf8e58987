/*
 * Maps display strings to table values. Each voltage enum turns a label such as "460 Volts" into a
 * constant. Each LRC enum holds one row per horsepower label, with one double per voltage column.
 * The lookups match both labels exactly against the name fields, then read the column for the
 * resolved voltage. Unmatched labels fall back either to a default constant or to -1.0, depending
 * on the method. LRC_CODE separately maps a letter to a min, typical and max triple.
 */
package com.meltalia.android.ewp2014;

/**
 * Various enums used for interpreting startup locked rotor current.
 */
public class MotorLRCEnum {

    /**
     * Voltage labels for POLY_LRC, declared in the same order as its value columns.
     */
    public enum POLY_VOLTAGE {
        V115 ("115 Volts"),
        V200 ("200 Volts"),
        V208 ("208 Volts"),
        V230 ("230 Volts"),
        V460 ("460 Volts"),
        V575 ("575 Volts");

        /**
         * Display label, matched exactly (case and spacing included) by enumFromString, and
         * compared through toString in getLRC.
         */
        String name;

        POLY_VOLTAGE(String name) {
            this.name = name;
        }

        /**
         * Linear scan for the constant whose label equals the argument. Any unmatched label, such
         * as "120 Volts", yields V115 rather than null, so a miss looks the same as a real 115 V
         * choice. A null argument throws NullPointerException, because equals is called on it.
         */
        public static POLY_VOLTAGE enumFromString(String string) {
            for(POLY_VOLTAGE voltage : POLY_VOLTAGE.values())
                if (string.equals(voltage.name)) return voltage;

            return V115; //default
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //values for 115, 200, 208, 230, 460, 575 V (in that order); -1 = undefined
    public enum POLY_LRC{

        /**
         * The 115 V column is written as int literals, which widen to double in the constructor,
         * so -1 there reads back as -1.0.
         */
        M_1_2 ("1/2 HP", 40, 23.0, 22.1,    20.0,     10.0,    8.0),
        M_3_4 ("3/4 HP", 50, 28.8, 27.6,    25.0,     12.5,    10.0),
        M_1 ("1 HP", 60, 34.5, 33.0,    30.0,     15.0,    12.0),
        M_1_1_2 ("1-1/2 HP", 80, 46.0, 44.0,    40.0,     20.0,    16.0),
        M_2 ("2 HP", 100, 57.5, 55.0,    50.0,     25.0,    20.0),
        M_3 ("3 HP", -1, 73.6, 71.0,    64.0,     32.0,    25.6),
        M_5 ("5 HP", -1, 105.8, 102.0,    92.0,     46.0,    36.8),
        M_7_1_2 ("7-1/2 HP", -1, 146.0, 140.0,    127.0,    63.5,    50.8),
        M_10 ("10 HP", -1, 186.3, 179.0,    162.0,    81.0,    64.8),
        M_15 ("15 HP", -1, 267.0, 257.0,    232.0,    116.0,    93.0),
        M_20 ("20 HP", -1, 334.0, 321.0,    290.0,    145.0,    116.0),
        M_25 ("25 HP", -1, 420.0, 404.0,    365.0,    183.0,    146.0),
        M_30 ("30 HP", -1, 500.0, 481.0,    435.0,    218.0,    174.0),
        M_40 ("40 HP", -1, 667.0, 641.0,    580.0,    290.0,    232.0),
        M_50 ("50 HP", -1, 834.0, 802.0,    725.0,    363.0,    290.0),
        M_60 ("60 HP", -1, 1001.0, 962.0,    870.0,    435.0,    348.0),
        M_75 ("75 HP", -1, 1248.0, 1200.0,    1085.0,    543.0,    434.0),
        M_100 ("100 HP", -1, 1668.0, 1603.0,    1450.0,    725.0,    580.0),
        M_125 ("125 HP", -1, 2087.0, 2007.0,    1815.0,    908.0,    726.0),
        M_150 ("150 HP", -1, 2496.0, 2400.0,    2170.0,    1085.0,    868.0),
        M_200 ("200 HP", -1, 3335.0, 3207.0,    2900.0,    1450.0,    1160.0),
        /**
         * From 250 HP up, only the 460 V and 575 V columns hold values.
         */
        M_250 ("250 HP", -1, -1.0, -1.0,    -1.0,     1825.0,    1460.0),
        M_300 ("300 HP", -1, -1.0, -1.0,    -1.0,     2200.0,    1760.0),
        M_350 ("350 HP", -1, -1.0, -1.0,    -1.0,     2550.0,    2040.0),
        M_400 ("400 HP", -1, -1.0, -1.0,    -1.0,     2900.0,    2320.0),
        M_450 ("450 HP", -1, -1.0, -1.0,    -1.0,     3250.0,    2600.0),
        M_500 ("500 HP", -1, -1.0, -1.0,    -1.0,     3625.0,    2900.0);


        String name;
        double V115, V200, V208, V230, V460, V575;

        POLY_LRC(String name, double V115, double V200, double V208, double V230, double V460, double V575) {
            this.name = name;
            this.V115 = V115;
            this.V200 = V200;
            this.V208 = V208;
            this.V230 = V230;
            this.V460 = V460;
            this.V575 = V575;
        }

        /**
         * Picks the column by comparing voltageString against each POLY_VOLTAGE label in turn,
         * then resolves the row with the private enumFromString. For example, ("5 HP", "460
         * Volts") reaches the V460 branch and returns 46.0. An unknown voltage returns -1.0. An
         * unknown horsepower falls back to the 1/2 HP row, so ("7 HP", "230 Volts") returns 20.0.
         * A null voltageString throws NullPointerException.
         */
        public static double getLRC(String hpString, String voltageString) {

            if (voltageString.equals(POLY_VOLTAGE.V115.toString())) {
                return enumFromString(hpString).V115;
            } else {
                if (voltageString.equals(POLY_VOLTAGE.V200.toString())) {
                    return enumFromString(hpString).V200;
                } else {
                    if (voltageString.equals(POLY_VOLTAGE.V208.toString())) {
                        return enumFromString(hpString).V208;
                    } else {
                        if (voltageString.equals(POLY_VOLTAGE.V230.toString())) {
                            return enumFromString(hpString).V230;
                        } else {
                            if (voltageString.equals(POLY_VOLTAGE.V460.toString())) {
                                return enumFromString(hpString).V460;
                            } else {
                                if (voltageString.equals(POLY_VOLTAGE.V575.toString())) {
                                    return enumFromString(hpString).V575;
                                } else {
                                    return -1.0; //no name conversion
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Looks up the LRC for a horsepower name and a voltage name; -1.0 if the horsepower is unknown.
         */
        public static double lrcFromHPAndVoltageStrings(String hpString, String voltageString) {
            // Voltage is resolved only after an exact horsepower match. Unlike getLRC, an unknown
            // voltage label falls back to V115 here, so ("2 HP", "120 Volts") returns 100.0. A
            // listed pair can still give -1.0 from the table, for example ("300 HP", "230 Volts").
            for(POLY_LRC lrc : POLY_LRC.values()) {
                if (hpString.equals(lrc.name)) {
                    switch (POLY_VOLTAGE.enumFromString(voltageString)) {
                        case V115:
                            return lrc.V115;
                        case V200:
                            return lrc.V200;
                        case V208:
                            return lrc.V208;
                        case V230:
                            return lrc.V230;
                        case V460:
                            return lrc.V460;
                        case V575:
                            return lrc.V575;
                        default:
                            break;
                    }
                }
            }
           return -1.0;
        }

        /**
         * Private inner for use by getLRC
         */
        private static POLY_LRC enumFromString(String string) {
            // The row name is the receiver of equals, so a null argument matches nothing and
            // returns the 1/2 HP row instead of throwing.
            for (POLY_LRC lrc : POLY_LRC.values()) {
                if (lrc.name.equals(string)) return lrc;
            }

            return M_1_2; //default
        }

        @Override
        public String toString() {
            return name;
        }

    }

    /**
     * Same label strings as the matching POLY_VOLTAGE constants, but without 200, 460 and 575 V.
     */
    public enum SINGLE_VOLTAGE {
        V115 ("115 Volts"),
        V208 ("208 Volts"),
        V230 ("230 Volts");

        String name;

        SINGLE_VOLTAGE(String name) {
            this.name = name;
        }

        /**
         * Same exact-match scan as POLY_VOLTAGE. Any other label, including "460 Volts", maps to
         * V115.
         */
        public static SINGLE_VOLTAGE enumFromString(String string) {
            for(SINGLE_VOLTAGE voltage : SINGLE_VOLTAGE.values())
                if (string.equals(voltage.name)) return voltage;

            return V115; //default
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum SINGLE_LRC {

        //values for 115, 208, 230 V (in that order)
        M_1_2 ("1/2 HP",58.8, 32.5, 29.4),
        M_3_4 ("3/4 HP",82.8, 45.8, 41.4),
        M_1 ("1 HP", 96.0, 53.0, 48.0),
        M_1_1_2 ("1-1/2 HP", 120.0, 66.0, 60.0),
        M_2 ("2 HP", 144.0, 80.0, 72.0),
        M_3 ("3 HP", 204.0, 113.0, 102.0),
        M_5 ("5 HP", 336.0, 186.0, 168.0),
        M_7_1_2 ("7-1/2 HP", 480.0, 265.0, 240.0),
        M_10 ("10 HP", 600.0, 332.0, 300.0);


        String name;
        /**
         * Unlike POLY_LRC, every row fills all three columns, so no -1 entries occur.
         */
        double V115, V208, V230;

        SINGLE_LRC(String name, double V115, double V208, double V230) {
            this.name = name;
            this.V115 = V115;
            this.V208 = V208;
            this.V230 = V230;
        }

        /**
         * Looks up the LRC for a horsepower name and a voltage name; -1.0 if the horsepower is unknown.
         */
        public static double lrcFromHPAndVoltageStrings(String hpString, String voltageString) {
            // An unmatched horsepower gives -1.0. A matched one resolves its voltage through
            // SINGLE_VOLTAGE.enumFromString, so ("3 HP", "460 Volts") returns the 115 V value
            // 204.0, while ("3 HP", "230 Volts") returns 102.0.
            for(SINGLE_LRC lrc : SINGLE_LRC.values()) {
                if (hpString.equals(lrc.name)) {
                    switch (SINGLE_VOLTAGE.enumFromString(voltageString)) {
                        case V115:
                            return lrc.V115;
                        case V208:
                            return lrc.V208;
                        case V230:
                            return lrc.V230;
                        default:
                            break;
                    }
                }
            }
            return -1.0;
        }

        @Override
        public String toString() {
            return name;
        }

    }

    /**
     * Each defined max sits just below the next code's min; for example, B ends at 3.54 and C
     * starts at 3.55. There are no constants for I, O or Q.
     */
    public enum LRC_CODE {
        //values of min, typ, max; -1.0 = undefined;
        A( "A", -1.0, 1.6, 3.14 ),
        B( "B", 3.15, 3.3, 3.54 ),
        C( "C", 3.55, 3.8, 3.99 ),
        D( "D", 4.0, 4.3, 4.49 ),
        E( "E", 4.5, 4.7, 4.99 ),
        F( "F", 5.0, 5.3, 5.59 ),
        G( "G", 5.6, 5.9, 6.29 ),
        H( "H", 6.3, 6.7, 7.09 ),
        J( "J", 7.1, 7.5, 7.99 ),
        K( "K", 8.0, 8.5, 8.99 ),
        L( "L", 9.0, 9.5, 9.99 ),
        M( "M", 10.0, 10.6, 11.19 ),
        N( "N", 11.2, 11.8, 12.49 ),
        P( "P", 12.5, 13.2, 13.99 ),
        R( "R", 14.0, 15.0, 15.99 ),
        S( "S", 16.0, 17.0, 17.99 ),
        T( "T", 18.0, 19.0, 19.99 ),
        U( "U", 20.0, 21.2, 22.39 ),
        /**
         * A has no lower bound and V has no typical or upper value; each missing bound is stored
         * as -1.0.
         */
        V( "V", 22.4, -1.0, -1.0 );


        String name;
        double min, typ, max;

        LRC_CODE(String name, double min, double typ, double max) {
            this.name = name;
            this.min = min;
            this.typ = typ;
            this.max = max;
        }

        /**
         * Compares through toString, which returns name, so only an exact uppercase letter
         * matches. Lowercase or unknown letters give A, and null throws NullPointerException.
         */
        public static LRC_CODE enumFromString(String string) {
            for (LRC_CODE code : LRC_CODE.values()) {
                if(string.equals(code.toString())) return code;
            }

            return(A);
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
