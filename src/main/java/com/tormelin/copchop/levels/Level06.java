/*
 * Sets up level six. It sets the sky colour, resets progress from levelPoint06 to levelPoint01
 * with 300, sets Player.velocity to 6 and adds the level-six background. Its spawner actor fires
 * far less often than in levels two to five, creating one enemy every 2.4 seconds while it stays
 * on the stage.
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

public class Level06
{
    /**
     * Static handle LevelUtils checks last. It is null when no level-six spawner is active.
     */
    public static Actor setter;

    public Level06()
    {
        Play.skyColor = T.rgb(200, 127, 72, 1);
        Play.progress.reset(Textures.levelPoint06, Textures.levelPoint01, 300);
        Player.velocity = 6f;

        new Background(Textures.level06);

        setter = new Actor()
        {
            @Override
            public void clear()
            {
                // The static guard keeps clear idempotent, and nulling the field hides this
                // spawner from LevelUtils.
                if (setter != null)
                {
                    super.clear();
                    setter.remove();
                    setter = null;
                }
            }
        };
        Play.playground.addActor(setter);

        // A 2.4 s delay gives exactly 25 enemies a minute. Their values come from the highest
        // first range, 8–10, and from 0.04–0.07.
        setter.addAction(Actions.forever
                (Actions.sequence
                        (Actions.delay(2.4f), Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new Enemy(MathUtils.random(8f, 10f), MathUtils.random(0.04f, 0.07f));
                            }
                        }))));
    }
}
