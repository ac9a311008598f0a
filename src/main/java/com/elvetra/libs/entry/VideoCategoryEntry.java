package com.elvetra.libs.entry;

import java.io.Serializable;

/**
 * A category of the video library, named by its id on the library webservice.
 */
public class VideoCategoryEntry implements Serializable
{
    private final String id;
    private String name;

    public VideoCategoryEntry(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
