/*
 * Tire-smoke actor in Play.smoke that plays particles/tireGray.p with a 1-in-10 chance (random
 * 0..9 equal to 5) and particles/tireWhite.p otherwise. It advances in draw at the frame delta
 * times Play.motion. Unlike the blast actors it never calls allowCompletion and never checks
 * completion in draw. It stays in Play.smoke until something calls its clear(), which detaches it
 * and disposes the effect.
 */
package com.tormelin.copchop.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tormelin.copchop.Play;

public class SmokeParticle extends Actor {

    private ParticleEffect pe;

    public SmokeParticle(float x, float y) {
        pe = new ParticleEffect();
        if (MathUtils.random(0, 9) != 5) pe.load(Gdx.files.internal("particles/tireWhite.p"), Gdx.files.internal("particles/"));
        else pe.load(Gdx.files.internal("particles/tireGray.p"), Gdx.files.internal("particles/"));
        // Each emitter's first sprite texture is switched to linear filtering.
        for (ParticleEmitter particleEmitter : pe.getEmitters()) particleEmitter.getSprites().get(0).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pe.start();
        setPosition(x, y);
        Play.smoke.addActor(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        pe.update(Gdx.graphics.getDeltaTime() * Play.motion);
        pe.draw(batch);
    }

    @Override
    public void clear() {
        super.clear();
        remove();
        if (pe != null) {
            pe.dispose();
            pe = null;
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // After clear() has disposed and nulled pe, a later setPosition only moves the actor.
        if (pe != null) pe.setPosition(x, y);
    }

}
