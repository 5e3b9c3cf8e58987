package com.meltalia.android.ewp2014;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltalia.android.myutilities.MyMath;

public class Length
{
    public static final String DECIMAL_PRECISION_DEFAULT = "3";

    //for all conversions
    private double valueInches, valueMeters;

    //for converting between units
    private static double INCHES_IN_METER = 39.3700787;//for converting number of inches to number of meters

    //term for indicating 0 value (it's the same regardless of how we express inches & fractions)
    private String ZERO_STRING = "0\"";

    Length(double initialValue, boolean valueIsInches)
    {
        setValue(initialValue, valueIsInches);
    }

    public double getValueInches(){return valueInches;}
    public double getValueMeters(){return valueMeters;}

    /**
     * Both fields are set on every call, so the inch and meter values always describe the same
     * length.
     */
    public void setValue(double newValue, boolean valueIsInches)
    {
        if (valueIsInches)
        {
            valueInches = newValue;
            valueMeters = valueInches / INCHES_IN_METER;
        }
        else
        {
            valueMeters = newValue;
            valueInches = valueMeters * INCHES_IN_METER;
        }
    }

    public String stringMeters(int sigDigits)
    {
        return stringMeters(this.valueMeters, sigDigits);
    }
    /**
     * Only sigDigits 0..6 format the number. Any other value returns only the unit "m".
     */
    public static String stringMeters(double lengthInMeters, int sigDigits)
    {
        String displayString = "m";//default to just reporting the units if the number of decimals is unknown
        switch (sigDigits)
        {
            case 0: displayString = MyMath.roundNoDecimal(lengthInMeters) + "m"; break;
            case 1: displayString = MyMath.roundOneDecimal(lengthInMeters) + "m"; break;
            case 2: displayString = MyMath.roundTwoDecimals(lengthInMeters) + "m"; break;
            case 3: displayString = MyMath.roundThreeDecimals(lengthInMeters) + "m"; break;
            case 4: displayString = MyMath.roundFourDecimals(lengthInMeters) + "m"; break;
            case 5: displayString = MyMath.roundFiveDecimals(lengthInMeters) + "m"; break;
            case 6: displayString = MyMath.roundSixDecimals(lengthInMeters) + "m"; break;
        }
        return displayString;
    }

    public String stringInchesDecimal(int sigDigits)
    {
        return stringInchesDecimal(this.valueInches, sigDigits);
    }
    public static String stringInchesDecimal(double lengthInInches, int sigDigits)
    {
        // Unlike stringMeters, an unsupported sigDigits still shows the value, unrounded.
        String displayString = "" + lengthInInches + "\"";//default to the unrounded value if the number of decimals is unknown
        switch (sigDigits)
        {
            case 0: displayString = MyMath.roundNoDecimal(lengthInInches) + "\""; break;
            case 1: displayString = MyMath.roundOneDecimal(lengthInInches) + "\""; break;
            case 2: displayString = MyMath.roundTwoDecimals(lengthInInches) + "\""; break;
            case 3: displayString = MyMath.roundThreeDecimals(lengthInInches) + "\""; break;
            case 4: displayString = MyMath.roundFourDecimals(lengthInInches) + "\""; break;
            case 5: displayString = MyMath.roundFiveDecimals(lengthInInches) + "\""; break;
            case 6: displayString = MyMath.roundSixDecimals(lengthInInches) + "\""; break;
        }

        return displayString;
    }

    public String stringFeetInchDecimal(int sigDigits)
    {
        return stringFeetInchDecimal(valueInches, sigDigits);
    }
    /**
     * Feet come from truncating toward zero (plus one if the rounded rest reaches 12 inches), and
     * the rest is shown in decimal inches. For example
     * 30.5 with sigDigits 1 gives 2'6.5".
     */
    public static String stringFeetInchDecimal(double lengthInInches, int sigDigits)
    {
        String displayString = "";
        int feet = ((int) lengthInInches) / 12;
        //calculate the number of inches left over after "feet" full feet
        double inches = lengthInInches - (feet * 12);
        // A rest that rounds up to 12 inches is carried into the feet.
        if (stringInchesDecimal(inches, sigDigits).equals(stringInchesDecimal(12, sigDigits))) {
            feet++;
            inches = 0;
        }

        // Below 12 inches the feet part is left out entirely, not shown as 0'.
        if (feet != 0)//if it's exactly 0 feet, then we're showing ONLY inches
            displayString += "" + feet + "'";

        displayString += stringInchesDecimal(inches, sigDigits);

        return displayString;
    }

