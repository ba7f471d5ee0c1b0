/*
 * Reads and drives GPIO lines through the Linux sysfs interface under /sys/class/gpio, mapping
 * named board signals to kernel pin numbers. Each call first writes the pin's direction file ("in"
 * for get, "out" for set) and then uses its value file, so the gpioN directory must already exist.
 * I/O errors are logged and swallowed rather than thrown.
 */
package com.bellarex.gpio;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class gpio {
	
	/**
	 * Each constant carries the kernel GPIO number used to build the sysfs path, for example
	 * POWERLED maps to /sys/class/gpio/gpio39.
	 */
	public static enum PIN {
		GPIO2(174),
		GPIO3(176),
		VDRAW_ONOFF(36),
		POWERLED(39),
		DRAWER_1_OPEN(169),
		DRAWER_2_OPEN(170),
		CHECK_VDRAWER_1_OPEN(38),
		CHECK_VDRAWER_2_OPEN(37),
		DETECT_POWER_FAIL(200);
		
		private int pin_num;
	
		private PIN(int pin) {
			pin_num = pin;
		}
		public int value() {
			return pin_num;
		}
	}

	public gpio() {
		
	}
	
	public int get(PIN pin) {
		// returned unchanged when an IOException occurs
		int value = 1000;
		int pinNumber = pin.value();
		Log.w("ZZZ", "get gpio(" + pin + ", " + pinNumber + ")" );
		File gpio_sys_dir = new File("/sys/class/gpio/gpio" + pinNumber, "direction");		
		File gpio_sys_value = new File("/sys/class/gpio/gpio" + pinNumber, "value");
		
		byte[] theByteArray = null;
		String directionStr;
		String strVal = null;
		FileOutputStream out = null;
		FileInputStream in = null;
		
		try {
			Log.w("ZZZ", "check point 1");
			
			 // Writing "in" switches the line to input before its level is read.
			 out = new FileOutputStream(gpio_sys_dir);
			 directionStr ="in";
			 theByteArray = directionStr.getBytes();
			 Log.w("ZZZ", "byte array size="+theByteArray.length);
			 out.write(theByteArray, 0, theByteArray.length);
			 out.close();
			 
			 in = new FileInputStream(gpio_sys_value);
			 // Reading a single byte keeps only the first character of the value file, so
			 // Integer.valueOf sees just that digit, for example "1" from "1\n".
			 theByteArray = new byte[1];
			 in.read(theByteArray);
			 strVal = new String(theByteArray);
			 Log.w("ZZZ", "strVal="+strVal);
			 Log.w("ZZZ", "strVal.length="+strVal.length());
			 value = Integer.valueOf(strVal);
			 Log.w("ZZZ", "value="+value);
			 
			 in.close();
			 
			 Log.w("ZZZ", "check point 2");
		} catch (IOException e) {
			Log.w("ZZZ", "IOException");
			Log.w("ZZZ",e.getMessage());
		} finally {
			// Closing again here covers an exception thrown partway through the sequence.
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		return value;
	}
	/**
	 * Sets the line to output, then writes the level; if the direction write fails, the exception
	 * skips the value write entirely.
	 */
	public void set(PIN pin, int value) {
		   Log.w("ZZZ", "set ("+pin+") = " + value);
		   int pinNumber = pin.value();
	 
		   File gpio_sys_dir = new File("/sys/class/gpio/gpio" + pinNumber, "direction");		
		   File gpio_sys_value = new File("/sys/class/gpio/gpio" + pinNumber, "value");
		
		   byte[] theByteArray = null;
		   String directionStr;
		   FileOutputStream out = null;
		
		   try {
			   Log.w("ZZZ", "check point 1");
			
			   out = new FileOutputStream(gpio_sys_dir);
			   directionStr ="out";
			   theByteArray = directionStr.getBytes();
			   Log.w("ZZZ", "byte array size="+theByteArray.length);
			   out.write(theByteArray, 0, theByteArray.length);
			   out.close();
			 
			   out = new FileOutputStream(gpio_sys_value);
			   // The level is written in decimal text, so 1 becomes the single byte "1".
			   theByteArray = Integer.toString(value).getBytes();
			   Log.w("ZZZ", "byte array size="+theByteArray.length);
			   out.write(theByteArray, 0, theByteArray.length);
			   out.close();
			   		 
			   Log.w("ZZZ", "check point 2");
		   } catch (IOException e) {
			   Log.w("ZZZ", "IOException");
			   Log.w("ZZZ",e.getMessage());
		   } finally {
			   try {
				   if (out != null) out.close();
			   } catch (IOException e) {
			   }
		   }
		}
	
}
