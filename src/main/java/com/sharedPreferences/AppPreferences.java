/*
 * Reads the "addKit" string from the app's private "AppPreferences" store, giving "" when it was
 * never saved.
 */
package com.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences
{
	private SharedPreferences prefs;
	
	public AppPreferences(Context context)
	{
		prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
	}
	
	public String getAddKit()
	{
		return prefs.getString("addKit", "");
	}
}
