/*
 * Row view inflated from translate_item with two tappable words; setWords shows only the non-blank
 * ones, and a tap looks the tapped text up in a dictionary chosen by target language.
 * openPopupDictionary can also be called on its own with any Context.
 */
package com.elvetra.libs.translate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.settings.AppPrefs;

public class WordPairView extends LinearLayout implements View.OnClickListener {
	Activity activity;
	TextView txtWord1, txtWord2;

	public WordPairView(Activity activity) {
		super(activity);
		this.activity = activity;
		View v = View.inflate(activity, R.layout.translate_item, this);
		txtWord1 = v.findViewById(R.id.txtWord1);
		txtWord2 = v.findViewById(R.id.txtWord2);
		txtWord1.setOnClickListener(this);
		txtWord2.setOnClickListener(this);
	}

	public void setWords(String word1, String word2) {
		// Whitespace-only words count as blank, e.g. "  " hides txtWord1; a hidden view keeps its
		// old text.
		if (word1 != null && !word1.trim().equals("")) {
			txtWord1.setVisibility(VISIBLE);
			txtWord1.setText(word1);
		} else {
			txtWord1.setVisibility(GONE);
		}

		if (word2 != null && !word2.trim().equals("")) {
			txtWord2.setVisibility(VISIBLE);
			txtWord2.setText(word2);
		} else {
			txtWord2.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only txtWord1 and txtWord2 get this listener here, so the cast holds for them.
		TextView txt = (TextView) v;
		String toLang = AppPrefs.getLanguageCode(activity);
		// An empty preference falls back to AppUtils.getDeviceLanguage(). A "vi" target uses
		// openDictionary; any other target opens the popup dictionary.
		if (toLang.equals("")) {
			toLang = AppUtils.getDeviceLanguage();
		}
		if (toLang.equals("vi")) {
			AppUtils.openDictionary(txt.getText().toString().trim(), activity);
		} else {
			openPopupDictionary(activity, txt.getText().toString().trim());
		}
	}

	public static void openPopupDictionary(Context context, String word) {
		// Null context or word does nothing.
		if (context == null || word == null) {
			return;
		}
		// Offline, only the no-network message is shown; online, the word and a target language
		// resolved as in onClick go to PopupDictionaryActivity.
		if (AppUtils.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, PopupDictionaryActivity.class);
			intent.putExtra("EXTRA_WORD", word);
			String toLang = AppPrefs.getLanguageCode(context);
			if (toLang.equals("")) {
				toLang = AppUtils.getDeviceLanguage();
			}
			intent.putExtra("EXTRA_TO", toLang);
			context.startActivity(intent);
		} else {
			MessageDialogs.showMessage(R.string.error_no_network, context);
		}
	}

}
