/*
 * Drives the title screen, level menu, player menu and NOS refill by tapping and dragging on
 * Play.hud, then reads the results back through call. Checks cover both the live fields
 * (Sounds.isSoundOff, TotalCoins.amount, Play.levelId, Play.playerId) and what Prefs stored. Each
 * test starts with start() and writes the preferences it relies on, so stored values from earlier
 * runs don't change the outcome. Each coin price is tried twice: one coin short must open the
 * Store and spend nothing, and the exact price must unlock and leave zero. The helpers at the end
 * set and read the coin total, close the Store and find a locked door by where it sits on the
 * scroller.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.gameData.LevelData;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.menu.LevelMenu;
import com.tormelin.copchop.menu.PlayerMenu;
import com.tormelin.copchop.menu.TotalCoins;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Sounds;
import org.junit.Test;


import static com.tormelin.copchop.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

/** The title, level menu and player menu, driven by taps and drags on Play.hud. */
public class MenuTest {
    /**
     * Height on the hud of the title's button row, -800 / 3.5 ≈ -228.6. Along that row, x = 120 is
     * the sound toggle, -120 is exit and 0 opens the level menu.
     */
    private static final float TITLE_BUTTONS_Y = -800 / 3.5f;
    /**
     * Height of the door row in the level menu. With x = 0, a tap lands on the door of whichever
     * page the scroller is showing.
     */
    private static final float DOOR_Y = -21;

    @Test
    public void soundToggleFlipsSoundAndPersistsIt() {
        start();
        // Reads the current setting instead of assuming a default, so the test passes whichever
        // way an earlier run left it.
        boolean wasOff = call(() -> Sounds.isSoundOff);

        tap(Play.hud, 120, TITLE_BUTTONS_Y);
        assertEquals(!wasOff, call(() -> Sounds.isSoundOff));
        assertEquals(!wasOff, call(() -> Prefs.readBoolean("isSoundOff")));
        // Exactly one toggle image must show the new state. If sound was off before, the on-button
        // is the one expected.
        assertEquals(1, call(() -> images(Play.intro, wasOff ? Textures.soundIsOnButton : Textures.soundIsOffButton).size()).intValue());

        // A new title screen starts the toggle from the stored setting.
        reset();
        // Lets the rebuilt intro finish its actions before its images are counted.
        settle();
        assertEquals(1, call(() -> images(Play.intro, wasOff ? Textures.soundIsOnButton : Textures.soundIsOffButton).size()).intValue());
        // A second tap flips the setting back, so the stored preference ends the test as it began.
        tap(Play.hud, 120, TITLE_BUTTONS_Y);
        assertEquals(wasOff, call(() -> Sounds.isSoundOff));
        assertEquals(wasOff, call(() -> Prefs.readBoolean("isSoundOff")));
    }

    @Test
    public void exitButtonClosesTheGame() {
        start();
        tap(Play.hud, -120, TITLE_BUTTONS_Y);
        // app is the mocked application, and verify expects exactly one exit call.
        verify(app).exit();
    }

    @Test
    public void levelMenuShowsSixDoorsSnapsToAPageAndGoesBack() {
        start();
        // Level 1 is selected so the menu opens on its first page, at scroller x = 0, which the
        // snap checks below start from.
        run(() -> Play.levelId = 1);
        tap(Play.hud, 0, TITLE_BUTTONS_Y);
        waitUntil(() -> LevelMenu.scroller != null, 5);
        settle();
        // Six door areas on one scroller. Pages are 480 units apart, which is the spacing
        // lockedDoor relies on.
        assertEquals(6, call(() -> images(LevelMenu.scroller, Textures.levelMenuDoorArea).size()).intValue());

        // More than half a page left snaps to the next page, less than half snaps back.
        drag(Play.hud, 0, DOOR_Y, -300, 0);
        // From x = 0, a -300 drag is past half a page (240), so the scroller settles on the next
        // page at x = -480.
        waitUntil(() -> Math.abs(LevelMenu.scroller.getX() + 480) < 0.5f, 3);
        // From -480, a -200 drag is under 240, so the scroller springs back to -480.
        drag(Play.hud, 0, DOOR_Y, -200, 0);
        waitUntil(() -> Math.abs(LevelMenu.scroller.getX() + 480) < 0.5f, 3);

        // In the level menu, (200, 350) is the back button.
        tap(Play.hud, 200, 350);
        // Leaving the menu sets the scroller to null and empties the level menu group, while the
        // intro is rebuilt.
        waitUntil(() -> LevelMenu.scroller == null && !Play.levelMenu.hasChildren() && Play.intro.hasChildren(), 5);
        // The coin counter shown with the level menu goes away too.
        assertFalse(call(() -> Play.totalCoins.hasChildren()));
    }

