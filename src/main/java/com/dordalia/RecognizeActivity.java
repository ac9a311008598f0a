/*
 * Drives two chains. Auto-play runs autoPlayFrom and NextWordCallback. Practice runs playWordAt,
 * ContinueWordCallback and a 120 ms DelayedWordRunnable, and ends in either a timed audio segment
 * or recognition. For recognition, scoreHeardText advances on a star and stops otherwise. Every
 * segment comes from one MediaPlayer over the lesson mp3: it seeks to the line's start, and a
 * timer pauses it after the line's length. onCreate loads the audio and the grammar, and
 * onResume's beginSession decides which lines the user speaks. State shared with the helper
 * classes is currentIndex, busy, the static autoPlaying flag and playbackVersion.
 */
package com.dordalia;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AdsHelper;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.common.RandomUtil;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.settings.AppPrefs;

import java.util.ArrayList;

import edu.cmu.pocketsphinx.Hypothesis;

/**
 * Screen where the user practises a dialogue. Lines of one person are played from the lesson
 * audio, and lines of the other person are spoken by the user and scored by the recognizer. Every
 * pending callback stores playbackVersion when it is created and does nothing if the value has
 * changed since.
 */
public class RecognizeActivity extends RecogActivity {

	 ImageView playButton;
	 TextView subtitleView;
	 MediaPlayer mediaPlayer;
	String currentPerson;
	 /**
	  * True while line-by-line practice runs. ContinueWordCallback goes on only while it is set,
	  * and PlayClickListener refuses auto-play during it.
	  */
	 boolean busy;
     /**
      * Index of the active line; stopPlayback sets it to -1.
      */
     int currentIndex;
	 /**
	  * Static, so one value is shared by every instance of this activity in the process.
	  */
	 static boolean autoPlaying;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		dictFileName = getString(R.string.audio_lesson_dic);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_conversation);
		// Checked after super.onCreate. With no lesson or no lines the screen closes, and the rest
		// of setup is skipped.
		if (lesson == null || entries == null || entries.size() == 0) {
			finish();
			return;
		}
        AppUtils.setupActivity(this);

		findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));
		subtitleView = (TextView) findViewById(R.id.txt_setting);
		subtitleView.setOnClickListener(new SettingClickListener(this));
		playButton = (ImageView) findViewById(R.id.btn_play);
		playButton.setOnClickListener(new PlayClickListener(this));
		
		
		findViewById(R.id.imgMenu).setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listview);
		findViewById(R.id.ln_speak_with).setVisibility(View.INVISIBLE);
		// The speaker bar and the list stay hidden until beginSession, run from onResume, has
		// assigned the roles.
		listView.setVisibility(View.INVISIBLE);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(getResources().getColor(R.color.background_color));
		View headView = AppUtils.createSpacer(this, 4);
		listView.addHeaderView(headView);
		View footer = AppUtils.createSpacer(this, 60);
		listView.addFooterView(footer);
		adapter = new WordAdapter(this, entries);
		listView.setAdapter(adapter);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		titleView = (TextView) findViewById(R.id.txtTitle);
		// Reused here only to set the title from the lesson name.
		onRecogDone();
		grammar = buildGrammar();

		if (entries.size() == 0) {
			findViewById(R.id.txt_empty).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			AdsHelper.loadBanner(this, (ViewGroup) findViewById(R.id.lnAdmob));
			// Recognition starts here only when recording permission is already granted.
			if (checkRecordPermission()) {
				startRecognition();
			}
		}
        prepareAudio();
	}

    /**
     * Creates the player on the first call and resets it on later ones, then loads the lesson mp3
     * asynchronously; PreparedListener runs when loading finishes. A null or empty path leaves the
     * player without a source, and exceptions while loading are caught and ignored.
     */
    protected void prepareAudio() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        if (lesson.getMp3() != null && !lesson.getMp3().equals("")) {
            try {
                mediaPlayer.setDataSource(lesson.getMp3());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            } catch (Exception e) {
            }
        }
    }




	@Override
	protected void refreshList() {
		super.refreshList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		beginSession();
	}

	final void beginSession() {
		if (entries == null || entries.size() < 2)
			return;
		stopPlayback();
        if (AppPrefs.getSpeakingPerson(this) == 0) {
            currentPerson = ((EntryProWord) entries.get(0)).getPerson();
        } else {
            currentPerson = ((EntryProWord) entries.get(1)).getPerson();
        }
        for (EntryProWord entry : (ArrayList<EntryProWord>) entries) {
			if (currentPerson.equals(entry.getPerson())) {
				entry.setCharacter(2);
			} else {
				entry.setCharacter(1);
			}
		}

        int level = AppPrefs.getSpeakingDifficulty(this);
        String[] difficulties = getResources().getStringArray(R.array.difficulty_array);
        // level indexes difficulty_array directly, so the stored difficulty must lie within that
        // array.
        subtitleView.setText(currentPerson + " / " +difficulties[level]);
		findViewById(R.id.ln_speak_with).setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		adapter.buildDisplayNames(level);
		adapter.notifyDataSetChanged();
	}

	void autoPlayFrom(int pos) {
		if (entries == null || pos < 0 || pos > entries.size() - 1) {
			if (autoPlaying)
				playButton.performClick();
			return;
		}
        currentIndex = pos;
		adapter.setSelectedIndex(currentIndex);
		adapter.notifyDataSetChanged();
		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getLastVisiblePosition();

		// Scrolls only when the line is above the visible rows or within two rows of the last
		// visible one. Example: with visible rows 0 to 8, index 6 meets 6 >= 6 and scrolls toward
		// 9. The first and last lines jump directly; the others scroll three rows further to show
		// what follows.
		if (currentIndex >= lastVisible - 2 || currentIndex < firstVisible) {
			if (currentIndex == 0 || currentIndex == entries.size() - 1) {
				listView.setSelection(currentIndex);
			} else {
				listView.smoothScrollToPosition(currentIndex + 3);
			}

		}
        playWordOrSpeak((EntryProWord) entries.get(currentIndex), new NextWordCallback(this));
	}

	/**
	 * Incrementing playbackVersion invalidates every pending runnable and callback. busy is cleared
	 * before the click so PlayClickListener does not refuse it. That click calls back into this
	 * method once, with autoPlaying already false.
	 */
	final void stopPlayback() {
		playbackVersion++;
		busy = false;
		if (autoPlaying) {
			playButton.performClick();
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
        currentIndex = -1;
		adapter.setSelectedIndex(currentIndex);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onWordClick(int pos) {
		// Stopping first invalidates any running chain, so tapping a row restarts practice from
		// that row.
		stopPlayback();
		playWordAt(pos);
	}

	/**
	 * Marks practice busy and defers the actual play or recognition through postPlayWord. A pos
	 * past the last line stops playback, and that is how a session ends after its final line.
	 */
	final void playWordAt(int pos) {
		if (entries == null || pos < 0 || pos > entries.size() - 1) {
			stopPlayback();
			return;
		}
        currentIndex = pos;
		adapter.setSelectedIndex(currentIndex);
		adapter.notifyDataSetChanged();
		// Row 0 scrolls to the top. Other rows scroll three rows past pos.
		if (currentIndex == 0) {
			listView.scrollTo(0, 0);
		} else {
			listView.smoothScrollToPosition(pos + 3);
		}
		busy = true;
		postPlayWord((EntryProWord) entries.get(currentIndex), new ContinueWordCallback(this));

	}


	private void postPlayWord(EntryProWord word, PlaybackCallback finishListener) {
		if (word == null || isFinishing())
			return;

		// DelayedWordRunnable takes its playbackVersion snapshot now, so a stopPlayback during the
		// 120 ms delay cancels it.
		new Handler().postDelayed(new DelayedWordRunnable(this, word, finishListener), 120);
	}




	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public void finish() {
		super.finish();
		// releasePlayer runs from both finish and onDestroy. The second call does nothing because
		// mediaPlayer is already null.
		releasePlayer();
	}

	@Override
	public void playWord(EntryProWord word, Handler handler) {
		// Ignored while recogBusy is 1, which startRecognize sets and ClearBusyRunnable clears.
		if (recogBusy == 1)
			return;

		// No callback is given, so a single tap plays only this line.
		playAudioSegment(word, null);
	}
	
	/**
	 * Plays the span from the line's start time to its end time in the shared file, both in
	 * milliseconds as seekTo and postDelayed take them. Example: start 12000 and end 15500 give a
	 * 3500 ms timer for PlaybackEndRunnable, which pauses and reports. The completion listener
	 * reports instead if the file ends before the timer fires.
	 */
	void playAudioSegment(EntryProWord word, PlaybackCallback listener){

		if (mediaPlayer == null )
			return;
		
		int currentDuration = word.getEndTime() -word.getStartTime();
	
		mediaPlayer.start();
		mediaPlayer.seekTo(word.getStartTime());
		mediaPlayer.setOnCompletionListener(new CompletionListener(this, listener));

		new Handler().postDelayed(new PlaybackEndRunnable(this, listener), currentDuration);
	}
	

	

	/**
	 * Used by auto-play. A line marked 1 goes to playRecording by name instead of recognition, and
	 * any other line plays its audio segment.
	 */
	private void playWordOrSpeak(EntryProWord word, PlaybackCallback finishListener) {
		if (word == null || isFinishing() )
			return;
		
		if (word.getCharacter() == 1 && finishListener != null) {
			playRecording(word.getName(), finishListener);


		} else {
			playAudioSegment(word, finishListener);
		}

	}
	
	/**
	 * After release, mediaPlayer is null, so playAudioSegment, PlaybackEndRunnable and
	 * stopPlayback skip the player.
	 */
	private void releasePlayer() {
			if (mediaPlayer != null) {
				try {
					mediaPlayer.release();
					mediaPlayer = null;
				} catch (Exception e) {}
			
				mediaPlayer = null;
			}
		
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Returns true for every item, including ones other than home.
        return true;
    }

	/**
	 * Counts only lines marked 1 and needs strictly more than half of them with a star. Example: 5
	 * such lines need 3 starred, since 5 / 2 is 2 in integer division. With no such lines, 0 > 0
	 * is false.
	 */
	final boolean isPassed() {
		if (entries == null)
			return false;
		int passed=0;
		int total=0;
		for (int i = 0; i < entries.size(); i++) {
			if (((EntryProWord) entries.get(i)).getCharacter() == 1) {
				total++;
				if (((EntryProWord) entries.get(i)).getStar() > 0) {
					passed++;
				}
			}
		}
		return passed > total / 2;
	}

	@Override
	protected void onRecogDone() {
		if (entries == null)
			return;
		String title = lesson.getName();
		// A lesson with an empty name shows the favourites label instead.
		if (title.equals("")) {
			title = getString(R.string.menu_fav);
		}
		titleView.setText(title);

		if (getActionBar() != null)
			setTitle(titleView.getText());
	}

	@Override
	public void onPositionChanged(int position) {
	}

	@Override
	public void playRecordingAt(int pos, Handler handler) {
		if (recogBusy == 1)
			return;
		if (entries == null || pos > entries.size() - 1)
			return;
		// IdleWordCallback ends after this recording without moving to another line.
		playRecording(((EntryProWord) entries.get(pos)).getName(), new IdleWordCallback(this));

	}

	/**
	 * Matches by reference, not equals. A word not in the list yields 0.
	 */
	private int indexOfWord(EntryProWord word) {
		for (int i = 0; i < entries.size(); i++) {
			if (word == entries.get(i))
				return i;
		}
		return 0;
	}

	@Override
	public boolean startRecognize(EntryProWord w) {
		// Refused during the recogBusy window or for a line with an empty name. A missing
		// recognizer shows a setup error.
		if (recogBusy == 1 ) return false;
		if (w == null || w.getName().equals("") ) return false;

		if (recognizer == null) {
			MessageDialogs.showDialog(getString(R.string.error_title),
					getString(R.string.recognize_setup_fail), this);
			return false;
		}
		busy = true;
		recogBusy = 1;

		//Sau 4 giây thì bỏ trạng thái bận
		new Handler().postDelayed(new ClearBusyRunnable(this), 4000);
		
		playStartSound();

		// The target that onPartialResult, onResult and onTimeout score against; resetRecognition
		// clears it.
		word = w;
		currentIndex = indexOfWord(w); //Cần xét lại cách nào tìm index cho nhanh


        int timeout = calcTimeout(w.getName());
        Logger.logInfo("MyRecognizer", "word = " + w.getName() + "; timeout = " + timeout);
		return recognizer.startListening(timeout, w.getName());
	}

	private String buildGrammar() {

		String result = "";
		if (entries == null || entries.size() == 0)
			return result;
		
		StringBuilder menu = new StringBuilder();		
		menu.append("#JSGF V1.0;\n");
		menu.append("grammar menu;\npublic <item> = ");
		menu.append(RecogHelper.toGrammarWord(((EntryProWord) entries.get(0)).getName()));

		for (int i = 1; i < entries.size(); i++) {
			String keyword = RecogHelper.toGrammarWord(((EntryProWord) entries.get(i)).getName());
			menu.append(" | " + keyword);

			// The variant chain stops at the first empty result. For a one-word line, dropping a
			// word leaves nothing, so no variants are added.
			String keyword1 = dropRandomWords(keyword, 1);
			if (keyword1.length() > 0) {
				menu.append(" | " + keyword1);
				String keyword2 = dropRandomWords(keyword, 2);
				if (keyword2.length() > 0) {
					menu.append(" | " + keyword2);
					String keyword3 = dropRandomWords(keyword, 3);
					if (keyword3.length() > 0) {
						menu.append(" | " + keyword3);
					}
				}
			}
		}

		menu.append(" ; \n");
		return menu.toString();
	}
	

	/**
	 * Picks numWordsToDrop indices from RandomUtil.randomInt(0, words.length - 1), possibly
	 * repeated, and keeps every word not picked. So fewer words than asked may go. Example: "how
	 * are you today" with picks 1 and 1 gives "how you today". Counts of zero or less return the
	 * input.
	 */
	private String dropRandomWords(String input, int numWordsToDrop) {
		String result = "";

		if (numWordsToDrop <= 0)
			return input;
		String words[] = input.split(" ");

		int drops[] = new int[numWordsToDrop];
		for (int i = 0; i < drops.length; i++) {
			drops[i] = RandomUtil.randomInt(0,words.length - 1);
		}

		for (int i = 0; i < words.length; i++) {
			int j = 0;
			for (j = 0; j < drops.length ; j++) {
				if (drops[j] == i)
					break;
			}
			if (j >= drops.length) {
				result += words[i] + " ";
			}
		}
		return result.trim();
	}

	@Override
	public void stopRecognize(EntryProWord word) {
		if (recognizer != null)
			recognizer.stop();

		// Also stops playback, so a running practice chain does not move on.
		stopPlayback();
	}


	@Override
	public void onPartialResult(Hypothesis hypothesis) {
		int score = 0;
		if (hypothesis != null) {
			String text = hypothesis.getHypstr();
			if (text != null && text.length() > 0) {
				if (word != null) {
					score = RecogHelper.calcStar(word.getNameId(), text, 0, getPackageName(), 0);
					if (score > bestPartialStar) {
						bestPartialStar = score;
					}
				}
			}
			Logger.logInfo("MyRecognizer", "onPartialResult text = " + text + " ; star = " + score);
		}
	}
	@Override
	public void onResult(Hypothesis hypothesis) {
		super.onResult(hypothesis);
		if (isFinishing())
			return;

		if (word == null || adapter == null)
			return;

		// A null hypothesis leaves -1, which counts as a failure without scoring, saving or
		// advancing.
		int newStar = -1;
		if (hypothesis != null) {
			String text = hypothesis.getHypstr();
			Logger.logInfo("MyRecognizer", "onResult = " + text);
			newStar = scoreHeardText(text);

		}
        // Only the feedback sound depends on the star here; advancing or stopping already happened
        // inside scoreHeardText.
        if (newStar <= 0) {
            showRecognizeFail();
            playFailSound();
        }else{
            playRightSound();
        }
        resetRecognition();
	}

    /**
     * Shared by result, error and timeout. Clearing word makes later recognizer callbacks return
     * early, and clearRecording removes the recording mark from every row.
     */
    private void resetRecognition() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (recognizer != null) {
            recognizer.stop();
        }

        adapter.clearRecording();
        word = null;
    }

    /**
     * The best partial score replaces a lower final score; bestPartialStar is then cleared for the
     * next line. A star above zero moves on to the next line. Otherwise playback stops.
     */
    private int scoreHeardText(String text) {
        // The attempt count goes into calcStar before it is incremented.
        int newStar = RecogHelper.calcStar(word.getNameId(), text, word.getTrying(), getPackageName(), 0);
        if (newStar < bestPartialStar) {
            newStar = bestPartialStar;
        }
        bestPartialStar = 0;
        word.setTrying(word.getTrying() + 1);
        word.setStar(newStar);
        dataManager.addGameWordEntry(word);
        onRecogDone();
        Logger.logInfo("MyRecognizer", "new_star = " + newStar);

        if (newStar > 0) {
            playWordAt(currentIndex + 1);
        } else{
            stopPlayback();
        }
        return newStar;
    }

	@Override
	public void onError(Exception e) {

		if (isFinishing())
			return;
		if (word == null || adapter == null || recognizer == null)
			return;

		// Errors do not score, save or advance the line.
		Logger.logWarning("MyRecognizer", "onError = " + e.getMessage());
        resetRecognition();
	}

	@Override
	public void onEndOfSpeech() {
		Logger.logInfo("MyRecognizer", "onEndOfSpeech");
	}

	@Override
	public void onTimeout() {
		if (isFinishing())
			return;

		if (word == null || adapter == null || recognizer == null)
			return;

		// Scores an empty text, so the star comes from calcStar on nothing or from
		// bestPartialStar. A partial match heard before the timeout can still advance to the next
		// line.
		scoreHeardText("");
		
		Logger.logWarning("MyRecognizer", "onTimeout");

        resetRecognition();

	}


}
