/*
 * Small static helpers used by activities: integer parsing with a fallback, a shared "Loading..."
 * toast that wait shows and resume cancels, dp-to-pixel conversion, a network connectivity check,
 * and a choice of black or white for a packed RGB colour.
 */
package org.symetor.AppSuite.POETRY.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.Toast;

public class Util {

	public static int tryParse(String number)
	{
		// Unparseable input gives 0, e.g. "12a" gives 0; a null string also lands in the catch,
		// because parseInt throws NumberFormatException for null.
		return tryParse (number, 0);
	}

	public static int tryParse(String number, int defaultValue)
	{
		try
		{
			return Integer.parseInt(number);
		}
		catch (NumberFormatException ex)
		{
			return defaultValue;
		}
	}

	/**
	 * Shared by wait and resume; each wait replaces it, so resume cancels only the latest toast.
	 */
	public static Toast toast;

	public static void wait(Activity activity)
	{
		int duration = Toast.LENGTH_LONG;

		toast = Toast.makeText(activity.getApplicationContext(), "Loading...", duration);
		toast.show();
	}

	public static void resume(Activity activity)
	{
		try
		{
			// Before the first wait the field is null, and the catch turns that
			// NullPointerException into a no-op.
			toast.cancel();
		}
		catch (Exception e)
		{
		}
	}	

	public static float dip(Context context, float value)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
	
	public static int dip(Context context, int value)
	{
		// The cast truncates, e.g. 3 dp at density 1.5 is 4.5 and becomes 4.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
	
	public static boolean isConnected(Context context)
	{
		boolean toReturn = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo netInfo = cm.getActiveNetworkInfo();  
		if (netInfo != null && netInfo.isConnected()) {  
			toReturn = true;  
		} 
		
		return toReturn;
	}
	
	// Picks black or white depending on the luminance of the given RGB value
	public static int getCompatibleColor(int val) {
	    // Red comes from the lowest byte, green from the next and blue from the third, e.g.
	    // 0xFFFF00 gives r=0, g=255, b=255, lum about 0.70, so black.
	    int r = val % 256;
	    int g = val / 256 % 256;
	    int b = val / 256 / 256 % 256;
	    double lum = (0.3 * r + 0.59 * g + 0.11 * b) / 255d;
	    return lum > 0.60 ? Color.BLACK : Color.WHITE;
	}	
}
