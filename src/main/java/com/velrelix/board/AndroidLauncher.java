/*
 * Hosts the game on Android and serves as its Connector: achievement and score calls go to the
 * games helper, purchase calls go to the billing helper, interstitial calls go to the ads helper,
 * and sharing, rating and the network check use platform services directly. onCreate builds the
 * three helpers, then the static main-thread handler, then hands this activity to the game, so
 * every Connector call the game makes finds its helper in place. Any code can post a message code
 * to the handler: code 7 opens the store page, and every other code is passed to the ads helper.
 */
package com.velrelix.board;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.velrelix.board.stubs.Ads;
import com.velrelix.board.stubs.Billing;
import com.velrelix.board.stubs.PlayGames;

public class AndroidLauncher extends AndroidApplication implements Connector {
    /**
     * Assigned in onCreate and replaced on each onCreate, so it is null until the activity is
     * first created and always belongs to the latest instance.
     */
    public static Handler handler;

    private Ads ads;
    private Billing billing;
    private PlayGames games;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ads = new Ads();
        billing = new Billing();
        games = new PlayGames();
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts
        // the message; that is where startActivity and the ads calls belong.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // 7 is the menu's rate button; the other codes mark ad moments.
                if (message.what == 7) {
                    rating();
                } else {
                    ads.onMessage(message.what);
                }
            }
        };
        // Runs last so the helpers and the handler exist before the game's create can reach them
        // through this Connector.
        initialize(new AnimalConnect(this), new AndroidApplicationConfiguration());
    }

    @Override
    public void unlockAchievement(int tag) {
        games.unlockAchievement(tag);
    }

    @Override
    public void submitScore(long score) {
        games.submitScore(score);
    }

    @Override
    public void showAchievements() {
        games.showAchievements();
    }

    @Override
    public void showLeaderBoards() {
        games.showLeaderBoards();
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // comes before isConnected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public void sharing(String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The null title leaves the chooser's heading to the system; the send intent travels
        // inside the chooser as its EXTRA_INTENT.
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void rating() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void showOrLoadInterstitialAds() {
        ads.showOrLoadInterstitial();
    }

    @Override
    public void buyNoAds(Listener listener) {
        billing.buyNoAds(listener);
    }

    @Override
    public void restorePurchases() {
        billing.restorePurchases();
    }

    @Override
    public boolean noADS() {
        return billing.isNoAdsOwned();
    }
}