    public String stringInchesFraction(INCH_DENOMINATOR denominator)
    {
        InchFractionSpec spec = inchFraction(valueInches, denominator);
        if (spec.numerator == 0)
        {
            if (spec.whole == 0)
                return ZERO_STRING;//or to be more fancy: "0"
            else return spec.whole + "\"";//for when it's a whole number (e.g., "6"")
        }
        if (spec.whole == 0)
            return spec.numerator + "/" + spec.denominator + "\"";//if no "whole inches", e.g., "1/2""
        else return spec.whole + "-" + spec.numerator + "/" + spec.denominator + "\"";//default case, e.g., "1-1/2""
    }
    /**
     * The feet shown come from the rounded spec, not from a plain division of valueInches, so a
     * rounding carry still moves into the feet.
     */
    public String stringFeetInchFraction(INCH_DENOMINATOR denominator)
    {
        String displayString = "";
        FeetInchFractionSpec spec = feetInchFraction(valueInches, denominator);

        if (spec.feet != 0) //if we have some number of full feet
            displayString += "" + spec.feet + "'";

        //calculate the number of inches left over after "feet" full feet
        Length inches = new Length(valueInches - spec.feet * 12, true/*inches*/);
        // A zero inch part is left out, so 24" shows as 2' and not 2'0". Only a length of 0
        // overall gives ZERO_STRING.
        if (inches.stringInchesFraction(denominator).equals(ZERO_STRING)) //don't show zero inches in the fraction representation
        {
            if (spec.feet == 0)
                return ZERO_STRING;//or to be more fancy: "0"
        }
        else
            displayString += inches.stringInchesFraction(denominator);

        return displayString;
    }

    public FeetInchFractionSpec feetInchFraction(INCH_DENOMINATOR denominator)
    {
        return feetInchFraction(valueInches, denominator);
    }
    /**
     * The inch remainder is rounded here, not in the caller. A remainder just under 12 can round
     * up to 12 whole inches, which must become another foot.
     */
    public FeetInchFractionSpec feetInchFraction(double lengthInInches, INCH_DENOMINATOR denominator)
    {
        int feet = (int) lengthInInches / 12;
        double inches = lengthInInches - (feet * 12);

        InchFractionSpec fractionSpec = inchFraction(inches, denominator);

        // For example 23.99 with _16 gives feet 1 and remainder 11.99, which rounds to whole 12.
        // The result is then 2 feet, 0 inches and 0 numerator.
        if (fractionSpec.whole == 12)//if there's only inches under 12, but the calc found a whole of 12... push that into Feet
        {
            feet++;
            return new FeetInchFractionSpec(feet, 0, fractionSpec.numerator, fractionSpec.denominator);
        }
        else
            return new FeetInchFractionSpec(feet, fractionSpec.whole, fractionSpec.numerator, fractionSpec.denominator);
    }

    public InchFractionSpec inchFraction(INCH_DENOMINATOR denominator)
    {
        return inchFraction(valueInches, denominator);
    }

    /**
     * Splits a length into whole inches plus a fraction rounded to the nearest 1/denominator,
     * reduced to lowest terms. For example 2.375 with _16 gives whole 2; 0.375*16 = 6, reduced to
     * 3/8.
     */
    public InchFractionSpec inchFraction(double lengthInInches, INCH_DENOMINATOR denominator)
    {
        int whole = (int) lengthInInches;

        double fractional_part = ((lengthInInches - whole)),
            doubleFractional = fractional_part * denominator.intValue;

        // Adding 0.5 before the int cast rounds the fraction to the nearest step, half up for
        // positive lengths.
        int numerator = (int)(0.5+doubleFractional),
            currentDenominatorIndex = denominator.ordinal();

        // A fraction that rounds up to a full inch (e.g. 0.99 with _16 gives 16/16) is carried
        // into the whole inches. The numerator becomes 0, so the denominator index is irrelevant
        // and is reset to the first entry.
        if (numerator == denominator.intValue)
        {
            //special case where we're getting a "2," etc.
            whole += 1;
            numerator = currentDenominatorIndex = 0;
        }
        // Each halving of the numerator moves one ordinal down in INCH_DENOMINATOR. This works
        // only because every entry is exactly double the previous one. An odd numerator or 0 stops
        // the loop.
        while (numerator != 0 && numerator%2 == 0)
        {
            //if we have numbers over the lowest denominator, keep multiple lower/smaller numerator, until
            // the numerator's odd, or we have a halves, which won't get any smaller
            numerator = numerator / 2;
            doubleFractional /= 2;
            currentDenominatorIndex --;
        }

        // Throws ArrayIndexOutOfBoundsException if the index leaves 0..6. The reduction loop stops
        // before that, because an even numerator under 2 would have to be 0.
        return new InchFractionSpec(whole, numerator, (INCH_DENOMINATOR.fromOrdinal(currentDenominatorIndex)).intValue);
    }

