/*
 * Sets up level three, whose spawner fires faster than level two's. It resets the shared progress
 * tracker, sets the sky colour, raises Player.velocity to 5.2 and draws the level-three
 * background. It then adds an invisible actor to the playground whose endless action spawns an
 * Enemy every 0.7 seconds.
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

public class Level03
{
    /**
     * Current level-three spawner, shared statically so LevelUtils can detach and reattach it. It
     * is null after clear.
     */
    public static Actor setter;

    public Level03()
    {
        Play.progress.reset(Textures.levelPoint03, Textures.levelPoint04, 200);

        Play.skyColor = T.rgb(71, 156, 64, 1);
        Player.velocity = 5.2f;

        new Background(Textures.level03);

        setter = new Actor()
        {
            @Override
            public void clear()
            {
                // Because the guard reads the static field, repeated clears after the first leave
                // the actor and the field untouched.
                if (setter != null)
                {
                    super.clear();
                    setter.remove();
                    setter = null;
                }
            }
        };
        Play.playground.addActor(setter);

        // A 0.7 s interval works out to roughly 86 enemies a minute. Each one is created with
        // random values in 5.2–7.5 and 0.03–0.06.
        setter.addAction(Actions.forever
                (Actions.sequence
                        (Actions.delay(0.7f), Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new Enemy(MathUtils.random(5.2f, 7.5f), MathUtils.random(0.03f, 0.06f));
                            }
                        }))));
    }
}
