/*
 * Plays level 1 after startRun and acts on the physics world directly. onPlayer moves pickups and
 * police onto the player, Enemy instances are created in place, and LevelSetter.pause keeps new
 * spawns from disturbing the counts. Assertions read InGameScore counters, Prefs keys for
 * objectives, targets, high score and unlocks, and the mocked revive and interstitial requests.
 * enemies() gathers the Enemy objects behind Play.enemies' actors. The result-saving rules are
 * checked through reopen, which opens Result directly with chosen scores instead of playing for
 * them.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.tormelin.copchop.actors.Bomb;
import com.tormelin.copchop.actors.Coin;
import com.tormelin.copchop.actors.Enemy;
import com.tormelin.copchop.actors.Invisible;
import com.tormelin.copchop.actors.LevelSetter;
import com.tormelin.copchop.actors.Magnet;
import com.tormelin.copchop.actors.Nos;
import com.tormelin.copchop.actors.Objective1;
import com.tormelin.copchop.actors.Player;
import com.tormelin.copchop.menu.InGameScore;
import com.tormelin.copchop.menu.Result;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Prefs;
import org.junit.Test;
import org.mockito.Mockito;

import java.util.ArrayList;
import java.util.List;

import static com.tormelin.copchop.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/** A run on level 1: steering, police, pickups, objectives, death, revive, back and the result. */
public class RunTest {

    @Test
    public void aRunSteersSpawnsPoliceAndScores() {
        start();
        // Built from the car in use, so it names the NOS count that the button spends.
        String nosKey = call(() -> "player_" + Play.playerId + "_remaining_nos");
        run(() -> {
            // Resets the three objectives, so objective 1 can be destroyed during this run.
            for (int i = 1; i <= 3; i++) Prefs.writeBoolean("level_1_objective_" + i + "_status", false);
            // Two NOS, so one use leaves 1.
            Prefs.writeInteger(nosKey, 2);
        });
        startRun(1);
        assertTrue(call(() -> texts(Play.inGameScore)).contains("0"));

        // a drag to the left turns the player (heading up) toward the left
        float before = call(() -> Player.body.getAngle());
        drag(Play.hud, 0, -100, -200, 0);
        // The body angle must rise by more than 0.3 rad after the drag.
        assertTrue(call(() -> Player.body.getAngle()) > before + 0.3f);

        // police spawn behind the player, heading for it
        waitUntil(() -> !enemies().isEmpty(), 3);
        assertTrue(call(() -> {
            // toCop runs from the player to the cop. A negative dot with the heading puts the cop
            // behind the player, and a negative dot of the cop's velocity with toCop means it is
            // moving toward the player.
            Vector2 toCop = enemies().get(0).body.getPosition().cpy().sub(Player.body.getPosition());
            Vector2 heading = new Vector2(MathUtils.cos(Player.body.getAngle()), MathUtils.sin(Player.body.getAngle()));
            return toCop.dot(heading) < 0 && enemies().get(0).body.getLinearVelocity().dot(toCop) < 0;
        }));
        // setup: no more spawns, so the counts below are the test's own
        run(() -> {
            LevelSetter.pause(60);
            for (Enemy cop : enemies()) cop.remove();
        });
        // Waits until the removed cops are gone from Play.enemies.
        waitUntil(() -> enemies().isEmpty(), 2);

        // two police cars colliding burst: +2, a blast counted, coins dropped
        run(() -> {
            new Enemy(5, 0.03f);
            new Enemy(5, 0.03f);
        });
        waitUntil(() -> InGameScore.policeCarBlastCount == 1 && enemies().isEmpty(), 2);
        // One burst of two cars scores 2.
        assertEquals(2, (int) call(() -> InGameScore.score));
        assertTrue(call(() -> images(Play.powers, Textures.coin).size()) >= 1);
        assertTrue(call(() -> texts(Play.inGameScore)).contains("2"));

        // a coin under the player is eaten: +1
        run(() -> new Coin(Player.pos.x * 100, Player.pos.y * 100));
        waitUntil(() -> InGameScore.coinCollectCount == 1, 2);
        assertEquals(3, (int) call(() -> InGameScore.score));

        // an objective off screen shows its indicator, takes 4 hits from police and blows up
        Body house = call(() -> {
            Array<Body> bodies = new Array<>();
            Play.world.getBodies(bodies);
            // Objective 1 is the Objective1 body at (50, 40), within 0.01. The hit loop below
            // confirms this by watching objective 1's flag.
            for (Body body : bodies) if (body.getUserData() instanceof Objective1 && body.getPosition().epsilonEquals(50, 40, 0.01f)) return body;
            return null;
        });
        // Three indicators are visible, one for each standing objective, while all three are off
        // screen.
        assertEquals(3L, (long) call(() -> images(Play.enemies, Textures.objectiveIndicator).stream().filter(Actor::isVisible).count()));
        for (int hit = 1; hit <= 4; hit++) {
            // The flag must stay false before each of the four hits, so only the fourth destroys
            // the objective.
            assertFalse(call(() -> Prefs.readBoolean("level_1_objective_1_status")));
            int blasts = call(() -> InGameScore.policeCarBlastCount);
            // Each hit is a new cop moved onto the house. The wait needs the blast count to rise
            // and the cop to be gone before the next one.
            run(() -> new Enemy(5, 0.03f).body.setTransform(house.getPosition(), 0));
            waitUntil(() -> InGameScore.policeCarBlastCount > blasts && enemies().isEmpty(), 2);
        }
        assertTrue(call(() -> Prefs.readBoolean("level_1_objective_1_status")));
        // Once destroyed, the objective's indicator is gone, leaving 2.
        waitUntil(() -> images(Play.enemies, Textures.objectiveIndicator).size() == 2, 2);

        // the NOS button boosts the player and uses one NOS
        float velocity = call(() -> Player.velocity);
        Vector2 nos = call(() -> {
            Image button = images(Play.touchControlArea, Textures.nos).get(0);
            // Converts the button's centre to stage coordinates, the same space tap uses on the
            // hud.
            return button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        });
        tap(Play.hud, nos.x, nos.y);
        // The tap spent one NOS: 2 becomes 1.
        assertEquals(1, (int) call(() -> Prefs.readInteger(nosKey)));
        waitUntil(() -> Player.velocity > velocity + 5, 2);
    }

