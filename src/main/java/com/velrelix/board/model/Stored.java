/*
 * Keeps the game's settings and progress in one libGDX Preferences store. The constructor writes a
 * default for each key that is absent, seeds the gem, level and score tables from Config, and
 * upgrades older stored tables by rewriting their later entries. After construction, each getter
 * reads one key and each setter writes one key and flushes it at once. Level and score accessors
 * take a 1-based index, while gem accessors use the index as given.
 */
package com.velrelix.board.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.TimeUtils;
import com.velrelix.board.Config;
import com.velrelix.board.Connector;

public class Stored {
        
    private Preferences pref;

    public Stored(Connector connector) {        
        // Every read and write in this class goes through this one named store.
        pref = Gdx.app.getPreferences("tnd.onetgame.animalconnect");
        
        if (!pref.contains("sound"))
            pref.putBoolean("sound", true);
        
        if (!pref.contains("music"))
            pref.putBoolean("music", true);
        
        if (!pref.contains("rate"))
            pref.putBoolean("rate", true);
        
        if (!pref.contains("first"))
            pref.putBoolean("first", true);
        
        if (!pref.contains("noads"))
            pref.putBoolean("noads", false);
        
        if (!pref.contains("mode"))
            pref.putInteger("mode", 1);
        
        if (!pref.contains("date"))
            pref.putLong("date", TimeUtils.millis());        
               
        // The table is seeded only when its first entry is missing. An empty Config array writes
        // only the size key, so seeding then runs again on every start.
        if (!pref.contains("gems_0"))
            save(Config.GEMS, "gems");
        
        if (!pref.contains("levels_0"))
            save(Config.LEVELS, "levels");
        
        if (!pref.contains("scores_0"))
            save(Config.SCORES, "scores");
      
        // This can only turn the flag on. A connector that reports no ads overrides a stored
        // false, but nothing here turns the flag off again.
        if (connector != null && connector.noADS())
            pref.putBoolean("noads", true);
    
        // updates
        if (!pref.contains("version")) {
            // With no version stored, entries from index 160 onward are rewritten from Config.
            // Stores at version 2 rewrite from 396, and those at version 3 from 451. Each path
            // then records version 4, and any other stored version is left unchanged.
            pref.putInteger("version", 4);
            addition(Config.LEVELS, "levels", 160);
            addition(Config.SCORES, "scores", 160);            
        } else if (pref.getInteger("version") == 2) {
            pref.putInteger("version", 4);
            addition(Config.LEVELS, "levels", 396);
            addition(Config.SCORES, "scores", 396);            
        } else if (pref.getInteger("version") == 3) {
            pref.putInteger("version", 4);
            addition(Config.LEVELS, "levels", 451);
            addition(Config.SCORES, "scores", 451);            
        }
        
        // The puts above stay in memory until this flush, so one flush saves all the defaults and
        // upgrades together.
        pref.flush();
    }
    
    public int getMode() {
        return pref.getInteger("mode");
    }
    
    public void setMode(int val) {
        pref.putInteger("mode", val);
        pref.flush();
    }
     
    public int getGem( int index) {
        return pref.getInteger("gems_" + String.valueOf(index));
    }
    
    public void setGem(int index, int val) {
        pref.putInteger("gems_" + String.valueOf(index), val);
        pref.flush();
    }
    
    public int getLevel( int index) {
        // The index is shifted down by one, so getLevel(1) reads "levels_0". A key that was never
        // written reads as 0.
        return pref.getInteger("levels_" + String.valueOf(index - 1));
    }
    
    public void setLevel(int index, int val) {
        // This uses the same shift as getLevel, so setLevel(3, v) writes "levels_2".
        pref.putInteger("levels_" + String.valueOf(index - 1), val);
        pref.flush();
    }    
    
    public int getScore(int index) {
        // This uses the same 1-based shift as the level accessors, so getScore(1) reads
        // "scores_0".
        return pref.getInteger("scores_" + String.valueOf(index - 1));
    }
    
    public void setScore(int index, int val) {
        pref.putInteger("scores_" + String.valueOf(index - 1), val);
        pref.flush();
    }
    
    public void setSound( boolean val) {
        pref.putBoolean("sound", val);
        pref.flush();
    }
    
    public boolean hasSound() {
        return pref.getBoolean("sound");
    }
    
    public void setMusic( boolean val) {
        pref.putBoolean("music", val);
        pref.flush();
    }
    
    public boolean hasMusic() {
        return pref.getBoolean("music");
    }
    
    public boolean hasNoADs() {
        return pref.getBoolean("noads");
    }
    
    public void setNoAds(boolean val) {
        pref.putBoolean("noads", val);
        pref.flush();
    }
    
    public long getDate() {
        return pref.getLong("date");
    }
    
    public void setDate(long val) {
        pref.putLong("date", val);
        pref.flush();
    }
    
    public boolean isFirstTime() {
        return pref.getBoolean("first");
    }
    
    public void setFirstTime(boolean val) {
        pref.putBoolean("first", val);
        pref.flush();
    }
    
    public boolean isRate() {
        return pref.getBoolean("rate");
    }
    
    public void setRate(boolean val) {
        pref.putBoolean("rate", val);
        pref.flush();
    }

    private void save(int[] array, String name) {
        // For a 3-element array named "gems", this writes gems_size=3, then gems_0, gems_1 and
        // gems_2.
        pref.putInteger(name + "_size", array.length);

        for (int i = 0; i < array.length; i++) {
            pref.putInteger(name + "_" + String.valueOf(i), array[i]);
        }

        pref.flush();
    }
    
    /**
     * This writes only indices from start to the end of the array and leaves the name_size key as
     * it was. If start is at or past the array length, nothing is written.
     */
    private void addition(int[] array, String name, int start) {
        for (int i = start; i < array.length; i++) {
            pref.putInteger(name + "_" + String.valueOf(i), array[i]);
        }

        pref.flush();
    }
}
