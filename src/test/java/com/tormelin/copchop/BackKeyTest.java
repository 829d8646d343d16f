/*
 * Walks one headless game down InputController's back-key chain, from the rate box through the
 * store, player menu, run, revive offer, result and preview to the level menu, intro and exit.
 * After each press the test waits for the screen to settle before the next. Waits are needed
 * because several screens animate out, and the key is ignored while the revive offer or result is
 * moving or the loading overlay is up. The second test checks those guards and that only BACK
 * counts.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Input.Keys;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.menu.LevelMenu;
import com.tormelin.copchop.menu.PlayerMenu;
import com.tormelin.copchop.menu.RateBox;
import com.tormelin.copchop.menu.Result;
import com.tormelin.copchop.menu.Store;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.HouseAds;
import com.tormelin.copchop.pp.Loading;
import com.tormelin.copchop.pp.Prefs;
import org.junit.Test;
import org.mockito.Mockito;

import static com.tormelin.copchop.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class BackKeyTest {

    @Test
    public void backKeyLeavesTheTopmostScreen() {
        start();
        run(() -> { Prefs.writeInteger("gameCount", 0); HouseAds.isShowing = false; });
        toPreview(1);
        // The rate box is topmost and closes at once, so the check needs no wait.
        run(RateBox::open);
        assertTrue(key(Keys.BACK));
        assertFalse(call(() -> Play.rateBox.hasChildren()));
        run(Store::open);
        assertTrue(key(Keys.BACK));
        // The store closes over time, so this waits instead of checking at once.
        waitUntil(() -> !Play.store.hasChildren(), 5);
        run(PlayerMenu::create);
        assertTrue(key(Keys.BACK));
        assertFalse(call(() -> Play.playerMenu.hasChildren()));
        // Clearing the player menu leaves the preview and its top buttons in place.
        assertTrue(call(() -> Play.topButtons.hasChildren() && Play.previewItems.hasChildren()));
        touchToStart();
        // During a run playingState is true, so back goes to Functions.onBack and returns to the
        // preview.
        assertTrue(key(Keys.BACK));
        backOnPreview();
        touchToStart();
        run(Functions::onDie);
        // The key is ignored while the revive offer still has actions, so the test waits for it to
        // finish moving in.
        waitUntil(() -> Play.revive.hasChildren() && !Play.revive.hasActions(), 5);
        assertTrue(key(Keys.BACK));
        // A second press while the offer closes and the result pops in does nothing.
        assertFalse(key(Keys.BACK));
        assertTrue(call(() -> Play.result.hasChildren() && !Play.playingState));
        resultShown();
        run(() -> Result.isMissionCompleted = false);
        // An unfinished mission sends back from the result to the preview.
        assertTrue(key(Keys.BACK));
        backOnPreview();
        // On the preview, top buttons are up, so back goes to the level menu.
        assertTrue(key(Keys.BACK));
        waitUntil(() -> LevelMenu.scroller != null, 5);
        settle();
        assertFalse(call(() -> Play.topButtons.hasChildren() || Play.previewItems.hasChildren()));
        run(() -> Functions.levelMenuToPreview(1));
        waitUntil(() -> Play.touchControlArea.hasChildren(), 5);
        settle();
        touchToStart();
        // The test relies on onDie going straight to the result here, with no revive offer, since
        // back must then reach the level menu.
        run(() -> { InGameScore.reviveCount = 1; Functions.onDie(); });
        resultShown();
        run(() -> Result.isMissionCompleted = true);
        // A completed mission sends back from the result to the level menu.
        assertTrue(key(Keys.BACK));
        waitUntil(() -> LevelMenu.scroller != null && !Play.result.hasChildren(), 5);
        settle();
        // From the level menu, back returns to the intro.
        assertTrue(key(Keys.BACK));
        waitUntil(() -> Play.intro.hasChildren() && !Play.levelMenu.hasChildren(), 5);
        settle();
        verify(app, never()).exit();
        assertTrue(key(Keys.BACK));
        // The intro is the end of the chain; exit is stubbed in HeadlessGame, so the JVM keeps
        // running.
        verify(app).exit();
    }

    @Test
    public void backKeyActsOnlyWhileButtonsAreClickableAndOnlyForBack() {
        start();
        run(() -> Button.clickAble = false);
        // With buttons unclickable the key is refused before any screen is checked.
        assertFalse(key(Keys.BACK));
        run(() -> Button.clickAble = true);
        run(Loading::start);
        // The loading overlay blocks the key as it blocks a tap.
        assertFalse(key(Keys.BACK));
        run(Loading::end);
        // Waits for the overlay to be removed, so the next refusals come from the keycode alone.
        settle();
        assertFalse(key(Keys.A));
        // ESCAPE counts only on a desktop; the headless backend is not one.
        assertFalse(key(Keys.ESCAPE));
        verify(app, never()).exit();
        // The intro is still up, though BACK there would exit, so A and ESCAPE were both refused.
        assertTrue(call(() -> Play.intro.hasChildren()));
    }

    /** Waits until the result has popped in and the revive offer has gone. */
    private static void resultShown() {
        // Waits until the revive offer is gone and the result has stopped moving, so the next
        // press is not ignored.
        waitUntil(() -> !Play.revive.hasChildren() && !Play.result.hasActions(), 5);
    }

    /** Waits for the preview that the back key rebuilds. */
    private static void backOnPreview() {
        // The run must have ended and the preview been rebuilt before its touch area, which
        // appears later, and the overlay are awaited.
        waitUntil(() -> !Play.playingState && Play.previewItems.hasChildren() && !Play.result.hasChildren(), 5);
        waitUntil(() -> Play.touchControlArea.hasChildren(), 5);
        settle();
    }
}