    @Test
    public void pickupsProtectBlastBoostAndAttract() {
        start();
        startRun(1);
        run(() -> LevelSetter.pause(60));

        // magnet: a coin inside the 240-unit attractor is pulled to the player, one outside is not
        run(() -> onPlayer(new Magnet().body));
        waitUntil(() -> Play.powers.findActor("magnetAttractor") != null, 2);
        Coin[] near = new Coin[2];
        run(() -> {
            // Offsets of -2 and +4 in Player.pos units are 200 and 400 in coin units. Only the
            // first lies within the 240-unit attractor.
            near[0] = new Coin((Player.pos.x - 2) * 100, Player.pos.y * 100);
            near[1] = new Coin((Player.pos.x + 4) * 100, Player.pos.y * 100);
        });
        waitUntil(() -> near[0].magnetized, 2);
        // The pulled coin reaches the player and is eaten.
        waitUntil(() -> InGameScore.coinCollectCount == 1, 3);
        assertFalse(call(() -> near[1].magnetized));

        // invisible: a police car on the player does not kill it
        run(() -> onPlayer(new Invisible().body));
        waitUntil(() -> Invisible.invisible == 1, 2);
        run(() -> {
            onPlayer(new Enemy(5, 0.03f).body);
            // One cop sits on the player and a second is 10 units to the right, out of contact.
            new Enemy(5, 0.03f).body.setTransform(Player.pos.x + 10, Player.pos.y, 0);
        });
        sleep(0.3f);
        // After 0.3 s the run is still going, no revive is offered and both cops are still alive.
        assertTrue(call(() -> Play.playingState && !Play.revive.hasChildren() && enemies().size() == 2));

        // bomb: every police car blasts, the far one too
        run(() -> onPlayer(new Bomb().body));
        waitUntil(() -> InGameScore.bombBlastCount == 1 && enemies().isEmpty(), 2);
        // Both cars, including the far one, count as police car blasts.
        assertEquals(2, (int) call(() -> InGameScore.policeCarBlastCount));
        // two contacts in one step blast a bomb twice before its removal runs: it goes once
        run(() -> {
            Bomb bomb = new Bomb();
            bomb.blast();
            bomb.blast();
        });
        waitUntil(() -> InGameScore.bombBlastCount == 3 && images(Play.powers, Textures.bomb).isEmpty(), 2);

        // NOS pickup: speed goes up
        float velocity = call(() -> Player.velocity);
        run(() -> onPlayer(new Nos().body));
        waitUntil(() -> Player.velocity > velocity + 5, 2);
    }

