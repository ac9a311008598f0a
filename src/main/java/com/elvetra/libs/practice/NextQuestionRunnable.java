/*
 * Moves the round to the next question on the UI thread. It clears the answering and waiting
 * flags, resets the check text and backspace colour, and shows results once index reaches the last
 * entry. Otherwise it increments index and empties the item layer and both containers. It then
 * loads the word, meaning, position and image of the new entry, fades the main views in, sizes the
 * check text and preloads the sound.
 */
package com.elvetra.libs.practice;

import android.annotation.SuppressLint;
import android.util.TypedValue;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.ImageLoader;
import com.elvetra.libs.entry.WordEntryPractice;

class NextQuestionRunnable implements Runnable{
    final ListeningPracticeActivity activity;
    NextQuestionRunnable(ListeningPracticeActivity activity){
        this.activity=activity;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // Both flags are cleared before the finishing check, so onResume won't reschedule a
        // question that has already run.
        activity.answering = false;
        activity.waiting = false;

        if (activity.isFinishing()) {
            return;
        }

        activity.checkText.setText("");
        activity.findViewById(R.id.fm_backspace).setBackgroundResource(R.drawable.round_grey_background);

        // For example, with 5 entries, index 4 leads to results, while -1 from startRound becomes
        // 0. An empty list goes straight to results, since -1 >= -1.
        if (activity.index >= activity.currentEntries.size() - 1) {
            activity.showResults();
            return;
        }

        activity.index++;

        if (activity.currentEntries == null) {
            return;
        }

        if (activity.index < 0) {
            return;
        }

        if (activity.index > activity.currentEntries.size() - 1) {
            return;
        }

        // The previous question's views and container state are cleared before the new word is
        // set.
        activity.itemContainer.removeAllViews();
        activity.questionContainer.clearItems();
        activity.answerContainer.reset();
        activity.questionContainer.reset();

        WordEntryPractice entry = (WordEntryPractice) activity.currentEntries.get(activity.index);
        activity.questionContainer.setWord(entry.getWord());
        activity.questionText.setText(entry.getMeanNote());
        // The position is 1-based: index 0 of 5 shows "1/5".
        activity.positionText.setText((activity.index + 1) + "/" + activity.currentEntries.size());

        if (activity.displayImage) {
            // Purchased users get the entry's image path, which may be online; others see the
            // "upgrade" resource.
            if (activity.purchased) {
                String img = entry.getImgPath_IncOnline(true, activity, 300, activity.isKid);

                ImageLoader.loadImageConditional(activity.allowCrop, activity, img, activity.questionImage, activity);
            } else {
                int resId = AppUtils.getResourceId(activity,"upgrade");
                ImageLoader.loadResourceWithTransform(activity, resId, activity.questionImage, activity);

            }
        }
        ListeningPracticeActivity.fadeIn(activity.findViewById(R.id.ln_main_container), 500);
        ListeningPracticeActivity.fadeIn(activity.itemContainer, 500);

        WordEntryPractice e = activity.currentEntry();

        // Phrases use a smaller text size than single words
        if (e != null && e.getWord().contains(" ")) {
            activity.checkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.game_answer_text_size_small));
        } else {
            activity.checkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.game_answer_text_size));
        }


        activity.preloadSound();
    }
}
