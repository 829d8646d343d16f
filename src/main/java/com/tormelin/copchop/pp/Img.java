package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holds a scene2d Image placed so that its centre sits at the given point.
 */
public class Img {
    public Image image;

    /**
     *  Creates a simple image centered at relX and relY position with given texture.
     */
    public Img(float relX, float relY, Group group, Texture texture) {
        // clear() also detaches the image and drops the reference. The null guard makes a second
        // call do nothing.
        image = new Image(texture) {
            @Override
            public void clear() {
                if(image != null) {
                    super.clear();
                    image.remove();
                    image = null;
                }
            }
        };

        T.setOrigin(image);
        // Centring uses the unscaled size. For example, a 100x40 texture at (80, 65) gets its
        // bottom-left corner at (30, 45).
        image.setPosition(relX - image.getWidth() / 2, relY - image.getHeight() / 2);
        group.addActor(image);
    }

    /**
     *  Creates a simple image centered at relX and relY position with given texture and scale.
     */
    public Img(float relX, float relY, Group group, Texture texture, float scale) {
        // Scale is set after positioning, so the centring above ignores it.
        this(relX, relY, group, texture);
        image.setScale(scale);
    }

    /**
     *  Creates a simple image centered at relX and relY position with given texture and scaleX and scaleY.
     */
    public Img(float relX, float relY, Group group, Texture texture, float scaleX, float scaleY) {
        this(relX, relY, group, texture);
        image.setScale(scaleX, scaleY);
    }

    /**
     *  Creates a simple image centered at relX and relY position with given texture and color.
     */
    public Img(float relX, float relY, Group group, Texture texture, Color color) {
        this(relX, relY, group, texture);
        image.setColor(color);
    }

    /**
     *  Creates a simple image centered at relX and relY position with given texture, scale and color.
     */
    public Img(float relX, float relY, Group group, Texture texture, float scale, Color color) {
        this(relX, relY, group, texture);
        image.setScale(scale);
        image.setColor(color);
    }

    /**
     *  Creates a simple image centered at relX and relY position with given texture, scaleX, scaleY and color.
     */
    public Img(float relX, float relY, Group group, Texture texture, float scaleX, float scaleY, Color color) {
        this(relX, relY, group, texture);
        image.setScale(scaleX, scaleY);
        image.setColor(color);
    }
}
