/*
 * Gameplay screen holding the static state shared with Functions and the actor classes. show
 * builds a Box2D world and two 480-wide stages, fills them with layered groups, wires input, then
 * calls Functions.init. render clears to skyColor, steps physics and the world stage scaled by
 * motion, then updates the unscaled hud stage on top.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tormelin.copchop.pp.InputController;
import com.tormelin.copchop.pp.InputGesture;
import com.tormelin.copchop.pp.Prefs;

public class Play implements Screen {

    static public Stage stage;
    static public Stage hud;
    static private Box2DDebugRenderer debugRenderer;

    static public World world;

    static public int width = 480;
    /**
     * Height keeps the screen's aspect ratio at a width of 480. Example: a 1080x1920 display gives
     * 1920 * (480 / 1080) = 853.3, cast to 853. It is computed when the class loads, so
     * Gdx.graphics must already exist.
     */
    static public int height = (int)(Gdx.graphics.getHeight()*(480f/Gdx.graphics.getWidth()));

    /**
     * Replaced each frame by the stage camera's own position vector, so writes through it move the
     * camera.
     */
    static public Vector3 cameraPos = new Vector3(0, 0, 0);

    static public Color skyColor = new Color(1, 1, 1, 1);

    /**
     * Time scale: 1 is normal speed and 0.03 is the slow motion behind the Revive panel.
     */
    static public float motion = 1;

    /**
     * All 25 groups are created in show. Within each stage, later-added groups draw on top.
     */
    static public Group levelSetter, background, previewItems, powers, shadows,  player, enemies, effects, smoke, intro, result, playerMenu, levelMenu, store,
            totalCoins, topButtons, touchControlArea, inGameScore, inGameButtons, houseAds, removeAdButtonContainer, toasts, revive, rateBox, loading;

    static public boolean playingState, debugDraw = false, actionsEnabled;

    /**
     * A stored 0, as returned before anything was saved, is mapped to 1, so both ids start at 1.
     */
    static public int levelId = Prefs.readInteger("selectedLevelId") == 0 ? 1 : Prefs.readInteger("selectedLevelId");
    static public int playerId = Prefs.readInteger("selectedPlayerId") == 0 ? 1 : Prefs.readInteger("selectedPlayerId");
    static public boolean isPro = Prefs.readBoolean("isPro");

    @Override
    public void show() {
        // Gravity is -2 on y and sleeping bodies are allowed. Contacts go to BodyContact.
        world = new World(new Vector2(0.0f, -2), true);
        world.setContactListener(new BodyContact());

        if(debugDraw) debugRenderer = new Box2DDebugRenderer();

        stage = new Stage();
        stage.getCamera().viewportWidth = width;
        stage.getCamera().viewportHeight = height;
        stage.getCamera().position.set(0, 0, 0);

        hud = new Stage();
        hud.getCamera().viewportWidth = width;
        hud.getCamera().viewportHeight = height;
        hud.getCamera().position.set(0, 0, 0);

        // Stage add order is draw order: level setter, background, preview items, powers, smoke,
        // shadows, player, enemies, effects.
        levelSetter = new Group();
        stage.addActor(levelSetter);

        background = new Group();
        stage.addActor(background);

        previewItems = new Group();
        stage.addActor(previewItems);

        powers = new Group();
        stage.addActor(powers);

        smoke = new Group();
        stage.addActor(smoke);

        shadows = new Group();
        stage.addActor(shadows);

        player = new Group();
        stage.addActor(player);

        enemies = new Group();
        stage.addActor(enemies);

        effects = new Group();
        stage.addActor(effects);

        intro = new Group();
        hud.addActor(intro);

        result = new Group();
        hud.addActor(result);

        touchControlArea = new Group();
        hud.addActor(touchControlArea);

        inGameScore = new Group();
        hud.addActor(inGameScore);

        inGameButtons = new Group();
        hud.addActor(inGameButtons);

        revive = new Group();
        hud.addActor(revive);

        topButtons = new Group();
        hud.addActor(topButtons);

        houseAds = new Group();
        hud.addActor(houseAds);

        removeAdButtonContainer = new Group();
        hud.addActor(removeAdButtonContainer);

        playerMenu = new Group();
        hud.addActor(playerMenu);

        levelMenu = new Group();
        hud.addActor(levelMenu);

        store = new Group();
        hud.addActor(store);

        totalCoins = new Group();
        hud.addActor(totalCoins);

        toasts = new Group();
        hud.addActor(toasts);

        rateBox = new Group();
        hud.addActor(rateBox);

        // Loading is added to the hud last, so its overlay covers every other group.
        loading = new Group();
        hud.addActor(loading);

        // Events go first to the gesture detector, then InputController, hud and stage; a
        // processor that returns true stops the rest. Functions.init runs last because it fills
        // the groups built above.
        Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(20, 0.5f, 2, 0.15f, new InputGesture()), new InputController(), hud, stage));
        Functions.init();
    }

    @Override
    public void render(float delta) {
        // At exactly 0 or 1 the frame delta is left as is, so motion 0 freezes physics while the
        // stage still acts at full speed.
        if(motion != 0.0f && motion != 1.0f) delta *= motion;

        Gdx.gl.glClearColor(skyColor.r, skyColor.g, skyColor.b, skyColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cameraPos = stage.getCamera().position;

        // Physics uses a fixed 1/60 step times motion, with 6 velocity and 2 position iterations,
        // whatever the real frame time.
        world.step(motion*(1f/60f), 6, 2);

        stage.act(delta);
        stage.draw();

        // The hud acts on the unscaled frame delta, so menus such as Revive animate normally
        // during slow motion.
        hud.act();
        hud.draw();

        // Scaling the projection by 100 draws each physics unit as 100 stage units.
        if(debugDraw) debugRenderer.render(world, stage.getCamera().combined.cpy().scl(100));
    }

    @Override
    public void resize(int width, int height) {
        // InputGesture gets the window size on every resize; viewports are updated only on
        // desktop.
        InputGesture.windowWidth = width;
        InputGesture.windowHeight = height;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            if(stage != null) stage.getViewport().update(width, height);
            if(hud != null) hud.getViewport().update(width, height);
        }
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {
        // show() builds a new world and new stages each time, so they are released here.
        dispose();
    }

    @Override
    public void dispose() {
        world.dispose();
        stage.dispose();
        hud.dispose();
        if(debugRenderer != null) debugRenderer.dispose();
    }
}
