/*
 * Passes the text of the owner window's command field to Launcher.open when an action fires; an
 * empty field does nothing, and any exception is logged with the command rather than thrown.
 */
package com.beltazo.thevault;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hands the text of the main window's command field to the launcher. */

class ConnectListener implements ActionListener
{
	final MainWindow owner;
	private static final String errorPrefix = decodeToString("".toCharArray());

    private static String decodeToString(char[] cs) {
	int i = 0;
	while (i < cs.length) {
	    // XORs each char in place with a key picked by its index modulo 5, then interns the
	    // result.
	    cs[i] = (char) (cs[i] ^ (i % 5 == 0 ? 93
				     : i % 5 == 1 ? 25
				     : i % 5 == 2 ? 36
				     : i % 5 == 3 ? 45
				     : 117));
	    i++;
	}
	return new String(cs).intern();
    }
	
	ConnectListener(MainWindow owner)
	{
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String command = owner.getCommandField().getText();
		if (command.length() > 0 )
		{
			try
			{
				Launcher.open(command);
			}
			catch (Exception ex)
			{
				MainWindow.log.error(errorPrefix + command, ex);
			}
		}
	}
}
