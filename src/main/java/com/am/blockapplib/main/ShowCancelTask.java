/*
 * Counts down once a second, but only while the block form is current and the product is unpaid,
 * so the count pauses behind another screen. At zero it puts the Cancel link where the countdown
 * stood and stops its own timer.
 */
package com.am.blockapplib.main;

import com.am.blockapplib.utils.Time;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

class ShowCancelTask extends TimerTask {
	final BlockerView blocker;
	
	ShowCancelTask(final BlockerView blocker) {
		this.blocker = blocker;
	}
	
	public void run() {
		if (Display.getDisplay(BlockerView.getAppMidlet(this.blocker)).getCurrent() == BlockerView.getBlockForm(this.blocker) && !BlockerView.getPaymentMgr(this.blocker).isPaid("BLOCKER")) {
			BlockerView.setCountdown(this.blocker, BlockerView.getCountdown(this.blocker)-1);
			// For example, a 3000 ms period starts at 3, the first two ticks show 0:0:2 and 0:0:1,
			// and the third tick appends Cancel. Deleting index 2 then moves Cancel into the
			// countdown's slot, and the text is reset for the next showing.
			if (BlockerView.getCountdown(this.blocker) == 0) {
				BlockerView.getBlockForm(this.blocker).append(BlockerView.getCancelBtn(this.blocker));
				BlockerView.setCountdown(this.blocker, this.blocker.getShowCancelPeriod()/1000);
				BlockerView.getCountdownItem(this.blocker).setText(new Time(BlockerView.getCountdown(this.blocker)).toString());
				BlockerView.getBlockForm(this.blocker).delete(2);
				BlockerView.getTimerShowCancel(this.blocker).cancel();
			}
			else {
				BlockerView.getCountdownItem(this.blocker).setText(new Time(BlockerView.getCountdown(this.blocker)).toString());
			}
		}
	}
}
