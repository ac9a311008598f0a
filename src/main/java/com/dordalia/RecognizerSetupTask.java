/*
 * Sets up the recognizer for a RecogActivity off the UI thread and reports the outcome on the UI
 * thread. The background step applies stored word progress to the entries, copies the assets out
 * with Assets.syncAssets and calls setupRecognizer. A failure becomes the task's result and leaves
 * recognizer null. Afterwards showResult displays any error, calls onRecogDone and refreshList,
 * and dismisses the progress dialog.
 */
package com.dordalia;

import android.os.AsyncTask;

import com.elvetra.libs.common.MessageDialogs;

import java.io.File;

import edu.cmu.pocketsphinx.Assets;

class RecognizerSetupTask extends AsyncTask<Void, Void, Exception> {
    final RecogActivity owner;

    RecognizerSetupTask(RecogActivity activity) {
        owner = activity;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        return prepareRecognizer(params);
    }

    @Override
    protected void onPostExecute(Exception exception) {
        showResult(exception);
    }

    protected Exception prepareRecognizer(Void... voids) {
        owner.dataManager.applyWordProgress(owner.entries, owner.lesson.getId());
        Exception exception = null;
        try {
            Assets assets = new Assets(owner);
            File assetDir = assets.syncAssets();
            owner.setupRecognizer(assetDir);
        } catch (Exception e) {
            exception = e;
            owner.recognizer = null;
        }
        return exception;
    }

    protected void showResult(Exception exception) {
        // Everything is skipped when the activity is finishing, so no dialog is shown on a closing
        // window.
        if (owner.isFinishing()) {
            return;
        }
        if (exception != null) {
            MessageDialogs.showMessage(exception.toString(), owner);
        }
        owner.onRecogDone();
        owner.refreshList();
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            try {
                owner.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
