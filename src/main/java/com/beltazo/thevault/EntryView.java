/*
 * Shows one file's text read-only in a scrolling dialog over its owner, with a Close button below.
 * The constructor reads the whole file before building anything. Each component is made lazily by
 * its getter on the first call, and the same instance is returned on every later call.
 */
package com.beltazo.thevault;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows the text of a file, read-only, until its Close button is pressed. */

class EntryView extends JDialog
{
	private static final long serialVersionUID = 1L;
	private JTextArea textArea = null;
	private JPanel buttonBar = null;
	private JButton closeButton = null;

	EntryView(Frame owner, File file) throws IOException
	{
		super(owner, file.getName());
		// A read failure throws IOException out of the constructor, so the caller gets no dialog.
		getTextArea().setText(new String(Files.readAllBytes(file.toPath())));
		// Puts the caret at the start so the view opens on the first line.
		getTextArea().setCaretPosition(0);
		add(new JScrollPane(getTextArea()), BorderLayout.CENTER);
		add(getButtonBar(), BorderLayout.SOUTH);
		setSize(600, 400);
		setLocationRelativeTo(owner);
	}

	private JTextArea getTextArea()
	{
		if (textArea == null)
		{
			textArea = new JTextArea();
			textArea.setEditable(false);
		}
		return textArea;
	}

	private JPanel getButtonBar()
	{
		if (buttonBar == null)
		{
			buttonBar = new JPanel();
			buttonBar.add(getCloseButton());
		}
		return buttonBar;
	}

	private JButton getCloseButton()
	{
		if (closeButton == null)
		{
			closeButton = new JButton(Messages.getMessage("EntryView.close"));
			closeButton.addActionListener(new DisposeListener(this));
		}
		return closeButton;
	}
}
