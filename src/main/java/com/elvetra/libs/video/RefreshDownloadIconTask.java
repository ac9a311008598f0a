/*
 * Delayed task that refreshes the player's download/delete icon, unless the activity is already
 * finishing.
 */
package com.elvetra.libs.video;

class RefreshDownloadIconTask implements Runnable {
	final VideoPlayActivity activity;

	RefreshDownloadIconTask(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.isFinishing()){
			return;
		}
		activity.updateDownloadIcon();
	}
}
