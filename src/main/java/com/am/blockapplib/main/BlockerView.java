/*
 * Puts a purchase form over the app's screen until the "BLOCKER" product is paid, and remembers
 * the covered screen so Buy or Cancel can restore it. init schedules BlockTask, which shows the
 * form and starts ShowCancelTask to hold back the Cancel link for a countdown. Both tasks read and
 * change this view's private fields through the package static accessors. setBlockTime must be
 * called before init, and the form keeps its items at fixed indexes: message, Buy, then Cancel or
 * the countdown.
 */
package com.am.blockapplib.main;

import com.am.asha_inapp.Payment;
import com.am.blockapplib.utils.Time;
import com.am.blockapplib.utils.UiSettings;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class BlockerView implements ItemCommandListener {
	private MIDlet appMidlet;
	private Form blockForm;
	private boolean initialized;
	private Command buyCommand;
	private Command cancelCommand;
	private StringItem buyBtn;
	private StringItem cancelBtn;
	private BlockerListener listener;
	/**
	 * The screen that was current when the form appeared; Buy and Cancel both switch back to it.
	 */
	private Displayable oldDisplay;
	private Payment paymentMgr;
	/**
	 * Held in milliseconds: setBlockTime takes seconds and multiplies by 1000, so getBlockTime
	 * returns milliseconds, e.g. 60 becomes 60000.
	 */
	private long blockTime;
	/**
	 * Held in milliseconds, unlike the block time's setter. It is divided by 1000 for whole
	 * countdown seconds, so a value under 1000 leaves Cancel showing with no countdown.
	 */
	private int showCancelPeriod;
	private boolean enabled = true;
	private Timer timer;
	private Timer timerShowCancel;
	private TimerTask blockTask;
	private TimerTask showCancelTask;
	/**
	 * Seconds left until the Cancel link shows, and the item that shows them.
	 */
	private int countdown;
	private StringItem countdownItem = new StringItem("", "");
	
	/**
	 * Both tasks pass the same literal to isPaid, so a change here has to be matched there.
	 */
	private static final String PRODUCT_NAME = "BLOCKER";

	public BlockerView(MIDlet midlet, Payment payMgr) {
		appMidlet = midlet;
		paymentMgr = payMgr;
		
		if (!paymentMgr.isPaid(PRODUCT_NAME))
			initialized = false;
	}
	
	/**
	 * Reports true while enabled is false, without asking the payment manager.
	 */
	public boolean isPurchased() {
		if (!enabled)
			return true;
		return paymentMgr.isPaid(PRODUCT_NAME);
	}
	
	/**
	 * Starts the block timer: after the block time, and again every block time, BlockTask shows
	 * the form. Without a block time nothing is scheduled.
	 */
	public void init() {
		if (blockTime > 0) {
			timer = new Timer();
			blockTask = new BlockTask(this);
			timer.schedule(blockTask, blockTime, blockTime);
		}
	}
	
	/**
	 * Restarts the countdown from showCancelPeriod, read as milliseconds, and counts it down once
	 * a second with ShowCancelTask. While it runs the countdown stands where the Cancel link was.
	 */
	void recreateCancelTimer() {
		if (timerShowCancel != null)
			timerShowCancel.cancel();
		// Integer division: 5000 gives 5 and shows 0:0:5, while 999 gives 0 and returns with the
		// earlier timer already cancelled and Cancel left in place.
		countdown = showCancelPeriod / 1000;
		if (countdown <= 0)
			return;
		countdownItem.setText(new Time(countdown).toString());
		// Index 2 holds either Cancel or the countdown, so initForm must have run before this.
		if (blockForm.get(2) == cancelBtn)
			blockForm.set(2, countdownItem);
		timerShowCancel = new Timer();
		showCancelTask = new ShowCancelTask(this);
		timerShowCancel.schedule(showCancelTask, 1000, 1000);
	}
	
	/**
	 * Both tasks and commandAction's size check rely on the index order 0 message, 1 Buy, 2
	 * Cancel. commandAction matches the two commands by identity.
	 */
	public void initForm() {
		blockForm = new Form(UiSettings.getString("BLOCKER_TITLE"));
		
		String message = UiSettings.getString("BLOCKER_MESSAGE");
		blockForm.append(message+"\n");
		
		buyBtn = new StringItem("", UiSettings.getString("BLOCKER_BUY_BTN_TEXT"), Item.HYPERLINK);
		buyBtn.setFont(UiSettings.getFont("BLOCKER_BUY_BTN_FONT"));
		buyCommand = new Command("Buy command",Command.ITEM, 1);
		buyBtn.setDefaultCommand(buyCommand);
		buyBtn.setItemCommandListener(this);
		blockForm.append(buyBtn);
		
		cancelBtn = new StringItem("", UiSettings.getString("BLOCKER_CANCEL_BTN_TEXT"), Item.HYPERLINK);
		cancelBtn.setFont(UiSettings.getFont("BLOCKER_CANCEL_BTN_FONT"));
		cancelCommand = new Command("Cancel Command",Command.ITEM, 1);
		cancelBtn.setDefaultCommand(cancelCommand);
		cancelBtn.setItemCommandListener(this);
		blockForm.append(cancelBtn);
		
		initialized = true;
	}
	
	/**
	 * Unlike BlockTask, this shows the form without starting the countdown or cancelling the
	 * timer. When the product is paid it stops the timer and reports the unlock; with the form
	 * already up and unpaid, it does nothing.
	 */
	public void showBlocker() {
		if (Display.getDisplay(appMidlet).getCurrent() != blockForm && !paymentMgr.isPaid(PRODUCT_NAME)) {
			oldDisplay = Display.getDisplay(appMidlet).getCurrent();
			if (!initialized)
				initForm();
			if (listener != null)
				listener.onBlockerShow();
			Display.getDisplay(appMidlet).setCurrent(blockForm);
		}
		else {
			if (paymentMgr.isPaid(PRODUCT_NAME)) {
				if (timer != null)
					timer.cancel();
				if (listener != null)
					listener.onAppUnlock();
			}
		}
	}
	
	public void setBlockerListener(BlockerListener l) {
		listener = l;
	}

	public void commandAction(Command cmd, Item item) {
		if (cmd == buyCommand) {
			if (listener != null)
				listener.onBlockerHide();
			Display.getDisplay(appMidlet).setCurrent(oldDisplay);
			// The purchase starts after the previous screen is restored. If the form has fewer
			// than three items, Cancel is appended back.
			paymentMgr.purchaseProduct(PRODUCT_NAME);
			if (blockForm.size() < 3)
				blockForm.append(cancelBtn);
		}
		else
			if (cmd == cancelCommand) {
				if (listener != null)
					listener.onBlockerHide();
				Display.getDisplay(appMidlet).setCurrent(oldDisplay);
			}
	}
	
	
	
	/**
	 * Package accessors through which BlockTask and ShowCancelTask reach this view's private
	 * state.
	 */
	static MIDlet getAppMidlet(BlockerView blocker) {
		return blocker.appMidlet;
	}
	
	static Form getBlockForm(BlockerView blocker) {
		return blocker.blockForm;
	}
	
	static Payment getPaymentMgr(BlockerView blocker) {
		return blocker.paymentMgr;
	}
	
	static void setOldDisplay(BlockerView blocker, Displayable oldDisplay) {
		blocker.oldDisplay = oldDisplay;
	}
	
	static boolean isInitialized(BlockerView blocker) {
		return blocker.initialized;
	}
	
	static BlockerListener getListener(BlockerView blocker) {
		return blocker.listener;
	}
	
	static Timer getTimer(BlockerView blocker) {
		return blocker.timer;
	}
	
	static Timer getTimerShowCancel(BlockerView blocker) {
		return blocker.timerShowCancel;
	}
	
	static int getCountdown(BlockerView blocker) {
		return blocker.countdown;
	}
	
	static void setCountdown(BlockerView blocker, int countdown) {
		blocker.countdown = countdown;
	}
	
	static StringItem getCountdownItem(BlockerView blocker) {
		return blocker.countdownItem;
	}
	
	static StringItem getCancelBtn(BlockerView blocker) {
		return blocker.cancelBtn;
	}
	
	public long getBlockTime() {
		return blockTime;
	}

	public void setBlockTime(long blockTime) {
		this.blockTime = blockTime*1000;
		if (timer != null && blockTask != null) {} // do nothing
	}

	public int getShowCancelPeriod() {
		return showCancelPeriod;
	}

	public void setShowCancelPeriod(int showCancelPeriod) {
		this.showCancelPeriod = showCancelPeriod;
	}
}
