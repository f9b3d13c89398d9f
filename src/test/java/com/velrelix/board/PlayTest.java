/*
 * Robolectric tests for the Play screen, from the start dialog through matching, board shifting,
 * hints, bonus boosts, pausing, winning and running out of time. Player opens a level either with
 * the start dialog still up (open) or ready for tile taps (play). Player also taps tiles, edits
 * the board and reads or writes private fields. Taps use screen coordinates, and outcomes are
 * checked in the screen's fields, in the stored preferences, and in the logs of the ads and games
 * helpers.
 */
package com.velrelix.board;

import static com.velrelix.board.Player.clear;
import static com.velrelix.board.Player.crossed;
import static com.velrelix.board.Player.get;
import static com.velrelix.board.Player.joinable;
import static com.velrelix.board.Player.logs;
import static com.velrelix.board.Player.open;
import static com.velrelix.board.Player.play;
import static com.velrelix.board.Player.prefs;
import static com.velrelix.board.Player.put;
import static com.velrelix.board.Player.set;
import static com.velrelix.board.Player.tap;
import static com.velrelix.board.Player.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.velrelix.board.controller.Levels;
import com.velrelix.board.controller.Menu;
import com.velrelix.board.controller.Play;
import com.velrelix.board.display.Display;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Line;
import com.velrelix.board.model.Tile;
import com.velrelix.board.view.Circle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static boolean flag(Object play, String name) throws Exception {
        // Unboxes a private boolean field.
        return get(play, name);
    }

    /** Matches the first joinable pair of a board without bonus tiles; returns its line count. */
    private static int match(Display display, Play play) throws Exception {
        Tile[][] tiles = tiles(play);
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                // Bonus values are cleared first, so the match cannot open a boost dialog, which
                // would hold the game.
                tile.setBonus(0);
            }
        }
        Level level = get(play, "level");
        Tile[] pair = joinable(tiles, level);
        // Counted before the taps, because the pair vanishes once it is matched.
        int lines = Functions.countLines(Functions.checkTwoPoints(pair[0].getCoordinate(), pair[1].getCoordinate(), tiles, level));
        tap(display, pair[0]);
        tap(display, pair[1]);
        assertFalse(pair[0].isVisible() || pair[1].isVisible());
        return lines;
    }

    @Test
    public void startDialogPagesThroughTheInstructionsAndStarts() throws Exception {
        Display display = open(1);
        Play play = (Play) display.screen();
        boolean[] pages = get(get(play, "starting"), "pages");
        // A tap away from the dialog neither changes the page nor starts the game.
        display.tap(200, 400);
        assertFalse(flag(play, "started"));
        display.tap(642, 209);
        assertTrue(pages[1]);
        for (int i = 2; i <= 5; i++) {
            display.tap(643, 155);
            assertTrue(pages[i]);
        }
        // On the last page this tap does nothing; the next arrow wraps to page 0, where the same
        // spot starts the game.
        display.tap(642, 324);
        assertTrue(pages[5]);
        display.tap(643, 155);
        assertTrue(pages[0]);
        assertFalse(flag(play, "started"));
        display.tap(642, 324);
        assertTrue(flag(play, "started"));
    }

    @Test
    public void closingTheStartDialogStartsToo() throws Exception {
        Display display = open(1);
        // The dialog's close button also starts the game.
        display.tap(901, 619);
        assertTrue(flag(display.screen(), "started"));
    }

    @Test
    public void aJoinedPairVanishesAndScoresByItsLines() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        int textures = Texture.getNumManagedTextures();
        int lines = match(display, play);
        // Each line is worth 10 points, so a two-line match scores 20.
        assertEquals(lines * 10, (int) get(play, "score"));
        assertTrue(logs("Ads").contains("message 5"));
        // The texture count is unchanged, so the match effects free what they create.
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void theBoardShiftsByTheLevelsDirectionAfterAPair() throws Exception {
        Display display = play(2);
        Play play = (Play) display.screen();
        Tile[][] tiles = tiles(play);
        match(display, play);
        // After the 0.7-second shift, the level's direction has moved each matched row's gap to
        // column 11, the right edge.
        display.run(0.7f);
        for (Tile tile : Player.<List<Tile>>get(play, "lastMatched")) {
            assertFalse(tiles[(int) tile.getCoordinate().x][11].isVisible());
        }
    }

    @Test
    public void unequalAndUnjoinablePairsDeselect() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        Tile[][] tiles = crossed(tiles(play));
        Tile a = tiles[1][1], b = tiles[1][2], c = tiles[2][1], d = tiles[2][2];
        tap(display, a);
        tap(display, b);
        tap(display, a);
        // Both the a, b pair and the a, d pair fail to join; each one leaves all four tiles
        // visible and unselected, and no points are scored.
        tap(display, d);
        for (Tile tile : new Tile[] {a, b, c, d}) {
            assertTrue(tile.isVisible());
            assertFalse(tile.isSelected());
        }
        assertEquals(0, (int) get(play, "score"));
    }

    @Test
    public void hintWaitsForTheCooldownThenMarksAJoinablePair() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        int hints = get(play, "hints");
        // During the cooldown the hint button opens a waiting dialog that shows more than 8
        // seconds still to go. Closing it at (639, 246) spends no hint.
        display.tap(1046, 739);
        assertTrue(flag(play, "hinted"));
        assertFalse(flag(get(play, "hint"), "over"));
        assertTrue((float) get(get(play, "hint"), "time") > 8);
        display.tap(639, 246);
        assertFalse(flag(play, "hinted"));
        assertEquals(hints, (int) get(play, "hints"));

        Circle cooldown = get(get(play, "header"), "cooldown");
        // Runs the cooldown clock to 9.6 seconds, plus half a second of frames, so the next tap
        // spends a hint and marks exactly two tiles.
        display.advance(9.6f - cooldown.getCurrent());
        display.run(0.5f);
        display.tap(1046, 739);
        assertFalse(flag(play, "hinted"));
        assertEquals(hints - 1, (int) get(play, "hints"));
        int marked = 0;
        for (Tile[] row : tiles(play)) {
            for (Tile tile : row) {
                marked += tile.isHinted() ? 1 : 0;
            }
        }
        assertEquals(2, marked);

        set(play, "hints", 0);
        // With no hints left, the button opens the "over" dialog, and Back closes it.
        display.tap(1046, 739);
        assertTrue(flag(get(play, "hint"), "over"));
        display.back();
        assertFalse(flag(play, "hinted"));
    }

    @Test
    public void aBonusTileOpensTheBoostThatApplies() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        Tile[][] tiles = clear(tiles(play));
        // Bonus 1 on the matched pair opens the boost dialog. The 7s at (3, 3) and (3, 4) keep the
        // board from emptying, so the level does not end.
        put(tiles, 0, 0, 5).setBonus(1);
        put(tiles, 0, 1, 5);
        put(tiles, 3, 3, 7);
        put(tiles, 3, 4, 7);
        tap(display, tiles[0][0]);
        tap(display, tiles[0][1]);
        assertTrue(flag(play, "boosted"));
        float timer = get(play, "timer");
        display.tap(640, 254);
        assertFalse(flag(play, "boosted"));
        // Accepting at (640, 254) adds btime seconds to the timer, within half a second of frame
        // time, and unlocks achievement 1.
        assertEquals(timer + (int) get(play, "btime"), (float) get(play, "timer"), 0.5f);
        assertTrue(logs("PlayGames").contains("achievement 1"));
    }

    @Test
    public void boostsAddPointsHintsAndComboAndGemsAreStored() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        Tile[][] tiles = clear(tiles(play));
        int[][] bonuses = {{6, 0}, {3, 1}, {10, 2}};
        for (int[] bonus : bonuses) {
            // Bonuses 6, 3 and 10 sit on the value-5 pairs in rows 0, 1 and 2; the 7s in row 4
            // keep the level from ending.
            put(tiles, bonus[1], 0, 5).setBonus(bonus[0]);
            put(tiles, bonus[1], 1, 5);
        }
        put(tiles, 4, 4, 7);
        put(tiles, 4, 5, 7);

        tap(display, tiles[0][0]);
        tap(display, tiles[0][1]);
        // Back closes the bonus-6 dialog without combo; once boosted is forced on again, the tap
        // at (902, 567) turns combo on.
        display.back();
        assertFalse(flag(play, "combo"));
        set(play, "boosted", true);
        display.tap(902, 567);
        assertTrue(flag(play, "combo"));
        display.run(0.7f);

        int hints = get(play, "hints");
        tap(display, tiles[1][0]);
        tap(display, tiles[1][1]);
        // Two one-line matches make a total of 30 with combo on.
        assertEquals(10 + 10 + 10, (int) get(play, "score"));
        display.tap(640, 254);
        assertEquals(hints + 2, (int) get(play, "hints"));
        display.run(0.7f);

        tap(display, tiles[2][0]);
        tap(display, tiles[2][1]);
        display.tap(640, 254);
        // The bonus-10 match takes the score from 50 to 550, stores one gem in slot 0, and unlocks
        // achievement 9.
        assertEquals(50 + 500, (int) get(play, "score"));
        assertEquals(1, prefs().getInt("gems_0", 0));
        assertTrue(logs("PlayGames").contains("achievement 9"));
    }

    @Test
    public void pauseResumesRestartsAndLeavesForTheMenu() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        // Pausing posts ads message 4; (525, 269) resumes.
        display.tap(1164, 739);
        assertTrue(flag(play, "paused"));
        assertTrue(logs("Ads").contains("message 4"));
        display.tap(525, 269);
        assertFalse(flag(play, "paused"));
        display.back();
        assertTrue(flag(play, "paused"));
        display.tap(901, 594);
        assertFalse(flag(play, "paused"));
        // Back toggles the pause: the first Back pauses and the second resumes.
        display.back();
        display.back();
        assertFalse(flag(play, "paused"));

        int textures = Texture.getNumManagedTextures();
        display.tap(1164, 739);
        // Restart builds a new Play that has not started and leaves the texture count unchanged;
        // Back from it returns to level select.
        display.tap(645, 269);
        Play again = (Play) display.screen();
        assertNotSame(play, again);
        assertEquals(textures, Texture.getNumManagedTextures());
        assertFalse(flag(again, "started"));
        display.back();
        assertTrue(display.screen() instanceof Levels);

        display.tap(143, 592);
        display.tap(642, 324);
        display.tap(1164, 739);
        // (765, 269) on the pause dialog goes to the menu.
        display.tap(765, 269);
        assertTrue(display.screen() instanceof Menu);
    }

    @Test
    public void winningStoresStarsAndScoreUnlocksTheNextLevelAndOffersIt() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        Tile[][] tiles = clear(tiles(play));
        // The only pair on an empty board, so matching it wins after 0.2 seconds of frames.
        tap(display, put(tiles, 0, 0, 5));
        tap(display, put(tiles, 0, 1, 5));
        display.run(0.2f);
        assertTrue(flag(play, "completed"));
        assertTrue(flag(get(play, "complete"), "win"));
        assertEquals(3, (int) get(play, "stars"));
        int score = get(play, "score");
        // The score adds 10 for the match, 6 * 10, and 10 points for each 8 seconds left, rounded.
        // With 600 seconds left that is 10 + 60 + 750 = 820.
        assertEquals(10 + 6 * 10 + 10 * Math.round(((float) get(play, "timer")) / 8), score);
        assertEquals(3, prefs().getInt("levels_0", 0));
        // Winning stores 3 stars for level 1 and opens level 2 (0 means open).
        assertEquals(0, prefs().getInt("levels_1", -1));
        assertEquals(score, prefs().getInt("scores_0", 0));
        assertTrue(logs("PlayGames").contains("score " + score));
        assertTrue(logs("Ads").contains("message 1"));
        // Next, at (646, 181), opens level 2 and shows an interstitial.
        display.tap(646, 181);
        assertEquals(2, ((Level) get(display.screen(), "level")).getLevel());
        assertTrue(logs("Ads").contains("interstitial"));
    }

    @Test
    public void aSlowWinKeepsTheBetterStoredResultAndNoAdsSkipsTheInterstitial() throws Exception {
        Display display = play(1);
        prefs().edit().putInt("levels_0", 3).putInt("scores_0", 100000).putBoolean("noads", true).commit();
        Play play = (Play) display.screen();
        Tile[][] tiles = clear(tiles(play));
        Tile a = put(tiles, 0, 0, 5), b = put(tiles, 0, 1, 5);
        // 340 seconds of waiting drop the win to 1 star; the stored 3 stars and 100000 points beat
        // it and are kept, and no score is submitted.
        display.advance(340);
        tap(display, a);
        tap(display, b);
        display.run(0.2f);
        assertEquals(1, (int) get(play, "stars"));
        assertEquals(3, prefs().getInt("levels_0", 0));
        assertEquals(100000, prefs().getInt("scores_0", 0));
        assertFalse(logs("PlayGames").stream().anyMatch(log -> log.startsWith("score")));
        // Replay, at (526, 181), builds a new Play; with "noads" stored, no interstitial is shown.
        display.tap(526, 181);
        assertNotSame(play, display.screen());
        assertFalse(logs("Ads").contains("interstitial"));
    }

    @Test
    public void timeOutFailsWithRestartAndMenuOnly() throws Exception {
        Display display = play(1);
        Play play = (Play) display.screen();
        // 400 seconds use up the timer, so the level fails.
        display.advance(400);
        display.run(0.1f);
        assertTrue(flag(play, "completed"));
        assertFalse(flag(get(play, "complete"), "win"));
        // After a loss the win-only next button does nothing; (766, 181) returns to the menu.
        display.tap(646, 181);
        assertSame(play, display.screen());
        display.tap(766, 181);
        assertTrue(display.screen() instanceof Menu);
    }
}
