package com.elvetra.phatamtiengan.entry;

/**
 * An example word of a lesson: the word, its pronunciation, meaning and audio.
 */
public class ExampleEntry
{
	private int id;
	private String name;
	private String trans;
	private String mean;
	private byte[] mp3;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public void setMp3(byte[] mp3) {
		this.mp3 = mp3;
	}
}
