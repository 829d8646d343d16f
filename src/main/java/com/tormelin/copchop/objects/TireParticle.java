/*
 * Loads a particle effect from the particles folder, starts it, and draws it in Play.playground
 * wherever the actor is placed.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tormelin.copchop.Play;

public class TireParticle extends Actor {

    private ParticleEffect pe = new ParticleEffect();

    public TireParticle(float x, float y) {

        // random(0, 9) is inclusive, so the gray effect is chosen one time in ten and the white
        // one otherwise.
        if (MathUtils.random(0, 9) != 5) {
            pe.load(Gdx.files.internal("particles/tireWhite.p"), Gdx.files.internal("particles/"));
        } else {
            pe.load(Gdx.files.internal("particles/tireGray.p"), Gdx.files.internal("particles/"));
        }
        // Linear filtering smooths each emitter's first sprite texture when it is scaled.
        for (ParticleEmitter e : pe.getEmitters())
        ((Sprite)e.getSprites().get(0)).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pe.start();
        setPosition(x, y);
        Play.playground.addActor(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The effect advances only while the actor is drawn, using the frame's delta time.
        pe.update(Gdx.graphics.getDeltaTime());
        pe.draw(batch);
    }

    @Override
    public void clear() {
        super.clear();
        remove();

        if (pe != null) {
            // clear removes the actor and frees the effect's resources.
            pe.dispose();
            pe = null;
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Keeps the effect's emitters at the actor's position.
        pe.setPosition(x, y);
    }
}
