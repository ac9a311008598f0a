package com.elvetra.libs.entry;

import android.content.Context;

import com.elvetra.libs.common.TextToSpeechHelper;
import com.elvetra.libs.db.LibDatabase;

import java.util.Locale;

/**
 * A word or a dialogue line of a lesson. person, startTime and endTime place a dialogue line in
 * its audio; character is 0 (not in a dialogue), 1 (the user's line) or 2 (the partner's line).
 */
public class EntryProWord extends GameWordEntry
{
    private int id;
    private boolean favorite;
    private String person;
    private int startTime;
    private int endTime;
    private int character;
    private boolean recording;
    private int trying;
    private String name_display;

    /** Plays the word's sound: here the text-to-speech voice says it. */
    public void playAudio(Context ctx, TextToSpeechHelper tts)
    {
        tts.speak(ctx, getName());
    }

    /**
     * True when the typed pronunciation matches the expected one, ignoring spaces and stress
     * marks and taking ':' for the length mark.
     */
    public static boolean comparePro(String typed, String expected)
    {
        return normalizePro(typed).equals(normalizePro(expected));
    }

    private static String normalizePro(String pro)
    {
        return pro.replaceAll("[\\sˈˌ']", "").replace(':', 'ː');
    }

    /** The text the recognizer must hear: lower case, letters, digits and single spaces only. */
    public String getNameId()
    {
        return getName().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9' ]", " ").trim().replaceAll(" +", " ");
    }

    /**
     * The shown text for a difficulty level: 0 shows every word, 1 hides every second word and 2
     * or more hides them all, each hidden word shown as dots.
     */
    public void buildDisplayName(int level)
    {
        String[] words = getName().split(" ");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < words.length; i++)
        {
            boolean hide = level >= 2 || (level == 1 && i % 2 == 1);
            text.append(i > 0 ? " " : "").append(hide ? words[i].replaceAll("[A-Za-z]", ".") : words[i]);
        }
        name_display = text.toString();
    }

    public String getName_display()
    {
        return name_display != null ? name_display : getName();
    }

    /** Keeps the word's favourite mark in the favourites table of LibDatabase. */
    public void updateItSelfToFavDB(Context ctx)
    {
        LibDatabase db = new LibDatabase(ctx);
        db.updateFavoriteWord(this);
        db.closeDatabase();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }

    public String getPerson()
    {
        return person;
    }

    public void setPerson(String person)
    {
        this.person = person;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public void setStartTime(int startTime)
    {
        this.startTime = startTime;
    }

    public int getEndTime()
    {
        return endTime;
    }

    public void setEndTime(int endTime)
    {
        this.endTime = endTime;
    }

    public int getCharacter()
    {
        return character;
    }

    public void setCharacter(int character)
    {
        this.character = character;
    }

    public boolean isRecording()
    {
        return recording;
    }

    public void setRecording(boolean recording)
    {
        this.recording = recording;
    }

    public int getTrying()
    {
        return trying;
    }

    public void setTrying(int trying)
    {
        this.trying = trying;
    }
}
