/*
 * Sizes motor circuits from fixed tables. It holds full load currents by horsepower and voltage,
 * overcurrent-device multipliers, starter sizes, and power-factor, service-factor and rectifier
 * multipliers. Each lookup takes the exact display text a caller passes, such as "230 Volts" or
 * "1-1/2 HP", and matches it against the names the constants store, so callers must pass the same
 * strings those constants' toString methods return. Text that matches nothing falls back to a
 * fixed constant, -1, 1000 or "NA", depending on the method. starter and ocpd_multiplier work only
 * through the nested enums' lookups.
 */
package com.meltalia.android.ewp2014;

/**
 * ocpd_multiplier turns its two strings into constants with enumFromString, which falls back to
 * NON_TIME_DELAY_FUSE and T_DC on unknown or null text, then passes them to
 * OCPD_TYPE.ocpdMultiplier. Example: "Inverse Time Brkr" with the energy-efficient squirrel cage
 * text gives 2.5. An unrecognised motor string silently selects the DC column, so "Instantaneous
 * Brkr" would then give 2.5 instead of 8.0.
 */
public class MotorEnum {

    // Determine which multiplier to use based on motor type and overcurrent protective device selected
    public static double ocpd_multiplier (String ocpd_string, String motor_string) {
        // Get enumeration of OCPD selected
        OCPD_TYPE motor_OCPD = OCPD_TYPE.enumFromString(ocpd_string);

        // Get enumeration of motor selected
        MOTOR_TYPE motor = MOTOR_TYPE.enumFromString(motor_string);

        // Return the multiplier for given motor & OCPD combination
        return OCPD_TYPE.ocpdMultiplier(motor_OCPD, motor);
    }

