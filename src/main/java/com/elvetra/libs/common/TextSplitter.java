/*
 * Splits text into words on single spaces when it contains any space, otherwise into single
 * characters.
 */
package com.elvetra.libs.common;

import java.util.ArrayList;
import java.util.List;

public class TextSplitter
{
    /**
     * "a  b" gives a, an empty string and b, since split keeps inner empty strings; "abc" gives a,
     * b, c. Null text throws.
     */
    public static List splitToList(String txt)
    {
        List result = new ArrayList();
        if(txt.contains(" "))
        {
            String[] tmp = txt.split(" ");
            for(String s : tmp)
                result.add(s);
        }
        else
        {
            String[] tmp = txt.split("");
            for(String s : tmp)
            {
                if(!s.isEmpty())
                    result.add(s);
            }
        }
        return result;
    }
}
