/*
 * Shows the block form from BlockerView's timer thread when the form isn't already on screen and
 * the "BLOCKER" product is unpaid. It reaches the view's private state through the view's static
 * accessors. After showing the form it restarts the Cancel countdown and cancels the view's timer.
 * Once the product is paid, it cancels that timer and reports the unlock instead.
 */
package com.am.blockapplib.main;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

class BlockTask extends TimerTask {
	final BlockerView blocker;
	
	BlockTask (final BlockerView blocker) {
		this.blocker = blocker;
	}
	
	public void run() {
		if (Display.getDisplay(BlockerView.getAppMidlet(this.blocker)).getCurrent() != BlockerView.getBlockForm(this.blocker) && !BlockerView.getPaymentMgr(this.blocker).isPaid("BLOCKER")) {
			BlockerView.setOldDisplay(this.blocker, Display.getDisplay(BlockerView.getAppMidlet(this.blocker)).getCurrent());
			
			if (!BlockerView.isInitialized(this.blocker)) {
				this.blocker.initForm();
			}
			
			if (BlockerView.getListener(this.blocker) != null) {
				BlockerView.getListener(this.blocker).onBlockerShow();
			}
			
			Display.getDisplay(BlockerView.getAppMidlet(this.blocker)).setCurrent(BlockerView.getBlockForm(this.blocker));
			
			// The item count steers the layout: with two items the countdown is added as the
			// third, and a fourth item is removed. Either way, recreateCancelTimer then finds the
			// countdown or Cancel at index 2.
			if (BlockerView.getBlockForm(this.blocker).size() == 2) {
				BlockerView.getBlockForm(this.blocker).append(BlockerView.getCountdownItem(this.blocker));
			}
			
			if (BlockerView.getBlockForm(this.blocker).size() == 4) {
				BlockerView.getBlockForm(this.blocker).delete(3);
			}
			
			this.blocker.recreateCancelTimer();
			BlockerView.getTimer(this.blocker).cancel();
		}
		else {		
			if (BlockerView.getPaymentMgr(this.blocker).isPaid("BLOCKER")) {
				BlockerView.getTimer(this.blocker).cancel();
				if (BlockerView.getListener(this.blocker) != null) {
					BlockerView.getListener(this.blocker).onAppUnlock();
				}
			}
		}
	}
}
