/*
 * Static feature switches. proFeatures, allCodes and fullElectricalWiringPro read the public flags
 * in FeatureCodes at call time. fullConduit, fullFractions and testMode return this class's
 * private constants.
 */
package com.meltalia.android.ewp2014;

import android.app.Activity;

public class Enable extends Activity {
	private static boolean PRO_ENABLED = true;
	private static boolean ALL_CODES = true;
	private static boolean FULL_EWP = true;
	private static boolean FULL_CONDUIT = true;
	private static boolean ALL_CONDUIT_FRACTIONS = true;
	private static boolean TEST_MODE = false;
	/**
	 * Reads FeatureCodes on each call, so any change to its public field is seen here.
	 */
	public static boolean proFeatures() {
		return FeatureCodes.pro_enabled;
	}
	public static boolean fullConduit(){
		return FULL_CONDUIT;
	}
	public static boolean allCodes() {
		return FeatureCodes.all_codes;
	}

	public static boolean fullElectricalWiringPro() {
		return FeatureCodes.full_ewp;
	}

	public static boolean fullFractions(){
		return ALL_CONDUIT_FRACTIONS;
	}
	public static boolean testMode(){
		return TEST_MODE;
	}
}
