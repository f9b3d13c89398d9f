/*
 * Robolectric tests for the menu screen: music and an ads message at start-up, behaviour across
 * app lifecycle events, the share, rate, levels and Back buttons, the settings toggles stored in
 * preferences, the rating prompt's timing rules, and the first run. Taps use screen coordinates.
 * Private fields are read through Player, and the ads and games helpers' output is read through
 * logs.
 */
package com.velrelix.board;

import static com.velrelix.board.Player.get;
import static com.velrelix.board.Player.logs;
import static com.velrelix.board.Player.play;
import static com.velrelix.board.Player.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.velrelix.board.controller.Levels;
import com.velrelix.board.controller.Menu;
import com.velrelix.board.dialog.Difficulty;
import com.velrelix.board.dialog.Rating;
import com.velrelix.board.dialog.Setting;
import com.velrelix.board.display.Display;
import com.velrelix.board.view.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * One day in milliseconds; "date" is read against the current time, so 4 * DAY in the past is
     * four days ago.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * The store page the launcher's rating() opens for package com.velrelix.board.
     */
    private static final String STORE = "market://details?id=com.velrelix.board";

    private static Music music(Display display) {
        // The menu music comes from the asset manager's loaded sfx/music.mp3.
        return display.game.asset.getManager().get("sfx/music.mp3", Music.class);
    }

    private static boolean prompted() throws Exception {
        // Builds a new Display from the stored preferences and reports whether its menu opened the
        // rating dialog.
        return ((Rating) get(new Display().screen(), "rating")).isVisible();
    }

    @Test
    public void startOpensTheMenuWithMusicAndMessage2() throws Exception {
        Display display = new Display();
        assertTrue(display.screen() instanceof Menu);
        assertTrue(music(display).isPlaying());
        // The launcher handler passes every code except 7 to the ads helper, so message 2 shows
        // the menu posted code 2 when it opened.
        assertTrue(logs("Ads").contains("message 2"));

        prefs().edit().putBoolean("music", false).commit();
        // With "music" stored as false, a newly started game keeps the music silent.
        assertFalse(music(new Display()).isPlaying());
    }

    @Test
    public void leavingTheAppStopsTheMusicUntilReturnAndPausesAStartedGame() throws Exception {
        Display display = new Display();
        display.home();
        assertFalse(music(display).isPlaying());
        display.resume();
        assertTrue(music(display).isPlaying());

        display = play(1);
        display.home();
        // Leaving during a started game pauses it and stops the music.
        assertTrue((boolean) get(display.screen(), "paused"));
        assertFalse(music(display).isPlaying());
    }

    @Test
    public void menuSharesRatesOpensLevelsAndBackCloses() throws Exception {
        prefs().edit().putBoolean("first", false).commit();
        Display display = new Display();
        // Counted before opening level select and checked after returning, so level select must
        // free every texture it created.
        int textures = Texture.getNumManagedTextures();
        display.tap(647, 132);
        Intent share = shadowOf(display.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text sits inside the chooser's EXTRA_INTENT, as the launcher's sharing()
        // wraps it.
        assertEquals("Fruit Connect", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        display.tap(392, 127);
        assertEquals(STORE, shadowOf(display.launcher).getNextStartedActivity().getDataString());
        display.tap(660, 390);
        assertTrue(display.screen() instanceof Levels);
        display.back();
        assertTrue(display.screen() instanceof Menu);
        assertEquals(textures, Texture.getNumManagedTextures());
        assertFalse(display.launcher.isFinishing());
        display.back();
        // Back on the menu itself finishes the activity; Back on level select only returns to the
        // menu.
        assertTrue(display.launcher.isFinishing());
    }

    @Test
    public void settingsToggleAndStoreSoundAndMusic() throws Exception {
        Display display = new Display();
        Setting setting = get(display.screen(), "setting");
        display.tap(897, 132);
        assertTrue(setting.isVisible());
        // (786, 459) toggles sound and (786, 359) toggles music; each change is stored at once,
        // and the music follows the music setting.
        display.tap(786, 459);
        assertFalse(prefs().getBoolean("sound", true));
        display.tap(786, 359);
        assertFalse(prefs().getBoolean("music", true));
        assertFalse(music(display).isPlaying());
        display.tap(786, 359);
        assertTrue(prefs().getBoolean("music", false));
        assertTrue(music(display).isPlaying());
        display.back();
        assertFalse(setting.isVisible());
        display.tap(897, 132);
        // (901, 599) closes the settings dialog, like Back, and neither finishes the activity.
        display.tap(901, 599);
        assertFalse(setting.isVisible());
        assertFalse(display.launcher.isFinishing());
    }

    @Test
    public void ratingPromptAfterThreeDaysExcellentOpensTheStoreOnce() throws Exception {
        // Four days since "date", so the prompt is due on start.
        prefs().edit().putLong("date", System.currentTimeMillis() - 4 * DAY).commit();
        Display display = new Display();
        Rating rating = get(display.screen(), "rating");
        assertTrue(rating.isVisible());
        display.tap(650, 384);
        assertFalse(rating.isVisible());
        assertFalse(prefs().getBoolean("rate", true));
        assertEquals(STORE, shadowOf(display.launcher).getNextStartedActivity().getDataString());
        // After the excellent choice "rate" is false, so no later start prompts again.
        assertFalse(prompted());
    }

    @Test
    public void ratingPromptWaitsForThreeDaysAndNetworkAndIsPutOff() throws Exception {
        long now = System.currentTimeMillis();
        prefs().edit().putLong("date", now - 2 * DAY).commit();
        // Two days is not enough, so no prompt appears.
        assertFalse(prompted());

        prefs().edit().putLong("date", now - 4 * DAY).commit();
        Display display = new Display();
        display.tap(650, 184);
        assertFalse(((Rating) get(display.screen(), "rating")).isVisible());
        // Putting off moves "date" more than 29 days ahead, which delays the next prompt.
        assertTrue(prefs().getLong("date", 0) > now + 29 * DAY);

        prefs().edit().putLong("date", now - 4 * DAY).commit();
        display = new Display();
        // Back closes the prompt the same way as putting it off, and it does not finish the
        // activity.
        display.back();
        assertFalse(((Rating) get(display.screen(), "rating")).isVisible());
        assertFalse(display.launcher.isFinishing());
        assertTrue(prefs().getLong("date", 0) > now + 29 * DAY);

        prefs().edit().putLong("date", now - 4 * DAY).commit();
        display = new Display();
        display.tap(650, 284);
        assertFalse(prefs().getBoolean("rate", true));
        // (650, 284) turns the prompt off for good without opening the store.
        assertNull(shadowOf(display.launcher).getNextStartedActivity());

        prefs().edit().putBoolean("rate", true).commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Even with "rate" true and the date due, no network means no prompt.
        assertFalse(prompted());
    }

    @Test
    public void firstRunGivesOldVersionGemsAndLevelsAsksTheModeOnce() throws Exception {
        // These two stored level values make the first run award exactly one gem across the 20 gem
        // slots.
        prefs().edit().putInt("levels_0", 0).putInt("levels_99", 2).commit();
        Display display = new Display();
        int gems = 0;
        for (int i = 0; i < 20; i++) {
            gems += prefs().getInt("gems_" + i, 0);
        }
        assertEquals(1, gems);
        display.tap(660, 390);
        assertTrue(((Difficulty) get(display.screen(), "mode")).isVisible());
        assertTrue(((Button) get(display.screen(), "btcoin")).isHinted());
        assertFalse(prefs().getBoolean("first", true));
        display.back();
        display.back();
        display.tap(660, 390);
        // After the first visit "first" is false, so the mode dialog stays closed on later visits.
        assertFalse(((Difficulty) get(display.screen(), "mode")).isVisible());
    }
}
