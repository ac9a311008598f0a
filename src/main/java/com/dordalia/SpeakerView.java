/*
 * Draws a round microphone button that switches between an idle look and a recording look, with an
 * outer ring that grows and shrinks with the sound level. initViews stacks the ring, sized 0×0,
 * beneath a padded inner frame that holds the background, an optional white border and the
 * microphone icon. updateColors applies the current state's tints whenever the state or a color
 * changes. updateLevel moves the ring toward a random size a little above viewHeight, and does
 * nothing until viewHeight is positive.
 */
package com.dordalia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.RandomUtil;

public class SpeakerView extends FrameLayout {
	ImageView intensityIcon;
	ImageView backgroundIcon;
	ImageView microIcon;
	/**
	 * Fully transparent white, used as the fallback for every color that neither an XML attribute
	 * nor a setter supplies.
	 */
	int defaultColor = 0x00ffffff;
	int pauseBgColor = defaultColor;	//pause bg color
	int playBgColor = defaultColor;		//play bg color
	int pauseIconColor = defaultColor;	//pause micro color
	int playIconColor = defaultColor;	//play micro color
	int intensityColor = defaultColor;	//intensity color
	private int baseSize;
	int viewHeight = 0;
	boolean playing = false;
	/**
	 * Any value other than "large" selects the small drawables and paddings.
	 */
	String sizeType = "large";
	ImageView borderIcon;
	
	/**
	 * A view created in code keeps the "large" size and the transparent colors until the setters
	 * are called.
	 */
	public SpeakerView(Context context) {
		super(context);
	    initViews();
	}
	
