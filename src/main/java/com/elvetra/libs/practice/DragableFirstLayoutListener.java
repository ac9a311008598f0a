package com.elvetra.libs.practice;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.view.ViewTreeObserver;

/**
 * Handle event when layout draggable item
 *
 */
@SuppressLint("NewApi")
class DragableFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Places one item once its first layout has given it a width, then signals handler so the next
     * item can be processed.
     */
    final DragableContainer container;
    final DragableItemView item, duplicate;
    final Handler handler, nextHandler;

    DragableFirstLayoutListener(DragableContainer container, DragableItemView item, DragableItemView duplicate, Handler handler, Handler nextHandler) {
        this.container = container;
        this.item = item;
        this.duplicate = duplicate;
        this.handler = handler;
        this.nextHandler = nextHandler;
    }

    @Override
    public void onGlobalLayout() {
        // Make sure container is exist
        if (container.lineLayout == null) {
            // The line layout can be cleared before this callback fires, and without it there is
            // no width to compare against.
            return;
        }

        // Remove observe listener
        final ViewTreeObserver obs = item.getViewTreeObserver();
        // Removed first so the callback runs once per item; a later layout pass would otherwise
        // add the item's width to lineWidth again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeOnGlobalLayoutListener(this);
        } else {
            obs.removeGlobalOnLayoutListener(this);
        }

        // Get current position of item
        final int[] locations = new int[2];
        // Only the fitting branch uses this position. On overflow, reaching the line width exactly
        // also counts, and handler is passed to addDuplicate instead of being signalled here.
        item.getLocationInWindow(locations);

        // Check width
        container.lineWidth += item.getItemWidth();
        // If over width than create more line to display
        if (container.lineWidth >= container.lineLayout.getWidth()) {
            // Reset width
            container.lineWidth = 0;
            // Remove from current line
            container.lineLayout.removeView(item);

            // Reset current line
            container.addLine(false);

            // Put to next line
            container.addDuplicate(duplicate, handler, nextHandler);
        } else {
            container.lineItems.add(item);

            // Animate duplicate to current layout
            duplicate.animateTo(locations[0], locations[1], item, container.lineLayout, nextHandler);

            // Save duplicate view
            item.setDuplicateItem(duplicate);

            // Go next item
            handler.sendEmptyMessage(0);
        }
    }

}
