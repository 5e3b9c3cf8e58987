package com.meltalia.android.ewp2014;

import java.util.ArrayList;

import com.meltalia.android.myutilities.Conduit;
import com.meltalia.android.myutilities.ConduitFillModel;
import com.meltalia.android.myutilities.MyMath;
import com.meltalia.android.myutilities.Wire;

/**
 * Pull box sizing per NEC 314.28(A). Each wall's entries count as one row.
 * Straight pull (exit on the opposite wall): that dimension >= 8 x the largest such trade size.
 * Angle/U pull or splice (any other exit, or none): wall to opposite wall >= 6 x the largest
 * trade size on that wall + the sum of the other trade sizes on that wall.
 * A cable counts as the smallest raceway (PVC Schedule 40, TW conductors) that holds its
 * conductors, as an angle/U entry. Depth is the Table 312.6(A) space for the largest back wire.
 */
public class PullBoxModel
{
	public enum WALL { TOP, BOTTOM, LEFT, RIGHT }

	/**
	 * Table 312.6(A) rows, one wire per terminal: label and bending space in inches. 314.28
	 * applies to 4 AWG and larger, so A_4_3 (4-3 AWG) is the smallest row.
	 */
	public enum BACK_WIRE
	{
		/**
		 * Labels must match what fromString is given exactly. NA is 0 in, so it never raises the
		 * depth.
		 */
		NA("NA", 0), A_4_3("4-3 AWG", 2), A_2("2 AWG", 2.5), A_1("1 AWG", 3),
		A_1_0_2_0("1/0-2/0 AWG", 3.5), A_3_0_4_0("3/0-4/0 AWG", 4), M_250("250 kcmil", 4.5),
		M_300_350("300-350 kcmil", 5), M_400_500("400-500 kcmil", 6), M_600_700("600-700 kcmil", 8),
		M_750_900("750-900 kcmil", 8), M_1000_1250("1000-1250 kcmil", 10),
		M_1500_2000("1500-2000 kcmil", 12);

		String name;
		double inches;

		BACK_WIRE(String name, double inches)
		{
			this.name = name;
			this.inches = inches;
		}

		public String toString()
		{
			return name;
		}

		// An unknown label gives NA.
		public static BACK_WIRE fromString(String label)
		{
			// Exact, case-sensitive match on the label.
			for (BACK_WIRE b : values())
				if (b.name.equals(label))
					return b;
			return NA;
		}
	}

	class Pull
	{
		int count;
		String tradeSize;	// raceway trade size, or the equivalent size of a cable
		double inches;		// 0.0 when the pull adds nothing to the walls
		WALL inWall;
		boolean back, top, bottom, left, right;
		BACK_WIRE backWire;	// set only for a back-wire pull
		int wiresPerCable;
		String cableGauge;	// set only for a cable pull

		boolean straight()
		{
			// Straight only when the exit is on the wall opposite the entry. A back-wire pull has
			// no inWall and is never straight.
			return (inWall == WALL.TOP && bottom) || (inWall == WALL.BOTTOM && top)
				|| (inWall == WALL.LEFT && right) || (inWall == WALL.RIGHT && left);
		}

		// Every exit other than the opposite wall, or none, is an angle/U pull or splice.
		boolean angle()
		{
			boolean exits = back || top || bottom || left || right;
			// A pull can be both straight and angle, e.g. in LEFT, out RIGHT and TOP. An exit on
			// the entry wall is a U pull.
			return !exits || back
				|| (inWall == WALL.TOP || inWall == WALL.BOTTOM ? (left || right) : (top || bottom))
				|| (inWall == WALL.TOP && top) || (inWall == WALL.BOTTOM && bottom)
				|| (inWall == WALL.LEFT && left) || (inWall == WALL.RIGHT && right);
		}

		public String toString()
		{
			if (backWire != null)
				return "Back wire: " + backWire + (backWire == BACK_WIRE.NA ? " (not counted)" : "");
			String text;
			if (cableGauge != null)
				text = count + " cable(s), " + wiresPerCable + " x " + cableGauge + ", in " + inWall
					+ (inches > 0 ? " (as " + tradeSize + " in. raceway)" : " (not counted)");
			else
			{
				text = count + " x " + tradeSize + " in. raceway in " + inWall + ", out";
				text += (back ? " BACK" : "") + (top ? " TOP" : "") + (bottom ? " BOTTOM" : "")
					+ (left ? " LEFT" : "") + (right ? " RIGHT" : "");
				text += straight() ? (angle() ? " (straight + angle)" : " (straight)") : " (angle/U)";
			}
			return text;
		}
	}

