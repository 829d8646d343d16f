/*
 * Root game class that keeps the platform callback in a static field, catches the back key and
 * opens the Splash screen.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.tormelin.copchop.pp.EventsInterface;
import com.tormelin.copchop.pp.Splash;

public class MainGame extends Game {
	public static EventsInterface eventsInterface;
	
	public MainGame(EventsInterface callBack){
		eventsInterface = callBack;
	}

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true);
		setScreen(new Splash());
	}
}
