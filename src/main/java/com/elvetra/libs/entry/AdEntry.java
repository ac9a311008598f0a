package com.elvetra.libs.entry;

/**
 * One of the maker's other apps in the "other apps" list: its name, package and a short description.
 */
public class AdEntry
{
    private final String name;
    private final String packageName;
    private final String description;

    public AdEntry(String name, String packageName, String description)
    {
        this.name = name;
        this.packageName = packageName;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getDescription()
    {
        return description;
    }
}
