package com.velrelix.board.stubs;

import android.util.Log;

/**
 * Stand-in for the ad network (interstitials and the game's ad moments): shows no ads and only
 * logs what it is asked, under the tag "Ads".
 */
public class Ads {
    public void onMessage(int what) {
        Log.i("Ads", "message " + what);
    }

    public void showOrLoadInterstitial() {
        Log.i("Ads", "interstitial");
    }
}
