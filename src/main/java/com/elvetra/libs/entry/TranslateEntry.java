/*
 * Pairs a text and its from and to languages with its translation, which the setter fills in
 * later.
 */
package com.elvetra.libs.entry;

/**
 * A text to translate from one language into another, and the translation once it is known ("" until then).
 */
public class TranslateEntry
{
    private String word;
    private String from;
    private String to;
    /**
     * Set here, so both constructors leave result as "" rather than null; the no-argument one
     * leaves word, from and to null until set.
     */
    private String result = "";

    public TranslateEntry()
    {
    }

    public TranslateEntry(String word, String from, String to)
    {
        this.word = word;
        this.from = from;
        this.to = to;
    }

    public String getWord()
    {
        return word;
    }

    public void setWord(String word)
    {
        this.word = word;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }
}