    @Test
    public void backDuringARunReturnsToThePreview() {
        start();
        startRun(1);
        // Waits until the in-game buttons have slid in to x = 0, so the back tap lands on its
        // button.
        waitUntil(() -> Play.inGameButtons.hasChildren() && Play.inGameButtons.getX() == 0, 3);
        // Half the hud height minus 50, at x = 200, is the back button during a run.
        tap(Play.hud, 200, Play.height / 2f - 50);
        // Play stops at once, before the preview has been rebuilt.
        assertFalse(call(() -> Play.playingState));
        waitUntil(() -> Play.topButtons.hasChildren() && Play.previewItems.hasChildren(), 3);
        settle();
        assertTrue(call(() -> Player.body == null && enemies().isEmpty() && !Play.inGameScore.hasChildren()
                && !Play.inGameButtons.hasChildren()));
    }

    @Test
    public void deathOffersOneReviveThroughTheVideoAd() {
        start();
        run(() -> {
            // Leaves objective 1 standing, so this run ends as an incomplete mission.
            Prefs.writeBoolean("level_1_objective_1_status", false);
            // The last interstitial is set to now, which keeps the 60 s rule from allowing one.
            Ads.lastInterstitialAdTimeStamp = System.currentTimeMillis();
        });
        startRun(1);
        run(() -> onPlayer(new Enemy(5, 0.03f).body));
        waitUntil(() -> Play.revive.hasChildren() && Play.revive.getScaleX() == 1, 2);
        assertFalse(call(() -> Play.playingState));
        // While the revive is offered, Play.motion stays at 0.03. It is back to 1 after the
        // revive.
        assertEquals(0.03f, call(() -> Play.motion), 1e-6f);

        // The centre of the screen is the revive button, which asks for a video.
        tap(Play.hud, 0, 0);
        verify(events).showReviveVideoAd();
        // The test reports a watched video itself. Reviving resumes play, restores motion and
        // counts one revive.
        run(() -> Ads.reviveVideoAdCallback(true));
        assertTrue(call(() -> Play.playingState && Play.motion == 1 && InGameScore.reviveCount == 1));
        // After the revive the cop that caused the death blasts, and the revive offer is removed.
        waitUntil(() -> enemies().isEmpty() && InGameScore.policeCarBlastCount >= 1 && !Play.revive.hasChildren(), 2);

        // the second death goes straight to the result
        run(() -> onPlayer(new Enemy(5, 0.03f).body));
        waitUntil(() -> Play.result.hasChildren(), 2);
        // The second death shows the result straight away, with no revive offer and motion at 1.
        assertTrue(call(() -> !Play.revive.hasChildren() && Play.motion == 1));

        // an incomplete mission: a tap goes back to the preview, no interstitial within 60 s
        waitUntil(() -> Play.touchControlArea.hasChildren(), 3);
        tap(Play.hud, 0, 0);
        waitUntil(() -> Play.previewItems.hasChildren() && Play.topButtons.hasChildren() && !Play.result.hasChildren(), 3);
        verify(events, never()).showInterstitialAd();
    }

    @Test
    public void resultAfterGivingUpSavesAndOpensTheLevelMenu() {
        start();
        run(() -> {
            // All objectives are done and the coin and police targets are unmet. Level 2 is
            // locked, the best score is 10, and an interstitial is allowed (61 s, not pro).
            for (int i = 1; i <= 3; i++) Prefs.writeBoolean("level_1_objective_" + i + "_status", true);
            for (String target : new String[]{"coin_collect", "police_car_blast"}) Prefs.writeBoolean("level_1_" + target + "_target_status", false);
            Prefs.writeBoolean("level_2_status", false);
            Prefs.writeInteger("level_1_highScore", 10);
            Ads.lastInterstitialAdTimeStamp = System.currentTimeMillis() - 61000;
            Play.isPro = false;
        });
        startRun(1);
        run(() -> {
            // These values meet the coin and blast targets shown in the result (60 coins, 25 cars)
            // and beat the stored best of 10.
            InGameScore.score = 50;
            InGameScore.coinCollectCount = 60;
            InGameScore.policeCarBlastCount = 25;
            onPlayer(new Enemy(5, 0.03f).body);
        });
        waitUntil(() -> Play.revive.hasChildren() && Play.revive.getScaleX() == 1, 2);
        // (0, -300) on the revive offer gives up, which goes to the result without requesting a
        // video.
        tap(Play.hud, 0, -300);
        waitUntil(() -> Play.result.hasChildren(), 2);
        verify(events, never()).showReviveVideoAd();

        List<String> shown = call(() -> texts(Play.result));
        for (String text : new String[]{"TARGETS", "3/3 Objectives\nDestroyed", "Collect 60 Coins", "Blast 25 Cars", "COMPLETED",
                "SUMMARY", "60 Coins Collected", "25 Car Blasts", "NEW\nHIGHSCORE\n\n50"})
            assertTrue(text, shown.contains(text));
        assertEquals(50, (int) call(() -> Prefs.readInteger("level_1_highScore")));
        // The mission completed, so the next level is unlocked.
        assertTrue(call(() -> Prefs.readBoolean("level_2_status")));

        waitUntil(() -> Play.touchControlArea.hasChildren(), 3);
        // After a completed mission, the tap goes to the level menu, and since 61 s have passed an
        // interstitial is requested.
        tap(Play.hud, 0, 0);
        waitUntil(() -> Play.levelMenu.hasChildren() && !Play.result.hasChildren(), 3);
        verify(events).showInterstitialAd();
    }

