/*
 * Describes one video of a list; only file_path has a setter, and the two file methods check for
 * or delete the copy at that path.
 */
package com.elvetra.libs.entry;

import java.io.File;
import java.io.Serializable;

/**
 * A video of the library webservice's list; file_path is where it is, or will be, downloaded on this device.
 */
public class VideoEntry implements Serializable
{
    private String name;
    private String description;
    private String icon;
    private String size_file_string;
    private String url_low;
    private String file_path;

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getSize_file_string()
    {
        return size_file_string;
    }

    public String getUrl_low()
    {
        return url_low;
    }

    public String getFile_path()
    {
        return file_path;
    }

    public void setFile_path(String file_path)
    {
        this.file_path = file_path;
    }

    public boolean isFileExist()
    {
        // False for an unset path, a missing file or a directory at that path.
        return file_path != null && new File(file_path).isFile();
    }

    public boolean deleteFile()
    {
        // Needs file_path set, since new File(null) throws NullPointerException; false when
        // nothing was deleted.
        return new File(file_path).delete();
    }
}
