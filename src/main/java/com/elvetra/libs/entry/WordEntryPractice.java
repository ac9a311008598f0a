package com.elvetra.libs.entry;

import android.content.Context;
import android.os.Handler;

import com.elvetra.libs.R;
import com.elvetra.libs.common.SoundPlayer;
import com.elvetra.libs.common.StorageUtil;

import java.io.File;

/**
 * A word of the practice screens: the word (name), its meaning (mean), an English example, the
 * text spoken for it, its recorded sound (mp3, a path or URL) and its picture (image, a file name).
 */
public class WordEntryPractice extends EntryProWord
{
    private String example_en = "";
    private String soundWord;
    private String image = "";

    public String getWord()
    {
        return getName();
    }

    public String getMeanNote()
    {
        return getMean() == null ? "" : getMean();
    }

    public String getExample_en()
    {
        return example_en;
    }

    public void setExample_en(String example_en)
    {
        this.example_en = example_en;
    }

    /** The text given to text-to-speech; the word itself unless set. */
    public String getSoundWord()
    {
        return soundWord != null ? soundWord : getWord();
    }

    public void setSoundWord(String soundWord)
    {
        this.soundWord = soundWord;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    /** The recorded sound is a local file or a stream opened when played, so it is ready at once. */
    public void preLoadSound(Context ctx, Handler handler)
    {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }

    /** Plays the recorded sound; false when the word has none. */
    public boolean playSoundOnly(Context ctx)
    {
        return SoundPlayer.play(ctx, getMp3());
    }

    /**
     * The picture in the app's img folder when it is there; otherwise, with allowOnline, its URL on
     * the image server (the kid variant under kid/), else the local path.
     */
    public String getImgPath_IncOnline(boolean allowOnline, Context ctx, int size, boolean isKid)
    {
        File local = StorageUtil.getOrCreateDir(ctx, "img", image);
        if ((local == null || !local.isFile()) && allowOnline)
            return ctx.getString(R.string.url_word_images) + (isKid ? "kid/" : "") + image + "?size=" + size;
        return local == null ? null : local.getPath();
    }

    public void addItselfToFavorite(Context ctx)
    {
        setFavorite(true);
        updateItSelfToFavDB(ctx);
    }
}
