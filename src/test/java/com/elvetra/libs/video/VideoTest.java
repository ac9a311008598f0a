/*
 * Exercises the video list, player and downloader screens under Robolectric against stub servers.
 * openList builds the list for a category id and waits for its loading bar to hide. row asks the
 * adapter for a row view. confirm checks the newest dialog's message and presses its positive
 * button. Download tests build the activity the screen launched, wait for it to finish and compare
 * the saved file with the stub's bytes. Going offline is simulated by clearing the active network
 * info, either before a screen is built or after the list has loaded.
 */
package com.elvetra.libs.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.ActivityDownloadLibs;
import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.entry.VideoEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServers;

import static com.elvetra.libs.translate.TranslateTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Started before each test, since the list, thumbnails and downloads fetch from these servers.
     */
    @Before
    public void startServers() throws Exception
    {
        StubServers.startAll();
    }

    /** The list as the home screen's video button opens it, once its rows are shown. */
    private VideoListActivity openList(String categoryId) throws Exception
    {
        // The category carries only an id and a name. The title comes from this name, and the
        // header colour travels as a separate extra.
        VideoCategoryEntry category = new VideoCategoryEntry(categoryId);
        category.setName("Video Pronunciation");
        Intent intent = new Intent(context, VideoListActivity.class).putExtra("entry", category)
                .putExtra("PUT_DATA_COLOR_HEADER", context.getResources().getColor(R.color.video_header));
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        // The bar goes GONE after loading ends, even when nothing could be loaded, so rows or the
        // offline dialog can then be checked.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static View row(VideoListActivity activity, int position)
    {
        // Idling first applies pending list updates. A null convertView makes the adapter inflate
        // a new row, so later icon changes show up on the fresh view.
        ShadowLooper.idleMainLooper();
        return activity.adapter.getView(position, null, activity.listView);
    }

    private static int buttonImage(View row)
    {
        // The resource id behind the button's drawable tells the download icon from the delete
        // icon.
        return shadowOf(((ImageView) row.findViewById(R.id.img_download)).getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog confirm(int message)
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the newest dialog shows exactly this message. It then confirms and idles so
        // the confirmed action runs.
        assertEquals(RuntimeEnvironment.getApplication().getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void listShowsTheCategorysVideosAndOpensOne() throws Exception
    {
        VideoListActivity activity = openList("16");
        assertEquals("Video Pronunciation", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        // Category 16 holds two videos, and rows are numbered from 1, so row 1 reads "2".
        assertEquals(2, activity.listView.getAdapter().getCount());
        View row = row(activity, 1);
        assertEquals("2", ((TextView) row.findViewById(R.id.txt_no)).getText().toString());
        assertEquals("Short vowel i", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("9.3 KB", ((TextView) row.findViewById(R.id.txt_size)).getText().toString());
        assertEquals("The short /ɪ/ of ship, sit and fish.", ((TextView) row.findViewById(R.id.des)).getText().toString());
        // No file is stored yet, so the button offers download.
        assertEquals(R.drawable.download, buttonImage(row));
        ImageView thumb = row.findViewById(R.id.img);
        // The thumbnail loads off the main thread, so the test waits for a drawable.
        waitFor(() -> thumb.getDrawable() != null);

        // A row click opens the player with that row's entry, carrying its getUrl_low address.
        activity.listView.performItemClick(row, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://download.appvendor.example/video/16/Short_vowel_i.mp4",
                ((VideoEntry) play.getSerializableExtra("entry")).getUrl_low());

        // a row that showed a video with neither description nor picture, reused for one with both
        ReflectionHelpers.setField(activity.videos.get(0), "description", "");
        ReflectionHelpers.setField(activity.videos.get(0), "icon", "");
        // Video 0 now has an empty description and icon, so its row hides the description. Binding
        // video 1 into the same view must make both description and picture visible again, so
        // every bind has to set visibility rather than keep the previous row's state.
        View reused = row(activity, 0);
        assertEquals(View.GONE, reused.findViewById(R.id.des).getVisibility());
        activity.adapter.getView(1, reused, activity.listView);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.des).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.img).getVisibility());
    }

    @Test
    public void listWithNoVideosOfflineShowsTheDialogAndOkCloses() throws Exception
    {
        // Offline before the screen is built, category 99 yields no videos, and the no-network
        // dialog's OK finishes the list.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoListActivity activity = openList("99");
        confirm(R.string.error_no_network);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowButtonDownloadsTheVideoThenDeletesIt() throws Exception
    {
        VideoListActivity activity = openList("16");
        View row = row(activity, 0);
        VideoEntry entry = (VideoEntry) activity.videos.get(0);
        // The row button asks first; confirming starts ActivityDownloadLibs, whose intent the test
        // uses to build it.
        row.findViewById(R.id.img_download).performClick();
        confirm(R.string.download_file_ask);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDownloadLibs.class.getName(), download.getComponent().getClassName());
        ActivityDownloadLibs downloader = Robolectric.buildActivity(ActivityDownloadLibs.class, download).setup().get();
        // The downloader finishes itself when the transfer ends, and the saved file must match the
        // stub file byte for byte.
        waitFor(downloader::isFinishing);
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/download/video/16/Long_vowel_ee.mp4").toPath()),
                Files.readAllBytes(new File(entry.getFile_path()).toPath()));
        row = row(activity, 0);
        // With the file present, a fresh row shows the delete icon, and the same button now asks
        // to delete.
        assertEquals(R.drawable.delete, buttonImage(row));

        row.findViewById(R.id.img_download).performClick();
        confirm(R.string.delete_file_ask);
        assertFalse(new File(entry.getFile_path()).exists());
        assertEquals(R.drawable.download, buttonImage(row(activity, 0)));
    }

    @Test
    public void rowButtonOfflineOffersNoDownload() throws Exception
    {
        VideoListActivity activity = openList("16");
        // The network drops only after the list loaded, so the button does its own check. It shows
        // the dialog and launches nothing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(activity, 0).findViewById(R.id.img_download).performClick();
        assertEquals(context.getString(R.string.error_no_network),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception
    {
        // Both addresses name a file the stub does not have, so the download fails, leaves no
        // target file and toasts error_download.
        File des = new File(context.getFilesDir(), "video/missing.mp4");
        Intent intent = new Intent(context, ActivityDownloadLibs.class)
                .putExtra("url", "http://download.appvendor.example/video/16/missing.mp4")
                .putExtra("url2", "http://download.appvendor.example/video/16/missing.mp4").putExtra("des", des.getPath());
        ActivityDownloadLibs downloader = Robolectric.buildActivity(ActivityDownloadLibs.class, intent).setup().get();
        waitFor(downloader::isFinishing);
        assertFalse(des.exists());
        assertEquals(context.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());
    }

    private VideoPlayActivity play(VideoEntry entry)
    {
        Intent intent = new Intent(context, VideoPlayActivity.class).putExtra("entry", entry);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playerStreamsThenPlaysTheDownloadedFileAndPausesOnNoise() throws Exception
    {
        VideoEntry entry = (VideoEntry) openList("16").videos.get(1);
        VideoPlayActivity player = play(entry);
        // Without a stored file the player streams getUrl_low and starts at once.
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(entry.getUrl_low(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(entry.getSize_file_string(), ((TextView) player.findViewById(R.id.txt_size)).getText().toString());

        // ACTION_AUDIO_BECOMING_NOISY, sent when audio is about to leave headphones, pauses
        // playback once the looper delivers it.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        // the toggle offers the download while the file is missing
        player.downloadButton.performClick();
        confirm(R.string.download_file_ask);
        // The launched downloader is built and run, and the entry's file appearing marks it done.
        Robolectric.buildActivity(ActivityDownloadLibs.class, shadowOf(player).getNextStartedActivity()).setup();
        waitFor(entry::isFileExist);

        // A new player for the same entry now plays the local file by path instead of the URL.
        player = play(entry);
        assertEquals(entry.getFile_path(), shadowOf(player.videoView).getVideoPath());
        // Looper time advances by 500 ms so delayed posted work runs before the toggle's icon is
        // read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.delete, shadowOf(player.downloadButton.getDrawable()).getCreatedFromResId());
        player.downloadButton.performClick();
        confirm(R.string.delete_file_ask);
        assertFalse(entry.isFileExist());
        assertEquals(R.drawable.download, shadowOf(player.downloadButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playerOfflineWithoutTheFileShowsTheDialogAndOkCloses() throws Exception
    {
        VideoEntry entry = (VideoEntry) openList("16").videos.get(0);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no network and no stored file, the player sets no video source and shows the
        // no-network dialog; confirming finishes it.
        VideoPlayActivity player = play(entry);
        assertNull(shadowOf(player.videoView).getVideoURIString());
        confirm(R.string.error_no_network);
        assertTrue(player.isFinishing());
    }
}
