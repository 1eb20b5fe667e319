package com.beltazo.thevault;

import java.io.File;

import javax.swing.JMenuItem;

/** Special type of menu item that remembers an associated file. */

public class FileMenuItem extends JMenuItem
{
	private static final long serialVersionUID = 1L;
	private File file = null;
	
	public void setFile(String path)
	{
		file = new File(path);
	}
	
	public File getFile()
	{
		return file;
	}
	
	@Override
	public String getText()
	{
		String path = "";
		if (file != null)
		{
			path = file.getAbsolutePath();
		}
		return path;
	}
	
}
