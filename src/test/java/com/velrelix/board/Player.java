package com.velrelix.board;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrelix.board.display.Display;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Tile;
import com.velrelix.board.view.Board;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

/** Test helper: the game on the display stand-in, played through taps, with a look inside. */
public class Player {
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tnd.onetgame.animalconnect", Context.MODE_PRIVATE);
    }

    /** Starts the game past the first run and opens level 1 to 9, open, at its start dialog. */
    public static Display open(int level) throws Exception {
        // Written before the game starts, so the start takes the later-run path rather than
        // storing first-run defaults.
        prefs().edit().putBoolean("first", false).commit();
        Display display = new Display();
        // Level n is stored under levels_(n-1), where 0 opens it and -1 locks it.
        prefs().edit().putInt("levels_" + (level - 1), 0).commit();
        display.tap(660, 390);
        // Level buttons stand 125 apart from x 143, so level 3 is at (393, 592).
        display.tap((level - 1) * 125 + 143, 592);
        return display;
    }

    /** Opens the level and starts it with the start dialog's Start; no rare gem falls by chance. */
    public static Display play(int level) throws Exception {
        Display display = open(level);
        display.tap(642, 324);
        set(display.screen(), "random", new Random() {
            @Override
            public int nextInt(int bound) {
                // This is always the highest value, 99 for nextInt(100), so every draw comes out
                // the same.
                return bound - 1;
            }
        });
        return display;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object object, String name) throws Exception {
        // Only the object's own class is searched, so a field declared in a superclass throws
        // NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    public static void set(Object object, String name, Object value) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    public static Tile[][] tiles(Object play) throws Exception {
        return ((Board) get(play, "board")).getTiles();
    }

    /** Hides every tile, as an empty board. */
    public static Tile[][] clear(Tile[][] tiles) {
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                tile.setVisible(false);
                // Bonus is reset as well, because Start's board print marks a bonus even on a
                // hidden tile.
                tile.setBonus(0);
            }
        }
        return tiles;
    }

    public static Tile put(Tile[][] tiles, int row, int col, int value) {
        tiles[row][col].setValue(value);
        tiles[row][col].setVisible(true);
        return tiles[row][col];
    }

    /** An empty board but for two crossed pairs, 5 6 over 6 5, which no path joins. */
    public static Tile[][] crossed(Tile[][] tiles) {
        clear(tiles);
        put(tiles, 1, 1, 5);
        put(tiles, 1, 2, 6);
        put(tiles, 2, 1, 6);
        put(tiles, 2, 2, 5);
        return tiles;
    }

    /** The first two visible equal tiles that the path finder joins, or null. */
    public static Tile[] joinable(Tile[][] tiles, Level level) {
        for (Tile[] row : tiles) {
            for (Tile a : row) {
                for (Tile[] other : tiles) {
                    for (Tile b : other) {
                        // A value of 0 or less counts as no tile, and the first match in row order
                        // wins.
                        if (a != b && a.isVisible() && b.isVisible() && a.getValue() > 0 && a.getValue() == b.getValue()
                                && Functions.checkTwoPoints(a.getCoordinate(), b.getCoordinate(), tiles, level) != null) {
                            return new Tile[] {a, b};
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void tap(Display display, Tile tile) throws Exception {
        display.tap(tile.getPosition().x + tile.getSize().x / 2, tile.getPosition().y + tile.getSize().y / 2);
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
