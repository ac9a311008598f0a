package com.elvetra.libs.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.elvetra.libs.R;

/**
 * Downloads the file at the "url" extra, or at "url2" when that fails, to the path in "des" while a
 * progress dialog shows, then closes.
 */
public class ActivityDownloadLibs extends Activity
{
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getIntent().getStringExtra("url"),
                getIntent().getStringExtra("url2"), getIntent().getStringExtra("des"));
    }

    void onDownloaded(boolean done)
    {
        progressDialog.dismiss();
        if (!done)
            Toast.makeText(this, R.string.error_download, Toast.LENGTH_LONG).show();
        finish();
    }
}
