/*
 * Shows a progress bar in Play.inGameInfos that fills as increase is called and unlocks the
 * following level when full. A translucent copy of the bar texture is the track, and a second copy
 * is scaled horizontally to acquired / required. reset sets a new target and places start and end
 * icons at the two ends. Clearing the track image also removes the bar and both icons.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Prefs;
import com.tormelin.copchop.T;
import com.tormelin.copchop.Textures;

public class Progress {

    public Image image, bar, left, right;
    public float required = 50, acquired = 0;
    public Group group = new Group();

    public Progress() {
        Play.inGameInfos.addActor(group);

        image = new Image(Textures.bar) {
            @Override
            public void clear() {
                if (image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }

                if (bar != null) { bar.remove(); bar = null; }
                if (left != null) { left.remove(); left = null; }
                if (right != null) { right.remove(); right = null; }
            }
        };
        image.setPosition(162, 724);
        image.setColor(0.8f, 1, 1, 0.3f);

        bar = new Image(Textures.bar);
        bar.setPosition(162, 724);
        bar.setScaleX(0);

        group.addActor(image);
        group.addActor(bar);
    }

    public void increase() {
        acquired++;
        // Example: with required 50, the 25th call sets scale 0.5; calls past 50 leave the bar
        // full, and next runs only on the exact 50th.
        if (acquired <= required) {
            float percentage = acquired / required;
            bar.setScaleX(percentage);
        }
        if (acquired == required) next();
    }

    public void reset(Texture start, Texture end, float required) {
        this.required = required;
        acquired = 0;
        bar.setScaleX(0);

        // Old icons are removed before new ones are made, so repeated resets do not stack them.
        if (left != null) left.clear();
        if (right != null) right.clear();

        left = new Image(start) {
            @Override
            public void clear() {
                if (left != null) { left.remove(); left = null; }
            }
        };
        left.setScale(0.3f, 0.205f);
        left.setPosition(133, 720);
        group.addActor(left);

        right = new Image(end) {
            @Override
            public void clear() {
                if (right != null) { right.remove(); right = null; }
            }
        };
        right.setScale(0.3f, 0.205f);
        right.setPosition(322, 720);
        group.addActor(right);

        left.setColor(1, 1, 1, 0.4f);
        right.setColor(1, 1, 1, 0.4f);
    }

    private void next() {
        Firework.showProgressBarStar();

        int nextLevel;
        // Level 6 wraps round to level 1. If the next level is already unlocked, only the firework
        // shows.
        if (Play.levelId < 6) nextLevel = Play.levelId + 1;
        else nextLevel = 1;

        if (!Prefs.readBoolean("level" + T.toStr(nextLevel) + "Status")) {
            Prefs.writeBoolean("level" + T.toStr(nextLevel) + "Status", true);
            Prefs.writeInteger("selectedLevelId", nextLevel);
            Play.levelId = nextLevel;
            Play.refreshCollections();
        }
    }
}
