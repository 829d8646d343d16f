/*
 * Wraps one lazily opened libGDX Preferences store: each write puts a value and flushes it to
 * storage at once, and each read returns a fixed default when the key is absent.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs {

    private static Preferences preferences;

    protected static Preferences getPrefs() {
        // Created on first use, which requires Gdx.app to exist by then.
        if (preferences == null)
            preferences = Gdx.app.getPreferences("com.tormelin.copchop");

        return preferences;
    }

    public static void write(String identifier, String input) {
        getPrefs().putString(identifier, input);
        getPrefs().flush();
    }

    public static void writeInteger(String identifier, int input) {
        getPrefs().putInteger(identifier, input);
        getPrefs().flush();
    }

    public static void writeBoolean(String identifier, boolean input) {
        getPrefs().putBoolean(identifier, input);
        getPrefs().flush();
    }

    public static String read(String identifier) {
        return getPrefs().getString(identifier, "");
    }

    public static int readInteger(String identifier) {
        // A missing key reads as 0, so an unset key cannot be told apart from a stored 0.
        return getPrefs().getInteger(identifier, 0);
    }

    public static boolean readBoolean(String identifier) {
        return getPrefs().getBoolean(identifier, false);
    }
}
