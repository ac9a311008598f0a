/*
 * Settings screen for two speaking preferences, person and difficulty. Each row opens a
 * single-choice dialog preselected from the stored value. A pick is written back through the
 * choice listeners, which then call updateSummary. Person labels come from the launching intent
 * and difficulty labels from a string array resource.
 */
package com.elvetra.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.elvetra.libs.settings.AppPrefs;

public class SpeakingSettingActivity extends Activity {
	String[] persons;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_speaking_conversation);
		// Without the "persons" extra there is nothing to list, and every later method indexes
		// into this array, so the screen closes at once.
		persons = getIntent().getStringArrayExtra("persons");
		if (persons==null) {
			finish();
			return;
		}
		findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(this));
		updateSummary();
		findViewById(R.id.ln_setting_person).setOnClickListener(new PersonClickListener(this));
		findViewById(R.id.ln_setting_difficult).setOnClickListener(new DifficultyClickListener(this));
	}
	final void showPersonDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.choose_how_speaking);
		// Clamps a stored index that is past the end of the list, for example stored 5 with 3
		// persons gives 2.
		int index = Math.min(AppPrefs.getSpeakingPerson(this), persons.length - 1);
		builder.setSingleChoiceItems(persons, index,
				new PersonChoiceListener(this));
		builder.show();
	}
	final void showDifficultyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.choose_dificulty);
		String [] difficultyArr = getResources().getStringArray(R.array.difficulty_array);
		int index = Math.min(AppPrefs.getSpeakingDifficulty(this), difficultyArr.length-1);
		builder.setSingleChoiceItems(difficultyArr, index,
				new DifficultyChoiceListener(this));
		builder.show();
	}
	
	/**
	 * Runs once from onCreate and again after each dialog pick, rereading both stored indexes and
	 * clamping them the same way the dialogs do.
	 */
	public void updateSummary() {
		TextView txtPerson = (TextView) findViewById(R.id.txt_setting_person);
		int index = Math.min(AppPrefs.getSpeakingPerson(this), persons.length - 1);
		txtPerson.setText(persons[index]);
		TextView txtDifficulty = (TextView) findViewById(R.id.txt_setting_difficult);
		String [] difficultyArr = getResources().getStringArray(R.array.difficulty_array);
		index = Math.min(AppPrefs.getSpeakingDifficulty(this), difficultyArr.length-1);
		txtDifficulty.setText(difficultyArr[index]);
	}
}
