/*
 * Shows one row of the speaking list: a word or sentence, its translation and pronunciation, a
 * five-star score, a favorite toggle, and play and record controls. bindWord fills the row and
 * picks one of three layouts from getCharacter, and the same view can be bound again to another
 * word. Clicks handled by onClick go to the hosting context when it implements RecogCallback, with
 * the row's position reported first. Those clicks are ignored while RecognizeActivity.autoPlaying
 * is set.
 */
package com.dordalia;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProWord;

public class WordItemView extends LinearLayout implements View.OnClickListener {
	public static final String TAG = "z";
	EntryProWord word;
	final Context context;
	View recognizeFrame;
	private TextView enSentence;
	private TextView localSentence;
	private TextView proText;
	private TextView personText;
	private TextView proPosText;
	ImageView playSoundIcon;
	private ImageView yourSoundIcon;
	View marginLeft;
	private ImageView favoriteIcon;
	int lightTextColor;
	SpeakerView speaker;
	/**
	 * Stays -1 until bindWord runs. It is the index reported to RecogCallback and, in the first
	 * layout, is shown as position + 1.
	 */
	private int position = -1;
	private final int mainColor;
	public WordItemView(Context context) {
		super(context);
		inflate(context, R.layout.layout_speak_item, this);
		this.context = context;
		mainColor = this.context.getResources().getColor(R.color.main);
		lightTextColor = this.context.getResources().getColor(R.color.black_text_color_light);
		recognizeFrame = findViewById(R.id.frm_recognize);
		marginLeft = findViewById(R.id.txt_margin_left);
		enSentence = (TextView)findViewById(R.id.txt_sentence_en);
		localSentence = (TextView)findViewById(R.id.txt_sentence_local);
		proText = (TextView)findViewById(R.id.txt_pro);
		proPosText = (TextView)findViewById(R.id.txt_pro_pos);
		personText = (TextView)findViewById(R.id.txt_person);
		playSoundIcon = (ImageView)findViewById(R.id.img_play_sound);
		yourSoundIcon = (ImageView)findViewById(R.id.img_your_sound);
		speaker = (SpeakerView)findViewById(R.id.speaker);
		// The idle background uses the app's main color and the recording background turns red.
		// Both icon colors are the same transparent white that SpeakerView uses as its default.
		speaker.setBackgroundColors(mainColor, 0xffe62e2e);
		speaker.setColorIntensity(0xffe62e2e);
		speaker.setIconColors(0x00ffffff, 0x00ffffff);
		// The row background and the recognize frame have their own listener classes. The play,
		// own-recording and favorite icons share onClick below.
		findViewById(R.id.ln_background).setOnClickListener(new SpeakBackgroundClickListener(this));
		recognizeFrame.setOnClickListener(new RecognizeFrameClickListener(this));
		star1Icon = (ImageView)findViewById(R.id.img_star1);
		star2Icon = (ImageView)findViewById(R.id.img_star2);
		star3Icon = (ImageView)findViewById(R.id.img_star3);
		star4Icon = (ImageView)findViewById(R.id.img_star4);
		star5Icon = (ImageView)findViewById(R.id.img_star5);
		favoriteIcon = (ImageView)findViewById(R.id.im_favorite);
		playSoundIcon.setOnClickListener(this);
		yourSoundIcon.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
	}
	public void setSentenceColor(int color) {
		// -1 selects the light default color. Because -1 is also opaque white (0xffffffff), white
		// itself can't be set through this method.
		if (color == -1) {
			enSentence.setTextColor(lightTextColor);
		} else {
			enSentence.setTextColor(color);
		}
	}
	public void bindWord(EntryProWord word, int position) {
		// A null word is ignored, and the row keeps its previous content.
		if (word == null) {
			return;
		}
		this.word = word;
		this.position = position;
		this.enSentence.setText(word.getName_display());
		this.localSentence.setText(word.getMean());
		this.proText.setText(word.getPro());
		this.personText.setText(word.getPerson());

		// Both icons are hidden on every bind so nothing from an earlier word shows. Each layout
		// turns back on what it needs.
		yourSoundIcon.setVisibility(View.GONE);
		favoriteIcon.setVisibility(View.GONE);
		// Character 0 is a numbered main line with a translation, a play button, a favorite toggle
		// and recording. Position 0 shows "1".
		if (word.getCharacter() == 0) {
			proPosText.setVisibility(View.VISIBLE);
			marginLeft.setVisibility(View.GONE);
			recognizeFrame.setVisibility(View.VISIBLE);
			localSentence.setVisibility(View.VISIBLE);
			this.proPosText.setText((position + 1) + "");
			enSentence.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			personText.setVisibility(View.GONE);
			playSoundIcon.setVisibility(View.VISIBLE);
			playSoundIcon.setImageResource(R.drawable.speak_item_sound);
			// The own-recording icon appears only once the word has a score above zero.
			if (word.getStar() >0) {
				yourSoundIcon.setVisibility(View.VISIBLE);
			}
			favoriteIcon.setVisibility(View.VISIBLE);
			if (word.isFavorite()) {
				favoriteIcon.setImageResource(R.drawable.star_on);
			} else {
				favoriteIcon.setImageResource(R.drawable.star_off);
			}
		} else if (word.getCharacter() == 1) {
			proPosText.setVisibility(View.GONE);
			marginLeft.setVisibility(View.VISIBLE);
			recognizeFrame.setVisibility(View.VISIBLE);
			localSentence.setVisibility(View.GONE);
			enSentence.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			personText.setVisibility(View.GONE);
			if (word.getStar() > 0) {
				yourSoundIcon.setVisibility(View.VISIBLE);
			}
			playSoundIcon.setVisibility(View.GONE);
		} else if (word.getCharacter() == 2) {
			proPosText.setVisibility(View.GONE);
			marginLeft.setVisibility(View.VISIBLE);
			recognizeFrame.setVisibility(View.GONE);
			localSentence.setVisibility(View.GONE);
			enSentence.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			personText.setVisibility(View.VISIBLE);
			playSoundIcon.setVisibility(View.VISIBLE);
			playSoundIcon.setImageResource(R.drawable.go);
		}
		updateStars();
		// The speaker's look follows the word's recording flag on every bind.
		if (word.isRecording()) {
			speaker.showRecording();
		} else {
			speaker.showIdle();
		}
	}
	
