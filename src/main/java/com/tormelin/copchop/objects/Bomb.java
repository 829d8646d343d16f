/*
 * A pickup that, when triggered, clears the screen of enemies. The constructor places a sensor
 * body and a matching image 500 units from the camera, in a direction near the player's angle.
 * blast plays a sound, adds 20 points, destroys all enemies, and defers the visual blast wave, its
 * own removal and a 2-second spawn pause to the next frame. The image's clear method also destroys
 * the physics body, so the two are always removed together.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Physics;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Sounds;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.levels.LevelUtils;

public class Bomb
{
    /**
     * Null once the bomb has been cleared and its body destroyed.
     */
    public Body body;
    private Image image;

    public Bomb()
    {
        // The offset is a whole number of degrees from -30 to 30, converted to radians. Example:
        // Player.ang = 0 and an offset of 30 give about 0.524 rad.
        float angle = Player.ang + MathUtils.random(-30, 30) * MathUtils.degreesToRadians;
        // Continuing that example, x = cam.x + 433 and y = cam.y + 250.
        float x = MathUtils.cos(angle) * 500 + Play.cameraPos.x;
        float y = MathUtils.sin(angle) * 500 + Play.cameraPos.y;

        body = Physics.cBody(x, y, 22);

        // A sensor fixture reports contacts but has no collision response, so the bomb never
        // pushes anything.
        body.getFixtureList().first().setSensor(true);

        // Storing the Bomb on the body lets code that only has the body, such as contact handling,
        // reach this object.
        body.setUserData(this);

        image = new Image(Textures.bomb)
        {
            @Override
            public void clear()
            {
                if (image != null)
                {
                    super.clear();
                    image.remove();
                    image = null;
                }
                // Destroying the body here ties the physics lifetime to the image, so a single
                // clear removes both.
                if (body != null)
                {
                    Play.world.destroyBody(body);
                    body = null;
                }
            }
        };

        image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
        // The body position is multiplied by Physics.bts, then shifted by half the image size to
        // centre the image.
        image.setPosition(body.getPosition().x * Physics.bts - image.getWidth() / 2f, body.getPosition().y
                * Physics.bts - image.getHeight() / 2f);
        image.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        image.setScale(0.6f);

        Play.playground.addActor(image);
    }

    public void blast()
    {
        Sounds.play(Sounds.bombBlast);

        // Deferring to postRunnable moves destroyBody out of the current call. If blast is reached
        // from a Box2D contact callback, the world is locked and bodies cannot be destroyed there.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                if (image != null)
                {
                    // The wave is built before image.clear, because clear nulls image and its
                    // coordinates would be lost.
                    new BlastWave(image.getX(), image.getY(), true);
                    image.clear();
                }

                // Spawning stops for 2 seconds after the blast, even when the image was already
                // gone.
                LevelUtils.pauseLevelSetter(2);
            }
        });

        Play.score += 20;
        Play.inGameScore.setText("Score : " + String.valueOf(Play.score));

        // This runs immediately, unlike the deferred steps above.
        Play.blastAllEnemies();
    }
}
