/*
 * Splash screen that loads its own texture and fades a centred logo in. After 2.5 seconds it loads
 * the main textures and fades the logo out. 0.7 seconds later it switches the game to the Play
 * screen and releases its stage. The stage camera is sized to Play's width and height and centred
 * on the origin, so actors placed at negative half-size offsets sit in the middle.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class Splash implements Screen
{

	private Stage stage;
	private Image logo;
	
	@Override
	public void show() 
	{
		Textures.loadSplashTextures ();
		
		stage = new Stage ();
		stage.getCamera ().viewportWidth = Play.width;
		stage.getCamera ().viewportHeight = Play.height;
		stage.getCamera ().position.set (0, 0, 0);
		logo = new Image (Textures.splash);
		logo.setOrigin (0 - logo.getWidth ()/2, 0 - logo.getHeight ()/2);
		logo.setPosition (0 - logo.getWidth ()/2, 0 - logo.getHeight ()/2);
		logo.setColor (1, 1, 1, 0);
		stage.addActor (logo);

		// The logo starts fully transparent, waits 0.3 seconds, then fades to opaque over 0.5
		// seconds.
		logo.addAction (Actions.sequence (Actions.delay (0.3f), Actions.color (new Color (1, 1, 1, 1), 0.5f)));
		
		// libGDX Timer tasks run on the rendering thread, which lets the texture loading happen
		// inside this task.
		Timer.schedule (new Task ()
		{
			@Override
			public void run ()
			{
				Textures.loadTextures ();				
				logo.addAction (Actions.color (new Color (1, 1, 1, 0), 0.5f));
				
				Timer.schedule (new Task ()
				{
					@Override
					public void run ()
					{
						((Game) Gdx.app.getApplicationListener ()).setScreen(new Play ());
						// This runs after setScreen, which calls hide on this screen and show on
						// Play, so the stage is freed only once Play has taken over.
						disposeEverything ();
					}
				}, 0.7f);
			}
		}, 2.5f);
		
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor (1f, 1f, 1f, 1);
		Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT);

		// act advances the fade actions; without it the logo would stay transparent.
		stage.act ();
		stage.draw ();
	}

	/**
	 * The null checks let a repeated call pass without touching a freed stage.
	 */
	private void disposeEverything ()
	{
		if (logo != null)
		{
			logo.remove ();
			logo = null;
		}
		if (stage != null)
		{
			stage.clear ();
			stage.dispose ();
			stage = null;
		}
		dispose ();
	}
	
	@Override
	public void resize(int width, int height) { }

	@Override
	public void pause() { }

	@Override
	public void resume() { }

	@Override
	public void hide() { }

	@Override
	public void dispose() { }
	
}
