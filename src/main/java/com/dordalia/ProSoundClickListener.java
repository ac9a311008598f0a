/*
 * Handles clicks on the header's sound button by playing the lesson's sound from the assets
 * through ProHeaderView.playAsset.
 */
package com.dordalia;

import android.view.View;

class ProSoundClickListener implements View.OnClickListener {
	final ProHeaderView header;

	ProSoundClickListener(ProHeaderView headerView) {
		header = headerView;
	}

	@Override
	public void onClick(View view) {
		// A category id of 3 and an order of 2 give "mp3/3a22.mp3".
		String path = "mp3/" + header.lesson.getPhatamtienganh_cate_id() + "a" + header.lesson.getOrder() + header.lesson.getOrder() + ".mp3";
		header.playAsset(path);
	}
}
