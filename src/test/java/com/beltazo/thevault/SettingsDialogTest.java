/*
 * Tests the settings dialog, opened from the last File-menu entry, whose first button is OK and
 * second is Cancel. The dialog is modal, so clicks are queued on the event thread and the test
 * polls for windows appearing and closing. Stored values persist in the user preferences from one
 * run to the next. Each test therefore reads the current state and changes it relative to that
 * instead of assuming defaults.
 */
package com.beltazo.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SettingsDialogTest
{
	private MainWindow window;

	/**
	 * A fresh main window with no files, so the File menu holds only Settings.
	 */
	@Before
	public void start() throws Exception
	{
		MainWindow.main(new String[0]);
		window = Gui.window(MainWindow.class, JTextField.class);
	}

	@After
	public void close()
	{
		window.dispose();
	}

	/** File > Settings, as a user opens it. */
	private SettingsDialog open() throws Exception
	{
		JMenu file = window.getJMenuBar().getMenu(0);
		// Settings is the last menu entry; the click is queued because the modal dialog would
		// block here.
		Gui.click((AbstractButton) file.getMenuComponent(file.getMenuComponentCount() - 1));
		return Gui.window(SettingsDialog.class, JRadioButton.class);
	}

	/** Presses OK, then the confirmation's button, and waits until the dialog is gone. */
	private void pressOk(SettingsDialog dialog) throws Exception
	{
		Gui.click(Gui.find(dialog, JButton.class).get(0));
		// OK brings up a confirmation, found as the newest showing JDialog that holds a
		// JOptionPane.
		JDialog message = Gui.window(JDialog.class, JOptionPane.class);
		Gui.click(Gui.find(message, JButton.class).get(0));
		Gui.waitUntilClosed(dialog);
	}

	@Test
	public void okStoresEveryControlAndReopeningShowsThemForEachSize() throws Exception
	{
		// Radio buttons map to these sizes by position: button 0 stores 16 and button 3 stores 48.
		int[] sizes = { 16, 24, 32, 48 };
		for (int size = 0; size < sizes.length; size++)
		{
			SettingsDialog dialog = open();
			List<JCheckBox> boxes = Gui.find(dialog, JCheckBox.class);
			boolean[] chosen = new boolean[boxes.size()];
			for (int i = 0; i < chosen.length; i++)
			{
				// Inverting each box guarantees a change from whatever was stored.
				chosen[i] = !boxes.get(i).isSelected();
				boxes.get(i).setSelected(chosen[i]);
			}
			JTextField value = Gui.find(dialog, JTextField.class).get(0);
			// For example, a shown 5 becomes 6, which again differs from the stored value.
			String typed = "" + (Integer.parseInt(value.getText()) + 1);
			value.setText(typed);
			Gui.find(dialog, JRadioButton.class).get(size).setSelected(true);
			pressOk(dialog);

			assertEquals(sizes[size], PreferenceStore.getInstance().getSize());
			// The saved file must hold the new size, showing that OK flushed the preferences
			// rather than only setting them.
			File saved = new File(System.getProperty("java.util.prefs.userRoot"), ".java/.userPrefs/com/beltazo/thevault/prefs.xml");
			assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("\"size\" value=\"" + sizes[size] + "\""));

			dialog = open();
			boxes = Gui.find(dialog, JCheckBox.class);
			for (int i = 0; i < chosen.length; i++)
			{
				assertEquals(chosen[i], boxes.get(i).isSelected());
			}
			assertEquals(typed, Gui.find(dialog, JTextField.class).get(0).getText());
			assertTrue(Gui.find(dialog, JRadioButton.class).get(size).isSelected());
			// Cancel closes the reopened dialog without storing, so the next round starts from
			// these values.
			Gui.find(dialog, JButton.class).get(1).doClick();
		}
	}

	@Test
	public void aNonNumberIsLoggedCancelStoresNothingAndEditSwitchesTheValueField() throws Exception
	{
		StringWriter log = Gui.captureLog();
		int stored = PreferenceStore.getInstance().getValue();
		SettingsDialog dialog = open();
		Gui.find(dialog, JTextField.class).get(0).setText("abc");
		pressOk(dialog);
		// The parse failure is logged with the typed text, and the stored value stays as before.
		assertTrue(log.toString(), log.toString().startsWith("ERROR - abc"));
		assertEquals(stored, PreferenceStore.getInstance().getValue());

		dialog = open();
		JCheckBox edit = Gui.find(dialog, JCheckBox.class).get(0);
		boolean editStored = edit.isSelected();
		JTextField value = Gui.find(dialog, JTextField.class).get(0);
		// The value field is editable exactly when the first box is checked, and each click
		// toggles it.
		assertEquals(editStored, value.isEditable());
		edit.doClick();
		assertNotEquals(editStored, value.isEditable());
		edit.doClick();
		assertEquals(editStored, value.isEditable());
		edit.doClick();
		value.setText("" + (stored + 1));
		// Cancel discards both the toggled box and the new value.
		Gui.find(dialog, JButton.class).get(1).doClick();
		assertFalse(dialog.isShowing());
		assertEquals(editStored, PreferenceStore.getInstance().isEditEnabled());
		assertEquals(stored, PreferenceStore.getInstance().getValue());
	}
}
