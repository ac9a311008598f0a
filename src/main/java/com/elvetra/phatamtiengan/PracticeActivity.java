/*
 * Hosts one practice fragment built from the pronunciation id and lesson category in the launching
 * Intent, under a back button and an optional banner. Volume keys adjust the music stream. Saved
 * state is cleared, so the fragment is always created fresh.
 */
package com.elvetra.phatamtiengan;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.elvetra.libs.common.AdsHelper;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.pronounce.PracticeFragment;

public class PracticeActivity extends FragmentActivity {

	ImageView backButton;

	ViewGroup adContainer;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppPrefs.applySettings(this);
		setContentView(R.layout.activity_main);
		// Volume keys then control the music stream, even when nothing is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		backButton = (ImageView) findViewById(R.id.menu_title_bar);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(new PracticeCloseClickListener(this));

		// A missing id arrives as -1 and a missing category as null; both are passed to the
		// fragment unchanged.
		final Fragment practiceFragment = PracticeFragment.newInstance(
				getIntent().getIntExtra("EXTRA_ID_PRONOUNCE", -1),
				getIntent().getStringExtra("EXTRA_LESSONCAT_PRONOUNCE"));
		showFragment(practiceFragment);

		adContainer = (ViewGroup) findViewById(R.id.lnAdmob);
		if (AppUtils.canShowAds(this) && !AppPrefs.isPremium(this)) {
			adView = AdsHelper.loadBanner(this, adContainer);
		}
	}

	private void showFragment(Fragment fragment) {
		final FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.main_fragment, fragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Dropping saved state means no old fragment is restored, so the one replaced in onCreate
		// is the only one shown.
		outState.clear();
	}
}
