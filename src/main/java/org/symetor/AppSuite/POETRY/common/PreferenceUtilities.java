/*
 * Reads and writes typed values in one private SharedPreferences file named "PoetryPrefs", which
 * every method opens again on each call. The getters return the caller's default when a key is
 * absent. The int, long and float getters also return it when reading throws, for instance when
 * the stored value has another type. Each setter takes a fresh editor, puts one value and commits
 * it synchronously.
 */
package org.symetor.AppSuite.POETRY.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtilities {

	// getPref
	public static String getPref(Context context, String key, String defaultOption)
	{
		SharedPreferences settings = context.getSharedPreferences("PoetryPrefs", Context.MODE_PRIVATE);
		return settings.getString(key, defaultOption);		
	}
    
	/**
	 * Boxed overload: the default is unboxed for getLong, so a null default throws
	 * NullPointerException, and nothing is caught here. A call with a primitive argument such as
	 * (long)0 resolves to the primitive overload below instead.
	 */
	public static Long getPref(Context context, String key, Long defaultOption)
	{
		SharedPreferences settings = context.getSharedPreferences("PoetryPrefs", Context.MODE_PRIVATE);
		return settings.getLong(key, defaultOption);		
	}
    
	public static int getPref(Context context, String key, int defaultOption)
	{
		try
		{
			SharedPreferences settings = context.getSharedPreferences("PoetryPrefs", Context.MODE_PRIVATE);
			defaultOption = settings.getInt(key, defaultOption);
		}
		catch (Exception e)
		{
		}
		return defaultOption;
	}
	
	public static long getPref(Context context, String key, long defaultOption)
	{
		try
		{
			SharedPreferences settings = context.getSharedPreferences("PoetryPrefs", Context.MODE_PRIVATE);
			defaultOption = settings.getLong(key, defaultOption);
		}
		catch (Exception e)
		{
		}
		return defaultOption;
	}
	
	
	
	public static float getPref(Context context, String key, float defaultOption)
	{
		try
		{
			SharedPreferences settings = context.getSharedPreferences("PoetryPrefs", Context.MODE_PRIVATE);
			defaultOption = settings.getFloat(key, defaultOption);
		}
		catch (Exception e)
		{
		}
		return defaultOption;
	}

	// setPref
	public static void setPref(Context context, String key, String value)
	{
		// commit() writes before returning, and its boolean success result is ignored.
		getEditor(context).putString(key, value).commit();
	}

	public static void setPref(Context context, String key, long value)
	{
		getEditor(context).putLong(key, value).commit();
	}
	
	public static void setPref(Context context, String key, int value)
	{
		getEditor(context).putInt(key, value).commit();
	}
	
	public static void setPref(Context context, String key, float value)
	{
		getEditor(context).putFloat(key, value).commit();
	}	
	
	/**
	 * A new editor per call keeps each setter's write separate from the others.
	 */
	private static SharedPreferences.Editor getEditor(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("PoetryPrefs", Context.MODE_PRIVATE);
		return settings.edit();
	}
}
