package com.tormelin.copchop.pp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Decodes a GIF87a/GIF89a stream into an animation, in plain Java on Pixmap so that it runs on
 * every backend. Each image is composited onto the logical screen, and the whole screen becomes
 * one frame. Pixels no image has covered, and areas cleared by disposal 2, are transparent (the
 * background colour index is ignored, as browsers do).
 */
public class GifDecoder {

    /** Used for a delay of 0, which many encoders write for "as fast as possible". */
    private static final int DEFAULT_DELAY = 10;

    /** Start row and row step of each pass; an interlaced image is stored in four passes. */
    private static final int[][] INTERLACED = {{0, 8}, {4, 8}, {2, 4}, {1, 2}};
    private static final int[][] SEQUENTIAL = {{0, 1}};

    private final byte[] data;
    private int pos;

    private GifDecoder(byte[] data) {
        this.data = data;
    }

    /**
     * Reads the whole GIF and closes the stream. Throws GdxRuntimeException when the data is not
     * a GIF or cannot be read.
     */
    public static Animation<TextureRegion> loadGIFAnimation(Animation.PlayMode playMode, InputStream is) {
        byte[] bytes;
        try {
            bytes = StreamUtils.copyStreamToByteArray(is);
        } catch (IOException e) {
            throw new GdxRuntimeException("Could not read GIF", e);
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return new GifDecoder(bytes).decode(playMode);
    }

    private Animation<TextureRegion> decode(Animation.PlayMode playMode) {
        String signature = data.length < 13 ? "" : new String(data, 0, 6, StandardCharsets.US_ASCII);
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            throw new GdxRuntimeException("Not a GIF file");
        }
        pos = 6;
        int width = u16(), height = u16();
        int flags = u8();
        pos += 2; // background colour index and pixel aspect ratio
        int[] globalTable = (flags & 0x80) != 0 ? colourTable(flags) : null;

        int[] canvas = new int[width * height];
        Array<TextureRegion> frames = new Array<>();
        IntArray delays = new IntArray();
        int delay = 0, transparent = -1, disposal = 0;

        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) { // extension
                int label = u8();
                byte[] body = subBlocks();
                if (label == 0xF9 && body.length >= 4) { // graphic control extension
                    disposal = (body[0] >> 2) & 7;
                    delay = (body[1] & 0xFF) | (body[2] & 0xFF) << 8;
                    transparent = (body[0] & 1) != 0 ? body[3] & 0xFF : -1;
                }
                // Application, comment and plain-text extensions are skipped.
            } else if (block == 0x2C) { // image descriptor
                int x = u16(), y = u16(), w = u16(), h = u16();
                int imageFlags = u8();
                int[] table = (imageFlags & 0x80) != 0 ? colourTable(imageFlags) : globalTable;
                if (table == null) throw new GdxRuntimeException("GIF image without a colour table");
                int[][] passes = (imageFlags & 0x40) != 0 ? INTERLACED : SEQUENTIAL;
                byte[] indices = lzw(w * h);

                int[] previous = disposal == 3 ? canvas.clone() : null;
                int i = 0;
                for (int[] pass : passes) {
                    for (int row = pass[0]; row < h; row += pass[1]) {
                        for (int col = 0; col < w; col++, i++) {
                            int index = indices[i] & 0xFF;
                            int cx = x + col, cy = y + row;
                            if (index != transparent && index < table.length && cx < width && cy < height) {
                                canvas[cy * width + cx] = table[index];
                            }
                        }
                    }
                }
                frames.add(new TextureRegion(toTexture(canvas, width, height)));
                delays.add(delay > 0 ? delay : DEFAULT_DELAY);

                if (disposal == 2) {
                    for (int row = y; row < Math.min(y + h, height); row++) {
                        Arrays.fill(canvas, row * width + Math.min(x, width), row * width + Math.min(x + w, width), 0);
                    }
                } else if (previous != null) {
                    canvas = previous;
                }
                // A graphic control extension applies to the next image only.
                delay = 0;
                transparent = -1;
                disposal = 0;
            } else {
                break; // the trailer 0x3B, or padding some encoders write in its place
            }
        }
        if (frames.isEmpty()) throw new GdxRuntimeException("GIF has no images");

        // Animation has one frame duration, so each frame is repeated delay / step times, where
        // step is the greatest common divisor of all the delays (in 1/100 s).
        int step = delays.get(0);
        for (int i = 1; i < delays.size; i++) step = gcd(step, delays.get(i));
        Array<TextureRegion> keyFrames = new Array<>(TextureRegion.class);
        for (int i = 0; i < frames.size; i++) {
            for (int n = delays.get(i) / step; n > 0; n--) keyFrames.add(frames.get(i));
        }
        return new Animation<>(step / 100f, keyFrames, playMode);
    }

    /**
     * The texture is managed and keeps its Pixmap, so that libGDX can upload it again after the
     * GL context is lost (Android pause and resume).
     */
    private static Texture toTexture(int[] canvas, int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.getPixels().duplicate().order(ByteOrder.BIG_ENDIAN).asIntBuffer().put(canvas);
        return new Texture(new PixmapTextureData(pixmap, null, false, false, true));
    }

    /** Colour table sized by the low three bits of flags, as RGBA8888 values, all opaque. */
    private int[] colourTable(int flags) {
        int[] table = new int[2 << (flags & 7)];
        for (int i = 0; i < table.length; i++) {
            table[i] = u8() << 24 | u8() << 16 | u8() << 8 | 0xFF;
        }
        return table;
    }

    /**
     * Decodes one image's LZW data into pixelCount colour indices. Missing pixels stay 0 and
     * surplus ones are dropped.
     */
    private byte[] lzw(int pixelCount) {
        int minCodeSize = u8();
        byte[] in = subBlocks();
        byte[] out = new byte[pixelCount];
        int clear = 1 << minCodeSize, end = clear + 1;
        int[] prefix = new int[4096], length = new int[4096];
        byte[] suffix = new byte[4096], first = new byte[4096];
        for (int c = 0; c < clear; c++) {
            suffix[c] = first[c] = (byte) c;
            length[c] = 1;
        }
        int codeSize = minCodeSize + 1, next = end + 1, prev = -1;
        int bits = 0, bitCount = 0, p = 0, n = 0;

        while (n < pixelCount) {
            while (bitCount < codeSize && p < in.length) {
                bits |= (in[p++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            if (bitCount < codeSize) break;
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;

            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = end + 1;
                prev = -1;
                continue;
            }
            if (code == end) break;
            if (code > next || (code == next && prev < 0)) break; // corrupt data

            if (prev >= 0 && next < 4096) {
                // New entry: the previous string plus the first index of this code's string
                // (of the previous string itself when this code is the entry being made).
                prefix[next] = prev;
                first[next] = first[prev];
                suffix[next] = code == next ? first[prev] : first[code];
                length[next] = length[prev] + 1;
                next++;
                if (next == 1 << codeSize && codeSize < 12) codeSize++;
            }
            // Write the string from its last index back to its first.
            for (int c = code, i = n + length[code] - 1; i >= n; c = prefix[c], i--) {
                if (i < pixelCount) out[i] = suffix[c];
            }
            n += length[code];
            prev = code;
        }
        return out;
    }

    /** Concatenates data sub-blocks up to the zero-length terminator. */
    private byte[] subBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int size; (size = u8()) > 0; pos += size) {
            out.write(data, pos, Math.min(size, data.length - pos));
        }
        return out.toByteArray();
    }

    private int u8() {
        return pos < data.length ? data[pos++] & 0xFF : 0;
    }

    private int u16() {
        return u8() | u8() << 8;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
