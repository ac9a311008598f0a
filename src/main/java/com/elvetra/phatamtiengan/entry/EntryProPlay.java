package com.elvetra.phatamtiengan.entry;

import android.content.Context;
import android.media.MediaPlayer;

import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.phatamtiengan.database.PronounceDatabase;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A word of the pronunciation database. Its sound and its favourite mark live in that database.
 */
public class EntryProPlay extends EntryProWord
{
	/**
	 * Plays the word's recording from the database; a word without one is spoken by the
	 * text-to-speech voice.
	 */
	@Override
	public void playAudio(Context ctx, TextToSpeechHelper tts) {
		PronounceDatabase db = new PronounceDatabase(ctx);
		byte[] audio = db.getWordAudio(getId());
		db.close();
		if (audio == null) {
			super.playAudio(ctx, tts);
			return;
		}
		try {
			File file = new File(ctx.getCacheDir(), "word.mp3");
			FileOutputStream out = new FileOutputStream(file);
			out.write(audio);
			out.close();
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(file.getAbsolutePath());
			player.setOnCompletionListener(MediaPlayer::release);
			player.prepare();
			player.start();
		} catch (Exception e) {
			super.playAudio(ctx, tts);
		}
	}

	/** Writes the favourite mark and the stars to the word's rows in the database. */
	@Override
	public void updateItSelfToFavDB(Context ctx) {
		PronounceDatabase db = new PronounceDatabase(ctx);
		db.updateWordStatus(this);
		db.close();
	}
}
