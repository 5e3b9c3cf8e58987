/*
 * Static numeric helpers: rounding a double to fixed or magnitude-based decimal places, rounding
 * to int, taking the largest of two to eight doubles, converting temperatures between Celsius and
 * other scales, and computing whole powers of two. Each rounding method formats the value with
 * DecimalFormat under US symbols and parses the text back. roundSmart and roundPlaces only choose
 * one of those methods. No method keeps state, and each call builds its own formatter.
 */
package com.meltalia.android.myutilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//These roundXXX are meant for Java/Android double
//This allows java to do the rounding through DecimalFormat
public class MyMath {
	/**
	 * Fewer decimals are kept as the magnitude grows. 1234.567 becomes 1235.0, 12.3456 takes the x
	 * >= 10 branch and becomes 12.35, and 0.0123456 falls through to five places and becomes
	 * 0.01235. Any negative x is below 0.1, so it always takes five places.
	 */
	public static double roundSmart (double x){
		return x >= 1000 ? roundNoDecimal(x) :
			x >= 100 ? roundOneDecimal(x) :
			x >= 10 ? roundTwoDecimals(x) :
			x >= 1 ? roundThreeDecimals(x) :
			x >= 0.1 ? roundFourDecimals(x) : roundFiveDecimals(x);
	}
	
	/**
	 * Zero or negative counts give a whole number, and any count of 5 or more gives five places,
	 * so roundSixDecimals is never chosen here.
	 */
	public static double roundPlaces (double x, int decimalPlaces){
		return decimalPlaces <= 0 ? roundNoDecimal(x) :
			decimalPlaces == 1 ? roundOneDecimal(x) :
			decimalPlaces == 2 ? roundTwoDecimals(x) :
			decimalPlaces == 3 ? roundThreeDecimals(x) :
			decimalPlaces == 4 ? roundFourDecimals(x) : roundFiveDecimals(x);
	}
	