    // Determine starter based on motor type, voltage, and horsepower
    // Passed motor type, voltage and horsepower display strings
    public static String starter(String motor_string, String voltage_string, String horsepower_string) {
        // Returns starter designation, or "NA" when no starter size applies
        if(motor_string.equals(MOTOR_TYPE.T_1.toString())) {
            // motor_string and voltage_string must be non-null, because equals is called on them.
            // Each size step compares the horsepower's position in ONE_FLC declaration order
            // against a threshold row, so reordering the ONE_FLC constants would change the
            // starter sizes returned.
            if(voltage_string.equals(AC_ONE_VOLTAGE.V115.toString())) {
                // Unknown or null horsepower text gives ordinal 1000, which passes no threshold.
                // Single-phase 200 and 208 Volts have no ladder, so they end at "NA" like 115 Volt
                // motors above 3 HP.
                if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_1_3.ordinal()) {
                    return "00";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_1.ordinal()) {
                    return "0";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_2.ordinal()) {
                    return "1";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_3.ordinal()){
                    return "1P";
                }
            }

            // Example: "5 HP" has ordinal 9. It exceeds M_1 (5), M_2 (7) and M_3 (8) but not M_5
            // (9), so the result is "1P". "10 HP" (ordinal 11) exceeds M_7_1_2 (10), matches
            // nothing and falls through to "NA".
            if(voltage_string.equals(AC_ONE_VOLTAGE.V230.toString())) {
                if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_1.ordinal()) {
                    return "00";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_2.ordinal()) {
                    return "0";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_3.ordinal()) {
                    return "1";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_5.ordinal()) {
                    return "1P";
                } else if(ONE_FLC.ordinalFromString(horsepower_string) <= ONE_FLC.M_7_1_2.ordinal()) {
                    return "2";
                }
            }
        }

        // Only the two squirrel-cage induction types reach this ladder. Wound-rotor, synchronous,
        // two-phase and DC motors skip it and return "NA". Thresholds use THREE_INDUCTION_FLC
        // ordinals, from 0 for 1/2 HP to 26 for 500 HP, and the voltages are compared as
        // AC_THREE_INDUCT_VOLTAGE text.
        if((motor_string.equals(MOTOR_TYPE.T_3I_SC_EE.toString())) || (motor_string.equals(MOTOR_TYPE.T_3I_SC_NON_B.toString()))) {
            // 200 and 208 Volts share one ladder. Above 150 HP (ordinal 19) nothing matches, and
            // the later voltage tests fail too, so the result is "NA".
            if((voltage_string.equals(AC_THREE_INDUCT_VOLTAGE.V200.toString())) || (voltage_string.equals(AC_THREE_INDUCT_VOLTAGE.V208.toString()))) {
                if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_1_1_2.ordinal()) {
                    return "00";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_3.ordinal()) {
                    return "0";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_7_1_2.ordinal()) {
                    return "1";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_10.ordinal()) {
                    return "2";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_25.ordinal()) {
                    return "3";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_40.ordinal()) {
                    return "4";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_75.ordinal()) {
                    return "5";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_150.ordinal()) {
                    return "6";
                }
            }
            // Up to 300 HP (ordinal 22) maps to a size here. 350 HP and above fall through to
            // "NA".
            if(voltage_string.equals(AC_THREE_INDUCT_VOLTAGE.V230.toString())) {
                if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_1_1_2.ordinal()) {
                    return "00";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_3.ordinal()) {
                    return "0";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_7_1_2.ordinal()) {
                    return "1";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_15.ordinal()) {
                    return "2";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_30.ordinal()) {
                    return "3";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_50.ordinal()) {
                    return "4";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_100.ordinal()) {
                    return "5";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_200.ordinal()) {
                    return "6";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_300.ordinal()) {
                    return "7";
                }
            }
            // Example: "20 HP" at "460 Volts" has ordinal 10. It exceeds M_2 (4), M_5 (6) and M_10
            // (8) but not M_25 (11), so the result is "2". Three-phase 115 and 2300 Volts have no
            // ladder and return "NA".
            if((voltage_string.equals(AC_THREE_INDUCT_VOLTAGE.V460.toString())) || (voltage_string.equals(AC_THREE_INDUCT_VOLTAGE.V575.toString()))) {
                if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_2.ordinal()) {
                    return "00";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_5.ordinal()) {
                    return "0";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_10.ordinal()) {
                    return "1";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_25.ordinal()) {
                    return "2";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_50.ordinal()) {
                    return "3";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_100.ordinal()) {
                    return "4";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_200.ordinal()) {
                    return "5";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_400.ordinal()) {
                    return "6";
                } else if(THREE_INDUCTION_FLC.ordinalFromString(horsepower_string) <= THREE_INDUCTION_FLC.M_500.ordinal()) {
                    return "7";
                }
            }
        }

        // Reached for any combination of motor, voltage and horsepower text that none of the
        // ladders above covers.
        return "NA";
    }

    // Enumeration of OCPD types
    public enum OCPD_TYPE {
        // Enum name, DC, Wound-rotor, Energy efficient, Other multiplier
        NON_TIME_DELAY_FUSE         ("Nontime Delay Fuse",  1.5, 1.5, 3.0, 3.0),
        DUAL_ELEMENT_FUSE           ("Dual Element Fuse",   1.5, 1.5, 1.75, 1.75),
        INSTANTANEOUS_BREAKER       ("Instantaneous Brkr",  2.5, 8.0, 11.0, 8.0),
        INVERSE_TIME_BREAKER        ("Inverse Time Brkr",   1.5, 1.5, 2.5, 2.5);

        /**
         * Display text. enumFromString matches it exactly and toString returns it, so
         * OCPD_TYPE.enumFromString(x.toString()) gives back x.
         */
        String name;
        /**
         * Each multiplier field holds one column of the table above. ocpdMultiplier reads exactly
         * one of them for a given motor type.
         */
        double dc_multiplier;
        double wound_rotor_multiplier;
        double energy_efficient_multiplier;
        double other_flc_multiplier;

        /**
         * Arguments follow the column order of the table. Swapping two arguments would silently
         * move values between motor types instead of failing.
         */
        OCPD_TYPE (String name, double dc_rating, double wound_rotor_rating, double energy_efficient_rating, double other_flc_rating) {
            this.name = name;
            dc_multiplier = dc_rating;
            wound_rotor_multiplier = wound_rotor_rating;
            energy_efficient_multiplier = energy_efficient_rating;
            other_flc_multiplier = other_flc_rating;
        }

        // Find the enum element associated with a given string
        public static OCPD_TYPE enumFromString(String str) {
            // Linear scan over the four constants by display text. A null or unmatched string
            // returns the nontime delay fuse row, so a misspelt name yields that fuse's
            // multipliers and no error.
            for(OCPD_TYPE e : values()) {
                if(e.name.equals(str)) {
                    return e;
                }
            }
            return NON_TIME_DELAY_FUSE;
        }

        // Return the string associated with enum
        public String toString() {
            return name;
        }

        // Access data depending on combination of MOTOR_TYPE & OCPD enum
        public static double ocpdMultiplier(OCPD_TYPE type, MOTOR_TYPE motor) {
            // motor must be non-null, because a switch on a null enum throws. Example:
            // DUAL_ELEMENT_FUSE with T_3I_WR gives 1.5. With T_3S it falls to the default and
            // gives 1.75.
            double i;
            // Select multiplier based on motor type and then by OCPD type
            switch (motor) {

                case T_DC:
                    i = type.dc_multiplier;
                break;

                case T_3I_WR:
                    // Wound rotor (3-ph ind only)
                    i = type.wound_rotor_multiplier;
                break;

                case T_3I_SC_EE:
                    // Three-phase squirrel cage induction motor - NEMA B / Energy Efficient
                    i = type.energy_efficient_multiplier;
                break;

                // T_1, T_2, T_3I_SC_NON_B and T_3S all land here.
                default:
                    // All else has similar/same multiplier depending only on OCPD type
                    i = type.other_flc_multiplier;
                break;
            }
            return i;
        }
    }

    /**
     * Pairs a power factor with its multiplier. Both the lookup and toString use the power
     * factor's double-to-string form, so "1.0", "0.9" and "0.8" are the only strings that match.
     */
    public enum SYNC_POWER_FACTOR {
        UNITY                   (1, 1),
        NINETY                  (0.9, 1.1),
        EIGHTY                  (0.8, 1.25);

        double powerFactor;
        double multiplier;

        SYNC_POWER_FACTOR(double power_factor, double value) {
            powerFactor = power_factor;
            multiplier = value;
        }

        /**
         * Example: "0.8" gives 1.25. Plain "1" does not match "1.0", so it reaches the fallback.
         */
        public static double multiplierFromString(String str) {
            for(SYNC_POWER_FACTOR e : values()) {
                if(("" + e.powerFactor).equals(str)) {
                    return e.multiplier;
                }
            }

            // UNITY's power factor and multiplier are both 1, so this fallback returns 1.0 either
            // way, including for null input.
            return UNITY.powerFactor;
        }

        @Override
        public String toString() {
            // Must produce the same text that multiplierFromString builds, or lookups by toString
            // stop matching.
            return powerFactor + "";
        }
    }

    // The multiplier varies depending upon the type of rectifier
    public enum DC_RECTIFIER {
        // Name of rectifier type, corresponding multiplier
        NA ("NA", 1.25),
        HALF ("Half-wave", 1.9),
        FULL ("Full-wave", 1.5);

        /**
         * Text compared by getMultiplier and returned by toString.
         */
        String name;
        double multiplier;

        DC_RECTIFIER(String dropDownString, double multi) {
            name = dropDownString;
            multiplier = multi;
        }

        /**
         * Null or unmatched text returns NA's 1.25. Example: "Half-wave" gives 1.9 and "Full-wave"
         * gives 1.5.
         */
        public static double getMultiplier(String str) {
            for(DC_RECTIFIER bridge : values()) {
                if(("" + bridge.name).equals(str)) {
                    return bridge.multiplier;
                }
            }
            return NA.multiplier;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Display texts only, with no numeric value. THREE_SYNCHRONOUS_FLC.getFLC compares against
     * them to choose a current column.
     */
    public enum AC_THREE_SYNC_VOLTAGE {
        V230    ("230 Volts"),
        V460    ("460 Volts"),
        V575    ("575 Volts"),
        V2300   ("2300 Volts");

        String name;

        AC_THREE_SYNC_VOLTAGE(String text) {
            name = text;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The numeric voltage goes with the display text. starter and THREE_INDUCTION_FLC.getFLC
     * compare only the text.
     */
    public enum AC_THREE_INDUCT_VOLTAGE {
        V115    ("115 Volts",   115),
        V200    ("200 Volts",   200),
        V208    ("208 Volts",   208),
        V230    ("230 Volts",   230),
        V460    ("460 Volts",   460),
        V575    ("575 Volts",   575),
        V2300   ("2300 Volts",  2300);

        String name;
        double voltage;

        AC_THREE_INDUCT_VOLTAGE(String text, double value) {
            name = text;
            voltage = value;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * str must be non-null, because equals is called on it. Example: "460 Volts" returns
         * 460.0, and unmatched text returns 115.0.
         */
        public static double voltageFromString(String str) {
            for(AC_THREE_INDUCT_VOLTAGE e : values()) {
                if(str.equals(e.name)) {
                    return e.voltage;
                }
            }

            return V115.voltage;
        }
    }

    /**
     * Texts that TWO_FLC.getFLC compares to choose a column. They carry no numeric value.
     */
    public enum AC_TWO_VOLTAGE {
        V115    ("115 Volts"),
        V230    ("230 Volts"),
        V460    ("460 Volts"),
        V575    ("575 Volts"),
        V2300   ("2300 Volts");

        String name;

        AC_TWO_VOLTAGE(String text) {
            name = text;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The four texts are the same as the first four in AC_THREE_INDUCT_VOLTAGE, so strings from
     * either enum match the other's.
     */
    public enum AC_ONE_VOLTAGE {
        V115    ("115 Volts",   115),
        V200    ("200 Volts",   200),
        V208    ("208 Volts",   208),
        V230    ("230 Volts",   230);

        String name;
        double voltage;

        AC_ONE_VOLTAGE(String text, double value) {
            name = text;
            voltage = value;
        }

        /**
         * Unmatched text returns 115.0. A null str throws, because equals is called on it.
         */
        public static double voltageFromString(String str) {
            for(AC_ONE_VOLTAGE e : values()) {
                if(str.equals(e.name)) {
                    return e.voltage;
                }
            }

            return V115.voltage;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Texts that DC_FLC.getFLC compares to choose a column.
     */
    public enum DC_VOLTAGE {
        V90     ("90 Volts"),
        V120    ("120 Volts"),
        V180    ("180 Volts"),
        V240    ("240 Volts"),
        V500    ("500 Volts"),
        V550    ("550 Volts");

        String name;

        DC_VOLTAGE(String text) {
            name = text;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Maps the two service-factor choices to 1.15 and 1.25.
     */
    public enum SERVICE_FACTOR {
        LO          ("All other motors",    1.15),
        HI          (">1.15 ServFctr or <40°C", 1.25);

        String name;
        double multiplier;

        SERVICE_FACTOR (String text, double value) {
            name = text;
            multiplier = value;
        }

        /**
         * Only the exact LO text gives 1.15. Any other non-null string, including a near miss,
         * gives 1.25. HI's text contains a degree sign, but no comparison depends on it because HI
         * is the default. A null str throws.
         */
        public static double multiplierFromString(String str) {
            if(str.equals(LO.name)) {
                return LO.multiplier;
            } else {    // Default to HI
                return HI.multiplier;
            }
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The names must match the strings callers pass to ocpd_multiplier and starter.
     */
    public enum MOTOR_TYPE {
        T_DC            ("Direct Current"),
        T_1             ("Single-Phase"),
        T_2             ("Two-Phase"),
        T_3I_SC_EE      ("3\u03a6 Sqrl Cage Ind B/Enrg Effic"), // NEMA design B or energy efficient
        T_3I_SC_NON_B   ("3\u03a6 Sqrl Cage Induction other"), // Other squirrel cage induction
        T_3I_WR         ("3\u03a6 Wound Rotor Induction"),
        T_3S            ("3-Phase Synchronous");

        String name;

        MOTOR_TYPE(String text) {
            name = text;
        }

        // Find the enum element associated with a given string
        public static MOTOR_TYPE enumFromString(String str) {
            // Null or unmatched text returns T_DC, which makes ocpdMultiplier use the DC column.
            // starter compares motor strings directly and does not use this lookup.
            for(MOTOR_TYPE t : values()) {
                if(t.name.equals(str)) {
                    return t;
                }
            }
            return T_DC;
        }

        // Return the string associated with enum
        public String toString() {
            return name;
        }
    }

    // Enumerations of full load current constants
    // Three-phase synchronous: 53, 63, 83, 104, 123, 155, 202, 253, 302, 400 A
    public enum THREE_SYNCHRONOUS_FLC {
        // Name, 230 V, 460 V, 575V, 2300 V
        M_25    ("25 HP",   53,     26,     21,     -1),
        M_30    ("30 HP",   63,     32,     26,     -1),
        M_40    ("40 HP",   83,     41,     33,     -1),
        M_50    ("50 HP",   104,    52,     42,     -1),
        /**
         * From 60 HP the 2300 Volt column holds values. A -1 in the rows above marks a cell with
         * no listed current.
         */
        M_60    ("60 HP",   123,    61,     49,     12),
        M_75    ("75 HP",   155,    78,     62,     15),
        M_100   ("100 HP",  202,    101,    81,     20),
        M_125   ("125 HP",  253,    126,    101,    25),
        M_150   ("150 HP",  302,    151,    121,    30),
        M_200   ("200 HP",  400,    201,    161,    40);

        /**
         * Each field holds one voltage column, chosen by getFLC.
         */
        String name;
        double V230;
        double V460;
        double V575;
        double V2300;

        THREE_SYNCHRONOUS_FLC(String text, double voltage1, double voltage2, double voltage3, double voltage4) {
            name = text;
            V230 = voltage1;
            V460 = voltage2;
            V575 = voltage3;
            V2300 = voltage4;
        }

        /**
         * Voltage text selects the column and horsepower text selects the row. Example: "100 HP"
         * at "460 Volts" returns 101. Unknown horsepower uses the 25 HP row. An unmatched voltage
         * returns -1, as does a -1 cell such as "25 HP" at "2300 Volts", so callers cannot tell
         * the two apart. volt must be non-null.
         */
        public static double getFLC(String hp, String volt) {
            if(volt.equals(AC_THREE_SYNC_VOLTAGE.V230.toString())) {
                return enumFromString(hp).V230;
            } else if(volt.equals(AC_THREE_SYNC_VOLTAGE.V460.toString())) {
                return enumFromString(hp).V460;
            } else if(volt.equals(AC_THREE_SYNC_VOLTAGE.V575.toString())) {
                return enumFromString(hp).V575;
            } else if(volt.equals(AC_THREE_SYNC_VOLTAGE.V2300.toString())) {
                return enumFromString(hp).V2300;
            }

            return -1;
        }

        /**
         * Null or unmatched text returns M_25, so getFLC never receives null here.
         */
        private static THREE_SYNCHRONOUS_FLC enumFromString(String str){
            for(THREE_SYNCHRONOUS_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s;
                }
            }
            return M_25;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Enumerations of full load current constants
    public enum THREE_INDUCTION_FLC {
        // Name, 115V, 200V, 208V, 230V, 460V, 575V, 2300V, horsepower rating
        M_1_2   ("1/2 HP",      4.4,    2.5,    2.4,    2.2,    1.1,    0.9,    -1, 0.500),
        M_3_4   ("3/4 HP",      6.4,    3.7,    3.5,    3.2,    1.6,    1.3,    -1, 0.750),
        M_1     ("1 HP",        8.4,    4.8,    4.6,    4.2,    2.1,    1.7,    -1, 1.000),
        M_1_1_2 ("1-1/2 HP",    12,     6.9,    6.6,    6,      3,      2.4,    -1, 1.500),
        M_2     ("2 HP",        13.6,   7.8,    7.5,    6.8,    3.4,    2.7,    -1, 2.000),
        M_3     ("3 HP",        -1,     11,     10.6,   9.6,    4.8,    3.9,    -1, 3.000),
        M_5     ("5 HP",        -1,     17.5,   16.7,   15.2,   7.6,    6.1,    -1, 5.000),
        M_7_1_2 ("7-1/2 HP",    -1,     25.3,   24.2,   22,     11,     9,      -1, 7.500),
        M_10    ("10 HP",       -1,     32.2,   30.8,   28,     14,     11,     -1, 10),
        M_15    ("15 HP",       -1,     48.3,   46.2,   42,     21,     17,     -1, 15),
        M_20    ("20 HP",       -1,     62.1,   59.4,   54,     27,     22,     -1, 20),
        M_25    ("25 HP",       -1,     78.2,   74.8,   68,     34,     27,     -1, 25),
        M_30    ("30 HP",       -1,     92,     88,     80,     40,     32,     -1, 30),
        M_40    ("40 HP",       -1,     120,    114,    104,    52,     41,     -1, 40),
        M_50    ("50 HP",       -1,     150,    143,    130,    65,     52,     -1, 50),
        /**
         * The 2300 Volt column starts at 60 HP. From 250 HP the 200 to 230 Volt columns are -1,
         * and only 1/2 to 2 HP rows hold a 115 Volt current.
         */
        M_60    ("60 HP",       -1,     177,    169,    154,    77,     62,     16, 60),
        M_75    ("75 HP",       -1,     221,    211,    192,    96,     77,     20, 75),
        M_100   ("100 HP",      -1,     285,    273,    248,    124,    99,     26, 100),
        M_125   ("125 HP",      -1,     359,    343,    312,    156,    125,    31, 125),
        M_150   ("150 HP",      -1,     414,    396,    360,    180,    144,    37, 150),
        M_200   ("200 HP",      -1,     552,    528,    480,    240,    192,    49, 200),
        M_250   ("250 HP",      -1,     -1,     -1,     -1,     302,    242,    60, 250),
        M_300   ("300 HP",      -1,     -1,     -1,     -1,     361,    289,    72, 300),
        M_350   ("350 HP",      -1,     -1,     -1,     -1,     414,    336,    83, 350),
        M_400   ("400 HP",      -1,     -1,     -1,     -1,     477,    382,    95, 400),
        M_450   ("450 HP",      -1,     -1,     -1,     -1,     515,    412,    103, 450),
        M_500   ("500 HP",      -1,     -1,     -1,     -1,     590,    472,    118, 500);

        String name;
        double V115;
        double V200;
        double V208;
        double V230;
        double V460;
        double V575;
        double V2300;
        /**
         * Numeric horsepower returned by hpFromString, for example 7.5 for the 7-1/2 HP row.
         */
        double horsepower;

        THREE_INDUCTION_FLC(String text, double voltage1, double voltage2, double voltage3, double voltage4, double voltage5, double voltage6, double voltage7, double hp) {
            name = text;
            V115 = voltage1;
            V200 = voltage2;
            V208 = voltage3;
            V230 = voltage4;
            V460 = voltage5;
            V575 = voltage6;
            V2300 = voltage7;
            horsepower = hp;
        }

        /**
         * Example: "7-1/2 HP" at "208 Volts" returns 24.2. "3 HP" at "115 Volts" returns -1 from
         * the table. Unknown horsepower falls back to the 1/2 HP row, and an unmatched voltage
         * returns -1.
         */
        public static double getFLC(String hp, String volt) {
            if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V115.toString())) {
                return enumFromString(hp).V115;
            } else if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V200.toString())) {
                return enumFromString(hp).V200;
            } else if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V208.toString())) {
                return enumFromString(hp).V208;
            } else if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V230.toString())) {
                return enumFromString(hp).V230;
            } else if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V460.toString())) {
                return enumFromString(hp).V460;
            } else if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V575.toString())) {
                return enumFromString(hp).V575;
            } else if(volt.equals(AC_THREE_INDUCT_VOLTAGE.V2300.toString())) {
                return enumFromString(hp).V2300;
            }

            return -1;
        }

        /**
         * Null or unmatched text returns M_1_2.
         */
        private static THREE_INDUCTION_FLC enumFromString(String str){
            for(THREE_INDUCTION_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s;
                }
            }
            return M_1_2;
        }

        // Unknown names yield 1000, which is above every ordinal
        private static int ordinalFromString(String str) {
            // ordinal() is the declaration position, so starter's thresholds assume this list
            // stays in ascending horsepower order.
            for(THREE_INDUCTION_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s.ordinal();
                }
            }

            return 1000;
        }

        /**
         * str must be non-null. Example: "1-1/2 HP" gives 1.5, and unmatched text gives -1.
         */
        public static double hpFromString(String str) {
            for(THREE_INDUCTION_FLC s : values()) {
                if(str.equals(s.name)) {
                    return s.horsepower;
                }
            }

            return -1;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Enumeration of full load current constants
    public enum TWO_FLC {
        // Name, 115V, 230V, 460V, 575V, 2300V
        M_1_2   ("1/2 HP",      4.0,    2.0,    1.0,    0.8,    -1),
        M_3_4   ("3/4 HP",      4.8,    2.4,    1.2,    1.0,    -1),
        M_1     ("1 HP",        6.4,    3.2,    1.6,    1.3,    -1),
        M_1_1_2 ("1-1/2 HP",    9.0,    4.5,    2.5,    1.8,    -1),
        M_2     ("2 HP",        11.8,   5.9,    3.0,    2.4,    -1),
        M_3     ("3 HP",        -1,     8.3,    4.2,    3.3,    -1),
        M_5     ("5 HP",        -1,     13.2,   6.6,    5.3,    -1),
        M_7_1_2 ("7-1/2 HP",    -1,     19,     9,      8.0,    -1),
        M_10    ("10 HP",       -1,     24,     12,     10,     -1),
        M_15    ("15 HP",       -1,     36,     18,     14,     -1),
        M_20    ("20 HP",       -1,     47,     23,     19,     -1),
        M_25    ("25 HP",       -1,     59,     29,     24,     -1),
        M_30    ("30 HP",       -1,     69,     35,     28,     -1),
        M_40    ("40 HP",       -1,     90,     45,     36,     -1),
        M_50    ("50 HP",       -1,     113,    56,     45,     -1),
        /**
         * The 2300 Volt column starts at 60 HP. Above 2 HP the 115 Volt column is -1.
         */
        M_60    ("60 HP",       -1,     133,    67,     55,     14),
        M_75    ("75 HP",       -1,     166,    83,     66,     18),
        M_100   ("100 HP",      -1,     218,    109,    87,     23),
        M_125   ("125 HP",      -1,     270,    135,    108,    28),
        M_150   ("150 HP",      -1,     312,    156,    125,    32),
        M_200   ("200 HP",      -1,     416,    208,    167,    43);

        String name;
        double V115;
        double V230;
        double V460;
        double V575;
        double V2300;

        TWO_FLC(String text, double voltage1, double voltage2, double voltage3, double voltage4, double voltage5) {
            name = text;
            V115 = voltage1;
            V230 = voltage2;
            V460 = voltage3;
            V575 = voltage4;
            V2300 = voltage5;
        }

        /**
         * Example: "10 HP" at "460 Volts" returns 12. "3 HP" at "115 Volts" returns -1. Unknown
         * horsepower uses the 1/2 HP row.
         */
        public static double getFLC(String hp, String volt) {
            if(volt.equals(AC_TWO_VOLTAGE.V115.toString())) {
                return enumFromString(hp).V115;
            } else if(volt.equals(AC_TWO_VOLTAGE.V230.toString())) {
                return enumFromString(hp).V230;
            } else if(volt.equals(AC_TWO_VOLTAGE.V460.toString())) {
                return enumFromString(hp).V460;
            } else if(volt.equals(AC_TWO_VOLTAGE.V575.toString())) {
                return enumFromString(hp).V575;
            } else if(volt.equals(AC_TWO_VOLTAGE.V2300.toString())) {
                return enumFromString(hp).V2300;
            }

            return -1;
        }

        /**
         * Null or unmatched text returns M_1_2.
         */
        private static TWO_FLC enumFromString(String str){
            for(TWO_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s;
                }
            }
            return M_1_2;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Enumeration of full load current constants
    // Single-phase motor full load current: 4.4, 5.8, 7.2, 9.8, 13.8, 16, 20, 24, 34, 56, 80, 100 A
    public enum ONE_FLC {
        // Name, 115V, 200V, 208V, 230V, horsepower float value
        M_1_6   ("1/6 HP",      4.4,    2.5,    2.4,    2.2,    0.16666666),
        M_1_4   ("1/4 HP",      5.8,    3.3,    3.2,    2.9,    0.25),
        M_1_3   ("1/3 HP",      7.2,    4.1,    4.0,    3.6,    0.33333333),
        M_1_2   ("1/2 HP",      9.8,    5.6,    5.4,    4.9,    0.50),
        M_3_4   ("3/4 HP",      13.8,   7.9,    7.6,    6.9,    0.75),
        M_1     ("1 HP",        16,     9.2,    8.8,    8,      1.00),
        M_1_1_2 ("1-1/2 HP",    20,     11.5,   11,     10,     1.50),
        M_2     ("2 HP",        24,     13.8,   13.2,   12,     2.00),
        M_3     ("3 HP",        34,     19.6,   18.7,   17,     3.00),
        M_5     ("5 HP",        56,     32.2,   30.8,   28,     5.00),
        M_7_1_2 ("7-1/2 HP",    80,     46,     44,     40,     7.50),
        M_10    ("10 HP",       100,    57.5,   55,     50,     10);

        String name;
        double V115;
        double V200;
        double V208;
        double V230;
        double horsepower;

        // Full load current for each row
        ONE_FLC(String text, double voltage1, double voltage2, double voltage3, double voltage4, double hp){
            // The fields follow constructor argument order, so the table columns must stay in that
            // order.
            name = text;
            V115 = voltage1;
            V200 = voltage2;
            V208 = voltage3;
            V230 = voltage4;
            horsepower = hp;
        }

        /**
         * Only four voltages have a column. Any other text, such as "460 Volts", returns -1.
         * Example: "2 HP" at "230 Volts" returns 12.
         */
        public static double getFLC(String hp, String volt) {
            if(volt.equals(AC_ONE_VOLTAGE.V115.toString())) {
                return enumFromString(hp).V115;
            } else if(volt.equals(AC_ONE_VOLTAGE.V200.toString())) {
                return enumFromString(hp).V200;
            } else if(volt.equals(AC_ONE_VOLTAGE.V208.toString())) {
                return enumFromString(hp).V208;
            } else if(volt.equals(AC_ONE_VOLTAGE.V230.toString())) {
                return enumFromString(hp).V230;
            }

            return -1;
        }

        /**
         * Null or unmatched text returns M_1_6.
         */
        private static ONE_FLC enumFromString(String str){
            for(ONE_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s;
                }
            }
            return M_1_6;
        }

        // Unknown names yield 1000, which is above every ordinal
        private static int ordinalFromString(String str) {
            // Ordinals run from 0 for 1/6 HP to 11 for 10 HP, and starter's single-phase
            // thresholds depend on them.
            for(ONE_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s.ordinal();
                }
            }

            return 1000;
        }

        /**
         * str must be non-null. Thirds and sixths are stored as truncated decimals, so "1/3 HP"
         * gives 0.33333333. Unmatched text gives -1.
         */
        public static double hpFromString(String str) {
            for(ONE_FLC o : values()) {
                if(str.equals(o.name)) {
                    return o.horsepower;
                }
            }

            return -1;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // Enumeration of full load current constants
    public enum DC_FLC {
        // Name, 90V, 120V, 180V, 240V, 500V, 550V
        M_1_4   ("1/4 HP",      4.0,    3.1,    2.0,    1.6,    -1,     -1),
        M_1_3   ("1/3 HP",      5.2,    4.1,    2.6,    2.0,    -1,     -1),
        M_1_2   ("1/2 HP",      6.8,    5.4,    3.4,    2.7,    -1,     -1),
        M_3_4   ("3/4 HP",      9.6,    7.6,    4.8,    3.8,    -1,     -1),
        M_1     ("1 HP",        12.2,   9.5,    6.1,    4.7,    -1,     -1),
        M_1_1_2 ("1-1/2 HP",    -1,     13.2,   8.3,    6.6,    -1,     -1),
        M_2     ("2 HP",        -1,     17,     10.8,   8.5,    -1,     -1),
        M_3     ("3 HP",        -1,     25,     16,     12.2,   -1,     -1),
        M_5     ("5 HP",        -1,     40,     27,     20,     -1,     -1),
        /**
         * From 7-1/2 HP the 500 and 550 Volt columns hold values while 90 and 180 Volts are -1.
         * The 120 Volt column ends at 10 HP.
         */
        M_7_1_2 ("7-1/2 HP",    -1,     58,     -1,     29,     13.6,   12.2),
        M_10    ("10 HP",       -1,     76,     -1,     38,     18,     16),
        M_15    ("15 HP",       -1,     -1,     -1,     55,     27,     24),
        M_20    ("20 HP",       -1,     -1,     -1,     72,     34,     31),
        M_25    ("25 HP",       -1,     -1,     -1,     89,     43,     38),
        M_30    ("30 HP",       -1,     -1,     -1,     106,    51,     46),
        M_40    ("40 HP",       -1,     -1,     -1,     140,    67,     61),
        M_50    ("50 HP",       -1,     -1,     -1,     173,    83,     75),
        M_60    ("60 HP",       -1,     -1,     -1,     206,    99,     90),
        M_75    ("75 HP",       -1,     -1,     -1,     255,    123,    111),
        M_100   ("100 HP",      -1,     -1,     -1,     341,    164,    148),
        M_125   ("125 HP",      -1,     -1,     -1,     425,    205,    185),
        M_150   ("150 HP",      -1,     -1,     -1,     506,    246,    222),
        M_200   ("200 HP",      -1,     -1,     -1,     675,    330,    294);

        String name;
        double V90;
        double V120;
        double V180;
        double V240;
        double V500;
        double V550;

        DC_FLC(String text, double voltage1, double voltage2, double voltage3, double voltage4, double voltage5, double voltage6) {
            name = text;
            V90 = voltage1;
            V120 = voltage2;
            V180 = voltage3;
            V240 = voltage4;
            V500 = voltage5;
            V550 = voltage6;
        }

        /**
         * Example: "10 HP" at "240 Volts" returns 38, and "15 HP" at "120 Volts" returns -1 from
         * the table. Unknown horsepower uses the 1/4 HP row, and volt must be non-null.
         */
        public static double getFLC(String hp, String volt) {
            if(volt.equals(DC_VOLTAGE.V90.toString())) {
                return enumFromString(hp).V90;
            } else if(volt.equals(DC_VOLTAGE.V120.toString())) {
                return enumFromString(hp).V120;
            } else if(volt.equals(DC_VOLTAGE.V180.toString())) {
                return enumFromString(hp).V180;
            } else if(volt.equals(DC_VOLTAGE.V240.toString())) {
                return enumFromString(hp).V240;
            } else if(volt.equals(DC_VOLTAGE.V500.toString())) {
                return enumFromString(hp).V500;
            } else if(volt.equals(DC_VOLTAGE.V550.toString())) {
                return enumFromString(hp).V550;
            }

            return -1;
        }

        /**
         * Null or unmatched text returns M_1_4.
         */
        private static DC_FLC enumFromString(String str){
            for(DC_FLC s : values()) {
                if(s.name.equals(str)) {
                    return s;
                }
            }
            return M_1_4;
        }

        @Override
        public String toString() {
            // Returns the same text enumFromString matches, so a value from toString can be passed
            // back to getFLC.
            return name;
        }
    }
}
