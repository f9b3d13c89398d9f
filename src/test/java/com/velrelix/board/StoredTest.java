/*
 * Checks what the game writes to its SharedPreferences when a Display launches it: the first-run
 * defaults and per-level arrays, the upgrade from older stored versions, and the no-ads flag taken
 * from billing. Each test reads the values back through Player.prefs once the constructor returns.
 */
package com.velrelix.board;

import static com.velrelix.board.Player.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrelix.board.display.Display;
import com.velrelix.board.stubs.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredTest {
    @Test
    public void firstStartStoresTheDefaultsAndArrays() throws Exception {
        // Taken before the launch, so any date stored during startup must be at least this value.
        long now = System.currentTimeMillis();
        new Display();
        assertTrue(prefs().getBoolean("sound", false) && prefs().getBoolean("music", false));
        assertTrue(prefs().getBoolean("rate", false) && prefs().getBoolean("first", false));
        assertFalse(prefs().getBoolean("noads", true));
        assertEquals(1, prefs().getInt("mode", 0));
        assertEquals(4, prefs().getInt("version", 0));
        assertTrue(prefs().getLong("date", 0) >= now);
        assertEquals(20, prefs().getInt("gems_size", 0));
        assertEquals(990, prefs().getInt("levels_size", 0));
        // Only index 0 is stored as 0; the other levels hold -1, up to levels_989, the last of 990
        // entries.
        assertEquals(0, prefs().getInt("levels_0", -1));
        assertEquals(-1, prefs().getInt("levels_1", 0));
        assertEquals(-1, prefs().getInt("levels_989", 0));
        assertEquals(0, prefs().getInt("scores_989", -1));
        assertEquals(0, prefs().getInt("gems_19", -1));
    }

    @Test
    public void olderVersionsLockTheirNewLevelsAndKeepTheRest() throws Exception {
        // Version 3 with the first run marked done; the expected cut falls between index 450,
        // which keeps its value, and 451, which becomes -1 with its score reset to 0.
        prefs().edit().putBoolean("first", false).putInt("version", 3).putInt("levels_0", 3)
                .putInt("levels_450", 2).putInt("levels_451", 1).putInt("scores_451", 99).commit();
        new Display();
        assertEquals(4, prefs().getInt("version", 0));
        assertEquals(2, prefs().getInt("levels_450", 0));
        assertEquals(-1, prefs().getInt("levels_451", 0));
        assertEquals(0, prefs().getInt("scores_451", -1));

        // The launch above raised version to 4, so it is set back to 2; this time the cut falls
        // between 395 and 396.
        prefs().edit().putInt("version", 2).putInt("levels_395", 1).putInt("levels_396", 1).commit();
        new Display();
        assertEquals(1, prefs().getInt("levels_395", 0));
        assertEquals(-1, prefs().getInt("levels_396", 0));
    }

    @Test
    public void aConnectorThatOwnsNoAdsTurnsNoAdsOn() throws Exception {
        // The stub's flag is static, so the finally block clears it to keep later tests from
        // seeing it.
        Billing.setOwned(true);
        try {
            new Display();
            assertTrue(prefs().getBoolean("noads", false));
        } finally {
            Billing.setOwned(false);
        }
    }
}
