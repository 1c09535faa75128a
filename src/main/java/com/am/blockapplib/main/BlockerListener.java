package com.am.blockapplib.main;

/**
 * Told by BlockerView when the product is found paid and when its form shows and hides.
 */
public interface BlockerListener {
	public void onAppUnlock();
	
	public void onBlockerShow();
	
	public void onBlockerHide();
}