    /**
     * Maps the localized preference label to a denominator. Any unmatched string, including an
     * outdated one, falls back to 32. No label maps to 128.
     */
    public static int denominator(Activity activity, String fractionPrecisionPreferenceString)
    {
        int denominator2;
        if (fractionPrecisionPreferenceString.equals(activity.getResources().getString(R.string.HALF)))
            denominator2 = 2;
        else if (fractionPrecisionPreferenceString.equals(activity.getResources().getString(R.string.QUARTER)))
            denominator2 = 4;
        else if (fractionPrecisionPreferenceString.equals(activity.getResources().getString(R.string.EIGHTH)))
            denominator2 = 8;
        else if (fractionPrecisionPreferenceString.equals(activity.getResources().getString(R.string.SIXTEENTH)))
            denominator2 = 16;
        else if (fractionPrecisionPreferenceString.equals(activity.getResources().getString(R.string.SIXTYFOURTH)))
            denominator2 = 64;
        else denominator2 = 32; //default is 32nds

        return denominator2;
    }

    //for returning the preferred string (may not include inches for feet-inch)
    public String preferredString(Activity activity)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String choice = sharedPrefs.getString(activity.getString(R.string.pref_length_mode),
                        LengthInput.MODE.INCH_DECIMAL.toString());
        LengthInput.MODE modeChoice = LengthInput.MODE.fromString(choice);

        //retrieve our decimal precision
        int numberOfSigDigits = Integer.parseInt(
                sharedPrefs.getString(activity.getString(R.string.pref_decimal_precision), "1"));
        int fractionDenominator = Length.denominator(activity,
                sharedPrefs.getString(activity.getString(R.string.pref_fraction_precision),
                        activity.getResources().getString(R.string.SIXTEENTH)));
        INCH_DENOMINATOR denominator = INCH_DENOMINATOR.fromIntValue(fractionDenominator);
        return preferredString(modeChoice, numberOfSigDigits, denominator);
    }
    /**
     * Returns null if modeChoice matches none of the cases.
     */
    public String preferredString(LengthInput.MODE modeChoice, int numberOfSigDigits, INCH_DENOMINATOR denominator)
    {
        String displayString = null;

        //now based on the mode, display the appropriate labeling/text
        switch (modeChoice)
        {
            case METERS:
                displayString = stringMeters(numberOfSigDigits);
                break;
            case INCH_DECIMAL:
                displayString = stringInchesDecimal(numberOfSigDigits);
                break;
            case FEET_INCH_DECIMAL:
                displayString = stringFeetInchDecimal(numberOfSigDigits);
                break;
            case INCH_FRACTION:
                displayString = stringInchesFraction(denominator);
                break;
            case FEET_INCH_FRACTION:
                displayString = stringFeetInchFraction(denominator);
                break;
        }

        return displayString;
    }


    /**
     * The entries must stay in ascending order, each double the one before. inchFraction steps
     * through them by ordinal when it reduces a fraction.
     */
    public enum INCH_DENOMINATOR
    {
        _2(2),
        _4(4),
        _8(8),
        _16(16),
        _32(32),
        _64(64),
        _128(128);

        INCH_DENOMINATOR(int value) { this.intValue = value;};
        int intValue;

        public static INCH_DENOMINATOR fromOrdinal(int index)
        {
            return INCH_DENOMINATOR.values()[index];
        }

        /**
         * An int that has no matching entry falls back to _32, the same default as denominator().
         */
        public static INCH_DENOMINATOR fromIntValue(int value)
        {
            INCH_DENOMINATOR denominator = _32;//default
            for (INCH_DENOMINATOR value2 : INCH_DENOMINATOR.values())
            {
                if (value2.intValue == value)
                {
                    denominator = value2;
                    break;
                }
            }
            return denominator;
        }

        /**
         * An int that has no matching entry gives position 0 (_2), not the position of the _32
         * default used by fromIntValue.
         */
        public static int positionFromIntValue(int value)
        {
            int ordinal = 0;//default
            for (INCH_DENOMINATOR value2 : INCH_DENOMINATOR.values())
            {
                if (value2.intValue == value)
                {
                    ordinal =  value2.ordinal();
                    break;
                }
            }
            return ordinal;
        }
    }

    /**
     * The fields are accessed directly by Length. Here denominator holds the reduced int value,
     * not an enum.
     */
    public class InchFractionSpec
    {
        int whole, numerator, denominator;
        InchFractionSpec(int whole, int numerator, int denominator)
        {
            this.whole = whole;
            this.numerator = numerator;
            this.denominator = denominator;
        }
    }

    public class FeetInchFractionSpec
    {
        int feet, whole, numerator, denominator;
        FeetInchFractionSpec(int feet, int whole, int numerator, int denominator)
        {
            this.feet = feet;
            this.whole = whole;
            this.numerator = numerator;
            this.denominator = denominator;
        }
    }
}
