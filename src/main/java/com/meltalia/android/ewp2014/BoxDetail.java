/*
 * Detail screen for one box: it looks up the box named in the launching intent's SELECTED_BOX
 * extra and shows its volume in cubic centimetres and cubic inches. It also shows how many
 * conductors of each size from 18 to 6 AWG fit in that box. The counts come from integer division
 * of hundredths-of-a-cubic-inch volumes, and the OK button closes the screen.
 */
package com.meltalia.android.ewp2014;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltalia.android.myutilities.MyMath;

public class BoxDetail extends ElecMenuActivity {

    /**
     * Extra key under which a launching screen, such as BoxDetailList, passes the box name;
     * onCreate reads the same key.
     */
    public static final String SELECTED_BOX = "selectedBox";

    private BoxFillModel.BoxDetails selectedBox;
    TextView title;
    TextView cmVolume;
    TextView inVolume;
    TextView answer6;
    TextView answer8;
    TextView answer10;
    TextView answer12;
    TextView answer14;
    TextView answer16;
    TextView answer18;
    Button ok;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String boxTypeName = extras.getString(SELECTED_BOX);
        selectedBox = BoxFillModel.BoxDetails.typeFromString(boxTypeName);
        setContentView(R.layout.box_detail);
        title = (TextView) findViewById(R.id.title);
        title.setText(selectedBox.toString());
        cmVolume = (TextView) findViewById(R.id.cu_cm);
        // The int cast truncates the centimetre volume to a whole number rather than rounding it.
        cmVolume.setText("" + (int) selectedBox.volCM);
        inVolume = (TextView) findViewById(R.id.cu_in);
        // Volumes are stored as hundredths of a cubic inch. Dividing by 100.0 before rounding
        // keeps the fraction, so 1850 becomes 18.5.
        inVolume.setText("" + MyMath.roundOneDecimal(((double) selectedBox.volumeInHundredths)/100.0));
        int v100 = selectedBox.volumeInHundredths;
        // number of conductors of each size that fit in the box
        answer18 = (TextView) findViewById(R.id.answer_18);
        // Integer division floors each count. For example, a box of 1800 hundredths and a
        // conductor of 200 hundredths gives 9, and any space too small for one more conductor is
        // dropped.
        answer18.setText("" + (v100/ BoxFillModel.Conductors.A18AWG.volumeInHundredths));
        answer16 = (TextView) findViewById(R.id.answer_16);
        answer16.setText("" + (v100/ BoxFillModel.Conductors.A16AWG.volumeInHundredths));
        answer14 = (TextView) findViewById(R.id.answer_14);
        answer14.setText("" + (v100/ BoxFillModel.Conductors.A14AWG.volumeInHundredths));
        answer12 = (TextView) findViewById(R.id.answer_12);
        answer12.setText("" + (v100/ BoxFillModel.Conductors.A12AWG.volumeInHundredths));
        answer10 = (TextView) findViewById(R.id.answer_10);
        answer10.setText("" + (v100/ BoxFillModel.Conductors.A10AWG.volumeInHundredths));
        answer8 = (TextView) findViewById(R.id.answer_8);
        answer8.setText("" + (v100/ BoxFillModel.Conductors.A8AWG.volumeInHundredths));
        answer6 = (TextView) findViewById(R.id.answer_6);
        answer6.setText("" + (v100/ BoxFillModel.Conductors.A6AWG.volumeInHundredths));
        ok = (Button) findViewById(R.id.button_ok);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ok) {
            finish();
        }
    }

}
