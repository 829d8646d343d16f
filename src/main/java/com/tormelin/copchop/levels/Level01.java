/*
 * Sets up level one when constructed. It resets the shared progress tracker, sets the sky colour
 * and player speed, and lays down this level's background. It then adds an invisible spawner actor
 * to the playground that creates an Enemy every 1.35 seconds for as long as the actor stays on the
 * stage.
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

public class Level01
{
    /**
     * Static handle to the live spawner. LevelUtils reads it to pause spawning, and it becomes
     * null once the spawner is cleared.
     */
    public static Actor setter;

    public Level01()
    {
        Play.progress.reset(Textures.levelPoint01, Textures.levelPoint02, 46);

        Play.skyColor = T.rgb(187, 208, 101, 1);
        Player.velocity = 4.5f;

        new Background(Textures.level01);

        setter = new Actor()
        {
            @Override
            public void clear()
            {
                // Checking the static field first makes a second clear a no-op. Once it has run,
                // LevelUtils no longer finds a level-one spawner.
                if (setter != null)
                {
                    super.clear();
                    setter.remove();
                    setter = null;
                }
            }
        };
        Play.playground.addActor(setter);

        // The delay comes before the spawn, so the first enemy appears after 1.35 s and about 44
        // follow per minute. Each enemy gets one random value from 4.5–5.9 and one from 0.02–0.05.
        setter.addAction(Actions.sequence
                (Actions.forever
                        (Actions.sequence
                                (Actions.delay(1.35f), Actions.run(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        new Enemy(MathUtils.random(4.5f, 5.9f), MathUtils.random(0.02f, 0.05f));
                                    }
                                })))));
    }
}
