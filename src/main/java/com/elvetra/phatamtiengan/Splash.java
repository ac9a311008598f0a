/*
 * Startup screen that decides where the word data lives, then fetches a message and opens the
 * category list. A first run without a language shows the language dialog, whose listener calls
 * checkStartup. checkStartup may ask for storage permission, and each of its paths ends in
 * fetchMessage with startHandler. The handler callbacks then either open the categories or switch
 * to internal storage and fetch again with retryHandler.
 */
package com.elvetra.phatamtiengan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.LanguageHelper;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.libs.translate.PopupDictionaryActivity;
import com.elvetra.phatamtiengan.util.TextLoader;
import com.elvetra.phatamtiengan.data.WebserviceTask;

public class Splash extends Activity {

	/**
	 * This request code is matched in onRequestPermissionsResult; the two must agree.
	 */
	final static int REQUEST_WRITE_EXTERNAL_STORAGE = 321;

	final Handler startHandler = new Handler(new SplashStartHandlerCallback(this));

	final Handler retryHandler = new Handler(new SplashRetryHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		AppUtils.setStatusBarColor(this, getResources().getColor(R.color.main));
		LanguageHelper.applyDefaultLanguage(this);
		// Every start of the app counts as one open; the category list's promotions read the count.
		AppPrefs.setOpenCount(this, AppPrefs.getOpenCount(this) + 1);

		// Without a stored language code, startup waits for the dialog's listener.
		if (AppPrefs.getLanguageCode(this).equals("")) {
			PopupDictionaryActivity.showLanguageDialog(this, new SplashLanguageChosenListener(this), false, false);
		} else {
			checkStartup();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_WRITE_EXTERNAL_STORAGE:
				// Internal storage is chosen only when the permission is missing and external
				// storage is not writable either; a denied request with writable storage keeps the
				// external path.
				if (!AppUtils.hasStoragePermission(this) && !AppUtils.isExternalStorageWritable(this)) {
					AppPrefs.useInternalStorage(this);
				}
				fetchMessage(startHandler);
				break;
		}
	}

	final void checkStartup() {
		if (AppPrefs.isUsingInternalStorage(this)) {
			fetchMessage(startHandler);
			return;
		}

		if (!AppUtils.hasStoragePermission(this)) {
			try {
				// If the request itself throws, startup continues without waiting for a result.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
			} catch (Exception ex) {
				fetchMessage(startHandler);
			}
		} else {
			fetchMessage(startHandler);
		}
	}

	final void openCategories() {
		// Descriptions are loaded for the stored language before the category list starts, and the
		// splash is finished so back does not return to it.
		TextLoader.loadDescriptions(this, AppPrefs.getLanguageCode(this));
		startActivity(new Intent(this, ActivityProCates.class));
		finish();
	}

	final void fetchMessage(Handler handler) {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(1);
		WebserviceTask task = new WebserviceTask(this, handler, mess);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
