package com.velrelix.board.stubs;

import android.util.Log;

/**
 * Stand-in for the Play Games services (achievements, scores, leaderboards): no sign-in and no
 * server; it only logs what it is asked, under the tag "PlayGames".
 */
public class PlayGames {
    public void unlockAchievement(int tag) {
        Log.i("PlayGames", "achievement " + tag);
    }

    public void submitScore(long score) {
        Log.i("PlayGames", "score " + score);
    }

    public void showAchievements() {
        Log.i("PlayGames", "show achievements");
    }

    public void showLeaderBoards() {
        Log.i("PlayGames", "show leaderboards");
    }
}
