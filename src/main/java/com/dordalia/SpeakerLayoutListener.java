package com.dordalia;

import android.view.ViewTreeObserver;

/**
 * Takes the speaker's laid-out height as the ring's base size, then stops listening.
 */
class SpeakerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SpeakerView view;

	SpeakerLayoutListener(SpeakerView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (view.getHeight() > 0) {
			view.viewHeight = view.getHeight();
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
