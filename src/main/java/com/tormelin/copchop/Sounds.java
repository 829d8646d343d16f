/*
 * Holds the game's sound effects as static handles and sends playback through wrappers that
 * respect a mute flag read from preferences. loadAll must run before any handle is used, since
 * every field starts null. play and loop return the libGDX instance id, or -1 when muted.
 * setVolume and stop do nothing while muted, and forceStop ignores the flag.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class Sounds 
{
	// Sound handles, filled in by loadAll
	public static Sound coin;
	public static Sound siren1, siren2, siren3;
	public static Sound carBlast;
	public static Sound playerCrash;
	public static Sound bombBlast;
	public static Sound nos;
	public static Sound invisible;
	public static Sound invisibleEnd;
	public static Sound buttonTap;
	public static Sound music;
	
	/**
	 * This is read once, when the class is initialised; a later write to the preference does not
	 * change this field by itself.
	 */
	public static boolean isSoundOff = Prefs.readBoolean ("isSoundOff");
	
	public static void loadAll ()
	{		
		Sounds.coin = Gdx.audio.newSound (Gdx.files.internal  ("sounds/coin.mp3"));
		Sounds.siren1 = Gdx.audio.newSound (Gdx.files.internal  ("sounds/siren1.mp3"));
		Sounds.siren2 = Gdx.audio.newSound (Gdx.files.internal  ("sounds/siren2.mp3"));
		Sounds.siren3 = Gdx.audio.newSound (Gdx.files.internal  ("sounds/siren3.mp3"));
		Sounds.carBlast = Gdx.audio.newSound (Gdx.files.internal  ("sounds/carBlast.mp3"));
		Sounds.playerCrash = Gdx.audio.newSound (Gdx.files.internal  ("sounds/playerCrash.mp3"));
		Sounds.bombBlast = Gdx.audio.newSound (Gdx.files.internal  ("sounds/bombBlast.mp3"));
		Sounds.nos = Gdx.audio.newSound (Gdx.files.internal  ("sounds/nos.mp3"));
		Sounds.invisible = Gdx.audio.newSound (Gdx.files.internal  ("sounds/invisible.mp3"));
		Sounds.invisibleEnd = Gdx.audio.newSound (Gdx.files.internal  ("sounds/invisibleEnd.mp3"));
		Sounds.buttonTap = Gdx.audio.newSound (Gdx.files.internal  ("sounds/buttonTap.mp3"));
		Sounds.music = Gdx.audio.newSound (Gdx.files.internal  ("sounds/music.mp3"));
	}
	
	public static long play (Sound sound)
	{
		// A muted call returns -1 instead of an instance id, and setVolume and stop skip their
		// work while the flag stays set.
		return !isSoundOff ? sound.play () : -1;
	}
	
	public static long play (Sound sound, float volume)
	{
		return !isSoundOff ? sound.play (volume) : -1;
	}
	
	public static long play (Sound sound, float volume, float pitch, float pan)
	{
		return !isSoundOff ? sound.play (volume, pitch, pan) : -1;
	}
	
	public static long loop (Sound sound)
	{
		return !isSoundOff ? sound.loop () : -1;
	}
	
	public static long loop (Sound sound, float volume)
	{
		return !isSoundOff ? sound.loop (volume) : -1;
	}
	
	public static long loop (Sound sound, float volume, float pitch, float pan)
	{
		return !isSoundOff ? sound.loop (volume, pitch, pan) : -1;
	}
	
	public static void setVolume (Sound sound, long id, float volume)
	{
		if (!isSoundOff)
		{
			sound.setVolume (id, volume);
		}
	}
	
	/**
	 * Skipped while muted, so a sound started before muting keeps playing; forceStop halts it
	 * regardless of the flag.
	 */
	public static void stop (Sound sound)
	{
		if (!isSoundOff)
		{
			sound.stop ();
		}
	}
	
	public static void stop (Sound sound, long id)
	{
		if (!isSoundOff)
		{
			sound.stop (id);
		}
	}
	
	public static void forceStop (Sound sound)
	{
		sound.stop ();
	}
	
	public static void forceStop (Sound sound, long id)
	{
		sound.stop (id);
	}
}
