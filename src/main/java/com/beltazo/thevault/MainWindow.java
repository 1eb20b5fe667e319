/*
 * Builds the main frame from a list of file paths: one File-menu entry per path, then Settings,
 * and below them a command field beside a Connect button. Menu choices come back to
 * actionPerformed, which opens either the modal settings dialog or a read-only view of the chosen
 * file. Enter in the field and a click on the button both reach one shared ConnectListener. Every
 * component is cached by its lazy getter, so each getter returns the same instance on every call.
 */
package com.beltazo.thevault;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/** The main window: a File menu of the given files and Settings, the command field and a Connect button. */

public class MainWindow extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Failed file views are logged here, with the file as the message.
	 */
	static final Logger log = Logger.getLogger(MainWindow.class);
	private final String[] files;
	private JMenuBar menu = null;
	private JMenu fileMenu = null;
	private JMenuItem settingsItem = null;
	private JPanel panel = null;
	private JTextField commandField = null;
	private JButton connectButton = null;
	private ConnectListener connectListener = null;

	public static void main(String[] args)
	{
		// Each command-line argument becomes one File-menu entry; with none, the menu holds only
		// Settings.
		new MainWindow(args).setVisible(true);
	}

	MainWindow(String[] files)
	{
		super(Messages.getMessage("MainWindow.title"));
		this.files = files;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setJMenuBar(getMenu());
		setContentPane(getPanel());
		pack();
		setLocationRelativeTo(null);
	}

	private JMenuBar getMenu()
	{
		if (menu == null)
		{
			menu = new JMenuBar();
			menu.add(getFileMenu());
		}
		return menu;
	}

	private JMenu getFileMenu()
	{
		if (fileMenu == null)
		{
			fileMenu = new JMenu(Messages.getMessage("MainWindow.file"));
			// Entries keep the order of the given paths, and Settings is added after them as the
			// last entry.
			for (String path : files)
			{
				FileMenuItem item = new FileMenuItem();
				item.setFile(path);
				item.addActionListener(this);
				fileMenu.add(item);
			}
			fileMenu.add(getSettingsItem());
		}
		return fileMenu;
	}

	private JMenuItem getSettingsItem()
	{
		if (settingsItem == null)
		{
			settingsItem = new JMenuItem(Messages.getMessage("MainWindow.settings"));
			settingsItem.addActionListener(this);
		}
		return settingsItem;
	}

	/** Opens the settings dialog, or a view of the chosen file. */
	public void actionPerformed(ActionEvent e)
	{
		// The identity test works because getSettingsItem returns the cached item; every other
		// source is taken to be a file entry.
		if (e.getSource() == getSettingsItem())
		{
			new SettingsDialog(this, Messages.getMessage("MainWindow.settings"), true).setVisible(true);
		}
		else
		{
			File file = ((FileMenuItem) e.getSource()).getFile();
			try
			{
				new EntryView(this, file).setVisible(true);
			}
			catch (IOException ex)
			{
				// A read failure is only logged, so a path that does not exist opens no window and
				// the main window stays as it was.
				log.error(file, ex);
			}
		}
	}

	private JPanel getPanel()
	{
		if (panel == null)
		{
			panel = new JPanel(new BorderLayout(5, 5));
			panel.add(getCommandField(), BorderLayout.CENTER);
			panel.add(getConnectButton(), BorderLayout.EAST);
		}
		return panel;
	}

	JTextField getCommandField()
	{
		if (commandField == null)
		{
			commandField = new JTextField(30);
			commandField.addActionListener(getConnectListener());
		}
		return commandField;
	}

	private JButton getConnectButton()
	{
		if (connectButton == null)
		{
			connectButton = new JButton(Messages.getMessage("MainWindow.connect"));
			connectButton.addActionListener(getConnectListener());
		}
		return connectButton;
	}

	/**
	 * One listener serves both the field and the button, so Enter and Connect run the same action.
	 */
	private ConnectListener getConnectListener()
	{
		if (connectListener == null)
		{
			connectListener = new ConnectListener(this);
		}
		return connectListener;
	}
}
