/*
 * Reads and writes simple key-value settings in a libGDX Preferences store named after the game's
 * package, which is opened lazily on first use. Every write flushes at once, and reads of missing
 * keys return an empty string, 0 or false.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs
{
	private static Preferences preferences;
	private static String prefName = Copchop.class.getPackage ().getName();
	
    protected static Preferences getPrefs()
    {
    	// This needs Gdx.app, so the first call must come after the application has started;
    	// Sounds makes that call when its class is initialised.
    	if (preferences == null)
    	{
    		preferences = Gdx.app.getPreferences (prefName);
    	}
    	
        return preferences;
    }
    
    public static void write (String key, String val)
    {
    	getPrefs ().putString (key, val);
        getPrefs ().flush ();
    }
    
    public static void writeInteger (String key, int val)
    {
    	getPrefs ().putInteger (key, val);
        getPrefs ().flush ();
    }
    
    public static void writeBoolean (String key, boolean val)
    {
    	getPrefs ().putBoolean (key, val);
        getPrefs ().flush ();
    }
    
	public static String read (String key)
	{
		return getPrefs ().getString (key , "");		
	}
    public static int readInteger (String key)
    {
    	return getPrefs ().getInteger (key, 0);		
    }
    
    public static boolean readBoolean (String key)
    {
    	return getPrefs ().getBoolean (key, false);		
    }

}
