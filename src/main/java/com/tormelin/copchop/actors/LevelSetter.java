/*
 * Keeps the level-script actor in Play.levelSetter and can suspend it. create builds the actor,
 * adds it, then runs the level's createLevelSetter and createObjectives from LevelData by
 * Play.levelId. pause detaches the actor so its actions stop advancing, and a pauser actor re-adds
 * it after the duration. A new pause replaces the pending pauser, so overlapping pauses restart
 * the countdown and do not stack.
 */
package com.tormelin.copchop.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.gameData.LevelData;

public class LevelSetter {

    public static Actor actor;
    private static Actor pauser;

    public static void create() {
        actor = new Actor(){
            @Override
            public void clear() {
                if (actor != null) {
                    super.clear();
                    actor.remove();
                    actor = null;
                }
            }
        };

        Play.levelSetter.addActor(actor);
        LevelData.data[Play.levelId].createLevelSetter.run();
        LevelData.data[Play.levelId].createObjectives.run();
    }

    public static void pause(float duration) {
        if (actor != null) actor.remove();
        // Actor.clear drops the old pauser's actions, so its pending resume never fires.
        if (pauser != null) pauser.clear();

        pauser = new Actor(){
            @Override
            public void clear() {
                if (pauser != null) {
                    super.clear();
                    pauser.remove();
                    pauser = null;
                }
            }
        };

        pauser.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // If the script actor was cleared during the pause it is null and nothing
                        // is re-added.
                        if (actor != null) Play.levelSetter.addActor(actor);
                        if (pauser != null) pauser.clear();
                    }
                })
        ));

        Play.levelSetter.addActor(pauser);
    }

    public static void clear() {
        while (Play.levelSetter.getChildren().size > 0) Play.levelSetter.getChildren().first().clear();
    }
}
