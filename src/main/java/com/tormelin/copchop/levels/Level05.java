/*
 * Sets up level five, the densest of the levels. It sets the sky colour, resets progress, sets
 * Player.velocity to 5.8 and adds the level-five background. It then attaches a spawner actor to
 * the playground that creates an enemy every half second while the actor is on the stage.
 */
package com.tormelin.copchop.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.T;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.objects.Background;
import com.tormelin.copchop.objects.Enemy;
import com.tormelin.copchop.objects.Player;

public class Level05
{
    /**
     * Live level-five spawner, or null. LevelUtils finds it through this field when the earlier
     * levels' fields are null.
     */
    public static Actor setter;

    public Level05()
    {
        Play.skyColor = T.rgb(129, 199, 111, 1);
        Play.progress.reset(Textures.levelPoint05, Textures.levelPoint06, 420);
        Player.velocity = 5.8f;

        new Background(Textures.level05);

        setter = new Actor()
        {
            @Override
            public void clear()
            {
                // The first call clears the actions, detaches the actor and nulls the field. Later
                // calls see null and do nothing.
                if (setter != null)
                {
                    super.clear();
                    setter.remove();
                    setter = null;
                }
            }
        };
        Play.playground.addActor(setter);

        // A half-second interval means 120 enemies a minute, with random values in 5.8–8.5 and
        // 0.075–0.098.
        setter.addAction(Actions.forever
                (Actions.sequence
                        (Actions.delay(0.5f), Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new Enemy(MathUtils.random(5.8f, 8.5f), MathUtils.random(0.075f, 0.098f));
                            }
                        }))));
    }
}
