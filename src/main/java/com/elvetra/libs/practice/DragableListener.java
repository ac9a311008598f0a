package com.elvetra.libs.practice;

/**
 * Listen click event on draggable item.
 */
public interface DragableListener {

    /**
     * Called for any status other than 1; status 1 calls onItemReturned.
     */
    void onItemSelected(DragableItemView sender);

    void onItemReturned(DragableItemView sender);

}
