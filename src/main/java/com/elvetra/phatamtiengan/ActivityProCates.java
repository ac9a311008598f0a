/*
 * Main category screen: it shows the pronunciation category fragment, a header menu and, for
 * non-premium users with ads allowed, a banner. It listens for the local "start_practice"
 * broadcast from onCreate until onDestroy. A back press checks the pronunciation database, logs
 * and resets its state when the database is missing, and may show a promotion instead of closing.
 * onResume chooses between a promotion, an interstitial or preloading one.
 */
package com.elvetra.phatamtiengan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;
import com.elvetra.libs.common.AdsHelper;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.RemoteLogger;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.database.PronounceDatabase;
import com.elvetra.phatamtiengan.pronounce.PronounceCategoryFragment;

import java.io.File;

public class ActivityProCates extends FragmentActivity {

	/**
	 * Tab identifiers with the values 1, 2 and 3.
	 */
	public static int TAB_READ = 1;
	public static int TAB_LISTEN = 2;
	public static int TAB_WRITE = 3;
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy, so the pair must
	 * refer to this field.
	 */
	private BroadcastReceiver startPracticeReceiver = new LessonBroadcastReceiver(this);
	ViewGroup adContainer;
	AdView adView;
	View backButton;
	View menuButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the layout is inflated after the settings step.
		AppPrefs.applySettings(this);
		setContentView(R.layout.activity_pro_cates);
		LocalBroadcastManager.getInstance(this).registerReceiver(startPracticeReceiver,
				new IntentFilter("start_practice"));
		// Replaces whatever is in main_fragment, including a fragment restored from saved state,
		// with a fresh category list.
		showFragment(new PronounceCategoryFragment());
		AppUtils.setupActivity(this);
		backButton = findViewById(R.id.imgBack);
		// This is the top screen, so the back icon is hidden and the menu icon is shown instead.
		backButton.setVisibility(View.GONE);

		menuButton = findViewById(R.id.imgMenu);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(new ProCatesMenuClickListener(this));

		adContainer = (ViewGroup) findViewById(R.id.lnAdmob);
		// Both conditions must hold; otherwise adView stays null.
		if (AppUtils.canShowAds(this) && !AppPrefs.isPremium(this)) {
			adView = AdsHelper.loadBanner(this, adContainer);
		}
		AppUtils.initialize(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// A back press also checks the database: if it is missing, it is reported with its path
		// and size and its stored state is reset.
		final boolean dbExist = PronounceDatabase.checkDatabase(this);
		if (!dbExist) {
			final File dbFile = PronounceDatabase.getDatabaseFile(this);
			// Fallback text used when no database file is known. Otherwise, e.g., a 2048-byte file
			// gives its absolute path, a newline and "#2048".
			String info = "null (-1)";
			if (dbFile != null) {
				info = dbFile.getAbsolutePath() + "\n#" + dbFile.length();
			}
			RemoteLogger.logUnexpected("ActivityProCates", "DB not exist " + info, this);
			AppPrefs.resetDatabaseState(this);
		}

		final int display = 1114;
		// The promotion path is only for non-premium users whose open count is at least 2, and
		// only if showPromotion reports that it showed. Short-circuiting means showPromotion is
		// not called unless both earlier checks pass. On success the count restarts at 0 and the
		// activity stays open.
		if (!AppPrefs.isPremium(this) && AppPrefs.getOpenCount(this) >= 2 && AppUtils.showPromotion(this, display)) {
			AppPrefs.setOpenCount(this, 0);
			AppPrefs.markPromotionShown(this);
			return;
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1114 is the same value onBackPressed passes to showPromotion, so a result with this
		// request code finishes the screen.
		if (1114 == requestCode) {
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppPrefs.isPremium(this)) {
			if (AppPrefs.isInterstitialEnabled(this)) {
				final long ms = System.currentTimeMillis();
				final int display = 1115;
				// When the millisecond clock is divisible by 3 (e.g. 1500 % 3 == 0), roughly one
				// resume in three, a promotion is tried first. If it is not shown, an interstitial
				// is tried instead.
				if ((ms % 3) == 0 && AppUtils.showPromotion(this, display)) {
					AppPrefs.setOpenCount(this, 0);
					AppPrefs.markPromotionShown(this);
					return;
				} else {
					final boolean show = AdsHelper.showInterstitial(getApplicationContext());
					// A shown interstitial ends the method and skips the preload below.
					if (show)
						return;
				}
			}
			// When the open count is above 1, an interstitial is loaded. This also runs when
			// interstitials are disabled.
			if (AppPrefs.getOpenCount(this) > 1) {
				AdsHelper.loadInterstitial(getApplicationContext());
			}
		}
	}

	/**
	 * Builds a popup from menu_main anchored at the given view. It is returned unshown, so the
	 * caller must call show().
	 */
	PopupMenu createPopupMenu(View view) {
		// create a popup menu
		final PopupMenu popup = new PopupMenu(this, view);
		// inflate menu
		final MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_main, popup.getMenu());
		popup.setOnMenuItemClickListener(new CatesMenuItemClickListener(this));
		return popup;
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(startPracticeReceiver);
		super.onDestroy();
	}

	private void showFragment(Fragment fragment) {
		// commitAllowingStateLoss does not throw if state has already been saved, but the
		// transaction may then be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
	}
}
