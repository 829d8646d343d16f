/*
 * Builds the end-of-level screen in Play.result. It saves which targets of the current level were
 * met, checks them together with the level's objective keys, unlocks the next level when all are
 * met, and updates the high score. It then lays out three groups: a score circle, a summary of
 * counts, and the target list. isMissionCompleted starts true and is cleared by any target or
 * objective not yet met. The screen scales in from zero after one second, and only then creates
 * the result touch area; clear() empties Play.result.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.actors.TouchAreas;
import com.tormelin.copchop.gameData.LevelData;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

public class Result {

    /**
     * Written by open() and left set afterwards; it is true only when every objective and every
     * nonzero target has been met.
     */
    public static boolean isMissionCompleted;


    public static void open() {

        isMissionCompleted = true;

        final String levelId = T.toStr(Play.levelId);


        // Each group's clear() empties its children and then detaches itself, which is what lets
        // the child-clearing loops in this file make progress.
        final Group summaryGroup = new Group() {
            @Override
            public void clear() {

                while (getChildren().size > 0) {
                    getChildren().first().clear();
                }

                remove();
            }
        };

        final Group targetsGroup = new Group() {
            @Override
            public void clear() {

                while (getChildren().size > 0) {
                    getChildren().first().clear();
                }

                remove();
            }
        };

        final Group scoreGroup = new Group() {
            @Override
            public void clear() {

                while (getChildren().size > 0) {
                    getChildren().first().clear();
                }

                remove();
            }
        };


        // A target of 0 means the level has no such target. A met target is saved as true and
        // never reset here, so with targetScore 500, a run of 520 turns it green and a later run
        // of 300 still shows it green.
        if (LevelData.data[Play.levelId].targetScore != 0 && InGameScore.score >= LevelData.data[Play.levelId].targetScore) {
            Prefs.writeBoolean("level_" + levelId + "_score_target_status", true);
        }
        if (LevelData.data[Play.levelId].targetCoinCollect != 0 && InGameScore.coinCollectCount >= LevelData.data[Play.levelId].targetCoinCollect) {
            Prefs.writeBoolean("level_" + levelId + "_coin_collect_target_status", true);
        }
        if (LevelData.data[Play.levelId].targetPoliceCarBlast != 0 && InGameScore.policeCarBlastCount >= LevelData.data[Play.levelId].targetPoliceCarBlast) {
            Prefs.writeBoolean("level_" + levelId + "_police_car_blast_target_status", true);
        }
        if (LevelData.data[Play.levelId].targetBombBlast != 0 && InGameScore.bombBlastCount >= LevelData.data[Play.levelId].targetBombBlast) {
            Prefs.writeBoolean("level_" + levelId + "_bomb_blast_target_status", true);
        }
        if (LevelData.data[Play.levelId].targetGetInvisible != 0 && InGameScore.getInvisibleCount >= LevelData.data[Play.levelId].targetGetInvisible) {
            Prefs.writeBoolean("level_" + levelId + "_get_invisible_target_status", true);
        }
        if (LevelData.data[Play.levelId].targetBarrelDestroy != 0 && InGameScore.barrelDestroyCount >= LevelData.data[Play.levelId].targetBarrelDestroy) {
            Prefs.writeBoolean("level_" + levelId + "_barrel_destroy_target_status", true);
        }


        new Text(0, 0, Textures.font_33_brown, "TARGETS", targetsGroup, true);

        // Y of the first target line; each shown target moves the next one 40 lower, giving -160,
        // -200 and -240 for three targets.
        float childActorY = -160;


        int done = 0;

        // Each objective id is a preference key prefix with "_status" appended; done counts the
        // ones set, so 2 of 3 shows "2/3" in gray.
        for (String targetId : LevelData.data[Play.levelId].targetObjectiveIds) {
            if (Prefs.readBoolean(targetId + "_status")) done++;
        }

        if (done < LevelData.data[Play.levelId].targetObjectiveIds.length) isMissionCompleted = false;

        new Text(0, -90, done >= LevelData.data[Play.levelId].targetObjectiveIds.length ? Textures.font_22_green : Textures.font_22_gray, "" + T.toStr(done) + "/" + T.toStr(LevelData.data[Play.levelId].targetObjectiveIds.length) + " Objectives\nDestroyed", targetsGroup, true);


        if (LevelData.data[Play.levelId].targetScore != 0) {

            boolean targetDone = Prefs.readBoolean("level_" + levelId + "_score_target_status");

            if (!targetDone) isMissionCompleted = false;

            new Text(0, childActorY, targetDone ? Textures.font_22_green : Textures.font_22_gray, "Score " + T.toStr(LevelData.data[Play.levelId].targetScore), targetsGroup, true);
            childActorY -= 40;
        }
        if (LevelData.data[Play.levelId].targetCoinCollect != 0) {
            boolean targetDone = Prefs.readBoolean("level_" + levelId + "_coin_collect_target_status");

            if (!targetDone) isMissionCompleted = false;

            new Text(0, childActorY, targetDone ? Textures.font_22_green : Textures.font_22_gray, "Collect " + T.toStr(LevelData.data[Play.levelId].targetCoinCollect) + " Coins", targetsGroup, true);
            childActorY -= 40;
        }
        if (LevelData.data[Play.levelId].targetPoliceCarBlast != 0) {
            boolean targetDone = Prefs.readBoolean("level_" + levelId + "_police_car_blast_target_status");

            if (!targetDone) isMissionCompleted = false;

            new Text(0, childActorY, targetDone ? Textures.font_22_green : Textures.font_22_gray, "Blast " + T.toStr(LevelData.data[Play.levelId].targetPoliceCarBlast) + " Cars", targetsGroup, true);
            childActorY -= 40;
        }
        if (LevelData.data[Play.levelId].targetBombBlast != 0) {
            boolean targetDone = Prefs.readBoolean("level_" + levelId + "_bomb_blast_target_status");

            if (!targetDone) isMissionCompleted = false;

            new Text(0, childActorY, targetDone ? Textures.font_22_green : Textures.font_22_gray, "Blast " + T.toStr(LevelData.data[Play.levelId].targetBombBlast) + " Bombs", targetsGroup, true);
            childActorY -= 40;
        }
        if (LevelData.data[Play.levelId].targetGetInvisible != 0) {
            boolean targetDone = Prefs.readBoolean("level_" + levelId + "_get_invisible_target_status");

            if (!targetDone) isMissionCompleted = false;

            new Text(0, childActorY, targetDone ? Textures.font_22_green : Textures.font_22_gray, "Get " + T.toStr(LevelData.data[Play.levelId].targetGetInvisible) + " Invisibles", targetsGroup, true);
            childActorY -= 40;
        }
        if (LevelData.data[Play.levelId].targetBarrelDestroy != 0) {
            boolean targetDone = Prefs.readBoolean("level_" + levelId + "_barrel_destroy_target_status");

            if (!targetDone) isMissionCompleted = false;

            new Text(0, childActorY, targetDone ? Textures.font_22_green : Textures.font_22_gray, "Destroy " + T.toStr(LevelData.data[Play.levelId].targetBarrelDestroy) + " Barrels", targetsGroup, true);
        }

        // Completing the level unlocks level levelId + 1; the read skips a write when it is
        // already unlocked.
        if (isMissionCompleted) {
            if (!Prefs.readBoolean("level_" + T.toStr(Play.levelId + 1) + "_status")) {
                Prefs.writeBoolean("level_" + T.toStr(Play.levelId + 1) + "_status", true);
            }
        }


        // Read before the new score is saved, so the later comparisons still see the old value and
        // can show "NEW HIGHSCORE".
        int highScore = Prefs.readInteger("level_" + levelId + "_highScore");

        if (InGameScore.score > highScore) {
            Prefs.writeInteger("level_" + levelId + "_highScore", InGameScore.score);
        }


        new Text(0, 0, Textures.font_33_brown, "SUMMARY", summaryGroup, true);

        new Text(0, -60, Textures.font_22_gray, T.toStr(InGameScore.coinCollectCount) + " Coins Collected", summaryGroup, true);

        new Text(0, -100, Textures.font_22_gray, T.toStr(InGameScore.policeCarBlastCount) + " Car Blasts", summaryGroup, true);

        new Text(0, -140, Textures.font_22_gray, T.toStr(InGameScore.bombBlastCount) + " Bomb Blasts", summaryGroup, true);

        new Text(0, -180, Textures.font_22_gray, T.toStr(InGameScore.getInvisibleCount) + " Invisibles", summaryGroup, true);


        new Img(0, 0, scoreGroup, Textures.whiteCircle, 0.5f, new Color(1, 1, 1, 0.9f));
        new Img(0, 0, scoreGroup, Textures.whiteCircle, 0.47f, new Color(0.2f, 0.2f, 0.2f, 0.9f));

        if (InGameScore.score > highScore) {
            new Text(0, 45, Textures.font_22, "NEW\nHIGHSCORE\n\n" + T.toStr(InGameScore.score), scoreGroup, true);
        } else {
            new Text(0, 30, Textures.font_22, "SCORE\n\n" + T.toStr(InGameScore.score), scoreGroup, true);
        }

        // With a new high score the text block is taller, so the divider line moves down by 15.
        new Img(0, InGameScore.score > highScore ? -15 : 0, scoreGroup, Textures.whiteLine, 1.2f, 0.4f);

        // Added after every check has run, so the label reflects the final value of
        // isMissionCompleted.
        new Text(0, -40, isMissionCompleted ? Textures.font_33_brown : Textures.font_33, isMissionCompleted ? "COMPLETED" : "INCOMPLETE", targetsGroup, true);


        // Hidden at scale 0 until the pop-in animation below.
        Play.result.setScale(0);

        new Img(0, 0, Play.result, Textures.white, new Color(1, 1, 1, 0.7f));

        Play.result.addActor(scoreGroup);

        summaryGroup.setPosition(0, 350);
        Play.result.addActor(summaryGroup);

        targetsGroup.setPosition(0, -160);
        Play.result.addActor(targetsGroup);


        // Shorter screens shrink the groups: below 680 they get scale 0.8 and summary y 260, from
        // 680 to 799 they get 0.9 and 300, and targets sit at -120 in both cases.
        if (Play.height < 800) {
            scoreGroup.setScale(Play.height < 680 ? 0.8f : 0.9f);
            summaryGroup.setScale(Play.height < 680 ? 0.8f : 0.9f);
            summaryGroup.setPosition(0, Play.height < 680 ? 260 : 300);
            targetsGroup.setScale(Play.height < 680 ? 0.8f : 0.9f);
            targetsGroup.setPosition(0, Play.height < 680 ? -120 : -120);
        }


        // The touch area is created only after the 1 s delay and the 0.3 s swing-out finish, so
        // taps are not handled while the screen is still appearing.
        Play.result.addAction(Actions.sequence(Actions.delay(1),
                Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        TouchAreas.createResultTouchArea();
                    }
                })));
    }


    public static void clear() {

        // Clears the backdrop and the three groups; each group removes itself through its own
        // clear().
        while (Play.result.getChildren().size > 0) {
            Play.result.getChildren().first().clear();
        }
    }
}
