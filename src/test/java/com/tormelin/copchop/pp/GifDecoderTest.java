package com.tormelin.copchop.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.tormelin.copchop.HeadlessGame;

import org.junit.Test;

/**
 * Decodes gif-decoder-test.gif: an 8x8 screen, global colours k r g b, and four images with
 * delays of 10, 20, 0 and 30 hundredths of a second. The second image has a local table (m y w c,
 * m transparent), the third is interlaced, and the disposals are keep, background, previous.
 */
public class GifDecoderTest {
    private static final String LETTERS = "krgbywcm";
    private static final int[] RGBA = {0x000000ff, 0xff0000ff, 0x00ff00ff, 0x0000ffff,
            0xffff00ff, 0xffffffff, 0x00ffffff, 0xff00ffff};

    /** Expected frames, rows top to bottom; '.' is a transparent pixel. */
    private static final String[] FRAMES = {
            "kkrrggbb rrggbbkk ggbbkkrr bbkkrrgg kkrrggbb rrggbbkk ggbbkkrr bbkkrrgg",
            // 4x4 at (2,2) whose transparent checkerboard shows frame 1
            "kkrrggbb rrggbbkk ggbykyrr bbwkwrgg kkrcgcbb rrygybkk ggbbkkrr bbkkrrgg",
            // interlaced 4x8 at (0,0); the rest of frame 2's area was cleared by disposal 2
            "kkkkggbb rrkkbbkk ggrr..rr bbrr..gg kkgg..bb rrgg..kk ggbbkkrr bbbbrrgg",
            // disposal 3 restored the canvas from before frame 3; a 2x1 image at (6,7) with one
            // transparent pixel
            "kkrrggbb rrggbbkk gg....rr bb....gg kk....bb rr....kk ggbbkkrr bbkkrrgk",
    };

    @Test
    public void decodesFramesDelaysAndPixels() {
        HeadlessGame.start();
        Animation<TextureRegion> anim = HeadlessGame.call(() -> GifDecoder.loadGIFAnimation(Animation.PlayMode.LOOP,
                GifDecoderTest.class.getResourceAsStream("/gif-decoder-test.gif")));

        Array<TextureRegion> frames = new Array<>();
        for (TextureRegion region : anim.getKeyFrames()) {
            if (!frames.contains(region, true)) frames.add(region);
        }
        assertEquals(4, frames.size);

        // Sampled in the middle of each 0.1 s step; the last sample wraps round (LOOP).
        int[] frameAtStep = {0, 1, 1, 2, 3, 3, 3, 0};
        for (int step = 0; step < frameAtStep.length; step++) {
            assertSame("step " + step, frames.get(frameAtStep[step]), anim.getKeyFrame(0.05f + 0.1f * step));
        }
        assertEquals(0.7f, anim.getAnimationDuration(), 1e-4f);

        for (int f = 0; f < FRAMES.length; f++) {
            Pixmap pixmap = frames.get(f).getTexture().getTextureData().consumePixmap();
            assertEquals(8, pixmap.getWidth());
            assertEquals(8, pixmap.getHeight());
            StringBuilder rows = new StringBuilder();
            for (int y = 0; y < 8; y++) {
                rows.append(y > 0 ? " " : "");
                for (int x = 0; x < 8; x++) rows.append(letter(pixmap.getPixel(x, y)));
            }
            assertEquals("frame " + f, FRAMES[f], rows.toString());
        }
    }

    private static char letter(int rgba) {
        if ((rgba & 0xff) == 0) return '.';
        for (int i = 0; i < RGBA.length; i++) {
            if (RGBA[i] == rgba) return LETTERS.charAt(i);
        }
        return '?';
    }
}
