/*
 * Background worker of ActivityDownloadLibs. doInBackground fetches on a pool thread, while
 * onProgressUpdate and onPostExecute run on the UI thread and report to the activity's
 * progressDialog and onDownloaded.
 */
package com.elvetra.libs.common;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Parameters: url, url2, des. Tries each URL in turn; the file is written beside des and takes its
 * name only when complete, so a broken download leaves nothing at des.
 */
class DownloadTask extends AsyncTask<String, Integer, Boolean>
{
    final ActivityDownloadLibs activity;

    DownloadTask(ActivityDownloadLibs activity)
    {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        File des = new File(params[2]);
        // The temporary file sits next to des; for example, books/a.zip downloads into
        // books/a.zip.part.
        File part = new File(des.getPath() + ".part");
        // Only the first two parameters are URLs. An exception or a failed rename on the first
        // moves on to the second, which truncates the same part file.
        for (int i = 0; i < 2; i++)
        {
            try
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(params[i]).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                // Length is -1 when the server sends none, and then no progress is published. The
                // long product avoids int overflow: 4096 of 8192 bytes gives 50.
                long length = connection.getContentLength(), done = 0;
                des.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part))
                {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0)
                            publishProgress((int) (done * 100 / length));
                    }
                }
                if (part.renameTo(des))
                    return true;
            }
            catch (Exception e)
            {
                Logger.logWarning("DownloadTask", params[i] + ": " + e);
            }
        }
        // Reached only after both attempts fail, so any partial file is removed.
        part.delete();
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        activity.progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean done)
    {
        activity.onDownloaded(done);
    }
}
