/*
 * Robolectric tests for the Board's shifting moves, its reshuffle when no pair can be joined, and
 * its hint. Each test builds a fresh level-1 board at origin (28, 30) with size (1224, 640), using
 * the assets of a newly started Display. The shift helper hides one tile, records the visible
 * values, applies one move, and then checks where the gap ended up and that the same values are
 * still shown.
 */
package com.velrelix.board;

import static com.velrelix.board.Player.crossed;
import static com.velrelix.board.Player.joinable;
import static com.velrelix.board.Player.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.display.Display;
import com.velrelix.board.model.Asset;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Tile;
import com.velrelix.board.view.Board;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Level 1.
     */
    private final Level level = new Level(1);
    private Asset asset;

    @Before
    public void start() throws Exception {
        asset = new Display().game.asset;
    }

    private Board board() {
        return new Board(asset, new Vector2(28, 30), new Vector2(1224, 640), level);
    }

    /**
     * Sorted, so comparing two results checks which values are shown and how often, whatever their
     * positions.
     */
    private static List<Integer> shown(Tile[][] tiles) {
        List<Integer> values = new ArrayList<>();
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (tile.isVisible()) values.add(tile.getValue());
            }
        }
        Collections.sort(values);
        return values;
    }

    /** Hides one tile, shifts, and checks where the gap went and that every tile stayed. */
    private void shift(int row, int col, Consumer<Board> move, int toRow, int toCol) {
        Board board = board();
        Tile[][] tiles = board.getTiles();
        tiles[row][col].setVisible(false);
        List<Integer> before = shown(tiles);
        move.accept(board);
        // The hidden tile has become the gap, so the target cell must be the one left hidden after
        // the move.
        assertFalse(tiles[toRow][toCol].isVisible());
        assertEquals(before, shown(tiles));
    }

    @Test
    public void pullsAndPushesMoveTheGapAndKeepEveryTile() {
        // Pull and push send a gap to opposite ends. The row-1 gap at column 3 ends at column 11
        // under pullLeft and at column 0 under pullRight. A gap at column 8 ends at column 11
        // under pullHorizon and at column 6 under pushHorizon.
        shift(1, 3, b -> b.pullLeft(1, 1, 12), 1, 11);
        shift(1, 3, b -> b.pullRight(1, 1, 12), 1, 0);
        shift(2, 3, b -> b.pullTop(3, 3, 5), 4, 3);
        shift(2, 3, b -> b.pullBottom(3, 3, 5), 0, 3);
        shift(1, 8, b -> b.pullHorizon(1, 1, 8, 8), 1, 11);
        shift(1, 2, b -> b.pullHorizon(1, 1, 2, 2), 1, 0);
        shift(1, 8, b -> b.pushHorizon(1, 1, 8, 8), 1, 6);
        shift(1, 2, b -> b.pushHorizon(1, 1, 2, 2), 1, 5);
        shift(3, 4, b -> b.pullVertical(3, 3, 4, 4), 4, 4);
        shift(1, 4, b -> b.pullVertical(1, 1, 4, 4), 0, 4);
        shift(4, 4, b -> b.pushVertical(4, 4, 4, 4), 2, 4);
        shift(0, 4, b -> b.pushVertical(0, 0, 4, 4), 1, 4);
    }

    @Test
    public void aBoardWithNoMoveIsShuffledUntilOneIsThere() {
        Board board = board();
        // The assertNull shows the crossed layout leaves no joinable pair, so checkingBoard has to
        // act.
        Tile[][] tiles = crossed(board.getTiles());
        assertNull(joinable(tiles, level));
        board.checkingBoard();
        assertNotNull(joinable(tiles, level));
        // Four visible tiles, 5, 5, 6 and 6, both before and after, so the reshuffle only
        // rearranges them.
        assertEquals(List.of(5, 5, 6, 6), shown(tiles));
    }

    @Test
    public void hintMarksAJoinablePairOnly() {
        Board board = board();
        Tile[][] tiles = crossed(board.getTiles());
        board.showHint();
        assertFalse(tiles[1][1].isHinted() || tiles[2][2].isHinted());
        // Two 8s in row 4 with nothing between them make the only joinable pair, which the second
        // hint must mark.
        Tile a = put(tiles, 4, 3, 8), b = put(tiles, 4, 9, 8);
        board.showHint();
        assertTrue(a.isHinted() && b.isHinted());
    }
}
