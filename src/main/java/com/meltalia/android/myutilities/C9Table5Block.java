package com.meltalia.android.myutilities;

/*
 * One block of Chapter 9 Table 5: diameters for the consecutive size
 * positions from smallest through largest (inclusive), in the order
 * given by diameter[].
 */
class C9Table5Block {
	/**
	 * smallest and largest are sizePosition() indexes; diameter must have largest - smallest + 1
	 * entries.
	 */
	int smallest;
	int largest;
	double[] diameter;
	C9Table5Block (int smallest, int largest, double[] diameter) {
		this.smallest = smallest;
		this.largest = largest;
		this.diameter = diameter;
	}
}
