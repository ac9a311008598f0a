/*
 * One-shot layout listener that fits an item into its container's current row once the item has
 * been measured. It adds the item's width to the row's running width. If the row overflows, the
 * width resets, the item leaves the row and layout resumes from the same position. Otherwise the
 * item joins lineItems, is cross-linked with duplicate's partner, and layout moves on to the next
 * position.
 */
package com.elvetra.libs.practice;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final DragableContainer container;
    final DragableItemView item;
    final int position;
    final DragableItemView duplicate;

    ItemLayoutListener(DragableContainer container, DragableItemView item, int position, DragableItemView duplicate){
        this.container=container;
        this.item=item;
        this.position=position;
        this.duplicate=duplicate;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {

        // With no row layout there is nothing to fit into, and the listener stays registered for
        // the next layout pass.
        if(container.lineLayout==null){
            return;
        }

        ViewTreeObserver obs=item.getViewTreeObserver();
        // From API 16 the method is removeOnGlobalLayoutListener; older releases only have the
        // deprecated removeGlobalOnLayoutListener.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            obs.removeOnGlobalLayoutListener(this);
        }
        else{
            obs.removeGlobalOnLayoutListener(this);
        }

        container.lineWidth+=item.getItemWidth();

        // The item no longer fits in the current row
        if(container.lineWidth>=container.lineLayout.getWidth()){
            container.lineWidth=0;
            container.lineLayout.removeView(item);

            container.setAnimating(false);
            container.animateFrom(position);
        }
        else{
            container.lineItems.add(item);
            // The link goes both ways: item points at duplicate's partner, and that partner points
            // back at item.
            item.setDuplicateItem(duplicate.getDuplicateItem());
            duplicate.getDuplicateItem().setDuplicateItem(item);

            container.animateFrom(position + 1);
        }
    }
}
