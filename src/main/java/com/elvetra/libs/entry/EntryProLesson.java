/*
 * Plain holder of one lesson's data and progress counters. It is filled and read through setters
 * and getters that store and return values without checks. It is Serializable so a lesson can
 * travel in an Intent extra or a Bundle, and every field is a primitive or a String, so the whole
 * object serializes.
 */
package com.elvetra.libs.entry;

import java.io.Serializable;

/**
 * A lesson with its learning progress.
 */
public class EntryProLesson implements Serializable
{
    private int id;
    private int cate_id;
    /**
     * Starts as "" so getName never returns null unless setName(null) is called. The other String
     * fields start as null.
     */
    private String name = "";
    private String mean;
    private String mp3;
    private String sb;
    /**
     * Held as a String, unlike the int cate_id.
     */
    private String phatamtienganh_cate_id;
    private String des;
    private int order;
    /**
     * star, num_correct and the percent fields are plain ints with no range enforced here, so
     * callers must keep them within their own limits.
     */
    private int star;
    private int num_correct;
    private int percent;
    private int percent_game;
    private int percent_speaking;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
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

    public String getMp3()
    {
        return mp3;
    }

    public void setMp3(String mp3)
    {
        this.mp3 = mp3;
    }

    public String getSb()
    {
        return sb;
    }

    public void setSb(String sb)
    {
        this.sb = sb;
    }

    public String getPhatamtienganh_cate_id()
    {
        return phatamtienganh_cate_id;
    }

    public void setPhatamtienganh_cate_id(String phatamtienganh_cate_id)
    {
        this.phatamtienganh_cate_id = phatamtienganh_cate_id;
    }

    public String getDes()
    {
        return des;
    }

    public void setDes(String des)
    {
        this.des = des;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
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

    public int getPercent()
    {
        return percent;
    }

    public void setPercent(int percent)
    {
        this.percent = percent;
    }

    public int getPercent_game()
    {
        return percent_game;
    }

    public void setPercent_game(int percent_game)
    {
        this.percent_game = percent_game;
    }

    public int getPercent_speaking()
    {
        return percent_speaking;
    }

    public void setPercent_speaking(int percent_speaking)
    {
        this.percent_speaking = percent_speaking;
    }
}
