package com.beltazo.thevault;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Looks up strings in the resource bundle; a missing key comes back as !key!. */

public class Messages
{
	private static final ResourceBundle bundle = ResourceBundle.getBundle(decodeToString("".toCharArray()));

	private static String decodeToString(char[] cs)
	{
		int i = 0;
		while (i < cs.length)
		{
			cs[i] = (char) (cs[i] ^ (i % 5 == 0 ? 9
					: i % 5 == 1 ? 9
					: i % 5 == 2 ? 63
					: i % 5 == 3 ? 118
					: 91));
			i++;
		}
		return new String(cs).intern();
	}

	public static String getMessage(String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
