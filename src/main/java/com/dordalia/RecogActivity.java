/*
 * Reads a lesson and its word entries from the starting intent, prepares three feedback clips and
 * builds the speech recognizer on a background task. startRecognition shows a progress dialog and
 * runs RecognizerSetupTask, which ends in onRecogDone and refreshList. The same setup is rerun
 * when the record permission is granted after a request. playRecording plays a word's cached raw
 * recording with the music volume raised, and VolumeRestoreListener sets the volume back
 * afterwards. finish saves the lesson result before the screen closes.
 */
package com.dordalia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetra.libs.LessonHelper;
import com.elvetra.libs.R;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;

/**
 * Base screen for speaking practice. It holds the lesson data, the three feedback sounds and the
 * recognizer. Subclasses must set grammar and dictFileName before setupRecognizer runs.
 */
public abstract class RecogActivity extends Activity implements RecogCallback, RecognitionListener {
	protected String dictFileName;
	protected MediaPlayer startSound;
	protected MediaPlayer rightSound;
	protected MediaPlayer failSound;
	AudioManager audioManager;
		/**
		 * Written by playRecording before it raises the volume, and read by VolumeRestoreListener
		 * once playback ends.
		 */
		int savedVolume;	//volume to restore after playback
		protected EntryProLesson lesson;
		/**
		 * Raw list taken from the "entries" extra. It goes to LessonHelper.saveLessonResult and to
		 * the database's applyWordProgress.
		 */
		protected ArrayList entries;
		protected WordAdapter adapter;
		protected ListView listView;
		protected ProgressDialog progressDialog;
		protected TextView titleView;
		protected TextToSpeechHelper ttsHelper;
		protected LibDatabase dataManager;
		/**
		 * ResetBusyRunnable sets this back to 0, posted 400 ms after each call to onResult.
		 */
		protected int recogBusy = 0;
		protected String grammar = "";
		protected EntryProWord word = null;
		int bestPartialStar = 0;
		protected int playbackVersion = 0;
		
		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			RecogHelper.init(this);
			// Either extra may be missing. The screen closes only when both are missing, so code
			// using lesson or entries has to allow for one of them being null.
			lesson = (EntryProLesson) getIntent().getSerializableExtra("entry");
			entries = (ArrayList) getIntent().getSerializableExtra("entries");
			if (entries == null && lesson == null) {
				// Returning here skips the audio, text-to-speech and database setup, so those
				// fields stay null. onDestroy checks each of them before use.
				this.finish();
				return;
			}
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			ttsHelper = new TextToSpeechHelper(this);
			dataManager = new LibDatabase(this);
			// MediaPlayer.create returns null when the clip can't be created. setVolume then
			// throws, and the catch leaves the field null. The play methods and onDestroy skip a
			// null clip.
			try {
				startSound = MediaPlayer.create(this, R.raw.recog_start);
				startSound.setVolume(0.4f, 0.4f);
			} catch (Exception e) {
				startSound = null;
			}
			try {
				rightSound = MediaPlayer.create(this, R.raw.answer_right);
				rightSound.setVolume(0.4f, 0.4f);
			} catch (Exception e) {
				rightSound = null;
			}
			try {
				failSound = MediaPlayer.create(this, R.raw.answer_fail);
				failSound.setVolume(0.4f, 0.4f);
			} catch (Exception e) {
				failSound = null;
			}
		}
		
		private PcmPlayer player;
		protected RecogHelper recognizer;
		
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			//Instance state is not saved
		}
		
		protected void startRecognition() {
			if (this.isFinishing()) {
				return;
			}
			// Any dialog left from an earlier call is dismissed first, so only the newest one is
			// held in progressDialog. RecognizerSetupTask dismisses that one at the end.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.processing));
			progressDialog.show();
			// The thread pool executor lets setup run alongside other AsyncTasks instead of
			// queuing behind them on the default serial executor.
			new RecognizerSetupTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		
		@Override
		public void finish() {
			// Saves with the constant 2, then clears the auto-play flag that WordItemView checks
			// before handling clicks.
			LessonHelper.saveLessonResult(entries, lesson, this, 2);
			RecognizeActivity.autoPlaying = false;
			super.finish();
		}
		
		protected void showRecognizeFail() {
			Toast.makeText(this, R.string.recognize_fail, Toast.LENGTH_LONG).show();
		}
		
		/**
		 * Returns the clip length in milliseconds so a caller can wait for the clip to end before
		 * listening. Returns 0 when the clip is missing or fails to start.
		 */
		protected int playStartSound() {
			if (startSound == null) {
				return 0;
			}
			try {
				startSound.start();
				return startSound.getDuration();
			} catch (Exception e) {
				return 0;
			}
		}
		
		/**
		 * A failure to start a clip is ignored here and in playFailSound, so a feedback sound that
		 * can't play doesn't interrupt the caller.
		 */
		protected void playRightSound() {
			if (rightSound == null) {
				return;
			}
			try {
				rightSound.start();
			} catch (Exception e) {
			}
		}
		
		protected void playFailSound() {
			if (failSound == null) {
				return;
			}
			try {
				failSound.start();
			} catch (Exception e) {
			}
		}
		
		protected boolean checkRecordPermission() {
			//Check and request android.permission.RECORD_AUDIO for Api>=23
	        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
	                != PackageManager.PERMISSION_GRANTED) {
	            // Permission has not been granted yet, request it.
	            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO}, 1);
	            // Returns false while the request is pending. The answer arrives in
	            // onRequestPermissionsResult under request code 1.
	            return false;
	        }
	        return true;
		}
		
		/**
		 * When no recording can be loaded, the callback gets onDone at once so the caller can go
		 * on. Otherwise the callback is wrapped in VolumeRestoreListener, which forwards onDone
		 * after restoring the volume.
		 */
		protected void playRecording(final String wordId, final PlaybackCallback callback) {
			short [] data = null;
			try {
				data = loadRecordedAudio(wordId);
			} catch (IOException e) {
				// A read failure is only logged and is then handled like a missing file.
				Logger.logWarning("Recog", e.toString());
			}
			if(data == null)
			{
				if (callback != null) {
					callback.onDone();
				}
				return;
			}
			// Stops the previous PcmPlayer so that two recordings don't play over each other.
			if (player != null) {
				player.stop();
			}
			// With a maximum of 15, a volume of 4 is lifted to 7 and playback runs at (int)(1.6 *
			// 7) = 11; the saved 4 comes back afterwards.
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
			int liftedVolume = savedVolume;
			if (liftedVolume < maxVolume / 2) {
				liftedVolume = maxVolume / 2;
			}
			int boostedVolume = (int) (1.6f * liftedVolume);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, boostedVolume, 0);
			player = new PcmPlayer(data, new VolumeRestoreListener(this, callback));
			player.play();
		}
		
		/**
		 * Reads <external cache>/my_audio/<name>.raw, where the name comes from
		 * RecogHelper.getAudioName(wordId). Returns null when the cache dir or the file is
		 * missing, when the read fails, or when the file holds 200 bytes or fewer.
		 */
		private short[] loadRecordedAudio(final String wordId) throws FileNotFoundException {
			String fileHash = RecogHelper.getAudioName(wordId); 
			String fileName = fileHash + ".raw";
			File cacheDir = getExternalCacheDir();
			if (cacheDir == null) {
				return null;
			}
			final File fileAudio = new File(cacheDir.getAbsolutePath() + File.separator + "my_audio" + File.separator + fileName);
			if(!fileAudio.exists())
				return null;
			InputStream inputStream = new FileInputStream(fileAudio);
			byte []data = null;
			try {
				data = IOUtils.toByteArray(inputStream);
			} catch (Exception e) {
				
			}
			try {
				inputStream.close();
			} catch (Exception e) {
				
			}
			//The last 200 bytes are dropped, the rest is little-endian 16-bit PCM
			if (data != null && data.length > 200) {
				// For a 1000-byte file, 800 bytes remain and give 400 samples. With an odd byte
				// count, the last byte is not part of any sample.
				byte []pcmBytes = new byte[data.length - 200];
				System.arraycopy(data, 0, pcmBytes, 0, data.length - 200);
				ShortBuffer sampleBuffer = ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
	            final short[] shorts = new short[sampleBuffer.limit()];
	            sampleBuffer.get(shorts);
	            return shorts;
			}
			return null;
		}
		
		
		/**
		 * RecognizerSetupTask calls this after setup, so the rows redraw once applyWordProgress
		 * has run on the entries.
		 */
		protected void refreshList() {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Code 1 is the one checkRecordPermission uses. A refusal, or an empty result array,
			// which is what an interrupted request delivers, closes the screen.
			if (requestCode == 1) {
				if(grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//The permission is ok, so we restart recognition
					startRecognition();
				} else {
					finish();
				}
			}
		}
		
		/**
		 * Allows 2200 ms plus 50 ms per space-separated word, capped at 3200 ms. Three words give
		 * 2350 ms, and 20 or more words reach the cap. A null sentence gives 2200 ms, and an empty
		 * string counts as one word, giving 2250 ms.
		 */
		public static int calcTimeout(String sentence) {
			if (sentence == null) {
				return 2200;
			}
			String []words = sentence.split(" ");
			int timeOut = 2200 + 50 * (words.length);
			return timeOut > 3200 ? 3200 : timeOut;
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			if (dataManager != null) {
				dataManager.closeDatabase();
			}
			if (ttsHelper != null) {
				ttsHelper.shutdown();
			}
			// recognizer stays null when setup failed in RecognizerSetupTask.
			if (recognizer != null) {
				recognizer.cancel();
				recognizer.shutdown();
			}
			// Each clip is set to null after release, so a later play call returns early instead
			// of using a released player.
			if (startSound != null) {
				try {
					startSound.release();
				} catch (Exception e) {
				}
				startSound = null;
			}
			if (rightSound != null) {
				try {
					rightSound.release();
				} catch (Exception e) {
				}
				rightSound = null;
			}
			if (failSound != null) {
				try {
					failSound.release();
				} catch (Exception e) {
				}
				failSound = null;
			}
		}
		
		@Override
		public void onResult(final Hypothesis hypothesis) {
			// The Handler posts to the looper of the thread that calls onResult, and the runnable
			// runs on that thread.
			new Handler().postDelayed(new ResetBusyRunnable(this), 400);	//Clear recogBusy 400ms after a result
		}
		
		/**
		 * Runs on the UI thread from RecognizerSetupTask.showResult, also when setup failed. An
		 * override must therefore allow recognizer to be null.
		 */
		protected void onRecogDone() {
			//Called after recognizer setup finishes, subclasses may override
		}
		
		/**
		 * Runs on RecognizerSetupTask's background thread. A missing external cache dir throws here,
		 * and RecognizerSetupTask reports it as the task's result.
		 */
		protected void setupRecognizer(File assetsDir) throws IOException {
			File rawLogDir =new File(getExternalCacheDir().getAbsolutePath() +File.separator + "audio");
			// The result of mkdir is ignored, so an existing directory is simply reused.
			rawLogDir.mkdir();
	        // The recognizer can be configured to perform multiple searches
	        // of different kind and switch between them
	        recognizer = RecognizerBuilder.setup().setAcousticModel(new File(assetsDir, "en-us-ptm"))
	                .setDictionary(new File(assetsDir, dictFileName))
	                .setRawLogDir(rawLogDir).build();
	        // The search name "menu" must match in addGrammarSearch and RecogHelper.startListening.
	        recognizer.addListener(this);
	        // Create the grammar search of the lesson's lines; listening starts per word.
	        recognizer.addGrammarSearch("menu", grammar);
		}

		@Override
		public void onBeginningOfSpeech() {
		}
}
