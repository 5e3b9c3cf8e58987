package com.meltalia.android.ewp2014;

import static org.junit.Assert.assertEquals;

import com.meltalia.android.ewp2014.MotorEnum.MOTOR_TYPE;
import com.meltalia.android.myutilities.StdFuseCB;

import org.junit.Test;

/** The rules under the motor protection answers: Table 430.52 and the 240.6 standard sizes. */
public class MotorXfmrRulesTest {

    /**
     * This order is the column order of every percents list given to assertPercents.
     */
    private static final String[] DEVICES =
            {"Nontime Delay Fuse", "Dual Element Fuse", "Instantaneous Brkr", "Inverse Time Brkr"};

    /**
     * Percents are written as in the table; the multiplier is a fraction, hence the division by
     * 100.
     */
    private static void assertPercents(MOTOR_TYPE motor, double... percents) {
        for (int i = 0; i < DEVICES.length; i++)
            assertEquals(motor + " " + DEVICES[i], percents[i] / 100,
                    MotorEnum.ocpd_multiplier(DEVICES[i], motor.toString()), 1e-9);
    }

    @Test
    public void protectionPercentsFollowTable430_52ByMotorType() {
        // single phase, and polyphase other than design B energy efficient or wound rotor
        assertPercents(MOTOR_TYPE.T_1, 300, 175, 800, 250);
        // Design B energy-efficient motors differ only in the instantaneous breaker: 1100 %.
        assertPercents(MOTOR_TYPE.T_3I_SC_EE, 300, 175, 1100, 250);
        assertPercents(MOTOR_TYPE.T_3I_WR, 150, 150, 800, 150);
        assertPercents(MOTOR_TYPE.T_DC, 150, 150, 250, 150);
    }

    @Test
    public void deviceRoundsToTheNextStandardSize() {
        // fuses include the small 240.6(A) sizes 1, 3, 6 and 10 A; breakers start at 15 A
        assertEquals(6, StdFuseCB.nextHigherFuse(1.75 * 2.1));
        // 2.5 x 2.1 = 5.25 A, below the smallest breaker, so 15.
        assertEquals(15, StdFuseCB.nextHigherBreaker(2.5 * 2.1));
        assertEquals(45, StdFuseCB.nextHigherFuse(3.0 * 14));
        assertEquals(35, StdFuseCB.nextHigherBreaker(2.5 * 14)); // an exact size is kept
        // Zero means no standard size, not a 0 A device.
        assertEquals(0, StdFuseCB.nextHigherBreaker(6001)); // above 6000 A: none
        // transformer rows that may not round up take the size below
        assertEquals(10, StdFuseCB.nextSmallerFuse(13.9));
        assertEquals(3, StdFuseCB.nextSmallerFuse(4.8));
    }
}
