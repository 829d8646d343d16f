/*
 * Starts the headless game and checks that the intro screen shows one exit button, one play button
 * and one sound button.
 */
package com.tormelin.copchop;

import org.junit.Test;

import static com.tormelin.copchop.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

public class StartTest {

    @Test
    public void splashLeadsToTheTitleWithItsThreeButtons() {
        start();

        assertEquals(1, images(Play.intro, Textures.exitButton).size());
        assertEquals(1, images(Play.intro, Textures.playButton).size());
        // The sound button may show either texture, so the two counts must add up to one.
        assertEquals(1, images(Play.intro, Textures.soundIsOnButton).size() + images(Play.intro, Textures.soundIsOffButton).size());
    }
}
