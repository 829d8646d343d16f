/*
 * Shows a logo screen while the main textures load, then hands over to Play. show sets up a stage
 * whose camera is centred on the origin and schedules a timeline: the logo waits 0.3 s and fades
 * in over 0.5 s. At 0.8 s the textures load and a 0.5 s fade-out starts, and 0.7 s later the game
 * switches to Play and releases this screen's stage.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;

public class Splash implements Screen {
    private Image logo;
    private Stage stage;

    @Override
    public void show() {

        // Only the splash art is needed at this point; the full set loads inside the first timer
        // task.
        Textures.loadSplashTextures();

        stage = new Stage();
        stage.getCamera().viewportWidth = Play.width;
        stage.getCamera().viewportHeight = Play.height;
        stage.getCamera().position.set(0, 0, 0);

        logo = new Image(Textures.splash);
        logo.setOrigin(-logo.getWidth() / 2, -logo.getHeight() / 2);
        // With the camera centred on (0, 0), this offset puts the logo's centre at the centre of
        // the screen.
        logo.setPosition(-logo.getWidth() / 2, -logo.getHeight() / 2);
        logo.setColor(1, 1, 1, 0);
        stage.addActor(logo);

        logo.addAction(Actions.sequence(Actions.delay(0.3f), Actions.color(new Color(1, 1, 1, 1), 0.5f)));

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Textures.loadTextures();

                logo.addAction(Actions.color(new Color(1, 1, 1, 0), 0.5f));
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        ((Game)Gdx.app.getApplicationListener()).setScreen(new Play());
                        // The screen switch comes first, so render is no longer called on this
                        // screen once its stage is disposed.
                        disposeEverything();
                    }
                }, 0.7f);
            }
        }, 0.8f);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {}

    private void disposeEverything() {
        logo.remove();
        logo = null;

        stage.clear();
        stage.dispose();
        stage = null;

        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
    }
}
