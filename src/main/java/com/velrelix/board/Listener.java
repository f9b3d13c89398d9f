/*
 * Callback receiving the integer result once a purchase finishes.
 */
package com.velrelix.board;

public interface Listener {
	public void OnPurchaseFinished(int result);
}
