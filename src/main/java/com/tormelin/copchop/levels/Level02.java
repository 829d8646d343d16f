/*
 * Sets up level two in the same way as level one, with a different palette and a faster player. It
 * resets progress, sets the sky colour and Player.velocity, and adds the level-two background. It
 * then attaches a repeating spawner actor to the playground that creates an enemy once per second
 * while the actor is on the stage.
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

public class Level02
{
    /**
     * Static reference to this level's spawner. It is null when no level-two spawner exists, which
     * is how LevelUtils skips past it.
     */
    public static Actor setter;

    public Level02()
    {
        Play.progress.reset(Textures.levelPoint02, Textures.levelPoint03, 80);

        Play.skyColor = T.rgb(246, 220, 173, 1);
        Player.velocity = 4.7f;

        new Background(Textures.level02);

        setter = new Actor()
        {
            @Override
            public void clear()
            {
                // Only the first clear does anything: it stops the actions, detaches the actor and
                // drops the static reference.
                if (setter != null)
                {
                    super.clear();
                    setter.remove();
                    setter = null;
                }
            }
        };
        Play.playground.addActor(setter);

        // One spawn per second gives about 60 enemies a minute, the first after one second. Their
        // two random values come from 4.8–6.1 and 0.03–0.06.
        setter.addAction(Actions.forever
                (Actions.sequence
                        (Actions.delay(1f), Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new Enemy(MathUtils.random(4.8f, 6.1f), MathUtils.random(0.03f, 0.06f));
                            }
                        }))));
    }
}
