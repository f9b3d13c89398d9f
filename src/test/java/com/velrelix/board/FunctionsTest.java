/*
 * Robolectric tests for the path finding in Functions on an emptied level-1 board. The path helper
 * places a value-5 tile at each point and asks checkTwoPoints for the joining lines. The result is
 * null when no path exists. Points are given as (row, column), so a line's x is a row. The cases
 * cover straight, detoured, L-shaped, inside and outside routes, then convertLines, which turns
 * grid lines into screen lines.
 */
package com.velrelix.board;

import static com.velrelix.board.Player.clear;
import static com.velrelix.board.Player.crossed;
import static com.velrelix.board.Player.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.display.Display;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Line;
import com.velrelix.board.model.Tile;
import com.velrelix.board.view.Board;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    private final Level level = new Level(1);
    private Tile[][] tiles;

    @Before
    public void emptyBoard() throws Exception {
        // Emptying the board first means each test places only the tiles its case needs.
        tiles = clear(new Board(new Display().game.asset, new Vector2(28, 30), new Vector2(1224, 640), level).getTiles());
    }

    private Line[] path(int row1, int col1, int row2, int col2) {
        put(tiles, row1, col1, 5);
        put(tiles, row2, col2, 5);
        return Functions.checkTwoPoints(new Vector2(row1, col1), new Vector2(row2, col2), tiles, level);
    }

    @Test
    public void alignedPointsJoinStraightOrDetourAroundABlock() {
        assertEquals(1, Functions.countLines(path(1, 1, 1, 5)));
        put(tiles, 1, 3, 7);
        // The 7 at (1, 3) blocks the straight line, so the route leaves row 1, and its third line
        // starts on row 0 (x = 0), above the pair.
        Line[] detour = path(1, 1, 1, 5);
        assertEquals(3, Functions.countLines(detour));
        assertEquals(0, detour[2].p1.x, 0);
    }

    @Test
    public void cornerPointsJoinByTwoLinesOrThreeInside() {
        assertEquals(2, Functions.countLines(path(1, 1, 3, 4)));
        // Blocking both corner cells, (1, 4) and (3, 1), rules out the two-line L, so the
        // three-line route runs along row 2, between the points.
        put(tiles, 1, 4, 7);
        put(tiles, 3, 1, 7);
        Line[] inside = path(1, 1, 3, 4);
        assertEquals(3, Functions.countLines(inside));
        assertEquals(2, inside[2].p1.x, 0);
        assertEquals(2, inside[2].p2.x, 0);
    }

    @Test
    public void edgePointsJoinOutsideTheBoardWhereTheLineIsDrawnBeyondTheTiles() {
        put(tiles, 0, 4, 7);
        // On the top row with (0, 4) blocked, the route goes through row -1, just outside the
        // grid.
        Line[] outside = path(0, 2, 0, 6);
        assertEquals(3, Functions.countLines(outside));
        assertEquals(-1, outside[2].p1.x, 0);
        Line[] drawn = Functions.convertLines(outside, tiles, level);
        // The outside segment is drawn above the top edge of tile (0, 2), and the first line
        // starts within one pixel of that tile's horizontal centre.
        assertTrue(drawn[2].p1.y > tiles[0][2].getPosition().y + level.getHeight());
        assertEquals(drawn[0].p1.x, tiles[0][2].getPosition().x + level.getWidth() / 2, 1);
    }

    @Test
    public void enclosedOrEqualPointsDoNotJoin() {
        crossed(tiles);
        // A crossed board encloses (1, 1) from (2, 2); a point paired with itself gives null too,
        // and null passes through convertLines as null.
        assertNull(path(1, 1, 2, 2));
        assertNull(path(3, 3, 3, 3));
        assertNull(Functions.convertLines(null, tiles, level));
    }

    @Test
    public void linesAreCountedUpToTheFirstEmptySlot() {
        Line line = new Line(0, 0, 0, 1);
        // countLines stops at the first null entry, so a fresh array counts 0 and {line, line,
        // null} counts 2.
        assertEquals(0, Functions.countLines(new Line[3]));
        assertEquals(2, Functions.countLines(new Line[] {line, line, null}));
        assertEquals(1, Functions.countLines(Functions.convertLines(new Line[] {line, null, null}, tiles, level)));
    }
}