    @Test
    public void resultSavesOnlyReachedTargetsUnlocksOnCompletionAndKeepsTies() {
        start();
        // police target reached, coin target one short, objectives done, score ties the best
        List<String> shown = reopen(() -> {
            Play.levelId = 1;
            for (int i = 1; i <= 3; i++) Prefs.writeBoolean("level_1_objective_" + i + "_status", true);
            for (String target : new String[]{"score", "coin_collect", "police_car_blast"})
                Prefs.writeBoolean("level_1_" + target + "_target_status", false);
            Prefs.writeBoolean("level_2_status", false);
            Prefs.writeInteger("level_1_highScore", 100);
            InGameScore.score = 100;
            InGameScore.coinCollectCount = 59;
            InGameScore.policeCarBlastCount = 25;
        });
        assertTrue(flag("level_1_police_car_blast_target_status"));
        assertFalse(flag("level_1_coin_collect_target_status"));
        assertFalse(flag("level_1_score_target_status"));
        // All objectives are done but the mission is still INCOMPLETE, so level 2 stays locked.
        assertFalse(flag("level_2_status"));
        assertTrue(shown.contains("INCOMPLETE") && shown.contains("SCORE\n\n100"));
        assertEquals(100, (int) call(() -> Prefs.readInteger("level_1_highScore")));

        // all targets reached, one objective standing, a higher score
        shown = reopen(() -> {
            // The target flags saved by the previous opening stay set. This opening only brings
            // the coin count up to 60.
            Prefs.writeBoolean("level_1_objective_3_status", false);
            InGameScore.score = 101;
            InGameScore.coinCollectCount = 60;
        });
        assertTrue(flag("level_1_coin_collect_target_status"));
        assertFalse(flag("level_2_status"));
        assertTrue(shown.contains("INCOMPLETE") && shown.contains("NEW\nHIGHSCORE\n\n101"));
        assertEquals(101, (int) call(() -> Prefs.readInteger("level_1_highScore")));

        // targets met in earlier runs stay met; with every objective down the next level opens
        shown = reopen(() -> {
            Prefs.writeBoolean("level_1_objective_3_status", true);
            InGameScore.score = 5;
            InGameScore.coinCollectCount = 0;
            InGameScore.policeCarBlastCount = 0;
        });
        // Every objective is down and the earlier targets are kept, so the mission completes and
        // level 2 opens, although this run's counts are zero.
        assertTrue(flag("level_2_status"));
        assertTrue(shown.contains("COMPLETED") && shown.contains("SCORE\n\n5"));
        // A score of 5 does not lower the stored best of 101.
        assertEquals(101, (int) call(() -> Prefs.readInteger("level_1_highScore")));
    }

    private static List<String> reopen(Runnable setup) {
        return call(() -> {
            // Clears the previous result first, so the texts returned come from this opening
            // alone. The clear, the setup and the open all happen inside one call.
            Result.clear();
            setup.run();
            Result.open();
            return texts(Play.result);
        });
    }

    private static boolean flag(String key) {
        return call(() -> Prefs.readBoolean(key));
    }

    private static void onPlayer(Body body) {
        // Moves the body onto the player's position with angle 0, so it touches the player on the
        // next physics step.
        body.setTransform(Player.body.getPosition(), 0);
    }

    private static List<Enemy> enemies() {
        List<Enemy> cops = new ArrayList<>();
        // Play.enemies also holds objective indicator images. Only actors whose user object is an
        // Enemy are collected.
        for (Actor actor : Play.enemies.getChildren())
            if (actor.getUserObject() instanceof Enemy) cops.add((Enemy) actor.getUserObject());
        return cops;
    }
}
