package com.elvetra.libs.common;

import android.content.Context;
import android.content.res.AssetManager;

import com.elvetra.libs.settings.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageUtil
{
    /**
     * The app's own folder on external storage, or its internal files folder once
     * AppPrefs.useInternalStorage was called or when there is no external storage.
     */
    public static File getMaxWritableDir(Context ctx)
    {
        File dir = AppPrefs.isUsingInternalStorage(ctx) ? null : ctx.getExternalFilesDir(null);
        return dir != null ? dir : ctx.getFilesDir();
    }

    /** The file fileName in the folder dir under getMaxWritableDir, creating the folder; null if it cannot be made. */
    public static File getOrCreateDir(Context ctx, String dir, String fileName)
    {
        File folder = new File(getMaxWritableDir(ctx), dir);
        if (!folder.isDirectory() && !folder.mkdirs())
            return null;
        return new File(folder, fileName);
    }

    /** Copies assets/assetName to destDir/assetName, creating destDir. Returns "" or the error text. */
    public static String copyAssetFile(AssetManager assets, Context ctx, String assetName, String destDir, boolean overwrite)
    {
        File dest = new File(destDir, assetName);
        if (dest.exists() && !overwrite)
            return "";
        new File(destDir).mkdirs();
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(dest))
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return "";
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }
}
