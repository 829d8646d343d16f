/*
 * Static screen transitions and level setup for the game. Each transition calls Loading.start,
 * then 0.4 seconds later, on the libGDX Timer, clears the old UI groups, builds the new ones and
 * calls Loading.end. loadLevel and clearLevel are the shared build and teardown steps used around
 * a level by the menu, result and back paths. startGame, onDie, onRevive and cancelRevive flip
 * Play.actionsEnabled, Play.playingState and Play.motion, which gate play. A death with
 * reviveCount 0 leaves Play.motion at 0.03 until onRevive or cancelRevive sets it back to 1.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.tormelin.copchop.actors.Background;
import com.tormelin.copchop.actors.Enemy;
import com.tormelin.copchop.actors.LevelSetter;
import com.tormelin.copchop.actors.Player;
import com.tormelin.copchop.actors.PreviewItems;
import com.tormelin.copchop.actors.TouchAreas;
import com.tormelin.copchop.gameData.LevelData;
import com.tormelin.copchop.menu.InGameButtons;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.menu.Intro;
import com.tormelin.copchop.menu.LevelMenu;
import com.tormelin.copchop.menu.RateBox;
import com.tormelin.copchop.menu.RemoveAdButton;
import com.tormelin.copchop.menu.Result;
import com.tormelin.copchop.menu.Revive;
import com.tormelin.copchop.menu.TopButtons;
import com.tormelin.copchop.menu.TotalCoins;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Loading;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Sounds;

public class Functions {

    /**
     * Called from Play.show after every group exists, because the intro and loading overlay are
     * built into those groups.
     */
    public static void init(){
        Ads.init();
        Intro.create();
        Loading.end();
    }

    public static void introToLevelMenu(){
        Loading.start();
        // The clear and create run 0.4 seconds after Loading.start, so the overlay is already
        // showing when the old screen is taken down.
        Timer.schedule(new Task() {
            @Override
            public void run() {
                Intro.clear();
                TotalCoins.create();
                LevelMenu.create();
                Loading.end();
            }
        }, 0.4f);
    }

    public static void levelMenuToIntro(){
        Loading.start();
        Timer.schedule(new Task() {
            @Override
            public void run() {
                LevelMenu.clear();
                TotalCoins.clear();
                Intro.create();
                Loading.end();
            }
        }, 0.4f);
    }

    /**
     * The level id is captured as a final parameter because the Timer task reads it 0.4 seconds
     * later.
     */
    public static void levelMenuToPreview(final int levelId){
        Loading.start();
        Timer.schedule(new Task() {
            @Override
            public void run() {
                // Must be set before loadLevel, which indexes LevelData by Play.levelId. The saved
                // "selectedLevelId" is read back when Play is next loaded.
                Play.levelId = levelId;
                Prefs.writeInteger("selectedLevelId", Play.levelId);
                TopButtons.open();
                RemoveAdButton.open();
                loadLevel();

                // LevelMenu is removed only after the preview level is built, so the overlay hides
                // the swap.
                LevelMenu.clear();
                Loading.end();
            }
        }, 0.4f);
    }

    public static void previewToLevelMenu(){
        Loading.start();
        Timer.schedule(new Task() {
            @Override
            public void run() {
                TopButtons.clear();
                RemoveAdButton.clear();
                clearLevel();
                Ads.hideHouseAd();
                Ads.hideBannerAd();
                LevelMenu.create();
                Loading.end();
            }
        }, 0.4f);
    }

    public static void resultToPreview(){
        Loading.start();
        Timer.schedule(new Task() {
            @Override
            public void run() {
                clearLevel();
                Result.clear();
                Ads.interstitialAdAttempt();
                // After the interstitial attempt, a further 0.1 second wait passes before the
                // preview is rebuilt.
                Timer.schedule(new Task() {
                    @Override
                    public void run() {
                        TopButtons.open();
                        RemoveAdButton.open();
                        loadLevel();
                        Loading.end();
                    }
                }, 0.1f);
            }
        }, 0.4f);
    }

    public static void resultToLevelMenu(){
        Loading.start();
        Timer.schedule(new Task() {
            @Override
            public void run() {
                clearLevel();
                Result.clear();
                Ads.hideBannerAd();
                Ads.interstitialAdAttempt();
                // Same two-step wait as resultToPreview, ending at the level menu instead of the
                // preview.
                Timer.schedule(new Task() {
                    @Override
                    public void run() {
                        LevelMenu.create();
                        Loading.end();
                    }
                }, 0.1f);
            }
        }, 0.4f);
    }

    /**
     * Play.cameraPos holds a reference to the stage camera's position, set each frame in
     * Play.render, so zeroing it moves the camera back to the origin.
     */
    public static void loadLevel(){
        Play.cameraPos.x = 0;
        Play.cameraPos.y = 0;

        Player.velocity = LevelData.data[Play.levelId].playerVelocity;
        Play.skyColor = LevelData.data[Play.levelId].skyColor;

        Background.create();
        PreviewItems.open();

        // The game counter is persisted on every level load, including reloads after back or
        // result. Example: the tenth load writes 10 and shows no house ad; the eleventh writes 11
        // and shows one.
        int gameCount = Prefs.readInteger("gameCount");
        gameCount++;
        Prefs.writeInteger("gameCount", gameCount);

        RateBox.attempt(gameCount);
        // house ad only once more than ten games have been started
        if(gameCount > 10){
            Ads.showHouseAd();
        }

        // The banner ad and the pan controller come 0.8 seconds after the preview is set up.
        Timer.schedule(new Task() {
            @Override
            public void run() {
                Ads.showBannerAd();
                TouchAreas.createPlayerPanController();
            }
        }, 0.8f);
    }

    /**
     * Preview UI closes and both play flags turn on before the player spawns at (0, 0).
     */
    public static void startGame(){
        TopButtons.close();
        RemoveAdButton.close();
        PreviewItems.close();
        Play.actionsEnabled = true;
        Play.playingState = true;
        Player.create(0, 0);
        LevelSetter.create();
        InGameButtons.open();
        InGameScore.open();
        Sounds.loop(Sounds.music, 0.9f);
        Ads.hideHouseAd();
        // The banner stays up 3 seconds if Ads reports a logged impression, otherwise 6.
        Timer.schedule(new Task() {
            @Override
            public void run() {
                Ads.hideBannerAd();
            }
        }, Ads.isBannerImpressionLogged? 3 : 6);
    }

    /**
     * The flags are cleared at once so play stops during the 0.4 second wait. The rebuild then
     * matches resultToPreview, clearing InGameScore instead of Result.
     */
    public static void onBack(){
        Play.actionsEnabled = false;
        Play.playingState = false;
        Loading.start();
        InGameButtons.fadeOut();
        Sounds.stop(Sounds.music);
        Timer.schedule(new Task() {
            @Override
            public void run() {
                clearLevel();
                InGameScore.clear();
                Ads.interstitialAdAttempt();

                Timer.schedule(new Task() {
                    @Override
                    public void run() {
                        TopButtons.open();
                        RemoveAdButton.open();
                        loadLevel();
                        Loading.end();
                    }
                }, 0.1f);
            }
        }, 0.4f);
    }

    /**
     * Only the first death, while reviveCount is 0, offers Revive. The LevelSetter actor is
     * detached and motion drops to 0.03, so Play.render runs the world stage and physics at 3%
     * speed. Any later death goes straight to the result screen.
     */
    public static void onDie(){

        Play.actionsEnabled = false;
        Play.playingState = false;

        if(InGameScore.reviveCount == 0) {
            if(LevelSetter.actor != null) LevelSetter.actor.remove();
            Play.motion = 0.03f;
            Revive.open();
            Sounds.play(Sounds.bombBlast);
        } else{
            LevelSetter.clear();
            TouchAreas.clear();
            InGameButtons.close();
            InGameScore.close();
            Player.blast();
            Sounds.stop(Sounds.music);
            Result.open();
        }
    }

    public static void onRevive(){
        // The LevelSetter actor detached in onDie is put back. Raising reviveCount sends the next
        // death down the result branch of onDie.
        if(LevelSetter.actor != null) Play.levelSetter.addActor(LevelSetter.actor);
        InGameScore.reviveCount++;
        Play.motion = 1;
        Revive.close();
        Play.actionsEnabled = true;
        Play.playingState = true;
        Enemy.blastAllEnemies();
    }

    public static void cancelRevive(){
        // Motion and the detached actor are restored before the teardown that matches the result
        // branch of onDie.
        if(LevelSetter.actor != null) Play.levelSetter.addActor(LevelSetter.actor);
        Play.motion = 1;
        Revive.close();
        LevelSetter.clear();
        TouchAreas.clear();
        InGameButtons.close();
        InGameScore.close();
        Player.blast();
        Sounds.stop(Sounds.music);
        Result.open();
    }

    /**
     * After the actor classes clear themselves, the powers, smoke, shadows, enemies and effects
     * groups are emptied by calling clear() on their first child until the child count is 0.
     */
    public static void clearLevel(){
        Background.clear();
        PreviewItems.clear();
        Player.clear();
        LevelSetter.clear();
        TouchAreas.clear();
        while (Play.powers.getChildren().size > 0) Play.powers.getChildren().first().clear();
        while (Play.smoke.getChildren().size > 0) Play.smoke.getChildren().first().clear();
        while (Play.shadows.getChildren().size > 0) Play.shadows.getChildren().first().clear();
        while (Play.enemies.getChildren().size > 0) Play.enemies.getChildren().first().clear();
        while (Play.effects.getChildren().size > 0) Play.effects.getChildren().first().clear();
    }
}
