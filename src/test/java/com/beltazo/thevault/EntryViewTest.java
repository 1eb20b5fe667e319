/*
 * Drives the main window through its File menu. A readable temporary file's entry opens a view of
 * its exact text, which Close disposes. A path that doesn't exist only logs an error and leaves
 * every owned window hidden.
 */
package com.beltazo.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EntryViewTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void choosingAFileShowsItsTextUntilCloseAndAnUnreadableOneOpensNothing() throws Exception
	{
		File entry = tmp.newFile("entry.txt");
		Files.write(entry.toPath(), "first line\nsecond line\n".getBytes());
		// Never created, so reading it fails.
		File missing = new File(tmp.getRoot(), "missing.txt");
		StringWriter log = Gui.captureLog();
		MainWindow.main(new String[] { entry.getPath(), missing.getPath() });
		MainWindow window = Gui.window(MainWindow.class, JTextField.class);
		JMenu menu = window.getJMenuBar().getMenu(0);
		FileMenuItem item = (FileMenuItem) menu.getMenuComponent(0);
		// The menu entry's label is the file's absolute path.
		assertEquals(entry.getAbsolutePath(), item.getText());

		item.doClick();
		EntryView view = Gui.window(EntryView.class, JTextArea.class);
		assertEquals("entry.txt", view.getTitle());
		assertEquals("first line\nsecond line\n", Gui.find(view, JTextArea.class).get(0).getText());
		List<JButton> buttons = Gui.find(view, JButton.class); // the scroll bars' arrows first, Close last
		buttons.get(buttons.size() - 1).doClick();
		assertFalse(view.isDisplayable());

		((FileMenuItem) menu.getMenuComponent(1)).doClick();
		// SimpleLayout prefixes the level, so the logged line starts with ERROR and then the path.
		assertTrue(log.toString(), log.toString().startsWith("ERROR - " + missing.getPath()));
		// The disposed view and the failed read together must leave nothing showing.
		for (Window owned : window.getOwnedWindows())
		{
			assertFalse(owned.isShowing());
		}
		window.dispose();
	}
}