	private void notifySelected() {
		if (context instanceof RecogCallback) {
			((RecogCallback)context).onPositionChanged(position);
		}
	}
	
	private void requestRecognition() {
		if (context instanceof RecogCallback) {
			((RecogCallback)context).startRecognize(word);
		}
	}
	
	private void requestPlayback() {
		if (context instanceof RecogCallback) {
			((RecogCallback)context).playWord(word, new Handler(new SoundHandlerCallback(this)));
		}
	}
	
	@Override
	public void onClick(View v) {
		if (RecognizeActivity.autoPlaying) {
			return;
		}
		// The position is reported before the action, so the host knows which row the action
		// belongs to.
		notifySelected();
		if (v.getId() == R.id.speaker) {
			requestRecognition();
		} else if (v.getId() == R.id.img_play_sound) {
			if (word.getCharacter() == 2) {
				notifyPlayClicked();
			} else {
				requestPlayback();
			}
		} else if (v.getId() == R.id.img_your_sound) {
			if (context instanceof RecogCallback) {
				((RecogCallback)context).playRecordingAt(position, null);
			}
		} else if (v.getId() == R.id.im_favorite) {
			// The toggle updates the icon at once and then writes the word to the favorites store
			// through updateItSelfToFavDB.
			word.setFavorite(!word.isFavorite());
			if (word.isFavorite()) {
				favoriteIcon.setImageResource(R.drawable.star_on);
			} else {
				favoriteIcon.setImageResource(R.drawable.star_off);
			}
			word.updateItSelfToFavDB(context);
		}
	}
	
	private void notifyPlayClicked() {
		if (context instanceof RecogCallback) {
			((RecogCallback)context).onWordClick(position);
		}
	}

	private void updateStars() {
		findViewById(R.id.ln_star).setVisibility(View.VISIBLE);
		// Star n is selected when the score is at least n. A score of 3 selects the first three
		// stars, 0 selects none, and any score above 5 selects all five.
		star1Icon.setSelected(word.getStar() >= 1);
		star2Icon.setSelected(word.getStar() >= 2);
		star3Icon.setSelected(word.getStar() >= 3);
		star4Icon.setSelected(word.getStar() >= 4);
		star5Icon.setSelected(word.getStar() >= 5);
	}
	private ImageView star1Icon;
	private ImageView star2Icon;
	private ImageView star3Icon;
	private ImageView star4Icon;
	private ImageView star5Icon;

	/**
	 * Valid only after bindWord has stored a non-null word; before that, word is null.
	 */
	public String getWordName() {
		return word.getName();
	}

	public int getPosition() {
		return position;
	}
}
