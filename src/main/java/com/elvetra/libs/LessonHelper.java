package com.elvetra.libs;

import android.content.Context;

import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.GameWordEntry;

import java.util.ArrayList;

public class LessonHelper
{
    /**
     * Saves a finished session in LibDatabase: the stars of its words, and the lesson's percent
     * (stars won of 5 per word) as its speaking result for type 2, else as its game result. Does
     * nothing without a lesson or words.
     */
    public static void saveLessonResult(ArrayList<GameWordEntry> entries, EntryProLesson lesson, Context ctx, int type)
    {
        if (entries == null || lesson == null || entries.isEmpty())
            return;

        int stars = 0, correct = 0;
        for (GameWordEntry word : entries)
        {
            stars += word.getStar();
            if (word.getStar() > 0)
                correct++;
        }
        int percent = stars * 100 / (5 * entries.size());
        if (type == 2)
            lesson.setPercent_speaking(percent);
        else
            lesson.setPercent_game(percent);
        lesson.setPercent(Math.max(lesson.getPercent_speaking(), lesson.getPercent_game()));
        lesson.setStar(stars);
        lesson.setNum_correct(correct);

        LibDatabase db = new LibDatabase(ctx);
        db.addLessonEntry(lesson);
        db.addGameWordEntries(entries);
        db.updateCateProgress(lesson.getCate_id());
        db.closeDatabase();
    }
}
