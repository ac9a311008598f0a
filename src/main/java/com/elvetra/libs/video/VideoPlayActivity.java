/*
 * Plays one VideoEntry passed as "entry", from its local file when it exists or else from
 * getUrl_low() when the network is available. onCreate registers a receiver for audio becoming
 * noisy, builds the header and controls, then starts playback; onDestroy unregisters the receiver.
 * Half a second after each resume, the download button shows download or delete depending on
 * whether the file exists. The delete, download, missing-file and no-network dialogs pass their
 * actions to small listener classes.
 */
package com.elvetra.libs.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AdsHelper;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.settings.AppPrefs;

public class VideoPlayActivity extends Activity {

    View progressBar;
    ImageView downloadButton;
    VideoEntry entry;
    VideoView videoView;
    Handler handler = new Handler(new VideoPlayMessageHandler(this));

    @SuppressLint("NewApi")
    private void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.error_no_network);
        builder.setPositiveButton(android.R.string.ok,
                new ExitDialogListener(this));
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        IntentFilter intentFilter = new IntentFilter(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered before the entry check, so even an early finish below leaves a receiver for
        // onDestroy to unregister.
        registerReceiver(noisyReceiver, intentFilter);

        entry = (VideoEntry) getIntent().getSerializableExtra("entry");

        // Finishing here skips setContentView, so every view field stays null.
        if (entry == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_video_play);
        AppPrefs.onVideoScreenOpened(this);

        int color_header = getIntent()
                .getIntExtra("PUT_DATA_COLOR_HEADER", -1);
        if (color_header == -1) {
            color_header = getResources().getColor(R.color.video_header);
        }
        findViewById(R.id.header).setBackgroundColor(color_header);

        AppUtils.setStatusBarColor(this, color_header);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(entry.getName());
        txtTitle.setSingleLine(false);
        TextView txt_size = (TextView) findViewById(R.id.txt_size);
        txt_size.setText(entry.getSize_file_string());
        downloadButton = (ImageView) findViewById(R.id.img_download);
        downloadButton.setOnClickListener(new PlayOrDownloadListener(this));
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.imgBack).setOnClickListener(
                new FinishClickListener(this));

        // A local file plays offline; otherwise, without network only the no-network dialog is
        // shown and the banner is not loaded.
        if (entry.isFileExist() || AppUtils.isNetworkAvailable(this)) {
            playVideo();
        } else {
            showNoNetworkDialog();
            return;
        }

        AdsHelper.loadBanner(this, (ViewGroup) findViewById(R.id.lnAdmob));

    }

    /**
     * Field initializers run before onCreate, so this is set when registerReceiver uses it.
     */
    BroadcastReceiver noisyReceiver = new PauseOnReceiveReceiver(this);

    /**
     * Empty and without super, so no instance state, including view state, is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        // Any exception from unregisterReceiver, e.g. for a receiver that isn't registered, is
        // ignored.
        try {
            unregisterReceiver(noisyReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    protected void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.delete_file_ask);
        builder.setPositiveButton(android.R.string.ok,
                new DeleteConfirmListener(this));
        builder.setNegativeButton(android.R.string.cancel,
                new DismissDialogListener(this));
        builder.show();
    }

    /**
     * Static and given its own Context and entry, so it uses no state of this activity.
     */
    public static void showDownloadConfirm(Context context,
                                           final VideoEntry entry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.download_file_ask);
        builder.setPositiveButton(android.R.string.ok,
                new DownloadConfirmListener(context, entry));
        builder.setNegativeButton(android.R.string.cancel,
                new CancelDialogListener());
        builder.show();
    }

    /**
     * OK closes the player through VideoPlayDialogClickListener.
     */
    protected void showFileMissingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_title);
        builder.setMessage(R.string.error_file_not_exist);
        builder.setPositiveButton(android.R.string.ok,
                new VideoPlayDialogClickListener(this));
        builder.show();
    }

    @Override
    protected void onResume() {
        // A new Handler on the main thread runs the refresh 500 ms later; the task skips it if the
        // activity is finishing, as after an early finish in onCreate.
        new Handler().postDelayed(new RefreshDownloadIconTask(this), 500);
        super.onResume();
    }

    void updateDownloadIcon() {
        // A null entry counts as no file, so the download icon shows.
        if (entry == null || !entry.isFileExist()) {
            downloadButton.setImageResource(R.drawable.download);
        } else {
            downloadButton.setImageResource(R.drawable.delete);
        }
    }

    /**
     * The local file wins over the URL; a URL is used only if URLUtil.isValidUrl accepts it, so
     * null or "" is rejected. Any exception, or no usable source, shows the missing-file dialog
     * instead of playing.
     */
    private void playVideo() {

        String urlLow = entry.getUrl_low();
        // The controller anchored to the video view supplies play, pause and seek controls.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        boolean videoValid = false;
        try {
            if (entry.isFileExist()) {
                videoView.setVideoPath(entry.getFile_path());
                videoValid = true;
            } else {
                if (URLUtil.isValidUrl(urlLow)) {
                    Uri uri = Uri.parse(urlLow);
                    videoView.setVideoURI(uri);
                    videoValid = true;
                }
            }
        } catch (Exception e) {

        }

        if (videoValid) {
            // VideoView starts playback once the source is prepared.
            videoView.start();
        } else {
            showFileMissingDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
