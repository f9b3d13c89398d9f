package com.velrelix.board.display;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.audio.Music;
import com.velrelix.board.Config;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start command: starts the game on the display stand-in, shows the menu, then plays the
 * steps of the file named by -Dsteps (tap X Y, back, home, return, wait SECONDS, advance SECONDS),
 * printing what shows after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Display display = new Display();
        print(display, "start");
        String steps = System.getProperty("steps", "");
        // Read a line at a time, so that the steps can come from a pipe while the game runs.
        BufferedReader reader = new BufferedReader(steps.isEmpty() ? Reader.nullReader() : Files.newBufferedReader(Paths.get(steps)));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] step = line.trim().split("\\s+");
            switch (step[0]) {
                case "tap": display.tap(Float.parseFloat(step[1]), Float.parseFloat(step[2])); break;
                case "back": display.back(); break;
                case "home": display.home(); break;
                case "return": display.resume(); break;
                case "wait": display.run(Float.parseFloat(step[1])); break;
                case "advance": display.advance(Float.parseFloat(step[1])); break;
                default: continue;
            }
            display.run(0.1f);
            print(display, line.trim());
        }
    }

    private static void print(Display display, String step) throws Exception {
        StringBuilder out = new StringBuilder("== " + step + "\nscreen: ");
        Object screen = display.screen();
        out.append(display.launcher.isFinishing() ? "closed" : screen.getClass().getSimpleName()).append('\n');
        for (Field field : screen.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(screen);
            if (field.getType().isPrimitive()) {
                out.append("  ").append(field.getName()).append(" = ").append(value).append('\n');
            } else if (field.getType().isArray() && field.getType().getComponentType().isPrimitive()) {
                String text = Arrays.deepToString(new Object[] {value});
                out.append("  ").append(field.getName()).append(" = ").append(text, 1, text.length() - 1).append('\n');
            } else if (value instanceof Level) {
                out.append("  level = ").append(((Level) value).getLevel()).append('\n');
            } else if (value instanceof Tile[][]) {
                board(out, (Tile[][]) value);
            } else if (value != null && field.getType().getName().startsWith("com.velrelix.board.dialog.")) {
                Method visible = null;
                for (Method method : value.getClass().getMethods()) {
                    if (method.getName().equals("isVisible")) visible = method;
                }
                if (visible != null) {
                    out.append("  ").append(field.getName()).append(" visible = ").append(visible.invoke(value)).append('\n');
                }
            }
        }
        out.append("stored:");
        Map<String, ?> stored = new TreeMap<>(display.launcher.getSharedPreferences("tnd.onetgame.animalconnect", Context.MODE_PRIVATE).getAll());
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            String[] key = entry.getKey().split("_");
            if (key.length == 2 && !key[1].equals("size")) {
                int[] start = key[0].equals("gems") ? Config.GEMS : key[0].equals("levels") ? Config.LEVELS : Config.SCORES;
                if (start[Integer.parseInt(key[1])] == (Integer) entry.getValue()) continue;
            }
            out.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
        }
        out.append('\n');
        for (Intent intent; (intent = shadowOf(display.launcher).getNextStartedActivity()) != null; ) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getDataString());
            if (inner != null) {
                out.append(" of ").append(inner.getAction()).append(' ').append(inner.getType()).append(" \"").append(inner.getStringExtra(Intent.EXTRA_TEXT)).append('"');
            }
            out.append('\n');
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            if (List.of("Ads", "PlayGames", "Billing").contains(log.tag)) {
                out.append("log: ").append(log.tag).append(' ').append(log.msg).append('\n');
            }
        }
        ShadowLog.clear();
        out.append("music: ").append(display.game.asset.getManager().get("sfx/music.mp3", Music.class).isPlaying() ? "playing" : "stopped").append('\n');
        System.out.print(out);
    }

    /**
     * The board as the screen shows it, row 0 on top: each tile's face, '.' once cleared, '+' on a
     * bonus tile, '*' on a hinted one; the world point of each column and row is a tile's centre.
     */
    private static void board(StringBuilder out, Tile[][] tiles) {
        out.append("  board   x:");
        for (Tile tile : tiles[0]) {
            out.append(String.format("%6.0f", tile.getPosition().x + tile.getSize().x / 2));
        }
        for (Tile[] row : tiles) {
            out.append(String.format("%n    y %5.0f:", row[0].getPosition().y + row[0].getSize().y / 2));
            for (Tile tile : row) {
                String face = tile.isVisible() && tile.getValue() > 0 ? String.valueOf(tile.getValue()) : ".";
                out.append(String.format("%6s", face + (tile.getBonus() != 0 ? "+" : "") + (tile.isHinted() ? "*" : "")));
            }
        }
        out.append('\n');
    }
}
