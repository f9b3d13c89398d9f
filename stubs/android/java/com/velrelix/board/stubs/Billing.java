package com.velrelix.board.stubs;

import android.util.Log;

import com.velrelix.board.Listener;

/**
 * Stand-in for the store's billing service: nothing is ever bought, so it answers unpaid (0) and
 * logs what it is asked, under the tag "Billing". Only a test's own call to setOwned changes that.
 */
public class Billing {
    private static boolean owned = false;

    public static void setOwned(boolean value) {
        owned = value;
    }

    public void buyNoAds(Listener listener) {
        Log.i("Billing", "buy noads");
        listener.OnPurchaseFinished(owned ? 1 : 0);
    }

    public void restorePurchases() {
        Log.i("Billing", "restore");
    }

    public boolean isNoAdsOwned() {
        return owned;
    }
}
