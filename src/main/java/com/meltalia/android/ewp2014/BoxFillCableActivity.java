package com.meltalia.android.ewp2014;

import com.meltalia.android.myutilities.IntegerRangeEditText;

/**
 * Box fill from cables: gauge allowance x (2, 3 or 4 per cable + 2 per device). The screen is
 * BoxFillWireActivity's with the cable layout, counts and volume.
 */
public class BoxFillCableActivity extends BoxFillWireActivity {

	@Override
	int layout() {
		return R.layout.box_fill_cable;
	}

	/** 2-, 3- and 4-wire cables. */
	@Override
	IntegerRangeEditText[] countFields() {
		// volume() reads counts[0], [1] and [2] as 2-, 3- and 4-wire cables, so keep this order.
		// Each count runs 0 to 20 and starts at 0.
		return new IntegerRangeEditText[] {
				field(R.id.bfc_two_wire, "2-wire cables", 20, 0),
				field(R.id.bfc_three_wire, "3-wire cables", 20, 0),
				field(R.id.bfc_four_wire, "4-wire cables", 20, 0)};
	}

	/** For example 12 AWG, one 2-wire cable, 1 device: 2.25 x (2 + 2) = 9.0 in^3. */
	@Override
	double volume(BoxFillModel.Conductors conductor) {
		// The cable overload of gaugeVolumeWireMode has no fixture wire term, so fixture wires add
		// nothing on this screen.
		return BoxFillModel.gaugeVolumeWireMode(conductor, counts[0].value(), counts[1].value(),
				counts[2].value(), devices.value());
	}
}
