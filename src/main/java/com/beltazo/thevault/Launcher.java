package com.beltazo.thevault;

import java.io.IOException;

/** Starts a command as a process of the system; its output goes to this program's console. */

class Launcher
{
	static void open(String command) throws IOException
	{
		new ProcessBuilder(command.trim().split("\\s+")).inheritIO().start();
	}
}
