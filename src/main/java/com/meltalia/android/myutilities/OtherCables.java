/*
 * Catalogs communication and Romex cables as enum constants, each carrying a display label, a
 * cross-section shape and dimensions in inches. Callers can look a cable up by ordinal or by label
 * and get its cross-sectional area in square inches. Both enums use the private shape type, and
 * their area methods treat a ROUND cable's width as its diameter and a RECT cable's area as width
 * times height. A lookup that finds no match falls back to a default constant instead of returning
 * null.
 */
package com.meltalia.android.myutilities;

/**
 * Communication and Romex cables with their dimensions in inches.
 * {@code area} gives the cross-sectional area of a cable.
 */
public class OtherCables {
    private enum SHAPE {RECT, ROUND}

    public enum COMMS {

        CAT5E("CAT-5E", SHAPE.ROUND, 0.22, 0),
        CAT6("CAT-6", SHAPE.ROUND, 0.25, 0),
        RG6U("RG-6/U", SHAPE.ROUND, 0.27, 0),
        RG6Q("RG-6/UQ", SHAPE.ROUND, 0.298, 0),
        RG11U("RG-11/U", SHAPE.ROUND, 0.412, 0),
        RG58U("RG-58/U", SHAPE.ROUND, 0.195, 0),
        RG59U("RG-59/U", SHAPE.ROUND, 0.242, 0),
        RG60U("RG-60/U", SHAPE.ROUND, 0.425, 0),
        RG174U("RG-174/U", SHAPE.ROUND, 0.1, 0),
        RG213U("RG-213/U", SHAPE.ROUND, 0.405, 0);

        String name;
        SHAPE shape;
        /**
         * For ROUND cables this is the outer diameter, and height_inches stays 0 and unused.
         */
        double width_inches;
        double height_inches;

        COMMS(String name, SHAPE shape, double width_inches, double height_inches) {
            this.name = name;
            this.shape = shape;
            this.width_inches = width_inches;
            this.height_inches = height_inches;
        }

        /**
         * Ordinals follow declaration order, so inserting or reordering constants changes which
         * cable a stored number maps to. Any ordinal outside 0 to 9 yields RG6U.
         */
        public static COMMS cableFromOrdinal(int data) {
            for (COMMS c : values()) {
                if (c.ordinal() == data) return c;
            }
            return RG6U;
        }

        /**
         * Matches the display label, such as "RG-6/U", not the constant name RG6U. A null or
         * unknown label yields RG6U.
         */
        public static COMMS cableFromString(String data) {
            for (COMMS c : values()) {
                if (c.name.equals(data)) return c;
            }
            return RG6U;
        }

        public static double area(COMMS cable) {
            double myArea;
            switch (cable.shape) {
                case RECT:
                    myArea = cable.width_inches * cable.height_inches;
                    break;
                case ROUND:
                    // The width is the diameter, so CAT6 gives pi × 0.125 × 0.125 ≈ 0.0491 square
                    // inches.
                    myArea = Math.PI * (cable.width_inches / 2) * (cable.width_inches / 2);
                    break;
                default:
                    myArea = 0;
                    break;
            }
            return myArea;
        }

        @Override
        public String toString() {
            // Returning the label means cableFromString(c.toString()) recovers the same constant.
            return name;
        }

    }

    public enum ROMEX {
        FOURTEEN_2("14-2", SHAPE.RECT, 0.360, 0.162),
        TWELVE_2("12-2", SHAPE.RECT, 0.410, 0.179),
        TEN_2("10-2", SHAPE.RECT, 0.494, 0.210),
        EIGHT_2("8-2", SHAPE.RECT, 0.612, 0.269),
        SIX_2("6-2", SHAPE.RECT, 0.683, 0.304),
        FOURTEEN_3("14-3", SHAPE.ROUND, 0.307, 0),
        TWELVE_3("12-3", SHAPE.ROUND, 0.347, 0),
        TEN_3("10-3", SHAPE.ROUND, 0.422, 0),
        EIGHT_3("8-3", SHAPE.ROUND, 0.565, 0),
        SIX_3("6-3", SHAPE.ROUND, 0.650, 0),
        FOUR_3("4-3", SHAPE.ROUND, 0.814, 0),
        TWO_3("2-3", SHAPE.ROUND, 0.952, 0),
        FOURTEEN_4("14-4", SHAPE.ROUND, 0.336, 0),
        TWELVE_4("12-4", SHAPE.ROUND, 0.381, 0);

        String name;
        SHAPE shape;
        double width_inches;
        double height_inches;

        ROMEX(String name, SHAPE shape, double width_inches, double height_inches) {
            this.name = name;
            this.shape = shape;
            this.width_inches = width_inches;
            this.height_inches = height_inches;
        }

        /**
         * This lookup depends on declaration order in the same way, and ordinals outside 0 to 13
         * yield FOURTEEN_2.
         */
        public static ROMEX cableFromOrdinal(int data) {
            for (ROMEX rmx : values()) {
                if (rmx.ordinal() == data) return rmx;
            }
            return FOURTEEN_2;
        }

        /**
         * Compares against labels such as "14-2", and a null or unmatched label yields FOURTEEN_2.
         */
        public static ROMEX cableFromString(String data) {
            for (ROMEX rmx : values()) {
                if (rmx.name.equals(data)) return rmx;
            }
            return FOURTEEN_2;
        }

        public static double area(ROMEX my_cable) {
            double myArea;
            switch (my_cable.shape) {
                case RECT:
                    // Flat cables multiply both sides, so FOURTEEN_2 gives 0.360 × 0.162 = 0.05832
                    // square inches.
                    myArea = my_cable.width_inches * my_cable.height_inches;
                    break;
                case ROUND:
                    myArea = Math.PI * (my_cable.width_inches / 2) * (my_cable.width_inches / 2);
                    break;
                default:
                    myArea = 0;
                    break;
            }
            return myArea;
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
