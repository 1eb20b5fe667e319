/*
 * Keeps the settings dialog's values in the user's Preferences node for this package. Each getter
 * reads one key with a default, and each setter writes that key. One lazily made instance is
 * shared by all callers, and save flushes the writes to the backing store.
 */
package com.beltazo.thevault;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** The settings of the settings dialog, kept in the user's preferences under this package's node. */

public class PreferenceStore
{
	private static PreferenceStore instance = null;
	private final Preferences prefs = Preferences.userNodeForPackage(PreferenceStore.class);

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PreferenceStore getInstance()
	{
		if (instance == null)
		{
			instance = new PreferenceStore();
		}
		return instance;
	}

	public boolean isHintEnabled()
	{
		// Every boolean setting defaults to false until its key has been stored.
		return prefs.getBoolean("hintEnabled", false);
	}

	public void setHintEnabled(boolean hintEnabled)
	{
		prefs.putBoolean("hintEnabled", hintEnabled);
	}

	public boolean isEditEnabled()
	{
		return prefs.getBoolean("editEnabled", false);
	}

	public void setEditEnabled(boolean editEnabled)
	{
		prefs.putBoolean("editEnabled", editEnabled);
	}

	public boolean isTooltipEnabled()
	{
		return prefs.getBoolean("tooltipEnabled", false);
	}

	public void setTooltipEnabled(boolean tooltipEnabled)
	{
		prefs.putBoolean("tooltipEnabled", tooltipEnabled);
	}

	public boolean isBold()
	{
		return prefs.getBoolean("bold", false);
	}

	public void setBold(boolean bold)
	{
		prefs.putBoolean("bold", bold);
	}

	public boolean isCompact()
	{
		return prefs.getBoolean("compact", false);
	}

	public void setCompact(boolean compact)
	{
		prefs.putBoolean("compact", compact);
	}

	public boolean isOptionEnabled()
	{
		return prefs.getBoolean("optionEnabled", false);
	}

	public void setOptionEnabled(boolean optionEnabled)
	{
		prefs.putBoolean("optionEnabled", optionEnabled);
	}

	public int getValue()
	{
		return prefs.getInt("value", 0);
	}

	public void setValue(int value)
	{
		prefs.putInt("value", value);
	}

	public int getSize()
	{
		// Size defaults to 24 while value defaults to 0.
		return prefs.getInt("size", 24);
	}

	public void setSize(int size)
	{
		prefs.putInt("size", size);
	}

	public void save() throws BackingStoreException
	{
		// Forces the puts to the backing store, and throws BackingStoreException when they can't
		// be written.
		prefs.flush();
	}
}
