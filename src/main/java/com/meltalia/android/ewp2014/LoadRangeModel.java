package com.meltalia.android.ewp2014;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadRangeModel {
    // Based on the 2014 edition of the NEC, Table 220.55.

    // Table rows are ranges in use
    // Table columns correspond to the three kW categories in the note.
    private static int[][] TABLE_220_55 = {
            // A%, B%, C kW (add)
            {  0,  0,  0}, //  0
            { 80, 80,  8}, //  1
            { 75, 65, 11}, //  2
            { 70, 55, 14}, //  3
            { 66, 50, 17}, //  4
            { 62, 45, 20}, //  5
            { 59, 43, 21}, //  6
            { 56, 40, 22}, //  7
            { 53, 36, 23}, //  8
            { 51, 35, 24}, //  9
            { 49, 34, 25}, // 10
            { 47, 32, 26}, // 11
            { 45, 32, 27}, // 12
            { 43, 32, 28}, // 13
            { 41, 32, 29}, // 14
            { 40, 32, 30}, // 15
            { 39, 28, 31}, // 16
            { 38, 28, 32}, // 17
            { 37, 28, 33}, // 18
            { 36, 28, 34}, // 19
            { 35, 28, 35}, // 20
            { 34, 26, 36}, // 21
            { 33, 26, 37}, // 22
            { 32, 26, 38}, // 23
            { 31, 26, 39}, // 24
            { 30, 26, 40}, // 25
            { 30, 24, 15}, // 26
            { 30, 22, 15}, // 27
            { 30, 20, 25}, // 28
            { 30, 18, 25}, // 29
            { 30, 16, 25} // 30
            // Rows 26 through 30 hold the values used for quantities over 25.
    };

	// If you ever reorder the table you must fix any instances of the these constants in the code.
    // Array positions for the columns in the table
    private static int COL_A_POSITION = 0,
            COL_B_POSITION = 1,
            COL_C_POSITION = 2;


    /**
     * Given a set of ranges that may be larger or smaller than 12 kW nameplate, calculate the load
	 * considering both the nameplate and table 220.55 note 2.
     */
    public static int intRangeTotal(ArrayList<Integer> ratingVA) {

        // Each column's summed watts and count must be gathered before any demand factor is
        // applied, because the count selects the table row.
        int loadA = 0, loadB = 0, loadC = 0, loadNA = 0;
        int numA = 0, numB = 0, numC = 0; // number of loads in each column A, B, or C.

        Iterator<Integer> itr = ratingVA.iterator();
        while (itr.hasNext()) {
            Integer watts = itr.next();
            // The column bounds are exclusive at 1750 and 3500 and inclusive at 8750 and 27000.
            // Changing them moves boundary sizes between columns.
            if ((watts > 1750) && (watts < 3500)) {
                loadA += watts;
                numA += 1;
            } else if ((watts >=3500) && (watts <= 8750)) {
                loadB += watts;
                numB += 1;
            } else if ((watts > 8750) && (watts <= 27000)) {
                // Note 2 raises any column C range under 12000 W to 12000 before averaging.
                loadC += table_220_55_note_2(watts);
                numC += 1;
            } else {
                loadNA += watts; // loadNA is the total of any ranges that do not fall in columns A, B, or C.
            }
        } // while() next range.

        // Set the count for each column to the column limit if it is exceeded.
        if (numA < 26) {
            loadA = (int)(1.0 * loadA * TABLE_220_55[numA][COL_A_POSITION] / 100.0);
        } else {
            // Counts of 26 or more all use row 26's 30%.
            loadA = (int)(1.0 * loadA * TABLE_220_55[26][COL_A_POSITION] / 100.0); // 26 is the row with the 30% multiplier
        }

        if (numB < 26) {
            // For 0 to 25 ranges the count indexes the table directly. For example, 4 ranges of
            // 5000 W give 20000 * 50 / 100 = 10000.
            loadB = (int)(1.0 * loadB * TABLE_220_55[numB][COL_B_POSITION] / 100.0);
        } else if (numB < 31) {
            // Rows 26 through 30 stand for count bands 26-30, 31-40, 41-50, 51-60 and over 60.
            loadB = (int)(1.0 * loadB * TABLE_220_55[26][COL_B_POSITION] / 100.0); // 26 is the row with the highest multiplier
        } else if (numB < 41) {
            loadB = (int)(1.0 * loadB * TABLE_220_55[27][COL_B_POSITION] / 100.0);
        } else if (numB < 51) {
            loadB = (int)(1.0 * loadB * TABLE_220_55[28][COL_B_POSITION] / 100.0);
        } else if (numB < 61) {
            loadB = (int)(1.0 * loadB * TABLE_220_55[29][COL_B_POSITION] / 100.0);
        } else {
            loadB = (int)(1.0 * loadB * TABLE_220_55[30][COL_B_POSITION] / 100.0);
        }

        // The extra basic minimum plus extra from 12.0 to 12.5 of 5% is then
        // 1 + 0.05 * ((12,000 to 12,500, 13,000 to 13,500... 25,500 to 26,000)/1000)
        double avgC = 1.0 * loadC / numC; // average of the ranges in column C
        double addOnMultiplier = 1.0;
        if (avgC >= 12.5) {
            // Rounds the excess over 12000 W to whole kW and adds 5% per kW. For example, an
            // average of 13600 gives 2 kW and 1.10.
            addOnMultiplier = 1.0 + 0.05 * (int)(0.5 + (avgC - 12000.0) / 1000.0);
        }
        if (numC < 26) {
            // The result is the kW figure times 1000 times the multiplier, rounded half up. For
            // example, 2 ranges at 12 kW give 11000.
            loadC = (int)(0.5 + 1000 * addOnMultiplier * TABLE_220_55[numC][COL_C_POSITION]);
        } else if (numC < 41) {
            // For 26 to 40 ranges: (15 + count) kW.
            loadC = (int)(0.5 + 1000 * addOnMultiplier * (TABLE_220_55[26][COL_C_POSITION] + numC));
        } else {
            // For over 40 ranges: (25 + 0.75 * count) kW.
            loadC = (int)(0.5 + 1000 * addOnMultiplier * (TABLE_220_55[28][COL_C_POSITION] + 0.75 * numC));
        }

        return loadA + loadB + loadC + loadNA;
    }


    /**
     * @param load given in watts
     * @return load after applying 220.55 note2. That is, any range 12 kW or less is treated as a 12 kW range.
     */
    private static int table_220_55_note_2(int load) {
        // Note 2 floor: at or below 12000 W counts as 12000.
        if (load <= 12000) {
            return 12000;
        } else {
            return load;
        }
    }

}
