/*
 * Plays one run of the "blast" particle effect at a given point, then removes itself. The
 * constructor loads the effect, lets it finish, switches its textures to linear filtering, starts
 * it and adds the actor to the playground. Each draw call advances the effect by the frame time.
 * Once it reports complete, clear detaches the actor and disposes the effect.
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tormelin.copchop.Play;

public class BlastParticle1 extends Actor
{
    /**
     * Created in the field initialiser, so it already exists when the constructor calls the
     * overridden setPosition.
     */
    private ParticleEffect pe = new ParticleEffect();

    public BlastParticle1(float x, float y)
    {
        pe.load(Gdx.files.internal("particles/blast.p"), Gdx.files.internal("particles/"));

        // Without allowCompletion, continuous emitters would never finish, isComplete would stay
        // false and the actor would never remove itself.
        pe.allowCompletion();
        for (ParticleEmitter e : pe.getEmitters())
        {
            // Only each emitter's first sprite texture gets linear filtering, which smooths it
            // when particles are scaled or rotated.
            e.getSprites().get(0).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        pe.start();

        setPosition(x, y);

        Play.playground.addActor(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        // The effect advances in draw rather than act, so it only moves while the actor is being
        // rendered.
        pe.update(Gdx.graphics.getDeltaTime());
        pe.draw(batch);

        if (pe.isComplete())
        {
            clear();
        }
    }

    @Override
    public void clear()
    {
        // Removes the actor from its parent before releasing the effect. Nulling pe makes a second
        // clear skip disposal.
        super.clear();
        remove();
        if (pe != null)
        {
            pe.dispose();
            pe = null;
        }
    }

    @Override
    public void setPosition(float x, float y)
    {
        // Keeps the actor and the emitter origin in step, so the effect is emitted where the actor
        // stands.
        super.setPosition(x, y);
        pe.setPosition(x, y);
    }
}
