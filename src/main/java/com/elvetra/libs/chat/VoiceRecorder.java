/*
 * Records microphone audio to the file StorageUtil gives for fileName under chat, as 3GPP with the
 * AMR narrowband encoder. stopRecording ends what startRecording began, releases the recorder and
 * returns that file's path.
 */
package com.elvetra.libs.chat;

import android.content.Context;
import android.media.MediaRecorder;

import com.elvetra.libs.common.StorageUtil;

import java.io.File;

public class VoiceRecorder {

    /**
     * Null whenever no recording runs.
     */
    private MediaRecorder recorder = null;
    private String outputPath = "";
    String fileName;
    Context context;
    boolean recording = false;

    public VoiceRecorder(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public void setRecording(boolean record){
        recording = record;
    }

    public void startRecording() {
        File file = StorageUtil.getOrCreateDir(context, "chat", fileName);
        // If no file is given, nothing is recorded and outputPath stays as it was, which is empty
        // for a new instance.
        if(file==null)
            return;

        // A recorder that already exists is left alone, so a second start does nothing.
        if (recorder == null) {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            outputPath = file.getAbsolutePath();
            recorder.setOutputFile(outputPath);
            try {
                recorder.prepare();
                recorder.start();
                setRecording(true);
            } catch (Exception e) {
                // On failure the recorder is released and dropped, and recording is not set.
                recorder.release();
                recorder = null;
            }
        }
    }

    public String stopRecording() {
        try {
            if (recorder != null)
                recorder.stop();
        } catch (Exception e) {
            outputPath = "";
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        setRecording(false);
        // A failed stop gives the empty path.
        return outputPath;
    }
}
