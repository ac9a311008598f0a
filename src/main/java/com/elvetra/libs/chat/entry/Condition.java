/*
 * Holds the partner criteria with setters only and no getters, so the fields are read by
 * reflection, as Gson does. Any field left unset stays at Java's default of 0.
 */
package com.elvetra.libs.chat.entry;

/**
 * The partner a user asks for: level, gender (2 any), age range, member and country.
 */
public class Condition {
	private int condition_level;
	private int condition_gender;
	/**
	 * The age range is stored as given; nothing here compares min with max.
	 */
	private int condition_age_min;
	private int condition_age_max;
	private int condition_member;
	private int condition_country;

	public void setCondition_level(int condition_level) {
		this.condition_level = condition_level;
	}

	public void setCondition_gender(int condition_gender) {
		this.condition_gender = condition_gender;
	}

	public void setCondition_age_min(int condition_age_min) {
		this.condition_age_min = condition_age_min;
	}

	public void setCondition_age_max(int condition_age_max) {
		this.condition_age_max = condition_age_max;
	}

	public void setCondition_member(int condition_member) {
		this.condition_member = condition_member;
	}

	public void setCondition_country(int condition_country) {
		this.condition_country = condition_country;
	}
}
