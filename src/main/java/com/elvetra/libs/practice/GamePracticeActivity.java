/*
 * Runs a four-choice vocabulary quiz over a list of practice entries passed in the launching
 * Intent, in one of three modes chosen by the "mode" extra. onCreate filters the entries, refuses
 * to start with fewer than four, and wires the views. buildPracticeList fills practiceEntries for
 * a round and calls showQuestion, which calls bindQuestion to lay out the question and four
 * shuffled answers. A click goes to checkAnswer, which scores it, updates the streak and total
 * counters, and schedules delayed runnables. nextQuestion either advances currentIndex with a
 * slide animation or, after the last entry, calls showResult, which lists the missed entries in
 * wrongEntries.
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
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elvetra.libs.R;
import com.elvetra.libs.adapter.WordPracticeAdapter;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.ImageButtonAnswer;
import com.elvetra.libs.common.ImageLoader;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryPractice;
import com.elvetra.libs.settings.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GamePracticeActivity extends Activity implements View.OnClickListener, RequestListener {

    /**
     * Single player for the right/wrong sound effects; playRawSound releases it before creating
     * the next one, and onDestroy releases the last one.
     */
    MediaPlayer player;
    /**
     * color comes from the "color" extra (default R.color.main); blackTextColor resets the answer
     * texts in showQuestion and greenColor marks the correct one in checkAnswer.
     */
    int color, blackTextColor, greenColor;

    //data
    ArrayList<WordEntryPractice> entries;
    /**
     * Taken from the "entry" extra and may be null; it is only used for the header title when no
     * "title" extra is given.
     */
    EntryProLesson lesson;
    /**
     * Index into practiceEntries of the question on screen; 0 also tells onBackPressed it may
     * finish without asking.
     */
    private int currentIndex = 0;
    /**
     * Entries answered wrongly in the current round, each held once thanks to the contains check
     * in checkAnswer; shown by showResult and reused by buildPracticeList for a retry.
     */
    ArrayList<WordEntryPractice> wrongEntries = new ArrayList<>();
    /**
     * Entries for the current round, rebuilt by buildPracticeList; bindQuestion draws the correct
     * answer and all three distractors from this list.
     */
    ArrayList<WordEntryPractice> practiceEntries = new ArrayList<>();
    int failStreak = 0, correctStreak = 0;// streaks adjust feedback messages and delays
    /**
     * Round totals shown in scoreText; buildPracticeList zeroes them.
     */
    int totalFailed = 0, totalCorrect = 0;
    // 1: listen and choose the meaning, 2: choose the word for the meaning and image, 3: fill the gap in the example
    int mode = 2;
    /**
     * Passed through to getImgPath_IncOnline when answer and question images are resolved.
     */
    boolean isKid = false;
    /**
     * From the "allow_crop" extra (default true) and handed to every
     * ImageLoader.loadImageConditional call.
     */
    boolean allowCrop;

    TextToSpeechHelper soundHelper;

    //view
    ImageView backgroundImage, questionImage;
    ListView wordList;
    Button startButton, failButton;
    TextView guideText, positionText, questionText;
    View playSoundButton, guideView;

    //question
    TextView feedbackText, exampleText, scoreText;
    ImageButtonAnswer answerButton1, answerButton2, answerButton3, answerButton4;
    TextView fullText1, fullText2, fullText3, fullText4;
    TextView imageText1, imageText2, imageText3, imageText4;
    ImageView correctIcon1, correctIcon2, correctIcon3, correctIcon4;
    /**
     * True if the "is_purchase" extra is set or AppPrefs says so; in mode 2 it decides whether the
     * question image is the entry's picture or the upgrade image.
     */
    boolean isPurchased = false;

    View questionContainer;
    /**
     * Created lazily on the first result screen that has wrong entries and reused afterwards.
     */
    WordPracticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get param
        isPurchased = getIntent().getBooleanExtra("is_purchase", false) || AppPrefs.isPurchased(this);
        allowCrop = getIntent().getBooleanExtra("allow_crop", true);
        mode = getIntent().getIntExtra("mode", 2);
        isKid = getIntent().getBooleanExtra("is_kid", false);
        setContentView(R.layout.activity_game_1word_4images);

        backgroundImage = findViewById(R.id.img_background);
        wordList = findViewById(R.id.listWord);
        wordList.setVisibility(View.GONE);
        // The list is hidden until showResult has wrong entries to show.
        wordList.setOnItemClickListener(new GamePracticeItemClickListener(this));

        findViewById(R.id.ln_main_container).setVisibility(View.GONE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        soundHelper = new TextToSpeechHelper(this);

        color = getIntent().getIntExtra("color", getResources().getColor(R.color.main));
        blackTextColor = getResources().getColor(R.color.black_text_color_bold);
        greenColor = getResources().getColor(R.color.green);

        lesson = (EntryProLesson) getIntent().getSerializableExtra("entry");
        entries = (ArrayList<WordEntryPractice>) getIntent().getExtras().getSerializable("entries");
        // Filtering has to come before the size check, because entries that cannot be asked in
        // this mode must not count toward the minimum of four.
        filterEntries();

        // bindQuestion needs the correct entry plus three distinct distractors, and its retry
        // loops would never end with fewer than four entries, so the activity stops here and only
        // shows a message. The Handler receives the callback for when the message closes.
        if (entries == null || entries.size() < 4) {
            MessageDialogs.showMessage(getString(R.string.game_not_enough_word, 4), this, new Handler(new GamePracticeFinishCallback(this)));
            return;
        }
        // Shuffling happens once here; each later round reuses this order.
        if (AppPrefs.isShuffleEnabled(this))
            Collections.shuffle(entries);

        findViewById(R.id.ln_main_container).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back_header).setOnClickListener(new GamePracticeBackClickListener(this));
        String practiceTitle = getIntent().getStringExtra("title");
        if (practiceTitle == null)
            practiceTitle = lesson != null ? lesson.getMean() : getString(R.string.practice_game_full);
        ((TextView) findViewById(R.id.tv_title_header)).setText(practiceTitle);

        AppUtils.initStatusBar(this);
        guideView = findViewById(R.id.ln_guide_listening_practice);
        guideView.setVisibility(View.VISIBLE);

        // The quiz container stays hidden behind the guide view until a round starts;
        // buildPracticeList fades it in.
        findViewById(R.id.ln_main_container).setVisibility(View.GONE);
        questionContainer = findViewById(R.id.ln_question_container);
        startButton = findViewById(R.id.btn_start_lesson);
        startButton.setText(R.string.start);
        startButton.setOnClickListener(new GamePracticeStartClickListener(this));
        failButton = findViewById(R.id.btn_start_lesson_fail);
        failButton.setVisibility(View.GONE);
        failButton.setOnClickListener(new GamePracticeRetryClickListener(this));

        answerButton1 = findViewById(R.id.btn1);
        answerButton2 = findViewById(R.id.btn2);
        answerButton3 = findViewById(R.id.btn3);
        answerButton4 = findViewById(R.id.btn4);
        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);
        answerButton4.setOnClickListener(this);

        questionText = findViewById(R.id.txt_question);
        exampleText = findViewById(R.id.txt_question_example);
        questionImage = findViewById(R.id.img_question);
        playSoundButton = findViewById(R.id.img_play_sound);
        playSoundButton.setVisibility(View.GONE);
        // Mode 1 hides the word (bindQuestion keeps it hidden until an answer is checked) and
        // shows a play button, so the question is heard instead of read.
        if (mode == 1) {
            questionText.setTypeface(questionText.getTypeface(), Typeface.BOLD);
            questionImage.setVisibility(View.GONE);
            playSoundButton.setVisibility(View.VISIBLE);
            playSoundButton.setOnClickListener(new GamePracticeHintClickListener(this));
        } else if (mode == 2) {
            questionImage.setVisibility(View.VISIBLE);
            // Without a purchase the mode 2 question image shows the upgrade picture, and tapping
            // it goes to a separate listener.
            if (!isPurchased)
                questionImage.setOnClickListener(new GamePracticeShareClickListener(this));
        } else if (mode == 3) {
            questionText.setVisibility(View.GONE);
        }
        feedbackText = findViewById(R.id.tv_listening_practice_check);
        feedbackText.setVisibility(View.INVISIBLE);
        positionText = findViewById(R.id.txt_current_pos);
        scoreText = findViewById(R.id.txt_correct_incorrect_number);
        correctIcon1 = findViewById(R.id.img_correct_1);
        correctIcon2 = findViewById(R.id.img_correct_2);
        correctIcon3 = findViewById(R.id.img_correct_3);
        correctIcon4 = findViewById(R.id.img_correct_4);

        if (mode == 2) {
            FrameLayout frameLayout1 = findViewById(R.id.frame1);
            FrameLayout frameLayout2 = findViewById(R.id.frame2);
            FrameLayout frameLayout3 = findViewById(R.id.frame3);
            FrameLayout frameLayout4 = findViewById(R.id.frame4);
            // All four frames get the same LayoutParams object, copied from the first frame and
            // shrunk to three quarters of its height, e.g. 200 px becomes 150 px, to make room for
            // the mode 2 question image.
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frameLayout1.getLayoutParams();
            frameParams.height = frameParams.height * 3 / 4;
            frameLayout1.setLayoutParams(frameParams);
            frameLayout2.setLayoutParams(frameParams);
            frameLayout3.setLayoutParams(frameParams);
            frameLayout4.setLayoutParams(frameParams);
        }
        imageText1 = findViewById(R.id.txt1_image);
        imageText2 = findViewById(R.id.txt2_image);
        imageText3 = findViewById(R.id.txt3_image);
        imageText4 = findViewById(R.id.txt4_image);
        fullText1 = findViewById(R.id.txt1_full);
        fullText2 = findViewById(R.id.txt2_full);
        fullText3 = findViewById(R.id.txt3_full);
        fullText4 = findViewById(R.id.txt4_full);
        // showQuestion calls updateAnswerLayout again before each question, so the label layout is
        // reapplied once displayImage has been read from the Intent.
        updateAnswerLayout();

        guideText = findViewById(R.id.tv_listening_practice_guide);

        displayImage = getIntent().getBooleanExtra("display_image", true);
        // Without images the question text is made bold so it stands out on its own.
        if (!displayImage) {
            questionImage.setVisibility(View.GONE);
            questionText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        loadBackground();
        View statusBar = findViewById(R.id.txtStatusBar), bottomSpacer = findViewById(R.id.bottomSpacer);
        // When there is a status bar, the top view and the bottom spacer both take its height so
        // content stays clear of it; on Lollipop and earlier the top view also gets a grey
        // translucent background.
        if (AppUtils.hasStatusBar(this)) {
            int height = AppUtils.getStatusBarHeight(this);
            statusBar.getLayoutParams().height = height;
            statusBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                statusBar.setBackgroundColor(getResources().getColor(R.color.gray_transparent));
            }
            bottomSpacer.getLayoutParams().height = height;
            bottomSpacer.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
            bottomSpacer.setVisibility(View.GONE);
        }
    }

    private void loadBackground() {
        String imgPath = getIntent().getStringExtra("background");
        if (imgPath == null || imgPath.equals("")) {
            ImageLoader.loadImage(this, AppUtils.getImagePath(this, "game"), backgroundImage);
            return;
        }
        if (imgPath.startsWith("file:///android_asset"))
            imgPath = Uri.parse(imgPath).toString();
        else
            imgPath = Uri.fromFile(new File(imgPath)).toString();

        ImageLoader.loadImageCropped(this, imgPath, backgroundImage);
    }

    /**
     * Read from the "display_image" extra in onCreate; when false, updateAnswerLayout always uses
     * the full-text answer labels.
     */
    boolean displayImage = true;
    /**
     * Set to 0 in bindQuestion for mode 1.
     */
    int questionState = 0;

    /**
     * Switches from the quiz to the guide/result view. With no misses only the finish text shows;
     * otherwise the retry button and the list of wrong entries appear, with the count in the guide
     * text. Resetting currentIndex to 0 means Back on this screen closes the activity directly.
     */
    void showResult() {
        startButton.setText(R.string.practice_more);
        if (wrongEntries.size() == 0) {
            failButton.setVisibility(View.GONE);
            wordList.setVisibility(View.GONE);
            guideText.setText(R.string.listening_practice_guide_finish);
        } else {
            failButton.setVisibility(View.VISIBLE);
            wordList.setVisibility(View.VISIBLE);
            guideText.setText(getString(R.string.listening_practice_guide_finish_fail, wrongEntries.size()));
            if (adapter == null) {
                adapter = new WordPracticeAdapter(GamePracticeActivity.this, wrongEntries);
                wordList.setAdapter(adapter);
            } else {
                adapter.replaceItems(wrongEntries);
                adapter.notifyDataSetChanged();
            }
        }
        currentIndex = 0;
        fadeIn(guideView, 500, 0);
        fadeOut(findViewById(R.id.ln_main_container), 500);
    }

    @Override
    public void onBackPressed() {
        // At index 0, which covers both the first question and the result screen, there is nothing
        // to lose, so the activity finishes without asking.
        if (currentIndex <= 0) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.practice_finish)
                .setPositiveButton(R.string.btnFinish, new GamePracticeDialogClickListener(this))
                .setNegativeButton(R.string.btnCancel, null);  //Do nothing on no
        builder.show();
    }

    /**
     * Prepares a round and shows its first question. For a retry it uses the wrong entries and, if
     * there are fewer than four, adds entries from the full list in order, skipping ones already
     * present, until there are four. For example, two wrong entries get the first two other
     * entries of the list. Since onCreate guarantees at least four entries, the padding always
     * reaches four.
     */
    void buildPracticeList(boolean onlyWrongEntries) {
        practiceEntries.clear();
        if (onlyWrongEntries) {
            practiceEntries.addAll(wrongEntries);
            if (practiceEntries.size() < 4) {
                for (WordEntryPractice entry : entries) {
                    if (!practiceEntries.contains(entry))
                        practiceEntries.add(entry);
                    if (practiceEntries.size() >= 4)
                        break;
                }
            }
        } else {
            practiceEntries.addAll(entries);
        }
        correctStreak = 0;
        failStreak = 0;
        totalFailed = 0;
        totalCorrect = 0;
        fadeOut(guideView, 500);
        fadeIn(findViewById(R.id.ln_main_container), 500, 0);
        currentIndex = 0;
        // wrongEntries must be cleared only after it has been copied into practiceEntries above;
        // it then collects the misses of the new round.
        wrongEntries.clear();
        showQuestion();
    }

    /**
     * Removes entries that cannot be asked in the current mode: modes 1 and 2 need a non-empty
     * meaning, and mode 3 needs an example that contains the word in exactly its stored case. An
     * example such as "Apple pie" for the word "apple" is dropped.
     */
    private void filterEntries() {
        if (entries == null)
            return;
        if (mode == 1 || mode == 2) {
            for (int i = 0; i < entries.size(); i++) {
                String meaning = entries.get(i).getMeanNote();
                if (meaning.equals("")) {
                    entries.remove(i);
                    // Stepping back after a removal makes the next pass read the element that
                    // moved into slot i, so no entry is skipped.
                    i--;
                }
            }
        } else {
            for (int i = 0; i < entries.size(); i++) {
                String example = entries.get(i).getExample_en();
                if (example.equals("") || !example.contains(entries.get(i).getWord())) {
                    entries.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Mode 2, or any mode without images, shows the answers as standalone full-text labels; modes
     * 1 and 3 with images show them as captions over the answer images. Either way the
     * correct-answer ticks are cleared.
     */
    void updateAnswerLayout() {
        if (mode == 2 || !displayImage) {
            fullText1.setVisibility(View.VISIBLE);
            fullText2.setVisibility(View.VISIBLE);
            fullText3.setVisibility(View.VISIBLE);
            fullText4.setVisibility(View.VISIBLE);
            imageText1.setVisibility(View.GONE);
            imageText2.setVisibility(View.GONE);
            imageText3.setVisibility(View.GONE);
            imageText4.setVisibility(View.GONE);
        } else {
            imageText1.setVisibility(View.VISIBLE);
            imageText2.setVisibility(View.VISIBLE);
            imageText3.setVisibility(View.VISIBLE);
            imageText4.setVisibility(View.VISIBLE);
            fullText1.setVisibility(View.GONE);
            fullText2.setVisibility(View.GONE);
            fullText3.setVisibility(View.GONE);
            fullText4.setVisibility(View.GONE);
        }
        clearImages();
    }

    /**
     * Returns null instead of throwing when currentIndex is outside practiceEntries, so
     * checkAnswer ignores a click that comes with no question.
     */
    WordEntryPractice currentEntry() {
        if (practiceEntries == null || currentIndex < 0 || currentIndex > practiceEntries.size() - 1)
            return null;
        return practiceEntries.get(currentIndex);
    }

    /**
     * Scores one answer by comparing it with the meaning in mode 1 or the word in the other modes,
     * and updates streaks, totals, feedback text, sound effect and the set of wrong entries. It
     * then posts the delayed follow-up runnables and ticks every button whose answer text equals
     * the correct one.
     */
    protected void checkAnswer(String answer) {
        WordEntryPractice entry = currentEntry();
        if (entry == null)
            return;
        int delayDuration;
        feedbackText.setVisibility(View.VISIBLE);

        String word = entry.getWord();
        // The starting delay for the follow-up runnable outside mode 1 is 700 ms when the word is
        // its own sound word and 500 ms otherwise; a correct streak then shortens it.
        if (word.equals(entry.getSoundWord()))
            delayDuration = 700;
        else
            delayDuration = 500;
        String correctAnswer = mode == 1 ? entry.getMeanNote() : entry.getWord();
        int delayNext;
        if (correctAnswer.equals(answer)) {
            correctStreak++;
            failStreak = 0;
            totalCorrect++;
            feedbackText.setText(randomCorrectMessage());
            feedbackText.setTextColor(getResources().getColor(R.color.main));
            playRawSound(R.raw.answer_right);
            // A correct streak speeds things up: with correctStreak 3 the next question comes
            // after 2000 - 600 = 1400 ms and a starting delay of 500 becomes 200 ms.
            delayNext = 2000 - 200 * correctStreak;
            delayDuration = delayDuration - 100 * correctStreak;
        } else {
            correctStreak = 0;
            failStreak++;
            totalFailed++;
            playRawSound(R.raw.answer_fail);
            if (!wrongEntries.contains(entry)) {
                wrongEntries.add(entry);
            }
            // A fail streak slows things down: with failStreak 2 the next question waits 2200 ms.
            delayNext = 2000 + 100 * failStreak;
            feedbackText.setText(randomIncorrectMessage());
            feedbackText.setTextColor(getResources().getColor(R.color.red_dark));

            //add to favorite
            if (AppPrefs.isAutoAddFavorite(this)) {
                entry.addItselfToFavorite(this);
            }
        }
        // Outside mode 1 a runnable is posted after delayDuration, which is held to at least 100
        // ms (e.g. 500 - 100 * 5 = 0 becomes 100). Mode 1 instead reveals the word that was hidden
        // in bindQuestion.
        if (mode != 1) {
            delayDuration = delayDuration < 100 ? 100 : delayDuration;
            new Handler().postDelayed(new GamePracticePlaySoundRunnable(this), delayDuration);
        } else
            questionText.setVisibility(View.VISIBLE);

        // Clamps the wait to 400 to 2800 ms: a correct streak of 9 gives 200, raised to 400, and a
        // fail streak of 10 gives 3000, lowered to 2800.
        delayNext = delayNext < 400 ? 400 : delayNext;
        delayNext = delayNext > 2800 ? 2800 : delayNext;
        new Handler().postDelayed(new GamePracticeNextQuestionRunnable(this), delayNext);
        // Matching is by displayed text, so any button whose text equals the correct answer gets
        // the tick, caption background and green text.
        if (answerButton1.answer.equals(correctAnswer)) {
            correctIcon1.setImageResource(R.drawable.correct2);
            imageText1.setBackgroundResource(R.drawable.round_main_bottom_bg);
            fullText1.setTextColor(greenColor);
        }
        if (answerButton2.answer.equals(correctAnswer)) {
            correctIcon2.setImageResource(R.drawable.correct2);
            imageText2.setBackgroundResource(R.drawable.round_main_bottom_bg);
            fullText2.setTextColor(greenColor);
        }
        if (answerButton3.answer.equals(correctAnswer)) {
            correctIcon3.setImageResource(R.drawable.correct2);
            imageText3.setBackgroundResource(R.drawable.round_main_bottom_bg);
            fullText3.setTextColor(greenColor);
        }
        if (answerButton4.answer.equals(correctAnswer)) {
            correctIcon4.setImageResource(R.drawable.correct2);
            imageText4.setBackgroundResource(R.drawable.round_main_bottom_bg);
            fullText4.setTextColor(greenColor);
        }
    }

    /**
     * Chooses a message from one of three string arrays by correctStreak: below 2, 2 to 3, and 4
     * or more. checkAnswer raises the streak before calling this, so the first correct answer in a
     * row (streak 1) uses the basic array.
     */
    private String randomCorrectMessage() {
        String messages[];
        if (correctStreak < 2)
            messages = getResources().getStringArray(R.array.correct);
        else if (correctStreak < 4) {
            messages = getResources().getStringArray(R.array.correct_l2);
        } else
            messages = getResources().getStringArray(R.array.correct_l3);
        Random random = new Random();
        return messages[random.nextInt(messages.length)];
    }

    /**
     * Uses the basic array for the first miss in a row and the second array from the second
     * consecutive miss on.
     */
    private String randomIncorrectMessage() {
        String messages[];
        if (failStreak < 2)
            messages = getResources().getStringArray(R.array.incorrect);
        else
            messages = getResources().getStringArray(R.array.incorrect_l2);
        Random random = new Random();
        return messages[random.nextInt(messages.length)];
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs from a delayed runnable, so it first checks whether the activity is finishing. On the
     * last entry it shows the result; otherwise it advances the index and slides the question
     * container left by its full width, with a listener object attached to that animation.
     */
    final void nextQuestion() {
        if (isFinishing()) return;
        if (currentIndex >= practiceEntries.size() - 1) {
            showResult();
            return;
        }
        currentIndex++;
        questionContainer.animate().translationX(-questionContainer.getWidth()).setListener(new GamePracticeAnimationListener(this));
        clearImages();
    }

    /**
     * Transparent resources hide the tick icons without changing their layout.
     */
    private void clearImages() {
        correctIcon1.setImageResource(android.R.color.transparent);
        correctIcon2.setImageResource(android.R.color.transparent);
        correctIcon3.setImageResource(android.R.color.transparent);
        correctIcon4.setImageResource(android.R.color.transparent);
    }

    /**
     * Resets answer colors and caption backgrounds left by checkAnswer, hides the feedback, and
     * writes the position (e.g. index 2 of 10 shows "3/10") and the score before binding the new
     * question. It then posts a runnable after 300 ms and starts loading the entry's sound.
     */
    final void showQuestion() {
        if (isFinishing())
            return;
        fullText1.setTextColor(blackTextColor);
        fullText2.setTextColor(blackTextColor);
        fullText3.setTextColor(blackTextColor);
        fullText4.setTextColor(blackTextColor);
        imageText1.setBackgroundResource(R.drawable.round_grey_bottom_bg);
        imageText2.setBackgroundResource(R.drawable.round_grey_bottom_bg);
        imageText3.setBackgroundResource(R.drawable.round_grey_bottom_bg);
        imageText4.setBackgroundResource(R.drawable.round_grey_bottom_bg);
        feedbackText.setVisibility(View.INVISIBLE);
        positionText.setText((currentIndex + 1) + "/" + practiceEntries.size());
        String correctNumberStr = totalCorrect + " " + getString(R.string.correct) + "   |   " + totalFailed + " " + getString(R.string.incorrect);
        scoreText.setText(correctNumberStr);

        updateAnswerLayout();

        bindQuestion();

        new Handler().postDelayed(new GamePracticeEnableRunnable(this), 300);

        preloadSound();
    }

    /**
     * Sound preloading takes a Handler built on a callback object; the same bounds check as
     * currentEntry keeps it from indexing past the list.
     */
    private void preloadSound() {
        if (isFinishing())
            return;
        if (practiceEntries == null || currentIndex < 0 || currentIndex > practiceEntries.size() - 1)
            return;

        WordEntryPractice entry = practiceEntries.get(currentIndex);
        entry.preLoadSound(this, new Handler(new GamePracticeSoundReadyCallback(this)));
    }

    /**
     * Plays the current entry's recorded sound; when playSoundOnly returns false, text to speech
     * reads the entry's sound word instead.
     */
    final void playSound() {
        if (isFinishing()) return;
        if (practiceEntries == null || currentIndex < 0 || currentIndex > practiceEntries.size() - 1)
            return;

        WordEntryPractice entry = practiceEntries.get(currentIndex);
        if (!entry.playSoundOnly(this)) {
            soundHelper.speak(this, entry.getSoundWord());
        }
    }

    /**
     * Fills the question for the current mode, picks three other entries as distractors, and puts
     * the correct answer in one of four slots. The final answer strings are copied from the
     * displayed text, so checkAnswer compares against exactly what the user sees.
     */
    private void bindQuestion() {
        WordEntryPractice currentPractice = practiceEntries.get(currentIndex);
        if (mode == 1) {
            questionText.setText(currentPractice.getWord());
            questionText.setVisibility(View.GONE);
            questionState = 0;
        } else if (mode == 2) {
            questionText.setText(currentPractice.getMeanNote());
        } else {
            // Mode 3 blanks both the word and its capitalized form in the example, e.g. "run" in
            // "Run fast, run" gives "_______ fast, _______".
            String example = currentPractice.getExample_en();
            String word = currentPractice.getWord();
            String capitalizedWord = word.substring(0, 1).toUpperCase() + word.substring(1); //uppercase 1st letter
            example = example.replace(word, "_______");
            example = example.replace(capitalizedWord, "_______");

            // If nothing was blanked, this entry cannot be asked; a runnable is posted after 320
            // ms and binding stops here, so the answers keep their previous contents.
            if (example.equals(currentPractice.getExample_en())) {
                new Handler().postDelayed(new GamePracticeSkipQuestionRunnable(this), 320);
                return;
            }
            exampleText.setText(example);
        }

        // pick three other distinct entries as wrong answers
        Random random = new Random();
        // Each loop draws at random until it finds an entry different (by equals) from the correct
        // one and from those already chosen, so the four answers are distinct. This needs at least
        // four distinct entries in practiceEntries.
        WordEntryPractice entry2;
        do {
            entry2 = practiceEntries.get(random.nextInt(practiceEntries.size()));
        } while (entry2.equals(currentPractice));

        WordEntryPractice entry3;
        do {
            entry3 = practiceEntries.get(random.nextInt(practiceEntries.size()));
        } while (entry3.equals(currentPractice) || entry3.equals(entry2));

        WordEntryPractice entry4;
        do {
            entry4 = practiceEntries.get(random.nextInt(practiceEntries.size()));
        } while (entry4.equals(currentPractice) || entry4.equals(entry2) || entry4.equals(entry3));

        // randomPos is the slot of the correct answer. The distractor that would have been in that
        // slot moves to slot 1, e.g. case 2 orders the answers as entry3, entry2, correct, entry4.
        int randomPos = random.nextInt(4);
        switch (randomPos) {
            case 0:
                if (mode == 1) {
                    fullText1.setText(currentPractice.getMeanNote());
                    fullText2.setText(entry2.getMeanNote());
                    fullText3.setText(entry3.getMeanNote());
                    fullText4.setText(entry4.getMeanNote());
                } else {
                    fullText1.setText(currentPractice.getWord());
                    fullText2.setText(entry2.getWord());
                    fullText3.setText(entry3.getWord());
                    fullText4.setText(entry4.getWord());
                }
                // Images are loaded into the answer buttons only in modes 1 and 3, in the same
                // order as the texts; this activity is passed as the Glide listener.
                if (mode == 1 || mode == 3) {
                    ImageLoader.loadImageConditional(allowCrop, this, currentPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton1, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry2.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton2, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry3.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton3, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry4.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton4, this);
                }
                break;
            case 1:
                if (mode == 1) {
                    fullText1.setText(entry2.getMeanNote());
                    fullText2.setText(currentPractice.getMeanNote());
                    fullText3.setText(entry3.getMeanNote());
                    fullText4.setText(entry4.getMeanNote());
                } else {
                    fullText1.setText(entry2.getWord());
                    fullText2.setText(currentPractice.getWord());
                    fullText3.setText(entry3.getWord());
                    fullText4.setText(entry4.getWord());
                }
                if (mode == 1 || mode == 3) {
                    ImageLoader.loadImageConditional(allowCrop, this, entry2.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton1, this);
                    ImageLoader.loadImageConditional(allowCrop, this, currentPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton2, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry3.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton3, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry4.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton4, this);
                }
                break;
            case 2:
                if (mode == 1) {
                    fullText1.setText(entry3.getMeanNote());
                    fullText2.setText(entry2.getMeanNote());
                    fullText3.setText(currentPractice.getMeanNote());
                    fullText4.setText(entry4.getMeanNote());
                } else {
                    fullText1.setText(entry3.getWord());
                    fullText2.setText(entry2.getWord());
                    fullText3.setText(currentPractice.getWord());
                    fullText4.setText(entry4.getWord());
                }
                if (mode == 1 || mode == 3) {
                    ImageLoader.loadImageConditional(allowCrop, this, entry3.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton1, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry2.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton2, this);
                    ImageLoader.loadImageConditional(allowCrop, this, currentPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton3, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry4.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton4, this);
                }
                break;
            case 3:
                if (mode == 1) {
                    fullText1.setText(entry4.getMeanNote());
                    fullText2.setText(entry2.getMeanNote());
                    fullText3.setText(entry3.getMeanNote());
                    fullText4.setText(currentPractice.getMeanNote());
                } else {
                    fullText1.setText(entry4.getWord());
                    fullText2.setText(entry2.getWord());
                    fullText3.setText(entry3.getWord());
                    fullText4.setText(currentPractice.getWord());
                }
                //image
                if (mode == 1 || mode == 3) {
                    ImageLoader.loadImageConditional(allowCrop, this, entry4.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton1, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry2.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton2, this);
                    ImageLoader.loadImageConditional(allowCrop, this, entry3.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton3, this);
                    ImageLoader.loadImageConditional(allowCrop, this, currentPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid), answerButton4, this);
                }
                break;
        }
        // In mode 2 the picture belongs to the question. A buyer sees the entry's image; everyone
        // else sees the upgrade image loaded with a transform.
        if (mode == 2) {
            if (isPurchased) {
                ImageLoader.loadImageConditional(allowCrop, this, currentPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid), questionImage, this);
            } else
                ImageLoader.loadImageWithTransform(this, AppUtils.getImagePath(this, "upgrade"), questionImage, this);
        }
        // The answer strings are set after the texts, whichever slot got the correct answer, and
        // the caption labels copy the same text so both layouts match.
        answerButton1.answer = fullText1.getText().toString();
        answerButton2.answer = fullText2.getText().toString();
        answerButton3.answer = fullText3.getText().toString();
        answerButton4.answer = fullText4.getText().toString();
        imageText1.setText(fullText1.getText());
        imageText2.setText(fullText2.getText());
        imageText3.setText(fullText3.getText());
        imageText4.setText(fullText4.getText());
    }

    // sound effect
    private void playRawSound(int res) {
        // The previous player is released first so only one effect plays and its resources are
        // freed; a failure there is ignored.
        try {
            if (player != null)
                player.release();
        } catch (Exception ex) {
        }
        try {
            // MediaPlayer.create returns null when it cannot create the player; the exception that
            // follows is caught, so the quiz simply goes on without the effect.
            player = MediaPlayer.create(this, res);
            player.setVolume(0.5f, 0.5f);
            player.start();
        } catch (Exception e) {
        }
    }

    /**
     * Makes the view visible before animating alpha from 0 to 1 after the given delay; fillAfter
     * keeps the final alpha once the animation ends. A listener object wrapping the view is
     * attached.
     */
    public static void fadeIn(View view, int duration, int delay) {
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setStartOffset(delay);
        fadeInAnimation.setFillBefore(false);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(duration);

        fadeInAnimation.setAnimationListener(new ShowAnimationListener(view));

        view.startAnimation(fadeInAnimation);
    }

    /**
     * Animates alpha from 1 to 0; a listener object wrapping the view is attached, since fading
     * alone does not change the view's visibility.
     */
    private static void fadeOut(View view, int duration) {
        if (view == null)
            return;
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillBefore(true);
        fadeOutAnimation.setFillAfter(false);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(new ViewHideAnimationListener(view));
        view.startAnimation(fadeOutAnimation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is intentionally not saved
    }

    @Override
    protected void onDestroy() {
        // soundHelper is created before the entry-count check in onCreate, so it exists here even
        // when the activity stopped early.
        soundHelper.shutdown();
        if (player != null)
            player.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // checkAnswer runs before the buttons are disabled, so exactly one answer is scored per
        // question and later clicks on the same question are ignored.
        if (view.getId() == R.id.btn1 || view.getId() == R.id.btn2 || view.getId() == R.id.btn3 || view.getId() == R.id.btn4) {
            ImageButtonAnswer button = (ImageButtonAnswer) view;
            checkAnswer(button.answer);
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
