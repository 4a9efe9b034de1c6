/*
 * Drives the backup page's progress display. Message 1 reads the pending album count from
 * NasService into backupRunning and updateProgress; message 2 posts the next ProgressTicker 40 ms
 * later and sets the bar.
 */
package net.cylavo.app.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.service.NasService;

class ProgressHandler extends Handler {
	final BackupPhotoActivity activity;

	int progress = 0;

	ProgressHandler(BackupPhotoActivity activity) {
		this.activity = activity;
	}

	private void scheduleTick() {
		postDelayed(new ProgressTicker(this), 40);
	}

	// 1: refresh the backup state, 2: advance the progress animation
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				NasService service = SessionManager.getInstance().getService();
				if (service != null) {
					int count = service.getBackupAlbumCount();
					activity.backupRunning = count > 0;
					activity.updateProgress(count);
					// A refresh sent by ProgressTicker is handled after it has moved progress off
					// 0, so only a refresh at value 0, such as from onResume, starts a chain.
					if (progress == 0) {
						scheduleTick();
					}
				}
				break;
			case 2:
				scheduleTick();
				if(activity.backupRunning) {
					int progress = msg.arg1;
					// Values 0 to 25 times 4 give 0 to 100, e.g. 25 gives 100.
					activity.progressBar.setMainProgress(progress * 4);
				} else{
					activity.progressBar.setMainProgress(0);
				}
				break;
		}
		super.handleMessage(msg);
	}
}
