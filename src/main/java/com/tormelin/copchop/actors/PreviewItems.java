/*
 * Shows a pre-level preview in Play.previewItems: a bouncing "Touch to Escape!" prompt and the
 * chosen player's vehicle, with a darkened offset copy as its shadow, both sliding up into place.
 * close() and clear() empty the group again.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Text;

public class PreviewItems {

    private static Image playerShadow;
    private static Image playerImage;
    private static Text escapeText;

    public static void open() {

        // Every 4 seconds the text jumps 30 pixels up in 0.1 s and drops back in 0.2 s, forever.
        escapeText = new Text(0, 150, Textures.font_22, "Touch to Escape! ", Play.previewItems, true);
        escapeText.addAction(Actions.forever(Actions.sequence(
                Actions.delay(4),
                Actions.moveBy(0, 30, 0.1f, Interpolation.sineOut),
                Actions.moveBy(0, -30, 0.2f, Interpolation.swingOut)
        )));

        // The shadow sits 5 pixels right of and 3 below the vehicle, the same offset Shadow uses,
        // and it is added first so it draws beneath.
        playerShadow = new Img(5, -3 , Play.previewItems, PlayerData.data[Play.playerId].playerTexture, 0.8f).image;
        playerShadow.setRotation(90);
        playerShadow.setColor(0, 0, 0, 0.2f);

        playerImage = new Img(0,0 , Play.previewItems, PlayerData.data[Play.playerId].playerTexture, 0.8f).image;
        playerImage.setRotation(90);

        // Both jump instantly 500 pixels lower, then rise back over 0.8 s.
        playerShadow.addAction(Actions.sequence(Actions.moveBy(0, -500), Actions.moveBy(0, 500, 0.8f, Interpolation.circleOut)));
        playerImage.addAction(Actions.sequence(Actions.moveBy(0, -500), Actions.moveBy(0, 500, 0.8f, Interpolation.circleOut)));

    }

    public static void close() {

        clear();
    }

    public static void clear() {

        // Each child's clear() has to remove it from the group, or this loop does not end.
        while (Play.previewItems.getChildren().size > 0) {

            Play.previewItems.getChildren().first().clear();
        }

    }
}
