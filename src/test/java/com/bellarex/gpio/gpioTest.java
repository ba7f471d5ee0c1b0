/*
 * Builds fake pin folders, each with direction and value files, then checks what gpio returns and
 * writes back.
 */
package com.bellarex.gpio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs inside stubs/sysfs-gpio, whose /sys/class/gpio holds the pin folders made here. */
@RunWith(RobolectricTestRunner.class)
public class gpioTest {

	/**
	 * Files.writeString replaces any earlier content, so each test resets its pin's state.
	 */
	private static File pin(int number, String direction, String value) throws Exception {
		File dir = new File("/sys/class/gpio/gpio" + number);
		dir.mkdirs();
		Files.writeString(new File(dir, "direction").toPath(), direction);
		Files.writeString(new File(dir, "value").toPath(), value);
		return dir;
	}

	private static String read(File dir, String name) throws Exception {
		return Files.readString(new File(dir, name).toPath());
	}

	@Test
	public void getReadsTheLevelAsAnInput() throws Exception {
		// Seeded as an output with a trailing newline, so get must switch the direction to in and
		// parse past the newline.
		File dir = pin(169, "out", "1\n");
		assertEquals(1, new gpio().get(gpio.PIN.DRAWER_1_OPEN));
		assertEquals("in", read(dir, "direction"));
	}

	@Test
	public void setDrivesThePinAsAnOutput() throws Exception {
		File dir = pin(39, "in", "0\n");
		new gpio().set(gpio.PIN.POWERLED, 1);
		assertEquals("out", read(dir, "direction"));
		// Expected without a newline, unlike the seeded text.
		assertEquals("1", read(dir, "value"));
	}

	@Test
	public void pinNotExported() {
		// No folder is made for this pin, so 1000 is the expected result.
		assertEquals(1000, new gpio().get(gpio.PIN.GPIO2));
		new gpio().set(gpio.PIN.GPIO3, 1);
		assertFalse(new File("/sys/class/gpio/gpio176").exists());
	}
}
