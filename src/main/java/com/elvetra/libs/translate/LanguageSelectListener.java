/*
 * Handles a choice in the dialog built by PopupDictionaryActivity.showLanguageDialog. It shows a
 * toast naming the language, saves the language's code and name to AppPrefs, notifies an optional
 * listener and dismisses the dialog.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.elvetra.libs.R;
import com.elvetra.libs.settings.AppPrefs;

final class LanguageSelectListener implements DialogInterface.OnClickListener {
	/**
	 * Parallel arrays indexed by the dialog item's position: langNames[i] is the name shown and
	 * languages[i] is the code saved.
	 */
	final String[] langNames, languages;
	final Context context;
	final View.OnClickListener listener;

	LanguageSelectListener(Context context, String[] langNames, String[] languages,
			View.OnClickListener listener) {
		super();
		this.context = context;
		this.langNames = langNames;
		this.languages = languages;
		this.listener = listener;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(
				context,
				context.getResources().getString(
						R.string.choose_language_toast)
						+ " " + langNames[which], Toast.LENGTH_SHORT)
				.show();
		AppPrefs.setLanguageCode(context, languages[which]);
		AppPrefs.setLanguageName(context, langNames[which]);
		// The callback receives a null View, so it must not depend on its argument.
		if (listener != null)
			listener.onClick(null);
		dialog.dismiss();
	}
}
