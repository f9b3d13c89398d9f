/*
 * Declares the platform services the game calls: achievements, scores, leaderboards, sharing,
 * rating, interstitial ads and the no-ads purchase.
 */
package com.velrelix.board;

public interface Connector {
	public void unlockAchievement(int tag);
	public void submitScore(long score);
	public void showAchievements();
	public void showLeaderBoards();
	public boolean isConnected();
    public void sharing(String body);
    public void rating();
    public void showOrLoadInterstitialAds();
    public void buyNoAds(Listener listener);
    public void restorePurchases();
    public boolean noADS();
}
