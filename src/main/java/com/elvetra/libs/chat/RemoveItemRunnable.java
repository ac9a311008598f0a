/*
 * Background job that deletes the item held by the click listener that created it from the chat
 * history store. It uses the adapter's context.
 */
package com.elvetra.libs.chat;

import com.elvetra.libs.db.ChatHistorySaver;

class RemoveItemRunnable implements Runnable {
	final RemoveItemClick parent;

	RemoveItemRunnable(RemoveItemClick parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ChatHistorySaver saver = new ChatHistorySaver(this.parent.adapter.context);
		saver.deleteItem(this.parent.item);
	}
}
