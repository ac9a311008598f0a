/*
 * Stand-in for pocketsphinx-android (edu.cmu.pocketsphinx is not served, and the microphone is a
 * device): the recognizer hears text lines from microphone.txt in the app's files dir (README).
 */
package edu.cmu.pocketsphinx;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Copies the recognizer files listed in the asset sync/assets.lst to the external files dir.
 * It also tells the stand-in microphone where the app's files dir is (see SpeechRecognizer).
 */
public class Assets {
    static File filesDir;
    private final AssetManager assets;
    private final File externalDir;

    public Assets(Context context) throws IOException {
        File dir = context.getExternalFilesDir(null);
        if (dir == null)
            throw new IOException("no external files dir");
        filesDir = context.getFilesDir();
        assets = context.getAssets();
        externalDir = new File(dir, "sync");
    }

    public File syncAssets() throws IOException {
        BufferedReader list = new BufferedReader(new InputStreamReader(assets.open("sync/assets.lst")));
        String path;
        while ((path = list.readLine()) != null) {
            if (path.trim().isEmpty())
                continue;
            File target = new File(externalDir, path.trim());
            target.getParentFile().mkdirs();
            InputStream in = assets.open("sync/" + path.trim());
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            out.close();
            in.close();
        }
        list.close();
        return externalDir;
    }
}
