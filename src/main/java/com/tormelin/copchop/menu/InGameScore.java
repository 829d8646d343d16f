/*
 * Holds the running score and per-run event counters in static fields and draws the score in
 * Play.inGameScore. open() must run before increase(), because it creates the label that
 * increase() rewrites. close() slides the group up and then empties it.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.math.Interpolation;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class InGameScore {
    public static int score;
    public static int coinCollectCount;
    public static int policeCarBlastCount;
    public static int bombBlastCount;
    public static int speedUpCount;
    public static int getInvisibleCount;
    public static int barrelDestroyCount;
    public static int reviveCount;
    private static Text text;

    public static void open() {
        Play.inGameScore.setY(200);
        // The group starts 200 units up and, after 0.3 s, drops to y = 0 over 0.3 s.
        Play.inGameScore.addAction(delay(0.3f,moveTo(0,0,0.3f, Interpolation.swingOut)));

        InGameScore.score = 0;

        new Text(0, Play.height / 2 - 50+10, Textures.font_22, "Score", Play.inGameScore, true);
        new Img(0, Play.height / 2 - 77+10, Play.inGameScore, Textures.whiteLine, 0.9f, 0.66f);
        // Kept in a field so increase() can rewrite it; it is null until the first open().
        text = new Text(0, Play.height / 2 - 90+10, Textures.font_22, "0", Play.inGameScore, true);

        // The counters restart at zero on every open(), so each run counts from scratch.
        coinCollectCount = 0;
        policeCarBlastCount = 0;
        bombBlastCount = 0;
        speedUpCount = 0;
        getInvisibleCount = 0;
        barrelDestroyCount = 0;
        reviveCount = 0;
    }

    public static void close() {
        Play.inGameScore.addAction(sequence(
                moveTo(0,200,0.3f, Interpolation.swingIn),
                run(new Runnable() {
                    @Override
                    public void run() {
                        clear();
                    }
                })
        ));
    }

    public static void clear() {
        while (Play.inGameScore.getChildren().size > 0) {
            Play.inGameScore.getChildren().first().clear();
        }
    }

    public static void increase(int point) {
        // Adds the points and redraws the label; e.g. a score of 40 plus 15 shows 55.
        InGameScore.score += point;
        text.setText(T.toStr(InGameScore.score));
    }
}
