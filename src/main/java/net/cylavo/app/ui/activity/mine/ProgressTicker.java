/*
 * Performs one animation step per run and asks ProgressHandler for a backup refresh each time the
 * value returns to 0.
 */
package net.cylavo.app.ui.activity.mine;

import android.os.Message;

/**
 * Moves the animation value back and forth between 0 and 25 while the page is visible.
 */
class ProgressTicker implements Runnable {

	final ProgressHandler handler;

	ProgressTicker(ProgressHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// Once onPause clears visible, no message 2 is sent, so no next step is posted and the
		// chain ends.
		if (handler.activity.visible) {
			if (handler.progress == 0) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = handler.progress;
			handler.sendMessage(msg);

			// At 25 the next value is 24, at 0 it is 1, so one round trip takes 50 steps, about 2
			// seconds.
			if (handler.progress == 0) {
				handler.activity.increasing = true;
			} else if (handler.progress == 25) {
				handler.activity.increasing = false;
			}

			if (handler.activity.increasing) {
				handler.progress++;
			} else {
				handler.progress--;
			}
		}
	}
}
