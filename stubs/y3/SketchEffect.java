// Stands in for the bundled pencil-sketch filter library (obfuscated package y3): turns a photo into
// a pencil sketch in one of the styles given by the app's "sketch" assets, at a chosen strength.
package y3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Pencil sketch: the photo in grey, its inverted copy blurred, the two joined by a colour-dodge
 * blend, so flat areas turn white and edges stay as strokes. Each style lays the pencil through
 * the tiled texture of one asset whose name contains "sketch" (sorted by name), darker where the
 * sketch is darker. The strength 0..100 blends from the original photo to the full sketch.
 */
public class SketchEffect {
    // Longer sides are scaled down to this; the sketch is shown in a view, not at camera size.
    private static final int MAX_SIDE = 1024;
    private static final int MAX_LEVEL = 100;

    private final Context context;
    private final ArrayList<String> styleNames;
    private final int width;
    private final int height;
    private int[] originalPixels;
    private int[] sketchGrey;

    public SketchEffect(Builder builder, Object unused) {
        this.context = builder.context;
        this.styleNames = new ArrayList<>();
        try {
            for (String name : context.getAssets().list("")) {
                if (name.contains("sketch")) {
                    styleNames.add(name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(styleNames);
        Bitmap source = builder.source;
        if (source == null) {
            width = 0;
            height = 0;
            return;
        }
        int longSide = Math.max(source.getWidth(), source.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            source = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        width = source.getWidth();
        height = source.getHeight();
        originalPixels = new int[width * height];
        source.getPixels(originalPixels, 0, width, 0, 0, width, height);
        sketchGrey = dodgeSketch(originalPixels, width, height);
    }

    /**
     * The photo in the given style (an index into the sorted "sketch" assets) at the given
     * strength, 0 being the photo and 100 the full sketch; null when there is no photo.
     */
    public Bitmap getSketchBitmap(int style, int level) {
        if (originalPixels == null) {
            return null;
        }
        int strength = Math.max(0, Math.min(MAX_LEVEL, level));
        int[] texture = null;
        int textureWidth = 0;
        int textureHeight = 0;
        if (style >= 0 && style < styleNames.size()) {
            Bitmap textureBitmap = loadAsset(styleNames.get(style));
            if (textureBitmap != null) {
                textureWidth = textureBitmap.getWidth();
                textureHeight = textureBitmap.getHeight();
                texture = new int[textureWidth * textureHeight];
                textureBitmap.getPixels(texture, 0, textureWidth, 0, 0, textureWidth, textureHeight);
            }
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int pencil = sketchGrey[i];
                if (texture != null) {
                    // Darkness of the pencil here, laid through the texture: white texture keeps
                    // the stroke as it is, dark texture deepens it.
                    int paper = grey(texture[(y % textureHeight) * textureWidth + (x % textureWidth)]);
                    int darkness = 255 - pencil;
                    pencil = pencil * (255 * 255 - darkness * (255 - paper)) / (255 * 255);
                }
                int original = originalPixels[i];
                int red = blend((original >> 16) & 0xFF, pencil, strength);
                int green = blend((original >> 8) & 0xFF, pencil, strength);
                int blue = blend(original & 0xFF, pencil, strength);
                out[i] = 0xFF000000 | (red << 16) | (green << 8) | blue;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    private Bitmap loadAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int blend(int original, int sketch, int strength) {
        return (original * (MAX_LEVEL - strength) + sketch * strength) / MAX_LEVEL;
    }

    private static int grey(int color) {
        return (((color >> 16) & 0xFF) * 77 + ((color >> 8) & 0xFF) * 150 + (color & 0xFF) * 29) >> 8;
    }

    /**
     * Grey, inverted copy blurred, colour dodge of the grey by the blurred inverse.
     */
    private static int[] dodgeSketch(int[] pixels, int width, int height) {
        int[] greyPixels = new int[pixels.length];
        int[] inverted = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            greyPixels[i] = grey(pixels[i]);
            inverted[i] = 255 - greyPixels[i];
        }
        int radius = Math.max(2, Math.max(width, height) / 120);
        // Two box blurs in a row come close to a Gaussian one.
        int[] blurred = boxBlur(boxBlur(inverted, width, height, radius), width, height, radius);
        int[] sketch = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int base = greyPixels[i];
            int top = blurred[i];
            sketch[i] = top >= 255 ? 255 : Math.min(255, base * 255 / (255 - top));
        }
        return sketch;
    }

    /**
     * Mean over a (2 * radius + 1) square, taken as a horizontal then a vertical pass; edges repeat.
     */
    private static int[] boxBlur(int[] values, int width, int height, int radius) {
        int[] rows = new int[values.length];
        int span = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int sum = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += values[row + clamp(k, width)];
            }
            for (int x = 0; x < width; x++) {
                rows[row + x] = sum / span;
                sum += values[row + clamp(x + radius + 1, width)] - values[row + clamp(x - radius, width)];
            }
        }
        int[] out = new int[values.length];
        for (int x = 0; x < width; x++) {
            int sum = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += rows[clamp(k, height) * width + x];
            }
            for (int y = 0; y < height; y++) {
                out[y * width + x] = sum / span;
                sum += rows[clamp(y + radius + 1, height) * width + x] - rows[clamp(y - radius, height) * width + x];
            }
        }
        return out;
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * The photo (may be null) and the context whose assets hold the styles.
     */
    public static class Builder {
        private final Context context;
        private final Bitmap source;

        public Builder(Context context, Bitmap source) {
            this.context = context;
            this.source = source;
        }
    }
}
