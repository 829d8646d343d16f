/*
 * Game entry point: it keeps the platform ad hooks in a static field and opens the splash screen
 * when the game is created.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class Copchop extends Game 
{
	/**
	 * Static, so any screen can reach the ad hooks; each construction overwrites the previous
	 * value.
	 */
	public static AdsController adsController;
	
	public Copchop (AdsController adsController)
	{
		Copchop.adsController = adsController;
	}
	@Override
	public void create() 
	{
		// libGDX stops passing the back key to the system, so the game itself decides what the key
		// does.
		Gdx.input.setCatchBackKey(true);
		setScreen (new Splash());
	}
}
