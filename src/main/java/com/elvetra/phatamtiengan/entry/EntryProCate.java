/*
 * Holds one category of the lesson list: its id, order, code and title, plus a list of lessons
 * that callers fill and read directly.
 */
package com.elvetra.phatamtiengan.entry;

import java.util.ArrayList;

/**
 * A category of the lesson list, with its lessons.
 */
public class EntryProCate
{
	private int id;
	private int order;
	private String id_code = "";
	private String title = "";
	/**
	 * Untyped and public; CateItemView casts every element to EntryProLesson, so only lessons may
	 * be added here.
	 */
	public ArrayList lessons = new ArrayList();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getId_code() {
		return id_code;
	}

	public void setId_code(String id_code) {
		this.id_code = id_code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