	public SpeakerView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Speaker);
	    // Only a present size_type replaces "large". Colors missing from the XML fall back to
	    // defaultColor, and intensityColor has no attribute at all.
	    if (array.getString(R.styleable.Speaker_size_type) != null) {
	    	sizeType = array.getString(R.styleable.Speaker_size_type);
	    }
	    pauseBgColor = array.getColor(R.styleable.Speaker_background_color_pause, defaultColor);
	    playBgColor = array.getColor(R.styleable.Speaker_background_color_play, defaultColor);
	    pauseIconColor = array.getColor(R.styleable.Speaker_icon_color_pause, defaultColor);
	    playIconColor = array.getColor(R.styleable.Speaker_icon_color_play, defaultColor);
	 
	    array.recycle();
	    initViews();
	}

	private void initViews() {
		if (getContext() == null) {
			return;
		}
		// All paddings scale with this dimension. With a baseSize of 100 px, the ring gets 9 px,
		// the inner frame 15 px and the microphone 16 px in large size or 11 px in small size,
		// because each cast truncates.
		baseSize = getContext().getResources().getDimensionPixelSize(R.dimen.height_speaker_default);
		// Lets the ring, which updateLevel makes larger than viewHeight, draw past this view's
		// bounds.
		setClipChildren(false);
		intensityIcon = new ImageView(getContext());
		if (sizeType.equals("large")) {
			intensityIcon.setImageResource(R.drawable.speaker_insensity);
		} else {
			intensityIcon.setImageResource(R.drawable.speaker_insensity_small);
		}
		int paddingIntensity = (int) (0.09f * baseSize);
		intensityIcon.setPadding(paddingIntensity, paddingIntensity, paddingIntensity, paddingIntensity);
		// Only updateLevel gives the ring a size. Because it is added first, the ring sits beneath
		// the inner frame.
		intensityIcon.setLayoutParams(new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
		addView(intensityIcon);
		FrameLayout insideFrame = new FrameLayout(getContext());
		insideFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		int paddingInside = (int) (0.155f * baseSize);
		insideFrame.setPadding(paddingInside, paddingInside, paddingInside, paddingInside);
		addView(insideFrame);
		backgroundIcon = new ImageView(getContext());
		if (sizeType.equals("large")) {
			backgroundIcon.setImageResource(R.drawable.speaker_background);
		} else {
			backgroundIcon.setImageResource(R.drawable.speaker_background_small);
		}
		backgroundIcon.setScaleType(ScaleType.FIT_CENTER);
		backgroundIcon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		insideFrame.addView(backgroundIcon);
		// The border is built in both sizes, so updateColors and applyPausedColor can always set
		// its visibility. It is attached only in large size.
		borderIcon = new ImageView(getContext());
		borderIcon.setImageResource(R.drawable.speaker_border);
		borderIcon.setScaleType(ScaleType.FIT_CENTER);
		borderIcon.setColorFilter(0xffffffff);
		borderIcon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		if (sizeType.equals("large")) {
			insideFrame.addView(borderIcon);
		}
		microIcon = new ImageView(getContext());
		int padding;
		if (sizeType.equals("large")) {
			padding = (int) (0.166f * baseSize);
			microIcon.setImageResource(R.drawable.speaker_micro);
		} else {
			padding = (int) (0.11f * baseSize);
			microIcon.setImageResource(R.drawable.speaker_micro_small);
		}
		microIcon.setPadding(padding, padding, padding, padding);
		microIcon.setScaleType(ScaleType.FIT_CENTER);
		microIcon.setColorFilter(0xffffffff);
		microIcon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		insideFrame.addView(microIcon);
		updateColors();
		registerLayoutListener();
	}
	
	/**
	 * The recording look shows the ring at the size updateLevel last gave it and hides the border.
	 * The idle look goes through applyPausedColor, which also collapses the ring.
	 */
	protected void updateColors() {
		if (playing) {
			intensityIcon.setVisibility(View.VISIBLE);
			backgroundIcon.setColorFilter(playBgColor);
			borderIcon.setVisibility(View.GONE);
			microIcon.setColorFilter(playIconColor);
		} else {
			applyPausedColor(pauseBgColor);
			microIcon.setColorFilter(pauseIconColor);
		}
	}
	
	/**
	 * Can take an idle background color other than pauseBgColor. Shrinking the ring to 0×0 makes
	 * the next recording grow it from nothing.
	 */
	public void applyPausedColor(int color) {
		intensityIcon.getLayoutParams().height = 0;
		intensityIcon.getLayoutParams().width = 0;
		intensityIcon.setVisibility(View.GONE);
		intensityIcon.requestLayout();
		backgroundIcon.setColorFilter(color);
		borderIcon.setVisibility(View.VISIBLE);
	}
	
	/**
	 * intensityColor takes effect on the next updateLevel call, which tints the ring from it.
	 */
	public void setColorIntensity(int color) {
		intensityColor = color;
		updateColors();
	}
	
	public void setIconColors(int iconPlayColor, int iconPauseColor) {
		playIconColor = iconPlayColor;
		pauseIconColor = iconPauseColor;
		updateColors();
	}
	/**
	 * The parameter order is pause then play, the reverse of setIconColors, which takes the play
	 * color first.
	 */
	public void setBackgroundColors(int bgPauseColor, int bgPlayColor) {
		pauseBgColor = bgPauseColor;
		playBgColor = bgPlayColor;
		updateColors();
	}
	
	public void showRecording() {
		playing = true;
		updateColors();
	}
	
	public void showIdle() {
		playing = false;
		updateColors();
	}
	
	/**
	 * Each call adds another SpeakerLayoutListener, holding this view, to the view tree observer.
	 */
	private void registerLayoutListener() {
		getViewTreeObserver().addOnGlobalLayoutListener(new SpeakerLayoutListener(this));
	}
	
	/**
	 * Levels split at 4 and 7: above 7 is loud, above 4 up to 7 is medium, and 4 or less is quiet.
	 * Each tier sets both the value passed to adjustColor and the ring's scale range.
	 */
	void updateLevel(double dB) {
		if (getContext() == null) {
			return;
		}
		// While viewHeight is 0 or below, nothing is resized and another layout listener is registered.
		if (viewHeight <= 0) {
			registerLayoutListener();
			return;
		}
		if (dB > 7) {
			intensityIcon.setColorFilter(AppUtils.adjustColor(intensityColor, 78));
		} else if (dB >4) {
			intensityIcon.setColorFilter(AppUtils.adjustColor(intensityColor, 74));
		} else {
			intensityIcon.setColorFilter(AppUtils.adjustColor(intensityColor, 70));
		}
		double range;
		if (dB > 7) {
			range = RandomUtil.randomDouble(1.3f, 1.35f);
		} else if (dB >4) {
			range = RandomUtil.randomDouble(1.2f, 1.25f);
		} else {
			range = RandomUtil.randomDouble(1.1f, 1.15f);
		}
		// range is always at least 1.1, so the check below always holds and the ring moves by at
		// most 10 px per call. For example, viewHeight 100 with dB 8 targets about 130 to 135 px,
		// reached from 0 in about 14 calls.
		double intensity = range * viewHeight;
		// delta is the gap between the target size and the current height. The width gets the same
		// step, so the ring stays square from its 0×0 start. At 130 px with dB 3, a target of 112
		// px gives a step of -10 and then -8.
		int delta = ((int) intensity) - intensityIcon.getLayoutParams().height;
		if (range > 0) {
			if (delta > 10) {
				delta = 10;
			} else if (delta < -10) {
				delta = -10;
			}
		}
		intensityIcon.getLayoutParams().height += delta;
		intensityIcon.getLayoutParams().width += delta;
		intensityIcon.requestLayout();
	}
}
