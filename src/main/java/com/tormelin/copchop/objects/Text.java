/*
 * A scene2d actor that draws a string with a BitmapFont at its position, optionally centred
 * horizontally on x. The constructors chain, so the wider ones also add it to a group and set
 * centring.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class Text extends Actor {

    private BitmapFont font;
    private CharSequence text;
    private boolean center = false;

    public Text(float x, float y, BitmapFont font, String text) {
        this.font = font;
        this.text = text;
        setPosition(x, y);
    }

    public Text(float x, float y, BitmapFont font, String text, Group group){
        this(x, y, font, text);
        group.addActor(this);
    }

    public Text(float x, float y, BitmapFont font, String text, Group group, boolean center) {
        this(x, y, font, text, group);
        if (center) this.center = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // A target width of 0 with Align.center centres each line on x.
        if (center) font.draw(batch, text, getX(), getY(), 0, Align.center, false);
        else font.draw(batch, text, getX(), getY());
    }

    @Override
    public void clear() {
        super.clear();
        // clear also removes the actor from its parent.
        remove();
    }

    @Override
    public void setColor(Color color) {
        // The font object itself is changed, so every Text using the same font instance takes this
        // colour and scale.
        font.setColor(color);
        super.setColor(color);
    }

    @Override
    public void setScale(float scale) {
        font.getData().setScale(scale);
        super.setScale(scale);
    }

    public void setText(String text) {
        this.text = text;
    }
}
