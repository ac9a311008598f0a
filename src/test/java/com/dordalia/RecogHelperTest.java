/*
 * Checks how RecogHelper.calcStar rates a heard phrase against the expected one on a five-star
 * scale, ignoring case and punctuation and giving zero stars for empty or null input.
 */
package com.dordalia;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecogHelperTest {
	@Test
	public void starsFollowTheShareOfRightLettersAndNothingHeardScoresNone() {
		assertEquals(5, RecogHelper.calcStar("i am fine", "I am fine!", 0, "", 0));
		// Dropping only the last word still earns four stars out of five.
		assertEquals(4, RecogHelper.calcStar("i am fine thank you", "i am fine thank", 0, "", 0));
		assertEquals(0, RecogHelper.calcStar("sheep", "cat", 0, "", 0));
		assertEquals(0, RecogHelper.calcStar("sheep", "", 0, "", 0));
		assertEquals(0, RecogHelper.calcStar("sheep", null, 0, "", 0));
	}
}
