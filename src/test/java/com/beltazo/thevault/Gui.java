package com.beltazo.thevault;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

/** Finds the program's windows and controls, clicks them as a user would, and reads the log. */

class Gui
{
	static <T extends Component> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c))
			{
				found.add(type.cast(c));
			}
			if (c instanceof Container)
			{
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/** The newest showing window of the type that holds such a component, waited for up to ten seconds; null when none shows. */
	static <T extends Window> T window(Class<T> type, Class<? extends Component> holding) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = windows.length - 1; w >= 0; w--)
			{
				if (type.isInstance(windows[w]) && windows[w].isShowing() && !find(windows[w], holding).isEmpty())
				{
					return type.cast(windows[w]);
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	static void waitUntilClosed(Window window) throws InterruptedException
	{
		for (int i = 0; i < 100 && window.isShowing(); i++)
		{
			Thread.sleep(100);
		}
	}

	/** Clicks on the event thread without waiting, as a modal dialog blocks whoever opens it. */
	static void click(final AbstractButton button)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}

	static StringWriter captureLog()
	{
		StringWriter log = new StringWriter();
		Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
		return log;
	}
}