	ArrayList<Pull> pulls = new ArrayList<Pull>();

	/**
	 * A back-wire pull has backWireSize set, a cable pull has cableGauge set, anything else is a
	 * raceway pull.
	 */
	public void addPull(int count, String racewayTradeSize, WALL inWall,
		boolean outBack, boolean outTop, boolean outBottom, boolean outLeft, boolean outRight,
		String backWireSize, int wiresPerCable, String cableGauge)
	{
		Pull p = new Pull();
		p.count = count;
		p.inWall = inWall;
		p.back = outBack;
		p.top = outTop;
		p.bottom = outBottom;
		p.left = outLeft;
		p.right = outRight;
		p.wiresPerCable = wiresPerCable;
		if (backWireSize != null)
			p.backWire = BACK_WIRE.fromString(backWireSize);
		else if (cableGauge != null)
		{
			p.cableGauge = cableGauge;
			// A gaugeNA cable keeps NOT_AVAILABLE. Its inches then decide whether it counts:
			// anything not above 0 is skipped.
			p.tradeSize = ConduitFillModel.NOT_AVAILABLE;
			if (!cableGauge.equals(Wire.Gauge.gaugeNA.toString()))
			{
				ConduitFillModel fill = new ConduitFillModel();
				fill.setSizerConduitMaterial(Conduit.Material.PVC_40);
				// One bundle of wiresPerCable TW conductors. conduitSizer gives the smallest PVC
				// 40 size that holds it, e.g. 4 x 4 AWG is 1-1/4 in.
				fill.addBundle(ConduitFillModel.FILLER_CATEGORY.WIRES, wiresPerCable,
					Wire.Insulation.TW_, cableGauge, 0.0, true);
				p.tradeSize = fill.conduitSizer();
			}
			p.inches = Conduit.Size.inchesFromString(p.tradeSize);
		}
		else
		{
			p.tradeSize = racewayTradeSize;
			p.inches = Conduit.Size.inchesFromString(racewayTradeSize);
		}
		pulls.add(p);
	}

	public String wirePullsText()
	{
		String text = "";
		for (Pull p : pulls)
			text += p + "\n";
		return text;
	}

	public String boxDimensions()
	{
		double depth = 0;
		// Depth is the largest back-wire bending space. Raceways and cables never affect it.
		for (Pull p : pulls)
			if (p.backWire != null)
				depth = Math.max(depth, p.backWire.inches);
		// Each dimension takes the larger need of its two walls, e.g. LEFT 24 and RIGHT 16 give
		// 24.
		return "\nMinimum inside dimensions:\nleft-right " + inches(Math.max(wallNeed(WALL.LEFT), wallNeed(WALL.RIGHT)))
			+ " in.\ntop-bottom " + inches(Math.max(wallNeed(WALL.TOP), wallNeed(WALL.BOTTOM)))
			+ " in.\ndepth " + (depth > 0 ? inches(depth) + " in." : "not set by 314.28") + "\n";
	}

	// Distance the entries on this wall need to the opposite wall.
	double wallNeed(WALL wall)
	{
		double straightMax = 0, largest = 0, sum = 0;
		boolean angle = false;
		for (Pull p : pulls)
		{
			// Back wires and pulls with no positive size leave the walls alone.
			if (p.inWall != wall || p.backWire != null || p.inches <= 0)
				continue;
			largest = Math.max(largest, p.inches);
			// The sum counts every raceway, including multiples. The largest is taken out once at
			// the return.
			sum += p.count * p.inches;
			// Cables are always angle entries and never straight ones.
			if (p.cableGauge != null || p.angle())
				angle = true;
			if (p.cableGauge == null && p.straight())
				straightMax = Math.max(straightMax, p.inches);
		}
		// For TOP with 2 x 2 in. angle and 1 x 3 in. U: 6 x 3 + (4 + 3) - 3 = 22. The straight
		// rule ignores count: 8 x largest.
		return Math.max(8 * straightMax, angle ? (6 * largest + sum - largest) : 0);
	}

	static String inches(double d)
	{
		// Whole numbers print bare, e.g. "24"; others use three decimals.
		return d == Math.floor(d) ? "" + (int) d : "" + MyMath.roundThreeDecimals(d);
	}

	// Does nothing when there are no pulls.
	public void removeLastPull()
	{
		if (pulls.size() > 0)
			pulls.remove(pulls.size() - 1);
	}

	public void clearPulls()
	{
		pulls.clear();
	}
}
