/*
 * Pauses enemy spawning for a set time. It finds the current level's spawner through the static
 * setter fields of Level01 to Level06, taking the first non-null one in that order, and detaches
 * it from the playground so it stops acting. A helper actor then waits out the pause, reattaches
 * the spawner and clears itself. A new pause cancels the previous helper, so the latest call
 * decides when spawning resumes.
 */
package com.tormelin.copchop.levels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tormelin.copchop.Play;

public class LevelUtils
{
    /**
     * At most one pending resume timer. It is null when no pause is running.
     */
    private static Actor setterPauser;

    public static void pauseLevelSetter(float duration)
    {
        Actor oldSetter = null;
        if (Level01.setter != null) oldSetter = Level01.setter;
        else if (Level02.setter != null) oldSetter = Level02.setter;
        else if (Level03.setter != null) oldSetter = Level03.setter;
        else if (Level04.setter != null) oldSetter = Level04.setter;
        else if (Level05.setter != null) oldSetter = Level05.setter;
        else if (Level06.setter != null) oldSetter = Level06.setter;
        final Actor setter = oldSetter;

        // detach the spawner so it stops acting until the pause is over
        if (setter != null && setter.hasParent()) setter.remove();

        // Clearing the old timer drops its delayed action, so its resume never fires. If the
        // spawner was already detached by that pause, hasParent is false above, and this new timer
        // alone reattaches it.
        if (setterPauser != null) setterPauser.clear();
        setterPauser = new Actor()
        {
            @Override
            public void clear()
            {
                if (setterPauser != null)
                {
                    super.clear();
                    setterPauser.remove();
                    setterPauser = null;
                }
            }
        };
        // Example: duration 2 means the spawner is re-added 2 s after this call, counted in stage
        // act time.
        setterPauser.addAction(Actions.sequence(Actions.delay(duration), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                // The final local keeps the spawner reference even though the level's static field
                // may change during the wait.
                if (setter != null) Play.playground.addActor(setter);
                if (setterPauser != null) setterPauser.clear();
            }
        })));
        Play.playground.addActor(setterPauser);
    }
}
