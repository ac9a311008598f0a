package com.dordalia;

import android.os.Handler;
import android.os.Message;

/**
 * Shows on the row's play icon whether its sound is playing: message 1 when it starts, 0 when it
 * ends.
 */
class SoundHandlerCallback implements Handler.Callback {
	final WordItemView item;

	SoundHandlerCallback(WordItemView item) {
		this.item = item;
	}

	@Override
	public boolean handleMessage(Message msg) {
		item.playSoundIcon.setSelected(msg.what == 1);
		return true;
	}
}
