/*
 * Loads the game's sound effects and gates playback on one mute flag: play, loop, setVolume and
 * plain stop do nothing while isSoundOff is set, and play and loop then return -1 instead of an
 * instance id. forceStop ignores the flag, so sounds started before muting can still be silenced.
 * loadAll must run before any of the sound fields are used.
 */
package com.tormelin.copchop.pp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class Sounds {
    /**
     * Read once when the class first loads, which needs Gdx.app to be ready; a later change to the
     * stored preference must also be set here to take effect.
     */
    public static boolean isSoundOff = Prefs.readBoolean("isSoundOff");
    public static Sound coin, siren1, siren2, siren3, carBlast, playerCrash, bombBlast, nos,
            invisible, invisibleEnd, music;

    public static void loadAll() {
        coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
        siren1 = Gdx.audio.newSound(Gdx.files.internal("sounds/siren1.mp3"));
        siren2 = Gdx.audio.newSound(Gdx.files.internal("sounds/siren2.mp3"));
        siren3 = Gdx.audio.newSound(Gdx.files.internal("sounds/siren3.mp3"));
        carBlast = Gdx.audio.newSound(Gdx.files.internal("sounds/carBlast.mp3"));
        playerCrash = Gdx.audio.newSound(Gdx.files.internal("sounds/playerCrash.mp3"));
        bombBlast = Gdx.audio.newSound(Gdx.files.internal("sounds/bombBlast.mp3"));
        nos = Gdx.audio.newSound(Gdx.files.internal("sounds/nos.mp3"));
        invisible = Gdx.audio.newSound(Gdx.files.internal("sounds/invisible.mp3"));
        invisibleEnd = Gdx.audio.newSound(Gdx.files.internal("sounds/invisibleEnd.mp3"));
        // Music is loaded as a Sound, so it is decoded fully into memory like the effects.
        music = Gdx.audio.newSound(Gdx.files.internal("sounds/music.mp3"));
    }

    public static long play(Sound sound) {
        if(!isSoundOff) {
            return sound.play();
        } else {
            // -1 marks no instance; while muted, the id-taking setVolume and stop skip their call,
            // so passing the -1 back has no effect.
            return -1;
        }
    }

    public static long play(Sound sound, float volume) {
        if(!isSoundOff) {
            return sound.play(volume);
        } else {
            return -1;
        }
    }

    public static long play(Sound sound, float volume, float pitch, float pan) {
        if(!isSoundOff) {
            return sound.play(volume, pitch, pan);
        } else {
            return -1;
        }
    }

    public static long loop(Sound sound) {
        if(!isSoundOff) {
            return sound.loop();
        } else {
            return -1;
        }
    }

    public static long loop(Sound sound, float volume) {
        if(!isSoundOff) {
            return sound.loop(volume);
        } else {
            return -1;
        }
    }

    public static long loop(Sound sound, float volume, float pitch, float pan) {
        if(!isSoundOff) {
            return sound.loop(volume, pitch, pan);
        } else {
            return -1;
        }
    }

    public static void setVolume(Sound sound, long soundId, float volume) {
        if(!isSoundOff) {
            sound.setVolume(soundId, volume);
        }
    }

    public static void stop(Sound sound) {
        if(!isSoundOff) {
            sound.stop();
        }
    }

    public static void stop(Sound sound, long soundId) {
        if(!isSoundOff) {
            sound.stop(soundId);
        }
    }

    /**
     * Bypasses isSoundOff, for example to stop a loop that was started before the player muted
     * sound.
     */
    public static void forceStop(Sound sound) {
        sound.stop();
    }

    public static void forceStop(Sound sound, long soundId) {
        sound.stop(soundId);
    }
}
