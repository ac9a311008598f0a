package com.elvetra.libs.practice;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * Handle globay event when layout item of container
 *
 */
@SuppressLint("NewApi")
class DragableChainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Lays out allItems one index at a time. Each item's listener places that item, then starts
     * the next index, and the last index ends with finishLayout.
     */
    final DragableContainer container;
    final DragableItemView item;
    final int index;
    final List pendingItems;
    final List allItems;

    DragableChainLayoutListener(DragableContainer container, DragableItemView item, int index, List pendingItems, List allItems) {
        this.container = container;
        this.item = item;
        this.index = index;
        this.pendingItems = pendingItems;
        this.allItems = allItems;
    }

    @Override
    public void onGlobalLayout() {
        // Make sure container is exist
        if (container.lineLayout == null) {
            return;
        }

        // Remove observe listener
        final ViewTreeObserver obs = item.getViewTreeObserver();
        // Removed first so lineWidth grows only once for this item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeOnGlobalLayoutListener(this);
        } else {
            obs.removeGlobalOnLayoutListener(this);
        }

        // Check width
        container.lineWidth += item.getItemWidth();
        // If over width than create more line to display
        if (container.lineWidth >= container.lineLayout.getWidth()) {
            // Reset width
            container.lineWidth = 0;
            // Remove from current line
            container.lineLayout.removeView(item);

            // Reset current line
            container.addLine(true);

            // Start to new line
            container.layoutItems(index, pendingItems, allItems);
        } else {
            // Reached only when the item fits. On overflow the same index is laid out again after
            // addLine, so the item is retried on the new line.
            container.lineItems.add(item);

            // Check end
            if (index == allItems.size() - 1) {
                // The last index ends the chain; with three items, index 2 calls finishLayout.
                container.finishLayout(item);
            } else {
                container.layoutItems(index + 1, pendingItems, allItems);
            }
        }
    }

}