	/**
	 * Format-then-parse rounds with DecimalFormat's default half-even mode, so 2.5 gives 2.0 and
	 * 3.5 gives 4.0. If formatting or parsing throws, the input comes back unrounded, and the
	 * other fixed-place methods do the same.
	 */
	public static double roundNoDecimal (double x){
		try{
		    @SuppressWarnings("SpellCheckingInspection")
			DecimalFormat noDForm = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
			// The format uses US symbols whatever the default locale, so Double.valueOf can
			// parse the text.
			return Double.valueOf(noDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}	
	
	public static double roundOneDecimal (double x){
        try{
			DecimalFormat oneDForm = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(oneDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}
	
	public static double roundTwoDecimals (double x){
        try{
			DecimalFormat twoDForm = new DecimalFormat("#0.##", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(twoDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}
	
	public static double roundThreeDecimals (double x){
        try{
			DecimalFormat threeDForm = new DecimalFormat("#0.###", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(threeDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}
	
	public static double roundFourDecimals (double x){
        try{
			DecimalFormat fourDForm = new DecimalFormat("#0.####", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(fourDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}
	
	public static double roundFiveDecimals (double x){
        try{
			DecimalFormat fiveDForm = new DecimalFormat("#0.#####", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(fiveDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}
	
	public static double roundSixDecimals (double x){
        try{
			DecimalFormat sixDForm = new DecimalFormat("#0.######", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(sixDForm.format(x));
		} catch (Exception e){
			return x;
		}
	}
	

	public static int roundInt (double x){

 		// Rounds half away from zero by shifting 0.5 toward the sign and then truncating: 2.5
 		// gives 3, -2.5 gives -3, and 0.0 takes the second branch and still gives 0.
 		return (x>0.0) ? (int)(x+0.5) : (int)(x-0.5);
  	}
	
	public static double max (double a, double b){
		// Ties return a, and every wider overload compares its first argument with the max of the
		// rest, so all of them recurse down to this one.
		return (a >= b) ? a : b;
	}
	
	public static double max (double a, double b, double c){
		return (a >= max (b,c)) ? a : max(b,c);
	}

	public static double max (double a, double b, double c, double d){
		return (a >= max(b, c, d)) ? a : max(b, c, d);
	}

	public static double max (double a, double b, double c, double d, double e){
		return (a >= max (b, c, d, e)) ? a : max (b, c, d, e);
	}

	public static double max (double a, double b, double c, double d, double e, double f){
		return (a >= max (b, c, d, e, f)) ? a : max (b, c, d, e, f);
	}

	public static double max (double a, double b, double c, double d, double e, double f, double g){
		return (a >= max (b, c, d, e, f, g)) ? a : max (b, c, d, e, f, g);
	}

    @SuppressWarnings("unused")
	public static double max (double a, double b, double c, double d, double e, double f, double g, double h){
		return (a >= max (b, c, d, e, f, g, h)) ? a : max (b, c, d, e, f, g, h);
	}

	@SuppressWarnings("unused")
	public static double centigradeToFahrenheit(double temp){
		return 1.8*temp+32;
	}
	public static double fahrenheitToCentigrade(double temp){
		return (temp-32)/1.8;
	}
	//rounds to the nearest whole degree
	public static int intCentigradeToFahrenheit(int temp){
		// The sign test uses the +32.5 value. Adding 32.5 makes truncation round positive results,
		// and 31.5 (32 minus 0.5) rounds negative ones: 37 gives 99.1, so 99, and -20 gives -4.5,
		// so -4.
		return (temp*1.8+32.5 > 0) ? (int)(temp*1.8+32.5) : (int)(temp*1.8+31.5);
	}
	//rounds to the nearest whole degree
	public static int intFahrenheitToCentigrade(int temp){
		// Uses the same sign-aware rounding: 0 gives -17.78 - 0.5 = -18.28, which truncates to
		// -18.
		return ((temp-32.0)/1.8+0.5 > 0) ? (int)((temp-32.0)/1.8+0.5) : (int)((temp-32.0)/1.8-0.5);
	}
	@SuppressWarnings("unused")
	public static double	cToFahrenheit(double temp){
		return 32+(9*temp)/5;
	}
	@SuppressWarnings("unused")
	public static double	cToKelvin(double temp){
		return 273.15+temp;
	}
	@SuppressWarnings("unused")
	public static double	cToRankine(double temp){
		return 9*(273.15+temp)/5;
	}
	@SuppressWarnings("unused")
	public static double	cToDelisle(double temp){
		return 3*(100-temp)/2;
	}
	@SuppressWarnings("unused")
	public static double	cToNewton(double temp){
		return 0.33*temp;
	}
	@SuppressWarnings("unused")
	public static double	cToReaumur(double temp){
		return 0.8*temp;
	}
	@SuppressWarnings("unused")
	public static double	cToRomer(double temp){
		return 7.5+21*temp/40;
	}
	@SuppressWarnings("unused")
	public static double	fahrenheitToC(double temp){
		return 5*(temp-32)/9;
	}
	@SuppressWarnings("unused")
	public static double	kelvinToC(double temp){
		return temp-273.15;
	}
	@SuppressWarnings("unused")
	public static double	rankineToC(double temp){
		return 5*(temp-491.67)/9;
	}
	@SuppressWarnings("unused")
	public static double	delisleToC(double temp){
		return 100-2.0*temp/3.0;
	}
	@SuppressWarnings("unused")
	public static double	newtonToC(double temp){
		return 100.0*temp/33.0;
	}
	@SuppressWarnings("unused")
	public static double	reaumurToC(double temp){
		return 5.0*temp/4.0;
	}
	@SuppressWarnings("unused")
	public static double	romerToC(double temp){
		return (temp-7.5)*40.0/21.0;
	}

	//fast int exponent for powers of 2 and positive numbers only
    @SuppressWarnings("unused")
	public static int power2WholeOnly(int exponent) {
        // Doubles once per exponent step, and a negative exponent returns 0. Exponents of 31 or
        // more overflow int: 31 gives Integer.MIN_VALUE, and 32 or more give 0.
        int power = 1;
        if (exponent == 0)
            return 1;
        if (exponent > 0)
            for (int i = 0; i < exponent; i++) {
                power *= 2;
            }
        else
            return 0;
        return power;
    }
}
