/*
 * blur reads the bitmap into an int array and runs three passes, each a horizontal box blur into a
 * second array and a vertical one back. boxBlur keeps running channel sums over a sliding window
 * rather than re-adding the whole window for every pixel.
 */
package net.valnerel.nascommon.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurUtils {
    /**
     * A blurred copy of the bitmap: a box blur of the given radius run three times across and
     * down, which comes close to a Gaussian blur.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass writes buffer and the vertical pass reads it and writes pixels,
            // so pixels holds the result after each pass.
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction; pixels past
     * the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // For example, radius 2 averages 5 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // The window starts centred on position 0 with clamped indices, so the edge pixel
            // counts radius+1 times; with radius 1 the sum is in[0] twice plus in[1].
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, length), width, horizontal)];
                // The unsigned shift keeps alpha positive when its top bit is set.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // After writing i, the sum gains i+radius+1 and loses i-radius to become i+1's
                // window; with radius 1 and i 0, it adds in[2] and drops one in[0].
                int add = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                int remove = in[index(line, clamp(i - radius, length), width, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // In a vertical pass, line is the column and i the row.
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
