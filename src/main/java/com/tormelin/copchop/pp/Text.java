/*
 * A scene2d Actor that draws a string with a given BitmapFont at its own position, optionally
 * centered horizontally on that x. The two-argument-group constructors add it to a group. Color
 * and scale changes are written into the font object itself, so they also reach any other Text
 * drawing with the same font instance.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Text extends Actor {

    private BitmapFont font;
    private CharSequence text;
    private boolean center = false;

    public Text(float x, float y, BitmapFont font, String text) {
        this.font = font;
        this.text = text;
        setPosition(x, y);
    }

    public Text(float x, float y, BitmapFont font, String text, Group group) {
        this(x, y, font, text);
        group.addActor(this);
    }

    /**
     * The flag is only ever switched on here; the other constructors leave it false.
     */
    public Text(float x, float y, BitmapFont font, String text, Group group, boolean center) {
        this(x, y, font, text, group);
        if (center) this.center = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (center) {
            // Target width 0 with halign 1 (center) and no wrapping centers each line on getX().
            font.draw(batch, text, getX(), getY(), 0, 1, false);
        } else {
            font.draw(batch, text, getX(), getY());
        }
    }

    /**
     * Besides clearing actions and listeners, the actor detaches itself from its parent, so
     * clear() also takes it off screen.
     */
    @Override
    public void clear() {
        super.clear();
        remove();
    }

    @Override
    public void setColor(Color color) {
        font.setColor(color);
        super.setColor(color);
    }

    @Override
    public void setScale(float scaleXY) {
        // Scales the font's shared data as well as the actor.
        font.getData().setScale(scaleXY);
        super.setScale(scaleXY);
    }

    public void setText(String text) {
        this.text = text;
    }

}
