/*
 * Sends six bomb-effect images outward from the player's position into Play.effects, then removes
 * each one after its 0.5 s move. The player position is multiplied by Physics.bts to get drawing
 * coordinates. The angles i * 60 for i = 0..5 give 0, 60, 120, 180, 240 and 300 degrees, one image
 * per step around the circle.
 */
package com.tormelin.copchop.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.actors.Player;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Physics;
import com.tormelin.copchop.pp.T;

public class BombEffect {

    public BombEffect() {
        float x = Player.pos.x * Physics.bts;
        float y = Player.pos.y * Physics.bts;
        for (int i = 0; i < 6; i++) {
            final Image image = new Img(x, y, Play.effects, Textures.bombEffect, 0.7f).image;
            image.setRotation(i * 60);
            image.addAction(Actions.sequence(
                    Actions.moveTo(T.x2(x, i * 60, 600), T.y2(y, i * 60, 900), 0.5f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (image != null) image.clear();
                        }
                    })
            ));
        }
    }
}
