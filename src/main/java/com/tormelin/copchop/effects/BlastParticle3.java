/*
 * One-shot blast actor for particles/blast3.p, built the same way as the other two: it lives in
 * Play.effects, advances in draw at delta times Play.motion, and detaches and disposes its effect
 * as soon as all emitters finish.
 */
package com.tormelin.copchop.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tormelin.copchop.Play;

public class BlastParticle3 extends Actor {

    private ParticleEffect pe;

    public BlastParticle3(float x, float y) {
        pe = new ParticleEffect();
        pe.load(Gdx.files.internal("particles/blast3.p"), Gdx.files.internal("particles/"));
        pe.allowCompletion();
        // Each emitter's first sprite texture is set to linear min and mag filtering.
        for (ParticleEmitter particleEmitter : pe.getEmitters()) particleEmitter.getSprites().get(0).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pe.start();
        setPosition(x, y);
        Play.effects.addActor(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        pe.update(Gdx.graphics.getDeltaTime() * Play.motion);
        pe.draw(batch);
        // Completion triggers clear(), which also calls remove(), so the actor leaves Play.effects
        // in the same frame it finishes.
        if (pe.isComplete()) clear();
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
        // Moving the actor moves the effect too; this relies on pe being created before the first
        // call.
        pe.setPosition(x, y);
    }

}