    /** Also the unlock price rule: one coin short opens the Store and spends nothing, exactly enough unlocks. */
    @Test
    public void lockedLevelUnlocksForItsPriceOrOpensTheStore() {
        start();
        int price = LevelData.data[2].requiredCoins;
        run(() -> {
            // Level 2 is selected so the menu opens on its page, and a tap at (0, DOOR_Y) hits its
            // door.
            Play.levelId = 2;
            Prefs.writeBoolean("level_2_status", false);
            // With gameCount at 1, the house ad and rate box, which depend on the game count, stay
            // out of the menus.
            Prefs.writeInteger("gameCount", 1);
        });
        setCoins(price - 1);
        toLevelMenu();

        tap(Play.hud, 0, DOOR_Y);
        // Being short opens the Store. The next three checks confirm that no coin was spent, the
        // level stayed locked and its locked-door image is still shown.
        assertTrue(call(() -> Play.store.hasChildren()));
        assertEquals(price - 1, coins());
        assertFalse(call(() -> Prefs.readBoolean("level_2_status")));
        assertTrue(call(() -> lockedDoor(2).isVisible()));
        // The Store must be closed before the next tap can reach the door.
        closeStore();

        setCoins(price);
        tap(Play.hud, 0, DOOR_Y);
        assertEquals(0, coins());
        // The spend is written to Prefs as well as TotalCoins.amount.
        assertEquals(0, call(() -> Prefs.readInteger("totalCoins")).intValue());
        assertTrue(call(() -> Prefs.readBoolean("level_2_status")));
        assertFalse(call(() -> lockedDoor(2).isVisible()));
        assertFalse(call(() -> Play.store.hasChildren()));

        // The open door now leads to the level's preview.
        tap(Play.hud, 0, DOOR_Y);
        // The level's preview is up once both the top buttons and the preview items have children.
        waitUntil(() -> Play.topButtons.hasChildren() && Play.previewItems.hasChildren(), 5);
        assertEquals(2, call(() -> Play.levelId).intValue());
    }

    /** Also the car unlock price rule: one coin short opens the Store and spends nothing, exactly enough unlocks. */
    @Test
    public void playerMenuUnlocksAndSelectsACarAndReturnsToThePreview() {
        start();
        int price = PlayerData.data[2].requiredCoins;
        run(() -> {
            // Car 1 is selected and car 2 is locked. The scroller is expected to open on car 1's
            // page, one drag away from car 2.
            Play.playerId = 1;
            Prefs.writeInteger("selectedPlayerId", 1);
            Prefs.writeBoolean("player_2_status", false);
            Prefs.writeInteger("gameCount", 1);
        });
        setCoins(price - 1);
        toPreview(1);
        // Waits for the top buttons to finish sliding in to x = 0, so the tap below lands on them.
        waitUntil(() -> !Play.topButtons.hasActions() && Play.topButtons.getX() == 0, 3);

        // In the preview, (200, 350) is the player menu button.
        tap(Play.hud, 200, 350);
        waitUntil(() -> PlayerMenu.scroller != null, 5);
        settle();
        assertEquals(9, call(() -> images(PlayerMenu.scroller, Textures.playerMenuWindowArea).size()).intValue());
        // As in the level menu, a -300 drag moves one page to x = -480, which is car 2's window.
        drag(Play.hud, 0, 50, -300, 0);
        waitUntil(() -> Math.abs(PlayerMenu.scroller.getX() + 480) < 0.5f, 3);

        tap(Play.hud, 0, 50);
        assertTrue(call(() -> Play.store.hasChildren()));
        assertEquals(price - 1, coins());
        assertFalse(call(() -> Prefs.readBoolean("player_2_status")));
        closeStore();

        setCoins(price);
        tap(Play.hud, 0, 50);
        assertEquals(0, coins());
        assertTrue(call(() -> Prefs.readBoolean("player_2_status")));
        // Buying a car also fills its NOS store up to that car's maxNos.
        assertEquals(PlayerData.data[2].maxNos, call(() -> Prefs.readInteger("player_2_remaining_nos")).intValue());
        assertFalse(call(() -> Play.store.hasChildren()));

        // A tap on an unlocked car selects it, saves selectedPlayerId and closes the menu back to
        // the preview.
        tap(Play.hud, 0, 50);
        waitUntil(() -> !Play.playerMenu.hasChildren() && PlayerMenu.scroller == null, 5);
        assertEquals(2, call(() -> Play.playerId).intValue());
        assertEquals(2, call(() -> Prefs.readInteger("selectedPlayerId")).intValue());
        assertTrue(call(() -> Play.topButtons.hasChildren()));
        // The preview shows car 2's texture twice once the choice takes effect.
        assertEquals(2, call(() -> images(Play.previewItems, PlayerData.data[2].playerTexture).size()).intValue());
    }

