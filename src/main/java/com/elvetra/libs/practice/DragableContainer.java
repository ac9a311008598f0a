package com.elvetra.libs.practice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvetra.libs.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lines of letter places. The letters themselves are floating items in the shared real layout,
 * each moved over a blank place: setWord lays out a shuffled word as the question, moveItem puts
 * an item on the next place of the answer, removeItem takes the last one out again.
 */
public class DragableContainer extends LinearLayout {

    RelativeLayout realLayout;
    DragableListener listener;

    /** The line being filled, the width used on it and every place laid out, in order. */
    LinearLayout lineLayout;
    float lineWidth;
    List lineItems = new ArrayList();

    /** The floating items of the word set by setWord, in the order of their places. */
    ArrayList items = new ArrayList();
    /** The blank places setWord lays out for them, one per item. */
    ArrayList places = new ArrayList();

    public DragableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRealLayout(RelativeLayout layout) {
        realLayout = layout;
    }

    public void setDragableListener(DragableListener dragableListener) {
        listener = dragableListener;
    }

    public void clearItems() {
        items.clear();
    }

    public void reset() {
        removeAllViews();
        lineItems.clear();
        lineWidth = 0;
        addLine(false);
    }

    /** A new line; the question's lines (laid out as a chain) are centred. */
    void addLine(boolean centered) {
        lineLayout = new LinearLayout(getContext());
        lineLayout.setGravity(centered ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        addView(lineLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Lays out one blank place per letter (spaces left out) in shuffled order, then shows the items on them. */
    public void setWord(String word) {
        ArrayList letters = new ArrayList();
        for (char letter : word.toCharArray()) {
            if (letter != ' ')
                letters.add(String.valueOf(letter));
        }
        Collections.shuffle(letters);
        places = new ArrayList();
        for (int i = 0; i < letters.size(); i++) {
            DragableItemView place = new DragableItemView(getContext(), i);
            place.setText((String) letters.get(i));
            place.setBlank();
            places.add(place);
            DragableItemView item = new DragableItemView(getContext(), i);
            item.setText((String) letters.get(i));
            items.add(item);
        }
        if (places.size() > 0) {
            lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            layoutItems(0, items, places);
        }
    }

    /** Adds the place at index to the current line; its layout listener decides whether it fits. */
    void layoutItems(int index, List pendingItems, List allItems) {
        DragableItemView place = (DragableItemView) allItems.get(index);
        lineLayout.addView(place);
        place.getViewTreeObserver().addOnGlobalLayoutListener(
                new DragableChainLayoutListener(this, place, index, pendingItems, allItems));
    }

    /** ItemLayoutListener's name for a full line: false goes on on a new (centred) line, as addLine(true). */
    void setAnimating(boolean animating) {
        if (!animating)
            addLine(true);
    }

    /** ItemLayoutListener's name for layoutItems over the word's places; past the last one, finishLayout. */
    void animateFrom(int position) {
        if (position < places.size())
            layoutItems(position, items, places);
        else
            finishLayout((DragableItemView) lineItems.get(lineItems.size() - 1));
    }

    /** Every place is laid out: each item fades in over its place. */
    void finishLayout(DragableItemView last) {
        for (int i = 0; i < lineItems.size(); i++) {
            DragableItemView place = (DragableItemView) lineItems.get(i);
            DragableItemView item = (DragableItemView) items.get(i);
            int[] position = new int[2];
            place.getLocationInWindow(position);
            item.setAlpha(0);
            realLayout.addView(item);
            item.getViewTreeObserver().addOnGlobalLayoutListener(
                    new DragableAnimateLayoutListener(this, item, item, position, place));
        }
    }

    /** Moves the item onto a new place at the end of the answer. */
    public void moveItem(DragableItemView item, Handler placed, Handler moveEnd) {
        addDuplicate(item, placed, moveEnd);
    }

    /** A blank place for the floating item on the current line; its layout listener moves the item there. */
    void addDuplicate(DragableItemView floating, Handler placed, Handler moveEnd) {
        DragableItemView place = new DragableItemView(getContext(), floating.getItemId());
        place.setText(floating.getText());
        place.setBlank();
        lineLayout.addView(place);
        place.getViewTreeObserver().addOnGlobalLayoutListener(
                new DragableFirstLayoutListener(this, place, floating, placed, moveEnd));
    }

    /**
     * The item went back to the question (animateBack removed its place): drops the place,
     * and any line left empty, then tells done.
     */
    public void removeItem(DragableItemView item, Handler done) {
        lineItems.remove(item.getDuplicateItem());
        while (lineLayout.getChildCount() == 0 && getChildCount() > 1) {
            removeView(lineLayout);
            lineLayout = (LinearLayout) getChildAt(getChildCount() - 1);
        }
        lineWidth = 0;
        for (int i = 0; i < lineLayout.getChildCount(); i++)
            lineWidth += ((DragableItemView) lineLayout.getChildAt(i)).getItemWidth();
        done.sendEmptyMessage(0);
    }

    /** The items placed from the given one to the end. Only reads, as it runs on a worker thread. */
    public ArrayList collectFrom(DragableItemView item) {
        ArrayList parts = new ArrayList();
        for (Object place : lineItems.toArray()) {
            DragableItemView placed = ((DragableItemView) place).getDuplicateItem();
            if (placed == item || parts.size() > 0)
                parts.add(placed);
        }
        return parts;
    }

    /** The letters placed so far, with the answer's spaces put back between them. */
    public String typedText(String answer) {
        StringBuilder text = new StringBuilder();
        for (Object place : lineItems) {
            while (text.length() < answer.length() && answer.charAt(text.length()) == ' ')
                text.append(' ');
            text.append(((DragableItemView) place).getText());
        }
        return text.toString();
    }

    /** Speaks the letters placed so far, as the screen speaks its words. */
    public void play() {
        AppUtils.speakWord(typedText(""), (Activity) getContext());
    }

    /** All returns are done: every item back in the question settles exactly on its place. */
    public void finishRound() {
        for (Object place : lineItems) {
            DragableItemView item = ((DragableItemView) place).getDuplicateItem();
            if (item != null && item.getStatus() == 2) {
                item.setDuplicateItem((DragableItemView) place);
                item.animateToDuplicate();
            }
        }
    }
}
