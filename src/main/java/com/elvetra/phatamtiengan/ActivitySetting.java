/*
 * Settings screen: it shows a back button in place of the menu, hides the colour row and gives
 * each info row its own click listener. setupViews fills in the title, the app version from the
 * package manager and the stored language code. getDbInfo is a static helper that describes the
 * pronunciation database file as text.
 */
package com.elvetra.phatamtiengan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.database.PronounceDatabase;

import java.io.File;

public class ActivitySetting extends Activity {

	LinearLayout languageLayout;
	LinearLayout accountLayout;
	TextView languageText;
	TextView ratingText;
	TextView versionText;
	TextView commentText;
	TextView shareText;
	String menuTitle;
	/**
	 * Stays null if the package lookup fails, which leaves the version text as laid out.
	 */
	PackageInfo packageInfo = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		AppUtils.setupActivity(this);
		findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
		// Back is shown here and the menu hidden, the reverse of the category screen.
		findViewById(R.id.imgBack).setOnClickListener(new SettingCloseClickListener(this));
		findViewById(R.id.imgMenu).setVisibility(View.GONE);

		ratingText = (TextView) findViewById(R.id.info_rating);
		shareText = (TextView) findViewById(R.id.info_share);
		versionText = (TextView) findViewById(R.id.info_version);
		commentText = (TextView) findViewById(R.id.info_comment);
		accountLayout = (LinearLayout) findViewById(R.id.info_account);
		languageLayout = (LinearLayout) findViewById(R.id.choose_language);
		languageText = (TextView) findViewById(R.id.tv_language);
		findViewById(R.id.choose_color).setVisibility(View.GONE);
		// Must run after the view fields above are bound, because it sets text and listeners on
		// them.
		setupViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clearing after super discards everything the framework saved, so onCreate rebuilds every
		// view from scratch on recreation.
		outState.clear();
	}

	@SuppressLint("SetTextI18n")
	private void setupViews() {
		menuTitle = getString(R.string.menu_setting);

		((TextView) findViewById(R.id.txtTitle)).setText(menuTitle);

		ratingText.setOnClickListener(new SettingRateClickListener(this));
		shareText.setOnClickListener(new SettingShareClickListener(this));
		try {
			// Flag 0 asks only for basic package data, which includes versionName. A lookup
			// failure is logged rather than thrown.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			Logger.logExceptionWithContext("ActivitySetting", e, this);
		}
		if (packageInfo != null) {
			// Joins the version label, a space and versionName.
			versionText.setText(getString(R.string.info_version) + " " + packageInfo.versionName);
		}
		commentText.setOnClickListener(new SettingFeedbackClickListener(this));
		accountLayout.setOnClickListener(new SettingWebsiteClickListener(this));

		final String language = AppPrefs.getLanguageCode(this);
		// Shows the stored code as is, not a language name.
		languageText.setText(language);
		languageLayout.setOnClickListener(new SettingDictionaryClickListener(this));
	}

	/**
	 * Returns the database file's absolute path, a newline, "#" and its size in bytes, or "null
	 * (-1)" when no file is known. This is the same format the category screen logs on back press.
	 */
	public static String getDbInfo(Context context) {
		String info = "null (-1)";
		final File dbFile = PronounceDatabase.getDatabaseFile(context);
		if (dbFile != null) {
			info = dbFile.getAbsolutePath() + "\n#" + dbFile.length();

		}
		return info;
	}
}