    @Test
    public void nosRefillAddsOneForItsPriceUpToTheCarsMaximum() {
        start();
        PlayerData car = PlayerData.data[1];
        run(() -> {
            Play.playerId = 1;
            // One below the maximum, so a single paid refill reaches it.
            Prefs.writeInteger("player_1_remaining_nos", car.maxNos - 1);
            TotalCoins.create();
            // Builds the coin counter and the player menu directly, without passing through the
            // preview.
            PlayerMenu.create();
        });
        setCoins(car.nosPrice - 1);

        // (85, -105) is the NOS refill button in the player menu.
        tap(Play.hud, 85, -105);
        assertTrue(call(() -> Play.store.hasChildren()));
        assertEquals(car.nosPrice - 1, coins());
        assertEquals(car.maxNos - 1, call(() -> Prefs.readInteger("player_1_remaining_nos")).intValue());
        closeStore();

        setCoins(car.nosPrice);
        tap(Play.hud, 85, -105);
        assertEquals(0, coins());
        assertEquals(car.maxNos, call(() -> Prefs.readInteger("player_1_remaining_nos")).intValue());

        // At the maximum a tap spends nothing and opens no Store.
        setCoins(100);
        tap(Play.hud, 85, -105);
        assertEquals(100, coins());
        assertEquals(car.maxNos, call(() -> Prefs.readInteger("player_1_remaining_nos")).intValue());
        assertFalse(call(() -> Play.store.hasChildren()));
    }

    /**
     * Writes the amount to both the live counter and Prefs, so the menus and the purchase code see
     * the same total.
     */
    private static void setCoins(int amount) {
        run(() -> {
            TotalCoins.amount = amount;
            Prefs.writeInteger("totalCoins", amount);
        });
    }

    private static int coins() {
        return call(() -> TotalCoins.amount);
    }

    /** Taps the Store's back button once it has opened, and waits until it has gone. */
    private static void closeStore() {
        // Waits for the Store's opening actions to finish, so its back button has reached (200,
        // 350) before the tap.
        waitUntil(() -> !Play.store.hasActions(), 2);
        tap(Play.hud, 200, 350);
        waitUntil(() -> !Play.store.hasChildren(), 2);
    }

    /**
     * Returns the locked-door image whose horizontal centre is (levelId - 1) * 480, which is 480
     * for level 2. If no image matches, it throws AssertionError so the test fails.
     */
    private static Image lockedDoor(int levelId) {
        for (Image image : images(LevelMenu.scroller, Textures.levelMenuLockedDoor))
            if (image.getX() + image.getWidth() / 2 == (levelId - 1) * 480) return image;
        throw new AssertionError("no locked door for level " + levelId);
    }
}
