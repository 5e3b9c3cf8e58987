/*
 * Builds and runs the settings screen. onCreate loads the preference XML, adds the pro entries
 * when pro features are enabled, and picks the choice lists for code edition, background and
 * conduit precision according to the Enable flags; non-pro users also lose the opening screen
 * choice. onResume applies the chosen background, writes each stored value into its preference
 * summary, and then registers this activity as a change listener, which onPause removes. While it
 * is registered, onSharedPreferenceChanged refreshes the summary for the key that changed and
 * redraws the background when that key changes.
 */
package com.meltalia.android.ewp2014;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.meltalia.android.myutilities.ElecActivity;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Default shared preferences, assigned in onResume and read by the change listener; it stays
	 * null until the first onResume.
	 */
	SharedPreferences prefs;

	public static String DISCLAIMER_5_1_ACCEPTED = "disclaimer_5_1_Accepted"; //TRUE if user has accepted

	/**
	 * These are key strings for stored settings; code that writes a setting and code that reads it
	 * must use the same string, because a different string refers to a different stored entry.
	 */
	public static String AMPACITY_CEC_TABLE = "ampacity_cec_Table";
	public static String AMPACITY_2005_08_TABLE = "ampacity_nec_05_08_Table";
	public static String AMPACITY_2011_14_TABLE = "ampacity_nec_2011_Table";

	public static String AMPACITY_CA_INS_TEMP = "ampacityCAInsulationTemperature";
	public static String AMPACITY_US_INS_TEMP = "ampacityUSInsulationTemperature";
	public static String AMPACITY_GAUGE = "ampacityGauge";
	public static String AMPACITY_NUM_CONDUCTORS = "ampacityNumberConductors";
	public static String AMPACITY_AMBIENT_POSITION = "ampacityAmbientPosition";
	public static String AMPACITY_AMBIENT_INT = "ampacityAmbientInt";
	public static String AMPACITY_ROOF_HEIGHT = "ampacityRoofHeight";
	public static String AMPACITY_STATE = "ampacityState";
	public static String AMPACITY_LOCATION = "ampacityLocation";
	public static String AMPACITY_CENTIGRADE = "ampacityCentigrade";
	public static String AMPACITY_AMBIENT_ET = "ampacityAmbientET";
	public static String AMPACITY_REQUIRED_AMPS_ET = "ampacityRequiredAmpsET";
	public static String AMPACITY_CONTINUOUS_BOOL = "ampacityContinuousBool";

	public static String RESI_SVC_AMPS = "ResidentialServiceAmpacity";

	/**
	 * Widgets are looked up once in onCreate; after that, onResume and the listener only change
	 * their summaries.
	 */
	private EditTextPreference emailPreference;
	private ListPreference openingPreference, backgroundPreference, codePreference, fractionPrecision, decimalPrecision;
	private PreferenceCategory appearanceCategory;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base XML is loaded first and the pro XML is appended to it, so the findPreference
		// calls below can look up entries from both files.
		addPreferencesFromResource(R.xml.preferences);
		if(Enable.proFeatures()){ //add pro preferences if user has bought pro
			addPreferencesFromResource(R.xml.pro_preferences);
		} 

		//code edition preferences
		codePreference = (ListPreference) findPreference(getString(R.string.code_pref));
		if(Enable.allCodes()){ //users who bought app already get all codes
			// Entries and entry values come from the same array, so the stored value is the same
			// text as the label shown to the user; this is why the summaries can show the stored
			// string as it is.
			codePreference.setEntries(getResources().getStringArray(R.array.ewp2014_code_edition));
			codePreference.setEntryValues(getResources().getStringArray(R.array.ewp2014_code_edition));
			codePreference.setDialogTitle("Choose Code");
		}else{
			codePreference.setEntries(getResources().getStringArray(R.array.ewp2011_code_edition));
			codePreference.setEntryValues(getResources().getStringArray(R.array.ewp2011_code_edition));
			codePreference.setDialogTitle("Choose Code (2014 requires EWP 2014 app)");
		}

		//appearance preferences
		backgroundPreference = (ListPreference) findPreference(getString(R.string.background_pref));
		// The full background list is unlocked by the pro flag, not by the code edition flag used
		// above.
		if(Enable.proFeatures()){ //users who bought pro already get all images
			backgroundPreference.setEntries(getResources().getStringArray(R.array.background_list));
			backgroundPreference.setEntryValues(getResources().getStringArray(R.array.background_list));
			backgroundPreference.setDialogTitle("Choose Background");
		}else{ //choose from the lite edition backgrounds
			backgroundPreference.setEntries(getResources().getStringArray(R.array.lite_background_list));
			backgroundPreference.setEntryValues(getResources().getStringArray(R.array.lite_background_list));
			backgroundPreference.setDialogTitle("Choose Background (Black and Yosemite Phote require PRO version");
		}


		// The opening screen preference is read into its field before it is removed from the
		// category below, so onResume and the listener still hold a reference to it for non-pro
		// users.
		openingPreference = (ListPreference) findPreference(getString(R.string.home_activity_pref));
		emailPreference = (EditTextPreference) findPreference(getString(R.string.email_pref));

		//conduit bender calculation parameters
		fractionPrecision = (ListPreference) findPreference(getString(R.string.pref_fraction_precision)); 
		decimalPrecision = (ListPreference) findPreference(getString(R.string.pref_decimal_precision));
		// A single flag chooses between the full and the partial arrays for both precision lists
		// together.
		if(Enable.fullFractions()){

			fractionPrecision.setEntries(getResources().getStringArray(R.array.full_conduit_fraction_precision));	
			fractionPrecision.setEntryValues(getResources().getStringArray(R.array.full_conduit_fraction_precision));
			fractionPrecision.setDialogTitle("Choose Fraction Precision");

			decimalPrecision.setEntries(getResources().getStringArray(R.array.full_conduit_decimal_precision));	
			decimalPrecision.setEntryValues(getResources().getStringArray(R.array.full_conduit_decimal_precision));
			decimalPrecision.setDialogTitle("Choose Decimal Precision");
		} else {
			fractionPrecision.setEntries(getResources().getStringArray(R.array.partial_conduit_fraction_precision));	
			fractionPrecision.setEntryValues(getResources().getStringArray(R.array.partial_conduit_fraction_precision));
			fractionPrecision.setDialogTitle("Choose Fraction Precision");

			decimalPrecision.setEntries(getResources().getStringArray(R.array.partial_conduit_decimal_precision));	
			decimalPrecision.setEntryValues(getResources().getStringArray(R.array.partial_conduit_decimal_precision));
			decimalPrecision.setDialogTitle("Choose Decimal Precision");
		}


		// The category is found by a literal key, not a string resource, so this string must match
		// the key of the category in the XML.
		appearanceCategory = (PreferenceCategory) findPreference("appearance_category");
		if(!Enable.proFeatures()){ //NOT pro?
			appearanceCategory.removePreference(openingPreference); //remove opening activity preference for non-pro users
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		//set background for this screen
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When no background has been stored, the black background is the default.
		String background = prefs.getString(getString(R.string.background_pref), getString(R.string.background_black));
		getWindow().setBackgroundDrawable(ElecActivity.getBackground(background, this));

		// With the Yosemite background the list gets a half transparent colour; with any other
		// background it is transparent.
		if(background.equals(getString(R.string.background_yosemite))){
			getListView().setBackgroundColor(R.color.half_transparent);
		} else {						
			getListView().setBackgroundColor(android.R.color.transparent);
		}

		//set preference summaries to saved values
		codePreference.setSummary("" + prefs.getString(getString(R.string.code_pref), "Choose Code")); //set code summary	

		// Each summary shows the stored value, or a prompt when no value has been stored yet.
		openingPreference.setSummary("" + prefs.getString(getString(R.string.home_activity_pref), "Choose Opening Screen")); //set opening screen summary
		backgroundPreference.setSummary("" + prefs.getString(getString(R.string.background_pref), "Choose Background")); //set background summary

		if(Enable.proFeatures()){ //REQUIRED TO SEND MAIL
			// Pro users see their stored address, or the summary text from the resources when none
			// is stored.
			emailPreference.setSummary("" + prefs.getString(getString(R.string.email_pref), getResources().getString(R.string.pref_summary_email))); //set email summary
		} else {
			emailPreference.setSummary("Pro version required to send results"); //set email summary to this
		}
		if(Enable.fullFractions()){ //show values if user has bought app in past
			fractionPrecision.setSummary("" + prefs.getString(getString(R.string.pref_fraction_precision), "Set fraction calclulation precision for conduit bends")); //set summary for fraction precision
			// The suffix is added whether or not a value is stored; for example, a stored "2"
			// shows as "2 places after the decimal point", and with nothing stored the prompt text
			// also gets the suffix.
			decimalPrecision.setSummary(prefs.getString(getString(R.string.pref_decimal_precision), "Set decimal calclulation precision for conduit bends in") + " places after the decimal point"); //set summary for decimal precision
		}else{ //show restrictions if user hasn't bought app
			// Without full fractions, the stored value or the prompt is shown followed by a note
			// on what the unlocked version allows.
			fractionPrecision.setSummary(prefs.getString(getString(R.string.pref_fraction_precision), "Set fraction calclulation precision for conduit bends") + " (Conduit Runner Pro can be set to 1/2, 1/4, 1/8, 1/16, see Menu/About)"); //set summary for fraction precision
			decimalPrecision.setSummary(prefs.getString(getString(R.string.pref_decimal_precision), "Set decimal calclulation precision for conduit bends") + " (Conduit Runner Pro precision 0-4 places, see Menu/About)" ); //set summary for decimal precision
		}

		// Registration comes last, after prefs has been assigned above, because the listener reads
		// prefs.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so summaries are only
		// updated while the screen is in front.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	//updates summaries when a preference changes
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		//code preference
		if (key.equals(getString(R.string.code_pref))) {

			// Each test is a separate if rather than an else-if, so every key comparison is always
			// made. The empty default means that a removed value leaves a blank summary.
			codePreference.setSummary("" + sharedPreferences.getString(key, ""));

			//opening activity preference
		} if (key.equals(getString(R.string.home_activity_pref))) { 

			openingPreference.setSummary("" + sharedPreferences.getString(key, ""));

			//background preference
		} if (key.equals(getString(R.string.background_pref))) {

			backgroundPreference.setSummary("" + sharedPreferences.getString(key, ""));

			//set background for this screen
			String background = prefs.getString(getString(R.string.background_pref), getString(R.string.background_black));
			// This repeats the background logic from onResume, so a new choice is applied at once
			// instead of on the next resume.
			getWindow().setBackgroundDrawable(ElecActivity.getBackground(background, this));

			if(background.equals(getString(R.string.background_yosemite))){
				getListView().setBackgroundColor(R.color.half_transparent);
			} else {						
				getListView().setBackgroundColor(android.R.color.transparent);
			}

		} if (key.equals(getString(R.string.email_pref))) {

			if(Enable.proFeatures()){ //REQUIRED TO SEND MAIL
				// The email summary is rebuilt by the same pro check that onResume uses.
				emailPreference.setSummary("" + prefs.getString(getString(R.string.email_pref), getResources().getString(R.string.pref_summary_email))); //set email summary
			}else{
				emailPreference.setSummary("Pro version required to send results"); //set email summary to this
			}		

		} if (key.equals(getString(R.string.pref_fraction_precision))) {

			if(Enable.fullFractions()){ //show values if user has bought app in past
				// The fraction summary follows the same full or partial rule as in onResume.
				fractionPrecision.setSummary("" + prefs.getString(getString(R.string.pref_fraction_precision), "Set fraction calclulation precision for conduit bends")); //set summary for fraction precision
			}else{
				fractionPrecision.setSummary(prefs.getString(getString(R.string.pref_fraction_precision), "Set fraction calclulation precision for conduit bends") + " (Conduit Runner Pro can be set to 1/2, 1/4, 1/8, 1/16, see Menu/About)"); //set summary for fraction precision
			}			

		} if (key.equals(getString(R.string.pref_decimal_precision))) {
			if(Enable.fullFractions()){ //show values if user has bought app in past
				// The decimal summary follows the same full or partial rule as in onResume, with
				// the same suffix.
				decimalPrecision.setSummary(prefs.getString(getString(R.string.pref_decimal_precision), "Set decimal calclulation precision for conduit bends in") + " places after the decimal point"); //set summary for decimal precision
			}else{
				decimalPrecision.setSummary(prefs.getString(getString(R.string.pref_decimal_precision), "Set decimal calclulation precision for conduit bends") + " (Conduit Runner Pro precision 0-4 places, see Menu/About)" ); //set summary for decimal precision
			}
		} 
	}
}
