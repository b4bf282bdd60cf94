package lib.feature.sketch;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Pencil sketch of a photo: its grey image colour-dodged with its blurred negative, so that only
 * the edges stay dark.
 */
public class SketchGenerator {
    private final Bitmap source;

    public SketchGenerator(Builder builder) {
        source = builder.bitmap;
    }

    /**
     * @param level  blur radius in pixels: the width of the pencil lines
     * @param degree strength, 0..100: 0 gives a blank sheet, 50 the plain sketch, 100 twice as dark
     */
    public Bitmap createSketch(int level, int degree) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        int[] negative = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            negative[i] = 255 - grey[i];
        }
        int[] blurred = blur(blur(negative, width, height, level, 1, width), width, height, level, width, 1);
        for (int i = 0; i < pixels.length; i++) {
            int dodge = blurred[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blurred[i]));
            int value = Math.max(0, Math.min(255, 255 - (255 - dodge) * degree / 50));
            pixels[i] = 0xff000000 | value << 16 | value << 8 | value;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Box blur along one axis: lines of {@code count} pixels, {@code step} apart, starting {@code
     * next} apart (rows: step 1, next width; columns: step width, next 1).
     */
    private static int[] blur(int[] in, int width, int height, int radius, int step, int next) {
        int[] out = new int[in.length];
        int lines = step == 1 ? height : width;
        int count = step == 1 ? width : height;
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            int sum = 0;
            for (int i = -radius; i <= radius; i++) {
                sum += in[start + Math.max(0, Math.min(count - 1, i)) * step];
            }
            for (int i = 0; i < count; i++) {
                out[start + i * step] = sum / (2 * radius + 1);
                sum += in[start + Math.min(count - 1, i + radius + 1) * step]
                        - in[start + Math.max(0, i - radius) * step];
            }
        }
        return out;
    }

    public static class Builder {
        public final Context context;
        public final Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }
    }
}
