package com.tormelin.copchop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.tormelin.copchop.actors.Player;
import com.tormelin.copchop.menu.LevelMenu;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.EventsInterface;
import com.tormelin.copchop.pp.HouseAds;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Text;

import org.mockito.Mockito;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

/**
 * The game as MainGame joins it, on libGDX's headless backend in a 480x800 window, with GL
 * answered by a mock. One game runs per JVM; input reaches it through Play's InputMultiplexer.
 */
public class HeadlessGame {
    public static EventsInterface events;
    public static Application app;
    private static MainGame game;
    private static volatile Throwable crash;
    private static Thread renderThread;

    public static synchronized void start() {
        if (game == null) {
            GL20 gl = mock(GL20.class, withSettings().stubOnly());
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            when(gl.glGenTexture()).thenReturn(1);
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            Gdx.gl = Gdx.gl20 = gl;
            events = mock(EventsInterface.class);
            game = new MainGame(events) {
                @Override
                public void create() {
                    renderThread = Thread.currentThread();
                    Graphics graphics = mock(Graphics.class, withSettings().stubOnly().defaultAnswer(delegatesTo(Gdx.graphics)));
                    doReturn(480).when(graphics).getWidth();
                    doReturn(800).when(graphics).getHeight();
                    Gdx.graphics = graphics;
                    Gdx.input = new MockInput() {
                        private InputProcessor processor;

                        @Override
                        public void setInputProcessor(InputProcessor processor) {
                            this.processor = processor;
                        }

                        @Override
                        public InputProcessor getInputProcessor() {
                            return processor;
                        }
                    };
                    app = Gdx.app = mock(Application.class, withSettings().defaultAnswer(delegatesTo(Gdx.app)));
                    doNothing().when(app).exit();
                    super.create();
                }
            };
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/copchop-test-" + System.nanoTime() + "/";
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
            new HeadlessApplication(game, config);
            waitUntil(() -> game.getScreen() instanceof Play && Play.intro.hasChildren(), 10);
        }
        reset();
    }

    /** Back to a fresh title screen, as a new Play screen builds it. */
    public static void reset() {
        run(() -> {
            Timer.instance().clear();
            Button.clickAble = true;
            Mockito.reset(events);
            clearInvocations(app);
            // A run left open would otherwise outlive its screen: its bodies, and the states that
            // stop a new run from starting. A low game count keeps the rate box and house ad away.
            Functions.clearLevel();
            Play.playingState = Play.actionsEnabled = false;
            Play.motion = 1;
            Prefs.writeInteger("gameCount", 0);
            game.setScreen(new Play());
            HouseAds.isShowing = false;
        });
        waitUntil(() -> Play.intro.hasChildren(), 5);
        settle();
    }

    public static <T> T call(Callable<T> action) {
        CompletableFuture<T> result = new CompletableFuture<>();
        if (Thread.currentThread() == renderThread) {
            try {
                return action.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(action.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs on the render thread, as the game's own input and callbacks do. */
    public static void run(Runnable action) {
        call(() -> {
            action.run();
            return null;
        });
    }

    public static void waitUntil(BooleanSupplier condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (crash != null) throw new AssertionError("the render thread crashed", crash);
            if (call(condition::getAsBoolean)) return;
            sleep(0.05f);
        }
        fail("not reached in " + seconds + " s");
    }

    public static void sleep(float seconds) {
        try {
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Vector2 toScreen(Stage stage, float x, float y) {
        return call(() -> stage.stageToScreenCoordinates(new Vector2(x, y)));
    }

    /** A finger's tap at stage coordinates (x, y) of the given stage. */
    public static void tap(Stage stage, float x, float y) {
        Vector2 screen = toScreen(stage, x, y);
        run(() -> {
            Gdx.input.getInputProcessor().touchDown((int) screen.x, (int) screen.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) screen.x, (int) screen.y, 0, 0);
        });
    }

    /** A finger's drag from (x, y) by (dx, dy) in stage units, in small steps over real frames. */
    public static void drag(Stage stage, float x, float y, float dx, float dy) {
        Vector2 from = toScreen(stage, x, y), to = toScreen(stage, x + dx, y + dy);
        run(() -> Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0));
        for (int step = 1; step <= 10; step++) {
            float f = step / 10f;
            run(() -> Gdx.input.getInputProcessor().touchDragged((int) (from.x + (to.x - from.x) * f), (int) (from.y + (to.y - from.y) * f), 0));
            sleep(0.02f);
        }
        run(() -> Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, 0));
    }

    /** Waits until the loading overlay has gone, so that taps reach the screen again. */
    public static void settle() {
        waitUntil(() -> !Play.loading.hasChildren(), 5);
    }

    public static void toLevelMenu() {
        run(Functions::introToLevelMenu);
        waitUntil(() -> LevelMenu.scroller != null, 5);
        settle();
    }

    /** The preview of a level, once its touch area is up (0.8 s after the level loads). */
    public static void toPreview(int levelId) {
        toLevelMenu();
        run(() -> Functions.levelMenuToPreview(levelId));
        waitUntil(() -> Play.touchControlArea.hasChildren(), 5);
        settle();
    }

    public static void startRun(int levelId) {
        toPreview(levelId);
        touchToStart();
    }

    /** A touch on the preview starts the run. */
    public static void touchToStart() {
        tap(Play.hud, 0, -200);
        waitUntil(() -> Play.playingState && Player.body != null, 5);
    }

    /** A finger's tap on the centre of the actor, wherever its groups put it on the hud. */
    public static void tapOn(Actor actor) {
        Vector2 at = call(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tap(Play.hud, at.x, at.y);
    }

    /** The images in the group and its subgroups that show the texture, in drawing order. */
    public static List<Image> images(Group group, Texture texture) {
        return call(() -> {
            List<Image> found = new ArrayList<>();
            for (Actor actor : group.getChildren()) {
                if (actor instanceof Group) found.addAll(images((Group) actor, texture));
                if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                        && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture)
                    found.add((Image) actor);
            }
            return found;
        });
    }

    /** What the Text actors in the group and its subgroups say. */
    public static List<String> texts(Group group) {
        return call(() -> {
            List<String> found = new ArrayList<>();
            Field text = Text.class.getDeclaredField("text");
            text.setAccessible(true);
            for (Actor actor : group.getChildren()) {
                if (actor instanceof Text) found.add(String.valueOf(text.get(actor)));
                else if (actor instanceof Group) found.addAll(texts((Group) actor));
            }
            return found;
        });
    }

    public static boolean key(int keycode) {
        return call(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }
}
