package com.am.ashamidlet;

import com.am.asha_inapp.Payment;
import com.am.blockapplib.main.BlockerView;

import javax.microedition.midlet.MIDlet;

/**
 * MIDlet base that turns the life cycle into onCreate (the first start), onResume (every later
 * start), onPause and onDestroy. The purchase blocker is ready before onCreate, and its timer
 * starts after it.
 */
public abstract class AshaMidlet extends MIDlet {

    protected final BlockerView blocker = new BlockerView(this, new Payment());
    private boolean created;

    protected void startApp() {
        if (!created) {
            created = true;
            onCreate();
            blocker.init();
        } else {
            onResume();
        }
    }

    protected void pauseApp() {
        onPause();
    }

    protected void destroyApp(boolean unconditional) {
        onDestroy();
    }

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
