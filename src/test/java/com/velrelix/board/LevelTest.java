/*
 * Plain JUnit checks of Level: the tile values each level generates, the clamping of level
 * numbers, the shift direction, and the time limit.
 */
package com.velrelix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrelix.board.model.Level;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class LevelTest {
    @Test
    public void eachSpecFillsItsGridExactlyWithEvenPairsOfKnownFaces() {
        // spec * 11 + 1 picks one level out of every block of 11: 1, 12, 23, and so on up to 980.
        for (int spec = 0; spec < 90; spec++) {
            Level level = new Level(spec * 11 + 1);
            assertEquals(level.getRow() * level.getColumn(), level.getValues().size());
            Map<Integer, Integer> counts = new HashMap<>();
            for (int value : level.getValues()) {
                counts.merge(value, 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                assertTrue(count.getKey() <= 59);
                // Every value is at most 59. Value 0 may appear once at most; every other value
                // appears an even number of times, so all tiles can be paired.
                assertTrue(count.getKey() == 0 ? count.getValue() == 1 : count.getValue() % 2 == 0);
            }
        }
    }

    @Test
    public void levelsAreClampedAndTheirDirectionFollowsTheNumber() {
        // Level numbers are clamped to 1..990.
        assertEquals(1, new Level(-5).getLevel());
        assertEquals(990, new Level(5000).getLevel());
        assertEquals(1, new Level(23).getDirection());
        assertEquals(10, new Level(21).getDirection());
    }

    /**
     * Up to level 880 the time is 625; level 881 gets 635, level 903 gets 640, and level 990 gets
     * 655.
     */
    @Test
    public void levelsAbove880GetMoreTime() {
        assertEquals(625f, new Level(880).getTime(), 0);
        assertEquals(635f, new Level(881).getTime(), 0);
        assertEquals(640f, new Level(903).getTime(), 0);
        assertEquals(655f, new Level(990).getTime(), 0);
    }
}
