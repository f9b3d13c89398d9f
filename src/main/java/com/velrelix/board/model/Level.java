/*
 * Builds one board layout from a level number. The number selects one of 90 specs, with 11 levels
 * per spec, and genLevel expands that spec into a list of tile values. A random 0 or 1 is added to
 * each nonzero value, and the list is shuffled. The list size then selects the grid shape, cell
 * size, offsets, time limit and hint counts that the getters return, and getTime adds a bonus on
 * the last levels.
 */
package com.velrelix.board.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Level {
	/**
	 * Fixed row and column counts, used only to fill row and column in the size table below.
	 */
	private int rows5;
	private int rows6;
	private int rows7;
	private int rows8;
	private int columns12;
	private int columns13;
	private int columns14;
	private int columns15;
	private int columns16;
	private int columns17;
	/**
	 * Each spec has five entries read by genLevel: index 2 counts values used four times, index 3
	 * values used twice, index 1 values used six times and index 0 values used eight times, and a
	 * positive index 4 adds one 0 entry. The tile count is 8*s0 + 6*s1 + 4*s2 + 2*s3, plus 1 for
	 * that 0; for levelSpec1 this is 4*12 + 2*6 = 60.
	 */
	private int[] levelSpec1;
	private int[] levelSpec2;
	private int[] levelSpec3;
	private int[] levelSpec4;
	private int[] levelSpec5;
	private int[] levelSpec6;
	private int[] levelSpec7;
	private int[] levelSpec8;
	private int[] levelSpec9;
	private int[] levelSpec10;
	private int[] levelSpec11;
	private int[] levelSpec12;
	private int[] levelSpec13;
	private int[] levelSpec14;
	private int[] levelSpec15;
	private int[] levelSpec16;
	private int[] levelSpec17;
	private int[] levelSpec18;
	private int[] levelSpec19;
	private int[] levelSpec20;
	private int[] levelSpec21;
	private int[] levelSpec22;
	private int[] levelSpec23;
	private int[] levelSpec24;
	private int[] levelSpec25;
	private int[] levelSpec26;
	private int[] levelSpec27;
	private int[] levelSpec28;
	private int[] levelSpec29;
	private int[] levelSpec30;
	private int[] levelSpec31;
	private int[] levelSpec32;
	private int[] levelSpec33;
	private int[] levelSpec34;
	private int[] levelSpec35;
	private int[] levelSpec36;
	private int[] levelSpec37;
	private int[] levelSpec38;
	private int[] levelSpec39;
	private int[] levelSpec40;
	private int[] levelSpec41;
	private int[] levelSpec42;
	private int[] levelSpec43;
	private int[] levelSpec44;
	private int[] levelSpec45;
	private int[] levelSpec46;
	private int[] levelSpec47;
	private int[] levelSpec48;
	private int[] levelSpec49;
	private int[] levelSpec50;
	private int[] levelSpec51;
	private int[] levelSpec52;
	private int[] levelSpec53;
	private int[] levelSpec54;
	private int[] levelSpec55;
	private int[] levelSpec56;
	private int[] levelSpec57;
	private int[] levelSpec58;
	private int[] levelSpec59;
	private int[] levelSpec60;
	private int[] levelSpec61;
	private int[] levelSpec62;
	private int[] levelSpec63;
	private int[] levelSpec64;
	private int[] levelSpec65;
	private int[] levelSpec66;
	private int[] levelSpec67;
	private int[] levelSpec68;
	private int[] levelSpec69;
	private int[] levelSpec70;
	private int[] levelSpec71;
	private int[] levelSpec72;
	private int[] levelSpec73;
	private int[] levelSpec74;
	private int[] levelSpec75;
	private int[] levelSpec76;
	private int[] levelSpec77;
	private int[] levelSpec78;
	private int[] levelSpec79;
	private int[] levelSpec80;
	private int[] levelSpec81;
	private int[] levelSpec82;
	private int[] levelSpec83;
	private int[] levelSpec84;
	private int[] levelSpec85;
	private int[] levelSpec86;
	private int[] levelSpec87;
	private int[] levelSpec88;
	private int[] levelSpec89;
	private int[] levelSpec90;
	/**
	 * Row n holds the spec for levels 11n+1 through 11n+11, so level 1 reads LEVELS[0] and level
	 * 990 reads LEVELS[89].
	 */
	private int[][] LEVELS;
	private int level;
	private Random random;
	/**
	 * A random 0 or 1 added to each nonzero value, so the same spec can give tiles numbered from 1
	 * or from 2.
	 */
	private int adj;
	/**
	 * level % 11 gives a value from 0 to 10 for the level's place inside its group of 11; level 11
	 * gives 0 and level 12 gives 1.
	 */
	private int direction;
	private ArrayList<Integer> values;
	private int row;
	private int column;
	/**
	 * Cell size and grid offsets in screen units, chosen from the tile count.
	 */
	private float width;
	private float height;
	private float woff;
	private float hoff;
	/**
	 * Base time limit; getTime adds the late-level bonus on top.
	 */
	private float time;
	private int hint;
	private int extraHint;


	public Level(int level) {
		this.rows5 = 5;
		this.rows6 = 6;
		this.rows7 = 7;
		this.rows8 = 8;

		this.columns12 = 12;
		this.columns13 = 13;
		this.columns14 = 14;
		this.columns15 = 15;
		this.columns16 = 16;
		this.columns17 = 17;

		levelSpec1 = new int[] { 0, 0, 12, 6, 0 };
		levelSpec2 = new int[] { 0, 0, 10, 10, 0};
		levelSpec3 = new int[] { 0, 0, 8, 14, 0};
		levelSpec4 = new int[] { 0, 0, 12, 8, 1};
		levelSpec5 = new int[] { 0, 0, 10, 12, 1};
		levelSpec6 = new int[] { 0, 0, 8, 16, 1 };
		levelSpec7 = new int[] { 0, 1, 13, 10, 0 };
		levelSpec8 = new int[] { 0, 1, 11, 14, 0 };
		levelSpec9 = new int[] { 0, 1, 9, 18, 0 };
		levelSpec10 = new int[] { 0, 0, 14, 11, 0 };
		levelSpec11 = new int[] { 0, 0, 12, 15, 0 };
		levelSpec12 = new int[] { 0, 0, 10, 19, 0 };
		levelSpec13 = new int[] { 0, 0, 8, 23, 0 };
		levelSpec14 = new int[] { 0, 1, 13, 13, 0 };
		levelSpec15 = new int[] { 0, 1, 11, 17, 0 };
		levelSpec16 = new int[] { 0, 1, 9, 21, 0 };
		levelSpec17 = new int[] { 0, 0, 14, 14, 0 };
		levelSpec18 = new int[] { 0, 0, 12, 18, 0 };
		levelSpec19 = new int[] { 0, 0, 10, 22, 0 };
		levelSpec20 = new int[] { 0, 0, 8, 26, 0 };
		levelSpec21 = new int[] { 0, 1, 13, 16, 0 };
		levelSpec22 = new int[] { 0, 1, 11, 20, 0 };
		levelSpec23 = new int[] { 0, 1, 9, 24, 0 };
		levelSpec24 = new int[] { 0, 0, 14, 17, 0 };
		levelSpec25 = new int[] { 0, 0, 12, 21, 0 };
		levelSpec26 = new int[] { 0, 0, 10, 25, 0 };
		levelSpec27 = new int[] { 0, 0, 8, 29, 0 };
		levelSpec28 = new int[] { 0, 2, 14, 18, 1 };
		levelSpec29 = new int[] { 0, 2, 12, 22, 1 };
		levelSpec30 = new int[] { 0, 2, 10, 26, 1 };
		levelSpec31 = new int[] { 0, 2, 8, 30, 1 };
		levelSpec32 = new int[] { 0, 1, 15, 19, 1 };
		levelSpec33 = new int[] { 0, 1, 13, 23, 1 };
		levelSpec34 = new int[] { 0, 1, 11, 27, 1 };
		levelSpec35 = new int[] { 0, 1, 9, 31, 1 };
		levelSpec36 = new int[] { 0, 0, 16, 20, 1 };
		levelSpec37 = new int[] { 0, 0, 14, 24, 1 };
		levelSpec38 = new int[] { 0, 0, 12, 28, 1 };
		levelSpec39 = new int[] { 0, 0, 10, 32, 1 };
		levelSpec40 = new int[] { 0, 0, 8, 36, 1 };
		levelSpec41 = new int[] { 0, 2, 14, 22, 0 };
		levelSpec42 = new int[] { 0, 2, 12, 26, 0 };
		levelSpec43 = new int[] { 0, 2, 10, 30, 0 };
		levelSpec44 = new int[] { 0, 2, 8, 34, 0 };
		levelSpec45 = new int[] { 0, 1, 15, 23, 0 };
		levelSpec46 = new int[] { 0, 1, 13, 27, 0 };
		levelSpec47 = new int[] { 0, 1, 11, 31, 0 };
		levelSpec48 = new int[] { 0, 1, 9, 35, 0 };
		levelSpec49 = new int[] { 0, 0, 16, 24, 0 };
		levelSpec50 = new int[] { 0, 0, 14, 28, 0 };
		levelSpec51 = new int[] { 0, 0, 12, 32, 0 };
		levelSpec52 = new int[] { 0, 0, 10, 36, 0 };
		levelSpec53 = new int[] { 1, 0, 15, 25, 1 };
		levelSpec54 = new int[] { 1, 0, 13, 29, 1 };
		levelSpec55 = new int[] { 1, 0, 11, 33, 1 };
		levelSpec56 = new int[] { 1, 0, 9, 37, 1 };
		levelSpec57 = new int[] { 0, 2, 14, 25, 1 };
		levelSpec58 = new int[] { 0, 2, 12, 29, 1 };
		levelSpec59 = new int[] { 0, 2, 10, 33, 1 };
		levelSpec60 = new int[] { 0, 2, 8, 37, 1 };
		levelSpec61 = new int[] { 0, 1, 15, 26, 1 };
		levelSpec62 = new int[] { 0, 1, 13, 30, 1 };
		levelSpec63 = new int[] { 0, 1, 11, 34, 1 };
		levelSpec64 = new int[] { 0, 1, 9, 38, 1 };
		levelSpec65 = new int[] { 0, 0, 16, 27, 1 };
		levelSpec66 = new int[] { 0, 0, 14, 31, 1 };
		levelSpec67 = new int[] { 0, 0, 12, 35, 1 };
		levelSpec68 = new int[] { 0, 0, 10, 39, 1 };
		levelSpec69 = new int[] { 1, 1, 16, 29, 0 };
		levelSpec70 = new int[] { 1, 1, 14, 33, 0 };
		levelSpec71 = new int[] { 1, 1, 12, 37, 0 };
		levelSpec72 = new int[] { 1, 0, 15, 34, 0 };
		levelSpec73 = new int[] { 1, 0, 13, 38, 0 };
		levelSpec74 = new int[] { 0, 2, 16, 30, 0 };
		levelSpec75 = new int[] { 0, 2, 14, 34, 0 };
		levelSpec76 = new int[] { 0, 2, 12, 38, 0 };
		levelSpec77 = new int[] { 0, 1, 15, 35, 0 };
		levelSpec78 = new int[] { 0, 1, 13, 39, 0 };
		levelSpec79 = new int[] { 0, 0, 16, 36, 0 };
		levelSpec80 = new int[] { 0, 0, 14, 40, 0 };
		levelSpec81 = new int[] { 1, 1, 10, 41, 0 };
		levelSpec82 = new int[] { 1, 1, 8, 45, 0 };
		levelSpec83 = new int[] { 1, 0, 11, 42, 0 };
		levelSpec84 = new int[] { 1, 0, 9, 46, 0 };
		levelSpec85 = new int[] { 0, 2, 10, 42, 0 };
		levelSpec86 = new int[] { 0, 2, 8, 46, 0 };
		levelSpec87 = new int[] { 0, 1, 11, 43, 0 };
		levelSpec88 = new int[] { 0, 1, 9, 47, 0 };
		levelSpec89 = new int[] { 0, 0, 12, 44, 0 };
		levelSpec90 = new int[] { 0, 0, 10, 48, 0 };

		this.LEVELS = new int[][] {
				this.levelSpec1,
				this.levelSpec2,
				this.levelSpec3,
				this.levelSpec4,
				this.levelSpec5,
				this.levelSpec6,
				this.levelSpec7,
				this.levelSpec8,
				this.levelSpec9,
				this.levelSpec10,
				this.levelSpec11,
				this.levelSpec12,
				this.levelSpec13,
				this.levelSpec14,
				this.levelSpec15,
				this.levelSpec16,
				this.levelSpec17,
				this.levelSpec18,
				this.levelSpec19,
				this.levelSpec20,
				this.levelSpec21,
				this.levelSpec22,
				this.levelSpec23,
				this.levelSpec24,
				this.levelSpec25,
				this.levelSpec26,
				this.levelSpec27,
				this.levelSpec28,
				this.levelSpec29,
				this.levelSpec30,
				this.levelSpec31,
				this.levelSpec32,
				this.levelSpec33,
				this.levelSpec34,
				this.levelSpec35,
				this.levelSpec36,
				this.levelSpec37,
				this.levelSpec38,
				this.levelSpec39,
				this.levelSpec40,
				this.levelSpec41,
				this.levelSpec42,
				this.levelSpec43,
				this.levelSpec44,
				this.levelSpec45,
				this.levelSpec46,
				this.levelSpec47,
				this.levelSpec48,
				this.levelSpec49,
				this.levelSpec50,
				this.levelSpec51,
				this.levelSpec52,
				this.levelSpec53,
				this.levelSpec54,
				this.levelSpec55,
				this.levelSpec56,
				this.levelSpec57,
				this.levelSpec58,
				this.levelSpec59,
				this.levelSpec60,
				this.levelSpec61,
				this.levelSpec62,
				this.levelSpec63,
				this.levelSpec64,
				this.levelSpec65,
				this.levelSpec66,
				this.levelSpec67,
				this.levelSpec68,
				this.levelSpec69,
				this.levelSpec70,
				this.levelSpec71,
				this.levelSpec72,
				this.levelSpec73,
				this.levelSpec74,
				this.levelSpec75,
				this.levelSpec76,
				this.levelSpec77,
				this.levelSpec78,
				this.levelSpec79,
				this.levelSpec80,
				this.levelSpec81,
				this.levelSpec82,
				this.levelSpec83,
				this.levelSpec84,
				this.levelSpec85,
				this.levelSpec86,
				this.levelSpec87,
				this.levelSpec88,
				this.levelSpec89,
				this.levelSpec90 };

		// A negative input becomes 1 and anything above 990 becomes 990. 0 passes through, and
		// because (0 - 1) / 11 truncates to 0 in Java, it still reads the first spec.
		if (level < 0)
			this.level = 1;
		else
			if (level > 990)
				this.level = 990;
			else
				this.level = level;
		this.random = new Random();
		this.adj = this.random.nextInt(2);
		this.direction = this.level % 11;
		// The spec index uses the clamped level; for example, level 45 gives (45 - 1) / 11 = 4,
		// which is levelSpec5.
		this.values = genLevel(this.LEVELS[(this.level - 1) / 11]);
		for (int i = 0; i < this.values.size(); i++) {
			// Zero entries are skipped, so they stay 0 whatever adj is.
			if (this.values.get(i) != 0)
				this.values.set(i, this.values.get(i) + this.adj);
		}
		// Shuffling comes last and puts the tiles in random board order; the number of copies of
		// each value does not change.
		Collections.shuffle(this.values);
		// In each branch, row * column equals the tile count at its upper bound (5x12 = 60, 5x13 =
		// 65, 6x13 = 78, 6x14 = 84, 6x15 = 90, 7x15 = 105, 7x16 = 112, 7x17 = 119, 8x17 = 136). So
		// the first bound the list fits under picks a grid that can hold it, and time and hints
		// never drop as the grid grows.
		if (this.values.size() <= 60) {
			this.row = this.rows5;
			this.column = this.columns12;
			this.width = 96.0f;
			this.height = 110.0f;
			this.woff = 36.0f;
			this.hoff = 45.0f;
			this.time = 345.0f;
			// The hint counts grow with the grid, from 6 and 8 on the smallest to 14 and 18 on the
			// largest.
			this.hint = 6;
			this.extraHint = 8;
		}
		else if (this.values.size() <= 65) {
			this.row = this.rows5;
			this.column = this.columns13;
			this.width = 92.0f;
			this.height = 105.0f;
			this.woff = 14.0f;
			this.hoff = 57.0f;
			this.time = 355.0f;
			this.hint = 6;
			this.extraHint = 8;
		}
		else
		if (this.values.size() <= 78) {
			this.row = this.rows6;
			this.column = this.columns13;
			this.width = 88.0f;
			this.height = 102.0f;
			this.woff = 40.0f;
			this.hoff = 14.0f;
			this.time = 380.0f;
			this.hint = 8;
			this.extraHint = 10;
		}
		else
		if (this.values.size() <= 84) {
			this.row = this.rows6;
			this.column = this.columns14;
			this.width = 84.0f;
			this.height = 97.0f;
			this.woff = 24.0f;
			this.hoff = 29.0f;
			this.time = 410.0f;
			this.hint = 8;
			this.extraHint = 10;
		}
		else
		if (this.values.size() <= 90) {
			this.row = this.rows6;
			this.column = this.columns15;
			this.width = 80.0f;
			this.height = 92.0f;
			this.woff = 12.0f;
			this.hoff = 44.0f;
			this.time = 430.0f;
			this.hint = 9;
			this.extraHint = 12;
		}
		else
		if (this.values.size() <= 105) {
			this.row = this.rows7;
			this.column = this.columns15;
			this.width = 76.0f;
			this.height = 88.0f;
			this.woff = 42.0f;
			this.hoff = 12.0f;
			this.time = 485.0f;
			this.hint = 10;
			this.extraHint = 13;
		}
		else
		if (this.values.size() <= 112) {
			this.row = this.rows7;
			this.column = this.columns16;
			this.width = 74.0f;
			this.height = 86.0f;
			this.woff = 20.0f;
			this.hoff = 19.0f;
			this.time = 515.0f;
			this.hint = 11;
			this.extraHint = 14;
		}
		else
		if (this.values.size() <= 119) {
			this.row = this.rows7;
			this.column = this.columns17;
			this.width = 72.0f;
			this.height = 84.0f;
			this.woff = 0.0f;
			this.hoff = 26.0f;
			this.time = 545.0f;
			this.hint = 12;
			this.extraHint = 15;
		}
		else
		if (this.values.size() <= 136) {
			this.row = this.rows8;
			this.column = this.columns17;
			this.width = 72.0f;
			this.height = 80.0f;
			this.woff = 0.0f;
			this.hoff = 0.0f;
			this.time = 625.0f;
			this.hint = 14;
			this.extraHint = 18;
		}
	}

	/**
	 * Returns the list itself, so changes made through it change this level's board.
	 */
	public ArrayList<Integer> getValues() {
		return values;
	}

	public void setValues(ArrayList<Integer> values) {
		this.values = values;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWoff() {
		return woff;
	}

	public float getHoff() {
		return hoff;
	}

	/**
	 * Levels 881 to 990 read the last ten specs, and every further 22 levels add 5 to the bonus.
	 * Level 900 gets time + 10, level 950 gets time + 25, and level 880 and below get the base
	 * time.
	 */
	public float getTime() {
		if (this.level > 968)
			return time + 30.0f;
		else
			if (this.level > 946)
				return time + 25.0f;
			else
				if (this.level > 924)
					return time + 20.0f;
				else
					if (this.level > 902)
						return time + 15.0f;
					else
						if (this.level > 880)
							return time + 10.0f;
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public int getHint() {
		return hint;
	}

	public int getExtraHint() {
		return extraHint;
	}

	/**
	 * Values are numbered consecutively across the four groups. Trace levelSpec1 {0,0,12,6,0}:
	 * 1..12 are added four times (48 entries), then 13..18 twice (12). The six-copy and eight-copy
	 * loops add nothing because their range 19..18 is empty, giving 60 in total.
	 */
	private ArrayList<Integer> genLevel(int[] spec) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		// i, j and k are declared outside the loops because each group starts at the value where
		// the previous loop stopped. An empty group leaves its counter equal to the previous one,
		// so the numbering has no gaps.
		int i = 0, j = 0, k = 0;

		// values 1..spec[2], four copies each
		for (int x = 0; x < 4; x++)
			for (i = 1; i <= spec[2]; i++)
				result.add(i);

		// the next spec[3] values, two copies each
		for (int x = 0; x < 2; x++)
			for (j = i; j <= spec[2] + spec[3]; j++)
				result.add(j);

		// the next spec[1] values, six copies each
		for (int x = 0; x < 6; x++)
			for (k = j; k <= spec[1] + spec[2] + spec[3]; k++)
				result.add(k);

		// the next spec[0] values, eight copies each
		for (int x = 0; x < 8; x++)
			for (int l = k; l <= spec[0] + spec[1] + spec[2] + spec[3]; l++)
				result.add(l);

		// One unpaired 0 is appended here, and the constructor's adj loop leaves it at 0.
		if (spec[4] > 0)
			result.add(0);
		return result;
	}

}
