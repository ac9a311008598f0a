/*
 * Holds one word of a lesson with the learner's progress on it, as a serializable bean whose
 * getters and setters read and write their fields directly with no checks, so null text and any
 * int value are kept as given.
 */
package com.elvetra.libs.entry;

import java.io.Serializable;

/**
 * A word of a lesson with its learning progress.
 */
public class GameWordEntry implements Serializable
{
    /**
     * With no serialVersionUID declared, renaming, adding or retyping these fields changes the UID
     * Java derives, so earlier serialized entries stop deserializing.
     */
    private int lesson_id;
    private int cate_id;
    private String name;
    private String mean;
    private String pro;
    private String mp3;
    /**
     * star and num_correct start at 0 and change only through their setters.
     */
    private int star;
    private int num_correct;

    public int getLesson_id()
    {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id)
    {
        this.lesson_id = lesson_id;
    }

    public int getCate_id()
    {
        return cate_id;
    }

    public void setCate_id(int cate_id)
    {
        this.cate_id = cate_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMean()
    {
        return mean;
    }

    public void setMean(String mean)
    {
        this.mean = mean;
    }

    public String getPro()
    {
        return pro;
    }

    public void setPro(String pro)
    {
        this.pro = pro;
    }

    public String getMp3()
    {
        return mp3;
    }

    public void setMp3(String mp3)
    {
        this.mp3 = mp3;
    }

    public int getStar()
    {
        return star;
    }

    public void setStar(int star)
    {
        this.star = star;
    }

    public int getNum_correct()
    {
        return num_correct;
    }

    public void setNum_correct(int num_correct)
    {
        this.num_correct = num_correct;
    }
}
