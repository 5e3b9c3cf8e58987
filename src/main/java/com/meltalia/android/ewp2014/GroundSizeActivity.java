/*
 * Lookup screen that shows grounding electrode conductor and equipment grounding conductor sizes
 * for a chosen rating, under the code edition set in preferences. onCreate binds the views and
 * registers the activity as the selection listener on both spinners. onResume reads the code
 * edition, sets the table labels, and rebuilds each spinner from the matching enum table. Each
 * table row wraps a GroundSize holding a label plus a copper size and an optional aluminum size.
 * These are collected into the GEC and EGC lists in the same order their labels go into the
 * adapters, and onItemSelected uses the spinner position to index those lists and write the
 * answers.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class GroundSizeActivity extends ElecMenuActivity {
	
	TextView GECTableLabel, GECDescripLabel, GECaluminumLabel;
	TextView EGCTableLabel, EGCDescripLabel;
	TextView GECcopperAnswer, GECaluminumAnswer;
	TextView EGCcopperAnswer, EGCaluminumAnswer;
	Spinner GEConductorSpinner, ocpdSpinner;
	TextView codeLabel;
	
	/**
	 * Parallel to the spinner adapters: index i in each list is the row behind spinner position i,
	 * so each list and its adapter must be filled together and in the same order.
	 */
	ArrayList<GroundSize> GEC; ArrayList<GroundSize> EGC;
	
	/**
	 * Code edition string read from prefs in onResume; it decides which tables load.
	 */
	String code;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ground_size);
        
        GEConductorSpinner = (Spinner) findViewById(R.id.gnd_gec_rating); GEConductorSpinner.setOnItemSelectedListener(this);
        ocpdSpinner = (Spinner) findViewById(R.id.gnd_egc_rating); ocpdSpinner.setOnItemSelectedListener(this);        
        
        GECTableLabel = (TextView) findViewById(R.id.gnd_gec_table_label);
        GECDescripLabel = (TextView) findViewById(R.id.gnd_gec_descrip_label);
        GECaluminumLabel = (TextView) findViewById(R.id.gnd_gec_aluminum_label);
        
        EGCTableLabel = (TextView) findViewById(R.id.gnd_egc_table_label);
        EGCDescripLabel = (TextView) findViewById(R.id.gnd_egc_descrip_label);
        
        GECcopperAnswer = (TextView) findViewById(R.id.gnd_gec_copper_answer);
        GECaluminumAnswer = (TextView) findViewById(R.id.gnd_gec_aluminum_answer);
        EGCcopperAnswer = (TextView) findViewById(R.id.gnd_egc_copper_answer);
        EGCaluminumAnswer = (TextView) findViewById(R.id.gnd_egc_aluminum_answer);
        
        codeLabel = (TextView) findViewById(R.id.gnd_code);
	}
	
	public void onResume() {
		super.onResume();
		
		//determine the code setting from shared prefs
		code = prefs.getString(this.getString(R.string.code_pref), this.getString(R.string.nec_2008));
		
		codeLabel.setText(code);
		
		// New lists and adapters on each resume drop the rows loaded for the previous edition.
		GEC = new ArrayList<GroundSize>();
		ArrayAdapter<String> gecAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
		gecAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        
        EGC = new ArrayList<GroundSize>();
        ArrayAdapter<String> egcAdapter = new ArrayAdapter<String>(this, R.layout.trans_spnr_cntr_txtvw);
        egcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		if(code.equals(this.getString(R.string.cec_2009))) {
			GECTableLabel.setText(R.string.cec_gec_table_name);
			GECDescripLabel.setText(R.string.cec_gec_table_descrip);
			// CEC electrode rows carry only a copper size, so the aluminum label and answer are
			// hidden; the NEC branch shows them again because an earlier resume may have hidden
			// them.
			GECaluminumLabel.setVisibility(View.GONE);
			GECaluminumAnswer.setVisibility(View.GONE);
			
			EGCTableLabel.setText(R.string.cec_egc_table_name);
			EGCDescripLabel.setText(R.string.cec_egc_table_descrip);
			
			// put the CEC Ground Electrode Conductor sizes in their spinners
            for(GROUND_SIZE_CEC aSize : GROUND_SIZE_CEC.values()) {
            	GEC.add(aSize.groundSize);
            	gecAdapter.add(aSize.toString());
            }

            // put the CEC Equipment Grounding Conductor sizes in their spinners
            for(BONDING_SIZE_CEC aSize : BONDING_SIZE_CEC.values()) {
            	EGC.add(aSize.groundSize);
            	egcAdapter.add(aSize.toString());
            }
            
		}
		else {
			GECTableLabel.setText(R.string.nec_gec_table_name);
			GECDescripLabel.setText(R.string.nec_gec_table_descrip);
			GECaluminumLabel.setVisibility(View.VISIBLE);
			GECaluminumAnswer.setVisibility(View.VISIBLE);
			
			EGCTableLabel.setText(R.string.nec_egc_table_name);
			EGCDescripLabel.setText(R.string.nec_egc_table_descrip);
			
			// put the NEC Ground Electrode Conductor sizes in their spinners
			for(GEC_SIZE_NEC aSize : GEC_SIZE_NEC.values()) {
            	GEC.add(aSize.groundSize);
            	gecAdapter.add(aSize.toString());
            }

            // put the NEC Equipment Grounding Conductor sizes in their spinners
			if(code.equals(this.getString(R.string.nec_2011))) {
				for(EGC_SIZE_NEC_11 aSize : EGC_SIZE_NEC_11.values()) {
					EGC.add(aSize.groundSize);
					egcAdapter.add(aSize.toString());
				}
			}
			else {
				for(EGC_SIZE_NEC_05_08 aSize : EGC_SIZE_NEC_05_08.values()) {
	            	EGC.add(aSize.groundSize);
	            	egcAdapter.add(aSize.toString());
	            }
			}
		}
		
		GEConductorSpinner.setAdapter(gecAdapter);
		ocpdSpinner.setAdapter(egcAdapter);
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> listview, View v, int selection,
			long id) {
		// The two checks are independent; whichever spinner fired updates its own pair of answers.
		if(listview == GEConductorSpinner) {
			GECcopperAnswer.setText(GEC.get(selection).getCopper());
			// For rows without aluminum the aluminum answer keeps its old text; that view is
			// hidden in the CEC layout, where such rows occur.
			if(GEC.get(selection).hasAlum()) {
				GECaluminumAnswer.setText(GEC.get(selection).getAlum());
			}
		}

		if(listview == ocpdSpinner) {
			EGCcopperAnswer.setText(EGC.get(selection).getCopper());
			if(EGC.get(selection).hasAlum()) {
				EGCaluminumAnswer.setText(EGC.get(selection).getAlum());
			}
		}
		
	}
	
	/**
	 * One table row: a display label, a copper size and an optional aluminum size. The
	 * two-argument constructor leaves aluminumSize null and hasAluminum false, so callers check
	 * hasAlum before getAlum.
	 */
	private static class GroundSize {
		String name;
		String copperSize;
		boolean hasAluminum;
		String aluminumSize;
		
		GroundSize(String name, String copperSize, String aluminumSize) {
			this.name = name;
			this.copperSize = copperSize;
			this.aluminumSize = aluminumSize;
			
			hasAluminum = true;
		}
		
		GroundSize(String name, String copperSize) {
			this.name = name;
			this.copperSize = copperSize;
			
			hasAluminum = false;
		}
		
		/**
		 * The label returned here is what the enum toString methods hand to the spinner adapters.
		 */
		public String toString()
		{
			return name;
		}
		
		public boolean hasAlum() { return hasAluminum; }
		public String getCopper() { return copperSize; }
		public String getAlum() { return aluminumSize; }
	}
	
	/**
	 * NEC electrode conductor table. Each label names a range of copper and aluminum service
	 * conductor sizes, mapped to a copper and an aluminum electrode conductor size.
	 */
	private enum GEC_SIZE_NEC {
		A1 ("<= 2AWG Cu, <= 1/0 AWG Alum", "8 AWG", "6 AWG"),
		A2 ("1 - 1/0 Cu, 2/0 - 3/0 Alum", "6 AWG", "4 AWG"),
		A3 ("2/0 - 3/0 Cu, 4/0 - 250 Alum", "4 AWG", "2 AWG"),
		A4 (">3/0 - 350 Cu, >250 - 500 Alum", "2 AWG", "1/0 AWG"),
		A5 (">350 - 600 Cu, >500 - 900 Alum", "1/0 AWG", "3/0 AWG"),
		A6 (">600 - 1100 Cu, >900 - 1750 Alum", "2/0 AWG", "4/0 AWG"),
		A7 (">1100 kcmil Cu, >1750 kcmil Alum", "3/0 AWG", "250 kcmil");
		
		GroundSize groundSize;
		
		GEC_SIZE_NEC(String name, String copperSize, String aluminumSize) {
			groundSize = new GroundSize(name, copperSize, aluminumSize);
		}
		
		public String toString() {
			return groundSize.toString();
		}
	}
	
	/**
	 * CEC electrode conductor table keyed by ampere rating, with copper sizes only.
	 */
	private enum GROUND_SIZE_CEC {
		A1("100 Amperes", "8 AWG"),
		A2("200 Amperes", "6 AWG"),
		A3("300 Amperes", "4 AWG"),
		A4("400 Amperes", "3 AWG"),
		A5("600 Amperes", "1 AWG"),
		A6("800 Amperes", "1/0 AWG"),
		A7(">800 Amperes", "2/0 AWG");
		
		GroundSize groundSize;
		
		GROUND_SIZE_CEC(String name, String copperSize) {
			groundSize = new GroundSize(name, copperSize);
		}
		
		public String toString() {
			return groundSize.toString();
		}
	}
	
	/**
	 * Unlike the other tables, this one is public and keeps the numeric rating, so copperSize and
	 * aluminumSize can look up a row by amps. Its labels are built as the number plus " Amperes",
	 * with no thousands separator.
	 */
	public enum EGC_SIZE_NEC_05_08 {
		A15(15, "14 AWG", "12 AWG"),
		A20(20, "12 AWG", "10 AWG"),
		A30(30, "10 AWG", "8 AWG"),
		A40(40, "10 AWG", "8 AWG"),
		A60(60, "10 AWG", "8 AWG"),
		A100(100, "8 AWG", "6 AWG"),
		A200(200, "6 AWG", "4 AWG"),
		A300(300, "4 AWG", "2 AWG"),
		A400(400, "3 AWG", "1 AWG"),
		A500(500, "2 AWG", "1/0 AWG"),
		A600(600, "1 AWG", "2/0 AWG"),
		A800(800, "1/0 AWG", "3/0 AWG"),
		A1000(1000, "2/0 AWG", "4/0 AWG"),
		A1200(1200, "3/0 AWG", "250 kcmil"),
		A1600(1600, "4/0 AWG", "350 kcmil"),
		A2000(2000, "250 kcmil", "400 kcmil"),
		A2500(2500, "350 kcmil", "600 kcmil"),
		A3000(3000, "400 kcmil", "600 kcmil"),
		A4000(4000, "500 kcmil", "800 kcmil"),
		A5000(5000, "700 kcmil", "1,200 kcmil"),
		A6000(6000, "800 kcmil", "1,200 kcmil");

		int size;
		String copperSize;
		String aluminumSize;
		GroundSize groundSize;
		
		EGC_SIZE_NEC_05_08(int size, String copperSize, String aluminumSize) {
			this.size = size;
			this.copperSize = copperSize;
			this.aluminumSize = aluminumSize;
			
			groundSize = new GroundSize(size + " Amperes", copperSize, aluminumSize);
		}
		
		/**
		 * Scans rows in declaration order, which runs in ascending rating, and returns the copper
		 * size of the first row rated at or above amps. Example: 45 skips the 40 A row and stops
		 * at the 60 A row, giving "10 AWG". Zero or a negative value gives the 15 A row, and
		 * anything above 6000 returns "NA".
		 */
		public static String copperSize(int amps) {
			for(EGC_SIZE_NEC_05_08 egc : EGC_SIZE_NEC_05_08.values()) {
				if(egc.size >= amps) {
					return egc.copperSize;
				}
			}
			
			return "NA";
		}
		
		/**
		 * Same ascending scan as copperSize, but it returns the aluminum column: 45 gives "8 AWG",
		 * and values over 6000 give "NA".
		 */
		public static String aluminumSize(int amps) {
			for(EGC_SIZE_NEC_05_08 egc : EGC_SIZE_NEC_05_08.values()) {
				if(egc.size >= amps) {
					return egc.aluminumSize;
				}
			}
			
			return "NA";
		}
		
		public String toString() {
			return groundSize.toString();
		}
	}
	
	
	/**
	 * Same ratings and sizes as EGC_SIZE_NEC_05_08 except the 4000 A aluminum size, with labels
	 * written out including thousands separators.
	 */
	private enum EGC_SIZE_NEC_11 {
		A15("15 Amperes", "14 AWG", "12 AWG"),
		A20("20 Amperes", "12 AWG", "10 AWG"),
		A30("30 Amperes", "10 AWG", "8 AWG"),
		A40("40 Amperes", "10 AWG", "8 AWG"),
		A60("60 Amperes", "10 AWG", "8 AWG"),
		A100("100 Amperes", "8 AWG", "6 AWG"),
		A200("200 Amperes", "6 AWG", "4 AWG"),
		A300("300 Amperes", "4 AWG", "2 AWG"),
		A400("400 Amperes", "3 AWG", "1 AWG"),
		A500("500 Amperes", "2 AWG", "1/0 AWG"),
		A600("600 Amperes", "1 AWG", "2/0 AWG"),
		A800("800 Amperes", "1/0 AWG", "3/0 AWG"),
		A1000("1,000 Amperes", "2/0 AWG", "4/0 AWG"),
		A1200("1,200 Amperes", "3/0 AWG", "250 kcmil"),
		A1600("1,600 Amperes", "4/0 AWG", "350 kcmil"),
		A2000("2,000 Amperes", "250 kcmil", "400 kcmil"),
		A2500("2,500 Amperes", "350 kcmil", "600 kcmil"),
		A3000("3,000 Amperes", "400 kcmil", "600 kcmil"),
		A4000("4,000 Amperes", "500 kcmil", "750 kcmil"),
		A5000("5,000 Amperes", "700 kcmil", "1,200 kcmil"),
		A6000("6,000 Amperes", "800 kcmil", "1,200 kcmil");

		GroundSize groundSize;
		
		EGC_SIZE_NEC_11(String name, String copperSize, String aluminumSize) {
			groundSize = new GroundSize(name, copperSize, aluminumSize);
		}
		
		public String toString() {
			return groundSize.toString();
		}
	}
	
	/**
	 * CEC bonding conductor table. It starts at 20 A with no 15 A row, so its spinner positions do
	 * not line up with those of the NEC tables.
	 */
	private enum BONDING_SIZE_CEC {
		A20("20 Amperes", "14 AWG", "12 AWG"),
		A30("30 Amperes", "12 AWG", "10 AWG"),
		A40("40 Amperes", "10 AWG", "8 AWG"),
		A60("60 Amperes", "10 AWG", "8 AWG"),
		A100("100 Amperes", "8 AWG", "6 AWG"),
		A200("200 Amperes", "6 AWG", "4 AWG"),
		A300("300 Amperes", "4 AWG", "2 AWG"),
		A400("400 Amperes", "3 AWG", "1 AWG"),
		A500("500 Amperes", "2 AWG", "1/0 AWG"),
		A600("600 Amperes", "1 AWG", "2/0 AWG"),
		A800("800 Amperes", "1/0 AWG", "3/0 AWG"),
		A1000("1,000 Amperes", "2/0 AWG", "4/0 AWG"),
		A1200("1,200 Amperes", "3/0 AWG", "250 kcmil"),
		A1600("1,600 Amperes", "4/0 AWG", "350 kcmil"),
		A2000("2,000 Amperes", "250 kcmil", "400 kcmil"),
		A2500("2,500 Amperes", "350 kcmil", "500 kcmil"),
		A3000("3,000 Amperes", "400 kcmil", "600 kcmil"),
		A4000("4,000 Amperes", "500 kcmil", "800 kcmil"),
		A5000("5,000 Amperes", "700 kcmil", "1,000 kcmil"),
		A6000("6,000 Amperes", "800 kcmil", "1,250 kcmil");

		GroundSize groundSize;
		
		BONDING_SIZE_CEC(String name, String copperSize, String aluminumSize) {
			groundSize = new GroundSize(name, copperSize, aluminumSize);
		}
		
		public String toString() {
			return groundSize.toString();
		}
	}

}
