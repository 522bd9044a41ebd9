/*
 * Checks Utils' number and time formats once an activity's onCreate has set them up. @Before
 * builds a new activity for each test.
 */
package net.ixdetro.pinball;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Utils: the number and time formats of the HUD, dialogs and statistics. */
@RunWith(RobolectricTestRunner.class)
public class UtilsFormatTest {

	@Before
	public void createActivity() {
		// Its onCreate sets the formats up (ResourceManager.setup).
		Robolectric.buildActivity(PinballActivity.class).create();
	}

	@Test
	public void theHudScoreIsPaddedToNineGroupedDigits() {
		// 1234 is padded with zeros to nine digits, grouped in threes.
		assertEquals("000,001,234", Utils.formatNubmer(1234));
	}

	@Test
	public void scoresInDialogsAreGroupedWithoutPadding() {
		assertEquals("1,234,567", Utils.formatNumberWithoutZeros(1234567));
	}

	@Test
	public void secondsLeftShowOneDecimal() {
		assertEquals("30.0", Utils.formatNumberWithoutZeros(30F));
		// 12.34 is cut to one decimal place.
		assertEquals("12.3", Utils.formatNumberWithoutZeros(12.34F));
	}

	@Test
	public void timesShowAsHoursMinutesSeconds() {
		// 3725 s is 1 h, 2 min and 5 s.
		assertEquals("01:02:05", Utils.formatHHMMSS(3725));
	}
}
