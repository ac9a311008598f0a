/*
 * Listening practice screen: the learner hears a word, reads its meaning and optional image, and
 * spells it by tapping items that move between a question container and an answer container.
 * startRound fills currentEntries and schedules NextQuestionRunnable, which advances index and
 * sets up each question. Taps go through onItemSelected into the pendingItems queue, and
 * processNextItem moves one item at a time; each move's done callback clears the processing lock
 * and calls checkAnswer. A correct answer schedules the next question, a wrong one lands in
 * wrongWords, and past the last entry showResults lists the wrong words and offers to retry them.
 */
package com.elvetra.libs.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.elvetra.libs.R;
import com.elvetra.libs.adapter.WordPracticeAdapter;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.ImageLoader;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryPractice;
import com.elvetra.libs.settings.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ListeningPracticeActivity extends Activity implements RequestListener, DragableListener {
    /**
     * Read from the "entry" extra; it only supplies the title when no "title" extra is given.
     */
    EntryProLesson lesson;
    /**
     * Words from the "entries" extra. Entries with a blank meaning are removed and, if enabled,
     * the rest are shuffled once; fewer than two remaining closes the screen.
     */
    ArrayList entries;
    /**
     * Words of the round in play: either all entries, or last round's wrong words on retry. index
     * points into this list.
     */
    ArrayList currentEntries = new ArrayList();
    int color;
    TextToSpeechHelper soundHelper;
    boolean allowCrop;
    /**
     * Stays at -1 before the first question and after results; NextQuestionRunnable increments it
     * before showing each question.
     */
    int index = -1;
    ImageView backgroundView;

    DragableContainer questionContainer;
    DragableContainer answerContainer;
    RelativeLayout itemContainer;

    /**
     * FIFO queue of tapped items. processNextItem reads the front, and an item stays queued until
     * its done callback removes it.
     */
    ArrayList pendingItems;
    /**
     * Items that onItemSelected will not queue again. An item enters when it reaches the answer or
     * starts moving back, and leaves through RemoveDoneCallback or ResultRemoveCallback.
     */
    ArrayList doneItems;
    /**
     * Stays true only after a complete, correct answer, until NextQuestionRunnable clears it; taps
     * and returns are ignored meanwhile.
     */
    boolean answering = false;
    /**
     * Set by scheduleNextQuestion and cleared when NextQuestionRunnable runs; onResume reschedules
     * while it is still set.
     */
    boolean waiting = false;
    /**
     * Lock so that only one item moves at a time. processNextItem sets it and the move's done
     * callback clears it.
     */
    boolean processing = false;

    /**
     * Entries answered wrong this round, each listed once; showResults shows them and the retry
     * button replays them.
     */
    ArrayList wrongWords = new ArrayList();
    TextView checkText;
    TextView questionText;
    View backspaceView;
    TextView positionText;

    Button startButton;
    Button retryButton;
    TextView guideText;

    ListView wordList;
    WordPracticeAdapter wordAdapter;

    boolean isKid = false;
    /**
     * Comes from the "is_purchase" extra or the stored preference. Without it, the question image
     * shows the "upgrade" resource and tapping it opens help.
     */
    boolean purchased = false;
    boolean displayImage = true;
    ImageView questionImage;
    /**
     * Counts typed inputs that stopped matching the word's prefix since the last correct answer. A
     * correct answer uses it to lengthen its delays and then resets it to 0.
     */
    int streak = 0;

    // Receives the items handed back one by one from a background thread
    Handler handler = new Handler(new ItemHandlerCallback(this));
    // False while items are being handed back, which mutes the effect sounds
    boolean ready = true;

    /**
     * Holds the last effect player; PlayResourceRunnable releases it before creating the next one.
     */
    MediaPlayer player;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listening_practice);

        backgroundView = findViewById(R.id.img_background);

        // Makes the hardware volume keys adjust media volume while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        wordList = findViewById(R.id.listWord);
        wordList.setVisibility(View.GONE);

        wordList.setOnItemClickListener(new WordClickListener(this));


        soundHelper = new TextToSpeechHelper(this);
        // Either the extra or the stored preference is enough to count as purchased.
        purchased = this.getIntent().getBooleanExtra("is_purchase", false) || AppPrefs.isPurchased(this);
        displayImage = this.getIntent().getBooleanExtra("display_image", true);


        allowCrop = getIntent().getBooleanExtra("allow_crop", true);
        backspaceView = findViewById(R.id.fm_backspace);


        questionText = findViewById(R.id.txt_question);

        questionImage = findViewById(R.id.img_question);

        if (!displayImage) {
            questionImage.setVisibility(View.GONE);
            findViewById(R.id.img_goto_word_detail).setVisibility(View.GONE);
            questionText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            if(!purchased)
                questionImage.setOnClickListener(new HelpClickListener(this));
        }

        loadBackground();

        color = getIntent().getIntExtra("color", getResources().getColor(R.color.main));

        isKid = this.getIntent().getBooleanExtra("is_kid", false);
        lesson = (EntryProLesson) this.getIntent().getSerializableExtra("entry");

        if (getIntent().getExtras() != null) {
            entries = (ArrayList) getIntent().getExtras().getSerializable("entries");
        }

        // Blank entries are dropped before the size check, so they don't count toward the two-word
        // minimum.
        this.removeBlankEntries();

        // With fewer than two words, a message is shown with a handler that finishes the activity;
        // the return skips wiring the rest of the screen.
        if (entries == null || entries.size() < 2) {
            MessageDialogs.showMessage(getString(R.string.game_not_enough_word, 2), this, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    finish();
                    return false;
                }
            }));

            return;
        }

        // Shuffles once per screen, not once per round.
        if (AppPrefs.isShuffleEnabled(this)) {
            Collections.shuffle(entries);
        }

        findViewById(R.id.img_back_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title fallback order: the "title" extra, then the lesson's meaning, then the default
        // practice title.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            if (lesson != null) {
                title = lesson.getMean();
            } else {
                title = getString(R.string.practice_listening_full);
            }

        }
        ((TextView) findViewById(R.id.tv_title_header)).setText(title);

        // The screen opens on the guide panel. Start begins a full round, while the retry button
        // stays hidden until results list wrong words.
        findViewById(R.id.ln_guide_listening_practice).setVisibility(View.VISIBLE);
        findViewById(R.id.ln_main_container).setVisibility(View.GONE);

        positionText = findViewById(R.id.txt_current_pos);

        startButton = findViewById(R.id.btn_start_lesson);
        startButton.setText(R.string.start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRound(false);

            }
        });

        retryButton = findViewById(R.id.btn_start_lesson_fail);
        retryButton.setVisibility(View.GONE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRound(true);

            }
        });

        checkText = findViewById(R.id.tv_listening_practice_check);

        guideText = findViewById(R.id.tv_listening_practice_guide);

        questionContainer = findViewById(R.id.container_question);
        answerContainer = findViewById(R.id.container_answer);
        itemContainer = findViewById(R.id.real_item_container);

        // Both containers share itemContainer and report taps and returns back to this activity as
        // DragableListener.
        questionContainer.setRealLayout(itemContainer);
        answerContainer.setRealLayout(itemContainer);

        questionContainer.setDragableListener(this);
        answerContainer.setDragableListener(this);

        findViewById(R.id.img_play_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });

        if (getPackageName().contains("bibo")) {
            findViewById(R.id.img_goto_word_detail).setVisibility(View.GONE);
        }

        findViewById(R.id.img_goto_word_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordEntryPractice entry = ListeningPracticeActivity.this.currentEntry();
                AppUtils.speakWord(entry.getWord(), ListeningPracticeActivity.this);
            }
        });


        // Tapping the backspace view replays the word; checkAnswer also colours its background to
        // show right or wrong.
        backspaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });

        pendingItems = new ArrayList();
        doneItems = new ArrayList();

        // The container is hidden, then passed to AppUtils.animateAlpha from 0 to 1 over 500 ms.
        findViewById(R.id.container).setVisibility(View.GONE);
        AppUtils.animateAlpha(findViewById(R.id.container), 0, 1, 500);


        View statusBarPlaceholder = findViewById(R.id.txtStatusBar);
        // The placeholder takes the status bar's height. On Lollipop and older it also gets a
        // translucent grey background.
        if (AppUtils.hasStatusBar(this)) {
            statusBarPlaceholder.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
            statusBarPlaceholder.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                statusBarPlaceholder.setBackgroundColor(this.getResources().getColor(R.color.gray_transparent));
            }

            findViewById(R.id.bottomSpacer).setVisibility(View.VISIBLE);


        } else {
            statusBarPlaceholder.setVisibility(View.GONE);
            findViewById(R.id.bottomSpacer).setVisibility(View.GONE);
        }
    }

    /**
     * Drops entries whose meaning note is empty after trimming, since that note becomes the
     * question text.
     */
    private void removeBlankEntries() {
        if (entries == null) {
            return;
        }

        for (int i = 0; i < entries.size(); i++) {
            WordEntryPractice e = (WordEntryPractice) entries.get(i);
            if (e.getMeanNote().trim().equals("")) {
                entries.remove(i);

                // Steps back so the entry that shifted into this index is checked too. For
                // example, with blanks at 1 and 2, removing 1 moves the old 2 to 1, which is
                // checked next.
                i--;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // index is -1 before a round or after results, and 0 during the first question; in these
        // cases back closes without asking.
        if (index <= 0) {
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.practice_finish)
                .setPositiveButton(R.string.btnFinish, new FinishDialogListener(this))
                .setNegativeButton(R.string.btnCancel, null);
        builder.show();
    }

    /**
     * onlyWrongWords replays only last round's wrong words. The copy must happen before wrongWords
     * is cleared below.
     */
    void startRound(boolean onlyWrongWords) {
        currentEntries.clear();

        if (onlyWrongWords) {
            currentEntries.addAll(wrongWords);
        } else {
            currentEntries.addAll(entries);
        }

        // Fades out the guide panel; NextQuestionRunnable then fades the main container in.
        fadeOut(findViewById(R.id.ln_guide_listening_practice), 500);


        // Reset to -1 so that NextQuestionRunnable's increment lands on the first entry.
        index = -1;
        wrongWords.clear();

        scheduleNextQuestion(0);

    }

    /**
     * Returns the entry at index, or null when the list is null or index is out of range, for
     * example -1 before the first question.
     */
    WordEntryPractice currentEntry() {

        if (currentEntries == null) {
            return null;
        }

        if (index < 0) {
            return null;
        }

        if (index > currentEntries.size() - 1) {
            return null;
        }

        return (WordEntryPractice) currentEntries.get(index);
    }

    /**
     * Runs after each item move and compares the typed text with the word. Full length and equal
     * is correct. Full length but different is wrong. Shorter text that is not a prefix turns the
     * background red and adds to streak; a matching prefix keeps the main colour. For example,
     * with the word "cat": "ca" stays neutral, "cx" turns red, and "cta" is wrong.
     */
    protected void checkAnswer() {
        WordEntryPractice e = currentEntry();
        if (e == null) {
            return;
        }

        String answerText = e.getWord();

        checkText.setText(answerContainer.typedText(answerText));

        if (answerContainer.typedText(answerText).length() == answerText.length()) {
            // Set before the comparison so that taps are blocked while a correct answer waits for
            // the next question; the wrong branch sets it back to false.
            answering = true;

            if (answerContainer.typedText(answerText).equals(answerText)) {

                backspaceView.setBackgroundResource(R.drawable.round_main_background);

                // The sound delay grows 100 ms per streak, capped at 500. For example, streak 1
                // gives 300 ms, with the right-answer sound at 100 and the word replayed at 300.
                int completeSoundDelay = 200 + streak * 100;
                if (completeSoundDelay > 500) {
                    completeSoundDelay = 500;
                }

                this.playResource(R.raw.answer_right, completeSoundDelay / 3);

                new Handler().postDelayed(new PlaySoundRunnable(this), completeSoundDelay);

                // The next-question delay grows 200 ms per streak, capped at 2400: streak 2 gives
                // 1600, and streak 6 or more gives 2400.
                int delayTime = 1200 + streak * 200;
                if (delayTime > 2400) {
                    delayTime = 2400;
                }
                scheduleNextQuestion(delayTime);


                streak = 0;
            } else {

                // The contains check keeps each wrong entry listed once, even after repeated
                // failures.
                if (!wrongWords.contains(e)) {
                    wrongWords.add(e);
                }

                this.playResource(R.raw.answer_fail, 250);

                backspaceView.setBackgroundResource(R.drawable.round_red_background);

                answering = false;

                if (AppPrefs.isAutoAddFavorite(this)) {
                    e.addItselfToFavorite(this);
                }
            }
        } else {
            // Only this branch adds to streak; a full-length wrong answer does not.
            if (!answerText.startsWith(answerContainer.typedText(e.getWord()))) {
                streak++;

                this.playResource(R.raw.answer_fail, 250);

                backspaceView.setBackgroundResource(R.drawable.round_red_background);

            } else {
                backspaceView.setBackgroundResource(R.drawable.round_main_background);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the scheduled question hasn't run yet, another NextQuestionRunnable is posted with no
        // delay.
        if (waiting) {
            scheduleNextQuestion(0);
        }
    }

    /**
     * Ends the round. With no wrong words, retry and the list stay hidden. Otherwise they show the
     * count, with the adapter created on first use and refilled after that. All item views are
     * cleared, the guide panel replaces the main container, and index returns to -1, so back
     * closes directly and playSound does nothing.
     */
    void showResults() {
        startButton.setText(R.string.practice_more);


        if (wrongWords.size() == 0) {
            retryButton.setVisibility(View.GONE);
            wordList.setVisibility(View.GONE);
            guideText.setText(R.string.listening_practice_guide_finish);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            wordList.setVisibility(View.VISIBLE);
            guideText.setText(getString(R.string.listening_practice_guide_finish_fail, wrongWords.size()));


            if (wordAdapter == null) {
                wordAdapter = new WordPracticeAdapter(this, wrongWords);
                wordList.setAdapter(wordAdapter);
            } else {
                wordAdapter.replaceItems(wrongWords);
                wordAdapter.notifyDataSetChanged();
            }
        }
        this.answerContainer.removeAllViews();
        this.questionContainer.removeAllViews();
        itemContainer.removeAllViews();

        fadeIn(findViewById(R.id.ln_guide_listening_practice), 500);
        fadeOut(findViewById(R.id.ln_main_container), 500);
        fadeOut(itemContainer, 500);

        index = -1;
    }

    /**
     * waiting is set before posting, so onResume can see a question that is still pending; the
     * task runs on the calling thread's looper after delay ms.
     */
    private void scheduleNextQuestion(int delay) {
        waiting = true;
        new Handler().postDelayed(new NextQuestionRunnable(this), delay);
    }

    /**
     * Checks the same bounds as currentEntry, then hands the current entry to preLoadSound.
     */
    final void preloadSound() {
        if (this.isFinishing()) {
            return;
        }

        if (currentEntries == null) {
            return;
        }

        if (index < 0) {
            return;
        }

        if (index > currentEntries.size() - 1) {
            return;
        }

        WordEntryPractice e = (WordEntryPractice) currentEntries.get(index);
        e.preLoadSound(this, null);
    }

    final void playSound() {
        if (this.isFinishing()) {
            return;
        }

        if (currentEntries == null) {
            return;
        }

        if (index < 0) {
            return;
        }

        if (index > currentEntries.size() - 1) {
            return;
        }

        // Checks the same bounds as currentEntry before reading, so nothing plays before the first
        // question or after results.
        WordEntryPractice e = (WordEntryPractice) currentEntries.get(index);

        // Fall back to text-to-speech when the entry has no playable sound
        if (!e.playSoundOnly(this)) {
            soundHelper.speak(this, e.getSoundWord());

        }
    }

    @Override
    public void onItemReturned(DragableItemView dragableItemView) {
        if (answering) {
            return;
        }

        // Ignored after a correct answer. Otherwise the feed runs on a new thread so that its 120
        // ms sleeps don't block the UI thread.
        new Thread(new ItemFeedRunnable(this, dragableItemView)).start();

    }

    @Override
    public void onItemSelected(DragableItemView dragableItemView) {
        if (dragableItemView == null) {
            return;
        }

        if (answering) {
            return;
        }

        // The touch sound plays even for an item that is already queued or done.
        playResource(R.raw.touch, 0);

        // An item already pending or done is not queued twice, so repeated taps during a move are
        // dropped.
        if (pendingItems.indexOf(dragableItemView) < 0 && doneItems.indexOf(dragableItemView) < 0) {
            pendingItems.add(dragableItemView);
        }

        processNextItem();

    }

    void playResource(int soundId, int delay) {
        // Muted while ItemFeedRunnable is handing items back, so the burst of selections stays
        // silent.
        if (!ready) {
            return;
        }

        new Handler().postDelayed(new PlayResourceRunnable(this, soundId), delay);
    }

    /**
     * Takes the front pending item. An item with status 2 stands in the question: it gets status 1
     * and moves onto the answer. Any other status means it stands in the answer: it gets status 2
     * and goes back to its place in the question.
     */
    final void processNextItem() {
        // While a move runs, further calls return; the move's done callback clears processing and
        // calls back in, draining the queue one item at a time.
        if (processing) {
            return;
        }

        if (pendingItems.size() == 0) {
            return;
        }

        processing = true;

        DragableItemView itemView = (DragableItemView) pendingItems.get(0);

        if (itemView.getStatus() == 2) {
            itemView.setStatus(1);

            // AnswerDoneCallback runs checkAnswer and continues the queue; RemoveDoneCallback
            // takes the item out of doneItems.
            answerContainer.moveItem(itemView, new Handler(new AnswerDoneCallback(this, itemView)),
                    new Handler(new RemoveDoneCallback(this, itemView)));
        } else {
            itemView.setStatus(2);

            // The item is marked done before it animates back, so taps during the return are
            // ignored until ResultRemoveCallback removes it.
            doneItems.add(itemView);

            itemView.animateBack(new Handler(new ResultRemoveCallback(this, itemView)));

            // ItemDoneCallback unqueues the item, calls finishRound on the question container once
            // the queue is empty, then checks the answer and continues.
            answerContainer.removeItem(itemView, new Handler(new ItemDoneCallback(this, itemView)));
        }
    }

    /**
     * Fades from alpha 0 to 1. ShowAnimationListener makes the view VISIBLE at the start, and
     * fillAfter keeps it opaque afterwards; a null view is ignored.
     */
    public static void fadeIn(final View fadeView, int duration) {
        if (fadeView == null) {
            return;
        }

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);

        animation.setFillBefore(false);
        animation.setFillAfter(true);

        animation.setDuration(duration);

        animation.setAnimationListener(new ShowAnimationListener(fadeView));

        fadeView.startAnimation(animation);
    }

    /**
     * Fades from alpha 1 to 0, and HideAnimationListener sets GONE at the end. It expects a
     * non-null view.
     */
    public static void fadeOut(final View fadeView, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);

        animation.setFillBefore(true);
        animation.setFillAfter(false);

        animation.setDuration(duration);

        animation.setAnimationListener(new HideAnimationListener(fadeView));

        fadeView.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Shuts down the text-to-speech helper before the activity is torn down.
        soundHelper.shutdown();
        super.onDestroy();
    }

    private void loadBackground() {
        // A missing or empty "background" extra uses the cropped "listening" resource. Asset URIs
        // are parsed as given, and any other value is treated as a file path and turned into a
        // file URI.
        String customBackground = this.getIntent().getStringExtra("background");
        if (customBackground == null || customBackground.equals("")) {
            ImageLoader.loadResourceCropped(this, AppUtils.getResourceId(this,"listening"), backgroundView);
        } else {
            if (customBackground.startsWith("file:///android_asset")) {
                customBackground = Uri.parse(customBackground).toString();
            } else {
                customBackground = Uri.fromFile(new File(customBackground)).toString();
            }
            ImageLoader.loadImageCropped(this, customBackground, backgroundView);
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Integer models are resource ids, as LoadImageRunnable loads, so a failing fallback is
        // reported handled instead of posting another fallback.
        if(model instanceof Integer){
            return true;
        }

        if(target instanceof ViewTarget){
            ViewTarget viewTarget = (ViewTarget)target;

            ImageView imageView=(ImageView)(viewTarget.getView());

            // Only a failed question image gets a fallback; returning false lets Glide continue
            // its normal failure handling.
            if(imageView.getId()==questionImage.getId()){
                new Handler().post(new LoadImageRunnable(this));
            }
        }

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returns false so that Glide sets the resource on the target as usual.
        return false;
    }
}
