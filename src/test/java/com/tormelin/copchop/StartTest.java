package com.tormelin.copchop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Texture;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void splashLeadsToTheTitleWithItsThreeButtons() {
        HeadlessGame.start();

        Set<Texture> shown = HeadlessGame.call(() -> {
            Set<Texture> textures = new HashSet<>();
            for (Actor actor : Play.intro.getChildren()) {
                if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable)
                    textures.add(((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture());
            }
            return textures;
        });
        assertTrue(shown.contains(Textures.exitButton));
        assertTrue(shown.contains(Textures.playButton));
        assertTrue(shown.contains(Textures.soundIsOnButton) || shown.contains(Textures.soundIsOffButton));
    }
}
