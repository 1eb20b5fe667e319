/*
 * Checks that a typed command starts both by Enter and by Connect. It also checks that blank and
 * unstartable commands leave the window open, and that Messages marks unknown keys.
 */
package com.beltazo.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainWindowTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void launchesTheCommandOnEnterAndConnectAndLogsOneThatCannotStart() throws Exception
	{
		StringWriter log = Gui.captureLog();
		MainWindow.main(new String[0]);
		MainWindow window = Gui.window(MainWindow.class, JTextField.class);
		File byEnter = new File(tmp.getRoot(), "enter");
		File byConnect = new File(tmp.getRoot(), "connect");
		window.getCommandField().setText("touch " + byEnter);
		window.getCommandField().postActionEvent();
		window.getCommandField().setText("touch " + byConnect);
		// Menu entries are not JButtons, so the first JButton found is Connect.
		Gui.find(window, JButton.class).get(0).doClick();
		// touch creates the file, so its existence proves the command ran; the loop waits because
		// the process runs on its own.
		for (int i = 0; i < 100 && !(byEnter.exists() && byConnect.exists()); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(byEnter.exists() && byConnect.exists());

		window.getCommandField().setText("");
		window.getCommandField().postActionEvent();
		// A blank command logs nothing.
		assertEquals("", log.toString());

		window.getCommandField().setText("nosuchprogram");
		window.getCommandField().postActionEvent();
		// A program that cannot start is logged rather than thrown, and the window stays open.
		assertTrue(log.toString(), log.toString().startsWith("ERROR - nosuchprogram"));
		assertTrue(window.isShowing());
		window.dispose();
	}

	@Test
	public void messagesGivesTheBundlesTextOrTheKeyMarked()
	{
		assertEquals("Connect", Messages.getMessage("MainWindow.connect"));
		assertEquals("!no.such.key!", Messages.getMessage("no.such.key"));
	}
}
