package com.beltazo.thevault;

/** Constants of the program; mode 0 is the settings dialog's normal path. */

public class AppConstants
{
	public static int mode = 0;
}
