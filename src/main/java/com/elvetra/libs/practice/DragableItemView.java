package com.elvetra.libs.practice;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;

/**
 * Create a dragable view
 * 
 */
@SuppressLint("NewApi")
public class DragableItemView extends FrameLayout {

    private final Context context;

    /** Dragable status */
    int status;

    /** Item margin */
    private final int margin, minWidth, fontSize;

    /** Text view */
    private TextView textView;

    /** Starting position */
    private float startX, startY;

    /** Move offset */
    private float offsetX, offsetY;

    /** Reference to duplicate item */
    private DragableItemView duplicateItem;

    /** Parent layout */
    private LinearLayout parentLayout;

    /** Listen event */
    DragableListener listener;

    /** Dragable index ID */
    private final int itemId;

    /**
     * Get dragable status
     * 
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Set the status of current item
     * 
     * @param status
     */
    public void setStatus(int status) {
        // Status 1 makes a click report onItemReturned; any other value, including the starting 2,
        // reports onItemSelected.
        this.status = status;
    }

    /**
     * Set draggable listener
     * 
     * @param dragableListener
     */
    public void setDragableListener(DragableListener dragableListener) {
        // The click listener is attached only here, so an item never given a listener ignores
        // clicks.
        this.listener = dragableListener;
        // Implement click listener
        this.setOnClickListener(new DragableClickListener(this));
    }

    /**
     * Set item text
     * 
     * @param text Text to display
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Get item text
     * 
     * @return String Display text
     */
    public String getText() {
        // Trimmed, so leading or trailing spaces in the set text are dropped when it is read back.
        return textView.getText().toString().trim();
    }

    /**
     * Return duplicate item
     * 
     * @return Duplicate item
     */
    public DragableItemView getDuplicateItem() {
        return duplicateItem;
    }

    /**
     * Set duplicated item
     * 
     * @param item Duplicate item
     */
    public void setDuplicateItem(DragableItemView item) {
        duplicateItem = item;
    }

    /**
     * Set offset position of dragable item, this offset will be
     * substract before apply to top and left positon animation
     * 
     * @param x Offset on X axis
     * @param y Offset on Y axis
     */
    public void setOffset(float x, float y) {
        // Translations are window coordinates minus this offset, e.g. a window x of 250 with
        // offset 50 gives translationX 200.
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Get with of item include margin
     * 
     * @return Item width + maring
     */
    public float getItemWidth() {
        // Adds one margin to match the single left margin from initLayout; line filling adds this
        // amount per item.
        return this.getWidth() + margin;
    }

    /**
     * Draggable item view
     * 
     * @param context
     */
    public DragableItemView(Context context, int id) {
        super(context);
        this.context = context;
        this.itemId = id;
        // Starts in status 2, so a new item is reported as selected, not returned, when clicked.
        this.status = 2;

        // Get margin pixel
        Resources r = context.getResources();
        margin = r.getDimensionPixelOffset(R.dimen.margin_text_listening_test);
        minWidth = r.getDimensionPixelOffset(R.dimen.min_width_text_listenning_test);
        fontSize = r.getDimensionPixelOffset(R.dimen.font_size_text_listenning_test);

        // Layout item view
        initLayout();
    }

    /**
     * Set item background
     */
    public void setBlank() {
        setBackgroundResource(R.drawable.round_grey_background_3dp);
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * Layout draggable item
     */
    private void initLayout() {
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.black_text_game));
        textView.setBackgroundResource(R.drawable.layer_card_background_selector_grey);
        // fontSize is already in pixels, so it is set in px units and not scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView.setMinimumWidth(minWidth);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(margin, margin - 5, margin, margin);

        // Only a left margin is set, so the gap between items on a line comes from each item's own
        // left side.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Line margin
        itemParams.setMargins(margin, 0, 0, 0);
        this.setLayoutParams(itemParams);

        this.addView(textView);
    }

    /**
     * Animate item to the given position
     * 
     */
    public void animateTo(float x, float y, DragableItemView duplicate, LinearLayout inLayout,
            Handler nextHandler) {
        this.duplicateItem = duplicate;
        this.parentLayout = inLayout;

        // Get starting position
        final int[] start = new int[2];
        // Saved as startX and startY so animateBack can return the item to this spot.
        getLocationInWindow(start);
        startX = start[0];
        startY = start[1];

        // Start animation
        AnimatorSet animSet = new AnimatorSet();
        // Both ends are window positions minus the offset, so the item moves from where it is now
        // to (x, y).
        animSet.playTogether(ObjectAnimator.ofFloat(this, View.TRANSLATION_X, start[0] - offsetX, x
                - offsetX), ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, start[1] - offsetY, y
                - offsetY));
        // Finish listener
        animSet.addListener(new DragableMoveEndListener(this, nextHandler));
        // Moves take 200 ms, and DragableMoveEndListener gets nextHandler for when the move ends.
        animSet.setDuration(200).start();
    }

    /**
     * Animate item back to original layout
     * 
     * @param handler Hander when animation finish
     */
    public void animateBack(Handler handler) {
        // Get current position
        final int[] start = new int[2];
        getLocationInWindow(start);
        // Set to 2 before the animation starts, so a click during it is already reported as a
        // selection.
        status = 2;

        // Animate back to original position
        AnimatorSet animSet = new AnimatorSet();
        // Requires animateTo to have run first, since parentLayout and duplicateItem are set
        // there. The duplicate is removed at once while the item is still moving back.
        animSet.playTogether(ObjectAnimator.ofFloat(this, "translationX", start[0] - offsetX,
                startX - offsetX), ObjectAnimator.ofFloat(this, "translationY", start[1] - offsetY,
                startY - offsetY));
        // Remove dublicate item from layout
        parentLayout.removeView(duplicateItem);
        // Add finsih listener
        animSet.addListener(new DragableBackEndListener(this, handler));
        animSet.setDuration(200).start();
    }

    /**
     * Animate back to duplicate item
     */
    public void animateToDuplicate() {
        // Get location of duplicate item
        final int[] duplicateLocations = new int[2];
        // Requires a duplicate, set either through animateTo or setDuplicateItem.
        duplicateItem.getLocationInWindow(duplicateLocations);
        float duplicateX = duplicateLocations[0];
        float duplicateY = duplicateLocations[1];

        // Get current position
        final int[] start = new int[2];
        getLocationInWindow(start);
        float currentX = start[0];
        float currentY = start[1];

        // Animate back to duplicate position
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(this, "translationX", currentX - offsetX, duplicateX
                - offsetX), ObjectAnimator.ofFloat(this, "translationY", currentY - offsetY, duplicateY
                - offsetY));
        // Unlike animateTo and animateBack, no end listener is added, so nothing is signalled when
        // the move ends.
        animSet.setDuration(200).start();
    }

    /** Return answer ID */
    public int getItemId() {
        return itemId;
    }

}
