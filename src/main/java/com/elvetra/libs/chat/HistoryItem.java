/*
 * Immutable record of one saved conversation: id, partner nation, partner name and date text, all
 * set once by the constructor and read only through the getters.
 */
package com.elvetra.libs.chat;

/**
 * A saved conversation as the history list shows it.
 */
public class HistoryItem {
	private final int id;
	private final String nation;
	private final String partnerName;
	private final String date;

	public HistoryItem(int id, String nation, String partnerName, String date) {
		this.id = id;
		this.nation = nation;
		this.partnerName = partnerName;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public String getNation() {
		return nation;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public String getDate() {
		return date;
	}
}
