/*
 * Builds a lesson header that shows the lesson's description, an image read from the assets and a
 * sound button. The image path and the sound path both come from the lesson's
 * getPhatamtienganh_cate_id() and getOrder(). ProSoundClickListener builds the sound path and
 * hands it to playAsset, which reuses the view's single MediaPlayer for every clip.
 */
package com.dordalia;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProLesson;

import java.io.IOException;
import java.io.InputStream;

public class ProHeaderView extends LinearLayout {
	public static final String TAG = "x";
	private final Context context;
	private TextView desText;
	EntryProLesson lesson;
	MediaPlayer player;
	private ImageView proImage;
	private ImageView soundButton;
	public ProHeaderView(Context context, EntryProLesson lesson) {
		super(context);
		this.context = context;
		this.lesson = lesson;
		inflate(this.context, R.layout.layout_pro_header, this);
		
		desText = (TextView)findViewById(R.id.txt_pro_des);
		desText.setText(lesson.getDes());
		
		proImage = (ImageView)findViewById(R.id.img_pro);
		// With a category id of 3 and an order of 2 this opens "img/322.png", because the order is
		// appended twice.
		String pathImage = "img/" + lesson.getPhatamtienganh_cate_id() + lesson.getOrder() + lesson.getOrder() + ".png";
		InputStream stream;
		try {
			stream = context.getAssets().open(pathImage);
			proImage.setImageDrawable(Drawable.createFromStream(stream, null));
			stream.close();
		} catch (IOException e) {
			// A missing image leaves the image view empty; the sound button still gets its listener.
		}
		soundButton = (ImageView)findViewById(R.id.img_pro_sound);
		soundButton.setOnClickListener(new ProSoundClickListener(this));
	}
	
	/**
	 * Collapses both the text and the image container, ln_img, while the rest of the header stays
	 * shown.
	 */
	public void hideDescription() {
		desText.setVisibility(View.GONE);
		findViewById(R.id.ln_img).setVisibility(View.GONE);
	}
	
	/**
	 * Reuses one MediaPlayer. reset returns an existing player to its idle state so a new data
	 * source can be set. A failure to open, prepare or start is only printed.
	 */
	protected void playAsset(String path) {
		if (player != null) {
			player.reset();
		} else {
			player = new MediaPlayer();
		}
		try {
			if(player.isPlaying())
			{
				player.stop();
				player.release();
				player = new MediaPlayer();
			}
			// The asset is passed as a descriptor with an offset and a length, because an asset
			// file descriptor can point into the packed APK rather than at a separate file.
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.prepare();
			player.setVolume(1f, 1f);
			player.setLooping(false);
			player.start();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
