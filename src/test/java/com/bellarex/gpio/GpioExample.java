/*
 * Reads or drives one board pin by its constant name, with the value property switching from
 * reading to writing.
 */
package com.bellarex.gpio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls the library as an app on the board would: -Dpin=NAME reads that pin, and with
 * -Dvalue=N drives it to N instead. Left out of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GpioExample {

	@Test
	public void run() {
		// Enum valueOf needs the exact constant name, so a missing or unknown pin fails before any
		// file access.
		gpio.PIN pin = gpio.PIN.valueOf(System.getProperty("pin"));
		String value = System.getProperty("value");
		if (value != null) {
			// parseInt needs decimal text, so a non-numeric value fails here.
			new gpio().set(pin, Integer.parseInt(value));
		} else {
			System.out.println(pin + " = " + new gpio().get(pin));
		}
	}
}
