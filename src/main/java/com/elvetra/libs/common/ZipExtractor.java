/*
 * Extracts a zip file into a target directory and reports the outcome as a string: empty on
 * success, otherwise an error text. unzipFile opens the file and hands the stream to unzipStream,
 * which creates directories, replaces existing files and copies each entry through a 16 KB buffer.
 * resolveEntry checks that each entry path stays within the target directory, and an entry outside
 * it ends extraction with its message. Failures to create or delete single files or folders are
 * sent to RemoteLogger before the next step is tried.
 */
package com.elvetra.libs.common;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor
{
    /**
     * If the file cannot be opened, the exception text is returned as the error.
     */
    public static String unzipFile(String fileIn, String des_dir, Context ctx)
    {
        FileInputStream ins;
        try
        {
            ins = new FileInputStream(fileIn);
        }
        catch(Exception e)
        {
            return e.toString();
        }

        return unzipStream(ins, des_dir, ctx);
    }

    private static String unzipStream(InputStream inputStream, String des_dir, Context ctx)
    {
        if(inputStream == null)
        {
            return("NUll inputStream unzip");
        }
        else if(des_dir == null || des_dir.trim().length() == 0)
        {
            return("Null DIR unzip");
        }

        File dir = new File(des_dir);
        if(!dir.exists())
        {
            if(!dir.mkdirs())
            {
                return("Failed to create des_dir\n" + dir.getAbsolutePath());
            }
        }

        String errMsg = "";
        // One 16 KB copy buffer is reused for every entry.
        byte[] buffer = new byte[16384];

        try(ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(inputStream)))
        {
            ZipEntry entry;

            // Counts only file entries, so a zip holding just directories also reports that no
            // entry was found.
            int total = 0;
            int len;
            while((entry = zipIn.getNextEntry()) != null)
            {
                if(entry.isDirectory())
                {
                    // Directory entries are created and then skipped; a failure to create one is
                    // logged but does not stop extraction.
                    File entryDir = resolveEntry(dir, entry.getName());
                    if(!entryDir.exists())
                    {
                        if(!entryDir.mkdirs())
                        {
                            RemoteLogger.logUnexpected("Decompress", "Failed to create folder\n" + entryDir.getAbsolutePath(), ctx);
                        }
                    }

                    continue;
                }

                File outputFile = resolveEntry(dir, entry.getName());

                // Parent folders are made here too, because a file entry need not follow an entry
                // for its directory.
                File des_parent = outputFile.getParentFile();
                if(!des_parent.exists())
                {
                    if(!des_parent.mkdirs())
                    {
                        RemoteLogger.logUnexpected("Decompress", "Failed to create dir\n" + des_parent.getAbsolutePath(), ctx);
                    }
                }

                // An existing file is deleted before it is rewritten; if it is not writable, this
                // is logged and AppUtils.sleep(2000) runs before the delete is tried anyway.
                if(outputFile.exists())
                {
                    if(!outputFile.canWrite())
                    {
                        // not enough permission to write
                        RemoteLogger.logUnexpected("Decompress", "Can not write file\n" + outputFile.getAbsolutePath(), ctx);
                        AppUtils.sleep(2000);
                    }
                    if(!outputFile.delete())
                    {
                        RemoteLogger.logUnexpected("Decompress", "Can not delete file\n" + outputFile.getAbsolutePath(), ctx);
                    }
                }

                if(!outputFile.exists())
                {
                    if(!outputFile.createNewFile())
                    {
                        RemoteLogger.logUnexpected("Decompress", "Failed to create file\n" + outputFile.getAbsolutePath(), ctx);
                    }
                }

                // The read loop ends at -1, the end of the current entry, not of the archive.
                try(FileOutputStream fOut = new FileOutputStream(outputFile))
                {
                    while((len = zipIn.read(buffer)) != -1)
                    {
                        fOut.write(buffer, 0, len);
                    }
                    fOut.flush();
                }
                zipIn.closeEntry();
                total++;
            }
            // An archive with no file entries counts as a failure.
            if(total == 0)
            {
                errMsg = "Unzip fail no entry detected";
            }
        }
        catch(Exception e)
        {
            // Any I/O error, including an entry resolved outside the target, ends extraction;
            // files already written are kept.
            errMsg = e.toString();
        }

        return errMsg;
    }

    /**
     * Canonical paths resolve "..", so an entry such as ../x lands above baseDir and throws.
     * Comparing against the base with a trailing separator stops /out2 from passing as inside
     * /out.
     */
    private static File resolveEntry(File baseDir, String entryName) throws IOException
    {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String targetPath = target.getCanonicalPath();
        if(!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
        {
            throw new IOException("Zip entry outside des_dir: " + entryName);
        }
        return target;
    }
}
