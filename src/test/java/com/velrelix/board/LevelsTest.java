/*
 * Drives the level-select screen through a Display by tapping screen coordinates, and reads the
 * screen's private fields through Player. Each test stores "first" as false so the first-run mode
 * dialog stays closed. The tap at (660, 390) on the menu opens level select. Level cells start at
 * x 143, 268 and 393 on row y 592, and the arrows sit at (30, 334) and (1225, 334).
 */
package com.velrelix.board;

import static com.velrelix.board.Player.get;
import static com.velrelix.board.Player.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velrelix.board.controller.Levels;
import com.velrelix.board.controller.Menu;
import com.velrelix.board.controller.Play;
import com.velrelix.board.dialog.Difficulty;
import com.velrelix.board.display.Display;
import com.velrelix.board.model.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    @Test
    public void levelSelectTotalsPagesIgnoresLockedCellsAndStartsOpenOnes() throws Exception {
        prefs().edit().putBoolean("first", false).commit();
        Display display = new Display();
        // Written after the menu is up but before level select opens, so the new screen reads
        // them: the total is 120 + 30 = 150, and level 2 counts as open.
        prefs().edit().putInt("scores_0", 120).putInt("scores_1", 30).putInt("levels_1", 1).commit();
        display.tap(660, 390);
        Levels levels = (Levels) display.screen();
        assertEquals(150L, (long) get(levels, "score"));
        boolean[] ons = get(levels, "ons");
        // One flag per page, 28 in all, and exactly one page is shown at a time.
        assertEquals(28, ons.length);
        assertTrue(ons[0]);
        display.tap(1225, 334);
        assertTrue(ons[1] && !ons[0]);
        // The second left tap is already on page 0, so the page stays there.
        display.tap(30, 334);
        display.tap(30, 334);
        assertTrue(ons[0] && !ons[1]);
        // Level 3 is still locked, so tapping its cell leaves the same screen; level 2's cell
        // opens Play.
        display.tap(393, 592);
        assertSame(levels, display.screen());
        display.tap(268, 592);
        assertEquals(2, ((Level) get(display.screen(), "level")).getLevel());
    }

    @Test
    public void lastPageHoldsTheHighestOpenLevelAndNextStopsThere() throws Exception {
        prefs().edit().putBoolean("first", false).commit();
        Display display = new Display();
        // With level 990 open, level select starts on its last page, and the right arrow cannot go
        // past page 27.
        prefs().edit().putInt("levels_989", 0).commit();
        display.tap(660, 390);
        boolean[] ons = get(display.screen(), "ons");
        assertTrue(ons[27]);
        display.tap(1225, 334);
        assertTrue(ons[27]);
        display.tap(1143, 437);
        assertEquals(990, ((Level) get(display.screen(), "level")).getLevel());
    }

    @Test
    public void modeDialogStoresTheModeThatSetsTimeAndPoints() throws Exception {
        prefs().edit().putBoolean("first", false).commit();
        Display display = new Display();
        display.tap(660, 390);
        Difficulty mode = get(display.screen(), "mode");
        // Opens the mode dialog; the pick at (664, 279) stores mode 3. Play then gives 20 points
        // per line and starts the timer 30 seconds below the level's time.
        display.tap(1046, 739);
        assertTrue(mode.isVisible());
        display.tap(664, 279);
        assertFalse(mode.isVisible());
        assertEquals(3, prefs().getInt("mode", 0));
        display.tap(143, 592);
        Play play = (Play) display.screen();
        assertEquals(20, (int) get(play, "point"));
        assertEquals(new Level(1).getTime() - 30, (float) get(play, "timer"), 0.01f);

        display.back();
        assertTrue(display.screen() instanceof Levels);
        display.tap(1046, 739);
        display.tap(664, 377);
        assertEquals(2, prefs().getInt("mode", 0));
        display.tap(1046, 739);
        // Back closes an open mode dialog first and leaves level select as it is; only the next
        // Back goes to the menu.
        display.back();
        assertTrue(display.screen() instanceof Levels);
        assertFalse(((Difficulty) get(display.screen(), "mode")).isVisible());
        display.back();
        assertTrue(display.screen() instanceof Menu);
        display.tap(660, 390);
        // (1164, 739) on level select returns to the menu.
        display.tap(1164, 739);
        assertTrue(display.screen() instanceof Menu);
    }
}
