package com.elvetra.libs.entry;

/**
 * The meaning of a word or sentence in the chosen language.
 */
public class Mean
{
    private String main;

    public String getMain()
    {
        return main;
    }

    public void setMeanMain(String main)
    {
        this.main = main;
    }
}
