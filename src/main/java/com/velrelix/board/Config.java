package com.velrelix.board;

import java.util.Arrays;

/**
 * Starting values of the stored arrays: the 20 gems of the gallery, and the stars and best score
 * of each of the 990 levels. Level 1 is open (0) and every other level is locked (-1).
 */
public class Config {
    public static final int[] GEMS = new int[20];
    public static final int[] LEVELS = new int[990];
    public static final int[] SCORES = new int[990];

    static {
        // Index 0 keeps its 0, so level 1 starts open; the fill from 1 locks levels 2 to 990.
        Arrays.fill(LEVELS, 1, LEVELS.length, -1);
    }
}
