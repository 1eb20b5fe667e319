/*
 * Disposes the EntryView it was built with whenever an action fires.
 */
package com.beltazo.thevault;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the given dialog. */

class DisposeListener implements ActionListener
{
	final EntryView dialog;
	
	DisposeListener(EntryView dialog)
	{
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
