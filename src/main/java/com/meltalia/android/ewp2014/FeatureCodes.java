/*
 * Public, mutable feature flags, three of which are returned by Enable's accessors.
 */
package com.meltalia.android.ewp2014;

public class FeatureCodes {

	public static boolean all_codes = true;
	public static boolean pro_enabled = true;
	public static boolean full_ewp = true;
	public static boolean offer_upgrade = false;
}
